/*
 * Shows a location marker image inside a RelativeLayout and places it by margins so that a given
 * point falls near its center. setMyLocation attaches the marker, and moveMyLocation afterwards
 * only updates the layout parameters it was added with.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AKTMyLocation extends RelativeLayout {
    ImageView myLocation;
    RelativeLayout.LayoutParams position;
    /**
     * Drawable id of the mylocation image; it stays 0 if the lookup fails.
     */
    int resLocation;

    final int WIDTH = 47;
    final int HEIGHT = 47;

    /**
     * Subtracted from the target point, roughly half of the 47-unit marker, so the marker is
     * centered on that point.
     */
    final int offsetX = 23;
    final int offsetY = 23;

    final int SCREEN_WIDTH = 480;
    final int SCREEN_HEIGHT = 854;


    AKTUtility util;

    public AKTMyLocation(Context context) {
        super(context);

        init(context, null);
    }

    public AKTMyLocation(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void init(Context ctx, AttributeSet attrs) {

        util = new AKTUtility(ctx);

        resLocation = 0;
        try {
            resLocation = AKTGetResource.getIdentifier(ctx, "mylocation", "drawable", null);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(ctx.getClass().getSimpleName(), e.toString());
        }

        myLocation = new ImageView(ctx);
        myLocation.setImageDrawable(AKTGetResource.getDrawable(ctx, resLocation));

        position = new RelativeLayout.LayoutParams(util.convertPixel(WIDTH), util.convertPixel(HEIGHT));
        position.rightMargin = util.convertListHeight(SCREEN_WIDTH + WIDTH);
        position.bottomMargin = util.convertListHeight(SCREEN_HEIGHT + HEIGHT);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without parameters fill this layout in both directions.
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    public void moveMyLocation(int x, int y) {
        // Here x and y are used as pixels and only the offset is converted, so this pairs with a
        // marker already placed by setMyLocation.
        position.leftMargin = x - util.convertListHeight(offsetX);
        position.topMargin = y - util.convertListHeight(offsetY);
        myLocation.setLayoutParams(position);
    }

    public void setMyLocation(int x, int y) {
        // Clears every child so repeated calls leave a single marker; x and y are in design units,
        // e.g. x = 100 gives leftMargin convertPixel(77).
        this.removeAllViews();
        position.leftMargin = util.convertPixel(x - offsetX);
        position.topMargin = util.convertPixel(y - offsetY);
        this.addView(myLocation, position);
    }
}
