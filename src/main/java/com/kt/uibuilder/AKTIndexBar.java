/*
 * Builds a vertical index strip of text labels, with a dot image in place of each "-" entry,
 * inside an AKTIndexLayout_onInterceptTouchEvent, stacking the items with accumulated top margins.
 * Pressing a label shows the indicator with that label and turns it white; releasing hides the
 * indicator and restores the grey. Clicking a label highlights it, records its position in
 * AKTIndexScroll, and scrolls the AKTIndexScrollLayout to the section mapped to that label. The
 * context, the label array and the container are static, so the latest instance replaces them for
 * the static colour methods that AKTIndexScroll state drives.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 인덱스 아이템을 동적으로 생성.
 * 인덱스 아이템 클릭 시 범위를 계산하여 스크롤 이동.
 */

@SuppressWarnings("unused")
public class AKTIndexBar{
	
	/**
	 * Static and shared: each new AKTIndexBar overwrites these, and the static
	 * setTextViewColorSelected methods act on whichever instance built them last.
	 */
	static Context context = null;
	private static TextView[] textViews = null;
	private static TextView textView = null;
	/**
	 * Running offset in design units that grows with each makeParams call and is never reset
	 * within an instance.
	 */
	private int sum_topMargin = 0;
	private static AKTIndexLayout_onInterceptTouchEvent layout_indexBar = null;
	final String TAG = "202";
	/**
	 * Drawable id of the dot image; it stays 0 if imageLoad fails to resolve it.
	 */
	private int Img_scroll_dot = 0;
	private AKTIndexIndicator aKTIndexIndicator = null;
	private AKTIndexScrollLayout layout_aKTIndexScroll = null;
	private AKTUtility util = null;
	

	/**
	 * util and the indicator are set before init, because init converts pixels and creates
	 * listeners that use aKTIndexIndicator when a touch occurs.
	 */
	public AKTIndexBar(Context context, AKTIndexBean aKTIndexBean, AKTIndexScrollLayout aKTIndexScrollLayout){
		AKTIndexBar.context = context;
		this.util = new AKTUtility(context);
		layout_aKTIndexScroll = aKTIndexScrollLayout;
		aKTIndexIndicator = new AKTIndexIndicator(context);
		
		this.init(aKTIndexBean);
		
	}
	/**
	 * Scrolls to the top of the point's section, the list section at the point's group count, as
	 * laid out, whatever rows the sections above hold.
	 */
	private int ScrollTo(AKTIndexPointBean pointBean) {
		
		int scrollY = layout_aKTIndexScroll.getLinearLayout().getChildAt(pointBean.getItemGroupCount()).getTop();
		 
		this.ScrollTo(scrollY);
		
		return scrollY;
	}
	/**
	 * The switch has only a default branch, so the result is 12 sp for every index type.
	 */
	private float getTextSize() {
		
		float result = 12.0f;
			
		switch(AKTIndexScroll.indexType){
		default:
			break;
		}
			
		return result;
	}
	/**
	 * On NameNotFoundException the error is logged and Img_scroll_dot keeps its previous value.
	 */
	private void imageLoad(){
		
		try {
			Img_scroll_dot = AKTGetResource.getIdentifier(context, "index_scroll_dot", "drawable", null);
			
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(context.getClass().getSimpleName(), e.toString());
		}
			
	}
	
	/**
	 * The container must exist before any makeParams call, since makeParams copies its layout
	 * params and reads its child count. The margin array is read in parallel with the strings, so
	 * it needs at least as many entries, and "-" slots in textViews stay null.
	 */
	private void init(AKTIndexBean aKTIndexBean) {
		
		// index container layout
		this.setEventLayout();
		
		// load image
		imageLoad();
	
		// index list
		textViews = new TextView[aKTIndexBean.getStrings_index().length];
		int i = 0;
		for(String indexItem : aKTIndexBean.getStrings_index()){
			if("-".equals(indexItem))
				layout_indexBar.addView(this.makeImage(), this.makeParams(aKTIndexBean.getInts_indexMargin()[i]));
			else
				layout_indexBar.addView(this.makeText(indexItem, i), this.makeParams(aKTIndexBean.getInts_indexMargin()[i]));
		
			i++;
		}
	}
	private ImageView makeImage() {
		
		ImageView img = new ImageView(context);
		img.setImageDrawable(AKTGetResource.getDrawable(context, Img_scroll_dot));
		// Raw, unconverted size; the addView call in init supplies the makeParams result instead.
		img.setLayoutParams(new LinearLayout.LayoutParams(17, 18));
		img.setOnTouchListener(makeOnTouchListener());
		img.setOnClickListener(makeOnClickListener());
		
		return img;
	}
	
	/**
	 * A dot's click only un-highlights the label at AKTIndexScroll.itemIndex_current; it neither
	 * scrolls nor changes the current index.
	 */
	private View.OnClickListener makeOnClickListener() {

		View.OnClickListener listener = new View.OnClickListener(){

			public void onClick(View v) {
				// indexClick에서의 touchEventListener 제어용.
				AKTIndexScroll.setBackgroundClear(true);
				AKTIndexBar.setTextViewColorSelected(AKTIndexScroll.itemIndex_current, false);
			}
			
		};
		
		return listener;
	}
	
	/**
	 * The old highlight is cleared before the new index is stored, so the label recorded as
	 * current is un-highlighted rather than the one just clicked.
	 */
	private View.OnClickListener makeOnClickListener(final String indexItem) {
		
		View.OnClickListener listener = new View.OnClickListener(){
				
				public void onClick(View v) {
					// indexClick에서의 touchEventListener 제어용.
					AKTIndexScroll.setBackgroundClear(true);
					AKTIndexBar.setTextViewColorSelected(AKTIndexScroll.itemIndex_current, false);
					
					AKTIndexScroll.setItemIndex_current(AKTIndexBar.setTextViewColorSelected(indexItem, true));
					
					ScrollByItem(indexItem);
				}
				
			};
		
		return listener;
	}
	
	/**
	 * Used for dot images, where a press only shows or hides the indicator, whose text is left
	 * unchanged.
	 */
	private View.OnTouchListener makeOnTouchListener() {
	
		View.OnTouchListener listener = new View.OnTouchListener(){
	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					AKTIndexScroll.setBackgroundClear(false);
					// show indicator
					aKTIndexIndicator.setVisibility(true);
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					AKTIndexScroll.setBackgroundClear(true);
					// hide indicator
					aKTIndexIndicator.setVisibility(false);
				}
				v.onTouchEvent(event);
				return false;
			}
			
		};
		
		return listener;
	}
	/**
	 * A press shows this label in the indicator and turns it white; a release hides the indicator
	 * and returns the label to grey.
	 */
	private View.OnTouchListener makeOnTouchListener(final TextView textView, final String indexItem) {
		
		View.OnTouchListener listener = new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					// indexClick에서의 touchEventListener 제어용.
					AKTIndexScroll.setBackgroundClear(false);
					
					// show Indicator
					aKTIndexIndicator.setText(indexItem);
					aKTIndexIndicator.setVisibility(true);
					// 현재 터치된 text 항목의 색 변환
					Paint paint = textView.getPaint();
					paint.setARGB(255, 255, 255, 255);
					textView.setTextColor(paint.getColor());
					
					setTextViewColorSelected(textView, true);
					
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					// indexClick에서의 touchEventListener 제어용.
					AKTIndexScroll.setBackgroundClear(true);
					aKTIndexIndicator.setText(indexItem);
					aKTIndexIndicator.setVisibility(false);
					
					// 현재 터치된 text 항목의 색 복원
					setTextViewColorSelected(textView, false);
					
				}
				v.onTouchEvent(event);
				return false;
			}
			
		};
		
		return listener;
	}
	
	/**
	 * Top margins accumulate across calls in call order. For the first item, only
	 * the item margin is added; after that, SPACE_ITEM plus the margin is added. With margins 4
	 * and 2, the offsets are 4 and 4 + SPACE_ITEM + 2 before scaling.
	 */
	private RelativeLayout.LayoutParams makeParams(int indexMargin) {
		// Starts from a copy of the container's params, then sets a scaled width of 50 and a
		// height of SPACE_ITEM.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layout_indexBar.getLayoutParams());
		// makeParams runs before addView, so the child count equals the number of items already
		// placed and is zero only for the first.
		if(layout_indexBar.getChildCount() == 0)
			sum_topMargin = sum_topMargin + indexMargin;
		else
			sum_topMargin = sum_topMargin + AKTIndexBean_Factory.SPACE_ITEM + indexMargin;
		
		params.topMargin = util.convertPixel(sum_topMargin);
		params.rightMargin = util.convertPixel(0);
		params.width = util.convertPixel(50);
		params.height = util.convertPixel(AKTIndexBean_Factory.SPACE_ITEM);
		return params;
	}

	/**
	 * Stores the view at its position in textViews so that the static colour methods can find it
	 * by index; it starts grey.
	 */
	private TextView makeText(String indexItem, int position) {
		TextView text = new TextView(context);
		text.setText(indexItem);
		// Height of SPACE_ITEM in raw pixels; it is replaced by the makeParams result when the
		// view is added.
		text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AKTIndexBean_Factory.SPACE_ITEM));
		this.setTextViewColorSelected(text, false);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getTextSize());
		text.setGravity(Gravity.CENTER);
		
		
		textViews[position] = text;

		text.setOnTouchListener(this.makeOnTouchListener(text, indexItem));
		text.setOnClickListener(this.makeOnClickListener(indexItem));
		return text;
	}
	
	/**
	 * Sized from AKTIndexScroll's event-area constants, scaled, with children aligned to the
	 * right.
	 */
	private void setEventLayout() {
		layout_indexBar = new AKTIndexLayout_onInterceptTouchEvent(context);
		layout_indexBar.setGravity(Gravity.RIGHT);
		
		layout_indexBar.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(AKTIndexScroll.EVENT_AREA_WIDTH), util.convertPixel(AKTIndexScroll.EVENT_AREA_HEIGHT)));
		
	}
	
	/**
	 * Linear scan over AKTIndexScroll's index strings in which the last match wins; for example,
	 * with {"A","-","B"} the item "B" returns 2. When nothing matches it returns -1 and no colour
	 * changes.
	 */
	public static int setTextViewColorSelected(String indexItem, boolean isUp){
		int lastItemIndex_id = -1;
		int i = 0;
		for(String item : AKTIndexScroll.getaKTIndexBean().getStrings_index()){
			if(item.equals(indexItem))
				lastItemIndex_id = i;
			i++;
		}

		if(lastItemIndex_id >= 0)
			setTextViewColorSelected(lastItemIndex_id, isUp);

		return lastItemIndex_id;
	}
	/**
	 * The index must lie within textViews; "-" slots hold null and are skipped.
	 */
	public static void setTextViewColorSelected(int lastItemIndex_id, boolean isUp){
		textView = textViews[lastItemIndex_id];
		if(textView != null){
			setTextViewColorSelected(textView, isUp);
		}
	}
	/**
	 * isUp selects opaque white; otherwise the label becomes opaque grey 0x686868, applied through
	 * the paint's colour.
	 */
	public static void setTextViewColorSelected(TextView textView, boolean isUp){
		Paint paint = textView.getPaint();
		if(isUp){//up
			paint.setARGB(0xFF, 0xff, 0xff, 0xff);
		}else{//down
			paint.setARGB(0xFF, 0x68, 0x68, 0x68);
		}
		textView.setTextColor(paint.getColor());
	}
	
	
	
	/**
	 * 아이템에 해당하는 타이틀이 있어야 하므로 타이틀을 파라미터로 받는 메소드 제작.
	 *
	 */
	public void ScrollByItem(String item){
		
		// Labels with no entry in the scroll layout's map are ignored.
		AKTIndexPointBean pointBean = layout_aKTIndexScroll.getIndexHashMap().get(item);
		
		if(pointBean != null){
			ScrollTo(pointBean);
		}
	}
	public void ScrollByItemIdex(int item_id){
		String item = AKTIndexScroll.getaKTIndexBean().getStrings_index()[item_id];
		
		// A "-" slot borrows the following label, so with {"A","-","B"} an id of 1 scrolls to "B"
		// and shows "B" in the indicator.
		item = item.equals("-") ? AKTIndexScroll.getaKTIndexBean().getStrings_index()[item_id + 1] : item;
		
		AKTIndexPointBean pointBean = layout_aKTIndexScroll.getIndexHashMap().get(item);
		
		if(pointBean != null){
			ScrollTo(pointBean);
			aKTIndexIndicator.setText(item);
			aKTIndexIndicator.setVisibility(true);
		}
	}

	/**
	 * 인덱스에서의 scrollto 메소드. 인덱스 스크롤 레이아웃을 지정한 y 위치로 이동.
	 */
	public void ScrollTo(int item_id) {
		// The argument is used as a y pixel offset, not as an item id.
		layout_aKTIndexScroll.scrollTo(0, item_id);
	}
	public LinearLayout getIndicatorLayout(){
		return aKTIndexIndicator.getLinearLayout();
	}
	public AKTIndexLayout_onInterceptTouchEvent getLayout() {
		return layout_indexBar;
	}
}
