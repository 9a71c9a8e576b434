package com.kt.uibuilder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.FrameLayout;

/** Test helpers for the bar, popup and indicator widgets: show, draw, count stand-in colours, touch. */
class BarsKit {
    /** Colours of the com.kt.res placeholders. */
    static final int GREY_ICON = 0xff8a8a8a, ORANGE = 0xffff8c1a, LIGHT = 0xfffff3a0;

    /** Makes v the activity's content at its own size (wrap unless it set its layout params) and lays it out. */
    static <V extends View> V show(Activity a, V v) {
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        FrameLayout root = new FrameLayout(a);
        if (v.getLayoutParams() != null) root.addView(v); // the size the widget gives itself
        else root.addView(v, new FrameLayout.LayoutParams(-2, -2));
        a.setContentView(root);
        idle();
        return v;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The colour at the middle of what d shows: a fresh copy drawn at 8 x 8. */
    static int colour(Drawable d) {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Drawable c = d.getConstantState().newDrawable();
        c.setBounds(0, 0, 8, 8);
        c.draw(new Canvas(b));
        return b.getPixel(4, 4);
    }

    static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Pixels of colour c in columns [x0, x1). */
    static int count(Bitmap b, int c, int x0, int x1) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = Math.max(0, x0); x < Math.min(x1, b.getWidth()); x++)
                if (b.getPixel(x, y) == c) n++;
        return n;
    }

    static int count(Bitmap b, int c) {
        return count(b, c, 0, b.getWidth());
    }

    /** One touch event sent to v at (x, y) in v's coordinates; returns whether it was taken. */
    static boolean touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean r = v.dispatchTouchEvent(e);
        e.recycle();
        return r;
    }

    static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    static boolean hasText(View v, String s) {
        if (v instanceof TextView) return s.contentEquals(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (hasText(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    static <T extends TextView> T find(View v, String s) {
        java.util.ArrayList<View> out = new java.util.ArrayList<>();
        v.findViewsWithText(out, s, View.FIND_VIEWS_WITH_TEXT);
        for (View o : out) if (s.contentEquals(((TextView) o).getText())) return (T) o;
        throw new AssertionError("no " + s);
    }

    /** The com.kt.res id of a drawable name. */
    static int drawableId(android.content.Context c, String name) {
        try {
            return AKTGetResource.getIdentifier(c, name, "drawable", null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static java.util.List<View> all(View v) {
        java.util.List<View> out = new java.util.ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The first view of class c in v's tree. */
    static <T extends View> T find(View v, Class<T> c) {
        for (View o : all(v)) if (c.isInstance(o)) return c.cast(o);
        throw new AssertionError("no " + c.getSimpleName());
    }
}
