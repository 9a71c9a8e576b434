package com.mivevo.graphics;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.mivevo.game.QtGame;

import java.io.BufferedInputStream;
import java.io.IOException;

public class QtGraphics
{
	/**
	 * Only HCENTER, VCENTER and ROTATE_90 are read by DrawBitmap. There HCENTER mirrors
	 * horizontally and VCENTER mirrors vertically.
	 */
	public static final int LEFT = 1 << 0;
	public static final int RIGHT = 1 << 1;
	public static final int HCENTER = 1 << 2;
	public static final int ROTATE_90 = 1 << 3;
	public static final int TOP = 1 << 4;
	public static final int BOTTOM = 1 << 5;
	public static final int VCENTER = 1 << 6;
	
	QtGame m_game;
	
	public QtGraphics(QtGame game)
	{
		m_game = game;
	}
	
	public Bitmap GetBitmap(String filename)
	{
		Log.i("Wawa", "GetBitmap called. " + filename);
		AssetManager am = m_game.getAssets();
		return GetBitmap(filename, am);
	}
	
	/**
	 * Returns null when either argument is null, the asset can't be opened, or it can't be
	 * decoded.
	 */
	public Bitmap GetBitmap(String filename, AssetManager am)
	{
		Bitmap bitmap = null;
		if(filename != null && am != null)
		{
			try
			{
				BufferedInputStream buf = new BufferedInputStream(am.open(filename));
				bitmap = BitmapFactory.decodeStream(buf);
				buf.close();
			}
			catch(IOException e)
			{ e.printStackTrace(); }
		}
		
		return bitmap;
	}
	
	/**
	 * Scale, then rotate, then translate. The offsets move the transformed image back so its
	 * bounding box starts at (x, y).
	 */
	public void DrawBitmap(Bitmap image, int x, int y, int flip, Canvas canvas)
	{
		if(image != null && canvas != null)
		{
			Matrix matrix = new Matrix();
			
			int flip_h = 1;
			int flip_v = 1;
			int w = 0, h = 0;
			
			if((flip & HCENTER) != 0)
			{
				flip_h = -1;
			}
			if((flip & VCENTER) != 0)
			{
				flip_v = -1;
			}
			
			matrix.setScale(flip_h, flip_v);
			
			if((flip & ROTATE_90) != 0)
			{
				matrix.postRotate(90);
			}
			
			// A 90° rotation maps the image onto x in -h..0, so x shifts by the height. For
			// example, a 20x10 image is shifted by 10.
			if((flip & ROTATE_90) != 0)
			{
				x += image.getHeight();
				if(flip_h == -1)
				{
					h = image.getWidth();
				}
				if(flip_v == -1)
				{
					w = -image.getHeight();
				}
			}
			else
			{
				if(flip_h == -1)
				{
					w = image.getWidth();
				}
				if(flip_v == -1)
				{
					h = image.getHeight();
				}
			}
			matrix.postTranslate(x + w, y + h);
			
			// The shared m_paint is used, so its current alpha applies here too.
			canvas.drawBitmap(image, matrix, m_game.m_paint);
		}
	}

	public void fillRect(Rect rcScreen)
	{
		m_game.m_paint.setStyle(Paint.Style.FILL);
		m_game.m_canvas.drawRect(rcScreen, m_game.m_paint);
	}
	
	public void fillScreen(int color)
	{
		m_game.m_paint.setColor(color);
		fillRect(m_game.rcScreen);
	}
	
	/**
	 * Centered on the screen. Alpha goes back to 255 afterwards so later draws aren't translucent,
	 * but the color stays white.
	 */
	public void drawRoundRect(int w, int h, int alpha)
	{
		int x = (QtGame.m_nScreenWidth - w) / 2;
		int y = (QtGame.m_nScreenHeight - h) / 2;
		
		m_game.m_paint.setColor(Color.WHITE);
		m_game.m_paint.setAlpha(alpha);
		RectF rect = new RectF(x, y, x+w, y+h);
		m_game.m_canvas.drawRoundRect(rect, 7f, 7f, m_game.m_paint);
		m_game.m_paint.setAlpha(255);
	}
	
	/**
	 * y is the top of the text because ascent is negative. flag is not read.
	 */
	public void DrawString(String str, int x, int y, int flag)
	{
		m_game.m_canvas.drawText(str, x, y - m_game.m_paint.ascent(), m_game.m_paint);
	}
	
	public int SetColor(int r, int g, int b)
	{
		int color = Color.rgb(r, g, b);
		m_game.m_paint.setColor(color);
		
		return color;
	}
}
