/*
 * Draws a horizontal seek bar with twenty discrete positions, indices 0 to 19. Each frame paints a
 * background strip, a fill image chosen by the current index, and a button moved right in fixed
 * steps per index. On touch down and touch move, the x coordinate is mapped to an index by
 * getProgressSelectIndex, stored in progressIndex, and passed to the listener before a redraw.
 * When the context's class simple name is "BridgeContext", platform drawables and raw design-unit
 * coordinates are used and no fill images are loaded. In every other context, the named drawables
 * are loaded and each size is scaled through AKTUtility.convertPixel.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class AKTHorizontalControlBar extends View {

	private Context mCtx;
	
	/**
	 * Created only outside bridge mode; draw and onMeasure check bridgeXmlBlock before calling it.
	 */
	private AKTUtility util;
	private Drawable progressBarBgImage;
	private Drawable progressButtonImage;
	
	private final String progressBarBgImagePath = "videoplayer_progressbar_bg";
	private final String progressButtonImagePath = "videoplayer_control_button";
	/**
	 * One name per index from 0 to progressMaxIndex, and draw picks the entry at progressIndex, so
	 * the array length must stay progressMaxIndex + 1.
	 */
	private final String progressBarImagePath[] = 
		{"videoplayer_progressbar_01",
		"videoplayer_progressbar_02",
		"videoplayer_progressbar_03",
		"videoplayer_progressbar_04",
		"videoplayer_progressbar_05",
		"videoplayer_progressbar_06",
		"videoplayer_progressbar_07",
		"videoplayer_progressbar_08",
		"videoplayer_progressbar_09",
		"videoplayer_progressbar_10",
		"videoplayer_progressbar_11",
		"videoplayer_progressbar_12",
		"videoplayer_progressbar_13",
		"videoplayer_progressbar_14",
		"videoplayer_progressbar_15",
		"videoplayer_progressbar_16",
		"videoplayer_progressbar_17",
		"videoplayer_progressbar_18",
		"videoplayer_progressbar_19",
		"videoplayer_progressbar_20"};
	
	/**
	 * Filled only outside bridge mode, and the bridge branch of draw never reads it.
	 */
	private Drawable progressBarImage[]; 

	/**
	 * A nested type distinct from View.OnFocusChangeListener despite its name; it receives
	 * progressIndex after every ACTION_DOWN and ACTION_MOVE, even when the index did not change.
	 */
	public interface OnFocusChangeListener{
		public void onFocusChangeListener(View view, int progressbarIndex);
	}
	
	private Rect drawRect;
	
	/**
	 * Default size in design units, applied by onMeasure only when a dimension's mode is AT_MOST.
	 */
	private int WIDTH = 336
	,HEIGHT = 60
	;
	
	/**
	 * Design-unit geometry: the bar starts at (15, 23), and the 34-unit button's top-left is 10
	 * units left of and above that origin. At index 0 the button therefore spans x 5 to 39 and y
	 * 13 to 47.
	 */
	private final int PROGRESSBAR_WIDTH = 308
	,PROGRESSBAR_HEIGHT = 11
	,PROGRESSBAR_BG_WIDTH = 308
	,PROGRESSBAR_BG_HEIGHT = 11
	
	,PROGRESSBAR_X = 15
	,PROGRESSBAR_Y = 23
	,HEIGHT_OFFSET = 36
	
	,PROGRESSBAR_X_OFFSET = 1
	,PROGRESSBAR_Y_OFFSET = 0
	
	,PROGRESSBUTTON_WIDTH = 34
	,PROGRESSBUTTON_HEIGHT = 34
	
	,PROGRESSBUTTON_X = 10
	,PROGRESSBUTTON_Y = 10
	;
	
	/**
	 * PROGRESSBUTTON_DEPTH is the button's horizontal step per index when drawing, and
	 * PROGRESS_AREA_OFFSET is the width of each touch zone. At index 19 the button's left edge is
	 * (int)(19 * 15.3) + 5 = 290 + 5 = 295, with its right edge at 329.
	 */
	private final float PROGRESSBUTTON_DEPTH = 15.3f 
		,PROGRESS_AREA_OFFSET = 15f
		;
	
	private final int PROGRESS_TOUCH_X_OFFSET = 10;
	
	/**
	 * Kept within 0 to progressMaxIndex, because both touch handling and setProgressBarIndex
	 * reject values outside that range.
	 */
	private int progressIndex = 0;
	private int progressMaxIndex = 19;

	private final String BRIDGE_CONTEXT = "BridgeContext";
	
	// 디자인 상에서의 xml 만으로 영역이 측정되지 않는 상태 판단
	private boolean bridgeXmlBlock = false;
	
	private OnFocusChangeListener mFocusChangeListener = null;
	
	/**
	 * Zone i is centred at scaled 15 + i * scaled 15 and extends half a scaled step to each side,
	 * and the scan runs from index 19 down. At unit scale, x = 62 fails zones 19 to 4 and returns
	 * 3, whose centre is 60; y is not consulted.
	 */
	private int getProgressSelectIndex(int x, int y){
		
		int range = -1;
		
		for(int i=progressMaxIndex; i>=0; i--){
			range = (int)(util.convertPixel(PROGRESSBAR_X) + (i * util.convertPixel(PROGRESS_AREA_OFFSET)));
			
			if(x>=(range - util.convertPixel(PROGRESS_AREA_OFFSET)/2)
					&& x<=(range + util.convertPixel(PROGRESS_AREA_OFFSET)/2)
			)
				return i;
			else if(x<0)
				return 0;
			else if(x>(util.convertPixel(WIDTH) - 30))
				return progressMaxIndex;
		}
		
		// Reached when x is non-negative but lies left of zone 0, for example x = 3 at unit scale;
		// the caller then keeps the old index.
		return -1;
	}
	
	/**
	 * Bridge mode is detected by the context's simple class name alone; in that mode util stays
	 * null and only two platform drawables are set.
	 */
	public AKTHorizontalControlBar(Context mCtx) {
		super(mCtx);
		
		this.mCtx = mCtx;
		
		if(BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())){
			
			this.bridgeXmlBlock = true;
			
			Resources res = mCtx.getResources();
			this.progressBarBgImage = res.getDrawable(android.R.drawable.divider_horizontal_dark);
			this.progressButtonImage = res.getDrawable(android.R.drawable.btn_radio);

		}else{
			this.util = new AKTUtility(this.mCtx);
			
			// The field has no initializer, so it is always null here and the images are loaded on
			// every construction.
			if(this.progressBarImage==null){
				this.progressBarImage = loadingImages(mCtx, progressBarImagePath);
				this.progressBarBgImage = loadingImage(mCtx, progressBarBgImagePath);
				this.progressButtonImage = loadingImage(mCtx, progressButtonImagePath);
			}
			
		}
	}
	
	/**
	 * Inflation constructor; it follows the same bridge and non-bridge setup as the
	 * single-argument constructor.
	 */
	public AKTHorizontalControlBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.mCtx = context;
		
		if(BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())){
			
			this.bridgeXmlBlock = true;
			
			Resources res = context.getResources();
			this.progressBarBgImage = res.getDrawable(android.R.drawable.divider_horizontal_dark);
			this.progressButtonImage = res.getDrawable(android.R.drawable.btn_radio);
	
		}else{
			
			this.util = new AKTUtility(this.mCtx);
			
			if(this.progressBarImage==null){
				this.progressBarImage = loadingImages(context, progressBarImagePath);
				this.progressBarBgImage = loadingImage(context, progressBarBgImagePath);
				this.progressButtonImage = loadingImage(context, progressButtonImagePath);
			}
			
		}
	}

	/**
	 * Resolves the name as a "drawable" identifier through AKTGetResource. If the lookup throws
	 * NameNotFoundException, it logs the error and returns null.
	 */
	private Drawable loadingImage(Context ctx, String resName){
		
		Drawable result = null;
		
		try {
			result = AKTGetResource.getDrawable(ctx, AKTGetResource.getIdentifier(ctx, resName, "drawable", null));
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		
		return result;
	}

	/**
	 * Returns one entry per name in the same order; any name that fails to resolve leaves a null
	 * in its slot.
	 */
	private Drawable[] loadingImages(Context ctx, String[] resName){
		
		Drawable result[] = new Drawable[resName.length];
		
		for(int i=0; i<result.length; i++)
			result[i] = loadingImage(ctx, resName[i]);
		
		return result;
	}

	/**
	 * Paints the bar background, then the fill, then the button, so the button sits on top; the
	 * framework's own drawing runs after these.
	 */
	@Override
	public void draw(Canvas canvas) {
		
		if(bridgeXmlBlock){
			progressBarBgImage.setBounds(PROGRESSBAR_X,
					PROGRESSBAR_Y,
					PROGRESSBAR_X + PROGRESSBAR_BG_WIDTH,
					PROGRESSBAR_Y + PROGRESSBAR_BG_HEIGHT);
			progressBarBgImage.draw(canvas);
			
			// Unscaled button x is (int)(index * 15.3) + 5; for index 10 that gives 153 + 5 = 158,
			// with the right edge at 192.
			progressButtonImage.setBounds((int)(progressIndex * PROGRESSBUTTON_DEPTH) + (PROGRESSBAR_X - PROGRESSBUTTON_X)
					,PROGRESSBAR_Y - PROGRESSBUTTON_Y,
					(int)(progressIndex * PROGRESSBUTTON_DEPTH) + (PROGRESSBAR_X - PROGRESSBUTTON_X) + PROGRESSBUTTON_WIDTH,
					PROGRESSBUTTON_HEIGHT + PROGRESSBAR_Y - PROGRESSBUTTON_Y);
			
			
			progressButtonImage.draw(canvas);
			
		}else{
			progressBarBgImage.setBounds(util.convertPixel(PROGRESSBAR_X),
					util.convertPixel(PROGRESSBAR_Y),
					util.convertPixel(PROGRESSBAR_X) + util.convertPixel(PROGRESSBAR_BG_WIDTH),
					util.convertPixel(PROGRESSBAR_Y) + util.convertPixel(PROGRESSBAR_BG_HEIGHT));
			progressBarBgImage.draw(canvas);
			
			// The fill's bounds cover the full bar width and do not depend on the index; only the
			// choice of image shows how far the bar is filled.
			progressBarImage[progressIndex].setBounds(util.convertPixel(PROGRESSBAR_X) + util.convertPixel(PROGRESSBAR_X_OFFSET),
					util.convertPixel(PROGRESSBAR_Y) + util.convertPixel(PROGRESSBAR_Y_OFFSET),
					util.convertPixel(PROGRESSBAR_X) + util.convertPixel(PROGRESSBAR_WIDTH) + util.convertPixel(PROGRESSBAR_X_OFFSET),
					util.convertPixel(PROGRESSBAR_Y) + util.convertPixel(PROGRESSBAR_Y_OFFSET) + util.convertPixel(PROGRESSBAR_HEIGHT));
			
			progressBarImage[progressIndex].draw(canvas);
			
			// The scaled step is multiplied by the index before truncation to int, so the rounding
			// error does not build up per step.
			progressButtonImage.setBounds((int)(progressIndex * util.convertPixel(PROGRESSBUTTON_DEPTH)) + (util.convertPixel(PROGRESSBAR_X) - util.convertPixel(PROGRESSBUTTON_X))
					,util.convertPixel(PROGRESSBAR_Y) - util.convertPixel(PROGRESSBUTTON_Y),
					(int)(progressIndex * util.convertPixel(PROGRESSBUTTON_DEPTH)) + (util.convertPixel(PROGRESSBAR_X) - util.convertPixel(PROGRESSBUTTON_X)) + util.convertPixel(PROGRESSBUTTON_WIDTH),
					util.convertPixel(PROGRESSBUTTON_HEIGHT) + util.convertPixel(PROGRESSBAR_Y) - util.convertPixel(PROGRESSBUTTON_Y));
			
			
			progressButtonImage.draw(canvas);
		}
		
		super.draw(canvas);
	}

	public int getProgressBarIndex() {
		return progressIndex;
	}

	public int getProgressBarMaxIndex() {
		return progressMaxIndex;
	}
	
	/**
	 * An AT_MOST spec is replaced by an EXACTLY spec of the default size (336 by 60 at unit
	 * scale); EXACTLY and UNSPECIFIED specs pass through unchanged.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The raw specs are kept so that dimensions whose mode is not AT_MOST reach
		// super.onMeasure untouched.
		int width = widthMeasureSpec;
		int height = heightMeasureSpec;
		
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		
		if(widthMode == MeasureSpec.AT_MOST){
			width = MeasureSpec.makeMeasureSpec(bridgeXmlBlock ? WIDTH : util.convertPixel(WIDTH), MeasureSpec.EXACTLY);
		}

		if(heightMode == MeasureSpec.AT_MOST){
			height = MeasureSpec.makeMeasureSpec(bridgeXmlBlock ? HEIGHT : util.convertPixel(HEIGHT), MeasureSpec.EXACTLY);
		}
		
		super.onMeasure(width, height);
	}

	/**
	 * The touch x is shifted left by the scaled button offset before the lookup, so at unit scale
	 * a touch at x = 70 is looked up as 60 and lands in zone 3. Returning true consumes every
	 * event, which keeps the rest of the gesture coming to this view; any other action only
	 * triggers a redraw.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		int selectIndex;
		
		
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			
			selectIndex = getProgressSelectIndex(x - util.convertPixel(PROGRESSBUTTON_X),y);
			
			if(selectIndex>=0)
				progressIndex = selectIndex;
			
			if(mFocusChangeListener!=null){
				mFocusChangeListener.onFocusChangeListener(this, progressIndex);
			}
			
			break;
		case MotionEvent.ACTION_DOWN:
			
			selectIndex = getProgressSelectIndex(x - util.convertPixel(PROGRESSBUTTON_X),y);
			
			if(selectIndex>=0)
				progressIndex = selectIndex;
			
			if(mFocusChangeListener!=null){
				mFocusChangeListener.onFocusChangeListener(this, progressIndex);
			}
			break;
		}
		
		invalidate();
		
		return true;
	}

	public void setOnFocusChangeListener(
			OnFocusChangeListener mFocusChangeListener) {
		this.mFocusChangeListener = mFocusChangeListener;
	}

	/**
	 * Accepts only 0 to progressMaxIndex. Out-of-range values return false and change nothing, and
	 * unlike touch input this method does not notify the listener.
	 */
	public boolean setProgressBarIndex(int index) {
		
		if(index>=0 && index<=progressMaxIndex){
			this.progressIndex = index;
			invalidate();
			return true;
		}
		
		return false;
	}

	
}
