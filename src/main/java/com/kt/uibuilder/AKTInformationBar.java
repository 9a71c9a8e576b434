/*
 * Shows a title bar whose single text view holds either one line or a main and a sub title on two
 * lines, inside an inner LinearLayout of 38 or 60 units height. Both constructors fill the two
 * title fields before init() builds the views. When the context class is named BridgeContext, the
 * attribute constructor returns before init(), so no children exist; dispatchDraw and onMeasure
 * then paint a system bottom bar and force a size instead. show() and hide() fade the whole bar
 * and check bShow, so a repeated call does nothing.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AKTInformationBar extends LinearLayout {
	private Context mCtx;
	private String infoTitle_main;
	private String infoTitle_sub;
	/**
	 * True while the bar is visible; init() sets it, and show() and hide() flip it only on a real
	 * change, so a second hide() starts no second fade.
	 */
	private boolean bShow;
	/**
	 * Inner container that holds infoText; it is the one child init() adds to this view.
	 */
	private LinearLayout Batang;

	private AKTUtility util;

	private TextView infoText;


	/******************
	 * Customizing
	 *******************************************/

	// Information Bar
	private final int INFORMATION_BAR_1LINE_HEIGHT = 38;
	private final int INFORMATION_BAR_2LINE_HEIGHT = 60;
	/**
	 * Chosen once in init() from whether a sub title is present; setTitle does not change it, so
	 * the bar keeps the height picked at construction.
	 */
	private boolean b2Line = false;

	private final int PADDING_SIDE = 22; // dip

	private final String BRIDGE_CONTEXT = "BridgeContext";
	private boolean bridgeXmlBlock = false;
	private String idName = null;

	/******************
	 * Customizing
	 ********************************************/

	public AKTInformationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mCtx = context;

		// Attribute names are matched without regard to case, and unknown attributes are skipped;
		// a missing attribute leaves its title null.
		int nAttrCount = attrs.getAttributeCount();
		for (int i = 0; i < nAttrCount; i++) {
			String attrName = attrs.getAttributeName(i);
			if (attrName != null) {
				if (attrName.equalsIgnoreCase("informationbar_title")) {
					infoTitle_main = attrs.getAttributeValue(i);
				} else if (attrName.equalsIgnoreCase("informationbar_sub_title")) {
					infoTitle_sub = attrs.getAttributeValue(i);
				}
			}
		}

		// Matched by simple class name only; idName keeps the android:id value for WidgetDrawer,
		// and skipping init() leaves infoText and Batang null.
		if (BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())) {
			bridgeXmlBlock = true;
			idName = attrs.getAttributeValue(
					"http://schemas.android.com/apk/res/android", "id");
			return;
		}

		init();
	}

	public AKTInformationBar(Context mainCtx, String title, String subTitle) {
		super(mainCtx);
		this.mCtx = mainCtx;
		infoTitle_main = title;
		infoTitle_sub = subTitle;
		init();
	}

	private void init() {
		// A null or empty sub title gives the one-line layout; any non-empty one, even a single
		// space, gives two lines.
		if (infoTitle_sub != null && !infoTitle_sub.equals(""))
			b2Line = true;
		bShow = true;
		Batang = new LinearLayout(mCtx);
		util = new AKTUtility(mCtx);

		// Information Text.
		infoText = new TextView(mCtx);
		int drawable_id = 0;
		// If the drawable name cannot be resolved, the error is logged and id 0 goes on to
		// getDrawable.
		try {
			drawable_id = AKTGetResource.getIdentifier(mCtx,
					"title_infobar", "drawable", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
			drawable_id = 0;
		}
		
		infoText.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx,drawable_id));
		
		int style_id = 0;
		try {
			style_id = AKTGetResource.getIdentifier(mCtx,
					"AKTInformationBarText", "style", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
			style_id = 0;
		}
		
		TextAppearanceSpan textAppearanceSpan = AKTGetResource.getTextStyle(mCtx,style_id);
		
		// Colour and size are copied from the style span; the size is applied in raw pixels, the
		// unit the span reports.
		infoText.setTextColor(textAppearanceSpan.getTextColor());
		infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textAppearanceSpan.getTextSize());
		infoText.setGravity(Gravity.CENTER);

		// A top padding of -2 lifts the single-line text slightly; the two-line branch overwrites
		// all four paddings.
		infoText.setPadding(util.convertPixel(PADDING_SIDE), util
				.convertPixel(-2), util.convertPixel(PADDING_SIDE), util
				.convertPixel(0));

		if (b2Line == false) {

		
			infoText.setSingleLine();
			infoText.setText(infoTitle_main);
			Batang.addView(infoText, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					util.convertPixel(INFORMATION_BAR_1LINE_HEIGHT)));
			addView(Batang, LayoutParams.FILL_PARENT, util
					.convertPixel(INFORMATION_BAR_1LINE_HEIGHT));
		} else {

			infoText.setSingleLine(false);
			// These paddings and the 3 of extra line spacing are raw values, not passed through
			// convertPixel.
			infoText.setPadding(0, 3, 0, 0);
			infoText.setLineSpacing(3, 1);
			infoText.setText(infoTitle_main + "\n" + infoTitle_sub);

			Batang.addView(infoText, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, util
							.convertPixel(INFORMATION_BAR_2LINE_HEIGHT)));
			addView(Batang, LayoutParams.FILL_PARENT, util
					.convertPixel(INFORMATION_BAR_2LINE_HEIGHT));
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (bridgeXmlBlock) {
			Drawable drawable = getResources().getDrawable(
					android.R.drawable.bottom_bar);
			// Alpha 178 of 255 draws the bottom bar about 70 percent opaque, beneath the children
			// drawn by super.
			drawable.setAlpha(178);
			WidgetDrawer.adtDraw(canvas, this, drawable, idName, 0, 0);
		}
		super.dispatchDraw(canvas);
	}

	public String getTitle(int index) {
		// 0 gives the main title, 1 the sub title, and any other index null.
		if (index == 0)
			return this.infoTitle_main;
		if (index == 1)
			return this.infoTitle_sub;
		return null;
	}

	public void hide() {
		if (bShow == true) {
			Animation anim = AnimationUtils.loadAnimation(mCtx,
					android.R.anim.fade_out);
			startAnimation(anim);
			setVisibility(View.INVISIBLE);
			bShow = false;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (bridgeXmlBlock) {
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);

			if (widthMode == MeasureSpec.AT_MOST) {
				// getDefaultSize with a spec of 1 reads mode UNSPECIFIED and so returns widthSize
				// unchanged: on a 480 pixel wide display the bar is measured exactly 480 wide.
				int widthSize = mCtx.getResources().getDisplayMetrics().widthPixels;
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(
						getDefaultSize(widthSize, 1), MeasureSpec.EXACTLY);
			}
			if (heightMode == MeasureSpec.AT_MOST) {
				// Same two-line rule as init(). The preview has no AKTUtility, whose constructor
				// needs an Activity, so the heights are not scaled.
				if (infoTitle_sub != null && infoTitle_sub.length() > 0) {
					heightMeasureSpec = MeasureSpec.makeMeasureSpec(
							INFORMATION_BAR_2LINE_HEIGHT,
							MeasureSpec.EXACTLY);
				} else {
					heightMeasureSpec = MeasureSpec.makeMeasureSpec(
							INFORMATION_BAR_1LINE_HEIGHT,
							MeasureSpec.EXACTLY);
				}
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setTitle(String title, String subTitle) {
		infoTitle_main = title;
		infoTitle_sub = subTitle;

		// Only the text changes, plus the single-line flag when a sub title arrives; the bar
		// height from init() is not recomputed.
		if (infoTitle_sub != null && !infoTitle_sub.equals("")) {

			infoText.setSingleLine(false);
			infoText.setText(infoTitle_main + "\n" + infoTitle_sub);
		} else {
			infoTitle_main = title;

			infoText.setText(infoTitle_main);
		}
	}

	public void show() {
		if (bShow == false) {
			Animation anim = AnimationUtils.loadAnimation(mCtx,
					android.R.anim.fade_in);
			startAnimation(anim);
			setVisibility(View.VISIBLE);
			bShow = true;
		}
	}
}
