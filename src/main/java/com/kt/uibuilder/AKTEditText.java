/*
 * Styles an EditText from AKTGetResource assets and reacts to touch and focus: init applies a
 * background drawable, a text style and padding, touches switch the text color, and gaining focus
 * moves the cursor to the end. The attribute constructor skips init when the context class is
 * BridgeContext, while the one-argument constructor always runs it.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText<br>
 * 클릭, 포커스 등의 상태 체크 및 입력레이아웃이 보여질 수 있도록 처리.
 */
public class AKTEditText extends EditText {
    private int resBG;
    private AKTUtility util;
    private Paint paint;
    private Context mCtx;
    private final String BRIDGE_CONTEXT = "BridgeContext";

    public AKTEditText(Context context) {
        super(context);
        mCtx = context;
        init();
    }

    public AKTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        if(BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())){
        }else{
            init();
        }
    }

    /**
     * Each resource step sits in its own catch-all block, so a failed lookup is logged and the
     * view keeps its defaults for that step while the rest still applies.
     */
    private void init(){
        util = new AKTUtility(mCtx);
        resBG = 0;
        try {
            resBG = AKTGetResource.getIdentifier(mCtx, "groupbox_txt",
                    "drawable", null);
            this.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resBG));
        } catch (Exception e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }

        int resourceId = 0;
        TextAppearanceSpan ta = null;
        try {
            resourceId = AKTGetResource.getIdentifier(mCtx, "AKTInputBoxText",
                    "style",null);
            ta = AKTGetResource.getTextStyle(mCtx, resourceId);
            this.setTextColor(ta.getTextColor());
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getTextSize());
        } catch (Exception e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }

        this.setPadding(util.convertPixel(10),
                util.convertPixel(14),
                util.convertPixel(10),
                util.convertPixel(14));
        paint = new Paint();
    }
    @Override
    protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Placing the selection at the text length puts the cursor after the last character, for
        // example at index 3 for abc.
        if (focused) {
            setSelection(getText().length());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();
        switch (eventAction) {
        // Pressing turns the text opaque white; release or cancel sets opaque 0xFF111111, which
        // from then on replaces the color taken from the style in init.
        case MotionEvent.ACTION_DOWN:
            paint.setARGB(255, 255, 255, 255);
            this.setTextColor(paint.getColor());
            break;
        
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            paint.setARGB(255, 17, 17, 17);
            this.setTextColor(paint.getColor());
            break;

        default:
            break;
        }
        // The color change never consumes the event; editing and focus handling still run in
        // super.
        return super.onTouchEvent(event);
    }
}
