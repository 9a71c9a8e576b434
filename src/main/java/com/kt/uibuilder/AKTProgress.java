/*
 * Shows a fixed-size horizontal progress bar: a background drawable with one ImageView whose image
 * setProgress swaps among the twenty steps held by AKTProgressImages. When it is built from XML
 * with a context whose class name is BridgeContext, no children are created. onMeasure then fixes
 * the size, and dispatchDraw paints the platform's indeterminate horizontal drawable instead.
 * getProgress returns the snapped percent and getProgressValue the raw value last passed.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AKTProgress extends LinearLayout {
	/**
	 * Bar and image sizes in design units, passed through util.convertPixel before use.
	 */
	private final int prog_bg_w = 404;
	private final int prog_bg_h = 14;
	private final int prog_w = 404;
	private final int prog_h = 14;

	private AKTProgressImages images;

	private AKTUtility util;
	private ImageView imageView;
	private Context mCtx;

	/**
	 * mPercent is the last value rounded down to a multiple of 5; mValue is the raw input.
	 */
	private int mPercent=0;
	private float mValue=0;
	
	
	//BridgeContext로 선언되면 bridge에서 호출 한 것으로 판단
	private final String BRIDGE_CONTEXT = "BridgeContext";	

	//bridge혹은 preview에서 호출된 경우
	private boolean bridgeXmlBlock = false;

	public AKTProgress(Context context) 
	{
		super(context);
		mCtx = context;

		{
			util = new AKTUtility(mCtx);
			images = new AKTProgressImages(mCtx);

			imageView = new ImageView(mCtx);	

			mCtx.getResources();
			int resId;

					// The image takes the full bar size, and the negative padding below lets it
					// reach 2 units past each side and 1 past the top and bottom.
					LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(util.convertPixel(prog_w), util.convertPixel(prog_h));
					imageView.setLayoutParams(imageViewParams);
	
					// If the name is not found, resId becomes 0 and is still passed to
					// getDrawable.
					try { resId=AKTGetResource.getIdentifier(mCtx, "progressbar_bg", "drawable", null); }
					catch(PackageManager.NameNotFoundException e) { Log.e(this.mCtx.getClass().getSimpleName(), e.toString()); resId=0;}
					setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resId));
	
						setPadding(util.convertPixel(-2), util.convertPixel(-1), util.convertPixel(-2), util.convertPixel(-1));
					LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(util.convertPixel(prog_w), util.convertPixel(prog_h));
					setLayoutParams(progressParams);
					setGravity(Gravity.CENTER);

				addView(imageView);

		}
	}
	

	public AKTProgress(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		mCtx = context;

		// The match is by simple class name, so any context class with that name skips building
		// the children.
		if(BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())){
			bridgeXmlBlock = true;
		}
		else {
			{
				util = new AKTUtility(mCtx);
				images = new AKTProgressImages(mCtx);
	
				imageView = new ImageView(mCtx);	
	
				mCtx.getResources();
				int resId;
	
						LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(util.convertPixel(prog_w), util.convertPixel(prog_h));
						imageView.setLayoutParams(imageViewParams);
		
						try { resId=AKTGetResource.getIdentifier(mCtx, "progressbar_bg", "drawable", null); }
						catch(PackageManager.NameNotFoundException e) { Log.e(this.mCtx.getClass().getSimpleName(), e.toString()); resId=0;}
						setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resId));
		
							setPadding(util.convertPixel(-2), util.convertPixel(-1), util.convertPixel(-2), util.convertPixel(-1));
						LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(util.convertPixel(prog_w), util.convertPixel(prog_h));
						setLayoutParams(progressParams);
						setGravity(Gravity.CENTER);
	
					addView(imageView);
	
			}
			
		}

	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Only AT_MOST specs are replaced, by EXACTLY specs of fixed dip sizes; EXACTLY and
		// UNSPECIFIED pass through unchanged.
		if(bridgeXmlBlock){

				int specModeWidth  = MeasureSpec.getMode(widthMeasureSpec);
				int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
	
				if (specModeWidth == MeasureSpec.AT_MOST){
					widthMeasureSpec=MeasureSpec.makeMeasureSpec((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 262+7.33333f, mCtx.getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
				}
				if (specModeHeight == MeasureSpec.AT_MOST){
					heightMeasureSpec=MeasureSpec.makeMeasureSpec((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9.333333f, mCtx.getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
				}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		if(bridgeXmlBlock){

			// The placeholder fills the whole view and takes the place of drawing the children.
			Drawable tmpBgDrawable=mCtx.getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal);
			
			tmpBgDrawable.setBounds(0, 0, getWidth(), getHeight());
			tmpBgDrawable.draw(canvas);

		}
		else super.dispatchDraw(canvas);	
	}	

	
	/**
	 * 
	 * @param progress (0-100)
	 */
	public void setProgress(float progress) {
		// Values snap down to multiples of 5. For example, 37.5 gives index 7, reports 35 and
		// shows image index 6, which is progressbar_7. Exactly 100 shows the last image. Below 5,
		// or above 100, the reported percent is 0 and the image is left unchanged.
		int index=0;
	
		mValue = progress;
		if(progress >= 5 && progress < 100){
			index = (int) Math.floor(progress / 5);
			mPercent=index*5;
			index--;
		} else if(progress == 100){
			index = 19;
			mPercent=(index+1)*5;
		} else {
			mPercent=0;
			return;
		}
		imageView.setBackgroundDrawable(images.getDrawable(index));
	}

	public float getProgressValue() {
		return mValue;
	}
	public int getProgress() {
		return mPercent;
	}
	public void setProgressReset(){
		// The early return in setProgress leaves the old image in place, so it is cleared here.
		setProgress(0);
		imageView.setBackgroundDrawable(null);
	}
}
