/*
 * Paints the toolbar_sel_light drawable inside whatever rectangle setBounds last supplied. The
 * view fills its parent, so the rectangle can sit anywhere within it. Both constructors share
 * init, and setSelLightBoundsAlpha changes the drawable's alpha for later draws.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class AKTToolbarSelLight extends LinearLayout {
    private Drawable selLight;
    private Rect bound;

    private Context mCtx;

    private AKTUtility util;

    public AKTToolbarSelLight(Context context) {
        super(context);
        mCtx = context;
        init();
    }

    public AKTToolbarSelLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        init();
    }

    private void init() {
        util = new AKTUtility(mCtx);

        setBackgroundColor(0x00);

        int lightResID = 0;

        try {
            lightResID = AKTGetResource.getIdentifier(mCtx, "toolbar_sel_light", "drawable", null);
        } catch (NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }

        selLight = AKTGetResource.getDrawable(mCtx, lightResID);

        bound = new Rect();

        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds are copied from bound on every draw, so a new rectangle takes effect at the
        // next draw.
        selLight.setBounds(bound.left, bound.top, bound.right, bound.bottom);
        selLight.draw(canvas);

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setBounds(Rect rect) {
        // A non-null Rect is kept by reference rather than copied; a null one collapses the
        // current rectangle to zero size so nothing visible is drawn. In either case invalidate
        // schedules a redraw.
        if (rect != null) {
            bound = rect;
        } else {
            bound.left = 0;
            bound.top = 0;
            bound.right = 0;
            bound.bottom = 0;
        }
        invalidate();
    }

    public void setSelLightBoundsAlpha(int alpha) {
        // Drawable alpha runs from 0, fully transparent, to 255, opaque; no redraw is requested
        // here.
        selLight.setAlpha(alpha);
    }
}
