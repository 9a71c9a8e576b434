/*
 * Builds a dropdown field from an uneditable EditText with an AKTButton laid over its right edge,
 * both stacked in a RelativeLayout. setText must be called after construction: it stores the
 * label, list data and selected index, and installs touch and click listeners on both child views,
 * each of which can open an AKTPopUp list. Picking an item writes its string into the field,
 * records the position in selectPos, reports it to OnItemSelectListener and drops the popup
 * reference. When the context class is BridgeContext, init is skipped and only the placeholder
 * drawing and fixed measuring run.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.text.InputType;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * DropDown Box<br>
 * DropBox안에 TextBox와 Popup이 하나의 Class로 처리되어 있으며
 * 터치이벤트로 지정된 란에 선택된 Title을 세팅하고 선택된 Position을 리턴함.
 */
public class AKTDropdownBox extends LinearLayout{
	/**
	 * Field height in the units passed to util.convertPixel; the button column width of 51 is
	 * subtracted from width in the same units.
	 */
	private final int height = 52;
	private int width;
	private String spinnerStr;
	private EditText input;
    private AKTUtility util;
    private AKTPopUp popup;
    private AKTButton dropdown;
    private String[] listdata;
    private RelativeLayout Batang;
    private Context mCtx;
    /**
     * Index of the chosen item, set to -1 by init to mean none; it is handed to the popup's list
     * as the checked row each time a popup opens.
     */
    private int selectPos;
    /**
     * Package-private and may stay null; every item handler checks it before calling onItemSelect.
     */
    OnItemSelectListener onItemSelectListener = null;
    private final String BRIDGE_CONTEXT = "BridgeContext";
    /**
     * True when the context's class is BridgeContext; init then never runs, so input, dropdown and
     * popup stay null and only dispatchDraw and onMeasure act on it.
     */
    private boolean bridgeXmlBlock = false;
    /**
     * Raw android:id attribute text read in the bridge case and passed to WidgetDrawer.adtDraw as
     * the label.
     */
    private String idName = null;
	
    /**
     * Item이 선택된 Position을 Callback 형태로 Return.
     */
    public interface OnItemSelectListener {
        public void onItemSelect(int pos);
    }
    
    public AKTDropdownBox(Context ctx, int width) {
        super(ctx);
        mCtx = ctx;
        // A width of 0 selects the default 275, the same width the XML constructor uses.
        if(width == 0){
            this.width = 275;
        }else{
            this.width = width;
        }
        if (BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())) {
            bridgeXmlBlock = true;
        } else {
            init();
        }
    }

    public AKTDropdownBox(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        mCtx = ctx;
        if (BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())) {
            bridgeXmlBlock = true;
            idName = attrs.getAttributeValue(
                    "http://schemas.android.com/apk/res/android", "id");
        } else {
            width = 275;
            init();
        }
    }

    /**
     * Resource 설정 및 초기화.
     */
    private void init() {
        util = new AKTUtility(mCtx);
        spinnerStr = "";
        this.selectPos = -1;
        Batang = new RelativeLayout(mCtx);

        // The text field only displays the selected title: no cursor, no long-press menu, no input
        // type and no focus, so touches reach only the listeners installed by setText.
        this.input = new EditText(mCtx);
        input.setSingleLine();
        input.setCursorVisible(false);
        input.setLongClickable(false);
        input.setInputType(InputType.TYPE_NULL);

        int resourceId = 0;
        TextAppearanceSpan ta = null;
        try {
            resourceId = AKTGetResource.getIdentifier(mCtx, "txt_inputbox",
                    "drawable", null);
            input.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx,
                    resourceId));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }

        // The right padding of 51 matches the button width, so text ends before the button and is
        // cut with an ellipsis.
        input.setPadding(util.convertPixel(12), util.convertPixel(-2),
                util.convertPixel((51)), 0);
        input.setEllipsize(TextUtils.TruncateAt.END);

        try {
            resourceId = AKTGetResource.getIdentifier(mCtx, "AKTInputBoxText",
                    "style", null);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
            // On failure the id falls back to 0 before getTextStyle is called.
            resourceId = 0;
        }
        ta = AKTGetResource.getTextStyle(mCtx, resourceId);
        input.setTextColor(ta.getTextColor());
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getTextSize());
        input.setText(this.spinnerStr);

        input.setFocusable(false);
        input.setFocusableInTouchMode(false);

        dropdown = new AKTButton(mCtx, 10, 50, 51, null);
        LinearLayout ll = new LinearLayout(mCtx);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                util.convertPixel(width - 51),
                util.convertPixel(height));
        input.setLayoutParams(param);

        // Both the field and the button row get the full width, so they overlap; the row's left
        // padding of width - 51 pushes the button to the right edge. With the default 275, the
        // button starts at 224.
        Batang.addView(input, util.convertPixel(width),
                util.convertPixel(height));
        ll.addView(dropdown);
        ll.setPadding(util.convertPixel(width - 51), util.convertPixel(2),
                util.convertPixel(0), util.convertPixel(0));
        Batang.addView(ll, util.convertPixel(width),
                util.convertPixel(height));

        this.addView(Batang);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // In the bridge case the placeholder is drawn first, and super still draws the children on
        // top of it.
        if(bridgeXmlBlock){
            //ADT 플러그인에서 레이아웃 안그려지는부분 이미지로 가데이터생성
            WidgetDrawer.adtDraw(canvas, this, this.getResources().getDrawable(android.R.drawable.btn_dropdown),idName, 14, 0xFFFFFFF0);
        }
        super.dispatchDraw(canvas);
    };
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bridgeXmlBlock) {
            int widthMode = android.view.View.MeasureSpec
                    .getMode(widthMeasureSpec);
            int heightMode = android.view.View.MeasureSpec
                    .getMode(heightMeasureSpec);

            // Bounded specs are replaced by exact ones so the preview gets a fixed size: the
            // screen width and a height of 80. getDefaultSize(x, 1) returns x because a spec of 1
            // carries the UNSPECIFIED mode.
            if (widthMode == MeasureSpec.AT_MOST) {
                widthMeasureSpec = MeasureSpec
                        .makeMeasureSpec(
                                getDefaultSize(mCtx.getResources().getDisplayMetrics().widthPixels, 1),
                                MeasureSpec.EXACTLY);
            }

            if (heightMode == MeasureSpec.AT_MOST) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        getDefaultSize(80, 1), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    };
    
    public void setOnItemSelectListener(OnItemSelectListener item) {
        this.onItemSelectListener = item;
    }

    /**
     * Precondition: popup must already exist; this is called only right after a popup is created
     * and before it is shown.
     */
    public void setSelectedItem(int pos) {
        this.popup.getListView().setCheck(pos);
    }

    /**
     * Precondition: init must have run, as input and dropdown are used here. Calling it again
     * replaces the stored data and all three listeners; title is captured by the listeners as the
     * popup heading.
     */
    public void setText(final String spinnerStr, final String title,
            final String[] listdata, int selectpos) {
        this.spinnerStr = spinnerStr;
        this.input.setText(this.spinnerStr);
        this.listdata = listdata;
        this.selectPos = selectpos;

        input.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        int eventAction = event.getAction();

                        switch (eventAction) {

                        // Down and up are forwarded to the button so it shows its pressed state
                        // while the field is touched.
                        case MotionEvent.ACTION_DOWN:

                            dropdown.onTouchEvent(event);

                            break;

                        case MotionEvent.ACTION_UP:

                            dropdown.onTouchEvent(event);

                            // While the popup shows, further releases on the text field are consumed
                            // so no second popup opens. A cancelled popup opens again.
                            if (popup != null && popup.getDialog().isShowing()) {
                                return true;
                            }

                            // Each release here builds a fresh popup, so list data or a selection
                            // changed by a later setText call is shown.
                            popup = new AKTPopUp(mCtx, 8, 0);
                            popup.setListData(listdata);
                            popup.setText(title, null);
                            setSelectedItem(selectPos);
                            popup.getListView().setOnItemClickListener(
                                    new AdapterView.OnItemClickListener() {

                                        public void onItemClick(
                                                AdapterView<?> parent,
                                                View view, final int position,
                                                long id) {

                                            // The chosen string comes from listdata, which must
                                            // hold at least position + 1 entries; the popup is
                                            // then closed and cleared so the next touch builds a
                                            // new one.
                                            final String str = listdata[position];
                                            setTitle(str);
                                            selectPos = position;
                                            if (onItemSelectListener != null) {
                                                onItemSelectListener.onItemSelect(position);
                                            }

                                            popup.close();
                                            popup = null;
                                        }
                                    });

                            // The check is set again on the list, now that it has its listener,
                            // just before the popup is shown.
                            popup.getListView().setCheck(selectPos);
                            popup.show();

                            break;

                        default:
                            break;

                        }

                        // Returning false lets the EditText's own touch handling run after this
                        // listener.
                        return false;

                    }
                });

        dropdown.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {

                // Opens a popup only when no popup reference is held. The touch listener below
                // sets popup on release before the click is performed, so a tap on the button
                // normally opens one popup, not two.
                if (popup == null) {

                    popup = new AKTPopUp(mCtx, 8, 0);
                    popup.setListData(listdata);
                    popup.setText(title, null);
                    setSelectedItem(selectPos);
                    popup.getListView().setOnItemClickListener(
                            new AdapterView.OnItemClickListener() {

                                public void onItemClick(
                                        AdapterView<?> parent,
                                        View view, final int position,
                                        long id) {

                                    selectPos = position;
                                    final String str = listdata[position];
                                    setTitle(str);
                                    if (onItemSelectListener != null) {
                                        onItemSelectListener.onItemSelect(position);
                                    }

                                    popup.close();
                                    popup = null;
                                }
                            });

                    popup.show();

                }

            }
        });

        dropdown.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every release on the button builds and shows a new popup without checking popup
                // first; returning false lets the button's normal press and click handling
                // continue.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    popup = new AKTPopUp(mCtx, 8, 0);
                    popup.setListData(listdata);
                    popup.setText(title, null);
                    setSelectedItem(selectPos);
                    popup.getListView().setOnItemClickListener(
                            new AdapterView.OnItemClickListener() {

                                public void onItemClick(
                                        AdapterView<?> parent,
                                        View view, final int position,
                                        long id) {

                                    selectPos = position;
                                    final String str = listdata[position];
                                    setTitle(str);
                                    if (onItemSelectListener != null) {
                                        onItemSelectListener.onItemSelect(position);
                                    }

                                    popup.close();
                                    popup = null;
                                }
                            });

                    popup.show();
                }

                return false;
            }
        });
    }

    /**
     * Shows the given string in the field without changing selectPos or notifying the listener;
     * the item handlers call it with the picked entry.
     */
    public void setTitle(String title) {
        this.spinnerStr = title;
        this.input.setText(this.spinnerStr);
    }
}
