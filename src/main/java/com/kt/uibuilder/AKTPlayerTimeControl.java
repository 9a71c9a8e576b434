/*
 * Builds a media player's bottom bar as a RelativeLayout with three children: the elapsed-time
 * text, an AKTHorizontalControlBar and the total-time text. In landscape they sit in one row; in
 * portrait both times sit under the bar. Orientation comes from comparing display width and
 * height, read at construction and again in notifyChangeType, which rebuilds the layout using the
 * same child instances. The setters store hour, minute and second fields and show "hh:mm:ss" text,
 * either formatted from numbers or taken from a string. In the bridge preview no children are
 * built, and dispatchDraw paints a placeholder.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

public class AKTPlayerTimeControl extends RelativeLayout {
	Context mCtx;
	
	AKTUtility util; 
	/**
	 * Compared with the simple class name of the context; on a match the view treats itself as
	 * rendered in the bridge preview and builds no children.
	 */
	private final String BRIDGE_CONTEXT = "BridgeContext";
	private boolean bridgeXmlBlock = false;
	private String idName = null; 
	/**
	 * Display size in pixels, read only by init and notifyChangeType. onMeasure uses these cached
	 * values, so it does not see a rotation until notifyChangeType runs.
	 */
	private int standardWidth = 0;
	private int standardHeight = 0;
	
	// 배경이미지 
	private Drawable dVidioBottomBg;
	
	private final int BOTTOM_HEIGHT = 60;	
	private final int	TIME_EMPTY_WIDTH = 172;					
	private final int 	PLAY_TIME_ID = 100001;					
	private final int 	MAX_TIME_ID = 100002;					
	private final int 	PLAY_CONTROL_ID = 100003;				
	private final int	V_PLAY_TIME_TOP_MARGIN = -15;
	private final int	V_PLAY_TIME_LEFT_MARGIN = 13;
	private final int	V_MAX_TIME_TOP_MARGIN = -15;
	
	private final int	V_PLAY_CONTROL_TOP_MARGIN = -8;
	private final int	H_PLAY_CONTROL_TOP_MARGIN = 1;
	private final int	FONT_SIZE = 12;
	private final int	FONT_COLOR = Color.argb(0xFF, 0xAF, 0xAF, 0xAF);
	
	AKTHorizontalControlBar	playControl;
	// 재생중중인 시간
	private TextView		playTime;
	// 총 재생 시간
	private TextView		maxTime;

	// 총재생시간.
	private int maxHour   = 0;
	private int maxMinute = 0;
	private int maxSecond = 0;
	// 현재 재생 시간
	private int curHour   = 0;
	private int curMinute = 0;
	private int curSecond = 0;

	public AKTPlayerTimeControl(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		mCtx = context;
		if (BRIDGE_CONTEXT.equals(context.getClass().getSimpleName())) {
			bridgeXmlBlock = true;
			idName = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
		}
		
		init(mCtx, attrs);
	}

	public AKTPlayerTimeControl(Context context) {
		super(context);
		mCtx = context;
		init(mCtx, null);
	}

	private void init(Context context, AttributeSet attrs) {

		standardWidth = mCtx.getResources().getDisplayMetrics().widthPixels;
		standardHeight = mCtx.getResources().getDisplayMetrics().heightPixels;
		
		if (!bridgeXmlBlock) {
			util = new AKTUtility(context);
			
			try {
				// If the drawable is not found, the error is logged and dVidioBottomBg stays null,
				// so the bar gets no background image.
				dVidioBottomBg = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "videoplayer_bottom_bg", "drawable", null));
			} catch (PackageManager.NameNotFoundException e) {
				android.util.Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
			
			// Only a strictly wider display selects landscape, so equal width and height count as
			// portrait.
			makeBottomControlBar(standardWidth > standardHeight);
		}
	}
	
	/**
	 * 하단 컨트롤바
	 * 
	 * @param landscape 가로모드이면 true, 세로모드이면 false
	 */
	private void makeBottomControlBar(boolean landscape){
				
		LayoutParams playTimeParams;
		LayoutParams maxTimeParams;
		LayoutParams playControlParams;
		
		// Clearing first makes repeat calls from notifyChangeType safe. The children are re-added
		// with fresh LayoutParams instead of twice, and their text survives because they are
		// reused when non-null.
		removeAllViews();
		
		setBackgroundDrawable(dVidioBottomBg);
		
		if(playTime == null){
			playTime = new TextView(mCtx);
		}
		playTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, FONT_SIZE);
		playTime.setTextColor(FONT_COLOR);	
		playTime.setPadding(0, 0, 0, 0);
		playTime.setId(PLAY_TIME_ID);
		
		playTimeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		playControlParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		maxTimeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// In landscape the bar sits right of playTime and maxTime right of the bar. In portrait
		// the bar has no rule and stays top-left, while both times go below it, with maxTime right
		// of playTime plus a TIME_EMPTY_WIDTH margin.
		if(landscape){		
			playTimeParams.addRule(RelativeLayout.CENTER_VERTICAL);
			maxTimeParams.addRule(RelativeLayout.RIGHT_OF, PLAY_CONTROL_ID);
			maxTimeParams.addRule(RelativeLayout.CENTER_VERTICAL);
			playControlParams.addRule(RelativeLayout.RIGHT_OF, PLAY_TIME_ID);
			playControlParams.topMargin = util.convertPixel(H_PLAY_CONTROL_TOP_MARGIN);
		}else{
			playTimeParams.addRule(RelativeLayout.BELOW, PLAY_CONTROL_ID);
			playTimeParams.topMargin = util.convertPixel(V_PLAY_TIME_TOP_MARGIN);
			playTimeParams.leftMargin = util.convertPixel(V_PLAY_TIME_LEFT_MARGIN);
			maxTimeParams.addRule(RelativeLayout.BELOW, PLAY_CONTROL_ID);
			maxTimeParams.addRule(RelativeLayout.RIGHT_OF, PLAY_TIME_ID);
			maxTimeParams.topMargin = util.convertPixel(V_MAX_TIME_TOP_MARGIN);
			maxTimeParams.leftMargin = util.convertPixel(TIME_EMPTY_WIDTH);
			playControlParams.topMargin = util.convertPixel(V_PLAY_CONTROL_TOP_MARGIN);
		}
		addView(playTime, playTimeParams);
		
		if(playControl == null){
			playControl = new AKTHorizontalControlBar(mCtx);
		}
		playControl.setId(PLAY_CONTROL_ID);
		
		addView(playControl, playControlParams);
		
		if(maxTime == null){
			maxTime = new TextView(mCtx);
		}
		maxTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, FONT_SIZE);
		maxTime.setTextColor(FONT_COLOR);	
		maxTime.setPadding(0, 0, 0, 0);
		maxTime.setId(MAX_TIME_ID);
		addView(maxTime, maxTimeParams);
		
		if(landscape){		
			// Landscape insets the row by 52 units on both sides after convertPixel. Portrait
			// clears any padding an earlier landscape build left.
			setPadding(util.convertPixel(52), 0, util.convertPixel(52), 0);
		}else{
			setPadding(0, 0, 0, 0);
		}
		
	}

	/**
	 * 총재생시간 얻기. <br>
	 * <br>
	 */
	public CharSequence getMaxTime() {
		return maxTime.getText();
	}

	/**
	 * @return 총재생시간.
	 */
	public TextView getMaxTimeView() {
		return maxTime;
	}

	/**
	 * 재생조절바.
	 */
	public AKTHorizontalControlBar getPlayControl() {
		return playControl;
	}

	/**
	 * 현재 시간 얻.
	 */
	public CharSequence getPlayingTime() {
		return playTime.getText();
	}

	/**
	 * 현재 시간
	 */
	public TextView getPlayingTimeView() {
		return playTime;
	}
	
	
	/**
	 * 현재 화면 방향에 맞게 다시 배치.
	 */
	public void notifyChangeType() {
		
		// Call this after a rotation: it re-reads the display size, so both the layout and
		// onMeasure's width follow the new orientation.
		standardWidth = mCtx.getResources().getDisplayMetrics().widthPixels;
		standardHeight = mCtx.getResources().getDisplayMetrics().heightPixels;
		
		makeBottomControlBar(standardWidth > standardHeight);
		
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// In the preview, WidgetDrawer.adtDraw paints the platform dark_header drawable with the
		// id name before the children are drawn.
		if (bridgeXmlBlock) {
			WidgetDrawer.adtDraw(canvas, this, this.getResources().getDrawable(android.R.drawable.dark_header), idName, 0, 0);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		
		// Only AT_MOST specs are replaced. Width becomes 392.66667dp in landscape or 226.66667dp
		// in portrait and height becomes 40dp, each cast down to whole pixels; at density 2.0 that
		// gives 785, 453 and 80 px.
		if (widthMode == MeasureSpec.AT_MOST) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec((standardWidth > standardHeight) ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 392.66667f, mCtx.getResources().getDisplayMetrics()) : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 226.66667f, mCtx.getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
		}
		
		if (heightMode == MeasureSpec.AT_MOST) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, mCtx.getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);		
	}
	
	/**
	 * Fields are zero-padded as in setPlayingTime: (1, 5, 9) shows "01:05:09", the form
	 * setMaxTime(String) reads back.
	 */
	public void setMaxTime(int hour, int min, int sec) {
		maxHour   = hour;
		maxMinute = min;
		maxSecond = sec;

		maxTime.setText(String.format(Locale.US, "%02d:%02d:%02d", maxHour, maxMinute, maxSecond));
	}

	/**
	 * 
	 * @param time "00:00:00" 형식
	 */
	public void setMaxTime(String time) {

		// time needs two-digit fields at indexes 0-1, 3-4 and 6-7. The text is shown before
		// parsing, so a string that is too short or has non-digits still appears, and any fields
		// parsed before the exception keep their new values.
		maxTime.setText(time);
		maxHour   = Integer.parseInt(time.substring(0, 2));
		maxMinute = Integer.parseInt(time.substring(3, 5));
		maxSecond = Integer.parseInt(time.substring(6, 8));
	}

	public void setPlayingTime(int hour, int min, int sec) {

		curHour   = hour;
		curMinute = min;
		curSecond = sec;

		String h = "";
		String m = "";
		String s = "";

		// Values under 10 get a leading zero, so (1, 5, 12) shows "01:05:12". Values of 100 or
		// more print all their digits.
		if (curHour < 10) {
			h = "0" + curHour;
		} else {
			h = String.valueOf(curHour);
		}

		if (curMinute < 10) {
			m = "0" + curMinute;
		} else {
			m = String.valueOf(curMinute);
		}

		if (curSecond < 10) {
			s = "0" + curSecond;
		} else {
			s = String.valueOf(curSecond);
		}

		playTime.setText(h + ":" + m + ":" + s);
	}

	public void setPlayingTime(String time) {

		playTime.setText(time);
		// Uses the same fixed positions as setMaxTime(String): "00:12:34" sets curHour 0,
		// curMinute 12 and curSecond 34.
		curHour = Integer.parseInt(time.substring(0, 2));
		curMinute = Integer.parseInt(time.substring(3, 5));
		curSecond = Integer.parseInt(time.substring(6, 8));

	}

}
