package com.mivevo.wawa;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static com.mivevo.wawa.WawaGame.DARK;
import static com.mivevo.wawa.WawaGame.WHITE;
import static com.mivevo.wawa.WawaGame.core;
import static com.mivevo.wawa.WawaGame.frame;
import static com.mivevo.wawa.WawaGame.keyColour;
import static com.mivevo.wawa.WawaGame.touch;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The touch pad behind the licence: touches on the game view reach the native core. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamePadTest {
    private Wawa wawa;

    @Before
    public void start() {
        wawa = WawaGame.start();
    }

    /** The core's frame: its background follows the last event, the bottom strip its columns. */
    private void frameShows(int background, int cursor, int dialogCol, int gmenuCol) throws Exception {
        frame(wawa);
        assertEquals(background, core(wawa, 200, 60));
        if (cursor >= 0) assertEquals(keyColour(cursor), core(wawa, 60, 316));
        if (dialogCol >= 0) assertEquals(keyColour(dialogCol), core(wawa, 180, 316));
        if (gmenuCol >= 0) assertEquals(keyColour(gmenuCol), core(wawa, 300, 316));
    }

    /** A press the pad reads as key: the core is asked for it and shows it; then the release. */
    private void press(int x, int y, int key) throws Exception {
        touch(wawa, ACTION_DOWN, x, y);
        assertEquals(key, wawa.m_native.GetKeyCode());
        frameShows(key == Base.MH_KEY_INVALID ? DARK : keyColour(key), -1, -1, -1);
        touch(wawa, ACTION_UP, x, y);
    }

    @Test
    public void keysByTouchTypeAndRing() throws Exception {
        wawa.m_native.setGameState(0, GamePad.TOUCH_PLAY, 5, 0, 0);
        // the ring around (75,250), radius over 15 and up to 100; vertical from atan(dy/dx) >= 1 on
        press(95, 220, Base.MH_KEY_RIGHT);
        press(95, 218, Base.MH_KEY_UP);
        press(75, 300, Base.MH_KEY_DOWN);
        press(40, 250, Base.MH_KEY_LEFT);
        press(75, 150, Base.MH_KEY_UP);
        press(75, 149, Base.MH_KEY_INVALID);
        press(80, 255, Base.MH_KEY_INVALID);
        press(430, 278, Base.MH_KEY_SELECT);
        // the release carries the key and the place: the core goes dark with a mark there
        frameShows(DARK, -1, -1, -1);
        assertEquals(WHITE, core(wawa, 430, 278));
        press(30, 30, Base.MH_KEY_CLEAR);
        press(300, 290, Base.MH_KEY_0);
        press(455, 200, Base.MH_KEY_1);
        press(400, 200, Base.MH_KEY_3);
        press(360, 250, Base.MH_KEY_7);
        press(370, 300, Base.MH_KEY_9);
        press(440, 40, Base.MH_KEY_SOFT2);

        wawa.m_native.setGameState(0, GamePad.TOUCH_GAME_MENU, 5, 0, 0);
        press(350, 300, Base.MH_KEY_CLEAR);
        press(455, 200, Base.MH_KEY_0);
        press(30, 30, Base.MH_KEY_INVALID);

        wawa.m_native.setGameState(0, GamePad.TOUCH_TALK, 5, 0, 0);
        press(40, 250, Base.MH_KEY_SELECT);
        press(440, 20, Base.MH_KEY_POUND);

        // moving: a press only when the key under the finger changes, a release off every key
        wawa.m_native.setGameState(0, GamePad.TOUCH_PLAY, 5, 0, 0);
        touch(wawa, ACTION_DOWN, 430, 278);
        touch(wawa, ACTION_MOVE, 40, 250);
        frameShows(keyColour(Base.MH_KEY_LEFT), -1, -1, -1);
        assertEquals(WHITE, core(wawa, 40, 250));
        touch(wawa, ACTION_MOVE, 240, 100);
        frameShows(DARK, -1, -1, -1);
        assertEquals(WHITE, core(wawa, 240, 100));
        touch(wawa, ACTION_UP, 240, 100);
        assertEquals(Base.MH_KEY_INVALID, wawa.m_native.GetKeyCode());
    }

    @Test
    public void talkFastButtonKeepsPoundOnAMoveInside() throws Exception {
        wawa.m_native.setGameState(0, GamePad.TOUCH_TALK, 5, 0, 0);
        touch(wawa, ACTION_DOWN, 440, 20);
        touch(wawa, ACTION_MOVE, 441, 21);
        assertEquals(Base.MH_KEY_POUND, wawa.m_native.GetKeyCode());
        frameShows(keyColour(Base.MH_KEY_POUND), -1, -1, -1);
    }

    @Test
    public void titleMenuSaveSlotsAndGameMenu() throws Exception {
        wawa.m_native.setGameState(GamePad.GAME_STATE.GS_TITLE_MENU.ordinal(), GamePad.TOUCH_NONE, 5, 0, 0);
        press(40, 250, Base.MH_KEY_LEFT);
        // a press on a row moves the cursor only; the release selects
        touch(wawa, ACTION_DOWN, 240, 150);
        frameShows(DARK, 1, -1, -1);
        touch(wawa, ACTION_UP, 240, 150);
        frameShows(keyColour(Base.MH_KEY_SELECT), 1, -1, -1);
        // a move in between takes the selection back
        touch(wawa, ACTION_DOWN, 240, 170);
        touch(wawa, ACTION_MOVE, 240, 175);
        touch(wawa, ACTION_UP, 240, 175);
        frameShows(DARK, 2, -1, -1);
        touch(wawa, ACTION_DOWN, 240, 110);
        frameShows(DARK, 0, -1, -1);

        wawa.m_native.setGameState(GamePad.GAME_STATE.GS_SELECT_SLOT.ordinal(), GamePad.TOUCH_NONE, 5, 0, 0);
        touch(wawa, ACTION_DOWN, 200, 150);
        frameShows(DARK, -1, -1, -1);
        touch(wawa, ACTION_UP, 200, 150);
        frameShows(keyColour(Base.MH_KEY_SELECT), -1, -1, -1);

        // game-menu buttons: the column goes to the dialog and the menu; left selects, right cancels
        wawa.m_native.setGameState(0, GamePad.TOUCH_GAME_MENU2, 5,
                GamePad.GM_BTN_LEFT | GamePad.GM_BTN_RIGHT, GamePad.GM_SIZE_TINY);
        press(320, 160, Base.MH_KEY_CLEAR);
        frameShows(DARK, -1, 1, 1);
        press(190, 160, Base.MH_KEY_SELECT);
        frameShows(DARK, -1, 0, 0);
        // yes/no: either button selects, the column tells which
        wawa.m_gamePad.menu_btn |= GamePad.GM_BTN_YESNO;
        press(320, 160, Base.MH_KEY_SELECT);
        frameShows(DARK, -1, 1, 1);
        // only the buttons set count: with the centre alone, the left one is no button
        wawa.m_native.setGameState(0, GamePad.TOUCH_GAME_MENU2, 5, GamePad.GM_BTN_CENTER, GamePad.GM_SIZE_POPUP);
        press(190, 200, Base.MH_KEY_INVALID);
        frameShows(DARK, -1, 1, 1);
        press(260, 200, Base.MH_KEY_SELECT);
        frameShows(DARK, -1, 0, 0);
    }
}
