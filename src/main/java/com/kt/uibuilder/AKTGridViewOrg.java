/*
 * A GridView that draws its own nine-patch "scroll" thumb, fading it in while keys, trackball,
 * drags or offset changes are active and fading it out through the HideScrollbar runnable posted
 * after delay. draw recomputes the thumb geometry whenever scrollExtent is -1, which onSizeChanged
 * and each touch-down set, and then places the thumb from computeVerticalScrollOffset. With
 * setTension(true), onTouchEvent shifts the whole view past the top or bottom with scrollBy while
 * cancelling the grid's own gesture. After release, draw eases the offset back to zero. Event
 * handlers and draw share scrollAlpha, scrollState and the tension flags.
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
import android.widget.AbsListView;
import android.widget.GridView;

public class AKTGridViewOrg extends GridView {
	private Context mCtx;
	
	private AbsListView.OnScrollListener scrollListener;

	/**
	 * -1 marks that draw must recompute the thumb geometry.
	 */
	private int  scrollExtent;
	private int scrollOffset;

	/**
	 * A float so that scrollExtent / scrollRange in draw divides in floating point.
	 */
	private float scrollRange;
	private int viewHeight, scrollHeight;
	private NinePatchDrawable scrollDrawable;
	/**
	 * Content units per track pixel; the offset divided by it gives the thumb top.
	 */
	private float heightProportion;
	private int mScrollX, mScrollY;
	private int scrollY;
	private int oldY, newY;
	private float goBackPos;
	private int prevY, downPos;
	/**
	 * movePos is the finger delta since the last move and skipPos the delta since the down,
	 * checked against a 5 px slop.
	 */
	private int movePos, skipPos;

	private final int MIN_SCROLL_HEIGHT = 150;

	private HideScrollbar hideScrollbar;
	/**
	 * isScroll decides whether the thumb is drawn; scrollEnabled keeps the requested setting so
	 * isScroll can be turned back on after draw turns it off for short content.
	 */
	private boolean isScroll = true;
	private boolean scrollEnabled = true;
	
	private int scrollFadingLength 	= 500;
	private int delay				= 500;
	
	/**
	 * Ranges from 0 to MAX_ALPHA; LookScrollbar raises it by 15 and HideScrollbar lowers it by 30.
	 */
	private int scrollAlpha			= 0;
	private final int MAX_ALPHA 	= 255;
	private boolean animIng = false;

	private boolean bTension = false;
	private boolean stateTension = false;
	/**
	 * 1 while a key, trackball or drag is active and 0 otherwise; draw fades in for 1 and out for
	 * 0.
	 */
	private int scrollState = 0;
	/**
	 * ACTION_CANCEL once the stretch has taken the gesture from the grid; set to 2 after the
	 * gesture is restarted.
	 */
	private int saveAction;
	
	private final String BRIDGE_CONTEXT = "BridgeContext";
	
	public AKTGridViewOrg(Context context, AttributeSet attrs) {
		super(context, attrs);
		// skip initialization when created with a BridgeContext
		if(!BRIDGE_CONTEXT.equals(context.getClass().getSimpleName()))
			init(context, attrs);
	}

	public AKTGridViewOrg(Context context) {
		super(context);
		init(context, null);
	}
	
	// fades the scrollbar in step by step
	private void LookScrollbar(){
		scrollDrawable.setAlpha(scrollAlpha);
		scrollAlpha += 15;
		if(scrollAlpha >MAX_ALPHA){
			scrollAlpha = MAX_ALPHA;
		}
	
		if(scrollAlpha != MAX_ALPHA)
			invalidate();
	}

	private void init(Context context, AttributeSet attrs) {
		scrollDrawable = null;		
		mCtx = context;
		try {
			// A null package makes getIdentifier search KT_RES_PACKAGE and then KT_SHOW_PACKAGE.
			scrollDrawable = (NinePatchDrawable) AKTGetResource
					.getDrawable(context,AKTGetResource.getIdentifier(context, "scroll", "drawable", null));
		} catch (Resources.NotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		scrollDrawable.setAlpha(0);
		hideScrollbar = new HideScrollbar();
		// Lets the waits on bProgress pass before the first fade-out run.
		hideScrollbar.bProgress = false;		
		
		// From XML, only a "scrollbars" attribute equal to "none" disables the thumb.
		if (attrs == null) {
			setVerticalScrollBarEnabled(true);
		} else {
			int itemCount = attrs.getAttributeCount();
			for (int i = 0; i < itemCount; i++) {
				if ("scrollbars".equalsIgnoreCase(attrs.getAttributeName(i))) {
					if ("none".equalsIgnoreCase(attrs.getAttributeValue(i))) {
						setVerticalScrollBarEnabled(false);
					}
				}
			}
		}
		postDelayed(hideScrollbar, delay);
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	
		// getScrollY changes only through the stretch's scrollBy and scrollTo; a change fades the
		// thumb in, and a still frame pushes the hide back by delay.
		newY = getScrollY();
		if (oldY != newY) {
			removeCallbacks(hideScrollbar);

			while(hideScrollbar.bProgress){}
			LookScrollbar();
		} else {
			removeCallbacks(hideScrollbar);
			postDelayed(hideScrollbar, delay);
		}
		oldY = newY;

		final float backStep = 1.2f;

		// spring the tension offset back toward zero
		goBackPos = getScrollY();
		// Each frame moves to scrollY plus a fifth less than the current offset: with scrollY 0,
		// -120 goes to -100, -83, -69, and at -1 truncation gives 0, ending the spring.
		goBackPos /= backStep;

		if (goBackPos != 0 && stateTension == true && animIng == true) {
			scrollTo(0, (int) (scrollY + goBackPos));
		}
		// Once back at zero after a release, the thumb is shown fully and a fade is scheduled.
		if (goBackPos == 0) {
			if(animIng){
				scrollState = 0;
				removeCallbacks(hideScrollbar);
				scrollAlpha = MAX_ALPHA;
				scrollDrawable.setAlpha(MAX_ALPHA);
				postDelayed(hideScrollbar, delay);
			}
			stateTension = false;
			animIng = false;
		}

		if (isScroll) { 
			
				if(scrollState == 0 && scrollAlpha >0 && scrollAlpha < MAX_ALPHA){
					this.post(hideScrollbar);
				}else if(scrollState != 0 && scrollAlpha <= MAX_ALPHA){
					LookScrollbar();
				}
			
			if (scrollExtent == -1) {
				scrollExtent = computeVerticalScrollExtent();		
				// Example: viewHeight 800, extent 400 and range 1600 give a thumb of 200 px and
				// heightProportion (1600-400)/(800-200) = 2, so an offset of 600 puts the thumb
				// top at 300.
				scrollRange = computeVerticalScrollRange() + (getCount()/3) - 1;	
				
				if ((scrollRange - scrollExtent) == getChildCount() - 1) {
					isScroll = false;
					return;
				}
				scrollHeight = (int) (viewHeight * (scrollExtent / scrollRange));
	
				// Thumbs shorter than MIN_SCROLL_HEIGHT are raised to it only when the view is
				// taller than that.
				if (scrollHeight < MIN_SCROLL_HEIGHT && viewHeight > MIN_SCROLL_HEIGHT) {
					scrollHeight = MIN_SCROLL_HEIGHT;
				} else if (scrollHeight >= viewHeight) {
					scrollHeight = (int) (viewHeight - (scrollRange - scrollExtent));
				}
				heightProportion = (scrollRange - scrollExtent)
						/ (viewHeight - scrollHeight);
				// The thumb sits 11 px in from the right edge and is 8 px wide, as the setBounds
				// call shows.
				mScrollX = getWidth() - 11;
				if (scrollRange <= scrollExtent) {
					// Height -1 makes getAKTScrollHeight report -1, which onTouchEvent treats as
					// content that needs no scrolling.
					scrollExtent = -1;
					scrollRange = -1;
					scrollHeight = -1;
					isScroll = false;
					return;
				}
			}
			
			scrollOffset = computeVerticalScrollOffset();
			mScrollY = (int) (scrollOffset / heightProportion);
	
			scrollDrawable.setBounds(mScrollX, mScrollY + 4
					+ getPaddingTop(), mScrollX + 8, mScrollY
					+ getPaddingTop() + scrollHeight);
			
			scrollDrawable.draw(canvas);
		} else {
			// While the thumb is off, each frame rechecks, and it comes back when the content
			// outgrows the view and scrollEnabled allows it.
			scrollExtent = computeVerticalScrollExtent();
			scrollRange = computeVerticalScrollRange();
			if (scrollRange > scrollExtent) {
				scrollExtent = -1;
				scrollRange = -1;
				scrollHeight = 0;
				isScroll = scrollEnabled;
			}
		}
	}
	
	@Override
	public void finalize() {		
		hideScrollbar.bProgress = false;
	}

	public final int getAKTScrollHeight() {
		return scrollHeight;
	}

	public final int getAKTScrollX() {
		return mScrollX;
	}

	public final int getAKTScrollY() {
		return mScrollY;
	}

	@Override
	public boolean isVerticalScrollBarEnabled() {
		return isScroll;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isScroll) {
			scrollState = 1;
			removeCallbacks(hideScrollbar);
			while(hideScrollbar.bProgress){}
			LookScrollbar();
		}
		
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (isScroll) {
			scrollState = 0;

			removeCallbacks(hideScrollbar);
			scrollAlpha = MAX_ALPHA;
			scrollDrawable.setAlpha(MAX_ALPHA);
			postDelayed(hideScrollbar, delay);
		}
		return super.onKeyUp(keyCode, event);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		scrollExtent = -1;
		scrollRange = -1.0f;
		viewHeight = h - getPaddingTop() - getPaddingBottom();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// MOVE fades in only from a fully hidden thumb; DOWN forces a geometry recompute and
		// re-enables the thumb when allowed.
		if (event.getAction() == MotionEvent.ACTION_UP && scrollAlpha >0) {
			scrollState = 0;
			removeCallbacks( hideScrollbar );
			scrollAlpha = MAX_ALPHA;
			scrollDrawable.setAlpha(MAX_ALPHA);
			postDelayed(hideScrollbar, delay);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && scrollAlpha == 0) {
			scrollState = 1;
			removeCallbacks( hideScrollbar );
			while(hideScrollbar.bProgress){}
			LookScrollbar();
		}else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			scrollExtent = -1;					
			scrollRange = -1;		
			if(!isScroll && scrollEnabled) 												
				isScroll = true;										
		}
		if (bTension) {
			// A touch during the spring-back stops it: the grid gets a CANCEL, the event is
			// consumed, and the new y becomes the reference.
			if (animIng) {
				animIng = false;
				prevY = (int) event.getY();			
				downPos = prevY;
				event.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(event);
				return true;
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Records the offset that the view returns to when the finger comes back inside
				// the content.
				scrollY = getScrollY();
				prevY = (int) event.getY();
				downPos = prevY;
			}else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// Positive when the finger moves up: prevY 300 and y 290 give 10, so scrollBy
				// shifts the view 10 px.
				movePos = prevY - (int) (event.getY());
				skipPos = downPos -(int) (event.getY());
				if(skipPos > 5 || skipPos < -5){
					stateTension = true;
				}			
				if (stateTension) {
					// pulled down past the top
					if (computeVerticalScrollOffset() <= 0 && movePos < 0
							&& getScrollY() <= 0) {
						if (saveAction != MotionEvent.ACTION_CANCEL) {
							super.onTouchEvent(event);
						}
						
						scrollBy(0, movePos);
						saveAction = MotionEvent.ACTION_CANCEL;
						event.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(event);
						prevY = (int) event.getY();												
						return true;
					}
					// pulled up past the bottom
					else if (computeVerticalScrollOffset() +1>= computeVerticalScrollRange()
							- computeVerticalScrollExtent() && movePos > 0
							&& getScrollY() >= 0) {
						if (saveAction != MotionEvent.ACTION_CANCEL) {
							super.onTouchEvent(event);
						}
						scrollBy(0, movePos);
						if (saveAction != MotionEvent.ACTION_CANCEL) {
							focusSearch(FOCUS_DOWN);
						}
						saveAction = MotionEvent.ACTION_CANCEL;
						event.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(event);
						prevY = (int) event.getY();
						
						return true;
					} else if (getAKTScrollHeight() == -1) {
						// content does not need scrolling
						if (saveAction != MotionEvent.ACTION_CANCEL) {
							super.onTouchEvent(event);
						}
						scrollBy(0, movePos);
						saveAction = MotionEvent.ACTION_CANCEL;
						event.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(event);
						prevY = (int) event.getY();
						return true;
					}
					else if (getAKTScrollY() == 0 && getScrollY() < 0) {
						if (saveAction != MotionEvent.ACTION_CANCEL) {
							super.onTouchEvent(event);
						}
						scrollBy(0, movePos);
						prevY = (int) event.getY();
						saveAction = MotionEvent.ACTION_CANCEL;
						event.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(event);
						return true;
					} else if (computeVerticalScrollOffset() + 1 >= computeVerticalScrollRange()
							- computeVerticalScrollExtent() && getScrollY() > 0) {
						if (saveAction != MotionEvent.ACTION_CANCEL) {
							super.onTouchEvent(event);
						}
						scrollBy(0, movePos);
						prevY = (int) event.getY();
						saveAction = MotionEvent.ACTION_CANCEL;
						event.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(event);
						return true;
					}
					prevY = (int) event.getY();
					// back inside the content: restore position and restart the gesture
					if (saveAction == MotionEvent.ACTION_CANCEL) {
						scrollTo(0, scrollY);
						event.setLocation(-1, prevY);
						event.setAction(MotionEvent.ACTION_DOWN);
						saveAction = 2;						
						super.onTouchEvent(event);	
						event.setAction(MotionEvent.ACTION_MOVE);
					}					
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Release starts the spring-back in draw.
				animIng = true;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {

		// Movement beyond 3 in either direction starts one fade-in per active period; a y of
		// exactly 0 ends it.
		if (event.getY() > 3 || event.getY() < -3) {
			if (scrollState == 0) {
				scrollState = 1;
				removeCallbacks(hideScrollbar);
				
				while(hideScrollbar.bProgress){}
				LookScrollbar();
			}
		} else if (event.getY() == 0) {
				scrollState = 0;

				removeCallbacks(hideScrollbar);			
				scrollAlpha = MAX_ALPHA;
				scrollDrawable.setAlpha(MAX_ALPHA);
				postDelayed(hideScrollbar, delay);

		}
		return super.onTrackballEvent(event);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		scrollListener = l;
		super.setOnScrollListener(l);
	}

	public void setTension(boolean tension) {
		bTension = tension;
	}

	@Override
	public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
		isScroll = verticalScrollBarEnabled;
		scrollEnabled = verticalScrollBarEnabled;
	}

	// fades the scrollbar out one step per run
	private class HideScrollbar implements Runnable {
		boolean bProgress = true;

		@Override
		public void run() {
			
			bProgress = true;
			if(bProgress){
			int sleepTime = scrollFadingLength / 30;
			scrollAlpha -= 30;
			
			if (scrollAlpha < 0)
				scrollAlpha = 0;
			
			scrollDrawable.setAlpha(scrollAlpha);
			if (scrollAlpha != 0) {
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					Log.e(mCtx.getClass().getSimpleName(), e.toString());
				}
			}
			bProgress = false;}
			invalidate();
		}
	}
}
