/*
 * Builds one toolbar cell as a FrameLayout holding an icon, a single-line label, or both. The
 * parts are stacked for the vertical type and placed side by side for the horizontal type. setItem
 * resolves the normal and selected icon ids and the package each comes from, sets the cell height
 * from the type, then calls init, which discards earlier child views and rebuilds the layout.
 * Sizes are kept in unconverted units and passed through util.convertPixel when views are added.
 * setSelectImage may replace the selected icon afterwards, and setSelected swaps the icon image
 * between the two stored ids without rebuilding.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Toolbar 아이템시리즈 클래스
 */
public class AKTToolbarItem extends FrameLayout {
    /**
     * 수직타입
     */
    public static final int VERTICAL_TYPE = 0;
    /**
     * 수평타입
     */
    public static final int HORIZONTAL_TYPE = 1;

    private Context mCtx;
    private ImageView iconIV;
    private TextView textTV;
    /**
     * Cell width in the same unconverted units as the size constants; init uses it both for layout
     * sizes and to pick the label width limit.
     */
    private int width;
    /**
     * Normal icon id, 0 meaning no icon; its drawable is loaded from packageName, while
     * iconRes_sel is paired with packageName_sel.
     */
    private int iconRes;
    private int iconRes_sel;
    private String textStr;
    private AKTUtility util;
    private int itemType;
    private String packageName;
    private String packageName_sel;

    /**
     * Cell heights per type, copied into height by setItem: 60 for horizontal, 70 for vertical.
     */
    private final int H_HEIGHT = 60;
    private final int V_HEIGHT = 70;
    private final int FONT_COLOR = Color.argb(255, 255, 255, 255);
    private final float V_FONT_SIZE = 12f;
    private final float H_FONT_SIZE = 10.66f;

    private AKTToolbarLight light;
    /**
     * Set by setItem from H_HEIGHT or V_HEIGHT before init runs; it stays 0 until then.
     */
    private int height;

    /**
     * @param context Context
     */
    public AKTToolbarItem(Context context) {
        // Starts as a vertical item with no icon; nothing is added to the view until setItem runs
        // init.
        super(context);
        itemType = VERTICAL_TYPE;
        packageName = "com.kt.res";
        packageName_sel = packageName;

        mCtx = context;
        iconIV = null;
        textTV = null;
        iconRes = 0;
        iconRes_sel = 0;

        util = new AKTUtility(mCtx);
        setBackgroundColor(0x00);    //색상을 투명으로 변경
    }

    private void init() {
        // Clearing the children first lets setItem be called again on the same item without
        // stacking old views under the new ones.
        removeAllViews();
        LinearLayout layout;
        // 수평타입에서 아이콘과 텍스트를 함께 담는 레이아웃
        LinearLayout linearLayout = null;
        // Icon views are built only for a nonzero iconRes; with 0 the item shows just the label.
        if (iconRes != 0) {
            if (textStr == null || textStr.equals("")) {
                iconIV = new ImageView(mCtx);
                iconIV.setBackgroundColor(0x00);
                iconIV.setImageDrawable(AKTGetResource.getDrawable(mCtx, iconRes, packageName));
                layout = new LinearLayout(mCtx);
                layout.setGravity(Gravity.CENTER);
                layout.addView(iconIV);//ImageView 추가

                // Icon-only vertical cell: the centered icon fills the whole cell, width by
                // height.
                if (itemType == VERTICAL_TYPE) {
                    addView(layout, util.convertPixel(width), util.convertPixel(height));
                } else {
                    // Horizontal rows hold the icon, then a spacer 12 units wide and 1 tall, then
                    // the label when there is one, all centered in one row.
                    linearLayout = new LinearLayout(mCtx);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setGravity(Gravity.CENTER);

                    linearLayout.addView(layout, ViewGroup.LayoutParams.WRAP_CONTENT, util.convertPixel(height));

                    View v = new View(mCtx);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(util.convertPixel(12), 1);
                    linearLayout.addView(v, params);
                    // The row is added here only for the empty string; for any other text value
                    // the label block below appends to this same row and adds it.
                    if ("".equals(textStr)) {
                        addView(linearLayout, new FrameLayout.LayoutParams(util.convertPixel(width), util.convertPixel(height)));
                    }
                }

            } else {
                iconIV = new ImageView(mCtx);
                iconIV.setBackgroundColor(0x00);
                iconIV.setImageDrawable(AKTGetResource.getDrawable(mCtx, iconRes, packageName));
                layout = new LinearLayout(mCtx);
                // In the vertical layout the icon sits in the top 40 units with 6 units of top
                // padding, leaving the lower part of the cell for the label.
                if (itemType == VERTICAL_TYPE) {
                    layout.setPadding(0, util.convertPixel(6), 0, util.convertPixel(0));
                }
                layout.setGravity(Gravity.CENTER);
                layout.addView(iconIV);//ImageView 추가
                if (itemType == VERTICAL_TYPE) {
                    addView(layout, util.convertPixel(width), util.convertPixel(40));
                } else {
                    linearLayout = new LinearLayout(mCtx);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setGravity(Gravity.CENTER);

                    linearLayout.addView(layout, ViewGroup.LayoutParams.WRAP_CONTENT, util.convertPixel(height));

                    View v = new View(mCtx);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(util.convertPixel(12), 1);
                    linearLayout.addView(v, params);
                }
            }
        }

        // Runs for any text other than the empty string, whether or not an icon was added above.
        if (!"".equals(textStr)) {
            textTV = new TextView(mCtx);
            textTV.setBackgroundColor(0x00);
            textTV.setTextColor(FONT_COLOR);
            textTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemType == VERTICAL_TYPE ? V_FONT_SIZE : H_FONT_SIZE);
            textTV.setGravity(Gravity.CENTER);
            textTV.setSingleLine();
            textTV.setText(textStr);
            layout = new LinearLayout(mCtx);
            layout.setGravity(Gravity.CENTER);
            if (itemType == VERTICAL_TYPE) {
                // Vertical label limits match exact widths only: 86 gives 80, 96 gives 90, 120
                // gives 108, and 160 or 240 give 124; any other width passes no limit to
                // textCutting.
                switch (width) {
                    case 86:
                        util.textCutting(textTV, 80);
                        break;
                    case 96:
                        util.textCutting(textTV, 90);
                        break;
                    case 120:
                        util.textCutting(textTV, 108);
                        break;
                    case 160:
                    case 240:
                        util.textCutting(textTV, 124);
                        break;
                }
                // FrameLayout places its children at the same origin, so the 40-unit top padding
                // pushes the label below the 40-unit icon area instead of over it.
                layout.setPadding(0, util.convertPixel(40), 0, util.convertPixel(6));
                layout.addView(textTV, util.convertPixel(width), util.convertPixel(30));
                addView(layout);
            } else {
                // Horizontal limits go by ranges, widest first: width 230 fails the 266 test,
                // passes 200 and gets 96; widths under 160 get no limit.
                if (width >= 266) {
                    util.textCutting(textTV, 112);
                } else if (width >= 200) {
                    util.textCutting(textTV, 96);
                } else if (width >= 160) {
                    util.textCutting(textTV, 80);
                }
                layout.setPadding(0, util.convertPixel(6), 0, util.convertPixel(6));
                layout.addView(textTV, ViewGroup.LayoutParams.WRAP_CONTENT, util.convertPixel(height));

                // A label-only horizontal cell has no row yet, so one is created here; with an
                // icon, the label joins the existing row after the spacer.
                if (linearLayout == null) {
                    linearLayout = new LinearLayout(mCtx);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setGravity(Gravity.CENTER);
                }
                linearLayout.addView(layout);

                addView(linearLayout, new FrameLayout.LayoutParams(util.convertPixel(width), util.convertPixel(height)));
            }
        }
    }

    /**
     * @param resID    Icon Drawable resource
     * @param text     Text String
     * @param width    Item Width
     * @param itemType VERTICAL_TYPE OR HORIZONTAL_TYPE
     */
    public void setItem(int resID, String text, int width, int itemType) {
        // resID values 1 through 116 are numbers appended to drawable names; any other value,
        // including 0 for no icon, is used directly as iconRes.
        this.itemType = itemType;
        // Reset so that a fallback package chosen for an earlier item does not carry over.
        packageName = "com.kt.res";
        if (resID > 0 && resID < 117) {
            iconRes = 0;
            try {
                // For resID 5 with HORIZONTAL_TYPE the names looked up are toolbar_h_nor_5 and
                // toolbar_h_sel_5. Each is tried first with no package argument and, when that
                // returns 0, in the fallback package.
                if (this.itemType == VERTICAL_TYPE) {
                    iconRes = AKTGetResource.getIdentifier(mCtx, "toolbar_nor_" + resID, "drawable", null);
                    if (iconRes == 0) {
                        iconRes = AKTGetResource.getIdentifier(mCtx, "toolbar_nor_" + resID, "drawable", "com.kt.showstore");
                        // iconRes and iconRes_sel each keep their own package. A fallback for
                        // either one makes later loads of that icon come from that package.
                        packageName = "com.kt.showstore";
                    }
                } else {
                    iconRes = AKTGetResource.getIdentifier(mCtx, "toolbar_h_nor_" + resID, "drawable", null);
                    if (iconRes == 0) {
                        iconRes = AKTGetResource.getIdentifier(mCtx, "toolbar_h_nor_" + resID, "drawable", "com.kt.showstore");
                        packageName = "com.kt.showstore";
                    }
                }
            } catch (NameNotFoundException e) {
                // A failed lookup is only logged, tagged with the context's class name; iconRes
                // keeps the value assigned before the throw, so the item may end up with no icon.
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }

            iconRes_sel = 0;
            packageName_sel = "com.kt.res";
            try {
                if (this.itemType == VERTICAL_TYPE) {
                    iconRes_sel = AKTGetResource.getIdentifier(mCtx, "toolbar_sel_" + resID, "drawable", null);
                    if (iconRes_sel == 0) {
                        iconRes_sel = AKTGetResource.getIdentifier(mCtx, "toolbar_sel_" + resID, "drawable", "com.kt.showstore");
                        packageName_sel = "com.kt.showstore";
                    }
                } else {
                    iconRes_sel = AKTGetResource.getIdentifier(mCtx, "toolbar_h_sel_" + resID, "drawable", null);
                    if (iconRes_sel == 0) {
                        iconRes_sel = AKTGetResource.getIdentifier(mCtx, "toolbar_h_sel_" + resID, "drawable", "com.kt.showstore");
                        packageName_sel = "com.kt.showstore";
                    }
                }
            } catch (NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
        } else {
            // On this path iconRes_sel and packageName_sel keep their earlier values, so
            // setSelectImage is needed for a matching selected image.
            iconRes = resID;
        }
        this.textStr = text;
        this.width = width;

        // The height must be set before init, which sizes every cell and row from it.
        if (this.itemType == VERTICAL_TYPE) {
            height = V_HEIGHT;
        } else {
            height = H_HEIGHT;
        }
        init();
    }

    /**
     * @param resID Drawable resource
     */
    public void setSelectImage(int resID) {
        // Call this after setItem: setItem's named lookups overwrite iconRes_sel, and
        // packageName_sel is copied from the packageName that setItem chose for the normal icon.
        iconRes_sel = resID;
        packageName_sel = packageName;
    }

    /**
     * @param b 선택 여부
     */
    @Override
    public void setSelected(boolean b) {
        // Swaps the image set in init() between the selected and normal drawables.
        if (iconIV == null) {
            // Before init has built an icon view there is nothing to swap, so the call does
            // nothing.
            return;
        }
        if (b) {
            iconIV.setImageDrawable(AKTGetResource.getDrawable(mCtx, iconRes_sel, packageName_sel));
        } else {
            iconIV.setImageDrawable(AKTGetResource.getDrawable(mCtx, iconRes, packageName));
        }
    }

}
