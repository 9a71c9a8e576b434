/*
 * Shows a looping eight-frame spinner inside a square container whose side depends on the chosen
 * type. The constructor picks 40 or 80, converted by AKTUtility.convertPixel, fills an
 * AnimationDrawable with 100 ms frames and sizes both the image and itself. start() attaches the
 * image and posts IndicatorThread to begin the animation; stop() halts it and detaches the image,
 * and the posted start only runs while the image is still attached.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AKTIndicator extends LinearLayout {
	
	private Context mCtx = null;
	public static final int INDICATOR_TYPE_SMALL = 0;
	public static final int INDICATOR_TYPE_LARGE = 1;
	
	private AnimationDrawable animDraw;
	private ImageView imageView;
	
	private int indicatorType;
	private int indicatorSize;
	
	private String[] indicatorSmall = { "processing_01_small",
			"processing_02_small", "processing_03_small",
			"processing_04_small", "processing_05_small",
			"processing_06_small", "processing_07_small",
			"processing_08_small" };
	private String[] indicatorLarge = { "processing_01_large",
			"processing_02_large", "processing_03_large",
			"processing_04_large", "processing_05_large",
			"processing_06_large", "processing_07_large",
			"processing_08_large" };
	
	private AKTUtility util;
	
	public AKTIndicator(Context context, int type) {
		super(context);
		
		// Only INDICATOR_TYPE_SMALL (0) and INDICATOR_TYPE_LARGE (1) are accepted.
		if(type < INDICATOR_TYPE_SMALL || type > INDICATOR_TYPE_LARGE)
			throw new IllegalArgumentException("Wrong AKTIndicator Type");
		
		mCtx = context;
		util = new AKTUtility(mCtx);
		mCtx.getResources();
		
		animDraw = new AnimationDrawable();
		indicatorType = type;
		
		if(indicatorType == INDICATOR_TYPE_SMALL)
			indicatorSize = 40;
		else if(indicatorType == INDICATOR_TYPE_LARGE)
			indicatorSize = 80;
		
		imageView = new ImageView(mCtx);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(
				util.convertPixel(indicatorSize), util.convertPixel(indicatorSize)));
		
		if(indicatorType == INDICATOR_TYPE_SMALL){
			// Loops over all eight names; the array lengths match the count of 8.
			for (int i = 0; i < 8; i++) {
				int indicatorResID = 0;
				try {
					indicatorResID = AKTGetResource.getIdentifier(mCtx,
							indicatorSmall[i], "drawable", null);
	
				} catch (PackageManager.NameNotFoundException e) {
	
					Log.e(mCtx.getClass().getSimpleName(), e.toString());
	
				}
	
				// 100 ms per frame, so one full loop lasts 800 ms.
				animDraw.addFrame(
						AKTGetResource
								.getDrawable(mCtx, indicatorResID), 100);
			}
		}else if(indicatorType == INDICATOR_TYPE_LARGE){
			for (int i = 0; i < 8; i++) {
				int indicatorResID = 0;
				try {
					indicatorResID = AKTGetResource.getIdentifier(mCtx,
							indicatorLarge[i], "drawable", null);
	
				} catch (PackageManager.NameNotFoundException e) {
	
					Log.e(mCtx.getClass().getSimpleName(), e.toString());
	
				}
	
				animDraw.addFrame(
						AKTGetResource
								.getDrawable(mCtx, indicatorResID), 100);
			}
		}
		
		animDraw.setOneShot(false);
		imageView.setImageDrawable(animDraw);
		
		setLayoutParams(new LinearLayout.LayoutParams(
				util.convertPixel(indicatorSize), util.convertPixel(indicatorSize)));
		
		setGravity(Gravity.CENTER);
	}

	/**
	 * Stays false between start() and the posted run that begins the animation.
	 */
	public boolean isLoading() {

		return animDraw.isRunning();
	}

	public void start() {
		if (!isLoading()) {
			// Removing first makes sure the image is a child only once when it is added back.
			removeView(imageView);
			addView(imageView);
			
			// The small type starts after 50 ms through a new Handler; the large type posts
			// through the image's own queue.
			if(indicatorType == INDICATOR_TYPE_SMALL)
				new Handler().postDelayed(new IndicatorThread(), 50);
			else if(indicatorType == INDICATOR_TYPE_LARGE)
				imageView.post(new IndicatorThread());
		}

	}

	public void stop() {
		// If stop() runs before the posted start, isRunning() is still false, so the attached view
		// is checked too. The posted start then does nothing once the view is removed.
		if (isLoading() || imageView.getParent() == this) {
			animDraw.stop();
			removeView(imageView);
		}
	}

	/**
	 * Starts the animation only while the image is still a child of this indicator.
	 */
	class IndicatorThread implements Runnable {
		@Override
		public void run() {
			if (imageView.getParent() == AKTIndicator.this)
				animDraw.start();
		}
	}
}
