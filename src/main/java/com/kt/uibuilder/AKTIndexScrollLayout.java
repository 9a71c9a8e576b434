/*
 * Hosts a vertical LinearLayout of titled sections inside a ScrollView and paints a sticky section
 * title over the content, along with a scrollbar drawable whose alpha rises while scrolling and
 * falls afterwards. The add methods append a section child and record its kind in itemType. draw()
 * then turns those kinds into cumulative section boundaries in viewTopY, which onScrollChanged
 * scans to pick subTitleIndex and to decide whether the title follows the scroll (curY) or stays
 * parked at saveY just above the next section. Touch, key and trackball handlers set scrollState
 * and call LookScrollbar to raise the alpha, while the HideScrollbar runnable, posted after a
 * delay, lowers it. indexHashMap maps each list section's title to its position among list
 * sections and the number of list rows before it.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;

public class AKTIndexScrollLayout extends ScrollView {
	private Context mCtx;

	private final String BRIDGE_CONTEXT = "BridgeContext";
	/**
	 * When true, draw() skips section measurement and all title painting.
	 */
	private boolean bridgeXmlBlock = false;

	/**
	 * titleBg backs the pinned title and is kept at HIDE_ALPHA; titleBgSub backs the next
	 * section's title, drawn at that section's top.
	 */
	NinePatchDrawable titleBg;
	NinePatchDrawable titleBgSub;

	private LinearLayout linearLayout;

	private int scrollExtent;
	private int scrollOffset;
	private float scrollRange;
	private float heightProportion;
	private int viewHeight;
	private int scrollHeight;
	private int mScrollX;
	private int mScrollY;
	/**
	 * Running sum of measured section heights; it matches the last entry of viewTopY and is reset
	 * together with it in onSizeChanged.
	 */
	private int itemScrollHeight = 0;

	/**
	 * Scroll Y from the previous and current draw() passes; a difference means the view moved
	 * since the last frame and starts the fade-in.
	 */
	private int oldY;
	private int newY;
    /**
     * Entry i is the top of section i and entry i+1 is its bottom, in content pixels; sections 100
     * and 300 tall give [0, 100, 400].
     */
    public ArrayList<Integer> viewTopY = new ArrayList<Integer>();
    
    /**
     * One entry per added section, in child order, so index i here describes
     * linearLayout.getChildAt(i).
     */
    public ArrayList<Integer> itemType = new ArrayList<Integer>();
    private final int TYPE_ITEM_VIEW = 0;
    private final int TYPE_ITEM_LIST = 1;

    private NinePatchDrawable scrollDrawable;

    private Paint paint;
    private Paint subPaint;

    private int subTitleIndex; 
    private int TITLE_HEIGHT = 38;
    private final int TITLE_LEFT_MARGIN = 12;
    private final int TITLE_TOP_MARGIN = 27;
    private final int TITLE_TEXT_SIZE = 20;
    private final int SCROLL_RIGHT_MARGIN = 3;
    private final int SCROLL_WIDTH = 8;

    private int drawY = 0;
    /**
     * Starting at -TITLE_HEIGHT places the title rectangle just above the content top until the
     * first scroll.
     */
    private int curY = -TITLE_HEIGHT;
    private int saveY = -TITLE_HEIGHT;

    /**
     * True makes draw() place the title at saveY instead of curY; HideScrollbar sets it back to
     * false.
     */
    private boolean hideTitle = true;

    AKTIndexListItem itemList;
    AKTSubTitleViewItem itemView;

    private final int MIN_SCROLL_HEIGHT = 150;
    
    private boolean isScroll = true;
    
    /**
     * Divided by 30 to get the sleep per fade-out step: 500 / 30 = 16 ms.
     */
    private int scrollFadingLength = 500;
    /**
     * Milliseconds between the end of scrolling and the first HideScrollbar step.
     */
    private int delay = 500;
    
    private int scrollAlpha = 0;
    
    private final int MAX_ALPHA = 255;
    /**
     * Alpha used for the pinned title's text and background.
     */
    private final int HIDE_ALPHA = 178;

    /**
     * Lets onTouchEvent act only on the first MOVE of a run of MOVE events.
     */
    private int prevAction = 0;

    /**
     * 1 while the user is scrolling, 0 once released so the fade-out may run.
     */
    private int scrollState = 0;

    private HideScrollbar hideScrollbar;

    /**
     * Keyed by section title, so a later section with the same title replaces the earlier entry.
     */
    private HashMap<CharSequence, AKTIndexPointBean> indexHashMap = new HashMap<CharSequence, AKTIndexPointBean>();
    private int itemGroupCount = 0;
    private int itemCount = 0;

	public AKTIndexScrollLayout(Context context) {
		super(context);

        init(context,null);

	}
	public AKTIndexScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		String clsName = context.getClass().getSimpleName();

		// Layout editor preview context: skip resource loading and drawing
		if(BRIDGE_CONTEXT.equals(clsName)){
			bridgeXmlBlock = true;
		} else {
			init(context,attrs);
		}

	}

	/**
	 * Applies the current alpha and then adds 15, capped at 255, so the drawable lags one step;
	 * from 0, the 17th call applies 240, reaches 255 and stops invalidating.
	 */
	private void LookScrollbar() {
		scrollDrawable.setAlpha(scrollAlpha);
		
		scrollAlpha +=15;
		
		if(scrollAlpha > MAX_ALPHA){
			scrollAlpha = MAX_ALPHA;
		}
		
        if (titleBg != null) titleBg.setAlpha(HIDE_ALPHA);
        paint.setAlpha(HIDE_ALPHA);

		if (scrollAlpha != MAX_ALPHA){
			invalidate();
		}
	}

	/**
	 * getWidth() is still 0 here, so mScrollX starts at -11 until onSizeChanged sets it from the
	 * real width.
	 */
	private void init(Context ctx,AttributeSet attrs) {
		mCtx = ctx;
		this.setBackgroundColor(Color.TRANSPARENT);

		int IndicatorImageResID = 0;

		scrollDrawable = null;
		try {
			String scrollImage = "scroll";
			IndicatorImageResID = AKTGetResource.getIdentifier(mCtx,
					scrollImage, "drawable", null);
			scrollDrawable = (NinePatchDrawable) AKTGetResource.getDrawable(
					mCtx, IndicatorImageResID);
		} catch (Resources.NotFoundException e) {

			Log.e(mCtx.getClass().getSimpleName(), e.toString());

		} catch (PackageManager.NameNotFoundException e) {

			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}

		scrollDrawable.setAlpha(0);
		hideScrollbar = new HideScrollbar();
		hideScrollbar.setState(false);

		mScrollX = getWidth() - 11;

		this.setVerticalScrollBarEnabled(false);

		linearLayout = new LinearLayout(mCtx);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		titleBg = null;
		try {
			String titleImage = "subtitle_bg";
			IndicatorImageResID = AKTGetResource.getIdentifier(mCtx, titleImage,
					"drawable", null);

			titleBg = (NinePatchDrawable) AKTGetResource.getDrawable(mCtx,
					IndicatorImageResID);
			titleBgSub = (NinePatchDrawable) AKTGetResource.getDrawable(mCtx,
					IndicatorImageResID);
		} catch (Resources.NotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		
		if (titleBg != null) titleBg.setAlpha(HIDE_ALPHA);

        paint = new Paint();
        // The pinned title uses HIDE_ALPHA; subPaint below is fully opaque for the next section's
        // title.
        paint.setARGB(HIDE_ALPHA, 175, 175, 175);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(TITLE_TEXT_SIZE);

        subPaint = new Paint();
        subPaint.setARGB(255, 175, 175, 175);
        subPaint.setAntiAlias(true);
        subPaint.setTextAlign(Paint.Align.LEFT);
        subPaint.setTextSize(TITLE_TEXT_SIZE);

        // Entry 0 is the top of the first section. draw() appends one bottom per section not yet
        // measured.
        viewTopY.add(0, 0);

        this.linearLayout.setClipChildren(true);

        // linearLayout becomes the scroll view's single child; sections go into it, not into the
        // ScrollView.
        super.addView(linearLayout);

	}

	/**
	 * The bean stores the counters before this section is added: lists of 5 and 3 rows get (0, 0)
	 * and (1, 5), and a third gets (2, 8).
	 */
	public void addAKTSubTitleListItem(AKTIndexListItem itemList) {

        linearLayout.addView(itemList, itemList.generateDefaultLayoutParams());
        itemType.add(TYPE_ITEM_LIST);

        AKTIndexPointBean aktPoint = new AKTIndexPointBean();

        aktPoint.setItemGroupCount(itemGroupCount);
        aktPoint.setItemCount(itemCount);

        indexHashMap.put(itemList.getTitle(),aktPoint);

        itemGroupCount += 1;
        itemCount += itemList.listCount;

        // Requests a new layout so the child is measured before draw() reads its height.
        linearLayout.requestLayout();


	}
	
	/**
	 * Same bookkeeping as the other overload, but linearLayout is detached first and reattached
	 * afterwards; ScrollView accepts only one direct child, so re-adding without the removal would
	 * throw.
	 */
	public void addAKTSubTitleListItem(AKTIndexListItemOrg itemList) {

        this.removeAllViews();

        linearLayout.addView(itemList, itemList.generateDefaultLayoutParams());
        itemType.add(TYPE_ITEM_LIST);

        AKTIndexPointBean aktPoint = new AKTIndexPointBean();

        aktPoint.setItemGroupCount(itemGroupCount);
        aktPoint.setItemCount(itemCount);

        indexHashMap.put(itemList.getTitle(),aktPoint);

        itemGroupCount += 1;
        itemCount += itemList.listCount;

        super.addView(linearLayout);

	}

    /**
     * View sections get no index entry and do not advance itemGroupCount or itemCount.
     */
    public void addAKTSubTitleViewItem(AKTSubTitleViewItem itemView){
        this.removeAllViews();

        linearLayout.addView(itemView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        itemType.add(TYPE_ITEM_VIEW);

        super.addView(linearLayout);
    }

	 @Override
	 protected void onSizeChanged(int w, int h, int oldw, int oldh)
	 {
        // A size change invalidates every boundary, so viewTopY goes back to [0] and the next
        // draw() re-measures all sections at the new size.
        scrollExtent = -1;
        scrollRange = -1;

        mScrollX = w - 11;
        viewHeight = h - getPaddingTop() - getPaddingBottom();

        viewTopY = new ArrayList<Integer>();
        viewTopY.add(0,0);
        itemScrollHeight = 0;

        super.onSizeChanged(w, h, oldw, oldh);

	 }

    @Override
    protected void onScrollChanged(int leftOrig, int topOrig, int left, int top){

        // Per View.onScrollChanged(l, t, oldl, oldt), the second argument is the new vertical
        // offset.
        curY = topOrig;

        // Find the last section whose top is already scrolled past
        for (int i = 0; i < viewTopY.size(); i++){

            if(curY >= viewTopY.get(i)){
                subTitleIndex = i;
            }

        }

        // With viewTopY [0, 400, 900] and TITLE_HEIGHT 38: at curY 370, 370 >= 362, so the title
        // parks at 362 and scrolls away with its section, pushed up by the next one; at curY 200
        // it follows curY.
        if (subTitleIndex + 1 < viewTopY.size() && curY >= viewTopY.get(subTitleIndex+1) - TITLE_HEIGHT) {
            hideTitle = true;
            saveY = viewTopY.get(subTitleIndex+1) - TITLE_HEIGHT;
        }else if(subTitleIndex < viewTopY.size() && curY >= viewTopY.get(subTitleIndex)) {
            hideTitle = false;
        }else{
            // Reached only when curY is below viewTopY[subTitleIndex], such as a negative offset;
            // the title then parks just above that section's top.
            hideTitle = true;
            saveY = viewTopY.get(subTitleIndex) - TITLE_HEIGHT;
        }

        super.onScrollChanged(leftOrig,topOrig,left,top);

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if(!bridgeXmlBlock) {

	        // Compute boundaries for sections not yet measured
	        if(viewTopY.size() <= itemType.size()){
	            int itemCount = itemType.size()-1;

	            for (int i = viewTopY.size() - 1; i <= itemCount; i++) {

	                if(itemType.get(i) == TYPE_ITEM_VIEW){
	                    AKTSubTitleViewItem viewItem = (AKTSubTitleViewItem)linearLayout.getChildAt(i);
	                    viewTopY.add((itemScrollHeight+viewItem.getHeight()));
	                    itemScrollHeight += viewItem.getHeight();
	                }else if(itemType.get(i) == TYPE_ITEM_LIST){
	                    View listItem = linearLayout.getChildAt(i);
	                    // List sections contribute the height from their default layout params,
	                    // not a measured height.
	                    int listHeight = listItem instanceof AKTIndexListItemOrg ? ((AKTIndexListItemOrg) listItem).generateDefaultLayoutParams().height : ((AKTIndexListItem) listItem).generateDefaultLayoutParams().height;
						viewTopY.add( itemScrollHeight + listHeight );
						itemScrollHeight += listHeight;
	                }

                }
            }

	            // Canvas coordinates here are content coordinates, so y = curY places the title at
	            // the visible top.
	            if (titleBg != null) titleBg.setBounds( 0, drawY + (hideTitle? saveY: curY), this.getWidth(), drawY + TITLE_HEIGHT + (hideTitle? saveY: curY));


	            // Skipped only when curY is inside the TITLE_HEIGHT band just above the next
	            // section's top while hideTitle is false.
	            if( subTitleIndex+1 < viewTopY.size() && (curY < (viewTopY.get(subTitleIndex+1) - TITLE_HEIGHT) ||
	                curY >= (viewTopY.get(subTitleIndex+1))    || hideTitle)) {

	                if (titleBg != null) titleBg.draw(canvas);

	                canvas.drawText(getSectionTitle(subTitleIndex).toString(), TITLE_LEFT_MARGIN, drawY + TITLE_TOP_MARGIN + (hideTitle ? saveY : curY), paint);

	            }


        newY = getScrollY();

        // The next section's title sits at that section's top boundary and scrolls with the
        // content until it reaches the pinned position.
        if(subTitleIndex+1 < linearLayout.getChildCount()) {
            if (titleBgSub != null) titleBgSub.setBounds( 0, viewTopY.get(subTitleIndex+1), this.getWidth(), viewTopY.get(subTitleIndex+1) + TITLE_HEIGHT);

            if (titleBgSub != null) titleBgSub.draw(canvas);

            canvas.drawText(getSectionTitle(subTitleIndex+1).toString(), TITLE_LEFT_MARGIN, viewTopY.get(subTitleIndex+1) + TITLE_TOP_MARGIN, subPaint);

        }

        }

        // The view moved since the last frame: mark scrolling, drop any pending fade-out and step
        // the fade-in.
        if (oldY != newY){
            oldY = newY;
            scrollState = 1;
            removeCallbacks(hideScrollbar);

            while (hideScrollbar.getState()){
            }

            LookScrollbar();

        }else{
            // Once fully visible, scrolling counts as ended; removing before posting keeps a
            // single pending HideScrollbar.
            if(scrollState!=0){
                if(scrollAlpha>=MAX_ALPHA){
                    scrollState = 0;
                }
                removeCallbacks(hideScrollbar);
                postDelayed(hideScrollbar, delay);
            }
        }


        if (isScroll){

            // While idle and partly faded, each frame posts another fade-out step; from 255, steps
            // of 30 reach 0 after 9 runs.
            if(scrollState == 0 && scrollAlpha>0 && scrollAlpha< MAX_ALPHA){
                post(hideScrollbar);
            }else if(scrollState!=0 && scrollAlpha<= MAX_ALPHA){
                LookScrollbar();
            }
        }

    }

    // Sections are AKTIndexListItem, AKTIndexListItemOrg or AKTSubTitleViewItem; no shared type declares getTitle.
    private CharSequence getSectionTitle(int index) {
        View section = linearLayout.getChildAt(index);
        if (section instanceof AKTSubTitleViewItem) return ((AKTSubTitleViewItem) section).getTitle();
        if (section instanceof AKTIndexListItemOrg) return ((AKTIndexListItemOrg) section).getTitle();
        return ((AKTIndexListItem) section).getTitle();
    }

    @Override
    public void finalize() {
        hideScrollbar.setState(false);

    }

	public final int getAKTScrollHeight() {
		return scrollHeight;
	}

	public final int getAKTScrollX() {
		return mScrollX;
	}

	public final int getAKTScrollY() {
		return mScrollY;
	}

	/**
	 * Returns the map itself, so callers see later additions and any changes they make.
	 */
	public HashMap<CharSequence, AKTIndexPointBean> getIndexHashMap() {
		return indexHashMap;
	}

	public LinearLayout getLinearLayout() {
		return linearLayout;
	}
	/**
	 * A key press counts as the start of scrolling and steps the fade-in.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(isScroll){
			
			scrollState = 1;
            removeCallbacks(hideScrollbar);

            while (hideScrollbar.getState()){
            }
            
            LookScrollbar();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(isScroll){
			
			// A key release shows the bar fully and schedules the fade-out after delay.
			scrollState = 0;
			
			removeCallbacks(hideScrollbar);
			
			scrollAlpha = MAX_ALPHA;

	        scrollDrawable.setAlpha(MAX_ALPHA);
	        
			postDelayed(hideScrollbar, delay);
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		int action = ev.getAction();

		if(action!=prevAction){
			if(action == MotionEvent.ACTION_MOVE){

				// Cancel pending touches in the child lists once scrolling starts
				MotionEvent sendEvent = MotionEvent.obtain(ev);
	        	sendEvent.setAction(MotionEvent.ACTION_UP);
	        	
				int linearSize = linearLayout.getChildCount();

				for (int i = 0; i < linearSize; i++) 
				{
					// Relies on itemType lining up with linearLayout's children.
					if(itemType.get(i) == TYPE_ITEM_LIST){

						View tempLinearList = linearLayout.getChildAt(i);
						(tempLinearList instanceof AKTIndexListItemOrg ? ((AKTIndexListItemOrg) tempLinearList).getListView() : ((AKTIndexListItem) tempLinearList).getListView()).onTouchEvent(sendEvent);

					}
				}
				
			}
		}
		
		
		if(action == MotionEvent.ACTION_UP){
			// On release after scrolling, the bar jumps to full alpha and the fade-out is
			// scheduled.
			if (scrollAlpha > 0 && scrollState!=0) {
				scrollState = 0;

				removeCallbacks(hideScrollbar);

				scrollAlpha = MAX_ALPHA;

				scrollDrawable.setAlpha(MAX_ALPHA);

				postDelayed(hideScrollbar, delay);
			}
		}else if(action == MotionEvent.ACTION_MOVE){
			// A move with the bar hidden starts scrolling and the fade-in.
			if (scrollAlpha == 0) {
				scrollState = 1;

				removeCallbacks(hideScrollbar);

				while (hideScrollbar.getState()){
				}

				LookScrollbar();
			}
		}
		
		prevAction = action;
		
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// Only vertical trackball motion beyond 3 units either way counts.
		if(event.getY()>3 || event.getY()<-3 ){
			if (scrollState==0) {
				scrollState = 1;

				removeCallbacks(hideScrollbar);

				while (hideScrollbar.getState()){
				}

				LookScrollbar();
				
			}else{
				if(event.getY() ==0){
					scrollState = 0;

					removeCallbacks(hideScrollbar);

					scrollAlpha = MAX_ALPHA;

					scrollDrawable.setAlpha(MAX_ALPHA);

					postDelayed(hideScrollbar, delay);
				}
			}
		}
		return super.onTrackballEvent(event);
	}
	/**
	 * Only swaps the reference; the new layout is not attached here, and itemType and viewTopY are
	 * kept.
	 */
	public void setLinearLayout(LinearLayout linearLayout) {
		if(linearLayout == null){
			throw new NullPointerException();
		}

		this.linearLayout = linearLayout;

	}
	/**
	 * Each run is one fade-out step on the UI thread: alpha drops by 30, floored at 0, with a 16
	 * ms sleep when not yet 0, and invalidate() lets draw() post the next step.
	 */
	private class HideScrollbar implements Runnable {

		/**
		 * True while a run is in progress; init() sets it false.
		 */
		boolean bProgress = true;

		public boolean getState(){
			return bProgress;
		}

		public void setState(boolean bState){
			bProgress = bState;
		}

		public void run(){
            bProgress = true;


            if(bProgress){
                int sleepcont = scrollFadingLength / 30;

                // Fade the scrollbar out by one step
                scrollAlpha = (scrollAlpha-30);
                if(scrollAlpha<0) scrollAlpha = 0;
                scrollDrawable.setAlpha(scrollAlpha);

                if (scrollAlpha != 0) {
                    try {
                        Thread.sleep(sleepcont);
                    } catch (InterruptedException e) {

                        Log.e(mCtx.getClass().getSimpleName(), e.toString());

                    }
                }
                bProgress = false;
                hideTitle = false;
                if (titleBg != null) titleBg.setAlpha(HIDE_ALPHA);
                paint.setAlpha(HIDE_ALPHA);
            }

            invalidate();
		}
	}
}
