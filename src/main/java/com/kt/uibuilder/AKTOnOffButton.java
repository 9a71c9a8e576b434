package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ToggleButton;

/**
 * <b>DESC:</b><br>
 * <p>
 * <i>빌더 뷰의 On/Off 버튼</i>
 * </p>
 */
public class AKTOnOffButton extends ToggleButton {
	private final int DEFAULT_WIDTH = 100; // 클래스 전체 영역 크기
	private final int DEFAULT_HEIGHT = 55; // 클래스 전체 영역 크기
	private final int LEFT_PADDING = 28;
	private final int TOP_PADDING = -6;
	/**
	 * This is compared with the context's simple class name to detect the layout editor.
	 */
	private final String BRIDGE_CONTEXT = "BridgeContext";
	
	private AKTUtility util = null; // utility util
	
	// 레이아웃 에디터(BridgeContext)에서 생성되는 경우의 처리를 위한 부분
	private boolean bridgeXmlBlock = false; // BridgeContext에서 생성시에는 true로 나머지는 Default로 false
	private String idName = null;
	
	/**
	 * AKTOnOffButton()
	 * 
	 * Context에 설정된 값을 가져오는 생성자
	 * 
	 * @param context 사용될 Context 값
	 */
	public AKTOnOffButton(final Context context) {
		super(context);
		
		util = new AKTUtility(context);
		
		setTextOn("ON");
		setTextOff("OFF");
		
		/*
		 * background img set.
		 */ 
		try {
			setBackgroundDrawable(AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context, "on_off_btn", "drawable", null)));
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(context.getClass().getSimpleName(), e.toString());
		}
		// The negative top padding lifts the label inside the background image.
		setPadding(util.convertPixel(LEFT_PADDING), util.convertPixel(TOP_PADDING),
				0, 0);
		setLayoutParams(new ViewGroup.LayoutParams(
				util.convertPixel(DEFAULT_WIDTH), util.convertPixel(DEFAULT_HEIGHT)));
		/*
		 * background img set.
		 */
		
		/*
		 * text style set.
		 */
		int style = 0;
		try {
			style = AKTGetResource.getIdentifier(context, "AKTOnOffButtonText", "style", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(context.getClass().getSimpleName(), e.toString());
		}
		TextAppearanceSpan textStyle = AKTGetResource.getTextStyle(context, style);
		
		setTextColor(textStyle.getTextColor());
		// TextAppearanceSpan reports its size in pixels, so the pixel unit keeps it from being
		// scaled again.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textStyle.getTextSize());
		/*
		 * text style set.
		 */
		
		toggle(); // toggle button on/off
		toggle();
	}
	
	/**
	 * xml에서 복원될때 호출되는 api를 제어한다.
	 * 1. xml에서 일반적으로 호출되는 경우.. (ContextThemeWrapper)
	 * 2. 레이아웃 에디터에서 호출되는 경우.. (BridgeContext)
	 * 
	 * @param context 사용될 Context
	 * @param attrs AttributeSet
	 */
	public AKTOnOffButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		
		// In the layout editor, util stays null and no resources are loaded. Drawing and measuring
		// take the bridgeXmlBlock branches instead.
		if(BRIDGE_CONTEXT.equals(context.getClass().getSimpleName())) {
			bridgeXmlBlock = true;
			// The raw android:id attribute value is kept as given for the editor drawing.
			idName = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
		} else {
			// xml을 사용해 OnOffButton이 생성되려는 경우에는 해당 처리를 따로 해야함.
			util = new AKTUtility(context);
			
			/*
			 * background img set.
			 */ 
			try {
				setBackgroundDrawable(AKTGetResource.getDrawable(context,
						AKTGetResource.getIdentifier(context, "on_off_btn", "drawable", null)));
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(context.getClass().getSimpleName(), e.toString());
			}
			setPadding(util.convertPixel(LEFT_PADDING), util.convertPixel(TOP_PADDING),
					0, 0);
			setLayoutParams(new ViewGroup.LayoutParams(
					util.convertPixel(DEFAULT_WIDTH), util.convertPixel(DEFAULT_HEIGHT)));
			
			/*
			 * text style set.
			 */
			int style = 0;
			try {
				style = AKTGetResource.getIdentifier(context, "AKTOnOffButtonText", "style", null);
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(context.getClass().getSimpleName(), e.toString());
			}
			
			final TextAppearanceSpan textStyle = AKTGetResource.getTextStyle(context, style);
			setTextColor(textStyle.getTextColor());
			setTextSize(TypedValue.COMPLEX_UNIT_PX, textStyle.getTextSize());
			/*
			 * text style set.
			 */
			
			toggle();
			toggle();
		}
	}
	
	/**
	 *  draw(canvas)
	 */
	@Override
	public void draw(Canvas canvas) {
		if(bridgeXmlBlock) {
			// retrieve the default background for the buttons
			final Drawable btnDrawable = getResources().getDrawable(android.R.drawable.btn_default_small);
			if(btnDrawable != null) {
				btnDrawable.setBounds(0, 0, getWidth(), getHeight());
				btnDrawable.draw(canvas);
			}
			
			WidgetDrawer.adtDraw(canvas, this, btnDrawable, idName, 0, 0);
		} else {
			super.draw(canvas);
		}
	}
	
	/**
	 * onDraw(Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	/**
	 * onMeasure()
	 * 
	 * @param widthMeasureSpec int
	 * @param heightMeasureSpec int
	 */
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		if(!bridgeXmlBlock) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
	
			int widthSpec = widthMeasureSpec;
			int heightSpec = heightMeasureSpec;
	
			// Only AT_MOST is forced to the default size, in raw units without convertPixel.
			// EXACTLY and UNSPECIFIED pass through unchanged.
			if (widthMode == MeasureSpec.AT_MOST) {
				widthSpec = MeasureSpec.makeMeasureSpec(DEFAULT_WIDTH, MeasureSpec.EXACTLY);
			}
	
			if (heightMode == MeasureSpec.AT_MOST) {
				heightSpec = MeasureSpec.makeMeasureSpec(DEFAULT_HEIGHT, MeasureSpec.EXACTLY);
			}
			
			super.onMeasure(widthSpec, heightSpec);
		}
		
	}
}
