/*
 * Robolectric tests that build AKTPopUp dialogs of each type on one activity, show them, and check
 * the shown window for text, sizes, pixel colours and closing behaviour. Every test shows its
 * popup through shown(), which drains the main looper and returns the decor view that the BarsKit
 * helpers (hasText, find, all, draw, count) search. The popup's constructor takes a type constant
 * and a button count. setText or setListData is called before showing, and notifyDialog rebuilds a
 * popup that is already on screen. Taps go through DrawLog against that same decor view.
 */
package com.kt.uibuilder;

import static com.kt.uibuilder.BarsKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** AKTPopUp, each of its twelve types. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AKTPopUpTest {
    /**
     * One activity per test instance; every popup in the class is built on it.
     */
    private final Activity a = KtResHost.startActivity();

    /**
     * Shows the popup, drains the main looper so the dialog is attached and laid out, asserts it
     * is showing, and returns its decor view for the search and tap helpers.
     */
    private static View shown(AKTPopUp p) {
        p.show();
        idle();
        assertTrue(p.getDialog().isShowing());
        return p.getDialog().getWindow().getDecorView();
    }

    @Test
    public void messagePopupShowsTitleBodyAndButtonsThatClose() {
        // The third argument is the button count; getButton indexes the buttons from 0, so here 0
        // and 1.
        AKTPopUp p = new AKTPopUp(a, AKTPopUp.POPUP_TYPE1, 2);
        p.setText("Delete", "Delete the file from the album?");
        View root = shown(p);
        assertTrue(hasText(root, "Delete"));
        assertTrue(hasText(root, "Delete the file from the album?"));
        p.getButton(1).setText("Keep"); // this type's buttons start blank
        assertTrue(hasText(root, "Keep"));
        // The panel sits three parents above the first button, and its width and background are
        // checked here.
        View panel = (View) p.getButton(0).getParent().getParent().getParent();
        assertEquals(296, panel.getWidth()); // 444 units
        // More than 29,000 pixels of this grey means the colour fills most of the panel, not just
        // an edge.
        assertTrue(count(draw(panel), 0xfff2f2f2) > 290 * 100); // popup_bg
        List<String> got = new ArrayList<>();
        p.getButton(1).setOnClickListener(v -> got.add("own"));
        DrawLog.tap(root, p.getButton(1));
        assertEquals(1, got.size());
        assertTrue(p.getDialog().isShowing()); // the caller's listener replaces the dismiss
        // The first button still has the popup's own listener, so tapping it dismisses the dialog.
        DrawLog.tap(root, p.getButton(0));
        assertFalse(p.getDialog().isShowing());

        // Type 2 with zero buttons shows a loading indicator, so the test ends it with back press
        // instead of a tap.
        AKTPopUp busy = new AKTPopUp(a, AKTPopUp.POPUP_TYPE2, 0);
        busy.setText("Wait", "Loading");
        View busyRoot = shown(busy);
        assertTrue(hasText(busyRoot, "Loading"));
        // Runs 50 ms of queued main-looper work before the indicator's state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(find(busyRoot, AKTIndicator.class).isLoading());
        List<String> cancelled = new ArrayList<>();
        // The cancel listener is set after show, and back press must still reach it and dismiss
        // the dialog.
        busy.setOnCancelListener(d -> cancelled.add("cancel"));
        busy.onBackPressed();
        idle();
        assertEquals(1, cancelled.size());
        assertFalse(busy.getDialog().isShowing());
    }

    @Test
    public void popupShowsAgainAfterAButtonClosedIt() {
        AKTPopUp p = new AKTPopUp(a, AKTPopUp.POPUP_TYPE1, 1);
        p.setText("Saved", "The file is saved.");
        DrawLog.tap(shown(p), p.getButton(0));
        assertFalse(p.getDialog().isShowing());
        // Showing the same object again after a button closed it must succeed and bring back the
        // same body.
        assertTrue(hasText(shown(p), "The file is saved."));
    }

    @Test
    public void aNewTextRebuildsThePopupAndARotationKeepsTheTypedId() {
        AKTPopUp p = new AKTPopUp(a, AKTPopUp.POPUP_TYPE1, 2);
        p.setText("Upload", "Sending 1 of 3");
        shown(p);
        // A new text on a popup that is already shown must appear on the next show instead of the
        // first body.
        p.setText("Upload", "Sending 2 of 3");
        assertTrue(hasText(shown(p), "Sending 2 of 3"));
        AKTPopUp name = new AKTPopUp(a, AKTPopUp.POPUP_TYPE3, 2);
        name.changeOrder(2); // neither body nor box
        // Calling setText twice in a row with that order must complete without an exception;
        // nothing else is asserted.
        name.setText("Rename", "New name");
        name.setText("Rename", "New name");

        // The popup is shown while the display reports 90 degrees and reset to 0 before
        // notifyDialog, so the rebuild runs across an orientation change and the typed ID must
        // survive it.
        shadowOf(a.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        AKTPopUp login = new AKTPopUp(a, AKTPopUp.POPUP_TYPE5, 2);
        // A null body is accepted for the login type, whose fields come from the type itself.
        login.setText("Sign in", null);
        find(shown(login), EditText.class).setText("kim");
        shadowOf(a.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_0);
        login.notifyDialog();
        assertEquals("kim", login.getID());
    }

    @Test
    public void longBodyWrapsIntoLines() {
        AKTPopUp p = new AKTPopUp(a, AKTPopUp.POPUP_TYPE1, 1);
        // The line nearly fills a row, and repeating it makes the body long enough that it has to
        // wrap.
        String line = "A body far too long for the width of one line of the popup, ";
        p.setText("Note", line + line);
        // Picks the body by its prefix, because the title is also a TextView.
        TextView body = (TextView) all(shown(p)).stream().filter(v -> v instanceof TextView
                && ((TextView) v).getText().toString().startsWith("A body")).findFirst().get();
        assertTrue(body.getText().toString().split("\n").length >= 2);
        // Removing the inserted newlines gives back the exact input, so wrapping only adds line
        // breaks and drops no characters.
        assertEquals(line + line, body.getText().toString().replace("\n", ""));
    }

    @Test
    public void inputPopupsHandTheEnteredText() {
        AKTPopUp name = new AKTPopUp(a, AKTPopUp.POPUP_TYPE3, 2);
        // With order 1 the input box comes above the body text, as the window positions below
        // confirm.
        name.changeOrder(1);
        name.setText("Rename", "New name");
        View root = shown(name);
        // getInputBox returns a wrapper, and the wrapper's own getInputBox is the editable field.
        name.getInputBox().getInputBox().setText("holiday");
        assertEquals("holiday", name.getInputString());
        int[] box = new int[2], text = new int[2];
        name.getInputBox().getLocationInWindow(box);
        find(root, "New name").getLocationInWindow(text);
        assertTrue(box[1] < text[1]); // order 1 puts the box above the text

        AKTPopUp login = new AKTPopUp(a, AKTPopUp.POPUP_TYPE5, 2);
        // Login takes two labels: the identifier field's label first, then the password field's.
        login.setStrings("ID", "PIN");
        login.setText("Sign in", null);
        View loginRoot = shown(login);
        assertTrue(hasText(loginRoot, "ID") && hasText(loginRoot, "PIN"));
        find(loginRoot, EditText.class).setText("kim");
        assertEquals("kim", login.getID());
        // The untouched password field gives an empty string, not null.
        assertEquals("", login.getPassword());

        AKTPopUp pass = new AKTPopUp(a, AKTPopUp.POPUP_TYPE4, 2);
        // Type 4 takes three strings: a label, a fixed value shown beside it, and the password
        // label.
        pass.setStrings("User", "kim", "PIN");
        pass.setText("Confirm", null);
        View passRoot = shown(pass);
        assertTrue(hasText(passRoot, "User") && hasText(passRoot, "kim") && hasText(passRoot, "PIN"));
        AKTPopUp plain = new AKTPopUp(a, AKTPopUp.POPUP_TYPE4, 2);
        plain.setText("Confirm", null);
        assertTrue(hasText(shown(plain), "패스워드")); // its own labels without setStrings
    }

    @Test
    public void progressPopupFollowsThePercentUntilPast100() throws Exception {
        // Type 6 with one button, whose default label is checked below.
        AKTPopUp p = new AKTPopUp(a, AKTPopUp.POPUP_TYPE6, 1);
        p.setText("Download", "song.mp3");
        View root = shown(p);
        assertEquals("취소", p.getButton(0).getButtonText());
        AKTProgress bar = find(root, AKTProgress.class);
        p.startProgressBar();
        p.setProgressPercent(50);
        // Progress reaches the bar only after the popup polls it, so the loop sleeps in real time
        // and drains the looper up to 250 times (about 5 seconds) until the bar reads 50.
        for (int i = 0; i < 250 && progress(p).getProgress() != 50; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(50, progress(p).getProgress());
        // At half progress the drawn bar must contain BarsKit's ORANGE.
        assertTrue(count(draw(progress(p)), ORANGE) > 0);
        p.setProgressPercent(101); // ends the polling
        // After a value past 100 the bar falls back to zero.
        for (int i = 0; i < 250 && progress(p).getProgress() != 0; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(0, progress(p).getProgress());
        // The bar is the same instance found right after show, so stopping resets it rather than
        // replacing it.
        assertSame(bar, progress(p));
    }

    /**
     * Looks the bar up again from the decor view on each call, so the identity check compares real
     * lookups.
     */
    private static AKTProgress progress(AKTPopUp p) {
        return find(p.getDialog().getWindow().getDecorView(), AKTProgress.class);
    }

    @Test
    public void listPopupsListTheirData() {
        String[] data = {"Bell", "Song", "Silent"};
        // Types 7, 8 and 10 all take list data. Only type 7 gets a body text, and the last check
        // expects that text on type 7 alone.
        for (int type : new int[] {AKTPopUp.POPUP_TYPE7, AKTPopUp.POPUP_TYPE8, AKTPopUp.POPUP_TYPE10}) {
            AKTPopUp p = new AKTPopUp(a, type, 1);
            p.setListData(data);
            p.setText("Sound", type == AKTPopUp.POPUP_TYPE7 ? "Pick one" : null);
            View root = shown(p);
            ListView list = p.getListView();
            assertEquals(3, list.getAdapter().getCount());
            assertTrue(hasText(root, "Silent"));
            assertEquals(type == AKTPopUp.POPUP_TYPE7, hasText(root, "Pick one"));
        }
    }

    @Test
    public void ratingPopupAsksAboutTheNamedItem() {
        AKTPopUp p = new AKTPopUp(a, AKTPopUp.POPUP_TYPE9, 2);
        // Type 9 builds its own title and message; the body argument is only the item name placed
        // into a fixed sentence.
        p.setText(null, "앱");
        View root = shown(p);
        assertTrue(hasText(root, "평가"));
        assertTrue(hasText(root, "삭제 전에 앱을\n평가해 주십시오."));
        assertEquals("평가하기", p.getButton(0).getButtonText());
        // The rating bar starts at 3 before any touch.
        assertEquals(3f, p.getRatingBar().getRating(), 0f);
        AKTPopUp vowel = new AKTPopUp(a, AKTPopUp.POPUP_TYPE9, 1);
        vowel.setText(null, "게임");
        // The expected sentences differ only by the name placed into them; a null name leaves that
        // slot empty.
        assertTrue(hasText(shown(vowel), "삭제 전에 게임을\n평가해 주십시오."));
        AKTPopUp none = new AKTPopUp(a, AKTPopUp.POPUP_TYPE9, 1);
        none.setText(null, (String) null);
        assertTrue(hasText(shown(none), "삭제 전에 \n평가해 주십시오."));
        // Type 1, passed here as a raw number, has no rating bar, so the getter returns null
        // instead of throwing.
        assertNull(new AKTPopUp(a, 1, 1).getRatingBar());
    }

    @Test
    public void ringtonePopupsShowTheToneAndThreeButtons() {
        ColorDrawable cover = new ColorDrawable(0xff00ff00);
        for (int type : new int[] {AKTPopUp.POPUP_TYPE11, AKTPopUp.POPUP_TYPE12}) {
            AKTPopUp p = new AKTPopUp(a, type, 1);
            // The array supplies three lines: the tone's name, its format and the question.
            p.setText("Ringtone", cover, new String[] {"Spring", "MP3", "Set as your bell?"});
            View root = shown(p);
            assertTrue(hasText(root, "Spring") && hasText(root, "MP3") && hasText(root, "Set as your bell?"));
            // Only type 11 shows the title.
            assertEquals(type == AKTPopUp.POPUP_TYPE11, hasText(root, "Ringtone"));
            assertEquals("다운로드", p.getButton(1).getButtonText());
            // The third button closes the popup for both types.
            DrawLog.tap(root, p.getButton(2));
            assertFalse(p.getDialog().isShowing());
        }
    }

    @Test
    public void rotationRebuildsTheShownPopupKeepingItsButtons() {
        AKTPopUp p = new AKTPopUp(a, AKTPopUp.POPUP_TYPE1, 3);
        p.setText("Share", "Send to");
        shown(p);
        List<String> got = new ArrayList<>();
        // The listener is set before the rotation; after notifyDialog rebuilds the popup, tapping
        // the third button must still run it.
        p.getButton(2).setOnClickListener(v -> got.add("third"));
        shadowOf(a.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        p.notifyDialog();
        idle();
        View root = p.getDialog().getWindow().getDecorView();
        assertTrue(hasText(root, "Send to"));
        DrawLog.tap(root, p.getButton(2));
        assertEquals(1, got.size());
        p.close();
        assertFalse(p.getDialog().isShowing());
        try {
            // 13 is one past the twelve types, and the constructor rejects it.
            new AKTPopUp(a, 13, 1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
