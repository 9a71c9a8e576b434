/*
 * Builds AKTSubTitleLayout pages from list and view sections in a Robolectric activity and draws
 * them through DrawLog. The tests check the section tops, which section title is drawn as the page
 * scrolls, that row taps still reach the list's click listener, that a drag begun on a row clicks
 * nothing, and that content pulled past an end comes back to rest. The rows, drag and settle
 * helpers supply data and simulated touches. Each test gets a fresh activity from start, and
 * clicks are recorded as strings in got so one assertion can check them in order.
 */
package com.kt.uibuilder;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** AKTSubTitleLayout with its sections AKTSubTitleListItem and AKTSubTitleViewItem (480x800 hdpi). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-port-hdpi")
public class SubTitleTest {
    /**
     * Fresh activity for each test, set by start before the test body runs.
     */
    private Activity a;
    /**
     * Click listeners append "row <position>" here; an empty list prints as "[]", which is what
     * the no-click test expects.
     */
    private final ArrayList<String> got = new ArrayList<>();

    @Before
    public void start() {
        a = KtResHost.startActivity();
    }

    /**
     * Makes n rows labelled "Row 0" to "Row n-1"; n of 0 gives an empty list.
     */
    private static ArrayList<AKTListData> rows(int n) {
        ArrayList<AKTListData> l = new ArrayList<>();
        for (int i = 0; i < n; i++) l.add(new AKTListData("Row " + i));
        return l;
    }

    /**
     * Simulates a finger moving straight up or down from y0 to y1 at a fixed x in ten equal steps,
     * drawing a frame after each move so the drawn state keeps up with the touch.
     */
    private static void drag(View v, float x, float y0, float y1) {
        DrawLog.touch(v, MotionEvent.ACTION_DOWN, x, y0);
        for (int i = 1; i <= 10; i++) {
            // Step i is at y0 + (y1 - y0) * i / 10 in float arithmetic: dragging 600 to 100 visits
            // 550, 500 and so on, down to exactly 100 on the tenth step.
            DrawLog.touch(v, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10);
            DrawLog.of(v);
        }
        DrawLog.touch(v, MotionEvent.ACTION_UP, x, y1);
        DrawLog.of(v); // the frame after the release
    }

    /** Draws frames until the content pulled past an end is back. */
    private static void settle(AKTSubTitleLayout page) {
        // Gives up after 60 frames, so content that never returns fails the assertion below
        // instead of looping forever.
        for (int i = 0; i < 60 && page.getChildAt(0).getScrollY() != 0; i++) DrawLog.of(page);
        assertEquals(0, page.getChildAt(0).getScrollY());
        DrawLog.of(page); // the frame that sees it at rest
    }

    @Test
    public void subTitleLayoutPinsTheTitleOfTheSectionInView() {
        AKTSubTitleLayout page = new AKTSubTitleLayout(a);
        AKTSubTitleListItem songs = new AKTSubTitleListItem(a, "Songs", rows(4), 0);
        AKTSubTitleViewItem info = new AKTSubTitleViewItem(a, "Info");
        TextView body = new TextView(a);
        body.setText("About");
        body.setHeight(600);
        info.setItemView(body);
        page.addAKTSubTitleListItem(songs);
        page.addAKTSubTitleViewItem(info);
        page.addAKTSubTitleListItem(new AKTSubTitleListItem(a, "More", rows(10), 0));
        a.setContentView(page);
        DrawLog log = DrawLog.of(page);
        assertEquals("[Songs]", log.texts.toString());
        assertTrue(log.images >= 3);
        // 638 is the body's 600 pixels plus 38, the same 38 the list formula adds; the tops then
        // add up: 38 + 4 × 98 − 1 = 429, 429 + 638 = 1067, and 1067 + (38 + 10 × 98 − 1) = 1067 +
        // 1017 = 2084.
        assertEquals(638, info.getViewHeight());
        // section tops: the list sections by their rows (38 + n x 98 - 1), the view section as laid out
        assertEquals("[0, 429, 1067, 2084]", page.viewTopY.toString());

        // The cast fixes the lambda's target type to the list view's own listener interface; the
        // position is recorded so the tap on child 1 can be checked.
        songs.getListView().setOnItemClickListener((AKTListView.OnItemClickListener) (p, v, pos, id) -> got.add("row " + pos));
        DrawLog.tap(page, songs.getListView().getChildAt(1));
        // Runs tasks queued on the main looper within a second, so a click delivered after the tap
        // is recorded before the check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("[row 1]", got.toString());

        // One drag moves 500 pixels up, carrying the page past the Info section's top at 429, so
        // Info's title is the one drawn.
        drag(page, 240, 600, 100);
        assertTrue(page.getScrollY() > 429);
        assertEquals("[Info]", DrawLog.of(page).texts.toString());
        drag(page, 240, 600, 100);
        drag(page, 240, 600, 100);
        // Three drags total 1500 pixels, past the last section's top at 1067 and beyond what the
        // content can scroll.
        assertTrue(page.getScrollY() > 1067);
        settle(page); // it went past the end
        assertEquals("[More]", DrawLog.of(page).texts.toString());

        // at the top the content can be pulled down; let go, it eases back
        page.scrollTo(0, 0);
        DrawLog.of(page);
        drag(page, 240, 200, 400);
        // A negative scroll on the first child shows the content pulled below the top, which
        // settle then waits to see undone.
        assertTrue(page.getChildAt(0).getScrollY() < 0);
        settle(page);
    }

    @Test
    public void aDragStartingOnARowClicksNoRow() {
        AKTSubTitleLayout page = new AKTSubTitleLayout(a);
        AKTSubTitleListItem songs = new AKTSubTitleListItem(a, "Songs", rows(10), 0);
        page.addAKTSubTitleListItem(songs);
        a.setContentView(page);
        DrawLog.of(page);
        songs.getListView().setOnItemClickListener((AKTListView.OnItemClickListener) (p, v, pos, id) -> got.add("row " + pos));
        // Starts on the centre of row 3 and moves 300 pixels up, so the touch begins as a possible
        // tap on that row.
        float[] c = DrawLog.centre(page, songs.getListView().getChildAt(3));
        drag(page, c[0], c[1], c[1] - 300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The page scrolled and got stayed empty, so a touch that turns into a scroll is not also
        // reported as a click on the row it started on.
        assertTrue(page.getScrollY() > 0);
        assertEquals("[]", got.toString());
    }

    @Test
    public void sectionsFromALayoutAndTheirRules() {
        // With no attributes given, the (Context, AttributeSet) constructors build the sections as
        // inflating an empty layout tag would; title and rows are then set by method.
        AKTSubTitleLayout page = new AKTSubTitleLayout(a, XmlAttrs.attrs());
        AKTSubTitleListItem list = new AKTSubTitleListItem(a, XmlAttrs.attrs());
        list.setTitle("Songs");
        list.setKTListData(rows(2));
        // 233 follows the same formula with two rows: 38 + 2 × 98 − 1.
        assertEquals("Songs 2 233", list.getTitle() + " " + list.getListView().getCount() + " " + list.generateDefaultLayoutParams().height);
        AKTSubTitleViewItem view = new AKTSubTitleViewItem(a, XmlAttrs.attrs());
        view.setTitle("Info");
        view.setItemView(new TextView(a));
        page.addAKTSubTitleListItem(list);
        page.addAKTSubTitleViewItem(view);
        a.setContentView(page);
        assertEquals("[Songs]", DrawLog.of(page).texts.toString());
        // The constructor's last argument changes the row height in that formula: 0 gave 98 per
        // row, 3 gives 132, so two rows make 301.
        assertEquals(38 + 2 * 132 - 1, new AKTSubTitleListItem(a, "Tall", rows(2), 3).generateDefaultLayoutParams().height);
        try {
            // A last argument of 18 is rejected with IllegalArgumentException; fail() marks the
            // case where the constructor returns instead.
            new AKTSubTitleListItem(a, "Bad", rows(1), 18);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
