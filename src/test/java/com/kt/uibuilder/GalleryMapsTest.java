/*
 * Robolectric tests on a 480x800 hdpi screen that build AKTGallery, AKTScrollView, AKTDropPin and
 * AKTMyLocation in a fresh activity, drive them with selections, focus calls and touches, and
 * check their geometry, the art they show and the order of their listener events. Expected art is
 * compared as resource ids: art resolves a drawable name and artOf reads which resource a shown
 * drawable came from. Listener callbacks append to the got list, so one string comparison checks
 * both which events fired and their order. DrawLog is used to run pending work, send touches and
 * draw a view, and its image and text counts are checked.
 */
package com.kt.uibuilder;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** AKTGallery with AKTGalleryDataList, AKTScrollView, and the map overlays AKTDropPin and AKTMyLocation (480x800 hdpi). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-port-hdpi")
public class GalleryMapsTest {
    /**
     * A new activity is set before each test, and every widget below is created against it.
     */
    private Activity a;
    /**
     * JUnit builds a new instance for each test, so this list starts empty in every test.
     */
    private final ArrayList<String> got = new ArrayList<>();

    @Before
    public void start() {
        a = KtResHost.startActivity();
    }

    /**
     * Resolves a drawable name through the library's lookup, giving the id that artOf results are
     * compared with.
     */
    private int art(String name) throws Exception {
        return AKTGetResource.getIdentifier(a, name, "drawable", null);
    }

    /**
     * Reads from the Robolectric shadow the resource id the drawable was created from; paired with
     * art, two pieces of art match when they came from the same named resource.
     */
    private static int artOf(Drawable d) {
        return Shadows.shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void galleryShowsTheSelectedAlbumAndReportsTouchesAndClicks() throws Exception {
        AKTGallery g = new AKTGallery(a, AKTGallery.TYPE_TITLE_3LINE);
        AKTGalleryDataList data = new AKTGalleryDataList();
        // The three items use three image forms: a resource id, a Drawable and a Bitmap. The
        // Bitmap item is given one text fewer.
        data.add(android.R.drawable.ic_media_play, "Album 1", "Singer 1", "03:00");
        data.add(new ColorDrawable(0xff00ff00), "Album 2", "Singer 2", "04:00");
        data.add(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "Album 3", "05:00");
        g.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            public void onItemSelected(android.widget.AdapterView<?> p, View v, int pos, long id) { got.add("sel " + pos); }
            public void onNothingSelected(android.widget.AdapterView<?> p) { }
        });
        g.setOnItemClickListener((p, v, pos, id) -> got.add("click " + pos));
        g.setOnItemTouchListener((pos, ev) -> got.add("touch " + pos + " " + ev.getAction()));
        // The listeners are attached before the data, so the first selection of item 0 is already
        // recorded as sel 0.
        g.setGalleryData(data);
        a.setContentView(g);
        DrawLog.idle();
        // The header shows the selected item's album, singer and time, and item 0 is selected at
        // first.
        assertEquals("Album 1 Singer 1 03:00", g.getAlbumTitle().getText() + " " + g.getSongInfo().getText() + " " + g.getTimes().getText());
        Gallery strip = (Gallery) g.getChildAt(0);
        View first = strip.getSelectedView();
        assertEquals(176, first.getWidth()); // 3-line square items
        // The selected item's frame layout is found by its item id plus a fixed offset; item 1's
        // frame below is found with the same offset.
        LinearLayout overlay = first.findViewById((int) strip.getSelectedItemId() + 92726374);
        assertEquals(art("gallery_focus"), artOf(overlay.getBackground()));
        // At least the three item images were drawn.
        assertTrue(DrawLog.of(g).images >= 3);

        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // the Gallery's own selection
        // The property is cleared in finally, so later tests do not inherit it even if the
        // selection throws.
        try {
            // Moving to item 1 updates the header texts, and the frame of the item left behind
            // switches to gallery_nor.
            g.selection(1);
            DrawLog.idle();
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        assertEquals("Album 2 Singer 2 04:00", g.getAlbumTitle().getText() + " " + g.getSongInfo().getText() + " " + g.getTimes().getText());
        assertEquals(art("gallery_nor"), artOf(overlay.getBackground()));

        // a press shows the feedback art, the release the focus art again; the tap clicks the item
        View second = strip.getSelectedView();
        LinearLayout pressed = second.findViewById(1 + 92726374);
        // The touch point is the second item's centre in the gallery's coordinates, so the events
        // pass through the gallery's own dispatch.
        float[] c = DrawLog.centre(g, second);
        DrawLog.touch(g, MotionEvent.ACTION_DOWN, c[0], c[1]);
        assertEquals(art("gallery_feedback"), artOf(pressed.getBackground()));
        DrawLog.touch(g, MotionEvent.ACTION_UP, c[0], c[1]);
        DrawLog.idle();
        assertEquals(art("gallery_focus"), artOf(pressed.getBackground()));
        // Expected sequence: sel 0 from the first layout, sel 1 from selection(1), the touch
        // listener with action codes 0 (ACTION_DOWN) and 1 (ACTION_UP), and the click last.
        assertEquals("[sel 0, sel 1, touch 1 0, touch 1 1, click 1]", got.toString());

        // without focus the selected item is framed by the plain centre art
        g.onFocusChanged(false, View.FOCUS_DOWN, null);
        assertEquals(art("gallery_center_nor"), artOf(pressed.getBackground()));
    }

    @Test
    public void galleryTypesSetTheItemSize() {
        AKTGalleryDataList data = new AKTGalleryDataList();
        data.add(android.R.drawable.ic_media_play, "Album", "03:00");
        // Type 4, set through an XML attribute, gives a 116x100 item, while the gallery without
        // attributes gets the size set in code.
        AKTGallery rect = new AKTGallery(a, XmlAttrs.attrs("gallery_type", "4"));
        AKTGallery plain = new AKTGallery(a, XmlAttrs.attrs());
        LinearLayout root = new LinearLayout(a);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(rect);
        root.addView(plain);
        rect.setGalleryData(data);
        plain.setGalleryData(data);
        // The data is set both before and after setGallerySize; the items checked below come from
        // the last call and are 50x40.
        plain.setGallerySize(50, 40);
        plain.setGalleryData(data);
        a.setContentView(root);
        DrawLog.idle();
        View r = ((Gallery) rect.getChildAt(0)).getSelectedView(), p = ((Gallery) plain.getChildAt(0)).getSelectedView();
        assertEquals("116x100 50x40", r.getWidth() + "x" + r.getHeight() + " " + p.getWidth() + "x" + p.getHeight());
        assertNull(rect.getSongInfo()); // 2-line types have no song line
        AKTGallery empty = new AKTGallery(a, AKTGallery.TYPE_TITLE_3LINE);
        empty.setGalleryData(new AKTGalleryDataList());
        empty.onFocusChanged(true, View.FOCUS_DOWN, null); // nothing selected: nothing to frame
        try {
            // A type value of 7 is rejected by the constructor.
            new AKTGallery(a, 7);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Drags from y0 to y1 at a fixed x in ten equal steps and draws the view after each move. For
     * 500 to 100, each step is 40 px upward.
     */
    private static void drag(View v, float x, float y0, float y1) {
        DrawLog.touch(v, MotionEvent.ACTION_DOWN, x, y0);
        for (int i = 1; i <= 10; i++) {
            DrawLog.touch(v, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10);
            DrawLog.of(v);
        }
        DrawLog.touch(v, MotionEvent.ACTION_UP, x, y1);
    }

    @Test
    public void scrollViewScrollsShowsItsThumbAndSpringsBack() {
        // Built only to run the attribute constructor; the instance is discarded.
        new AKTScrollView(a, XmlAttrs.attrs());
        AKTScrollView sv = new AKTScrollView(a);
        LinearLayout rows = new LinearLayout(a);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 20; i++) {
            android.widget.TextView row = new android.widget.TextView(a);
            row.setText("Row " + i);
            rows.addView(row, new LinearLayout.LayoutParams(-1, 100));
        }
        sv.addView(rows);
        a.setContentView(sv);
        DrawLog.of(sv);
        int h = sv.getHeight();
        // The content is 20 rows of 100 px, 2000 px in all, so the thumb is the view height times
        // the visible share h/2000, never under 158 px, with 1 px allowed either way.
        assertEquals(Math.max(158, h * h / 2000), sv.getAKTScrollHeight(), 1); // the thumb: visible share of the track
        // A 400 px upward drag must move the content more than 300 px.
        drag(sv, 240, 500, 100);
        assertTrue(sv.getScrollY() > 300);
        DrawLog log = DrawLog.of(sv);
        assertTrue(sv.getAKTScrollY() > 0 && log.images > 0);

        // with tension the content can be pulled past the top; let go, it eases back
        sv.setTension(true);
        // Back at the top, the downward drag that follows pulls the content past the top edge.
        sv.scrollTo(0, 0);
        DrawLog.of(sv);
        drag(sv, 240, 200, 400);
        // The overscroll shows as a negative scroll on the inner rows layout, not on the scroll
        // view itself.
        assertTrue(rows.getScrollY() < 0);
        // Each draw advances the ease-back; at most 60 draws are made, and the loop stops as soon
        // as the rows reach 0.
        for (int i = 0; i < 60 && rows.getScrollY() != 0; i++) DrawLog.of(sv);
        assertEquals(0, rows.getScrollY());
        assertEquals(0, sv.getScrollY());
    }

    @Test
    public void dropPinShowsItsBubbleOnATapOnThePin() throws Exception {
        AKTDropPin appoint = new AKTDropPin(a, XmlAttrs.attrs());
        assertEquals(art("drop_pin_yellow") + " 지정", artOf(appoint.dropPin.getDrawable()) + " " + appoint.text.getText());
        try {
            // A pin type of 3 is rejected.
            new AKTDropPin(a, 3);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        AKTDropPin pin = new AKTDropPin(a, AKTDropPin.TYPE_START);
        assertEquals(art("drop_pin_green") + " 출발", artOf(pin.dropPin.getDrawable()) + " " + pin.text.getText());
        a.setContentView(pin);
        pin.setDropPin(100, 200, "Gangnam station exit 11");
        pin.setBubbleBoxOnClickListener(v -> got.add("bubble"));
        DrawLog.idle();
        // The 53x43 pin image is placed with its bottom on the point: 100 − 25 = 75 and 200 − 43 =
        // 157.
        assertEquals("75,157 53x43", pin.RL.getLeft() + "," + pin.RL.getTop() + " " + pin.RL.getWidth() + "x" + pin.RL.getHeight());
        assertEquals(View.INVISIBLE, pin.bubbleBox.getVisibility());
        // The press at 100,180 falls inside the pin's box, which spans 75..128 across and 157..200
        // down, so it opens the bubble.
        DrawLog.touch(pin, MotionEvent.ACTION_DOWN, 100, 180);
        DrawLog.idle();
        assertEquals(View.VISIBLE, pin.bubbleBox.getVisibility());
        assertEquals(AKTBubbleBox.TYPE_LEFT, pin.bubbleBox.getBubbleBoxType()); // opens to the right of a pin on the left half
        assertTrue(DrawLog.of(pin).images >= 2);
        View arrow = findArrow(pin.bubbleBox);
        // Tapping the arrow button inside the bubble fires the bubble listener set above.
        DrawLog.tap(pin, arrow);
        assertEquals("[bubble]", got.toString());
        DrawLog.touch(pin, MotionEvent.ACTION_DOWN, 400, 600); // elsewhere: the bubble goes
        // The bubble is gone as a child, not just hidden.
        assertNull(pin.bubbleBox.getParent());

        pin.moveDropPin(300, 400);
        DrawLog.idle();
        // The move keeps the same offsets: 300 − 25 = 275 and 400 − 43 = 357.
        assertEquals("275,357", pin.RL.getLeft() + "," + pin.RL.getTop());
        DrawLog.touch(pin, MotionEvent.ACTION_DOWN, 300, 380);
        // At x 300, past the middle of the 480 px width, the bubble opens the other way.
        assertEquals(AKTBubbleBox.TYPE_RIGHT, pin.bubbleBox.getBubbleBoxType());

        pin.setDropPin(100, 200, "Exit 12"); // placed again: the new bubble keeps the listener
        DrawLog.idle();
        DrawLog.touch(pin, MotionEvent.ACTION_DOWN, 100, 180);
        DrawLog.idle();
        DrawLog.tap(pin, findArrow(pin.bubbleBox));
        assertEquals("[bubble, bubble]", got.toString());

        pin.setDropPin(100, 200, null); // no bubble text: no bubble
        DrawLog.idle();
        DrawLog.touch(pin, MotionEvent.ACTION_DOWN, 100, 180);
        // With a null text the press adds no bubble, so the pin's layout stays the only child.
        assertEquals(1, pin.getChildCount());
    }

    /**
     * Searches depth first for the first ImageButton under g, and returns null when there is none.
     * A child group that contains a match is searched a second time to return it.
     */
    private static View findArrow(android.view.ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof android.widget.ImageButton) return c;
            if (c instanceof android.view.ViewGroup && findArrow((android.view.ViewGroup) c) != null) return findArrow((android.view.ViewGroup) c);
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w534dp-h320dp-land-hdpi") // 801 px wide
    public void myLocationCentresItsMarkerOnTheGivenPoint() throws Exception {
        // Built only to run the attribute constructor; the instance is discarded.
        new AKTMyLocation(a, XmlAttrs.attrs());
        AKTMyLocation me = new AKTMyLocation(a);
        a.setContentView(me);
        me.setMyLocation(120, 38);
        DrawLog.idle();
        assertEquals(art("mylocation"), artOf(me.myLocation.getDrawable()));
        // The 47x47 marker is centred on 120,38: 120 − 23 = 97 and 38 − 23 = 15.
        assertEquals("97,15 47x47", me.myLocation.getLeft() + "," + me.myLocation.getTop() + " " + me.myLocation.getWidth() + "x" + me.myLocation.getHeight());
        me.moveMyLocation(300, 200);
        DrawLog.idle();
        // Moved to 300,200, the same centring gives 277,177.
        assertEquals("277,177", me.myLocation.getLeft() + "," + me.myLocation.getTop());
        assertTrue(DrawLog.of(me).images >= 1);
    }
}
