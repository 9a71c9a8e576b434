/*
 * A section block made of a bold grey title row above an adapter-backed list, with the row height
 * supplied by the caller rather than fixed. The adapter constructor runs init with no data and
 * then calls setAdapter, which sets both the adapter and the row height.
 * generateDefaultLayoutParams multiplies listCount by that row height and adds the 38-unit title.
 * The result is converted by AKTUtility and reduced by one pixel.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AKTIndexListItemOrg extends LinearLayout {
	public int listCount = 0;
	public static final int TITLE_HEIGHT = 38;
	/**
	 * Row height in unscaled units; it stays 0 until setAdapter runs.
	 */
	private int LIST_HIGH_ITEM_HEIGHT;
	private NinePatchDrawable titleBg;
	private TextView titleView;
	private AKTListViewOrg listViewOrg;

	private AKTUtility util = null;

	public AKTIndexListItemOrg(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, null, null, -1);
	}

	public AKTIndexListItemOrg(Context context, String string, ListAdapter listAdapter, int itemHeight) {
		super(context);
		init(context, null, string, null, 0);
		setAdapter(listAdapter, itemHeight);
	}

	private void init(Context context, AttributeSet attrs, String string,
			ArrayList<AKTListData> aKTListData, int listType) {

		util = new AKTUtility(context);

		this.setOrientation(LinearLayout.VERTICAL);
		titleBg = null;

		// If the lookup fails, the stack trace is printed and the title keeps a null background.
		try {
			titleBg = (NinePatchDrawable) AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context, "subtitle_bg", "drawable", null));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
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
		listViewOrg = new AKTListViewOrg(context);
		this.addView(listViewOrg, new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * listCount starts at 0 and this class never changes it. With 4 rows of 60 units the height
	 * would be 4 * 60 + 38 = 278 units converted, minus one; with 0 rows it is just the title.
	 */
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				util.convertPixel(
						(listCount * LIST_HIGH_ITEM_HEIGHT) + TITLE_HEIGHT) - 1);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return generateDefaultLayoutParams();
	}

	public AKTListViewOrg getListView() {
		return listViewOrg;
	}

	public CharSequence getTitle() {
		return titleView.getText();
	}

	/**
	 * Only layout params generated after this call use the new row height.
	 */
	public void setAdapter(ListAdapter adapter, int itemHeight) {
		listViewOrg.setAdapter(adapter);

		LIST_HIGH_ITEM_HEIGHT = itemHeight;
	}

	public void setTitle(CharSequence string) {
		titleView.setText(string);
	}
}
