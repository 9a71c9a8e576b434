package com.mivevo.common;

import android.content.Context;

import com.mivevo.wawa.Wawa;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class QtUtil
{
	Wawa m_wawa;
	
	public DATA wawaData;
	
	public QtUtil(Wawa wawa)
	{
		m_wawa = wawa;
		wawaData = new DATA();
	}
	
	public class DATA
	{
		public byte auth;
		public byte sms;
	}
	
	static final public int DATA_SIZE = 100;
	
	/**
	 * The file always holds DATA_SIZE bytes. Only the first two are used and the rest stay zero.
	 */
	public void SaveData()
	{
		byte[] buf = new byte[DATA_SIZE];
		int nPos = 0;
		buf[nPos++] = wawaData.auth;
		buf[nPos++] = wawaData.sms;
		
		Context context = m_wawa.getApplicationContext();
		try
		{
			FileOutputStream fos = context.openFileOutput("wawaData.dat", Context.MODE_PRIVATE);
			fos.write(buf, 0, buf.length);
			fos.close();
		}
		catch (Exception e)
		{ e.printStackTrace(); }
	}
	
	/**
	 * Returns false when the file is missing or too short. If only the second read fails, auth has
	 * already been overwritten.
	 */
	public boolean LoadData()
	{
		Context context = m_wawa.getApplicationContext();
		try
		{
			FileInputStream fis = context.openFileInput("wawaData.dat");
			DataInputStream dis = new DataInputStream(fis);
			
			wawaData.auth = dis.readByte();
			wawaData.sms = dis.readByte();
			
			dis.close();
			fis.close();
		}
		catch (Exception e)
		{ 
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
}
