/*
 * Robolectric tests for the button widgets, each run in an activity from KtResHost. Every widget
 * is built from constructor values or XmlAttrs pairs, shown, and checked for its pixel size, its
 * art and what its listener receives after taps or touches. Sizes are given in units that become
 * two thirds in pixels at 160 dpi, so 106 by 55 units become 70 by 36 px. Art is matched with is,
 * which compares a drawable with a named resource.
 */
package com.kt.uibuilder;

import static com.kt.uibuilder.InputsKit.is;
import static com.kt.uibuilder.InputsKit.show;
import static com.kt.uibuilder.InputsKit.tap;
import static com.kt.uibuilder.InputsKit.touch;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** AKTButton (each type), AKTCheckBox, AKTRadioButton, AKTOnOffButton in an activity with the com.kt.res stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AKTButtonsTest {
    /**
     * Set again before each test by start.
     */
    private Activity a;

    @Before
    public void start() {
        a = KtResHost.startActivity();
    }

    @Test
    public void eachButtonTypeIsDrawnWithItsArtAndATapReachesTheListener() throws Exception {
        // type, background, inner image (text types have none)
        String[][] types = {{"0", "dropdown_btn", null}, {"1", "default_btn", null}, {"2", "default_btn_green", null},
                {"3", "title_navi_btn", null}, {"4", "title_back_btn", "title_prev_btn"}, {"5", "title_back_btn", null},
                {"7", "dropdown_btn", "arrow_01"}, {"8", "default_btn_green", "bt_delete"}, {"9", "folderbtn", "bt_search_nor"},
                {"10", "dropdown_btn", "dropdown_arrow02"}, {"11", "folderbtn", "folder_btn"}, {"12", "dropdown_btn", "input_arrow01"},
                {"13", "dropdown_btn", "input_arrow02"}, {"14", "popupbtn", null}, {"15", "dropdown_btn", "bt_write_nor"},
                {"6374", "list_btn", null}};
        List<String> clicks = new ArrayList<>();
        // Each row is built at the same 106 by 55 units with the label "OK", so the width and
        // height checks hold for every type, and type 6374 is accepted as one of them with
        // list_btn art.
        for (String[] t : types) {
            AKTButton b = show(a, new AKTButton(a, Integer.parseInt(t[0]), 106, 55, "OK"));
            b.setOnClickListener(v -> clicks.add(t[0]));
            // The type string is the assertion message, so a failure names the row.
            assertEquals(t[0], 70, b.getButton().getWidth()); // 106 units at 160 dpi
            assertEquals(t[0], 36, b.getButton().getHeight());
            assertTrue(t[0], is(a, b.getButton().getBackground(), t[1]));
            // Only rows with inner art are cast to ImageButton; the text types keep a plain
            // button.
            if (t[2] != null) assertTrue(t[0], is(a, ((ImageButton) b.getButton()).getDrawable(), t[2]));
            tap(b);
        }
        // Each row's tap has to reach its own listener, so the count equals the table length.
        assertEquals(types.length, clicks.size());
        // text: default and green show it from the start, the other text types wait for setText
        assertEquals("OK", new AKTButton(a, 2, 106, 55, "OK").getButtonText());
        assertEquals("", new AKTButton(a, 3, 106, 55, "OK").getButtonText());

        // from a layout
        AKTButton x = show(a, new AKTButton(a, XmlAttrs.attrs("btn_type", "1", "btn_text", "Go", "btn_width", "150", "btn_height", "60")));
        assertEquals("Go", x.getButtonText());
        assertEquals(100, x.getButton().getWidth());
        assertEquals(40, x.getButton().getHeight());
        assertTrue(is(a, x.getButton().getBackground(), "default_btn"));
    }

    @Test
    public void upDownButtonReportsWhichHalfWasTappedAndShowsThePress() throws Exception {
        // Type 6 has no single button: its first child is a group holding an up and a down Button
        // on one shared background.
        AKTButton b = show(a, new AKTButton(a, 6, 106, 55, null));
        List<Integer> got = new ArrayList<>();
        b.setOnButtonClickListener(got::add);
        assertNull(b.getButton());
        ViewGroup pair = (ViewGroup) b.getChildAt(0);
        assertEquals(70, pair.getWidth());
        assertTrue(is(a, pair.getBackground(), "title_navigation_bg"));
        Button up = (Button) pair.getChildAt(0), down = (Button) pair.getChildAt(1);
        // A press swaps the shared background to sel01 for up or sel02 for down, and release
        // restores it.
        touch(up, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(is(a, pair.getBackground(), "title_navigation_bg_sel01"));
        touch(up, MotionEvent.ACTION_UP, 1, 1);
        assertTrue(is(a, pair.getBackground(), "title_navigation_bg"));
        touch(down, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(is(a, pair.getBackground(), "title_navigation_bg_sel02"));
        touch(down, MotionEvent.ACTION_UP, 1, 1);
        // The listener receives 0 for up and 1 for down, once for each completed press.
        assertEquals(List.of(0, 1), got);
        touch(up, MotionEvent.ACTION_DOWN, 1, 1); // a scrolling parent takes the press over
        // A cancel restores the normal background just as a release does.
        touch(up, MotionEvent.ACTION_CANCEL, 1, 1);
        assertTrue(is(a, pair.getBackground(), "title_navigation_bg"));
    }

    @Test
    public void buttonTextSizesTheButtonAndOtherTextTypesAreShortened() {
        AKTButton green = show(a, new AKTButton(a, 2, 106, 55, "OK"));
        // The green type sizes itself to its text through a WRAP_CONTENT width.
        green.setButtonText("A much longer label");
        assertEquals("A much longer label", green.getButtonText());
        green.setButtonText(null); // no text: the button stays as it is
        assertEquals("A much longer label", green.getButtonText());
        assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, green.getButton().getLayoutParams().width);
        AKTButton navi = new AKTButton(a, 3, 106, 55, null);
        // The navigation type shortens long labels the same way the menu bar item does: "Settings"
        // becomes "Sett..." and "Menu5" is kept.
        navi.setButtonText("Settings");
        assertEquals("Sett...", navi.getButtonText());
        navi.setButtonText("Menu5");
        assertEquals("Menu5", navi.getButtonText());
        AKTButton back = new AKTButton(a, 5, 106, 55, null);
        back.setButtonSize(80, 50);
        // The width is not scaled here: 80 + 11 = 91.
        assertEquals(91, back.getButtonWidth()); // the back arrow takes 11 more
    }

    @Test
    public void wrongTypesAreRefusedAndSetButtonTypeRebuilds() throws Exception {
        // 16 and -1 fall outside the accepted types, and setButtonType refuses 99 in the same way.
        assertThrows(IllegalArgumentException.class, () -> new AKTButton(a, 16, 106, 55, null));
        assertThrows(IllegalArgumentException.class, () -> new AKTButton(a, XmlAttrs.attrs("btn_type", "-1")));
        AKTButton b = new AKTButton(a, 1, 106, 55, "OK");
        assertThrows(IllegalArgumentException.class, () -> b.setButtonType(99));
        // Changing the type rebuilds the inner view, here into an ImageButton with bt_delete.
        b.setButtonType(8);
        assertTrue(b.getButton() instanceof ImageButton);
        assertTrue(is(a, ((ImageButton) b.getButton()).getDrawable(), "bt_delete"));
    }

    @Test
    public void customButtonShowsThePressedDefaultAndFocusedImages() {
        AKTButton b = new AKTButton(a, AKTButton.BTN_TYPE_CUSTOM, 106, 55, null);
        // The three ColorDrawables are distinct objects, so assertSame shows which one each state
        // picks.
        Drawable pressed = new ColorDrawable(1), def = new ColorDrawable(2), foc = new ColorDrawable(3);
        b.setButtonImage(pressed, def, foc);
        Drawable d = ((ImageButton) b.getButton()).getDrawable();
        d.setState(new int[]{android.R.attr.state_pressed});
        assertSame(pressed, d.getCurrent());
        d.setState(new int[]{android.R.attr.state_focused});
        assertSame(foc, d.getCurrent());
        // An empty state set selects the default image.
        d.setState(new int[]{});
        assertSame(def, d.getCurrent());
    }

    @Test
    public void checkBoxTapsSwapItsImageAndReachTheListener() throws Exception {
        List<Boolean> got = new ArrayList<>();
        AKTCheckBox c = show(a, new AKTCheckBox(a, AKTCheckBox.CHECK_TYPE_DEFAULT));
        // The listener is called once per tap with the new state, first true and then false.
        c.setOnCheckedChangeListener((v, on) -> got.add(on));
        // 42 units give 28 px.
        assertEquals(28, c.getWidth()); // 42 units
        assertEquals(28, c.getHeight());
        assertTrue(is(a, c.getBackground(), "list_check_bg"));
        tap(c);
        assertTrue(c.isChecked());
        assertTrue(is(a, c.getBackground(), "list_check"));
        tap(c);
        assertTrue(is(a, c.getBackground(), "list_check_bg"));
        assertEquals(List.of(true, false), got);

        // checkbox_type 2 is the photo type, and 36 units give 24 px.
        AKTCheckBox photo = show(a, new AKTCheckBox(a, XmlAttrs.attrs("checkbox_type", "2")));
        assertEquals(AKTCheckBox.CHECK_TYPE_PHOTO, photo.getCheckType());
        assertEquals(24, photo.getWidth()); // 36 units
        assertTrue(is(a, photo.getBackground(), "list_check_photo_bg"));
        tap(photo);
        assertTrue(is(a, photo.getBackground(), "list_check_photo"));
        // Only types 1 and 2 appear in this test; 3 is refused.
        assertThrows(IllegalArgumentException.class, () -> photo.setCheckType(3));
    }

    @Test
    public void checkBoxImageFollowsSetCheckedAndARestoredState() throws Exception {
        AKTCheckBox c = show(a, new AKTCheckBox(a, AKTCheckBox.CHECK_TYPE_DEFAULT));
        // setChecked changes the art just as a tap does.
        c.setChecked(true);
        assertTrue(is(a, c.getBackground(), "list_check"));
        c.setCheckType(AKTCheckBox.CHECK_TYPE_PHOTO); // a checked box keeps showing the check
        assertTrue(is(a, c.getBackground(), "list_check_photo"));
        c.setCheckType(AKTCheckBox.CHECK_TYPE_DEFAULT);
        // The new box is built unchecked, so only the restored state can check it.
        AKTCheckBox again = new AKTCheckBox(a, AKTCheckBox.CHECK_TYPE_DEFAULT); // the activity re-created
        again.onRestoreInstanceState(c.onSaveInstanceState());
        assertTrue(again.isChecked() && is(a, again.getBackground(), "list_check"));
    }

    @Test
    public void radioButtonsInAGroupShowTheCheckedOne() throws Exception {
        RadioGroup g = new RadioGroup(a);
        AKTRadioButton r1 = new AKTRadioButton(a), r2 = new AKTRadioButton(a, XmlAttrs.attrs("text", "B"));
        // The group reports the ids of the buttons, so 1 and 2 are set by hand.
        r1.setId(1);
        r2.setId(2);
        g.addView(r1);
        g.addView(r2);
        List<Integer> got = new ArrayList<>();
        g.setOnCheckedChangeListener((group, id) -> got.add(id));
        show(a, g);
        assertEquals(r1.getWidth(), r2.getWidth()); // the layout constructor scales the 39 units too
        assertTrue(r1.getWidth() < 39); // 39 units (or the art's own size)
        assertTrue(is(a, r1.getBackground(), "list_radiobutton_on_off"));
        assertTrue(is(a, r2.getBackground(), "list_radiobutton_on_off"));
        // Tapping r2 and then r1 reports 2 and then 1, leaving only r1 checked.
        tap(r2);
        tap(r1);
        assertEquals(List.of(2, 1), got);
        assertTrue(r1.isChecked());
        assertFalse(r2.isChecked());
        // The background is a state list, and getCurrent shows the image picked for each button's
        // checked state.
        assertTrue(is(a, r1.getBackground().getCurrent(), "list_radiobutton"));
        assertTrue(is(a, r2.getBackground().getCurrent(), "list_radiobutton_bg"));
        // a layout that gives its own button or background keeps it
        assertFalse(is(a, new AKTRadioButton(a, XmlAttrs.attrs("button", "x")).getBackground(), "list_radiobutton_on_off"));
    }

    @Test
    public void onOffButtonTogglesOnATap() throws Exception {
        // Both constructors are checked; the layout one is given an attribute it does not read.
        for (AKTOnOffButton o : new AKTOnOffButton[]{new AKTOnOffButton(a), new AKTOnOffButton(a, XmlAttrs.attrs("x", "1"))}) {
            List<Boolean> got = new ArrayList<>();
            o.setOnCheckedChangeListener((v, on) -> got.add(on));
            show(a, o);
            assertEquals(66, o.getWidth()); // 100 x 55 units
            assertEquals(36, o.getHeight());
            assertTrue(is(a, o.getBackground(), "on_off_btn"));
            // The label follows the state, OFF before the tap and ON after it.
            assertEquals("OFF", o.getText().toString());
            tap(o);
            assertEquals("ON", o.getText().toString());
            tap(o);
            assertEquals(List.of(true, false), got);
        }
    }
}
