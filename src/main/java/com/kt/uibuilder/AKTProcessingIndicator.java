/*
 * Fills its parent with a translucent black layer that centres a large, running AKTIndicator and
 * takes every touch, so views beneath it get none. The constructor sets mCtx before init(), which
 * builds the layer from it.
 */
package com.kt.uibuilder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AKTProcessingIndicator extends LinearLayout {
private LinearLayout Batang;
private AKTIndicator indicator;
private AKTUtility util;

	public AKTProcessingIndicator(Context context) {
		super(context);
		mCtx = context;
		init();
	}
	private void init() {
		util = new AKTUtility(mCtx);
		Batang = new LinearLayout(mCtx);
		
		Batang.setGravity(Gravity.CENTER);
		
		indicator = new AKTIndicator(mCtx, AKTIndicator.INDICATOR_TYPE_LARGE);
		
		Batang.setBackgroundColor(Color.argb(0xB3, 0, 0, 0));
		Batang.addView(indicator);
		indicator.start();
		// Returning true consumes each touch on the overlay.
		Batang.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		LinearLayout.LayoutParams batangParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		addView(Batang, batangParams);
	}
	private Dialog mDlg;
	private Context mCtx;
}
