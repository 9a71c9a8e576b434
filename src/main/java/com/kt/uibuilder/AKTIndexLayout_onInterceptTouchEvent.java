/*
 * Intercepts every touch headed for this layout's children. Inside a band whose edges are
 * converted to pixels by AKTUtility (x past RangeX, y strictly between RangeY and
 * EVENT_AREA_HEIGHT), it maps y to an item index, scrolls the index bar, and moves the selection
 * highlight when the index changes. It also hands down and up events to the child at that index.
 * Outside the band it clears the background and defers to RelativeLayout. State is shared through
 * static members of AKTIndexScroll and AKTIndexBar.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class AKTIndexLayout_onInterceptTouchEvent extends RelativeLayout {

	private AKTUtility util = null;
	
	public AKTIndexLayout_onInterceptTouchEvent(Context context) {
		super(context);
		
		util = new AKTUtility(context);
	}
	
	/**
	 * Returns the first i whose bound, converted to pixels, exceeds y, so the bounds are expected to
	 * be ascending. With bounds {40,80,120} at 240 dpi, y=90 gives 2. If y is past every bound, it
	 * gives 0.
	 */
	private int checkIndex(float f_y) {
		int range = 0 ;
		for( int i = 0 ; i < AKTIndexScroll.getaKTIndexBean().getRanges().length ; i++ ){
			if( util.convertPixel(AKTIndexScroll.getaKTIndexBean().getRanges()[i]) > f_y ){
				range = i;
				break;
			}
		}
		return range;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		boolean bRet = false;
		int itemIndex = 0;
		
		float x = ev.getX();
		float y = ev.getY();

		if (x > util.convertPixel(AKTIndexScroll.RangeX)
				&& y > util.convertPixel(AKTIndexScroll.RangeY) 
				&& y < util.convertPixel(AKTIndexScroll.EVENT_AREA_HEIGHT)) {
			
			AKTIndexScroll.setBackgroundClear(false);

			itemIndex = checkIndex(y);
			
			// Only a change of range triggers a scroll, so moves within one range do no repeated
			// work.
			if (AKTIndexScroll.itemIndex_current != itemIndex) {
				AKTIndexScroll.aKTIndexBar.ScrollByItemIdex(itemIndex);

				// The old index is un-highlighted before itemIndex_current is overwritten, since
				// it is read here first.
				AKTIndexBar.setTextViewColorSelected(AKTIndexScroll.itemIndex_current, false);
				AKTIndexBar.setTextViewColorSelected(itemIndex, true);
				AKTIndexScroll.setItemIndex_current(itemIndex);
			}
			if ( ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP) {    
				// Assumes the child order matches the item indices.
				View v = getChildAt(itemIndex);
			    v.onTouchEvent(ev);
			  
			}
			// Returning false leaves the gesture with the children rather than claiming it for
			// this layout.
			bRet = false;
		} else {
			AKTIndexScroll.setBackgroundClear(true);
			bRet = super.onInterceptTouchEvent(ev);
		}

		return bRet;
	}
}
