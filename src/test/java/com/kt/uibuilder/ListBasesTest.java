/*
 * Checks the scrolling list widgets in a Robolectric run with native graphics, so a drawn bitmap
 * holds real pixels. Each test builds a widget, places it in the activity at a fixed pixel size
 * with ListsKit.show, and draws it to a bitmap. It then feeds it key events and touches, and moves
 * the main looper clock forward so timed work can run: thumb fades, the spring back after a pull,
 * pressed feedback, clicks and spinners. Art is checked by name through ListsKit.art, which maps a
 * drawable's resource id back to its name in com.kt.res. KtResHost installs that package before
 * each test.
 */
package com.kt.uibuilder;

import static com.kt.uibuilder.ListsKit.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The scrolling bases (AKTListViewOrg, AKTExpandableListViewOrg, AKTGridViewOrg) and the lists built on them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-port-hdpi") // 480 x 800 px: the library's own units
public class ListBasesTest {
    /**
     * The activity every widget is shown in; each call to show replaces its content view, so only
     * the latest widget stays attached.
     */
    private Activity a;

    @Before
    public void start() {
        // The package is installed before any widget is built, because the widgets load their art
        // from it; @Before gives each test a fresh activity.
        a = KtResHost.startActivity();
    }

    /**
     * Labels "Row 0" to "Row n-1"; 40 rows overflow a 400-pixel list so it can scroll, while 2
     * rows fit and leave nothing to scroll.
     */
    private static String[] rows(int n) {
        String[] s = new String[n];
        for (int i = 0; i < n; i++) s[i] = "Row " + i;
        return s;
    }

    @Test
    public void listViewOrgFadesItsThumbInAndOutAndSpringsBackAfterAPull() throws Exception {
        // The list is 480 pixels wide, the full screen width, so pixel columns such as 480 - 7 are
        // measured from its right edge.
        AKTListViewOrg list = show(a, new AKTListViewOrg(a), 480, 400);
        list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, rows(40)));
        // The first draw idles the looper and lays out the rows, so the key events that follow
        // have rows to move over.
        draw(list);
        // a d-pad press fades the thumb in frame by frame; the release holds it opaque
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // Twenty frames while the key is held let the fade-in run; each draw idles the looper
        // before it paints.
        for (int i = 0; i < 20; i++) draw(list);
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        Bitmap b = draw(list);
        int thumb = list.getAKTScrollHeight();
        // The thumb's strip starts 11 pixels in from the right edge, so the probe at 480 - 7 falls
        // inside it.
        assertEquals(480 - 11, list.getAKTScrollX());
        assertEquals(150, thumb); // 400 * extent / range is less, so the least height
        // Probes the thumb's middle row, top + 150 / 2; with the thumb at top 0 that is y = 75,
        // which must be the opaque grey.
        assertEquals(Color.rgb(160, 160, 160), b.getPixel(480 - 7, list.getAKTScrollY() + thumb / 2));
        // scrolled to the end, the thumb ends at the bottom
        list.setSelection(39);
        draw(list);
        // At the last row the thumb's top is 400 - 150 = 250; up to 4 pixels of rounding are
        // allowed.
        assertEquals(400 - thumb, list.getAKTScrollY(), 4);
        // half a second after the release it fades out step by step
        for (int i = 0; i < 12; i++) {
            later(600);
            b = draw(list);
        }
        assertEquals(0, Color.alpha(b.getPixel(480 - 7, list.getAKTScrollY() + thumb / 2)));

        // a pull past the top moves the view itself; after the release it springs back
        touch(list, MotionEvent.ACTION_DOWN, 100, 100);
        list.setSelection(0);
        idle();
        touch(list, MotionEvent.ACTION_DOWN, 100, 100);
        // The first move of 10 pixels starts the drag; the second brings the finger 60 pixels
        // below the down point, and the pull follows the full 60.
        touch(list, MotionEvent.ACTION_MOVE, 100, 110);
        touch(list, MotionEvent.ACTION_MOVE, 100, 160);
        assertEquals(-60, list.getScrollY());
        touch(list, MotionEvent.ACTION_UP, 100, 160);
        draw(list);
        // One frame divides the offset by 1.2: -60 / 1.2 is just under 50 in size after float
        // steps, and the cut to int leaves -49.
        assertEquals(-49, list.getScrollY()); // each frame keeps 1/1.2 of the offset (-49.99 cut)
        // Thirty frames at 1/1.2 each bring the offset under one pixel, about 20 frames from -49,
        // so the cut gives 0.
        for (int i = 0; i < 30; i++) draw(list);
        assertEquals(0, list.getScrollY());
    }

    @Test
    public void fromALayoutScrollbarsNoneKeepsTheThumbOffAndTensionCanBeOff() {
        // XmlAttrs.attrs builds an attribute set as a layout would, here with scrollbars set to
        // none.
        AKTListViewOrg list = show(a, new AKTListViewOrg(a, XmlAttrs.attrs("scrollbars", "none")), 480, 400);
        list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, rows(40)));
        draw(list);
        assertFalse(list.isVerticalScrollBarEnabled());
        // With tension off, a drag past the top may not move the view itself.
        list.setTension(false);
        touch(list, MotionEvent.ACTION_DOWN, 100, 100);
        assertFalse(list.isVerticalScrollBarEnabled()); // a touch down leaves it off
        touch(list, MotionEvent.ACTION_MOVE, 100, 110);
        touch(list, MotionEvent.ACTION_MOVE, 100, 160);
        assertEquals(0, list.getScrollY()); // no pull: the list stays at its top
        touch(list, MotionEvent.ACTION_UP, 100, 160);
        // content that fits: no thumb at all
        AKTListViewOrg shortList = show(a, new AKTListViewOrg(a), 480, 400);
        // Two rows fit within 400 pixels, so the thumb stays off even without the attribute.
        shortList.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, rows(2)));
        draw(shortList);
        assertFalse(shortList.isVerticalScrollBarEnabled());
    }

    @Test
    public void expandableListOpensAGroupOnATapWithArrowsAndRowFeedback() throws Exception {
        // The middle group has an empty child array, which checks that a group with no children
        // gets no arrow.
        AKTExpandableList list = new AKTExpandableList(a, new String[] {"Fruit", "Empty", "Tools"},
                new String[][] {{"Apple", "Pear"}, {}, {"Saw"}});
        List<String> got = new ArrayList<>();
        // The group listener records the click and then returns false, so the list still handles
        // the click and expands the group; that is why "expand 0" follows.
        list.setOnGroupClickListener((p, v, g, id) -> got.add("group " + g) && false);
        list.setOnChildClickListener((p, v, g, c, id) -> got.add("child " + g + "/" + c));
        list.setOnGroupExpandListener(g -> got.add("expand " + g));
        show(a, list, 480, 700);
        draw(list);
        ViewGroup fruit = (ViewGroup) list.getChildAt(0);
        // Group rows are 97 pixels high on this screen.
        assertEquals(97, fruit.getHeight());
        assertEquals("Fruit", ((TextView) fruit.getChildAt(0)).getText().toString());
        // A group row's second child is the arrow, whose background is the arrow art.
        assertEquals("arrow_03_nor", art(a, fruit.getChildAt(1)));
        assertNull(((ViewGroup) list.getChildAt(1)).getChildAt(1).getBackground()); // no children, no arrow
        assertTrue(art(a, list.getDivider()).equals("list_line"));

        // y = 48 is about halfway down the first 97-pixel group row; tap then waits 200 ms for the
        // posted click.
        tap(list, 240, 48);
        draw(list);
        assertEquals(Arrays.asList("group 0", "expand 0"), got);
        // After Fruit expands the rows are Fruit, Apple, Pear, Empty and Tools, five in all.
        assertEquals(5, list.getChildCount());
        assertEquals("arrow_03_sel", art(a, ((ViewGroup) list.getChildAt(0)).getChildAt(1)));
        TextView apple = (TextView) list.getChildAt(1);
        assertEquals("Apple", apple.getText().toString());
        assertEquals("expandable_list_bg", art(a, apple));
        // a child row shows the feedback art while pressed
        touch(list, MotionEvent.ACTION_DOWN, 240, apple.getTop() + 40);
        assertEquals("list_select_feedback", art(a, apple));
        touch(list, MotionEvent.ACTION_UP, 240, apple.getTop() + 40);
        later(200);
        assertEquals("expandable_list_bg", art(a, apple));
        // Index 2, because the group click and the expand took the first two entries.
        assertEquals("child 0/0", got.get(2));

        // a group without children shows no arrow while pressed either
        View empty = list.getChildAt(3);
        touch(list, MotionEvent.ACTION_DOWN, 240, empty.getTop() + 40);
        // Row 3 is Empty once Fruit's two children sit above it.
        assertNull(((ViewGroup) empty).getChildAt(1).getBackground());
        touch(list, MotionEvent.ACTION_UP, 240, empty.getTop() + 40);
    }

    @Test
    public void expandableListByKeysHighlightsTheSelectedChildAndFocusesClosedGroupArrows() throws Exception {
        // Two groups with one child each: after Fruit expands the rows are Fruit, Apple, Tools.
        AKTExpandableList list = show(a, new AKTExpandableList(a, new String[] {"Fruit", "Tools"},
                new String[][] {{"Apple"}, {"Saw"}}), 480, 700);
        List<Integer> selected = new ArrayList<>();
        list.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            public void onItemSelected(android.widget.AdapterView<?> p, View v, int pos, long id) { selected.add(pos); }
            public void onNothingSelected(android.widget.AdapterView<?> p) { }
        });
        draw(list);
        // Fruit is expanded and the list put in focus mode before any key, so DPAD_DOWN moves the
        // selection through the rows.
        list.expandGroup(0);
        list.requestFocusFromTouch();
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        idle();
        View apple = list.getChildAt(1);
        assertEquals("list_select_focus", art(a, apple));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        idle();
        // The first key selects position 1, Apple, and the second position 2, the Tools group;
        // Apple then loses its focus art.
        assertEquals(Arrays.asList(1, 2), selected); // the caller's listener still hears every selection
        assertEquals("expandable_list_bg", art(a, apple));
        ImageView toolsArrow = (ImageView) ((ViewGroup) list.getChildAt(2)).getChildAt(1);
        assertEquals("arrow_03_focus", art(a, toolsArrow));
        // Taking focusability away clears the focus, so the arrow goes back to its normal art.
        list.setFocusable(false); // focus leaves the list
        assertEquals("arrow_03_nor", art(a, toolsArrow));
    }

    /**
     * Moves the finger from `from` to `to` in 20-pixel steps and draws after each so the list
     * scrolls frame by frame; from 350 to 50 that is 15 moves, the last at y = 50.
     */
    private static void drag(android.widget.AbsListView list, int from, int to) {
        touch(list, MotionEvent.ACTION_DOWN, 100, from);
        int step = from > to ? -20 : 20;
        for (int y = from + step; step < 0 ? y >= to : y <= to; y += step) {
            touch(list, MotionEvent.ACTION_MOVE, 100, y);
            draw(list);
        }
        touch(list, MotionEvent.ACTION_UP, 100, to);
        // Forty frames and an idle let any fling or spring back finish before the caller reads the
        // first visible position.
        for (int i = 0; i < 40; i++) draw(list);
        idle();
    }

    @Test
    public void withTheThumbSwitchedOffAFingerStillScrollsDownAndBackUp() {
        AKTListViewOrg list = new AKTListViewOrg(a, XmlAttrs.attrs("scrollbars", "none"));
        list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, rows(40)));
        AKTGridViewOrg grid = new AKTGridViewOrg(a, XmlAttrs.attrs("scrollbars", "none"));
        grid.setNumColumns(3);
        // Tension is turned on for the grid so the check covers a grid that can also pull past its
        // top.
        grid.setTension(true);
        grid.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, rows(120)));
        // Forty groups with no children; the empty child array leaves every group empty.
        AKTExpandableList groups = new AKTExpandableList(a, rows(40), new String[0][]);
        // Here the thumb is turned off in code rather than by a layout attribute.
        groups.setVerticalScrollBarEnabled(false);
        for (android.widget.AbsListView v : new android.widget.AbsListView[] {list, grid, groups}) {
            // Each view is shown in turn; show replaces the previous content, so only the view
            // under test is attached.
            draw(show(a, v, 480, 400));
            drag(v, 350, 50);
            int first = v.getFirstVisiblePosition();
            // A 300-pixel upward drag must move past row 0; dragging back down must bring an
            // earlier row to the top.
            assertTrue(first > 0);
            drag(v, 50, 350);
            assertTrue(v.getFirstVisiblePosition() < first);
        }
    }

    @Test
    public void expandableListViewOrgFromALayoutReadsScrollbarsAndPullsPastTheTop() {
        // This one is only built, to check that its constructor reads the scrollbars attribute.
        AKTExpandableListViewOrg org = new AKTExpandableListViewOrg(a, XmlAttrs.attrs("scrollbars", "none"));
        assertFalse(org.isVerticalScrollBarEnabled());
        AKTExpandableList list = show(a, new AKTExpandableList(a, rows(20), new String[0][]), 480, 400);
        draw(list);
        touch(list, MotionEvent.ACTION_DOWN, 100, 100);
        touch(list, MotionEvent.ACTION_MOVE, 100, 110);
        touch(list, MotionEvent.ACTION_MOVE, 100, 160);
        // As in the plain list, the pull follows the full 60 pixels of finger travel past the top.
        assertEquals(-60, list.getScrollY());
        touch(list, MotionEvent.ACTION_UP, 100, 160);
        for (int i = 0; i < 30; i++) draw(list);
        assertEquals(0, list.getScrollY());
    }

    @Test
    public void gridListShowsThumbsCaptionsChecksAndLoading() throws Exception {
        // This type gives each cell a caption and a check box.
        AKTGridList grid = new AKTGridList(a, AKTGridList.TYPE_INFOMATION_CHECK_BOX);
        AKTGridListData data = new AKTGridListData();
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        data.add(red, "Red");
        // An empty caption is shown as "No Data", which is checked below on cell 1.
        data.add(new ColorDrawable(Color.BLUE), "");
        for (int i = 2; i < 6; i++) data.add(new ColorDrawable(Color.GREEN), "Cell " + i);
        grid.setGridListData(data);
        List<Integer> clicks = new ArrayList<>();
        grid.setOnItemClickListener((p, v, pos, id) -> clicks.add(pos));
        show(a, grid, 480, 700);
        Bitmap shot = draw(grid);
        RelativeLayout cell = (RelativeLayout) grid.getChildAt(0);
        // Three 152-pixel columns fit across 480, so cell 3 starts a second row below cell 0.
        assertTrue(grid.getChildAt(3).getTop() > cell.getBottom()); // 152-unit columns: three in 480
        assertEquals(152, cell.getWidth());
        assertEquals(144, cell.getHeight());
        LinearLayout inner = (LinearLayout) cell.getChildAt(0);
        // The bitmap item is shown as a BitmapDrawable background on the image view.
        assertTrue(inner.getChildAt(0).getBackground() instanceof BitmapDrawable);
        assertEquals("Red", ((TextView) inner.getChildAt(1)).getText().toString());
        assertEquals("No Data", ((TextView) ((ViewGroup) ((ViewGroup) grid.getChildAt(1)).getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("grid_nor", art(a, cell.getChildAt(1)));
        // A point 40 pixels into the cell lands on the red bitmap.
        assertEquals(Color.RED, shot.getPixel(cell.getLeft() + 40, cell.getTop() + 40));

        // the frame shows pressed art while the finger is down, and the tap reaches the listener
        touch(grid, MotionEvent.ACTION_DOWN, cell.getLeft() + 40, cell.getTop() + 60);
        assertEquals("grid_sel", art(a, cell.getChildAt(1)));
        touch(grid, MotionEvent.ACTION_UP, cell.getLeft() + 40, cell.getTop() + 60);
        later(200);
        assertEquals("grid_nor", art(a, cell.getChildAt(1)));
        assertEquals(Arrays.asList(0), clicks);

        // the check box toggles on touch and keeps the tap from the cell
        View cell1 = grid.getChildAt(1);
        // x + 130 and y + 20 hit the upper right of the 152-pixel cell, where the check box sits.
        tap(grid, cell1.getLeft() + 130, cell1.getTop() + 20);
        assertTrue(grid.isItemChecked(1));
        grid.setItemCheck(4, true);
        // Checked indexes come back in ascending order: the tapped 1, then 4 set in code.
        assertEquals(Arrays.asList(1, 4), grid.getCheckedIndex());
        // The check box sits three levels down: the cell's third child, then its first child, then
        // that child's first child.
        ImageView box = (ImageView) ((ViewGroup) ((ViewGroup) ((ViewGroup) cell1).getChildAt(2)).getChildAt(0)).getChildAt(0);
        assertEquals("list_check_photo", art(a, box));
        grid.setItemCheckAll(false);
        assertEquals(0, grid.getCheckedCount());
        assertEquals("list_check_photo_bg", art(a, box));
        // Still only the first click: the check-box taps never reached the item click listener.
        assertEquals(Arrays.asList(0), clicks);

        // a loading cell is darkened and takes the touches
        grid.indicatorShow(2);
        later(100);
        assertTrue(grid.indicatorLoding(2));
        View cell2 = grid.getChildAt(2);
        // The loading cell takes the tap, so no click is recorded.
        tap(grid, cell2.getLeft() + 40, cell2.getTop() + 60);
        assertEquals(Arrays.asList(0), clicks);
        grid.indicatorClose(2);
        assertFalse(grid.indicatorLoding(2));
        tap(grid, cell2.getLeft() + 40, cell2.getTop() + 60);
        // Once loading is closed the same tap reaches the listener, which adds 2.
        assertEquals(Arrays.asList(0, 2), clicks);
    }

    @Test
    public void gridListMovesAnItemByDragAndReadsItsTypeFromALayout() throws Exception {
        // gridlist_type "1" from a layout selects a type without check boxes.
        AKTGridList grid = new AKTGridList(a, XmlAttrs.attrs("gridlist_type", "1"));
        AKTGridListData data = new AKTGridListData();
        // Six distinct drawables, so identity checks can follow each item; `first` keeps the order
        // before the drag.
        for (int i = 0; i < 6; i++) data.add(new ColorDrawable(Color.rgb(40 * i, 0, 0)));
        List<Object> first = new ArrayList<>(data);
        grid.setGridListData(data);
        List<String> moves = new ArrayList<>();
        // The listener gets (to, from) and records "from>to".
        grid.setOnDragChangeItem((to, from) -> moves.add(from + ">" + to));
        grid.setDragAndDrop(true);
        show(a, grid, 480, 700);
        draw(grid);
        assertEquals(116, grid.getChildAt(0).getHeight());
        View c0 = grid.getChildAt(0), c2 = grid.getChildAt(2);
        // With drag on, a down on cell 0 hides the cell while its item is carried.
        touch(grid, MotionEvent.ACTION_DOWN, c0.getLeft() + 40, c0.getTop() + 40);
        assertEquals(View.INVISIBLE, c0.getVisibility());
        touch(grid, MotionEvent.ACTION_MOVE, c2.getLeft() + 40, c2.getTop() + 40);
        touch(grid, MotionEvent.ACTION_UP, c2.getLeft() + 40, c2.getTop() + 40);
        assertEquals(Arrays.asList("0>2"), moves);
        // Moving 0 to 2 changes the caller's data list in place: item 0 now sits at 2, and old
        // items 1 and 2 shift down to 0 and 1.
        assertSame(first.get(0), data.get(2));
        assertSame(first.get(1), data.get(0));
        for (int i = 0; i < grid.getChildCount(); i++) assertEquals(View.VISIBLE, grid.getChildAt(i).getVisibility());
        // Type 1 has no check boxes, so this call leaves the cells unchanged.
        grid.setItemCheckAll(true); // no check boxes here: ignored, as setItemCheck is
        // keys: the selected cell's frame takes the focus art
        grid.setDragAndDrop(false);
        grid.requestFocusFromTouch();
        // DPAD_RIGHT moves the selection one cell; the selected cell's second child is its frame.
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle();
        assertEquals("grid_focus", art(a, ((ViewGroup) grid.getSelectedView()).getChildAt(1)));
        // the type is required in a layout
        assertThrows(IllegalArgumentException.class, () -> new AKTGridList(a, XmlAttrs.attrs("numColumns", "2")));
    }

    @Test
    public void gridListDragCarriesAnItemsCheckAndLoadingWithIt() {
        AKTGridList grid = new AKTGridList(a, AKTGridList.TYPE_DEFAULT_CHECK_BOX);
        AKTGridListData data = new AKTGridListData();
        for (int i = 0; i < 6; i++) data.add(new ColorDrawable(Color.rgb(40 * i, 0, 0)));
        grid.setGridListData(data);
        grid.setDragAndDrop(true);
        show(a, grid, 480, 700);
        draw(grid);
        // Item 0 is checked and item 1 loading before the drag, so the move has to carry both.
        grid.setItemCheck(0, true);
        grid.indicatorShow(1);
        later(100); // the spinner has started
        View c0 = grid.getChildAt(0), c2 = grid.getChildAt(2);
        touch(grid, MotionEvent.ACTION_DOWN, c0.getLeft() + 40, c0.getTop() + 60);
        touch(grid, MotionEvent.ACTION_MOVE, c2.getLeft() + 40, c2.getTop() + 60);
        touch(grid, MotionEvent.ACTION_UP, c2.getLeft() + 40, c2.getTop() + 60);
        // Moving 0 to 2 sends item 0 to 2 and item 1 to 0, so the check lands on 2 and the spinner
        // on 0, while old item 2, now at 1, is not loading.
        later(100); // the loading item, now at 0, starts its spinner again
        assertEquals(Arrays.asList(2), grid.getCheckedIndex());
        assertTrue(grid.indicatorLoding(0));
        assertFalse(grid.indicatorLoding(1));
    }

    @Test
    public void gridAndExpandableBasesFadeTheirThumbInOnKeysAndTheGridPullsWhenTensionIsOn() {
        AKTGridList grid = new AKTGridList(a, AKTGridList.TYPE_DEFAULT);
        AKTGridListData data = new AKTGridListData();
        // Thirty black cells overflow 400 pixels, so the grid can show a thumb.
        for (int i = 0; i < 30; i++) data.add(new ColorDrawable(Color.BLACK));
        grid.setGridListData(data);
        AKTExpandableList exp = new AKTExpandableList(a, rows(20), new String[0][]);
        for (android.widget.AbsListView v : new android.widget.AbsListView[] {grid, exp}) {
            show(a, v, 480, 400);
            draw(v);
            v.requestFocusFromTouch(); // keys reach a focused list
            v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
            for (int i = 0; i < 20; i++) draw(v);
            v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
            Bitmap b = draw(v);
            // The thumb's middle row for whichever view is under test, read through that view's
            // own type.
            int y = v == grid ? grid.getAKTScrollY() + grid.getAKTScrollHeight() / 2 : exp.getAKTScrollY() + exp.getAKTScrollHeight() / 2;
            assertEquals(Color.rgb(160, 160, 160), b.getPixel(480 - 7, y));
        }
        // the grid pulls past its top only with tension on (off at first)
        ((ViewGroup) grid.getParent()).removeView(grid);
        show(a, grid, 480, 400);
        draw(grid);
        // Off first and then on, so the same drag is tried both ways.
        for (boolean on : new boolean[] {false, true}) {
            grid.setTension(on);
            touch(grid, MotionEvent.ACTION_DOWN, 100, 100);
            touch(grid, MotionEvent.ACTION_MOVE, 100, 110);
            touch(grid, MotionEvent.ACTION_MOVE, 100, 160);
            // Only with tension on does the grid follow the 60-pixel pull; in both cases it rests
            // at 0 after 30 frames.
            assertEquals(on ? -60 : 0, grid.getScrollY());
            touch(grid, MotionEvent.ACTION_UP, 100, 160);
            for (int i = 0; i < 30; i++) draw(grid);
            assertEquals(0, grid.getScrollY());
        }
    }

    @Test
    public void gridExpandableAndPopupBasesHandTheCallersScrollListenerOn() {
        AKTGridList grid = new AKTGridList(a, AKTGridList.TYPE_DEFAULT);
        AKTGridListData data = new AKTGridListData();
        for (int i = 0; i < 30; i++) data.add(new ColorDrawable(Color.BLACK));
        grid.setGridListData(data);
        // The popup list base is checked the same way, with 30 rows so it can scroll.
        AKTPopupListViewOrg popup = new AKTPopupListViewOrg(a);
        popup.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, rows(30)));
        for (android.widget.AbsListView v : new android.widget.AbsListView[] {grid, new AKTExpandableList(a, rows(20), new String[0][]), popup}) {
            show(a, v, 480, 400);
            draw(v);
            List<Integer> firsts = new ArrayList<>();
            v.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
                public void onScrollStateChanged(android.widget.AbsListView view, int state) {}
                public void onScroll(android.widget.AbsListView view, int first, int shown, int total) { firsts.add(first); }
            });
            // Setting a listener calls onScroll once at once, with first visible position 0.
            assertEquals(Arrays.asList(0), firsts); // told once when set
            v.scrollListBy(500);
            // Scrolling 500 pixels must add more calls and end past row 0; the message carries the
            // view and the recorded list.
            assertTrue(v + " " + firsts, firsts.size() > 1 && firsts.get(firsts.size() - 1) > 0);
        }
    }

    @Test
    public void playerListViewShowsSongRowsWithStateIconsAndTakesOnlySquareIcons() throws Exception {
        // The music type builds its rows from AKTListData; three songs give three rows.
        AKTPlayerListView music = new AKTPlayerListView(a, AKTPlayerListView.TYPE_MUSIC_DEFAULT);
        ArrayList<AKTListData> songs = new ArrayList<>();
        for (int i = 0; i < 3; i++) songs.add(new AKTListData("Song " + i, "Artist " + i, "03:1" + i));
        music.setAKTListData(songs);
        // A 54-pixel square icon for row 1; the 20-pixel one for row 2 is not taken, and that row
        // keeps the default state list.
        Drawable square = new BitmapDrawable(a.getResources(), Bitmap.createBitmap(54, 54, Bitmap.Config.ARGB_8888));
        HashMap<Integer, Drawable> icons = new HashMap<>();
        icons.put(1, square);
        icons.put(2, new BitmapDrawable(a.getResources(), Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        music.setListIcons(icons);
        show(a, music, 480, 700);
        draw(music);
        RelativeLayout row = (RelativeLayout) music.getChildAt(0);
        // The row's text views are looked up by fixed ids.
        assertEquals("Song 0", ((TextView) row.findViewById(1000002)).getText().toString());
        assertEquals("Artist 0", ((TextView) row.findViewById(1000003)).getText().toString());
        assertEquals("03:10", ((TextView) row.findViewById(1000004)).getText().toString());
        ImageView icon = row.findViewById(1000000);
        assertEquals(54, icon.getWidth());
        // getCurrent picks the state list's drawable for the row's state: gray_30 at rest, red_30
        // while pressed.
        assertEquals("gray_30", art(a, icon.getBackground().getCurrent()));
        row.setPressed(true);
        assertEquals("red_30", art(a, icon.getBackground().getCurrent()));
        row.setPressed(false);
        assertSame(square, ((ImageView) music.getChildAt(1).findViewById(1000000)).getBackground());
        assertTrue(((ImageView) music.getChildAt(2).findViewById(1000000)).getBackground() instanceof StateListDrawable);
        // the list's own adapter stays: a caller's adapter is taken by TYPE_CUSTOM only
        music.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, rows(1)));
        assertEquals(3, music.getAdapter().getCount());
        AKTPlayerListView custom = new AKTPlayerListView(a, AKTPlayerListView.TYPE_CUSTOM);
        custom.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, rows(1)));
        assertEquals(1, custom.getAdapter().getCount());
    }

    @Test
    public void playerThumbnailListFromALayoutShowsImagesAndSubIcons() throws Exception {
        // player_listview_type "2" from a layout gives the thumbnail list.
        AKTPlayerListView thumbs = new AKTPlayerListView(a, XmlAttrs.attrs("player_listview_type", "2"));
        ArrayList<AKTListData> albums = new ArrayList<>();
        for (int i = 0; i < 3; i++) albums.add(new AKTListData(new ColorDrawable(Color.BLUE), "Album " + i, "Singer", "10 songs"));
        thumbs.setAKTListData(albums);
        HashMap<Integer, Integer> subs = new HashMap<>();
        // Sub icons are set for rows 0 and 1 only; row 2 has none, so its current drawable is
        // null.
        subs.put(0, AKTPlayerListView.THUMBNAIL_SUB_ICON_TYPE_1);
        subs.put(1, AKTPlayerListView.THUMBNAIL_SUB_ICON_TYPE_5);
        thumbs.setThumbnailListSubIcon(subs);
        show(a, thumbs, 480, 700);
        Bitmap shot = draw(thumbs);
        RelativeLayout row = (RelativeLayout) thumbs.getChildAt(0);
        assertEquals("thumb_bg", art(a, row.getChildAt(0)));
        ImageView image = row.findViewById(1000000);
        assertEquals(78, image.getWidth());
        // The shot covers the whole list, so the y coordinate adds the row's top to the image's
        // top within the row.
        assertEquals(Color.BLUE, shot.getPixel(image.getLeft() + 30, row.getTop() + image.getTop() + 30));
        ImageView sub = row.findViewById(1000001);
        assertEquals("gray_117", art(a, sub.getBackground().getCurrent()));
        row.setPressed(true);
        assertEquals("sel_117", art(a, sub.getBackground().getCurrent()));
        assertEquals("red_121", art(a, ((ImageView) thumbs.getChildAt(1).findViewById(1000001)).getBackground().getCurrent()));
        assertNull(((ImageView) thumbs.getChildAt(2).findViewById(1000001)).getBackground().getCurrent());
    }
}
