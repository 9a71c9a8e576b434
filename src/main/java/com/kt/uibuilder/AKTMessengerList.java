/*
 * Displays a list of messenger contacts, one row per AKTMessengerData with a thumbnail and a
 * title, and keeps a presence code (ONLINE, OFFLINE, BUSY, AWAY) for each position. Each
 * AKTAdapter build resets the per-position arrays iconFlag and memMessengeType from items, and
 * getView draws every row from them. setMessengerStateChange writes the array and redraws the
 * row's icon at once if it can find it by the id HIDE_ICON_VIEW + position. A long press gives the
 * row's title the focus color, and onTouchEvent restores the default color on release or after a
 * long vertical move.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Messenger List 를 표시한다.
 *
 */
public class AKTMessengerList extends AKTListViewOrg {

    /**
     * 온라인 여부를 나타내는 값<br>
     * <li>
     * {@link #setMessengerStateChange(int, int)} 와 함께 사용 가능
     */
    public static final int ONLINE = 0;
    /**
     * 오프라인 여부를 나타내는 값<br>
     * <li>
     * {@link #setMessengerStateChange(int, int)} 와 함께 사용 가능
     */
    public static final int OFFLINE = 1;
    /**
     * 바쁨 여부를 나타내는 값<br>
     * <li>
     * {@link #setMessengerStateChange(int, int)} 와 함께 사용 가능
     */
    public static final int BUSY = 2;
    /**
     * 자리비움 여부를 나타내는 값<br>
     * <li>
     * {@link #setMessengerStateChange(int, int)} 와 함께 사용 가능
     */
    public static final int AWAY = 3;

    /**
     * Replaced on every setMessengerData; each new instance reallocates iconFlag and
     * memMessengeType.
     */
    private AKTAdapter adapter;

    /**
     * Source of the row count and row data; it must be set before an AKTAdapter is built, because
     * that constructor sizes the state arrays from it.
     */
    private ArrayList<AKTMessengerData> items;
    /**
     * Wrapped by AKTAdapter, whose count, items and views are overridden to come from items rather
     * than from this adapter.
     */
    ArrayAdapter<AKTMessengerData> arrayAdapter;
    /**
     * Holder of the row last long-pressed, which onTouchEvent uses to restore that title's default
     * color; null until the first long press.
     */
    private ViewHolder memHolder;
    private Context mCtx;
    private AKTUtility util;

    /**
     * Y of the last ACTION_DOWN, the reference for the move distance in onTouchEvent; set back to
     * 0 on ACTION_UP.
     */
    private float firstTouchPointY = 0;

    /**
     * True at positions whose data type is AKTMessengerData.TYPE_ICON; such rows show the state
     * drawable itself instead of a data image with an overlay.
     */
    private boolean[] iconFlag;
    /**
     * Presence code per position, one of ONLINE to AWAY, OFFLINE after each adapter build.
     */
    private int[] memMessengeType;

    /**
     * Simple class name of a context for which the attribute constructor skips all setup.
     */
    private final String BRIDGE_CONTEXT = "BridgeContext";

    /**
     * Base for icon view ids: the icon in the row bound to position p gets id HIDE_ICON_VIEW + p,
     * so position 3 gets HIDE_ICON_VIEW + 3.
     */
    private final int HIDE_ICON_VIEW = 0x7530;

    /**
     * Drawable ids resolved by name in initResources; they are static, so every construction
     * overwrites them for all instances, and a failed lookup keeps the previous value, initially
     * 0.
     */
    private static int THUMB_BG_RES = 0;
    private static int ONLINE_RES = 0;
    private static int OFFLINE_RES = 0;
    private static int BUSY_RES = 0;
    private static int AWAY_RES = 0;
    private static int THUMB_BUSY_RES = 0;
    private static int THUMB_AWAY_RES = 0;
    private static int LIST_LINE_RES = 0;
    private static int SELECTOR_RES = 0;

    /**
     * Messenger List
     *
     * @param context
     * @param items
     *            Messenger list data
     */
    public AKTMessengerList(Context context, ArrayList<AKTMessengerData> items) {
        super(context);

        // A null list is rejected up front, since the adapter constructor calls items.size().
        if (items == null) {
            throw new NullPointerException();
        }

        // mCtx belongs to this instance; its rows and its icon views use the Context this list
        // was constructed with.
        mCtx = context;

        // Resolves the drawable ids before setSelector and setDivider below read SELECTOR_RES and
        // LIST_LINE_RES.
        initResources();

        // items is assigned before the AKTAdapter is created, because its constructor sizes
        // iconFlag and memMessengeType from it.
        this.items = items;
        util = new AKTUtility(context);
        arrayAdapter = new ArrayAdapter<AKTMessengerData>(context,
                android.R.layout.simple_list_item_1);
        adapter = new AKTAdapter(arrayAdapter);

        this.setSelector(AKTGetResource.getDrawable(context, SELECTOR_RES));
        this.setDivider(AKTGetResource.getDrawable(context, LIST_LINE_RES));

        this.setAdapter(adapter);
        // Passing null still installs the wrapping listener, so long-press highlighting works
        // without a caller's listener.
        this.setOnItemLongClickListener(null);
    }

    /**
     * Messenger List
     *
     * @param context
     * @param attributeSet
     */
    public AKTMessengerList(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mCtx = context;
        // For a context whose class is named BridgeContext all setup is skipped, leaving items,
        // util, the adapters and the state arrays unset.
        if (!BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())) {

            initResources();

            util = new AKTUtility(context);

            items = new ArrayList<AKTMessengerData>();
            arrayAdapter = new ArrayAdapter<AKTMessengerData>(context, android.R.layout.simple_list_item_1);
            adapter = new AKTAdapter(arrayAdapter);

            this.setSelector(AKTGetResource.getDrawable(context, SELECTOR_RES));
            this.setDivider(AKTGetResource.getDrawable(context, LIST_LINE_RES));

            this.setAdapter(adapter);
            this.setOnItemLongClickListener(null);
        }
    }

    /**
     * Looks up each drawable by name through AKTGetResource.getIdentifier; every lookup has its
     * own try, so one missing name only logs and the others still resolve.
     */
    private void initResources() {
        try {
            THUMB_BG_RES = AKTGetResource.getIdentifier(mCtx, "thumb_bg",
                    "drawable", null);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }
        try {
            ONLINE_RES = AKTGetResource.getIdentifier(mCtx, "icon_online",
                    "drawable", null);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }
        try {
            OFFLINE_RES = AKTGetResource.getIdentifier(mCtx, "icon_offline",
                    "drawable", null);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }

        try {
            BUSY_RES = AKTGetResource.getIdentifier(mCtx, "icon_online_02",
                    "drawable", null);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }
        try {
            AWAY_RES = AKTGetResource.getIdentifier(mCtx, "icon_online_03",
                    "drawable", null);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }
        try {
            // THUMB_BUSY_RES and THUMB_AWAY_RES are the small badges drawn over a data image,
            // while ONLINE_RES to AWAY_RES replace the image on icon rows.
            THUMB_BUSY_RES = AKTGetResource.getIdentifier(mCtx,
                    "messenger_icon_01", "drawable", null);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }
        try {
            THUMB_AWAY_RES = AKTGetResource.getIdentifier(mCtx,
                    "messenger_icon_02", "drawable", null);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }

        try {
            LIST_LINE_RES = AKTGetResource.getIdentifier(mCtx, "list_line",
                    "drawable", null);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }

        try {
            SELECTOR_RES = AKTGetResource.getIdentifier(mCtx, "list_selector",
                    "drawable", null);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }
    }

    /**
     *
     * 사용자의 메시지 상태(온라인, 오프라인, 바쁨, 자리비움)를 반환한다.<br>
     * <li>
     * <b>상태코드 설명
     * <li>
     * <ol>
     * <li>AKTMessengerList.ONLINE : 온라인
     * <li>AKTMessengerList.OFFLINE : 오프라인
     * <li>AKTMessengerList.BUSY : 바쁨
     * <li>AKTMessengerList.AWAY : 자리비움
     *
     * @param position
     *            사용자의 위치
     * @return
     */
    public int getMessengerState(int position) {
        // position must lie within the items given to the last adapter build; otherwise the array
        // access throws ArrayIndexOutOfBoundsException.
        return memMessengeType[position];
    }

    /**
     * 터치가 끝나거나 일정 거리 이상 움직이면 길게 누른 항목의 제목 색을 되돌린다.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstTouchPointY = ev.getY();
                break;

            case MotionEvent.ACTION_UP:
                // Releasing the finger always restores the default title color of the last
                // long-pressed row.
                firstTouchPointY = 0;
                if (memHolder != null) {
                    memHolder.getTitle().setTextColor(
                            MessengerResource.TITLE_COLOR_DEFAULT);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // A vertical move farther than convertPixel(ITEM_PADDING_TOP * 3), the converted
                // value of 24, in either direction restores the default color; with the reference
                // at 100 and a converted limit of 24, a move to 130 restores it and a move to 110
                // does not.
                if (ev.getY() > firstTouchPointY) {
                    if (ev.getY() - firstTouchPointY > util.convertPixel(MessengerResource.ITEM_PADDING_TOP * 3)) {
                        if (memHolder != null) {
                            memHolder.getTitle().setTextColor(
                                    MessengerResource.TITLE_COLOR_DEFAULT);
                        }
                        // This break, like the one below, only leaves the switch; the event still
                        // reaches super.onTouchEvent.
                        break;
                    }
                } else if (ev.getY() < firstTouchPointY) {
                    if (firstTouchPointY - ev.getY() > util.convertPixel(MessengerResource.ITEM_PADDING_TOP * 3)) {
                        if (memHolder != null) {
                            memHolder.getTitle().setTextColor(
                                    MessengerResource.TITLE_COLOR_DEFAULT);
                        }
                        break;
                    }
                }
                break;

            default:
                break;
        }
        // The base class always receives the event, so scrolling and clicks keep working alongside
        // the color reset.
        return super.onTouchEvent(ev);
    }

    /**
     *
     * 새로운 Messenger 정보 항목을 설정한다.
     * <li>
     * 사용자의 메시지 상태 정보를 항목에 저장한다.
     * <li>
     * <b>상태코드 설명
     * <ol>
     * <li>ONLINE : 온라인
     * <li>OFFLINE : 오프라인
     * <li>BUSY : 바쁨
     * <li>AWAY : 자리비움
     *
     * @param position
     * @param type
     */
    public void setMessengerStateChange(int position, int type) {
        // Only the four codes 0 to 3 are accepted, and anything else throws before any state
        // changes.
        if (type < ONLINE || type > AWAY) {
            throw new IllegalArgumentException("Wrong AKTMessengerList Type");
        }

        // Stored first, so a row drawn later by getView shows the new state even when no view is
        // attached now.
        memMessengeType[position] = type;
        // getView reassigns this id whenever a row is bound, so the lookup finds the icon only
        // while a row for position is on screen; otherwise it yields nothing and the array alone
        // carries the change.
        View v = findViewById(HIDE_ICON_VIEW + position);
        if (v instanceof IconView) {
            ((IconView) v).setMessengerIcon(type, !iconFlag[position]);
        }
    }

    /**
     *
     * Messenger 항목의 정보를 설정한다.
     * <li>
     * {@link AKTMessengerData} 참고
     *
     * @param items
     *            Messenger list data
     */
    public void setMessengerData(ArrayList<AKTMessengerData> items) {
        if (items == null) {
            throw new NullPointerException();
        }
        // A new adapter sizes iconFlag and memMessengeType for the new items; every state starts
        // as OFFLINE again.
        this.items = items;
        // items is assigned first because the AKTAdapter constructor reads it; setAdapter then
        // rebinds the list to the new adapter.
        adapter = new AKTAdapter(arrayAdapter);
        this.setAdapter(adapter);
    }

    /**
     *
     * OnItemLongClickListener 를 재정의 한다.
     * <li>
     * 길게 누른 항목의 제목 색을 바꾼 뒤 전달받은 listener 를 호출한다.
     *
     * @param listener
     */
    @Override
    public void setOnItemLongClickListener(
            final OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // The tag is the ViewHolder that getView attached to each row, so the cast holds
                // for rows this adapter created.
                memHolder = (ViewHolder) view.getTag();
                // The title keeps the focus color until onTouchEvent sees ACTION_UP or a large
                // vertical move.
                memHolder.getTitle().setTextColor(
                        MessengerResource.TITLE_COLOR_FOCUS);

                if (listener != null) {
                    return listener.onItemLongClick(parent, view, position, id);
                }
                // Returns false when no listener is set.
                return false;
            }
        });
    }

    /**
     * Reads count, items and rows from the outer items list and on construction rebuilds the outer
     * state arrays; for two items with only the first of TYPE_ICON, iconFlag becomes {true, false}
     * and memMessengeType {OFFLINE, OFFLINE}.
     */
    private class AKTAdapter extends AKTAdapterWrapper {
        /**
         * Adapter 생성자. <br>
         *
         * @param adapter
         */
        private AKTAdapter(ListAdapter adapter) {
            super(adapter);
            iconFlag = new boolean[items.size()];
            memMessengeType = new int[items.size()];
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == AKTMessengerData.TYPE_ICON) {
                    iconFlag[i] = true;
                } else {
                    iconFlag[i] = false;
                }
                // 기본값은 오프라인으로 보여준다.
                memMessengeType[i] = OFFLINE;
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AKTMessengerData data = (AKTMessengerData) this.getItem(position);
            ViewHolder vh = null;
            int itemlTextWidth = 0;
            int itemlTextSize = 0;
            int itemPaddingTop = 0;
            int itemPaddingBottom = 0;

            // A new row is a horizontal LinearLayout holding an IconView and a fixed-width
            // TextView, tagged with its ViewHolder; the sizes are converted by util.convertPixel
            // and computed only here.
            if (convertView == null) {
                itemlTextWidth = util
                        .convertPixel(MessengerResource.TITLE_WIDTH);
                itemlTextSize = util
                        .convertPixel(MessengerResource.TITLE_FONT_SIZE);
                itemPaddingTop = util
                        .convertPixel(MessengerResource.ITEM_PADDING_TOP);
                itemPaddingBottom = util
                        .convertPixel(MessengerResource.ITEM_PADDING_BOTTOM);

                LinearLayout listItem = new LinearLayout(mCtx);
                listItem.setOrientation(LinearLayout.HORIZONTAL);
                listItem.setPadding(0, itemPaddingTop, 0, itemPaddingBottom);
                listItem.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                IconView icon = new IconView();

                TextView item = new TextView(mCtx);
                item.setLayoutParams(new AbsListView.LayoutParams(itemlTextWidth,
                        AbsListView.LayoutParams.WRAP_CONTENT));
                // COMPLEX_UNIT_PX because the size has already been converted to pixels.
                item.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemlTextSize);
                item.setTextColor(MessengerResource.TITLE_COLOR_DEFAULT);

                vh = new ViewHolder(icon);
                vh.setTitle(item);

                listItem.addView(icon);
                listItem.addView(item);
                listItem.setTag(vh);
                convertView = listItem;
            } else {
                // A recycled row keeps its views, and everything below rebinds them to position.
                vh = (ViewHolder) convertView.getTag();
            }

            // Resetting the id on every bind keeps HIDE_ICON_VIEW + position pointing at the row
            // now showing position, which setMessengerStateChange relies on.
            vh.getIconView().setId(HIDE_ICON_VIEW + position);
            vh.getTitle().setText(data.getTitle());
            // Both calls get the negated icon flag: for TYPE_ICON rows setImage does nothing and
            // setMessengerIcon puts the state drawable in the image, while other rows draw the
            // data image and show the state as an overlay.
            vh.getIconView().setImage(data.getImage(), !iconFlag[position]);
            vh.getIconView().setMessengerIcon(memMessengeType[position],
                    !iconFlag[position]);

            return convertView;
        }
    }

    private class ViewHolder {
        private IconView icon;
        private TextView title;

        private ViewHolder(IconView icon) {
            this.icon = icon;
        }

        private IconView getIconView() {
            return icon;
        }

        private TextView getTitle() {
            return title;
        }

        private void setTitle(TextView title) {
            this.title = title;
        }
    }

    /**
     * Thumbnail cell: a FrameLayout stacks the image, the thumb_bg frame over it, and a layout
     * that either dims the whole cell or holds a state badge at its bottom right.
     */
    private class IconView extends LinearLayout {
        private FrameLayout background;
        private ImageView thumb_bg;
        private FrameLayout image;
        private ImageView thumb_icon;
        private LinearLayout iconLayout;

        /**
         * These field initializers read the outer util, which the list constructors set before any
         * row is built.
         */
        private final int IMG_WIDTH = util
                .convertPixel(MessengerResource.IMAGE_WIDTH);
        private final int IMG_HEIGHT = util
                .convertPixel(MessengerResource.IMAGE_HEIGHT);
        private final int THUMB_ICON_WIDTH = util
                .convertPixel(MessengerResource.THUMB_ICON_WIDTH);
        private final int THUMB_ICON_HEIGHT = util
                .convertPixel(MessengerResource.THUMB_ICON_HEIGHT);

        /**
         * The cell adds the converted side padding to the image size, e.g. WIDTH = convertPixel(12
         * + 12) + convertPixel(82) and HEIGHT = convertPixel(0) + convertPixel(82).
         */
        private final int WIDTH = util
                .convertPixel(MessengerResource.ICON_PADDING_LEFT
                        + MessengerResource.ICON_PADDING_RIGHT)
                + IMG_WIDTH;
        private final int HEIGHT = util
                .convertPixel(MessengerResource.ICON_PADDING_TOP
                        + MessengerResource.ICON_PADDING_BOTTOM)
                + IMG_HEIGHT;

        private IconView() {
            super(mCtx);
            this.setGravity(Gravity.CENTER);
            this.setLayoutParams(new LinearLayout.LayoutParams(WIDTH, HEIGHT));
            init();
        }

        private void init() {
            background = new FrameLayout(mCtx);
            background.setLayoutParams(new LinearLayout.LayoutParams(IMG_WIDTH,
                    IMG_HEIGHT));

            thumb_bg = new ImageView(mCtx);
            thumb_bg.setLayoutParams(new LinearLayout.LayoutParams(IMG_WIDTH,
                    IMG_HEIGHT));
            thumb_bg.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx,
                    THUMB_BG_RES));

            image = new FrameLayout(mCtx);
            image.setLayoutParams(new LinearLayout.LayoutParams(IMG_WIDTH,
                    IMG_HEIGHT));
            // The addView order sets the drawing order: the image at the bottom, thumb_bg over it,
            // and iconLayout, added last, on top.
            background.addView(image);
            background.addView(thumb_bg);

            iconLayout = new LinearLayout(mCtx);
            iconLayout.setLayoutParams(new LinearLayout.LayoutParams(IMG_WIDTH,
                    IMG_HEIGHT));
            iconLayout.setPadding(0, 0, 0, 0);
            iconLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

            thumb_icon = new ImageView(mCtx);
            thumb_icon.setLayoutParams(new LinearLayout.LayoutParams(
                    THUMB_ICON_WIDTH, THUMB_ICON_HEIGHT));

            iconLayout.addView(thumb_icon);
            background.addView(iconLayout);

            this.addView(background);
        }

        /**
         * When flag is true, takes a Bitmap, a Drawable or an Integer resource id as the image
         * background; any other object, or flag false, leaves the image as it was.
         */
        private void setImage(Object object, boolean flag) {
            if (flag) {
                if (object instanceof Bitmap) {
                    Bitmap image_BitMap = (Bitmap) object;
                    BitmapDrawable image_Drawable = new BitmapDrawable(
                            image_BitMap);
                    image.setBackgroundDrawable(image_Drawable);
                } else if (object instanceof Drawable) {
                    image.setBackgroundDrawable((Drawable) object);
                } else if (object instanceof Integer) {
                    image.setBackgroundResource(((Integer) object).intValue());
                }
            }
        }

        /**
         * With flag true the data image stays and the state is an overlay: ONLINE clears it,
         * OFFLINE dims the cell with black at alpha 150 of 255, and BUSY or AWAY show a badge.
         * With flag false the overlay is cleared and the state drawable replaces the image.
         */
        private void setMessengerIcon(int type, boolean flag) {
            if (flag) {
                switch (type) {
                    case ONLINE:
                        thumb_icon.setBackgroundResource(0);
                        iconLayout.setBackgroundColor(0);
                        break;
                    case OFFLINE:
                        thumb_icon.setBackgroundResource(0);
                        iconLayout.setBackgroundColor(Color.argb(150, 0, 0, 0));
                        break;
                    case BUSY:
                        thumb_icon.setBackgroundDrawable(AKTGetResource
                                .getDrawable(mCtx, THUMB_BUSY_RES));
                        iconLayout.setBackgroundColor(0);
                        break;
                    case AWAY:
                        thumb_icon.setBackgroundDrawable(AKTGetResource
                                .getDrawable(mCtx, THUMB_AWAY_RES));
                        iconLayout.setBackgroundColor(0);
                        break;
                    default:
                        break;
                }
            } else {
                if (thumb_icon != null) {
                    thumb_icon.setBackgroundResource(0);
                }

                if (iconLayout != null) {
                    iconLayout.setBackgroundColor(0);
                }

                switch (type) {
                    case ONLINE:
                        image.setBackgroundDrawable(AKTGetResource.getDrawable(
                                mCtx, ONLINE_RES));
                        break;
                    case OFFLINE:
                        image.setBackgroundDrawable(AKTGetResource.getDrawable(
                                mCtx, OFFLINE_RES));
                        break;
                    case BUSY:
                        image.setBackgroundDrawable(AKTGetResource.getDrawable(
                                mCtx, BUSY_RES));
                        break;
                    case AWAY:
                        image.setBackgroundDrawable(AKTGetResource.getDrawable(
                                mCtx, AWAY_RES));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Layout sizes in units passed through util.convertPixel, plus ARGB title colors: opaque white
     * by default and opaque black while long-pressed.
     */
    private static class MessengerResource {
        private static final int THUMB_ICON_WIDTH = 32;
        private static final int THUMB_ICON_HEIGHT = 32;

        private static final int IMAGE_WIDTH = 82;
        private static final int IMAGE_HEIGHT = 82;

        private static final int ICON_PADDING_LEFT = 12;
        private static final int ICON_PADDING_TOP = 0;
        private static final int ICON_PADDING_RIGHT = 12;
        private static final int ICON_PADDING_BOTTOM = 0;

        private static final int TITLE_WIDTH = 322;
        private static final int TITLE_FONT_SIZE = 32;
        private static final int TITLE_COLOR_DEFAULT = 0xffffffff;
        private static final int TITLE_COLOR_FOCUS = 0xff000000;

        /**
         * ITEM_PADDING_TOP also sets the move limit in onTouchEvent, which is three times this
         * value.
         */
        private static final int ITEM_PADDING_TOP = 8;
        private static final int ITEM_PADDING_BOTTOM = 7;
    }


}
