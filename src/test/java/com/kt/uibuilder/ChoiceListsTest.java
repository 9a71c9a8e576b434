/*
 * Puts each list widget on screen at a fixed pixel size, drives it with touches, key events and
 * API calls, and then reads back its rows, texts, drawable names and pixels through the ListsKit
 * helpers. A fresh activity is started before each test. Most tests call draw before touching, so
 * that rows exist and have positions. Checks on rows use child indices, which are offsets from the
 * first visible position; the tests that scroll subtract getFirstVisiblePosition to reach a given
 * data position.
 */
package com.kt.uibuilder;

import static com.kt.uibuilder.ListsKit.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AKT2ColumnList, AKTChoiceList, AKTMessengerList (with AKTMessengerData), AKTPopupListView on AKTPopupListViewOrg. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-port-hdpi") // 480 x 800 px: the library's own units
public class ChoiceListsTest {
    /**
     * Replaced before every test, so widgets never share an activity between tests.
     */
    private Activity a;

    @Before
    public void start() {
        a = KtResHost.startActivity();
    }

    /**
     * Item i gets blue icon i + 1, title "Title i" and sub text "Sub i"; for example, titles(3)
     * holds Title 0 to Title 2 with icons 1 to 3.
     */
    static ArrayList<AKTListData> titles(int n) {
        ArrayList<AKTListData> l = new ArrayList<>();
        for (int i = 0; i < n; i++) l.add(new AKTListData(new AKTListIconResource(i + 1, AKTListIconResource.TYPE_BLUE), "Title " + i, "Sub " + i));
        return l;
    }

    /**
     * The point is 150 px across and 30 px below the row's top, in the list's own coordinates, so
     * it lands inside the row.
     */
    static void down(View v, View row) {
        touch(v, MotionEvent.ACTION_DOWN, 150, row.getTop() + 30);
    }

    /**
     * The release goes to the same point as down, so a down and up pair acts on one row;
     * later(200) runs before the caller checks anything.
     */
    static void up(View v, View row) {
        touch(v, MotionEvent.ACTION_UP, 150, row.getTop() + 30);
        later(200);
    }

    @Test
    public void twoColumnListShowsPaidAndAgeIconsAndTurnsToAGridInLandscape() {
        ArrayList<AKTListData> data = titles(3);
        AKT2ColumnList col = show(a, new AKT2ColumnList(a, data), 480, 700);
        List<String> got = new ArrayList<>();
        col.setOnItemClickListener((p, v, pos, id) -> got.add("click " + pos));
        col.setOnItemLongClickListener((p, v, pos, id) -> got.add("long " + pos));
        col.setPaid(1, true);
        col.setNotiLevel(1, AKT2ColumnList.ICON_18);
        col.setNotiLevel(2, AKT2ColumnList.ICON_12);
        draw(col);
        assertEquals(View.VISIBLE, col.getListView().getVisibility());
        assertEquals(View.GONE, col.getGridView().getVisibility());
        ViewGroup list = col.getListView();
        // The first row is 97 px tall.
        assertEquals(97 + 1, list.getChildAt(0).getHeight() + 1);
        // Row 0 has no flags set and shows icon_noti_03. Row 1 is both paid and given ICON_18, and
        // shows two icons. Row 2, given ICON_12, shows one.
        assertEquals("[Title 0] [icon_noti_03]", texts(list.getChildAt(0)) + " " + arts(a, list.getChildAt(0)));
        assertEquals("[icon_noti_01, icon_noti_02]", arts(a, list.getChildAt(1)).toString());
        assertEquals("[icon_noti_04]", arts(a, list.getChildAt(2)).toString());

        View r0 = list.getChildAt(0);
        TextView title = (TextView) textViewsOf(r0).get(0);
        // The point (150, 30) is inside row 0, which yields "click 0".
        tap(col, 150, 30);
        draw(col); // a frame after the release ends the list's spring-back (none here)
        down(col, r0);
        // Holding for 1000 ms lets the long press fire while the finger is still down; during that
        // time the title is black.
        later(1000);
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        up(col, r0);
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        // the long-click listener returns true: the long press is used, so the release does not click
        assertEquals(Arrays.asList("click 0", "long 0"), got);

        // After one row is added and row 0 removed, three rows remain. The old row 1 moves to
        // index 0 and keeps its two icons, so the flags travel with the data.
        col.addItem(new AKTListData("Added"));
        col.removeItem(0);
        draw(col);
        assertEquals(3, list.getChildCount());
        assertEquals("[icon_noti_01, icon_noti_02]", arts(a, list.getChildAt(0)).toString());
        assertEquals("[Added]", texts(list.getChildAt(2)).toString());

        // turned: two columns only after setDualList(true)
        Configuration land = new Configuration(a.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A landscape change alone keeps the single-column list.
        col.onConfigurationChanged(land);
        assertEquals(View.VISIBLE, col.getListView().getVisibility());
        col.setDualList(true);
        // With dual mode on, the same landscape change hides the list and shows the grid.
        col.onConfigurationChanged(land);
        draw(col);
        assertEquals(View.GONE, col.getListView().getVisibility());
        ViewGroup grid = col.getGridView();
        // A grid cell is 71 px high: a 70 px row plus the 1 px line.
        assertEquals(70, grid.getChildAt(0).getHeight() - 1); // the smaller rows and a 1 px line
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        // Cells 0 and 1 share a top edge, and the second starts at 240, half of the 480 px width,
        // so two columns sit side by side.
        assertEquals(240, grid.getChildAt(1).getLeft());
    }

    @Test
    public void twoColumnListHearsALongClickWithNoTouchBeforeIt() {
        AKT2ColumnList col = show(a, new AKT2ColumnList(a, titles(3)), 480, 700);
        List<String> got = new ArrayList<>();
        col.setOnItemLongClickListener((p, v, pos, id) -> got.add("long " + pos));
        draw(col);
        // No touch comes before this long click, yet the listener still gets position 1.
        col.getListView().getChildAt(1).performLongClick(); // as keys or accessibility do
        assertEquals(Arrays.asList("long 1"), got);
    }

    @Test
    public void choiceListDrawsEachTypeWithItsBoxOrRadioAndIcon() throws Exception {
        // Types 2 to 13 are all valid.
        for (int type = 2; type <= 13; type++) {
            AKTChoiceList l = show(a, new AKTChoiceList(a, titles(3), type), 480, 700);
            draw(l);
            View r0 = l.getChildAt(0);
            // Types 2, 3, 6, 7, 10 and 11 (type % 4 of 2 or 3) draw check boxes; the rest draw
            // radio buttons. Types 6 to 9 put the box to the left of the title.
            boolean check = type % 4 == 2 || type % 4 == 3, left = type >= 6 && type <= 9;
            // Odd types add the sub line, and types 10 and up add the item's icon. For example,
            // type 7 must give "97 [Title 0, Sub 0] [list_check_bg]", and type 10 must give "97
            // [Title 0] [blue_1, list_radiobutton_bg]".
            assertEquals("type " + type, "97 " + (type % 2 == 1 ? "[Title 0, Sub 0]" : "[Title 0]") + " ["
                    + (type >= 10 ? "blue_1, " : "") + (check ? "list_check_bg" : "list_radiobutton_bg") + "]",
                    r0.getHeight() + " " + texts(r0) + " " + arts(a, r0));
            View box = l.findViewById(63749272); // the first row's box
            // Window x positions are compared because the box and the title sit in different
            // parents.
            assertEquals("type " + type, left, x(box) < x(textViewsOf(r0).get(0)));
        }
        // Type 14 is outside the range and is rejected when the list is built.
        assertThrows(IllegalArgumentException.class, () -> new AKTChoiceList(a, titles(1), 14));
    }

    /**
     * Returns the view's x position in the window, so views under different parents can be
     * compared.
     */
    static int x(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[0];
    }

    /**
     * The box view for a row is found by id 63749272 plus the row index. Its first child's first
     * child is the ImageView whose art shows the checked state.
     */
    static ImageView box(AKTChoiceList l, int row) {
        return (ImageView) ((ViewGroup) ((ViewGroup) l.findViewById(63749272 + row)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void choiceListChecksBoxesByTouchAndByCallReportsThemAndShowsBadges() throws Exception {
        AKTChoiceList l = show(a, new AKTChoiceList(a, titles(3), AKTChoiceList.MULTI_LINE_CHECK_BOX), 480, 700);
        List<String> got = new ArrayList<>();
        l.setOnChoiceListener((id, on) -> got.add(id + " " + on));
        l.setOnItemClickListener((p, v, pos, id) -> got.add("click " + pos));
        draw(l);
        View b1 = l.findViewById(63749272 + 1);
        // The x value adds the box's left, its parent's left and 20 px to aim inside row 1's box;
        // the y value is 48 px below that row's top.
        float bx = b1.getLeft() + 20 + ((View) b1.getParent()).getLeft(), by = l.getChildAt(1).getTop() + 48;
        tap(l, bx, by);
        assertEquals("list_check", art(a, box(l, 1)));
        assertEquals(Arrays.asList("1 true"), got); // the box takes the tap: no row click
        draw(l);
        // A second tap on the same box unchecks it.
        tap(l, bx, by);
        assertEquals("list_check_bg", art(a, box(l, 1)));
        l.setCheckBox(2, true);
        // Row 1 was unchecked again just before, so row 2 is the only index reported.
        assertEquals(Arrays.asList(2), l.getCheckedIndex());
        assertEquals("list_check", art(a, box(l, 2)));
        l.setCheckBoxAll(true);
        assertEquals(3, l.getCheckedCount());
        assertTrue(l.isChecked(0));

        // a pressed row lights its texts; the release clicks and clears its badge
        l.setNotiIcon(0, 4);
        // The badge count shows as the row's only drawn text, "4".
        assertEquals(Arrays.asList("4"), new Shot(l.getChildAt(0)).texts);
        List<TextView> tv = textViewsOf(l.getChildAt(0));
        draw(l);
        got.clear();
        // The point (150, 48) lies in row 0. While the finger is down, that row's sub text (index
        // 1) turns white.
        touch(l, MotionEvent.ACTION_DOWN, 150, 48);
        assertEquals(Color.WHITE, tv.get(1).getCurrentTextColor());
        up(l, l.getChildAt(0));
        // After the release the sub text goes back to #AFAFAF, the badge is cleared and only the
        // row click is heard.
        assertEquals(Color.parseColor("#AFAFAF"), tv.get(1).getCurrentTextColor());
        assertFalse(new Shot(l.getChildAt(0)).texts.contains("4"));
        assertEquals(Arrays.asList("click 0"), got);
        // by keys: the selected row's sub text is lit until the list loses focus
        l.requestFocusFromTouch();
        // With focus taken, DPAD_DOWN moves the selection to row 1.
        l.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        idle();
        TextView sub1 = textViewsOf(l.getChildAt(1)).get(1);
        assertEquals(Color.WHITE, sub1.getCurrentTextColor());
        l.setFocusable(false);
        // Dropping focusability clears the selection's highlight from row 1's sub text.
        assertEquals(Color.parseColor("#AFAFAF"), sub1.getCurrentTextColor());
    }


    @Test
    public void choiceListRadiosKeepOneCheckedAndIconsLightWhilePressed() throws Exception {
        ArrayList<AKTListData> data = new ArrayList<>();
        for (int i = 0; i < 3; i++) data.add(new AKTListData(new AKTListIconResource(i + 1, AKTListIconResource.TYPE_RED), "Title " + i, "Sub " + i));
        AKTChoiceList l = show(a, new AKTChoiceList(a, data, AKTChoiceList.MULTI_LINE_ICON_RADIO_BUTTON), 480, 700);
        draw(l);
        View b0 = l.findViewById(63749272);
        // The x position, 10 px into the first box, is the same for every row's box.
        float bx = x(b0) + 10;
        tap(l, bx, 48);
        draw(l);
        // Tapping row 2's radio after row 0's leaves only row 2 checked.
        tap(l, bx, l.getChildAt(2).getTop() + 48);
        assertEquals("list_radiobutton_bg", art(a, box(l, 0)));
        assertEquals("list_radiobutton", art(a, box(l, 2)));
        assertEquals(Arrays.asList(2), l.getCheckedIndex());
        l.setCheckBox(1, true);
        // Checking a row by call also replaces the earlier radio choice.
        assertEquals(Arrays.asList(1), l.getCheckedIndex());
        // the pressed row shows its icon's pressed art
        draw(l);
        // The icon is the row's first child's first child; item 2 is drawn as red_2 at rest and as
        // sel_2 while its row is pressed.
        ImageView icon = (ImageView) ((ViewGroup) ((ViewGroup) l.getChildAt(1)).getChildAt(0)).getChildAt(0);
        assertEquals("red_2", art(a, icon));
        touch(l, MotionEvent.ACTION_DOWN, 150, l.getChildAt(1).getTop() + 48);
        assertEquals("sel_2", art(a, icon));
        up(l, l.getChildAt(1));
        assertEquals("red_2", art(a, icon));

        // a shorter list while row 1 is checked: a tap checks the tapped row
        l.setKTListData(new ArrayList<>(data.subList(0, 1)));
        draw(l);
        tap(l, bx, 48);
        assertEquals(Arrays.asList(0), l.getCheckedIndex());
    }

    @Test
    public void choiceListScrolledReportsOnlyTheRowsItShowsAndHoldsMoreRowsFromALayout() {
        // A 400 px tall list of 20 rows cannot show every row, so the scroll brings new rows into
        // view.
        AKTChoiceList l = show(a, new AKTChoiceList(a, titles(20), AKTChoiceList.SINGLE_LINE_CHECK_BOX), 480, 400);
        List<String> got = new ArrayList<>();
        l.setOnChoiceListener((id, on) -> got.add(id + " " + on));
        draw(l);
        l.setCheckBox(0, true);
        l.scrollListBy(300);
        draw(l);
        // rows shown again by scrolling report no choice: only the one made is heard
        assertEquals(Arrays.asList("0 true"), got);
        assertTrue(l.isChecked(0));

        // Built from attributes with type 2, and given data only afterwards.
        AKTChoiceList more = new AKTChoiceList(a, XmlAttrs.attrs("choicelist_type", "2"));
        // In this mode, rows added later are held back. A third row with a label stands in for
        // them until it is tapped.
        more.setListProcessingType(AKTChoiceList.TYPE_INDICATE_LIST);
        more.setKTListData(titles(2));
        show(a, more, 480, 700);
        more.addKTListData(new AKTListData(new AKTListIconResource(3, "blue"), "Late 1", ""));
        more.addKTListData(new AKTListData(new AKTListIconResource(4, "blue"), "Late 2", ""));
        draw(more);
        assertEquals("[2개 더 보기]", texts(more.getChildAt(2)).toString());
        tap(more, 150, more.getChildAt(2).getTop() + 48);
        draw(more);
        // The tap on the label row shows both held-back rows, giving 4 rows with Late 2 last.
        assertEquals(4, more.getChildCount());
        assertEquals("[Late 2]", texts(more.getChildAt(3)).toString());
        more.setCheckBox(3, true);
        assertEquals(Arrays.asList(3), more.getCheckedIndex());
        more.addKTListData(new AKTListData(new AKTListIconResource(3, "blue"), "Late 3", ""));
        // Setting new data throws away Late 3, which was still held back. Tapping the third row
        // afterwards only hits Title 2, and the count stays at 3.
        more.setKTListData(titles(3)); // new data drops the rows still held back
        draw(more);
        tap(more, 150, more.getChildAt(2).getTop() + 48);
        draw(more);
        assertEquals(3, more.getChildCount());
        assertEquals("[Title 2]", texts(more.getChildAt(2)).toString());

        AKTChoiceList each = new AKTChoiceList(a, XmlAttrs.attrs("choicelist_type", "2"));
        // In per-item mode each added row appears at once, with no label row.
        each.setListProcessingType(AKTChoiceList.TYPE_INDICATE_LIST_ITEM);
        each.setKTListData(titles(1));
        show(a, each, 480, 400);
        each.addKTListData(new AKTListData(new AKTListIconResource(3, "blue"), "Now", ""));
        draw(each);
        assertEquals("[Now]", texts(each.getChildAt(1)).toString()); // per-item mode shows an added row at once
        for (int i = 0; i < 10; i++) each.addKTListData(new AKTListData("Add " + i));
        each.setSelection(11);
        draw(each);
        // After 10 more rows (12 in all), selecting position 11 scrolls. The child index is 11
        // minus the first visible position.
        assertEquals("[Add 9]", texts(each.getChildAt(11 - each.getFirstVisiblePosition())).toString());
    }

    @Test
    public void choiceListTouchActsOnlyOnTheRowItWentDownOn() {
        AKTChoiceList l = show(a, new AKTChoiceList(a, titles(20), AKTChoiceList.SINGLE_LINE_CHECK_BOX), 480, 700);
        draw(l);
        l.setNotiIcon(3, 5);
        float y = l.getChildAt(3).getTop() + 48;
        touch(l, MotionEvent.ACTION_DOWN, 150, y);
        // Ten moves of 6 px carry the finger 60 px up, which makes the gesture a drag and not a
        // tap.
        for (int i = 1; i <= 10; i++) touch(l, MotionEvent.ACTION_MOVE, 150, y - i * 6);
        touch(l, MotionEvent.ACTION_UP, 150, y - 60);
        later(300);
        draw(l);
        // Because of the drag, no click happened on row 3 and its badge "5" remains.
        assertEquals(Arrays.asList("5"), new Shot(l.getChildAt(3 - l.getFirstVisiblePosition())).texts); // a drag keeps the badge

        l.setSelection(0);
        draw(l);
        tap(l, 150, l.getChildAt(4).getTop() + 48);
        l.setKTListData(titles(2));
        draw(l);
        // Two rows of 97 px end well above y = 650, so this tap hits no row. The row tapped at 497
        // must not be acted on again, and the count stays 2.
        tap(l, 150, 650); // under the rows: no row, and not the one tapped before
        assertEquals(2, l.getChildCount());
    }

    @Test
    public void choiceListScrolledPutsABadgeOnTheRowAtItsPosition() {
        AKTChoiceList l = show(a, new AKTChoiceList(a, titles(20), AKTChoiceList.SINGLE_LINE_CHECK_BOX), 480, 700);
        l.setSelection(4);
        draw(l);
        // Row 4 is now the first visible row.
        assertEquals(4, l.getFirstVisiblePosition());
        l.setNotiIcon(7, 66);
        // Data position 7 is child 3 (7 minus 4), so the badge lands on the row that shows item 7.
        assertEquals(Arrays.asList("66"), new Shot(l.getChildAt(3)).texts);
        assertEquals(0, new Shot(l.getChildAt(7)).texts.size());
    }

    /**
     * Pictures rotate through a green bitmap, a blue ColorDrawable and a resource id. Every fourth
     * buddy (i % 4 == 3) has no picture and only a name.
     */
    static ArrayList<AKTMessengerData> buddies(int n) {
        ArrayList<AKTMessengerData> l = new ArrayList<>();
        Bitmap face = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.GREEN);
        Object[] pictures = {face, new ColorDrawable(Color.BLUE), android.R.drawable.star_on};
        for (int i = 0; i < n; i++) l.add(i % 4 == 3 ? new AKTMessengerData("Buddy " + i) : new AKTMessengerData(pictures[i % 4], "Buddy " + i));
        return l;
    }

    /** The row's picture frame: picture, frame art, status corner. */
    static ViewGroup frame(View row) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void messengerListShowsPicturesAndStatesAndHighlightsALongPress() throws Exception {
        AKTMessengerList l = show(a, new AKTMessengerList(a, buddies(4)), 480, 700);
        List<String> got = new ArrayList<>();
        l.setOnItemLongClickListener((p, v, pos, id) -> got.add("long " + pos));
        Bitmap shot = draw(l);
        ViewGroup f0 = frame(l.getChildAt(0));
        assertEquals("[Buddy 0] [thumb_bg]", texts(l.getChildAt(0)) + " " + arts(a, l.getChildAt(0)));
        // The frame is 82 px wide.
        assertEquals(82, f0.getWidth());
        // offline at first: the picture is dimmed
        assertEquals(Color.argb(150, 0, 0, 0), ((ColorDrawable) f0.getChildAt(2).getBackground()).getColor());
        // The x value adds the frame's left and its parent's left to 41, which is half of 82, to
        // reach the picture's middle at y 48.
        int px = shot.getPixel(f0.getLeft() + ((View) f0.getParent()).getLeft() + 41, 48);
        assertEquals(0, Color.red(px) + Color.blue(px));
        // Green 255 under black at alpha 150 keeps 255 × (255 − 150) / 255 = 105; the check allows
        // a margin of 4.
        assertEquals(105, Color.green(px), 4); // the green picture under 150/255 of black
        assertEquals(AKTMessengerList.OFFLINE, l.getMessengerState(0));
        // an icon-only buddy shows the state icon instead of a picture
        assertEquals("[icon_offline, thumb_bg]", arts(a, l.getChildAt(3)).toString());
        l.setMessengerStateChange(0, AKTMessengerList.BUSY);
        l.setMessengerStateChange(1, AKTMessengerList.AWAY);
        l.setMessengerStateChange(2, AKTMessengerList.ONLINE);
        l.setMessengerStateChange(3, AKTMessengerList.ONLINE);
        // Busy and away add messenger_icon_01 and messenger_icon_02. Online clears the dimming to
        // colour 0, and an icon-only buddy shows icon_online.
        assertEquals("[thumb_bg, messenger_icon_01]", arts(a, l.getChildAt(0)).toString());
        assertEquals("[thumb_bg, messenger_icon_02]", arts(a, l.getChildAt(1)).toString());
        assertEquals(0, ((ColorDrawable) frame(l.getChildAt(2)).getChildAt(2).getBackground()).getColor());
        assertEquals("[icon_online, thumb_bg]", arts(a, l.getChildAt(3)).toString());
        assertEquals(AKTMessengerList.AWAY, l.getMessengerState(1));
        // State 4 is not an accepted state and throws.
        assertThrows(IllegalArgumentException.class, () -> l.setMessengerStateChange(0, 4));

        TextView title = textViewsOf(l.getChildAt(1)).get(0);
        down(l, l.getChildAt(1));
        // Holding for 1000 ms fires the long press; the title is black while the row is held, and
        // white again after the release.
        later(1000);
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        up(l, l.getChildAt(1));
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(Arrays.asList("long 1"), got);
    }

    @Test
    public void messengerListFromALayoutTakesItsDataLater() {
        // Built from attributes with no data, the list starts with zero rows.
        AKTMessengerList l = show(a, new AKTMessengerList(a, XmlAttrs.attrs("divider", "none")), 480, 700);
        draw(l);
        assertEquals(0, l.getChildCount());
        l.setMessengerData(buddies(2));
        draw(l);
        assertEquals("[Buddy 1]", texts(l.getChildAt(1)).toString());
        // more buddies than before: each gets a state of its own
        l.setMessengerData(buddies(5));
        draw(l);
        assertEquals(5, l.getChildCount());
        assertEquals("[icon_offline, thumb_bg]", arts(a, l.getChildAt(3)).toString());
        l.setMessengerStateChange(4, AKTMessengerList.BUSY);
        assertEquals(AKTMessengerList.BUSY, l.getMessengerState(4));
    }

    @Test
    public void popupListShowsItsRowsAndTheRadioKeepsOneRowChecked() throws Exception {
        AKTPopupListView plain = show(a, new AKTPopupListView(a, new String[] {"Copy", "Paste"}, AKTPopupListView.TYPE_DEFAULT), 480, 400);
        draw(plain);
        assertEquals("popup_list_bg", art(a, plain));
        // The list's background and its divider are checked by drawable name.
        assertEquals("popup_list_line2", art(a, plain.getDivider()));
        View r0 = plain.getChildAt(0);
        // A popup row is 71 px tall, and its text is #111111 at rest and white while the row is
        // pressed.
        assertEquals(71, r0.getHeight());
        TextView copy = textViewsOf(r0).get(0);
        assertEquals("Copy", copy.getText().toString());
        assertEquals(Color.parseColor("#111111"), copy.getCurrentTextColor());
        r0.setPressed(true);
        assertEquals(Color.WHITE, copy.getCurrentTextColor());
        r0.setPressed(false);
        // new items replace the rows
        plain.init(new String[] {"Cut", "Copy", "Paste"});
        draw(plain);
        assertEquals(3, plain.getChildCount());
        assertEquals("[Cut]", texts(plain.getChildAt(0)).toString());

        AKTPopupListView radio = show(a, new AKTPopupListView(a, new String[] {"Low", "Mid", "High"}, AKTPopupListView.TYPE_RADIO), 480, 400);
        List<String> got = new ArrayList<>();
        // The listener reads the checked index as it runs; "1 checked 1" shows the radio is
        // already updated when the click is reported.
        radio.setOnItemClickListener((p, v, pos, id) -> got.add(pos + " checked " + radio.getRadioCheckedIndex()));
        draw(radio);
        assertEquals("[list_radiobutton_bg]", arts(a, radio.getChildAt(1)).toString());
        tap(radio, 200, radio.getChildAt(1).getTop() + 30);
        assertEquals("[list_radiobutton]", arts(a, radio.getChildAt(1)).toString());
        draw(radio);
        tap(radio, 200, radio.getChildAt(2).getTop() + 30);
        assertEquals("[list_radiobutton_bg]", arts(a, radio.getChildAt(1)).toString());
        assertEquals("[list_radiobutton]", arts(a, radio.getChildAt(2)).toString());
        assertEquals(Arrays.asList("1 checked 1", "2 checked 2"), got);
        radio.setCheck(0);
        assertEquals(0, radio.getRadioCheckedIndex());
        assertEquals("[list_radiobutton]", arts(a, radio.getChildAt(0)).toString());
        // Type 3 with an empty item array throws.
        assertThrows(IllegalArgumentException.class, () -> new AKTPopupListView(a, new String[0], 3));
    }

    @Test
    public void popupRadioListTakesNewItemsAfterACheck() {
        AKTPopupListView radio = show(a, new AKTPopupListView(a, new String[] {"Low", "Mid", "High"}, AKTPopupListView.TYPE_RADIO), 480, 400);
        // The check on row 2 is made before init shrinks the list to two items; setCheck(1) must
        // still work afterwards.
        radio.setCheck(2);
        radio.init(new String[] {"On", "Off"});
        radio.setCheck(1);
        assertEquals(1, radio.getRadioCheckedIndex());
    }

    @Test
    public void popupListViewOrgThumbComesBackWhenTheListGrowsUnlessTurnedOff() {
        String[] rows = new String[30];
        for (int i = 0; i < rows.length; i++) rows[i] = "Row " + i;
        for (boolean turnedOff : new boolean[] {false, true}) {
            // One pass uses the plain constructor, the other a layout with scrollbars set to none;
            // only the first should end with its scroll bar enabled.
            AKTPopupListViewOrg l = show(a, turnedOff ? new AKTPopupListViewOrg(a, XmlAttrs.attrs("scrollbars", "none"))
                    : new AKTPopupListViewOrg(a), 480, 400);
            draw(l); // empty: nothing to scroll
            l.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, rows));
            draw(l);
            draw(l);
            assertEquals(!turnedOff, l.isVerticalScrollBarEnabled());
        }
    }

    @Test
    public void popupListViewOrgDrawsItsOwnThumbAndReadsScrollbarsFromALayout() {
        String[] rows = new String[30];
        for (int i = 0; i < rows.length; i++) rows[i] = "Row " + i;
        AKTPopupListViewOrg org = show(a, new AKTPopupListViewOrg(a), 480, 400);
        org.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, rows));
        draw(org);
        // Holding DPAD_DOWN for 20 drawn frames scrolls the list, and the last frame is kept for
        // the pixel check.
        org.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        for (int i = 0; i < 20; i++) draw(org);
        org.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        Bitmap b = draw(org);
        // The thumb's left edge sits 11 px in from the right of the 480 px list.
        assertEquals(480 - 11, org.getAKTScrollX());
        // The pixel 7 px in from the right, halfway down the thumb, is grey 112.
        assertEquals(Color.rgb(112, 112, 112), b.getPixel(480 - 7, org.getAKTScrollY() + org.getAKTScrollHeight() / 2));
        assertFalse(new AKTPopupListViewOrg(a, XmlAttrs.attrs("scrollbars", "none")).isVerticalScrollBarEnabled());
    }

    /**
     * Collects only TextViews that are shown and hold text, in the order walk visits them; the
     * tests treat index 0 as the title and index 1 as the sub text.
     */
    static List<TextView> textViewsOf(View v) {
        List<TextView> out = new ArrayList<>();
        walk(v, x -> {
            if (x instanceof TextView && x.isShown() && ((TextView) x).length() > 0) out.add((TextView) x);
        });
        return out;
    }
}
