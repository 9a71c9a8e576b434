/*
 * Pair of text buttons for a type 4 toolbar, one pushed to the left edge and one to the right.
 * Each sits in its own full-width LinearLayout, and the two layouts overlap in this FrameLayout.
 * setButton stores the labels and rebuilds both buttons through init. Clicks reach the listener as
 * index 0 for the left button and 1 for the right.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class AKTToolbarButton extends FrameLayout {

	private int btnCnt;
	private String[] btnText;
	private LinearLayout left, right;

	private ArrayList<Button> buttons;

	private Context mCtx;
	private AKTUtility util;

	OnButtonClickListener onButtonClickListener = null;

	public AKTToolbarButton(Context ctx) {
		super(ctx);

		mCtx = ctx;
		util = new AKTUtility(mCtx);
	}

	public AKTToolbarButton(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);

		mCtx = ctx;
		util = new AKTUtility(mCtx);
	}

	/**
	 * btnText must hold at least two texts. Both buttons are built here; setButton removes the
	 * pair built before.
	 */
	private void init() {
		int btnBgId = 0;
		try {
			btnBgId = AKTGetResource.getIdentifier(mCtx, "title_navi_btn", "drawable",null);
		} catch (PackageManager.NameNotFoundException e1) {
			Log.e(mCtx.getClass().getSimpleName(), e1.toString());
		}

		// Both buttons share the navigation background and the AKTTitleButtonText style. A failed
		// lookup leaves id 0 and is only logged.
		buttons = new ArrayList<Button>(2);

		int title_text_id = 0;

		try {
			title_text_id = AKTGetResource.getIdentifier(mCtx, "AKTTitleButtonText", "style",null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}

		TextAppearanceSpan toolbarTextSpan = AKTGetResource.getTextStyle(mCtx, title_text_id);

		for(int i = 0; i < 2; i++) {
			Button item = new Button(mCtx);

			item.setTextColor(toolbarTextSpan.getTextColor());
			// The style's text size is applied as pixels.
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX, toolbarTextSpan.getTextSize());
			item.setGravity(Gravity.CENTER);
			item.setSingleLine();
			item.setText(btnText[i]);

			item.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, btnBgId));

			item.setPadding(util.convertPixel(12), util.convertPixel(-6), util.convertPixel(12), util.convertPixel(0));

			buttons.add(i, item);
		}

		// Width depends on label length. Under 4 characters gives a fixed 122 with text cut to 88;
		// over 7 gives 167 with text cut to 150; 4 to 7 keeps the natural width.
		if(buttons.get(0).getText().length() < 4) {
			buttons.get(0).setWidth(util.convertPixel(122));
			util.textCutting(buttons.get(0), 88);
		} else if (buttons.get(0).getText().length() > 7) {
			buttons.get(0).setWidth(util.convertPixel(167));
			util.textCutting(buttons.get(0), 150);
		}

		buttons.get(0).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onButtonClickListener != null)
					onButtonClickListener.onSelect(0);
			}
		});

		if(buttons.get(1).getText().length() < 4) {
			buttons.get(1).setWidth(util.convertPixel(122));
			util.textCutting(buttons.get(1), 88);
		} else if (buttons.get(1).getText().length() > 7) {
			buttons.get(1).setWidth(util.convertPixel(183));
			util.textCutting(buttons.get(1), 150);
		}

		buttons.get(1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onButtonClickListener != null)
					onButtonClickListener.onSelect(1);
			}
		});

		// Both holders span 480 by 70 and overlap. Their gravity pushes one button to each edge,
		// with an 11-unit inset.
		this.left = new LinearLayout(mCtx);
		this.right = new LinearLayout(mCtx);

		this.left.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.left.setPadding(util.convertPixel(11), util.convertPixel(0), util.convertPixel(0), util.convertPixel(0));

		this.right.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		this.right.setPadding(util.convertPixel(0), util.convertPixel(0), util.convertPixel(11), util.convertPixel(0));

		left.addView(buttons.get(0));
		right.addView(buttons.get(1));

		this.addView(left, util.convertPixel(480), util.convertPixel(70));
		this.addView(right, util.convertPixel(480), util.convertPixel(70));
	}

	public void setButton(String[] btnText) {
		this.btnText = btnText;

		removeAllViews();
		init();
	}

	public void setOnButtonClickListener(
			OnButtonClickListener onButtonClickListener) {
		this.onButtonClickListener = onButtonClickListener;
	}

	/**
	 * Index 0 is the left button and 1 is the right.
	 */
	public interface OnButtonClickListener {
		void onSelect(int position);
	}
}
