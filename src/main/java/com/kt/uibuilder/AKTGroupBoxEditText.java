/*
 * Single-line text field with a drawable background and fixed padding, whose text turns white
 * while a touch is down inside it and dark otherwise. Both constructors run init unless the
 * context class is named BridgeContext, in which case the field keeps its default look.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;

public class AKTGroupBoxEditText extends EditText {
	private Paint paint;
	private AKTUtility util;
	
	private int resBG_nor, resBG_sel;
	
	private final int TEXT_COLOR_DEFAULT = Color.argb(255, 17, 17, 17);
	private final int TEXT_COLOR_SEL = Color.argb(255, 255, 255, 255);
	
	private final float TEXT_SIZE = 18.66f;
	
	private final int LEFT_PADDING = 10;
	private final int TOP_PADDING = 4;
	private final int RIGHT_PADDING = 10;
	private final int BOTTOM_PADDING = 4;
	
	private final String BRIDGE_CONTEXT = "BridgeContext";			/* Window Builder Class */
	private boolean bridgeXmlBlock = false;							/* Window Builder flag */
	
	private Context mCtx;
	
	public AKTGroupBoxEditText(Context context) {
		super(context);
		mCtx = context;
		/*
		 * Window Builder
		 */ 
		if (BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())) {	
			bridgeXmlBlock = true;
		}else {
			init();
		}
	}

	public AKTGroupBoxEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCtx = context;
		/*
		 * Window Builder
		 */ 
		if (BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())) {	
			bridgeXmlBlock = true;
		}else {
			init();
		}
	}
	
	private void init() {
		util = new AKTUtility(mCtx);
		
		resBG_nor = 0;
		try {
			resBG_nor = AKTGetResource.getIdentifier(mCtx, "groupbox_txt", "drawable", null);
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resBG_nor));		
		
		// TEXT_SIZE is given in sp, so the platform scales it by density and the user's font
		// scale.
		setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
		
		setPadding(util.convertPixel(LEFT_PADDING), util.convertPixel(TOP_PADDING), util.convertPixel(RIGHT_PADDING), util.convertPixel(BOTTOM_PADDING));
    	setSingleLine();
    	
    	setTextColor(TEXT_COLOR_DEFAULT);
	}
	
	/**
	 * Only the colour changes here, and the event always goes on to EditText, so normal cursor and
	 * focus handling still runs.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		
		if(action == MotionEvent.ACTION_DOWN) {
			setTextColor(TEXT_COLOR_SEL);
		}
		else if(action == MotionEvent.ACTION_UP) {
			setTextColor(TEXT_COLOR_DEFAULT);
		}
		else if(action == MotionEvent.ACTION_MOVE) {
			int x = (int)event.getX();
			int y = (int)event.getY();
			
			// Bounds are inclusive, so x == getWidth() still counts as inside. A move to x = -3
			// resets the colour and rewrites the action to ACTION_CANCEL before the super call, so
			// EditText treats the gesture as cancelled.
			if (x < 0 || x > getWidth() || y < 0 || y > getHeight()) {
				setTextColor(TEXT_COLOR_DEFAULT);
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
			else {
				setTextColor(TEXT_COLOR_SEL);
			}
		}
		else if(action == MotionEvent.ACTION_CANCEL) {
			setTextColor(TEXT_COLOR_DEFAULT);
		}

		return super.onTouchEvent(event);
	}
}
