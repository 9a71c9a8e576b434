/*
 * Builds a padded horizontal layout holding one fixed-size Button whose text comes from a
 * constructor argument or the groupbox_button_text XML attribute. The background drawable and text
 * style are looked up by resource name. Click listeners set on the layout are routed to that inner
 * button. When running in the layout editor's BridgeContext, no child is built; dispatchDraw
 * paints a placeholder and onMeasure substitutes fixed editor sizes.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Canvas;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

public class AKTGroupBoxButton extends LinearLayout {
	
	private Button groupBoxBtn;
	private Context mCtx;
	private String btnStr;
	
	private final int LEFT_PADDING = 15;
	private final int TOP_PADDING = 30;
	private final int RIGHT_PADDING = 14;
	private final int BOTTOM_PADDING = 0;
	
	private final int BTN_TOP_PADDING = -6;
	
	private final int WIDTH  = 451;
	private final int HEIGHT = 67;
	
	private final String BRIDGE_CONTEXT = "BridgeContext";
	
	private boolean bridgeXmlBlock = false;
	
	private String idName = null;
	
	private AKTUtility util;
	private int			btn_bg_res;
	private OnClickListener pendingClickListener;
	
	/**
	 * XML constructor; in the editor path init is skipped, so groupBoxBtn and util stay null and
	 * only the android:id value is kept for the placeholder label.
	 */
	public AKTGroupBoxButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCtx = context;
		
		// In the layout editor only a placeholder is drawn instead of building the child views
		if (BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())) {
			bridgeXmlBlock = true;
			
			idName = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
		} else {
			init(attrs);
		}
	}
	
	/**
	 * Code constructor; the text is stored before init(null) so the attribute loop is skipped and
	 * this text is used.
	 */
	public AKTGroupBoxButton(Context context, String buttonText) {
		super(context);
		mCtx = context;
		this.btnStr = buttonText;
		
		init(null);
	}
	
	private void init(AttributeSet attrs) {
		if(attrs != null)
		{
			int attrCount = attrs.getAttributeCount();
			
			for(int i = 0; i < attrCount; i++)
			{
				String attrName = attrs.getAttributeName(i);
				
				// Attribute names match case-insensitively; if the attribute appears more than
				// once the last value wins, and if it is absent btnStr stays null.
				if("groupbox_button_text".equalsIgnoreCase(attrName))
					btnStr = attrs.getAttributeValue(i);
			}
		}
		
		util = new AKTUtility(mCtx);
		this.setPadding(util.convertPixel(LEFT_PADDING), util.convertPixel(TOP_PADDING),
				util.convertPixel(RIGHT_PADDING), util.convertPixel(BOTTOM_PADDING));
		
		// Stays 0 when the drawable lookup throws, so the failure is only logged.
		btn_bg_res = 0;
		try {
			btn_bg_res = AKTGetResource.getIdentifier(mCtx, "default_btn", "drawable", null);
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		
		groupBoxBtn = new Button(mCtx);
		// Hands over any listener that setOnClickListener stored while groupBoxBtn was still null.
		groupBoxBtn.setOnClickListener(pendingClickListener);
		groupBoxBtn.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, btn_bg_res));
		groupBoxBtn.setGravity(Gravity.CENTER);
		int styleId = 0;
		try {
			styleId = AKTGetResource.getIdentifier(mCtx, "AKTGroupBoxBtnText", "style", null);
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		TextAppearanceSpan styledText = AKTGetResource.getTextStyle(mCtx, styleId);
		
		groupBoxBtn.setTextColor(styledText.getTextColor());
		groupBoxBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, styledText.getTextSize());
		groupBoxBtn.setText(btnStr);
		// The negative top padding moves the label up inside the button.
		groupBoxBtn.setPadding(util.convertPixel(0), util.convertPixel(BTN_TOP_PADDING), util.convertPixel(0), util.convertPixel(0));
		
		this.addView(groupBoxBtn, util.convertPixel(WIDTH), util.convertPixel(HEIGHT));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The placeholder is painted before the children, so any child drawing lands on top of it.
		if (bridgeXmlBlock)
			WidgetDrawer.adtDraw(canvas, this, this.getResources().getDrawable(android.R.drawable.btn_default_small), idName, 0, 0);
		super.dispatchDraw(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// util needs an Activity, so the editor gets the unscaled sizes.
		if (bridgeXmlBlock) {
			int widthMode  = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			// Only AT_MOST is replaced: 480 is 15+451+14 and 97 is 30+67+0, the unscaled padding
			// plus button size; EXACTLY and UNSPECIFIED specs pass through unchanged.
			if(widthMode  == MeasureSpec.AT_MOST) widthMeasureSpec  = MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY);
			if(heightMode == MeasureSpec.AT_MOST) heightMeasureSpec = MeasureSpec.makeMeasureSpec(97, MeasureSpec.EXACTLY);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		if (groupBoxBtn == null) {
			pendingClickListener = l;
			return;
		}
		groupBoxBtn.setOnClickListener(l);
	}

}
