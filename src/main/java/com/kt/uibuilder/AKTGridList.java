/*
 * A grid of thumbnail cells built entirely in code, in one of four layouts picked by TYPE: plain,
 * with a caption under the image, with a check box, or with both. setGridListData must run before
 * the check and indicator methods, because it creates the per-position checkFlag and loadingFlag
 * arrays and installs a fresh adapter. The adapter builds each cell and gives its check box and
 * loading overlay view ids of a base constant plus the position, so the public methods find
 * on-screen parts with findViewById and the listeners turn ids back into positions. In drag mode,
 * touches float an enlarged snapshot of the pressed cell in its own window and reorder the data
 * and both flag arrays while the finger moves.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 <PRE><b>AKTGridList.java</b>
 *
 *타입은 4가지로 구성된다.
 *1. 기본 Thumb 타입  TYPE_DEFAULT(1)
 *2. 이미지 정보가 있는 Thumb 타입  TYPE_INSERT_INFOMATION(2)
 *3. 기본 체크 박스가 붙은 Thumb 타입  TYPE_DEFAULT_CHECK_BOX(3)
 *4. 이미지 정보가 있는 Thumb 박스가 붙은 Type TYPE_INFOMATION_CHECK_BOX(4)
 * </PRE>
 */
public class AKTGridList extends AKTGridViewOrg {

    /**
     * Layout type codes; both constructors reject any TYPE outside 1 to 4.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_INSERT_INFOMATION = 2;
    public static final int TYPE_DEFAULT_CHECK_BOX = 3;
    public static final int TYPE_INFOMATION_CHECK_BOX = 4;

    private GridAdapter adapter;
    private AKTGridListData items;
    private AKTUtility util;

    private Context mCtx;

    private Drawable GRID_NOR;
    private Drawable GRID_SEL;
    private Drawable GRID_FOCUS;

    /**
     * One of the TYPE_ constants; it fixes cell height, caption and check box for every cell,
     * since getView reads it on each bind.
     */
    private int TYPE;
    /**
     * Last cell that got ACTION_DOWN; onTouchEvent uses it to restore that cell's frame on
     * release.
     */
    private View mView;

    /**
     * Both arrays are indexed by adapter position and sized in setGridListData; checkFlag is only
     * created for the two check box types and stays null otherwise.
     */
    private boolean[] checkFlag;
    private boolean[] loadingFlag;
    /**
     * The cell frame currently showing GRID_FOCUS, kept so the next selection or focus change can
     * set it back to GRID_NOR.
     */
    private ImageView mBgLineView;


    /**
     * Base values added to a position to build the view id of a cell's check box and of its
     * indicator; subtracting them again gives the position.
     */
    private final int HIDE_CODE = 92728202;
    private final int HIDE_CODE_INDICATOR = 19820220;
    private final String BRIDGE_CONTEXT = "BridgeContext";

    public AKTGridList(Context context, AttributeSet attrs) {
        super(context, attrs);

        mCtx = context;

        // With a context whose class is named BridgeContext, construction ends here: no type
        // check, no AKTUtility and no init, so util stays null.
        if(BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())) return;
        
        // The attribute is matched by name only, ignoring namespace and case; if it is missing,
        // TYPE keeps its default of 0 and the range check below throws.
        if (attrs != null) {
            int count = attrs.getAttributeCount();

            for (int i = 0; i < count; i++) {
                String n = attrs.getAttributeName(i);

                if (n != null && n.equalsIgnoreCase("gridlist_type")) {
                    TYPE = attrs.getAttributeIntValue(i, TYPE_DEFAULT);
                }
            }
        }

        if (TYPE < TYPE_DEFAULT || TYPE > TYPE_INFOMATION_CHECK_BOX)
            throw new IllegalArgumentException("Wrong AKTGridList Type");

        util = new AKTUtility(mCtx);
        init();

    }

    public AKTGridList(Context context, int type) {
        super(context);

        mCtx = context;

        util = new AKTUtility(mCtx);
        TYPE = type;

        if (TYPE < TYPE_DEFAULT || TYPE > TYPE_INFOMATION_CHECK_BOX)
            throw new IllegalArgumentException("Wrong AKTGridList Type");

        init();

    }

    /**
     * Focus leaving or entering the grid clears the focus frame left on the last selected cell
     * before the default handling runs.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (mBgLineView != null) {
            mBgLineView.setBackgroundDrawable(GRID_NOR);
            mBgLineView = null;
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    private void init() {
        // Drawables are looked up by resource name; if one name is missing, the exception skips
        // the remaining lookups too and those fields stay null.
        try {
            int imgID = AKTGetResource.getIdentifier(mCtx, "grid_nor", "drawable", null);
            GRID_NOR = AKTGetResource.getDrawable(mCtx, imgID);

            imgID = AKTGetResource.getIdentifier(mCtx, "grid_sel", "drawable", null);
            GRID_SEL = AKTGetResource.getDrawable(mCtx, imgID);

            imgID = AKTGetResource.getIdentifier(mCtx, "grid_focus", "drawable", null);
            GRID_FOCUS = AKTGetResource.getDrawable(mCtx, imgID);

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }

        // For all four types the chosen column width works out to convertPixel(152); type 2 leaves
        // img_line_width at 0 but then uses img_default_line_width, which is also 152.
        int img_default_line_width = util.convertPixel(152);
        int img_line_width = 0;
        int img_default_spacing = util.convertPixel(5);
        int img_default_top_spacing = util.convertPixel(3);


        if (TYPE == TYPE_DEFAULT) {
            img_line_width = util.convertPixel(152);
        } else if (TYPE == TYPE_DEFAULT_CHECK_BOX) {
            img_line_width = util.convertPixel(152);
        }

        if (TYPE == TYPE_INFOMATION_CHECK_BOX) {
            img_line_width = util.convertPixel(152);
            img_default_line_width = util.convertPixel(152);
        }

        setColumnWidth(TYPE == TYPE_DEFAULT || TYPE == TYPE_DEFAULT_CHECK_BOX ? img_line_width : img_default_line_width);
        // -1 is GridView.AUTO_FIT, so the column count follows the view width and
        // STRETCH_COLUMN_WIDTH spreads the leftover space over the columns.
        setNumColumns(-1);
        setStretchMode(STRETCH_COLUMN_WIDTH);
        setGravity(Gravity.CENTER);
        // Replaces the grid's own selector with an invisible one, so press and focus show only
        // through the cell frame drawables.
        setSelector(getTransparentSelector());

        setVerticalSpacing(util.convertPixel(5));
        setHorizontalSpacing(util.convertPixel(5));
        this.setPadding(img_default_spacing, img_default_top_spacing
                , img_default_spacing, 0);
        // Calling the override with null still installs the wrapper listener that moves the
        // GRID_FOCUS frame between cells.
        setOnItemSelectedListener(null);
    }
    
    /**
     * Builds a 100x100 ALPHA_8 bitmap, draws it onto its own canvas with a paint of color 0, and
     * wraps it as a drawable with no visible color.
     */
    private Drawable getTransparentSelector(){
        Bitmap workingBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(workingBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x0);
        canvas.drawBitmap(workingBitmap, 0, 0, paint);
        return new BitmapDrawable(workingBitmap);
    }

    /**
     * 해당 인터페이스는 GridList 내부의 체크박스를 클릭 했을 때 발생하는 이벤트 리스너
     */
    private interface OnCheckListener {
        public void checked(GridListCheckBox gclb, boolean flag);
    }


    /**
     * 해당 인터페이스는 GridList 내부의 인디케이터 로딩 상태가 바뀔 때 발생하는 이벤트 리스너
     */
    private interface OnIndecatorListener {
        public void isLoding(GridListIndicator gli, boolean flag);
    }

    /**
     * Held as each cell's tag so a recycled cell can be rebound without searching its children;
     * info is null for types 1 and 3, checkBox is null for types 1 and 2.
     */
    private class ViewHolder {
        private ImageView mThumb;
        private ImageView bg;
        private GridListCheckBox checkBox;
        private GridListIndicator indicator;
        private TextView info;

        private ImageView getThumb() {
            return mThumb;
        }
        private ImageView getBgLine() {
            return bg;
        }
        private GridListCheckBox getCheckBox() {
            return checkBox;
        }
        private GridListIndicator getIndicator() {
            return indicator;
        }
        private TextView getTextView() {
            return info;
        }

        private void setThumb(ImageView icon) {
            mThumb = icon;
        }
        private void setBgLine(ImageView bgLine) {
            bg = bgLine;
        }
        private void setCheckBox(GridListCheckBox checkBox) {
            this.checkBox = checkBox;
        }
        private void setIndicator(GridListIndicator indicator) {
            this.indicator = indicator;
        }
        private void setTextView(TextView info) {
            this.info = info;
        }
    }


    /**
     * The flag is stored first so a cell bound later starts its overlay in checkIndicatorView; if
     * the position is not on screen, findViewById finds nothing and only the flag changes.
     */
    public void indicatorShow(int position) {
        loadingFlag[position] = true;

        View view = findViewById(HIDE_CODE_INDICATOR + position);

        if (view instanceof GridListIndicator) {
            GridListIndicator indicator = (GridListIndicator) view;

            indicator.start();
        }
    }


    public void indicatorClose(int position) {
        loadingFlag[position] = false;

        View view = findViewById(HIDE_CODE_INDICATOR + position);

        if (view instanceof GridListIndicator) {
            GridListIndicator indicator = (GridListIndicator) view;

            indicator.stop();
        }
    }


    /**
     * Reads the live indicator rather than loadingFlag, so a position that is not on screen gives
     * false even while its flag is set.
     */
    public boolean indicatorLoding(int position) {
        View view = findViewById(HIDE_CODE_INDICATOR + position);

        if (view instanceof GridListIndicator) {
            GridListIndicator indicator = (GridListIndicator) view;

            return indicator.isLoading();
        }

        return false;
    }


    /**
     * Ignored for types 1 and 2; for the others the flag is stored and, when the cell is visible,
     * its box image is switched, and the box's listener writes the same value back.
     */
    public void setItemCheck(int position, boolean flag) {
        if (TYPE == TYPE_DEFAULT_CHECK_BOX || TYPE == TYPE_INFOMATION_CHECK_BOX) {
            checkFlag[position] = flag;

            View view = findViewById(HIDE_CODE + position);

            if (view instanceof GridListCheckBox) {
                GridListCheckBox check = (GridListCheckBox) view;

                check.check(flag);
            }
        }
    }


    /**
     * Returns at once when checkFlag was never created, that is for types 1 and 2 or before any
     * data is set.
     */
    public void setItemCheckAll(boolean flag) {
        if (checkFlag == null) return;
        for (int i = 0; i < checkFlag.length; i++) {
            setItemCheck(i, flag);
        }
    }


    /**
     * Both readers need a check box type and data already set, since they index checkFlag
     * directly.
     */
    public boolean getItemChecked(int position) {
        return checkFlag[position];
    }


    /**
     * Overrides the list's own choice state and answers from checkFlag instead.
     */
    @Override
    public boolean isItemChecked(int position) {
        return checkFlag[position];
    }


    public int getCheckedCount() {
        return getCheckedIndex().size();
    }


    /**
     * Positions come back in ascending order; getCheckedCount is the size of this list.
     */
    public List<Integer> getCheckedIndex() {
        List<Integer> positions = new ArrayList<Integer>();

        for (int i = 0; i < checkFlag.length; i++) {
            if (checkFlag[i])
                positions.add(i);
        }
        return positions;
    }


    public int getItemCount() {
        return items.size();
    }


    /**
     * 데이터를 설정하고 체크 박스와 인디케이터 상태 배열을 초기화
     */
    public void setGridListData(AKTGridListData items) {
        // Each call discards all earlier check and loading state: both arrays are recreated with
        // every entry false, and a new adapter rebuilds every cell.
        if (items == null)
            throw new NullPointerException();

        this.items = items;

        loadingFlag = new boolean[items.size()];

        for (int i = 0; i < loadingFlag.length; i++) {
            loadingFlag[i] = false;
        }

        if (TYPE == TYPE_DEFAULT_CHECK_BOX || TYPE == TYPE_INFOMATION_CHECK_BOX) {
            checkFlag = new boolean[items.size()];

            for (int i = 0; i < checkFlag.length; i++) {
                checkFlag[i] = false;
            }
        }

        adapter = new GridAdapter();
        setAdapter(adapter);
    }

    private class GridAdapter extends BaseAdapter {

        /**
         * Maps the indicator's id back to a position, for example an id of HIDE_CODE_INDICATOR + 7
         * updates loadingFlag[7].
         */
        private OnIndecatorListener indicatorListener = new OnIndecatorListener() {
            public void isLoding(GridListIndicator gli, boolean flag) {
                int position = gli.getId() - HIDE_CODE_INDICATOR;

                loadingFlag[position] = flag;
            }
        };

        /**
         * Same mapping for check boxes: an id of HIDE_CODE + 3 writes checkFlag[3], so a tap on
         * the box is recorded without the adapter knowing the cell.
         */
        private OnCheckListener checkListener = new OnCheckListener() {
            public void checked(GridListCheckBox gclb, boolean flag) {
                int position = gclb.getId() - HIDE_CODE;

                checkFlag[position] = flag;
            }
        };

        /**
         * Brings a recycled cell's overlay in line with the stored flag of the position it now
         * shows.
         */
        private void checkIndicatorView(ViewHolder holder, int position) {
            if (loadingFlag[position]) {
                holder.getIndicator().start();
            } else {
                holder.getIndicator().stop();
            }
        }

        private void checkingView(ViewHolder holder, int position) {
            holder.getCheckBox().check(checkFlag[position]);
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
         * New cells are built only when there is no convertView; ids, overlay state, image,
         * caption and check state are set on every bind because a recycled cell still carries the
         * values of its previous position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = null;

            if (convertView == null) {
                // Cell height is 116 for types 1 and 3 and 144 for types 2 and 4, where the 114
                // high image plus the 30 high caption fill the cell; those types also narrow the
                // image by 2, giving 150 wide.
                int img_line_width = util.convertPixel(152);
                int img_line_height = util.convertPixel(144);
                int spacing = 0;

                if (TYPE != TYPE_DEFAULT && TYPE != TYPE_DEFAULT_CHECK_BOX) {
                    img_line_height = util.convertPixel(144);
                    spacing = util.convertPixel(2);
                } else {
                    img_line_height = util.convertPixel(116);
                }

                
                RelativeLayout rl = new RelativeLayout(mCtx);

                rl.setLayoutParams(new AbsListView.LayoutParams(img_line_width, img_line_height));
                rl.setGravity(Gravity.CENTER);

                LinearLayout ll = new LinearLayout(mCtx);

                ll.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
                ll.setGravity(Gravity.CENTER);
                ll.setOrientation(LinearLayout.VERTICAL);

                holder = new ViewHolder();
                holder.setThumb(new ImageView(mCtx));
                holder.getThumb().setLayoutParams(new AbsListView.LayoutParams(
                        img_line_width - spacing,
                        TYPE == TYPE_DEFAULT || TYPE == TYPE_DEFAULT_CHECK_BOX
                                ? img_line_height : util.convertPixel(114)));


                holder.getThumb().setAdjustViewBounds(false);
                holder.getThumb().setScaleType(ImageView.ScaleType.CENTER_CROP);
                ll.addView(holder.getThumb());

                if (TYPE == TYPE_INSERT_INFOMATION || TYPE == TYPE_INFOMATION_CHECK_BOX) {
                    holder.setTextView(new TextView(mCtx));
                    holder.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.33f);
                    holder.getTextView().setTextColor(Color.rgb(255, 255, 255));
                    holder.getTextView().setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.FILL_PARENT, util.convertPixel(30)));
                    holder.getTextView().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                    holder.getTextView().setPadding(0, 1, 0, 0);
                    holder.getTextView().setBackgroundColor(Color.TRANSPARENT);
                    holder.getTextView().setSingleLine();
                    holder.getTextView().setEllipsize(TextUtils.TruncateAt.END);

                    ll.addView(holder.getTextView());
                }

                holder.setBgLine(new ImageView(mCtx));
                holder.getBgLine().setBackgroundDrawable(GRID_NOR);
                holder.getBgLine().setLayoutParams(new AbsListView.LayoutParams(img_line_width,
                        TYPE == TYPE_DEFAULT || TYPE == TYPE_DEFAULT_CHECK_BOX
                                ? img_line_height : util.convertPixel(114)));

                // The frame ImageView is added after the content, so it draws over the image; the
                // check box layer and the indicator are added later and draw on top of both.
                rl.addView(ll);
                rl.addView(holder.getBgLine());

                if (TYPE == TYPE_DEFAULT_CHECK_BOX || TYPE == TYPE_INFOMATION_CHECK_BOX) {
                    holder.setCheckBox(new GridListCheckBox());
                    holder.getCheckBox().setOnCheckLisetener(checkListener);

                    LinearLayout checkBg = new LinearLayout(mCtx);

                    checkBg.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
                    checkBg.setOrientation(LinearLayout.VERTICAL);
                    // The 113 left and 3 top padding place the 36 by 36 box near the top right of
                    // the 152 wide cell.
                    checkBg.setPadding(util.convertPixel(113), util.convertPixel(3), 0, 0);
                    checkBg.addView(holder.getCheckBox());

                    rl.addView(checkBg);
                }

                holder.setIndicator(new GridListIndicator());
                holder.getIndicator().setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
                holder.getIndicator().setBackgroundSize(new LinearLayout.LayoutParams(img_line_width,
                        TYPE == TYPE_DEFAULT || TYPE == TYPE_DEFAULT_CHECK_BOX
                                ? img_line_height : util.convertPixel(114)));
                // create attaches the dimming background and spinner, after setBackgroundSize has
                // given the background the same size as the image.
                holder.getIndicator().create();
                holder.getIndicator().setOnIndecatorListener(indicatorListener);

                rl.addView(holder.getIndicator());

                view = rl;

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // The id is reset on each bind so findViewById and the listeners resolve this
            // indicator to its current position.
            holder.getIndicator().setId(HIDE_CODE_INDICATOR + position);
            checkIndicatorView(holder, position);

            GridData data = items.get(position);


            // Image sources are tried in order: bitmap, then drawable, then a resource id greater
            // than 0.
            if (data.getImageBmp() != null) {
                BitmapDrawable background = new BitmapDrawable(data.getImageBmp());
                holder.getThumb().setBackgroundDrawable(background );

            } else if (data.getImageDrawable() != null) {
                holder.getThumb().setBackgroundDrawable(data.getImageDrawable());
            } else if (data.getImageResID() > 0) {
                holder.getThumb().setBackgroundResource(data.getImageResID());
            }

            if (TYPE == TYPE_INSERT_INFOMATION || TYPE == TYPE_INFOMATION_CHECK_BOX) {
                // A null or empty caption is shown as "No Data".
                String info = data.getImageInfo() == null || data.getImageInfo().equals("")
                        ? "No Data" : data.getImageInfo();

                holder.getTextView().setText(info);
                util.textCutting(holder.getTextView(), 150);
            }

            if (TYPE == TYPE_DEFAULT_CHECK_BOX || TYPE == TYPE_INFOMATION_CHECK_BOX) {
                holder.getCheckBox().setId(new Integer(HIDE_CODE + position));

                checkingView(holder, position);
            }

            Log.d("NR-Grid", "AKTGridList.getView -----------" + "Position: " + position);

            // The touch listener returns false, so the event still reaches the grid's own
            // handling.
            view.setOnTouchListener(thumbTouchListener);

            return view;
        }
    }

    /**
     * Ignored in drag mode; otherwise touch-down shows GRID_SEL on the cell's frame and remembers
     * the cell, and release or cancel brings GRID_NOR back.
     */
    private View.OnTouchListener thumbTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            if (mDragNDraop) return false;
            int action = event.getAction();
            ViewHolder holder = (ViewHolder) v.getTag();

            switch (action) {
            case MotionEvent.ACTION_DOWN:
                holder.getBgLine().setBackgroundDrawable(GRID_SEL);
                mView = v;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                holder.getBgLine().setBackgroundDrawable(GRID_NOR);
                break;
            }

            return false;
        }
    };

    /**
     * Full-cell overlay with a spinner over a background sized to the image; start darkens it and
     * reports true through the listener, stop clears it and reports false.
     */
    private class GridListIndicator extends LinearLayout {
        private AKTIndicator indicator;
        private boolean lodingFlag = false;
        private OnIndecatorListener listener;

        private LinearLayout background;

        private GridListIndicator() {
            super(mCtx);

            indicator = new AKTIndicator(mCtx, 0);
            background = new LinearLayout(mCtx);

            init();
        }

        private void create() {
            background.addView(indicator);

            addView(background);
        }

        private void init() {
            setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            setOrientation(LinearLayout.VERTICAL);
        }

        private void setBackgroundSize(LinearLayout.LayoutParams params) {
            background.setLayoutParams(params);
            background.setGravity(Gravity.CENTER);
        }

        private void setOnIndecatorListener(OnIndecatorListener listener) {
            this.listener = listener;
        }

        private void start() {
            // Takes focus when loading starts, and the overlay turns to black at alpha 150 of 255
            // behind the spinner.
            requestFocus();

            lodingFlag = true;

            background.setBackgroundColor(Color.argb(150, 0, 0, 0));

            if (listener != null) listener.isLoding(this, true);

            // The spinner is started or stopped only when its state differs, so repeated calls do
            // not restart it.
            if (!indicator.isLoading()) {
                indicator.start();
            }
        }

        private void stop() {
            lodingFlag = false;

            background.setBackgroundColor(Color.TRANSPARENT);

            if (listener != null) listener.isLoding(this, false);

            if (indicator.isLoading()) {
                indicator.stop();
            }
        }

        private boolean isLoading() {
            return indicator.isLoading();
        }

        /**
         * While loading, every touch on the overlay is consumed, so the cell beneath does not
         * respond; when idle, touches pass through.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return lodingFlag;
        }
    }

    /**
     * A 36 by 36 tappable box that swaps between two named images and reports each change through
     * its listener to the adapter.
     */
    private class GridListCheckBox extends LinearLayout {
        private ImageView checkImg;
        private OnCheckListener listener;

        private boolean flag = false;

        private GridListCheckBox() {
            super(mCtx);

            checkImg = new ImageView(mCtx);

            init();
        }

        private void init() {
            setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(36), util.convertPixel(36)));
            setGravity(Gravity.CENTER);

            checkImg.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            try {
                int imgID = AKTGetResource.getIdentifier(mCtx, "list_check_photo_bg", "drawable", null);
                checkImg.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, imgID));
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }

            addView(checkImg);
        }

        /**
         * The state flips on touch-down only, and returning true takes the whole gesture, so one
         * press toggles once.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                check(!flag);
                break;
            }

            return true;
        }

        private void setOnCheckLisetener(OnCheckListener listener) {
            this.listener = listener;
        }

        /**
         * The listener is told before the local flag is stored; the image and checkFlag are
         * updated whether or not the value changed.
         */
        private void check(boolean flag) {
            if (flag) {
                try {
                    int imgID = AKTGetResource.getIdentifier(mCtx, "list_check_photo", "drawable", null);
                    checkImg.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, imgID));
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
            } else {
                try {
                    int imgID = AKTGetResource.getIdentifier(mCtx, "list_check_photo_bg", "drawable", null);
                    checkImg.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, imgID));
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
            }

            if (listener != null) listener.checked(this, flag);

            this.flag = flag;
        }
    }


    /**
     * 드래그 중인 GridItem 이미지 윈도우의 LayoutParams
     */
    private WindowManager.LayoutParams mWindowParams;

    /**
     * 드래그중인 뷰를 그리는 이미지 뷰.
     * mDragBmp 를 표시함
     */
    private ImageView mDragView;


    /**
     * 드래그앤 드랍 기능 적용 여부
     */
    private boolean mDragNDraop = false;

    /**
     * 드래그 중인 GridItem 에 대한 position
     * 드래그가 끝나면 -1 로 초기화
     */
    private int mDragPosition = -1;

    /**
     * 드래그를 시작한 항목의 영역
     * hitItem() 에서 항목의 히트 영역을 구할 때도 사용됨
     */
    private Rect mRect = new Rect();

    /**
     * 항목을 드래그할때 표시할 확대된 이미지
     */
    private Bitmap mDragBmp;

    /**
     * Window service used to add, move and remove the floating drag image.
     */
    private WindowManager mWindowmanager;

    /**
     * 드래그하는 항목 안에서 누른 위치의 Y 좌표
     */
    private int mDragPointY;

    /**
     * 드래그하는 항목 안에서 누른 위치의 X 좌표
     */
    private int mDragPointX;

    /**
     * 화면 좌표와 뷰 좌표의 차이
     * 드래그 이미지를 화면상의 위치에 그리기 위해 사용됨
     */
    private int mCoordOffsetY;
    /**
     * Added to view coordinates they give screen coordinates: for example raw x 120 at view x 100
     * gives an offset of 20.
     */
    private int mCoordOffsetX;

    /**
     * 드래그 이미지의 확대 비율
     */
    private final float ENLARGE = 1.2f;

    /**
     * 드래그 이미지의 투명도
     */
    private final int ALPHA = 178;

    /**
     * 드래그 모드일 때 누른 항목의 이미지를 떠서 드래그를 시작한다.
     */
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // When drag mode is on, touch-down on a cell records the grab point and screen offsets,
        // floats a copy of the cell and hides the cell; the event is still passed to the default
        // handling.
        if (mDragNDraop) {
            final int action = e.getAction();

            final int x = (int) e.getX();
            final int y = (int) e.getY();

            switch (action) {
            case MotionEvent.ACTION_DOWN:

                // 누른곳에 위치하는 GridItem 에 대한 인덱스
                int itemnum = pointToPosition(x, y);

                if (itemnum == AdapterView.INVALID_POSITION) {
                    break;
                } else {
                    // Children are indexed from the first visible position, so position 10 with
                    // position 8 at the top is child 2.
                    View item = getChildAt(itemnum - getFirstVisiblePosition());
                    mDragPointX = x - item.getLeft();
                    mDragPointY = y - item.getTop();

                    // These offsets must be set before startDragging, which uses them to place the
                    // window.
                    mCoordOffsetX = ((int) e.getRawX()) - x;
                    mCoordOffsetY = ((int) e.getRawY()) - y;

                    item.getDrawingRect(mRect);
                    item.setDrawingCacheEnabled(true);

                    // Copying the drawing cache keeps a snapshot independent of the cache the item
                    // reuses.
                    Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());

                    startDragging(bitmap, x, y);

                    mDragPosition = itemnum;
                    item.setVisibility(View.INVISIBLE);
                }

                break;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * 드래그 중 이미지를 터치 위치로 옮긴다.
     * 항목 안에서 누른 위치(mDragPointX, mDragPointY) 만큼 보정하여 움직이도록 구성
     */
    private void dragItem(int x, int y) {
        // Puts the window's top-left so the grab point stays under the finger: x 300 in the grid,
        // grabbed 40 into the cell, grid at screen x 20, gives window x 280.
        mWindowParams.y = y - mDragPointY + mCoordOffsetY;
        mWindowParams.x = x - mDragPointX + mCoordOffsetX;
        mWindowmanager.updateViewLayout(mDragView, mWindowParams);
    }

    /**
     * mDragView 인스턴스 초기화
     * mWindowParams 변수를 이용해 mDragView 에 대한 각종 파라미터 설정후 windowManager 에 추가
     */
    private void startDragging(Bitmap bm, int x, int y) {
        // Clears any floating image left from an earlier drag before a new one is added.
        stopDragging();
        mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // x = Horizontal, y = Vertiacl
        mWindowParams.x = x - mDragPointX + mCoordOffsetX;
        mWindowParams.y = y - mDragPointY + mCoordOffsetY;

        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

        // The window can neither take focus nor touches, so the finger's events keep reaching the
        // grid under it.
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.windowAnimations = 0;



        // Scaled by ENLARGE, so a 152 px cell image becomes 182 px wide, and shown at alpha 178 of
        // 255.
        Bitmap bmp = Bitmap.createScaledBitmap(bm, (int) (bm.getWidth() * ENLARGE), (int) (bm.getHeight() * ENLARGE), true);
        ImageView iv = new ImageView(mCtx);
        iv.setImageBitmap(bmp);
        iv.setAlpha(ALPHA);
        mDragBmp = bmp;

        mWindowmanager = (WindowManager) mCtx.getSystemService("window");
        mWindowmanager.addView(iv, mWindowParams);
        mDragView = iv;
    }

    /**
     * Removes the floating window and recycles the enlarged bitmap; both fields are nulled, so a
     * second call does nothing.
     */
    private void stopDragging() {
        if (mDragView != null) {
            WindowManager wm = (WindowManager) mCtx.getSystemService("window");

            wm.removeView(mDragView);
            mDragView.setImageDrawable(null);
            mDragView = null;
        }
        if (mDragBmp != null) {
            mDragBmp.recycle();
            mDragBmp = null;
        }
    }

    /**
     * Moves the item at index from to index to by removing it and inserting it again. For example, with A B
     * C D, from 0 and to 2 gives B C A D. checkFlag and loadingFlag entries move the same way.
     */
    private void changeData(int to, int from) {
        final GridData temp = items.get(from);

        items.remove(from);
        items.add(to, temp);
        // The copy shifts the entries between the two indexes one step toward from, then the saved
        // entry is written at to; with from equal to to the length is 0 and nothing moves.
        for (boolean[] flags : new boolean[][] { checkFlag, loadingFlag }) {
            if (flags == null) continue; // checkFlag exists only for check box types
            final boolean moved = flags[from];
            System.arraycopy(flags, Math.min(from + 1, to), flags, Math.min(from, to + 1), Math.abs(to - from));
            flags[to] = moved;
        }
        // invalidateViews makes the cells rebind to the reordered data.
        invalidateViews();

        // The dragged item now sits at index to. Its cell stays hidden while the floating image stands
        // in for it, and every other cell is shown.
        final int first = to - getFirstVisiblePosition();

        for (int i = 0; i < getChildCount(); i++) {
            // layoutChildren runs before each lookup so the child at index i already shows its new
            // position when its visibility is set; if to is off screen, no child gets hidden.
            layoutChildren();

            final View v = getChildAt(i);

            if (v == null) break;

            if (i == first) {
                v.setVisibility(View.INVISIBLE);
            } else {
                v.setVisibility(View.VISIBLE);
            }
        }

        // The listener gets the new index first and the old one second, and is skipped when the
        // item did not move.
        if (mDragChangeListener != null && to != from) {
            mDragChangeListener.onChangeItem(to, from);
        }
        Log.i("NR-Grid", "pos1: " + to + ", pos2: " + from );
    }

    /**
     * 드래그 모드의 터치 처리
     * 이동 중에는 항목의 위치를 바꾸고, 손을 떼면 드래그를 끝내고 숨겼던 항목을 다시 보이게 한다.
     */
    private void onTouchProc(MotionEvent e) {

        final int action = e.getAction();
        final int x = (int) e.getX();
        final int y = (int) e.getY();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            // Moves the floating image first, then checks which cell lies under the finger.
            if (mDragView != null && mDragBmp != null) {
                dragItem(x, y); // x, y 좌표값을 dragItem 에 대입하여 이동
            }
            int position = hitItem(x, y);
            // On move, data changes only when the finger enters a different cell: dragging from 2
            // into cell 5 calls changeData(5, 2) and makes 5 the drag position. A point between
            // cells gives -1 and changes nothing.
            if (position >= 0 && (action == MotionEvent.ACTION_DOWN || position != mDragPosition)) {
                if (mDragPosition != -1) {
                    changeData(position, mDragPosition);
                }
                mDragPosition = position;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Release or cancel ends the drag, resets the position to -1 and shows any cell left
            // hidden, including the one under the floating image.
            stopDragging();
            mDragPosition = -1;

            for (int i = 0; i < getChildCount(); i++) {
                final View v = getChildAt(i);

                if (v == null) continue;

                if (v.getVisibility() == View.INVISIBLE) {
                    v.setVisibility(View.VISIBLE);
                }
            }

            break;
        }
    }

    /**
     * 좌표 (x, y) 에 있는 항목의 position 을 구한다. 없으면 -1
     */
    private int hitItem(int x, int y) {
        // Scans children from last to first and returns the first visible position plus the index
        // of the first child whose hit rect holds the point; mRect is reused as scratch, so the
        // drag start rect is overwritten.
        final int count = getChildCount() - 1;

        Rect rect = mRect;

        for (int i = count; i >= 0; i--) {
            final View v = getChildAt(i);

            v.getHitRect(rect);
            if (rect.contains(x, y)) {
                final int pos = getFirstVisiblePosition() + i;

                return pos;
            }
        }

        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In drag mode every event is consumed here without the default handling, so the grid
        // neither scrolls nor clicks while dragging.
        if (mDragNDraop) {
            onTouchProc(event);
            return true;
        } else {
            final int action = event.getAction();

            // Release or cancel that reaches the grid is forwarded to the last pressed cell so its
            // frame returns from GRID_SEL to GRID_NOR.
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mView != null) {
                thumbTouchListener.onTouch(mView, event);
            }

        }

        return super.onTouchEvent(event);
    }
    /**
     * Called from changeData after each reorder during a drag.
     */
    private OnDragChangeItemListener mDragChangeListener;

    /**
     * Wraps any listener, including null, so selection also moves the GRID_FOCUS frame; the given
     * listener is called afterward.
     */
    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mBgLineView != null) mBgLineView.setBackgroundDrawable(GRID_NOR);

                // Cells come from GridAdapter, whose root is a RelativeLayout; among its direct
                // children only the frame is an ImageView, so only the frame gets GRID_FOCUS.
                RelativeLayout layout = (RelativeLayout) view;
                int layoutCount = layout.getChildCount();

                for (int i = 0; i < layoutCount; i++) {
                    View v = layout.getChildAt(i);

                    if (v == null) break;

                    if (v instanceof ImageView) {
                        ImageView imageView = (ImageView) v;
                        imageView.setBackgroundDrawable(GRID_FOCUS);
                        mBgLineView = imageView;
                    }
                }

                if (listener != null) listener.onItemSelected(parent, view, position, id);
            }

            // With nothing selected, the last focus frame goes back to GRID_NOR and is forgotten.
            public void onNothingSelected(AdapterView<?> parent) {
                if (mBgLineView != null) {
                    mBgLineView.setBackgroundDrawable(GRID_NOR);
                    mBgLineView = null;
                }

                if (listener != null) listener.onNothingSelected(parent);
            }
        });
    }



    /**
     * 드래그앤 드랍 기능 on, off 설정
     */
    public void setDragAndDrop(boolean flag) {
        // Turning it on makes the cell touch listener ignore touches and sends the grid's touches
        // to the drag handling.
        mDragNDraop = flag;
    }

    /**
     * changePos is the index the item moved to and oldPos the index it left, both already applied
     * to the data.
     */
    public interface OnDragChangeItemListener {
        void onChangeItem(int changePos, int oldPos);
    }
    public void setOnDragChangeItem(OnDragChangeItemListener listener) {
        mDragChangeListener = listener;
    }
}
