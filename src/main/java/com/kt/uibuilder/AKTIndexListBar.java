/*
 * Builds the vertical index bar shown at the screen edge. Each index string becomes a centred
 * TextView, and each "-" entry becomes a dot image; all of them are stacked in a
 * touch-intercepting layout using running top margins. Touching an entry shows the shared
 * indicator, and releasing hides it and clears the strip background. A click on a letter reads the
 * indicator's text, moves the highlight to that entry and scrolls the connected list to its
 * section. Highlight state lives in static fields (the TextView array and
 * AKTIndexListLayout.itemIndex_current), so the static colour helpers act on the bar built most
 * recently.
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

public class AKTIndexListBar {
	/**
	 * Shared by all instances and replaced by each init, indexed by position in the index strings;
	 * slots for "-" entries stay null because makeImage stores nothing here.
	 */
	private static TextView[] textViews = null;
	/**
	 * Scratch slot used only inside setTextViewColorSelected(int, boolean), which clears it after
	 * each use.
	 */
	private static TextView textView = null;

	final String TAG = "202";
	/**
	 * Running top offset in unscaled units, grown by makeParams for every child added and never
	 * reset.
	 */
	private int sum_topMargin = 0;
	static Context context = null;

	private static AKTIndexListLayout_onInterceptTouchEvent layout_indexBar = null;

	/**
	 * Drawable id for the dot image, left at 0 if imageLoad cannot resolve it.
	 */
	private int Img_scroll_dot = 0;

	private AKTUtility util = null;

	private AKTIndexIndicator aKTIndexIndicator = null;
	private AKTIndexList layout_aKTIndexScroll = null;

	/**
	 * util must exist before init, because makeParams and makeText convert every size through it.
	 */
	public AKTIndexListBar(Context context, AKTIndexBean aKTIndexBean, AKTIndexList connectedLayout) {
		this.context = context;
		util = new AKTUtility(context);

		layout_aKTIndexScroll = connectedLayout;
		aKTIndexIndicator = new AKTIndexIndicator(context);

		init(aKTIndexBean);
	}

	/**
	 * The list position is the group count plus the item count, so an entry with 2 groups and 5
	 * items before it scrolls to position 7, placed flush with the top.
	 */
	private void ScrollTo(AKTIndexPointBean indexPointBean) {
		int groupPosition = indexPointBean.getItemGroupCount();
		int childPosition = indexPointBean.getItemCount();

		layout_aKTIndexScroll.setSelectionFromTop(groupPosition + childPosition, 0);
	}

	private void imageLoad() {
		try {
			Img_scroll_dot = AKTGetResource.getIdentifier(context, "index_scroll_dot", "drawable", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(context.getClass().getSimpleName(), e.toString());
		}
	}

	/**
	 * setEventLayout has to run first, since makeParams copies the bar layout's params and counts
	 * its children; the margin array is read with the same index as the strings, so it needs at
	 * least as many entries.
	 */
	private void init(AKTIndexBean aKTIndexBean) {

		setEventLayout();
		imageLoad();

		textViews = new TextView[aKTIndexBean.getStrings_index().length];

		int i = 0;

		for (String string : aKTIndexBean.getStrings_index()) {
			if ("-".equals(string)) {
				layout_indexBar.addView(makeImage(), makeParams(aKTIndexBean.getInts_indexMargin()[i]));
			}
			else {
				layout_indexBar.addView(makeText(string, i), makeParams(aKTIndexBean.getInts_indexMargin()[i]));
			}
			i++;
		}
	}

	private ImageView makeImage() {

		ImageView imageView = new ImageView(context);
		imageView.setImageDrawable(AKTGetResource.getDrawable(context, Img_scroll_dot));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(util
				.convertPixel(17), util
				.convertPixelHeight(18));

		imageView.setLayoutParams(params);
		imageView.setOnTouchListener(makeOnTouchListener());
		imageView.setOnClickListener(makeOnClickListener());

		return imageView;
	}

	/**
	 * A click on a dot clears the strip and un-highlights the current entry, but does not scroll.
	 */
	private View.OnClickListener makeOnClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AKTIndexListLayout.setBackgroundClear(true);
				setTextViewColorSelected(AKTIndexListLayout.itemIndex_current, false);
			}
		};
	}

	/**
	 * The touch-down listener has already put this entry's string into the indicator, so its first
	 * child holds the text that is looked up, highlighted, stored as current and scrolled to,
	 * after the old entry is dimmed.
	 */
	private View.OnClickListener makeOnClickListener(final String index) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AKTIndexListLayout.setBackgroundClear(true);

				AKTIndexListBar.setTextViewColorSelected(AKTIndexListLayout.itemIndex_current, false);

				AKTIndexListLayout.setItemIndex_current(AKTIndexListBar.setTextViewColorSelected(
						((TextView) aKTIndexIndicator.getLinearLayout().getChildAt(
								0)).getText().toString(), true));

				ScrollByItem(((TextView) aKTIndexIndicator.getLinearLayout().getChildAt(
						0)).getText().toString());
			}
		};
	}

	/**
	 * On down this shows the indicator and the strip image, on up it hides both; any other action,
	 * such as a move, only passes the event on. Returning false leaves click handling to the view.
	 */
	private View.OnTouchListener makeOnTouchListener() {
		return new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					AKTIndexListLayout.setBackgroundClear(false);
					aKTIndexIndicator.setVisibility(true);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					AKTIndexListLayout.setBackgroundClear(true);
					aKTIndexIndicator.setVisibility(false);
				}
				view.onTouchEvent(event);
				return false;
			}
		};
	}

	/**
	 * On down this also sets the indicator text and highlights this entry; nothing is dimmed on
	 * up, because the click handler settles the final highlight.
	 */
	private View.OnTouchListener makeOnTouchListener(final TextView textView, final String index) {
		return new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					AKTIndexListLayout.setBackgroundClear(false);
					aKTIndexIndicator.setText(index);
					aKTIndexIndicator.setVisibility(true);
					setTextViewColorSelected(textView, true);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					AKTIndexListLayout.setBackgroundClear(true);
					aKTIndexIndicator.setVisibility(false);
				}
				view.onTouchEvent(event);
				return false;
			}
		};
	}

	/**
	 * Advances the running top margin. The first entry adds only its own margin; later ones add
	 * SPACE_ITEM plus their margin. If SPACE_ITEM were 20, margins 5, 2, 2 would give tops of 5,
	 * 27 and 49 before conversion.
	 */
	private RelativeLayout.LayoutParams makeParams(int topMarginPlus) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layout_indexBar.getLayoutParams());
		if (layout_indexBar.getChildCount() == 0) {
			sum_topMargin = sum_topMargin + topMarginPlus;
		}
		else {
			sum_topMargin = sum_topMargin + AKTIndexBean_Factory.SPACE_ITEM + topMarginPlus;
		}
		params.topMargin = util.convertPixelHeight(sum_topMargin);
		params.rightMargin = util.convertPixel(0);
		params.width = util.convertPixel(50);
		params.height = util.convertPixelHeight(AKTIndexBean_Factory.SPACE_ITEM);

		return params;
	}

	/**
	 * position is the entry's index in the strings array, so the textViews slot matches the index
	 * that setTextViewColorSelected(String, boolean) finds.
	 */
	private TextView makeText(final String string, int position) {
		TextView textView = new TextView(context);
		textView.setText(string);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, util
						.convertPixelHeight(AKTIndexBean_Factory.SPACE_ITEM));

		textView.setLayoutParams(params);
		setTextViewColorSelected(textView, false);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, util.convertPixelHeight(18.0F));
		textView.setGravity(Gravity.CENTER);

		textViews[position] = textView;

		textView.setOnTouchListener(makeOnTouchListener(textView, string));
		textView.setOnClickListener(makeOnClickListener(string));

		return textView;
	}

	private void setEventLayout() {
		// Each build replaces the static bar layout, sized to EVENT_AREA_WIDTH by
		// EVENT_AREA_HEIGHT after conversion; that height must already be set.
		layout_indexBar = new AKTIndexListLayout_onInterceptTouchEvent(context);

		layout_indexBar.setGravity(Gravity.RIGHT);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				util.convertPixel(AKTIndexListLayout.EVENT_AREA_WIDTH), util
						.convertPixelHeight(AKTIndexListLayout.EVENT_AREA_HEIGHT));

		layout_indexBar.setLayoutParams(params);
	}

	/**
	 * A linear scan in which the last match wins. If nothing matches, -1 is stored as the current
	 * index and returned, and nothing is recoloured.
	 */
	public static int setTextViewColorSelected(String indexString, boolean selected) {
		int selectedIndex = -1;

		for (int i = 0; i < (AKTIndexListLayout.getaKTIndexBean().getStrings_index().length); i++) {
			if ((AKTIndexListLayout.getaKTIndexBean().getStrings_index()[i]).equals(indexString)) {
				selectedIndex = i;
			}
		}

		AKTIndexListLayout.setItemIndex_current(selectedIndex);

		if (selectedIndex >= 0) {
			setTextViewColorSelected(selectedIndex, selected);
		}

		return selectedIndex;
	}

	/**
	 * Negative indexes are ignored, and null slots from "-" entries are skipped; the index must be
	 * below the array length.
	 */
	public static void setTextViewColorSelected(int index, boolean selected) {

		if (index >= 0) {

			textView = textViews[index];

			if (textView != null) {
				setTextViewColorSelected(textView, selected);
			}

			textView = null;
		}
	}

	/**
	 * A selected entry turns opaque white, others opaque grey (104, 104, 104); the colour is
	 * packed through the view's own Paint and then applied with setTextColor.
	 */
	public static void setTextViewColorSelected(TextView target, boolean selected) {
		int alpha = 255;
		int red = 255;
		int green = 255;
		int blue = 255;

		Paint paint = target.getPaint();
		if (selected) {
			paint.setARGB(alpha, red, green, blue);
		}
		else {
			paint.setARGB(alpha, 104, 104, 104);
		}

		int color = 0;
		color = paint.getColor();
		target.setTextColor(color);
	}

	/**
	 * Strings that are missing from the list's index map do nothing.
	 */
	public void ScrollByItem(String topIndex) {
		AKTIndexPointBean itemPoint = layout_aKTIndexScroll
				.getIndexHashMap().get(topIndex);

		if (itemPoint != null) {
			ScrollTo(itemPoint);
		}
	}

	/**
	 * A "-" entry uses the string after it, so the index must not point at a "-" in last place.
	 * The indicator is shown and left visible.
	 */
	public void ScrollByItemIdex(int index) {
		String topIndex = AKTIndexListLayout.getaKTIndexBean().getStrings_index()[index];

		if (topIndex.equals("-")) {
			topIndex = AKTIndexListLayout.getaKTIndexBean().getStrings_index()[index + 1];
		}

		AKTIndexPointBean itemPoint = layout_aKTIndexScroll
				.getIndexHashMap().get(topIndex);

		if (itemPoint != null) {
			ScrollTo(itemPoint);

			aKTIndexIndicator.setText(topIndex);
			aKTIndexIndicator.setVisibility(true);
		}
	}

	
	/**
	 * Scrolls by a pixel offset on the y axis, unlike the private overload, which selects a list
	 * position.
	 */
	public void ScrollTo(int index) {
		layout_aKTIndexScroll.scrollTo(0, index);
	}
	
	public LinearLayout getIndicatorLayout() {
		return aKTIndexIndicator.getLinearLayout();
	}



	public AKTIndexListLayout_onInterceptTouchEvent getLayout() {
		return layout_indexBar;
	}

}
