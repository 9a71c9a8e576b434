/*
 * Draws the toolbar_sel_light drawable as a fixed 124 by 70 pixel patch centered horizontally, but
 * only after show has been called and hide has not been called since. onLayout records the width
 * that onDraw centers on. show and hide only flip the flag, so a change appears at the next draw
 * pass.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.LinearLayout;

public class AKTToolbarLight extends LinearLayout {
    private boolean bShow;
    private Drawable drawLight;
    private int lightID;
    private int height;
    private int width;

    private AKTUtility util;

    private Context mCtx;

    public AKTToolbarLight(Context context) {
        super(context);
        mCtx = context;
        bShow = false;

        util = new AKTUtility(mCtx);

        lightID = 0;
        try {
            lightID = AKTGetResource.getIdentifier(mCtx, "toolbar_sel_light", "drawable", null);
        } catch (NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }

        // If the lookup threw, lightID is still 0 here.
        drawLight = AKTGetResource.getDrawable(mCtx, lightID);

        setBackgroundColor(0x00);
    }

    public void hide() {
        bShow = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bShow) {
            // Centered on the laid-out width: a view 200 pixels wide gives left 38, right 162, top
            // 0 and bottom 70.
            drawLight.setBounds(width / 2 - 62, 0, width / 2 + 62, 70);
            drawLight.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        width = r - l;
        height = b - t;
        super.onLayout(changed, l, t, r, b);
    }

    public void show() {
        bShow = true;
    }

}
