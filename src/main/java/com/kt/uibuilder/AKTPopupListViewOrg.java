/*
 * Draws its own fading nine-patch scroll thumb over a ListView in place of the platform scrollbar,
 * which init switches off. draw() measures the scroll metrics again after each size change, sizes
 * and places the thumb from them, and drives its alpha. LookScrollbar raises the alpha while the
 * list moves, and the HideScrollbar runnable lowers it once delay ms pass with no movement. The
 * touch, key and trackball handlers set scrollState and reset the fade, and
 * setVerticalScrollBarEnabled toggles only this thumb.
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
import android.widget.ListView;

public class AKTPopupListViewOrg extends ListView {
	/**
	 * A value of -1 marks the metrics stale; draw() then recomputes scrollExtent, scrollRange,
	 * scrollHeight and heightProportion on its next pass.
	 */
	private int scrollExtent;
	private float scrollRange;
	private int scrollOffset;
	private int scrollHeight;
	/**
	 * Content pixels per thumb pixel; draw() divides the scroll offset by it to place the thumb.
	 */
	private float heightProportion;

	private final int MIN_SCROLL_HEIGHT= 150;
	private int viewHeight;
	/**
	 * isScroll says whether the thumb is drawn now, and draw() clears it when the list cannot
	 * scroll; scrollEnabled keeps the caller's choice so draw() can restore isScroll later.
	 */
	private boolean isScroll = true;
	private boolean scrollEnabled = true;
	private int mScrollX;
	private int mScrollY;
	private AbsListView.OnScrollListener scrollListener;
	private HideScrollbar hideScrollbar;
	private NinePatchDrawable scrollDrawable;
	
	private int scrollFadingLength = 500;
	private int delay = 500;

	/**
	 * Current thumb alpha, from 0 (hidden) to MAX_ALPHA.
	 */
	private int scrollAlpha = 0;
	private final int MAX_ALPHA = 255;
	
	/**
	 * getScrollY from the previous and the current draw; a difference counts as movement.
	 */
	private int oldY, newY;
	/**
	 * 1 while a touch move, key press or trackball roll is under way, 0 after release; draw() uses
	 * it to choose between fading in and fading out.
	 */
	private int scrollState = 0;
	private AKTUtility util = null;
	private Context mCtx;

	public AKTPopupListViewOrg(Context context) {
		super(context);
		init(context, null);
	}
	
	public AKTPopupListViewOrg(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public AKTPopupListViewOrg(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	/**
	 * Applies the current alpha and then steps it up by 15, capped at MAX_ALPHA, so the drawable
	 * lags one step behind the field. It invalidates until the cap so the next frame keeps fading
	 * in; from 0 the field reaches 255 after 17 calls.
	 */
	private void LookScrollbar() {
		scrollDrawable.setAlpha(scrollAlpha);
		scrollAlpha+=15;
		if(scrollAlpha > MAX_ALPHA) scrollAlpha = MAX_ALPHA;
		
		if(scrollAlpha != MAX_ALPHA)
			invalidate();
	}
	
	/**
	 * Loads the scroll_popup nine-patch at alpha 0 and enables the thumb unless the XML attributes
	 * set scrollbars to none; the final post starts the first fade-out step.
	 */
	private void init(Context ctx, AttributeSet attr) 
	{ctx.getResources();
	
		mCtx = ctx;
		util = new AKTUtility(ctx);
		
		int scrollDrawableId;
		try {
			scrollDrawableId=AKTGetResource.getIdentifier(ctx, "scroll_popup", "drawable", null);
			scrollDrawable=(NinePatchDrawable) AKTGetResource.getDrawable(ctx, scrollDrawableId);
		}
		catch(Resources.NotFoundException e){
			Log.e(ctx.getClass().getSimpleName(), e.toString());
			scrollDrawable=null;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(ctx.getClass().getSimpleName(), e.toString());
			scrollDrawable=null;
		}
		scrollDrawable.setAlpha(0);

		hideScrollbar = new HideScrollbar();
		hideScrollbar.bProgress = false;

		// super is called so the platform scrollbar goes off, because the overridden setter below
		// only changes this thumb.
		super.setVerticalScrollBarEnabled(false);
		if(attr == null)
			setVerticalScrollBarEnabled(true);
		else
		{
			// Names and values are compared ignoring case; any other scrollbars value leaves
			// isScroll at its default of true.
			for (int i = 0, n = attr.getAttributeCount(); i < n; i++) 
			{
				String name = attr.getAttributeName(i); 
				if("scrollbars".equalsIgnoreCase(name) && "none".equalsIgnoreCase(attr.getAttributeValue(i)))
					setVerticalScrollBarEnabled(false);
			}
		}
		
		postDelayed(hideScrollbar, delay);
	}

	/**
	 * One fade-out step per run: the alpha drops by 30, floored at 0, so a fully shown thumb is
	 * gone after 9 runs. If it is still visible, the step waits scrollFadingLength / 30 ms (500 /
	 * 30 = 16) before invalidating. The handlers loop on bProgress before they fade in.
	 */
	private class HideScrollbar implements Runnable {
		boolean bProgress;

		public HideScrollbar() {
			bProgress = true;
		}

		public void run() {
			bProgress = true;
			if (bProgress) {
				int tmpGapDelay = scrollFadingLength / 30;
				scrollAlpha -= 30;
				if (scrollAlpha < 0) scrollAlpha = 0;
				scrollDrawable.setAlpha(scrollAlpha);
				
				if(scrollAlpha != 0)
				{
					try {
						Thread.sleep(tmpGapDelay);
					} catch (InterruptedException e) {
						Log.e(mCtx.getClass().getSimpleName(), e.toString());
					}
				}
				bProgress = false;
			}
				invalidate();
		}
	};

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// A change in scroll position cancels the pending fade-out and fades in; a still frame
		// re-arms the fade-out for delay ms later.
		newY   = getScrollY();
		if(oldY != newY) {
			removeCallbacks(hideScrollbar);
			while(hideScrollbar.bProgress){}
			LookScrollbar();
		} else {
			removeCallbacks(hideScrollbar);
			postDelayed(hideScrollbar, delay);
		}
		oldY   = newY;
		

		 if(isScroll) {
			// After release (scrollState 0) a partly visible thumb keeps fading out on every
			// frame; while scrolling it keeps fading in.
			if(scrollState == 0 && scrollAlpha > 0 && scrollAlpha < MAX_ALPHA)
				post(hideScrollbar);
			else
			{
				if(scrollState != 0 && scrollAlpha <= MAX_ALPHA)
					LookScrollbar();

			}

			//first draw
			if(scrollExtent == -1) { 
				scrollExtent = computeVerticalScrollExtent();
				// getCount() - 1 is added to the range; if range minus extent then equals
				// getChildCount() - 1, the thumb is turned off.
				scrollRange  = computeVerticalScrollRange()+getCount()-1;
				
				if(scrollRange-scrollExtent == getChildCount()-1) {
					isScroll = false;
					return;
				}
								
				// Thumb length is the visible share of the view height, at least MIN_SCROLL_HEIGHT
				// converted. Example: viewHeight 600, extent 300, range 1200 gives 150.
				scrollHeight = (int)(viewHeight * (scrollExtent / scrollRange));
				if(scrollHeight < util.convertPixel(MIN_SCROLL_HEIGHT))
					scrollHeight = util.convertPixel(MIN_SCROLL_HEIGHT);
				else if(scrollHeight >= viewHeight)
					scrollHeight = (int)(viewHeight - (scrollRange - scrollExtent));

				// With the numbers above, (1200 - 300) / (600 - 150) = 2, so a scroll offset of
				// 400 puts the thumb top at 200.
				heightProportion = (scrollRange - scrollExtent) / (viewHeight - scrollHeight);
				
				mScrollX = getWidth()-util.convertPixel(11);
				if(scrollRange <= scrollExtent) {
					scrollExtent = -1;
					scrollRange  = -1;
					scrollHeight = -1;
					isScroll     = false; 
					return;
				}
			}
			scrollOffset = computeVerticalScrollOffset();
			mScrollY = (int)(scrollOffset/heightProportion);

			// The thumb is 8 converted units wide, starts 4 units below its position plus the top
			// padding, and ends scrollHeight below it.
			scrollDrawable.setBounds(mScrollX, mScrollY+util.convertPixel(4)+getPaddingTop(), mScrollX+util.convertPixel(8), mScrollY+getPaddingTop()+scrollHeight);
			scrollDrawable.draw(canvas);
		} else {
			// While the thumb is off, the metrics are only measured here. This branch turns it
			// back on once the list can scroll, unless the caller turned it off.
			scrollExtent = computeVerticalScrollExtent();
			scrollRange  = computeVerticalScrollRange();

			if(scrollRange > scrollExtent) {
				scrollExtent = -1;
				scrollRange  = -1;
				scrollHeight = -1;
				isScroll     = scrollEnabled;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Marks the metrics stale and stores the height inside the paddings, which draw() uses to size
	 * and place the thumb.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		scrollExtent = -1;
		scrollRange  = -1;
		viewHeight   = h - getPaddingTop() - getPaddingBottom();		
		super.onSizeChanged(w, h, ow, oh);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        // Lifting a finger while the thumb shows makes it fully opaque and schedules the fade-out;
        // the first move while it is hidden marks scrolling and starts the fade-in.
        if(event.getAction() == MotionEvent.ACTION_UP && scrollAlpha > 0) {
        	scrollState = 0;
			removeCallbacks(hideScrollbar);
			scrollAlpha = MAX_ALPHA;
			scrollDrawable.setAlpha(MAX_ALPHA);
			postDelayed(hideScrollbar, delay);
		} else if(event.getAction() == MotionEvent.ACTION_MOVE && scrollAlpha == 0) {
			scrollState = 1;
			removeCallbacks(hideScrollbar);
			while(hideScrollbar.bProgress){}
			LookScrollbar();
		}
        return super.onTouchEvent(event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press while the thumb is on fades it in; onKeyUp below shows it fully and
		// schedules the fade-out.
		if(isScroll) {
			scrollState = 1;
			removeCallbacks(hideScrollbar);
			while(hideScrollbar.bProgress){}
			LookScrollbar();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(isScroll) {
			scrollState = 0;
    		removeCallbacks(hideScrollbar);
    		scrollAlpha = MAX_ALPHA;
   			scrollDrawable.setAlpha(MAX_ALPHA);
    		postDelayed(hideScrollbar, delay);
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// A roll beyond ±3 starts the fade-in when idle, and an event with y exactly 0 ends
		// scrolling like a key up; other small rolls change nothing here.
		if((event.getY() > 3.0f || event.getY() < -3.0f) || event.getY() == 0) {
        	if(scrollState == 0 && event.getY() != 0) {
        		scrollState = 1;
    			removeCallbacks(hideScrollbar);
    			while(hideScrollbar.bProgress){}
    			LookScrollbar();
        	} else if(event.getY() == 0 && scrollState != 0) {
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
	 * The listener is stored here and handed to ListView.
	 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		scrollListener = l;
		super.setOnScrollListener(l);
	}

	@Override
	public boolean isVerticalScrollBarEnabled() {
		// Reports this thumb's state, which draw() may have cleared when the list could not
		// scroll.
		return isScroll;
	}

	@Override
	public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
		// super is not called, so the platform scrollbar stays as init left it.
		isScroll = verticalScrollBarEnabled;
		scrollEnabled = verticalScrollBarEnabled;
	}

	/**
	 * The getters below return the thumb position and length from the last draw() that placed it.
	 */
	public final int getAKTScrollX() {
		return mScrollX;
	}

	public final int getAKTScrollY() {
		return mScrollY;		
	}
	
	public final int getAKTScrollHeight() {
		return scrollHeight;		
	}

	@Override
	public void finalize() {
		hideScrollbar.bProgress = false;
	}
}
