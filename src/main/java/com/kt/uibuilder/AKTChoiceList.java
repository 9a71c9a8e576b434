/*
 * Builds a scrolling list whose rows each carry a check box or a radio-style ChoiceButton, with
 * the row layout chosen by a type code from 2 to 13. The outer class owns the row data (items) and
 * per-row state lists (checkFlag, notiNumber) indexed by position, and the inner AKTChoiceAdapter
 * keeps a parallel indicatorFlag list and builds every row in code. Three loading modes decide how
 * added data appears: directly, as loading placeholder rows filled in later, or buffered behind
 * one "more" row that flushes when clicked. setListProcessingType should come before the first
 * setKTListData(list), because that call fixes the mode in prevLoadIndicateType. Row touches, list
 * touches, selection and focus callbacks recolour the row texts and icons.
 */
package com.kt.uibuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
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
import java.util.List;

/**
 * Type codes 2 to 13 fall into three groups of four: button at the right (2 to 5), button at the
 * left (6 to 9), and icon plus button at the right (10 to 13). Within each group the first two are
 * check boxes and the last two radio buttons, and odd codes add a second line of sub text.
 */
public class AKTChoiceList extends AKTListViewOrg {

    /**
     * Reads items directly for count and items, so every append to items must be matched by
     * appends to checkFlag, notiNumber and indicatorFlag before the row at that index is drawn.
     */
    private class AKTChoiceAdapter extends AKTAdapterWrapper {
        /**
         * One of TYPE_NO_INDICATE, TYPE_INDICATE_LIST or TYPE_INDICATE_LIST_ITEM, set from the
         * outer prevLoadIndicateType after construction.
         */
        private int processingType;
        private final String indiStr = "개 더 보기";
        /**
         * Count of buffered items shown in the "more" row text; separate from the outer addItemCnt
         * and synced through setAddItemCnt.
         */
        private int addItemCnt;
        private final int ITEM_HEIGHT = 97;
        /**
         * True at an index whose row shows the loading indicator in place of its normal content.
         */
        private List<Boolean> indicatorFlag;

        /**
         * items must already be set, because getCount reads items.size() here to size the state
         * lists.
         */
        public AKTChoiceAdapter(ListAdapter adapter) {
            super(adapter);
            processingType = TYPE_NO_INDICATE;
            addItemCnt = 0;
            delegate = adapter;

            // Starts every row unchecked and not loading, with one entry per current item.
            checkFlag = new ArrayList<Boolean>();
            indicatorFlag = new ArrayList<Boolean>();
            for (int i = 0; i < this.getCount(); i++) {
                checkFlag.add(false);
                indicatorFlag.add(false);
            }

            // -1 means no badge; getView only shows a badge for values above zero.
            notiNumber = new ArrayList<Integer>();
            for (int i = 0; i < this.getCount(); i++)
                notiNumber.add(-1);
        }

        /**
         * Switches a row between its normal content and the loading overlay according to
         * indicatorFlag and the processing type; getView calls it once when a row is built and
         * again on every bind.
         */
        @SuppressLint({ "InlinedApi", "NewApi" })
        @SuppressWarnings("deprecation")
        private void getViewIndicator(ViewHolder holder, AKTListData info, int position) {
            if (info == null)
                info = (AKTListData) this.getItem(position);

            // When the flag list is short by one, the missing entry is derived from the item: an
            // empty main text marks a placeholder row. Only one entry is appended, so this covers
            // position only when the list is exactly one short.
            if (indicatorFlag.size() - 1 < position) {
                if (info.getMainText().equals("")) {
                    indicatorFlag.add(true);
                } else {
                    indicatorFlag.add(false);
                }
                if (checkFlag.size() - 1 < position)
                    checkFlag.add(false);
            }

            // TYPE_NO_INDICATE leaves the row untouched, so a row keeps whatever visibility it
            // already had.
            switch (processingType) {

                // Whole-list mode: the flagged row is the single "more" row. Its indicator layout
                // grows to the full row height and shows the buffered count followed by indiStr,
                // so with addItemCnt 3 the text begins with "3".
                case TYPE_INDICATE_LIST:
                    if (indicatorFlag.get(position)) {
                        if (holder.getChoiceButton() != null) {
                            holder.getChoiceButton().setVisibility(View.INVISIBLE);
                        }
                        if (holder.getSub() != null) {
                            holder.getSub().setVisibility(View.INVISIBLE);
                        }
                        if (holder.getTitle() != null) {
                            holder.getTitle().setVisibility(View.INVISIBLE);
                        }
                        if (holder.getNoti() != null) {
                            holder.getNoti().setVisibility(View.INVISIBLE);
                        }
                        // 480 and ITEM_HEIGHT are passed through convertPixel, so the overlay
                        // covers the row at the scaled size.
                        holder.getIndicatorLayout().setLayoutParams(
                                new FrameLayout.LayoutParams(util.convertPixel(480), util.convertPixel(ITEM_HEIGHT)));
                        holder.getIndicatorTextView().setText(addItemCnt + indiStr);
                        holder.getIndicatorLayout().setPadding(util.convertPixel(54), 0, 0, 0);
                        holder.getIndicator().start();
                    } else {
                        // A running indicator marks a recycled view that last showed the "more"
                        // row. Only then are its children restored and the overlay shrunk to 1
                        // pixel high with empty text, so ordinary rows are not re-laid out on each
                        // bind.
                        if (holder.getIndicator().isLoading()) {
                            if (holder.getChoiceButton() != null) {
                                holder.getChoiceButton().setVisibility(View.VISIBLE);
                            }
                            if (holder.getSub() != null) {
                                holder.getSub().setVisibility(View.VISIBLE);
                            }
                            if (holder.getTitle() != null) {
                                holder.getTitle().setVisibility(View.VISIBLE);
                            }
                            if (holder.getNoti() != null) {
                                holder.getNoti().setVisibility(View.VISIBLE);
                            }
                            holder.getIndicatorLayout().setLayoutParams(
                                    new FrameLayout.LayoutParams(util.convertPixel(480), util.convertPixel(1)));
                            holder.getIndicatorTextView().setText("");
                            holder.getIndicator().stop();
                        }
                    }
                    break;
                // Per-item mode: placeholder rows hide their content and run the indicator, and
                // the overlay keeps its size and gets no text.
                case TYPE_INDICATE_LIST_ITEM:
                    if (indicatorFlag.get(position)) {
                        if (holder.getChoiceButton() != null) {
                            holder.getChoiceButton().setVisibility(View.INVISIBLE);
                        }
                        if (holder.getSub() != null) {
                            holder.getSub().setVisibility(View.INVISIBLE);
                        }
                        if (holder.getTitle() != null) {
                            holder.getTitle().setVisibility(View.INVISIBLE);
                        }
                        if (holder.getNoti() != null) {
                            holder.getNoti().setVisibility(View.INVISIBLE);
                        }
                        holder.getIndicator().start();
                    } else {
                        if (holder.getChoiceButton() != null) {
                            holder.getChoiceButton().setVisibility(View.VISIBLE);
                        }
                        if (holder.getSub() != null) {
                            holder.getSub().setVisibility(View.VISIBLE);
                        }

                        if (holder.getTitle() != null) {
                            holder.getTitle().setVisibility(View.VISIBLE);
                        }
                        if (holder.getNoti() != null) {
                            holder.getNoti().setVisibility(View.VISIBLE);
                        }
                        holder.getIndicator().stop();
                    }
                    break;

                case TYPE_NO_INDICATE:
                default:
                    break;
            }
        }

        /**
         * Counts items, which also holds placeholder rows, rather than asking the wrapped adapter.
         */
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * Builds a row once per new view and rebinds recycled ones. Row position is stored as the
         * view id and as the button tag, and the touch listener, OnChoiceListener and badge logic
         * all index the state lists by it.
         */
        @SuppressLint("InlinedApi")
        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Odd type codes are the multi-line ones, so a non-zero x adds the sub text line.
            int x = MYTYPE % 2;
            int _width;
            // Text width depends on the group and kind: check-box codes get the larger argument of
            // each pair. For example MYTYPE 3 gives 108, 7 gives 119, 10 gives 184 and 12 gives
            // 181. Code 4 gives 105, while 5 falls into the second branch and gets 116.
            if (MYTYPE < 5)
                _width = (MYTYPE < 4 && MYTYPE > 1) ? util.convertListWidthFill(108) : util.convertListWidthFill(105);
            else if (MYTYPE < 10)
                _width = (MYTYPE < 8 && MYTYPE > 5) ? util.convertListWidthFill(119) : util.convertListWidthFill(116);
            else
                _width = (MYTYPE < 12 && MYTYPE > 9) ? util.convertListWidthFill(184) : util.convertListWidthFill(181);


            // A new view is a FrameLayout with three layers: the horizontal content row, the badge
            // for check-box types, and the loading overlay on top.
            if (convertView == null) {
                FrameLayout fmView = new FrameLayout(mCtx);
                view = fmView;
                LinearLayout lyt = new LinearLayout(mCtx);
                LayoutParams lytParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, util.convertListHeight(ITEM_HEIGHT));
                lyt.setLayoutParams(lytParams);
                lyt.setOrientation(LinearLayout.HORIZONTAL);
                // Left-button codes get 27 converted pixels of left padding instead of 22.
                if (MYTYPE >= 6 && MYTYPE <= 9)
                    lyt.setPadding(util.convertPixel(27), 0, util.convertPixel(22), 0);
                else
                    lyt.setPadding(util.convertPixel(22), 0, util.convertPixel(22), 0);

                lyt.setGravity(Gravity.CENTER_VERTICAL);

                TextView textTitle = new TextView(mCtx);
                textTitle.setLayoutParams(new AbsListView.LayoutParams(_width, LayoutParams.WRAP_CONTENT));
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.33f);
                textTitle.setTextColor(Color.WHITE);

                textTitle.setPadding(0, util.convertPixel(-3), 0, 0);

                textTitle.setSingleLine();
                textTitle.setEllipsize(TruncateAt.END);

                // The button's id is HIDE_CODE plus position. checkBox, checkRadio, setCheckBox
                // and setCheckBoxAll find it by that id and turn it back into a position by
                // subtracting HIDE_CODE.
                ChoiceButton choiceView = new ChoiceButton();
                choiceView.choice(checkFlag.get(position));
                // The id is set after choice() so that this first call runs before any listener is
                // attached and reports nothing.
                choiceView.setId(HIDE_CODE + position);
                choiceView.setTag(position);
                choiceView.setOnChoiceListener(getChoiceListener(position));

                holder = new ViewHolder(choiceView);
                holder.setTitle(textTitle);

                // Left-button codes put the button first with a spacer of 28 or 31 converted
                // pixels. Icon codes put a 54 by 54 icon first and then a 22-pixel gap.
                if (MYTYPE > 5 && MYTYPE < 10) {
                    lyt.addView(choiceView);

                    ImageView img = new ImageView(mCtx);
                    if (MYTYPE < 8 && MYTYPE > 5)
                        img.setLayoutParams(new AbsListView.LayoutParams(util.convertPixel(28), LayoutParams.MATCH_PARENT));
                    else
                        img.setLayoutParams(new AbsListView.LayoutParams(util.convertPixel(31), LayoutParams.MATCH_PARENT));

                    lyt.addView(img);
                } else if (MYTYPE > 9) {
                    ImageView icon = new ImageView(mCtx);
                    icon.setLayoutParams(new AbsListView.LayoutParams(util.convertPixel(54), util.convertPixel(54)));
                    lyt.addView(icon);
                    holder.setIcon(icon);
                    
                    View view2 = new View(mCtx);
                    view2.setLayoutParams(new AbsListView.LayoutParams(util.convertPixel(22), LayoutParams.MATCH_PARENT));
                    lyt.addView(view2);
                }
                // Multi-line rows stack title and sub text in a vertical box of the same width as
                // the title.
                if (x != 0) {
                    LinearLayout ll2 = new LinearLayout(mCtx);
                    ll2.setOrientation(LinearLayout.VERTICAL);
                    ll2.setLayoutParams(new AbsListView.LayoutParams(_width, LayoutParams.MATCH_PARENT));
                    ll2.setGravity(Gravity.CENTER_VERTICAL);

                    TextView textSub = new TextView(mCtx);

                    textSub.setLayoutParams(new AbsListView.LayoutParams(_width, util.convertPixel(28)));
                    textSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.66f);
                    textSub.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    textSub.setTextColor(Color.parseColor("#AFAFAF"));
                    textSub.setSingleLine();
                    textSub.setEllipsize(TruncateAt.END);
                    // Sub text id is HIDE_CODE plus position plus 911, which onItemSelectedListner
                    // uses to find the selected row's sub text.
                    textSub.setId(HIDE_CODE + position + 911);
                    holder.setSub(textSub);

                    ll2.addView(textTitle);
                    ll2.addView(textSub);
                    lyt.addView(ll2);
                } else {
                    lyt.addView(textTitle);
                }

                // Every code outside 6 to 9 ends the row with a 22-pixel spacer and then the
                // button, so the button sits at the right.
                if (!(MYTYPE >= 6 && MYTYPE <= 9)) {
                    ImageView img = new ImageView(mCtx);
                    img.setLayoutParams(new AbsListView.LayoutParams(util.convertPixel(22), LayoutParams.MATCH_PARENT));
                    lyt.addView(img);
                    lyt.addView(choiceView);
                }
                fmView.addView(lyt);
                // Only check-box codes build a badge, so getNoti stays null on radio rows.
                if (MYTYPE == SINGLE_LINE_CHECK_BOX || MYTYPE == MULTI_LINE_CHECK_BOX || MYTYPE == SINGLE_LINE_LEFT_CHECK_BOX
                        || MYTYPE == MULTI_LINE_LEFT_CHECK_BOX || MYTYPE == SINGLE_LINE_ICON_CHECK_BOX
                        || MYTYPE == MULTI_LINE_ICON_CHECK_BOX) {
                    AKTListViewNoti noti = new AKTListViewNoti(mCtx, 2);
                    fmView.addView(noti, util.convertListWidthFill(0), util.convertListHeight(ITEM_HEIGHT));
                    if (notiNumber.get(position) > 0) {
                        noti.setText(notiNumber.get(position) + "");
                        noti.show();
                    } else {
                        noti.setText("");
                        noti.hide();
                    }
                    holder.setNoti(noti);
                }

                // The overlay holds the count text, a 12 by 1 gap and the indicator, centred; it
                // starts at the full row height until getViewIndicator resizes it.
                TextView indicatorText = new TextView(mCtx);
                indicatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.3f);
                indicatorText.setTextColor(Color.argb(255, 255, 255, 255));
                AKTIndicator indicator = new AKTIndicator(mCtx, 0);

                LinearLayout indicatorLayout = new LinearLayout(mCtx);
                indicatorLayout.setGravity(Gravity.CENTER);
                indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);

                holder.setIndicator(indicator);
                holder.setIndicatorLayout(indicatorLayout);
                holder.setIndicatorText(indicatorText);

                indicatorLayout.addView(indicatorText);
                indicatorLayout.addView(new View(mCtx), new AbsListView.LayoutParams(12, 1));
                indicatorLayout.addView(indicator);

                fmView.addView(indicatorLayout, util.convertListWidthFill(0), util.convertListHeight(ITEM_HEIGHT));

                // Applies the loading state before the holder is stored as the tag. The bind below
                // applies it again with the fetched item.
                getViewIndicator(holder, null, position);
                fmView.setTag(holder);
            } else {
                // Recycled view: only the button, badge and texts are rebound, and the layout
                // built for the first position is reused.
                view = convertView;
                holder = (ViewHolder) view.getTag();
                holder.getChoiceButton().setTag(position);
                // Detaches the listener before choice() so that restoring the saved state of the
                // new position does not report a choice to the caller.
                holder.getChoiceButton().setOnChoiceListener(null);
                holder.getChoiceButton().choice(checkFlag.get(position));
                holder.getChoiceButton().setId(HIDE_CODE + position);
                holder.getChoiceButton().setOnChoiceListener(getChoiceListener(position));
                if (MYTYPE == SINGLE_LINE_CHECK_BOX || MYTYPE == MULTI_LINE_CHECK_BOX || MYTYPE == SINGLE_LINE_LEFT_CHECK_BOX
                        || MYTYPE == MULTI_LINE_LEFT_CHECK_BOX || MYTYPE == SINGLE_LINE_ICON_CHECK_BOX
                        || MYTYPE == MULTI_LINE_ICON_CHECK_BOX) {
                    if (notiNumber.get(position) > 0) {
                        holder.getNoti().setListType(2);
                        holder.getNoti().setText(notiNumber.get(position) + "");
                        holder.getNoti().show();
                    } else {
                        holder.getNoti().setText("");
                        holder.getNoti().hide();
                    }
                }
            }
            // Binding runs for new and recycled views alike, so a title, sub text or icon left
            // over from another position is overwritten here.
            AKTListData k = (AKTListData) getItem(position);
            if (k != null) {
                holder.getTitle().setText(k.getTitle());
                if (holder.getSub() != null)
                    holder.getSub().setId(HIDE_CODE + position + 911);

                // getIconTypeResource names the drawable, and the icon is redrawn on every bind.
                if (MYTYPE > 9 && holder.getIcon() != null)
                    holder.getIcon().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, k.getResource().getIconTypeResource()));

                if (x != 0)
                    holder.getSub().setText(k.getSubText());

                getViewIndicator(holder, k, position);
            }

            // The view id is set to position because the row touch listener uses getId() as an
            // index into notiNumber and items.
            view.setOnTouchListener(listener);
            view.setId(position);
            return view;
        }

        /**
         * Called by addKTListData after it appends the "more" row. On the first buffered item, one
         * entry per state list is appended so the new last row is flagged as loading; later calls
         * only update the count text.
         */
        public void setAddItemCnt(int i) {
            if (this.addItemCnt == 0 && i != 0) {
                indicatorFlag.add(true);

                checkFlag.add(false);
                notiNumber.add(-1);
            }
            addItemCnt = i;
        }

        /**
         * Aligns the state lists with items before setting the flag at i. In per-item mode all
         * lists are padded up to getCount.
         */
        public void setIndicatorFlag(int i, boolean value) {
            if (processingType == TYPE_INDICATE_LIST_ITEM) {
                if (this.getCount() > indicatorFlag.size()) {
                    for (int j = indicatorFlag.size(); j < this.getCount(); j++) {
                        indicatorFlag.add(false);

                        if (checkFlag.size() < this.getCount())
                            checkFlag.add(false);
                        if (notiNumber.size() < this.getCount())
                            notiNumber.add(-1);
                    }
                }
            } else if (processingType == TYPE_INDICATE_LIST) {
                // In whole-list mode the click handler has removed the "more" row, whose flag
                // entry is kept for the first flushed item, and count - 1 entries are added for
                // the rest. For example, with the "more" row at 5 and 3 buffered items, flags go
                // from 6 to 8 entries, matching items after the three adds.
                for (int j = 0; j < addItemCnt - 1; j++) {
                    indicatorFlag.add(false);
                    checkFlag.add(false);
                    notiNumber.add(-1);
                }
                addItemCnt = 0;
            }
            indicatorFlag.set(i, value);
        }

        public void setProcessingType(int type) {
            processingType = type;
        }
    }

    /**
     * Row view references, stored as the FrameLayout tag. icon exists only for codes above 9, sub
     * only for odd codes and noti only for check-box codes; the others stay null.
     */
    private class ViewHolder {
        private ChoiceButton choice;
        private ImageView icon;

        private LinearLayout indicatorLL;
        private TextView indicatorText;
        private TextView sub;
        private TextView title;
        private AKTListViewNoti noti;
        private AKTIndicator indicator;

        private ViewHolder(ChoiceButton choice) {
            this.choice = choice;
        }

        private ChoiceButton getChoiceButton() {
            return choice;
        }

        private ImageView getIcon() {
            return icon;
        }

        private AKTIndicator getIndicator() {
            return indicator;
        }

        private LinearLayout getIndicatorLayout() {
            return indicatorLL;
        }

        private TextView getIndicatorTextView() {
            return indicatorText;
        }

        private AKTListViewNoti getNoti() {
            return noti;
        }


        private TextView getSub() {
            return sub;
        }

        private TextView getTitle() {
            return title;
        }

        private void setIcon(ImageView image) {
            icon = image;
        }

        private void setIndicator(AKTIndicator ind) {
            indicator = ind;
        }

        private void setIndicatorLayout(LinearLayout layout) {
            indicatorLL = layout;
        }

        private void setIndicatorText(TextView indiText) {
            indicatorText = indiText;
        }

        private void setNoti(AKTListViewNoti _noti) {
            noti = _noti;
        }


        private void setSub(TextView _sub) {
            sub = _sub;
        }

        private void setTitle(TextView _title) {
            title = _title;
        }
    }

    /**
     * Check-box codes are 2, 3, 6, 7, 10 and 11; radio codes are 4, 5, 8, 9, 12 and 13.
     * Constructors accept 2 to 13.
     */
    public final static int SINGLE_LINE_CHECK_BOX = 2;
    public final static int MULTI_LINE_CHECK_BOX = 3;
    public final static int SINGLE_LINE_RADIO_BUTTON = 4;
    public final static int MULTI_LINE_RADIO_BUTTON = 5;

    public final static int SINGLE_LINE_LEFT_CHECK_BOX = 6;
    public final static int MULTI_LINE_LEFT_CHECK_BOX = 7;
    public final static int SINGLE_LINE_LEFT_RADIO_BUTTON = 8;
    public final static int MULTI_LINE_LEFT_RADIO_BUTTON = 9;

    public final static int SINGLE_LINE_ICON_CHECK_BOX = 10;
    public final static int MULTI_LINE_ICON_CHECK_BOX = 11;
    public final static int SINGLE_LINE_ICON_RADIO_BUTTON = 12;
    public final static int MULTI_LINE_ICON_RADIO_BUTTON = 13;

    /**
     * Loading modes for setListProcessingType, which accepts only 0 to 2.
     */
    public static final int TYPE_NO_INDICATE = 0;
    public static final int TYPE_INDICATE_LIST = 1;
    public static final int TYPE_INDICATE_LIST_ITEM = 2;

    /**
     * Belongs to this list; its rows and ChoiceButtons use it. The resource ids below are static
     * and shared by all instances.
     */
    private Context mCtx;

    /**
     * Drawable ids looked up by name in init; a lookup failure leaves the remaining ids at their
     * previous values.
     */
    private static int CHECK_BOX_BG = 0;
    private static int CHECK_BOX_CK = 0;
    private static int RADIO_BG = 0;
    private static int RADIO_CK = 0;
    private static int SELECTOR = 0;
    private static int LIST_LINE = 0;

    private OnChoiceListener choiceListener;
    private AKTChoiceAdapter adapter;
    
    ArrayAdapter<AKTListData> arrayAdapter;
    /**
     * Items added in whole-list mode, held here until the "more" row is clicked.
     */
    private ArrayList<AKTListData> tempListData;
    
    /**
     * Checked state per position, shared by the adapter, the touch paths and the public query
     * methods.
     */
    private ArrayList<Boolean> checkFlag;
    private ArrayList<Integer> notiNumber;

    private ArrayList<AKTListData> items;

    /**
     * Number of items buffered in tempListData; zero means no "more" row exists.
     */
    private int addItemCnt;
    /**
     * Requested loading mode; it takes effect only through setKTListData(list) or the switch
     * handled in setListProcessingType.
     */
    private int loadIndicateType;
    /**
     * Mode in force; -1 until the first setKTListData(list) copies loadIndicateType into it.
     */
    private int prevLoadIndicateType;

    /**
     * Type code from 2 to 13 that selects row layout and choice behaviour.
     */
    private int MYTYPE;

    /**
     * Last state passed to setCheckBox; checkBox applies it to positions whose button is off
     * screen.
     */
    private boolean lastCheckState;
    private View mView;
    OnItemLongClickListener longListener;

    /**
     * View id of the checked radio button (HIDE_CODE plus position), or -1 when none is checked.
     */
    private int mCheckedID;
    private AKTUtility util;

    // Base id for choice buttons; sub text views use this plus the position plus 911
    private final int HIDE_CODE = 63749272;

    /**
     * Sub text of the last selected row, highlighted white while selected and focused.
     */
    private TextView memSub;
    private final String BRIDGE_CONTEXT = "BridgeContext";

    /**
     * The data list is kept by reference, and later adds go into the same list.
     */
    public AKTChoiceList(Context context, ArrayList<AKTListData> data, int choiceType) {
        super(context);
        addItemCnt = 0;
        loadIndicateType = 0;
        prevLoadIndicateType = -1;
        MYTYPE = 0;
        mCheckedID = -1;
        memSub = null;
        // Codes outside 2 to 13 throw before any state is set up.
        if (choiceType < 2 || choiceType > 13) {
            throw new IllegalArgumentException("Wrong AKTChoiceList Type");
        } else {
            MYTYPE = choiceType;
            items = data;
            if (items == null)
                items = new ArrayList<AKTListData>();

            // For icon codes, entries with icon number 11 to 14 are rebuilt as number minus 10
            // with the "orange" type. For example 12 becomes 2 orange, which the touch listener
            // shows pressed as "sel_12". Only main and sub text are carried into the new entry.
            if (MYTYPE >= 10) {
                for (int i = 0, cnt = items.size(); i < cnt; i++) {
                    if (items.get(i).getResource().getIconNum() >= 11 && items.get(i).getResource().getIconNum() <= 14)
                        items.set(
                                i,
                                new AKTListData(new AKTListIconResource(items.get(i).getResource().getIconNum() - 10, "orange"), items
                                        .get(i).getMainText(), items.get(i).getSubText()));
                }
            }

            init(context);
        }

    }

    /**
     * Layout-inflation constructor: the type comes from the attribute named choicelist_type, and
     * the list starts empty.
     */
    public AKTChoiceList(Context context, AttributeSet attrs) {
        super(context, attrs);
        addItemCnt = 0;
        loadIndicateType = 0;
        prevLoadIndicateType = -1;
        MYTYPE = 0;
        mCheckedID = -1;
        memSub = null;
        // With a context whose class is BridgeContext, nothing is initialised: items, adapter,
        // util and mCtx stay unset.
        if (BRIDGE_CONTEXT.equals(context.getClass().getSimpleName()))
        {
        }
        else {
            // Names are matched without case, and a missing integer value gives 1.
            int attrCnt = attrs.getAttributeCount();
            String name;
            for (int i = 0; i < attrCnt; i++) {
                name = attrs.getAttributeName(i);
                if (name.equalsIgnoreCase("choicelist_type"))
                {
                    MYTYPE = attrs.getAttributeIntValue(i, 1);
                }
            }
            items = new ArrayList<AKTListData>();
            init(context);
        }

    }

    /**
     * Toggles the button if it is on screen. Off screen, checkFlag takes lastCheckState, the last state
     * given to setCheckBox, but only for indexes within range. The final get throws for an id past
     * the end.
     */
    private boolean checkBox(int id) {
        View v = findViewById(id);

        if (v != null) {
            ChoiceButton cb = (ChoiceButton) v;
            cb.choice(cb.isChecked() ? false : true);

            checkFlag.set(id - HIDE_CODE, cb.isChecked());
        } else {
            if (v == null && (id - HIDE_CODE) <= checkFlag.size() - 1)
                checkFlag.set(id - HIDE_CODE, lastCheckState);
        }

        return checkFlag.get(id - HIDE_CODE);
    }

    /**
     * Radio selection by view id: clears the previous button and checks the new one. A tap on the
     * already checked button changes nothing, so only setCheckBox(position, false), through
     * checkRadio(-1), clears the selection. For example, with position 2 checked, tapping 5 sets
     * flag 2 false and flag 5 true.
     */
    private void checkRadio(int id) {
        if (id == -1 || id != mCheckedID) {
            if (mCheckedID != -1)
                setCheckedStateForView(mCheckedID, false);
            if (id != -1)
                setCheckedStateForView(id, true);

            setCheckedID(id);
        }
    }

    /**
     * position is not used; the reported id comes from the button's tag, which is the row
     * position.
     */
    private OnChoiceListener getChoiceListener(final int position) {

        return new OnChoiceListener() {

            @Override
            public void onChoice(int id, boolean flag) {

                if (choiceListener != null)
                    choiceListener.onChoice(id, flag);

            }

        };
    }

    /**
     * Called after items is set. It builds the ArrayAdapter on items, so ArrayAdapter.add writes
     * into the same list the row adapter reads.
     */
    private void init(Context context) {
        mCtx = context;
        util = new AKTUtility(context);
        arrayAdapter = new ArrayAdapter<AKTListData>(context, android.R.layout.simple_list_item_1, items);
        adapter = new AKTChoiceAdapter(arrayAdapter);

        // Ids are static, so each new instance's lookup replaces the values all instances use.
        try {
            CHECK_BOX_BG = AKTGetResource.getIdentifier(context, "list_check_bg", "drawable", null);
            CHECK_BOX_CK = AKTGetResource.getIdentifier(context, "list_check", "drawable", null);
            RADIO_BG = AKTGetResource.getIdentifier(context, "list_radiobutton_bg", "drawable", null);
            RADIO_CK = AKTGetResource.getIdentifier(context, "list_radiobutton", "drawable", null);
            SELECTOR = AKTGetResource.getIdentifier(context, "list_selector", "drawable", null);
            LIST_LINE = AKTGetResource.getIdentifier(context, "list_line", "drawable", null);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }

        setSelector(AKTGetResource.getDrawable(context, SELECTOR));
        setDivider(AKTGetResource.getDrawable(context, LIST_LINE));
        setAdapter(adapter);

        // Goes through the override so the internal click wrapper is installed even before any
        // caller listener is set; without it the "more" row would not flush.
        setOnItemClickListener(null);
        setOnItemSelectedListener(onItemSelectedListner);

        // Calls super because the override only stores the caller's listener; this internal
        // listener recolours texts and then delegates to it.
        super.setOnItemLongClickListener(longClickListener);
    }

    /**
     * Wraps the caller's click listener so a click on the "more" row first replaces it with the
     * buffered items.
     */
    private AdapterView.OnItemClickListener listener(final AdapterView.OnItemClickListener _listener) {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flushes only in whole-list mode, when the last row is clicked and items are
                // buffered.
                if (prevLoadIndicateType == TYPE_INDICATE_LIST && adapter.getCount() - 1 == position && addItemCnt > 0) {
                    int count = addItemCnt;
                    // Removing the placeholder first makes the flushed items take its position and
                    // those after it.
                    items.remove(position);
                    // Must run before the adds, so that the flag lists are padded for the new
                    // items and the placeholder's flag is cleared.
                    adapter.setIndicatorFlag(position, false);

                    for (int i = 0; i < count; i++) {
                        arrayAdapter.add(tempListData.get(i));
                    }

                    // When the count is unchanged the buffer is emptied, so the next addKTListData
                    // creates a fresh "more" row.
                    if (count == addItemCnt) {
                        addItemCnt = 0;
                        tempListData.clear();
                    }else{
                        for (int i = 0; i < count; i++) {
                            tempListData.remove(i);
                        }
                        addItemCnt = tempListData.size();
                    }
                    adapter.notifyDataSetChanged();
                }

                // The caller's listener still receives the original position, which after a flush
                // holds the first flushed item.
                if (_listener != null)
                    _listener.onItemClick(parent, view, position, id);
            }
        };
    }

    private void setCheckedID(int id) {
        mCheckedID = id;
    }

    /**
     * Updates the button only if it is on screen, but always stores the flag; the stored flag is
     * applied when the row is next bound.
     */
    private void setCheckedStateForView(int viewId, boolean isChecked) {
        View v = findViewById(viewId);

        if (v != null && v instanceof ChoiceButton)
            ((ChoiceButton) v).choice(isChecked);

        checkFlag.set(viewId - HIDE_CODE, isChecked);
    }

    /**
     * Adds a row, or in whole-list mode buffers it behind a single "more" row.
     */
    public void addKTListData(final AKTListData k) {
        if (k == null)
            throw new NullPointerException();

        switch (prevLoadIndicateType) {
            case TYPE_INDICATE_LIST:
                boolean isScroll = false;
                // The first buffered item checks whether the list is within 100 scroll units of
                // its bottom before the "more" row is appended. For example, with range 2000,
                // extent 800 and offset 1150, 2050 is above 2000, so it scrolls.
                if (addItemCnt == 0) {
                    if (computeVerticalScrollOffset() + computeVerticalScrollExtent() + 100 > computeVerticalScrollRange())
                        isScroll = true;

                    arrayAdapter.add(new AKTListData(""));
                    tempListData = new ArrayList<AKTListData>();
                }

                // Must come after the placeholder add, because setAddItemCnt appends the loading
                // flag for the new last row only when moving from zero.
                addItemCnt++;
                tempListData.add(k);

                adapter.setAddItemCnt(addItemCnt);


                arrayAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                
                // Delayed by 1500 ms so the scroll runs after the list has laid out the new row.
                if (isScroll) {
                    postDelayed(scrollBottom, 1500);
                }
                break;
            case TYPE_INDICATE_LIST_ITEM:
            case TYPE_NO_INDICATE:
            default:
                // The item goes straight into items, the list the ArrayAdapter also holds,
                // followed by matching check and badge entries.
                items.add(k);

                checkFlag.add(false);
                notiNumber.add(-1);
                // In per-item mode this also pads indicatorFlag to the new count, with the new row
                // not loading.
                if (prevLoadIndicateType == TYPE_INDICATE_LIST_ITEM) adapter.setIndicatorFlag(items.size() - 1, false);

                arrayAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();

                break;
        }
    }

    /**
     * Per-item mode only: appends an empty placeholder that shows the indicator until
     * setKTListData(position, k) replaces it. Other modes ignore the call.
     */
    public void addKTListIndicateData() {

        switch (prevLoadIndicateType) {
            case TYPE_INDICATE_LIST_ITEM:

                items.add(new AKTListData(""));
                checkFlag.add(false);
                notiNumber.add(-1);

                arrayAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();

                // setIndicatorFlag pads indicatorFlag up to the count and then marks the last row
                // as loading.
                adapter.setIndicatorFlag(adapter.getCount() - 1, true);
                break;
            case TYPE_NO_INDICATE:
            case TYPE_INDICATE_LIST:
            default:
                break;
        }
    }

    public int getCheckedCount() {
        return getCheckedIndex().size();
    }

    /**
     * Scans checkFlag, so the result includes off-screen rows and, in whole-list mode, the "more"
     * row's entry; returns an empty list when nothing is checked.
     */
    public List<Integer> getCheckedIndex() {
        List<Integer> checkedIndexs = new ArrayList<Integer>();
        for (int i = 0; i < checkFlag.size(); i++) {
            if (checkFlag.get(i))
                checkedIndexs.add(i);
        }
        return checkedIndexs;
    }

    public boolean getItemChecked(int position) {
        return checkFlag.get(position);
    }

    public boolean isChecked(int position) {
        return checkFlag.get(position);
    }

    /**
     * Greys the remembered sub text when focus leaves the list and turns it white when focus
     * returns.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (!gainFocus) {
            if (memSub != null)
                memSub.setTextColor(Color.parseColor("#AFAFAF"));
        } else if (memSub != null)
            memSub.setTextColor(Color.WHITE);

        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * On centre or Enter key release, turns the selected row's texts white.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            mView = getSelectedView();
            ViewHolder holder = (ViewHolder) mView.getTag();

            if (holder.getTitle() != null) {
                holder.getTitle().setTextColor(Color.WHITE);
            }
            if (holder.getSub() != null) {
                holder.getSub().setTextColor(Color.WHITE);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Only one sub text is highlighted at a time: the previous one is greyed and the new row's sub
     * text is looked up by its id. Single-line rows have no sub text, so memSub stays at the
     * earlier, already greyed view.
     */
    OnItemSelectedListener onItemSelectedListner = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (memSub != null)
                memSub.setTextColor(Color.parseColor("#AFAFAF"));

            // findViewById searches only attached views, so only on-screen rows are found.
            TextView subText = (TextView) parent.findViewById(HIDE_CODE + position + 911);
            if (subText != null) {
                subText.setTextColor(Color.WHITE);
                memSub = subText;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            if (memSub != null)
                memSub.setTextColor(Color.parseColor("#AFAFAF"));
        }
    };

    /**
     * Brings the last row, the "more" row, to the top of the view.
     */
    private Runnable scrollBottom = new Runnable() {
        @Override
        public void run() {
            setSelectionFromTop(adapter.getCount() - 1, 0);
        }
    };

    /**
     * Turns the pressed row's texts black before passing the event to the caller's listener.
     */
    private OnItemLongClickListener longClickListener = new OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            mView = view;
            ViewHolder tag = (ViewHolder) view.getTag();
            if (tag.title != null)
                tag.title.setTextColor(Color.BLACK);

            if (tag.sub != null)
                tag.sub.setTextColor(Color.BLACK);

            if (longListener != null)
                return longListener.onItemLongClick(parent, view, position, id);
            // Returns false when no listener is set, so the long press is not reported as consumed.
            return false;
        }
    };

    /**
     * Y of the last ACTION_DOWN on the list, or -1 once the gesture has been cancelled or ended.
     */
    private int checkPosY = 0;

    /**
     * Installed on every row view by getView. It gives pressed feedback and, on release, clears
     * that row's badge, using the row id as the index. It returns false so the list still receives
     * the events for click and scroll handling.
     */
    private View.OnTouchListener listener = new View.OnTouchListener() {

        @SuppressWarnings("deprecation")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (v != null) {
                mView = v;
                ViewHolder holder = (ViewHolder) mView.getTag();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        if (MYTYPE == SINGLE_LINE_CHECK_BOX || MYTYPE == MULTI_LINE_CHECK_BOX || MYTYPE == SINGLE_LINE_LEFT_CHECK_BOX
                                || MYTYPE == MULTI_LINE_LEFT_CHECK_BOX || MYTYPE == SINGLE_LINE_ICON_CHECK_BOX
                                || MYTYPE == MULTI_LINE_ICON_CHECK_BOX) {
                            // Releasing a check-box row sets its badge count to 0 and hides the
                            // badge.
                            notiNumber.set(mView.getId(), 0);
                            holder.getNoti().hide();
                        }
                        holder.getTitle().setTextColor(Color.WHITE);
                        if (holder.getSub() != null)
                            holder.getSub().setTextColor(Color.parseColor("#AFAFAF"));

                        // Icon rows get their normal icon back after the pressed variant shown on
                        // ACTION_DOWN.
                        if (MYTYPE > 9)
                            holder.getIcon().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx,
                                    items.get(mView.getId()).getResource().getIconTypeResource()));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        holder.getTitle().setTextColor(Color.WHITE);
                        if (holder.getSub() != null)
                            holder.getSub().setTextColor(Color.parseColor("#AFAFAF"));

                        if (MYTYPE > 9)
                            holder.getIcon().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx,
                                    items.get(mView.getId()).getResource().getIconTypeResource()));
                        break;
                    // Press shows both texts in white; icon rows switch to the pressed icon.
                    case MotionEvent.ACTION_DOWN:
                        holder.getTitle().setTextColor(Color.WHITE);
                        if (holder.getSub() != null)
                            holder.getSub().setTextColor(Color.WHITE);

                        if (MYTYPE > 9) {
                            AKTListData k = items.get(mView.getId());
                            // Orange icons switch to their "sel_" pressed variant
                            if (k.getResource().getIconTypeResource().regionMatches(true, 0, "orange", 0, 6))
                                holder.getIcon().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx,
                                        "sel_" + (k.getResource().getIconNum() + 10)));
                            else
                                holder.getIcon().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx,
                                        k.getResource().getFeedbackIcon()));
                        }
                        break;
                }
            }
            // Returns false so the touch is not consumed here.
            return false;
        }
    };

    /**
     * Turns a vertical drag of 25 pixels or more into a cancel for the pressed row, so scrolling
     * undoes its pressed colours. For example, down at y 300 and a move to 326 gives distance -26,
     * which cancels.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // mView is the row this gesture went down on, set by the row's own touch listener; a
                // row already cancelled by a drag gets no second event, and no later gesture reuses it.
                if (checkPosY != -1) listener.onTouch(mView, ev);
                mView = null;
                checkPosY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // After the cancel checkPosY is -1, so later moves and the final ACTION_UP skip
                // the row listener.
                if (checkPosY != -1) {
                    int distance = checkPosY - (int) ev.getY();
                    if (distance >= 25 || distance <= -25) {
                        MotionEvent cancelEvent = MotionEvent.obtain(ev);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        listener.onTouch(mView, cancelEvent);
                        checkPosY = -1;
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN:
                checkPosY = (int) ev.getY();
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * position is a row index. Check-box codes set the flag directly and update the visible
     * button, and choice() reports to the OnChoiceListener. Radio codes route through checkRadio
     * with the button's view id.
     */
    public void setCheckBox(int position, boolean state) {
        int id = HIDE_CODE + position;
        if (MYTYPE == SINGLE_LINE_CHECK_BOX || MYTYPE == MULTI_LINE_CHECK_BOX || MYTYPE == SINGLE_LINE_LEFT_CHECK_BOX
                || MYTYPE == MULTI_LINE_LEFT_CHECK_BOX || MYTYPE == SINGLE_LINE_ICON_CHECK_BOX || MYTYPE == MULTI_LINE_ICON_CHECK_BOX) {
            checkFlag.set(position, state);
            if (findViewById(HIDE_CODE + position) instanceof ChoiceButton) {
                ChoiceButton cb = (ChoiceButton) findViewById(HIDE_CODE + position);
                cb.choice(state);
            }
        } else if (MYTYPE == SINGLE_LINE_RADIO_BUTTON || MYTYPE == MULTI_LINE_RADIO_BUTTON || MYTYPE == SINGLE_LINE_LEFT_RADIO_BUTTON
                || MYTYPE == MULTI_LINE_LEFT_RADIO_BUTTON || MYTYPE == SINGLE_LINE_ICON_RADIO_BUTTON || MYTYPE == MULTI_LINE_ICON_RADIO_BUTTON) {
            // false clears only when position is the checked radio; otherwise nothing changes.
            if (state)
                checkRadio(id);
            else if (id == mCheckedID)
                checkRadio(-1);
        }

        // Recorded for every type, including radio codes.
        lastCheckState = state;
    }

    /**
     * Only check-box codes act. Visible buttons whose state differs are redrawn, each reporting to
     * the OnChoiceListener, and every flag is set.
     */
    public void setCheckBoxAll(boolean state) {
        if (MYTYPE == SINGLE_LINE_CHECK_BOX || MYTYPE == MULTI_LINE_CHECK_BOX || MYTYPE == SINGLE_LINE_LEFT_CHECK_BOX
                || MYTYPE == MULTI_LINE_LEFT_CHECK_BOX || MYTYPE == SINGLE_LINE_ICON_CHECK_BOX
                || MYTYPE == MULTI_LINE_ICON_CHECK_BOX) {
            for (int i = 0; i < checkFlag.size(); i++) {
                if (checkFlag.get(i) != state && findViewById(HIDE_CODE + i) != null)
                    ((ChoiceButton) findViewById(HIDE_CODE + i)).choice(state);

                checkFlag.set(i, state);
            }
            invalidate();
        }
    }

    /**
     * Replaces one row; items.set throws for a position outside the list.
     */
    public void setKTListData(int position, final AKTListData k) {
        if (k == null)
            throw new NullPointerException();

        items.set(position, k);

        // In per-item mode this ends the loading state of a placeholder row so its content shows.
        if (prevLoadIndicateType == TYPE_INDICATE_LIST_ITEM) {
            adapter.setIndicatorFlag(position, false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces all data: the list is kept by reference, and new ArrayAdapter and row adapter
     * instances are built around it.
     */
    public void setKTListData(ArrayList<AKTListData> data) {
        if (data == null)
            throw new NullPointerException();
        items = data;
        addItemCnt = 0;
        setCheckedID(-1);

        arrayAdapter = new ArrayAdapter<AKTListData>(mCtx, android.R.layout.simple_list_item_1, items);
        adapter = new AKTChoiceAdapter(arrayAdapter);
        setAdapter(adapter);

        // Only the first call fixes the mode; later calls keep the earlier prevLoadIndicateType.
        if (prevLoadIndicateType == -1) {
            prevLoadIndicateType = loadIndicateType;
        }
        adapter.setProcessingType(prevLoadIndicateType);

        // Rebuilt after the adapter, one unchecked entry with no badge per item, so every check
        // state is cleared.
        checkFlag = new ArrayList<Boolean>();
        notiNumber = new ArrayList<Integer>();
        for (int i = 0; i < items.size(); i++) {
            checkFlag.add(false);
            notiNumber.add(-1);
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * Stores the requested mode. Only a switch from per-item mode to whole-list mode takes effect
     * at once, by rebuilding the adapters; other changes wait for setKTListData(list).
     */
    public void setListProcessingType(int isIndicate) {
        if (isIndicate < 0 || isIndicate > 2)
            throw new IllegalArgumentException("Wrong AKTChoiceList Processing Type");

        loadIndicateType = isIndicate;

        if (prevLoadIndicateType == TYPE_INDICATE_LIST_ITEM && loadIndicateType == TYPE_INDICATE_LIST) {
            prevLoadIndicateType = loadIndicateType;

            arrayAdapter = new ArrayAdapter<AKTListData>(mCtx, android.R.layout.simple_list_item_1, items);
            adapter = new AKTChoiceAdapter(arrayAdapter);
            setAdapter(adapter);

            adapter.setProcessingType(loadIndicateType);

            adapter.notifyDataSetChanged();
        }
    }

    public void setNotiIcon(int position, int number) {
        notiNumber.set(position, number);
        // Only the row shown for position is updated directly. Other rows read notiNumber in
        // getView, and a negative number is stored without changing any view.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child != null) {
            ViewHolder holder = (ViewHolder) child.getTag();
            if (number == 0) {
                holder.getNoti().hide();
            } else if (number > 0) {
                holder.getNoti().setText(number + "");
                holder.getNoti().show();
            }
        }
    }

    /**
     * The listener receives the row position and the new checked state each time a button's state
     * is set.
     */
    public void setOnChoiceListener(final OnChoiceListener listener) {
        choiceListener = listener;
    }

    /**
     * The caller's listener is always wrapped, so placeholder flushing runs first.
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener _listener) {
        super.setOnItemClickListener(listener(_listener));
    }

    /**
     * Only stored; the internal long-click listener installed by init calls it.
     */
    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener _listener) {
        longListener = _listener;
    }

    /**
     * id is the row position taken from the button's tag, not a view id.
     */
    public interface OnChoiceListener {

        void onChoice(int id, boolean choiceFlag);

    }

    /**
     * Draws a check box or radio image by type code and handles touches on it itself, outside the
     * row's click path.
     */
    private class ChoiceButton extends LinearLayout {

        private ImageView choiceBox;

        private LinearLayout choiceLayout;

        private OnChoiceListener listener;

        /**
         * CHOICE_TYPE stays 0 when MYTYPE matches no check-box or radio code, and no image or size
         * is then set.
         */
        private int CHECK_BOX = 1;
        private int RADIO_BUTTON = 2;
        private int CHOICE_TYPE;

        private boolean flag;

        /**
         * Check-box buttons are 42 by 42 and radio buttons 39 by 39 converted pixels.
         */
        private ChoiceButton() {
            super(mCtx);

            CHOICE_TYPE = 0;
            flag = false;

            choiceLayout = new LinearLayout(mCtx);
            choiceLayout.setGravity(Gravity.CENTER);
            choiceLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            if ((MYTYPE == SINGLE_LINE_CHECK_BOX || MYTYPE == MULTI_LINE_CHECK_BOX || MYTYPE == SINGLE_LINE_LEFT_CHECK_BOX
                    || MYTYPE == MULTI_LINE_LEFT_CHECK_BOX)|| MYTYPE == SINGLE_LINE_ICON_CHECK_BOX || MYTYPE == MULTI_LINE_ICON_CHECK_BOX) {
                CHOICE_TYPE = CHECK_BOX;
                this.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(42), util.convertPixel(42)));

            } else if (MYTYPE == SINGLE_LINE_RADIO_BUTTON || MYTYPE == MULTI_LINE_RADIO_BUTTON || MYTYPE == SINGLE_LINE_LEFT_RADIO_BUTTON
                    || MYTYPE == MULTI_LINE_LEFT_RADIO_BUTTON|| MYTYPE == SINGLE_LINE_ICON_RADIO_BUTTON
                    || MYTYPE == MULTI_LINE_ICON_RADIO_BUTTON) {
                CHOICE_TYPE = RADIO_BUTTON;
                this.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(39), util.convertPixel(39)));
            }

            init();
        }

        /**
         * Sets the image for the new state and reports it. getView detaches the listener first
         * when it only restores a saved state.
         */
        @SuppressWarnings("deprecation")
        private void choice(boolean isChoice) {
            if (isChoice) {
                if (CHOICE_TYPE == CHECK_BOX) {
                    choiceBox.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, CHECK_BOX_CK));
                } else {
                    choiceBox.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, RADIO_CK));
                }
                flag = true;
            } else {
                if (CHOICE_TYPE == CHECK_BOX) {
                    choiceBox.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, CHECK_BOX_BG));
                } else {
                    choiceBox.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, RADIO_BG));
                }
                flag = false;
            }

            // getTag must hold an Integer position before a listener is attached, as getView
            // arranges.
            if (listener != null) {
                listener.onChoice((Integer) getTag(), isChecked());
            }
            this.invalidate();
        }

        /**
         * Starts with the unchecked image for its kind.
         */
        @SuppressWarnings("deprecation")
        private void init() {
            choiceBox = new ImageView(mCtx);
            choiceBox.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            if (CHOICE_TYPE == CHECK_BOX) {
                choiceBox.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, CHECK_BOX_BG));
            } else if (CHOICE_TYPE == RADIO_BUTTON) {
                choiceBox.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, RADIO_BG));
            }

            choiceLayout.addView(choiceBox);
            this.addView(choiceLayout);
        }

        private boolean isChecked() {
            return flag;
        }

        private void setOnChoiceListener(final OnChoiceListener _listener) {
            listener = _listener;
        }

        /**
         * Acts on ACTION_DOWN only, so the state changes as soon as the finger touches, not on
         * release.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (MYTYPE == SINGLE_LINE_RADIO_BUTTON || MYTYPE == MULTI_LINE_RADIO_BUTTON || MYTYPE == SINGLE_LINE_LEFT_RADIO_BUTTON
                            || MYTYPE == MULTI_LINE_LEFT_RADIO_BUTTON|| MYTYPE == SINGLE_LINE_ICON_RADIO_BUTTON
                            || MYTYPE == MULTI_LINE_ICON_RADIO_BUTTON)
                        checkRadio(getId());
                    else
                        checkBox(getId());
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                default:
                    break;
            }

            // Returning true consumes the gesture, so the rest of it comes to this button.
            return true;
        }
    }

}
