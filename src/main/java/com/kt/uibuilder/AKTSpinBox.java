/*
 * Builds a spin box: a read-only text field showing a title, overlaid by a row with a left button,
 * a fixed gap and a right button. In the layout editor's preview, detected by the context class
 * name BridgeContext, init is skipped. There, dispatchDraw paints a placeholder with the platform
 * dropdown drawable and onMeasure turns AT_MOST specs into exact sizes. Callers use getLeftButton
 * and getRightButton to attach behaviour and setTitle to change the shown text.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class AKTSpinBox extends RelativeLayout
{
	private Context mCtx = null;

	// XML Preview 일때만 쓰기위한 변수
	private final String BRIDGE_CONTEXT = "BridgeContext";
	/**
	 * True only in the preview context, where no child views are created.
	 */
	private boolean bridgeXmlBlock = false;
	private String idName = null;



	private RelativeLayout subRL;
	private EditText editText;
	private AKTButton leftBtn;
	private AKTButton rightBtn;
	
	private String spinText = "";

	public AKTSpinBox(Context context)
	{
		super(context);

		this.mCtx = context;

		// XML Preview 일때 XML용 Context Block처리
		if (BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName()) == true) {
			bridgeXmlBlock = true;
		} 
		else {
			init();
		}
	}

	public AKTSpinBox(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.mCtx = context;

		// XML Preview 오류 대책 코드 시작
		if (BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName()) == true) {
			bridgeXmlBlock = true;
			String mAndroidSpace = "http://schemas.android.com/apk/res/android";
			// Only in preview, the android:id value is kept so the placeholder can show it.
			idName = attrs.getAttributeValue(mAndroidSpace, "id");
		}
		else {
			init();
		}
		// XML Preview 오류 대책 코드 끝
	}

	private void init()
	{
		spinText = "";

		subRL = new RelativeLayout(mCtx);

		// 유틸리티 클래스 선언
		AKTUtility util = new AKTUtility(mCtx);

		setGravity(Gravity.CENTER);

		editText = new EditText(mCtx);
		editText.setLayoutParams(new RelativeLayout.LayoutParams(util.convertPixel(436), util.convertPixel(52)));
		try {
			editText.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "txt_inputbox", "drawable", null)));
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		int middleBtnStyle = 0;
		try {
			middleBtnStyle = AKTGetResource.getIdentifier(mCtx, "AKTSpinBoxText", "style", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		TextAppearanceSpan  tas = AKTGetResource.getTextStyle(mCtx,middleBtnStyle); 
		editText.setTextColor(tas.getTextColor());
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tas.getTextSize());
		// Single line, not clickable, focusable or showing a cursor, so the field only displays
		// text set through setTitle.
		editText.setSingleLine();
		editText.setClickable(false);
		editText.setCursorVisible(false);
		editText.setFocusable(false);
		editText.setFocusableInTouchMode(false);
		editText.setGravity(Gravity.CENTER);
		editText.setText(spinText);
		editText.setWidth(util.convertPixel(284));
		
		LinearLayout subL = new LinearLayout(mCtx);
		subL.setGravity(Gravity.CENTER);
		subL.addView(editText);
		// The text row is added before subRL, so the button row is drawn on top of the field.
		addView(subL);

		leftBtn = new AKTButton(mCtx, 12, 50, 51, null);
		
		View midSpace;
		LinearLayout buttonRow = new LinearLayout(mCtx);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setPadding(util.convertPixel(1), util.convertPixel(2), util.convertPixel(0), util.convertPixel(0));
		buttonRow.addView(leftBtn, util.convertPixel(50), util.convertPixel(51));
		midSpace = new View(mCtx);
		// The 334 pixel gap sets the spacing of the two buttons: 1 padding + 50 + 334 + 50 = 435
		// design pixels, about the 436 pixel field width.
		buttonRow.addView(midSpace, util.convertPixel(334), util.convertPixel(52));
		rightBtn = new AKTButton(mCtx, 13, 50, 51, null);
		buttonRow.addView(rightBtn, util.convertPixel(50), util.convertPixel(51));
		
		subRL.addView(buttonRow);
		
		addView(subRL);
	}



	// XMl Preview 오류 대책
	/**
	 * Draws the view in the given canvas. In the XML preview, this draws a placeholder for the widget.
	 * 
	 * @param canvas
	 *            the canvas on which the background will be drawn
	 */
	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		// The placeholder is painted before super.dispatchDraw, so children, if any, would draw
		// over it.
		if (bridgeXmlBlock) {
			Resources res = getResources();
			Drawable drawableBG = res.getDrawable(android.R.drawable.btn_dropdown);

			WidgetDrawer.adtDraw(canvas, this, drawableBG, idName, 14, -16);
		}
		super.dispatchDraw(canvas);
	}

	public AKTButton getLeftButton() {
		return leftBtn;
	}

	public AKTButton getRightButton() {
		return rightBtn;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (bridgeXmlBlock) {
			int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
			int len = -1;

			// In preview an AT_MOST width becomes exactly the screen width in pixels.
			if (widthMode == MeasureSpec.AT_MOST) {
				DisplayMetrics dm = mCtx.getResources().getDisplayMetrics();
				len = dm.widthPixels;
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(len, MeasureSpec.EXACTLY);
			}

			// An AT_MOST height becomes exactly 80 pixels; EXACTLY and UNSPECIFIED specs pass
			// through unchanged.
			if (heightMode == MeasureSpec.AT_MOST) {
				len = 80;
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(len, MeasureSpec.EXACTLY);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void setTitle(String titleText)
	{
		// Stored and pushed straight into the field, replacing any earlier title.
		this.spinText = titleText;
		editText.setText(spinText);
	}
}
