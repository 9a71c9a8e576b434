/*
 * Robolectric tests for the text input widgets. Each test builds a widget in the activity from
 * KtResHost, feeds it key and touch events through the type method and the InputsKit helpers, and
 * checks text, hints, colours, backgrounds, sizes and the listeners it reports to. Background art
 * is matched by resource name with InputsKit.is, and sizes are asserted in pixels at two thirds of
 * the library's units, rounded down. Several tests loop over the plain constructor and the
 * attribute constructor, so both paths must give the same widget. The Host activity and
 * Robolectric's activity controller check that typed text survives recreation and a parcel round
 * trip.
 */
package com.kt.uibuilder;

import static com.kt.uibuilder.InputsKit.is;
import static com.kt.uibuilder.InputsKit.show;
import static com.kt.uibuilder.InputsKit.tap;
import static com.kt.uibuilder.InputsKit.touch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** AKTEditText, AKTInputBox, AKTSearchBox, AKTSpinBox, AKTDropdownBox in an activity with the com.kt.res stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AKTInputsTest {
    /**
     * Set afresh before each test by start, so no widget or focus state carries over between
     * tests.
     */
    private Activity a;

    @Before
    public void start() {
        a = KtResHost.startActivity();
    }

    /** Types a word into a focused text field with key presses. */
    private static void type(EditText e, String word) {
        // Letters map to key codes by their offset from KEYCODE_A, so 'c' becomes KEYCODE_A + 2
        // and only lowercase a to z are valid; focus comes first so that the key events reach the
        // field's editor.
        e.requestFocus();
        for (char c : word.toCharArray()) {
            int code = KeyEvent.KEYCODE_A + (c - 'a');
            e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
    }

    @Test
    public void editTextIsStyledAndLightWhilePressed() throws Exception {
        // The second instance gets an arbitrary attribute set so that the attribute constructor's
        // path is checked as well.
        for (AKTEditText e : new AKTEditText[]{new AKTEditText(a), new AKTEditText(a, XmlAttrs.attrs("x", "1"))}) {
            show(a, e);
            assertTrue(is(a, e.getBackground(), "groupbox_txt"));
            type(e, "abc");
            assertEquals("abc", e.getText().toString());
            // Text is white while pressed and rgb(17,17,17) when released; an ACTION_CANCEL after
            // the down must also bring back the dark colour.
            touch(e, MotionEvent.ACTION_DOWN, 5, 5);
            assertEquals(Color.WHITE, e.getCurrentTextColor());
            touch(e, MotionEvent.ACTION_UP, 5, 5);
            assertEquals(Color.rgb(17, 17, 17), e.getCurrentTextColor());
            touch(e, MotionEvent.ACTION_DOWN, 5, 5); // a scrolling parent takes the press over
            touch(e, MotionEvent.ACTION_CANCEL, 5, 5);
            assertEquals(Color.rgb(17, 17, 17), e.getCurrentTextColor());
            // The cursor is moved to 0 first, so the later check proves that gaining focus moves
            // it after the three letters.
            e.setSelection(0);
            e.clearFocus(); // (in touch mode the box takes the focus straight back)
            if (!e.hasFocus()) e.requestFocus();
            assertEquals(3, e.getSelectionStart()); // focus puts the cursor after the text
        }
    }

    @Test
    public void inputBoxShowsItsDeleteButtonWhileThereIsTextAndItClears() throws Exception {
        // 300 x 52 units: 300 x 2/3 = 200 and 52 x 2/3 = 34.67, laid out as 200 x 34; the final
        // false keeps the box single-line, which the multi-line case below turns on.
        AKTInputBox box = show(a, new AKTInputBox(a, 300, 52, "Name", false, false));
        EditText e = box.getInputBox();
        assertEquals(200, e.getWidth()); // 300 x 52 units
        assertEquals(34, e.getHeight());
        assertEquals("Name", e.getHint().toString());
        assertTrue(is(a, e.getBackground(), "inputbox"));
        // The delete button stays INVISIBLE, keeping its space, until text is typed, and clearing
        // the text through the button hides it again.
        assertEquals(View.INVISIBLE, box.getButton().getVisibility());
        type(e, "kim");
        assertEquals("kim", box.getString());
        assertEquals(View.VISIBLE, box.getButton().getVisibility());
        tap(box.getButton());
        assertEquals("", box.getString());
        assertEquals(View.INVISIBLE, box.getButton().getVisibility());

        type(e, "lee"); // enter hides the button, a touch on the text brings it back
        // Enter hides the button; the touch on the text brings it back, and idle runs work queued
        // by that touch before the check.
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(View.INVISIBLE, box.getButton().getVisibility());
        touch(e, MotionEvent.ACTION_DOWN, 5, 5);
        touch(e, MotionEvent.ACTION_UP, 5, 5);
        InputsKit.idle();
        assertEquals(View.VISIBLE, box.getButton().getVisibility());
        // The right padding equals 65 units in pixels, the room kept for the button.
        assertEquals(InputsKit.px(a, 65), e.getPaddingRight()); // room for the button
        box.hideDelBtn();
        assertEquals(View.INVISIBLE, box.getButton().getVisibility());
        // Getting focus back while text is present shows the button again after hideDelBtn hid it.
        e.clearFocus(); // focus back with text shows it
        e.requestFocus();
        assertEquals(View.VISIBLE, box.getButton().getVisibility());
        box.setHint("Other");
        assertEquals("Other", e.getHint().toString());
    }

    @Test
    public void inputBoxFromALayoutPasswordAndMultiLine() throws Exception {
        // The attributes give the hint, a size of 240 x 60 units (160 x 40 px) and password mode.
        AKTInputBox pw = show(a, new AKTInputBox(a, XmlAttrs.attrs("inputbox_hint", "PIN", "inputbox_width", "240",
                "inputbox_height", "60", "inputbox_password", "true")));
        EditText e = pw.getInputBox();
        assertEquals("PIN", e.getHint().toString());
        assertEquals(160, e.getWidth());
        assertEquals(40, e.getHeight());
        type(e, "abcd");
        assertEquals("abcd", pw.getString());
        // Every typed character is masked with '*', and the editor is told the text class with the
        // visible-password variation; only the class and variation bits are compared.
        assertEquals("****", e.getTransformationMethod().getTransformation(e.getText(), e).toString());
        EditorInfo info = new EditorInfo();
        e.onCreateInputConnection(info);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                info.inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION));

        // With the last flag true the box takes several lines, and the delete button stays hidden
        // even with text.
        AKTInputBox multi = show(a, new AKTInputBox(a, 300, 100, null, false, true));
        type(multi.getInputBox(), "ab");
        assertEquals(View.INVISIBLE, multi.getButton().getVisibility()); // never for several lines
        assertEquals("ab", multi.getString());

        EditText plain = show(a, new AKTInputBox(a, XmlAttrs.attrs())).getInputBox(); // no size given: 24 x 50 units
        // The sizes are compared as one string so that a failure shows both width and height.
        assertEquals(InputsKit.px(a, 24) + "x" + InputsKit.px(a, 50), plain.getWidth() + "x" + plain.getHeight());
    }

    /** An activity whose view holds an input box, as a program would build it. */
    public static class Host extends Activity {
        AKTInputBox box;

        @Override
        protected void onCreate(Bundle saved) {
            super.onCreate(saved);
            box = new AKTInputBox(this, 300, 52, "Name", false, false);
            // Android saves and restores view state only for views with an id, so this id is what
            // lets the typed text return.
            box.setId(7);
            setContentView(box);
        }
    }

    @Test
    public void typedTextSurvivesTheViewBeingRecreated() {
        ActivityController<Host> c = Robolectric.buildActivity(Host.class).setup();
        type(c.get().box.getInputBox(), "park");
        // recreate runs the save and restore cycle inside one process, where the Bundle is handed
        // over as it is.
        c.recreate();
        assertEquals("park", c.get().box.getString());

        // the same through a parcel, as the system keeps it while the program is away
        Bundle out = new Bundle();
        // Writing the saved Bundle into a Parcel and reading it back forces every value to be
        // flattened, as when the process is gone.
        c.saveInstanceState(out);
        Parcel p = Parcel.obtain();
        out.writeToParcel(p, 0);
        p.setDataPosition(0);
        Bundle in = Bundle.CREATOR.createFromParcel(p);
        p.recycle();
        // The class loader is set so that parcelable state written by the library's classes can be
        // rebuilt when the Bundle is unpacked.
        in.setClassLoader(AKTInputBox.class.getClassLoader());
        // setup(in) hands the Bundle to a new Host for onCreate and the restore steps.
        Host again = Robolectric.buildActivity(Host.class).setup(in).get();
        assertEquals("park", again.box.getString());
    }

    @Test
    public void searchBoxGivesTheTypedTextAndItsButtonHidesTheKeyboard() throws Exception {
        for (AKTSearchBox s : new AKTSearchBox[]{new AKTSearchBox(a), new AKTSearchBox(a, XmlAttrs.attrs("x", "1"))}) {
            show(a, s);
            List<String> got = new ArrayList<>();
            // The click listener reads getText when the click happens, so it records the typed
            // word and not the hint.
            s.setOnClickListener(v -> got.add(s.getText()));
            // add returns true, and || true keeps the result true, so the long click counts as
            // handled.
            s.setOnLongClickListener(v -> got.add("long") || true);
            s.setText("Search");
            assertEquals("Search", s.getInputBox().getHint().toString()); // setText gives the hint
            type(s.getInputBox(), "music");
            InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The soft keyboard is shown first, so the check after the tap proves that the button
            // hid it.
            imm.showSoftInput(s.getInputBox(), 0);
            // Child index 2 is the search button, an AKTButton whose inner button carries the
            // folderbtn art.
            View button = s.getChildAt(2);
            assertTrue(is(a, ((AKTButton) button).getButton().getBackground(), "folderbtn"));
            tap(button);
            assertEquals(List.of("music"), got);
            assertFalse(shadowOf(imm).isSoftInputVisible());
            // Holding down for one second of looper time passes the long-press timeout, so the
            // long listener fires and the release adds no second click.
            touch(button, MotionEvent.ACTION_DOWN, 5, 5); // held past the long-press time
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            touch(button, MotionEvent.ACTION_UP, 5, 5);
            assertEquals(List.of("music", "long"), got);
        }
    }

    @Test
    public void spinBoxShowsItsTitleBetweenItsArrows() throws Exception {
        for (AKTSpinBox s : new AKTSpinBox[]{new AKTSpinBox(a), new AKTSpinBox(a, XmlAttrs.attrs("x", "1"))}) {
            show(a, s);
            List<String> got = new ArrayList<>();
            s.getLeftButton().setOnClickListener(v -> got.add("left"));
            s.getRightButton().setOnClickListener(v -> got.add("right"));
            s.setTitle("2010");
            // The title is written into a non-focusable EditText inside the first child, so the
            // user cannot edit it.
            EditText text = (EditText) ((ViewGroup) s.getChildAt(0)).getChildAt(0);
            assertEquals("2010", text.getText().toString());
            assertFalse(text.isFocusable());
            assertTrue(is(a, text.getBackground(), "txt_inputbox"));
            assertTrue(is(a, ((android.widget.ImageButton) s.getLeftButton().getButton()).getDrawable(), "input_arrow01"));
            assertTrue(is(a, ((android.widget.ImageButton) s.getRightButton().getButton()).getDrawable(), "input_arrow02"));
            // Taps on the two arrow widgets reach the listeners set on them, in tap order.
            tap(s.getLeftButton());
            tap(s.getRightButton());
            assertEquals(List.of("left", "right"), got);
        }
    }

    /** Picks a row of the open popup list, as a tap on it does. */
    private static void pick(int row) {
        // idle first lets the popup dialog finish showing and lay out its rows, so that
        // getChildAt(row) finds the view.
        InputsKit.idle();
        AKTPopupListView list = InputsKit.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AKTPopupListView.class);
        // performItemClick runs the list's item click path as a tap would, with row used as both
        // position and id.
        list.performItemClick(list.getChildAt(row), row, row);
    }

    @Test
    public void dropdownBoxOpensItsListAndShowsThePick() throws Exception {
        String[] items = {"Seoul", "Busan", "Daegu"};
        for (AKTDropdownBox d : new AKTDropdownBox[]{new AKTDropdownBox(a, 0), new AKTDropdownBox(a, XmlAttrs.attrs("x", "1"))}) {
            show(a, d);
            List<Integer> got = new ArrayList<>();
            d.setOnItemSelectListener(got::add);
            // The shown pick, the label, the items and the chosen index 0 go in together; the
            // field is 275 units, 183.33 px laid out as 183.
            d.setText("Seoul", "City", items, 0);
            EditText shown = InputsKit.find(d, EditText.class);
            assertEquals(183, shown.getWidth()); // 275 units
            assertTrue(is(a, shown.getBackground(), "txt_inputbox"));
            assertEquals("Seoul", shown.getText().toString());
            // Tapping the field opens the list dialog; picking index 2 reports 2, shows Daegu and
            // dismisses the dialog.
            tap(shown);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            pick(2);
            assertEquals(List.of(2), got);
            assertEquals("Daegu", shown.getText().toString());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void dropdownTextFieldOpensTheListAgainAfterItWasCancelled() {
        AKTDropdownBox d = show(a, new AKTDropdownBox(a, 0));
        d.setText("", "City", new String[]{"Seoul", "Busan"}, -1);
        EditText shown = InputsKit.find(d, EditText.class);
        tap(shown);
        ShadowDialog.getLatestDialog().cancel(); // Back or a touch outside
        // A second tap after the cancel must open the list again.
        tap(shown);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dropdownButtonPickShowsEvenWithoutAListener() {
        AKTDropdownBox d = show(a, new AKTDropdownBox(a, 300));
        d.setText("", "City", new String[]{"Seoul", "Busan"}, -1); // -1: nothing chosen yet
        // Here the list is opened by the box's button instead of the field, and the pick is shown
        // though no listener is set.
        AKTButton button = InputsKit.find(d, AKTButton.class);
        tap(button);
        pick(1);
        assertEquals("Busan", InputsKit.find(d, EditText.class).getText().toString());
        // setTitle overwrites the shown pick.
        d.setTitle("Other");
        assertEquals("Other", InputsKit.find(d, EditText.class).getText().toString());
    }
}
