/*
 * Full-screen viewer that stacks a scrolling image under a title bar, a control bar and a bottom
 * toolbar, all hidden at first. A touch while they are hidden reveals them. While they are shown,
 * each touch cancels any pending hide, and lifting or cancelling a touch schedules HideMenu to
 * hide them again after 2000 ms.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AKTControlBarFullScreen extends RelativeLayout{
	private Context mCtx;
	private AKTControlBar controlBar;
	private ImageView imageView;
	private AKTTitleBar titleBar;
	private AKTToolbar toolbar;
	private AKTFullScrollView scrollView;
	private AKTUtility util;
	/**
	 * One Runnable instance, so removeCallbacks in dispatchTouchEvent can cancel the exact hide
	 * that postDelayed queued.
	 */
	private HideMenu hideMenu;
	private final int CONTROLBAR_LEFT_MARGIN = 400;
	private final int CONTROLBAR_TOP_MARGIN = 135;
	private final int BG_ALPHA = 178;
	
	public AKTControlBarFullScreen(Context context, int titleBarType, String name, int channel_area) {
		super(context);
		
		// Only title bar types 1 through 9 are accepted; anything else throws before any child
		// view is built.
		if(titleBarType < 1 || titleBarType > 9)
			throw new IllegalArgumentException("Wrong AKTTitleBar Type");
		else
			titleBar = new AKTTitleBar(context, titleBarType, name, null, channel_area);
		
		// attrs is null here, so init keeps the title bar made above.
		init(context, null);
	}
	
	public AKTControlBarFullScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context, attrs);
	}
	
	private void LookMenu(){
		titleBar.setVisibility(VISIBLE);
    	controlBar.setVisibility(VISIBLE);
    	toolbar.setVisibility(VISIBLE);
	}
	
	private void init(Context context, AttributeSet attrs) {
		mCtx = context;
		util = new AKTUtility(mCtx);
	
		// titleBar must be set by now, either by the type constructor or from non-null attrs,
		// because the next lines use its background.
		if(attrs != null)
			titleBar = new AKTTitleBar(mCtx, attrs);
		
		hideMenu = new HideMenu();		
		
		// BG_ALPHA, 178 of 255, makes the title bar about 70% opaque, the same as the toolbar.
		titleBar.getBackground().setAlpha(BG_ALPHA);
		
		scrollView = new AKTFullScrollView(mCtx);
		scrollView.setHorizontalScrollOffset(util.convertPixel(-70));
		imageView = new ImageView(mCtx);
		
		scrollView.addView(imageView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        
		controlBar = new AKTControlBar(mCtx);
		toolbar = new AKTToolbar(mCtx, 1);
		int[] items = {84, 85};
		toolbar.setItem(items, null);
		toolbar.setBackgroundAlpha(BG_ALPHA);
		
		// Children added later are drawn on top, so adding the scroll view first keeps the image
		// beneath the bars.
		addView(scrollView);
        addView(titleBar);
        
        LayoutParams controlBar_LayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		controlBar_LayoutParams.leftMargin = util.convertPixel(CONTROLBAR_LEFT_MARGIN);
		controlBar_LayoutParams.topMargin = util.convertPixel(CONTROLBAR_TOP_MARGIN);
		addView(controlBar, controlBar_LayoutParams);

		LayoutParams toolbar_LayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		toolbar_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(toolbar, toolbar_LayoutParams);
		
		titleBar.setVisibility(INVISIBLE);
		controlBar.setVisibility(INVISIBLE);
		toolbar.setVisibility(INVISIBLE);
	}
	
	class HideMenu implements Runnable {

	    public void run() {
	    	titleBar.setVisibility(INVISIBLE);
	    	controlBar.setVisibility(INVISIBLE);
	    	toolbar.setVisibility(INVISIBLE);
	    }
	}
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent evt) {
		// Children get the event first, and their result is returned whatever the menu logic below
		// does.
		boolean defaultReturn = super.dispatchTouchEvent(evt);
	    
		// The title bar's visibility stands for all three bars, since this class shows and hides
		// them together.
		if(titleBar.getVisibility() == INVISIBLE){
			scrollView.onTouchEvent(evt);
			LookMenu();
		}else{
			removeCallbacks(hideMenu);
			// Only a finished or cancelled gesture starts the 2000 ms countdown; down and move
			// events just keep the bars up.
			if(evt.getAction() == MotionEvent.ACTION_UP || evt.getAction() == MotionEvent.ACTION_CANCEL)
				postDelayed(hideMenu, 2000);
		}
		
		return defaultReturn;
	}
	
	public AKTControlBar getControlBar(){
		return controlBar;
	}
	
	public ImageView getImageView(){
		return imageView;
	}
	
	public AKTTitleBar getTitleBar(){
		return titleBar;
	}
	
	public AKTToolbar getToolBar(){
		return toolbar;
	}
}
