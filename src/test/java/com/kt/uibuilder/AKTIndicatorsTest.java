/*
 * Robolectric tests for the spinner, processing overlay, progress bar, bubble box, speech bubble
 * and version screen. Each test builds a widget in the activity from KtResHost and drives it
 * through its public calls. It runs the main looper's posted tasks with idle or after, then checks
 * the result by drawing the view to a bitmap and counting pixels of one colour, by finding child
 * views, or by comparing drawables with named art. Sizes are asserted in pixels at two thirds of
 * the library's units, rounded down, so 40 units become 26 px. NATIVE graphics mode makes drawn
 * bitmaps hold real pixels, which the colour counts need.
 */
package com.kt.uibuilder;

import static com.kt.uibuilder.BarsKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivevo.wawa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** AKTIndicator, AKTProcessingIndicator, AKTProgress with AKTProgressImages, AKTBubbleBox, AKTSpeechBubble, AKTVersionInfo. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AKTIndicatorsTest {
    /**
     * Opaque ARGB colours the tests count in drawn bitmaps: CREAM marks the left bubble art, BLUSH
     * the right bubble art, SKY the right speech bubble and NAVY_BLUE the close button at rest.
     */
    private static final int CREAM = 0xfffff8d0, SKY = 0xffd8ecff, NAVY_BLUE = 0xff4a6fa5, BLUSH = 0xfff8e0d0;
    /**
     * JUnit makes a new instance of the class for each test method, so every test gets its own
     * activity, and each widget is created in it and shown inside it.
     */
    private final Activity a = KtResHost.startActivity();

    /**
     * Moves the main looper's clock on by ms and runs each task posted for that span, so delayed
     * starts and frame changes happen without real waiting.
     */
    private static void after(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Frames are mutated copies: compare their pixels with the named art. */
    private boolean sameArt(Drawable d, String name) {
        // Throws ClassCastException if either drawable is not a BitmapDrawable; sameAs compares
        // size, config and pixels, so two separate bitmaps with the same picture count as equal.
        return ((BitmapDrawable) d).getBitmap().sameAs(((BitmapDrawable) AKTGetResource.getDrawable(a, name)).getBitmap());
    }

    @Test
    public void indicatorSpinsThroughItsFramesBetweenStartAndStop() {
        // The small spinner is 40 units wide: 40 x 2/3 = 26.67 px, laid out as 26, and it has no
        // child until start is called.
        AKTIndicator small = show(a, new AKTIndicator(a, AKTIndicator.INDICATOR_TYPE_SMALL));
        assertEquals(26, small.getWidth()); // 40 units
        assertEquals(0, small.getChildCount());
        // start adds the ImageView child at once but posts the animation start, which is why
        // loading stays false until 50 ms of looper time have passed.
        small.start();
        idle();
        assertEquals(1, small.getChildCount());
        assertFalse(small.isLoading()); // it starts 50 ms later
        after(50);
        assertTrue(small.isLoading());
        AnimationDrawable spin = (AnimationDrawable) ((ImageView) small.getChildAt(0)).getDrawable();
        assertEquals(8, spin.getNumberOfFrames());
        assertTrue(sameArt(spin.getCurrent(), "processing_01_small"));
        // Each pass moves 50 ms on and records the current frame's index by identity; 20 passes
        // cover 1000 ms, more than one round of 8 frames at about 100 ms each, so indexes 0 to 7
        // should all be seen.
        java.util.Set<Integer> seen = new java.util.TreeSet<>();
        for (int k = 0; k < 20; k++) { // about 100 ms a frame, then round again
            after(50);
            for (int f = 0; f < 8; f++) if (spin.getFrame(f) == spin.getCurrent()) seen.add(f);
        }
        assertEquals(8, seen.size());
        assertTrue(count(draw(small), ORANGE) > 0);
        // stop both ends loading and removes the spinner child.
        small.stop();
        assertFalse(small.isLoading());
        assertEquals(0, small.getChildCount());
        // start followed at once by stop checks that stop also cancels the start still waiting in
        // the queue: after 50 ms nothing has begun and no child is left.
        small.start();
        small.stop(); // before the posted start has run
        after(50);
        assertFalse(small.isLoading());
        assertEquals(0, small.getChildCount());

        // The large spinner is 80 units, 53.33 px laid out as 53, and its first frame is the large
        // art.
        AKTIndicator large = show(a, new AKTIndicator(a, AKTIndicator.INDICATOR_TYPE_LARGE));
        large.start();
        idle();
        assertTrue(large.isLoading());
        assertEquals(53, large.getWidth()); // 80 units
        assertTrue(sameArt(((ImageView) large.getChildAt(0)).getDrawable().getCurrent(), "processing_01_large"));
        // Type 2 is neither of the two constants used above and must be rejected when the object
        // is built.
        try {
            new AKTIndicator(a, 2);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void processingOverlayDimsSpinsAndSwallowsTouches() {
        // The overlay is stacked above a full-size button in a FrameLayout, so a tap that passed
        // through would click the button.
        FrameLayout root = new FrameLayout(a);
        List<String> got = new ArrayList<>();
        Button under = new Button(a);
        under.setOnClickListener(v -> got.add("under"));
        root.addView(under, new FrameLayout.LayoutParams(-1, -1));
        AKTProcessingIndicator wait = new AKTProcessingIndicator(a);
        root.addView(wait, new FrameLayout.LayoutParams(-1, -1));
        a.setContentView(root);
        idle();
        assertTrue(find(wait, AKTIndicator.class).isLoading());
        Bitmap b = draw(wait);
        // 0xb3 is 179 of 255, the alpha of the black dim layer sampled at pixel (5,5).
        assertEquals(0xb3000000, b.getPixel(5, 5)); // 70 % black
        View spinner = find(wait, AKTIndicator.class);
        // The spinner's centre must match the overlay's centre within a 1 px delta.
        assertEquals(wait.getWidth() / 2, spinner.getLeft() + spinner.getWidth() / 2, 1);
        // While the overlay is in place the tap at (50,50) must not reach the button; once it is
        // removed, the same tap clicks once.
        tap(root, 50, 50);
        assertTrue(got.isEmpty());
        root.removeView(wait);
        tap(root, 50, 50);
        assertEquals(1, got.size());
    }

    @Test
    public void progressFillsInFivePercentSteps() {
        AKTProgress bar = show(a, new AKTProgress(a));
        // 404 x 14 units at two thirds: 269.33 x 9.33 px, laid out as 269 x 9.
        assertEquals(269, bar.getWidth()); // 404 x 14 units
        assertEquals(9, bar.getHeight());
        assertEquals(0, count(draw(bar), ORANGE));
        // With no progress the dark grey track covers more than 250 x 8 pixels and no fill colour
        // appears.
        assertTrue(count(draw(bar), 0xff505050) > 250 * 8);
        // Progress snaps down to a multiple of five: 37.5 / 5 = 7.5, floored to 7, gives 35, while
        // getProgressValue keeps the exact 37.5.
        bar.setProgress(37.5f);
        assertEquals(35, bar.getProgress());
        assertEquals(37.5f, bar.getProgressValue(), 0f);
        int third = count(draw(bar), ORANGE);
        bar.setProgress(100);
        assertEquals(100, bar.getProgress());
        int full = count(draw(bar), ORANGE);
        // Checked by pixel counts, the 35 % fill must be more than a third and less than half of
        // the full fill.
        assertTrue(third > full / 3 && third < full / 2);
        // 101 is outside 0 to 100, so getProgress reports 0 while the drawing keeps the last fill.
        bar.setProgress(101);
        assertEquals(0, bar.getProgress());
        assertEquals(full, count(draw(bar), ORANGE)); // out of range: the fill stays
        // setProgressReset clears both the number and the drawn fill.
        bar.setProgressReset();
        assertEquals(0, bar.getProgress());
        assertEquals(0, count(draw(bar), ORANGE));
        // 4.9 floors to step 0, and 5 is the first value that draws any fill.
        bar.setProgress(4.9f);
        assertEquals(0, bar.getProgress());
        bar.setProgress(5);
        assertTrue(count(draw(bar), ORANGE) > 0);

        // The attribute constructor with an empty attribute set must draw the same full fill as
        // the plain constructor.
        AKTProgress inflated = show(a, new AKTProgress(a, XmlAttrs.attrs()));
        inflated.setProgress(100);
        assertEquals(full, count(draw(inflated), ORANGE));
        // Twenty images, one for each five percent step; the index is zero-based while the art
        // names start at 1, so index 6 is progressbar_7.
        AKTProgressImages images = new AKTProgressImages(a);
        assertEquals(20, images.getDrawablesImages().length);
        assertTrue(sameArt(images.getDrawable(6), "progressbar_7"));
    }

    @Test
    public void bubbleBoxShowsAShortNameAndReportsItsArrow() {
        AKTBubbleBox box = new AKTBubbleBox(a);
        // The text is set before the box is shown, so the box must keep it until layout.
        box.setBubbleBox("Seoul Station Exit 1");
        List<String> got = new ArrayList<>();
        box.setArrowButtonOnClickListener(v -> got.add("arrow"));
        show(a, box);
        // Twenty characters are too many: only the first ten stay as text, and the ImageView with
        // the ellipsis art is attached to the tree.
        assertTrue(hasText(box, "Seoul Stat")); // ten characters, then the ellipsis image
        ImageView dots = find(box, ImageView.class);
        assertNotNull(dots.getParent());
        assertTrue(count(draw(box), CREAM) > 1000);
        View arrow = find(box, android.widget.ImageButton.class);
        // A tap on the arrow button must reach the listener given to setArrowButtonOnClickListener
        // exactly once.
        DrawLog.tap(box, arrow);
        assertEquals(1, got.size());
        assertTrue(touch(box, MotionEvent.ACTION_DOWN, 1, 1)); // the box takes every touch

        // A five-character name fits, so the ellipsis view is detached from its parent.
        box.setBubbleBox("Seoul");
        assertTrue(hasText(box, "Seoul"));
        assertNull(dots.getParent());
        // setBubbleBoxType switches the bubble background to the right-hand art and
        // getBubbleBoxType reports it back; 5 is not an accepted type.
        box.setBubbleBoxType(AKTBubbleBox.TYPE_RIGHT);
        // The arrow's parent is the bubble view whose background carries the art's colour.
        View bubble = (View) arrow.getParent();
        assertEquals(BLUSH, colour(bubble.getBackground())); // bubblebox_right
        assertEquals(AKTBubbleBox.TYPE_RIGHT, box.getBubbleBoxType());
        try {
            box.setBubbleBoxType(5);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void bubbleBoxGoesWhereItIsPut() {
        AKTBubbleBox box = show(a, new AKTBubbleBox(a, XmlAttrs.attrs()));
        // The child is placed by RelativeLayout margins so that the given point falls on the
        // bubble's anchor: 43 units are 28 px and 68 units are 45 px, giving margins 72 and 155.
        box.setBubbleBox(100, 200, "Gate");
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) box.getChildAt(0).getLayoutParams();
        assertEquals(100 - 28, at.leftMargin); // the anchor 43 units in from the right edge
        assertEquals(200 - 45, at.topMargin); // and 68 units down
        View bubble = (View) find(box, android.widget.ImageButton.class).getParent();
        assertEquals(CREAM, colour(bubble.getBackground())); // bubblebox_left
        // x 300 falls in the right half, so the right-hand art is chosen and the top margin
        // follows y: 300 - 45 = 255.
        box.moveBubbleBox(300, 300); // the right half: the right-hand bubble
        assertEquals(300 - 45, at.topMargin);
        assertEquals(BLUSH, colour(bubble.getBackground()));
        // Back in the left half at x 50, the left art returns and the left margin is 50 - 28 = 22.
        box.moveBubbleBox(50, 100);
        assertEquals(50 - 28, at.leftMargin);
        assertEquals(CREAM, colour(bubble.getBackground()));
    }

    @Test
    public void bubbleBoxOnTheRightHalfPutsItsTailOnThePoint() {
        AKTBubbleBox box = show(a, new AKTBubbleBox(a, XmlAttrs.attrs()));
        // At x 250 the right-hand bubble must be placed so that its right edge stays within 320
        // px.
        box.setBubbleBox(250, 200, "Seoul Station");
        idle();
        View shown = box.getChildAt(0);
        int left = shown.getLeft();
        assertTrue(shown.getRight() <= 320);
        // Moving again to the same point must not shift the view, so the first placement already
        // had the tail on the point.
        box.moveBubbleBox(250, 200); // its tail on the point
        idle();
        assertEquals(left, shown.getLeft());
    }

    @Test
    public void speechBubbleFitsItsLongestLineOnItsSide() {
        AKTSpeechBubble left = new AKTSpeechBubble(a);
        // The third argument true puts the bubble on the left with the cream art; false, used
        // below, moves it right with the sky art.
        left.setSpeechBubble("Hello there\nHow are you doing", "10:30", true);
        show(a, left);
        assertEquals(Gravity.LEFT, left.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        Bitmap b = draw(left);
        assertTrue(count(b, CREAM) > 1000); // bubblebox_01
        assertEquals(0, count(b, SKY));
        TextView msg = find(left, "Hello there\nHow are you doing");
        // The message view must wrap its longest line, measured with its own paint, with at most 6
        // px to spare.
        int longest = (int) msg.getPaint().measureText("How are you doing");
        assertTrue(msg.getWidth() >= longest && msg.getWidth() <= longest + 6);
        assertTrue(hasText(left, "10:30"));

        left.setSpeechBubble("Fine", "10:31", false); // a new text replaces the old bubble
        assertEquals(1, left.getChildCount());
        assertTrue(hasText(left, "Fine") && !hasText(left, "10:30"));
        // The gravity of the container itself changes side, not only the art.
        assertEquals(Gravity.RIGHT, left.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertTrue(count(draw(show(a, left)), SKY) > 500); // bubblebox_02
    }

    @Test
    public void speechBubbleFromLayoutPicksItsSideByNumber() {
        // speechbubble_no picks the side by number: 3 is odd and goes right, and -1 is expected on
        // the left.
        AKTSpeechBubble odd = show(a, new AKTSpeechBubble(a, XmlAttrs.attrs(
                "speechbubble_no", "3", "speechbubble_text", "Hi", "speechbubble_subinfo", "now")));
        assertEquals(Gravity.RIGHT, odd.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertTrue(hasText(odd, "Hi") && hasText(odd, "now"));
        AKTSpeechBubble negative = new AKTSpeechBubble(a, XmlAttrs.attrs(
                "speechbubble_no", "-1", "speechbubble_text", "Hi", "speechbubble_subinfo", ""));
        assertEquals(Gravity.LEFT, negative.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        StringBuilder s = new StringBuilder();
        // 60 W characters are far wider than the cap, so the message width is held at 352 units:
        // 352 x 2/3 = 234.67, laid out as 234.
        for (int i = 0; i < 60; i++) s.append('W');
        AKTSpeechBubble wide = show(a, new AKTSpeechBubble(a));
        wide.setSpeechBubble(s.toString(), "", true);
        idle();
        assertEquals(234, find(wide, s.toString()).getWidth()); // capped at 352 units
    }

    @Test
    public void speechBubbleFromLayoutWithoutSubInfoShowsItsText() {
        // Without speechbubble_subinfo the main text must still be shown.
        AKTSpeechBubble bubble = show(a, new AKTSpeechBubble(a, XmlAttrs.attrs("speechbubble_text", "Hi")));
        assertTrue(hasText(bubble, "Hi"));
    }

    @Test
    public void versionInfoShowsVersionTitleLogoAndCloses() {
        AKTVersionInfo info = new AKTVersionInfo(a);
        // All setters run before the view is attached, so their values must survive until the
        // first layout.
        info.setVersionInfo("Ver 1.4.4");
        info.setTitle("Memo");
        info.setMainLogoImg(R.drawable.icon);
        List<String> got = new ArrayList<>();
        info.setCloseButtonListener(v -> got.add("close"));
        a.setContentView(info);
        idle();
        assertTrue(hasText(info, "Ver 1.4.4") && hasText(info, "Memo"));
        TextView version = find(info, "Ver 1.4.4");
        int[] at = new int[2];
        // getLocationOnScreen writes y into at[1]; a value above 400 puts the version line near
        // the foot of the screen.
        version.getLocationOnScreen(at);
        assertTrue(at[1] > 400); // at the foot of the screen
        // The version screen holds a spinner that is already running after idle.
        assertTrue(find(info, AKTIndicator.class).isLoading());
        // The close button is found by the simple class name CloseButton among all descendants;
        // get throws if there is none.
        RelativeLayout button = (RelativeLayout) all(info).stream().filter(v -> v.getClass().getSimpleName().equals("CloseButton")).findFirst().get();
        assertTrue(count(draw(button), NAVY_BLUE) > 500);
        // Down paints the pressed colour, and up restores the rest colour and fires the close
        // listener once.
        touch(button, MotionEvent.ACTION_DOWN, 5, 5);
        assertTrue(count(draw(button), ORANGE) > 500); // pressed
        touch(button, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(1, got.size());
        assertEquals(0, count(draw(button), ORANGE));

        // version_text from the attributes gives the first line, and setVersionInfo must replace
        // it; after the rebuild the tree must still hold exactly one spinner.
        AKTVersionInfo inflated = new AKTVersionInfo(a, XmlAttrs.attrs("version_text", "Ver 2"));
        assertTrue(hasText(inflated, "Ver 2"));
        inflated.setVersionInfo("Ver 3"); // replaces, not adds
        assertTrue(hasText(inflated, "Ver 3") && !hasText(inflated, "Ver 2"));
        assertEquals(1, all(inflated).stream().filter(v -> v instanceof AKTIndicator).count());
    }

    @Test
    public void versionInfoKeepsTitleAndLogosForANewVersion() {
        // Here the version is set after the title and logos, so the rebuild must keep them: the
        // two holo colour resources serve as logos, and their pixels, 0xff00ddff and 0xff99cc00,
        // must each still cover over 1000 pixels.
        AKTVersionInfo info = new AKTVersionInfo(a, XmlAttrs.attrs("version_text", "Ver 2"));
        info.setTitle("Memo");
        info.setMainLogoImg(android.R.color.holo_blue_bright);
        info.setSubLogoImg(android.R.color.holo_green_light);
        info.setVersionInfo("Ver 3");
        a.setContentView(info);
        idle();
        Bitmap b = draw(info);
        assertTrue(hasText(info, "Memo") && hasText(info, "Ver 3"));
        assertTrue(count(b, 0xff00ddff) > 1000 && count(b, 0xff99cc00) > 1000);
    }
}
