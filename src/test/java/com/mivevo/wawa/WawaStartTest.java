package com.mivevo.wawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WawaStartTest {
    @Test
    public void startEndsInTheRefusalsExitDialogAndATouchEndsTheGame() throws Exception {
        Wawa wawa = WawaHost.start();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("어플리케이션의 라이센스 정보 확인이 불가능합니다.\n자세한 사항은 고객센터로 문의 바랍니다.(0D)",
                shadowOf(dialog).getMessage().toString());
        assertEquals(Wawa.GAME_STATUS.EXIT, wawa.m_nGameState);
        assertNull(wawa.m_view.m_timer);

        long t = SystemClock.uptimeMillis();
        wawa.m_view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 160, 0));
        assertTrue(wawa.isFinishing());
        // ExitGame's thread waits for the finished game's process to drop to the background,
        // then restarts the package.
        ActivityManager am = (ActivityManager) wawa.getSystemService(Context.ACTIVITY_SERVICE);
        for (int i = 0; i < 500 && shadowOf(am).getBackgroundPackage() == null; i++)
            Thread.sleep(10);
        assertEquals("com.mivevo.wawa", shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void aLineNumberLongerThanTwelveBytesKeepsItsFirstTwelve() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setLine1Number("+4412345678901");
        Wawa wawa = WawaHost.start();
        assertEquals("+44123456789", new String(wawa.g_phoneNumber));
        assertEquals(Wawa.GAME_STATUS.EXIT, wawa.m_nGameState);
    }
}
