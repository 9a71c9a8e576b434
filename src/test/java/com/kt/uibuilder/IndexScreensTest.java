/*
 * Robolectric tests for the two index screens on 480x800 hdpi (one test on 720x1280).
 * AKTIndexScroll stacks titled sections in a scrolling layout, and AKTIndexListLayout shows groups
 * and their children in one list with a title row before each group. Each screen has a letter bar
 * and a popup letter, read from the static field aKTIndexBar. The tests read it right after
 * building a screen, so it belongs to the screen built most recently. Touches are sent through the
 * screen's root, so the bar and the lists receive them through normal dispatch. Listener calls are
 * recorded in got, in order.
 */
package com.kt.uibuilder;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The index screens AKTIndexScroll and AKTIndexListLayout with their parts, for each index type (480x800 hdpi). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-port-hdpi")
public class IndexScreensTest {
    /**
     * A new activity is set before each test, and every screen below is created against it.
     */
    private Activity a;
    /**
     * JUnit makes a new instance for each test, so the list starts empty in every test.
     */
    private final ArrayList<String> got = new ArrayList<>();

    @Before
    public void start() {
        a = KtResHost.startActivity();
    }

    /**
     * Builds n rows titled with the prefix and their index; rows("g", 3) gives g0, g1 and g2.
     */
    private static ArrayList<AKTListData> rows(String prefix, int n) {
        ArrayList<AKTListData> l = new ArrayList<>();
        for (int i = 0; i < n; i++) l.add(new AKTListData(prefix + i));
        return l;
    }

    /**
     * Returns the text colour of the bar's i-th letter, which must be a TextView; a dot child
     * would fail the cast. The lit letter is expected to be 0xffffffff and the others 0xff686868.
     */
    private static int colour(View bar, int i) {
        return ((TextView) ((ViewGroup) bar).getChildAt(i)).getCurrentTextColor();
    }

    /** Down and up at y on the index bar, through the screen's root. */
    private static void tapBar(View root, View bar, float y) {
        // x is the bar's horizontal centre, and y is measured from the bar's top; the idle
        // afterwards runs the work the release posted.
        float x = bar.getLeft() + bar.getWidth() / 2f;
        DrawLog.touch(root, MotionEvent.ACTION_DOWN, x, bar.getTop() + y);
        DrawLog.touch(root, MotionEvent.ACTION_UP, x, bar.getTop() + y);
        DrawLog.idle();
    }

    @Test
    public void indexScrollJumpsToTheTouchedSection() {
        // Three Han sections with 5, 3 and 4 rows.
        AKTIndexScroll s = new AKTIndexScroll(a, AKTIndexScroll.INDEX_TYPE_HAN);
        s.setOnItemClickListener((p, v, pos, id) -> got.add("click " + pos));
        s.addAKTIndexListItem(new AKTIndexListItem(a, "ㄱ", rows("g", 5)));
        s.addAKTIndexListItem(new AKTIndexListItem(a, "ㄴ", rows("n", 3)));
        s.addAKTIndexListItem(new AKTIndexListItem(a, "ㄷ", rows("d", 4)));
        View root = s.getLayout();
        a.setContentView(root);
        DrawLog log = DrawLog.of(root);
        assertTrue(log.texts.contains("ㄱ")); // the pinned section title
        // The bar comes from a static field, so it is the bar of the screen built last.
        View bar = AKTIndexScroll.aKTIndexBar.getLayout();
        ViewGroup indicator = AKTIndexScroll.aKTIndexBar.getIndicatorLayout();
        // The bar is 50 px wide at the right edge (430 + 50 = 480) and 616 px tall, and holds 14
        // letters, so each letter gets 616 / 14 = 44 px.
        assertEquals("430,20 50x616 14", bar.getLeft() + "," + bar.getTop() + " " + bar.getWidth() + "x" + bar.getHeight() + " " + ((ViewGroup) bar).getChildCount());
        // the letter popup sits in the middle of the screen, 25 above centre (of 480x799)
        assertEquals("165,299 150x150", indicator.getLeft() + "," + indicator.getTop() + " " + indicator.getWidth() + "x" + indicator.getHeight());

        // a press on the second letter scrolls to its section and shows the letter; the release hides it
        float x = bar.getLeft() + 25;
        // y 77 is in the second 44 px slot, 44..88, which is ㄴ.
        DrawLog.touch(root, MotionEvent.ACTION_DOWN, x, bar.getTop() + 77);
        // The press alone scrolls, before any release. The first section is a 38 px title plus
        // five 98 px rows, 528 px, and the expected scroll is 2 less, 526.
        assertEquals(38 + 5 * 98 - 1 - 1, s.getIndexScrolLayout().getScrollY());
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals("ㄴ", ((TextView) indicator.getChildAt(0)).getText().toString());
        DrawLog.touch(root, MotionEvent.ACTION_UP, x, bar.getTop() + 77);
        DrawLog.idle();
        assertEquals(View.INVISIBLE, indicator.getVisibility());
        // The current letter index is a static field of AKTIndexScroll.
        assertEquals(1, AKTIndexScroll.itemIndex_current);
        assertEquals(0xffffffff, colour(bar, 1));
        assertEquals(0xff686868, colour(bar, 0));
        // the first letter likewise stays lit after its tap, and the list is back at the top
        tapBar(root, bar, 40);
        assertEquals(0, s.getIndexScrolLayout().getScrollY());
        assertEquals(0xffffffff, colour(bar, 0));
        assertEquals(0xff686868, colour(bar, 1));

        // a row of a section reaches the listener set before the sections were made
        AKTIndexListItem g = (AKTIndexListItem) s.getIndexScrolLayout().getLinearLayout().getChildAt(0);
        DrawLog.tap(root, g.getListView().getChildAt(2));
        // Idling the main looper for a second lets the posted click run before the check. The
        // third row reports position 2 within its own section.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("[click 2]", got.toString());
    }

    @Test
    public void aLetterTapAfterAnOrgSectionScrollsToTheTopOfItsSection() {
        AKTIndexScroll s = new AKTIndexScroll(a, AKTIndexScroll.INDEX_TYPE_HAN);
        // An Org section whose five adapter rows are given as 60 px high.
        AKTIndexListItemOrg org = new AKTIndexListItemOrg(a, "ㄱ", new android.widget.ArrayAdapter<>(a, android.R.layout.simple_list_item_1, new String[] {"1", "2", "3", "4", "5"}), 60);
        org.listCount = 5; // the caller keeps the count
        s.addAKTIndexListItem(org);
        s.addAKTIndexListItem(new AKTIndexListItem(a, "ㄴ", rows("n", 10)));
        View root = s.getLayout();
        a.setContentView(root);
        DrawLog.of(root);
        tapBar(root, AKTIndexScroll.aKTIndexBar.getLayout(), 77);
        // Tapping ㄴ scrolls past the Org section: 5 × 60 + 38 − 1 = 337, with no second pixel
        // taken off as for the row sections in the first test.
        assertEquals(5 * 60 + 38 - 1, s.getIndexScrolLayout().getScrollY());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xhdpi")
    public void aDragAlongTheBarReachesTheLastLetterOn720x1280() {
        AKTIndexScroll s = new AKTIndexScroll(a, AKTIndexScroll.INDEX_TYPE_HAN);
        s.addAKTIndexListItem(new AKTIndexListItem(a, "ㄱ", rows("g", 5)));
        s.addAKTIndexListItem(new AKTIndexListItem(a, "ㅎ", rows("h", 20)));
        View root = s.getLayout();
        a.setContentView(root);
        DrawLog.of(root);
        ViewGroup bar = AKTIndexScroll.aKTIndexBar.getLayout();
        // These are the centres of the first letter and the 14th, the last one, on the larger
        // screen.
        float[] first = DrawLog.centre(root, bar.getChildAt(0)), last = DrawLog.centre(root, bar.getChildAt(13));
        DrawLog.touch(root, MotionEvent.ACTION_DOWN, first[0], first[1]);
        // A move without a release is enough: the scroll follows the finger to the last letter,
        // which belongs to the ㅎ section, the second child.
        DrawLog.touch(root, MotionEvent.ACTION_MOVE, last[0], last[1]);
        assertEquals(s.getIndexScrolLayout().getLinearLayout().getChildAt(1).getTop(), s.getIndexScrolLayout().getScrollY());
        DrawLog.touch(root, MotionEvent.ACTION_UP, last[0], last[1]);
    }

    /**
     * Four groups with 3, 4, 2 and 5 children. As one list with a title row before each group, A
     * is at 0, B at 4, C at 9 and D at 12, 18 rows in all.
     */
    private static final String[] GROUPS = {"A", "B", "C", "D"};
    private static final String[][] CHILDREN = {{"a0", "a1", "a2"}, {"b0", "b1", "b2", "b3"}, {"c0", "c1"}, {"d0", "d1", "d2", "d3", "d4"}};

    @Test
    public void indexListLayoutJumpsAndReportsChildren() {
        AKTIndexListLayout l = new AKTIndexListLayout(a, AKTIndexListLayout.INDEX_TYPE_ENG_BIG);
        l.setIndexListData(GROUPS, CHILDREN);
        // The click listener is set on the screen, while the long-click listener below is set on
        // the inner list directly.
        l.setOnItemClickListener((p, v, pos, id) -> got.add("click " + pos + "/" + id));
        AKTIndexList list = l.getIndexScrolLayout();
        list.setOnItemLongClickListener((p, v, pos, id) -> got.add("long " + pos));
        View root = l.getLayout();
        a.setContentView(root);
        assertTrue(DrawLog.of(root).texts.contains("A")); // the pinned group title
        View bar = AKTIndexListLayout.aKTIndexBar.getLayout();
        ViewGroup indicator = AKTIndexListLayout.aKTIndexBar.getIndicatorLayout();
        // The ENG_BIG bar holds 26 letters, at the same left edge and with the same popup position
        // as the Han screen.
        assertEquals("430 26 165,299", bar.getLeft() + " " + ((ViewGroup) bar).getChildCount() + " " + indicator.getLeft() + "," + indicator.getTop());
        assertEquals(0xffffffff, colour(bar, 0)); // the first letter starts lit

        // a press on "C" brings its group title to the top and shows the letter until the release
        float x = bar.getLeft() + 25;
        // y 79 lands on "C", the third letter.
        DrawLog.touch(root, MotionEvent.ACTION_DOWN, x, bar.getTop() + 79);
        DrawLog.idle();
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals("C", ((TextView) indicator.getChildAt(0)).getText().toString());
        DrawLog.touch(root, MotionEvent.ACTION_UP, x, bar.getTop() + 79);
        DrawLog.idle();
        // After the release, C's title row comes first: 2 titles plus the 7 children of A and B
        // come before it, so its position is 9.
        assertEquals(2 + 7, list.getFirstVisiblePosition());
        assertEquals(View.INVISIBLE, indicator.getVisibility());
        assertEquals(0xffffffff, colour(bar, 2));
        assertEquals(0xff686868, colour(bar, 0));
        assertTrue(DrawLog.of(root).texts.contains("C"));

        // rows report the child's place among all children, titles not counted, the last group's too
        for (int r : new int[] {0, 2, 4}) {
            DrawLog.tap(root, list.getChildAt(r));
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        View d1 = list.getChildAt(5);
        float[] c = DrawLog.centre(root, d1);
        // The press is held through a one-second idle so that the long press fires before the
        // release. Its listener gets the raw list position 14 (d1), titles included.
        DrawLog.touch(root, MotionEvent.ACTION_DOWN, c[0], c[1]);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        DrawLog.touch(root, MotionEvent.ACTION_UP, c[0], c[1]);
        assertEquals("[click 8/8, click 9/9, long 14]", got.toString()); // the long-click listener returns true: no click follows

        // new data with more groups: the pinned title follows it down to the end
        String[] eight = {"A", "B", "C", "D", "E", "F", "G", "H"};
        String[][] threes = new String[8][];
        for (int i = 0; i < 8; i++) threes[i] = new String[] {"x", "y", "z"};
        l.setIndexListData(eight, threes);
        // Selecting the last row, 31, leaves 23 first on screen. F's title is at 20 and its
        // children at 21 to 23.
        list.setSelection(31);
        DrawLog.of(root);
        assertEquals(23, list.getFirstVisiblePosition()); // F's last child
        assertTrue(DrawLog.of(root).texts.contains("F"));
    }

    @Test
    public void indexListDrawsBeforeItsDataAndWithNoGroup() {
        AKTIndexListLayout l = new AKTIndexListLayout(a, AKTIndexListLayout.INDEX_TYPE_ENG_BIG);
        a.setContentView(l.getLayout());
        DrawLog.of(l.getLayout()); // no data yet
        // Empty group and child arrays are accepted after the screen has already drawn.
        l.setIndexListData(new String[0], new String[0][]);
        assertTrue(DrawLog.of(l.getLayout()).texts.isEmpty()); // no group: no pinned title
    }

    @Test
    public void indexScrollDrawsBeforeItsSectionsAndPinsTitlesOfLaterOnes() {
        AKTIndexScroll s = new AKTIndexScroll(a, AKTIndexScroll.INDEX_TYPE_HAN);
        View root = s.getLayout();
        a.setContentView(root);
        DrawLog.of(root); // no section yet
        s.addAKTIndexListItem(new AKTIndexListItem(a, "ㄱ", rows("g", 5)));
        DrawLog.of(root);
        s.addAKTIndexListItem(new AKTIndexListItem(a, "ㄴ", rows("n", 10)));
        DrawLog.of(root); // the list grows to the screen: its bounds are measured again
        s.addAKTIndexListItem(new AKTIndexListItem(a, "ㄷ", rows("d", 10)));
        DrawLog.of(root);
        // y 119 is in the third 44 px slot, 88..132, which is ㄷ.
        tapBar(root, AKTIndexScroll.aKTIndexBar.getLayout(), 119); // to the section added last
        assertEquals("[ㄷ]", DrawLog.of(root).texts.toString()); // its pinned title
    }

    @Test
    public void eachIndexTypeBuildsItsBarOnBothScreens() {
        // The expected first entry, last entry and entry count of the bar for each type from 0 to
        // 4.
        String[] firsts = {"ㄱ", "ㄱ", "ㄱ", "A", "a"}, lasts = {"Z", "ㅎ", "#", "Z", "z"};
        int[] counts = {25, 14, 15, 26, 26};
        for (int t = 0; t <= 4; t++) {
            AKTIndexBean bean = AKTIndexBean_Factory.getBean(t);
            // Each constructor replaces the static bar, so the popup letter and the bars read next
            // belong to type t.
            new AKTIndexScroll(a, t);
            TextView letter = (TextView) AKTIndexScroll.aKTIndexBar.getIndicatorLayout().getChildAt(0);
            assertEquals(t == 4 ? -20 : -10, letter.getPaddingTop()); // small letters are set higher in the popup
            new AKTIndexListLayout(a, t);
            // Both screens built for type t must produce the same bar.
            ViewGroup[] bars = {AKTIndexListLayout.aKTIndexBar.getLayout(), AKTIndexScroll.aKTIndexBar.getLayout()};
            for (ViewGroup bar : bars) {
                assertEquals(counts[t], bar.getChildCount());
                assertEquals(firsts[t], ((TextView) bar.getChildAt(0)).getText().toString());
                assertEquals(lasts[t], ((TextView) bar.getChildAt(counts[t] - 1)).getText().toString());
                for (int i = 0; i < counts[t]; i++) // a "-" is a dot
                    assertEquals(bean.getStrings_index()[i].equals("-"), bar.getChildAt(i) instanceof android.widget.ImageView);
            }
        }
        // Type values just outside 0..4 are rejected by both constructors.
        for (int bad : new int[] {-1, 5}) {
            try {
                new AKTIndexListLayout(a, bad);
                fail();
            } catch (IllegalArgumentException expected) {
            }
            try {
                new AKTIndexScroll(a, bad);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void aDotOnTheMixedBarGoesToTheLetterAfterIt() {
        AKTIndexListLayout l = new AKTIndexListLayout(a, AKTIndexListLayout.INDEX_TYPE_MIX);
        // A mixed bar with the groups ㄱ, A and F. As rows: ㄱ's title at 0, its child at 1, A's
        // title at 2, its child at 3 and F's title at 4.
        l.setIndexListData(new String[] {"ㄱ", "A", "F"}, new String[][] {{"1"}, {"a"}, {"1", "2", "3", "4", "5", "6", "7", "8"}});
        View root = l.getLayout();
        a.setContentView(root);
        DrawLog.of(root);
        ViewGroup bar = AKTIndexListLayout.aKTIndexBar.getLayout();
        View dot = bar.getChildAt(15); // between A and F
        float[] c = DrawLog.centre(root, dot);
        DrawLog.touch(root, MotionEvent.ACTION_DOWN, c[0], c[1]);
        DrawLog.idle();
        TextView letter = (TextView) AKTIndexListLayout.aKTIndexBar.getIndicatorLayout().getChildAt(0);
        // The popup shows the letter after the dot, F, and the list moves to F's title row,
        // position 4.
        assertEquals("F", letter.getText().toString());
        assertEquals(4, l.getIndexScrolLayout().getFirstVisiblePosition()); // F's title row
        DrawLog.touch(root, MotionEvent.ACTION_UP, c[0], c[1]);
    }

    @Test
    public void sectionsFromCodeAndFromALayout() {
        AKTIndexListItem g = new AKTIndexListItem(a, "ㄱ", rows("g", 3));
        // A section built in code keeps its index letter and shows one row for each data item.
        assertEquals("ㄱ 3", ((AKTIndexListView) g.getListView()).getIndex() + " " + g.getListView().getCount());
        AKTIndexListItem xml = new AKTIndexListItem(a, XmlAttrs.attrs());
        xml.setTitle("ㄹ");
        xml.setKTListData(rows("r", 2));
        // Built from attributes and then filled. Its default height is a 38 px title plus two 98
        // px rows, less 1: 38 + 196 − 1 = 233.
        assertEquals("ㄹ 2 233", xml.getTitle() + " " + xml.getListView().getCount() + " " + xml.generateDefaultLayoutParams().height);

        android.widget.ArrayAdapter<String> three = new android.widget.ArrayAdapter<>(a, android.R.layout.simple_list_item_1, new String[] {"x", "y", "z"});
        AKTIndexListItemOrg orgItem = new AKTIndexListItemOrg(a, "Org", three, 60);
        orgItem.listCount = 3; // the caller keeps the count
        // 3 × 60 + 38 − 1 = 217, from the 60 px row height and the count set just above.
        assertEquals(3 * 60 + 38 - 1, orgItem.generateDefaultLayoutParams().height);
        AKTIndexListItemOrg orgXml = new AKTIndexListItemOrg(a, XmlAttrs.attrs());
        // The adapter and a 50 px row height are given after construction.
        orgXml.setAdapter(three, 50);
        orgXml.setTitle("Org 2");
        assertEquals("Org 2 3", orgXml.getTitle() + " " + orgXml.getListView().getCount());

        // A page holding a plain view section, then g, then the Org section.
        AKTIndexScrollLayout page = new AKTIndexScrollLayout(a, XmlAttrs.attrs());
        page.addAKTSubTitleViewItem(new AKTSubTitleViewItem(a, "Info")); // a view section and an Org section around g
        page.addAKTSubTitleListItem(g);
        page.addAKTSubTitleListItem(orgXml);
        LinearLayout root = new LinearLayout(a);
        root.setOrientation(LinearLayout.VERTICAL);
        // Each section is added with its own default params, so it takes its computed height.
        root.addView(xml, xml.generateDefaultLayoutParams());
        root.addView(orgItem, orgItem.generateDefaultLayoutParams());
        // The page is capped at 200 px, so its sections do not all fit and it can scroll.
        root.addView(page, new LinearLayout.LayoutParams(-1, 200));
        a.setContentView(root);
        DrawLog log = DrawLog.of(root);
        assertTrue(log.images >= 3); // the section titles
        assertTrue(log.texts.contains("Info") && log.texts.contains("ㄱ")); // the page's pinned title and the next one
        orgItem.getListView().setOnItemClickListener((p, v, pos, id) -> got.add("org " + pos));
        // The cast gives the lambda AKTListView's listener type as its target.
        xml.getListView().setOnItemClickListener((AKTListView.OnItemClickListener) (p, v, pos, id) -> got.add("xml " + pos));
        DrawLog.tap(root, orgItem.getListView().getChildAt(1));
        DrawLog.tap(root, xml.getListView().getChildAt(1));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("[org 1, xml 1]", got.toString());
        // a drag on the page (its lists let go of the press) scrolls into g, whose next title is Org's
        float x = DrawLog.centre(root, page)[0], y = page.getTop() + 20;
        DrawLog.touch(root, MotionEvent.ACTION_DOWN, x, y);
        DrawLog.touch(root, MotionEvent.ACTION_MOVE, x, y - 120);
        assertTrue(page.getScrollY() > 38);
        assertTrue(DrawLog.of(root).texts.contains("Org 2"));
    }

    @Test
    public void indexListKeysSkipGroupTitles() {
        AKTIndexListLayout l = new AKTIndexListLayout(a, AKTIndexListLayout.INDEX_TYPE_ENG_BIG);
        l.setIndexListData(GROUPS, CHILDREN);
        View root = l.getLayout();
        a.setContentView(root);
        DrawLog.of(root);
        AKTIndexList list = l.getIndexScrolLayout();
        // Position 5 is b0, the first child of B, whose title is at 4.
        list.setSelection(5); // b0
        DrawLog.idle();
        android.view.KeyEvent up = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_UP);
        // onKeyDown is called on the list directly. Moving up from 5 skips the title at 4 and
        // lands on a2 at 3.
        list.onKeyDown(up.getKeyCode(), up);
        assertEquals(3, list.getSelectedItemPosition()); // past B's title to a2
    }
}
