package com.mivevo.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.mivevo.graphics.QtGraphics;
import com.feelingk.iap.IAPActivity;

import java.nio.ShortBuffer;
import java.util.concurrent.Semaphore;

public abstract class QtGame extends IAPActivity
{	
	public Canvas m_canvas;
	public Paint m_paint;
	public Bitmap m_screenBitmap;
	public Rect rcScreen;
	public QtGraphics m_graphics;
	
	/**
	 * The timer task holds this around each frame's update and blit. Other threads touching game
	 * state or m_screenBitmap must hold it too.
	 */
	public Semaphore m_semaphore;
	public ShortBuffer m_screenbuffer;
	
	abstract public void UpdateGame();
	abstract public void ProcessGame();
	abstract public void handleTouchEvent(MotionEvent event);
	
	private int m_nInterval;
	/**
	 * Value is in milliseconds and is used as both the delay and the period of the frame timer, so
	 * it must be positive.
	 */
	public long getInterval()
	{
		return m_nInterval;
	}
	public void setInterval(int value)
	{
		m_nInterval = value; 
	}
	
	/**
	 * Static so QtGraphics can center shapes without a game instance.
	 */
	public static int m_nScreenWidth, m_nScreenHeight;
}
