package com.kt.uibuilder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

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

    /** A canvas that keeps the plain strings drawn on it (badges draw theirs this way). */
    static class Shot extends Canvas {
        final Bitmap bitmap;
        final List<String> texts = new ArrayList<>();

        Shot(View v) {
            this(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888));
            v.draw(this);
        }

        private Shot(Bitmap b) {
            super(b);
            bitmap = b;
        }

        @Override
        public void drawText(String text, float x, float y, android.graphics.Paint paint) {
            texts.add(text);
            super.drawText(text, x, y, paint);
        }
    }

    static boolean touch(View v, int action, float x, float y) {
        return BarsKit.touch(v, action, x, y);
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

    /** The texts v shows (shown, not empty), depth first. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        walk(v, x -> {
            if (x instanceof TextView && x.isShown() && ((TextView) x).getText().length() > 0) out.add(((TextView) x).getText().toString());
        });
        return out;
    }

    /** The com.kt.res art v shows (backgrounds and images of shown views), depth first. */
    static List<String> arts(Activity a, View v) {
        List<String> out = new ArrayList<>();
        walk(v, x -> {
            try {
                for (Drawable d : new Drawable[] {x.getBackground(), x instanceof ImageView ? ((ImageView) x).getDrawable() : null}) {
                    String n = x.isShown() ? art(a, d) : null;
                    if (n != null) out.add(n);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return out;
    }

    static void walk(View v, Consumer<View> f) {
        f.accept(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), f);
    }
}
