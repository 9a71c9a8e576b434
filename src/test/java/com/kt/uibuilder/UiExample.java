/*
 * Builds a sample screen of library widgets in a black vertical layout and attaches listeners that
 * print what they receive. It lets the main looper lay the screen out, then fires a click or touch
 * at the list, button, on/off switch and toolbar, and renders the whole window into a PNG. Native
 * graphics mode makes drawing produce real pixels, so the saved image shows the widgets as drawn.
 */
package com.kt.uibuilder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The library's example (not a test): installs the com.kt.res stand-in, puts a few widgets in an
 * activity, clicks them, prints what their listeners got and writes the screen to
 * <buildDir>/ui-example.png. Run: mvn -q -B test -Dtest=UiExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiExample {
    @Test
    public void run() throws Exception {
        // Starts the activity the widgets are built in and prints the resource package version and
        // origin that AKTGetResource reports for it.
        Activity act = KtResHost.startActivity();
        System.out.println("resource package " + AKTGetResource.getResourceVersion(act)
                + ", origin " + AKTGetResource.getResourceOrigin(act));

        LinearLayout root = new LinearLayout(act);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK); // the widgets are drawn for a dark screen
        AKTInformationBar info = new AKTInformationBar(act, "Library example", "widgets in com.kt.res art");
        AKTExpandableList list = new AKTExpandableList(act, new String[] {"First row", "Second row", "Third row"},
                new String[][] {{"a child"}, {}, {"b child"}});
        list.setOnGroupClickListener((parent, v, group, id) -> {
            System.out.println("list: group " + group + " clicked");
            // Returning false leaves the click unhandled here, so the list still expands the group
            // and the expand listener below gets its call.
            return false;
        });
        list.setOnGroupExpandListener(group -> System.out.println("list: group " + group + " expanded"));
        AKTButton button = new AKTButton(act, AKTButton.BTN_TYPE_DEFAULT, 150, 60, "OK");
        button.setOnClickListener(v -> System.out.println("button: clicked"));
        AKTOnOffButton onOff = new AKTOnOffButton(act);
        onOff.setOnCheckedChangeListener((v, on) -> System.out.println("on/off: " + (on ? "ON" : "OFF")));
        AKTRatingBar rating = new AKTRatingBar(act);
        rating.setRating(3);
        AKTToolbar toolbar = new AKTToolbar(act, AKTToolbar.TOOLBAR_TYPE1);
        toolbar.setItem(new int[] {1, 2, 3}, new String[] {"Home", "Find", "More"});
        toolbar.setOnToolbarItemSelectListener(pos -> System.out.println("toolbar: item " + pos + " selected"));

        root.addView(info);
        // Width −1 (match parent), height 0 and weight 1 make the list take whatever height the
        // other rows leave.
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout row = new LinearLayout(act);
        row.addView(button);
        row.addView(onOff);
        row.addView(rating);
        root.addView(row);
        root.addView(toolbar);
        act.setContentView(root);
        // Running queued main-looper work completes layout, so the widgets have sizes before the
        // clicks below; the toolbar's width is used to place the touch.
        shadowOf(Looper.getMainLooper()).idle();

        // Clicks group 0, "First row", which has one child, so the group-click and then the expand
        // messages are printed.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        button.getButton().performClick();
        onOff.performClick();
        long t = SystemClock.uptimeMillis();
        // 5/6 of the width is the middle of the last third: on a 480-pixel-wide toolbar x is 400,
        // inside the third of three equal slots, and y is the vertical centre.
        float x = toolbar.getWidth() * 5 / 6f, y = toolbar.getHeight() / 2f;
        // Only a down event is sent, timed at the current uptime; the looper run next delivers
        // whatever that touch queued.
        toolbar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        View screen = act.getWindow().getDecorView();
        // The bitmap is the size of the decor view, so the whole window is captured, including any
        // area outside root.
        Bitmap bmp = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bmp));
        // The PNG goes next to the resource APK: the kres.apk system property if set, otherwise
        // target/com.kt.res.apk, giving target/ui-example.png by default.
        File png = new File(new File(System.getProperty("kres.apk", "target/com.kt.res.apk")).getParentFile(), "ui-example.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 does not change the output;
            // try-with-resources closes the stream even if compress throws.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }
}
