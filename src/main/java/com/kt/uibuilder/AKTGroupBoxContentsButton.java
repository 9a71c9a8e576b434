/*
 * Builds a vertical layout with two equal buttons side by side, a spacer, and one wide bottom
 * button. The shared text style and the default and green backgrounds are looked up by resource
 * name. Each button's click is reported to one OnClickButtonListener as an index: 0 for the top
 * left button, 1 for the top right and 2 for the bottom. setButtons and changeStyle pick between
 * the two backgrounds by the same index scheme. In the layout editor's BridgeContext none of this
 * is built; a placeholder is drawn and fixed unscaled sizes are used.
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
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class AKTGroupBoxContentsButton extends LinearLayout {
	
	private final int WIDTH  = 480;
	private final int HEIGHT = 191;
	
	private final int LEFT_PADDING = 15;
	private final int TOP_PADDING = 30;
	private final int RIGHT_PADDING = 14;
	private final int BOTTOM_PADDING = 0;
	
	private final int BTN_TOP_PADDING = -6;
	
	private final int TOP_BTN_WIDTH = 220;
	private final int TOP_BTN_HEIGHT = 70;
	private final int TOP_EMPTY_WIDTH = 10;
	
	private final int BOTTOM_BTN_WIDTH = 450;
	private final int BOTTOM_BTN_HEIGHT = 70;
	private final int BOTTOM_EMPTY_WIDTH = 450;
	private final int BOTTOM_EMPTY_HEIGHT = 24;
	
	private final String BRIDGE_CONTEXT = "BridgeContext";
	
	private boolean bridgeXmlBlock = false;
	
	private String idName = null;
	
	private AKTUtility util;
	private int btnBG;
	private int btnBG_green;
	
	private Context mCtx;
	private String[] btnText;
	
	private int[] btnStyle;		// 0 = default, 1 = green button
	
	private Button btnTopL;
	private Button btnTopR;
	private Button btnBottom;
	
	/**
	 * Editor path: init is skipped, so the three button fields and util stay null; only the
	 * android:id value is kept for the placeholder.
	 */
	public AKTGroupBoxContentsButton(Context context, AttributeSet attrs) {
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
	
	public AKTGroupBoxContentsButton(Context context) {
		super(context);
		mCtx = context;
		
		init(null);
	}
	
	/**
	 * The attrs argument is not read here; all text and styles come later from setButtons or
	 * changeStyle.
	 */
	private void init(AttributeSet attrs) {
		util = new AKTUtility(mCtx);
		
		// Each background id falls back to 0 when its lookup throws; the error is only logged.
		btnBG = 0;
		try {
			btnBG = AKTGetResource.getIdentifier(mCtx, "default_btn", "drawable", null);
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		btnBG_green = 0;
		try {
			btnBG_green = AKTGetResource.getIdentifier(mCtx, "default_btn_green", "drawable", null);
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		
		// Children stack top to bottom: the row of two buttons, a 24-pixel spacer, then the bottom
		// button.
		this.setOrientation(VERTICAL);
		this.setPadding(util.convertPixel(LEFT_PADDING), util.convertPixel(TOP_PADDING),
				util.convertPixel(RIGHT_PADDING), util.convertPixel(BOTTOM_PADDING));
		
		btnTopL = new Button(mCtx);
		int styleId = 0;
		try {
			styleId = AKTGetResource.getIdentifier(mCtx, "AKTGroupBoxBtnText", "style", null);
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		// One text appearance is resolved once and applied to all three buttons.
		TextAppearanceSpan styledText = AKTGetResource.getTextStyle(mCtx, styleId);
		
		btnTopL.setTextColor(styledText.getTextColor());
		btnTopL.setTextSize(TypedValue.COMPLEX_UNIT_PX, styledText.getTextSize());
		btnTopL.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, btnBG));
		// The negative top padding lifts the label inside each button.
		btnTopL.setPadding(util.convertPixel(0), util.convertPixel(BTN_TOP_PADDING), util.convertPixel(0), util.convertPixel(0));
		
		btnTopR = new Button(mCtx);
		btnTopR.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, btnBG));
		btnTopR.setTextColor(styledText.getTextColor());
		btnTopR.setTextSize(TypedValue.COMPLEX_UNIT_PX, styledText.getTextSize());
		btnTopR.setPadding(util.convertPixel(0), util.convertPixel(BTN_TOP_PADDING), util.convertPixel(0), util.convertPixel(0));
		
		btnBottom = new Button(mCtx);
		btnBottom.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, btnBG));
		btnBottom.setTextColor(styledText.getTextColor());
		btnBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, styledText.getTextSize());
		btnBottom.setPadding(util.convertPixel(0), util.convertPixel(BTN_TOP_PADDING), util.convertPixel(0), util.convertPixel(0));
		
		// Each listener forwards a fixed index. onClickButtonListener is read at click time, so it
		// can be set after construction; while it is null, clicks are ignored.
		btnTopL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onClickButtonListener != null) {
					onClickButtonListener.onClick(0);
				}				
			}
			
		});
		
		btnTopR.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onClickButtonListener != null) {
					onClickButtonListener.onClick(1);
				}				
			}
			
		});
		
		btnBottom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onClickButtonListener != null) {
					onClickButtonListener.onClick(2);
				}				
			}
			
		});
		
		// The top row is 220+10+220 = 450 unscaled pixels, the same as the bottom button's width,
		// centred by Gravity.CENTER.
		LinearLayout lLayoutTopL = new LinearLayout(mCtx);
		lLayoutTopL.setOrientation(HORIZONTAL);
		lLayoutTopL.setGravity(Gravity.CENTER);
		lLayoutTopL.addView(btnTopL, util.convertPixel(TOP_BTN_WIDTH), util.convertPixel(TOP_BTN_HEIGHT));
		lLayoutTopL.addView(new View(mCtx), util.convertPixel(TOP_EMPTY_WIDTH), util.convertPixel(TOP_BTN_HEIGHT));
		lLayoutTopL.addView(btnTopR, util.convertPixel(TOP_BTN_WIDTH), util.convertPixel(TOP_BTN_HEIGHT));
		
		this.addView(lLayoutTopL);
		this.addView(new View(mCtx), util.convertPixel(BOTTOM_EMPTY_WIDTH), util.convertPixel(BOTTOM_EMPTY_HEIGHT));
		this.addView(btnBottom, util.convertPixel(BOTTOM_BTN_WIDTH), util.convertPixel(BOTTOM_BTN_HEIGHT));
		
		// Requests WIDTH by HEIGHT converted through util for this layout itself.
		this.setLayoutParams(new LayoutParams(util.convertPixel(WIDTH), util.convertPixel(HEIGHT)));
	}
	
	/**
	 * Change button style method
	 * 
	 * @param index is target button index. 0 = left top button, 1 = right top button, 2 = bottom button
	 * @param style 0 = default, 1 = green button
	 */
	public void changeStyle(int index, int style) {
		// Index values other than 0–2 and style values other than 0 or 1 change nothing.
		if (index == 0) {
			if (style == 0)
				btnTopL.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, btnBG));
			else if (style == 1)
				btnTopL.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, btnBG_green));
		} else if (index == 1) {
			if (style == 0)
				btnTopR.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, btnBG));
			else if (style == 1)
				btnTopR.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, btnBG_green));
		} else if (index == 2) {
			if (style == 0)
				btnBottom.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, btnBG));
			else if (style == 1)
				btnBottom.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, btnBG_green));
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (bridgeXmlBlock)
			WidgetDrawer.adtDraw(canvas, this, this.getResources().getDrawable(android.R.drawable.btn_default_small), idName, 0, 0);
		super.dispatchDraw(canvas);
	}
	
	/**
	 * button accessor
	 * index 0 = left top button, 1 = right top button, 2 = bottom button
	 * 
	 * @param index target button index.
	 * @return target button.
	 */
	public Button getButton(int index) {
		// Any index outside 0–2 throws IndexOutOfBoundsException rather than returning null.
		if (index == 0)
			return btnTopL;
		else if (index == 1)
			return btnTopR;
		else if (index == 2)
			return btnBottom;
		else
			throw new IndexOutOfBoundsException();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// util needs an Activity, so the editor gets the unscaled sizes.
		if (bridgeXmlBlock) {
			int widthMode  = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			// Only AT_MOST specs become EXACTLY at the unscaled 480 by 191; EXACTLY and
			// UNSPECIFIED pass through.
			if(widthMode  == MeasureSpec.AT_MOST) widthMeasureSpec  = MeasureSpec.makeMeasureSpec(WIDTH, MeasureSpec.EXACTLY);
			if(heightMode == MeasureSpec.AT_MOST) heightMeasureSpec = MeasureSpec.makeMeasureSpec(HEIGHT, MeasureSpec.EXACTLY);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * Set 3 button's Text and style
	 * @param text 	3 button Text
	 * @param style 3 button style array. 0 = default style, 1 = green style
	 */
	public void setButtons(String[] text, int[] style) {
		// Both arrays need at least three entries, or the indexing below throws
		// ArrayIndexOutOfBoundsException; entries past index 2 are ignored.
		if (text == null || style == null)
			throw new NullPointerException();
		
		// The arrays are kept by reference, not copied.
		btnText = text;
		btnStyle = style;
		
		btnTopL.setText(btnText[0]);
		// A style value other than 0 or 1 leaves that button's current background in place, for
		// example one set earlier by changeStyle.
		if (btnStyle[0] == 0)
			btnTopL.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, btnBG));
		else if (btnStyle[0] == 1)
			btnTopL.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, btnBG_green));
		btnTopR.setText(btnText[1]);
		if (btnStyle[1] == 0)
			btnTopR.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, btnBG));
		else if (btnStyle[1] == 1)
			btnTopR.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, btnBG_green));
		btnBottom.setText(btnText[2]);
		if (btnStyle[2] == 0)
			btnBottom.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, btnBG));
		else if (btnStyle[2] == 1)
			btnBottom.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, btnBG_green));
	}

	/**
	 * Package-private and null until setOnClickButtonListener is called.
	 */
	OnClickButtonListener onClickButtonListener = null;
	
	public interface OnClickButtonListener {
		/**
		 * buttonIndex is 0 for the top left button, 1 for the top right and 2 for the bottom, as
		 * set by the listeners in init.
		 */
		public void onClick(int buttonIndex);
	}
	
	public void setOnClickButtonListener(OnClickButtonListener onClickButtonListener) {
		// Replaces any earlier listener; passing null makes later clicks do nothing.
		this.onClickButtonListener = onClickButtonListener;
	}
}
