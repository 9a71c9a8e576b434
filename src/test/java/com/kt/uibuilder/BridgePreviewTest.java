/*
 * Builds widgets with a BridgeContext around a freshly started activity and checks what the layout
 * editor's preview gets from them: the text and image calls that DrawLog records, and the sizes
 * that layout gives them. Every test starts its activity through KtResHost. Widgets either draw a
 * bracketed label over one frame image or draw nothing at all. Sizes are read only after DrawLog
 * or the show helper has run the main looper, so layout has already happened.
 */
package com.kt.uibuilder;

import static org.junit.Assert.*;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.layoutlib.bridge.android.BridgeContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The layout editor's preview: widgets made from a layout under its context (the BridgeContext stand-in). */
@RunWith(RobolectricTestRunner.class)
public class BridgePreviewTest {
    @Test
    public void previewSkipsSetupAndDrawsThePlaceholder() {
        Activity a = KtResHost.startActivity();
        BridgeContext editor = new BridgeContext(a);
        // The only attribute set is android:id, so every widget in this test is built from the
        // same attribute set.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.id, "@android:id/title").build();
        // The expected label is the raw id value read back under WidgetDrawer.namespace; each
        // drawn placeholder should print exactly this string inside brackets.
        String label = attrs.getAttributeValue(WidgetDrawer.namespace, "id");
        View[] drawn = {new AKTMediaPlayerLayout(editor, attrs), new AKTMideaPlayerLayout(editor, attrs),
                new AKTMusicPlayerLayout(editor, attrs), new AKTPlayerTimeControl(editor, attrs),
                new AKTPlayerTitleLayout(editor, attrs), new AKTPlayerImageButton(editor, attrs)};
        // These widgets must draw no text in the preview, and none of the ViewGroups except
        // AKTIndexList may build any children.
        View[] blank = {new AKTScrollView(editor, attrs),
                new AKTIndexScrollLayout(editor, attrs), new AKTIndexList(editor, attrs), new AKTGallery(editor, attrs)};
        LinearLayout root = new LinearLayout(a);
        root.setOrientation(LinearLayout.VERTICAL);
        // Fixed 400 x 40 sizes give each placeholder room to draw its label; the blank widgets get
        // 20 px of height below.
        for (View v : drawn) root.addView(v, new LinearLayout.LayoutParams(400, 40));
        for (View v : blank) root.addView(v, new LinearLayout.LayoutParams(400, 20));
        a.setContentView(root);
        for (View v : drawn) {
            DrawLog log = DrawLog.of(v);
            // The log's list form "[label]" shows that exactly one text call was made, and that
            // its text was the label.
            assertEquals(v.getClass().getSimpleName(), "[" + label + "]", log.texts.toString());
            assertEquals(v.getClass().getSimpleName(), 1, log.images); // the frame (the button's own background)
        }
        for (View v : blank) {
            assertEquals(0, DrawLog.of(v).texts.size());
            // AKTIndexList is left out of the child count; only its text count is checked.
            if (v instanceof ViewGroup && !(v instanceof AKTIndexList)) assertEquals(0, ((ViewGroup) v).getChildCount());
        }
        // a placeholder given no id shows its class name
        AKTPlayerTimeControl plain = new AKTPlayerTimeControl(editor, XmlAttrs.attrs());
        root.addView(plain, new LinearLayout.LayoutParams(400, 40));
        assertEquals("[AKTPlayerTimeControl]", DrawLog.of(plain).texts.toString());
    }

    @Test
    public void wrappedPlayerPartsPreviewAtTheirOwnSize() {
        BridgeContext editor = new BridgeContext(KtResHost.startActivity());
        // AT_MOST 400 in both directions lets each part pick its own size up to that limit; the
        // test asks only for a measured height above zero.
        int wrap = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST);
        for (View v : new View[] {new AKTPlayerTitleLayout(editor, XmlAttrs.attrs()),
                new AKTPlayerVolumeControl(editor, XmlAttrs.attrs()), new AKTPlayerImageButton(editor, XmlAttrs.attrs())}) {
            v.measure(wrap, wrap);
            assertTrue(v.getClass().getSimpleName(), v.getMeasuredHeight() > 0);
        }
    }

    @Test
    public void previewGivesAWrappedWidgetItsDefaultSize() {
        Activity a = KtResHost.startActivity();
        BridgeContext editor = new BridgeContext(a);
        View[] wrapped = {new AKTButton(editor, XmlAttrs.attrs()), new AKTInputBox(editor, XmlAttrs.attrs()),
                new AKTSearchBox(editor, XmlAttrs.attrs()), new AKTRadioButton(editor, XmlAttrs.attrs()),
                new AKTRatingBar(editor, XmlAttrs.attrs())};
        // Each pair is width and height, in the same order as the wrapped array; for example,
        // AKTButton must come out 106 x 55.
        int[][] sizes = {{106, 55}, {24, 50}, {480, 60}, {39, 39}, {215, 43}};
        for (int i = 0; i < wrapped.length; i++) {
            View v = InputsKit.show(a, wrapped[i]);
            // Comparing "WxH" strings makes a failure report both numbers at once.
            assertEquals(v.getClass().getSimpleName(), sizes[i][0] + "x" + sizes[i][1], v.getWidth() + "x" + v.getHeight());
        }
    }

    @Test
    public void previewBarsWithoutASizeTakeTheScreenWidthAndTheirHeight() {
        Activity a = KtResHost.startActivity();
        BridgeContext editor = new BridgeContext(a);
        View[] bars = {new AKTInformationBar(editor, XmlAttrs.attrs()), new AKTTitleBar(editor, XmlAttrs.attrs())};
        LinearLayout root = new LinearLayout(a);
        root.setOrientation(LinearLayout.VERTICAL);
        for (View v : bars) root.addView(v, new LinearLayout.LayoutParams(-2, -2));
        a.setContentView(root);
        // Only the looper run and layout are needed here; the recorded draw calls are not used.
        DrawLog.of(root);
        int w = a.getResources().getDisplayMetrics().widthPixels; // heights unscaled: the preview has no AKTUtility
        // Both bars fill the display width, and their heights are 38 for the information bar and
        // 60 for the title bar.
        assertEquals(w + "x38 " + w + "x60", bars[0].getWidth() + "x" + bars[0].getHeight() + " " + bars[1].getWidth() + "x" + bars[1].getHeight());
    }
}
