package com.kt.uibuilder;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * <PRE>
 * 1. 파일명 : AKTGroupBoxOnOffButtonItem.java
 * 2. 설명   :  LinearLayout을 상속받고 텍스트뷰와 온오프버튼을 추가하는 클래스
 * </PRE>
 */
public class AKTGroupBoxOnOffButtonItem extends LinearLayout {
	
	AKTOnOffButton button;
	TextView textView;
	private OnClickListener pendingClickListener;
	
	private final int LEFT_PADDING = 10;
	private final int V_TOP_PADDING = 16;
	private final int H_TOP_PADDING = 9;
	private final int RIGHT_PADDING = 11;
	private final int V_BOTTOM_PADDING = 11;
	private final int H_BOTTOM_PADDING = 1;
	private final int TEXT_WIDTH = 315;
	private final float V_TEXT_SIZE = 18.6f;
	private final int H_TEXT_SIZE = 16;
	private final int TEXT_TOP_PADDING = -5;	// Text 상단 패딩
	private final int TEXT_LEFT_PADDING = 2;	// Text 좌측 패딩
	private final int TEXT_COLOR = Color.argb(255, 255, 255, 255);
	private final int EMPTY_WIDTH = 11;
	
	public AKTGroupBoxOnOffButtonItem(Context context) {
		super(context);
		
		init(context);
	}
	
	public AKTGroupBoxOnOffButtonItem(Context context, AttributeSet set) {
		super(context, set);
		
		init(context);
	}
	
	private void init(Context mctx) {
		AKTUtility util = new AKTUtility(mctx);
		LinearLayout.LayoutParams params;
		
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		
		// Orientation is read once at construction: width greater than height counts as landscape,
		// and a square screen takes the portrait values. The two branches differ only in the item
		// padding and the text size.
		if(mctx.getResources().getDisplayMetrics().widthPixels > mctx.getResources().getDisplayMetrics().heightPixels) {
			setPadding(util.convertPixel(LEFT_PADDING),
					util.convertPixel(H_TOP_PADDING), 
					util.convertPixel(RIGHT_PADDING), 
					util.convertPixel(H_BOTTOM_PADDING));
			
			textView = new TextView(mctx);
			// The label width is fixed and the text is kept to one line, so long text cannot push
			// the button aside.
			params = new LinearLayout.LayoutParams(util.convertPixel(TEXT_WIDTH), LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(params);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, H_TEXT_SIZE);
			// The negative top padding pulls the text upward.
			textView.setPadding(util.convertPixel(TEXT_LEFT_PADDING), util.convertPixel(TEXT_TOP_PADDING), 0, 0);
			textView.setSingleLine();
			textView.setTextColor(TEXT_COLOR);
			
		} else {
			setPadding(util.convertPixel(LEFT_PADDING),
					util.convertPixel(V_TOP_PADDING), 
					util.convertPixel(RIGHT_PADDING), 
					util.convertPixel(V_BOTTOM_PADDING));
			
			textView = new TextView(mctx);
			params = new LinearLayout.LayoutParams(util.convertPixel(TEXT_WIDTH), LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(params);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, V_TEXT_SIZE);
			textView.setPadding(util.convertPixel(TEXT_LEFT_PADDING), util.convertPixel(TEXT_TOP_PADDING), 0, 0);
			textView.setSingleLine();
			textView.setTextColor(TEXT_COLOR);
		}
		
		addView(textView);
		// A fixed-width empty spacer keeps a gap between label and button. Children are always
		// laid out as text, spacer, button.
		View v = new View(mctx);
		v.setLayoutParams(new LinearLayout.LayoutParams(EMPTY_WIDTH, 1));
		addView(v);
		
		button = new AKTOnOffButton(mctx);
		button.setOnClickListener(pendingClickListener);
		button.setTextColor(TEXT_COLOR);
		addView(button);
	}
	
	/**
	 * <p>
	 * OnOffButton을 리턴한다.
	 * <p>
	 * @return OnOffButton을 리턴
	 */
	public AKTOnOffButton getOnOffButton() {
		return button;
	}
	
	/**
	 * <p>
	 * 텍스트뷰를 리턴한다.
	 * </p>
	 * @return 텍스트뷰를 리턴
	 */
	public TextView getTextView() {
		return textView;
	}
	
	/**
	 * <p>
	 * 온오프 버튼에 클릭 리스터를 추가 한다.
	 * </p>
	 * @param l - 클릭 이벤트가 일어났을때 동작할 클릭 리스너
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		// Replaces the item's own click handling and forwards to the button only, so taps on the
		// label or padding do not invoke the listener.
		if (button == null) {
			pendingClickListener = l;
			return;
		}
		button.setOnClickListener(l);
	}
	
	/**
	 * <p>
	 * 텍스트뷰에 텍스트를 추가 한다.
	 * </p>
	 * @param text - 추가할 텍스트
	 */
	public void setText(CharSequence text) {
		textView.setText(text);
	}
	
	/**
	 * <p>
	 * 온오프 버튼에 Off 일때 출력될 문자용 설정
	 * </p>
	 * @param textOff - 버튼에서 Off 일때 출력될 문자
	 */
	public void setTextOff(CharSequence textOff) {
		button.setTextOff(textOff);
	}
	
	/**
	 * <p>
	 *  온오프 버튼에 On 일때 출력될 문자용 설정
	 * </p>
	 * @param textOn - 버튼에서 On 일때 출력될 문자
	 */
	public void setTextOn(CharSequence textOn) {
		button.setTextOn(textOn);
	}

}
