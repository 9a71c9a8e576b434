/*
 * Calls the methods of the activity's Native object the way the native core calls them and checks
 * the Android side of each. The areas covered are images cached in m_imagemap and read back as
 * pixel buffers, asset lookups by name, vibration, the edit box and its EUC-KR text, the help web
 * view, and a purchase reported to a ranking server on loopback. Each test starts a fresh activity
 * in start and keeps its m_native, so every effect lands on that activity's views and fields.
 */
package com.mivevo.wawa;

import static com.mivevo.wawa.WawaGame.KEY_COLOUR;
import static com.mivevo.wawa.WawaGame.core;
import static com.mivevo.wawa.WawaGame.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.mivevo.network.RankingClient;
import com.mivevo.stub.RankingServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** The callbacks the native core makes into wawa.Native, called as the core calls them, in the game state. */
@RunWith(RobolectricTestRunner.class)
public class NativeCallbacksTest {
    private Wawa wawa;
    private Native core;

    @Before
    public void start() {
        wawa = WawaGame.start();
        core = wawa.m_native;
    }

    private static byte[] asset(String name) throws Exception {
        return Files.readAllBytes(Paths.get("src/main/assets", name));
    }

    @Test
    public void imagesAndAssets() throws Exception {
        core.CreateImage("/control/btn_ok_base.png");
        Object loaded = wawa.m_imagemap.get("control/btn_ok_base.png");
        core.CreateImage("control/btn_ok_base.png");
        // A leading slash is dropped, so both names map to the same key. The second CreateImage
        // keeps the object already cached instead of loading a new one.
        assertSame(loaded, wawa.m_imagemap.get("control/btn_ok_base.png"));
        assertEquals(80, core.GetWidth("control/btn_ok_base.png"));
        assertEquals(80, core.GetHeight("/control/btn_ok_base.png"));
        byte[] pixels = core.GetImageBuffer("/control/btn_ok_base.png");
        // Four bytes per pixel: 80 × 80 × 4 = 25600.
        assertEquals(80 * 80 * 4, pixels.length);
        // the button's green #2a9d3a at (40,10), opaque (red and blue in the bitmap's own order:
        // RGBA on a phone, BGRA in the host's native graphics); the corner is clear
        int at = (10 * 80 + 40) * 4;
        // Red and blue may come in either order, so their sum and difference are checked: 0x2a +
        // 0x3a = 0x64 and |0x2a − 0x3a| = 0x10. Both values are below 0x80, so Java's signed bytes
        // do not change the arithmetic.
        assertEquals(0x2a + 0x3a, pixels[at] + pixels[at + 2]);
        assertEquals(0x10, Math.abs(pixels[at] - pixels[at + 2]));
        // 0x9d and 0xff are above 127, so they are cast to byte to match the signed values in the
        // buffer.
        assertArrayEquals(new byte[] {(byte) 0x9d, (byte) 0xff}, new byte[] {pixels[at + 1], pixels[at + 3]});
        // pixels[3] is the alpha of pixel (0, 0).
        assertEquals(0, pixels[3]);
        core.DestroyImage("/control/btn_ok_base.png");
        // After DestroyImage, the name reports width 0 and no buffer.
        assertEquals(0, core.GetWidth("control/btn_ok_base.png"));
        assertNull(core.GetImageBuffer("control/btn_ok_base.png"));
        // A missing image causes no error: it gives 0 for width and height and null for the
        // buffer.
        core.CreateImage("/control/none.png");
        assertEquals(0, core.GetWidth("control/none.png"));
        assertEquals(0, core.GetHeight("/control/none.png"));
        assertNull(core.GetImageBuffer("/control/none.png"));

        // the core asks for .bmp names; the png of that name answers
        byte[] png = asset("control/btn_ok_base.png");
        // The size is the length of the png under src/main/assets. getData takes the name exactly
        // as given, and a missing name gives 0 or null.
        assertEquals(png.length, core.getResourceSize("control/btn_ok_base.bmp"));
        assertArrayEquals(png, core.getResource("control/btn_ok_base.bmp"));
        assertArrayEquals(png, core.getData("control/btn_ok_base.png"));
        assertEquals(0, core.getResourceSize("control/none.bmp"));
        assertNull(core.getResource("control/none.bmp"));
        assertNull(core.getData("none.dat"));
    }

    @Test
    public void vibrationEditBoxAndHelp() throws Exception {
        core.QtVibrate();
        assertTrue(shadowOf(wawa.m_vibrator).isVibrating());
        assertEquals(200, shadowOf(wawa.m_vibrator).getMilliseconds());

        core.initEditbox("홍길동".getBytes("EUC-KR"), 100, 50, 200, 30, 0);
        EditText edit = wawa.findViewById(R.id.editText);
        assertEquals(View.VISIBLE, edit.getVisibility());
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) edit.getLayoutParams();
        // The box is placed 5 higher and made 16 taller than requested: y 50 becomes top 45 and
        // height 30 becomes 46. Left and width pass through unchanged.
        assertArrayEquals(new int[] {100, 45, 200, 46}, new int[] {at.leftMargin, at.topMargin, at.width, at.height});
        assertEquals("홍길동", edit.getText().toString());
        // The cursor is placed after the three characters.
        assertEquals(3, edit.getSelectionStart());
        assertTrue(edit.isCursorVisible());
        // This text colour goes with a visible cursor, and hiding the cursor switches it to the
        // lighter colour checked below.
        assertEquals(Color.rgb(67, 42, 26), edit.getCurrentTextColor());
        // Committing through the input connection appends to the text, and getEditboxText returns
        // the whole text encoded in EUC-KR.
        edit.onCreateInputConnection(new EditorInfo()).commitText("님", 1);
        assertArrayEquals("홍길동님".getBytes("EUC-KR"), core.getEditboxText());
        core.showCursor(false);
        assertFalse(edit.isCursorVisible());
        assertEquals(Color.rgb(239, 172, 115), edit.getCurrentTextColor());
        core.showEditbox(false);
        assertEquals(View.INVISIBLE, edit.getVisibility());
        core.showEditbox(true);
        assertEquals(View.VISIBLE, edit.getVisibility());
        core.selectEditbox();
        // selectEditbox brings up the soft keyboard.
        assertTrue(shadowOf((InputMethodManager) wawa.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

        core.initHelp();
        WebView help = wawa.findViewById(R.id.webview);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(help).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/", page.baseUrl);
        assertEquals("text/html", page.mimeType);
        // help.html is loaded as UTF-8 text with the asset folder as its base URL. The view stays
        // hidden until drawHelp is called.
        assertEquals(new String(asset("help.html"), StandardCharsets.UTF_8), page.data);
        assertEquals(View.INVISIBLE, help.getVisibility());
        core.drawHelp();
        assertEquals(View.VISIBLE, help.getVisibility());
        core.showHelp(false);
        assertEquals(View.INVISIBLE, help.getVisibility());
    }

    @Test
    public void purchaseUnpaidThenPaid() throws Exception {
        try (RankingServerStandIn server = new RankingServerStandIn(0, RankingClient.NET_GAME_ID, 10000).pointClient()) {
            // item 475 is the third of the store's codes; the billing stand-in answers unpaid
            core.buyItem(475, 500);
            // The third code is index 2, counting from 0.
            assertEquals(2, wawa.selectItem);
            frame(wawa);
            // The core draws KEY_COLOUR[0] at (420, 316) while the item is unpaid and
            // KEY_COLOUR[1] once the purchase completes.
            assertEquals(KEY_COLOUR[0], core(wawa, 420, 316));
            // test only: the billing library reports the purchase complete
            wawa.mClientListener.onItemPurchaseComplete();
            frame(wawa);
            assertEquals(KEY_COLOUR[1], core(wawa, 420, 316));
            // Polls for up to 5 seconds without failing on its own, and the assertion that follows
            // reports a timeout.
            for (long end = System.currentTimeMillis() + 5000; wawa.m_rankNetwork.mResult != RankingClient.SUCCESS
                    && System.currentTimeMillis() < end; ) Thread.sleep(20);
            assertEquals(RankingClient.SUCCESS, wawa.m_rankNetwork.mResult);
            assertEquals(18, server.lastCommand);
            assertEquals(1, server.lastResult);
            // body: a 4-byte 1, the phone number, product id, type 4, item code, price
            ByteBuffer body = ByteBuffer.wrap(server.lastBody).order(ByteOrder.LITTLE_ENDIAN);
            assertArrayEquals(wawa.g_phoneNumber, Arrays.copyOfRange(server.lastBody, 4, 16));
            assertEquals("0900117215", new String(server.lastBody, 16, 16, StandardCharsets.US_ASCII).trim());
            assertEquals(4, body.getInt(32));
            assertEquals("WM003", new String(server.lastBody, 36, 12, StandardCharsets.US_ASCII).trim());
            assertEquals(500, body.getInt(48));
        } finally {
            // Clears the port property even if the purchase checks fail, so the port does not
            // carry into later tests.
            System.clearProperty("wawa.ranking.port");
        }
    }
}
