/*
 * A LinearLayout holding one centred TextView styled from the AKTOptonbarText style, plus a
 * selected flag that AKTOptionBar sets and clears as tabs are chosen.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AKTOptionTab extends LinearLayout {
	private TextView textView;
	private boolean bSelected;
	private Context mCtx;
	private AKTUtility util;
	
	public AKTOptionTab(Context context) {
		super(context);
		this.mCtx = context;
		util = new AKTUtility(mCtx);
		
		textView = new TextView(mCtx);
		
		this.mCtx.getResources();
		
		textView.setGravity(Gravity.CENTER);
		int textStyleId = 0;
		
		try {
			textStyleId = AKTGetResource.getIdentifier(mCtx, "AKTOptonbarText", "style", null);
		} catch (NameNotFoundException e) {
			Log.e(this.mCtx.getClass().getSimpleName(), e.toString());
		}
		// If the style name is not found, the error is logged and textStyleId stays 0 for this
		// lookup.
		TextAppearanceSpan textStyle = AKTGetResource.getTextStyle(mCtx, textStyleId);
	
		textView.setTextColor(textStyle.getTextColor());
		// The style's size is applied as raw pixels without further scaling.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textStyle.getTextSize());
		
		addView( textView );
		
		bSelected = false;
	}

	/**
	 * Reports only bSelected, which only setSelected() and clearSelected() change;
	 * View.setSelected(boolean) does not affect it.
	 */
	@Override
	public boolean isSelected() {
		return bSelected;
	}

	public void setSelected() {
		this.bSelected = true;
	}
	
	public void clearSelected() {
		this.bSelected = false;
	}
	
	public void setText(String inputString){
		this.textView.setText(inputString);
	}
	
	public TextView getText(){
		return textView;
	}
	
	public AKTOptionTab getOptionTab(){
		return this;
	}
}
