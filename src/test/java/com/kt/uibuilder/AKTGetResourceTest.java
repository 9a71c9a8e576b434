/*
 * Checks AKTGetResource, which looks up drawables, text styles and animations by name or id in a
 * resource package. In KtResHost's activity the package is found, the origin is RES_ORG_UILIB, and
 * lookups return typed resources with the expected sizes and timings. In a plain Robolectric
 * activity without the package, each lookup except getIdentifier gives null or RES_ORG_NOTHING,
 * and getIdentifier throws.
 */
package com.kt.uibuilder;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.style.TextAppearanceSpan;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AKTGetResourceTest {
    @Test
    public void findsArtStylesAndAnimationsByNameInComKtRes() throws Exception {
        Activity a = KtResHost.startActivity();
        assertEquals(AKTGetResource.RES_ORG_UILIB, AKTGetResource.getResourceOrigin(a));
        assertTrue(AKTGetResource.isMatch(a));

        // A lookup by name goes straight to a Drawable; this art is 20 px wide here.
        Drawable arrow = AKTGetResource.getDrawable(a, "arrow_01");
        assertTrue(arrow instanceof BitmapDrawable);
        assertEquals(20, arrow.getIntrinsicWidth());
        // With null as the package argument, the id still resolves in this activity, and the
        // nine-patch art comes back as a NinePatchDrawable.
        int scroll = AKTGetResource.getIdentifier(a, "scroll", "drawable", null);
        assertTrue(AKTGetResource.getDrawable(a, scroll) instanceof NinePatchDrawable);

        TextAppearanceSpan title = AKTGetResource.getTextStyle(a,
                AKTGetResource.getIdentifier(a, "AKTTitleText", "style", null));
        assertEquals(0xffffffff, title.getTextColor().getDefaultColor());
        // The size is 20 sp turned into px and rounded, for example 20 px when scaledDensity is 1.
        assertEquals(Math.round(20 * a.getResources().getDisplayMetrics().scaledDensity), title.getTextSize());

        Animation slide = AKTGetResource.getAnimation(a, AKTGetResource.getIdentifier(a, "slide_left_in", "anim", null));
        assertTrue(slide instanceof TranslateAnimation);
        assertEquals(300, slide.getDuration());

        // a name the package lacks: id 0, and the drawable and animation lookups give null
        assertEquals(0, AKTGetResource.getIdentifier(a, "no_such_art", "drawable", null));
        assertNull(AKTGetResource.getDrawable(a, "no_such_art"));
        assertNull(AKTGetResource.getAnimation(a, 0));
    }

    @Test
    public void withNeitherPackageInstalledLookupsGiveNull() {
        // A bare activity, built without KtResHost, so the package the lookups read from cannot be
        // found.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(AKTGetResource.getDrawable(a, "arrow_01"));
        // The lookups by id give null here as well.
        assertNull(AKTGetResource.getDrawable(a, 0x7f020000));
        assertNull(AKTGetResource.getTextStyle(a, 0x7f050000));
        assertNull(AKTGetResource.getAnimation(a, 0x7f040000));
        assertNull(AKTGetResource.getResourceVersion(a));
        assertEquals(AKTGetResource.RES_ORG_NOTHING, AKTGetResource.getResourceOrigin(a));
        assertFalse(AKTGetResource.isMatch(a));
        // the id lookup is the one call that throws: the fallback package is missing too
        assertThrows(PackageManager.NameNotFoundException.class,
                () -> AKTGetResource.getIdentifier(a, "arrow_01", "drawable", null));
    }
}
