/*
 * Drives the consent flow that follows the licence screen by sending touches into the game view,
 * drawing frames and talking to a ranking server on loopback. It checks how the popups are drawn,
 * how the highlight moves, which request bytes are sent, how replies are handled and what is
 * written to the data file. Each test gets a fresh Wawa from behindLicence, which starts the
 * activity and enters AUTH directly. A server is started before each test and closed after it.
 * touch and tap feed events into the view, frame draws one frame under the game's semaphore, and
 * waitFor polls for state changes that complete while the test waits. Pixels are compared with the
 * LIT and PLAIN colours through near, and text is measured by counting pixels with dark.
 */
package com.mivevo.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.mivevo.common.QtUtil;
import com.mivevo.stub.RankingServerStandIn;
import com.mivevo.wawa.Wawa;
import com.mivevo.wawa.Wawa.GAME_STATUS;
import com.mivevo.wawa.WawaHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Behind the licence: the consent popup (AUTH), the ranking server (its stand-in on loopback),
 * the SMS popup and the saved data. Wawa starts as a phone starts it; the licence refuses, so each
 * run goes on with ChangeState(AUTH) as the licence's success would.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /** The buttons' placeholder colours: highlighted (main_02.png, main_03.png) and plain (*_select.png). */
    static final int LIT = 0xffd800, PLAIN = 0x808080;
    /** Touch pad spots: left and right of the direction pad, and its OK button. */
    static final int[] PAD_LEFT = {30, 250}, PAD_RIGHT = {120, 250}, PAD_OK = {430, 278};

    /**
     * The unreachable-server test replaces this field in the middle of its run, so stopServer
     * closes whichever server is current when the test ends.
     */
    RankingServerStandIn server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the socket take any free loopback port, and the game id matches the one the
        // client sends. The object kept is what pointClient returns, and the tests read requests,
        // lastCommand, lastBody and lastResult from it.
        server = new RankingServerStandIn(0, RankingClient.NET_GAME_ID, 30000).pointClient();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void authPopupDrawsTextAndButtonsAndMovesTheHighlight() throws Exception {
        Wawa w = behindLicence();
        QtAuth a = w.m_auth;
        // The popup panel's corner is derived from the agree button, which sits 22 right of and
        // 221 below it. For example, pop_ok at (150, 260) gives a corner at (128, 39), and every
        // text box below is measured from that corner.
        int sx = a.pop_ok.x - 22, sy = a.pop_ok.y - 221;
        Bitmap s = frame(w);
        // Each box must hold a minimum count of dark pixels: more than 20 in the title strip, more
        // than 300 in the body and more than 20 in the privacy line. Missing or misplaced text
        // fails these checks.
        assertTrue(dark(s, sx + 15, sy + 6, 206, 20) > 20);       // title
        assertTrue(dark(s, sx + 15, sy + 50, 206, 115) > 300);    // body text
        assertTrue(dark(s, sx + 68, sy + 170, 100, 20) > 20);     // privacy line
        assertButtons(s, a, LIT, PLAIN);
        // PAD_RIGHT moves the highlight from agree to decline, and PAD_LEFT moves it back, which
        // sets m_bAgree to true again.
        tap(w, PAD_RIGHT);
        assertButtons(frame(w), a, PLAIN, LIT);
        tap(w, PAD_LEFT);
        assertTrue(a.m_bAgree);
        tap(w, center(a.pop_clr));                                // a tap on the plain button only moves the highlight
        assertFalse(a.m_bAgree);
        // With decline lit after the previous tap, a tap on the plain agree button only moves the
        // highlight back, so m_bAgree becomes true without confirming anything.
        tap(w, center(a.pop_ok));
        assertTrue(a.m_bAgree);
        tap(w, center(a.pop_clr));
        tap(w, sx + 118, sy + 185);                               // the privacy line opens step 1, agree lit
        // Step 1 stays in the AUTH state, and the next frame redraws the body text with agree lit
        // and decline plain.
        assertEquals(1, a.m_nStep);
        assertTrue(a.m_bAgree);
        assertEquals(GAME_STATUS.AUTH, w.m_nGameState);
        s = frame(w);
        assertTrue(dark(s, sx + 15, sy + 50, 206, 115) > 300);
        assertButtons(s, a, LIT, PLAIN);
    }

    @Test
    public void hiddenConfirmButtonDoesNotTakeTapsOnStep0() throws Exception {
        Wawa w = behindLicence();
        QtAuth a = w.m_auth;
        tap(w, a.pop_clr.x + 6, a.pop_clr.y + 15);               // agree lit: decline's left edge only moves the highlight
        assertFalse(a.m_bAgree);
        tap(w, a.pop_ok.x + a.pop_ok.w - 4, a.pop_ok.y + 15);     // and agree's right edge moves it back
        assertTrue(a.m_bAgree);
        // Neither edge tap confirms anything: the state is still AUTH and the step is still 0.
        assertEquals(GAME_STATUS.AUTH, w.m_nGameState);
        assertEquals(0, a.m_nStep);
    }

    @Test
    public void tapOnAButtonInsideThePadRingIsThatButtonOnly() throws Exception {
        Wawa w = behindLicence();
        int[] agreeInRing = {w.m_auth.pop_ok.x + 8, w.m_auth.pop_ok.y + 15};   // also the pad's RIGHT
        // After PAD_RIGHT lights decline, a tap at a point that is both inside agree and inside
        // the pad's RIGHT zone must act as agree alone, so m_bAgree ends up true.
        tap(w, PAD_RIGHT);
        tap(w, agreeInRing);
        assertTrue(w.m_auth.m_bAgree);
        w.ChangeState(GAME_STATUS.SMS);                           // decline lit
        tap(w, agreeInRing);
        assertTrue(w.m_sms.m_bAgree);
    }

    @Test
    public void agreeSendsAuthAndReplyOneSavesAndGoesToSms() throws Exception {
        Wawa w = behindLicence();
        // Pressing the pad's OK agrees. The finger is held down until the state is SMS and the SMS
        // popup has its rectangles, and only then is the matching ACTION_UP sent.
        touch(w, MotionEvent.ACTION_DOWN, PAD_OK);
        waitFor(() -> w.m_nGameState == GAME_STATUS.SMS && w.m_sms.pop_clr != null);   // the SMS popup set up
        touch(w, MotionEvent.ACTION_UP, PAD_OK);
        assertEquals(QtNetwork.NET_CMD_RANK_AUTH, server.lastCommand);
        byte[] b = server.lastBody;
        // The auth body has the fixed size MESSAGE_SIZE_REQUSERAUTH. Its fields are the phone
        // number at bytes 4 to 15, the phone model at 16 to 27, the AID at 28 to 39 and the
        // version text at 40 to 51. The text fields are padded, so they are trimmed before
        // comparing.
        assertEquals(RankingClient.MESSAGE_SIZE_REQUSERAUTH, b.length);
        assertArrayEquals(w.g_phoneNumber, Arrays.copyOfRange(b, 4, 16));
        assertArrayEquals(w.g_phoneModel, Arrays.copyOfRange(b, 16, 28));
        assertEquals(Wawa.AID, new String(b, 28, 12).trim());
        assertEquals("1.0.0", new String(b, 40, 12).trim());
        assertEquals(1, server.lastResult);
        // The first byte of the saved file holds the auth flag, and it is 1 after the server
        // answers 1.
        assertEquals(1, saved(w)[0]);
    }

    @Test
    public void unreachableServerOrReplyZeroShowsFailureThenSelectGoesToGame() throws Exception {
        Wawa w = behindLicence();
        // Binds a loopback port and closes it when the try block ends, so the property points the
        // client at a port where nothing is listening.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("wawa.ranking.port", String.valueOf(closed.getLocalPort()));
        }
        tap(w, PAD_OK);
        // Step 3 is the failure step, and its confirm button is drawn lit.
        assertEquals(3, w.m_auth.m_nStep);
        assertTrue(near(LIT, frame(w).getPixel(w.m_auth.pop_confirm.x + 5, w.m_auth.pop_confirm.y + 5)));
        tap(w, center(w.m_auth.pop_confirm));
        assertEquals(GAME_STATUS.GAME, w.m_nGameState);
        // a server for another game answers 0
        server.close();
        server = new RankingServerStandIn(0, RankingClient.NET_GAME_ID + 1, 30000).pointClient();
        // Re-enters AUTH on the same Wawa so that the second case, a reply of 0, can be tried
        // against the new server.
        w.ChangeState(GAME_STATUS.AUTH);
        touch(w, MotionEvent.ACTION_DOWN, PAD_OK);
        waitFor(() -> w.m_auth.m_nStep == 3);
        touch(w, MotionEvent.ACTION_UP, PAD_OK);
        assertEquals(0, server.lastResult);
        // A reply of 0 leaves the saved auth byte at 0, and OK on the failure step still leads to
        // GAME.
        assertEquals(0, saved(w)[0]);
        tap(w, PAD_OK);
        assertEquals(GAME_STATUS.GAME, w.m_nGameState);
    }

    @Test
    public void declineGoesStraightToGame() throws Exception {
        Wawa w = behindLicence();
        tap(w, PAD_RIGHT);
        tap(w, PAD_OK);
        assertEquals(GAME_STATUS.GAME, w.m_nGameState);
        // Declining sends no request at all, so the server's request count stays 0.
        assertEquals(0, server.requests);
    }

    @Test
    public void smsAgreeSendsConsentAndDeclineTwiceSendsNothing() throws Exception {
        Wawa w = behindLicence();
        // the finger lifts once the reply has come and the SMS popup is set up
        touch(w, MotionEvent.ACTION_DOWN, PAD_OK);
        waitFor(() -> w.m_nGameState == GAME_STATUS.SMS && w.m_sms.pop_clr != null);
        touch(w, MotionEvent.ACTION_UP, PAD_OK);
        QtSMS sms = w.m_sms;
        // The SMS popup opens with decline lit, the opposite of the auth popup.
        assertButtons(frame(w), sms.pop_ok, sms.pop_clr, PLAIN, LIT);
        tap(w, center(sms.pop_clr));                              // decline is lit: asks again
        assertEquals(1, sms.m_nStep);
        tap(w, center(sms.pop_clr));
        assertEquals(GAME_STATUS.GAME, w.m_nGameState);
        // Only the auth request reached the server, and the second byte of the file, the SMS flag,
        // is still 0.
        assertEquals(1, server.requests);
        assertEquals(0, saved(w)[1]);
        // the popup again, as a successful auth enters it: agree
        w.ChangeState(GAME_STATUS.SMS);
        // The tap moves the highlight onto agree. The held press that follows confirms, and the
        // test waits for GAME before lifting the finger.
        tap(w, center(sms.pop_ok));
        touch(w, MotionEvent.ACTION_DOWN, center(sms.pop_ok));
        waitFor(() -> w.m_nGameState == GAME_STATUS.GAME);
        touch(w, MotionEvent.ACTION_UP, center(sms.pop_ok));
        assertEquals(QtNetwork.NET_CMD_RANK_SMS, server.lastCommand);
        byte[] b = server.lastBody;
        assertArrayEquals(w.g_phoneNumber, Arrays.copyOfRange(b, 4, 16));
        // In the SMS body, the phone number sits at bytes 4 to 15, and byte 16 is the agreement: 1
        // for agree.
        assertEquals(1, b[16]);
        assertEquals(1, server.lastResult);
        assertEquals(1, saved(w)[1]);
    }

    @Test
    public void smsRefusalConfirmedSendsAgreementZero() throws Exception {
        Wawa w = behindLicence();
        w.ChangeState(GAME_STATUS.SMS);
        QtSMS sms = w.m_sms;
        tap(w, center(sms.pop_clr));                              // decline: asks whether to refuse
        // This tap moves the highlight onto pop_ok at step 1. The held press below then confirms
        // the refusal, which byte 16 records as 0.
        tap(w, center(sms.pop_ok));
        touch(w, MotionEvent.ACTION_DOWN, center(sms.pop_ok));    // yes, refuse
        waitFor(() -> w.m_nGameState == GAME_STATUS.GAME);
        touch(w, MotionEvent.ACTION_UP, center(sms.pop_ok));
        assertEquals(QtNetwork.NET_CMD_RANK_SMS, server.lastCommand);
        assertEquals(0, server.lastBody[16]);
    }

    @Test
    public void selectAgainWhileTheSmsConsentIsSavingSendsNoRefusal() throws Exception {
        Wawa w = behindLicence();
        w.ChangeState(GAME_STATUS.SMS);
        try (ServerSocket silent = new ServerSocket(0, 4, InetAddress.getLoopbackAddress())) {
            // No reply ever arrives, so the popup stays on its saving step while the third tap
            // comes in.
            System.setProperty("wawa.ranking.port", String.valueOf(silent.getLocalPort()));   // takes it, never answers
            QtSMS sms = w.m_sms;
            tap(w, center(sms.pop_ok));
            tap(w, center(sms.pop_ok));                           // agree: saving
            tap(w, center(sms.pop_ok));                           // and OK again while it saves
            // The repeated OK leaves the step at 2 and the pending request's nAgreement at 1, so
            // no refusal replaces it.
            assertEquals(2, sms.m_nStep);
            assertEquals(1, w.m_rankNetwork.netValue.reqSmsConfirm.nAgreement);
        }
    }

    @Test
    public void savedAuthTakesALaterStartFromAuthStraightToGame() throws Exception {
        Wawa first = WawaHost.start();
        assertEquals(QtUtil.DATA_SIZE, saved(first).length);     // no file yet: the start saves one
        // Both flags are set and saved by hand, and the second start must read them back from the
        // file.
        first.m_util.wawaData.auth = 1;
        first.m_util.wawaData.sms = 1;
        first.m_util.SaveData();
        Wawa later = WawaHost.start();
        assertEquals(1, later.m_util.wawaData.sms);
        later.ChangeState(GAME_STATUS.AUTH);
        // With auth saved, entering AUTH goes straight to GAME: menu_popup is never built and no
        // request is sent.
        assertEquals(GAME_STATUS.GAME, later.m_nGameState);
        assertNull(later.m_auth.menu_popup);
        assertEquals(0, server.requests);
    }

    /**
     * Starts the activity as a launch would and then enters AUTH directly. ConsentTry uses it as
     * well.
     */
    static Wawa behindLicence() {
        Wawa w = WawaHost.start();
        w.ChangeState(GAME_STATUS.AUTH);
        return w;
    }

    static byte[] saved(Wawa w) throws Exception {
        // Reads the whole data file from the app's files folder. The tests treat byte 0 as the
        // auth flag and byte 1 as the SMS flag.
        return Files.readAllBytes(new File(w.getFilesDir(), Wawa.DATA_FILE).toPath());
    }

    /** One frame as the view's timer runs it; returns a copy of the screen. */
    static Bitmap frame(Wawa w) throws InterruptedException {
        // Holding the semaphore across processing, updating and copying keeps out any other holder
        // of the same semaphore, so the copy matches the frame just drawn. The release sits in
        // finally so a failing frame does not leave the semaphore held.
        w.m_semaphore.acquire();
        try {
            w.ProcessGame();
            w.UpdateGame();
            // Returns a copy, so frames drawn later do not change the bitmap the caller is
            // checking.
            return w.m_screenBitmap.copy(Bitmap.Config.ARGB_8888, false);
        } finally {
            w.m_semaphore.release();
        }
    }

    static void tap(Wawa w, int... xy) {
        touch(w, MotionEvent.ACTION_DOWN, xy);
        touch(w, MotionEvent.ACTION_UP, xy);
    }

    static void touch(Wawa w, int action, int... xy) {
        // Both times are 0 and only xy[0] and xy[1] are used. The event is recycled after dispatch
        // returns, because the view handles it synchronously.
        MotionEvent e = MotionEvent.obtain(0, 0, action, xy[0], xy[1], 0);
        w.m_view.dispatchTouchEvent(e);
        e.recycle();
    }

    static int[] center(Wawa.RECT r) {
        // Uses integer halves: a rectangle at (100, 200) of size 81 by 30 gives the point (140,
        // 215).
        return new int[] {r.x + r.w / 2, r.y + r.h / 2};
    }

    static void waitFor(BooleanSupplier check) throws InterruptedException {
        // The condition is checked before any sleep, so a condition that is already true returns
        // at once. Otherwise it polls every 20 ms and fails inside the loop once 5 seconds have
        // passed.
        for (long end = System.currentTimeMillis() + 5000; !check.getAsBoolean(); Thread.sleep(20))
            assertTrue("not seen within 5 s", System.currentTimeMillis() < end);
    }

    static void assertButtons(Bitmap s, QtAuth a, int ok, int no) {
        assertButtons(s, a.pop_ok, a.pop_clr, ok, no);
    }

    static void assertButtons(Bitmap s, Wawa.RECT okRect, Wawa.RECT noRect, int ok, int no) {
        // Samples one pixel 5 in from each button's top-left corner.
        assertTrue(near(ok, s.getPixel(okRect.x + 5, okRect.y + 5)));
        assertTrue(near(no, s.getPixel(noRect.x + 5, noRect.y + 5)));
    }

    static boolean near(int rgb, int px) {
        // Compares blue, green and red (shifts 0, 8 and 16) and ignores alpha. For example, LIT
        // 0xffd800 against 0xf5d20a differs by 10, 6 and 10, all within 10, so the result is true.
        for (int shift = 0; shift <= 16; shift += 8)
            if (Math.abs(((rgb >> shift) & 0xff) - ((px >> shift) & 0xff)) > 10) return false;
        return true;
    }

    /** Text pixels (dark on the light panel) in a box. */
    static int dark(Bitmap s, int x, int y, int w, int h) {
        int n = 0;
        for (int j = y; j < y + h; j++)
            for (int i = x; i < x + w; i++)
                if ((s.getPixel(i, j) & 0x808080) == 0) n++;
        return n;
    }
}
