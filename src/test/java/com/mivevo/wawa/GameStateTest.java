/*
 * Starts the game activity behind the licence and checks what reaches the screen: the native
 * core's frames with the touch pad drawn over them, the version text the core writes, and the
 * dialog the back key brings up. In timerFramesShowTheCoreWithThePadOnTop, focus is given and the
 * frames it then produces are observed with waitFor. In drawVersionWritesOnTheScreen, a single
 * frame is driven with frame instead.
 */
package com.mivevo.wawa;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static com.mivevo.wawa.WawaGame.DARK;
import static com.mivevo.wawa.WawaGame.WHITE;
import static com.mivevo.wawa.WawaGame.core;
import static com.mivevo.wawa.WawaGame.frame;
import static com.mivevo.wawa.WawaGame.keyColour;
import static com.mivevo.wawa.WawaGame.near;
import static com.mivevo.wawa.WawaGame.screen;
import static com.mivevo.wawa.WawaGame.touch;
import static com.mivevo.wawa.WawaGame.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game state behind the licence: the core's frames, the pad over them, the version, the back key. */
@RunWith(RobolectricTestRunner.class)
public class GameStateTest {
    /**
     * These are the pad colours sampled from the screen: OK at rest and pressed, menu, swap and
     * cancel. They are compared through near, never exactly.
     */
    private static final int OK = 0x2a9d3a, OK_PRESSED = 0xf0b800, MENU = 0x2f6fd0, SWAP = 0x1f9a9a, CANCEL = 0xc83030;

    @Test
    public void timerFramesShowTheCoreWithThePadOnTop() throws Exception {
        Wawa wawa = WawaGame.start();
        // startClet handed the core the screen buffer onCreate painted white
        assertEquals(WHITE, core(wawa, 200, 60));
        // The second argument chooses the pad layout. TOUCH_NONE draws no pad, so the first wait
        // sees the core's colour even where the OK button would be.
        wawa.m_native.setGameState(0, GamePad.TOUCH_NONE, 5, 0, 0);
        touch(wawa, ACTION_DOWN, 430, 278);
        // Focus lets timer frames run. The finally block removes focus even when a wait fails.
        WawaHost.focus(true);
        try {
            int select = keyColour(Base.MH_KEY_SELECT);
            // the core's frame reaches the screen; no pad drawn for TOUCH_NONE
            waitFor(wawa, () -> screen(wawa, 200, 60) == select && screen(wawa, 430, 250) == select);
            wawa.m_native.setGameState(0, GamePad.TOUCH_PLAY, 5, 0, 0);
            // Under TOUCH_PLAY the still-held press shows OK in its pressed colour, while (365,
            // 265) between the buttons still shows the core's select background.
            waitFor(wawa, () -> near(OK_PRESSED, screen(wawa, 430, 250)) && near(MENU, screen(wawa, 30, 10))
                    && near(SWAP, screen(wawa, 320, 272)) && screen(wawa, 365, 265) == select);
            touch(wawa, ACTION_UP, 430, 278);
            // Releasing brings OK back to its rest colour, and the core's background turns DARK.
            waitFor(wawa, () -> near(OK, screen(wawa, 430, 250)) && screen(wawa, 200, 60) == DARK);
            // pad alpha 0 draws the pad at 55 of 255 over the frame; the menu button stays opaque
            wawa.m_native.setGameState(0, GamePad.TOUCH_PLAY, 0, 0, 0);
            waitFor(wawa, () -> near(0x233b26, screen(wawa, 430, 250)) && near(MENU, screen(wawa, 30, 10)));
            // a menu layout: cancel instead of menu and swap
            wawa.m_native.setGameState(0, GamePad.TOUCH_GAME_MENU, 5, 0, 0);
            waitFor(wawa, () -> near(CANCEL, screen(wawa, 365, 265)) && screen(wawa, 30, 10) == DARK
                    && near(OK, screen(wawa, 430, 250)));
        } finally {
            WawaHost.focus(false);
        }
    }

    @Test
    public void drawVersionWritesOnTheScreen() throws Exception {
        Wawa wawa = WawaGame.start();
        touch(wawa, ACTION_DOWN, 430, 278);
        // One frame after the press fills the core's area with the select colour, and DrawVersion
        // then writes over that frame.
        frame(wawa);
        int select = keyColour(Base.MH_KEY_SELECT);
        wawa.m_native.DrawVersion();
        // Counts pixels in the box from x 2 to 79 and y 2 to 17 that are neither the select colour
        // nor white. More than 40 such pixels means text was drawn.
        int ink = 0;
        for (int y = 2; y < 18; y++)
            for (int x = 2; x < 80; x++)
                if (screen(wawa, x, y) != select && screen(wawa, x, y) != WHITE) ink++;
        assertTrue("version text drawn: " + ink, ink > 40);
        // Row 12 from x 80 to 199 must keep the select colour, so the text stays inside the left
        // box.
        for (int x = 80; x < 200; x++)
            assertEquals(select, screen(wawa, x, 12));
    }

    @Test
    public void backKeyAsksBeforeEndingTheGame() {
        Wawa wawa = WawaGame.start();
        // The back press returns false and shows a dialog instead of finishing the activity.
        assertFalse(wawa.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertEquals("저장하지 않은 데이터는 손실됩니다. 게임을 종료하시겠습니까?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle runs the main looper's queued work, so the dismissal has taken effect before the
        // checks.
        WawaHost.idle();
        assertFalse(ask.isShowing());
        assertFalse(wawa.isFinishing());

        wawa.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ask = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button is the one that ends the activity.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WawaHost.idle();
        assertTrue(wawa.isFinishing());
    }
}
