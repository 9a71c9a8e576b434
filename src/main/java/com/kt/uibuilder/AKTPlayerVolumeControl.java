/*
 * Builds a volume row as a horizontal LinearLayout: a minus ImageButton, an
 * AKTHorizontalControlBar and a plus ImageButton, each button 40 by 40 after convertPixel. Button
 * images come from named drawable resources. Both buttons share one click and one long-click
 * listener and are told apart by their public ids. In the bridge preview no buttons are created,
 * and onMeasure fixes AT_MOST specs to WIDTH by HEIGHT.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class AKTPlayerVolumeControl extends LinearLayout {
	Context mCtx;
	
	AKTUtility util; 
	private final int 		WIDTH = 443;
	private final int 		HEIGHT = 60;
	private final String 	BRIDGE_CONTEXT = "BridgeContext";
	private boolean bridgeXmlBlock = false;	
	
	AKTHorizontalControlBar 	volumControl;
	// 볼륨 조절치는통에는 버튼을 추가 할 수 있다.(+,-)
	ImageButton volumePlusBtn;
	ImageButton volumeMinusBtn;
	
	private final int		VOLUME_BUTTON_WIDTH = 40;
	private final int		VOLUME_BUTTON_HEIGHT = 40;
	
	/**
	 * A shared listener compares these with View.getId() to tell the minus button from the plus
	 * one.
	 */
	public static final int VOLUM_MINUS_BTN_ID = 100001;
	public static final int VOLUM_PLUS_BTN_ID = 100002;
	
	public AKTPlayerVolumeControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCtx = context;
		if (BRIDGE_CONTEXT.equals(context.getClass().getSimpleName())) {
			bridgeXmlBlock = true;
		}
		
		init(mCtx, attrs);
	}
	
	public AKTPlayerVolumeControl(Context context) {
		super(context);
		mCtx = context;
		init(mCtx, null);
	}
	
	private void init(Context context, AttributeSet attrs) {
		
		removeAllViews();
		
		if (!bridgeXmlBlock) {
			util = new AKTUtility(context);
			
			Drawable dVolumePlusBg = null;
			Drawable dVolumePlusBtn = null;
			Drawable dVolumeMinusBg = null;
			Drawable dVolumeMinusBtn = null;

			// 볼륨 조절버튼 들 만들기 (버튼마다 배경 Drawable 을 따로 둔다)
			try {
				// Loading stops at the first missing name, and the drawables not yet loaded stay
				// null. The order is minus bg, plus icon, plus bg, minus icon, so any failure
				// leaves the minus icon null, and each button is still built with whatever loaded.
				dVolumeMinusBg = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "volume_btn_bg", "drawable", null));				
				dVolumePlusBtn = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "volume_plus_btn", "drawable", null));				
				dVolumePlusBg = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "volume_btn_bg", "drawable", null));				
				dVolumeMinusBtn = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "volume_minus_btn", "drawable", null));
			} catch (PackageManager.NameNotFoundException e) {
				android.util.Log.e(mCtx.getClass().getSimpleName(), e.toString());
				dVolumeMinusBtn = null;
			}
			
			volumeMinusBtn = makeButton(mCtx, dVolumeMinusBtn, dVolumeMinusBg);
			volumeMinusBtn.setId(VOLUM_MINUS_BTN_ID);
			addView(volumeMinusBtn, new LayoutParams(util.convertPixel(VOLUME_BUTTON_WIDTH), util.convertPixel(VOLUME_BUTTON_HEIGHT)));			
			
			// Added with LinearLayout's default wrap_content params between the two buttons, so
			// the child order is minus, bar, plus.
			volumControl = new AKTHorizontalControlBar(mCtx);
			addView(volumControl);
			
			volumePlusBtn = makeButton(mCtx, dVolumePlusBtn, dVolumePlusBg);
			volumePlusBtn.setId(VOLUM_PLUS_BTN_ID);
			addView(volumePlusBtn, new LayoutParams(util.convertPixel(VOLUME_BUTTON_WIDTH), util.convertPixel(VOLUME_BUTTON_HEIGHT)));
		
			setPadding(util.convertPixel(-10), util.convertPixel(-4), 0, 0);
		}else{
			
			// Plain Views take the buttons' places so the bar keeps the same position in the
			// placeholder. util needs an Activity, so the preview takes the sizes unconverted.
			addView(new View(mCtx), new LayoutParams(VOLUME_BUTTON_WIDTH, VOLUME_BUTTON_HEIGHT));
			volumControl = new AKTHorizontalControlBar(mCtx);
			addView(volumControl);
			addView(new View(mCtx), new LayoutParams(VOLUME_BUTTON_WIDTH, VOLUME_BUTTON_HEIGHT));
		}	
		
		setGravity(Gravity.CENTER);  	
	}
	
	/**
	 * Zero padding lets the image use the whole button area over the background drawable. Either
	 * drawable may be null after a failed lookup.
	 */
	private ImageButton makeButton(Context context, Drawable src, Drawable bg){
		ImageButton img = new ImageButton(context);
		img.setBackgroundDrawable(bg);
		img.setImageDrawable(src);
		img.setPadding(0, 0, 0, 0);
		
		return img;
	}

	/**
	 * @return 볼륨 조절 컨트롤 바
	 */
	public AKTHorizontalControlBar getVolumeControlBar() {
		return volumControl;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		
		// AT_MOST specs become a fixed WIDTH x HEIGHT after pixel conversion (none in the bridge
		// preview). EXACTLY and UNSPECIFIED pass through.
		if (widthMode == MeasureSpec.AT_MOST) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(bridgeXmlBlock ? WIDTH : util.convertPixel(WIDTH), MeasureSpec.EXACTLY);
			setGravity(Gravity.CENTER);
		}
		
		if (heightMode == MeasureSpec.AT_MOST) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(bridgeXmlBlock ? HEIGHT : util.convertPixel(HEIGHT), MeasureSpec.EXACTLY);
			setGravity(Gravity.CENTER);
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * One listener serves both buttons and tells them apart by VOLUM_MINUS_BTN_ID and
	 * VOLUM_PLUS_BTN_ID. The buttons exist only when built outside the bridge preview.
	 */
	public void setButtonOnClickListener(android.view.View.OnClickListener listener){
		volumeMinusBtn.setOnClickListener(listener);
		volumePlusBtn.setOnClickListener(listener);
	}
	
	/**
	 * Long clicks use the same pairing. A listener returning true consumes the long click, so no
	 * normal click follows it.
	 */
	public void setButtonOnLongClickListener(android.view.View.OnLongClickListener listener){
		volumeMinusBtn.setOnLongClickListener(listener);
		volumePlusBtn.setOnLongClickListener(listener);
	}

}
