/*
 * Builds the rows of a list in code for another ListAdapter that it wraps. An int row type picks
 * the layout: an icon (6, 7), a number badge (8, 9), a thumbnail (11, 12) or an adult mark (14,
 * 15), each with one, two or three lines of text. Per-item lists indexed by position (indicator,
 * arrow, adult and free flags) must cover every item. The constructor fills them, and
 * notifyDataSetChanged, setIndicatorFlag and getViewIndicator extend them. getView gives each
 * row's sub texts and arrow view ids made of a fixed offset plus the position. bindSelectedEvent,
 * bindNothingSelected and bindFocusChanged later find and recolor those views by id, so rows must
 * be drawn first. A shared touch listener, which setMethod also drives, switches a row between its
 * pressed and normal colors and icons.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 *  Adapter RowType 4 Class<br>
 *  일반 아이콘형을 가진 어댑터<br>
 */
public class AKTAdapterType4 extends AKTAdapterWrapper {

    /**
     * Row layout type. The constructor stores only 6, 7, 8, 9, 11, 12, 14 and 15; any other value
     * leaves it 0, which matches none of the layout branches in getView or the touch listener.
     */
    private int mType = 0;
    private Context mCtx;
    /**
     * Root view of the row last touched. The listener sets it on every touch it sees and clears it
     * on release or cancel. setMethod forwards later events to whatever it holds.
     */
    private View mView;
    /**
     * Value of processingType in which setIndicatorFlag pads the per-item lists before setting a
     * flag. getViewIndicator treats the same value 2 as its last-row-only indicator mode.
     */
    private final int VERTICAL = 2;
    /**
     * Action code compared with MotionEvent.getAction() in the touch listener and in setMethod. It
     * selects the long-touch branch there.
     */
    private final int MOTIONCODE = 9216;
    /**
     * Drawable ids for the number badge's normal and pressed backgrounds. They stay -1 when the
     * lookup fails or when the row type resolves neither.
     */
    private int NUMBER_ICON_NOR = -1;
    private int NUMBER_ICON_SEL = -1;

    /**
     * Offsets added to a row position to give each row's views unique ids. sub1 gets HIDE_CODE_1 +
     * position, sub2 or the paid/free mark in its place gets HIDE_CODE_2 + position, and the arrow
     * gets HIDE_CODE_3 + position. Selection code finds views by these sums; the arrow of row 4,
     * for example, is looked up by HIDE_CODE_3 + 4.
     */
    private final int HIDE_CODE_1 = 63749272;
    private final int HIDE_CODE_2 = 92726374;
    private final int HIDE_CODE_3 = 43110601;

    /**
     * Indicator mode read by getViewIndicator. In mode 1 any flagged row shows the indicator, in
     * mode 2 only the last covered row does, and any other value leaves rows as they are.
     */
    private int processingType = 0;
    /**
     * One entry per item, true where the item's main text is empty. A flagged row is drawn as a
     * loading indicator over hidden content instead of as an item.
     */
    private List<Boolean> indicatorFlag;
    /**
     * Text shown after addItemCnt in the indicator, so a count of 5 reads as 5 followed by this
     * text.
     */
    private final String indiStr = "개 더 보기";
    private int addItemCnt = 0;

    /**
     * Icon numbers copied from each item for types 8, 9, 11 and 12. The list is null for the other
     * types.
     */
    private List<Integer> memNumberIcon;
    /**
     * Per-item flags. adultMarkFlag exists only for types 8, 9, 11, 12, 14 and 15, and
     * freeMarkFlag only for 8, 9, 11, 12 and 14. getView reads them with get(position), so each
     * must hold an entry for every item it draws.
     */
    private List<Boolean> adultMarkFlag;
    private List<Boolean> freeMarkFlag;
    /**
     * Per-item arrow flags, present for every type. An entry becomes the arrow view's tag, and
     * only rows whose tag is true show an arrow.
     */
    private List<Boolean> arrowFlag;

    /**
     * Row position whose icon the press branch swapped to its feedback drawable.
     */
    private int memIconPosition;
    /**
     * Drawable ids for the arrow in its normal and selected state. The constructor resolves them
     * once; they stay 0 if the lookup fails.
     */
    private int arrowDraw_nor, arrowDraw_sel;
    /**
     * Widths passed to the conversion helpers. getView overwrites them while building a row.
     * sub2TextWidth is read again later, when the data switch swaps a sub2 text or a paid/free
     * mark into a row.
     */
    private int mainTextWidth = 0;
    private int sub1TextWidth = 0;
    private int sub2TextWidth = 0;

    private AKTUtility util;

    /**
     * Base sizes fed to util.convertPixel and convertListHeight: the row height, the square icon
     * box and the icon padding.
     */
    private final int ITEM_HEIGHT = 97;
    private final int ICON_VIEW_WH = 98;
    private final int PADDING = 22;

    /**
     * Long-touch state for setMethod. The flag turns true after a MOTIONCODE event.
     * firstTouchPointY holds the Y of the last ACTION_DOWN and is used to measure vertical drag.
     */
    private boolean longTouchFlag = false;
    private float firstTouchPointY = 0;

    /**
     * Receives every touch event a ThumbView gets, together with that thumbnail's row position.
     */
    private OnThumbTouchListener thumbListener;

    /**
     * AKTAdapterType4 constructor <br>
     * 해당 Context와 기존 ListAdapter, rowType을 입력받아<br>
     * rowType에 따라 UI를 구성하기 위한 기본 속성값들을 초기화한다.<br>
     *
     * @param mCtx  해당 Adapter가 가지고 있는 Context.
     * @param aAdapter 해당 Adapter가 구성하고 있는 ListAdpater
     * @param mType rowType
     */
    public AKTAdapterType4 (Context mCtx, ListAdapter aAdapter, int mType) {

        // The wrapped adapter supplies getCount and getItem, so the loops below read the item data
        // through it.
        super (aAdapter);

        this.mCtx = mCtx;
        util = new AKTUtility(this.mCtx);

        indicatorFlag = new ArrayList<Boolean>();

        // Each item is cast to AKTListData. An item whose getMainText() is empty gets true, which
        // marks it as an indicator row.
        for(int i = 0; i < getCount(); ++i) {
            AKTListData data = (AKTListData) aAdapter.getItem(i);
            if(data.getMainText().equals(""))
                indicatorFlag.add(i, true);
            else
                indicatorFlag.add(i, false);
        }

        // Types 6 and 7 keep no mark or icon-number lists. Types 8, 9, 11 and 12 fill
        // memNumberIcon, adultMarkFlag and freeMarkFlag with one entry per item. Type 14 fills
        // freeMarkFlag and then falls into the type 15 branch, which fills adultMarkFlag and
        // stores the type.
        switch(mType) {
            case 6:
            case 7:
                this.mType = mType;
                break;
            case 8:
            case 9:
            case 11:
            case 12:

                this.mType = mType;

                // Types 8 and 9 draw a number badge, so they load its normal and pressed
                // backgrounds. Types 11 and 12 load only the thumbnail background, into
                // NUMBER_ICON_NOR. A failed lookup is logged and the id stays -1.
                if(this.mType == 8 || this.mType == 9){
                    try{
                        NUMBER_ICON_NOR = AKTGetResource.getIdentifier(mCtx,"number_nor", "drawable", null);
                        NUMBER_ICON_SEL = AKTGetResource.getIdentifier(mCtx,"number_sel", "drawable", null);
                    }catch (PackageManager.NameNotFoundException e){
                        Log.e(mCtx.getClass().getSimpleName(), e.toString());
                    }
                }else{
                    try{
                        NUMBER_ICON_NOR = AKTGetResource.getIdentifier(mCtx, "thumb_bg", "drawable", null);
                    }catch (PackageManager.NameNotFoundException e){
                        Log.e(mCtx.getClass().getSimpleName(), e.toString());
                    }
                }

                memNumberIcon = new ArrayList<Integer>();
                adultMarkFlag = new ArrayList<Boolean>();
                freeMarkFlag = new ArrayList<Boolean>();

                // Icon numbers are copied from the items. The adult and free flags start false;
                // setAdultMark and setFreeMark change them later.
                for (int i = 0; i < getCount(); i++) {
                    memNumberIcon.add(((AKTListData) getItem(i))
                            .getIconNum());
                    adultMarkFlag.add(false); // Adult Mark Flag
                    freeMarkFlag.add(false); // Free Mark Flag
                }

                break;

            case 14:

                freeMarkFlag = new ArrayList<Boolean>();

                for (int i = 0; i < getCount(); i++) {
                    freeMarkFlag.add(false);
                }

            case 15:

                adultMarkFlag = new ArrayList<Boolean>();

                for (int i = 0; i < getCount(); i++) {
                    adultMarkFlag.add(false);
                }

                this.mType = mType;

                break;

            default:
                break;
        }

        // arrowFlag is built for every type and starts all false, so no row shows an arrow until
        // setArrowItem sets its entry.
        arrowFlag = new ArrayList<Boolean>();

        for (int i = 0; i < getCount(); i++){
            arrowFlag.add(i, false);
        }

        try {

            arrowDraw_nor = AKTGetResource.getIdentifier(mCtx, "arrow_02_nor",
                    "drawable", null);
            arrowDraw_sel = AKTGetResource.getIdentifier(mCtx, "arrow_02_sel",
                    "drawable", null);

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }
    }

    /**
     * View의 Tag값인 ViewHolder로부터 가져온 ArrowView에 대하여
     * Tag 값을 확인후 정상적으로 ArrowView를 화면에 표시하기 위하여 호출되는 함수<br>
     * Background 값을 초기화한다.<br>
     *
     * @param mViewHolder getView Method에서 View의 Tag값인 ViewHolder 객체<br>
     */
    private void createArrow(ViewHolder mViewHolder) {

        // Tag 값이 true일 때만 Arrow를 표시하고, 아니면 Background를 비운다
        Boolean arrowViewFlag = (Boolean) mViewHolder.getArrowImg().getTag();

        // The tag was set in getView from arrowFlag. A true tag gets the normal arrow. A false one
        // clears the background, so a recycled view does not keep the arrow of the position it
        // showed before.
        if (arrowViewFlag) {

            mViewHolder.getArrowImg().setBackgroundDrawable(
                    AKTGetResource.getDrawable(mCtx, arrowDraw_nor));

        } else {
            mViewHolder.getArrowImg().setBackgroundResource(0);
        }
    }

    /**
     * 아이콘을 생성하기위한 Method로 View의 Tag값인 ViewHolder로부터 가져온 Icon을 생성후 표시한다.<br>
     *
     * @param mViewHolder getView Method에서 View의 Tag값인 ViewHolder 객체 입력<br>
     */
    private void createIcon(ViewHolder mViewHolder) {

        // The icon's view id holds the row position (set in getView). The icon comes from that
        // item, as the number icon of types 8 and 9 does; a "more" placeholder row has none.
        AKTListIconResource res = ((AKTListData) getItem(mViewHolder.getIcon().getId())).getResource();
        // A null resource leaves the icon empty. Otherwise the type string is turned into a
        // drawable by getIconDrawable, the same way the press branch loads the feedback icon.
        mViewHolder.getIcon().setImageDrawable(res == null ? null : getIconDrawable(res.getIconTypeResource()));
    }

    /**
     * 인자로받는 Resource의 값에 따라 Drawable 객체를 생성하는 Method<br>
     * @param mRes 가져오고자하는 Resource 객체
     * @return Resource 값들에 따라 생성 처리 후 Drawable 객체 리턴
     */
    private Drawable getIconDrawable(String mRes){
        // A string with no underscore is parsed as a numeric resource id and loaded from the
        // context's resources. One with underscores goes to parseResource. For example "12345"
        // loads id 12345 directly, while "icon_3" is handed on.
        return isResourceMatch(mRes) ? mCtx.getResources().getDrawable(Integer.parseInt(mRes)) : parseResource(mRes);
    }

    /**
     * IndicatorView에 관련하여 Data Size에 따라 visible / invisible 과 loading 값을 처리한다.<br>
     * @param  holder ViewHolder 객체
     * @param  data Data 객체
     * @param  position Item position
     */
    private void getViewIndicator(ViewHolder holder, AKTListData data, int position){

        // At view creation getView passes null, so the item is fetched here.
        if (data == null) {
            data = (AKTListData) getItem(position);
        }

        // Entries are added until indicatorFlag covers the position. arrowFlag grows with it so
        // the two lists stay the same length.
        while (indicatorFlag.size() - 1 < position) {
            // When the missing entry belongs to this very position, the data passed in is used;
            // earlier gaps are filled from the adapter. Example: with size 3 and position 5,
            // entries for items 3 and 4 come from getItem and the entry for 5 from data.
            AKTListData next = indicatorFlag.size() == position ? data : (AKTListData) getItem(indicatorFlag.size());
            if (next.getMainText().equals(""))
                indicatorFlag.add(true);
            else
                indicatorFlag.add(false);

            arrowFlag.add(false);
        }

        switch (processingType) {
            case 1:
                // Mode 1, flagged row: every content view the holder has is hidden. The indicator
                // layout grows to 480 wide and ITEM_HEIGHT high (both converted), shows addItemCnt
                // plus the suffix, is indented by 54 and starts animating. The null checks are
                // needed because each row type creates only some of these views.
                if (indicatorFlag.get(position)) {
                    if (holder.arrowImg != null)
                        holder.arrowImg.setVisibility(View.INVISIBLE);
                    if (holder.icon != null)
                        holder.icon.setVisibility(View.INVISIBLE);
                    if (holder.adultMark != null)
                        holder.adultMark.setVisibility(View.INVISIBLE);
                    if (holder.main != null)
                        holder.main.setVisibility(View.INVISIBLE);
                    if (holder.numIcon != null)
                        holder.numIcon.setVisibility(View.INVISIBLE);
                    if (holder.paidFreeMark != null)
                        holder.paidFreeMark.setVisibility(View.INVISIBLE);
                    if (holder.sub != null)
                        holder.sub.setVisibility(View.INVISIBLE);
                    if (holder.sub2 != null)
                        holder.sub2.setVisibility(View.INVISIBLE);
                    if (holder.subLayout != null)
                        holder.subLayout.setVisibility(View.INVISIBLE);
                    if (holder.thumb != null)
                        holder.thumb.setVisibility(View.INVISIBLE);
                    holder.getIndicatorLayout().setLayoutParams(new FrameLayout.LayoutParams(util.convertPixel(480), util.convertPixel(ITEM_HEIGHT)));
                    holder.getIndicatorTextView().setText(addItemCnt + indiStr);
                    holder.getIndicatorLayout().setPadding(util.convertPixel(54), 0, 0, 0);
                    holder.getIndicator().start();
                }
                else {
                    // Unflagged row: it is restored only if its indicator is still loading, which
                    // happens when a recycled view last showed an indicator row. The layout
                    // shrinks to 1 pixel high so it no longer covers the content.
                    if (holder.getIndicator().isLoading()) {
                        if (holder.arrowImg != null)
                            holder.arrowImg.setVisibility(View.VISIBLE);
                        if (holder.icon != null)
                            holder.icon.setVisibility(View.VISIBLE);
                        if (holder.adultMark != null)
                            holder.adultMark.setVisibility(View.VISIBLE);
                        if (holder.main != null)
                            holder.main.setVisibility(View.VISIBLE);
                        if (holder.numIcon != null)
                            holder.numIcon.setVisibility(View.VISIBLE);
                        if (holder.paidFreeMark != null)
                            holder.paidFreeMark.setVisibility(View.VISIBLE);
                        if (holder.sub != null)
                            holder.sub.setVisibility(View.VISIBLE);
                        if (holder.sub2 != null)
                            holder.sub2.setVisibility(View.VISIBLE);
                        if (holder.subLayout != null)
                            holder.subLayout.setVisibility(View.VISIBLE);
                        if (holder.thumb != null)
                            holder.thumb.setVisibility(View.VISIBLE);
                        holder.getIndicatorLayout().setLayoutParams(new FrameLayout.LayoutParams(util.convertPixel(480), util.convertPixel(1)));
                        holder.getIndicatorTextView().setText("");
                        holder.getIndicator().stop();
                    }
                }
                break;
            case 2:
                // Mode 2: after the loop above, size - 1 is at least position, so this test passes
                // only when position is the last entry. The indicator can therefore appear on the
                // final row only. Unlike mode 1, it keeps the indicator layout's size and text.
                if (indicatorFlag.size() - 1 <= position && indicatorFlag.get(position)) {
                    if (holder.arrowImg != null)
                        holder.arrowImg.setVisibility(View.INVISIBLE);
                    if (holder.icon != null)
                        holder.icon.setVisibility(View.INVISIBLE);
                    if (holder.adultMark != null)
                        holder.adultMark.setVisibility(View.INVISIBLE);
                    if (holder.main != null)
                        holder.main.setVisibility(View.INVISIBLE);
                    if (holder.numIcon != null)
                        holder.numIcon.setVisibility(View.INVISIBLE);
                    if (holder.paidFreeMark != null)
                        holder.paidFreeMark.setVisibility(View.INVISIBLE);
                    if (holder.sub != null)
                        holder.sub.setVisibility(View.INVISIBLE);
                    if (holder.sub2 != null)
                        holder.sub2.setVisibility(View.INVISIBLE);
                    if (holder.subLayout != null)
                        holder.subLayout.setVisibility(View.INVISIBLE);
                    if (holder.thumb != null)
                        holder.thumb.setVisibility(View.INVISIBLE);
                    holder.getIndicator().start();
                } else {
                    // Same restoring as in mode 1, but the indicator layout keeps its size and
                    // text.
                    if (holder.getIndicator().isLoading()) {
                        if (holder.arrowImg != null)
                            holder.arrowImg.setVisibility(View.VISIBLE);
                        if (holder.icon != null)
                            holder.icon.setVisibility(View.VISIBLE);
                        if (holder.adultMark != null)
                            holder.adultMark.setVisibility(View.VISIBLE);
                        if (holder.main != null)
                            holder.main.setVisibility(View.VISIBLE);
                        if (holder.numIcon != null)
                            holder.numIcon.setVisibility(View.VISIBLE);
                        if (holder.paidFreeMark != null)
                            holder.paidFreeMark.setVisibility(View.VISIBLE);
                        if (holder.sub != null)
                            holder.sub.setVisibility(View.VISIBLE);
                        if (holder.sub2 != null)
                            holder.sub2.setVisibility(View.VISIBLE);
                        if (holder.subLayout != null)
                            holder.subLayout.setVisibility(View.VISIBLE);
                        if (holder.thumb != null)
                            holder.thumb.setVisibility(View.VISIBLE);
                        holder.getIndicator().stop();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 해당 String값이 내부 리소스에 속하는가의 여부를 판단하는 Method<br>
     * @param check 체크하려는 String 값
     * @return Boolean값
     */
    private boolean isResourceMatch(String check) {
        // True when the string has no underscore. "a_b" splits into 2 parts and gives false; "123"
        // stays 1 part and gives true.
        return check.split("_").length > 1 ? false : true;
    }

    /**
     * String값을 파싱하여 Drawable 객체를 생성하는 Method로 마지막 값에 따라 받아오는 방식을 다르게 처리한다.<br>
     * @param res 파싱하려는 String 객체
     * @return Drawable 객체
     */
    private Drawable parseResource(String res) {
        // The part after the last underscore must be an integer, or Integer.parseInt throws
        // NumberFormatException.
        String[] arr = res.split("_");
        String last = arr[arr.length - 1];
        // Values above 117 are used as a resource id and loaded from the context's resources. At
        // 117 or below, the whole string goes to AKTGetResource.getDrawable. For example "bg_5"
        // yields 5 and uses AKTGetResource, while "bg_700" yields 700 and loads id 700 directly.
        int hash = Integer.parseInt(last);

        // 변경되는 리소스, 변경되지 않는 리소스 처리
        return hash > 117 ?
                mCtx.getResources().getDrawable(hash) : AKTGetResource.getDrawable(mCtx, res);
    }

    /**
     * Item 터치 시 rowType에 따라 글자색, 아이콘, Arrow를 선택 / 기본 상태로 변경한다.<br>
     * MOTIONCODE 액션은 글자색을 검정으로 바꾼다.<br>
     */
    private View.OnTouchListener listener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();

            // A null view is ignored. That happens when setMethod forwards an event before any row
            // was touched, or after a release has cleared mView.
            if (v != null) {

                // The row is remembered so setMethod can forward later events to it. The holder is
                // the tag getView put on the row root.
                mView = v;
                ViewHolder holder = (ViewHolder) mView.getTag();
                Boolean arrowTag = (Boolean) holder.getArrowImg().getTag();

                // Press: types 11, 12 and 15 whiten sub2 when it exists, then fall through so they
                // also whiten sub1, as types 7 and 9 do.
                if (action == MotionEvent.ACTION_DOWN) {

                    switch (mType) {
                        case 11:
                        case 12:
                        case 15:
                            if (holder.getSub2() != null)
                                holder.getSub2().setTextColor(Color.WHITE);
                        case 7:
                        case 9:
                            holder.getSub1().setTextColor(Color.WHITE);
                            break;
                        default:
                            break;
                    }

                    // Types 6 and 7 swap the icon for the item's feedback drawable; the icon's id
                    // gives the row position. Types 8 and 9 switch the number badge to its pressed
                    // look.
                    switch (mType) {
                        case 6:
                        case 7: {
                            // The icon id is the row position. It is stored so that the release
                            // branch can restore the normal icon.
                            memIconPosition = holder.getIcon().getId();
                            AKTListData data = (AKTListData) getItem(memIconPosition);
                            if (data.getResource() != null)
                                holder.getIcon().setImageDrawable(getIconDrawable(data.getResource().getFeedbackIcon()));
                            break;
                        }
                        case 8:
                        case 9:
                            holder.getNumIcon().setNumIconChange(true);
                            break;
                        default:
                            break;
                    }

                    // Only rows whose tag is true carry an arrow, so only they get the selected
                    // arrow.
                    if (arrowTag)
                        holder.getArrowImg().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, arrowDraw_sel));

                } else if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {

                    // Actions other than release or cancel are ignored, except MOTIONCODE. That
                    // action turns the main text and the sub texts black and puts back the normal
                    // arrow.
                    if (action == MOTIONCODE) {

                        holder.getMain().setTextColor(Color.BLACK);

                        switch (mType) {
                            case 11:
                            case 12:
                            case 15:
                                if (holder.getSub2() != null)
                                    holder.getSub2().setTextColor(Color.BLACK);
                            case 7:
                            case 9:
                                holder.getSub1().setTextColor(Color.BLACK);
                                break;
                            default:
                                break;
                        }

                        if (arrowTag)
                            holder.getArrowImg().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, arrowDraw_nor));
                    }

                } else {

                    // Release or cancel: the main text returns to white and the sub texts to the
                    // colors getView gave them. That is gray 150 for types 7 and 9, and gray 175
                    // with a peach sub2 for 11, 12 and 15.
                    holder.getMain().setTextColor(Color.WHITE);

                    switch (mType) {
                        case 7:
                        case 9:
                            holder.getSub1().setTextColor(Color.rgb(150, 150, 150));
                            break;
                        case 11:
                        case 12:
                        case 15:
                            holder.getSub1().setTextColor(Color.rgb(175, 175, 175));
                            if (holder.getSub2() != null)
                                holder.getSub2().setTextColor(Color.rgb(255, 179, 141));
                            break;
                        default:
                            break;
                    }

                    // createIcon reloads the normal icon for the row id, undoing the feedback icon
                    // set at press time. The badge of types 8 and 9 goes back to normal.
                    switch (mType) {
                        case 6:
                        case 7:
                            createIcon(holder);
                            break;
                        case 8:
                        case 9:
                            holder.getNumIcon().setNumIconChange(false);
                            break;
                        default:
                            break;
                    }

                    // Cleared so that further events forwarded by setMethod do nothing until a new
                    // row is touched.
                    mView = null;

                    if (arrowTag)
                        holder.getArrowImg().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, arrowDraw_nor));
                }
            }

            // Returning false leaves the event unconsumed, so the row's own handling still runs.
            return false;
        }
    };

    /**
     * 한줄 / 두줄 / 세줄 여부와 타입에 따라 포커스 이벤트처리하기 위해 호출되는 method<br>
     * @param hasFocus 포커스 이벤트 프로세스 true / false
     */
    public void bindFocusChanged (boolean hasFocus) {

        // Same gray as getView uses: 150 for types 7 and 9, and 175 for 11, 12 and 15.
        memSub1TextColor = (mType != 11 &&
                mType != 12 &&
                mType != 15) ? 150 : 175;

        // memArrow, memSub1Title and memSub2Title are the views bindSelectedEvent remembered;
        // before any selection they are null and nothing changes. Gaining focus makes them look
        // selected, and losing focus brings back the normal arrow and colors.
        if (hasFocus && memArrow != null) {

            if ((Boolean) memArrow.getTag())
                memArrow.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, arrowDraw_sel));

        } else if (!hasFocus && memArrow != null) {

            if ((Boolean) memArrow.getTag())
                memArrow.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, arrowDraw_nor));
        }

        if (hasFocus && memSub1Title != null) {
            memSub1Title.setTextColor(Color.WHITE);
        } else if (!hasFocus
                && memSub1Title != null) {
            memSub1Title
                    .setTextColor(Color
                            .rgb(memSub1TextColor, memSub1TextColor, memSub1TextColor));
        }

        if (hasFocus && memSub2Title != null) {
            memSub2Title.setTextColor(Color.WHITE);
        } else if (!hasFocus && memSub2Title != null) {
            memSub2Title
                    .setTextColor(Color.rgb(255, 179, 141));
        }
    }

    /**
     * Ids of the sub1 and sub2 views last highlighted, -1 until bindSelectedEvent stores one. They
     * are compared with HIDE_CODE_1 and HIDE_CODE_2 only to tell whether a view was remembered.
     */
    private int memSub1TextViewID = -1;
    private int memSub2TextViewID = -1;

    /**
     * Views highlighted by the last bindSelectedEvent call. The next call, bindNothingSelected and
     * bindFocusChanged restore their colors.
     */
    private TextView memSub1Title;
    private TextView memSub2Title;
    /**
     * Gray level for restored sub1 text, recomputed from mType before each use.
     */
    private int memSub1TextColor = 150;

    /**
     * 선택된 Item이 없을 때 Arrow와 Sub 글자색을 기본 상태로 되돌린다.<br>
     */
    public void bindNothingSelected () {

        // Cleared so the next bindSelectedEvent does not reset the arrow a second time.
        memArrowFlag = false;

        if (memArrow != null) {

            // memArrowID is HIDE_CODE_3 + position, so the subtraction gets back the row
            // position. It is only reached when memArrow is non-null, and memArrow is set in
            // bindSelectedEvent together with memArrowID.
            if (arrowFlag.get(memArrowID - HIDE_CODE_3)) {

                if ((Boolean) memArrow.getTag())
                    memArrow.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, arrowDraw_nor));
            }
        }

        // As in bindFocusChanged, type 15 gets gray 175 here.
        memSub1TextColor = (mType != 11 && mType != 12 && mType != 15) ? 150 : 175;

        // The remembered views are recolored but kept, so a later call can restore them again.
        if (memSub1Title != null)
            memSub1Title.setTextColor(Color.rgb(memSub1TextColor, memSub1TextColor, memSub1TextColor));
        if (memSub2Title != null)
            memSub2Title.setTextColor(Color.rgb(255, 179, 141));
    }

    /**
     * Whether the row highlighted last had its arrow flag set. The next bindSelectedEvent resets
     * that arrow only when this is true.
     */
    private boolean memArrowFlag = false;

    /**
     * 선택된 Item에 대하여 해당 Event를 처리하기위한 Method<br>
     * row Type에 따라 세부적으로 arrow에대한 이벤트 처리와 sub1(two line) /sub2(three line) 에 대한 이벤트를 처리한다.<br>
     * @param aView 선택된 Item의 View
     * @param position 양식을 처리할 Item의 position
     */
    public void bindSelectedEvent (View aView, int position) {

        // The previously highlighted row is restored before the new one is highlighted.
        // memSub1TextViewID and memSub2TextViewID start at -1, so the >= HIDE_CODE tests mean "a
        // view was remembered". As in bindFocusChanged, type 15 gets gray 175 here.
        memSub1TextColor = (mType != 11 && mType != 12 && mType != 15) ? 150 : 175;

        // 색상 원복 Set
        if (memSub1TextViewID >= HIDE_CODE_1 && mType != 6 && mType != 8)
            memSub1Title.setTextColor(Color.rgb(memSub1TextColor, memSub1TextColor, memSub1TextColor));
        // sub2 is remembered only for types 11, 12 and 15. For a row whose sub2 slot holds a
        // paid/free mark, the instanceof test further down leaves it unremembered.
        if (memSub2TextViewID >= HIDE_CODE_2 && (mType == 11 || mType == 12 || mType == 15))
            memSub2Title.setTextColor(Color.rgb(255, 179, 141));

        // memArrowID starts at -1 and reaches HIDE_CODE_3 or more only after an arrow has been
        // stored.
        if (memArrowID >= HIDE_CODE_3 && memArrowFlag)
            memArrow.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, arrowDraw_nor));

        // The new row's arrow is found inside aView by HIDE_CODE_3 + position, matching the id
        // getView gave it. For position 2 that is HIDE_CODE_3 + 2. A row whose flag is false
        // leaves memArrow pointing at the earlier arrow, but memArrowFlag turns false, so that
        // arrow is not reset later.
        if (arrowFlag.get(position)) {

            ImageView memArrowIV = (ImageView) aView
                    .findViewById(HIDE_CODE_3 + position);
            memArrowIV.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, arrowDraw_sel));
            memArrow = memArrowIV;
            memArrowID = memArrowIV.getId();
        }

        memArrowFlag = arrowFlag.get(position);

        // Types 6, 8 and 14 build no sub1 text, so only the other types look one up, by
        // HIDE_CODE_1 + position.
        if (mType != 14 && mType != 6 && mType != 8) {

            TextView memSub1TV = ((TextView) aView.findViewById(HIDE_CODE_1
                    + position));
            memSub1TV.setTextColor(Color.WHITE);
            memSub1TextViewID = memSub1TV.getId();
            memSub1Title = memSub1TV;
        }

        // findViewById returns a TextView only when the slot holds sub2. When getView has put a
        // PaidAndFreeMark there under the same id, the test fails and nothing is highlighted.
        if ((mType == 11 || mType == 12 || mType == 15) && (aView.findViewById(HIDE_CODE_2 + position) instanceof TextView)) {

            TextView memSub2TV = ((TextView) aView.findViewById(HIDE_CODE_2
                    + position));
            memSub2TV.setTextColor(Color.WHITE);
            memSub2TextViewID = memSub2TV.getId();
            memSub2Title = memSub2TV;
        }
    }

    /**
     * Arrow of the last highlighted row whose flag was set, and its id, HIDE_CODE_3 + position.
     */
    private int memArrowID = -1;
    private ImageView memArrow;

    /**
     * ListView에 들어갈 Item View를 rowType에 따라 생성하거나 재사용하여<br>
     * 데이터를 채운 뒤 return하는 Method이다.<br>
     *
     * @param position position
     * @param convertView convertView에 들어온 객체
     * @param parent 그룹뷰
     * @return 리턴 뷰
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        View rootView;

        // A new row is a FrameLayout holding the content row with the indicator layout on top of
        // it. All parts are kept in a ViewHolder stored as the root's tag.
        if (convertView == null) {

            FrameLayout flAwrapper = new FrameLayout(mCtx);

            rootView = flAwrapper;

            viewHolder = new ViewHolder();

            LinearLayout mainLayout = new LinearLayout(mCtx);

            // Content row: horizontal, ITEM_HEIGHT high after list-height conversion, content
            // centered vertically.
            mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, util.convertListHeight(ITEM_HEIGHT)));
            mainLayout.setOrientation(LinearLayout.HORIZONTAL);
            mainLayout.setGravity(Gravity.CENTER_VERTICAL);

            ImageView imgArrow;

            LinearLayout mainWrapper = null;
            TextView main = null;
            TextView sub1 = null;
            ImageView icon = null;
            NumberIcon numIcon = null;
            AdultMark mark = null;
            PaidAndFreeMark pafMark = null;
            ThumbView thumbView = null;

            LinearLayout sub1Wrapper;
            LinearLayout titleWrapper;
            TextView sub2;

            // ViewHolder 선언 및 Custom Layout 생성
            // rowType에 따라 Layout을 생성한다.
            switch (mType) {

                // Leading element per type: an image icon for 6 and 7, a NumberIcon for 8 and 9, a
                // ThumbView for 11 and 12, and a paid/free mark for 14. Icons, badges and
                // thumbnails get the row position as id, which createIcon, the press branch and
                // the thumbnail listener read back.
                case 6:
                case 7:
                    icon = new ImageView(mCtx);
                    icon.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(ITEM_HEIGHT), util.convertPixel(ITEM_HEIGHT)));
                    icon.setPadding(util.convertPixel(PADDING), util.convertPixel(PADDING), util.convertPixel(PADDING), util.convertPixel(PADDING));
                    icon.setId(position);
                    break;
                case 8:
                case 9:
                    numIcon = new NumberIcon();
                    numIcon.setId(position);
                    break;
                case 11:
                case 12:
                    thumbView = new ThumbView(mType);
                    thumbView.setId(position);
                    break;
                case 14:
                    pafMark = new PaidAndFreeMark();
                    break;
                default:
                    break;
            }

            // Types 14 and 15 put a large adult mark in front; size 100 selects AdultMark's large
            // layout.
            switch (mType) {
                case 14:
                case 15:
                    mark = new AdultMark(100);
                    break;
                default:
                    break;
            }

            // Types 6 to 12 share a vertical wrapper and a single-line white main text that ends
            // in an ellipsis. Types 14 and 15 build their own main text below.
            switch (mType) {
                case 6:
                case 7:
                case 8:
                case 9:
                case 11:
                case 12:

                    // setMain
                    mainWrapper = new LinearLayout(mCtx);
                    mainWrapper.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    mainWrapper.setOrientation(LinearLayout.VERTICAL);

                    main = new TextView(mCtx);
                    main.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    main.setTextColor(Color.WHITE);
                    main.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.33f);
                    main.setPadding(0, util.convertPixel(-3), 0, 0);
                    main.setSingleLine(true);
                    main.setEllipsize(TruncateAt.END);

                    break;
            }

            // Every type gets an arrow view. It is tagged with the item's arrowFlag entry and
            // given id HIDE_CODE_3 + position; createArrow and the selection methods read both.
            imgArrow = new ImageView(mCtx);
            imgArrow.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(17), util.convertPixel(27)));
            imgArrow.setBackgroundResource(0);
            imgArrow.setTag(arrowFlag.get(position));
            imgArrow.setId(HIDE_CODE_3 + position);

            // rowType에 따라 Layout 설정
            switch (mType) {

                case 6:
                case 8:

                    // One-line rows: only the main text, with 20 padding above and below inside
                    // the wrapper.
                    mainTextWidth = 137;

                    main.setLayoutParams(new LinearLayout.LayoutParams(util.convertListWidthFill(mainTextWidth),
                            util.convertPixel(40)));
                    mainWrapper.setPadding(0, util.convertListHeight(20), 0,
                            util.convertListHeight(20));

                    mainWrapper.addView(main);
                    viewHolder.setIcon(icon);

                    break;
                case 7:
                case 9:

                    // Two-line rows: the main text plus a gray 150 sub1 with id HIDE_CODE_1 +
                    // position, padded 15 above and below.
                    mainTextWidth = 137;

                    main.setLayoutParams(new LinearLayout.LayoutParams(util.convertListWidthFill(mainTextWidth),
                            util.convertPixel(40)));
                    mainWrapper.setPadding(0, util.convertListHeight(15), 0,
                            util.convertListHeight(15));

                    mainWrapper.addView(main);

                    sub1TextWidth = mainTextWidth;

                    sub1 = new TextView(mCtx);
                    sub1.setId(HIDE_CODE_1 + position);
                    sub1.setLayoutParams(new LinearLayout.LayoutParams(util.convertListWidthFill(sub1TextWidth), util.convertPixel(28)));
                    sub1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    sub1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.66f);
                    sub1.setTextColor(Color.rgb(150, 150, 150));
                    sub1.setSingleLine(true);
                    sub1.setEllipsize(TruncateAt.END);

                    mainWrapper.addView(sub1);

                    viewHolder.setSub1(sub1);
                    viewHolder.setIcon(icon);

                    break;
                case 11:
                case 12:

                    mainLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                    // Only 11 and 12 reach this branch, so the title width is 150 for type 11 and
                    // 177 for type 12.
                    mainTextWidth = mType == 11 || mType == 15 ? 150 : 177;

                    titleWrapper = new LinearLayout(mCtx);
                    titleWrapper.setOrientation(LinearLayout.HORIZONTAL);
                    titleWrapper.setGravity(Gravity.CENTER_VERTICAL);
                    titleWrapper.setLayoutParams(new LinearLayout.LayoutParams(util
                            .convertListWidthFill(mainTextWidth - 5), util.convertPixel(30)));

                    // Sub line: sub1 takes the spare width (weight 1), then come a 10-wide spacer,
                    // sub2 (90 wide, right aligned) and another 10-wide spacer. Index 1 is
                    // therefore the spacer and index 2 the sub2 slot that the data switch below
                    // may replace.
                    LinearLayout.LayoutParams lpSubTv = new LinearLayout.LayoutParams(util.convertPixel(360), LinearLayout.LayoutParams.MATCH_PARENT);
                    lpSubTv.weight = 1;

                    sub1 = new TextView(mCtx);
                    sub1.setId(HIDE_CODE_1 + position);
                    sub1.setLayoutParams(lpSubTv);
                    sub1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    sub1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.66f);
                    sub1.setTextColor(Color.rgb(175, 175, 175));
                    sub1.setSingleLine(true);
                    sub1.setEllipsize(TruncateAt.END);

                    titleWrapper.addView(sub1);

                    sub2TextWidth = 90;
                    sub2 = new TextView(mCtx);
                    sub2.setId(HIDE_CODE_2 + position);
                    sub2.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(90), ViewGroup.LayoutParams.MATCH_PARENT));
                    sub2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    sub2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.66f);
                    sub2.setTextColor(Color.rgb(255, 179, 141));
                    sub2.setSingleLine(true);
                    sub2.setEllipsize(TruncateAt.END);

                    ImageView ivLeft = new ImageView(mCtx);
                    ivLeft.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(10), ViewGroup.LayoutParams.MATCH_PARENT));

                    ImageView ivRight = new ImageView(mCtx);
                    ivRight.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(10), ViewGroup.LayoutParams.MATCH_PARENT));

                    titleWrapper.addView(ivLeft);
                    titleWrapper.addView(sub2);
                    titleWrapper.addView(ivRight);

                    viewHolder.setSubLayout(titleWrapper);
                    viewHolder.setSub1(sub1);
                    viewHolder.setSub2(sub2);

                    mainWrapper.addView(main);
                    mainWrapper.addView(titleWrapper);

                    break;
                case 14:
                    // Type 14 is one horizontal line: the adult mark, the main text, a 1-pixel
                    // spacer view and a 55-wide holder for the paid/free mark.
                    mainTextWidth = 192;

                    main = new TextView(mCtx);
                    main.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    main.setLayoutParams(new LinearLayout.LayoutParams(util
                            .convertListWidthFill(mainTextWidth), util
                            .convertPixel(32)));
                    main.setTextColor(Color.WHITE);
                    main.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.33f);
                    main.setPadding(0, util.convertPixel(-3), 0, 0);
                    main.setSingleLine(true);
                    main.setEllipsize(TruncateAt.END);

                    mainWrapper = new LinearLayout(mCtx);
                    mainWrapper.setOrientation(LinearLayout.HORIZONTAL);
                    mainWrapper
                            .setLayoutParams(new LinearLayout.LayoutParams(util
                                    .convertListWidthFill(39), util
                                    .convertListHeight(ITEM_HEIGHT)));
                    mainWrapper.setGravity(Gravity.CENTER_VERTICAL);

                    sub1Wrapper = new LinearLayout(mCtx);
                    sub1Wrapper
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    util.convertPixel(55),
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                    sub1Wrapper.addView(pafMark);
                    mainWrapper.addView(mark);
                    mainWrapper.addView(main);
                    mainWrapper.addView(new View(mCtx),
                            LinearLayout.LayoutParams.MATCH_PARENT, util
                                    .convertPixel(1));
                    mainWrapper.addView(sub1Wrapper);
                    viewHolder.setAdultMark(mark);
                    viewHolder.setPaidFreeMark(pafMark);
                    break;
                case 15:

                    // Type 15: a vertical block with the main text above a line made of sub1, a
                    // 10-wide divider and a 76-wide sub2, followed by a 13-wide divider. The sub
                    // line's children are sub1, divider, sub2, so index 2 is the sub2 slot. sub1
                    // gets its id in the per-type switch below.
                    mainWrapper = new LinearLayout(mCtx);
                    mainWrapper.setOrientation(LinearLayout.HORIZONTAL);
                    mainWrapper
                            .setLayoutParams(new LinearLayout.LayoutParams(util
                                    .convertListWidthFill(137), util
                                    .convertListHeight(ITEM_HEIGHT)));
                    mainWrapper.setGravity(Gravity.CENTER_VERTICAL);
                    mainWrapper.setPadding(0, util.convertPixel(-3), 0, 0);

                    sub1Wrapper = new LinearLayout(mCtx);
                    sub1Wrapper.setOrientation(LinearLayout.VERTICAL);
                    sub1Wrapper.setGravity(Gravity.CENTER);
                    sub1Wrapper
                            .setLayoutParams(new LinearLayout.LayoutParams(util
                                    .convertListWidthFill(150), util
                                    .convertListHeight(ITEM_HEIGHT)));
                    mainTextWidth = 150;
                    main = new TextView(mCtx);
                    main.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    main.setLayoutParams(new LinearLayout.LayoutParams(util
                            .convertListWidthFill(mainTextWidth),
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    main.setTextColor(Color.WHITE);
                    main.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.33f);
                    main.setSingleLine(true);
                    main.setEllipsize(TruncateAt.END);
                    LinearLayout sub1_sub2_layout2 = new LinearLayout(mCtx);
                    sub1_sub2_layout2.setOrientation(LinearLayout.HORIZONTAL);
                    sub1_sub2_layout2
                            .setLayoutParams(new LinearLayout.LayoutParams(util
                                    .convertListWidthFill(mainTextWidth), util
                                    .convertPixel(30)));
                    sub1_sub2_layout2.setGravity(Gravity.CENTER_VERTICAL);
                    sub1TextWidth = 235;
                    sub1 = new TextView(mCtx);
                    sub1.setLayoutParams(new LinearLayout.LayoutParams(util
                            .convertListWidthFill(sub1TextWidth), util
                            .convertPixel(30)));
                    sub1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.66f);
                    sub1.setTextColor(Color.rgb(175, 175, 175));
                    sub1.setSingleLine(true);
                    sub1.setEllipsize(TruncateAt.END);
                    ImageView sub1_div = new ImageView(mCtx);
                    sub1_div.setLayoutParams(new LinearLayout.LayoutParams(util
                            .convertPixel(10), util.convertPixel(22)));
                    sub2TextWidth = 76;
                    sub2 = new TextView(mCtx);
                    sub2.setLayoutParams(new LinearLayout.LayoutParams(util
                            .convertPixel(sub2TextWidth),
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    sub2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.66f);
                    sub2.setTextColor(Color.rgb(255, 179, 141));
                    sub2.setSingleLine(true);
                    sub2.setGravity(Gravity.RIGHT);
                    sub2.setEllipsize(TruncateAt.END);
                    sub1_sub2_layout2.addView(sub1);
                    sub1_sub2_layout2.addView(sub1_div);
                    sub1_sub2_layout2.addView(sub2);
                    sub1Wrapper.addView(main);
                    sub1Wrapper.addView(sub1_sub2_layout2);
                    ImageView sub1_div2 = new ImageView(mCtx);
                    sub1_div2.setLayoutParams(new LinearLayout.LayoutParams(util
                            .convertPixel(13), ViewGroup.LayoutParams.MATCH_PARENT));
                    mainWrapper.addView(sub1Wrapper);
                    mainWrapper.addView(sub1_div2);
                    viewHolder.setSub1(sub1);
                    viewHolder.setSub2(sub2);
                    viewHolder.setSubLayout(sub1_sub2_layout2);
                    // The mark is added to the content row by the next switch, ahead of this
                    // wrapper.
                    viewHolder.setAdultMark(mark);
                    break;
                default:
                    break;
            }

            // rowType에 따라 앞쪽에 추가되는 View 처리
            switch (mType) {
                // Leading views are added before the main wrapper so they sit on the left. Type
                // 14's mark is already inside its wrapper.
                case 6:
                case 7:
                    mainLayout.addView(icon);

                    viewHolder.setIcon(icon);
                    break;
                case 8:
                case 9:
                    mainLayout.addView(numIcon);

                    viewHolder.setNumIcon(numIcon);
                    break;
                case 11:
                case 12:
                    mainLayout.addView(thumbView);

                    viewHolder.setThumb(thumbView);
                    break;
                case 15:
                    mainLayout.addView(mark);

                    break;
                default:
                    break;
            }

            // Child order in the content row: leading view, wrapper, arrow.
            mainLayout.addView(mainWrapper);
            mainLayout.addView(imgArrow);

            viewHolder.setMain(main);
            viewHolder.setArrowImg(imgArrow);

            flAwrapper.addView(mainLayout);

            // Indicator overlay: the text, a 12-by-1 spacer and an AKTIndicator side by side and
            // centered. It is added after the content row so it draws on top of it.
            TextView indicatorTextView = new TextView(mCtx);
            indicatorTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.3f);
            indicatorTextView.setTextColor(Color.argb(255, 255, 255, 255));

            AKTIndicator indicator = new AKTIndicator(mCtx, 0);

            LinearLayout indicatorLayout = new LinearLayout(mCtx);
            indicatorLayout.setGravity(Gravity.CENTER);
            indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);

            viewHolder.setIndicator(indicator);
            viewHolder.setIndicatorLayout(indicatorLayout);
            viewHolder.setIndicatorText(indicatorTextView);

            indicatorLayout.addView(indicatorTextView);
            View space = new View(mCtx);
            indicatorLayout.addView(space, new LinearLayout.LayoutParams(12, 1));
            indicatorLayout.addView(indicator);

            // getViewIndicator replaces this size in mode 1, setting 480 wide and either
            // ITEM_HEIGHT or 1 high.
            flAwrapper.addView(indicatorLayout, util.convertListWidthFill(0), util.convertListHeight(ITEM_HEIGHT));

            // Runs once at creation with null data so the new row starts in the right indicator
            // state. It runs again after data binding below.
            getViewIndicator(viewHolder, null, position);

            flAwrapper.setTag(viewHolder);
            // One listener instance serves every row and finds each row's parts through the tag.
            flAwrapper.setOnTouchListener(listener);
        } else {

            // A recycled row keeps its views. The arrow's tag and id are refreshed for the new
            // position here, and the other position ids in the switch below.
            rootView = convertView;

            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.getArrowImg().setTag(arrowFlag.get(position));
            viewHolder.getArrowImg().setId(HIDE_CODE_3 + position);
        }

        // Position ids are set again on every call so recycled views match the current position:
        // icons and badges get the position, sub1 gets HIDE_CODE_1 + position. Mark flags are
        // applied from the per-item lists, so those lists must cover this position.
        switch (mType) {
            case 6:
                viewHolder.getIcon().setId(position);
                break;
            case 7:
                viewHolder.getIcon().setId(position);
                viewHolder.getSub1().setId(HIDE_CODE_1 + position);
                break;
            case 8:
                viewHolder.getNumIcon().setId(position);
                break;
            case 9:
                viewHolder.getNumIcon().setId(position);
                viewHolder.getSub1().setId(HIDE_CODE_1 + position);
                break;
            case 15:
                viewHolder.getAdultMark().show(adultMarkFlag.get(position));
                viewHolder.getSub1().setId(HIDE_CODE_1 + position);
                break;
            case 11:
            case 12:
                // Thumbnail rows show the small adult mark inside the thumbnail. Types 14 and 15
                // use the large mark in front of the row.
                viewHolder.getThumb().setAdultMark(adultMarkFlag.get(position));
                viewHolder.getThumb().setId(position);
                viewHolder.getSub1().setId(HIDE_CODE_1 + position);
                break;
            case 14:
                viewHolder.getPaidFreeMark().freeCheck(freeMarkFlag.get(position));
                viewHolder.getAdultMark().show(adultMarkFlag.get(position));
                break;
            default:
                break;
        }

        // With a null item the text, icon and indicator updates are skipped, but the ids and the
        // arrow are still set.
        AKTListData data = (AKTListData) getItem(position);

        if (data != null) {
            viewHolder.getMain().setText(data.getMainText());

            switch (mType) {
                case 7:
                case 9:
                    viewHolder.getSub1().setText(data.getSubText());
                    break;
                default:
                    break;
            }

            switch (mType) {
                case 6:
                case 7:
                    createIcon(viewHolder);
                    break;
                case 8:
                case 9:
                    // Types 8 and 9 show the item's icon number on the badge.
                    viewHolder.getNumIcon().setNumber(data.getIconNum());
                    break;
                case 11:
                case 12:
                    // Thumbnail types set the image and the info text, then fall through to type
                    // 15's sub text handling.
                    viewHolder.getThumb().setThumbImg(data.getImage(mCtx));
                    viewHolder.getThumb().setThumbInfo(data.getFileInfo());
                case 15:
                    viewHolder.getSub1().setText(data.getSubText());

                    // A sub2 value equal to "free" or "paid", in any case, is shown as a mark
                    // instead of text. A recycled row may hold either a TextView or a
                    // PaidAndFreeMark at the sub layout's index 2, so the four branches below
                    // cover every pairing.
                    boolean checkPaid = data.getSubText2().equalsIgnoreCase("free")
                            || data.getSubText2().equalsIgnoreCase("paid") ? true : false;

                    if (viewHolder.getSub2() != null && !checkPaid) {

                        viewHolder.getSub2().setText(data.getSubText2());
                        viewHolder.getSub2().setId(HIDE_CODE_2 + position);

                    } else if (viewHolder.getSub2() == null && !checkPaid) {

                        // The slot holds a mark but text is needed: the mark is removed, a text
                        // view styled like sub2 is inserted at index 2, and the spacer at index 1
                        // goes back to 10 wide.
                        LinearLayout ll = viewHolder.getSubLayout();

                        ll.removeView(viewHolder.getPaidFreeMark());
                        viewHolder.setPaidFreeMark(null);

                        TextView tv = new TextView(mCtx);
                        tv.setText(data.getSubText2());
                        tv.setId(HIDE_CODE_2 + position);
                        tv.setLayoutParams(new LinearLayout.LayoutParams(util
                                .convertPixel(sub2TextWidth),
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.66f);
                        tv.setTextColor(Color.rgb(255, 179, 141));
                        tv.setSingleLine(true);
                        tv.setEllipsize(TruncateAt.END);
                        ll.addView(tv, 2);
                        viewHolder.setSub2(tv);
                        ll.getChildAt(1).setLayoutParams(
                                new LinearLayout.LayoutParams(util.convertPixel(10),
                                        ViewGroup.LayoutParams.MATCH_PARENT));

                    } else if (viewHolder.getSub2() != null && checkPaid) {

                        // The slot holds text but a mark is needed: the text view is removed and a
                        // new mark goes in at index 2.
                        LinearLayout ll = viewHolder.getSubLayout();
                        ll.removeView(viewHolder.getSub2());
                        viewHolder.setSub2(null);
                        PaidAndFreeMark wrapper = new PaidAndFreeMark();
                        ll.addView(wrapper, 2);
                        viewHolder.setPaidFreeMark(wrapper);
                        // Beside a paid/free mark the spacer becomes sub2TextWidth - 26 wide. With
                        // sub2TextWidth 76 that is 50 px. sub2TextWidth is a shared field that is
                        // set while a type 11, 12 (90) or 15 (76) row is being built.
                        ll.getChildAt(1).setLayoutParams(
                                new LinearLayout.LayoutParams(util.convertPixel(sub2TextWidth - 26),
                                        ViewGroup.LayoutParams.MATCH_PARENT));

                        // "paid" shows the paid icon and "free" the free icon. The mark takes the
                        // sub2 id, so the instanceof test in bindSelectedEvent sees that the slot
                        // is not a TextView.
                        if (data.getSubText2().equalsIgnoreCase("paid"))
                            viewHolder.getPaidFreeMark().freeCheck(false);
                        else if (data.getSubText2().equalsIgnoreCase("free"))
                            viewHolder.getPaidFreeMark().freeCheck(true);

                        viewHolder.getPaidFreeMark().setId(HIDE_CODE_2 + position);

                    } else if (viewHolder.getSub2() == null && checkPaid) {

                        // The slot already holds a mark, so only its state and id are updated.
                        if (data.getSubText2().equalsIgnoreCase("paid"))
                            viewHolder.getPaidFreeMark().freeCheck(false);
                        else if (data.getSubText2().equalsIgnoreCase("free"))
                            viewHolder.getPaidFreeMark().freeCheck(true);

                        viewHolder.getPaidFreeMark().setId(HIDE_CODE_2 + position);
                    }
                    break;
                default:
                    break;
            }

            getViewIndicator(viewHolder, data, position);
        }

        // The root also carries the position as its id.
        rootView.setId(position);

        // The arrow background follows the tag that was refreshed above.
        createArrow(viewHolder);

        return rootView;
    }

    /**
     * notifyDataSetChanged를 Override한 Method로 해당 Method호출 시에<br>
     * 해당 processType(Indicator)처리를 위하여 ArrayList값을 add해준다.<br>
     */
    @Override
    public void notifyDataSetChanged() {

        // Every list grows by one, filled from the last item; the lists that getView reads are then
        // padded until every item has an entry.
        arrowFlag.add(false);

        switch (mType) {
            case 8:
            case 9:
            case 11:
            case 12:
                // The new entry copies the icon number of the last item, on the assumption that
                // one item was appended at the end.
                memNumberIcon.add(((AKTListData) getItem(getCount() - 1))
                        .getIconNum());
                adultMarkFlag.add(false);
                freeMarkFlag.add(false);
                break;
            case 14:
                freeMarkFlag.add(false);
                adultMarkFlag.add(false);
                break;
            case 15:
                adultMarkFlag.add(false);
                break;
            default:
                break;
        }
        // Types 6 and 7 have null mark lists, which the null checks allow for. indicatorFlag is
        // not grown here; getViewIndicator grows it when a row is drawn.
        while (arrowFlag.size() < getCount())
            arrowFlag.add(false);
        while (adultMarkFlag != null && adultMarkFlag.size() < getCount())
            adultMarkFlag.add(false);
        while (freeMarkFlag != null && freeMarkFlag.size() < getCount())
            freeMarkFlag.add(false);

        // The parent is notified last, so the rows are redrawn only after the lists have been
        // extended.
        super.notifyDataSetChanged();
    }

    /**
     * 더 보기 Indicator에 표시할 추가 Item 개수를 설정하는 Method<br>
     * @param itemCount 추가로 볼 수 있는 Item 개수
     */
    public void setAddItemCnt(int itemCount){
        // Read each time an indicator row is drawn in mode 1, so a new count appears at the next
        // getView.
        addItemCnt = itemCount;
    }

    /**
     * 성인인증 관련 flag를 설정하기 위한 Method<br>
     * @param pos Item의 position
     * @param isAdult true / false Boolean 값
     */
    public void setAdultMark(int pos, boolean isAdult) {
        // adultMarkFlag exists only for types 8, 9, 11, 12, 14 and 15, and pos must be below its
        // size. The change shows at the next getView of that row.
        adultMarkFlag.set(pos, isAdult);
    }

    /**
     * Arrow에 대한 관련 flag를 설정하기 위한 Method<br>
     * @param pos Item의 position
     * @param use Arrow Tag 값을 결정하기위한 boolean 값
     */
    public void setArrowItem(int pos, boolean use) {
        // The flag becomes the arrow's tag at the next getView. bindSelectedEvent and
        // bindNothingSelected read it directly.
        arrowFlag.set(pos, use);
    }

    /**
     * Free 관련 Mark Flag
     * @param pos Item의 position
     * @param isFree true / false Boolean 값
     */
    public void setFreeMark(int pos, boolean isFree) {
        // Only type 14 shows a paid/free mark from this flag; for other types the call changes
        // nothing.
        if (mType == 14)
            freeMarkFlag.set(pos, isFree);
    }

    /**
     * IndicatorView의 True / False 여부를 Item에 따라 Setting 한다.
     * @param pos Item의 position
     * @param isValid Flag값, true / false
     */
    public void setIndicatorFlag(int pos, boolean isValid) {

        // In VERTICAL mode (processingType 2), positions the lists do not cover yet get
        // placeholder entries before the flag is set.
        if (processingType == VERTICAL) {
            while (getCount() > indicatorFlag.size()) {

                // One placeholder is added to every per-item list for each new row, so later
                // get(position) calls on these lists stay in range.
                indicatorFlag.add(false);
                arrowFlag.add(false);

                switch (mType) {
                    case 8:
                    case 9:
                    case 11:
                    case 12:
                        // New items get icon number 0 here, whereas notifyDataSetChanged copies
                        // the last item's number.
                        memNumberIcon.add(0);
                        adultMarkFlag.add(false);
                        freeMarkFlag.add(false);
                        break;
                    case 14:
                        freeMarkFlag.add(false);
                        adultMarkFlag.add(false);
                        break;
                    case 15:
                        adultMarkFlag.add(false);
                        break;
                    default:
                        break;
                }
            }
        }

        // Outside VERTICAL mode, pos must already be covered by indicatorFlag, or List.set throws
        // IndexOutOfBoundsException.
        indicatorFlag.set(pos, isValid);
    }

    /**
     * Thumb Item 에 대한 ThumbTouchListener
     * @param listener OnThumbTouchListener
     */
    public void setOnThumbTouchListener(OnThumbTouchListener listener) {
        // ThumbView.onTouchEvent calls it with each event and the thumbnail's row position.
        thumbListener = listener;
    }

    /**
     * 외부에서 전달받은 터치 이벤트로 선택된 Item의 표시를 갱신한다.<br>
     * 롱터치 상태에서 위아래로 일정 거리 이상 움직이면 선택 표시를 해제한다.<br>
     * @param event 전달받은 MotionEvent
     */
    public void setMethod (MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            // Start point for the drag distance check below.
            firstTouchPointY = event.getY();
        }

        if (action == MotionEvent.ACTION_UP || action == MOTIONCODE) {

            // The remembered row gets the event through the same listener. A release restores its
            // normal look, and MOTIONCODE turns its text black.
            listener.onTouch(mView, event);

            // A MOTIONCODE event starts long-touch mode. ACTION_UP ends it and clears the start
            // point.
            longTouchFlag = action == MOTIONCODE;
            if (action == MotionEvent.ACTION_UP)
                firstTouchPointY = 0;

        } else if (action == MotionEvent.ACTION_MOVE && longTouchFlag) {

            // During a long touch, moving more than 24 pixels down or up from the start sends a
            // synthesized ACTION_UP to the row, which removes its pressed look. Example: starting
            // at 100, a move to 130 gives 30 > 24 and releases, while 120 gives 20 and does
            // nothing. The release clears mView, so later moves reach no row.
            if (event.getY() > firstTouchPointY
                    && event.getY() - firstTouchPointY > 24) {
                listener.onTouch(mView, MotionEvent.obtain(0, 0,
                        MotionEvent.ACTION_UP, 0, 0, 0));
            } else if (event.getY() < firstTouchPointY
                    && firstTouchPointY - event.getY() > 24) {
                listener.onTouch(mView, MotionEvent.obtain(0, 0,
                        MotionEvent.ACTION_UP, 0, 0, 0));
            }

        }
    }

    /**
     * Indicator 처리 방식(processingType)을 설정하기 위한 Method<br>
     *
     * @param dLayer processingType 값
     */
    public void setProcessingType (int dLayer) {
        // The default 0 turns indicator handling off; 1 and 2 are the modes handled in
        // getViewIndicator.
        processingType = dLayer;
    }

    /**
     * Thumb Type Listener<br>
     */
    public interface OnThumbTouchListener {
        /**
         * Thumb Touch event
         * @param event Touch Event
         * @param position item index position
         */
        void onThumbTouch(MotionEvent event, int position);
    }

    /**
     * 넘버 인덱스형 Type<br>
     */
    private class NumberIcon extends LinearLayout {

        // 아이템별 들어갈 레이아웃
        private RelativeLayout mRelativeLayout;
        private LinearLayout iconLayout;
        private LinearLayout textLayout;
        private ImageView iconView;
        private TextView numText;

        /**
         * NumberIcon 생성자<br>
         */
        private NumberIcon() {
            super(mCtx);

            // Square box of ICON_VIEW_WH (98) converted pixels.
            setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(ICON_VIEW_WH), util.convertPixel(ICON_VIEW_WH)));

            // Resolves the badge drawables again into the adapter's fields. For types 8 and 9
            // these name the same resources as in the constructor.
            try{
                NUMBER_ICON_NOR = AKTGetResource.getIdentifier(mCtx,"number_nor", "drawable", null);
                NUMBER_ICON_SEL = AKTGetResource.getIdentifier(mCtx,"number_sel", "drawable", null);
            }catch (PackageManager.NameNotFoundException e){
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }

            // A RelativeLayout stacks two full-size centered layers: the 54-square badge
            // background underneath and the 32-square number text on top.
            mRelativeLayout = new RelativeLayout(mCtx);
            mRelativeLayout
                    .setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            iconLayout = new LinearLayout(mCtx);
            iconLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            iconLayout.setGravity(Gravity.CENTER);
            iconView = new ImageView(mCtx);
            iconView.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, NUMBER_ICON_NOR));
            iconView.setLayoutParams(new ViewGroup.LayoutParams(util.convertPixel(54), util.convertPixel(54)));
            textLayout = new LinearLayout(mCtx);
            textLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            textLayout.setGravity(Gravity.CENTER);
            textLayout.setPadding(util.convertPixel(-2), 0, 0, 0);
            numText = new TextView(mCtx);
            numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.66f);
            numText.setGravity(Gravity.CENTER);
            numText.setTextColor(Color.rgb(255, 255, 255));
            numText.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(32), util
                    .convertPixel(32)));

            iconLayout.addView(iconView);
            textLayout.addView(numText);

            mRelativeLayout.addView(iconLayout);
            mRelativeLayout.addView(textLayout);
            addView(mRelativeLayout);
        }

        /**
         * Setted number<br>
         * @return 현재 setting 되어있는 Number
         */
        private String getNumber() {
            return numText.getText().toString();
        }

        /**
         * Number Icon Changer<br>
         * @param status Flag 값, true / false에 따라 status 변경
         */
        private void setNumIconChange(boolean status) {

            // The pressed state uses the selected badge with dark gray text. The normal state uses
            // the normal badge with white text, as set up in the constructor.
            if (status) {
                iconView.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, NUMBER_ICON_SEL));
                numText.setTextColor(Color.rgb(76, 76, 76));
            } else {
                iconView.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, NUMBER_ICON_NOR));
                numText.setTextColor(Color.rgb(255, 255, 255));
            }
        }

        /**
         * Number Setter<br>
         * @param num Number
         */
        private void setNumber(int num) {

            // The condition holds for 0 to 9 only. Single digits are shifted 3 pixels left; every
            // other number, negatives and two or more digits included, is shifted 2. For example 7
            // gets -3 and 12 gets -2.
            if ((num >= 0 || num <= 99) && num > -1 && num < 10) {
                textLayout.setPadding(util.convertPixel(-3), 0, 0, 0);
            } else {
                textLayout.setPadding(util.convertPixel(-2), 0, 0, 0);
            }

            numText.setText(num + "");
        }
    }

    /**
     * ViewHolder Class<br>
     * Item은 해당 Class에 대하여 관리되고 Item에 사용되는 Component 객체들도<br>
     * 해당 Class에 대하여 관리된다.<br>
     */
    private class ViewHolder {

        /**
         * Each row type fills only some of these and the rest stay null, which is why
         * getViewIndicator checks each one before use.
         */
        private ImageView arrowImg, icon;
        private TextView main, sub, sub2;
        private AdultMark adultMark;
        private PaidAndFreeMark paidFreeMark;
        private NumberIcon numIcon;
        private AKTIndicator indicator;
        private LinearLayout indicatorLL;
        private TextView indicatorText;
        private ThumbView thumb;
        private LinearLayout subLayout;
        /**
         * getSubLayout sets this false, and setSubLayout(null) sets it back to true.
         */
        private boolean subFlag = true;

        /**
         * Get AdultMark<br>
         * @return AdultMark 객체
         */
        private AdultMark getAdultMark() {
            return adultMark;
        }

        /**
         * Get ArrowImg<br>
         * @return ArrowImage 객체
         */
        private ImageView getArrowImg() {
            return arrowImg;
        }

        /**
         * Get icon<br>
         * @return ImageView Icon 객체
         */
        private ImageView getIcon() {
            return icon;
        }

        /**
         * Get Indicator<br>
         * @return AKTIndicator 객체
         */
        private AKTIndicator getIndicator() {
            return indicator;
        }

        /**
         * Get IndicatorLayout<br>
         * @return Indicator의 Layout 객체
         */
        private LinearLayout getIndicatorLayout() {
            return indicatorLL;
        }

        /**
         * Get IndicatorTextView<br>
         * @return IndicatorTextView 객체
         */
        private TextView getIndicatorTextView() {
            return indicatorText;
        }

        /**
         * Get Main<br>
         * @return Main의 TextView 객체
         */
        private TextView getMain() {
            return main;
        }

        /**
         * Get NumIcon<br>
         * @return NumIcon 객체
         */
        private NumberIcon getNumIcon() {
            return numIcon;
        }

        /**
         * Get Free Mark<br>
         * @return PaidAndFreeMark 객체
         */
        private PaidAndFreeMark getPaidFreeMark() {
            return paidFreeMark;
        }

        /**
         * Get Sub1<br>
         * @return Sub1 TextView 객체
         */
        private TextView getSub1() {
            return sub;
        }

        /**
         * Get Sub2<br>
         * @return Sub2 TextView 객체
         */
        private TextView getSub2() {
            return sub2;
        }

        /**
         * Get Sub Flag<br>
         * @return Boolean값
         */
        private boolean getSubFlag() {
            return subFlag;
        }

        /**
         * Get Sub Layout<br>
         * @return Sub Layout 객체
         */
        private LinearLayout getSubLayout() {
            // Reading the sub layout also sets subFlag to false.
            subFlag = false;
            return subLayout;
        }

        /**
         * Get Thumb Layout<br>
         * @return Thum Layout 객체
         */
        private ThumbView getThumb() {
            return thumb;
        }

        /**
         * Setter AdultMark<br>
         * @param mark AdultMark 객체
         */
        private void setAdultMark(AdultMark mark) {
            adultMark = mark;
        }

        /**
         * Setter Arrow Graphics<br>
         * @param img ARrow 객체
         */
        private void setArrowImg(ImageView img) {
            arrowImg = img;
        }

        /**
         * Setter ImageView Icon<br>
         * @param view 보여질 이미지 객체
         */
        private void setIcon(ImageView view) {
            icon = view;
        }

        /**
         * Setter Indicator<br>
         * @param indicator AKTIndicator 객체
         */
        private void setIndicator(AKTIndicator indicator) {
            this.indicator = indicator;
        }

        /**
         * Setter Indicator Layout<br>
         * @param ll Indicator를 담을 Layout 객체
         */
        private void setIndicatorLayout(LinearLayout ll) {
            indicatorLL = ll;
        }

        /**
         * Setter Indicator TextView<br>
         * @param tv Indicator textView 객체
         */
        private void setIndicatorText(TextView tv) {
            indicatorText = tv;
        }

        /**
         * Setter Main TextView<br>
         * @param main Main textView객체
         */
        private void setMain(TextView main) {
            this.main = main;
        }

        /**
         * Setter NumIcon Layout<br>
         * @param numIcon NumberIcon 객체
         */
        private void setNumIcon(NumberIcon numIcon) {
            this.numIcon = numIcon;
        }

        /**
         * Setter paidfree Mark<br>
         * @param pafMark PaidAndFreeMark 객체
         */
        private void setPaidFreeMark(PaidAndFreeMark pafMark) {
            paidFreeMark = pafMark;
        }

        /**
         * Setter sub1<br>
         * @param sub TextView sub1 객체
         */
        private void setSub1(TextView sub) {

            this.sub = sub;
        }

        /**
         * Setter sub2<br>
         * @param sub2 TextView sub2 객체
         */
        private void setSub2(TextView sub2) {
            this.sub2 = sub2;
        }

        /**
         * Setter SubLayout<br>
         * @param subLayout Sub Layout 객체
         */
        private void setSubLayout(LinearLayout subLayout) {
            if (subLayout == null)
                subFlag = true;
            this.subLayout = subLayout;
        }

        /**
         * Setter ThumbView<br>
         * @param thumbLayout Thumb View 객체
         */
        private void setThumb(ThumbView thumbLayout) {
            thumb = thumbLayout;
        }
    }

    /**
     * 성인인증 마크
     */
    private class AdultMark extends LinearLayout {

        /**
         * Sizes for the constructor. LARGE selects the big layout, and any other value, SMALL
         * included, selects the small one.
         */
        private final static int SMALL = 92;
        private final static int LARGE = 100;
        /**
         * Drawable id of the mark; it stays 0 if the lookup fails.
         */
        private int MARK = 0;
        private boolean flag = false;

        private ImageView markView;

        /**
         * @param size 객체의 사이즈
         */
        private AdultMark(int size) {
            super(mCtx);

            markView = new ImageView(mCtx);

            // Large: a 98-square box padded 22 on each side (21 at the bottom) around a 54-square
            // image, using icon_adult_02. Small: a 34-square box and image, using icon_adult.
            if(size == LARGE){

                setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(ICON_VIEW_WH), util.convertPixel(ICON_VIEW_WH)));
                setPadding(util.convertPixel(PADDING), util.convertPixel(PADDING), util.convertPixel(PADDING), util.convertPixel(PADDING-1));

                markView.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(54), util.convertPixel(54)));

                try {
                    MARK = AKTGetResource.getIdentifier(mCtx,"icon_adult_02","drawable", null);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }

            }else{

                setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(34), util.convertPixel(34)));
                markView.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(34), util.convertPixel(34)));

                try {
                    MARK = AKTGetResource.getIdentifier(mCtx,"icon_adult","drawable", null);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }

            }

            addView(markView);
        }

        /**
         * 성인인증 플래그값이 성인인지 일반인지를 나타낸다<br>
         * @return boolean값 true / false
         */
        private boolean isShow() {
            return flag;
        }

        /** 해당 표시를 보여줄것인지를 설정한다<br>
         *
         * @param show boolean 값 설정 true / false
         */
        private void show(boolean show) {
            flag = show;

            // Hiding clears the background rather than removing the view, so the layout keeps its
            // size.
            if(flag)
                markView.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, MARK));
            else
                markView.setBackgroundResource(0);
        }
    }

    /**
     * 무료 / 유료 마크
     */
    private class PaidAndFreeMark extends LinearLayout {

        private ImageView markView;
        /**
         * Last value passed to freeCheck, true until the first call. No drawable is set before
         * that call.
         */
        private boolean flag = true;

        /**
         * 무료유료 마크 생성자
         */
        private PaidAndFreeMark() {
            super(mCtx);

            // A 34-square box whose image fills it.
            setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(34), util.convertPixel(34)));

            markView = new ImageView(mCtx);
            markView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            addView(markView);
        }

        /**
         * 해당 플래그값에 따라 무료유료인지 표시한다.
         * @param isFree 무료유료 여부
         */
        private void freeCheck(boolean isFree) {
            flag = isFree;

            // The drawable id is looked up on every call. A failed lookup is logged and the
            // previous image stays.
            if (flag) {
                try {
                    markView.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx,
                            AKTGetResource.getIdentifier(mCtx,"icon_free", "drawable", null)));
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
            } else {
                try {
                    markView.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx,
                            AKTGetResource.getIdentifier(mCtx,"icon_paid", "drawable", null)));
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
            }
        }

        /**
         * 현재 활성화된 Flag값을 제공하여 현재 상태의 무료 / 유료 여부를 확인한다.
         * @return 무료 / 유료 여부
         */
        private boolean isFree() {
            return flag;
        }
    }

    /**
     * 썸네일 Class<br>
     */

    private class ThumbView extends LinearLayout {

        /**
         * Sizes per type, set in the constructor: the frame size and the offsets that place the
         * small adult mark on the frame.
         */
        private int thumbHeight, thumbWidth,
                markTopPadding, markLeftPadding;

        private ImageView blankTop, thumbImage;
        private LinearLayout thumbSide;
        private RelativeLayout adultMarkLayout;
        private AdultMark mark;
        private TextView thumbInfo;
        private boolean markFlag;

        /**
         * ThumbView constructor<br>
         */
        private ThumbView(int type) {
            super(mCtx);

            blankTop = new ImageView(mCtx);
            blankTop.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, util.convertPixel(8)));

            thumbSide = new LinearLayout(mCtx);
            thumbSide.setGravity(Gravity.CENTER);

            // Frame background id; it stays 0 if the lookup fails.
            int drawable = 0;
            try{
                drawable = AKTGetResource.getIdentifier(mCtx,"thumb_bg","drawable", null);
            }catch(PackageManager.NameNotFoundException e){
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }

            thumbSide.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, drawable));
            thumbSide.setPadding(0, 1, 0, 0);

            thumbImage = new ImageView(mCtx);
            thumbImage.setScaleType(ImageView.ScaleType.FIT_XY);

            thumbInfo = new TextView(mCtx);
            thumbInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, util.convertPixel(7));
            thumbInfo.setPadding(0, util.convertPixel(0), 0, 0);
            thumbInfo.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            thumbInfo.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, util.convertPixel(7)));

            // Type 11 gets an 82-by-82 frame in a 106-wide column; any other type, 12 here, gets
            // 109 by 82 in a 133-wide column. The image is 4 pixels smaller each way, 78 by 78 or
            // 105 by 78, so a border of the frame background shows around it.
            if (type == 11) {

                thumbWidth = 82;
                thumbHeight = 82;
                markTopPadding = 50;
                markLeftPadding = 49;

                thumbSide.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(thumbWidth), util.convertPixel(thumbHeight)));

                setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(106), util.convertPixel(ITEM_HEIGHT)));
                thumbImage.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(thumbWidth - 4), util.convertPixel(thumbHeight - 4)));

            } else {

                thumbWidth = 109;
                thumbHeight = 82;
                markTopPadding = 50;
                markLeftPadding = 76;

                thumbSide.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(thumbWidth), util.convertPixel(thumbHeight)));

                setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(133), util.convertPixel(ITEM_HEIGHT)));
                thumbImage.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(thumbWidth - 4), util.convertPixel(thumbHeight - 4)));

            }

            // Vertical stack: an 8-pixel blank, then the frame with the mark on top of it, then
            // the info text.
            setGravity(Gravity.CENTER_HORIZONTAL);
            setOrientation(LinearLayout.VERTICAL);

            addView(blankTop);

            // A RelativeLayout the size of the frame lays the mark layout over the frame.
            adultMarkLayout = new RelativeLayout(mCtx);
            adultMarkLayout.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(thumbWidth), util.convertPixel(thumbHeight)));

            thumbSide.addView(thumbImage);
            mark = new AdultMark(AdultMark.SMALL);

            adultMarkLayout.addView(thumbSide);

            LinearLayout markLayout = new LinearLayout(mCtx);
            // The mark is placed by padding. Type 11 gives 49 - 3 = 46 from the left and 50 - 4 =
            // 46 from the top; type 12 gives 73 from the left and 46 from the top.
            markLayout.setPadding(util.convertPixel(markLeftPadding-3), util.convertPixel(markTopPadding-4), 0, 0);
            markLayout.addView(mark);

            adultMarkLayout.addView(markLayout);
            addView(adultMarkLayout);

            addView(thumbInfo);
        }

        /**
         * Get Adult Mark<br>
         */
        private boolean isMarked() {
            return markFlag;
        }

        /**
         * Setter Adult Mark<br>
         */
        private void setAdultMark(boolean flag) {
            markFlag = flag;
            // Passes the flag to the small AdultMark, which sets or clears its image.
            mark.show(markFlag);
        }

        /**
         * Setter Thumb Image<br>
         */
        private void setThumbImg(int img) {
            thumbImage.setBackgroundResource(img);
        }

        /**
         * Setter Thumb Image<br>
         */
        private void setThumbImg(Drawable d){
            thumbImage.setBackgroundDrawable(d);
        }

        /**
         * Setter Thumb Info<br>
         */
        private void setThumbInfo(String info){
            thumbInfo.setText(info);
        }

        public boolean onTouchEvent(MotionEvent event) {

            // The switch has only a default case, so every action is forwarded.
            switch (event.getAction()) {
                default:
                    break;
            }

            // The id is the row position set in getView, so the listener learns which row's
            // thumbnail was touched. Returning true consumes the event here.
            if (thumbListener != null)
                thumbListener.onThumbTouch(event, getId());

            return true;
        }
    }
}
