/*
 * Supplies the rows of a single-choice list, turning each string in mItems into a white-text
 * CheckedTextView with a radio check-mark drawable. init reads the display once and picks portrait
 * or landscape by comparing width with height, and that choice sets text size and row height.
 * getView either builds a new row and keeps it in a ViewHolder tag, or rebinds a recycled row
 * through settingLayout. settingLayout picks a top, bottom or middle background by position. Item
 * ids equal positions.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <PRE>
 * 1. 파일명 : AKTGroupBoxRadioButtonAdapter.java
 * 2. 설명   : 유저인터페이스 GroupBoxRadioButton 안에 들어가는 listView의 아이템을 관리하는 어댑터입니다.
 * </PRE>
 * */
public class AKTGroupBoxRadioButtonAdapter extends BaseAdapter {
	/**
	 * Replaced as a whole by setItems and appended to by addItem; getCount and settingLayout read
	 * it directly, so the owner must call notifyDataSetChanged after either change.
	 */
	private List<String> mItems = new ArrayList<String>();
	
	private AKTUtility util;
	Drawable topListSelector;
	Drawable listSelector;
	Drawable bottomListSelector;
	
	private Paint paint = new Paint();
	
	private final int LEFT_PADDING = 12;
	private final int TOP_PADDING = 0;
	private final int RIGHT_PADDING = 14;
	private final int BOTTOM_PADDING = 0;
	private final float V_TEXT_SIZE = 18.6f;
	private final float H_TEXT_SIZE = 16f;
	private final int TEXT_COLOR = Color.argb(255, 255, 255, 255);
	
	private final int PORTRAIT = 0;
	private final int LANDSCAPE = 1;
	/**
	 * Set once in init and never updated, so rotating the screen later does not change row size or
	 * text size.
	 */
	private int screen = PORTRAIT;
	
	private Context mCtx;
	
	public AKTGroupBoxRadioButtonAdapter(Context context) {
		init(context);
	}
	
	private class ViewHolder { 
		public CheckedTextView getView() {
			return view;
		}

		public void setView(CheckedTextView view) {
			this.view = view;
		}
		CheckedTextView view;
	}
	
	/**
	 * Returns null when the drawable name cannot be resolved, after logging the error under the
	 * context's class name; callers pass that null result on unchanged.
	 */
	private Drawable loadingImage(Context context, String s) {
		Drawable drawable = null;
		try {
			drawable = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, s, "drawable", null));
		} catch (Resources.NotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		
		return drawable;
	}

	/**
	 * Called on every bind, not only on creation, because a recycled row may still carry another
	 * position's background. With a single item, position 0 is also the last, and the top-selector
	 * branch wins. Middle rows load their drawable again on each call.
	 */
	private CheckedTextView settingLayout(CheckedTextView view, int position) {
		if (position == 0 ) {
			view.setBackgroundDrawable(topListSelector);

		} else if (position == getCount() - 1 ) {
			view.setBackgroundDrawable(bottomListSelector);
			

		} else {
			view.setBackgroundDrawable(loadingImage(mCtx, "group_list_selector"));
		}
				
		if(screen == PORTRAIT) {
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, V_TEXT_SIZE);
			view.setPadding(util.convertPixel(LEFT_PADDING),
					util.convertPixel(TOP_PADDING), 
					util.convertPixel(RIGHT_PADDING), 
					util.convertPixel(BOTTOM_PADDING));
			
		} else {
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, H_TEXT_SIZE);
			view.setPadding(util.convertPixel(LEFT_PADDING),
					util.convertPixel(TOP_PADDING), 
					util.convertPixel(RIGHT_PADDING), 
					util.convertPixel(BOTTOM_PADDING));
		}
			
		view.setTextColor(TEXT_COLOR);
		view.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		view.setText(mItems.get(position));
		
		return view;
	}

	/**
	 * 전달받은 String를 mItems 추가한다.
	 * */
	public void addItem(String item) {
		if (mItems == null) {
			mItems = new ArrayList<String>();
		}
    	mItems.add(item);
	}

	/**
	 * 현재 추가되어 있는 아이템이 몇개인지 반환한다.
	 * */
	public int getCount() {
		return mItems.size();
	}

	/**
	 * 넘겨진 아이디에 해당하는 아이템을 reutrn 한다.
	 * */
	public String getItem(int id) {
		return mItems.get(id);
	}

	/**
	 * 넘겨진 아이디에 해당하는 아이템의 Long 형 값을 return 한다.
	 * 이 때는 그냥 pointer 처럼 넘어온 아이디를 그대로 return 한다.
	 * */
	public long getItemId(int id) {
		// The id is the position itself, so an id from the list's checked items maps straight back
		// to getItem.
		return id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View result;

		if (convertView == null) {
			ViewHolder holder = new ViewHolder();

			CheckedTextView view = new CheckedTextView(mCtx);
			
			view = settingLayout(view, position);

			// The check mark and row height are set only when a row is first created; recycled
			// rows keep the ones they already have.
			view.setCheckMarkDrawable(loadingImage(mCtx, "list_radiobutton_on_off"));
			
			if (screen == PORTRAIT) {
				// Portrait rows use 81 and landscape rows use 62, both passed through
				// convertPixel.
				view.setHeight(util.convertPixel(81));
			} else {
				view.setHeight(util.convertPixel(62));
			}
			
			holder.setView(view);
			view.setTag(holder);
			result = view;
		} else {
			ViewHolder holder = (ViewHolder)convertView.getTag();

			settingLayout(holder.getView(), position);
			result = convertView;
		}
		
		return result;
	}

	public void init(Context context) {
		// Assigned first because the error logging in loadingImage reads mCtx.
		mCtx = context;
		
		int widthPixels = mCtx.getResources().getDisplayMetrics().widthPixels;
		int heightPixels = mCtx.getResources().getDisplayMetrics().heightPixels;
		
		if(widthPixels > heightPixels) {
			screen = LANDSCAPE;
		} else {
			screen = PORTRAIT;
		}
		
		util = new AKTUtility(context);
		topListSelector = loadingImage(context, "group_list_top_selector");
		bottomListSelector = loadingImage(context, "group_list_bottom_selector");
	}

	/**
	 * 전달받은 String를 mItems에 할당한다.
	 * */
	public void setItems(String[] items) {
		if (items != null) {
			// Copies the array into a new list, so later edits to the caller's array do not show
			// here; a null array leaves the current items unchanged.
			mItems = new ArrayList<String>(Arrays.asList(items));
		}
	}
}
