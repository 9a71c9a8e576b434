package com.kt.uibuilder;

import static com.kt.uibuilder.InputsKit.find;
import static com.kt.uibuilder.InputsKit.show;
import static com.kt.uibuilder.InputsKit.tap;
import static com.kt.uibuilder.InputsKit.touch;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ViewAnimator;
import android.widget.ViewSwitcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** AKTCalendarView on AKTCalendarTemplate, in an activity with the com.kt.res stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AKTCalendarViewTest.RealViewAnimator.class)
public class AKTCalendarViewTest {
    /**
     * The host's own ViewAnimator shadow keeps the shown child in a field of its own, so
     * ViewSwitcher.getNextView() (which reads the platform's) always names the second page. This
     * leaves ViewAnimator to the platform code, as on a phone.
     */
    @Implements(ViewAnimator.class)
    public static class RealViewAnimator extends ShadowViewGroup {
    }

    private Activity a;
    private AKTCalendarView v;
    private final List<String> picked = new ArrayList<>();

    @Before
    public void start() {
        a = KtResHost.startActivity();
        v = new AKTCalendarView(a);
        v.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        v.setOnSelectedListener((cell, status, year, month) -> picked.add(status + " " + year + "/" + month));
        show(a, v);
    }

    private AKTCalendarTemplate page() {
        return (AKTCalendarTemplate) find(v, ViewSwitcher.class).getCurrentView();
    }

    /** Year and month (0-based) months after today's. */
    private static int[] month(int months) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        c.add(Calendar.MONTH, months);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH)};
    }

    /** The page shows that month: year and month, and its 1st in the column of its weekday. */
    private void shows(int[] ym) {
        assertEquals(ym[0], v.getYear());
        assertEquals(ym[1], v.getMonth());
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(ym[0], ym[1], 1);
        assertEquals("1", v.getDate(0, c.get(Calendar.DAY_OF_WEEK) - 1));
    }

    /** Touches a day of the page shown at the middle of its cell. */
    private void touchDay(int row, int col, int action) {
        InputsKit.idle();
        AKTCalendarTemplate p = page();
        View week = p.getChildAt(1 + row);
        touch(p, action, (col + 0.5f) * p.getWidth() / 7, week.getTop() + week.getHeight() / 2f);
    }

    private void tapDay(int row, int col) {
        touchDay(row, col, MotionEvent.ACTION_DOWN);
        touchDay(row, col, MotionEvent.ACTION_UP);
    }

    private void slide(float from, float to) {
        AKTCalendarTemplate p = page();
        touch(p, MotionEvent.ACTION_DOWN, from, p.getHeight() / 2f);
        touch(p, MotionEvent.ACTION_MOVE, to, p.getHeight() / 2f);
        touch(p, MotionEvent.ACTION_UP, to, p.getHeight() / 2f);
    }

    private boolean marked(int row, int col) {
        View cell = ((ViewGroup) page().getChildAt(1 + row)).getChildAt(col);
        Canvas c = new Canvas(Bitmap.createBitmap(Math.max(1, cell.getWidth()), Math.max(1, cell.getHeight()), Bitmap.Config.ARGB_8888));
        cell.draw(c);
        return ((ShadowLegacyCanvas) Shadow.extract(c)).getCirclePaintHistoryCount() > 0;
    }

    @Test
    public void showsThisMonthAndPagesByArrowsSlidesAndGreyDays() {
        shows(month(0));
        EditText title = find(v.getSpinBox(), EditText.class);
        assertEquals(month(0)[0] + "년 " + (month(0)[1] + 1) + "월", title.getText().toString());
        tap(v.getSpinBox().getRightButton());
        shows(month(1));
        assertEquals(month(1)[0] + "년 " + (month(1)[1] + 1) + "월", title.getText().toString());
        tap(v.getSpinBox().getLeftButton());
        tap(v.getSpinBox().getLeftButton());
        shows(month(-1));
        slide(250, 90); // leftwards past 150 units: the next month
        shows(month(0));
        slide(60, 220); // rightwards: the previous one
        shows(month(-1));
        slide(100, 180); // too short a slide does nothing
        shows(month(-1));

        picked.clear(); // (slides report a press and its cancel)
        int n = -1; // a grey day before the 1st: from a month not starting on a Sunday
        while (v.getDate(0, 0).equals("1")) {
            tap(v.getSpinBox().getRightButton());
            n++;
        }
        tapDay(0, 0);
        shows(month(n - 1));
        tapDay(5, 6); // the last cell is always a day of the next month
        shows(month(n));
        assertTrue(picked.isEmpty()); // grey days page, they are not picked
    }

    @Test
    public void aDayPickedReachesTheListener() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        int cell = c.get(Calendar.DAY_OF_WEEK) - 1 + 14; // the 15th
        tapDay(cell / 7, cell % 7);
        String ym = c.get(Calendar.YEAR) + "/" + c.get(Calendar.MONTH);
        assertEquals(List.of("0 " + ym, "1 " + ym), picked);
        touchDay(cell / 7, cell % 7, MotionEvent.ACTION_DOWN); // pressed, then slid off
        touchDay(cell / 7 + 1, cell % 7, MotionEvent.ACTION_MOVE);
        assertEquals("3 " + ym, picked.get(3));
        assertEquals("15", v.getDate(cell / 7, cell % 7));
    }

    @Test
    public void spinnerStopsAtTheEndsOfItsYears() {
        for (int i = 0; i < 15 * 12 + 11 - month(0)[1]; i++) v.nextMonthCalendar();
        int[] last = {month(0)[0] + 15, 11};
        shows(last);
        v.nextMonthCalendar();
        shows(last);
        for (int i = 0; i < 31 * 12; i++) v.prevMonthCalendar();
        shows(new int[]{month(0)[0] - 15, 0});
    }

    /** Picks a row of the open dropdown list. */
    private static void pick(int row) {
        InputsKit.idle();
        AKTPopupListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AKTPopupListView.class);
        list.setSelection(row);
        InputsKit.idle();
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
    }

    @Test
    public void dropdownTypePicksYearAndMonthAndPages() {
        AKTCalendarView x = new AKTCalendarView(a, XmlAttrs.attrs("calendar_type", "1"));
        x.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        v = show(a, x);
        ViewGroup boxes = (ViewGroup) v.getChildAt(0);
        EditText year = find(boxes.getChildAt(0), EditText.class), month = find(boxes.getChildAt(2), EditText.class);
        assertEquals((month(0)[1] + 1) + "월", month.getText().toString());
        tap(month);
        pick(11);
        shows(new int[]{month(0)[0], 11});
        assertEquals("12월", month.getText().toString());
        v.nextMonthCalendar(); // over the year's end both boxes follow
        shows(new int[]{month(0)[0] + 1, 0});
        assertEquals((month(0)[0] + 1) + "년", year.getText().toString());
        assertEquals("1월", month.getText().toString());
        tap(year);
        pick(30); // the last year listed
        v.setType(AKTCalendarView.TYPE_DROPDOWN);
        for (int i = 0; i < 12; i++) v.nextMonthCalendar();
        shows(new int[]{month(0)[0] + 15, 11}); // held at the last month
        assertThrows(IllegalArgumentException.class, () -> v.setType(2));
    }

    @Test
    public void completedDaysAreMarkedOnTheirMonthsPage() {
        int[] now = month(0), next = month(1);
        v.setEventCheck(now[0], now[1], 1, 5, true);
        assertTrue(marked(1, 5));
        v.setEventCheck(next[0], next[1], 2, 4, true);
        v.nextMonthCalendar();
        assertTrue(marked(2, 4));
        assertFalse(marked(4, 2));
        assertFalse(marked(1, 5)); // this month's mark is not on the next month's page
        v.setEventCheck(now[0], now[1], 3, 3, true);
        assertFalse(marked(3, 3));
        v.setEventCheck(next[0], next[1], 0, 6, true); // the page shown takes it at once
        assertTrue(marked(0, 6));
        v.prevMonthCalendar();
        assertTrue(marked(1, 5));
        assertTrue(marked(3, 3));
        v.setEventCheck(now[0], now[1], 1, 5, false);
        assertFalse(marked(1, 5));
    }
}
