/*
 * Checks the player layouts and their parts in a landscape 800 x 480 hdpi run, so each dp is 1.5
 * pixels. Before each test com.kt.res is installed and a full-screen theme without an action bar
 * is set, so the layouts fill the screen. Taps, touches, idling and drawn-image counts go through
 * DrawLog, and ShadowLooper moves the clock so the timed menu hide can run. Art is compared by
 * resource id: art resolves a name through AKTGetResource, and artOf reads the id a drawable was
 * loaded from. Orientation tests switch the qualifiers to +port and call each widget's notify
 * method so it lays itself out again.
 */
package com.kt.uibuilder;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The players: AKTMediaPlayerLayout, AKTMideaPlayerLayout, AKTMusicPlayerLayout and their parts, on an 800x480 hdpi screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w533dp-h320dp-land-hdpi")
public class PlayersTest {
    /**
     * The activity the players are shown in, built in start for each test.
     */
    private Activity a;
    /**
     * Records ids from the button listeners; JUnit makes a new instance for each test, so it
     * starts empty every time.
     */
    private final ArrayList<Integer> clicks = new ArrayList<>();

    @Before
    public void start() {
        // Installed before the activity is built, so the layouts can load their art from the
        // package.
        KtResHost.installKtRes();
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class);
        // The theme goes on before setup, which creates the activity and its window; set later,
        // the full-screen theme would not apply.
        c.get().setTheme(android.R.style.Theme_Material_NoActionBar_Fullscreen); // players fill the screen
        a = c.setup().get();
    }

    /**
     * Two rows, enough to check the second row and the list's count.
     */
    private static ArrayList<AKTListData> songs() {
        ArrayList<AKTListData> l = new ArrayList<>();
        l.add(new AKTListData("Song A", "Singer A", "03:10"));
        l.add(new AKTListData("Song B", "Singer B", "04:20"));
        return l;
    }

    @Test
    public void mediaPlayerLayoutPlaysHidesAndLists() throws Exception {
        // The attribute-set constructor must also build the play control.
        assertNotNull(new AKTMediaPlayerLayout(a, Robolectric.buildAttributeSet().build()).getPlayControl());
        AKTMediaPlayerLayout m = new AKTMediaPlayerLayout(a);
        a.setContentView(m);
        TextView video = new TextView(a);
        m.setMediaView(video);
        assertSame(video, m.getMediaView());
        // More than ten drawn images shows that the layout's art loaded and was painted.
        assertTrue(DrawLog.of(m).images > 10);
        m.setButtonOnClickListener(v -> clicks.add(v.getId()));
        View play = m.findViewById(AKTMediaPlayerLayout.CENTER_PLAY_PAUSE_BTN_ID);
        DrawLog.tap(m, play);
        assertEquals(AKTMediaPlayerLayout.CENTER_PLAY_PAUSE_BTN_ID, (int) clicks.get(0));
        ImageButton navi = m.findViewById(AKTMediaPlayerLayout.TITLE_SCREEN_CONTROL_BTN_ID);
        m.setTitleBarControlMode(AKTMediaPlayerLayout.REDUCE_MODE);
        // In reduce mode the screen control button shows the reduce art.
        assertEquals(art("title_reduce_btn"), artOf(navi.getDrawable()));
        android.graphics.drawable.ColorDrawable red = new android.graphics.drawable.ColorDrawable(0xffff0000);
        m.setButtonImage(AKTMediaPlayerLayout.CENTER_FOLDER_BTN_ID, red);
        assertSame(red, ((ImageButton) m.findViewById(AKTMediaPlayerLayout.CENTER_FOLDER_BTN_ID)).getDrawable());
        m.setPlayingTime(1, 5, 9);
        m.setMaxTime("01:23:45");
        // Each field is padded to two digits: 1, 5, 9 give 01:05:09.
        assertEquals("01:05:09 01:23:45", m.getPlayingTime() + " " + m.getMaxTime());

        // the menu hides after two seconds; the tap that shows it again presses nothing
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, m.menuLayout.getVisibility());
        // The tap on a hidden menu only shows it again, so the list of clicks stays at one.
        DrawLog.tap(m, play);
        assertEquals(View.VISIBLE, m.menuLayout.getVisibility());
        assertEquals(1, clicks.size());

        // list mode: the list shows the songs, a row click reaches the listener, the menu stays
        final int[] row = {-1};
        // An array, so the lambda can write the clicked position.
        m.setOnItemClickListener((p, v, pos, id) -> row[0] = pos);
        m.setActionMode(AKTMediaPlayerLayout.LIST_MODE);
        m.setAKTListData(songs());
        DrawLog.idle();
        // Child 1 of the list is the second song's row.
        View second = m.getCustomListView().getChildAt(1);
        assertEquals("Song B", ((TextView) second.findViewById(1000001)).getText().toString());
        DrawLog.tap(m, second);
        // Three seconds, past the two-second hide, and the menu is still shown in list mode.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, row[0]);
        assertEquals(View.VISIBLE, m.menuLayout.getVisibility());
    }

    @Test
    public void mediaStateShowsThePlayIconWhenPausedAndPauseWhenPlaying() {
        // All three players use the button ids from AKTMediaPlayerLayout.
        View[] players = {new AKTMediaPlayerLayout(a), new AKTMideaPlayerLayout(a), new AKTMusicPlayerLayout(a)};
        for (View p : players) {
            ImageButton b = p.findViewById(AKTMediaPlayerLayout.CENTER_PLAY_PAUSE_BTN_ID);
            android.graphics.drawable.Drawable playIcon = b.getDrawable();
            for (int i = 0; i < 2; i++) { // twice: the icon follows the state given, not the one before
                setMediaState(p, AKTMediaPlayerLayout.MEDIA_PAUSE);
                assertSame(p.getClass().getSimpleName(), playIcon, b.getDrawable());
            }
            // Playing swaps in a different icon, which must not be null.
            setMediaState(p, AKTMediaPlayerLayout.MEDIA_PLAY);
            assertNotSame(playIcon, b.getDrawable());
            assertNotNull(b.getDrawable());
        }
    }

    /**
     * Picks the right class for each call, as each player declares its own setMediaState.
     */
    private static void setMediaState(View p, int state) {
        if (p instanceof AKTMediaPlayerLayout) ((AKTMediaPlayerLayout) p).setMediaState(state);
        else if (p instanceof AKTMideaPlayerLayout) ((AKTMideaPlayerLayout) p).setMediaState(state);
        else ((AKTMusicPlayerLayout) p).setMediaState(state);
    }

    @Test
    public void backButtonTakesTheGivenArtInEachPlayer() {
        View[] players = {new AKTMediaPlayerLayout(a), new AKTMideaPlayerLayout(a), new AKTMusicPlayerLayout(a)};
        for (View p : players) {
            android.graphics.drawable.ColorDrawable red = new android.graphics.drawable.ColorDrawable(0xffff0000);
            int id = AKTMediaPlayerLayout.TITLE_BACK_BTN_ID;
            // The back button takes the art as its background and has no image of its own.
            if (p instanceof AKTMediaPlayerLayout) ((AKTMediaPlayerLayout) p).setButtonImage(id, red);
            else if (p instanceof AKTMideaPlayerLayout) ((AKTMideaPlayerLayout) p).setButtonImage(id, red);
            else ((AKTMusicPlayerLayout) p).setButtonImage(id, red);
            ImageButton back = p.findViewById(id);
            assertSame(p.getClass().getSimpleName(), red, back.getBackground());
            assertNull(back.getDrawable());
        }
    }

    @Test
    public void aFreshPlayerIsPausedAsItsPlayIconShows() {
        // A new player of each class starts paused.
        assertEquals(AKTMediaPlayerLayout.MEDIA_PAUSE, new AKTMediaPlayerLayout(a).getMediaState());
        assertEquals(AKTMideaPlayerLayout.MEDIA_PAUSE, new AKTMideaPlayerLayout(a).getMediaState());
        assertEquals(AKTMusicPlayerLayout.MEDIA_PAUSE, new AKTMusicPlayerLayout(a).getMediaState());
    }

    @Test
    public void titleButtonsTakeTheirArtInListMode() { // where list mode has taken them off the title row
        android.graphics.drawable.ColorDrawable red = new android.graphics.drawable.ColorDrawable(0xffff0000);
        int id = AKTMediaPlayerLayout.TITLE_VOLUM_PLUS_BTN_ID;
        AKTMediaPlayerLayout media = new AKTMediaPlayerLayout(a);
        // The art is set while list mode has taken the button off the title row, and the player
        // then goes back to play mode.
        media.setActionMode(AKTMediaPlayerLayout.LIST_MODE);
        media.setButtonImage(id, red);
        media.setActionMode(AKTMediaPlayerLayout.PLAY_MODE);
        AKTMideaPlayerLayout midea = new AKTMideaPlayerLayout(a);
        midea.setActionMode(AKTMideaPlayerLayout.LIST_MODE);
        midea.setButtonImage(id, red);
        midea.setActionMode(AKTMideaPlayerLayout.PLAY_MODE);
        AKTMusicPlayerLayout music = new AKTMusicPlayerLayout(a);
        music.setActionMode(AKTMusicPlayerLayout.LIST_MODE);
        music.setButtonImage(id, red);
        music.setActionMode(AKTMusicPlayerLayout.PLAY_MODE);
        for (View p : new View[] {media, midea, music}) {
            // BarsKit.all walks every view in the player, so the button is found wherever it now
            // sits.
            View button = BarsKit.all(p).stream().filter(v -> v instanceof ImageButton && v.getId() == id).findFirst().get();
            assertSame(p.getClass().getSimpleName(), red, ((ImageButton) button).getDrawable());
        }
    }

    @Test
    public void aCancelledTouchStillHidesTheMenu() {
        AKTMediaPlayerLayout media = new AKTMediaPlayerLayout(a);
        a.setContentView(media);
        DrawLog.touch(media, MotionEvent.ACTION_DOWN, 400, 150);
        // A cancel after the down must still start the two-second hide timer, in both layouts that
        // have a menu.
        DrawLog.touch(media, MotionEvent.ACTION_CANCEL, 400, 150);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, media.menuLayout.getVisibility());
        AKTMideaPlayerLayout midea = new AKTMideaPlayerLayout(a);
        a.setContentView(midea);
        DrawLog.touch(midea, MotionEvent.ACTION_DOWN, 400, 150);
        DrawLog.touch(midea, MotionEvent.ACTION_CANCEL, 400, 150);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, midea.menuLayout.getVisibility());
    }

    @Test
    public void mideaPlayerLayoutHidesOnAListBandTapAndSwapsItsTitleRowInListMode() {
        AKTMideaPlayerLayout m = new AKTMideaPlayerLayout(a, Robolectric.buildAttributeSet().build());
        a.setContentView(m);
        assertTrue(DrawLog.of(m).images > 10);
        m.setButtonOnClickListener(v -> clicks.add(v.getId()));
        DrawLog.tap(m, m.findViewById(AKTMideaPlayerLayout.TITLE_LIST_BTN_ID));
        assertEquals(AKTMideaPlayerLayout.TITLE_LIST_BTN_ID, (int) clicks.get(0));

        // an up inside the list band hides the menu at once; one on the bars only restarts the timer
        DrawLog.touch(m, MotionEvent.ACTION_DOWN, 400, 150);
        // A down and up at (400, 150) fall in the list band, which hides the menu as soon as the
        // looper idles.
        DrawLog.touch(m, MotionEvent.ACTION_UP, 400, 150);
        DrawLog.idle();
        assertEquals(View.INVISIBLE, m.menuLayout.getVisibility());
        // The menu is hidden, so this tap only shows it; the second tap reaches the listener.
        DrawLog.tap(m, m.findViewById(AKTMideaPlayerLayout.CENTER_NEXT_BTN_ID)); // shows the menu only
        DrawLog.tap(m, m.findViewById(AKTMideaPlayerLayout.CENTER_NEXT_BTN_ID));
        assertEquals(AKTMideaPlayerLayout.CENTER_NEXT_BTN_ID, (int) clicks.get(1));
        // The second tap restarted the timer: the menu is still shown after one second and hidden
        // after two.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, m.menuLayout.getVisibility());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, m.menuLayout.getVisibility());

        // list mode: back, title and the media button in the title row; its image can be set
        m.setActionMode(AKTMideaPlayerLayout.LIST_MODE);
        m.setTitleText("Album");
        m.setAKTListData(songs());
        // List mode takes the volume buttons off the title row.
        assertNull(m.findViewById(AKTMideaPlayerLayout.TITLE_VOLUM_MINUS_BTN_ID));
        android.graphics.drawable.ColorDrawable red = new android.graphics.drawable.ColorDrawable(0xffff0000);
        m.setButtonImage(AKTMideaPlayerLayout.TITLE_GO_MEDIA_BTN_ID, red);
        ImageButton media = m.findViewById(AKTMideaPlayerLayout.TITLE_GO_MEDIA_BTN_ID);
        assertSame(red, media.getDrawable());
        assertEquals(2, m.getCustomListView().getCount());
        m.setActionMode(AKTMideaPlayerLayout.PLAY_MODE);
        // Back in play mode the media button goes and the volume buttons return.
        assertNull(m.findViewById(AKTMideaPlayerLayout.TITLE_GO_MEDIA_BTN_ID));
        assertNotNull(m.findViewById(AKTMideaPlayerLayout.TITLE_VOLUM_MINUS_BTN_ID));
    }

    @Test
    public void musicPlayerLayoutRepeatBarAndRotation() {
        AKTMusicPlayerLayout m = new AKTMusicPlayerLayout(a);
        a.setContentView(m);
        assertTrue(DrawLog.of(m).images > 10);
        m.setButtonOnClickListener(v -> clicks.add(v.getId()));
        DrawLog.tap(m, m.findViewById(AKTMusicPlayerLayout.BOTTOM_ORDER_MIX_BTN_ID));
        m.setBottomRepeatType(AKTMusicPlayerLayout.BOTTOM_REPEAT_TYPE2);
        DrawLog.tap(m, m.findViewById(AKTMusicPlayerLayout.BOTTOM_ONE_REPEAT_BTN_ID));
        // The ids come in tap order: the mix button first, then the one-repeat button.
        assertEquals("[100013, 100012]", clicks.toString());
        // Repeat type 2 replaces the repeat button with the one-repeat button.
        assertNull(m.findViewById(AKTMusicPlayerLayout.BOTTOM_REPEAT_BTN_ID));
        m.setBottomRepeatType(AKTMusicPlayerLayout.BOTTOM_REPEAT_TYPE1);
        // Setting the type the layout already has must leave the repeat button in place.
        m.setBottomRepeatType(AKTMusicPlayerLayout.BOTTOM_REPEAT_TYPE1); // the type it already has
        assertNull(m.findViewById(AKTMusicPlayerLayout.BOTTOM_ONE_REPEAT_BTN_ID));
        assertNotNull(m.findViewById(AKTMusicPlayerLayout.BOTTOM_REPEAT_BTN_ID));
        m.setBottomRepeatType(AKTMusicPlayerLayout.BOTTOM_REPEAT_TYPE2);

        // turned upright: the volume row moves under the title, the repeat type stays shown
        m.setAKTListData(songs());
        // Turns the run upright; notifyChengeType then rebuilds the layout for the new
        // orientation.
        org.robolectric.RuntimeEnvironment.setQualifiers("+port");
        m.notifyChengeType();
        DrawLog.idle();
        View volume = m.getVolumeLayout();
        // Upright, the volume row has a different parent from the title's list button.
        assertNotSame(m.findViewById(AKTMusicPlayerLayout.TITLE_LIST_BTN_ID).getParent(), volume.getParent());
        assertEquals(AKTMusicPlayerLayout.BOTTOM_REPEAT_TYPE2, m.getBottomRepeatType());
        assertNotNull(m.findViewById(AKTMusicPlayerLayout.BOTTOM_ONE_REPEAT_BTN_ID));
    }

    private int art(String name) throws Exception {
        // The resource id of a com.kt.res drawable, looked up by name through AKTGetResource.
        return AKTGetResource.getIdentifier(a, name, "drawable", null);
    }

    private static int artOf(android.graphics.drawable.Drawable d) {
        // The id Robolectric recorded when the drawable was loaded from resources.
        return org.robolectric.Shadows.shadowOf(d).getCreatedFromResId();
    }

    private static int[] wrapped(View v) {
        // Measures with up to 700 pixels each way and returns the wrapped size, such as 64 x 52
        // for the extend button.
        int spec = View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.AT_MOST);
        v.measure(spec, spec);
        return new int[] {v.getMeasuredWidth(), v.getMeasuredHeight()};
    }

    @Test
    public void playerImageButtonTypes() throws Exception {
        AKTPlayerImageButton extend = new AKTPlayerImageButton(a, AKTPlayerImageButton.TYPE_BTN_1);
        // Type 1 has the navi background and the extend image.
        assertEquals(art("title_navi_btn"), artOf(extend.getBackground()));
        assertEquals(art("title_extend_btn"), artOf(extend.getDrawable()));
        assertArrayEquals(new int[] {64, 52}, wrapped(extend));
        // Type 6 from a layout: the one-repeat image with no background, 52 x 52.
        AKTPlayerImageButton oneRepeat = new AKTPlayerImageButton(a, XmlAttrs.attrs("player_img_btn_type", "6"));
        assertNull(oneRepeat.getBackground());
        assertEquals(art("bottom_one_repeat_btn"), artOf(oneRepeat.getDrawable()));
        assertArrayEquals(new int[] {52, 52}, wrapped(oneRepeat));
        // With no type attribute the button falls back to the list button image.
        AKTPlayerImageButton list = new AKTPlayerImageButton(a, XmlAttrs.attrs("text", "x"));
        assertEquals(art("title_list_btn"), artOf(list.getDrawable()));
        a.setContentView(list);
        list.setOnClickListener(v -> clicks.add(1));
        DrawLog.tap(list, list);
        assertEquals(1, clicks.size());
    }

    @Test
    public void playerTimeControlShowsTimesSeeksAndTurns() throws Exception {
        // Built from an empty attribute set only to check that the constructor copes.
        new AKTPlayerTimeControl(a, XmlAttrs.attrs());
        AKTPlayerTimeControl t = new AKTPlayerTimeControl(a);
        android.widget.LinearLayout root = new android.widget.LinearLayout(a);
        root.addView(t);
        a.setContentView(root);
        assertEquals(art("videoplayer_bottom_bg"), artOf(t.getBackground()));
        t.setPlayingTime(1, 5, 9);
        t.setMaxTime(1, 5, 9);
        assertEquals("01:05:09 01:05:09", t.getPlayingTime() + " " + t.getMaxTime());
        t.setMaxTime("02:03:04");
        assertEquals("02:03:04", t.getMaxTime().toString());
        try {
            // "1:2:3" has one-digit fields, so the fixed-place reading fails with
            // NumberFormatException after the text is already shown.
            t.setPlayingTime("1:2:3"); // fields are read at fixed places; the text is shown first
            fail();
        } catch (NumberFormatException expected) {
            assertEquals("1:2:3", t.getPlayingTime().toString());
        }
        assertTrue(DrawLog.of(t).images >= 3);
        assertArrayEquals(new int[] {589, 60}, wrapped(t)); // landscape: 392.67dp x 40dp
        // one row in landscape: time, bar, time
        TextView play = t.getPlayingTimeView(), max = t.getMaxTimeView();
        AKTHorizontalControlBar bar = t.getPlayControl();
        // Landscape places them in one row from left to right: playing time, bar, max time.
        assertTrue(play.getRight() <= bar.getLeft() && bar.getRight() <= max.getLeft());
        final int[] seek = {-1};
        // The cast picks the bar's own listener, which gets the index, over View's focus listener.
        bar.setOnFocusChangeListener((AKTHorizontalControlBar.OnFocusChangeListener) (v, index) -> seek[0] = index);
        float[] c = DrawLog.centre(root, bar);
        DrawLog.touch(root, MotionEvent.ACTION_DOWN, c[0], c[1]);
        // A down at the bar's centre seeks to an index above 0, which the bar then reports.
        assertTrue(seek[0] > 0 && seek[0] == bar.getProgressBarIndex());
        // upright: the bar on top, both times under it
        org.robolectric.RuntimeEnvironment.setQualifiers("+port");
        // Upright, the layout puts the times under the bar after notifyChangeType; the text
        // "1:2:3" survives the change.
        t.notifyChangeType();
        DrawLog.idle();
        assertTrue(play.getTop() > bar.getTop() && max.getTop() > bar.getTop() && max.getLeft() > play.getRight());
        assertEquals("1:2:3", t.getPlayingTime().toString());
    }

    @Test
    public void playerTitleLayoutBackgroundAndSize() throws Exception {
        AKTPlayerTitleLayout title = new AKTPlayerTitleLayout(a);
        // The default title type uses title_bg, and type 1 from a layout uses
        // videoplayer_title_bg.
        assertEquals(art("title_bg"), artOf(title.getBackground()));
        AKTPlayerTitleLayout player = new AKTPlayerTitleLayout(a, XmlAttrs.attrs("player_title_type", "1"));
        assertEquals(art("videoplayer_title_bg"), artOf(player.getBackground()));
        AKTPlayerTitleText text = new AKTPlayerTitleText(a);
        text.setText("Now playing");
        player.addView(text);
        // Wraps to 799 x 60: 60 pixels is 40 dp at hdpi.
        assertArrayEquals(new int[] {799, 60}, wrapped(player));
        a.setContentView(player);
        DrawLog log = DrawLog.of(player);
        assertTrue(log.images >= 1);
        assertTrue(text.getLeft() >= 11 && text.getTop() >= 5); // the title padding
    }

    @Test
    public void playerTitleTextTakesTheLayoutsValuesOverItsDefaults() {
        AKTPlayerTitleText plain = new AKTPlayerTitleText(a);
        // The defaults are white and centred, with 20 sp giving 30 pixels at 1.5.
        assertEquals(android.graphics.Color.WHITE, plain.getCurrentTextColor());
        assertEquals(30f, plain.getTextSize(), 0.01); // 20sp at hdpi
        assertEquals(android.view.Gravity.CENTER, plain.getGravity());
        AKTPlayerTitleText xml = new AKTPlayerTitleText(a, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textColor, "@android:color/black")
                .addAttribute(android.R.attr.textSize, "18sp").build());
        assertEquals(android.graphics.Color.BLACK, xml.getCurrentTextColor());
        // The layout's 18 sp gives 27 pixels, and black replaces white; gravity stays centred.
        assertEquals(27f, xml.getTextSize(), 0.01);
        assertEquals(android.view.Gravity.CENTER, xml.getGravity());
    }

    @Test
    public void playerVolumeControlButtonsAndBar() {
        new AKTPlayerVolumeControl(a, XmlAttrs.attrs());
        AKTPlayerVolumeControl vol = new AKTPlayerVolumeControl(a);
        // Wraps to 443 x 60 pixels.
        assertArrayEquals(new int[] {443, 60}, wrapped(vol));
        a.setContentView(vol);
        assertTrue(DrawLog.of(vol).images >= 5);
        vol.setButtonOnClickListener(v -> clicks.add(v.getId()));
        // Long clicks record the negated id, so they can be told apart from taps.
        vol.setButtonOnLongClickListener(v -> clicks.add(-v.getId()) );
        DrawLog.tap(vol, vol.findViewById(AKTPlayerVolumeControl.VOLUM_MINUS_BTN_ID));
        View plus = vol.findViewById(AKTPlayerVolumeControl.VOLUM_PLUS_BTN_ID);
        DrawLog.tap(vol, plus);
        float[] c = DrawLog.centre(vol, plus);
        DrawLog.touch(vol, MotionEvent.ACTION_DOWN, c[0], c[1]);
        // Holding the plus button for a second gives a long click before the up.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        DrawLog.touch(vol, MotionEvent.ACTION_UP, c[0], c[1]);
        // In order: the minus tap, the plus tap and the plus long click.
        assertEquals("[100001, 100002, -100002]", clicks.toString());
        // setProgressBarIndex returns true when it takes index 7, which the bar then reports.
        assertTrue(vol.getVolumeControlBar().setProgressBarIndex(7));
        assertEquals(7, vol.getVolumeControlBar().getProgressBarIndex());
    }
}
