/*
 * Robolectric tests for the list view, its row kinds and its count badge. Each test fills an
 * AKTListView of one type with AKTListData built by item, shows it at 480 x 700 px and draws it so
 * that rows exist. Rows are then checked by their height, visible texts and art names, or touches,
 * keys and looper time are driven through the ListsKit helpers. Under the hdpi configuration one
 * library unit is one pixel, so sizes and sampled positions are written in units. The tests cover
 * pressed and released art, listener order for buttons and thumbnails, badges, rows held back
 * behind a count row or a per-item loading row, dragging a held row, and the four badge places of
 * AKTListViewNoti.
 */
package com.kt.uibuilder;

import static com.kt.uibuilder.ListsKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

/** AKTListView with its row adapters (types 0 to 17), AKTListData, AKTListIconResource and AKTListViewNoti. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-port-hdpi") // 480 x 800 px: the library's own units
public class AKTListViewTest {
    private Activity a;

    @Before
    public void start() {
        a = KtResHost.startActivity();
    }

    /** Row data as each type's caller gives it. */
    static AKTListData item(int type, int i) {
        // Each row type needs its own constructor: icon types take an icon numbered from 1, number
        // types a number from 1; priced types give even rows paid and odd rows a price; type 16
        // sets its last flag only for row 0, and types 16 and 17 carry a 3.5 rating; all other
        // types take main, sub and info text.
        switch (type) {
            case 6: case 7: return new AKTListData(new AKTListIconResource(i + 1, AKTListIconResource.TYPE_GREEN), "Main " + i, "Sub " + i);
            case 8: case 9: return new AKTListData(i + 1, "Main " + i, "Sub " + i);
            case 11: case 12: case 15: return new AKTListData(new ColorDrawable(Color.BLUE), "Main " + i, "Sub " + i, i % 2 == 0 ? "paid" : "1,000");
            case 14: return new AKTListData("Main " + i);
            case 16: return new AKTListData(new ColorDrawable(Color.BLUE), "Main " + i, "Genre", "500", 3.5f, i == 0);
            case 17: return new AKTListData("Main " + i, "Sub " + i, "Info " + i, "500", 3.5f);
            default: return new AKTListData("Main " + i, "Sub " + i, "Info " + i);
        }
    }

    static ArrayList<AKTListData> items(int type, int n) {
        ArrayList<AKTListData> l = new ArrayList<>();
        for (int i = 0; i < n; i++) l.add(item(type, i));
        return l;
    }

    AKTListView list(int type, int n) {
        // Drawing once makes the list lay out and build its visible rows, so getChildAt finds
        // them.
        AKTListView l = show(a, new AKTListView(a, items(type, n), type), 480, 700);
        draw(l);
        return l;
    }

    String artOf(View v) {
        try {
            // Wraps the checked exception of art so callers need no throws clause.
            return art(a, v);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void key(View v, int code) {
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // idle runs looper work queued by the keys, so selection and art changes are in place
        // before the checks.
        idle();
    }

    static List<TextView> textViews(View v) {
        List<TextView> out = new ArrayList<>();
        // Only shown, non-empty TextViews are kept, so hidden or empty fields drop out and indexes
        // such as tv.get(2) count visible texts only.
        walk(v, x -> {
            if (x instanceof TextView && x.isShown() && ((TextView) x).length() > 0) out.add((TextView) x);
        });
        return out;
    }

    static String row(Activity a, View row) {
        // One string per row, with height, texts and art names, lets a whole row be compared in
        // one assert, for example 97 [Main 0] [].
        return row.getHeight() + " " + texts(row) + " " + arts(a, row);
    }

    @Test
    public void everyTypeDrawsItsRowsWithTheirTextsAndArt() throws Exception {
        // Row 0 of each type 0 to 17: height in px, visible texts and art names; 97 is the usual
        // height, the three-line types 3 and 17 are 129, and type 13 is 98.
        String[] first = {
            "97 [Main 0] []", // 0: text (arrow off until set)
            "97 [Main 0, Sub 0] []", "97 [Main 0, Sub 0] []", // 1, 2: main and sub across / under
            "129 [Main 0, Sub 0, Info 0] []", // 3: three lines
            "97 [Main 0, Sub 0] []", "97 [Main 0, Sub 0] []", // 4, 5: with arrow (off until set)
            "97 [Main 0] [green_1]", "97 [Main 0, Sub 0] [green_1]", // 6, 7: icon
            "97 [1, Main 0] [number_nor]", "97 [1, Main 0, Sub 0] [number_nor]", // 8, 9: number
            "97 [Main 0, Sub 0] [btn_01_default]", // 10: text button
            "97 [Main 0, Sub 0] [thumb_bg, icon_paid]", "97 [Main 0, Sub 0] [thumb_bg, icon_paid]", // 11, 12: thumbnail, paid
            "98 [Main 0] []", // 13: arrow button (off until set)
            "97 [Main 0] [icon_paid]", "97 [Main 0, Sub 0] [icon_paid]", // 14, 15: adult mark types
            "97 [Main 0, 500, Genre] [thumb_bg, icon_adult]", "129 [Main 0, Sub 0, 500, Info 0] []"}; // 16, 17: ratings
        for (int type = 0; type <= 17; type++) {
            AKTListView l = list(type, 3);
            assertEquals("type " + type, first[type], row(a, l.getChildAt(0)));
            assertEquals(3, l.getChildCount());
        }
        // the second row of the priced types shows its price as text
        assertEquals("[Main 1, Sub 1, 1,000]", texts(list(11, 3).getChildAt(1)).toString());
        // 18 is one past the last type.
        assertThrows(IllegalArgumentException.class, () -> new AKTListView(a, items(0, 1), 18));
    }


    /** Down and up at the middle of the list's row i. */
    static void tapRow(AKTListView l, int i) {
        View r = l.getChildAt(i);
        // The tap goes at x 200 and the row's vertical middle, taken from its current top.
        tap(l, 200, r.getTop() + r.getHeight() / 2f);
    }

    @Test
    public void textRowsShowTheirArrowAndReportClicks() {
        AKTListView l = list(AKTListView.TYPE_DEFAULT, 3);
        List<Integer> clicks = new ArrayList<>();
        // The cast chooses which setOnItemClickListener overload the lambda goes to: the library's
        // own listener type.
        l.setOnItemClickListener((AKTListView.OnItemClickListener) (p, v, pos, id) -> clicks.add(pos));
        // The arrow flag goes on item 1, and the redraw gives row 1 the arrow_02_nor art.
        l.setArrowItem(1, true);
        l.setKTListData(l.getItems()); // the list is already adopted: only redraws
        draw(l);
        View r1 = l.getChildAt(1);
        assertEquals("[arrow_02_nor]", arts(a, r1).toString());
        // Down on row 1 switches its arrow to the selected art; after up and 200 ms the normal art
        // is back, and the click reports position 1.
        touch(l, MotionEvent.ACTION_DOWN, 200, r1.getTop() + 40);
        assertEquals("[arrow_02_sel]", arts(a, r1).toString());
        touch(l, MotionEvent.ACTION_UP, 200, r1.getTop() + 40);
        later(200);
        assertEquals("[arrow_02_nor]", arts(a, r1).toString());
        assertEquals(Arrays.asList(1), clicks);

        // main/sub rows light the sub text while pressed
        AKTListView two = list(AKTListView.TYPE_HORIZONTAL_MAIN_SUB, 3);
        // For this type the sub text is child 2 of the row's first child: grey AF at rest and
        // white while pressed.
        TextView sub = (TextView) ((ViewGroup) ((ViewGroup) two.getChildAt(0)).getChildAt(0)).getChildAt(2);
        assertEquals(Color.rgb(0xAF, 0xAF, 0xAF), sub.getCurrentTextColor());
        touch(two, MotionEvent.ACTION_DOWN, 200, 40);
        assertEquals(Color.WHITE, sub.getCurrentTextColor());
        touch(two, MotionEvent.ACTION_UP, 200, 40);
        assertEquals(Color.rgb(0xAF, 0xAF, 0xAF), sub.getCurrentTextColor());
        // rows added later are drawn too
        two.addKTListData(new AKTListData("Added", "Late"));
        draw(two);
        assertEquals("[Added, Late]", texts(two.getChildAt(3)).toString());
        // new data in place of the old
        two.setSyncData(items(1, 2));
        draw(two);
        assertEquals(2, two.getChildCount());
        assertEquals("[Main 1, Sub 1]", texts(two.getChildAt(1)).toString());
    }

    @Test
    public void buttonRowsReportTheirButtonByTouchAndByKey() {
        AKTListView l = list(AKTListView.TYPE_BUTTON_LIST, 3);
        List<String> got = new ArrayList<>();
        l.setOnItemClickListener((AKTListView.OnItemClickListener) (p, v, pos, id) -> got.add("row " + pos));
        l.setOnListButtonClickListener((v, pos) -> got.add("button " + pos));
        l.setOnListButtonTouchListener((v, e, pos) -> got.add("touch " + pos + " " + e.getAction()));
        // The row button is child 1 of the row's first child; the touch goes 20 px inside it and
        // 40 px down into row 2.
        View button = ((ViewGroup) ((ViewGroup) l.getChildAt(2)).getChildAt(0)).getChildAt(1);
        float x = button.getLeft() + 20, y = l.getChildAt(2).getTop() + 40;
        touch(l, MotionEvent.ACTION_DOWN, x, y);
        assertEquals("btn_01_feedback", artOf(button));
        touch(l, MotionEvent.ACTION_UP, x, y);
        later(200);
        assertEquals("btn_01_default", artOf(button));
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP: the touch listener hears both, the click
        // comes between them, and the row click listener hears nothing.
        assertEquals(Arrays.asList("touch 2 0", "button 2", "touch 2 1"), got);
        // a press on the row itself shows the feedback art until the release
        View r0 = ((ViewGroup) l.getChildAt(0)).getChildAt(0);
        // A press at x 100 misses the button, so the row itself shows the feedback art while
        // pressed and has no background after release.
        touch(l, MotionEvent.ACTION_DOWN, 100, 40);
        assertEquals("list_select_feedback", artOf(r0));
        touch(l, MotionEvent.ACTION_UP, 100, 40);
        later(200);
        assertNull(r0.getBackground());
        // by keys: the selected row's button takes the focus art, ENTER presses it
        got.clear();
        // requestFocusFromTouch gives the list focus in touch mode so the keys reach it; DPAD_DOWN
        // moves the selection from row 0 to row 1.
        l.requestFocusFromTouch();
        key(l, KeyEvent.KEYCODE_DPAD_DOWN);
        View b1 = ((ViewGroup) ((ViewGroup) l.getChildAt(1)).getChildAt(0)).getChildAt(1);
        assertEquals(1, l.getSelectedItemPosition());
        assertEquals("btn_01_focus", artOf(b1));
        // ENTER clicks the selected row's button, not the row, and the button's art returns to
        // default.
        key(l, KeyEvent.KEYCODE_ENTER);
        assertEquals(Arrays.asList("button 1"), got);
        assertEquals("btn_01_default", artOf(b1));
    }

    @Test
    public void arrowButtonRowsShowTheirButtonAndCountBadge() {
        AKTListView l = list(AKTListView.TYPE_ARROW_BUTTON, 3);
        List<String> got = new ArrayList<>();
        l.setOnArrowButtonClickListener((v, pos) -> got.add("arrow " + pos));
        l.setOnArrowButtonTouchListenr((v, e, pos) -> got.add("touch " + pos + " " + e.getAction()));
        // setArrowButton on item 1 and a redraw give row 1 the dropdown button art and its arrow.
        l.setArrowButton(1, true);
        l.setKTListData(l.getItems());
        draw(l);
        View r1 = l.getChildAt(1);
        assertEquals("[dropdown_btn_default, arrow_01]", arts(a, r1).toString());
        View button = ((ViewGroup) ((ViewGroup) r1).getChildAt(0)).getChildAt(1);
        // A tap on the button reports touch down, the click and touch up, each with position 1.
        tap(l, button.getLeft() + 20, r1.getTop() + 40);
        assertEquals(Arrays.asList("touch 1 0", "arrow 1", "touch 1 1"), got);

        // a count badge beside the button; releasing the row clears it
        l.setNotiIcon(1, 5);
        Shot shot = new Shot(r1);
        assertEquals(Arrays.asList("5"), shot.texts);
        assertEquals(Color.rgb(216, 48, 48), shot.bitmap.getPixel(480 - 132, 49)); // LIST_TYPE4 box, beside the button
        // Tapping the row clears its badge.
        tap(l, 100, r1.getTop() + 40);
        assertEquals(0, new Shot(r1).texts.size());
        // Without the button, the box reaches further right: it is sampled at 480 - 57 = 423.
        l.setNotiIcon(0, 3); // a row without the button has its badge at the right edge
        assertEquals(Color.rgb(216, 48, 48), new Shot(l.getChildAt(0)).bitmap.getPixel(480 - 57, 49));
    }

    @Test
    public void lineRowsLightWhilePressedAndShowArrowsAndBadges() {
        AKTListView three = list(AKTListView.TYPE_THREE_LINE_1, 3);
        // The arrow goes on row 0 of the three-line type; pressing switches it to the selected art
        // and turns the third visible text white.
        three.setArrowItem(0, true);
        three.setKTListData(three.getItems());
        draw(three);
        View r0 = three.getChildAt(0);
        assertEquals("[arrow_02_nor]", arts(a, r0).toString());
        List<TextView> tv = textViews(r0);
        touch(three, MotionEvent.ACTION_DOWN, 200, 60);
        assertEquals("[arrow_02_sel]", arts(a, r0).toString());
        assertEquals(Color.WHITE, tv.get(2).getCurrentTextColor());
        touch(three, MotionEvent.ACTION_UP, 200, 60);
        assertEquals("[arrow_02_nor]", arts(a, r0).toString());
        // After release the second visible text is grey 150 and the third is rgb(255,179,141).
        assertEquals(Color.rgb(150, 150, 150), tv.get(1).getCurrentTextColor());
        assertEquals(Color.rgb(255, 179, 141), tv.get(2).getCurrentTextColor());
        // a bold first sub text for rows built from now on
        three.setSub1Bold(true);
        three.addKTListData(item(3, 3));
        draw(three);
        assertEquals(18.66f * 1.5f, textViews(three.getChildAt(3)).get(1).getTextSize(), 0.5f);
        assertEquals(14.66f * 1.5f, tv.get(1).getTextSize(), 0.5f);

        // main and sub across: a count badge at the right edge, moved left of an arrow
        AKTListView across = list(AKTListView.TYPE_HORIZONTAL_MAIN_SUB_ARROW, 3);
        across.setArrowItem(1, true);
        across.setKTListData(across.getItems());
        draw(across);
        // Badges 4 and 6 go on rows 0 and 1; row 1 has the arrow, so its red box sits further left
        // and is sampled at 480 - 92 = 388.
        across.setNotiIcon(0, 4);
        across.setNotiIcon(1, 6);
        assertEquals(Arrays.asList("4"), new Shot(across.getChildAt(0)).texts);
        Shot s1 = new Shot(across.getChildAt(1));
        assertEquals(Arrays.asList("6"), s1.texts);
        assertEquals(Color.rgb(216, 48, 48), s1.bitmap.getPixel(480 - 92, 49)); // LIST_TYPE2 box
        // main over sub has no badge: the count is kept and nothing is drawn
        AKTListView under = list(AKTListView.TYPE_VERTICAL_MAIN_SUB_ARROW, 3);
        under.setNotiIcon(0, 4);
        under.setKTListData(under.getItems());
        draw(under);
        assertEquals("[Main 0, Sub 0]", texts(under.getChildAt(0)).toString());
    }

    @Test
    public void iconAndNumberRowsShowTheirPressedArt() throws Exception {
        AKTListView icons = list(AKTListView.TYPE_ICON_TWO_LINE_ARROW, 3);
        // Item 1 uses icon number 2, so its art is green_2 at rest and sel_2 while pressed.
        ImageView icon = (ImageView) ((ViewGroup) ((ViewGroup) icons.getChildAt(1)).getChildAt(0)).getChildAt(0);
        assertEquals("green_2", art(a, icon.getDrawable()));
        touch(icons, MotionEvent.ACTION_DOWN, 200, icons.getChildAt(1).getTop() + 40);
        assertEquals("sel_2", art(a, icon.getDrawable()));
        touch(icons, MotionEvent.ACTION_UP, 200, icons.getChildAt(1).getTop() + 40);
        assertEquals("green_2", art(a, icon.getDrawable()));
        // an icon of the caller's own: its two resource ids
        ArrayList<AKTListData> own = new ArrayList<>();
        // TYPE_CUSTOM takes two drawable ids: the first is shown at rest and the second while
        // pressed, checked through the id each drawable was loaded from.
        own.add(new AKTListData(new AKTListIconResource(android.R.drawable.star_on, android.R.drawable.star_off,
                AKTListIconResource.TYPE_CUSTOM), "Own"));
        AKTListView custom = show(a, new AKTListView(a, own, AKTListView.TYPE_ICON_ONE_LINE_ARROW), 480, 300);
        draw(custom);
        ImageView star = (ImageView) ((ViewGroup) ((ViewGroup) custom.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals(android.R.drawable.star_on, shadowOf(star.getDrawable()).getCreatedFromResId());
        touch(custom, MotionEvent.ACTION_DOWN, 200, 40);
        assertEquals(android.R.drawable.star_off, shadowOf(star.getDrawable()).getCreatedFromResId());
        touch(custom, MotionEvent.ACTION_UP, 200, 40);

        AKTListView numbers = list(AKTListView.TYPE_NUMBER_ICON_ONE_LINE_ARROW, 3);
        View r0 = numbers.getChildAt(0);
        touch(numbers, MotionEvent.ACTION_DOWN, 200, 40);
        assertEquals("[number_sel]", arts(a, r0).toString());
        // Pressed number rows switch to number_sel and grey 76 text.
        assertEquals(Color.rgb(76, 76, 76), textViews(r0).get(0).getCurrentTextColor());
        touch(numbers, MotionEvent.ACTION_UP, 200, 40);
        assertEquals("[number_nor]", arts(a, r0).toString());
    }

    @Test
    @Config(qualifiers = "w320dp-h533dp-port-mdpi") // 320 px wide: units shrink by 1.5
    public void twoLineIconRowsGiveTheSubTextTheMainTextsWidthOnAnyScreen() {
        for (int type : new int[] {AKTListView.TYPE_ICON_TWO_LINE_ARROW, AKTListView.TYPE_NUMBER_ICON_TWO_LINE_ARROW}) {
            // At mdpi the 320 px row is 480 units scaled by 2/3, so 137 units are 91.33 px and the
            // main text is 320 - 91 = 229 px; the sub text must get the same width.
            AKTListView l = show(a, new AKTListView(a, items(type, 2), type), 320, 400);
            draw(l);
            List<TextView> tv = textViews(l.getChildAt(0));
            // The main and sub texts are the last two visible texts, since number rows put their
            // number text before them.
            TextView main = tv.get(tv.size() - 2), sub = tv.get(tv.size() - 1);
            assertEquals("Sub 0", sub.getText().toString());
            assertEquals(320 - 91, main.getWidth()); // the row less 137 units
            assertEquals(main.getWidth(), sub.getWidth());
        }
    }

    @Test
    public void thumbnailAndMarkRowsShowAdultPaidAndFreeMarksAndReportThumbTouches() {
        AKTListView thumbs = list(AKTListView.TYPE_THUMBNAIL_NORMAL, 3);
        List<String> got = new ArrayList<>();
        thumbs.setOnThumbTouchListener((e, pos) -> got.add(pos + " " + e.getAction()));
        // The adult mark and arrow on item 1 appear after the redraw as thumb_bg, icon_adult and
        // arrow_02_nor.
        thumbs.setAdultMark(1, true);
        thumbs.setArrowItem(1, true);
        thumbs.setKTListData(thumbs.getItems());
        draw(thumbs);
        assertEquals("[thumb_bg, icon_adult, arrow_02_nor]", arts(a, thumbs.getChildAt(1)).toString());
        // x 40 hits the thumbnail, and down and up each reach the thumb listener with position 1.
        tap(thumbs, 40, thumbs.getChildAt(1).getTop() + 48);
        assertEquals(Arrays.asList("1 0", "1 1"), got);

        AKTListView marks = list(AKTListView.TYPE_ADULTMARK, 3);
        marks.setAdultMark(0, true);
        marks.setFreeMark(0, true);
        marks.setKTListData(marks.getItems());
        draw(marks);
        // Rows of TYPE_ADULTMARK use icon_adult_02 and show the free mark beside it.
        assertEquals("[icon_adult_02, icon_free]", arts(a, marks.getChildAt(0)).toString());

        // a wide thumbnail row that showed "paid" and now shows a price keeps the price readable
        AKTListView wide = list(AKTListView.TYPE_THUMBNAIL_WIDE, 3);
        // Item 0 had paid, shown as art; replaced by data with a price, the row must lay out that
        // price text 90 px wide.
        wide.setKTListData(0, new AKTListData(new ColorDrawable(Color.BLUE), "Main 0", "Sub 0", "2,000"));
        draw(wide);
        TextView price = null;
        for (TextView t : textViews(wide.getChildAt(0))) if (t.getText().toString().equals("2,000")) price = t;
        assertEquals(90, price.getWidth());
    }

    static AKTRatingBar stars(View row) {
        List<AKTRatingBar> out = new ArrayList<>();
        walk(row, x -> {
            if (x instanceof AKTRatingBar) out.add((AKTRatingBar) x);
        });
        // get(0) throws if the row holds no rating bar.
        return out.get(0);
    }

    @Test
    public void ratingRowsShowTheirStarsAndLightWhilePressed() {
        AKTListView three = list(AKTListView.TYPE_THREE_LINE_RATE, 3);
        View r0 = three.getChildAt(0);
        // The stars show the item's 3.5 rating; all visible texts but the main one turn white
        // while pressed.
        assertEquals(3.5f, stars(r0).getRating(), 0);
        List<TextView> tv = textViews(r0); // main, sub, cost, sub2
        touch(three, MotionEvent.ACTION_DOWN, 200, 60);
        for (int i = 1; i < 4; i++) assertEquals(Color.WHITE, tv.get(i).getCurrentTextColor());
        touch(three, MotionEvent.ACTION_UP, 200, 60);
        // After release the sub text is grey 175 and the cost text rgb(255,179,141).
        assertEquals(Color.rgb(175, 175, 175), tv.get(1).getCurrentTextColor());
        assertEquals(Color.rgb(255, 179, 141), tv.get(2).getCurrentTextColor());

        AKTListView thumbs = list(AKTListView.TYPE_THUM_RATE, 3);
        List<String> got = new ArrayList<>();
        // The rating thumbnail rows report thumb touches like the plain thumbnail rows, here for
        // position 2.
        thumbs.setOnThumbTouchListener((e, pos) -> got.add(pos + " " + e.getAction()));
        thumbs.setArrowItem(2, true);
        thumbs.setKTListData(thumbs.getItems());
        draw(thumbs);
        assertEquals("[thumb_bg, arrow_02_nor]", arts(a, thumbs.getChildAt(2)).toString());
        tap(thumbs, 40, thumbs.getChildAt(2).getTop() + 48);
        assertEquals(Arrays.asList("2 0", "2 1"), got);
    }

    @Test
    public void moreRowsHoldAddedItemsBehindACountRowUntilItIsTapped() {
        for (int type : new int[] {3, 6, 7}) { // 6, 7: icon rows, the placeholder has no icon
            // A plain list of five items gives the rows expected once the held items are released.
            AKTListView plain = list(type, 5);
            String row2 = row(a, plain.getChildAt(2)), row4 = row(a, plain.getChildAt(4));
            // the processing kind is set before the data, as a layout-made list gets it
            AKTListView l = new AKTListView(a, XmlAttrs.attrs("listview_type", "" + type));
            // TYPE_INDICATE_LIST holds back items added after the first two: three adds leave two
            // data rows plus one count row whose text carries the 3.
            l.setListProcessingType(AKTListView.TYPE_INDICATE_LIST);
            l.setKTListData(items(type, 2));
            show(a, l, 480, 700);
            draw(l);
            for (int i = 2; i < 5; i++) l.addKTListData(item(type, i));
            draw(l);
            assertEquals(3, l.getChildCount());
            assertEquals("[3개 더 보기]", texts(l.getChildAt(2)).toString());
            later(100);
            List<Integer> clicks = new ArrayList<>();
            l.setOnItemClickListener((AKTListView.OnItemClickListener) (p, v, pos, id) -> clicks.add(pos));
            // Tapping the count row releases the held items: five rows, equal to the plain list's,
            // and the item click listener hears position 2.
            tapRow(l, 2);
            draw(l);
            assertEquals(5, l.getChildCount());
            assertEquals(row2, row(a, l.getChildAt(2)));
            assertEquals(row4, row(a, l.getChildAt(4)));
            assertEquals(Arrays.asList(2), clicks);
        }

        // per item: a spinner row stands for the item until it is set
        for (int type : new int[] {0, 6, 7}) {
            String row2 = row(a, list(type, 3).getChildAt(2));
            AKTListView each = new AKTListView(a, XmlAttrs.attrs("listview_type", "" + type));
            // TYPE_INDICATE_LIST_ITEM shows each added item as a loading row with no text until
            // setKTListData for its index fills it.
            each.setListProcessingType(AKTListView.TYPE_INDICATE_LIST_ITEM);
            each.setKTListData(items(type, 2));
            show(a, each, 480, 700);
            each.addKTListData(item(type, 2));
            draw(each);
            assertEquals("[]", texts(each.getChildAt(2)).toString());
            later(100); // the spinner has started: a set row takes its content back
            each.setKTListData(2, item(type, 2));
            draw(each);
            assertEquals(row2, row(a, each.getChildAt(2)));
        }
        // 3 is not a processing type, and listview_type 18 from a layout is rejected like 18 in
        // the constructor.
        assertThrows(IllegalArgumentException.class, () -> new AKTListView(a, items(0, 1), 0).setListProcessingType(3));
        assertThrows(IllegalArgumentException.class, () -> new AKTListView(a, XmlAttrs.attrs("listview_type", "18")));
    }

    @Test
    public void aListFromALayoutTakesTouchesBeforeItsDataAndKeepsItsKindThroughNewData() {
        // A list built from a layout, with no data yet, must take focus and a tap without failing.
        AKTListView l = show(a, new AKTListView(a, XmlAttrs.attrs("listview_type", "3")), 480, 700);
        l.requestFocus();
        touch(l, MotionEvent.ACTION_DOWN, 100, 40);
        touch(l, MotionEvent.ACTION_UP, 100, 40);
        l.setListProcessingType(AKTListView.TYPE_INDICATE_LIST);
        l.setKTListData(items(3, 2));
        l.setSyncData(items(3, 2)); // new data: the "more" row stays
        // The two adds are held back behind a count row carrying 2.
        l.addKTListData(item(3, 2));
        l.addKTListData(item(3, 3));
        draw(l);
        assertEquals("[2개 더 보기]", texts(l.getChildAt(2)).toString());
    }

    @Test
    public void eachItemAddedPerItemGetsItsOwnLoadingRowThatItsSetFills() {
        AKTListView l = new AKTListView(a, XmlAttrs.attrs("listview_type", "0"));
        l.setListProcessingType(AKTListView.TYPE_INDICATE_LIST_ITEM);
        l.setKTListData(items(0, 2));
        show(a, l, 480, 700);
        l.addKTListData(item(0, 2));
        l.addKTListData(item(0, 3));
        draw(l);
        // Two per-item adds make rows 2 and 3 loading rows; setting index 3 fills only row 3, and
        // the next add makes row 4 a loading row, so rows 2 and 4 stay without text.
        assertEquals(4, l.getChildCount());
        l.setKTListData(3, item(0, 3));
        l.addKTListData(item(0, 4));
        draw(l);
        assertEquals(5, l.getChildCount());
        assertEquals("[] [Main 3] []", texts(l.getChildAt(2)) + " " + texts(l.getChildAt(3)) + " " + texts(l.getChildAt(4)));
    }

    @Test
    public void everyRowKindTakesManyItemsAtOnceAndSetsALaterLoadingRow() {
        // For each adapter kind the held list itself grows from 2 to 30 items and is passed in
        // again, so 28 new items must become rows at once; selecting 29 scrolls the last child to
        // item 29.
        for (int type : new int[] {0, 1, 3, 4, 11, 13, 16}) { // each row adapter and its own lists
            ArrayList<AKTListData> data = items(type, 2);
            AKTListView l = new AKTListView(a, XmlAttrs.attrs("listview_type", "" + type));
            l.setListProcessingType(AKTListView.TYPE_INDICATE_LIST);
            l.setKTListData(data);
            show(a, l, 480, 700);
            draw(l);
            for (int i = 2; i < 30; i++) data.add(item(type, i));
            l.setKTListData(data); // the held list, grown by many at once
            l.setSelection(29);
            draw(l);
            assertEquals("type " + type, "Main 29", texts(l.getChildAt(l.getChildCount() - 1)).get(0));

            AKTListView each = new AKTListView(a, XmlAttrs.attrs("listview_type", "" + type));
            each.setListProcessingType(AKTListView.TYPE_INDICATE_LIST_ITEM);
            each.setKTListData(items(type, 2));
            show(a, each, 480, 700);
            each.addKTListData(item(type, 2));
            each.addKTListData(item(type, 3));
            each.setKTListData(3, item(type, 3)); // before either loading row is drawn
            draw(each);
            assertEquals("type " + type, "Main 3", texts(each.getChildAt(3)).get(0));
        }
    }

    @Test
    public void aHeldRowIsDraggedToANewPlace() {
        AKTListView l = list(AKTListView.TYPE_HORIZONTAL_MAIN_SUB, 4);
        List<Integer> longClicked = new ArrayList<>();
        l.setOnItemLongClickListener((p, v, pos, id) -> longClicked.add(pos));
        // Down on row 0 plus 600 ms of looper time pass the long-press time: the long click
        // reports 0 and the row's second visible text turns black.
        touch(l, MotionEvent.ACTION_DOWN, 200, 40);
        later(600); // the long-press time lifts the row; the long click is heard and the row's texts turn black
        assertEquals(Arrays.asList(0), longClicked);
        assertEquals(Color.BLACK, ((TextView) textViews(l.getChildAt(0)).get(1)).getCurrentTextColor());
        // The row is moved down to y 220 and dropped there: with rows 97 px tall, 220 / 97 = 2.27
        // is slot 2, so Main 0 ends third and Main 1 and Main 2 move up.
        touch(l, MotionEvent.ACTION_MOVE, 200, 120);
        touch(l, MotionEvent.ACTION_MOVE, 200, 220);
        touch(l, MotionEvent.ACTION_UP, 200, 220);
        draw(l);
        List<String> order = new ArrayList<>();
        // getItems follows the new order, not only the drawn rows.
        for (AKTListData d : l.getItems()) order.add(d.getMainText());
        assertEquals(Arrays.asList("Main 1", "Main 2", "Main 0", "Main 3"), order);
        assertEquals("[Main 0, Sub 0]", texts(l.getChildAt(2)).toString());
        // a short tap moves nothing
        tapRow(l, 0);
        assertEquals("Main 1", l.getItems().get(0).getMainText());
    }

    @Test
    public void aBadgeGoesOnTheRowAtItsPositionWhenScrolled() {
        AKTListView l = list(AKTListView.TYPE_HORIZONTAL_MAIN_SUB_ARROW, 20);
        // Selecting 4 makes position 4 the first child, so position 6 is child 6 - 4 = 2, where
        // the badge must appear, and child 6 has none.
        l.setSelection(4);
        draw(l);
        assertEquals(4, l.getFirstVisiblePosition());
        l.setNotiIcon(6, 71);
        assertEquals(Arrays.asList("71"), new Shot(l.getChildAt(2)).texts);
        assertEquals(0, new Shot(l.getChildAt(6)).texts.size());
    }

    @Test
    public void listViewNotiDrawsItsCountAtEachOfTheFourPlaces() {
        // The expected left edge of the red box for each type is indexed by the type constant
        // itself; a sample 4 px inside must be red and 4 px outside transparent, at y 49.
        int[] left = {480 - 62, 480 - 97, 480 - 121, 480 - 137};
        for (int type = AKTListViewNoti.LIST_TYPE1; type <= AKTListViewNoti.LIST_TYPE4; type++) {
            // Each badge starts hidden; setText and then show draw the count, and hide removes it
            // again.
            AKTListViewNoti n = show(a, new AKTListViewNoti(a, type), 480, 97);
            assertEquals(0, new Shot(n).texts.size());
            n.setText("12");
            n.show();
            Shot s = new Shot(n);
            assertEquals(Arrays.asList("12"), s.texts);
            assertEquals(Color.rgb(216, 48, 48), s.bitmap.getPixel(left[type] + 4, 49));
            assertEquals(0, s.bitmap.getPixel(left[type] - 4, 49));
            n.hide();
            assertEquals(0, new Shot(n).texts.size());
        }
    }
}
