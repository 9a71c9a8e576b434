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
import android.widget.FrameLayout;

import java.time.Duration;

/** For the list widgets: puts one in the activity at a size, draws it, touches it, names the com.kt.res art it shows. */
class ListsKit {
    static <T extends View> T show(Activity a, T v, int w, int h) {
        FrameLayout root = new FrameLayout(a);
        root.addView(v, new FrameLayout.LayoutParams(w, h));
        a.setContentView(root);
        idle();
        return v;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets ms of the main looper's time pass, running what falls due. */
    static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Bitmap draw(View v) {
        idle();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static boolean touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean r = v.dispatchTouchEvent(e);
        e.recycle();
        return r;
    }

    /** Down and up at (x, y) of v, then what the tap posted (a list's click waits for the pressed time). */
    static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        later(200);
    }

    /** The name of the com.kt.res drawable d was loaded from, or null. */
    static String art(Activity a, Drawable d) throws Exception {
        int id = d == null ? 0 : shadowOf(d).getCreatedFromResId();
        return id <= 0 ? null : a.createPackageContext(AKTGetResource.KT_RES_PACKAGE, 0).getResources().getResourceName(id)
                .replace("com.kt.res:drawable/", "");
    }

    static String art(Activity a, View v) throws Exception {
        return art(a, v.getBackground());
    }
}
