/*
 * Robolectric tests for the bar widgets, run with native graphics so drawn bitmaps can be searched
 * for exact pixel colours. Each test builds a widget from constructor arguments or from XmlAttrs
 * name and value pairs, shows it in the activity, then checks pixel sizes, drawn colours, shown
 * text and the result of taps or touches. Sizes are given in units that come out at two thirds in
 * pixels at the default 160 dpi, so 60 units become 40 px.
 */
package com.kt.uibuilder;

import static com.kt.uibuilder.BarsKit.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivevo.wawa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AKTTitleBar, AKTOptionBar with AKTOptionTab, AKTOptionMenuIcon, AKTMenuBarItem with AKTMenuBarNoti, AKTInformationBar. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AKTBarsTest {
    /**
     * These are exact ARGB values searched for in drawn bitmaps; TAB_LEFT and TAB_RIGHT are
     * compared with the background colour of a selected end tab.
     */
    private static final int NAVY = 0xff203050, RED = 0xffd83030, TAB_LEFT = 0xffff7020, TAB_RIGHT = 0xffffa040;
    /**
     * JUnit makes a new instance for each test, so every test starts from its own activity.
     */
    private final Activity a = KtResHost.startActivity();

    @Test
    public void titleBarShowsTitlesImageAndReportsItsButtons() {
        AKTTitleBar bar = new AKTTitleBar(a, AKTTitleBar.TITLE_BAR_TYPE8, "Inbox", "3 new", R.drawable.icon);
        List<String> got = new ArrayList<>();
        bar.getLeftButton().setOnClickListener(v -> got.add("left"));
        bar.getRightButton().setOnClickListener(v -> got.add("right"));
        show(a, bar);
        // At the default 160 dpi the screen is 320 px wide, and the bar fills it.
        assertEquals(320, bar.getWidth());
        assertEquals(40, bar.getChildAt(0).getHeight()); // 60 units; the bar itself takes title_bg's height
        // More than 320 * 10 navy pixels means at least ten full rows' worth of background.
        assertTrue(count(draw(bar), NAVY) > 320 * 10);
        assertTrue(hasText(bar, "Inbox") && hasText(bar, "3 new"));
        View left = bar.getLeftButton(), right = bar.getRightButton();
        // Window positions are turned into bar-relative x values by subtracting the bar's own
        // window x, and y 20 is the middle of the 40 px row.
        int[] at = new int[2], bar0 = new int[2];
        bar.getLocationInWindow(bar0);
        left.getLocationInWindow(at);
        tap(bar, at[0] - bar0[0] + left.getWidth() / 2, 20);
        right.getLocationInWindow(at);
        tap(bar, at[0] - bar0[0] + right.getWidth() / 2, 20);
        assertEquals(Arrays.asList("left", "right"), got);
        // The two buttons sit on opposite halves of the 320 px bar.
        assertTrue(left.getRight() < 160 && right.getLeft() > 160);

        bar.setTitle("Sent", "none");
        assertEquals("Sent", bar.getTitle(0));
        assertEquals("none", bar.getTitle(1));
        // A two-title bar has only indexes 0 and 1, so index 2 gives null.
        assertNull(bar.getTitle(2));
        assertTrue(hasText(bar, "none"));
        assertNull(bar.getDropDownBox());
    }

    @Test
    public void titleBarTypesFromLayoutAttributes() {
        // Type 4 is a one-line bar with a left button only.
        AKTTitleBar one = show(a, new AKTTitleBar(a, XmlAttrs.attrs("titlebar_type", "4", "titlebar_text", "Home")));
        assertNotNull(one.getLeftButton());
        assertNull(one.getRightButton());
        assertNull(one.getTitle(1));
        one.setTitle("Back home");
        assertTrue(hasText(one, "Back home"));
        one.setTitle("Home", "start"); // a one-line bar has no sub title to show it in
        assertTrue(hasText(one, "Home"));
        AKTTitleBar nine = show(a, new AKTTitleBar(a, XmlAttrs.attrs("titlebar_type", "9", "titlebar_text", "Find")));
        // Type 9 has a dropdown box at the default density.
        assertNotNull(nine.getDropDownBox());
        assertNull(nine.getSearchButton().getParent().getParent()); // left out below 240 dpi
        // A layout without titlebar_type is refused.
        try {
            new AKTTitleBar(a, XmlAttrs.attrs("titlebar_text", "no type"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void titleBarDropdownAndSearchAt240dpi() {
        // At 240 dpi the width is 320 * 1.5 = 480 px, and type 9 shows both the dropdown and the
        // search button with the dropdown to the left.
        AKTTitleBar nine = show(a, new AKTTitleBar(a, 9, "Find", null, 0));
        View search = nine.getSearchButton(), drop = nine.getDropDownBox();
        assertTrue(search.isShown() && drop.isShown());
        assertTrue(drop.getRight() <= search.getLeft());
        assertEquals(480, nine.getWidth());
    }

    @Test
    public void optionBarSelectsTheTouchedTab() {
        // Type 3 has three tabs: with 320 px, x 160 lands in tab 1 and x 300 in tab 2.
        AKTOptionBar bar = new AKTOptionBar(a, AKTOptionBar.OPTION_BAR_TYPE3);
        bar.getOptionTab(0).setText("Day");
        List<Integer> got = new ArrayList<>();
        // The listener receives the index of each tab selected by touch.
        bar.setOnOptionTabSelectListener(got::add);
        show(a, bar);
        assertEquals(320, bar.getWidth());
        assertEquals(40, bar.getHeight());
        assertEquals("Day", bar.getOptionTab(0).getText().getText().toString());
        // The second tab keeps its built-in label because only tab 0 was renamed.
        assertEquals("옵션탭2", bar.getOptionTab(1).getText().getText().toString());
        Bitmap b = draw(bar);
        // ORANGE is the colour of a selected centre tab's art, so an untouched bar has none.
        assertEquals(0, count(b, ORANGE));
        // The separators are searched for in the columns starting at 104 and at 210; together they
        // give 2 * 26 = 52 pixels.
        assertEquals(2 * 26, count(b, 0xff5a5a5a, 104, 109) + count(b, 0xff5a5a5a, 210, 215)); // the two separators

        // A down event alone selects the tab, with no up event needed.
        touch(bar, MotionEvent.ACTION_DOWN, 160, 20);
        assertEquals(Arrays.asList(1), got);
        assertTrue(bar.getOptionTab(1).isSelected());
        assertEquals(Color.parseColor("#FFB38D"), bar.getOptionTab(1).getText().getCurrentTextColor());
        b = draw(bar);
        // The orange art covers more than 90 * 35 pixels of the middle tab's columns and nothing
        // outside them.
        assertTrue(count(b, ORANGE, 110, 210) > 90 * 35);
        assertEquals(0, count(b, ORANGE, 0, 100) + count(b, ORANGE, 220, 320));
        assertEquals(0, count(b, 0xff5a5a5a, 104, 109) + count(b, 0xff5a5a5a, 210, 215)); // both go beside a centre tab

        touch(bar, MotionEvent.ACTION_DOWN, 300, 20);
        touch(bar, MotionEvent.ACTION_DOWN, 106.3f, 20); // the gap between tabs: nothing selected
        // The touch in the gap adds nothing to the list but still clears the selection.
        assertEquals(Arrays.asList(1, 2), got);
        assertFalse(bar.getOptionTab(1).isSelected() || bar.getOptionTab(2).isSelected());
    }

    @Test
    public void optionBarTypesAndProgrammaticSelection() {
        AKTOptionBar plain = show(a, new AKTOptionBar(a, XmlAttrs.attrs("optionbar_type", "1")));
        assertTrue(count(draw(plain), 0xff303030) > 300 * 35); // optionbar_bg alone
        // Types 1 to 4 are built elsewhere in this test, while 0 and 5 are refused.
        for (String t : new String[] {"0", "5"}) {
            try {
                new AKTOptionBar(a, XmlAttrs.attrs("optionbar_type", t));
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
        // The art of a selected tab depends on where the tab sits: the last tab gets TAB_RIGHT,
        // the centre tab of three gets ORANGE and the first tab gets TAB_LEFT.
        AKTOptionBar two = new AKTOptionBar(a, 2);
        two.selectOptionTab(1);
        assertEquals(TAB_RIGHT, colour(two.getOptionTab(1).getBackground()));
        AKTOptionBar three = new AKTOptionBar(a, 3);
        three.selectOptionTab(1);
        assertEquals(ORANGE, colour(three.getOptionTab(1).getBackground())); // optiontab_center
        AKTOptionBar four = show(a, new AKTOptionBar(a, 4));
        four.selectOptionTab(3);
        assertEquals(TAB_RIGHT, colour(four.getOptionTab(3).getBackground()));
        four.selectOptionTab(0);
        assertEquals(TAB_LEFT, colour(four.getOptionTab(0).getBackground()));
        assertTrue(four.getOptionTab(0).isSelected() && !four.getOptionTab(3).isSelected()); // the earlier tab is cleared
        // The deselected tab loses its background and its text goes back to #E6E6E6.
        assertNull(four.getOptionTab(3).getBackground());
        assertEquals(Color.parseColor("#E6E6E6"), four.getOptionTab(3).getText().getCurrentTextColor());
    }

    /** hardkey_n's own colour. */
    private static int hardkey(int n) {
        // The number is folded into the green byte: hardkey(1) = 0xff4001a0 and hardkey(116) =
        // 0xff4074a0, so n must stay below 256 or it would spill into red.
        return 0xff4000a0 | n << 8;
    }

    @Test
    public void optionMenuIconsAreTheHardkeyArt() {
        AKTOptionMenuIcon icons = AKTOptionMenuIcon.getInstance(a);
        // A second call for the same activity returns the same object.
        assertSame(icons, AKTOptionMenuIcon.getInstance(a));
        // Icon index i carries the art of hardkey_(i+1): 0 gives hardkey_1 and 115 gives
        // hardkey_116.
        assertEquals(hardkey(1), colour(icons.getAKTMenuIcon(0)));
        assertEquals(hardkey(116), colour(icons.getAKTMenuIcon(115)));
    }

    @Test
    public void menuBarItemShowsIconTextAndCountBadge() {
        AKTMenuBarItem item = new AKTMenuBarItem(a, 2);
        // drawableId looks the drawable up by its resource name.
        item.setIcon(drawableId(a, "hardkey_3"));
        item.setText("Music");
        show(a, item);
        assertEquals(2, item.getIndex());
        assertTrue(hasText(item, "Music"));
        assertTrue(count(draw(item), hardkey(3)) > 300); // the icon
        assertEquals(0, count(draw(item), RED));
        // A count of 5 draws the red badge with white text, 100 still draws it, and 0 removes it.
        item.showNoti(5);
        Bitmap b = draw(item);
        assertTrue(count(b, RED) > 100);
        assertTrue(count(b, Color.WHITE) > 0);
        item.showNoti(100);
        assertTrue(count(draw(item), RED) > 100);
        item.showNoti(0);
        assertEquals(0, count(draw(item), RED));

        assertFalse(item.isSelected());
        // A down event at the top left corner selects the item.
        touch(item, MotionEvent.ACTION_DOWN, 5, 5);
        assertTrue(item.isSelected());
        // "Settings" has eight characters and is cut to four plus "...", while the five-character
        // "Radio" is kept whole.
        item.changeText("Settings");
        assertEquals("Sett...", item.getText().getText().toString());
        item.changeText("Radio");
        assertEquals("Radio", item.getText().getText().toString());

        AKTMenuBarItem own = new AKTMenuBarItem(a, 0);
        // An icon taken from a named package counts as custom, and only then can swapImage switch
        // it to the select image.
        own.setIcon(R.drawable.icon, a.getPackageName());
        own.setSelectImage(android.R.drawable.star_on);
        assertTrue(own.isCustomIcon());
        int normal = colour(own.getIcon().getBackground());
        // Each swapImage call toggles the image, so two calls bring back the normal colour.
        own.swapImage();
        assertNotEquals(normal, colour(own.getIcon().getBackground()));
        own.swapImage();
        assertEquals(normal, colour(own.getIcon().getBackground()));
    }

    @Test
    public void menuBarBadgeFromLayout() {
        AKTMenuBarNoti noti = show(a, new AKTMenuBarNoti(a, XmlAttrs.attrs()));
        // The size is set by hand so that the badge has a 100 by 40 area to draw in.
        noti.layout(0, 0, 100, 40);
        noti.setText("7");
        noti.show();
        assertTrue(count(draw(noti), RED) > 100);
        noti.hide();
        assertEquals(0, count(draw(noti), RED));
    }

    @Test
    public void informationBarShowsOneOrTwoLinesAndFades() {
        // With no sub title the bar is one line high: 38 units give 25 px.
        AKTInformationBar bar = show(a, new AKTInformationBar(a, "Saved", null));
        assertEquals(25, bar.getHeight()); // 38 units
        assertTrue(count(draw(bar), NAVY) > 300 * 20);
        assertTrue(hasText(bar, "Saved"));
        // Both titles go into one text joined by a newline, and the height set at build time stays
        // at 25.
        bar.setTitle("Stored", "in the album");
        assertTrue(hasText(bar, "Stored\nin the album"));
        assertEquals(25, bar.getHeight());
        // hide sets INVISIBLE and leaves an animation attached, and show makes the bar visible
        // again.
        bar.hide();
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertNotNull(bar.getAnimation());
        bar.show();
        assertEquals(View.VISIBLE, bar.getVisibility());

        // A sub title given in the layout makes a two-line bar.
        AKTInformationBar two = show(a, new AKTInformationBar(a, XmlAttrs.attrs(
                "informationbar_title", "Saved", "informationbar_sub_title", "in the album")));
        assertEquals(40, two.getHeight()); // 60 units
        assertEquals("in the album", two.getTitle(1));
        assertTrue(hasText(two, "Saved\nin the album"));
        // An empty sub title counts as none and gives the one-line height.
        AKTInformationBar empty = show(a, new AKTInformationBar(a, XmlAttrs.attrs(
                "informationbar_title", "Saved", "informationbar_sub_title", "")));
        assertEquals(25, empty.getHeight());
        assertTrue(hasText(empty, "Saved"));
    }
}
