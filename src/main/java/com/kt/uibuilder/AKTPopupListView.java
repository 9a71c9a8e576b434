/*
 * A popup list that shows an array of strings in one of three styles: plain, a round-background
 * variant, or single-choice rows with a radio image. The inner adapter builds each row in code,
 * tags it with a holder and gives it the view id HIDE_CODE plus its position. The click wrapper
 * and check logic map that id back to a position in checkFlag, which keeps the checked state per
 * position across row recycling. Construction validates the type, loads drawable ids by name and
 * installs the adapter, selector, background and divider; init replaces the items and clears the
 * checked row.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.ColorStateList;
import android.content.res.Resources.NotFoundException;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * AKT ListView 
 */
public class AKTPopupListView extends AKTPopupListViewOrg {

	/**
	 * Style codes accepted by the constructor; values outside 0 to 2 are rejected there.
	 */
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_DEFAULT_ROUND = 1;
	public static final int TYPE_RADIO = 2;
	
	/**
	 * These ids are static, so every instance shares them and each construction
	 * overwrites them. A drawable that cannot be found leaves its id at 0.
	 */
	private static int RADIO_BG = 0;
	private static int RADIO_CK = 0;
	private static int SELECTOR = 0;
	private static int LIST_BG = 0;
	private static int LIST_LINE = 0;
	
	/**
	 * Set from the constructor's type and read when building rows, choosing backgrounds and
	 * handling clicks; -1 only before that.
	 */
	private int listType = -1;
	/**
	 * Holds the checked row's view id (HIDE_CODE plus position), not its position; -1 means no row
	 * is checked.
	 */
	private int mCheckedID = -1;
	/**
	 * One flag per item position, reallocated by each new CustomAdapter; check keeps at most one
	 * flag true, and getView reads it so radio state outlives row recycling.
	 */
	private boolean[] checkFlag;
	/**
	 * The row view last passed to the touch listener.
	 */
	private View mView;
	private Runnable run;
	
	// Offset added to row positions to build the row view ids
	private final int HIDE_CODE = 63749272;
	private final int MOTIONCODE = 9216;
	
	private Context mCtx;
	private String[] items;
	private AKTUtility util;
	private ArrayAdapter<String> arrayAdapter;
	private CustomAdapter adapter;
	private TextView memText = null;
	
	/**
	 * Rejects any type outside TYPE_DEFAULT to TYPE_RADIO with IllegalArgumentException before any
	 * field is set.
	 */
	public AKTPopupListView(Context ctx, String[] items, int type) {
		super(ctx);
		if(type < TYPE_DEFAULT || type > TYPE_RADIO){
			throw new IllegalArgumentException("Wrong AKTPopupListView Type");
		}
		
		// mCtx must be assigned before initResources, which uses it for lookups and logging.
		mCtx = ctx;
		initResources();
		
		listType = type;
		// items must be set before the adapter is built, because CustomAdapter sizes checkFlag
		// from items.length through its getCount.
		this.items = items;
		util = new AKTUtility(ctx);
		arrayAdapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, this.items);
		adapter = new CustomAdapter(arrayAdapter);

		setAdapter(adapter);
		int selectBox = 0;
		
		try {
			// A missing selector drawable is only logged, and the list keeps the selector it
			// already had.
			selectBox = AKTGetResource.getIdentifier(mCtx, "popuplist_selector1", "drawable", null);
			setSelector(AKTGetResource.getDrawable(mCtx, selectBox));
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		setCacheColorHint(0);
		try {
			int bg = AKTGetResource.getIdentifier(mCtx, "popup_list_bg", "drawable", null);
			// Every type gets popup_list_bg here; init chooses the background by type.
			setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, bg));
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		setCacheColorHint(0);
		// Uses the static id from initResources, which stays 0 if that lookup failed.
		setDivider(AKTGetResource.getDrawable(mCtx, LIST_LINE));
		// Passing null still installs the wrapping listener from the override below, so radio rows
		// get checked on click even with no caller listener.
		setOnItemClickListener(null);
		setOnLongClickListener(null);
	}
	
	/**
	 * Works on view ids, not positions. Example: with row 5 checked (mCheckedID = HIDE_CODE + 5),
	 * clicking row 2 unchecks HIDE_CODE + 5, checks HIDE_CODE + 2 and stores it. Clicking the
	 * checked row again does nothing, so tapping cannot uncheck a radio item; only -1 clears.
	 */
	private void check(int id) {
		if (id == -1 || id != mCheckedID) {
			if (mCheckedID != -1) {
				setCheckedStateForView(mCheckedID, false);
			}

			if (id != -1) {
				setCheckedStateForView(id, true);
			}

			setCheckedID(id);
		}
	}
	
	/**
	 * Each lookup has its own try so one missing drawable does not stop the rest; a failed lookup
	 * is logged and leaves that static id at its previous value.
	 */
	private void initResources() {
		try {
			RADIO_BG = AKTGetResource.getIdentifier(mCtx, "list_radiobutton_bg", "drawable", null);
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		
		try {
			RADIO_CK = AKTGetResource.getIdentifier(mCtx, "list_radiobutton", "drawable", null);
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		try {
			SELECTOR = AKTGetResource.getIdentifier(mCtx, "list_selector", "drawable", null);
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		try {
			LIST_BG = AKTGetResource.getIdentifier(mCtx, "popup_list_bg", "drawable", null);
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		
		try {
			LIST_LINE = AKTGetResource.getIdentifier(mCtx, "popup_list_line2", "drawable", null);
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
	}
	
	private AdapterView.OnItemClickListener listener(final AdapterView.OnItemClickListener userListener) {
		return new AdapterView.OnItemClickListener () {
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {
				// The check is applied before the caller's listener runs, so the caller already
				// sees the new state through getRadioCheckedIndex.
				if (listType == TYPE_RADIO) {
					// view.getId() is HIDE_CODE plus the row position, as set in getView.
					check(view.getId());
				}
				if (userListener != null) {
					userListener.onItemClick(parent, view, index, id);
				}
			}
		};
	}
	
	private void setCheckedID(int id) {
		this.mCheckedID = id;
	}
	
	/**
	 * findViewById only finds a row currently bound to that id; for a row off screen or not yet
	 * built v is null and only checkFlag changes, which getView applies when that row is next
	 * bound.
	 */
	private void setCheckedStateForView(int id, boolean checked) {
		View v = findViewById(id);
		if (v != null && v.getTag() instanceof ViewHolder) {
			((ViewHolder) v.getTag()).getChoice().choice(checked);
		} 
		// id must be HIDE_CODE plus a position below checkFlag.length, or the index falls out of
		// range.
		checkFlag[id - HIDE_CODE] = checked;
		invalidate();
	}
	
	/**
	 * 
	 * @return index of the checked radio item, or 0 if none is checked
	 */
	public int getRadioCheckedIndex() {
		// Returns the lowest checked position; check keeps at most one flag set.
		for (int i=0; i<checkFlag.length; i++) {
			if (checkFlag[i]) {
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Replaces the items and resets the selection: mCheckedID becomes -1 and the new CustomAdapter
	 * reallocates checkFlag, all false, at the new length.
	 */
	public void init(String[] items) {
		this.items = items;
		util = new AKTUtility(mCtx);
		setCheckedID(-1);
		arrayAdapter = new ArrayAdapter<String>(mCtx, android.R.layout.simple_list_item_1, items);
		adapter = new CustomAdapter(arrayAdapter);

		setAdapter(adapter);
		int selectBox = 0;
		try {
				selectBox = AKTGetResource.getIdentifier(mCtx, "popuplist_selector1", "drawable", null);
				setSelector(AKTGetResource.getDrawable(mCtx, selectBox));
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		setCacheColorHint(0);
		// Only TYPE_DEFAULT uses popup_list_bg; the round and radio types use popup_list_bg02.
		if (listType == TYPE_DEFAULT) {
			try {
				int bg = AKTGetResource.getIdentifier(mCtx, "popup_list_bg", "drawable", null);
				setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, bg));
			} catch (NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
		} else if (listType == TYPE_DEFAULT_ROUND) {
			try {
				int bg = AKTGetResource.getIdentifier(mCtx, "popup_list_bg02", "drawable", null);
				setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, bg));
			} catch (NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
		} else if (listType == TYPE_RADIO) {
			try {
				int bg = AKTGetResource.getIdentifier(mCtx, "popup_list_bg02", "drawable", null);
				setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, bg));
			} catch (NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
		}
		setVerticalScrollBarEnabled(false);
		// Here the divider is looked up by name, and a Resources.NotFoundException from loading it
		// is caught and logged as well.
		try {
			int line = AKTGetResource.getIdentifier(mCtx, "popup_list_line2", "drawable", null);
			setDivider(AKTGetResource.getDrawable(mCtx, line));
		} catch (NotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
	}
	
	public void setCheck(int location) {
		// Location is a row position, so it must be below the item count. For example, location 2
		// maps to the view id HIDE_CODE + 2. Location -1 (nothing chosen) clears the check.
		check(location == -1 ? -1 : HIDE_CODE + location);
	}

	/**
	 * Kept as the row's tag; choice stays null for non-radio rows, so recycled-row code touches it
	 * only for TYPE_RADIO.
	 */
	private class ViewHolder {
		TextView title;
		ChoiceButton choice;
		
		public ChoiceButton getChoice() {
			return choice;
		}

		TextView getTitle() {
			return title;
		}

		public void setChoice(ChoiceButton choice) {
			this.choice = choice;
		}

		public void setTitle(TextView title) {
			this.title = title;
		}
		
	}

	/**
	 * The radio image: for TYPE_RADIO a 39-unit square sized through util.convertPixel, with an
	 * ImageView filling a centered inner layout.
	 */
	private class ChoiceButton extends LinearLayout {
		private LinearLayout choiceLayout = new LinearLayout(mCtx);
		private ImageView choiceBox;

		ChoiceButton() {
			super(mCtx);
			
			choiceLayout.setGravity(Gravity.CENTER);
			choiceLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			
			if (listType == TYPE_RADIO) {
				this.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(39), util.convertPixel(39)));
			}
			
			init();
		}

		private void init() {
			choiceBox = new ImageView(mCtx);
			choiceBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			if (listType == TYPE_RADIO) {
				choiceBox.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, RADIO_BG));
			}
			
			choiceLayout.addView(choiceBox);
			addView(choiceLayout);

		}

		/**
		 * Swaps the ImageView background between the checked image RADIO_CK and the unchecked
		 * RADIO_BG.
		 */
		void choice(boolean value) {
			if (value) {
				choiceBox.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, RADIO_CK));
			} else {
				choiceBox.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, RADIO_BG));
			}
		}
	}

	private class CustomAdapter extends AKTAdapterWrapper {

		/**
		 * ColorStateList uses the first state set that matches, so the empty set must stay last as
		 * the fallback; pressed and selected rows get white text, all others #111111.
		 */
		private int[][] FONT_STATE = new int[][] {
				new int[] { android.R.attr.state_pressed }, // pressed
				new int[] { android.R.attr.state_selected }, // selected
				new int[] {} // default;
		};

		private final ColorStateList FONT_COLOR = new ColorStateList(
				FONT_STATE, new int[] { Color.WHITE, // pressed
						Color.WHITE, // selected
						Color.parseColor("#111111") // default;
				});

		private int itemCnt;
		int width;
		int height;

		/**
		 * getCount here is the override returning items.length, so the outer items must already
		 * hold the new array.
		 */
		public CustomAdapter(ListAdapter adapter) {
			super(adapter);
			checkFlag = new boolean[getCount()];
			for (int i = 0; i < checkFlag.length; i++) {
				checkFlag[i] = false;
			}
			itemCnt = adapter.getCount();
			
			// Screen size is read once; width < height picks taller rows (71 vs 61), larger text
			// (18.66sp vs 17.33sp) and larger radio padding (16 vs 11).
			width = mCtx.getResources().getDisplayMetrics().widthPixels;
			height = mCtx.getResources().getDisplayMetrics().heightPixels;
		}

		public int getCount() {
			return items.length;
		}

		public Object getItem(int position) {
			return items[position];
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new row is a FrameLayout holding a horizontal layout with the title; radio rows add a
		 * second layer whose 371-unit left padding places the radio on the right, while the
		 * title's 62-unit right padding keeps text clear of it.
		 */
		public View getView(final int position, View convertView, final ViewGroup parent) {
			ViewHolder holder = null;
			TextView titleTv = null;
			LinearLayout reverseRow = null;
			if (convertView == null) {
				holder = new ViewHolder();
				FrameLayout row = new FrameLayout(mCtx);
				convertView = row;

				reverseRow = new LinearLayout(mCtx);
				reverseRow.setGravity(Gravity.CENTER_VERTICAL);
				if(width < height){
					reverseRow.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, util.convertPixel(71)));
				}else{
					reverseRow.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, util.convertPixel(61)));
				}

				titleTv = new TextView(mCtx);
				titleTv.setTextColor(FONT_COLOR);
				if(width < height){
					reverseRow.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, util.convertPixel(71)));
					titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.66f);
				}else{
					reverseRow.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, util.convertPixel(61)));
					titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.33f);
				}
				if (listType == TYPE_DEFAULT || listType == TYPE_DEFAULT_ROUND) {

					titleTv.setPadding(util.convertPixel(22), util.convertPixel(0), util.convertPixel(22), util.convertPixel(0));
					titleTv.setGravity(Gravity.CENTER_VERTICAL);
					titleTv.setEllipsize(TextUtils.TruncateAt.END);
					holder.setTitle(titleTv);

					reverseRow.addView(titleTv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					row.addView(reverseRow);

				} else if (listType == TYPE_RADIO) {
					
					titleTv.setPadding(util.convertPixel(22), util.convertPixel(0), util.convertPixel(62), util.convertPixel(0));
					titleTv.setGravity(Gravity.CENTER_VERTICAL);
					titleTv.setEllipsize(TextUtils.TruncateAt.END);
					holder.setTitle(titleTv);

					ChoiceButton choice = new ChoiceButton();
					// New rows take their radio state from checkFlag so a selection made earlier
					// still shows.
					choice.choice(checkFlag[position]);
					choice.setTag(new Integer(position));
					holder.setChoice(choice);

					reverseRow.addView(titleTv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);  //popup text

					LinearLayout wrapRadio = new LinearLayout(mCtx);
					wrapRadio.setGravity(Gravity.CENTER_VERTICAL);
					if(width < height){
						wrapRadio.setPadding(util.convertPixel(371), util.convertPixel(16), util.convertPixel(26), util.convertPixel(16));
					}else{
						wrapRadio.setPadding(util.convertPixel(371), util.convertPixel(11), util.convertPixel(26), util.convertPixel(11));	
					}
					wrapRadio.addView(choice, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);   //radio
					
					row.addView(reverseRow);
					row.addView(wrapRadio);

				}
				
				row.setTag(holder);
			} else {
				// A recycled row may have shown another position, so its radio tag and image are
				// reset from checkFlag for this position.
				holder = (ViewHolder) convertView.getTag();
				if (listType == TYPE_RADIO) {
					holder.getChoice().setTag(new Integer(position));
					holder.getChoice().choice(checkFlag[position]);
				}
			}

			String text = (String) getItem(position);
			// A null item leaves the title unchanged, which on a recycled row is the previous
			// item's text.
			if (text != null) {
				holder.getTitle().setText(text);
			}
			// The id is reassigned on every bind so findViewById in setCheckedStateForView and the
			// click wrapper map it back to the row's current position.
			convertView.setId(HIDE_CODE + position);
			
			return convertView;
		}

		/**
		 * Re-applies the list selector and records the touched view; returning false leaves the
		 * event unconsumed.
		 */
		private View.OnTouchListener listener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				event.getAction();
				
				try {
					int selectBox = 0;
					selectBox = AKTGetResource.getIdentifier(mCtx, "popuplist_selector1", "drawable", null);
					setSelector(AKTGetResource.getDrawable(mCtx, selectBox));
				} catch (NameNotFoundException e) {
					Log.e(mCtx.getClass().getSimpleName(), e.toString());
				}
				
				mView = v;

				if (mView != null) {
					ViewHolder holder = ((ViewHolder) mView.getTag());
				}

				return false;
			}
		};

		/**
		 * Y of the last ACTION_DOWN, reset to 0 on ACTION_UP.
		 */
		private float firstTouchPointY = 0;

		/**
		 * Example: down at y=100 then a move to y=130 gives 30 > 24, so the touch listener gets a
		 * synthetic ACTION_UP and re-applies the selector; a move to y=120 does nothing.
		 * ACTION_CANCEL is ignored.
		 */
		public void setMethod(MotionEvent event) {

			int action = event.getAction();

			if (action == MotionEvent.ACTION_DOWN) {
				firstTouchPointY = event.getY();
			}
			
			if (action == MotionEvent.ACTION_UP) {
				if (action == MotionEvent.ACTION_UP) {
					firstTouchPointY = 0;
				}

				listener.onTouch(mView, event);
			} else if (action == MotionEvent.ACTION_CANCEL) {
			} else if (action == MotionEvent.ACTION_MOVE) {
				// A drag of more than 24px in either direction releases the touched row
				if (event.getY() > firstTouchPointY) {
					if (event.getY() - firstTouchPointY > 24) {
						listener.onTouch(mView,
								MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
										0, 0, 0));
					}
				} else if (event.getY() < firstTouchPointY) {
					if (firstTouchPointY - event.getY() > 24) {
						listener.onTouch(mView,
								MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
										0, 0, 0));
					}
				}
			}

		}
		
	}

	/**
	 * Every listener, null included, is wrapped so radio checking runs first.
	 */
	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		super.setOnItemClickListener(listener(listener));
	}
	
}
