/*
 * Shows a horizontal Gallery of album images above a block of text with a title, an optional song
 * line and a running time, all filled from the AKTGalleryDataList passed to setGalleryData, which
 * builds every child view through init. Each item is an image with a LinearLayout overlay on top
 * whose view id is its position plus HIDE_CODE_SELECTED. The selection, touch and focus handlers
 * find overlays by that id and swap the gallery_nor, gallery_focus, gallery_feedback and
 * gallery_center_nor drawables. SELECTED_CODE_MEMORY and CLICKED_CODE_MEMORY carry the overlay ids
 * of the selected and pressed items between these handlers, and caller listeners are invoked after
 * the internal handling.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AKTGallery extends LinearLayout {

    /* Type Constant */
    public static final int TYPE_TITLE_2LINE = 2;
    public static final int TYPE_TITLE_2LINE_RECTANGLE = 4;
    public static final int TYPE_TITLE_2LINE_SQUARE = 2;
    public static final int TYPE_TITLE_3LINE = 3;
    public static final int TYPE_TITLE_3LINE_RECTANGLE = 5;
    public static final int TYPE_TITLE_3LINE_SQUARE = 3;

    /* Default Setting Value */
    private final int HIDE_CODE_SELECTED = 92726374;
    /**
     * Overlay id of the selected item, or -1 before any selection; onItemSelected compares it with
     * HIDE_CODE_SELECTED to tell the two cases apart.
     */
    private int SELECTED_CODE_MEMORY = -1;
    /**
     * Overlay id of the item under a press, set on ACTION_DOWN and reset to -1 on ACTION_UP or
     * ACTION_CANCEL.
     */
    private int CLICKED_CODE_MEMORY = -1;
    /**
     * Stays 0 until a type is given; only types 3 and 5 add the song line in init and fill it in
     * onItemSelected.
     */
    private int mTYPE = 0;
    private final int FILL_PARENT = LayoutParams.FILL_PARENT;
    private final int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;

    private Context mCtx;
    private AKTUtility util;

    /**
     * Size before util.convertPixel; getView reads it each time it builds an item view, and both
     * setType and setGallerySize overwrite it.
     */
    private int ITEM_WIDTH = 96;
    private int ITEM_HEIGHT = 96;
    private final int SIDE_PADDING = 22;

    /* AKTGallery UI Component Object */
    private AKTGalleryDataList items;
    private Gallery gallery;
    private LinearLayout galleryInfoLayout;
    private TextView albumTitle;
    private TextView songInfo;
    private TextView times;

    /* AKTGallery ItemClickListener */
    private AdapterView.OnItemSelectedListener selectedListener;
    private AdapterView.OnItemClickListener clickListener;
    private OnItemTouchListener touchListener;

    // Constructor
    public AKTGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mCtx = context;

        /* Skip the setup when inflated with a BridgeContext */
        String BRIDGE_CONTEXT = "BridgeContext";
        // When the context class's simple name is "BridgeContext", attribute reading and the
        // creation of util are both skipped, so util stays null.
        if (!BRIDGE_CONTEXT.equals(this.mCtx.getClass().getSimpleName())) {

            /* Default - TYPE_TITLE_TWOLINE */
            if (attrs != null) {
                int len = attrs.getAttributeCount();
                for (int i = 0; i < len; i++) {
                    String name = attrs.getAttributeName(i);
                    if (name != null && name.equalsIgnoreCase("gallery_type")) {
                        mTYPE = attrs.getAttributeIntValue(i, AKTGallery.TYPE_TITLE_2LINE);
                        setType(mTYPE);
                    }
                }
            }
            /* Create Util Size */
            util = new AKTUtility(context);
        }
    }

    /**
     * type must be 2, 3, 4 or 5 or setType throws; no child views exist until setGalleryData is
     * called.
     */
    public AKTGallery(Context context, int type) {
        super(context);
        this.mTYPE = type;

        /* Create Util Size */
        util = new AKTUtility(context);
        this.mCtx = context;

        setType(mTYPE);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            if (clickListener != null) {
                clickListener.onItemClick(parent, v, position, id);
            }
        }
    };

    /**
     * Registered on the Gallery itself. On ACTION_UP or ACTION_CANCEL, if a pressed overlay is
     * still recorded, it sets that overlay to gallery_focus when it is the selected one or to
     * gallery_nor otherwise, reports the release to touchListener with the recovered position, and
     * clears the record.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            // gallery normal item background
            int galleryNor = 0;
            try {
                galleryNor = AKTGetResource.getIdentifier(mCtx, "gallery_nor", "drawable", null);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }

            // gallery focus item background
            int galleryFocus = 0;
            try {
                galleryFocus = AKTGetResource.getIdentifier(mCtx, "gallery_focus", "drawable", null);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }

            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                if (CLICKED_CODE_MEMORY != -1) {
                    int curBg;
                    // v is the Gallery, so this searches all item views for the pressed overlay
                    // id.
                    LinearLayout target = (LinearLayout) v.findViewById(CLICKED_CODE_MEMORY);

                    if (target != null) {
                        if (SELECTED_CODE_MEMORY == CLICKED_CODE_MEMORY) {
                            curBg = galleryFocus;
                        } else {
                            curBg = galleryNor;
                        }
                        target.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, curBg));
                    }

                    if(touchListener != null) {
                        touchListener.onItemTouch((CLICKED_CODE_MEMORY - HIDE_CODE_SELECTED), event);
                    }

                    CLICKED_CODE_MEMORY = -1;
                }
            }
            // Returning false leaves the event to the Gallery's own scroll and click handling.
            return false;
        }
    };

    /**
     * Resets the previous overlay to gallery_nor, marks the new one gallery_focus and records its
     * id, then fills the text views from items at that position before calling the caller's
     * listener.
     */
    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

            // The tag set in getView; v is the item RelativeLayout.
            ViewHolder holder = (ViewHolder) v.getTag();

            // A value of -1 means nothing was selected yet, so there is no earlier overlay to
            // reset.
            if (SELECTED_CODE_MEMORY >= HIDE_CODE_SELECTED) {
                LinearLayout target = (LinearLayout) findViewById(SELECTED_CODE_MEMORY);
                if (target != null) {
                    target.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, "gallery_nor"));
                }
            }
            holder.getLayout().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, "gallery_focus"));

            SELECTED_CODE_MEMORY = holder.getLayout().getId();

            AKTGalleryData item = items.get(position);

            albumTitle.setText(item.getAlbumTitle());
            util.textCutting(albumTitle, 436);

            // songInfo is only created for the 3-line types, so it is only written for them.
            if (mTYPE == TYPE_TITLE_3LINE || mTYPE == TYPE_TITLE_3LINE_RECTANGLE) {
                songInfo.setText(item.getSongInfomation());
                util.textCutting(songInfo, 436);
            }

            times.setText(item.getRunningTime());
            util.textCutting(times, 436);

            if (selectedListener != null) {
                selectedListener.onItemSelected(parent, v, position, id);
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
            if (selectedListener != null) {
                selectedListener.onNothingSelected(parent);
            }
        }
    };

    private void createGallery() {
        gallery = new Gallery(mCtx);
        // Spacing of 5 goes through util.convertPixel, so util must exist before this runs.
        gallery.setSpacing(util.convertPixel((int) 5));
        gallery.setLongClickable(false);

        /* Create Gallery Adapt */
        gallery.setAdapter(new GalleryAdapter());

        /* Create Gallery Item Listener */
        gallery.setOnItemSelectedListener(onItemSelectedListener);
        gallery.setOnTouchListener(onTouchListener);
        gallery.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Item ids equal positions, which onFocusChanged relies on when it adds HIDE_CODE_SELECTED to
     * the selected item id.
     */
    private class GalleryAdapter extends BaseAdapter {

        /**
         * Builds a new listener for each overlay. ACTION_DOWN notifies touchListener, shows
         * gallery_feedback and records the overlay as pressed. ACTION_UP or ACTION_CANCEL notifies
         * again, restores gallery_focus if this overlay is the selected one or gallery_nor
         * otherwise, and clears the press record. It returns false so the Gallery still gets the
         * touch.
         */
        private OnTouchListener feedbackListener() {
            return new OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();

                    // gallery feedback item background
                    int galleryFeedBack = 0;
                    try {
                        galleryFeedBack = AKTGetResource.getIdentifier(mCtx, "gallery_feedback", "drawable", null);
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e(mCtx.getClass().getSimpleName(), e.toString());
                    }

                    if (action == MotionEvent.ACTION_DOWN) {
                        if (touchListener != null) {
                            touchListener.onItemTouch((v.getId() - HIDE_CODE_SELECTED), event);
                        }
                        v.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, galleryFeedBack));
                        CLICKED_CODE_MEMORY = v.getId();
                    } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                        if (touchListener != null) {
                            touchListener.onItemTouch((v.getId() - HIDE_CODE_SELECTED), event);
                        }

                        String curBg = "gallery_focus";

                        if (SELECTED_CODE_MEMORY != v.getId()) {
                            curBg = "gallery_nor";
                        }

                        v.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, curBg));

                        CLICKED_CODE_MEMORY = -1;
                    }
                    return false;
                }
            };
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * convertView is not used; each call builds a new item in which the image is added first
         * and the overlay second, so the overlay is drawn on top.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            RelativeLayout itemLayout = new RelativeLayout(mCtx);
            itemLayout.setLayoutParams(new Gallery.LayoutParams(util.convertPixel(ITEM_WIDTH), util
                    .convertPixel(ITEM_HEIGHT)));

            LinearLayout feedback = new LinearLayout(mCtx);
            feedback.setGravity(Gravity.CENTER);
            feedback.setLayoutParams(new Gallery.LayoutParams(FILL_PARENT, FILL_PARENT));

            // gallery background
            feedback.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, "gallery_nor"));

            // For example, position 0 gets id 92726374 and position 5 gets 92726379.
            feedback.setId(position + HIDE_CODE_SELECTED);
            feedback.setOnTouchListener(feedbackListener());
            holder.setLayout(feedback);

            ImageView itemImg = new ImageView(mCtx);
            imageProcess(itemImg, position);
            itemImg.setAdjustViewBounds(true);
            itemImg.setLayoutParams(new Gallery.LayoutParams(FILL_PARENT, FILL_PARENT));
            itemImg.setScaleType(ImageView.ScaleType.FIT_XY);
            itemLayout.addView(itemImg);
            itemLayout.addView(feedback);
            itemLayout.setTag(holder);
            return itemLayout;
        }
    }

    /**
     * Uses the first image source that is set: the bitmap, then the drawable, then the resource id
     * unless it is -1; a null entry leaves the view empty.
     */
    private void imageProcess(ImageView iv, int position) {
        AKTGalleryData agd = items.get(position);
        if (agd != null) {
            if (agd.getAlbumImgBmp() != null) {
                iv.setImageBitmap(agd.getAlbumImgBmp());
            } else if (agd.getAlbumImgDraw() != null) {
                iv.setImageDrawable(agd.getAlbumImgDraw());
            } else if (agd.getAlbumImgResID() != -1) {
                iv.setImageResource(agd.getAlbumImgResID());
            }
        }
    }

    /**
     * Stored as the tag of each item view so the selection handler can reach that item's overlay.
     */
    private class ViewHolder {
        LinearLayout layout;

        @SuppressWarnings("unused")
        LinearLayout getLayout() {
            return layout;
        }

        @SuppressWarnings("unused")
        void setLayout(LinearLayout l) {
            layout = l;
        }
    }

    /**
     * Builds the whole layout, with the Gallery on top and the info block below. It needs items
     * and util to be set already, and it calls removeAllViews before adding, so calling
     * setGalleryData again replaces the children instead of stacking them.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(FILL_PARENT, WRAP_CONTENT));
        setPadding(0, util.convertPixel(5), 0, 0);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        createGallery();

        setFocusableInTouchMode(true);

        /* Create Detail Info */
        galleryInfoLayout = new LinearLayout(mCtx);

        galleryInfoLayout.setOrientation(LinearLayout.VERTICAL);
        galleryInfoLayout.setGravity(Gravity.CENTER);
        // 129 for the 3-line types and 97 otherwise, leaving room for the extra song line and its
        // spacer.
        galleryInfoLayout.setLayoutParams(new LinearLayout.LayoutParams(FILL_PARENT, util.convertPixel(
                (mTYPE == TYPE_TITLE_3LINE || mTYPE == TYPE_TITLE_3LINE_RECTANGLE) ? 129 : 97)));
        galleryInfoLayout.setPadding(util.convertPixel(SIDE_PADDING), util.convertPixel(18),
                util.convertPixel(SIDE_PADDING), 0);

        albumTitle = new TextView(mCtx);
        albumTitle.setLayoutParams(new LinearLayout.LayoutParams(FILL_PARENT, WRAP_CONTENT));
        albumTitle.setGravity(Gravity.CENTER);
        albumTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        albumTitle.setTextColor(Color.WHITE);
        albumTitle.setSingleLine();
        galleryInfoLayout.addView(albumTitle);

        // Empty ImageViews serve as fixed-height spacers between the text lines.
        ImageView blankTitle = new ImageView(mCtx);
        blankTitle.setLayoutParams(new LinearLayout.LayoutParams(FILL_PARENT, util.convertPixel(11)));
        galleryInfoLayout.addView(blankTitle);

        if (mTYPE == TYPE_TITLE_3LINE || mTYPE == TYPE_TITLE_3LINE_RECTANGLE) {
            songInfo = new TextView(mCtx);
            songInfo.setLayoutParams(new LinearLayout.LayoutParams(FILL_PARENT, WRAP_CONTENT));
            songInfo.setGravity(Gravity.CENTER);
            songInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            songInfo.setTextColor(Color.rgb(175, 175, 175));
            songInfo.setSingleLine();
            galleryInfoLayout.addView(songInfo);

            ImageView blankSongInfo = new ImageView(mCtx);
            blankSongInfo.setLayoutParams(new LinearLayout.LayoutParams(FILL_PARENT, util.convertPixel(10)));
            galleryInfoLayout.addView(blankSongInfo);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FILL_PARENT, WRAP_CONTENT);
        lp.bottomMargin = util.convertPixel(14);
        times = new TextView(mCtx);
        times.setLayoutParams(lp);
        times.setGravity(Gravity.CENTER);
        times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        times.setTextColor(Color.rgb(175, 175, 175));
        times.setSingleLine();
        galleryInfoLayout.addView(times);

        this.removeAllViews();
        this.addView(gallery);
        this.addView(galleryInfoLayout);
    }

    /**
     * Gives the selected item's overlay gallery_focus when the widget gains focus and
     * gallery_center_nor when it loses focus; the overlay is found through the selected item id
     * plus HIDE_CODE_SELECTED, because item ids equal positions.
     */
    @Override
    protected void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {

        int curBg;

        if (!hasFocus) {
            try {
                curBg = AKTGetResource.getIdentifier(mCtx, "gallery_center_nor", "drawable", null);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
                curBg = 0;
            }
        } else {
            try {
                curBg = AKTGetResource.getIdentifier(mCtx, "gallery_focus", "drawable", null);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
                curBg = 0;
            }
        }

        View selectedView = gallery.getSelectedView();
        // getSelectedView returns null when nothing is selected, so the overlay update is skipped.
        if (selectedView != null) {
            ((LinearLayout) selectedView.findViewById((int) gallery.getSelectedItemId() + HIDE_CODE_SELECTED))
                    .setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, curBg));
        }

        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
    }

    private int getType() {
        return mTYPE;
    }

    public TextView getAlbumTitle() {
        return albumTitle;
    }

    public TextView getSongInfo() {
        return songInfo;
    }

    public TextView getTimes() {
        return times;
    }

    /**
     * gallery exists only after setGalleryData has run init.
     */
    public void selection(int position) {
        gallery.setSelection(position);
    }

    /**
     * Replaces the data and rebuilds all child views with the current type and item size.
     */
    public void setGalleryData(AKTGalleryDataList data) {
        items = data;
        init();
    }

    /**
     * Raw values before pixel conversion; they apply to item views built after this call.
     */
    public void setGallerySize(int width, int height) {
        ITEM_WIDTH = width;
        ITEM_HEIGHT = height;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnItemTouchListener(OnItemTouchListener listener) {
        touchListener = listener;
    }

    /**
     * position is the overlay id minus HIDE_CODE_SELECTED, which is the adapter position.
     */
    public interface OnItemTouchListener {
        void onItemTouch(int position, MotionEvent ev);
    }

    /**
     * Because the plain and square constants share values, 2 and 3 land in the square cases; any
     * other value, including the default 0, throws.
     */
    private void setType(int type) {
        switch (type) {
            case TYPE_TITLE_2LINE_SQUARE:
                ITEM_WIDTH = 100;
                ITEM_HEIGHT = 100;
                break;
            case TYPE_TITLE_3LINE_SQUARE:
                ITEM_WIDTH = 176;
                ITEM_HEIGHT = 176;
                break;
            case TYPE_TITLE_2LINE_RECTANGLE:
                ITEM_WIDTH = 116;
                ITEM_HEIGHT = 100;
                break;
            case TYPE_TITLE_3LINE_RECTANGLE:
                ITEM_WIDTH = 204;
                ITEM_HEIGHT = 176;
                break;
            default:
                throw new IllegalArgumentException("Wrong AKTGallery Type");
        }
    }
}
