/*
 * Builds each group-box widget in the KtResHost activity, both from code and from XmlAttrs
 * attributes. It checks layout sizes, the art drawn by resource name through InputsKit.is, the
 * child views, and how taps reach the listeners. Sizes are px at two thirds of the units in the
 * comments, cut down to whole pixels: 451 units give 300 px. Most boxes take a type: going from 0
 * to 1 removes one child of the frame and changes its background, and unknown types throw
 * IllegalArgumentException. Listener calls are collected in the shared got list, which is cleared
 * where a loop reuses it.
 */
package com.kt.uibuilder;

import static com.kt.uibuilder.InputsKit.find;
import static com.kt.uibuilder.InputsKit.is;
import static com.kt.uibuilder.InputsKit.show;
import static com.kt.uibuilder.InputsKit.tap;
import static com.kt.uibuilder.InputsKit.touch;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.android.layoutlib.bridge.android.BridgeContext;

import java.util.ArrayList;
import java.util.List;

/** The group boxes in an activity with the com.kt.res stand-in (portrait, 320 x 470 px at 160 dpi). */
@RunWith(RobolectricTestRunner.class)
public class AKTGroupBoxTest {
    /**
     * Set fresh for each test in start(); got records listener calls in the order they happen.
     */
    private Activity a;
    private final List<String> got = new ArrayList<>();

    @Before
    public void start() {
        a = KtResHost.startActivity();
    }

    /** The box's frame: the inner layout that holds the title and the content. */
    private static ViewGroup frame(ViewGroup box) {
        // Assumes the frame is the box's first child; the type checks count its children to see
        // what it shows.
        return (ViewGroup) box.getChildAt(0);
    }

    @Test
    public void buttonBoxes() throws Exception {
        // Each box is checked twice, once built in code and once from attributes; a tap on the
        // outer box reaches the same click listener each time, so got ends with two entries.
        for (AKTGroupBoxButton b : new AKTGroupBoxButton[]{new AKTGroupBoxButton(a, "Send"),
                new AKTGroupBoxButton(a, XmlAttrs.attrs("groupbox_button_text", "Send"))}) {
            show(a, b);
            Button in = find(b, Button.class);
            assertEquals("Send", in.getText().toString());
            // 451 × 2/3 = 300.7 and 67 × 2/3 = 44.7, kept as 300 and 44 px.
            assertEquals(300, in.getWidth()); // 451 x 67 units
            assertEquals(44, in.getHeight());
            assertTrue(is(a, in.getBackground(), "default_btn"));
            b.setOnClickListener(v -> got.add("send"));
            tap(b);
        }
        assertEquals(List.of("send", "send"), got);

        // An attribute set holding only an unrelated x attribute still builds a box that passes
        // the same checks as the one built in code.
        for (AKTGroupBoxContentsButton c : new AKTGroupBoxContentsButton[]{new AKTGroupBoxContentsButton(a),
                new AKTGroupBoxContentsButton(a, XmlAttrs.attrs("x", "1"))}) {
            show(a, c);
            got.clear();
            c.setOnClickButtonListener(i -> got.add("" + i));
            // Style 1 gives the green art and 0 the plain art; three labels lay out as two
            // half-width buttons above one full-width button.
            c.setButtons(new String[]{"Yes", "No", "Later"}, new int[]{1, 0, 0});
            // 220 × 2/3 = 146.7, so 146 px.
            assertEquals(146, c.getButton(0).getWidth()); // 220 units, two side by side
            assertEquals(300, c.getButton(2).getWidth()); // 450 units below
            assertTrue(is(a, c.getButton(0).getBackground(), "default_btn_green"));
            assertTrue(is(a, c.getButton(1).getBackground(), "default_btn"));
            assertEquals("Later", c.getButton(2).getText().toString());
            // The listener gets each button's index, so tapping in order gives 0, 1, 2.
            for (int i = 0; i < 3; i++) tap(c.getButton(i));
            assertEquals(List.of("0", "1", "2"), got);
            // changeStyle(index, style) swaps the art of a single button after setButtons.
            c.changeStyle(2, 1);
            assertTrue(is(a, c.getButton(2).getBackground(), "default_btn_green"));
            c.changeStyle(2, 5); // an unknown style leaves it
            assertTrue(is(a, c.getButton(2).getBackground(), "default_btn_green"));
            assertThrows(IndexOutOfBoundsException.class, () -> c.getButton(3));
        }
    }

    @Test
    public void fromALayoutAnOnClickGoesToTheInnerButton() {
        // An android:onClick attribute from a layout ends up as a click listener on the inner
        // button of each box.
        AttributeSet onClick = Robolectric.buildAttributeSet().addAttribute(android.R.attr.onClick, "send").build();
        assertTrue(find(new AKTGroupBoxButton(a, onClick), Button.class).hasOnClickListeners());
        assertTrue(find(new AKTGroupBoxInputBox(a, onClick), AKTButton.class).hasOnClickListeners());
        assertTrue(new AKTGroupBoxOnOffButtonItem(a, onClick).getOnOffButton().hasOnClickListeners());
    }

    @Test
    public void inTheLayoutEditorBoxesTakeTheirUnscaledSize() {
        // Under layoutlib's BridgeContext the boxes are measured in units with no two-thirds
        // scaling: 164 and 213 here match the units behind 109 and 142 px elsewhere.
        BridgeContext editor = new BridgeContext(a);
        AttributeSet attrs = XmlAttrs.attrs("groupbox_button_text", "Send", "groupbox_title", "T", "groupbox_content_text", "C",
                "groupbox_text", "x");
        View[] boxes = {new AKTGroupBoxButton(editor, attrs), new AKTGroupBoxContentsButton(editor, attrs),
                new AKTGroupBoxContentsInfo(editor, attrs), new AKTGroupBoxInfo(editor, attrs), new AKTGroupBoxInputBox(editor, attrs)};
        int[] heights = {97, 191, 164, 213, 171};
        for (int i = 0; i < boxes.length; i++) assertEquals(heights[i], show(a, boxes[i]).getHeight());
    }

    @Test
    public void contentsInfoShowsItsImageAndTexts() throws Exception {
        for (AKTGroupBoxContentsInfo c : new AKTGroupBoxContentsInfo[]{new AKTGroupBoxContentsInfo(a),
                new AKTGroupBoxContentsInfo(a, XmlAttrs.attrs("x", "1"))}) {
            show(a, c);
            ColorDrawable art = new ColorDrawable(Color.RED);
            c.setImage(art);
            // Five strings fill the box's text views in order; setString(4) replaces the last one,
            // and index 7, past the end, is ignored without an exception.
            c.setStrings(new String[]{"Album", "Artist", "Year", "Kim", "2010"});
            c.setString(4, "2011");
            c.setString(7, "ignored");
            List<String> texts = new ArrayList<>();
            collect(c, texts);
            assertEquals(List.of("Album", "Artist", "Year", "Kim", "2011"), texts);
            // The image view is found by identity with the drawable passed to setImage, which the
            // box sets as that view's background.
            ImageView image = imageWith(c, art);
            assertEquals(90, image.getWidth()); // 136 units
            assertTrue(is(a, frame(c).getBackground(), "group_box_bg_03"));
            assertEquals(109, frame(c).getHeight()); // 164 units
            assertThrows(NullPointerException.class, () -> c.setStrings(null));
        }
    }

    /**
     * Depth-first, parent before children, so texts come out in layout order; any TextView
     * subclass, such as a Button, is collected too.
     */
    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }

    /**
     * Returns the first ImageView whose background is the very object given, compared by
     * reference, or null if there is none.
     */
    private static ImageView imageWith(View v, Object background) {
        if (v instanceof ImageView && v.getBackground() == background) return (ImageView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ImageView found = imageWith(((ViewGroup) v).getChildAt(i), background);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void editTextIsLightOnlyWhileThePressStaysInside() throws Exception {
        for (AKTGroupBoxEditText e : new AKTGroupBoxEditText[]{new AKTGroupBoxEditText(a), new AKTGroupBoxEditText(a, XmlAttrs.attrs("x", "1"))}) {
            show(a, e);
            assertTrue(is(a, e.getBackground(), "groupbox_txt"));
            // The edit text starts dark, turns white while pressed, and goes dark again once the
            // finger moves 20 px below its bottom edge or lifts.
            int dark = Color.rgb(17, 17, 17);
            assertEquals(dark, e.getCurrentTextColor());
            touch(e, MotionEvent.ACTION_DOWN, 5, 5);
            assertEquals(Color.WHITE, e.getCurrentTextColor());
            touch(e, MotionEvent.ACTION_MOVE, 5, e.getHeight() + 20);
            assertEquals(dark, e.getCurrentTextColor());
            touch(e, MotionEvent.ACTION_DOWN, 5, 5);
            touch(e, MotionEvent.ACTION_UP, 5, 5);
            assertEquals(dark, e.getCurrentTextColor());
            assertTrue(e.isSingleLine());
        }
    }

    @Test
    public void infoBoxFitsItsContentAndSwitchesType() throws Exception {
        AKTGroupBoxInfo i = show(a, new AKTGroupBoxInfo(a));
        i.setTitle("Now playing");
        i.setContentText("Short");
        i.setStateText("Playing");
        // getTextSize gives px; the content size is fitted to the text, 22 for a short word and
        // down to 18 for empty text.
        assertEquals(22f, i.getContentTextView().getTextSize(), 0.5f); // the largest size that fits
        i.setContentText("");
        assertEquals(18f, i.getContentTextView().getTextSize(), 0.5f); // no text: the smallest
        assertEquals(3, frame(i).getChildCount()); // title, content and indicator, state
        assertTrue(is(a, frame(i).getBackground(), "group_box_bg_02"));
        assertEquals(142, frame(i).getHeight()); // 213 units
        assertNotNull(find(i, AKTIndicator.class));
        // Setting type 1 a second time still leaves two children, so repeating a type removes
        // nothing more.
        i.setType(1);
        i.setType(1);
        assertEquals(2, frame(i).getChildCount());
        assertTrue(is(a, frame(i).getBackground(), "group_box_bg_03"));
        assertThrows(IllegalArgumentException.class, () -> i.setType(2));

        // Type, title, content text and state text are all read from the layout attributes.
        AKTGroupBoxInfo x = show(a, new AKTGroupBoxInfo(a, XmlAttrs.attrs("groupbox_type", "1", "groupbox_title", "T",
                "groupbox_content_text", "C", "groupbox_state_text", "S")));
        assertEquals(1, x.getType());
        assertEquals("C", x.getContentText().toString());
        assertEquals("S", x.getStateText().toString());
        assertEquals("T", x.getTitle().toString());
        assertEquals(1, new AKTGroupBoxInfo(a, 1).getType());
    }

    @Test
    public void inputBoxTakesTextAndItsFolderButtonTaps() throws Exception {
        AKTGroupBoxInputBox b = show(a, new AKTGroupBoxInputBox(a));
        b.setTitle("File");
        b.setText("a.txt");
        assertEquals("a.txt", b.getText().toString());
        // 350 × 2/3 = 233.3, so 233 px.
        assertEquals(233, b.getEditText().getWidth()); // 350 units
        assertTrue(is(a, frame(b).getBackground(), "group_box_bg_01"));
        AKTButton folder = find(b, AKTButton.class);
        assertTrue(is(a, ((ImageView) folder.getButton()).getDrawable(), "folder_btn"));
        // The box's click listener is the one that a tap on the folder button calls.
        b.setOnClickListener(v -> got.add("folder"));
        tap(folder);
        assertEquals(List.of("folder"), got);
        b.setType(1); // without the title, and back
        assertEquals(1, frame(b).getChildCount());
        assertTrue(is(a, frame(b).getBackground(), "group_box_bg_04"));
        b.setType(0);
        assertEquals(2, frame(b).getChildCount());
        assertThrows(IllegalArgumentException.class, () -> b.setType(3));

        // The int constructor takes the type, so this box has a single frame child from the start.
        AKTGroupBoxInputBox one = new AKTGroupBoxInputBox(a, 1);
        assertEquals(1, one.getType());
        assertEquals(1, frame(one).getChildCount());
        AKTGroupBoxInputBox x = new AKTGroupBoxInputBox(a, XmlAttrs.attrs("groupbox_type", "1", "groupbox_title", "T", "groupbox_text", "x"));
        assertEquals(1, frame(x).getChildCount());
        assertEquals("x", x.getText().toString());
        assertEquals("T", x.getTitle().toString());
    }

    /**
     * Pairs the arguments as main and sub text; integer division drops an odd last argument, and
     * no arguments give an empty array.
     */
    private static AKTGroupBoxListData[] rows(String... mainSub) {
        AKTGroupBoxListData[] d = new AKTGroupBoxListData[mainSub.length / 2];
        for (int i = 0; i < d.length; i++) d[i] = new AKTGroupBoxListData(mainSub[2 * i], mainSub[2 * i + 1]);
        return d;
    }

    @Test
    public void listBoxShowsItsRowsAndReportsClicks() throws Exception {
        AKTGroupBoxList l = show(a, new AKTGroupBoxList(a));
        l.setTitle("Settings");
        l.setOnItemClickListener((p, v, pos, id) -> got.add(l.getListItem(pos).getMainText()));
        l.setListItems(rows("Wi-Fi", "On", "Sound", "Off", "Screen", "Auto"));
        InputsKit.idle();
        ListView list = l.getListView();
        // 63 + 20 + 1 = 84 units a row, 3 × 84 − 1 = 251 units, and 251 × 2/3 = 167.3, so 167 px.
        assertEquals(167, list.getHeight()); // (63 + 20 + 1) x 3 - 1 units at 320 px wide
        assertTrue(list.isEnabled());
        // Row art follows position: top, middle and bottom selectors for the first, inner and last
        // rows.
        assertTrue(is(a, list.getChildAt(0).getBackground(), "group_list_top_selector"));
        assertTrue(is(a, list.getChildAt(1).getBackground(), "group_list_selector"));
        assertTrue(is(a, list.getChildAt(2).getBackground(), "group_list_bottom_selector"));
        List<String> texts = new ArrayList<>();
        collect(list.getChildAt(1), texts);
        assertEquals(List.of("Sound", "Off"), texts);
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(List.of("Screen"), got);
        // The one-argument data has an empty sub text, and the list view sees the added row after
        // idle.
        l.addListItem(new AKTGroupBoxListData("Battery"));
        InputsKit.idle();
        assertEquals(4, list.getCount());
        assertEquals("", l.getListItem(3).getSubText());

        AKTGroupBoxList single = show(a, new AKTGroupBoxList(a));
        single.addListItem(new AKTGroupBoxListData("Only", "one"));
        InputsKit.idle();
        assertFalse(single.getListView().isEnabled()); // a single row is not a choice
        // 84 − 1 + 10 = 93 units, and 93 × 2/3 = 62 px.
        assertEquals(62, single.getListView().getHeight()); // 84 - 1 + 10 units
        assertEquals(60, single.getListView().getChildAt(0).getHeight()); // the taller single row, 90 units
        single.setListItems(rows());
        assertEquals(0, single.getListView().getLayoutParams().height); // no rows: no height, not fill-parent
        show(a, l);

        l.setListType(AKTGroupBoxList.TYPE_MAIN_ARROW); // starts empty
        assertEquals(0, list.getCount());
        l.setListItems(rows("Next", "", "More", ""));
        InputsKit.idle();
        // Arrow rows show the arrow_02_sel art in their first ImageView.
        assertTrue(is(a, find(list.getChildAt(0), ImageView.class).getDrawable(), "arrow_02_sel"));
        assertThrows(IllegalArgumentException.class, () -> l.setListType(4));
        assertThrows(IllegalArgumentException.class, () -> l.setType(2));
        l.setType(1);
        assertEquals(1, frame(l).getChildCount());
        assertTrue(is(a, frame(l).getBackground(), "group_box_bg_04"));
    }

    @Test
    public void listBoxFromALayoutStacksMainAndSub() {
        // groupbox_list_type 2 lays each row out vertically, with the sub text below the main text
        // as the row's second child.
        AKTGroupBoxList l = show(a, new AKTGroupBoxList(a, XmlAttrs.attrs("groupbox_type", "1", "groupbox_list_type", "2")));
        l.setListItems(rows("Main", "sub", "Two", "sub2"));
        InputsKit.idle();
        ViewGroup row = (ViewGroup) l.getListView().getChildAt(0);
        assertEquals(android.widget.LinearLayout.VERTICAL, ((android.widget.LinearLayout) row).getOrientation());
        assertEquals("sub", ((TextView) row.getChildAt(1)).getText().toString());
        assertEquals(1, new AKTGroupBoxList(a, 1).getType());
        assertEquals(2, new AKTGroupBoxListAdapter(a, 2).getListType());
        AKTGroupBoxListAdapter arrows = new AKTGroupBoxListAdapter(a, AKTGroupBoxList.TYPE_MAIN_ARROW);
        arrows.setItems(rows("Next", "sub"));
        // getView is called directly to get an arrow row; after the switch to list type 2, that
        // row is passed back as convertView, and the adapter returns it unchanged.
        View arrowRow = arrows.getView(0, null, l.getListView());
        arrows.setListType(2); // a recycled arrow row has no sub text to set
        assertSame(arrowRow, arrows.getView(0, arrowRow, l.getListView()));
    }

    @Test
    public void onOffBoxStacksItemsWithLines() throws Exception {
        AKTGroupBoxOnOffButton box = show(a, new AKTGroupBoxOnOffButton(a));
        box.setTitle("Alarms");
        box.setText("On");
        assertEquals("On", box.getText().toString());
        for (String s : new String[]{"Sound", "Vibrate", "Light"}) {
            AKTGroupBoxOnOffButtonItem item = new AKTGroupBoxOnOffButtonItem(a);
            item.setText(s);
            item.setOnClickListener(v -> got.add(s));
            // Each item after the first is preceded by a line, so three items give five children:
            // Sound, line, Vibrate, line, Light.
            box.addOnOffButtonItem(item);
        }
        InputsKit.idle();
        AKTGroupBoxOnOffButtonItem vibrate = box.getOnOffButtonItem(2); // items and lines alternate
        assertEquals("Vibrate", vibrate.getTextView().getText().toString());
        ImageView line = (ImageView) ((ViewGroup) vibrate.getParent()).getChildAt(1);
        assertTrue(is(a, line.getBackground(), "group_line"));
        AKTOnOffButton toggle = vibrate.getOnOffButton();
        vibrate.setTextOn("YES");
        vibrate.setTextOff("NO");
        // The tap checks the toggle, shows its on text and calls the item's click listener once.
        tap(toggle);
        assertTrue(toggle.isChecked());
        assertEquals("YES", toggle.getText().toString());
        assertEquals(List.of("Vibrate"), got);
        // 315 × 2/3 = 210 px.
        assertEquals(210, vibrate.getTextView().getWidth()); // 315 units
        // Index 4 removes Light, and then removing Vibrate by reference leaves Sound and the two
        // lines.
        box.removeOnOffButtonItem(4);
        box.removeonOffButtonItem(vibrate);
        assertEquals(3, ((ViewGroup) line.getParent()).getChildCount()); // the lines stay
        box.setType(1);
        assertEquals(1, frame(box).getChildCount());
        assertTrue(is(a, frame(box).getBackground(), "group_box_bg_04"));
        assertThrows(IllegalArgumentException.class, () -> box.setType(5));

        AKTGroupBoxOnOffButton x = new AKTGroupBoxOnOffButton(a, XmlAttrs.attrs("groupbox_type", "1", "groupbox_title", "T"));
        assertEquals(1, x.getType());
        assertEquals("T", x.getTitle().toString());
        AKTGroupBoxOnOffButton one = new AKTGroupBoxOnOffButton(a, 1);
        assertEquals(1, frame(one).getChildCount());
        AKTGroupBoxOnOffButtonItem fromLayout = new AKTGroupBoxOnOffButtonItem(a, XmlAttrs.attrs("x", "1"));
        assertNotNull(fromLayout.getOnOffButton());
    }

    @Test
    public void radioBoxChecksOneRow() throws Exception {
        for (AKTGroupBoxRadioButton r : new AKTGroupBoxRadioButton[]{new AKTGroupBoxRadioButton(a),
                new AKTGroupBoxRadioButton(a, XmlAttrs.attrs("groupbox_title", "Ring"))}) {
            show(a, r);
            got.clear();
            r.setOnItemClickListener((p, v, pos, id) -> got.add(r.getListItem(pos)));
            r.setListItems(new String[]{"Bell", "Chime"});
            r.addListItem("Beep");
            InputsKit.idle();
            ListView list = r.getTextView();
            // 83 × 2/3 = 55.3, so 55 px a row; three rows less 1 px give 164.
            assertEquals(3 * 55 - 1, list.getHeight()); // 83 units a row at 320 px wide
            assertEquals(2, frame(r).getChildCount()); // title above the list
            assertTrue(is(a, frame(r).getBackground(), "group_box_bg_01"));
            CheckedTextView row = (CheckedTextView) list.getChildAt(1);
            assertTrue(is(a, row.getCheckMarkDrawable(), "list_radiobutton_on_off"));
            assertTrue(is(a, list.getChildAt(0).getBackground(), "group_list_top_selector"));
            // -999 means no row is checked yet.
            assertEquals(-999, r.getCheckedId());
            // performItemClick checks row 1 and reports it to the listener.
            list.performItemClick(row, 1, 1);
            assertEquals(1, r.getCheckedId());
            assertTrue(row.isChecked());
            // setCheckedId moves the check to row 2 without calling the listener, so got keeps
            // only Chime.
            r.setCheckedId(2);
            InputsKit.idle();
            assertEquals(2, r.getCheckedId());
            assertFalse(row.isChecked());
            assertEquals(List.of("Chime"), got);
        }
        // The int constructor with type 1 leaves the list alone in the frame.
        AKTGroupBoxRadioButton one = new AKTGroupBoxRadioButton(a, 1);
        assertEquals(1, frame(one).getChildCount());
        one.setListItems(new String[0]);
        assertEquals(0, one.getTextView().getLayoutParams().height); // no rows: no height, not fill-parent
        assertThrows(IllegalArgumentException.class, () -> one.setType(3));
    }

    @Test
    public void textBoxShowsTitleAndText() throws Exception {
        for (AKTGroupBoxText t : new AKTGroupBoxText[]{new AKTGroupBoxText(a),
                new AKTGroupBoxText(a, XmlAttrs.attrs("groupbox_title", "Notice", "groupbox_text", "Body"))}) {
            show(a, t);
            t.setTitle("Notice");
            t.setText("Body");
            assertEquals(List.of("Notice", "Body"), List.of(t.getTitle().toString(), t.getText().toString()));
            assertEquals(2, frame(t).getChildCount());
            assertTrue(is(a, frame(t).getBackground(), "group_box_bg_01"));
            // The text survives the switch to type 1, which only drops a frame child and changes
            // the art.
            t.setType(1);
            assertEquals(1, frame(t).getChildCount());
            assertTrue(is(a, frame(t).getBackground(), "group_box_bg_04"));
            assertEquals("Body", t.getText().toString());
        }
        AKTGroupBoxText one = new AKTGroupBoxText(a, 1);
        assertEquals(1, one.getType());
        assertEquals(1, frame(one).getChildCount());
        assertThrows(IllegalArgumentException.class, () -> one.setType(2));
    }
}
