package com.kt.uibuilder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

public class AKTUtility {

	private int pos;
	private DisplayMetrics dm;
	private Context mCtx;

	/**
	 * ctx must be an Activity. The metrics are read once here, so later rotation or resizing does
	 * not change dm.
	 */
	public AKTUtility(Context ctx) {
		this.mCtx = ctx;
		dm = new DisplayMetrics();
		((Activity) mCtx).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
	}

	/** Set the size of List height. */
	public int convertListHeight(int px) {
		// The 97 and 15/20 remaps apply only when the display is at least 800 px wide. Other
		// values pass straight to convertPixel.
		if (dm.widthPixels >= 800) {
			if (px == 97) {
				px = 69;
			} else if (px == 15 || px == 20) {
				px = 0;
			}
		}
		return convertPixel(px);
	}

	/**
	 * Select the thumb size of the list. Flag 16 fixes the size to 97.
	 */
	public int convertListThumb(int px, int flag) {
		if (flag == 16) {
			px = 97;
		}
		return convertPixel(px);
	}

	/** Set the width of List. */
	public int convertListWidthFill(int px) {
		return dm.widthPixels - convertPixel(px);
	}

	/** Input bar’s image name. */
	public String convertMenuBarImg(String filename) {
		String temp = null;
		// 1: display rotated by 90 degrees
		if (getOrientation() == 1) {
			temp = filename + "_h";
		} else {
			temp = filename;
		}
		return temp;
	}

	/** Decide the amount of motion. */
	public int convertMenuMovePixel(int p) {
		// Integer division, so p of zero throws ArithmeticException. Example: width 480, p 4 gives
		// 120.
		return dm.widthPixels / p;
	}

	public int convertMenuPixel(int px) {
		int pixel = 0;
		if (dm.widthPixels >= 800) {
			// Scales by width/480 before the density conversion. Example: width 800, px 30 gives
			// 50. Multiplying first keeps the integer precision.
			pixel = dm.widthPixels * px / 480;
			pixel = convertPixel(pixel);
		} else {
			pixel = convertPixel(px);
		}
		return pixel;
	}

	public float convertPixel(float p) {
		// The input is divided by 1.5 before the dip scaling, so at 240 dpi the result equals p.
		// At 160 dpi, 30 becomes 20.
		return p <= 0 ? p
				: TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, (p / 1.5f), dm);
	}

	/** Values of zero or below are returned unchanged. */
	public int convertPixel(int p) {
		// The cast truncates. Example: 3 at 160 dpi gives 2.
		return p <= 0 ? p
				: (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, (p / 1.5f), dm);
	}

	public float convertPixelHeight(float p) {
		// Number based 800 * 480
		float calc = (800.0f / dm.heightPixels);
		return p / calc;
	}

	public int convertPixelHeight(int p) {
		// Number based 800 * 480
		float calc = (800.0f / dm.heightPixels);
		return (int) (p / calc);
	}

	public Bitmap decodingImage(int id) {
		// TODO : Load the high-resolution image to load the declaration
		// TODO : Develop the appropriate scale value to change.
		BitmapFactory.Options option = new BitmapFactory.Options();
		// Decodes at a quarter of the width and height. The result is then stretched to 113x88
		// whatever its aspect ratio.
		option.inSampleSize = 4;
		Bitmap bitmap = BitmapFactory.decodeResource(
				mCtx.getResources(), id, option);
		return Bitmap.createScaledBitmap(bitmap, 113, 88, true);
	}

	public int getDisplayWidth() {
		return dm.widthPixels;
	}

	/** Returns the current display orientation. */
	public int getOrientation() {
		return ((Activity) mCtx).getWindowManager().getDefaultDisplay()
				.getOrientation();
	}

	public int getPosition() {
		return pos;
	}

	/** Ratio of 240 dpi to the display density. */
	public float getScale() {
		// Gives 1.0 at 240 dpi and 1.5 at 160 dpi.
		return (float) 240 / (float) dm.densityDpi;
	}

	/** The str string for separated into several rows. */
	public String[] getStrings(TextView view, String str, int textSize) {

		// The line limit is the converted textSize, not the view's own width.
		int width = convertPixel(textSize);
		String[] strs = null;
		StringBuilder sb = new StringBuilder();

		if (str != null) {
			if (str == "") {
				strs = new String[] { "" };
			} else {

				float[] widths = new float[str.length()];
				view.getPaint().getTextWidths(str, widths);

				int lineCount = 0;
				float amount = 0;

				for (int i = 0; i < widths.length; i++) {
					// The comparison is strict, so a character that lands exactly on the limit
					// starts a new line.
					if ((amount + widths[i]) < width) {
						if (str.charAt(i) == '\n') {
							sb.append(str.substring(lineCount, i));
							sb.append("\n");
							lineCount = i + 1;
							amount = 0;

						} else {
							amount += widths[i];
							if (i == widths.length - 1) {
								sb.append(str.substring(lineCount, str
										.length()));
							}
						}

					} else {
						// On overflow the break goes before character i, and the new line's width
						// starts at that character's width.
						sb.append(str.substring(lineCount, i));
						sb.append("\n");

						amount = widths[i];
						lineCount = i;
						if (i == widths.length - 1) {
							sb.append(str.substring(lineCount, str
									.length()));
						}
					}
				}
				// split drops trailing empty strings, so a final newline adds no element.
				strs = sb.toString().split("\n");
			}
		} else {
			strs = new String[] { "" };
		}
		return strs;
	}

	/** Get the width of the text. */
	public int getTextWidth(TextView txtView) {
		Rect rect = new Rect();
		String s = txtView.getText().toString();
		int length = s.length();
		txtView.getPaint().getTextBounds(s, 0, length, rect);
		return rect.width();
	}

	/** Never cuts the text. */
	public boolean textCutting(TextView txtView, int textSize) {
		return false;
	}

	/**
	 * Cuts the TextView's text so that it fits the width converted for the
	 * resolution, and stores the cut length as the position.
	 */
	public boolean textCutting2(TextView txtView, int textSize) {
		int width = convertPixel(textSize);
		// pos is reset on every call and stays 0 when nothing is cut.
		pos = 0;

		boolean isCutting = false;
		Rect rect = new Rect();
		String s = txtView.getText().toString();
		int length = s.length();
		int cnt = 0;

		TextPaint tp = txtView.getPaint();
		tp.getTextBounds(s, 0, length, rect);

		int realWidth = rect.width();
		if (realWidth > width) {
			while (realWidth > width) {
				cnt++;
				// Stops once no characters remain, so the text ends empty and pos is 0.
				if (length - cnt <= 0) {
					break;
				}
				// Removes one character at a time from the end and measures again. The cost grows
				// with the number of characters removed.
				tp.getTextBounds(s, 0, length - cnt, rect);
				realWidth = rect.width();
			}
			txtView.setText(s.substring(0, length - cnt));
			isCutting = true;
			pos = length - cnt;
		}

		return isCutting;
	}
}
