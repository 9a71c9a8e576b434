/*
 * Builds an image button for a player screen. An integer type from 0 to 7 chooses its background,
 * icon, padding and default size. The type comes from the code constructor or from a
 * "player_img_btn_type" XML attribute, and each constructor sets it before calling init, which
 * applies the drawables and padding once. When the context's class is named BridgeContext, init
 * loads nothing and creates no AKTUtility; drawing then goes through WidgetDrawer and measuring
 * uses unconverted sizes.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

public class AKTPlayerImageButton extends ImageButton{

    /**
     * Types 0 to 3 (TYPE_BTN_1 to TYPE_BTN_4) get the shared title_navi_btn background and side
     * padding; types 4 to 7 below are a bare icon with no background.
     */
    public static final int TYPE_BTN_1 = 0;
    public static final int TYPE_BTN_2 = 1;
    public static final int TYPE_BTN_3 = 2;
    public static final int TYPE_BTN_4 = 3;
    
    public static final int TYPE_BTN_5 = 4;
    public static final int TYPE_BTN_6 = 5;
    public static final int TYPE_BTN_7 = 6;
    public static final int TYPE_BTN_8 = 7;
    
    private Context mCtx;
    private AKTUtility util;
    
    private final String BRIDGE_CONTEXT = "BridgeContext";
    private boolean bridgeXmlBlock = false;
    /**
     * Holds the android:id attribute as its string value rather than a resource id, for
     * WidgetDrawer in dispatchDraw; it stays null for buttons built in code.
     */
    private String idName = null;
    
    /**
     * These sizes pass through util.convertPixel before use, except in onMeasure when
     * bridgeXmlBlock is set.
     */
    private final int BUTTON_PADDING_LEFT = 12;
    private final int BUTTON_PADDING_RIGHT = 12;
    private final int BUTTON_WIDTH = 64;
    private final int BUTTON_HEIGHT = 52;
    
    private final int BOTTOM_BUTTON_WIDTH = 52;
    private final int BOTTOM_EMPTY_WIDTH = 52;
    
    /**
     * Stays TYPE_BTN_3 (value 2, the title_list_btn icon) when no type is given.
     */
    private int mType = TYPE_BTN_3;
    
    public AKTPlayerImageButton(Context context, int type) {
        super(context);
        mType = type;
        init(context);
    }

    public AKTPlayerImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        idName = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
        
        int count = attrs.getAttributeCount();
        String attrName = null;
        // Attribute names are matched case-insensitively with no namespace check; if the name
        // appears more than once the last one wins, and TYPE_BTN_3 is the default passed to
        // getAttributeIntValue.
        for(int index = 0; index < count; index++){
            attrName = attrs.getAttributeName(index);
            if(attrName != null && attrName.equalsIgnoreCase("player_img_btn_type")){
                mType = attrs.getAttributeIntValue(index, TYPE_BTN_3);
            }
        }
        init(context);
    }
    
    private void init(Context context){
        this.mCtx = context;
        
        // Matching is by simple class name only; in that case util stays null, no drawable is set
        // and the padding is left as the superclass set it.
        if(BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())){
            bridgeXmlBlock = true;
        }else{
            util = new AKTUtility(mCtx);
            
            Drawable defaultD = null;
            Drawable iconD = null;
            
            // Any lookup failure is only logged, which leaves defaultD and/or iconD null; both
            // are still applied below.
            try {
                defaultD = AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "title_navi_btn", "drawable", null));
                // A type outside 0 to 7 matches no case, so iconD stays null and the button has
                // no image.
                switch(mType){
                    case TYPE_BTN_1:
                        iconD = AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "title_extend_btn", "drawable", null));
                        break;
                    case TYPE_BTN_2:
                        iconD = AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "title_reduce_btn", "drawable", null));
                        break;
                    case TYPE_BTN_3:
                        iconD = AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "title_list_btn", "drawable", null));
                        break;
                    case TYPE_BTN_4:
                        iconD = AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "title_media_btn", "drawable", null));
                        break;
                    case TYPE_BTN_5:
                        iconD = AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "title_btn_icon_04", "drawable", null));
                        break;
                    case TYPE_BTN_6:
                        iconD = AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "bottom_repeat_btn", "drawable", null));
                        break;
                    case TYPE_BTN_7:
                        iconD = AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "bottom_one_repeat_btn", "drawable", null));
                        break;
                    case TYPE_BTN_8:
                        iconD = AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "bottom_order_mix_btn", "drawable", null));
                        break;
                }
            } catch (Exception e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            
            // The comparison also admits any negative type, which then gets the background and
            // side padding but no icon.
            if(mType <= TYPE_BTN_4){
                setBackgroundDrawable(defaultD);
            }else{
                setBackgroundDrawable(null);
            }
            setImageDrawable(iconD);
            
            // A top padding of -4 for types 0 to 3 lifts the icon inside the 52-high button, while
            // types 4 to 7 are pushed down by 1 and have no side padding.
            if(mType <= TYPE_BTN_4)
                setPadding(util.convertPixel(BUTTON_PADDING_LEFT), util.convertPixel(-4), util.convertPixel(BUTTON_PADDING_RIGHT), 0);
            else
                setPadding(0, util.convertPixel(1), 0, 0);
        }
    }

    /**
     * In bridge mode WidgetDrawer paints first and the superclass dispatch follows, so child
     * drawing lands on top of it.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if(bridgeXmlBlock)
            WidgetDrawer.adtDraw(canvas, this, null, idName, 0, 0);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An AT_MOST spec is replaced with a fixed EXACTLY size before conversion: 64x52 for types
        // 0 to 3, 52x52 for the others. The bridge preview has no util and takes them unconverted.
        // EXACTLY and UNSPECIFIED specs pass through unchanged.
        super.onMeasure(widthMode == MeasureSpec.AT_MOST ? 
                (mType <= TYPE_BTN_4 ? MeasureSpec.makeMeasureSpec(bridgeXmlBlock ? BUTTON_WIDTH : util.convertPixel(BUTTON_WIDTH), MeasureSpec.EXACTLY) : 
                            MeasureSpec.makeMeasureSpec(bridgeXmlBlock ? BOTTOM_BUTTON_WIDTH : util.convertPixel(BOTTOM_BUTTON_WIDTH), MeasureSpec.EXACTLY)) : widthMeasureSpec,
                heightMode ==MeasureSpec.AT_MOST ? 
                        MeasureSpec.makeMeasureSpec(bridgeXmlBlock ? BUTTON_HEIGHT : util.convertPixel(BUTTON_HEIGHT), MeasureSpec.EXACTLY) : heightMeasureSpec); 
    }
    
    
}
