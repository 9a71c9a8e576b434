package com.mivevo.graphics;

import android.graphics.Bitmap;

import com.mivevo.wawa.Wawa;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class QtImage
{
	Wawa m_wawa;
	
	public Bitmap m_bitmap;
	public int m_nWidth;
	public int m_nHeight;
	public byte[] m_buffer;
	public ByteBuffer m_bytebuffer;
	
	public QtImage(Wawa wawa, String filename)
	{
		m_wawa = wawa;
		Bitmap bitmap = m_wawa.m_graphics.GetBitmap(filename);
		// Converted to ARGB_8888 so the buffer holds exactly 4 bytes per pixel. For example, a
		// 10x10 image needs 400 bytes.
		if(bitmap != null && bitmap.getConfig() != Bitmap.Config.ARGB_8888)
		{
			m_bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		else
		{
			m_bitmap = bitmap;
		}
		
		if(m_bitmap != null)
		{
			m_nWidth = m_bitmap.getWidth();
			m_nHeight = m_bitmap.getHeight();
			m_bytebuffer = ByteBuffer.allocate(m_nWidth * m_nHeight * 4);
			((Buffer) m_bytebuffer).rewind();
			m_bitmap.copyPixelsToBuffer(m_bytebuffer);
			((Buffer) m_bytebuffer).rewind();
			// m_buffer is the buffer's backing array, not a copy. If loading fails, every field
			// stays zero or null.
			m_buffer = m_bytebuffer.array(); 
		}
	}
	
	public byte[] GetBuffer()
	{
		return m_buffer;
	}
	
	public int GetWidth()
	{
		return m_nWidth;
	}
	
	public int GetHeight()
	{
		return m_nHeight;
	}
}
