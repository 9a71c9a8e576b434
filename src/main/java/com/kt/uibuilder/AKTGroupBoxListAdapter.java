/*
 * Builds the row views of a grouped list from a list of AKTGroupBoxListData entries. Each row
 * shows a main text and, depending on the list type, a sub text beside it, a sub text below it, or
 * an arrow image. Both constructors call init, which fixes portrait or landscape sizing from the
 * display, creates util and loads the top and bottom selectors and the arrow drawable. init must
 * run before any row is built, since loadingImage logs through mCtx. getView picks a background by
 * row position and then a builder by type; each builder tags its row with a ViewHolder, which
 * getView later uses to rebind text on recycled rows.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AKTGroupBoxListAdapter extends BaseAdapter {
	/**
	 * Backing list read by position in getCount, getItem and every row builder; each constructor
	 * creates it empty, and setItems replaces it with a copy of an array.
	 */
	private List<AKTGroupBoxListData> mItems;
	private Context mCtx;
	/**
	 * Loaded once in init; the first row gets topListSelector and the last gets
	 * bottomListSelector, while middle rows load group_list_selector anew on each getView call. A
	 * failed lookup leaves the field null.
	 */
	private Drawable topListSelector, bottomListSelector;
	private Drawable arrow;
	/**
	 * Sizes in sp, applied with TypedValue.COMPLEX_UNIT_SP; the V_ pair is used in portrait and
	 * the H_ pair in landscape. Horizontal rows use the main size for both texts.
	 */
	private final float V_MAIN_TEXT_SIZE = 18.6f;
	private final float V_SUB_TEXT_SIZE = 14.6f;
	private final float H_MAIN_TEXT_SIZE = 16.0f;
	private final float H_SUB_TEXT_SIZE = 13.33f;
	/**
	 * State specs checked in order by the color lists below; the first spec a view's state matches
	 * picks the color, so selected or pressed wins before plain enabled.
	 */
	private int FONT_STATE[][] = {
			{ android.R.attr.state_selected }, // selected
			{ android.R.attr.state_pressed }, // pressed
			{ android.R.attr.state_enabled }, // enabled
	};
	private final ColorStateList MAIN_FONT_COLOR = new ColorStateList(
			FONT_STATE, new int[] { Color.WHITE, Color.WHITE, Color.WHITE });
	/**
	 * Sub text turns white while its row is selected or pressed and uses the argb color when only
	 * enabled, so it changes along with the main text's state.
	 */
	private final ColorStateList SUB_FONT_COLOR = new ColorStateList(
			FONT_STATE, new int[] { Color.WHITE, Color.WHITE,
					android.graphics.Color.argb(255, 0xff, 0xb3, 0x8d) });

	/**
	 * Portrait (V_) sizes, each passed through util.convertPixel before use; single-row heights
	 * are 90 against 80 for multi-row lists.
	 */
	private final int V_HORIZONTAL_SINGLE_MAIN_WIDTH = 251;

	private final int V_HORIZONTAL_SINGLE_MAIN_HEIGHT = 90;

	private final int V_HORIZONTAL_SINGLE_SUB_WIDTH = 208;

	private final int V_HORIZONTAL_SINGLE_SUB_HEIGHT = 90;

	private final int V_HORIZONTAL_MAIN_WIDTH = 251;

	private final int V_HORIZONTAL_MAIN_HEIGHT = 80;

	private final int V_HORIZONTAL_SUB_WIDTH = 208;

	private final int V_HORIZONTAL_SUB_HEIGHT = 80;

	/**
	 * Paddings shared by the main and sub texts of horizontal, single and arrow rows in portrait.
	 */
	private final int V_HORIZONTAL_LEFT_PADDING = 18;

	private final int V_HORIZONTAL_TOP_PADDING = 18;

	private final int V_HORIZONTAL_RIGHT_PADDING = 14;

	private final int V_HORIZONTAL_BOTTOM_PADDING = 19;

	/**
	 * Portrait sizes for makeVericalItem, where main and sub are stacked and share the 452 width.
	 */
	private final int V_VERICALITEM_MAIN_WIDTH = 452;

	private final int V_VERICALITEM_MAIN_HEIGHT = 42;

	private final int V_VERICALITEM_SUB_WIDTH = 452;

	private final int V_VERICALITEM_SUB_HEIGHT = 38;

	private final int V_VERICALITEM_MAIN_LEFT_PADDING = 18;

	private final int V_VERICALITEM_MAIN_TOP_PADDING = 8;

	private final int V_VERICALITEM_MAIN_RIGHT_PADDING = 14;

	/**
	 * The main line's bottom padding and the sub line's top padding are the only negative values;
	 * the sub top value is passed to setPadding without convertPixel.
	 */
	private final int V_VERICALITEM_MAIN_BOTTOM_PADDING = -3;

	private final int V_VERICALITEM_SUB_LEFT_PADDING = 18;

	private final int V_VERICALITEM_SUB_TOP_PADDING = -1;

	private final int V_VERICALITEM_SUB_RIGHT_PADDING = 14;

	private final int V_VERICALITEM_SUB_BOTTOM_PADDING = 6;

	/**
	 * Landscape (H_) counterparts, chosen when init found the display wider than tall; each height
	 * is smaller than its V_ partner, e.g. 60 against 80 for multi-row lists.
	 */
	private final int H_HORIZONTAL_SINGLE_MAIN_WIDTH = 251;

	private final int H_HORIZONTAL_SINGLE_MAIN_HEIGHT = 70;

	private final int H_HORIZONTAL_SINGLE_SUB_WIDTH = 208;

	private final int H_HORIZONTAL_SINGLE_SUB_HEIGHT = 70;

	private final int H_HORIZONTAL_MAIN_WIDTH = 251;

	private final int H_HORIZONTAL_MAIN_HEIGHT = 60;

	private final int H_HORIZONTAL_SUB_WIDTH = 208;

	private final int H_HORIZONTAL_SUB_HEIGHT = 60;

	private final int H_HORIZONTAL_LEFT_PADDING = 18;

	private final int H_HORIZONTAL_TOP_PADDING = 14;

	private final int H_HORIZONTAL_RIGHT_PADDING = 14;

	private final int H_HORIZONTAL_BOTTOM_PADDING = 15;

	private final int H_VERICALITEM_MAIN_WIDTH = 452;

	private final int H_VERICALITEM_MAIN_HEIGHT = 32;

	private final int H_VERICALITEM_SUB_WIDTH = 452;

	private final int H_VERICALITEM_SUB_HEIGHT = 28;

	private final int H_VERICALITEM_MAIN_LEFT_PADDING = 18;

	private final int H_VERICALITEM_MAIN_TOP_PADDING = 4;

	private final int H_VERICALITEM_MAIN_RIGHT_PADDING = 14;

	private final int H_VERICALITEM_MAIN_BOTTOM_PADDING = -3;

	private final int H_VERICALITEM_SUB_LEFT_PADDING = 18;

	private final int H_VERICALITEM_SUB_TOP_PADDING = -1;

	private final int H_VERICALITEM_SUB_RIGHT_PADDING = 14;

	private final int H_VERICALITEM_SUB_BOTTOM_PADDING = 6;

	/**
	 * Used as the arrow image's right padding in makeArrowItem, and the main text there adds the
	 * same 17 to its right padding.
	 */
	private final int ARROW_LEFT_MARGIN = 17;

	/**
	 * Created in init from the context; every size and padding in the builders passes through its
	 * convertPixel, except the vertical rows' sub top padding.
	 */
	private AKTUtility util;

	/**
	 * Stored as each row's tag so getView can rebind text on a recycled row without searching its
	 * children; sub stays null for arrow rows.
	 */
	private class ViewHolder {
		TextView main;
		TextView sub;

		public TextView getMain() {
			return main;
		}

		public TextView getSub() {
			return sub;
		}

		public void setMain(TextView t) {
			this.main = t;
		}

		public void setSub(TextView t) {
			this.sub = t;
		}
	}

	/**
	 * Builds an adapter of list type 1, the horizontal layout.
	 */
	public AKTGroupBoxListAdapter(Context c) {
		mItems = new ArrayList<AKTGroupBoxListData>();
		// default list type: horizontal
		type = 1;
		init(c, type);
	}

	/**
	 * The value assigned here is replaced by init, which stores the type argument; getView has
	 * builders only for 1, 2 and 3.
	 */
	public AKTGroupBoxListAdapter(Context c, int type) {
		mItems = new ArrayList<AKTGroupBoxListData>();
		this.type = 1;
		init(c, type);
	}

	/**
	 * Looks a drawable up by resource name through AKTGetResource and returns it, or returns null
	 * after logging when the name or package can't be found. Logging goes through mCtx, so init
	 * sets mCtx before its first call here.
	 */
	private Drawable loadingImage(Context ctx, String filename) {
		ctx.getResources();
		Drawable btnImg = null;

		try {
			btnImg = AKTGetResource.getDrawable(ctx, AKTGetResource
					.getIdentifier(ctx, filename, "drawable", null));
		} catch (Resources.NotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		return btnImg;
	}

	/**
	 * Lays out one main text and a 34 by 27 arrow image side by side. The text is widened by 174,
	 * to 425 (251 + 174) before conversion, and its right padding is 14 + 17 = 31 to leave room
	 * before the arrow. No sub view is made.
	 */
	private View makeArrowItem(LinearLayout v, int position) {
		ViewHolder vh = new ViewHolder();
		v.setGravity(Gravity.CENTER);
		v.setOrientation(LinearLayout.HORIZONTAL);

		if (screen == PORTRAIT) {
			TextView main = new TextView(mCtx);

			main.setTextSize(TypedValue.COMPLEX_UNIT_SP, V_MAIN_TEXT_SIZE);
			main.setPadding(util.convertPixel(V_HORIZONTAL_LEFT_PADDING),
					util.convertPixel(V_HORIZONTAL_TOP_PADDING),
					util.convertPixel(V_HORIZONTAL_RIGHT_PADDING + 17),
					util.convertPixel(V_HORIZONTAL_BOTTOM_PADDING));
			main.setTextColor(MAIN_FONT_COLOR);
			main.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			main.setText(mItems.get(position).getMainText());
			main.setSingleLine();

			vh.setMain(main);

			// Portrait passes these params to addView, while landscape sets them on the view
			// first; both give the text the same widened size.
			ViewGroup.LayoutParams layoutPrms1 = new ViewGroup.LayoutParams(
					util.convertPixel(V_HORIZONTAL_MAIN_WIDTH + 174),
					util.convertPixel(V_HORIZONTAL_MAIN_HEIGHT));

			v.addView(main, layoutPrms1);

			ImageView iv = new ImageView(mCtx);
			iv.setLayoutParams(new ViewGroup.LayoutParams(util.convertPixel(34),
					util.convertPixel(27)));

			iv.setImageDrawable(arrow);
			iv.setPadding(util.convertPixel(0), 0,
					util.convertPixel(ARROW_LEFT_MARGIN), 0);
			v.addView(iv);

		} else {
			TextView main = new TextView(mCtx);
			main.setLayoutParams(new ViewGroup.LayoutParams(util
					.convertPixel(H_HORIZONTAL_MAIN_WIDTH + 174), util
					.convertPixel(H_HORIZONTAL_MAIN_HEIGHT)));

			main.setTextSize(TypedValue.COMPLEX_UNIT_SP, H_MAIN_TEXT_SIZE);
			main.setPadding(util.convertPixel(H_HORIZONTAL_LEFT_PADDING),
					util.convertPixel(H_HORIZONTAL_TOP_PADDING),
					util.convertPixel(H_HORIZONTAL_RIGHT_PADDING + 17),
					util.convertPixel(H_HORIZONTAL_BOTTOM_PADDING));
			main.setTextColor(MAIN_FONT_COLOR);
			main.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			main.setText(mItems.get(position).getMainText());
			main.setSingleLine();

			vh.setMain(main);

			v.addView(main);

			ImageView iv = new ImageView(mCtx);
			iv.setLayoutParams(new ViewGroup.LayoutParams(util.convertPixel(34),
					util.convertPixel(27)));
			iv.setImageDrawable(arrow);
			iv.setPadding(util.convertPixel(0), 0,
					util.convertPixel(ARROW_LEFT_MARGIN), 0);

			v.addView(iv);
		}
		// The tag lets getView rebind the main text when this row is recycled.
		v.setTag(vh);
		return v;
	}

	/**
	 * Puts a left-aligned main text and a right-aligned sub text in one horizontal row, 251 and
	 * 208 wide before conversion, 80 high in portrait and 60 in landscape. Both texts take the
	 * main text size; only their colors differ.
	 */
	private View makeHorizontalItem(LinearLayout v, int position) {
		ViewHolder vh = new ViewHolder();
		v.setGravity(Gravity.CENTER);
		v.setOrientation(LinearLayout.HORIZONTAL);

		if (screen == PORTRAIT) {
			TextView main = new TextView(mCtx);
			main.setLayoutParams(new ViewGroup.LayoutParams(util
					.convertPixel(V_HORIZONTAL_MAIN_WIDTH), util
					.convertPixel(V_HORIZONTAL_MAIN_HEIGHT)));

			main.setTextSize(TypedValue.COMPLEX_UNIT_SP, V_MAIN_TEXT_SIZE);
			main.setPadding(util.convertPixel(V_HORIZONTAL_LEFT_PADDING),
					util.convertPixel(V_HORIZONTAL_TOP_PADDING),
					util.convertPixel(V_HORIZONTAL_RIGHT_PADDING),
					util.convertPixel(V_HORIZONTAL_BOTTOM_PADDING));
			main.setTextColor(MAIN_FONT_COLOR);
			main.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			main.setText(mItems.get(position).getMainText());
			main.setSingleLine();

			vh.setMain(main);

			v.addView(main);

			TextView sub = new TextView(mCtx);
			sub.setLayoutParams(new ViewGroup.LayoutParams(util
					.convertPixel(V_HORIZONTAL_SUB_WIDTH), util
					.convertPixel(V_HORIZONTAL_SUB_HEIGHT)));

			sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, V_MAIN_TEXT_SIZE);
			sub.setPadding(util.convertPixel(V_HORIZONTAL_LEFT_PADDING),
					util.convertPixel(V_HORIZONTAL_TOP_PADDING),
					util.convertPixel(V_HORIZONTAL_RIGHT_PADDING),
					util.convertPixel(V_HORIZONTAL_BOTTOM_PADDING));
			sub.setTextColor(SUB_FONT_COLOR);
			sub.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			sub.setText(mItems.get(position).getSubText());
			sub.setSingleLine();

			vh.setSub(sub);

			v.addView(sub);
		} else {
			TextView main = new TextView(mCtx);
			main.setLayoutParams(new ViewGroup.LayoutParams(util
					.convertPixel(H_HORIZONTAL_MAIN_WIDTH), util
					.convertPixel(H_HORIZONTAL_MAIN_HEIGHT)));

			main.setTextSize(TypedValue.COMPLEX_UNIT_SP, H_MAIN_TEXT_SIZE);
			main.setPadding(util.convertPixel(H_HORIZONTAL_LEFT_PADDING),
					util.convertPixel(H_HORIZONTAL_TOP_PADDING),
					util.convertPixel(H_HORIZONTAL_RIGHT_PADDING),
					util.convertPixel(H_HORIZONTAL_BOTTOM_PADDING));
			main.setTextColor(MAIN_FONT_COLOR);
			main.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			main.setText(mItems.get(position).getMainText());
			main.setSingleLine();

			vh.setMain(main);

			v.addView(main);

			TextView sub = new TextView(mCtx);
			sub.setLayoutParams(new ViewGroup.LayoutParams(util
					.convertPixel(H_HORIZONTAL_SUB_WIDTH), util
					.convertPixel(H_HORIZONTAL_SUB_HEIGHT)));

			sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, H_MAIN_TEXT_SIZE);
			sub.setPadding(util.convertPixel(H_HORIZONTAL_LEFT_PADDING),
					util.convertPixel(H_HORIZONTAL_TOP_PADDING),
					util.convertPixel(H_HORIZONTAL_RIGHT_PADDING),
					util.convertPixel(H_HORIZONTAL_BOTTOM_PADDING));
			sub.setTextColor(SUB_FONT_COLOR);
			sub.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			sub.setText(mItems.get(position).getSubText());
			sub.setSingleLine();
			vh.setSub(sub);
			v.addView(sub);
		}

		v.setTag(vh);
		return v;
	}

	/**
	 * Same layout as makeHorizontalItem but taller, 90 in portrait and 70 in landscape, and used
	 * only when the list holds one row.
	 */
	private View makeHorizontalSingleItem(LinearLayout v, int position) {
		ViewHolder vh = new ViewHolder();
		v.setGravity(Gravity.CENTER);
		v.setOrientation(LinearLayout.HORIZONTAL);
		// Replaces the top selector getView set just before with a transparent color on a newly
		// built single row; a recycled row gets the selector back in getView's else branch.
		v.setBackgroundColor(mCtx.getResources().getColor(
				android.R.color.transparent));

		if (screen == PORTRAIT) {
			TextView main = new TextView(mCtx);
			main.setLayoutParams(new ViewGroup.LayoutParams(util
					.convertPixel(V_HORIZONTAL_SINGLE_MAIN_WIDTH), util
					.convertPixel(V_HORIZONTAL_SINGLE_MAIN_HEIGHT)));

			main.setTextSize(TypedValue.COMPLEX_UNIT_SP, V_MAIN_TEXT_SIZE);
			main.setPadding(util.convertPixel(V_HORIZONTAL_LEFT_PADDING),
					util.convertPixel(V_HORIZONTAL_TOP_PADDING),
					util.convertPixel(V_HORIZONTAL_RIGHT_PADDING),
					util.convertPixel(V_HORIZONTAL_BOTTOM_PADDING));
			main.setTextColor(MAIN_FONT_COLOR);
			main.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			main.setText(mItems.get(position).getMainText());
			main.setSingleLine();
			vh.setMain(main);
			v.addView(main);

			TextView sub = new TextView(mCtx);
			sub.setLayoutParams(new ViewGroup.LayoutParams(util
					.convertPixel(V_HORIZONTAL_SINGLE_SUB_WIDTH), util
					.convertPixel(V_HORIZONTAL_SINGLE_SUB_HEIGHT)));

			sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, V_MAIN_TEXT_SIZE);
			sub.setPadding(util.convertPixel(V_HORIZONTAL_LEFT_PADDING),
					util.convertPixel(V_HORIZONTAL_TOP_PADDING),
					util.convertPixel(V_HORIZONTAL_RIGHT_PADDING),
					util.convertPixel(V_HORIZONTAL_BOTTOM_PADDING));
			sub.setTextColor(SUB_FONT_COLOR);
			sub.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			sub.setText(mItems.get(position).getSubText());
			sub.setSingleLine();
			vh.setSub(sub);
			v.addView(sub);
		} else {
			TextView main = new TextView(mCtx);
			main.setLayoutParams(new ViewGroup.LayoutParams(util
					.convertPixel(H_HORIZONTAL_SINGLE_MAIN_WIDTH), util
					.convertPixel(H_HORIZONTAL_SINGLE_MAIN_HEIGHT)));

			main.setTextSize(TypedValue.COMPLEX_UNIT_SP, H_MAIN_TEXT_SIZE);
			main.setPadding(util.convertPixel(H_HORIZONTAL_LEFT_PADDING),
					util.convertPixel(H_HORIZONTAL_TOP_PADDING),
					util.convertPixel(H_HORIZONTAL_RIGHT_PADDING),
					util.convertPixel(H_HORIZONTAL_BOTTOM_PADDING));
			main.setTextColor(MAIN_FONT_COLOR);
			main.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			main.setText(mItems.get(position).getMainText());
			main.setSingleLine();
			vh.setMain(main);
			v.addView(main);

			TextView sub = new TextView(mCtx);
			sub.setLayoutParams(new ViewGroup.LayoutParams(util
					.convertPixel(H_HORIZONTAL_SINGLE_SUB_WIDTH), util
					.convertPixel(H_HORIZONTAL_SINGLE_SUB_HEIGHT)));

			sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, H_MAIN_TEXT_SIZE);
			sub.setPadding(util.convertPixel(H_HORIZONTAL_LEFT_PADDING),
					util.convertPixel(H_HORIZONTAL_TOP_PADDING),
					util.convertPixel(H_HORIZONTAL_RIGHT_PADDING),
					util.convertPixel(H_HORIZONTAL_BOTTOM_PADDING));
			sub.setTextColor(SUB_FONT_COLOR);
			sub.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			sub.setText(mItems.get(position).getSubText());
			sub.setSingleLine();

			vh.setSub(sub);

			v.addView(sub);
		}

		v.setTag(vh);
		return v;
	}

	/**
	 * Stacks main text over sub text, both 452 wide before conversion; heights are 42 and 38 in
	 * portrait, 32 and 28 in landscape. The sub line uses the smaller sub text size and is
	 * left-aligned under the main line.
	 */
	private View makeVericalItem(LinearLayout v, int position) {

		ViewHolder vh = new ViewHolder();
		v.setOrientation(LinearLayout.VERTICAL);

		if (screen == PORTRAIT) {
			TextView main = new TextView(mCtx);
			main.setLayoutParams(new ViewGroup.LayoutParams(util
					.convertPixel(V_VERICALITEM_MAIN_WIDTH), util
					.convertPixel(V_VERICALITEM_MAIN_HEIGHT)));

			main.setTextSize(TypedValue.COMPLEX_UNIT_SP, V_MAIN_TEXT_SIZE);
			main.setPadding(util.convertPixel(V_VERICALITEM_MAIN_LEFT_PADDING),
					util.convertPixel(V_VERICALITEM_MAIN_TOP_PADDING),
					util.convertPixel(V_VERICALITEM_MAIN_RIGHT_PADDING),
					util.convertPixel(V_VERICALITEM_MAIN_BOTTOM_PADDING));
			main.setTextColor(MAIN_FONT_COLOR);
			main.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			main.setText(mItems.get(position).getMainText());
			main.setSingleLine();
			vh.setMain(main);
			v.addView(main);

			TextView sub = new TextView(mCtx);
			sub.setLayoutParams(new ViewGroup.LayoutParams(util
					.convertPixel(V_VERICALITEM_SUB_WIDTH), util
					.convertPixel(V_VERICALITEM_SUB_HEIGHT)));

			sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, V_SUB_TEXT_SIZE);
			// top padding is applied as a raw pixel value
			sub.setPadding(util.convertPixel(V_VERICALITEM_SUB_LEFT_PADDING),
					V_VERICALITEM_SUB_TOP_PADDING,
					util.convertPixel(V_VERICALITEM_SUB_RIGHT_PADDING),
					util.convertPixel(V_VERICALITEM_SUB_BOTTOM_PADDING));
			sub.setTextColor(SUB_FONT_COLOR);
			sub.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			sub.setText(mItems.get(position).getSubText());
			sub.setSingleLine();
			vh.setSub(sub);

			v.addView(sub);
		} else {
			TextView main = new TextView(mCtx);
			main.setLayoutParams(new ViewGroup.LayoutParams(util
					.convertPixel(H_VERICALITEM_MAIN_WIDTH), util
					.convertPixel(H_VERICALITEM_MAIN_HEIGHT)));

			main.setTextSize(TypedValue.COMPLEX_UNIT_SP, H_MAIN_TEXT_SIZE);
			main.setPadding(util.convertPixel(H_VERICALITEM_MAIN_LEFT_PADDING),
					util.convertPixel(H_VERICALITEM_MAIN_TOP_PADDING),
					util.convertPixel(H_VERICALITEM_MAIN_RIGHT_PADDING),
					util.convertPixel(H_VERICALITEM_MAIN_BOTTOM_PADDING));
			main.setTextColor(MAIN_FONT_COLOR);
			main.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			main.setText(mItems.get(position).getMainText());
			main.setSingleLine();
			vh.setMain(main);
			v.addView(main);

			TextView sub = new TextView(mCtx);
			sub.setLayoutParams(new ViewGroup.LayoutParams(util
					.convertPixel(H_VERICALITEM_SUB_WIDTH), util
					.convertPixel(H_VERICALITEM_SUB_HEIGHT)));

			sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, H_SUB_TEXT_SIZE);
			// As in portrait, the sub's top padding is passed raw, so it stays -1 pixel whatever
			// util.convertPixel would give.
			sub.setPadding(util.convertPixel(H_VERICALITEM_SUB_LEFT_PADDING),
					H_VERICALITEM_SUB_TOP_PADDING,
					util.convertPixel(H_VERICALITEM_SUB_RIGHT_PADDING),
					util.convertPixel(H_VERICALITEM_SUB_BOTTOM_PADDING));
			sub.setTextColor(SUB_FONT_COLOR);
			sub.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			sub.setText(mItems.get(position).getSubText());
			sub.setSingleLine();
			vh.setSub(sub);

			v.addView(sub);
		}

		v.setTag(vh);

		return v;
	}

	/**
	 * Appends to the backing list; a list already showing this adapter sees the new row once
	 * notifyDataSetChanged is called.
	 */
	public void addItem(AKTGroupBoxListData item) {
		if (mItems == null) {
			mItems = new ArrayList<AKTGroupBoxListData>();
		}
		mItems.add(item);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public AKTGroupBoxListData getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id shifts when items are inserted before
		// it.
		return position;
	}

	private int type;

	public int getListType() {
		return type;
	}

	/**
	 * Builds a new row only when no recycled view is given; otherwise it reuses that view and
	 * resets just its background and texts. A recycled row therefore keeps the layout of the type
	 * and row count in force when it was built.
	 */
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		View view = null;
		if (v == null) {
			LinearLayout item = new LinearLayout(mCtx);
			// Position picks the background: 0 takes the top selector, getCount() - 1 the bottom
			// one, and others a freshly loaded middle selector. With one item, position 0 is also
			// the last and gets the top selector.
			if (position == 0)
				item.setBackgroundDrawable(topListSelector);
			else if (position == getCount() - 1)
				item.setBackgroundDrawable(bottomListSelector);
			else
				item.setBackgroundDrawable(loadingImage(mCtx,
						"group_list_selector"));

			// list types: 1 = horizontal, 2 = vertical, 3 = arrow
			if (type == 1) {
				// Chosen from the count at build time: one item gives makeHorizontalSingleItem,
				// two or more give makeHorizontalItem.
				if (getCount() > 1)
					view = makeHorizontalItem(item, position);
				else
					view = makeHorizontalSingleItem(item, position);

			} else if (type == 2) {
				view = makeVericalItem(item, position);
			} else if (type == 3) {
				view = makeArrowItem(item, position);
			}
		} else {
			// A recycled row may have been shown at any position, so its background is picked
			// again by the same position rule.
			if (position == 0)
				v.setBackgroundDrawable(topListSelector);
			else if (position == getCount() - 1)
				v.setBackgroundDrawable(bottomListSelector);
			else
				v.setBackgroundDrawable(loadingImage(mCtx,
						"group_list_selector"));
			view = v;
		}

		// Every builder sets a ViewHolder tag, so this cast holds for rows made by this adapter.
		ViewHolder vh = (ViewHolder) view.getTag();
		vh.getMain().setText(mItems.get(position).getMainText());

		// arrow items have no sub text
		if (type != 3 && vh.getSub() != null)
			vh.getSub().setText(mItems.get(position).getSubText());
		return view;
	}

	/**
	 * Public, so a second call re-reads orientation, recreates util and reloads the drawables;
	 * rows already built keep their old sizes.
	 */
	public void init(Context c, int type) {
		this.mCtx = c;
		this.screen = PORTRAIT;
		// Orientation is fixed here from pixel width against height: 1080 by 1920 gives PORTRAIT,
		// 1920 by 1080 gives LANDSCAPE, and a square display stays PORTRAIT. It is read again only
		// when init runs again.
		if (mCtx.getResources().getDisplayMetrics().widthPixels > mCtx
				.getResources().getDisplayMetrics().heightPixels) {
			this.screen = LANDSCAPE;
		}
		util = new AKTUtility(c);

		this.type = type;
		this.topListSelector = loadingImage(mCtx, "group_list_top_selector");
		this.bottomListSelector = loadingImage(mCtx,
				"group_list_bottom_selector");
		this.arrow = loadingImage(mCtx, "arrow_02_sel");

	}

	/**
	 * Copies the array into a new list, so later changes to the array don't reach the adapter; a
	 * null array leaves the current items in place.
	 */
	public void setItems(AKTGroupBoxListData[] items) {
		if (items != null) {
			mItems = new ArrayList<AKTGroupBoxListData>(Arrays.asList(items));
		}
	}

	/**
	 * Only rows built after this call use the new type. Recycled rows keep the old layout, and the
	 * sub text is set only where the new type has one and the row has a sub view.
	 */
	public void setListType(int type) {
		this.type = type;
	}

	/**
	 * Values for screen, which init sets from the display size and every row builder reads to
	 * choose between V_ and H_ sizes.
	 */
	private final int PORTRAIT = 0;
	private final int LANDSCAPE = 1;
	private int screen = PORTRAIT;
}
