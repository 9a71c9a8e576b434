package com.kt.uibuilder;

import static com.kt.uibuilder.InputsKit.count;
import static com.kt.uibuilder.InputsKit.drawn;
import static com.kt.uibuilder.InputsKit.show;
import static com.kt.uibuilder.InputsKit.touch;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** AKTRatingBar, AKTNumberWheel and AKTNumberWheel1 in an activity with the com.kt.res stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AKTWheelsTest {
    private Activity a;

    @Before
    public void start() {
        a = KtResHost.startActivity();
    }

    private static void down(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
    }

    @Test
    public void ratingBarTakesTouchesAndKeysAndDrawsItsStars() {
        AKTRatingBar r = show(a, new AKTRatingBar(a));
        List<Float> got = new ArrayList<>();
        r.setOnRatingBarChangeListener((bar, rating) -> got.add(rating));
        int star = r.getHeight() - 2; // icon height plus a margin above and below
        assertEquals(5 * (star + 1), r.getWidth());
        assertEquals(5, count(drawn(r), "icon_star01_b"));
        down(r, 2.5f * (star + 1), star / 2f); // on the third star
        assertEquals(3f, r.getRating(), 0);
        String d = drawn(r);
        assertEquals(2, count(d, "icon_star01_b"));
        assertEquals(1, count(d, "icon_star01_b_focus")); // the pressed star
        assertEquals(2, count(d, "icon_star02_b"));
        touch(r, MotionEvent.ACTION_MOVE, 4.5f * (star + 1), star / 2f);
        touch(r, MotionEvent.ACTION_UP, 4.5f * (star + 1), star / 2f);
        down(r, 2, star / 2f); // the first third of the first star gives none
        down(r, 10 * star, star / 2f); // outside the strip: no change
        assertEquals(List.of(3f, 5f, 0f), got);
        r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)); // no star under the key focus
        assertEquals(0f, r.getRating(), 0);
        assertEquals(5, count(drawn(r), "icon_star02_b"));
        r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        d = drawn(r); // the empty first star under the key focus shows its focus art
        assertEquals(1, count(d, "icon_star02_b_focus"));
        assertEquals(4, count(d, "icon_star02_b"));

        r.setRating(5);
        r.requestFocus();
        r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(3f, r.getRating(), 0);
        assertEquals(3f, got.get(3), 0);
        for (int i = 0; i < 5; i++) r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(1f, r.getRating(), 0); // left stops at one star
    }

    @Test
    public void smallStarsFromALayoutOnlyShowTheRatingInHalves() {
        AKTRatingBar s = show(a, new AKTRatingBar(a, XmlAttrs.attrs("ratingbar_type", "0")));
        assertFalse(s.isFocusable());
        s.setRating(2.5f);
        down(s, s.getWidth() - 1, 1);
        assertEquals(2.5f, s.getRating(), 0);
        String d = drawn(s);
        assertEquals(2, count(d, "k_star_s_full"));
        assertEquals(1, count(d, "k_star_s_half"));
        assertEquals(2, count(d, "k_star_s_empty"));
    }

    @Test
    public void ratingBarTypesSwitchAndThePopupTypeCentresItsStars() {
        AKTRatingBar s = new AKTRatingBar(a, XmlAttrs.attrs("ratingbar_type", "0"));
        s.setRatingBarType(AKTRatingBar.TYPE_TOUCH_LARGE_ICON);
        show(a, s);
        assertTrue(s.isFocusable());
        assertEquals(5, count(drawn(s), "icon_star01_b"));
        s.setRatingBarType(AKTRatingBar.TYPE_TOUCH_LARGE_ICON_POPUP);
        s.requestLayout();
        InputsKit.idle();
        assertEquals(269, s.getWidth()); // 404 x 207 units
        assertEquals(138, s.getHeight());
        List<Float> got = new ArrayList<>();
        s.setOnRatingBarChangeListener((bar, rating) -> got.add(rating));
        down(s, 1, 1); // the corner is outside the centred stars
        down(s, s.getWidth() / 2f, 138 - 14 - 1); // just above the 21-unit bottom margin
        assertEquals(List.of(3f), got); // the middle star
        assertThrows(IllegalArgumentException.class, () -> s.setRatingBarType(3));
    }

    // --- wheels: the view that scrolls is the wheel's third child's child; moves are in raw pixels, 54 a row

    private static View rows(ViewGroup wheel) {
        return ((ViewGroup) wheel.getChildAt(2)).getChildAt(0);
    }

    /** A slow drag (no fling) from y0 to y1. */
    private static void drag(View v, float y0, float y1) {
        touch(v, 0, MotionEvent.ACTION_DOWN, 40, y0);
        touch(v, 1000, MotionEvent.ACTION_MOVE, 40, y1);
        touch(v, 2000, MotionEvent.ACTION_MOVE, 40, y1);
        touch(v, 2000, MotionEvent.ACTION_UP, 40, y1);
    }

    /** A fast upward swipe. */
    private static void fling(View v) {
        touch(v, 0, MotionEvent.ACTION_DOWN, 40, 140);
        touch(v, 10, MotionEvent.ACTION_MOVE, 40, 100);
        touch(v, 20, MotionEvent.ACTION_MOVE, 40, 60);
        touch(v, 20, MotionEvent.ACTION_UP, 40, 60);
    }

    /** The wheel moves a step per frame drawn: draws until it rests (bounded). */
    private static String settle(View wheel) {
        String d = "";
        for (int i = 0; i < 120; i++) d = drawn(wheel);
        return d;
    }

    @Test
    public void numberWheelDragsFlingsAndTapsToANumber() {
        AKTNumberWheel w = show(a, new AKTNumberWheel(a, 12));
        assertEquals(88, w.getWidth()); // 132 x 224 units
        assertEquals(149, w.getHeight());
        String d = drawn(w);
        assertEquals(1, count(d, "spinbox_bg_01"));
        assertEquals(1, count(d, "spinbox_bg_02"));
        View rows = rows(w);
        drag(rows, 100, -8); // two rows up
        settle(w);
        assertEquals(2, w.getNumber());
        assertEquals("2", w.getCenterString());
        drag(rows, 100, 130); // 30 px: past the 20 that carry on to the next row
        settle(w);
        assertEquals(1, w.getNumber());
        drag(rows, 100, 110); // 10 px: springs back
        settle(w);
        assertEquals(1, w.getNumber());
        drag(rows, 100, 154); // one row down from 1, and once more: it wraps round
        drag(rows, 100, 154);
        settle(w);
        assertEquals(11, w.getNumber());
        fling(rows);
        settle(w);
        assertNotEquals(11, w.getNumber()); // a swipe runs on past the finger
        int n = w.getNumber();
        drag(rows, 100, 154);
        settle(w);
        assertEquals((n + 11) % 12, w.getNumber());

        // taps step only when asked to: the top rows go back two or one, the lower row forward one
        w.setNumber(5);
        touch(rows, 0, MotionEvent.ACTION_DOWN, 40, 10);
        touch(rows, 10, MotionEvent.ACTION_UP, 40, 10);
        settle(w);
        assertEquals(5, w.getNumber());
        w.setTouchMove(true);
        int[][] taps = {{10, 3}, {50, 2}, {100, 2}, {141, 3}};
        for (int[] t : taps) {
            touch(rows, 0, MotionEvent.ACTION_DOWN, 40, t[0]);
            touch(rows, 10, MotionEvent.ACTION_UP, 40, t[0]);
            settle(w);
            assertEquals("tap at " + t[0], t[1], w.getNumber());
        }
        w.setMoveUpDown(true);
        settle(w);
        assertEquals(2, w.getNumber());
        w.setMoveUpDown(false);
        settle(w);
        assertEquals(3, w.getNumber());
    }

    @Test
    public void shortListsBounceBackAndFiveOrMoreWrap() {
        AKTNumberWheel four = show(a, new AKTNumberWheel(a, new String[]{"a", "b", "c", "d"}));
        drag(rows(four), 100, 154); // before the first
        settle(four);
        assertEquals("a", four.getCenterString());
        drag(rows(four), 100, -140); // past the last
        settle(four);
        assertEquals("d", four.getCenterString());
        four.setMoveUpDown(false); // nothing after the last
        settle(four);
        assertEquals(3, four.getNumber());

        AKTNumberWheel five = show(a, new AKTNumberWheel(a, 1, 6)); // "1".."5"
        drag(rows(five), 100, 154);
        settle(five);
        assertEquals("5", five.getCenterString());
        assertEquals(4, five.getNumber());
    }

    @Test
    public void numberWheelDataRules() {
        AKTNumberWheel w = new AKTNumberWheel(a, 0, 10, 3);
        assertEquals("0", w.getCenterString());
        w.setNumber(3);
        assertEquals("9", w.getCenterString());
        w.setData(12, false); // 1..12
        assertEquals("4", w.getCenterString());
        w.setData(AKTNumberWheel.TYPE_AM_PM);
        w.setNumber(1);
        assertEquals("PM", w.getCenterString());
        assertThrows(IllegalArgumentException.class, () -> w.setData(0, 10, 0));
        assertThrows(IllegalArgumentException.class, () -> w.setVelocity(0));
        AKTNumberWheel x = show(a, new AKTNumberWheel(a, XmlAttrs.attrs("x", "1")));
        x.setData(5, true, 2); // 0, 2, 4
        assertEquals("0", x.getCenterString());
        assertEquals(1, count(drawn(x), "spinbox_bg_01"));
    }

    @Test
    public void numberWheel1DragsAndSettlesOnARow() {
        for (AKTNumberWheel1 w : new AKTNumberWheel1[]{new AKTNumberWheel1(a, 12), new AKTNumberWheel1(a, 3, 6),
                new AKTNumberWheel1(a, 12, false), new AKTNumberWheel1(a, AKTNumberWheel1.TYPE_AM_PM)}) {
            show(a, w);
            assertEquals(88, w.getWidth());
            String rest = drawn(w);
            assertEquals(1, count(rest, "spinbox_bg_02"));
            assertTrue(rest.contains("at (9,60)")); // the middle row at rest
            drag(rows(w), 100, 130);
            assertTrue(drawn(w).contains("at (9,80)")); // rows follow the finger
            assertEquals(rest, settle(w)); // and come to rest on a row
            fling(rows(w));
            assertEquals(rest, settle(w));
        }
        AKTNumberWheel1 x = show(a, new AKTNumberWheel1(a, XmlAttrs.attrs("x", "1")));
        x.setData(new String[]{"a", "b"});
        x.setNumber(1);
        x.setTouchMove(true);
        assertEquals(1, count(drawn(x), "spinbox_bg_01"));
    }
}
