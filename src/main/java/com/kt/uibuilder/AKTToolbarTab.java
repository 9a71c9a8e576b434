/*
 * Builds a segmented tab bar of two or three Buttons and tracks which one is selected. setTab must
 * be called first: it creates util, takes the tab count from the array length, clears old views
 * and runs init. init loads the normal and selected background ids for each position, styles and
 * labels the buttons, and attaches touch handlers. Pressing a button calls setSelected, which
 * stores the index, notifies the listener and recolors every button. Arrays of any length other
 * than 2 or 3 leave the bar empty.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Toolbar 탭 클래스
 */
public class AKTToolbarTab extends LinearLayout {
    private Context mCtx;

    /**
     * Set only by setTab from the text array length; init and setSelected act only when it is 2 or
     * 3.
     */
    private int tabCnt;
    private Button leftTab;
    private Button centerTab;
    private Button rightTab;

    /**
     * Normal and selected background ids per position, filled by init and reused by setSelected; a
     * lookup that throws leaves its id at 0.
     */
    private int leftResID;
    private int leftResID_SEL;
    private int centerResID;
    private int centerResID_SEL;
    private int rightResID;
    private int rightResID_SEL;

    private String[] tabStr;
    /**
     * Last index passed to setSelected; it starts at 0 even though no tab is highlighted until
     * setSelected runs.
     */
    private int selectedTab;

    /**
     * Created in setTab rather than in the constructors, so init depends on setTab having run
     * first.
     */
    private AKTUtility util;

    /**
     * OnTabSelectListener
     */
    public interface OnTabSelectListener {
        /**
         * Receives the index of the tab just selected, counted from 0 at the left.
         */
        public void onSelect(int tabIdx);
    }

    /**
     * Package-private and null by default; setSelected checks for null before calling it.
     */
    OnTabSelectListener onTabSelectListener = null;

    /**
     * @param context Context
     */
    public AKTToolbarTab(Context context) {
        // The constructors only store the context; the bar stays empty until setTab is called.
        super(context);
        mCtx = context;
    }

    /**
     * @param context Context
     * @param attrs   AttributeSet
     */
    public AKTToolbarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
    }

    private void init() {
        setGravity(Gravity.CENTER);
        // Two units of padding on each side of the row of buttons.
        setPadding(util.convertPixel(2), 0, util.convertPixel(2), 0);

        if (tabCnt == 2) {
            leftTab = new Button(mCtx);
            rightTab = new Button(mCtx);

            // Each lookup has its own try, so one missing drawable does not stop the others; its
            // id stays 0.
            leftResID = 0;
            try {
                leftResID = AKTGetResource.getIdentifier(mCtx, "toolbar_tab_left", "drawable", null);
            } catch (NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            leftResID_SEL = 0;
            try {
                leftResID_SEL = AKTGetResource.getIdentifier(mCtx, "toolbar_tab_left_sel", "drawable", null);
            } catch (NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            // Buttons start with the normal backgrounds; the _SEL ids are used only by
            // setSelected.
            leftTab.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, leftResID));

            rightResID = 0;
            try {
                rightResID = AKTGetResource.getIdentifier(mCtx, "toolbar_tab_right", "drawable", null);
            } catch (NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            rightResID_SEL = 0;
            try {
                rightResID_SEL = AKTGetResource.getIdentifier(mCtx, "toolbar_tab_right_sel", "drawable", null);
            } catch (NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            rightTab.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, rightResID));

            // Text color and size come from the AKTToolbarTabText style, with the size applied in
            // pixel units via COMPLEX_UNIT_PX. These initial colors last until the first
            // setSelected call replaces them with fixed colors.
            int styleID = 0;
            try {
                styleID = AKTGetResource.getIdentifier(mCtx, "AKTToolbarTabText", "style", null);
            } catch (NameNotFoundException e) {
            }
            TextAppearanceSpan tapStyle = AKTGetResource.getTextStyle(mCtx, styleID);
            leftTab.setTextColor(tapStyle.getTextColor());
            leftTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tapStyle.getTextSize());
            rightTab.setTextColor(tapStyle.getTextColor());
            rightTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tapStyle.getTextSize());

            leftTab.setGravity(Gravity.CENTER);
            rightTab.setGravity(Gravity.CENTER);

            // tabStr has exactly two entries here, since tabCnt was taken from its length.
            leftTab.setText(tabStr[0]);
            rightTab.setText(tabStr[1]);

            // Both labels get the width limit 130 through util.textCutting.
            util.textCutting(leftTab, 130);
            util.textCutting(rightTab, 130);

            // Selection happens on ACTION_DOWN, as soon as the finger touches, even if it then
            // slides off. Returning false leaves the event to the Button's own handling, so its
            // press state and clicks still work.
            leftTab.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            setSelected(0);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

            rightTab.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            setSelected(1);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

            // Two tabs of 152 units each make a row 304 units wide and 54 high.
            addView(leftTab, util.convertPixel(152), util.convertPixel(54));
            addView(rightTab, util.convertPixel(152), util.convertPixel(54));
        } else if (tabCnt == 3) {
            // Same steps as the two-tab case, with a center button added between left and right.
            leftTab = new Button(mCtx);
            centerTab = new Button(mCtx);
            rightTab = new Button(mCtx);

            leftResID = 0;
            try {
                leftResID = AKTGetResource.getIdentifier(mCtx, "toolbar_tab_left", "drawable", null);
            } catch (NameNotFoundException e) {
            }
            leftResID_SEL = 0;
            try {
                leftResID_SEL = AKTGetResource.getIdentifier(mCtx, "toolbar_tab_left_sel", "drawable", null);
            } catch (NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            leftTab.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, leftResID));

            centerResID = 0;
            try {
                centerResID = AKTGetResource.getIdentifier(mCtx, "toolbar_tab_center", "drawable", null);
            } catch (NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            centerResID_SEL = 0;
            try {
                centerResID_SEL = AKTGetResource.getIdentifier(mCtx, "toolbar_tab_center_sel", "drawable", null);
            } catch (NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            centerTab.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, centerResID));

            rightResID = 0;
            try {
                rightResID = AKTGetResource.getIdentifier(mCtx, "toolbar_tab_right", "drawable", null);
            } catch (NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            rightResID_SEL = 0;
            try {
                rightResID_SEL = AKTGetResource.getIdentifier(mCtx, "toolbar_tab_right_sel", "drawable", null);
            } catch (NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            rightTab.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, rightResID));

            int styleID = 0;
            try {
                styleID = AKTGetResource.getIdentifier(mCtx, "AKTToolbarTabText", "style", null);
            } catch (NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            TextAppearanceSpan tapStyle = AKTGetResource.getTextStyle(mCtx, styleID);

            leftTab.setTextColor(tapStyle.getTextColor());
            leftTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tapStyle.getTextSize());
            centerTab.setTextColor(tapStyle.getTextColor());
            centerTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tapStyle.getTextSize());
            rightTab.setTextColor(tapStyle.getTextColor());
            rightTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tapStyle.getTextSize());

            leftTab.setGravity(Gravity.CENTER);
            centerTab.setGravity(Gravity.CENTER);
            rightTab.setGravity(Gravity.CENTER);
            leftTab.setText(tabStr[0]);
            centerTab.setText(tabStr[1]);
            rightTab.setText(tabStr[2]);

            // The narrower buttons get a smaller limit, 89, than the 130 used with two tabs.
            util.textCutting(leftTab, 89);
            util.textCutting(centerTab, 89);
            util.textCutting(rightTab, 89);

            leftTab.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            setSelected(0);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

            centerTab.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            setSelected(1);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

            rightTab.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            setSelected(2);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

            // 101 + 102 + 101 = 304 units, the same total width as two 152-unit tabs, so the bar
            // keeps its size with either count.
            addView(leftTab, util.convertPixel(101), util.convertPixel(54));
            addView(centerTab, util.convertPixel(102), util.convertPixel(54));
            addView(rightTab, util.convertPixel(101), util.convertPixel(54));
        }
    }

    /**
     * @return 선택된 탭
     */
    public int getSelectedTab() {
        return selectedTab;
    }

    /**
     * A new listener takes effect at the next setSelected call; passing null stops notifications.
     */
    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    /**
     * @param tabIdx Tab Index
     */
    public void setSelected(int tabIdx) {
        // The index is stored even when it matches no button; then nothing else changes and the
        // listener is not called. Before setTab, tabCnt is 0 and only the stored index changes.
        selectedTab = tabIdx;

        if (tabCnt == 2) {
            if (selectedTab == 0) {
                // The listener is notified first and on every call, including a repeat of the
                // current tab or a call made from code; the buttons are restyled after it returns.
                if (onTabSelectListener != null) {
                    onTabSelectListener.onSelect(0);
                }

                // The selected tab gets text color #FFB38D and its _SEL background, and every
                // other tab goes back to white text and its normal background, so only one tab
                // looks selected.
                leftTab.setTextColor(Color.parseColor("#FFB38D"));
                leftTab.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, leftResID_SEL));

                rightTab.setTextColor(Color.parseColor("#FFFFFF"));
                rightTab.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, rightResID));
            } else if (selectedTab == 1) {
                if (onTabSelectListener != null) {
                    onTabSelectListener.onSelect(1);
                }

                leftTab.setTextColor(Color.parseColor("#FFFFFF"));
                leftTab.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, leftResID));

                rightTab.setTextColor(Color.parseColor("#FFB38D"));
                rightTab.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, rightResID_SEL));
            }
        } else if (tabCnt == 3) {
            // The three-tab case follows the same rule: selecting 1, for example, highlights the
            // center button and resets the left and right ones.
            if (selectedTab == 0) {
                if (onTabSelectListener != null) {
                    onTabSelectListener.onSelect(0);
                }

                leftTab.setTextColor(Color.parseColor("#FFB38D"));
                leftTab.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, leftResID_SEL));

                centerTab.setTextColor(Color.parseColor("#FFFFFF"));
                centerTab.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, centerResID));

                rightTab.setTextColor(Color.parseColor("#FFFFFF"));
                rightTab.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, rightResID));
            } else if (selectedTab == 1) {
                if (onTabSelectListener != null) {
                    onTabSelectListener.onSelect(1);
                }

                leftTab.setTextColor(Color.parseColor("#FFFFFF"));
                leftTab.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, leftResID));

                centerTab.setTextColor(Color.parseColor("#FFB38D"));
                centerTab.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, centerResID_SEL));

                rightTab.setTextColor(Color.parseColor("#FFFFFF"));
                rightTab.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, rightResID));
            } else if (selectedTab == 2) {
                if (onTabSelectListener != null) {
                    onTabSelectListener.onSelect(2);
                }

                leftTab.setTextColor(Color.parseColor("#FFFFFF"));
                leftTab.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, leftResID));

                centerTab.setTextColor(Color.parseColor("#FFFFFF"));
                centerTab.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, centerResID));

                rightTab.setTextColor(Color.parseColor("#FFB38D"));
                rightTab.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, rightResID_SEL));
            }
        }
    }

    /**
     * @param text 탭에 표시될 텍스트
     */
    public void setTab(String[] text) {
        // util must exist before init, which uses it for padding, button sizes and text limits.
        util = new AKTUtility(mCtx);
        // The array length decides the layout: 2 or 3 builds buttons, and any other length leaves
        // the bar empty.
        tabCnt = text.length;
        tabStr = text;
        // Old buttons are removed, so calling setTab again replaces the bar instead of appending
        // to it. selectedTab keeps its old value, and no tab is highlighted until setSelected
        // runs.
        removeAllViews();
        init();
    }

}
