/*
 * Robolectric tests for four dialog helpers: AKTCustomPopup with caller-supplied title, contents
 * and buttons; AKTSlidePopup, which animates a view in and out; AKTToast, which places a styled
 * toast; and AKTQuickContact, which opens a bar of intent buttons next to a list row. Dialogs are
 * fetched through ShadowDialog, and toasts through ShadowToast. after() moves the main looper's
 * clock forward for timeouts and animations. rows() and intents() build the list anchor and the
 * explicit intents that the quick contact tests need.
 */
package com.kt.uibuilder;

import static com.kt.uibuilder.BarsKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AKTCustomPopup, AKTSlidePopup, AKTToast, AKTQuickContact. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AKTPopupsTest {
    /**
     * One activity per test; rows() replaces its content view with a list.
     */
    private final Activity a = KtResHost.startActivity();

    /**
     * Moves the main looper's clock forward by ms and runs the work that falls due, for timers and
     * animations.
     */
    private static void after(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void customPopupShowsTheCallersPartsAndReportsItsButtons() {
        AKTCustomPopup p = new AKTCustomPopup(a);
        p.setTitleText("Pick a colour");
        TextView body = new TextView(a);
        body.setText("Red or blue?");
        p.setContents(body);
        // Three labels give a row of three buttons, and the click listener receives the index of
        // the tapped one, so Blue reports 1.
        p.setButton(new String[] {"Red", "Blue", "None"});
        List<Integer> got = new ArrayList<>();
        p.setOnPopupButtonClickListener(got::add);
        assertFalse(p.isShowing());
        p.show();
        idle();
        assertTrue(p.isShowing());
        // The shown dialog is fetched as the latest one created.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(hasText(root, "Pick a colour") && hasText(root, "Red or blue?"));
        // find returns the label, and the label's parent is the button that receives the tap.
        View blue = (View) find(root, "Blue").getParent();
        assertEquals(88, blue.getWidth()); // three buttons: 132 units each
        // The panel is two parents above the body; more than 16,800 grey pixels means it fills the
        // panel.
        assertTrue(count(draw((View) body.getParent().getParent()), 0xfff2f2f2) > 280 * 60); // popup_bg
        DrawLog.tap(root, blue);
        assertEquals(Arrays.asList(1), got);
        // With a listener set, a tap both reports its index and closes the popup.
        assertFalse(p.isShowing());
    }

    @Test
    public void customPopupWithoutListenerStaysAndHandsKeys() {
        // Uses the constructor that takes an attribute set, as XML inflation would.
        AKTCustomPopup p = new AKTCustomPopup(a, XmlAttrs.attrs());
        p.setButton(new String[] {"OK"});
        p.setTitle(null); // no title row line either
        // Title text set after the title is removed does not appear.
        p.setTitleText("unused", 30);
        List<Integer> keys = new ArrayList<>();
        // The cast picks the DialogInterface key listener overload.
        p.setOnKeyListener((android.content.DialogInterface.OnKeyListener) (d, code, e) -> {
            keys.add(code);
            return false;
        });
        p.show();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        assertFalse(hasText(root, "unused"));
        DrawLog.tap(root, (View) find(root, "OK").getParent());
        // Without a button listener the tap leaves the popup open, so onClose is used to end it.
        assertTrue(p.isShowing());
        // Key events dispatched to the dialog reach the listener set on the popup.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_MENU), keys);
        p.onClose();
        assertFalse(p.isShowing());

        AKTCustomPopup bare = new AKTCustomPopup(a);
        // A null label array leaves no button row, as the AKTButton check below confirms.
        bare.setButton(null);
        // Bottom padding with no buttons must be accepted before show.
        bare.setPaddingBottom(30);
        bare.show();
        idle();
        root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(hasText(root, "타이틀")); // its own title until one is set
        assertFalse(all(root).stream().anyMatch(v -> v instanceof AKTButton));
        AKTCustomPopup own = new AKTCustomPopup(a);
        own.setButton(new String[] {"A", "B"});
        TextView later = new TextView(a);
        later.setText("Later");
        // setButtons replaces the label row with the caller's view even after setButton, so the
        // labels A and B are gone.
        own.setButtons(later);
        own.show();
        idle();
        root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(hasText(root, "Later") && !hasText(root, "A"));
    }

    @Test
    public void customPopupSetButtonAgainReplacesTheRow() {
        AKTCustomPopup p = new AKTCustomPopup(a);
        p.setButton(new String[] {"Yes", "No"});
        // Setting, clearing and setting again must leave only the last row.
        p.setButton(null);
        p.setButton(new String[] {"OK"});
        p.show();
        idle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(hasText(root, "OK") && !hasText(root, "Yes"));
    }

    @Test
    public void customPopupShowsAgainAfterClosing() {
        AKTCustomPopup p = new AKTCustomPopup(a);
        p.setTitleText("Again");
        p.show();
        // onClose comes straight after show, before the looper runs, and a second show must still
        // open the popup.
        p.onClose();
        p.show();
        idle();
        assertTrue(p.isShowing());
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Again"));
    }

    @Test
    public void slidePopupSlidesUpOnShowAndDownBeforeClosing() {
        AKTSlidePopup p = new AKTSlidePopup(a);
        TextView card = new TextView(a);
        card.setText("Now playing");
        p.addView(card);
        p.show();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The card's parent is the layer that dims the screen behind it.
        View layer = (View) card.getParent();
        assertEquals(Color.argb(150, 0, 0, 0), ((ColorDrawable) layer.getBackground()).getColor());
        draw(d.getWindow().getDecorView()); // a frame binds the layout animation
        Animation in = card.getAnimation();
        float h = card.getHeight();
        // At its start the card is shifted down by its own height, and by 700 ms it is in place.
        assertEquals(h, dy(in, 0), 0.5f); // starts one height below its place
        assertEquals(0, dy(in, 700), 0.5f);
        // A second later the dialog is still up, so showing does not close it.
        after(1000);
        assertTrue(d.isShowing());

        // close starts a new animation first; the dialog stays until that animation has run.
        p.close();
        draw(d.getWindow().getDecorView()); // a frame binds the layout animation
        Animation out = card.getAnimation();
        assertNotSame(in, out);
        // The closing animation runs the other way: from its place down to one height below.
        assertEquals(0, dy(out, 0), 0.5f);
        assertEquals(h, dy(out, 700), 0.5f);
        idle();
        assertFalse(d.isShowing());
        // Once closed, the card is detached from the layer.
        assertNull(card.getParent());
    }

    /** The vertical shift of a bound animation ms after its start (running it to there). */
    private static float dy(Animation an, long ms) {
        // getTransformation moves the animation to the given time; MTRANS_Y in the 3x3 matrix
        // values is the vertical translation.
        Transformation t = new Transformation();
        an.getTransformation(an.getStartTime() + ms, t);
        float[] v = new float[9];
        t.getMatrix().getValues(v);
        return v[Matrix.MTRANS_Y];
    }

    @Test
    public void toastShowsStyledTextOnItsBackground() {
        // With text only, the toast is centred and a single line uses the long duration.
        new AKTToast(a).showToast("Saved");
        Toast t = ShadowToast.getLatestToast();
        assertEquals(Gravity.CENTER, t.getGravity());
        // In these checks units become pixels at about two thirds: 75 units give 50 pixels, 14
        // give 9.
        assertEquals(9, t.getYOffset()); // 75 / 4 - 4 units below the centre
        TextView tv = find(t.getView(), TextView.class);
        assertEquals("Saved", tv.getText().toString());
        assertEquals(Color.WHITE, tv.getCurrentTextColor()); // AKTToastText: 15sp white
        assertEquals(15f, tv.getTextSize(), 0f);
        View bg = find(t.getView(), android.widget.ImageView.class);
        // The toast's view is not in a window, so it is measured and laid out by hand before its
        // background can be drawn and sized.
        t.getView().measure(0, 0);
        t.getView().layout(0, 0, t.getView().getMeasuredWidth(), t.getView().getMeasuredHeight());
        assertTrue(count(draw(bg), 0xff333333) > 0);
        assertEquals(50, bg.getHeight()); // one line: 75 units
        assertEquals(AKTToast.LENGTH_LONG, t.getDuration());
    }

    @Test
    public void toastLinesAndPlaces() {
        AKTToast toast = new AKTToast(a);
        toast.showToast("first line\nsecond line");
        Toast t = ShadowToast.getLatestToast();
        // Two lines come back with a trailing newline added.
        assertEquals("first line\nsecond line\n", find(t.getView(), TextView.class).getText().toString());
        // Two lines use the short duration, unlike one line.
        assertEquals(AKTToast.LENGTH_SHORT, t.getDuration());
        // 111 / 4 + 7 is 27 + 7 = 34 units, about 22 pixels.
        assertEquals(22, t.getYOffset()); // 111 / 4 + 7 units

        toast.showToast("Moved", 30, -60);
        t = ShadowToast.getLatestToast();
        // 30 units become 20 pixels.
        assertEquals(20, t.getXOffset());
        assertEquals(-46, t.getYOffset()); // -60 + 14: a negative value is not converted
        toast.showToast("Preset", AKTToast.TYPE_TOAST_3);
        // 74 units give 49 pixels.
        assertEquals(49, ShadowToast.getLatestToast().getYOffset()); // 60 + 14
        toast.showToast("Back in the centre");
        // The next plain call goes back to the centre, so offsets are not kept between calls.
        assertEquals(0, ShadowToast.getLatestToast().getXOffset());
        assertEquals(9, ShadowToast.getLatestToast().getYOffset());
        try {
            // 4 is not one of the preset types, so it is rejected.
            toast.showToast("x", 4);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Twelve rows are set as the activity's content, and the looper is idled so the rows are laid
     * out and getChildAt returns views.
     */
    private ListView rows() {
        ListView list = new ListView(a);
        String[] names = new String[12];
        Arrays.fill(names, "Kim");
        list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, names));
        a.setContentView(list);
        idle();
        return list;
    }

    /**
     * Builds n explicit intents to one fixed component, with actions call0, call1 and so on, so a
     * started activity's action shows which button was tapped.
     */
    private static Intent[] intents(int n) {
        Intent[] in = new Intent[n];
        for (int i = 0; i < n; i++)
            in[i] = new Intent("call" + i).setComponent(new ComponentName("com.mivevo.wawa", "com.mivevo.wawa.Wawa"));
        return in;
    }

    @Test
    public void quickContactLaunchesTheTappedIntent() {
        ListView list = rows();
        AKTQuickContact q = new AKTQuickContact(a);
        View row = list.getChildAt(4);
        // Seven intents are passed, but the check below finds five buttons.
        q.show(list, row, AKTQuickContact.TYPE_ICON_TITLE, "Kim", "010-1234", new ColorDrawable(Color.GREEN), intents(7));
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        View root = d.getWindow().getDecorView();
        assertTrue(hasText(root, "Kim") && hasText(root, "010-1234"));
        List<View> buttons = new ArrayList<>();
        for (View v : all(root)) if (v instanceof ImageButton) buttons.add(v);
        assertEquals(5, buttons.size()); // at most five
        // The popup panel is three levels above a button.
        View popup = (View) ((View) buttons.get(0).getParent()).getParent().getParent();
        assertTrue(count(draw(popup), 0xff3a3a3a) > 0); // above the row: quick_control_bg
        // The panel opens above the row, since the row has room above it.
        assertTrue(popup.getTop() < row.getTop());
        // The fourth button starts the fourth intent and closes the dialog.
        DrawLog.tap(root, buttons.get(3));
        assertFalse(d.isShowing());
        assertEquals("call3", shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void quickContactPlacesItselfAndHidesOnTimeOrOutsideTouch() {
        ListView list = rows();
        AKTQuickContact q = new AKTQuickContact(a, AKTQuickContact.THEME_FULLSCREEN);
        // Full-screen theme with the default type, anchored to the first row.
        q.showDefaultType(list, list.getChildAt(0), intents(2));
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        View popup = (View) find(root, ImageButton.class).getParent().getParent().getParent();
        assertTrue(count(draw(popup), 0xff333333) > 0); // no room above the first row: below it
        assertTrue(popup.getTop() > 0);
        // The popup hides after 5 seconds, and input restarts that time: 4 s, a key, 4 s more
        // still showing, then one more second closes it.
        after(4000);
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)); // input restarts the 5 s
        after(4000);
        assertTrue(d.isShowing());
        after(1000);
        assertFalse(d.isShowing());

        // The second show reuses the same dialog, so d and root still refer to it.
        q.showDefaultType(list, list.getChildAt(6), intents(1));
        idle();
        after(1000);
        // A touch outside the popup dismisses it.
        touch(root, MotionEvent.ACTION_DOWN, 5, 5); // outside the popup
        assertFalse(d.isShowing());
        after(1000);
        q.showDefaultType(list, list.getChildAt(6), intents(1));
        idle();
        after(4500); // the first popup's timer is gone with it
        // The new popup keeps its own 5 s: still showing at 4.5 s and closed at 5 s.
        assertTrue(d.isShowing());
        after(500);
        assertFalse(d.isShowing());
        try {
            // 3 is not a valid type for show.
            q.show(list, list.getChildAt(0), 3, null, null, null, intents(1));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void quickContactShowsAnIntentNoAppTakesAsAnEmptyButton() {
        ListView list = rows();
        AKTQuickContact q = new AKTQuickContact(a);
        // No activity handles the first action, yet it still gets a button, so two intents give
        // two buttons.
        q.showDefaultType(list, list.getChildAt(2), new Intent[] {new Intent("nobody.handles.this"), intents(1)[0]});
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(2, all(d.getWindow().getDecorView()).stream().filter(v -> v instanceof ImageButton).count());
    }

    @Test
    public void quickContactShowsAgainAfterBack() {
        ListView list = rows();
        AKTQuickContact q = new AKTQuickContact(a);
        q.showDefaultType(list, list.getChildAt(2), intents(1));
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // Back needs both the down and the up event to close the dialog.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(d.isShowing());
        q.showDefaultType(list, list.getChildAt(6), intents(2));
        idle();
        assertTrue(d.isShowing());
        // Reopening after back shows two buttons for two intents, with none left over from the
        // earlier show.
        assertEquals(2, all(d.getWindow().getDecorView()).stream().filter(v -> v instanceof ImageButton).count());
    }
}
