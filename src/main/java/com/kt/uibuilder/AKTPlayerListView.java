/*
 * Shows a list of AKTListData rows through a built-in adapter that lays out each row in code: an
 * icon, a main line, a sub line and a right-aligned time line. For every type except TYPE_CUSTOM,
 * setAKTListData stores the items, builds one default icon per item into the icons list and
 * installs a fresh adapter. setListIcon, setListIcons and setThumbnailListSubIcon then replace
 * entries of that list by position, so they need setAKTListData to have run first. TYPE_CUSTOM
 * reverses this: setAKTListData does nothing and only setAdapter takes effect.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class AKTPlayerListView extends AKTListViewOrg{
    
    public static final int TYPE_MUSIC_DEFAULT = 0;
    public static final int TYPE_MEDIA_DEFAULT = 1;
    /**
     * Thumbnail rows show the item's own image in a framed box plus a sub icon taken from the
     * icons list, and they always use the portrait sizes.
     */
    public static final int TYPE_THUMBNAIL_NORMAL = 2;
    
    /**
     * 썸네일 리스트의 서브 아이콘 타입. setThumbnailListSubIcon 등에 사용된다.
     */
    public static final int THUMBNAIL_SUB_ICON_TYPE_1 = 117;
    public static final int THUMBNAIL_SUB_ICON_TYPE_2 = 118;
    public static final int THUMBNAIL_SUB_ICON_TYPE_3 = 119;
    public static final int THUMBNAIL_SUB_ICON_TYPE_4 = 120;
    public static final int THUMBNAIL_SUB_ICON_TYPE_5 = 121;
    
    /**
     * With this type the data and icon setters are ignored, and setAdapter is handed straight to
     * the superclass.
     */
    public static final int TYPE_CUSTOM = 9999;
    
    Context mCtx;
    AKTUtility util;

    int mListType = TYPE_MUSIC_DEFAULT;

    /**
     * Set only by setAKTListData; the adapter reads it on every call.
     */
    private ArrayList<AKTListData> items;

    /**
     * Holds one entry per item at the same index as items; it is the row icon, or the sub icon in
     * thumbnail lists.
     */
    private ArrayList<Drawable> icons; //리스트 아이콘들을 저장하는 객체

    /**
     * Replaced by a new instance on every setAKTListData call.
     */
    Adapter adapter;
    
    private final String BRIDGE_CONTEXT = "BridgeContext";
    private boolean bridgeXmlBlock = false;


    public AKTPlayerListView(Context context, int type){
        super(context);
        mListType = type;
        init(context);
    }

    public AKTPlayerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // In a context whose class is named BridgeContext the type attribute is not read and init
        // is not called, so mCtx, util and the selector stay unset.
        if(BRIDGE_CONTEXT.equals(context.getClass().getSimpleName())){
            bridgeXmlBlock = true;
        }else{
            int count = attrs.getAttributeCount();
            String attrName = null;
            for(int index = 0; index < count; index++){
                // Matched case-insensitively; if the name appears more than once, the last
                // occurrence wins.
                attrName = attrs.getAttributeName(index);
                if(attrName != null && attrName.equalsIgnoreCase("player_listview_type")){
                    mListType = attrs.getAttributeIntValue(index, TYPE_MUSIC_DEFAULT);
                }
            }
            init(context);
        }
    }


    private void init(Context context){
        this.mCtx = context;
        
        util = new AKTUtility(mCtx);
        
        try {
            // A missing list_selector drawable is only logged, and the list keeps its existing
            // selector.
            setSelector(AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "list_selector", "drawable", null)));
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(mCtx.getClass().getSimpleName(), e.toString());
        }
    }

    /**
     * Rebuilds icons from scratch, so any icon set earlier through setListIcon or
     * setThumbnailListSubIcon is dropped and must be applied again after each call.
     */
    public void setAKTListData(ArrayList<AKTListData> datas){
        if(mListType != TYPE_CUSTOM){
            this.items = datas;
            int itemCnt = this.items.size();
            
            icons = new ArrayList<Drawable>();
    
            StateListDrawable sd = null;
            // Music rows get red_30 when pressed and gray_30 otherwise, and media rows use red_32
            // and gray_32. A state set of {0} matches any state, and StateListDrawable takes the
            // first matching entry in the order they were added, so it serves as the fallback
            // after the pressed entry.
            for(int i = 0; i <  itemCnt; i++){
                sd = new StateListDrawable();
                if(mListType != TYPE_THUMBNAIL_NORMAL){
                    // A type other than 0, 1 or 2 matches no case and keeps an empty
                    // StateListDrawable.
                    switch(mListType){
                        case TYPE_MUSIC_DEFAULT :
                            sd.addState(new int[] { android.R.attr.state_pressed }, AKTGetResource.getDrawable(mCtx, "red_30"));        //    눌렸을때
                            sd.addState(new int[] { 0 }, AKTGetResource.getDrawable(mCtx, "gray_30")); //    기본이미지
                            break;
                        case TYPE_MEDIA_DEFAULT :
                            sd.addState(new int[] { android.R.attr.state_pressed }, AKTGetResource.getDrawable(mCtx, "red_32"));        //    눌렸을때
                            sd.addState(new int[] { 0 }, AKTGetResource.getDrawable(mCtx, "gray_32")); //    기본이미지
                            break;
                    }
                }else{
                    // Placeholder with a null drawable until setThumbnailListSubIcon fills this
                    // slot.
                    sd.addState(new int[] { 0 }, null);
                }
                
                icons.add(sd);
            }
    
            adapter = new Adapter();
            // Calls the superclass directly because the overridden setAdapter below drops adapters
            // for every non-custom type.
            super.setAdapter(adapter);
        }
    }
    
    @Override
    public void setAdapter(ListAdapter adapter){
        // For any other type the adapter is silently ignored, so setAKTListData is the only way to
        // fill such a list.
        if(mListType == TYPE_CUSTOM){
            super.setAdapter(adapter);
        }
    }


    /**
     * Replaces the icon at idx only when the drawable's intrinsic size is exactly 54 by 54,
     * matching the adapter's ICON_WIDTH and ICON_HEIGHT; any other size, for example 60 by 60, is
     * ignored without error. idx must fall within the list filled by setAKTListData. The adapter
     * is not notified, so a visible row shows the change only when it is next bound.
     */
    public void setListIcon(int idx, Drawable icon) {
        if(mListType != TYPE_CUSTOM){
            if(icon.getIntrinsicWidth() == 54 && icon.getIntrinsicHeight() == 54)
                icons.set(idx, icon);
        }
    }

    public void setListIcons(HashMap<Integer, Drawable> map) {
        if(mListType != TYPE_CUSTOM){
            // Each entry goes through setListIcon, so the same size filter and index rule apply;
            // keys are visited in the map's iteration order.
            Integer[] keys = map.keySet().toArray(new Integer[0]);
            for (int i = 0; i < keys.length; i++) {
                setListIcon(keys[i], map.get(keys[i]));
            }
        }
    }
    
    /**
     * 앨범 리스트 형태의 서브 아이콘에서만 사용하는 함수이며
     * 미리 지정된 서브아이콘이 정해져 있다.
     * 각 기본 아이콘은 THUMBNAIL_SUB_ICON_TYPE_1~5 까지이다.
     * @param listPos : 해당 리스트 아이템의 position (0 base)
     * @param thumbnailSubIconType : 서브 아이콘의 type.
     * setThumbnailListSubIcon(0, THUMBNAIL_SUB_ICON_TYPE_5)
     */
    public void setThumbnailListSubIcon(int listPos, int thumbnailSubIconType){
        // Resource names are built from the type number: type 117 gives sel_117 when pressed or
        // selected and gray_117 otherwise, while type 121 (THUMBNAIL_SUB_ICON_TYPE_5) uses red_121
        // as its default. Other list types ignore the call.
        if(mListType == TYPE_THUMBNAIL_NORMAL){
            StateListDrawable sd = new StateListDrawable();
            sd.addState(new int[] { android.R.attr.state_pressed }, AKTGetResource.getDrawable(mCtx, "sel_"+thumbnailSubIconType));
            sd.addState(new int[] { android.R.attr.state_selected }, AKTGetResource.getDrawable(mCtx, "sel_"+thumbnailSubIconType));
            
            if(thumbnailSubIconType == THUMBNAIL_SUB_ICON_TYPE_5)
                sd.addState(new int[] { 0 }, AKTGetResource.getDrawable(mCtx, "red_"+thumbnailSubIconType));
            else
                sd.addState(new int[] { 0 }, AKTGetResource.getDrawable(mCtx, "gray_"+thumbnailSubIconType));
            
            // Overwrites the placeholder made in setAKTListData, so listPos must be below the item
            // count.
            icons.set(listPos, sd);
        }
    }
    
    /**
     * 앨범 리스트형태의 아이콘에서만 사용되는 함수이며 서브 아이콘의 종류를 여럿 선언할 수 있는 함수
     * @param map : key, value 형태로 key는 listPos, value는 thumbnailSubIconType
     */
    public void setThumbnailListSubIcon(HashMap<Integer, Integer> map){
        if(mListType == TYPE_THUMBNAIL_NORMAL){
            // Hands each pair to the single-entry form, so its position and type rules apply to
            // every key.
            Integer[] keys = map.keySet().toArray(new Integer[0]);
            for (int i = 0; i < keys.length; i++) {
                setThumbnailListSubIcon(keys[i], map.get(keys[i]));
            }
        }
    }
    
    /**
     * Builds each row view in code and caches its children in a ViewHolder stored as the row's
     * tag; layout and font sizes are fixed when the row is first created.
     */
    private class Adapter extends BaseAdapter {
        
        //아래의 값들은 기기가 가로 일때와 세로일 때 변경된다. 가로 일때는 H_~~ 의 값들이 적용되고 세로 일때는 V_~~ 의 값들이 적용된다.
        private final int V_ICON_BOTTOM_MARGIN = 13;
        private final int H_ICON_BOTTOM_MARGIN = 7;
        /**
         * Pixel sizes in this class go through util.convertPixel, while font sizes are applied in
         * scaled pixels.
         */
        private final int ICON_WIDTH = 54;
        private final int ICON_HEIGHT = 54;
        
        private final int THUMBNAIL_WIDTH = 82;
        private final int THUMBNAIL_HEIGHT = 82;
        
        private final int THUMBNAIL_SUB_ICON_TOP_MARGIN = 6;
        
        private final int VERTICAL_CENTER_EMPTY_HEIGHT = 3;
        
        private final int EMPTY_WIDTH = 22;
        private final int LEFT_PADDING = 22;
        private final int RIGHT_PADDING = 22;

        private final int H_TOP_PADDING = 8;
        private final int V_TOP_PADDING = 14;
        
        /**
         * These ids exist so RelativeLayout rules inside one row can refer to its siblings; every
         * row reuses the same six values.
         */
        private final int ICON_ID = 1000000;
        private final int SUB_ICON_ID = 1000001;

        private final int MAIN_ID = 1000002;
        private final int SUB_ID = 1000003;
        private final int TIME_ID = 1000004;
        private final int PARENT_ID = 1000005;
        
        
        //////////////////////////for 가로 모드///////////////////////////////////////////////////
        
        private final int MAIN_TOP_PADDING = -4;
        private final int SUB_TOP_PADDING = -2;
        private final int TIME_TOP_PADDING = -2;
        
        private final int H_MAIN_FONT_SIZE = 16;
        private final int H_SUB_FONT_SIZE = 12;
        private final int H_TIME_FONT_SIZE = 12;
        
        //////////////////////////for 세로 모드///////////////////////////////////////////////////
        
        private final float V_MAIN_FONT_SIZE = 21.33f;
        private final float V_SUB_FONT_SIZE = 14.66f;
        private final float V_TIME_FONT_SIZE = 14.66f;
        
        /**
         * ColorStateList takes the first state set that matches, in this order, so selected wins
         * over pressed and both win over plain enabled.
         */
        private int[][] FONT_STATE = {
                {android.R.attr.state_selected}, 
                {android.R.attr.state_pressed}, 
                { android.R.attr.state_enabled }  };
        
        private final ColorStateList MAIN_FONT_COLOR = new ColorStateList(FONT_STATE,
                new int[] { 0xffffffff, 0xffffffff, 0xffffffff });
    
        /**
         * Sub text is grey (175,175,175) when merely enabled and white when selected or pressed;
         * the time colour below follows the same pattern with (255,179,141).
         */
        private final ColorStateList SUB_FONT_COLOR = new ColorStateList(FONT_STATE,
                new int[] { 0xffffffff, 0xffffffff, Color.argb(255, 175, 175, 175) });
        
        private final ColorStateList TIME_FONT_COLOR = new ColorStateList(FONT_STATE,
                new int[] { 0xffffffff, 0xffffffff, Color.argb(255, 255, 179, 141) });

        @Override
        public int getCount() {
            // Relies on items being set, which holds because this adapter is only created by
            // setAKTListData.
            return items.size();
        }

        @Override
        public AKTListData getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        
        private class ViewHolder{
            private ImageView icon;
            private ImageView subIcon;
            private TextView main;
            private TextView sub;
            private TextView time;
        }

        @Override
        public View getView(final int positon, View convertView, ViewGroup parent) { 
            ViewHolder holder = null;

            if (convertView == null) {
                holder = new ViewHolder();
                
                int BOTTOM_MARGIN = V_ICON_BOTTOM_MARGIN;
                int TOP_PADDING = V_TOP_PADDING;
                
                float mainSize = V_MAIN_FONT_SIZE;
                float subSize = V_SUB_FONT_SIZE;
                float timeSize = V_TIME_FONT_SIZE;
                
                // Landscape is judged by comparing display width with height when the row is
                // created, and thumbnail lists keep the portrait values. Because this runs only
                // for new rows, recycled rows keep the sizes they were built with.
                if(mCtx.getResources().getDisplayMetrics().widthPixels > mCtx.getResources().getDisplayMetrics().heightPixels && mListType != TYPE_THUMBNAIL_NORMAL){
                    BOTTOM_MARGIN = H_ICON_BOTTOM_MARGIN;
                    TOP_PADDING = H_TOP_PADDING;
                    
                    mainSize = H_MAIN_FONT_SIZE;
                    subSize = H_SUB_FONT_SIZE;
                    timeSize = H_TIME_FONT_SIZE;
                }

                RelativeLayout rowLayout = new RelativeLayout(mCtx);
                rowLayout.setId(PARENT_ID);

                ImageView imgicon = new ImageView(mCtx);
                imgicon.setId(ICON_ID);
                
                // The frame is 82 by 82 at left margin 22 and the image is 78 by 78 at margin 24,
                // so the image is inset by 2 on each side: 24 + 78 = 102 = 22 + 82 - 2.
                if(mListType == TYPE_THUMBNAIL_NORMAL){
                    ImageView bg = new ImageView(mCtx);
                    try {
                        // A missing thumb_bg drawable only prints a stack trace, and the frame
                        // stays blank.
                        bg.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "thumb_bg", "drawable", null)));
                    } catch (PackageManager.NameNotFoundException e1) {
                        e1.printStackTrace();
                    }
                    RelativeLayout.LayoutParams lp_bg = new RelativeLayout.LayoutParams(util.convertPixel(THUMBNAIL_WIDTH), util.convertPixel(THUMBNAIL_HEIGHT));
                    lp_bg.leftMargin = util.convertPixel(EMPTY_WIDTH);
                    lp_bg.addRule(RelativeLayout.CENTER_VERTICAL);
                    rowLayout.addView(bg, lp_bg);
                    
                    RelativeLayout.LayoutParams lp_icon = new RelativeLayout.LayoutParams(util.convertPixel(THUMBNAIL_WIDTH-4) , util.convertPixel(THUMBNAIL_HEIGHT-4));
                    lp_icon.leftMargin = util.convertPixel(EMPTY_WIDTH+2);
                    lp_icon.addRule(RelativeLayout.CENTER_VERTICAL);
                    rowLayout.addView(imgicon, lp_icon);
                }else{
                    RelativeLayout.LayoutParams lp_icon = new RelativeLayout.LayoutParams(util.convertPixel(ICON_WIDTH) , util.convertPixel(ICON_HEIGHT));
                    lp_icon.leftMargin = util.convertPixel(EMPTY_WIDTH);
                    lp_icon.addRule(RelativeLayout.CENTER_VERTICAL);
                    rowLayout.addView(imgicon, lp_icon);
                }
         
                holder.icon = imgicon;

                // The FILL_PARENT width is bounded by the RIGHT_OF icon and LEFT_OF time rules, so
                // a long title stops short of the time text and is ellipsized.
                RelativeLayout.LayoutParams lp_mainTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp_mainTitle.leftMargin = util.convertPixel(EMPTY_WIDTH);
                lp_mainTitle.rightMargin = util.convertPixel(RIGHT_PADDING);
                lp_mainTitle.topMargin = util.convertPixel(TOP_PADDING);
                lp_mainTitle.addRule(RelativeLayout.RIGHT_OF, ICON_ID);
                lp_mainTitle.addRule(RelativeLayout.LEFT_OF, TIME_ID);
 
                //////////////////////////////////////////////////////////////////////// main title
                TextView tv_mainTitle = new TextView(mCtx);
                tv_mainTitle.setPadding(0, util.convertPixel(MAIN_TOP_PADDING), 0, 0);
                tv_mainTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mainSize);
                tv_mainTitle.setTextColor(MAIN_FONT_COLOR);
                tv_mainTitle.setEllipsize(TextUtils.TruncateAt.END);
                tv_mainTitle.setSingleLine();
                tv_mainTitle.setId(MAIN_ID);

                rowLayout.addView(tv_mainTitle, lp_mainTitle);
                holder.main = tv_mainTitle;

                TextView tv_subTitle = null;
                //////////////////////////////////////////////////////////////////////// sub title
                tv_subTitle = new TextView(mCtx);
                RelativeLayout.LayoutParams lp_subTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp_subTitle.leftMargin = util.convertPixel(EMPTY_WIDTH);
                lp_subTitle.rightMargin = util.convertPixel(RIGHT_PADDING);
                // The sub title sits 3 units below the main title and shares its horizontal
                // bounds.
                lp_subTitle.topMargin = util.convertPixel(VERTICAL_CENTER_EMPTY_HEIGHT);
                lp_subTitle.addRule(RelativeLayout.RIGHT_OF, ICON_ID);
                lp_subTitle.addRule(RelativeLayout.BELOW, MAIN_ID);
                lp_subTitle.addRule(RelativeLayout.LEFT_OF, TIME_ID);
                
                tv_subTitle.setId(SUB_ID);
                tv_subTitle.setPadding(0, util.convertPixel(SUB_TOP_PADDING), 0, 0);
                tv_subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, subSize);
                tv_subTitle.setTextColor(SUB_FONT_COLOR);
                tv_subTitle.setEllipsize(TextUtils.TruncateAt.END);
                tv_subTitle.setSingleLine();
                rowLayout.addView(tv_subTitle, lp_subTitle);

                //////////////////////////////////////////////////////////////////////// 시간
                RelativeLayout.LayoutParams lp_time = null;
                lp_time = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp_time.topMargin = util.convertPixel(VERTICAL_CENTER_EMPTY_HEIGHT);
                lp_time.addRule(RelativeLayout.BELOW, MAIN_ID);
                // RelativeLayout treats any non-zero subject for ALIGN_PARENT_RIGHT as true, so
                // both calls only pin the time to the right edge; BELOW MAIN_ID puts it on the sub
                // title's line.
                lp_time.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, SUB_ID);
                lp_time.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, MAIN_ID);

                TextView tv_time = new TextView(mCtx);
                // The right padding of EMPTY_WIDTH keeps the time text 22 units from the row's
                // right edge.
                tv_time.setPadding(0, util.convertPixel(TIME_TOP_PADDING), util.convertPixel(EMPTY_WIDTH), 0);
                tv_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, timeSize);
                tv_time.setTextColor(TIME_FONT_COLOR);
                tv_time.setSingleLine();
                tv_time.setId(TIME_ID);

                holder.time = tv_time;
                rowLayout.addView(tv_time, lp_time);
                
                // Only thumbnail rows get a sub icon view; in other rows holder.subIcon stays
                // null, which is why the binding below touches it only for this type.
                if(mListType == TYPE_THUMBNAIL_NORMAL){
                    //////////////////////////////////////////////////////////////////////// sub icon
                    RelativeLayout.LayoutParams lp_subIcon = new RelativeLayout.LayoutParams(util.convertPixel(ICON_WIDTH) , util.convertPixel(ICON_HEIGHT));
                    lp_subIcon.topMargin = util.convertPixel(THUMBNAIL_SUB_ICON_TOP_MARGIN);
                    lp_subIcon.rightMargin = util.convertPixel(RIGHT_PADDING);
                    // Stacked above the time text at the right edge, with a top margin of 6.
                    lp_subIcon.addRule(RelativeLayout.ABOVE, TIME_ID);
                    lp_subIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, SUB_ID);
                    lp_subIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, MAIN_ID);
                    
                    
                    ImageView iv_subIcon = new ImageView(mCtx);
                    iv_subIcon.setId(SUB_ICON_ID);
                    rowLayout.addView(iv_subIcon, lp_subIcon);
                    holder.subIcon = iv_subIcon;
                }

                // This spacer under the sub title sets the row's bottom gap: 13 units in portrait
                // and 7 in landscape.
                RelativeLayout.LayoutParams lp_empty = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, util.convertPixel(BOTTOM_MARGIN));
                lp_empty.addRule(RelativeLayout.BELOW, SUB_ID);

                View emptyView = new View(mCtx);
                rowLayout.addView(emptyView, lp_empty);

                holder.sub = tv_subTitle;

                rowLayout.setTag(holder);
                convertView = rowLayout;
            } else {
                // A recycled row keeps its child views, so only the content below is rebound.
                holder = (ViewHolder) convertView.getTag();
            }
            
            // In thumbnail rows the item's own image fills the main icon and the icons entry
            // becomes the sub icon; in other types the icons entry is the main icon. Both are
            // applied as backgrounds.
            if(mListType == TYPE_THUMBNAIL_NORMAL){
                holder.icon.setBackgroundDrawable(items.get(positon).getImage(mCtx));
                holder.subIcon.setBackgroundDrawable(icons.get(positon));
            }else{
                holder.icon.setBackgroundDrawable(icons.get(positon));
            }
            holder.main.setText(items.get(positon).getMainText());
            holder.sub.setText(items.get(positon).getSubText());
            // The time field shows getSubText2.
            holder.time.setText(items.get(positon).getSubText2());

            return convertView;
        }
    }


}
