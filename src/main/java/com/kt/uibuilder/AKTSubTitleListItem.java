/*
 * Builds a vertical layout that stacks a styled title bar above an AKTListView and sizes itself
 * from the number of list rows. Both constructors run init, which loads a translucent nine-patch
 * title background, adds the title TextView, then adds a list view built either from data and a
 * type or from XML attributes. listCount and listType, set in init and setKTListData, drive
 * generateDefaultLayoutParams, which gives a fixed pixel height of title plus rows.
 */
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AKTSubTitleListItem extends LinearLayout {
	
	private AKTUtility util;
	private NinePatchDrawable titleBg;
    private TextView titleView;
    private AKTListView listView;
    private int listType;
    
    /**
     * Heights are in units passed to util.convertPixel, not raw pixels.
     */
    private final int TITLE_HEIGHT = 38;
    private final int V_LIST_DEFAULT_ITEM_HEIGHT = 98;
    private final int H_LIST_DEFAULT_ITEM_HEIGHT = 70;
    private final int LIST_HIGH_ITEM_HEIGHT = 132;
    
    private final int TITLE_LEFT_PADDING = 12;
	private final int TITLE_TOP_PADDING = 4;
	private final int TITLE_RIGHT_PADDING = 22;
	private final int TITLE_BOTTOM_PADDING = 6;
	
    private final int TITLE_TEXT_COLOR = Color.argb(0xff, 0xaf, 0xaf, 0xaf);
    private final float TITLE_TEXT_SIZE = 13.33f;
    public int listCount = 0;
    
    
    public AKTSubTitleListItem(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	
    	init(context, attrs, null, null, -1);
    }

    /**
     * For example, type TYPE_THREE_LINE_1 with three rows sums 38 + 3*132 = 434 before conversion,
     * then drops 1px. Other types use row height 98 when util.getOrientation() returns 0, else 70.
     * With the XML constructor listCount stays 0, so only the title height counts.
     */
    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
    	// 타이틀과 리스트 아이템 높이의 합에서 1px을 뺀다.
    	if(listType == AKTListView.TYPE_THREE_LINE_1) {
    		return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, util.convertPixel(TITLE_HEIGHT + listCount * LIST_HIGH_ITEM_HEIGHT) - 1);
    	}else {
    		if(util.getOrientation() == 0) {
    			return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (util.convertPixel(TITLE_HEIGHT + listCount * V_LIST_DEFAULT_ITEM_HEIGHT)) -1);
    		}else {
    			return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (util.convertPixel(TITLE_HEIGHT + listCount * H_LIST_DEFAULT_ITEM_HEIGHT)) -1);
    		}
    	}
    }
    
    /**
     * The attributes are ignored, so every XML child gets the same computed full-item height.
     */
    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
    	return generateDefaultLayoutParams();
    }

    private void init(Context context, AttributeSet attrs, String title, ArrayList<AKTListData> listData, int inListType) {
    	util = new AKTUtility(context);
    	setOrientation(LinearLayout.VERTICAL);
    	
    	titleBg = null;
    	try {
			// The drawable is found by the name "subtitle_bg"; lookup failures are logged rather
			// than thrown.
			titleBg = (NinePatchDrawable) AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "subtitle_bg", "drawable", null));
		} catch (Resources.NotFoundException e) {
			Log.e(context.getClass().getSimpleName(), e.toString());
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(context.getClass().getSimpleName(), e.toString());
		}
		// An alpha of 178 out of 255 makes the title background about 70% opaque.
		titleBg.setAlpha(178);
    	
		titleView = new TextView(context);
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
		
		
		// Only the four-argument constructor reaches this branch, after it has already rejected
		// null data and types outside 0..17. listType is set only here, so the XML path keeps
		// listType at 0.
		if(listData != null && inListType != -1) {
			listView = new AKTListView(context, listData, inListType);
			listType = inListType;
			if(0 <= inListType && inListType <= 17) {
				listCount = listData.size();
			}else {
				throw new IllegalArgumentException("Wrong AKTSubTitleListItem Type");
			}
		}else {
			listView = new AKTListView(context, attrs);
		}
		
		// TENSION 타입 해제
		listView.setTension(false);
		// The list wraps its content, while the item's own height comes from listCount.
		this.addView(listView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}
    
    public AKTSubTitleListItem(Context context, String title, ArrayList<AKTListData> listData, int inListType){    	
    	super(context);
    	
    	// Checks run before init, so bad input fails before any view is built.
    	if(inListType < 0 || inListType > 17) throw new IllegalArgumentException("Wrong AKTSubTitleListItem Type");
    	if(listData == null) throw new NullPointerException();
    	init(context, null, title, listData, inListType);
    }
    
    public AKTListView getListView(){
    	return listView;
    }

	public CharSequence getTitle() {
		return titleView.getText();
	}
    
    /**
     * listCount changes here, but no relayout is requested, so the new height only applies when
     * layout params are next generated.
     */
    public void setKTListData(ArrayList<AKTListData> listData) {
    	if(listData == null) throw new NullPointerException();
    	listCount = listData.size();
    	listView.setKTListData(listData);
    }
    
    public void setTitle(CharSequence title){
    	titleView.setText(title);
    }
}
