package com.kt.uibuilder;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.drawable.Drawable;
import android.view.View;

public class WidgetDrawer {
	public static final String namespace = "http://schemas.android.com/apk/res/android";
	/**
	 * ADT Plugin for Eclipse에서 작동하는 default 디자인 controller<br>
	 * 1. adt plugin에서만 동작
	 * 
	 * @param canvas
	 *            canvas 객체
	 * @param v
	 *            view 객체
	 * @param base_drawable
	 *            background drawable
	 * @param txt
	 *            출력하고자 하는 text, null일 경우 className 출력
	 * @param start_width
	 *            넓이 시작점
	 * @param start_height
	 *            높이 시작점
	 */
	public static void adtDraw(Canvas canvas, View v, Drawable base_drawable, String txt, int start_width, int start_height) {
		if (base_drawable != null) {
			base_drawable.setBounds(0, start_width, v.getWidth(), start_height + v.getHeight());
			base_drawable.draw(canvas);
			}
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);// AA
		mPaint.setTextSize(16);
		String target = txt;
		if (target == null)
			target = v.getClass().getSimpleName();

		// Sums the per-character widths to decide whether the label fits inside the view.
		float textWidth = 0;
		float[] widths = new float[target.length()];
		mPaint.getTextWidths(target, widths);
		for (int i = 0; i < target.length(); i++) {
			textWidth += widths[i];
		}
		// If it fits, the label is centred horizontally. Otherwise it is left-aligned at x = 3 so
		// its start stays visible.
		if (textWidth < v.getWidth()) {
			mPaint.setTextAlign(Align.CENTER);
			// Adding a third of the text size roughly centres the glyphs vertically. At size 16 on
			// a 100 px view, the baseline is at 50 + 5.33.
			canvas.drawText(target, v.getWidth()/2, v.getHeight()/2+ mPaint.getTextSize() / 3, mPaint);
		} else {
			canvas.drawText(target, 3, v.getHeight()/2 + mPaint.getTextSize() / 3, mPaint);
		}
	}
}
