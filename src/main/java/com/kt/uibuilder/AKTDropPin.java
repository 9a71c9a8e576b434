/*
 * Shows a map marker made of a pin image and a short role label, with an optional speech bubble
 * that appears when the pin is pressed. init builds an inner layout RL holding the image and
 * label, picking the drawable and label by the start, arrival or appoint type. setDropPin places
 * RL so the pin tip sits on the given point, stores that point in pixels and adds a hidden bubble
 * when text is given. onTouchEvent then shows the bubble beside the pin on a press inside it,
 * choosing its side by screen half, and removes it on a press elsewhere.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/*
 * DropPin, BubbleBox, Text 레이어 한번에 관리 하기 위한 커스텀 레이아웃 이다.
 * 위치 및 말풍선 위에 텍스트를 표시하기 위해서 사용되는 클래스이며,
 * 출발 - 도착 - 지정 ROLE에 따라 드롭핀 및 텍스트 표시를 합니다.
 */
public class AKTDropPin extends RelativeLayout {
	
	/*
	 * DrawPin type
	 */
	public static final int TYPE_START = 0;
	public static final int TYPE_ARRIVAL = 1;
	public static final int TYPE_APPOINT = 2;
	
	/*
	 * DrawPin size
	 */
	final int WIDTH = 53;
	final int HEIGHT = 43;
	
	/*
	 * text view size
	 */
	final int TEXT_WIDTH = 34;
	final int TEXT_HEIGHT = 24;
	
	/*
	 * text view의 margin값이다.
	 */
	final int TEXT_LEFT_MARGIN = 8;
	final int TEXT_TOP_MARGIN = 4;

	private final int TEXT_SIZE = 12;

	/*
	 * drop pin 그림자를 제외한 순수 이미지의 가로 중심과 세로 끝점 좌표이다.
	 * 지도에 drop pin을 표시할 때 지도상의 해당 좌표를 setMargin에서 offsetX와 offsetY를 빼주어
	 * 처리 해줘야 한다.
	 */
	final int offsetX = 25;
	final int offsetY = 43;

	/*
	 * 현재 사용 단말기 해상도(가로, 세로)
	 * convertPixel()함수를 이용하여 단말기의 해당 위치 좌표를 구한다.
	 */
	final int SCREEN_WIDTH = 480;
	final int SCREEN_HEIGHT = 854;

	/**
	 * Offsets from the pin tip that line the bubble's tail up with the pin; used only in
	 * onTouchEvent.
	 */
	final int bubbleLeftMargin = 43;
	final int bubbleTopMargin = 68;

	// 말풍선과 drop pin 사이 여백
	final int margin = 5;

	private final String START_TYPE_STR = "출발";
	private final String ARRIVAL_TYPE_STR = "도착";
	private final String APPOINT_TYPE_STR = "지정";

	private final int TEXT_COLOR = Color.argb(255, 255, 255, 255);
	private int dropPinType;
	
	TextView text;
	ImageView dropPin;
	int resDropPin;
	AKTBubbleBox bubbleBox;
	private OnClickListener bubbleClickListener;
	/**
	 * Layout params of RL inside this layout; setDropPin, moveDropPin and the touch hit test all
	 * read or change this same object.
	 */
	RelativeLayout.LayoutParams position;
	RelativeLayout RL;
	
	Context mCtx;
	AKTUtility util;
	
	/**
	 * Pixel position of the pin tip, the anchor from which the bubble is placed.
	 */
	int positionX;		
	int positionY;

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * x and y are used as pixels without conversion, unlike setDropPin; if convertPixel(25) gives
	 * 50, x = 300 puts RL's left edge at 250.
	 */
	public void moveDropPin(int x, int y) {
		position.leftMargin = x - util.convertPixel(offsetX);
		position.topMargin = y - util.convertPixel(offsetY);
		
		positionX = x;
		positionY = y;
		RL.setLayoutParams(position);
	}

	// Constructor
	public AKTDropPin(Context ctx, int type) {
		super(ctx);
		// The XML constructor skips this check and always uses TYPE_APPOINT.
		if (type < TYPE_START || type > TYPE_APPOINT) {
			throw new IllegalArgumentException("Wrong AKTDropPin Type");
		}
		init(ctx, null, type);
	}

	public AKTDropPin(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		init(ctx, attrs, TYPE_APPOINT);
	}
	
	// 초기화
	private void init(Context ctx, AttributeSet attrs, int type) { 
		mCtx = ctx;
		dropPinType = type;
		
		util = new AKTUtility(mCtx);
		
		// drop pin 레이아웃
		RL = new RelativeLayout(mCtx);
		// drop pin
	    dropPin = new ImageView(mCtx); 
	    // drop pin의 역할 정보를 표시할 뷰 
	    text = new TextView(mCtx);
	    text.setTextColor(TEXT_COLOR);
	    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE); 
	    text.setSingleLine();		// 1줄로 표시한다.
	    
	    // 역할에 따라 리소스 이미지와 역할 텍스트를 설정 하는 부분
	    switch (dropPinType) {
            case TYPE_START:
                resDropPin = 0;
                // If the drawable is not found, the error is logged and the id stays 0.
                try {
                    resDropPin = AKTGetResource.getIdentifier(mCtx, "drop_pin_green", "drawable", null);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
                dropPin.setImageDrawable(AKTGetResource.getDrawable(mCtx, resDropPin));
                text.setText(START_TYPE_STR);
                break;
            case TYPE_ARRIVAL:
                resDropPin = 0;
                try {
                    resDropPin = AKTGetResource.getIdentifier(mCtx, "drop_pin_red", "drawable", null);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
                dropPin.setImageDrawable(AKTGetResource.getDrawable(mCtx, resDropPin));
                text.setText(ARRIVAL_TYPE_STR);
                break;
            default:
                dropPinType = TYPE_APPOINT;
                resDropPin = 0;
                try {
                    resDropPin = AKTGetResource.getIdentifier(mCtx, "drop_pin_yellow", "drawable", null);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
                dropPin.setImageDrawable(AKTGetResource.getDrawable(mCtx, resDropPin));
                text.setText(APPOINT_TYPE_STR);
                break;
	    }

        // The label is offset by 8 and 4 units from RL's top left so it sits on the pin image.
        RL.addView(dropPin);

        RelativeLayout.LayoutParams tParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tParam.leftMargin = util.convertPixel(TEXT_LEFT_MARGIN);
        tParam.topMargin = util.convertPixel(TEXT_TOP_MARGIN);
        RL.addView(text, tParam);

        // RL is sized to the pin image, so the hit test in onTouchEvent covers exactly the pin.
        position = new RelativeLayout.LayoutParams(
                util.convertPixel(WIDTH), util.convertPixel(HEIGHT));
        position.rightMargin = util.convertPixel(SCREEN_WIDTH + WIDTH);
        position.bottomMargin = util.convertPixel(SCREEN_HEIGHT + HEIGHT);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if(bubbleBox != null) {
				// Event coordinates are relative to this layout, the same space as RL's margins;
				// strict comparisons mean a press exactly on an edge counts as outside.
				if(x > position.leftMargin && x < position.leftMargin + RL.getWidth()
						&& y > position.topMargin && y < position.topMargin + RL.getHeight()) {
					bubbleBox.setVisibility(View.VISIBLE);
					// The bubble is detached and added again so the new params below take effect.
					removeView(bubbleBox);
					RelativeLayout.LayoutParams bLayoutParam = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					
					// A press left of half the 480-unit screen width gives a left bubble whose
					// left edge is convertPixel(43) left of the tip and whose top sits RL's height
					// plus convertPixel(73) above it.
					if(x < util.convertPixel(SCREEN_WIDTH / 2)) { 
						bubbleBox.setBubbleBoxType(AKTBubbleBox.TYPE_LEFT);
						bLayoutParam.leftMargin = positionX - util.convertPixel(bubbleLeftMargin);
						bLayoutParam.topMargin = positionY - RL.getHeight() 
								- util.convertPixel(bubbleTopMargin + margin);
					} else {
						bubbleBox.setBubbleBoxType(AKTBubbleBox.TYPE_RIGHT);
						// For a right bubble its measured width is subtracted so its right part
						// ends convertPixel(48) past the tip; the width is known because the
						// bubble was laid out while invisible.
						bLayoutParam.leftMargin = positionX - bubbleBox.getWidth() 
								+ util.convertPixel(bubbleLeftMargin + 5);
						bLayoutParam.topMargin = positionY - RL.getHeight() 
								- util.convertPixel(bubbleTopMargin + margin);
					}
					addView(bubbleBox, bLayoutParam);
				} else {
					// Only the view is removed; the bubbleBox field is kept, so a later press on
					// the pin shows it again.
					if(bubbleBox != null) 
						removeView(bubbleBox);
				}
			}
			break;
		}
		
		// Only ACTION_DOWN is handled here; the base result decides whether later events of the
		// gesture reach this view.
		return super.onTouchEvent(event);
	}
	
	/*
	 * 말풍선 버튼에 클릭 이벤트를 적용시켜 사용자가 원하는 반응을 적용 시킬 수 있다.
	 * @param clickEvent 사용자가 원하는 클릭 이벤트
	 */
	public void setBubbleBoxOnClickListener(OnClickListener clickEvent) {
		// Stored so bubbles created later by setDropPin also get the listener.
		bubbleClickListener = clickEvent;
		if(bubbleBox != null) 
			bubbleBox.setArrowButtonOnClickListener(clickEvent);
	}

	/*
	 * 드롭 핀의 설정 및 표시, 말풍선 설정을 한다.
	 * @param 지도상의 x좌표, y좌표, 말풍선에 표시될 텍스트 문자열 
	 */
	public void setDropPin(int x, int y, String bubbleText) {
		// Each call discards the previous pin and bubble and rebuilds both.
		removeAllViews();
		bubbleBox = null;
		// setDropPin(200, 300) gives margins convertPixel(175) and convertPixel(257), putting the
		// image's horizontal center and lower edge on the point.
		position.leftMargin = util.convertPixel(x - offsetX);
		position.topMargin = util.convertPixel(y - offsetY);
		
		positionX = util.convertPixel(x);
		positionY = util.convertPixel(y);
		
		addView(RL, position);
		
		if(bubbleText != null) {
			bubbleBox = new AKTBubbleBox(mCtx);
			bubbleBox.setBubbleBox(bubbleText);
			if(bubbleClickListener != null)
				bubbleBox.setArrowButtonOnClickListener(bubbleClickListener);
			// The bubble is laid out at pin height but hidden, so its width is measured before the
			// first press on the pin.
			addView(bubbleBox, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, util.convertPixel(HEIGHT)));
			bubbleBox.setVisibility(View.INVISIBLE);
		}
	}	
}
