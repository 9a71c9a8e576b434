/*
 * Drives the vertical zoom bar, the horizontal seek bar and the full-screen viewer that combines a
 * zoom bar with title and tool bars. They run in a KtResHost activity under Robolectric with
 * native graphics, so drawing yields real pixels. Each test builds a widget, lays it out with show
 * or with setContentView plus idle, and feeds MotionEvents through touch. It then checks the steps
 * each focus-change listener records, the drawn texts, and the count of ORANGE pixels as a measure
 * of the fill. Sizes are px at two thirds of the units noted beside them (408 units give 272 px),
 * and the viewer tests move the main looper's clock to check that the bars hide about 2 s after
 * the last release or cancel.
 */
package com.kt.uibuilder;

import static com.kt.uibuilder.BarsKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AKTControlBar, AKTHorizontalControlBar, AKTControlBarFullScreen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AKTControlBarsTest {
    /**
     * A field initializer, and JUnit makes a fresh instance per test, so each test gets its own
     * started activity.
     */
    private final Activity a = KtResHost.startActivity();

    /**
     * Replays the view's drawing into a DrawLog the size of the view, whose texts field lists the
     * drawn strings in order and whose images field counts drawn images; call it only after show,
     * so the width and height are set.
     */
    private static DrawLog log(View v) {
        DrawLog log = new DrawLog(v.getWidth(), v.getHeight());
        v.draw(log);
        return log;
    }

    /**
     * Counts ORANGE pixels in the view's drawing; the tests compare these counts before and after
     * a drag instead of against fixed values.
     */
    private static int fill(View v) {
        return count(draw(v), ORANGE);
    }

    @Test
    public void zoomBarFollowsTheFingerAndLabelsTheStep() {
        AKTControlBar bar = new AKTControlBar(a);
        List<Integer> got = new ArrayList<>();
        bar.setOnFocusChangeListener((AKTControlBar.OnFocusChangeListener) (v, i) -> got.add(i));
        show(a, bar);
        // 60 x 408 units at two thirds: 60 × 2/3 = 40 and 408 × 2/3 = 272 px.
        assertEquals(40, bar.getWidth());
        assertEquals(272, bar.getHeight()); // 408 units
        DrawLog low = log(bar);
        assertEquals(Arrays.asList("x0.5", "x0.5"), low.texts); // shadow, then the label
        assertTrue(low.images >= 5); // zoom in/out, bar background, fill, button
        int lowFill = fill(bar);

        // A press at y = 60 in the top band jumps straight to the last step, 19, and the move to y
        // = 150 lands on step 9; touch returns true while a press is held.
        assertTrue(touch(bar, MotionEvent.ACTION_DOWN, 20, 60)); // top band
        assertTrue(touch(bar, MotionEvent.ACTION_MOVE, 20, 150));
        assertEquals(Arrays.asList(19, 9), got);
        assertEquals("x1.4", log(bar).texts.get(1));
        // Dragging back to the top band restores step 19, so the fill can be set against the one
        // drawn before the press.
        touch(bar, MotionEvent.ACTION_MOVE, 20, 60);
        assertTrue(fill(bar) > 2 * lowFill);
        assertTrue(touch(bar, MotionEvent.ACTION_MOVE, 20, 250)); // below the bands: the step stays
        // Four reports for four events: the listener fires on every accepted move, including the
        // last one, which left the step at 19.
        assertEquals(Arrays.asList(19, 9, 19, 19), got);
        // Unlike the seek bar, the zoom bar returns false for ACTION_UP.
        assertFalse(touch(bar, MotionEvent.ACTION_UP, 20, 250));
        assertFalse(touch(bar, MotionEvent.ACTION_MOVE, 20, 150)); // no drag without a press
        assertEquals(19, bar.getProgressBarIndex());
    }

    @Test
    public void zoomBarSettersKeepToTwentySteps() {
        AKTControlBar bar = show(a, new AKTControlBar(a, XmlAttrs.attrs()));
        assertFalse(bar.setProgressBarIndex(20));
        assertFalse(bar.setProgressBarIndex(-1));
        assertTrue(bar.setProgressBarIndex(7));
        assertEquals(7, bar.getProgressBarIndex());
        assertEquals(19, bar.getProgressBarMaxIndex());
        // setStrings wants one label per step: a one-element array is refused and a 20-element one
        // accepted, and the drawn label is the one at the current index, 7.
        assertFalse(bar.setStrings(new String[] {"1x"}));
        String[] labels = new String[20];
        Arrays.fill(labels, "");
        labels[7] = "zoom 7";
        assertTrue(bar.setStrings(labels));
        assertEquals("zoom 7", log(bar).texts.get(1));
        try {
            bar.setStrings(null);
            fail();
        } catch (NullPointerException expected) {
        }
        // The three-argument constructor with style 0 lays out at the same 272 px height.
        AKTControlBar styled = show(a, new AKTControlBar(a, XmlAttrs.attrs(), 0));
        assertEquals(272, styled.getHeight());
    }

    @Test
    public void seekBarFollowsTheFingerAcrossTwentySteps() {
        AKTHorizontalControlBar bar = new AKTHorizontalControlBar(a);
        List<Integer> got = new ArrayList<>();
        bar.setOnFocusChangeListener((AKTHorizontalControlBar.OnFocusChangeListener) (v, i) -> got.add(i));
        show(a, bar);
        assertEquals(224, bar.getWidth()); // 336 x 60 units
        assertEquals(40, bar.getHeight());
        // Fill at the starting position; the later setProgressBarIndex(0) must reproduce exactly
        // this count.
        int empty = fill(bar);
        assertTrue(count(draw(bar), 0xffffffff) > 50); // the knob

        // DOWN at x = 66 reports step 5, so the seek bar reports on the press as well as on each
        // move.
        touch(bar, MotionEvent.ACTION_DOWN, 66, 20); // 6 units of knob, then 10 per step
        touch(bar, MotionEvent.ACTION_MOVE, 2, 20); // left of the bar: first step
        touch(bar, MotionEvent.ACTION_MOVE, 210, 20); // near the right end: last step
        // The seek bar returns true for ACTION_UP but adds no report, so got holds one entry for
        // the DOWN and one for each MOVE.
        assertTrue(touch(bar, MotionEvent.ACTION_UP, 210, 20));
        assertEquals(Arrays.asList(5, 0, 19), got);
        assertTrue(fill(bar) > 10 * empty);

        assertFalse(bar.setProgressBarIndex(20));
        assertTrue(bar.setProgressBarIndex(0));
        // The drawing at step 0 has the same fill count as the drawing before any touch.
        assertEquals(empty, fill(bar));
        assertEquals(3, got.size()); // setting the index reports nothing
        AKTHorizontalControlBar inflated = show(a, new AKTHorizontalControlBar(a, XmlAttrs.attrs()));
        assertEquals(19, inflated.getProgressBarMaxIndex());
        assertEquals(224, inflated.getWidth());
    }

    @Test
    public void fullScreenViewerShowsItsBarsOnTouchAndHidesThemAfterRelease() {
        // The second argument is checked: 6 is accepted here, while 10 throws
        // IllegalArgumentException in the layout test.
        AKTControlBarFullScreen fs = new AKTControlBarFullScreen(a, 6, "Photo", 0);
        // A 640 x 900 picture is larger than the viewer, which leaves room to scroll it in both
        // directions.
        fs.getImageView().setImageBitmap(Bitmap.createBitmap(640, 900, Bitmap.Config.ARGB_8888));
        List<Integer> zoom = new ArrayList<>();
        fs.getControlBar().setOnFocusChangeListener((AKTControlBar.OnFocusChangeListener) (v, i) -> zoom.add(i));
        a.setContentView(fs);
        idle();
        View title = fs.getTitleBar(), tools = fs.getToolBar(), control = fs.getControlBar();
        assertEquals(View.INVISIBLE, title.getVisibility());
        assertEquals(View.INVISIBLE, control.getVisibility());
        assertEquals(View.INVISIBLE, tools.getVisibility());
        assertTrue(hasText(title, "Photo"));
        assertEquals(fs.getHeight(), tools.getBottom()); // at the foot
        // The title bar's background is drawn at alpha 178 of 255, so it is partly transparent.
        assertEquals(178, title.getBackground().getAlpha());

        // A press anywhere on the viewer shows the title and tool bars at once.
        touch(fs, MotionEvent.ACTION_DOWN, 100, 200);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.VISIBLE, tools.getVisibility());
        touch(fs, MotionEvent.ACTION_MOVE, 40, 120);
        touch(fs, MotionEvent.ACTION_UP, 40, 120);
        // The image view's parent does the scrolling; moving the finger up and left by 60 and 80
        // px scrolls it right and down.
        View scroll = (View) fs.getImageView().getParent();
        assertTrue(scroll.getScrollX() > 0 && scroll.getScrollY() > 0); // the picture was dragged
        // 1.9 s after the release the bars are still up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(View.VISIBLE, control.getVisibility());

        // Uses the same top-band y = 60 as the zoom-bar test; the viewer passes the touch on to
        // the bar, which reports step 19 once for the press and release.
        touch(fs, MotionEvent.ACTION_DOWN, control.getLeft() + 20, control.getTop() + 60); // the zoom bar, shown
        touch(fs, MotionEvent.ACTION_UP, control.getLeft() + 20, control.getTop() + 60);
        assertEquals(Arrays.asList(19), zoom);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(View.VISIBLE, title.getVisibility()); // the new release restarted the 2 s
        // Another 200 ms passes the 2 s since the second release, and all three bars hide
        // together.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.INVISIBLE, title.getVisibility());
        assertEquals(View.INVISIBLE, control.getVisibility());
        assertEquals(View.INVISIBLE, tools.getVisibility());
    }

    @Test
    public void fullScreenViewerHidesItsBarsAfterACancelledTouch() {
        AKTControlBarFullScreen fs = new AKTControlBarFullScreen(a, 6, "Photo", 0);
        a.setContentView(fs);
        idle();
        touch(fs, MotionEvent.ACTION_DOWN, 100, 200); // shows the bars
        // A cancelled gesture starts the same hide wait as a release.
        touch(fs, MotionEvent.ACTION_CANCEL, 100, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.INVISIBLE, fs.getTitleBar().getVisibility());
    }

    @Test
    public void fullScreenViewerFromLayoutTakesTheTitleBarAttributes() {
        // Built from layout attributes, titlebar_type 4 gives a title bar with a left button, and
        // the tool bar has an item at index 1.
        AKTControlBarFullScreen fs = new AKTControlBarFullScreen(a, XmlAttrs.attrs("titlebar_type", "4", "titlebar_text", "Album"));
        assertTrue(hasText(fs.getTitleBar(), "Album"));
        assertNotNull(fs.getTitleBar().getLeftButton());
        assertNotNull(fs.getToolBar().getItem(1));
        try {
            new AKTControlBarFullScreen(a, 10, "x", 0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
