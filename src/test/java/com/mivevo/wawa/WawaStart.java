package com.mivevo.wawa;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the host starts Wawa as a phone would, lets the frame timer run
 * if it runs, prints the game state and the dialog's message, writes the screen to
 * <build folder>/wawa-start.png, then touches the screen as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public class WawaStart {
    @Test
    public void start() throws Exception {
        Wawa wawa = WawaHost.start();
        // Frames run on QtGameView's timer while Wawa's window has focus.
        Thread.sleep(5 * wawa.getInterval());
        WawaHost.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Wawa " + wawa.m_nScreenWidth + "x" + wawa.m_nScreenHeight + ", state " + wawa.m_nGameState
                + ", frame timer " + (wawa.m_view.m_timer == null ? "stopped" : "running"));
        System.out.println("dialog: " + (dialog == null ? "none" : ((TextView) dialog.findViewById(android.R.id.message)).getText()));

        // The screen: the game's bitmap (what its frames post) with the dialog's window on top.
        Bitmap screen = wawa.m_screenBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(screen);
        if (dialog != null) {
            View decor = dialog.getWindow().getDecorView();
            canvas.translate((screen.getWidth() - decor.getWidth()) / 2f, (screen.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
        }
        File testClasses = new File(WawaStart.class.getResource("/robolectric.properties").toURI()).getParentFile();
        File png = new File(testClasses.getParentFile(), "wawa-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png);

        long t = SystemClock.uptimeMillis();
        wawa.m_view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 160, 0));
        System.out.println("touch: " + (wawa.isFinishing() ? "ExitGame, Wawa finishing" : "Wawa still running"));
    }
}
