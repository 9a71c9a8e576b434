package com.mivevo.network;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;

import android.graphics.Bitmap;

import com.mivevo.stub.RankingServerStandIn;
import com.mivevo.wawa.Wawa;
import com.mivevo.wawa.Wawa.GAME_STATUS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Try the consent popups by hand (not a test): Wawa starts as a phone starts it, the licence
 * refuses, the run goes on behind it with ChangeState(AUTH); the popup is agreed to, the ranking
 * server answers, the SMS popup is agreed to. The server is the one -Dwawa.ranking.host/port
 * name (e.g. the stand-in started by hand), else a stand-in this run starts on loopback. The two
 * popups are written to wawa-auth.png and wawa-sms.png in the build folder.
 * mvn -q -B test -Dtest=ConsentTry -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTry {
    @Test
    public void agreeToBoth() throws Exception {
        RankingServerStandIn own = System.getProperty("wawa.ranking.port") == null
                ? new RankingServerStandIn(0, RankingClient.NET_GAME_ID, 30000).pointClient() : null;
        System.out.println("ranking server " + System.getProperty("wawa.ranking.host") + ":" + System.getProperty("wawa.ranking.port"));
        Wawa w = ConsentTest.behindLicence();
        write(ConsentTest.frame(w), "wawa-auth.png");
        ConsentTest.touch(w, ACTION_DOWN, ConsentTest.PAD_OK);
        ConsentTest.waitFor(() -> w.m_auth.m_nStep == 3 || w.m_sms.pop_clr != null);
        ConsentTest.touch(w, ACTION_UP, ConsentTest.PAD_OK);
        System.out.println("agreed: state " + w.m_nGameState + ", step " + w.m_auth.m_nStep + ", saved auth " + w.m_util.wawaData.auth);
        if (w.m_nGameState == GAME_STATUS.SMS) {
            ConsentTest.tap(w, ConsentTest.center(w.m_sms.pop_ok));
            write(ConsentTest.frame(w), "wawa-sms.png");
            ConsentTest.touch(w, ACTION_DOWN, ConsentTest.center(w.m_sms.pop_ok));
            ConsentTest.waitFor(() -> w.m_nGameState == GAME_STATUS.GAME);
            System.out.println("SMS agreed: state " + w.m_nGameState + ", saved sms " + w.m_util.wawaData.sms);
        }
        if (own != null) own.close();
    }

    static void write(Bitmap screen, String name) throws Exception {
        File testClasses = new File(ConsentTry.class.getResource("/robolectric.properties").toURI()).getParentFile();
        File png = new File(testClasses.getParentFile(), name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png);
    }
}
