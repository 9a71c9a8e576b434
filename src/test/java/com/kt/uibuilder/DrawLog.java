package com.kt.uibuilder;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A canvas over a bitmap that also notes what a widget draws on it (texts, images), and touch helpers. */
class DrawLog extends Canvas {
    final List<String> texts = new ArrayList<>();
    int images;

    DrawLog(int w, int h) {
        super(Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888));
    }

    /** Lays out pending views, then draws v into a new log of its size. */
    static DrawLog of(View v) {
        idle();
        DrawLog log = new DrawLog(v.getWidth(), v.getHeight());
        v.draw(log);
        return log;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends one touch event to root at (x, y) in root's coordinates. */
    static boolean touch(View root, int action, float x, float y) {
        return BarsKit.touch(root, action, x, y);
    }

    /** Lays out, then down and up at the centre of target sent through root; then runs what the tap posted and draws a frame. */
    static void tap(View root, View target) {
        idle();
        float[] c = centre(root, target);
        touch(root, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(root, MotionEvent.ACTION_UP, c[0], c[1]);
        of(root);
    }

    static float[] centre(View root, View target) {
        int[] r = new int[2], t = new int[2];
        root.getLocationInWindow(r);
        target.getLocationInWindow(t);
        return new float[] {t[0] - r[0] + target.getWidth() / 2f, t[1] - r[1] + target.getHeight() / 2f};
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        texts.add(text);
        super.drawText(text, x, y, paint);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
        images++;
        super.drawBitmap(bitmap, src, dst, paint);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
        images++;
        super.drawBitmap(bitmap, src, dst, paint);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        images++;
        super.drawBitmap(bitmap, left, top, paint);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, android.graphics.Matrix m, Paint paint) {
        images++;
        super.drawBitmap(bitmap, m, paint);
    }

    @Override
    public void drawPatch(NinePatch patch, Rect dst, Paint paint) {
        images++;
        super.drawPatch(patch, dst, paint);
    }

    @Override
    public void drawPatch(NinePatch patch, RectF dst, Paint paint) {
        images++;
        super.drawPatch(patch, dst, paint);
    }
}
