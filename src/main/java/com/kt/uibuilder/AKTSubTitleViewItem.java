package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 리스트 가 아닌 그냥 layout 에서 사용할 때 쓰는 클래스입니다.
 * 
 * @see AKTSubTitleListItem
 */
public class AKTSubTitleViewItem extends LinearLayout {
	
	
    private NinePatchDrawable titleBg;
    private TextView titleView;
    private LinearLayout itemLayout;
    
    private final int TITLE_HEIGHT = 38;
    
    private final int TITLE_LEFT_PADDING = 12;
	private final int TITLE_TOP_PADDING = 4;
	private final int TITLE_RIGHT_PADDING = 22;
	private final int TITLE_BOTTOM_PADDING = 6;
	
    private final int TITLE_TEXT_COLOR = Color.argb(0xff, 0xaf, 0xaf, 0xaf);
    private final float TITLE_TEXT_SIZE = 13.33f;
    
    public AKTSubTitleViewItem(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	
    	init(context, attrs, null);
    }
    
    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
    	// For a vertical LinearLayout this is full width by wrap content.
    	return super.generateDefaultLayoutParams();
    }
    
    /**
     * XML layout attributes of a child are ignored; it always gets the superclass default params.
     */
    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
    	return generateDefaultLayoutParams();
    }

    private void init(Context context, AttributeSet attrs, String title) {
    	AKTUtility util = new AKTUtility(context);
    	
    	// set the layout. use vertical
    	setOrientation(LinearLayout.VERTICAL);
    	// When this view is inflated from XML, the parent's params replace these.
    	setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    	
    	titleBg = null;
    	try {
			titleBg = (NinePatchDrawable) AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "subtitle_bg", "drawable", null));
		} catch (Resources.NotFoundException e) {
			Log.e(context.getClass().getSimpleName(), e.toString());
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(context.getClass().getSimpleName(), e.toString());
		}
		// 178 of 255 draws the title background at about 70% opacity.
		titleBg.setAlpha(178);
    	
		titleView = new TextView(context);
		// Params are set before addView, so the title keeps its fixed height.
		titleView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				util.convertPixel(TITLE_HEIGHT)));
		titleView.setBackgroundDrawable(titleBg);
		titleView.setPadding(util.convertPixel(TITLE_LEFT_PADDING),
				util.convertPixel(TITLE_TOP_PADDING),
				util.convertPixel(TITLE_RIGHT_PADDING),
				util.convertPixel(TITLE_BOTTOM_PADDING)
			);
		titleView.setTextColor(TITLE_TEXT_COLOR);
		titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setText(title);
		
		this.addView(titleView);
		
		// No orientation is set, so the container is horizontal and holds whatever setItemView
		// supplies.
		itemLayout = new LinearLayout(context);
		this.addView(itemLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}
    
    /**
	 * AKTSubTitleViewItem 을 생성하는 생성자. 
	 * 
	 * @param context
	 * @param title
	 * 제목 입니다.
	 * @see AKTSubTitleViewItem
	 */
    public AKTSubTitleViewItem(Context context, String title){    	
    	super(context);
    	
    	init(context, null, title);
    }

	/**
	 * AKTSubTitleViewItem 의 title 을 get 합니다.
	 * 
	 * @return CharSequence - title view 의 text 입니다.
	 * @see AKTSubTitleViewItem
	 */
	public CharSequence getTitle() {
		return titleView.getText();
	}
	

	/**
	 * AKTSubTitleViewItem 의 title 을 set 합니다.
	 * 
	 * @param title
	 * @see AKTSubTitleViewItem
	 */
    public void setTitle(CharSequence title){
    	titleView.setText(title);
    }
    
	/**
	 * AKTSubTitleViewItem 의 height 를 반환하는 메소드 입니다.
	 * 
	 * @return int - AKTSubTitleViewItem 의 height입니다.
	 * @see AKTSubTitleViewItem
	 */
    public int getViewHeight(){
    	// itemLayout.getHeight() is 0 until a layout pass has run, so before that this returns only the title height.
    	return new AKTUtility(getContext()).convertPixel(TITLE_HEIGHT) + itemLayout.getHeight();
    }

    /**
	 * AKTSubTitleViewItem 내부에 들어갈 item 을 표시하는 메소드 입니다.
	 * 
	 * @param item
	 * 내부에서 만들어진 View 가 있다면 이쪽으로 넘겨주세요
	 * @see AKTSubTitleViewItem
	 */
    public void setItemView(View item) {
    	// Clearing first means the container holds at most one item; each call replaces the
    	// previous one.
    	itemLayout.removeAllViews();
    	itemLayout.addView(item);
    }
}
