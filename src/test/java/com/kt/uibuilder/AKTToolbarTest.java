/*
 * Robolectric tests, in native graphics mode, that drive the toolbar views inside a real activity.
 * Each test builds a view, lays it out with show, sends touches or calls, then renders it to a
 * bitmap with draw and counts pixels of known colours, often inside column ranges. The bar's count
 * of texts against icons decides whether it also holds a title, tabs or a button pair, and each
 * part view is also tested on its own. Listener calls are collected in lists so that both their
 * order and their indices can be asserted.
 */
package com.kt.uibuilder;

import static com.kt.uibuilder.BarsKit.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AKTToolbar with its parts AKTToolbarItem, AKTToolbarTab, AKTToolbarButton, AKTToolbarSelLight, AKTToolbarLight. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AKTToolbarTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so each test starts its own
     * activity.
     */
    private final Activity a = KtResHost.startActivity();

    @Test
    public void iconToolbarReportsTheTouchedItemAndLightsItOnlyWhilePressed() {
        // Three icons with exactly three texts: one label per item and none left over, so there is
        // no title and no tabs.
        AKTToolbar t = new AKTToolbar(a, AKTToolbar.TOOLBAR_TYPE1);
        t.setItem(new int[] {84, 85, 86}, new String[] {"Home", "List", "Set"});
        List<Integer> got = new ArrayList<>();
        t.setOnToolbarItemSelectListener(got::add);
        show(a, t);
        // The 320 px width splits into three columns of about 106 px (320 / 3 ≈ 106.7), which the
        // ranges 0-106, 106-213 and 213-320 below follow.
        assertEquals(320, t.getWidth()); // 480 units on this 160 dpi screen
        Bitmap b = draw(t);
        // More than 9600 background pixels means at least 30 full rows of the bar colour.
        assertTrue(count(b, 0xff303030) > 320 * 30); // toolbar_bg
        for (int third = 0; third < 3; third++) assertTrue(count(b, GREY_ICON, third * 106, third * 106 + 106) > 300);
        assertEquals(0, count(b, LIGHT) + count(b, ORANGE));

        // The listener fires on ACTION_DOWN without waiting for an up, and x=160 lands in the
        // middle column, giving index 1.
        assertTrue(touch(t, MotionEvent.ACTION_DOWN, 160, 20));
        assertEquals(Arrays.asList(1), got);
        b = draw(t);
        assertTrue(count(b, LIGHT, 106, 213) > 100); // the glow under the middle item only
        assertEquals(0, count(b, LIGHT, 0, 106) + count(b, LIGHT, 213, 320));
        assertTrue(count(b, ORANGE, 106, 213) > 0); // its selected icon

        // Lifting the finger clears the glow and the selected icon, but the recorded indices stay.
        touch(t, MotionEvent.ACTION_UP, 160, 20);
        b = draw(t);
        assertEquals(0, count(b, LIGHT) + count(b, ORANGE));
        // Two downs without an up in between each report: x=300 is the third column (index 2) and
        // x=10 is the first (index 0).
        touch(t, MotionEvent.ACTION_DOWN, 300, 20);
        touch(t, MotionEvent.ACTION_DOWN, 10, 20);
        assertEquals(Arrays.asList(1, 2, 0), got);
        touch(t, MotionEvent.ACTION_CANCEL, 10, 20); // a parent took the gesture
        b = draw(t);
        assertEquals(0, count(b, LIGHT) + count(b, ORANGE, 0, 106));
    }

    @Test
    public void theTextsDecideTitleTabsOrButtons() {
        List<Integer> got = new ArrayList<>();
        AKTToolbar title = new AKTToolbar(a, AKTToolbar.TOOLBAR_TYPE1);
        // The first two texts pair with the two icons, and the one text left over becomes the
        // title.
        title.setItem(new int[] {84, 85}, new String[] {"Back", "Menu", "Inbox"}); // three texts: a title
        title.setOnToolbarItemSelectListener(got::add);
        show(a, title);
        // The centre is over the title, so the touch is consumed but nothing reaches the listener.
        // With two items, x=300 reports index 1 and x=20 reports index 0.
        assertTrue(touch(title, MotionEvent.ACTION_DOWN, 160, 20)); // the title is no item
        touch(title, MotionEvent.ACTION_UP, 160, 20);
        touch(title, MotionEvent.ACTION_DOWN, 300, 20);
        touch(title, MotionEvent.ACTION_DOWN, 20, 20);
        assertEquals(Arrays.asList(1, 0), got);
        assertTrue(hasText(title, "Inbox"));
        assertNull(title.getTabs());

        AKTToolbar tabs = new AKTToolbar(a, AKTToolbar.TOOLBAR_TYPE1);
        // Three texts are left over after the two item labels, so they become tabs rather than a
        // title.
        tabs.setItem(new int[] {84, 85}, new String[] {"Back", "Menu", "All", "New", "Old"});
        show(a, tabs);
        assertEquals(0, tabs.getTabs().getSelectedTab());
        assertTrue(hasText(tabs, "Old"));
        assertTrue(count(draw(tabs), ORANGE) > 0); // the first tab starts selected

        // The layout attribute chooses the type, and setItem is what creates the children.
        AKTToolbar buttons = new AKTToolbar(a, XmlAttrs.attrs("toolbar_type", "2"));
        assertEquals(0, buttons.getChildCount()); // nothing until setItem
        // Null icons with two texts give the button pair: getButtons is set and getTabs stays
        // null.
        buttons.setItem(null, new String[] {"OK", "Cancel"});
        show(a, buttons);
        assertTrue(touch(buttons, MotionEvent.ACTION_DOWN, 160, 20)); // no item list, no failure
        assertNotNull(buttons.getButtons());
        assertNull(buttons.getTabs());

        AKTToolbar noIcons = new AKTToolbar(a, AKTToolbar.TOOLBAR_TYPE1);
        noIcons.setItem(new int[0], new String[] {"OK", "Cancel"}); // like null: the button pair
        show(a, noIcons);
        assertTrue(touch(noIcons, MotionEvent.ACTION_DOWN, 160, 20));
        assertTrue(hasText(noIcons, "Cancel"));
        AKTToolbar fewTexts = new AKTToolbar(a, AKTToolbar.TOOLBAR_TYPE1);
        // Fewer texts than icons is accepted, and the one text is still shown.
        fewTexts.setItem(new int[] {84, 85, 86}, new String[] {"Home"});
        show(a, fewTexts);
        assertTrue(hasText(fewTexts, "Home"));
        AKTToolbar sixIcons = new AKTToolbar(a, AKTToolbar.TOOLBAR_TYPE1);
        sixIcons.setItem(new int[] {84, 85, 86, 87, 88, 89}, new String[] {"1", "2", "3", "4", "5", "6", "All", "New"});
        show(a, sixIcons);
        assertTrue(hasText(sixIcons, "All") && hasText(sixIcons, "New")); // the texts after all six icons' are the tabs
        // A second setItem rebuilds the children, leaving three views for two items and a title,
        // with no trace of the old tabs.
        sixIcons.setItem(new int[] {84, 85}, new String[] {"Back", "Menu", "Inbox"}); // a new set replaces the old
        assertEquals(3, sixIcons.getChildCount());
        assertFalse(hasText(sixIcons, "All"));
        try {
            // Type 5 is rejected in the constructor itself.
            new AKTToolbar(a, XmlAttrs.attrs("toolbar_type", "5"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void backgroundAlphaDimsBarAndGlow() {
        AKTToolbar t = new AKTToolbar(a, AKTToolbar.TOOLBAR_TYPE1);
        // Null texts give only the two icon items.
        t.setItem(new int[] {84, 85}, null);
        show(a, t);
        // Alpha 0 removes both the bar colour and the press glow, but the two grey icons, more
        // than 600 pixels between them, are still drawn.
        t.setBackgroundAlpha(0);
        touch(t, MotionEvent.ACTION_DOWN, 80, 20);
        Bitmap b = draw(t);
        assertEquals(0, count(b, 0xff303030) + count(b, LIGHT));
        assertTrue(count(b, GREY_ICON) > 600); // the items stay
    }

    @Test
    public void tabsSelectOnTouchAndOnCall() {
        AKTToolbarTab tab = new AKTToolbarTab(a, XmlAttrs.attrs());
        tab.setTab(new String[] {"All", "New", "Old"});
        List<Integer> got = new ArrayList<>();
        tab.setOnTabSelectListener(got::add);
        show(a, tab);
        Button center = (Button) tab.getChildAt(1);
        // Touching the centre tab reports 1, and setSelected(2) reports through the same listener.
        touch(center, MotionEvent.ACTION_DOWN, 5, 5);
        tab.setSelected(2);
        tab.setSelected(7); // no tab: stored, nothing shown
        assertEquals(Arrays.asList(1, 2), got);
        assertEquals(7, tab.getSelectedTab());
        // Index 7 never reaches the listener, and the third tab keeps its selected colour while
        // the centre tab turns white again.
        assertEquals(Color.parseColor("#FFB38D"), ((Button) tab.getChildAt(2)).getCurrentTextColor());
        assertEquals(Color.WHITE, center.getCurrentTextColor());
        Bitmap b = draw(tab);
        assertTrue(count(b, ORANGE, 2 * tab.getWidth() / 3, tab.getWidth()) > 0);
        // The 2 px left out at the boundary keep the third tab's edge pixels from counting.
        assertEquals(0, count(b, ORANGE, 0, 2 * tab.getWidth() / 3 - 2));

        // The one-argument constructor accepts two or three texts, and setTab replaces the earlier
        // tabs.
        AKTToolbarTab two = new AKTToolbarTab(a);
        two.setTab(new String[] {"On", "Off"});
        two.setSelected(1);
        assertEquals(2, two.getChildCount());
        assertEquals(Color.parseColor("#FFB38D"), ((Button) two.getChildAt(1)).getCurrentTextColor());
        two.setTab(new String[] {"Yes", "No", "Maybe"}); // new texts replace the tabs
        assertEquals(3, two.getChildCount());
        AKTToolbarTab four = new AKTToolbarTab(a);
        four.setTab(new String[] {"1", "2", "3", "4"});
        // Four texts create no tabs at all.
        assertEquals(0, four.getChildCount());
    }

    @Test
    public void buttonPairReportsClicksAndSizesByTextLength() {
        AKTToolbarButton bar = new AKTToolbarButton(a, XmlAttrs.attrs());
        bar.setButton(new String[] {"OK", "Send later"});
        List<Integer> got = new ArrayList<>();
        bar.setOnButtonClickListener(got::add);
        show(a, bar);
        Button ok = find(bar, "OK"), later = find(bar, "Send later");
        // Each button reports its position: the right one gives 1 and the left one gives 0.
        later.performClick();
        ok.performClick();
        assertEquals(Arrays.asList(1, 0), got);
        // Units scale by 2/3 here, so 122 units give 81.3 px, shown as 81, and 183 units give 122
        // px.
        assertEquals(81, ok.getWidth()); // under 4 characters: 122 units
        assertEquals(122, later.getWidth()); // over 7 on the right: 183 units
        // The pair sits on either side of the centre at x=160.
        assertTrue(ok.getRight() < 160 && later.getLeft() > 160);

        AKTToolbarButton mid = new AKTToolbarButton(a);
        mid.setButton(new String[] {"Search for", "Write"});
        show(a, mid);
        // 167 units × 2/3 = 111.3 px, shown as 111.
        assertEquals(111, find(mid, "Search for").getWidth()); // over 7 on the left: 167 units
        assertTrue(find(mid, "Write").getWidth() < 81); // 4 to 7 keep their own width

        mid.setButton(new String[] {"Back", "Next"}); // new labels replace the pair
        assertEquals(2, mid.getChildCount());
        // Each child is a ViewGroup that wraps its Button.
        assertEquals("Next", ((Button) ((android.view.ViewGroup) mid.getChildAt(1)).getChildAt(0)).getText().toString());
    }

    @Test
    public void itemSwapsToItsSelectedIcon() {
        AKTToolbarItem item = new AKTToolbarItem(a);
        // The width argument is in units: 240 gives 160 px, and 96 further down gives 64 px.
        item.setItem(84, "Mail", 240, AKTToolbarItem.HORIZONTAL_TYPE);
        show(a, item);
        assertEquals(160, item.getWidth());
        assertEquals(40, item.getHeight());
        assertEquals(0, count(draw(item), ORANGE));
        item.setSelected(true);
        assertTrue(count(draw(item), ORANGE) > 0);
        item.setSelected(false);
        assertEquals(0, count(draw(item), ORANGE));

        int plain = drawableId(a, "toolbar_h_nor_3"); // an id beyond 1..116 is the drawable itself
        item.setItem(plain, "", 96, AKTToolbarItem.VERTICAL_TYPE);
        // With a custom selected image, selection draws the glow in place of the grey icon.
        item.setSelectImage(drawableId(a, "toolbar_sel_light"));
        show(a, item);
        assertEquals(64, item.getWidth());
        assertTrue(count(draw(item), GREY_ICON) > 0);
        item.setSelected(true);
        Bitmap b = draw(item);
        assertTrue(count(b, LIGHT) > 0);
        assertEquals(0, count(b, GREY_ICON));
        // An empty text removes the earlier label.
        assertFalse(hasText(item, "Mail"));

        AKTToolbarItem iconOnly = new AKTToolbarItem(a);
        // Selecting before any setItem does not fail, and the item set afterwards still draws its
        // grey icon.
        iconOnly.setSelected(true); // nothing set yet
        iconOnly.setItem(84, "", 240, AKTToolbarItem.HORIZONTAL_TYPE);
        show(a, iconOnly);
        assertTrue(count(draw(iconOnly), GREY_ICON) > 0);
        AKTToolbarItem textOnly = new AKTToolbarItem(a);
        // Icon 0 leaves only the text.
        textOnly.setItem(0, "Mail", 240, AKTToolbarItem.HORIZONTAL_TYPE);
        show(a, textOnly);
        assertTrue(hasText(textOnly, "Mail"));
    }

    @Test
    public void glowsDrawOnlyWhereAndWhenTold() {
        AKTToolbarSelLight sel = new AKTToolbarSelLight(a, XmlAttrs.attrs());
        show(a, sel);
        // In a 200x50 view, bounds from 20 to 60 light exactly 40 × 50 = 2000 pixels, all of them
        // inside that span.
        sel.layout(0, 0, 200, 50);
        Rect r = new Rect(20, 0, 60, 50);
        sel.setBounds(r);
        Bitmap b = draw(sel);
        assertEquals(40 * 50, count(b, LIGHT, 20, 60));
        assertEquals(40 * 50, count(b, LIGHT));
        // Null bounds clear the glow completely.
        sel.setBounds(null);
        assertEquals(0, count(draw(sel), LIGHT));
        assertEquals(0, r.right); // the caller's rect is the one zeroed

        AKTToolbarLight light = new AKTToolbarLight(a);
        show(a, light);
        light.layout(0, 0, 200, 70);
        // The light stays hidden until show is called.
        assertEquals(0, count(draw(light), LIGHT));
        light.show();
        b = draw(light);
        // The shown band is 124 px wide and centred: (200 - 124) / 2 = 38, so it runs from 38 to
        // 162 over the full 70 px height.
        assertEquals(124 * 70, count(b, LIGHT));
        assertEquals(124 * 70, count(b, LIGHT, 38, 162));
        light.hide();
        assertEquals(0, count(draw(light), LIGHT));
    }
}
