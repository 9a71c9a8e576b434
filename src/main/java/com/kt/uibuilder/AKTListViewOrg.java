/*
 * A ListView that hides the platform scrollbar, paints its own nine-patch thumb, and lets the list
 * be dragged past either end and spring back. Key, trackball, focus and touch handlers set
 * scrollState and the thumb alpha. draw then fades the thumb in through LookScrollbar or out by
 * reposting HideScrollbar, re-measures the thumb when scrollExtent is -1, and paints it. At the
 * list ends, onTouchEvent moves the view's own scroll offset by the finger step and cancels the
 * list's own tracking. Release sets animIng, and draw eases that offset back frame by frame.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class AKTListViewOrg extends ListView {
	private Context mCtx = null;
	
	/**
	 * The thumb painted by draw; its alpha is the visible fade level, driven by LookScrollbar and
	 * HideScrollbar.
	 */
	private NinePatchDrawable scrollDrawable;
	private HideScrollbar hideScrollbar;
	
	/**
	 * Thumb height in pixels; -1 after draw finds nothing to scroll, which onTouchEvent tests to
	 * let every tension drag move the view.
	 */
	private int scrollHeight;
	/**
	 * Thumb left edge, the view width minus convertPixel(11); mScrollY is the thumb top below the
	 * top padding.
	 */
	private int mScrollX = 0;
	private int mScrollY = 0;
	private float heightProportion;
	/**
	 * Scroll Y seen by the previous draw; a difference from newY means the list moved and the
	 * thumb fades in.
	 */
	private int oldY;
	private int newY;
	/**
	 * scrollExtent and scrollRange at -1 ask the next draw to re-measure the thumb; onSizeChanged,
	 * touch down and setScrollbarEnable reset them.
	 */
	private int scrollExtent;
	private float scrollRange;
	private int scrollOffset;
	private final int MIN_SCROLL_HEIGHT = 150;
	/**
	 * isScroll is whether the thumb is shown now, and draw clears it when the list cannot scroll;
	 * scrollEnabled keeps the caller's choice so the thumb can come back.
	 */
	private boolean isScroll = true;
	private boolean scrollEnabled = true;
	
	private final int scrollFadingLength = 500;
	/**
	 * Milliseconds the thumb stays fully visible before HideScrollbar starts fading it.
	 */
	private final int delay = 500;
	/**
	 * Current thumb alpha, from 0 to MAX_ALPHA; it rises by 15 per fade-in step and falls by 30
	 * per fade-out step.
	 */
	private int scrollAlpha = 0;
	private final int MAX_ALPHA = 255;
	private int scrollState = 0;
	//0 : ScrollBar Nothing, 1 : ScrollBar On
	
	private boolean bTouch = false;
	/**
	 * animIng runs from a touch release until the spring-back ends; bTension switches the whole
	 * drag-past-the-end behaviour.
	 */
	private boolean animIng = false;
	private boolean bTension = true;
	
	private final int TENSION_DELAY = 500;
	private final String BRIDGE_CONTEXT = "BridgeContext";
	/**
	 * Set when the context's class is named BridgeContext; init is then skipped and draw paints
	 * only the list.
	 */
	private boolean bridgeXmlBlock = false;
	
	private AKTUtility util = null;
	
	
	public AKTListViewOrg(Context context) {
		super(context);
		init(context, null);
	}
	
	public AKTListViewOrg(Context context, AttributeSet attr) {
		super(context, attr);
		
		if(BRIDGE_CONTEXT.equals(context.getClass().getSimpleName())) {
			bridgeXmlBlock = true;
		} else {
			init(context, attr);
		}
	}
	
	/**
	 * One fade-out step: lowers alpha by 30, floored at 0, and while the thumb is still visible
	 * waits 16 ms and invalidates, so that draw posts the next step while scrollState is 0. From
	 * 255 it takes nine steps (255 minus 8 times 30 is 15). bProgress is true while a step runs.
	 */
	private class HideScrollbar implements Runnable {
		boolean bProgress = true;
		
		public void run() {
			bProgress = true;
			if(bProgress) {
				scrollAlpha -= 30;
				if(scrollAlpha < 0) {
					scrollAlpha = 0;
				}
				scrollDrawable.setAlpha(scrollAlpha);
				
				if(scrollAlpha != 0) {
					try {
						Thread.sleep(16);
					} catch (InterruptedException e) {
						Log.e(mCtx.getClass().getSimpleName(), e.toString());
					}
				}
				bProgress = false;
			}
			if(scrollAlpha != 0) {
				invalidate();
			}
		}
	}
	
	/**
	 * Loads the drawable named scroll and starts it transparent. It sets the own flags from the
	 * XML scrollbars attribute, where only the value none turns the thumb off, and posts the first
	 * fade step after delay.
	 */
	private void init(Context context, AttributeSet attr) {
		int id = 0;
		scrollDrawable = null;
		
		mCtx = context;
		util = new AKTUtility(mCtx);
		
		try {
			id = AKTGetResource.getIdentifier(context, "scroll", "drawable", null);
		} catch (Resources.NotFoundException e) {
			Log.e(context.getClass().getSimpleName(), e.toString());
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(context.getClass().getSimpleName(), e.toString());
		}
		scrollDrawable = (NinePatchDrawable)AKTGetResource.getDrawable(context, id);
		
		scrollDrawable.setAlpha(0);
		hideScrollbar = new HideScrollbar();
		hideScrollbar.bProgress = false;
		
		// Calls super directly because the override below only sets the own flags and never
		// reaches the platform bar.
		super.setVerticalScrollBarEnabled(false);
		
		if(attr == null) {
			setVerticalScrollBarEnabled(true);
		} else {
			int count = attr.getAttributeCount();
			for(int idx = 0; idx < count; idx ++) {
				if("scrollbars".equalsIgnoreCase(attr.getAttributeName(idx))) {
					if("none".equalsIgnoreCase(attr.getAttributeValue(idx))) {
						setVerticalScrollBarEnabled(false);
					}
				}
			}
		}
		postDelayed(hideScrollbar, delay);
	}
	
	@Override
	public void setVerticalScrollBarEnabled(boolean enabled) {
		isScroll = enabled;
		scrollEnabled = enabled;
	}
	
	@Override
	public boolean isVerticalScrollBarEnabled() {
		return isScroll;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The thumb geometry depends on height, so the cache is cleared; viewHeight excludes
		// vertical padding.
		scrollExtent = -1;
		scrollRange = -1;
		
		viewHeight = h - getPaddingTop() - getPaddingBottom();
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// Only trackball motion beyond ±3 starts the fade-in; a rest (0) starts the fade-out.
		if(event.getY() > 3 || event.getY() < -3) {
			// Fade-in starts once per motion; while scrollState stays 1, draw keeps stepping it.
			// Motion of 3 or less, but not 0, changes nothing.
			if(scrollState == 0) {
				scrollState = 1;
				
				removeCallbacks(hideScrollbar);
				while(hideScrollbar.bProgress) ;
				LookScrollbar();
			}
		} else if (event.getY() == 0) {
			// At rest the thumb is shown fully and fades out after delay; focus loss and key up
			// use the same sequence.
			scrollState = 0;
			removeCallbacks(hideScrollbar);
			scrollAlpha = MAX_ALPHA;
			scrollDrawable.setAlpha(MAX_ALPHA);
			postDelayed(hideScrollbar, delay);
		}
		return super.onTrackballEvent(event);
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		if(gainFocus == false) {
			if(isScroll) {
				scrollState = 0;
				removeCallbacks(hideScrollbar);
				scrollAlpha = MAX_ALPHA;
				scrollDrawable.setAlpha(MAX_ALPHA);
				postDelayed(hideScrollbar, delay);
			}
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// A D-pad press starts the fade-in and holds scrollState at 1 until the matching key
			// up.
			if(isScroll) {
				scrollState = 1;
				removeCallbacks(hideScrollbar);
				
				while(hideScrollbar.bProgress) ;
				LookScrollbar();
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if(isScroll) {
				scrollState = 0;
				removeCallbacks(hideScrollbar);
				scrollAlpha = MAX_ALPHA;
				scrollDrawable.setAlpha(MAX_ALPHA);
				postDelayed(hideScrollbar, delay);
			}
			break;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	private int viewHeight;
	
	/**
	 * One fade-in step: applies the current alpha, then raises it by 15 up to MAX_ALPHA and
	 * invalidates until the cap is reached, so draw calls it again. The drawable lags one step: at
	 * 240 it is set to 240 while scrollAlpha becomes 255.
	 */
	private void LookScrollbar() {
		scrollDrawable.setAlpha(scrollAlpha);
		scrollAlpha += 15;
		if(scrollAlpha > MAX_ALPHA) {
			scrollAlpha = MAX_ALPHA;
		}
		if (scrollAlpha != MAX_ALPHA) {
			invalidate();
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if(!bridgeXmlBlock) {
			// Any change in scroll Y since the last frame counts as scrolling and fades the thumb
			// in. An idle frame with the thumb visible restarts the delay before fading.
			newY = getScrollY();
			if(oldY != newY) {
				removeCallbacks(hideScrollbar);
				while(hideScrollbar.bProgress) ;
				LookScrollbar();
			} else {
				if(scrollAlpha != 0) {
					removeCallbacks(hideScrollbar);
					postDelayed(hideScrollbar, delay);
				}
			}
			oldY = newY;
			
			// Spring-back: while stateTension and animIng hold, each frame moves to scrollY plus
			// the current scroll Y divided by 1.2. Example with scrollY 0 and scroll Y -120: -100,
			// then -83, then -69, and so on until 0.
			goBackPos = getScrollY();
			goBackPos /= 1.2f;

			if(goBackPos != 0.0f) {
				if(stateTension && animIng) {
					scrollTo(0, (int)(scrollY + goBackPos));
				}
			}

			// Whenever the view scroll is 0 both tension flags are cleared, also mid-drag, where
			// the next move past 5 px sets stateTension again. After a spring-back that showed the
			// thumb, the thumb stays full and fades after delay.
			if(goBackPos == 0.0f) {
				if(animIng) {
					if(isViewScrollBar) {
						scrollState = 0;
						removeCallbacks(hideScrollbar);
						scrollAlpha = MAX_ALPHA;
						scrollDrawable.setAlpha(MAX_ALPHA);
						postDelayed(hideScrollbar, delay);
					}
				}
				stateTension = false;
				animIng = false;
			}
			
			if(isScroll) {
				// While not scrolling, a partly visible thumb keeps fading out; while scrolling,
				// it keeps fading in.
				if(scrollState == 0 && (scrollAlpha > 0 && scrollAlpha < MAX_ALPHA)) {
					post(hideScrollbar);
				} else if (scrollState != 0 && scrollAlpha <= MAX_ALPHA) {
					LookScrollbar();
				}
				
				// Recomputes the thumb: height = viewHeight * extent / range, at least
				// MIN_SCROLL_HEIGHT after convertPixel in a taller view. heightProportion is content
				// offset per pixel of thumb travel. Example: view 800, extent 400, range 2000 gives
				// thumb 160 and proportion 1600 / 640 = 2.5, so offset 1000 puts the thumb top at 400.
				if(scrollExtent == -1) {
					scrollExtent = computeVerticalScrollExtent();
					// The range is padded by getCount() - 1; if range minus extent then equals
					// getChildCount() - 1, the thumb is switched off without being drawn.
					scrollRange = computeVerticalScrollRange() + getCount() - 1;
					if(scrollRange - scrollExtent == getChildCount() - 1) {
						isScroll = false;
						return;
					}
					scrollHeight = (int)(viewHeight * (scrollExtent / scrollRange));
					if(scrollHeight < util.convertPixel(MIN_SCROLL_HEIGHT) && viewHeight > util.convertPixel(MIN_SCROLL_HEIGHT)) {
						scrollHeight = util.convertPixel(MIN_SCROLL_HEIGHT);
					} else if (scrollHeight >= viewHeight) {
						scrollHeight = (int)(viewHeight - (scrollRange - scrollExtent)); 
					}
					heightProportion = (scrollRange - scrollExtent) / (viewHeight - scrollHeight);
					mScrollX = getWidth() - util.convertPixel(11);
					// Nothing to scroll: the cache is reset and the bar is switched off until the
					// content outgrows the view, a touch down or setScrollbarEnable.
					if(scrollRange <= scrollExtent) {
						scrollExtent = -1;
						scrollRange = -1;
						scrollHeight = -1;
						isScroll = false;
						return;
					}
				}
				
				scrollOffset = computeVerticalScrollOffset();
				mScrollY = (int)(scrollOffset / heightProportion);
				
				// The thumb is convertPixel(8) wide, and its top is inset by convertPixel(4).
				scrollDrawable.setBounds(mScrollX, 
						mScrollY + util.convertPixel(4) + getPaddingTop(), 
						mScrollX + util.convertPixel(8), 
						mScrollY + getPaddingTop() + scrollHeight);
				scrollDrawable.draw(canvas);
			} else {
				// While the thumb is off, it returns for a fresh measure as soon as the content
				// outgrows the view, unless the caller disabled it.
				scrollExtent = computeVerticalScrollExtent();
				scrollRange = computeVerticalScrollRange();
				if(scrollRange > scrollExtent) {
					scrollExtent = -1;
					scrollRange = -1;
					scrollHeight = 0;
					isScroll = scrollEnabled;
				}
			}
		}
	}
	
	public final int getAKTScrollY() {
		return mScrollY;
	}
	
	public final int getAKTScrollX() {
		return mScrollX;
	}
	
	/**
	 * -1 means the last measure found nothing to scroll.
	 */
	public final int getAKTScrollHeight() {
		return scrollHeight;
	}
	
	/**
	 * Turns the thumb on regardless of scrollEnabled and forces a new measure on the next draw.
	 */
	public void setScrollbarEnable() {
		isScroll = true;
		scrollExtent = -1;
		scrollRange = -1;
	}
	
	public void finalize() {
		hideScrollbar.bProgress = false;
	}
	
	/***********************************************************************************
	 * Touch Event
	 ***********************************************************************************/
	private int prevY;
	/**
	 * View scroll Y at touch down. The spring-back aims at it, and a drag back into range restores
	 * it.
	 */
	private int scrollY;
	/**
	 * CANCEL once the list's own tracking was cancelled for a tension drag, MOVE after it was
	 * restarted; only the first tension move reaches the list as a move.
	 */
	private int saveAction;
	private boolean stateTension = false;
	private float goBackPos;
	private int movePos;
	private int downPos;
	private int scrollPrevY = 0;
	/**
	 * Set once a drag goes more than 24 px from the down point or enters tension; only then do
	 * touches show and hide the thumb.
	 */
	private boolean isViewScrollBar = false;
	private int skipPos;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Thumb handling runs first for every event. Up fades the thumb out after delay, a move
		// fades it in, and down records the start and asks for a new measure.
		if(event.getAction() == MotionEvent.ACTION_UP && scrollAlpha > 0) {
			if(isViewScrollBar) {
				scrollState = 0;
				removeCallbacks(hideScrollbar);
				scrollAlpha = MAX_ALPHA;
				scrollDrawable.setAlpha(MAX_ALPHA);
				postDelayed(hideScrollbar, delay);
			}
		} else if(event.getAction() == MotionEvent.ACTION_MOVE && scrollAlpha == 0) {
			if(isViewScrollBar) {
				scrollState = 1;
				removeCallbacks(hideScrollbar);
				
				while(hideScrollbar.bProgress);
				LookScrollbar();
			} else {
				// Moves within 24 px of the down point leave the thumb hidden, so a tap does not
				// flash it.
				if(Math.abs(event.getY() - scrollPrevY) > 24) {
					isViewScrollBar = true;
				}
			}
		} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
			scrollState = 1;
			removeCallbacks(hideScrollbar);
			
			while(hideScrollbar.bProgress) ;
			LookScrollbar();
		} else if(event.getAction() == MotionEvent.ACTION_DOWN) {
			scrollPrevY  = (int)event.getY();
			isViewScrollBar = false;
			// Every touch down re-measures the geometry and turns the bar back on, unless the caller
			// or the layout switched it off.
			scrollExtent = -1;
			scrollRange = -1;
			if(isScroll == false && scrollEnabled) {
				isScroll = true;
			}
		}
		
		if(bTension) {
			// A touch during spring-back stops it where it is and is consumed: the list gets a
			// cancel and the new start point is recorded.
			if(animIng) {
				animIng = false;
				prevY = (int)event.getY();
				downPos = prevY;
				event.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(event);
				
				return true;
			}
	
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				scrollY = getScrollY();
				prevY = (int)event.getY();
				downPos = prevY;
			} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
				// movePos is the finger step since the last event, positive when the finger moves
				// up. skipPos is the distance from the down point, and more than 5 px either way
				// starts tension.
				movePos = prevY - (int)event.getY();
				skipPos = downPos - (int)event.getY();
				if(skipPos > 5 || skipPos < -5) {
					stateTension = true;
				}
				if(stateTension) {
					isViewScrollBar = true;
					scrollAlpha = MAX_ALPHA;
					// At the top and pulling down, the view itself follows the finger: a 30 px
					// pull makes scroll Y -30 and shifts the rows down. The list then gets a
					// cancel so its own scrolling stops, and the event is consumed.
					if(computeVerticalScrollOffset() <= 0 && movePos < 0) {
						if(computeVerticalScrollOffset() <= 0) {
							if(saveAction != MotionEvent.ACTION_CANCEL) {
								super.onTouchEvent(event);
							}
							scrollBy(0, movePos);
							saveAction = MotionEvent.ACTION_CANCEL;
							event.setAction(MotionEvent.ACTION_CANCEL);
							super.onTouchEvent(event);
							prevY = (int)event.getY();
							return true;
						}
					} else if((computeVerticalScrollOffset() + 1) >= (computeVerticalScrollRange() - computeVerticalScrollExtent()) && movePos > 0 && getScrollY() >= 0) {
						if(saveAction != MotionEvent.ACTION_CANCEL) {
							super.onTouchEvent(event);
						}
						scrollBy(0, movePos);
						if(saveAction != MotionEvent.ACTION_CANCEL) {
							focusSearch(View.FOCUS_DOWN);
						}
						saveAction = MotionEvent.ACTION_CANCEL;
						event.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(event);
						prevY = (int)event.getY();
						return true;
					} else if(getAKTScrollHeight() == -1) {
						if(saveAction != MotionEvent.ACTION_CANCEL) {
							super.onTouchEvent(event);
						}
						scrollBy(0, movePos);
						saveAction = MotionEvent.ACTION_CANCEL;
						event.setAction(MotionEvent.ACTION_CANCEL);
						
						super.onTouchEvent(event);
						prevY = (int)event.getY();
					
						return true;
					} else if(getAKTScrollY() == 0 && getScrollY() < 0) {
						if(saveAction != MotionEvent.ACTION_CANCEL) {
							super.onTouchEvent(event);
						}
						scrollBy(0, movePos);
						prevY = (int)event.getY();
						saveAction = MotionEvent.ACTION_CANCEL;
						event.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(event);
						return true;
					} else if((computeVerticalScrollOffset() + 1) >= (computeVerticalScrollRange() - computeVerticalScrollExtent()) && getScrollY() > 0) {
						if(saveAction != MotionEvent.ACTION_CANCEL) {
							super.onTouchEvent(event);
						}
						scrollBy(0, movePos);
						prevY = (int)event.getY();
						saveAction = MotionEvent.ACTION_CANCEL;
						event.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(event);
						return true;
					}
					prevY = (int)event.getY();
					
					// Back in range after a tension drag, the view scroll returns to its down
					// value. The list gets a fresh down at the current Y with x -1 before this
					// move, so it starts tracking again.
					if(saveAction == MotionEvent.ACTION_CANCEL) {
						scrollTo(0, scrollY);
						event.setLocation(-1, prevY);
						event.setAction(MotionEvent.ACTION_DOWN);
						saveAction = MotionEvent.ACTION_MOVE;
						super.onTouchEvent(event);
						event.setAction(MotionEvent.ACTION_MOVE);
					}
				}
			} else if(event.getAction() == MotionEvent.ACTION_UP) {
				// Release starts the spring-back in draw.
				animIng = true;
			}
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * false skips the drag-past-the-end handling entirely; the thumb still works.
	 */
	public void setTension(boolean flag) {
		bTension = flag;
	}
}
