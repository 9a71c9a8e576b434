package com.mivevo.game;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Frames are driven by a java.util.Timer, not a render thread. The surface callbacks only log.
 */
public class QtGameView extends SurfaceView implements SurfaceHolder.Callback
{
	private QtGame m_game;
	public SurfaceHolder m_surfaceHolder;
	public Timer m_timer;
	public QtTimerTask m_timerTask;
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		Log.i("Wawa", "surfaceCreated called");
	}
	
	/**
	 * The old timer is cancelled first; otherwise two timers would each run a frame every
	 * interval.
	 */
	public void resetTimer()
	{
		Log.i("Wawa", "resetTimer called.");
		cancelTimer();
		setTimer();
	}
	
	public void setTimer()
	{
		Log.i("Wawa", "setTimer called.");
		m_timer = new Timer();
		m_timerTask = new QtTimerTask();
		// setApplication must run first. Timer.schedule throws if the interval is zero or
		// negative.
		m_timer.schedule(m_timerTask, m_game.getInterval(), m_game.getInterval());
	}

	/**
	 * A cancelled Timer can't be rescheduled, so setTimer always builds a new one.
	 */
	public void cancelTimer()
	{
		Log.i("Wawa", "cancelTimer called.");
		if (m_timer != null)
			m_timer.cancel();
		m_timer = null;
		if (m_timerTask != null)
			m_timerTask.cancel();
		m_timerTask = null;
	}
	
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		Log.i("Wawa", "surfaceDestroyed called");
	}

	public QtGameView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		Log.i("Wawa", "QtGameView called");
		m_surfaceHolder = getHolder();
		m_surfaceHolder.addCallback(this);
		setFocusable(true);
	}
	
	public boolean onTouchEvent(MotionEvent event)
    {
		m_game.handleTouchEvent(event);
        return true;
    }
	
	public void setApplication(QtGame game)
	{
		m_game = game;
	}
	
	class QtTimerTask extends TimerTask
	{
		public void run()
		{
			Canvas c = null;
			m_game.m_semaphore.acquireUninterruptibly();
			try
			{
				// Game logic runs before lockCanvas, so the surface isn't held while the frame is
				// computed.
				ProcessGame();

				// lockCanvas returns null while the surface isn't ready. The game still advances
				// but nothing is shown.
				c = m_surfaceHolder.lockCanvas(null);
				synchronized(m_surfaceHolder)
				{
					if(c != null)
					{
						c.drawBitmap(m_game.m_screenBitmap, 0, 0, null);
					}
				}
			}
			catch(Exception e)
			{ e.printStackTrace(); }
			finally
			{
				// The canvas and semaphore are released even if the update throws; otherwise the
				// next tick would block forever.
				if (c != null)
				{
					m_surfaceHolder.unlockCanvasAndPost(c);
				}
				m_game.m_semaphore.release();
			}
		}
		
		void ProcessGame()
		{
			m_game.ProcessGame();
			m_game.UpdateGame();
		}
	}
}
