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
		// The defaults match the one-argument constructor: white, 20sp, centred. Values come from
		// getAttributeResourceValue, so only attributes written as resource references replace
		// them.
		setTextColor(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "textColor", Color.WHITE)); 
		setTextSize(TypedValue.COMPLEX_UNIT_SP, attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "textSize", 20));
		setGravity(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "gravity", Gravity.CENTER));
	}
	
	public AKTPlayerTitleText(Context context) {
		super(context);
		setTextColor(Color.WHITE); 
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		setGravity(Gravity.CENTER);
	}

}
