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
import android.widget.FrameLayout;

/** Puts a widget in the activity, lays it out and draws it; touches; tells which stand-in art a drawable is. */
class InputsKit {
    static <T extends View> T show(Activity a, T v) {
        FrameLayout root = new FrameLayout(a);
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        if (v.getLayoutParams() == null) root.addView(v, -2, -2); else root.addView(v);
        a.setContentView(root);
        idle();
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)));
        return v;
    }

    /** What drawing v puts on a bitmap, as the host's canvas notes it (the art drawn, by name). */
    static String drawn(View v) {
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return shadowOf(b).getDescription();
    }

    /** How many times the art of that name was drawn. */
    static int count(String drawn, String name) {
        return drawn.split("drawable/" + name + "(?![_0-9])", -1).length - 1;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View v, int action, float x, float y) {
        touch(v, 0, action, x, y);
    }

    /** A touch event ms milliseconds after now (drags and flings need their times). */
    static void touch(View v, long ms, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now + ms, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Down and up at v's centre, then runs what the tap posted (the click). */
    static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f);
        touch(v, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f);
        idle();
    }

    /** p units in pixels, as the library converts them. */
    static int px(Activity a, int p) {
        return new AKTUtility(a).convertPixel(p);
    }

    /** The first view of that kind in v's tree (v itself included). */
    static <T extends View> T find(View v, Class<T> kind) {
        if (kind.isInstance(v)) return kind.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), kind);
            if (t != null) return t;
        }
        return null;
    }

    /** Whether d was loaded from com.kt.res's drawable of that name. */
    static boolean is(Activity a, Drawable d, String name) throws Exception {
        return d != null && shadowOf(d).getCreatedFromResId() == AKTGetResource.getIdentifier(a, name, "drawable", null);
    }
}
