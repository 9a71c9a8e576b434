package com.mivevo.wawa;

import android.view.MotionEvent;

import java.util.function.BooleanSupplier;

/**
 * Runs behind the licence: Wawa starts as a phone starts it (WawaHost; the licence refuses), then
 * goes on as the licence's success would lead it, to the game state. Touches reach the game view,
 * frames run as the view's timer runs them, and pixels are read from the core's screen buffer and
 * from the screen bitmap (both RGB565).
 */
public class WawaGame {
    /** The colours the native stand-in gives a key (stubs/native/wawa.c), and its dark. */
    static final int[] KEY_COLOUR = {0xF800, 0x07E0, 0x001F, 0xFFE0, 0x07FF, 0xF81F, 0xFC00, 0x801F};
    static final int DARK = 0x2104, WHITE = 0xFFFF;

    public static Wawa start() {
        Wawa wawa = WawaHost.start();
        wawa.ChangeState(Wawa.GAME_STATUS.GAME);
        return wawa;
    }

    /** One frame as QtGameView's timer task runs it (the surface aside). */
    public static void frame(Wawa wawa) throws InterruptedException {
        wawa.m_semaphore.acquire();
        try {
            wawa.ProcessGame();
            wawa.UpdateGame();
        } finally {
            wawa.m_semaphore.release();
        }
    }

    /** Waits (10 s at most) until a check holds between two frames of the view's timer. */
    static void waitFor(Wawa wawa, BooleanSupplier check) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            wawa.m_semaphore.acquire();
            try {
                if (check.getAsBoolean()) return;
            } finally {
                wawa.m_semaphore.release();
            }
        }
        throw new AssertionError("not seen within 10 s");
    }

    public static void touch(Wawa wawa, int action, int x, int y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        wawa.m_view.dispatchTouchEvent(e);
        e.recycle();
    }

    static int keyColour(int key) {
        return KEY_COLOUR[key & 7];
    }

    /** A pixel of the core's frame. */
    static int core(Wawa wawa, int x, int y) {
        return wawa.m_scrbuf[y * Wawa.m_nScreenWidth + x] & 0xffff;
    }

    /** A pixel of the screen bitmap. */
    static int screen(Wawa wawa, int x, int y) {
        int c = wawa.m_screenBitmap.getPixel(x, y);
        return ((c >> 8) & 0xf800) | ((c >> 5) & 0x07e0) | ((c >> 3) & 0x1f);
    }

    /** Whether an RGB565 pixel is a 24-bit colour, give or take rounding. */
    static boolean near(int rgb, int px) {
        return Math.abs(((rgb >> 16) & 0xff) - ((px >> 11) << 3)) < 12
                && Math.abs(((rgb >> 8) & 0xff) - (((px >> 5) & 0x3f) << 2)) < 12
                && Math.abs((rgb & 0xff) - ((px & 0x1f) << 3)) < 12;
    }
}
