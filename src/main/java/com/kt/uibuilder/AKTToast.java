/*
 * Builds and shows a custom toast whose view is a stretched background image under a centered
 * block of text. showToast(String) does all the work. It measures the text with a single-line
 * probe TextView and asks util.getStrings to split it for a 384 width. It then sizes the
 * background from the widest part and a fixed height per line, and shows the toast centered with
 * the pending offsets. The two overloads only store xOffset and yOffset, from a preset type or
 * from explicit values, and then delegate. The base method resets both offsets to zero afterwards,
 * so an offset applies to one toast only.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * <pre>
 * Description :
 * 배경 이미지를 가진 toast를 보여주기 위한 class
 *
 * </pre>
 */

public class AKTToast {
	/**
	 * Preset positions for showToast(String, int). Each maps to a fixed yOffset there, and any
	 * other value throws.
	 */
	public static final int TYPE_TOAST_1 = 0;
	public static final int TYPE_TOAST_2 = 1;
	public static final int TYPE_TOAST_3 = 2;
	public static final int TYPE_TOAST_4 = 3;

	public static final int LENGTH_LONG = 0;
	public static final int LENGTH_SHORT = 1;

	/**
	 * Vertical units for the background height: top margin, gap between lines, bottom margin and
	 * the height of one text line.
	 */
	private static final int TOAST_TOP = 22;
	private static final int TOAST_MIDDLE = 14;
	private static final int TOAST_BOTTOM = 31;
	private static final int TOAST_TEXT = 22;

	/**
	 * Parts of the current text, overwritten by each showToast call. More than one part switches
	 * the layout to multi-line mode.
	 */
	private String[] toastStr;
	private AKTUtility util;
	private Context mCtx;
	private boolean bMulti;
	/**
	 * Background height in unconverted units, recomputed on every call. It also feeds the vertical
	 * offset of the toast.
	 */
	int toast_height;
	/**
	 * Pending offsets for the next showToast(String). The overloads set them, and they are zeroed
	 * after every show.
	 */
	private int xOffset = 0;
	private int yOffset = 0;

	public AKTToast(Context ctx) {
		mCtx = ctx;
		util = new AKTUtility(mCtx);
	}

	private boolean isMultiline(String toastStr) {
		boolean bMultiline = false;
		this.toastStr = new String[2];

		if (toastStr.contains("\n")) {
			int sp_str = toastStr.indexOf('\n');

			this.toastStr[0] = toastStr.substring(0, sp_str);
			this.toastStr[1] = toastStr.substring(sp_str+1, toastStr.length());

			bMultiline = true;
		}

		else if (toastStr.length() > 20)
		{
			this.toastStr[0] = toastStr.substring(0, 20);
			this.toastStr[1] = toastStr.substring(20, toastStr.length());

			bMultiline = true;
		}

		return bMultiline;
	}

	public void showToast(String toastStr) {
		bMulti = false;

		int bgId = 0;
		int textId = 0;

		try {
			// If the drawable lookup fails, bgId stays 0 and the error is only logged.
			bgId = AKTGetResource.getIdentifier(mCtx, "toast_popup_bg", "drawable",null);
		} catch (PackageManager.NameNotFoundException e1) {
			Log.e(mCtx.getClass().getSimpleName(), e1.toString());
		}
		RelativeLayout base = new RelativeLayout(mCtx);
		base.setGravity(Gravity.CENTER);

		ImageView bg = new ImageView(mCtx);
		bg.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, bgId));

		LinearLayout ll = new LinearLayout(mCtx);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);

		TextView dummy = new TextView(mCtx);
		// Falls back to the caller's context and style id 0 when a lookup fails.
		// createPackageContext is skipped if getIdentifier throws.
		Context styleCtx = mCtx;
		try {
			textId = AKTGetResource.getIdentifier(mCtx, "AKTToastText", "style",null);
			styleCtx = mCtx.createPackageContext(AKTGetResource.KT_RES_PACKAGE, Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e1) {
			Log.e(mCtx.getClass().getSimpleName(), e1.toString());
		}
		dummy.setTextAppearance(styleCtx, textId);

		dummy.setGravity(Gravity.CENTER);
		dummy.setSingleLine();
		dummy.setWidth(util.convertPixel(384));
		dummy.setHeight(util.convertPixel(TOAST_TEXT));
		dummy.setText(toastStr);

		// The probe holds the whole text so util.getStrings can split it against the 384 width.
		// The number of parts decides between the single-line and multi-line layouts.
		this.toastStr = util.getStrings(dummy, toastStr, 384);
		Toast toast;
		if(this.toastStr.length > 1) {
			bMulti = true;
			toast = Toast.makeText(mCtx, toastStr, LENGTH_SHORT);
		} else toast = Toast.makeText(mCtx, toastStr, LENGTH_LONG);

		// Starts from the single-line width of the whole text. Multi-line keeps the widest of this
		// and every part; single-line is raised to at least 40.
		int str_size = util.getTextWidth(dummy);

		if (bMulti) {
			for(int i=0; i<this.toastStr.length; i++) {
				TextView small = new TextView(mCtx);
				small.setTextAppearance(styleCtx, textId);

				small.setGravity(Gravity.CENTER);
				small.setSingleLine();
				small.setWidth(util.convertPixel(384));
				small.setHeight(util.convertPixel(TOAST_TEXT));
				small.setText(this.toastStr[i]);

				int partWidth = util.getTextWidth(small);

				str_size = str_size >= partWidth ? str_size : partWidth;
			}
		} else {
			str_size = str_size < 40 ? 40 : str_size;
		}

		TextView tv = new TextView(mCtx);
		tv.setTextAppearance(styleCtx, textId);
		tv.setGravity(Gravity.CENTER);
		tv.setWidth(str_size);
		tv.setLineSpacing(util.convertPixel(TOAST_MIDDLE), 1);

		if (!bMulti) {
			tv.setSingleLine();
			tv.setText(toastStr);

			// One line gives 22 + 22 + 31 = 75.
			toast_height = 0;
			toast_height += TOAST_TOP;
			toast_height += TOAST_TEXT;
			toast_height += TOAST_BOTTOM;
		} else {
			String str = "";

			// Every part is followed by a newline, including the last one.
			for(int i=0; i<this.toastStr.length; i++) {
				str += this.toastStr[i] + "\n";
			}

			tv.setText(str);

			// Adds one text height per part and one gap between parts. For example, two parts give
			// 22 + 44 + 31 + 14 = 111.
			toast_height = 0;
			toast_height += TOAST_TOP;
			toast_height += TOAST_TEXT * this.toastStr.length;
			toast_height += TOAST_BOTTOM;
			toast_height += TOAST_MIDDLE * (this.toastStr.length -1);
		}

		tv.setPadding(util.convertPixel(28), util.convertPixel(18), util.convertPixel(28), util.convertPixel(31));
		// The text block and the background both get str_size plus a converted 60, so their widths
		// match.
		ll.addView(tv, util.convertPixel(60) + str_size, ViewGroup.LayoutParams.WRAP_CONTENT);

		base.addView(bg, new ViewGroup.LayoutParams(AKTToast.this.util.convertPixel(60) + str_size, AKTToast.this.util.convertPixel(toast_height)));
		base.addView(ll);

		toast.setView(base);
		// Shifts down by a quarter of the height, plus 7 for multi-line or minus 4 for one line.
		// For example, one line with TYPE_TOAST_1 gives 30 + 75/4 - 4 = 30 + 18 - 4 = 44 before
		// conversion.
		toast.setGravity(Gravity.CENTER, AKTToast.this.util.convertPixel(AKTToast.this.xOffset), util.convertPixel(AKTToast.this.yOffset + toast_height/4 + (bMulti ? 7 : -4)));
		toast.show();

		// Resets the offsets, so a later plain showToast(String) call is centered unless offsets
		// are set again.
		xOffset = 0;
		yOffset = 0;
	}

	/**
	 * <pre>
	 * AKTToast를 보여주기 위한 method이다.
	 * type에 따른 위치에 AKTToast를 보여줍니다.
	 * @param toastStr toast에 보여질 text입니다.
	 * @param toastType toast의 type입니다. TYPE_TOAST_1 ~ TYPE_TOAST_4만 가능합니다.
	 * @see com.kt.uibuilder.AKTToast#showToast(String toastStr)
	 * @see android.widget.Toast#show()
	 * @see android.widget.Toast#makeText()
	 * </pre>
	 */

	public void showToast(String toastStr, int toastType) {
		switch(toastType) {
		case TYPE_TOAST_1:
			this.yOffset = 30;
			break;
		case TYPE_TOAST_2:
			this.yOffset = -10;
			break;
		case TYPE_TOAST_3:
			this.yOffset = 60;
			break;
		case TYPE_TOAST_4:
			this.yOffset = 20;
			break;
		default:
			throw new IllegalArgumentException("Wrong AKTToast Type");
		}

		this.showToast(toastStr);
    }

	/**
	 * <pre>
	 * AKTToast를 보여주기 위한 method이다.
	 * 원하는 좌표의 위치에 AKTToast를 보여줍니다.
	 * @param toastStr toast에 보여질 text입니다.
	 * @param xOffset 화면의 중심을 기준으로 좌우의 offset값입니다.
	 * @param yOffset 화면의 중심을 기준으로 상하의 offset값입니다.
	 * @see com.kt.uibuilder.AKTToast#showToast(String toastStr, int toastType)
	 * @see com.kt.uibuilder.AKTToast#showToast(String toastStr)
	 * @see android.widget.Toast#show()
	 * @see android.widget.Toast#makeText()
	 * </pre>
	 */

	public void showToast(String toastStr, int xOffset, int yOffset)
	{
		// Offsets are in unconverted units relative to the center. showToast(String) converts them
		// and then clears them.
		this.xOffset = xOffset;
		this.yOffset = yOffset;

		this.showToast(toastStr);
	}
}
