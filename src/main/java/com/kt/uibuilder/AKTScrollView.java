/*
 * A ScrollView that turns off the platform scrollbar and paints its own nine-patch thumb. The
 * thumb fades in while the content moves and fades out after a delay. With tension on, the first
 * child can also be dragged past either end and then eases back. Touch, key and trackball handlers
 * set scrollState and scrollAlpha and schedule HideScrollbar. draw() reads
 * getChildAt(0).getScrollY() on every frame, steps the fade, eases the child back, then computes
 * and paints the thumb bounds, so a first child must be present. dispatchTouchEvent and draw pass
 * state between them through saveAction, dragOffset, stateTension and animIng.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.ScrollView;

public class AKTScrollView extends ScrollView
{
	private Context	mCtx;

	/**
	 * Runs one fade-out step. It lowers scrollAlpha by 30 (clamped at 0), applies it and, unless
	 * alpha reached 0, sleeps on the posting thread. It then invalidates so that draw() posts the
	 * next step. From 255 the steps go 225, 195 … 15, 0, which is nine runs. The handlers that
	 * start a fade-in wait in a loop while bProgress is true.
	 */
	private class HideScrollbar implements Runnable
	{
		boolean	bProgress	= true;

		public void run()
		{
			bProgress = true;

			if (bProgress)
			{
				// Integer division gives 500 / 30 = 16 ms per step.
				int delayTime = scrollFadingLength / 30;
				scrollAlpha -= 30;
				if (scrollAlpha < 0) scrollAlpha = 0;
				scrollDrawable.setAlpha(scrollAlpha);
				if (scrollAlpha != 0)
				{
					try
					{
						Thread.sleep(delayTime);
					}
					catch (InterruptedException e)
					{
						Log.e(mCtx.getClass().getSimpleName(), e.toString());
					}
				}
				bProgress = false;
			}

			invalidate();
		}
	}

	private HideScrollbar				hideScrollbar;

	private final int					MIN_SCROLL_HEIGHT		= 150;

	private int							scrollOffset;
	private int							scrollExtent;
	private int							scrollHeight;
	private int							scrollFadingLength		= 500;
	private int							mScrollY;
	private int							mScrollX;
	/**
	 * Milliseconds between the end of input and the first fade-out step.
	 */
	private int							delay					= 500;
	/**
	 * Current thumb alpha, from 0 to 255. LookScrollbar raises it, HideScrollbar lowers it, and
	 * the handlers reset it.
	 */
	private int							scrollAlpha				= 0;
	private final int					MAX_ALPHA				= 255;

	private boolean						animIng					= false;
	/**
	 * Set only through setTension; enables the edge-drag handling in dispatchTouchEvent.
	 */
	private boolean						bTension				= false;

	private NinePatchDrawable			scrollDrawable;
	private int							viewHeight;
	private float						scrollRange;
	/**
	 * Child displacement beyond its resting scroll. The edge drag adds to it, and draw()
	 * overwrites it each frame with the child's scrollY.
	 */
	private int							dragOffset				= 0;

	private final int					SCROLL_OFFSET			= 8;
	private final int					SCROLL_RIGHT_MARGIN		= 3;
	private final int					SCROLL_WIDTH			= 8;

	private final String				BRIDGE_CONTEXT			= "BridgeContext";
	private boolean						bridgeXmlBlock			= false;
	/**
	 * 1 while scrolling input is active, so the thumb fades in; 0 once input ended, so a fade-out
	 * is scheduled.
	 */
	private int							scrollState				= 0;

	/**
	 * Set once a drag strays more than 5 px from its down point; draw() clears it when the child
	 * is back at offset 0.
	 */
	private boolean						stateTension			= false;

	private int							downPos;
	private int							movePos;
	private int							skipPos;
	private int							prevY;
	/**
	 * The child's scrollY captured at ACTION_DOWN; the ease-back and the hand-back to ScrollView
	 * return to it.
	 */
	private int							scrollY;
	private int							newY;
	private float						goBackPos;
	private int							oldY;
	private long						clickTime;
	/**
	 * CANCEL while the edge drag is consuming moves, MOVE after a synthetic DOWN handed the
	 * gesture back; draw() uses it to choose the thumb bounds.
	 */
	private int							saveAction;
	private Animation					goBack;
	private float						heightProportion;

	public AKTScrollView(Context context)
	{
		super(context);
		mCtx = context;
		init();
	}

	public AKTScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mCtx = context;
		// When the context's simple class name equals BRIDGE_CONTEXT, init() is skipped and draw()
		// paints only the plain ScrollView.
		if (BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName()))
		{
			bridgeXmlBlock = true;
		}
		else
		{
			this.init();
		}
	}

	private boolean	isScroll	= true;

	/**
	 * Runs one fade-in step. It applies the current alpha first, then raises it by 15 (clamped at
	 * 255). It invalidates until 255 is reached, so each following draw continues the fade. From
	 * 0, seventeen steps reach 255.
	 */
	private void LookScrollbar()
	{
		scrollDrawable.setAlpha(scrollAlpha);
		scrollAlpha += 15;
		if (scrollAlpha > MAX_ALPHA) scrollAlpha = MAX_ALPHA;
		if (scrollAlpha != MAX_ALPHA) invalidate();
	}

	private void init()
	{
		setBackgroundColor(0x00000000);

		scrollDrawable = null;
		try
		{
			// The "scroll" drawable is cast to NinePatchDrawable, so that resource must be a
			// nine-patch.
			scrollDrawable = (NinePatchDrawable) AKTGetResource.getDrawable(
					mCtx, AKTGetResource.getIdentifier(mCtx, "scroll", "drawable", null));
		}
		catch (Resources.NotFoundException e)
		{
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		scrollDrawable.setAlpha(0);
		this.hideScrollbar = new HideScrollbar();
		// Starts cleared so the wait loops do not block before any fade step has run.
		hideScrollbar.bProgress = false;
		// The thumb is 8 px wide with a 3 px right margin: it runs from width - 11 to width - 3.
		// draw() recomputes this, since getWidth() can still be 0 here.
		mScrollX = getWidth() - 11;
		setVerticalScrollBarEnabled(false);
		setFadingEdgeLength(0);
	}

	@Override
	public void computeScroll()
	{
		super.computeScroll();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// On finger lift after scrolling, the thumb shows at full alpha and a fade-out is
		// scheduled delay ms later.
		if (event.getAction() == MotionEvent.ACTION_UP && scrollAlpha > 0 && scrollState != 0)
		{
			scrollState = 0;
			removeCallbacks(hideScrollbar);
			scrollAlpha = MAX_ALPHA;
			scrollDrawable.setAlpha(MAX_ALPHA);
			postDelayed(hideScrollbar, delay);
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE && scrollAlpha == 0)
		{
			scrollState = 1;
			removeCallbacks(hideScrollbar);
			while (hideScrollbar.bProgress == true) ;
			LookScrollbar();
		}

		if (bTension == true)
		{
			// animIng was left on by the previous ACTION_UP. The first event of the next gesture
			// stops the ease-back, takes the finger as the new start point, and is passed to
			// ScrollView only as CANCEL.
			if (animIng == true)
			{
				animIng = false;
				prevY = (int) event.getY();
				downPos = prevY;
				event.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(event);
				return true;
			}
			else if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				scrollY = getChildAt(0).getScrollY();
				dragOffset = 0;
				prevY = (int) event.getY();
				downPos = prevY;
			}
			else if (event.getAction() == MotionEvent.ACTION_MOVE)
			{
				// Positive when the finger moves up. For example, prevY 300 and event Y 280 give
				// movePos 20.
				movePos = prevY - (int) event.getY();
				if (scrollY == -1)
				{
					scrollY = getChildAt(0).getScrollY();
					movePos = 0;
				}

				skipPos = downPos - (int) event.getY();
				// A 5 px slop. Past it, edge handling stays on until draw() sees the child back at
				// rest.
				if (skipPos > 5 || skipPos < -5)
				{
					stateTension = true;
				}

				if (stateTension == true)
				{
					// At the top, a downward pull scrolls the child by the negative delta.
					// ScrollView gets CANCEL, so it does not scroll as well, and the event is
					// consumed.
					if (getAKTScrollY() <= 0 && movePos < 0 && getChildAt(0).getScrollY() <= 0)
					{
							getChildAt(0).scrollBy(0, movePos);
							dragOffset += movePos;
							saveAction = MotionEvent.ACTION_CANCEL;
							event.setAction(MotionEvent.ACTION_CANCEL);
							super.onTouchEvent(event);
							prevY = (int) event.getY();
							return true;
					}
					else if (getAKTScrollY() + getAKTScrollHeight() >= getHeight() && movePos > 0
							&& getChildAt(0).getScrollY() >= 0)
					{
						getChildAt(0).scrollBy(0, movePos);
						dragOffset += movePos;
						saveAction = MotionEvent.ACTION_CANCEL;
						event.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(event);
						prevY = (int) event.getY();
						return true;
					}
					else if (getAKTScrollHeight() == -1)
					{
							getChildAt(0).scrollBy(0, movePos);
							dragOffset += movePos;
							saveAction = MotionEvent.ACTION_CANCEL;
							event.setAction(MotionEvent.ACTION_CANCEL);
							super.onTouchEvent(event);
							prevY = (int) event.getY();
							return true;
					}
					else if (getAKTScrollY() == 0 && getChildAt(0).getScrollY() < 0)
					{
						getChildAt(0).scrollBy(0, movePos);
						dragOffset += movePos;
						prevY = (int) event.getY();
						saveAction = MotionEvent.ACTION_CANCEL;
						event.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(event);
						return true;
					}
					else if (getAKTScrollY() + getAKTScrollHeight() >= getHeight() && getChildAt(0).getScrollY() > 0)
					{
						getChildAt(0).scrollBy(0, movePos);
						dragOffset += movePos;
						prevY = (int) event.getY();
						saveAction = MotionEvent.ACTION_CANCEL;
						event.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(event);
						return true;
					}
					else
					{
						// The finger is back in normal range. If earlier moves were consumed, the
						// child snaps to scrollY. A synthetic DOWN at the current Y then lets
						// ScrollView start its own scroll from here, and MOVE is restored for the
						// dispatch below.
						prevY = (int) event.getY();

						if (saveAction == MotionEvent.ACTION_CANCEL)
						{
							getChildAt(0).scrollTo(0, scrollY);
							dragOffset = 0;
							event.setLocation(-1, prevY);
							event.setAction(MotionEvent.ACTION_DOWN);
							saveAction = MotionEvent.ACTION_MOVE;
							super.onTouchEvent(event);
							event.setAction(MotionEvent.ACTION_MOVE);
						}
					}
				}
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				// The lift starts the ease-back in draw().
				animIng = true;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);

		if (bridgeXmlBlock == false)
		{
			// A changed child offset between frames means the displacement is moving, so the thumb
			// keeps fading in.
			newY = getChildAt(0).getScrollY();
			if (oldY != newY)
			{
				scrollState = 1;
				removeCallbacks(hideScrollbar);
				while (hideScrollbar.bProgress == true) ;
				LookScrollbar();
			}
			else if (scrollState != 0)
			{
				if (scrollAlpha >= MAX_ALPHA) scrollState = 0;
				removeCallbacks(hideScrollbar);
				postDelayed(hideScrollbar, delay);
			}
			oldY = newY;

			// Each frame divides the offset by 1.2. With scrollY 0, a child offset of -120 goes to
			// -100, -83, -69 and so on, until (int) truncation reaches 0.
			goBackPos = getChildAt(0).getScrollY();
			dragOffset = (int) goBackPos;
			goBackPos = goBackPos / 1.2f;
			if (goBackPos != 0 && stateTension == true && animIng == true)
			{
				getChildAt(0).scrollTo(0, (int) (scrollY + goBackPos));
			}
			// At rest: if an ease-back just ended, the thumb shows fully and starts its delayed
			// fade-out, and both tension flags clear.
			if (goBackPos == 0)
			{
				if (animIng == true)
				{
					scrollState = 0;
					removeCallbacks(hideScrollbar);
					scrollAlpha = MAX_ALPHA;
					scrollDrawable.setAlpha(MAX_ALPHA);
					postDelayed(hideScrollbar, delay);
				}
				stateTension = false;
				animIng = false;
			}

			if (isScroll == true)
			{
				if (scrollState == 0 && scrollAlpha > 0 && scrollAlpha < MAX_ALPHA)
				{
					this.post(hideScrollbar);
				}
				else if (scrollState != 0 && scrollAlpha <= MAX_ALPHA)
				{
					LookScrollbar();
				}

				scrollExtent = computeVerticalScrollExtent();
				scrollRange = computeVerticalScrollRange();
				// A difference of childCount - 1 (0 for one child) counts as not scrollable. The
				// else branch at the end turns scrolling back on once the range exceeds the
				// extent.
				if (scrollRange - scrollExtent == getChildCount() - 1)
				{
					isScroll = false;
				}
				else
				{
					// Calculate Scrollbar length.
					scrollHeight = (int) (viewHeight * (scrollExtent / scrollRange));
					// For example, viewHeight 800, extent 800 and range 3200 give 200. Lengths are
					// raised to 158 px, and a full-height thumb is shortened by the overflow.
					if (scrollHeight < 158)
					{
						scrollHeight = 158;
					}
					else if (scrollHeight >= viewHeight)
					{
						scrollHeight = (int) (viewHeight - (scrollRange - scrollExtent));
					}

					// Convert by Scrollbar length.
					heightProportion = (scrollRange - viewHeight) / (scrollExtent - scrollHeight);

					mScrollX = getWidth() - 11;

					if (scrollRange <= scrollExtent)
					{
						scrollExtent = -1;
						scrollRange = -1;
						scrollHeight = -1;
						isScroll = false;
					}
					else
					{
						scrollOffset = computeVerticalScrollOffset();
						mScrollY = (int) (scrollOffset / heightProportion);

						if (saveAction == MotionEvent.ACTION_CANCEL)
						{
							// Adding scrollOffset keeps the thumb in the visible window of the
							// scrolled canvas. During an edge drag, dragOffset is subtracted so
							// the thumb follows the displacement. A 4 px inset applies at the top
							// and bottom.
							scrollDrawable.setBounds(getWidth() - 11, scrollOffset + (mScrollY - dragOffset) + 4 + getPaddingTop(), getWidth() - 3,
								scrollOffset + (mScrollY - dragOffset) + scrollHeight - 4);
						}
						else
						{
							scrollDrawable.setBounds(getWidth() - 11, scrollOffset + mScrollY + 4 + getPaddingTop(), getWidth() - 3, scrollOffset
								+ mScrollY + scrollHeight - 4);
						}
						scrollDrawable.draw(canvas);
					}
				}
			}
			else
			{
				// While not scrollable, each frame checks whether the content has grown beyond the
				// view.
				scrollExtent = computeVerticalScrollExtent();
				scrollRange = computeVerticalScrollRange();
				if (scrollRange > scrollExtent)
				{
					scrollExtent = -1;
					scrollRange = -1;
					scrollHeight = -1;
					isScroll = true;
					invalidate();
				}
			}
		}
	}

	@Override
	public void finalize()
	{
		hideScrollbar.bProgress = false;
	}

	/**
	 * @return the scrollHeight
	 */
	public final int getAKTScrollHeight()
	{
		return scrollHeight;
	}

	/**
	 * @return the mScrollX
	 */
	public final int getAKTScrollX()
	{
		return mScrollX;
	}

	/**
	 * @return the mScrollY
	 */
	public final int getAKTScrollY()
	{
		return mScrollY;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Any key press starts the fade-in, as touch movement does.
		if (isScroll == true)
		{
			scrollState = 1;
			removeCallbacks(hideScrollbar);
			while (hideScrollbar.bProgress == true) ;
			LookScrollbar();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (isScroll == true)
		{
			// Key release shows the thumb fully and schedules its fade-out.
			scrollState = 0;
			removeCallbacks(hideScrollbar);
			scrollAlpha = MAX_ALPHA;
			scrollDrawable.setAlpha(MAX_ALPHA);
			postDelayed(hideScrollbar, delay);
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		scrollExtent = -1;
		scrollRange = -1;
		// The inner height without padding is the thumb's track length. Resetting extent and range
		// forces draw() to recompute them.
		viewHeight = h - getPaddingTop() - getPaddingBottom();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event)
	{
		// Trackball motion beyond ±3 starts the fade-in when idle.
		if (event.getY() > 3.0f || event.getY() < -3.0f)
		{
			if (scrollState == 0)
			{
				scrollState = 1;
				removeCallbacks(hideScrollbar);
				while (hideScrollbar.bProgress == true) ;
				LookScrollbar();
			}
			else if (event.getY() == 0)
			{
				scrollState = 0;
				removeCallbacks(hideScrollbar);
				scrollAlpha = MAX_ALPHA;
				scrollDrawable.setAlpha(MAX_ALPHA);
				postDelayed(hideScrollbar, delay);
			}
		}
		return super.onTrackballEvent(event);
	}

	/**
	 * @param bool
	 *            Set options (true, false) setTension Animation.
	 */
	public void setTension(boolean bool)
	{
		// Takes effect from the next touch event.
		bTension = bool;
	}
}
