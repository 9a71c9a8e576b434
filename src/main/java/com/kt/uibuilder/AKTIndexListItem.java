/*
 * A vertical section block made of a bold grey title row above an index list view. A constructor
 * that takes data builds the list from it with type 0 and records the row count. The XML
 * constructor passes type -1, so the list is built from the attributes instead.
 * generateDefaultLayoutParams turns the row count into a fixed height: 98 units per row, or 130
 * for list type 3, plus the 38-unit title, converted by AKTUtility and then reduced by one pixel.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AKTIndexListItem extends LinearLayout {
	public static final int LIST_DEFAULT_ITEM_HEIGHT = 98;
	private final int LIST_HIGH_ITEM_HEIGHT = 130;
	public static final int TITLE_HEIGHT = 38;
	private NinePatchDrawable titleBg;
	private TextView titleView;
	private AKTIndexListView listView;
	private int listType;
	public int listCount = 0;
	private AKTUtility util = null;

	public AKTIndexListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, null, null, -1);
	}

	public AKTIndexListItem(Context context, String string,
			ArrayList<AKTListData> aKTListData) {
		super(context);
		init(context, null, string, aKTListData, 0);
	}

	private void init(Context context, AttributeSet attrs, String string,
			ArrayList<AKTListData> aKTListData, int listType) {

		util = new AKTUtility(context);

		this.setOrientation(LinearLayout.VERTICAL);
		titleBg = null;
		// If the lookup fails, titleBg stays null and the title row is drawn with no background.
		try {
			titleBg = (NinePatchDrawable) AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context, "subtitle_bg", "drawable", null));
		} catch (Resources.NotFoundException e) {
			Log.e(context.getClass().getSimpleName(), e.toString());
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(context.getClass().getSimpleName(), e.toString());
		}

		if (titleBg != null) {
			titleBg.setAlpha(255);
		}

		titleView = new TextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, util
						.convertPixel(TITLE_HEIGHT));
		titleView.setLayoutParams(params);
		titleView.setBackgroundDrawable(titleBg);
		titleView.setPadding(util.convertPixel(12),
				util.convertPixel(6),
				util.convertPixel(22),
				util.convertPixel(6));
		Paint paint = titleView.getPaint();

		paint.setARGB(255, 175, 175, 175);
		titleView.setTextColor(paint.getColor());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setText(string);
		this.addView(titleView);
		// Only the data path records listType and listCount; on the XML path the count stays 0, so
		// the generated height covers just the title, less one pixel.
		if (aKTListData != null && listType != -1) {
			listView = new AKTIndexListView(context, aKTListData, listType, string);
			this.listType = listType;
			listCount = aKTListData.size();
		}
		else {
			listView = new AKTIndexListView(context, attrs, string);
		}
		listView.setTension(false);

		// The listener is read once, while the block is built, so a listener set afterwards does
		// not reach this list.
		if (AKTIndexScroll.getItemClickListener() != null) {
			listView.setOnItemClickListener(AKTIndexScroll.getItemClickListener());
		}
		this.addView(listView, new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * For example, 3 rows of type 0 give 3 * 98 + 38 = 332 units before conversion, and type 3
	 * gives 3 * 130 + 38 = 428; one pixel is then subtracted.
	 */
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		if (listType == 3) {

			return new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					util.convertPixel(
							(listCount * LIST_HIGH_ITEM_HEIGHT) + TITLE_HEIGHT) - 1);
		}
		else {
			return new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					util.convertPixel(
							(listCount * LIST_DEFAULT_ITEM_HEIGHT) + TITLE_HEIGHT) - 1);
		}
	}

	/**
	 * The XML attributes are ignored here, so every child receives the height computed from the
	 * row count.
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return generateDefaultLayoutParams();
	}

	public AKTListView getListView() {
		return listView;
	}

	public CharSequence getTitle() {
		return titleView.getText();
	}

	/**
	 * The count is updated before the data so that layout params generated later match the new
	 * rows; params that already exist keep their old height.
	 */
	public void setKTListData(ArrayList<AKTListData> aKTListData) {
		listCount = aKTListData.size();
		listView.setKTListData(aKTListData);
	}

	public void setTitle(CharSequence string) {
		titleView.setText(string);
	}
}
