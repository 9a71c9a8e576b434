/*
 * Builds a chat-style speech bubble. It is a horizontal row with a side-specific background
 * drawable, a spacer on each side, and a vertical column holding the main message above a
 * secondary line. The side comes from the parity of the speechbubble_no attribute or from
 * setSpeechBubble. init reads messageStr and subInfoStr, so they must be set before it runs.
 * analyzeString measures each text so the column fits its longest line, capped at 352 design
 * pixels. setSpeechBubble clears the children and runs init again with new values.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AKTSpeechBubble extends LinearLayout
{
	private static final int TAIL_LONG_WIDTH = 34;		// 꼬리 부분이 긴 쪽의 길이 (픽셀)
	private static final int TAIL_SHORT_WIDTH = 17;		// 꼬리 부분이 짧은 쪽의 길이 (픽셀)
	private static final int TEXT1_WIDTH = 352;	// 일반 대화 내용의 최대 길이 (픽셀)
	private static final int TEXT2_WIDTH = 352;	// 보조 대화 내용의 최대 길이 (픽셀)

	private LinearLayout SpeechBubbleLL;
	private boolean bLeft = false;
	private int BG_RES_ID;
	private String messageStr;
	private TextView message;
	private String subInfoStr;
	private TextView subInfo;
	private AKTUtility util;

	private Context mCtx = null;

	public AKTSpeechBubble(Context context)
	{
		super(context);
		this.mCtx = context;
	}

	public AKTSpeechBubble(Context context, AttributeSet attrs)
	{
		super( context, attrs);
		this.mCtx = context;
		init( attrs );
	}
	
	// 줄 단위로 나눈 문자열 중 가장 긴 줄의 폭을 구한다. 최대 길이에 가까우면 최대 길이를 돌려준다.
	private int analyzeString(String strMsg, int sMessage) {
		int nFormat = 0;
		char delimiter = 10;
		boolean bLimit = false;
		int count = 0;
		int maxWidth = 0;
		
		// Splits on newline (char 10). Trailing empty lines are dropped, and a null strMsg is
		// measured as an empty line.
		String tmpMsg[] = (strMsg == null ? "" : strMsg).split("" + delimiter);
		nFormat = tmpMsg.length;
		
		// An unattached TextView styled the same way as the target, so each line is measured with
		// the same color and size it will be drawn with.
		TextView tl = new TextView(mCtx);
		TextAppearanceSpan tas = AKTGetResource.getTextStyle(mCtx,sMessage);
		tl.setTextColor(tas.getTextColor());
		tl.setTextSize(TypedValue.COMPLEX_UNIT_PX, tas.getTextSize());

		for(int i=0; i<nFormat; i++) {
			tl.setText(tmpMsg[i]);
			// The measured width is scaled by util.getScale() and gets a 5 pixel margin.
			count = (int)(util.getTextWidth(tl) * util.getScale()) + 5;

			// Any line within 8 pixels of the cap snaps to the cap. Example: a scaled width of 340
			// gives count 345, which is at least 344, so the result is 352. A width of 300 gives
			// 305 and is kept if it is the widest so far.
			if(count >= TEXT1_WIDTH - 8) {
				maxWidth = TEXT1_WIDTH;
				bLimit = true;
			}
			else if( !bLimit && maxWidth < count ) {
				maxWidth = count;
			}
		}

		// Once any line hits the cap, bLimit stops later lines from lowering or raising the
		// result.
		return bLimit ? TEXT1_WIDTH : maxWidth;
	}
	
	private void init(AttributeSet attrs)
	{
		// Created first because analyzeString depends on util.
		util = new AKTUtility(mCtx);
		int sMessage = 0;
		int no = 0;
		if( attrs != null){
			final int length = attrs.getAttributeCount();
			for (int i = 0; i < length; i++) {
				if (attrs.getAttributeName(i).compareToIgnoreCase("speechbubble_no") == 0) {
					// Integer 형식으로 SpeechBubble의 TAG를 구분한다
					no = attrs.getAttributeIntValue(i, 0);
					// Negative numbers are clamped to 0, which is even and so selects the left
					// side.
					if (no < 0) {
						no = 0;
					}
				}
				else if (attrs.getAttributeName(i).compareToIgnoreCase("speechbubble_text") == 0) {
					setText( attrs.getAttributeValue(i));
				}
				else if (attrs.getAttributeName(i).compareToIgnoreCase("speechbubble_subinfo") == 0) {
					setSubInfo(attrs.getAttributeValue(i));
				}

			}
			
			if (no % 2 == 0) {	// 짝수면 왼쪽
				bLeft = true;
			} else {	// 홀수면 오른쪽
				bLeft = false;
			}
		}

		SpeechBubbleLL = new LinearLayout(mCtx);
		// Stays 0 when the lookup throws, and that 0 is what getDrawable receives.
		BG_RES_ID = 0;
		if(bLeft) {
			try {
				BG_RES_ID = AKTGetResource.getIdentifier(mCtx, "bubblebox_01", "drawable", null);
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
		}
		else {
			try {
				BG_RES_ID = AKTGetResource.getIdentifier(mCtx, "bubblebox_02", "drawable", null);
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
		}
		
		SpeechBubbleLL.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, BG_RES_ID));
		SpeechBubbleLL.setOrientation(LinearLayout.HORIZONTAL);
		SpeechBubbleLL.setGravity(Gravity.CENTER_HORIZONTAL);
		View spacing = new View(mCtx);

		// The two outer spacers are mirrored: a left bubble gets the 34 pixel gap before the text
		// and the 17 pixel gap after it, and a right bubble the reverse.
		if(bLeft)
			SpeechBubbleLL.addView(spacing, util.convertPixel(TAIL_LONG_WIDTH), 1);
		else
			SpeechBubbleLL.addView(spacing, util.convertPixel(TAIL_SHORT_WIDTH), 1);
		
		LinearLayout contPop = new LinearLayout(mCtx);

		contPop.setOrientation(LinearLayout.VERTICAL);

		spacing = new View(mCtx);
		// A 12 pixel top margin inside the text column; its width of 1 does not affect the column
		// width.
		contPop.addView(spacing, 1, util.convertPixel(12));
		
		message = new TextView(mCtx);

		if(bLeft) {
			message.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		} else {
			message.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}
		
		message.setLineSpacing( 6.0f, 1.0f);
		
		// sMessage is reused for both styles and falls back to 0 when a style is missing.
		try {
			sMessage = AKTGetResource.getIdentifier(mCtx, "AKTSpeechBubbleText1", "style", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
			sMessage = 0;
		}
		
		TextAppearanceSpan tas = AKTGetResource.getTextStyle(mCtx,sMessage);
		message.setTextColor(tas.getTextColor());
		message.setTextSize(TypedValue.COMPLEX_UNIT_PX, tas.getTextSize());
		
		// The width is in design pixels and goes through convertPixel before it is applied, as are
		// all sizes here.
		int messageWidth = analyzeString(messageStr, sMessage);
		
		message.setText(messageStr);
		message.setPadding(0, util.convertPixel(-6), 0, 0);
		message.setWidth(util.convertPixel(messageWidth));
		contPop.addView(message);

		subInfo = new TextView(mCtx);
		if(bLeft) {
			subInfo.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		} else {
			subInfo.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}
		
		try {
			// The secondary line gets its own style, AKTSpeechBubbleText2, and is measured with
			// it.
			sMessage = AKTGetResource.getIdentifier(mCtx, "AKTSpeechBubbleText2", "style", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
			sMessage = 0;
		}
		TextAppearanceSpan tas2 = AKTGetResource.getTextStyle(mCtx,sMessage);
		subInfo.setTextColor(tas2.getTextColor());
		subInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, tas2.getTextSize());
		
		int subInfoWidth = analyzeString(subInfoStr, sMessage);
		
		subInfo.setText(subInfoStr);
		subInfo.setPadding(0, util.convertPixel(-3), 0, 0);
		subInfo.setWidth(util.convertPixel(subInfoWidth));

		contPop.addView(subInfo);
		
		spacing = new View(mCtx);
		// The 11 pixel bottom spacer follows the message width, not the wider of the two texts.
		contPop.addView( spacing, util.convertPixel(messageWidth), util.convertPixel(11));	// 실제 text 길이에 맞추기 위해서 sub text와 강제로 맞추지 않는다...


		// 계산된 길이로 백그라운드 레이아웃 길이를 적용시킨다.
		// 메인 텍스트와 서브 텍스트 중 긴 쪽의 길이에 맞춘다.
		if( messageWidth >= subInfoWidth )
			SpeechBubbleLL.addView(contPop, util.convertPixel(messageWidth), LinearLayout.LayoutParams.WRAP_CONTENT);
		else
			SpeechBubbleLL.addView(contPop, util.convertPixel(subInfoWidth), LinearLayout.LayoutParams.WRAP_CONTENT);

		spacing = new View(mCtx);

		if(bLeft)
			SpeechBubbleLL.addView(spacing, util.convertPixel(TAIL_SHORT_WIDTH), 1);
		else
			SpeechBubbleLL.addView(spacing, util.convertPixel(TAIL_LONG_WIDTH), 1);


		

		// Padding 설정
		SpeechBubbleLL.setPadding( util.convertPixel(5), 0, util.convertPixel(5), util.convertPixel(5) );

		LinearLayout.LayoutParams Bubbleparam = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		SpeechBubbleLL.setLayoutParams(Bubbleparam);
		// 좌우측 gravity 셋팅
		if(bLeft) {
			setGravity(Gravity.LEFT	 | Gravity.CENTER_VERTICAL);
		} else {
			setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}
		// The bubble fills this view's height and wraps its width; the gravity set above places it
		// left or right.
		addView(SpeechBubbleLL,  new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));

	}

	private void setSubInfo(String sText) {
		subInfoStr = sText;
	}
	private void setText(String sText) {
		messageStr = sText;
	}
	
	public void setSpeechBubble(String str, String subStr, boolean left)
	{
		// Assigned before init, because init reads these fields to measure and fill both texts.
		messageStr = str;
		subInfoStr = subStr;
		// true puts the bubble on the left. A null string is measured by init as an empty
		// line.
		bLeft = left;

		// Passing null skips attribute parsing, so only the three values set above drive the
		// layout. The new bubble replaces the one shown.
		removeAllViews();
		init(null);
	}

}
