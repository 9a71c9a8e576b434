package com.mivevo.wawa;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Try the game state by hand (not a test): Wawa starts as a phone starts it, the licence refuses,
 * the run goes on behind it in GAME; the core sets the play pad, a few touches go to the pad,
 * frames run, and the screen is written to wawa-game.png in the build folder.
 * mvn -q -B test -Dtest=WawaPlay -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class WawaPlay {
    private static final String[] TOUCHES = {"OK 430,278", "menu 30,30", "swap 300,290", "hot key 455,200", "left 40,250", "right 110,250"};

    @Test
    public void play() throws Exception {
        Wawa wawa = WawaGame.start();
        wawa.m_native.setGameState(0, GamePad.TOUCH_PLAY, 5, 0, 0);
        System.out.println("state " + wawa.m_nGameState + ", screen " + Wawa.m_nScreenWidth + "x" + Wawa.m_nScreenHeight);
        for (int i = 0; i < TOUCHES.length; i++) {
            String[] at = TOUCHES[i].substring(TOUCHES[i].lastIndexOf(' ') + 1).split(",");
            int x = Integer.parseInt(at[0]), y = Integer.parseInt(at[1]);
            WawaGame.touch(wawa, ACTION_DOWN, x, y);
            System.out.println("touch " + TOUCHES[i] + ": key " + wawa.m_native.GetKeyCode());
            WawaGame.frame(wawa);
            // the last touch is held, so the picture shows it pressed
            if (i < TOUCHES.length - 1)
                WawaGame.touch(wawa, ACTION_UP, x, y);
        }
        wawa.m_native.DrawVersion();
        File testClasses = new File(WawaPlay.class.getResource("/robolectric.properties").toURI()).getParentFile();
        File png = new File(testClasses.getParentFile(), "wawa-game.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            wawa.m_screenBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png);
    }
}
