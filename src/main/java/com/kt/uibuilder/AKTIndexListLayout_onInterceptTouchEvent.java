package com.kt.uibuilder;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Intercepting layout for the index bar. A touch inside the bar area scrolls to the touched index
 * and updates the selection. Any other touch clears the bar background and is left to the
 * superclass.
 */
public class AKTIndexListLayout_onInterceptTouchEvent extends RelativeLayout {

	private AKTUtility util = null;

	public AKTIndexListLayout_onInterceptTouchEvent(Context context) {
		super(context);
		util = new AKTUtility(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		float x = ev.getX();
		float y = ev.getY();
		// Stays false inside the bar area. Only the else branch asks the superclass whether to
		// intercept.
		boolean result = false;

		// Touches inside the index bar area are handled here and not passed on
		if (x > util.convertPixel(AKTIndexListLayout.RangeX)
				&& y > util.convertPixelHeight(AKTIndexListLayout.RangeY)
				&& y < util.convertPixelHeight(AKTIndexListLayout.EVENT_AREA_HEIGHT)) {

			AKTIndexListLayout.setBackgroundClear(false);

			int itemIndex = checkIndex(y);

			// Skipping an unchanged index avoids re-scrolling and recoloring on every move event
			// within one range.
			if (AKTIndexListLayout.itemIndex_current != itemIndex) {

				// Scroll the list to the touched index and update the bar's selected color
				AKTIndexListLayout.aKTIndexBar.ScrollByItemIdex(itemIndex);

				// Deselect before updating itemIndex_current, which still holds the previous index
				// at this point.
				AKTIndexListBar.setTextViewColorSelected(AKTIndexListLayout.itemIndex_current, false);
				AKTIndexListBar.setTextViewColorSelected(itemIndex, true);
				AKTIndexListLayout.setItemIndex_current(itemIndex);
			}

			// Forward ACTION_DOWN and ACTION_UP to the child at the touched index
			if (ev.getAction() == MotionEvent.ACTION_DOWN
					|| ev.getAction() == MotionEvent.ACTION_UP) {
				// Assumes child positions match range indexes. ACTION_MOVE and other actions are
				// not forwarded.
				getChildAt(itemIndex).onTouchEvent(ev);
			}

		} else {
			AKTIndexListLayout.setBackgroundClear(true);
			result = super.onInterceptTouchEvent(ev);
		}

		return result;
	}

	/**
	 * Finds the first index range whose bottom lies below the touch position.
	 * 
	 * @param touchY
	 *            : event.getY() of the TouchEvent
	 * @return the index of aKTIndexBean.getRanges(); or 0
	 */
	private int checkIndex(float touchY) {
		// Ranges are bottom edges, converted on each check and expected to ascend. With bottoms of
		// 40, 80 and 120 px, touchY 50 gives 1.
		for (int i = 0; i < AKTIndexListLayout.getaKTIndexBean().getRanges().length; i++) {// check range
			if (util.convertPixelHeight(AKTIndexListLayout.getaKTIndexBean().getRanges()[i]) > touchY) {
				return i;
			}
		}
		// A touch below every bottom edge, such as touchY 130 in that example, maps to the first
		// index.
		return 0;
	}	
}
