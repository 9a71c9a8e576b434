/*
 * Builds and shows a popup row of up to five launch buttons inside a translucent dialog,
 * positioned relative to a row of an AdapterView. show or showDefaultType store the header text
 * and icon, turn the intents into items carrying each target activity's icon, and let makeLayout
 * place the popup above or below the anchor. They then post an auto-hide timer and show the
 * dialog. A touch on the background, Back, a button click or the timer all end in hide, which
 * empties the popup and detaches it so the next show can add it again, while key presses and
 * touches on the popup restart the timer.
 */
package com.kt.uibuilder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AKTQuickContact {
	/**
	 * Layout types accepted by show; any value outside 0 to 2 makes show throw.
	 */
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_TITLE = 1;
	public static final int TYPE_ICON_TITLE = 2;
	/**
	 * Dialog themes a caller can pass to the two-argument constructor; the one-argument
	 * constructor uses THEME_TITLE.
	 */
	public static final int THEME_FULLSCREEN = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
	public static final int THEME_TITLE = android.R.style.Theme_Translucent_NoTitleBar;

	/**
	 * Pairs an intent with its button icon; a null intent makes clickListener ignore a click on
	 * that button.
	 */
	private class AKTQuickContactItem {
		Drawable iconDrawable;
		Intent intent;

		AKTQuickContactItem(Intent intent, Drawable iconDrawable) {
			this.iconDrawable = iconDrawable;
			this.intent = intent;
		}
	}

	/**
	 * Posted to handler as the auto-hide timer; each show makes a new instance and stores it in
	 * dismiss, so removeCallbacks only cancels the latest one.
	 */
	class HideQuickContact implements Runnable {
		@Override
		public void run() {
			hide();
		}
	}

	private int resBg;
	private int resBgBackward;
	private int resQuickLine;
	private int resQuickBtn;
	private int resQuickImgLine;
	Context mCtx;
	private int qucikContactType = 0;
	/**
	 * Sizes and offsets below are design units that go through util.convertPixel before use; the
	 * negative Y offsets move the popup up from the anchor's top.
	 */
	private final int WIDHT = 456;
	private final int DEFAULT_TYPE_HEIGHT = 117;
	private final int TITLE_TYPE_HEIGHT = 192;
	private final int BUTTON_WIDTH = 48;
	private final int BUTTON_HEIGHT = 48;
	private final int BUTTON_BG_WIDTH = 90;
	private final int BUTTON_BG_HEIGHT = 71;
	private final int BUTTON_BG_TOP_MARGIN = 10;
	private final int BUTTON_BG_LEFT_MARGIN = 20;
	private final int BACKWARD_Y_OFFSET = -28;
	private final int TITLE_TYPE_Y_OFFSET = -1 * 163;
	private final int DEFAULT_TYPE_Y_OFFSET = -1 * 88;
	private final int TITLE_TOP_EMPTY_HEIGHT = 6;
	private final int ICON_TITLE_BOTTOM_EMPTY_HEIGHT = 9;
	private final int TITLE_BOTTOM_EMPTY_HEIGHT = 13;
	private final int DEFAULT_BOTTOM_EMPTY_HEIGHT = 12;
	private final int ICON_LEFT_EMPTY = 9;
	private final int ICON_RIGHT_EMPTY = 20;
	private final int IOCN_WIDTH = 66;
	private final int ICON_HEIGHT = 66;
	private final int ICON_TOP_MARGIN = 2;
	private final int ICON_BG_WIDTH = 70;
	private final int ICON_BG_HEIGHT = 70;
	private final int ICON_BG_TOP_MARGIN = 2;
	private final int ICON_LAYOUT_WIDTH = 72;
	private final int ICON_LAYOUT_HEIGHT = 72;
	private final int TITLE_LEFT_EMPTY = 21;
	private final float TITLE_TEXT_SIZE = 18.6f;
	private final int TITLE_TEXT_COLOR = Color.argb(255, 17, 17, 17);
	private final int TITLE_TEXT_WIDTH = 405;
	private final int TITLE_TEXT_HEIGHT = 38;
	private final float SUB_TITLE_TEXT_SIZE = 14.6f;
	private final int SUB_TITLE_TEXT_COLOR = Color.argb(255, 17, 17, 17);
	private final int SUB_TITLE_TEXT_WIDTH = 405;
	private final int SUB_TITLE_TEXT_HEIGHT = 30;
	private final int LAYOUT_LEFT_MARGIN = 9;
	private final int MAX_ITEM_COUNT = 5;
	/**
	 * Auto-hide delay in milliseconds; key presses and touches on the popup restart it.
	 */
	private int hideDelay = 5 * 1000;
	private Handler handler;
	private Dialog dialog;
	private RelativeLayout bgLayout;
	private LinearLayout popupLayout;
	/**
	 * Replaced by each show; clickListener uses a button's id as an index into this array.
	 */
	private AKTQuickContactItem[] items;
	private AKTUtility util;
	private HideQuickContact dismiss;
	private String titleStr;
	private String subTitleStr;
	private Drawable iconDrawable;

	public AKTQuickContact(final Activity activity) {
		init(activity, THEME_TITLE);
	}

	public AKTQuickContact(final Activity activity, final int theme) {
		init(activity, theme);
	}

	/**
	 * Header row for TYPE_ICON_TITLE: a 9-unit spacer, the icon at 66 by 66 inside a 70 by 70
	 * framed background within a 72 by 72 cell, a 20-unit spacer, then title over subtitle. It
	 * reads titleStr and subTitleStr, so show must set them first.
	 */
	private LinearLayout makeIconTitleTypeLayout(Drawable iconDrawable) {
		LinearLayout iconTitleTypeLayout = new LinearLayout(mCtx);
		iconTitleTypeLayout.setOrientation(LinearLayout.HORIZONTAL);
		View view = new View(mCtx);
		iconTitleTypeLayout.addView(view, new ViewGroup.LayoutParams(util.convertPixel(ICON_LEFT_EMPTY), 1));
		RelativeLayout iconLayout = new RelativeLayout(mCtx);
		RelativeLayout iconFrame = new RelativeLayout(mCtx);
		iconFrame.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, this.resQuickImgLine));
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(util.convertPixel(IOCN_WIDTH), util.convertPixel(ICON_HEIGHT));
		iconParams.topMargin = util.convertPixel(ICON_TOP_MARGIN);
		// This margin is one raw pixel and is not converted.
		iconParams.leftMargin = 1;
		ImageView image = new ImageView(mCtx);
		image.setImageDrawable(iconDrawable);
		iconFrame.addView(image, iconParams);
		RelativeLayout.LayoutParams iconFrameParams = new RelativeLayout.LayoutParams(util.convertPixel(ICON_BG_WIDTH), util.convertPixel(ICON_BG_HEIGHT));
		iconFrameParams.topMargin = util.convertPixel(ICON_BG_TOP_MARGIN);
		iconLayout.addView(iconFrame, iconFrameParams);
		iconTitleTypeLayout.addView(iconLayout, new ViewGroup.LayoutParams(util.convertPixel(ICON_LAYOUT_WIDTH), util.convertPixel(ICON_LAYOUT_HEIGHT)));
		iconTitleTypeLayout.addView(new View(mCtx), new ViewGroup.LayoutParams(util.convertPixel(ICON_RIGHT_EMPTY), 1));
		LinearLayout titleLayout = new LinearLayout(mCtx);
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(mCtx);
		title.setText(titleStr);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE);
		title.setTextColor(TITLE_TEXT_COLOR);
		titleLayout.addView(title, new ViewGroup.LayoutParams(util.convertPixel(TITLE_TEXT_WIDTH), util.convertPixel(TITLE_TEXT_HEIGHT)));
		TextView subTitle = new TextView(mCtx);
		subTitle.setText(subTitleStr);
		subTitle.setTextColor(SUB_TITLE_TEXT_COLOR);
		subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, SUB_TITLE_TEXT_SIZE);
		titleLayout.addView(subTitle, new ViewGroup.LayoutParams(util.convertPixel(SUB_TITLE_TEXT_WIDTH), util.convertPixel(SUB_TITLE_TEXT_HEIGHT)));
		iconTitleTypeLayout.addView(titleLayout);
		return iconTitleTypeLayout;
	}

	private void hide() {
		// Drops the last layout's spacers, header and button row; without this the next makeLayout
		// would stack a second set under the first.
		popupLayout.removeAllViews();
		// detach so the popup can be added again on the next show
		bgLayout.removeView(popupLayout);
		// Cancels the pending timer so a stale runnable cannot fire later and close a popup opened
		// by a later show.
		handler.removeCallbacks(dismiss);
		dialog.dismiss();
	}

	/**
	 * Each drawable id is looked up in its own try block, so one missing resource only logs and
	 * leaves that single id unset while the others still load.
	 */
	private void init(Activity activity, int theme) {
		mCtx = activity.getWindow().getContext();
		util = new AKTUtility(mCtx);
		try {
			resBg = AKTGetResource.getIdentifier(mCtx, "quick_control_bg", "drawable", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		try {
			resBgBackward = AKTGetResource.getIdentifier(mCtx, "quick_control_bg02", "drawable", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		try {
			resQuickLine = AKTGetResource.getIdentifier(mCtx, "quick_control_line", "drawable", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		try {
			resQuickImgLine = AKTGetResource.getIdentifier(mCtx, "quick_control_image_line", "drawable", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		try {
			resQuickBtn = AKTGetResource.getIdentifier(mCtx, "quick_btn", "drawable", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		// bgLayout fills the dialog and catches touches outside the popup; popupLayout consumes
		// its own touches, so only touches beside it reach bgTouchListener.
		dialog = new Dialog(mCtx, theme);
		dialog.setTitle(activity.getTitle());
		bgLayout = new RelativeLayout(mCtx);

		bgLayout.setOnTouchListener(bgTouchListener);
		popupLayout = new LinearLayout(mCtx);
		popupLayout.setOrientation(LinearLayout.VERTICAL);
		popupLayout.setOnTouchListener(qucikContactTouchListener);

		dialog.addContentView(bgLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		// A Handler made with no arguments binds to the calling thread's Looper, so the
		// constructor must run on a thread that has one, such as the UI thread.
		handler = new Handler();
		dialog.setOnKeyListener(keyListener);
		// Back cancels the dialog: hide() detaches the popup for the next show.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				hide();
			}
		});
	}

	/**
	 * One button cell: a 90 by 71 button with the quick_btn background, whose id is the item's
	 * index, and a 48 by 48 icon view laid over it at 12 units down and 19 across.
	 */
	private RelativeLayout makeButtonItem(AKTQuickContactItem item, int id) {
		RelativeLayout itemLayout = new RelativeLayout(mCtx);
		itemLayout.setLayoutParams(new ViewGroup.LayoutParams(util.convertPixel(BUTTON_BG_WIDTH), util.convertPixel(BUTTON_BG_HEIGHT)));
		ImageButton btn = new ImageButton(mCtx);
		btn.setLayoutParams(new ViewGroup.LayoutParams(util.convertPixel(BUTTON_BG_WIDTH), util.convertPixel(BUTTON_BG_HEIGHT)));
		btn.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resQuickBtn));
		btn.setImageResource(0);
		btn.setId(id);
		btn.setOnClickListener(clickListener);
		itemLayout.addView(btn);
		View icon = new View(mCtx);
		// With no icon the overlay view stays empty, so only the button background shows.
		if (item.iconDrawable != null) {
			icon.setBackgroundDrawable(item.iconDrawable);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(util.convertPixel(BUTTON_WIDTH), util.convertPixel(BUTTON_HEIGHT));
		params.topMargin = util.convertPixel(12);
		params.leftMargin = util.convertPixel(19);
		itemLayout.addView(icon, params);
		return itemLayout;
	}

	/**
	 * Lays the buttons side by side. Both the button margin (88*i + 1 + i) and the divider margin
	 * (89*i + 1) work out to 89*i + 1, so i = 0, 1, 2 give 1, 90 and 179. Each divider from the
	 * second button onward therefore sits on that button's left edge, and five buttons end at 357
	 * + 90 = 447, inside the 456-unit width.
	 */
	private RelativeLayout makeDefaultTypeLayout(AKTQuickContactItem[] items) {
		RelativeLayout defaultTypeLayout = new RelativeLayout(mCtx);
		for (int i = 0; i < items.length; i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = util.convertPixel((BUTTON_BG_WIDTH - 2) * i + 1 + i);
			defaultTypeLayout.addView(makeButtonItem(items[i], i), params);
			// Dividers are added after their button, so they draw on top of its left edge.
			if (i > 0) {
				ImageView line = new ImageView(mCtx);
				RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, util.convertPixel(BUTTON_BG_HEIGHT));
				lineParams.leftMargin = util.convertPixel((BUTTON_BG_WIDTH - 1) * i + 1);
				line.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resQuickLine));
				defaultTypeLayout.addView(line, lineParams);
			}
		}
		return defaultTypeLayout;
	}

	/**
	 * Chooses the popup background and position. When offsetY is smaller than the popup height
	 * there is no room above, so the popup goes below the anchor with the resBgBackward
	 * background. Example for TYPE_TITLE with offsetY 100, below the converted 192: topMargin =
	 * 100 + anchorHeight + convertPixel(-28). If offsetY is 300 instead, topMargin =
	 * convertPixel(-163) + 300, above the anchor.
	 */
	private void makeLayout(int qucikContactType, AKTQuickContactItem[] items, int offsetY, int anchorHeight) {
		switch (qucikContactType) {
		case TYPE_ICON_TITLE:
			if (offsetY < util.convertPixel(TITLE_TYPE_HEIGHT)) {
				popupLayout.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resBgBackward));
				final ViewGroup.MarginLayoutParams params2 = new ViewGroup.MarginLayoutParams(util.convertPixel(WIDHT), util.convertPixel(TITLE_TYPE_HEIGHT));
				params2.topMargin = offsetY + anchorHeight + util.convertPixel(BACKWARD_Y_OFFSET);
				params2.leftMargin = util.convertPixel(LAYOUT_LEFT_MARGIN);
				bgLayout.addView(popupLayout, new RelativeLayout.LayoutParams(params2));
			} else {
				popupLayout.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resBg));
				final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(util.convertPixel(WIDHT), util.convertPixel(TITLE_TYPE_HEIGHT));
				params.topMargin = util.convertPixel(TITLE_TYPE_Y_OFFSET) + offsetY;
				params.leftMargin = util.convertPixel(LAYOUT_LEFT_MARGIN);
				bgLayout.addView(popupLayout, new RelativeLayout.LayoutParams(params));
			}
			// Vertical stack: a 6-unit gap, the header row, a 9-unit gap, then the button row.
			popupLayout.addView(new View(mCtx), new ViewGroup.LayoutParams(1, util.convertPixel(TITLE_TOP_EMPTY_HEIGHT)));
			popupLayout.addView(makeIconTitleTypeLayout(iconDrawable));
			popupLayout.addView(new View(mCtx), new ViewGroup.LayoutParams(1, util.convertPixel(ICON_TITLE_BOTTOM_EMPTY_HEIGHT)));
			popupLayout.addView(makeDefaultTypeLayout(items));
			break;
		case TYPE_TITLE:
			if (offsetY < util.convertPixel(TITLE_TYPE_HEIGHT)) {
				popupLayout.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resBgBackward));
				final ViewGroup.MarginLayoutParams params2 = new ViewGroup.MarginLayoutParams(util.convertPixel(WIDHT), util.convertPixel(TITLE_TYPE_HEIGHT));
				params2.topMargin = offsetY + anchorHeight + util.convertPixel(BACKWARD_Y_OFFSET);
				params2.leftMargin = util.convertPixel(LAYOUT_LEFT_MARGIN);
				bgLayout.addView(popupLayout, new RelativeLayout.LayoutParams(params2));
			} else {
				popupLayout.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resBg));
				final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(util.convertPixel(WIDHT), util.convertPixel(TITLE_TYPE_HEIGHT));
				params.topMargin = util.convertPixel(TITLE_TYPE_Y_OFFSET) + offsetY;
				params.leftMargin = util.convertPixel(LAYOUT_LEFT_MARGIN);
				bgLayout.addView(popupLayout, new RelativeLayout.LayoutParams(params));
			}
			popupLayout.addView(new View(mCtx), new ViewGroup.LayoutParams(1, util.convertPixel(TITLE_TOP_EMPTY_HEIGHT)));
			popupLayout.addView(makeTitleTypeLayout());
			popupLayout.addView(new View(mCtx), new ViewGroup.LayoutParams(1, util.convertPixel(TITLE_BOTTOM_EMPTY_HEIGHT)));
			popupLayout.addView(makeDefaultTypeLayout(items));
			break;
		case TYPE_DEFAULT:
		default:
			if (offsetY < util.convertPixel(DEFAULT_TYPE_HEIGHT)) {
				popupLayout.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resBgBackward));
				// In the below-anchor default case the popup is one unit shorter than the 117 used
				// above the anchor.
				final ViewGroup.MarginLayoutParams params2 = new ViewGroup.MarginLayoutParams(util.convertPixel(WIDHT), util.convertPixel(DEFAULT_TYPE_HEIGHT - 1));
				params2.topMargin = offsetY + anchorHeight + util.convertPixel(BACKWARD_Y_OFFSET);
				params2.leftMargin = util.convertPixel(LAYOUT_LEFT_MARGIN);
				bgLayout.addView(popupLayout, new RelativeLayout.LayoutParams(params2));
			} else {
				popupLayout.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resBg));
				final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(util.convertPixel(WIDHT), util.convertPixel(DEFAULT_TYPE_HEIGHT));
				params.topMargin = util.convertPixel(DEFAULT_TYPE_Y_OFFSET) + offsetY;
				params.leftMargin = util.convertPixel(LAYOUT_LEFT_MARGIN);
				bgLayout.addView(popupLayout, new RelativeLayout.LayoutParams(params));
			}
			// The default type has no header, only a 12-unit gap above the buttons.
			popupLayout.addView(new View(mCtx), new ViewGroup.LayoutParams(1, util.convertPixel(DEFAULT_BOTTOM_EMPTY_HEIGHT)));
			popupLayout.addView(makeDefaultTypeLayout(items));
			break;
		}
	}

	/**
	 * Only the first MAX_ITEM_COUNT intents get buttons, and any extra ones are dropped. If an
	 * intent's icon lookup throws, that slot gets an item with no icon and no intent.
	 */
	private AKTQuickContactItem[] makeQuickContactItem(Intent[] intents) {
		// getActivityIcon resolves each intent to an activity and returns that activity's icon; it
		// throws when no activity matches.
		PackageManager pm = mCtx.getPackageManager();
		AKTQuickContactItem[] items;
		// Example: 7 intents give 5 items and 2 intents give 2; an empty array gives no items and
		// an empty button row.
		if (intents.length >= MAX_ITEM_COUNT) {
			items = new AKTQuickContactItem[MAX_ITEM_COUNT];
		} else {
			items = new AKTQuickContactItem[intents.length];
		}
		for (int i = 0; i < items.length; i++) {
			try {
				items[i] = new AKTQuickContactItem(intents[i], pm.getActivityIcon(intents[i]));
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
				items[i] = new AKTQuickContactItem(null, null);
			}
		}
		return items;
	}

	/**
	 * Header row for TYPE_TITLE: a 21-unit spacer and then title over subtitle, with no icon.
	 */
	private LinearLayout makeTitleTypeLayout() {
		LinearLayout titleTypeLayout = new LinearLayout(mCtx);
		titleTypeLayout.setOrientation(LinearLayout.HORIZONTAL);
		View view = new View(mCtx);
		titleTypeLayout.addView(view, new ViewGroup.LayoutParams(util.convertPixel(TITLE_LEFT_EMPTY), util.convertPixel(1)));
		LinearLayout titleLayout = new LinearLayout(mCtx);
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(mCtx);
		title.setText(titleStr);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE);
		title.setTextColor(TITLE_TEXT_COLOR);
		titleLayout.addView(title, new ViewGroup.LayoutParams(util.convertPixel(TITLE_TEXT_WIDTH), util.convertPixel(TITLE_TEXT_HEIGHT)));
		TextView subTitle = new TextView(mCtx);
		subTitle.setText(subTitleStr);
		subTitle.setTextColor(SUB_TITLE_TEXT_COLOR);
		subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, SUB_TITLE_TEXT_SIZE);
		titleLayout.addView(subTitle, new ViewGroup.LayoutParams(util.convertPixel(SUB_TITLE_TEXT_WIDTH), util.convertPixel(SUB_TITLE_TEXT_HEIGHT)));
		titleTypeLayout.addView(titleLayout);
		return titleTypeLayout;
	}

	/**
	 * Null intents throw NullPointerException, and a type outside 0 to 2 throws
	 * IllegalArgumentException before any state changes. The Y position adds the anchor's top
	 * within parent to parent's own top, so anchor is expected to be a child of parent. Example:
	 * parent top 50 and row top 120 give offsetY 170.
	 */
	public void show(AdapterView<?> parent, View anchor, int AKTQuickContactType, String title, String subTitle, Drawable iconDrawable, Intent[] intents) {
		if (intents == null) {
			throw new NullPointerException();
		}
		if (AKTQuickContactType < TYPE_DEFAULT || AKTQuickContactType > TYPE_ICON_TITLE) {
			throw new IllegalArgumentException("Wrong AKTQuickContact Type");
		}
		qucikContactType = AKTQuickContactType;
		titleStr = title;
		subTitleStr = subTitle;
		this.iconDrawable = iconDrawable;
		items = makeQuickContactItem(intents);
		int topMargin = parent.getTop() + anchor.getTop();
		int anchorHeight = anchor.getHeight();
		makeLayout(qucikContactType, items, topMargin, anchorHeight);
		// The new runnable replaces dismiss, so hide and the listeners cancel only this timer.
		dismiss = new HideQuickContact();
		handler.postDelayed(dismiss, hideDelay);
		dialog.show();
	}

	/**
	 * Same flow as show, with TYPE_DEFAULT and the header fields cleared, so it needs no type
	 * check.
	 */
	public void showDefaultType(AdapterView<?> parent, View anchor, Intent[] intents) {
		if (intents == null) {
			throw new NullPointerException();
		}
		qucikContactType = TYPE_DEFAULT;
		titleStr = null;
		subTitleStr = null;
		this.iconDrawable = null;
		items = makeQuickContactItem(intents);
		int topMargin = parent.getTop() + anchor.getTop();
		int anchorHeight = anchor.getHeight();
		makeLayout(qucikContactType, items, topMargin, anchorHeight);
		dismiss = new HideQuickContact();
		handler.postDelayed(dismiss, hideDelay);
		dialog.show();
	}

	private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// 다이얼로그가 열려 있는 동안 타이머 리셋
			handler.removeCallbacks(dismiss);
			handler.postDelayed(dismiss, hideDelay);
			// Returning false leaves the key to the dialog's own handling, so Back still cancels
			// it and the cancel listener calls hide.
			return false;
		}
	};
	/**
	 * Any touch that reaches the background closes the popup.
	 */
	private View.OnTouchListener bgTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			hide();
			return false;
		}
	};
	private View.OnTouchListener qucikContactTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// popupLayout 의 touch 시 다이얼로그가 닫히지 않도록
			handler.removeCallbacks(dismiss);
			handler.postDelayed(dismiss, hideDelay);
			// Returning true consumes the touch, so the background listener does not receive it
			// and the popup stays open.
			return true;
		}
	};
	/**
	 * A button's id is its item index. The click is ignored if the index is past the end of items
	 * or that item has no intent; otherwise the popup hides before the activity starts. Example:
	 * id 3 with 5 items passes 4 >= 3 and launches items[3].intent.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (items != null && items.length - 1 >= id && items[id].intent != null) {
				hide();
				mCtx.startActivity(items[id].intent);
			}
		}
	};
}
