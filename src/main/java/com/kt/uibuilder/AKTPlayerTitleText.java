package com.kt.uibuilder;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class AKTPlayerTitleText extends TextView{
	
	Context mCtx;
	
	public AKTPlayerTitleText(Context context, AttributeSet attrs) {

		super(context, attrs);
		// The defaults match the one-argument constructor: white, 20sp, centred. An attribute the
		// layout gives was already applied by TextView and is kept.
		if (attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null) setTextColor(Color.WHITE); 
		if (attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize") == null) setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		if (attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) setGravity(Gravity.CENTER);
	}
	
	public AKTPlayerTitleText(Context context) {
		super(context);
		setTextColor(Color.WHITE); 
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		setGravity(Gravity.CENTER);
	}

}
