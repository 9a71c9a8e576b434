/*
 * Builds a full-screen media player overlay entirely in code: a content layer that holds one
 * caller-supplied media view, and above it a vertical menu of title bar, list area, center control
 * row and bottom time bar. setActionMode switches between play mode and list mode. Play mode shows
 * volume and screen buttons over semi-transparent backgrounds. List mode shows the list, title
 * text and a media button over opaque backgrounds. Touches cancel and repost one shared HideMenu
 * runnable, which fades the menu out after a delay but only in play mode. When the view is
 * inflated with a layout-editor context, init is skipped and only a placeholder is drawn. Callers
 * then feed rows through setAKTListData, set icons afterwards, and tell buttons apart in one
 * shared listener by the fixed ids.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * A FrameLayout so the content layer and the menu stack; the menu is added last, so it draws above
 * the media view and is offered touches first.
 */
public class AKTMideaPlayerLayout extends FrameLayout
{
    //title text 영역의 사이즈(241*60dp)
    private final int TITLE_TEXT_WIDTH = 241;
    private final int TITLE_TEXT_HEIGHT = 60;
    /**
     * Used for the title row, for the list-area height and for the touch band in
     * dispatchTouchEvent, so changing it moves all three together.
     */
    private final int TITLE_HEIGHT = 60;
    //center control button 영역의 사이즈(70dp)
    private final int MEDIA_CONTROL_BAR = 70;
    private final int PLAY_CONTROL_BAR = 60;
    //back button 영역의 사이즈(79*52dp)
    private final int LEFT_BUTTON_WIDTH = 79;
    private final int LEFT_BUTTON_HEIGHT = 52;
    //list, extend, reduce, media button영역의 사이즈(70*52dp)
    private final int RIGHT_BUTTON_WIDTH = 70;
    private final int RIGHT_BUTTON_HEIGHT = 52;
    //오른쪽 버튼 사이 여백값
    private final int RIGHT_BUTTON_EMPTY_WIDTH = 6;

    /**
     * Applied as the padding of titleBg, so they also count against the width in the title-text
     * calculation.
     */
    private final int BUTTON_PADDING_TOP = 5;
    private final int BUTTON_PADDING_BOTTOM = 3;
    private final int BUTTON_PADDING_LEFT = 11;
    private final int BUTTON_PADDING_RIGHT = 12;
    //volume 변환 버튼 영역의 사이즈(70*60dp)
    private final int VOLUME_BUTTON_WIDTH = 70;
    private final int VOLUME_BUTTON_HEIGHT = 60;
    //플레이모드에서 배경 알파값
    private final int BG_ALPHA = 178;
    private final int MAX_ALPHA = 255;
    //auto hide menu delay 시간
    private final int HIDE_DELAY = 2000;

    /**
     * The only values setActionMode acts on; any other value leaves actionMode and the layout
     * unchanged.
     */
    public static final int PLAY_MODE = 0;
    public static final int LIST_MODE = 1;

    /**
     * controlState starts at EXTEND_MODE and getTitleBarControlMode reports it; no method here
     * assigns another value.
     */
    public static final int EXTEND_MODE = 0;
    public static final int REDUCE_MODE = 1;

    /**
     * Ids run contiguously from 100000 (back) to 100010 (center list). setButtonImage depends on
     * this order: it treats the first id specially and range-checks the rest. A shared click
     * listener can switch on getId to tell the buttons apart.
     */
    public static final int TITLE_BACK_BTN_ID = 100000;
    public static final int TITLE_VOLUM_MINUS_BTN_ID = 100001;
    public static final int TITLE_VOLUM_PLUS_BTN_ID = 100002;
    public static final int TITLE_SCREEN_CONTROL_BTN_ID = 100003;
    public static final int TITLE_LIST_BTN_ID = 100004;
    public static final int TITLE_GO_MEDIA_BTN_ID = 100005;

    public static final int CENTER_FOLDER_BTN_ID = 100006;
    public static final int CENTER_PREV_BTN_ID = 100007;
    public static final int CENTER_PLAY_PAUSE_BTN_ID = 100008;
    public static final int CENTER_NEXT_BTN_ID = 100009;
    public static final int CENTER_LIST_BTN_ID = 100010;

    /**
     * Longer and shorter display side, taken at construction, so every size below assumes
     * landscape whatever the orientation was then.
     */
    private int standardWidth = 0;
    private int standardHeight = 0;
    /**
     * Title-bar spacer width: standardWidth minus the converted width of the fixed title items,
     * computed once in init.
     */
    private int emptyWidth = 0;
    private int controlState = EXTEND_MODE;
    private int actionMode = PLAY_MODE;

    /**
     * Compared with the simple class name of the constructing context to detect the layout-editor
     * case.
     */
    private final String BRIDGE_CONTEXT = "BridgeContext";
    /**
     * When true, init never runs and all child views and drawables stay null; only onMeasure and
     * dispatchDraw check this flag.
     */
    private boolean bridgeXmlBlock = false;
    private String idName = null;
    Context mCtx;

    private HideMenu hideMenu;

    private ArrayList<AKTListData> items;
    Adapter adapter;

    //dispatch touch event를 위한 flag
    private int prevVisibility = View.VISIBLE;

    /**
     * Five buttons and four gaps take 5×96 + 4×64 = 736 units across the center row.
     */
    private final int CENTER_BUTTON_WIDTH = 96;
    private final int CENTER_HEIGHT = 70;
    //center에 있는 button간의 간격(64dp)
    private final int CENTER_EMPTY_WIDTH = 64;
    //antena icon 높이(38dp)
    private final int ANTENA_HEIGHT = 38;
    //플레이 상태와 관련해서...
    public static final int MEDIA_PLAY = 1;
    public static final int MEDIA_PAUSE = 0;
    /**
     * Starts paused, which matches the play icon given to playAndPauseBtn when the center row is
     * built.
     */
    private int mediaState = MEDIA_PAUSE;
    private final int BOTTOM_HEIGHT = 60;
    private final int FONT_SIZE = 12;
    /**
     * Reused by the list rows as the sub-text colour of an enabled, unselected row.
     */
    private final int FONT_COLOR = Color.argb(255, 175, 175, 175);
    /**
     * Time parts are stored by the setters; the getters return the text shown in the views, not
     * these numbers.
     */
    private int maxHour = 0;
    private int maxMinute = 0;
    private int maxSecond = 0;
    private int curHour = 0;
    private int curMinute = 0;
    private int curSecond = 0;

    /**
     * Loaded in init; if a resource lookup throws there, this and every drawable after it stay
     * null.
     */
    private Drawable dTitleBg;
    private Drawable dVolumeMinus;
    private Drawable dVolumeMinusBg;
    private Drawable dVolumePlus;
    private Drawable dVolumePlusBg;
    private Drawable dExtend;
    private Drawable dListBg;
    private Drawable dList;
    private Drawable dMediaBg;
    private Drawable dMedia;
    private Drawable dReduce;
    private Drawable dExReBg;
    private Drawable dVideoCenterBg;
    private Drawable dCenterFolder;
    private Drawable dCenterFolderBg;
    private Drawable dCenterPrev;
    private Drawable dCenterPrevBg;
    private Drawable dCenterPause;
    private Drawable dCenterPlay;
    private Drawable dCenterPlayAndPauseBg;
    private Drawable dCenterNext;
    private Drawable dCenterNextBg;
    private Drawable dCenterList;
    private Drawable dCenterListBg;
    private Drawable dVidioBottomBg;

    /**
     * Emptied and refilled by each mode change, so the same button objects move in and out of it.
     */
    LinearLayout titleBg;
    private LinearLayout controlBar;
    private LinearLayout bottomControlBar;
    /**
     * Built in makeTitleBar but attached to titleBg only by changeListMode.
     */
    private LinearLayout titleText;
    /**
     * Played by HideMenu just before the menu is made invisible.
     */
    private Animation fade;
    //리스트..커스터마이징 가능
    ListView list;
    /**
     * One drawable per list row, index-aligned with items; built by setAKTListData, replaced by
     * setListIcon, read by the adapter by position.
     */
    private ArrayList<Drawable> icons;
    /**
     * Holds at most one child, swapped by setMediaView and read back by getMediaView.
     */
    LinearLayout contentLayout;
    LinearLayout listLayout;
    /**
     * Vertical stack in the order the builders append: title bar, list area, center control row,
     * bottom bar.
     */
    LinearLayout menuLayout;
    //버튼 및 컨트롤 바들
    AKTButton leftButton;
    /**
     * The title volume bar, handed out by getVolumeControlBar; it is detached in list mode but the
     * object is kept.
     */
    AKTHorizontalControlBar volumControl;
    ImageButton volumeMinusBtn;
    ImageButton volumePlusBtn;
    ImageButton naviButton;
    ImageButton listButton;
    ImageButton mediaButton;
    private ImageButton folderBtn;
    private ImageButton prevBtn;
    private ImageButton playAndPauseBtn;
    private ImageButton nextBtn;
    private ImageButton listBtn;
    AKTHorizontalControlBar playControl;
    private TextView playTime;
    private TextView maxTime;
    private TextView titleMainText;

    AKTUtility util;

    /**
     * A code-built instance always runs init, so every child view exists afterwards.
     */
    public AKTMideaPlayerLayout(Context context)
    {
        super(context);
        mCtx = context;
        init(context);
    }

    /**
     * Inflation path. Under the layout-editor context it records the id attribute text for the
     * placeholder label and skips init entirely.
     */
    public AKTMideaPlayerLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mCtx = context;
        if(BRIDGE_CONTEXT.equals(context.getClass().getSimpleName()))
        {
            bridgeXmlBlock = true;
            // Reads the raw text of the android:id attribute, which dispatchDraw passes on as the
            // placeholder label.
            idName = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
        }
        else
        {
            init(context);
        }
    }

    /**
     * Steps depend on order: standardWidth must exist before emptyWidth and the builders,
     * drawables before the builders that set them as backgrounds, and listLayout before
     * makeMideaControlBar adds it.
     */
    private void init(Context context)
    {
        util = new AKTUtility(mCtx);
        hideMenu = new HideMenu();
        contentLayout = new LinearLayout(mCtx);
        contentLayout.setGravity(Gravity.CENTER);
        // Added first so the media content lies beneath the menu that is added last.
        addView(contentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        listLayout = new LinearLayout(mCtx);
        list = new AKTListViewOrg(mCtx);
        listLayout.addView(list);
        // Hidden until list mode; INVISIBLE rather than GONE keeps its height, so the center row
        // stays at the same place in both modes.
        listLayout.setVisibility(View.INVISIBLE);
        menuLayout = new LinearLayout(mCtx);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        int width = mCtx.getResources().getDisplayMetrics().widthPixels;
        int height = mCtx.getResources().getDisplayMetrics().heightPixels;
        // Orders the sides so that, for example, a 480×800 portrait display gives standardWidth
        // 800 and standardHeight 480.
        if(width > height)
        {
            standardWidth = width;
            standardHeight = height;
        }
        else
        {
            standardWidth = height;
            standardHeight = width;
        }
        // If convertPixel(727) returned 727, an 800-pixel long side would leave a 73-pixel spacer.
        emptyWidth = standardWidth - util.convertPixel(727);
        // One try block covers all lookups, so a missing resource ends the loading at that point,
        // but the builders below still run.
        try
        {
            fade = AKTGetResource.getAnimation(mCtx, AKTGetResource.getIdentifier(mCtx, "fade3", "anim", null));
            //리스트 selector.
            list.setSelector(AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(context, "list_selector", "drawable", null)));
            //타이틀바 배경
            dTitleBg = AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "title_bg", "drawable", null));
            // Starts at play-mode transparency, matching the initial actionMode of PLAY_MODE.
            dTitleBg.setAlpha(BG_ALPHA);
            //볼륨 줄이기 버튼 및 배경
            dVolumeMinus = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "volume_minus_btn", "drawable", null));
            dVolumeMinusBg = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "volume_btn_bg", "drawable", null));
            //중간에 삽입된 변환 버튼들 및 배경
            dVolumePlus = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "volume_plus_btn", "drawable", null));
            dVolumePlusBg = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "volume_btn_bg", "drawable", null));
            dExReBg = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "title_btn_bg", "drawable", null));
            dExtend = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "title_extend_btn", "drawable", null));
            dReduce = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "title_reduce_btn", "drawable", null));
            dListBg = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "title_btn_bg", "drawable", null));
            dList = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "title_list_btn", "drawable", null));
            dMediaBg = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "title_btn_bg", "drawable", null));
            dMedia = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "title_media_btn", "drawable", null));
            //center control bar bg
            dVideoCenterBg = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "videoplayer_center_bg", "drawable", null));
            dVideoCenterBg.setAlpha(BG_ALPHA);
            //center folder button 및 bg
            dCenterFolder = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "center_folder_btn", "drawable", null));
            dCenterFolderBg = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "center_btn_bg", "drawable", null));
            //center prev button 및 bg
            dCenterPrev = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "center_prev_btn", "drawable", null));
            dCenterPrevBg = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "center_btn_bg", "drawable", null));
            //center pause button 및 bg
            dCenterPause = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "center_pause_btn", "drawable", null));
            //center play button 및 bg
            dCenterPlay = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "center_play_btn", "drawable", null));
            dCenterPlayAndPauseBg = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "center_btn_bg", "drawable", null));
            //center next button 및 bg
            dCenterNext = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "center_next_btn", "drawable", null));
            dCenterNextBg = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "center_btn_bg", "drawable", null));
            //center list button 및 bg
            dCenterList = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "center_list_btn", "drawable", null));
            dCenterListBg = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "center_btn_bg", "drawable", null));
            //bottom
            dVidioBottomBg = AKTGetResource.getDrawable(context, AKTGetResource.getIdentifier(context, "videoplayer_bottom_bg", "drawable", null));
            dVidioBottomBg.setAlpha(BG_ALPHA);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }
        // Each builder appends to menuLayout, so this order fixes the vertical order of the rows;
        // makeMideaControlBar adds both the list area and the center row.
        makeTitleBar();
        makeMideaControlBar();
        makeBottomControlBar();
        // Added last, so FrameLayout draws it on top of contentLayout and offers it touches first.
        addView(menuLayout);
        // The first auto-hide runs HIDE_DELAY ms after construction unless a touch cancels it.
        postDelayed(hideMenu, HIDE_DELAY);
    }

    /**
     * A centered horizontal row of elapsed-time text, play control bar and total-time text,
     * BOTTOM_HEIGHT tall.
     */
    private void makeBottomControlBar()
    {
        bottomControlBar = new LinearLayout(mCtx);
        // This is the same drawable object whose alpha the mode changes adjust, so those calls
        // change this bar's look directly.
        bottomControlBar.setBackgroundDrawable(dVidioBottomBg);
        bottomControlBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomControlBar.setGravity(Gravity.CENTER);
        // playing time text
        playTime = new TextView(mCtx);
        // Text size is in scaled pixels and follows the user's font scale.
        playTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, FONT_SIZE);
        playTime.setTextColor(FONT_COLOR);
        playTime.setPadding(0, 0, 0, 0);
        bottomControlBar.addView(playTime);
        //플레이컨트롤바
        playControl = new AKTHorizontalControlBar(mCtx);
        bottomControlBar.addView(playControl);
        // max time text
        maxTime = new TextView(mCtx);
        maxTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, FONT_SIZE);
        maxTime.setTextColor(FONT_COLOR);
        maxTime.setPadding(0, 0, 0, 0);
        bottomControlBar.addView(maxTime);
        
        // LinearLayout converts these FrameLayout params into its own, keeping the width and
        // height.
        menuLayout.addView(bottomControlBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, util.convertPixel(BOTTOM_HEIGHT)));
    }

    /**
     * Zero padding is set after the background, so the background's own padding does not shrink
     * the icon area.
     */
    private ImageButton makeButton(Context context, Drawable icon, Drawable bg)
    {
        ImageButton btn = new ImageButton(context);
        btn.setBackgroundDrawable(bg);
        btn.setImageDrawable(icon);
        btn.setPadding(0, 0, 0, 0);

        return btn;
    }

    /**
     * Appends the list area first and the center row second, so the list sits between the title
     * bar and the center row.
     */
    private void makeMideaControlBar()
    {
        //list layer. controlbar와 bottombar의 여백값 만큼 height조절.
        menuLayout.addView(listLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, standardHeight - util.convertPixel(TITLE_HEIGHT + MEDIA_CONTROL_BAR + BOTTOM_HEIGHT + ANTENA_HEIGHT)));
        //center control bar
        controlBar = new LinearLayout(mCtx);
        controlBar.setOrientation(LinearLayout.HORIZONTAL);
        controlBar.setBackgroundDrawable(dVideoCenterBg);
        //가운데 버튼들을 일정간격으로만들기 위해서 양쪽 여백값을 줌.
        //전체 가로 크기에서 버튼들 크기를 뺀 값을 2로 나누어야하므로 공식을 간소화
        int emptyWidth =  (standardWidth - util.convertPixel(740)) / 2;
        // Only a left spacer is added; it pushes the whole left-aligned row inward. The height of
        // 1 only gives the view a size.
        controlBar.addView(new View(mCtx), new FrameLayout.LayoutParams(emptyWidth, 1));
        //가운데 folder 버튼
        folderBtn = makeButton(mCtx, dCenterFolder, dCenterFolderBg);
        folderBtn.setId(CENTER_FOLDER_BTN_ID);
        controlBar.addView(folderBtn, new FrameLayout.LayoutParams(util.convertPixel(CENTER_BUTTON_WIDTH), util.convertPixel(CENTER_HEIGHT)));
        // Fixed gap between neighbouring center buttons, repeated between each pair.
        controlBar.addView(new View(mCtx), new FrameLayout.LayoutParams(util.convertPixel(CENTER_EMPTY_WIDTH), 1));
        //가운데 prev 버튼
        prevBtn = makeButton(mCtx, dCenterPrev, dCenterPrevBg);
        prevBtn.setId(CENTER_PREV_BTN_ID);
        controlBar.addView(prevBtn, new FrameLayout.LayoutParams(util.convertPixel(CENTER_BUTTON_WIDTH), util.convertPixel(CENTER_HEIGHT)));
        controlBar.addView(new View(mCtx), new FrameLayout.LayoutParams(util.convertPixel(CENTER_EMPTY_WIDTH), 1));
        //가운데 play/plause 버튼
        playAndPauseBtn = makeButton(mCtx, dCenterPlay, dCenterPlayAndPauseBg);
        playAndPauseBtn.setId(CENTER_PLAY_PAUSE_BTN_ID);
        controlBar.addView(playAndPauseBtn, new FrameLayout.LayoutParams(util.convertPixel(CENTER_BUTTON_WIDTH), util.convertPixel(CENTER_HEIGHT)));
        controlBar.addView(new View(mCtx), new FrameLayout.LayoutParams(util.convertPixel(CENTER_EMPTY_WIDTH), 1));
        //가운데 next 버튼
        nextBtn = makeButton(mCtx, dCenterNext, dCenterNextBg);
        nextBtn.setId(CENTER_NEXT_BTN_ID);
        controlBar.addView(nextBtn, new FrameLayout.LayoutParams(util.convertPixel(CENTER_BUTTON_WIDTH), util.convertPixel(CENTER_HEIGHT)));
        controlBar.addView(new View(mCtx), new FrameLayout.LayoutParams(util.convertPixel(CENTER_EMPTY_WIDTH), 1));
        //가운데 list 버튼
        listBtn = makeButton(mCtx, dCenterList, dCenterListBg);
        listBtn.setId(CENTER_LIST_BTN_ID);
        controlBar.addView(listBtn, new FrameLayout.LayoutParams(util.convertPixel(CENTER_BUTTON_WIDTH), util.convertPixel(CENTER_HEIGHT)));
        //center controlbar를 메뉴에 붙임.
        menuLayout.addView(controlBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, util.convertPixel(MEDIA_CONTROL_BAR)));
    }

    /**
     * Builds the play-mode title bar. changePlayMode repeats the same sequence of views, so a
     * change to one must be copied to the other. It also prepares titleText and mediaButton, which
     * are attached only by changeListMode.
     */
    private void makeTitleBar()
    {
        //top title bar
        titleBg = new LinearLayout(mCtx);
        titleBg.setBackgroundDrawable(dTitleBg);
        //back 버튼
        leftButton = new AKTButton(mCtx, 4, LEFT_BUTTON_WIDTH, LEFT_BUTTON_HEIGHT, null);
        leftButton.getButton().setId(TITLE_BACK_BTN_ID);
        titleBg.setOrientation(LinearLayout.HORIZONTAL);
        titleBg.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleBg.setPadding(util.convertPixel(BUTTON_PADDING_LEFT), util.convertPixel(BUTTON_PADDING_TOP), util.convertPixel(BUTTON_PADDING_RIGHT), util.convertPixel(BUTTON_PADDING_BOTTOM));
        titleBg.addView(leftButton);
        //해상도(가로축)가 480이냐 아니냐에 따른 구분
        if(standardWidth != util.convertPixel(480))
        {
            titleBg.addView(new View(mCtx), new FrameLayout.LayoutParams(emptyWidth, 1));
        }
        else
        {
            titleBg.addView(new View(mCtx), new FrameLayout.LayoutParams(util.convertPixel(emptyWidth/3*2), 1));
        }
        //볼륨 줄이기 버튼
        volumeMinusBtn = makeButton(mCtx, dVolumeMinus, dVolumeMinusBg);
        volumeMinusBtn.setId(TITLE_VOLUM_MINUS_BTN_ID);
        titleBg.addView(volumeMinusBtn, new FrameLayout.LayoutParams(util.convertPixel(VOLUME_BUTTON_WIDTH), util.convertPixel(VOLUME_BUTTON_HEIGHT)));
        //볼륨 제어 바
        volumControl = new AKTHorizontalControlBar(mCtx);
        titleBg.addView(volumControl);
        //볼륨 증가 버튼
        volumePlusBtn = makeButton(mCtx, dVolumePlus, dVolumePlusBg);
        volumePlusBtn.setId(TITLE_VOLUM_PLUS_BTN_ID);
        titleBg.addView(volumePlusBtn, new FrameLayout.LayoutParams(util.convertPixel(VOLUME_BUTTON_WIDTH), util.convertPixel(VOLUME_BUTTON_HEIGHT)));
        // The one-third remainder after the volume buttons. changePlayMode computes it as
        // emptyWidth − emptyWidth/3*2, which for 100 gives 34 instead of 33.
        if(standardWidth == util.convertPixel(480))
            titleBg.addView(new View(mCtx), new FrameLayout.LayoutParams(util.convertPixel(emptyWidth/3*1), 1));

        //extend & reduce button
        naviButton = new ImageButton(mCtx);
        naviButton.setBackgroundDrawable(dExReBg);
        naviButton.setImageDrawable(dExtend);
        naviButton.setId(TITLE_SCREEN_CONTROL_BTN_ID);
        titleBg.addView(naviButton, new FrameLayout.LayoutParams(util.convertPixel(RIGHT_BUTTON_WIDTH), util.convertPixel(RIGHT_BUTTON_HEIGHT)));

        // Fixed gap between the screen button and the list button.
        titleBg.addView(new View(mCtx), new FrameLayout.LayoutParams(util.convertPixel(RIGHT_BUTTON_EMPTY_WIDTH), 1));
        //list버튼
        listButton = new ImageButton(mCtx);
        listButton.setBackgroundDrawable(dListBg);
        listButton.setImageDrawable(dList);
        listButton.setId(TITLE_LIST_BTN_ID);
        titleBg.addView(listButton, new FrameLayout.LayoutParams(util.convertPixel(RIGHT_BUTTON_WIDTH), util.convertPixel(RIGHT_BUTTON_HEIGHT)));
        //media버튼
        mediaButton = new ImageButton(mCtx);
        mediaButton.setBackgroundDrawable(dMediaBg);
        mediaButton.setImageDrawable(dMedia);
        mediaButton.setId(TITLE_GO_MEDIA_BTN_ID);
        //title text view
        titleText = new LinearLayout(mCtx);
        titleText.setGravity(Gravity.CENTER);
 
        titleMainText = new TextView(mCtx);
        titleMainText.setSingleLine(true);
        
        // Stays 0 if the style lookup throws, and is passed to getTextStyle anyway.
        int textStyle = 0;

		try {
			textStyle = AKTGetResource.getIdentifier(mCtx, "AKTTitleText", "style", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
        TextAppearanceSpan style = AKTGetResource.getTextStyle(mCtx, textStyle);
        titleMainText.setTextColor(style.getTextColor());

        // TextAppearanceSpan reports its size in pixels, so the unit is PX rather than SP.
        titleMainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
        
        titleMainText.setGravity(Gravity.CENTER);
        titleMainText.setSingleLine();
        // The text box has a fixed width and is centered inside titleText, so long titles stay on
        // one line within it.
        titleText.addView(titleMainText, new FrameLayout.LayoutParams(util.convertPixel(TITLE_TEXT_WIDTH), FrameLayout.LayoutParams.WRAP_CONTENT));
        //right button( media, extend) 한묷음의 가로 크기 계산..
        titleText.setLayoutParams(new FrameLayout.LayoutParams(standardWidth-util.convertPixel(172), util.convertPixel(TITLE_HEIGHT)));
        //title layer 부분을 메뉴에 붙임.
        menuLayout.addView(titleBg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, util.convertPixel(TITLE_HEIGHT)));
    }

    /**
     * Stores the mode before rebuilding, because HideMenu reads actionMode. The pending hide is
     * not touched, so a menu already hidden stays hidden after switching to list mode until the
     * next touch.
     */
    public void setActionMode(int mode)
    {
        switch(mode)
        {
            case PLAY_MODE:
                actionMode = mode;
                changePlayMode();
                break;
            case LIST_MODE:
                actionMode = mode;
                changeListMode();
                break;
        }
    }

    /**
     * The text is visible only in list mode, where titleText is attached.
     */
    public void setTitleText(CharSequence txtChars)
    {
        titleMainText.setText(txtChars);
    }

    public CharSequence getTitleText()
    {
        return titleMainText.getText();
    }

    public ListView getCustomListView()
    {
        return list;
    }

    /**
     * The new list gets no adapter, selector or item listeners from the old one, so call
     * setAKTListData and the setOn...Listener methods again afterwards.
     */
    public void setCustomListView(ListView list)
    {
        listLayout.removeAllViews();
        this.list = list;
        listLayout.addView(this.list);
    }

    public AKTHorizontalControlBar getVolumeControlBar()
    {
        return volumControl;
    }

    /**
     * Needs setAKTListData first, since icons is built there, and position must be below the item
     * count or ArrayList.set throws. Icons not exactly 54×54 intrinsic are ignored without notice.
     * The adapter is notified, so the shown rows take the icon at once.
     */
    public void setListIcon(int position, Drawable leftIcon)
    {
        //size 54 * 54
        if(leftIcon.getIntrinsicWidth() == 54 && leftIcon.getIntrinsicHeight() == 54)
        {
            icons.set(position, leftIcon);
            adapter.notifyDataSetChanged();
        }
    }

    public void setListIcons(HashMap<Integer, Drawable> map)
    {
        // Keys are visited in HashMap order. Each entry goes through setListIcon, so the size
        // check and the index bounds apply per entry and every accepted icon triggers its own
        // notify.
        Integer[] positions = map.keySet().toArray(new Integer[0]);

        for(int i =0 ; i < positions.length ; i++)
        {
            setListIcon(positions[i], map.get(positions[i]));
        }
    }

    public int getMediaState()
    {
        return mediaState;
    }

    public int getTitleBarControlMode()
    {
        return controlState;
    }

    /**
     * Returns null when no media view has been set, since getChildAt gives null for an index past
     * the end.
     */
    public View getMediaView()
    {
        return contentLayout.getChildAt(0);
    }

    /**
     * Replaces any earlier media view, so contentLayout keeps exactly one child.
     */
    public void setMediaView(View view)
    {
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    /**
     * Keeps the caller's list object and builds one icon per item counted now. If the list later
     * grows, call again so icons covers the new positions; each call also discards icons set
     * earlier by setListIcon.
     */
    public void setAKTListData(ArrayList<AKTListData> items)
    {
        this.items = items;

        int size = this.items.size();
        int picked = 0;
        int unpicked = 0;

        try
        {
            // Both ids stay 0 if either lookup throws.
            picked = AKTGetResource.getIdentifier(mCtx, "red_32", "drawable", null);
            unpicked = AKTGetResource.getIdentifier(mCtx, "gray_32", "drawable", null);
        }
        catch(PackageManager.NameNotFoundException e)
        {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }

        icons = new ArrayList<Drawable>();

        for(int i = 0 ; i < size ; i++)
        {
            // StateListDrawable uses the first entry that matches. The pressed entry is added
            // first, and the second entry covers every other state.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, AKTGetResource.getDrawable(mCtx, picked));
            drawable.addState(new int[]{0}, AKTGetResource.getDrawable(mCtx, unpicked));
            icons.add(drawable);
        }

        // A fresh adapter on each call, bound to whatever list is current at that moment.
        adapter = new Adapter();
        list.setAdapter(adapter);
    }

    public AKTHorizontalControlBar getPlayControl()
    {
        return playControl;
    }

    public TextView getMaxTimeView()
    {
        return maxTime;
    }

    public TextView getPlayingTimeView()
    {
        return playTime;
    }

    /**
     * Rebuilds the title bar in the same order as makeTitleBar, reusing the same button objects so
     * their ids and listeners carry over.
     */
    private void changePlayMode()
    {
        titleBg.removeAllViews();
        titleBg.addView(leftButton);
      //해상도(가로축)가 480이냐 아니냐에 따른 구분
        if(standardWidth != util.convertPixel(480))
        {
            titleBg.addView(new View(mCtx), new FrameLayout.LayoutParams(emptyWidth, 1));
        }
        else
        {
            titleBg.addView(new View(mCtx), new FrameLayout.LayoutParams(util.convertPixel(emptyWidth/3*2), 1));
        }
        titleBg.addView(volumeMinusBtn, new FrameLayout.LayoutParams(util.convertPixel(VOLUME_BUTTON_WIDTH), util.convertPixel(VOLUME_BUTTON_HEIGHT)));
        titleBg.addView(volumControl);
        titleBg.addView(volumePlusBtn, new FrameLayout.LayoutParams(util.convertPixel(VOLUME_BUTTON_WIDTH), util.convertPixel(VOLUME_BUTTON_HEIGHT)));
        if(standardWidth == util.convertPixel(480))
            titleBg.addView(new View(mCtx), new FrameLayout.LayoutParams(util.convertPixel(emptyWidth-emptyWidth/3*2), 1));
        titleBg.addView(naviButton, new FrameLayout.LayoutParams(util.convertPixel(RIGHT_BUTTON_WIDTH), util.convertPixel(RIGHT_BUTTON_HEIGHT)));
        titleBg.addView(new View(mCtx), new FrameLayout.LayoutParams(util.convertPixel(RIGHT_BUTTON_EMPTY_WIDTH), 1));
        titleBg.addView(listButton, new FrameLayout.LayoutParams(util.convertPixel(RIGHT_BUTTON_WIDTH), util.convertPixel(RIGHT_BUTTON_HEIGHT)));

        // INVISIBLE keeps the list area's height, so the center row and bottom bar do not move.
        listLayout.setVisibility(View.INVISIBLE);

        // These are the drawables installed as backgrounds, so changing their alpha changes the
        // bars on screen at once.
        dTitleBg.setAlpha(BG_ALPHA);
        dVideoCenterBg.setAlpha(BG_ALPHA);
        dVidioBottomBg.setAlpha(BG_ALPHA);
        // Transparent so the media view shows through the empty list area.
        menuLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Title bar becomes back button, title text and media button; the list area shows and the bars
     * become fully opaque.
     */
    private void changeListMode()
    {
        titleBg.removeAllViews();
        titleBg.addView(leftButton);
        // titleText carries the layout params from makeTitleBar, sized to fill the width between
        // the two buttons.
        titleBg.addView(titleText);
        titleBg.addView(mediaButton, new FrameLayout.LayoutParams(util.convertPixel(RIGHT_BUTTON_WIDTH), util.convertPixel(RIGHT_BUTTON_HEIGHT)));

        listLayout.setVisibility(View.VISIBLE);

        dTitleBg.setAlpha(MAX_ALPHA);
        dVideoCenterBg.setAlpha(MAX_ALPHA);
        dVidioBottomBg.setAlpha(MAX_ALPHA);

        // An opaque black menu hides the media view behind the list.
        menuLayout.setBackgroundColor(Color.BLACK);
    }

    /**
     * Builds each list row in code as a RelativeLayout, with icon on the left, main text with sub
     * text below it, and time text on the right. It reads the outer items and icons by position
     * and reuses rows through a ViewHolder in the tag.
     */
    private class Adapter extends BaseAdapter
    {
        //layout option..................
        private final int V_ICON_BOTTOM_MARGIN = 13;
        private final int H_ICON_BOTTOM_MARGIN = 7;
        private final int ICON_WIDTH = 54;
        private final int ICON_HEIGHT = 54;
        private final int VERTICAL_CENTER_EMPTY_HEIGHT = 3;
        private final int EMPTY_WIDTH = 22;
        private final int LEFT_PADDING = 22;
        private final int RIGHT_PADDING = 22;
        private final int H_TOP_PADDING = 8;
        private final int V_TOP_PADDING = 14;
        //id.............................
        private final int ICON_ID = 1000000;
        private final int MAIN_ID = 1000001;
        private final int SUB_ID = 1000002;
        private final int TIME_ID = 1000003;
        private final int PARENT_ID = 1000004;
        //padding.........................
        private final int MAIN_TOP_PADDING = -4;
        private final int SUB_TOP_PADDING = -2;
        private final int TIME_TOP_PADDING = -2;
        //font size.......................
        private final int H_MAIN_FONT_SIZE = 16;
        private final int H_SUB_FONT_SIZE = 12;
        private final int H_TIME_FONT_SIZE = 12;
        private final float V_MAIN_FONT_SIZE = 21.33f;
        private final float V_SUB_FONT_SIZE = 14.66f;
        private final float V_TIME_FONT_SIZE = 14.66f;
        //state drawable id..............
        private int[][] FONT_STATE = {{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {android.R.attr.state_enabled}};
        //font color......................
        private final ColorStateList MAIN_FONT_COLOR = new ColorStateList(FONT_STATE, new int[]{Color.WHITE, Color.WHITE, Color.WHITE});
        /**
         * ColorStateList picks the first matching spec in the order selected, pressed, enabled.
         * Sub text is therefore white on a selected or pressed row and FONT_COLOR on a plain
         * enabled one.
         */
        private final ColorStateList SUB_FONT_COLOR = new ColorStateList(FONT_STATE, new int[]{Color.WHITE, Color.WHITE, FONT_COLOR});
        private final ColorStateList TIME_FONT_COLOR = new ColorStateList(FONT_STATE, new int[]{Color.WHITE, Color.WHITE, Color.argb(255, 255, 179, 141)});

        /**
         * Caches the four views of a row so reuse does not search the row again.
         */
        private class ViewHolder
        {
            private ImageView icon;
            private TextView main;
            private TextView sub;
            private TextView time;
        }

        @Override
        public int getCount()
        {
            // items is never null here, because an adapter is created only inside setAKTListData
            // after items is set.
            return items.size();
        }

        @Override
        public AKTListData getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The position doubles as the row id.
            return position;
        }

        /**
         * Makes a new row when none is recycled, otherwise reuses the one passed in. It then binds
         * all four views, so a recycled row never keeps another item's values.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            View view;

            if(convertView == null)
            {
                holder = new ViewHolder();
                RelativeLayout layout = new RelativeLayout(mCtx);
                layout.setId(PARENT_ID);
                //icon
                ImageView icon = new ImageView(mCtx);
                icon.setId(ICON_ID);
                RelativeLayout.LayoutParams icon_layout = new RelativeLayout.LayoutParams(util.convertPixel(ICON_WIDTH),  util.convertPixel(ICON_HEIGHT));
                icon_layout.leftMargin = util.convertPixel(LEFT_PADDING);
                icon_layout.addRule(RelativeLayout.CENTER_VERTICAL);
                layout.addView(icon, icon_layout);
                holder.icon = icon;
                //main text
                RelativeLayout.LayoutParams main_layout = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                main_layout.leftMargin = util.convertPixel(LEFT_PADDING);
                main_layout.rightMargin = util.convertPixel(RIGHT_PADDING);
                main_layout.topMargin = util.convertPixel(H_TOP_PADDING);
                // Main text spans from the icon's right edge to the time's left edge.
                main_layout.addRule(RelativeLayout.RIGHT_OF, ICON_ID);
                main_layout.addRule(RelativeLayout.LEFT_OF, TIME_ID);
                TextView main = new TextView(mCtx);
                main.setPadding(0, util.convertPixel(MAIN_TOP_PADDING), 0, 0);
                main.setTextSize(TypedValue.COMPLEX_UNIT_SP, H_MAIN_FONT_SIZE);
                main.setTextColor(MAIN_FONT_COLOR);
                main.setEllipsize(TextUtils.TruncateAt.END);
                main.setSingleLine();
                main.setId(MAIN_ID);
                layout.addView(main, main_layout);
                holder.main = main;
                //sub text
                RelativeLayout.LayoutParams sub_layout = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                sub_layout.leftMargin = util.convertPixel(LEFT_PADDING);
                sub_layout.rightMargin = util.convertPixel(RIGHT_PADDING);
                sub_layout.topMargin = util.convertPixel(VERTICAL_CENTER_EMPTY_HEIGHT);
                sub_layout.addRule(RelativeLayout.RIGHT_OF, ICON_ID);
                // Sub text is placed under the main text in the same horizontal span.
                sub_layout.addRule(RelativeLayout.BELOW, MAIN_ID);
                sub_layout.addRule(RelativeLayout.LEFT_OF, TIME_ID);                
                TextView sub = new TextView(mCtx);
                sub.setId(SUB_ID);
                sub.setPadding(0, util.convertPixel(SUB_TOP_PADDING), 0, 0);
                sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, H_SUB_FONT_SIZE);
                sub.setTextColor(SUB_FONT_COLOR);
                sub.setEllipsize(TextUtils.TruncateAt.END);
                sub.setSingleLine();
                layout.addView(sub, sub_layout);
                //시간
                RelativeLayout.LayoutParams time_layout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                time_layout.topMargin = util.convertPixel(VERTICAL_CENTER_EMPTY_HEIGHT);
                time_layout.addRule(RelativeLayout.BELOW, MAIN_ID);
                // ALIGN_PARENT_RIGHT only checks for a non-zero value, so the passed ids simply
                // switch it on; the time sits at the row's right edge below the main text.
                time_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, SUB_ID);
                time_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, MAIN_ID);
                TextView time = new TextView(mCtx);
                // Right padding keeps the time off the row edge by the same amount as the text
                // margins.
                time.setPadding(0, util.convertPixel(TIME_TOP_PADDING), util.convertPixel(RIGHT_PADDING), 0);
                time.setTextSize(TypedValue.COMPLEX_UNIT_SP, H_TIME_FONT_SIZE);
                time.setTextColor(TIME_FONT_COLOR);
                time.setSingleLine();
                time.setId(TIME_ID);
                holder.time = time;
                layout.addView(time, time_layout);                
                //갭
                RelativeLayout.LayoutParams gap = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, util.convertPixel(H_ICON_BOTTOM_MARGIN));
                gap.addRule(RelativeLayout.BELOW, SUB_ID);
                layout.addView(new View(mCtx), gap);
                
                holder.sub = sub;

                layout.setTag(holder);

                view = layout;
            }
            else
            {
                // The adapter has one view type, so a recycled view is always a row built here and
                // carries a ViewHolder.
                holder = (ViewHolder)convertView.getTag();
                view = convertView;
            }

            // The icon is set as background, so it is stretched to the 54×54 icon box.
            holder.icon.setBackgroundDrawable(icons.get(position));
            holder.main.setText(items.get(position).getMainText());
            holder.sub.setText(items.get(position).getSubText());
            holder.time.setText(items.get(position).getSubText2());// 시간

            return view;
        }
    }

    /**
     * In the layout-editor case, AT_MOST specs are replaced by exact display sizes, so the
     * placeholder covers a screen-sized area.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if(bridgeXmlBlock)
        {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            if(widthMode == MeasureSpec.AT_MOST)
            {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(mCtx.getResources().getDisplayMetrics().widthPixels, MeasureSpec.EXACTLY);
            }

            if(heightMode == MeasureSpec.AT_MOST)
            {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(mCtx.getResources().getDisplayMetrics().heightPixels, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * In the layout-editor case, the frame drawable and the id text are drawn through WidgetDrawer
     * before the (absent) children.
     */
    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        if(bridgeXmlBlock)
        {
            WidgetDrawer.adtDraw(canvas, this, getResources().getDrawable(android.R.drawable.alert_dark_frame), idName, 0, 0);
        }

        super.dispatchDraw(canvas);
    }

    /**
     * Expects fixed "HH:MM:SS" positions: "01:23:45" gives 1, 23 and 45. The text is set before
     * parsing, so shorter or non-numeric input throws after the view has already changed.
     */
    public void setPlayingTime(String time)
    {
        playTime.setText(time);
        curHour = Integer.parseInt(time.substring(0, 2));
        curMinute = Integer.parseInt(time.substring(3, 5));
        curSecond = Integer.parseInt(time.substring(6, 8));
    }

    /**
     * Pads each part below 10 with a zero, so 12, 3, 7 shows "12:03:07"; parts of 100 or more
     * print in full.
     */
    public synchronized void setPlayingTime(int curHour, int curMinute, int curSecond)
    {
        this.curHour = curHour;
        this.curMinute = curMinute;
        this.curSecond = curSecond;
        String hour = this.curHour < 10 ? "0" + this.curHour:String.valueOf(this.curHour);
        String minute = this.curMinute < 10 ? "0" + this.curMinute:String.valueOf(this.curMinute);
        String second = this.curSecond < 10 ? "0" + this.curSecond:String.valueOf(this.curSecond);

        playTime.setText(hour+":"+minute+":"+second);
    }

    /**
     * 전체 플레이 시간 설정
     * */
    public void setMaxTime(String time)
    {
        // Same fixed "HH:MM:SS" parsing as setPlayingTime, with the text set before the parse.
        maxTime.setText(time);
        maxHour = Integer.parseInt(time.substring(0, 2));
        maxMinute = Integer.parseInt(time.substring(3, 5));
        maxSecond = Integer.parseInt(time.substring(6, 8));
    }

    /**
     * Locale.US keeps ASCII digits whatever the device locale is.
     */
    public void setMaxTime(int maxHour, int maxMinute, int maxSecond)
    {
        this.maxHour = maxHour;
        this.maxMinute = maxMinute;
        this.maxSecond = maxSecond;

        // Zero padded as the playing time: 1, 5, 9 shows "01:05:09".
        maxTime.setText(String.format(Locale.US, "%02d:%02d:%02d", this.maxHour, this.maxMinute, this.maxSecond));
    }

    /**
     * Returns the text as shown, not the stored numbers.
     */
    public CharSequence getPlayingTime()
    {
        return playTime.getText();
    }

    public CharSequence getMaxTime()
    {
        return maxTime.getText();
    }

    /**
     * The icon shows the action the button offers: paused shows play, playing shows pause. Other
     * values are ignored.
     */
    public void setMediaState(int type)
    {
        switch(type)
        {
            case MEDIA_PAUSE :
                mediaState = type;
                playAndPauseBtn.setImageDrawable(dCenterPlay);
                break;
            case MEDIA_PLAY :
                mediaState = type;
                playAndPauseBtn.setImageDrawable(dCenterPause);
                break;
        }
    }

    /**
     * One listener for all eleven buttons, including those a mode change has detached; the same
     * objects are reattached later, so the listeners carry over.
     */
    public void setButtonOnClickListener(OnClickListener listener)
    {
        leftButton.setOnClickListener(listener);
        volumeMinusBtn.setOnClickListener(listener);
        volumePlusBtn.setOnClickListener(listener);
        naviButton.setOnClickListener(listener);
        listButton.setOnClickListener(listener);
        folderBtn.setOnClickListener(listener);
        prevBtn.setOnClickListener(listener);
        playAndPauseBtn.setOnClickListener(listener);
        nextBtn.setOnClickListener(listener);
        listBtn.setOnClickListener(listener);
        mediaButton.setOnClickListener(listener);
    }

    /**
     * Same set of eleven buttons as the click listener.
     */
    public void setButtonOnLongClickListener(OnLongClickListener listener)
    {
        leftButton.setOnLongClickListener(listener);
        volumeMinusBtn.setOnLongClickListener(listener);
        volumePlusBtn.setOnLongClickListener(listener);
        naviButton.setOnLongClickListener(listener);
        listButton.setOnLongClickListener(listener);
        folderBtn.setOnLongClickListener(listener);
        prevBtn.setOnLongClickListener(listener);
        playAndPauseBtn.setOnLongClickListener(listener);
        nextBtn.setOnLongClickListener(listener);
        listBtn.setOnLongClickListener(listener);
        mediaButton.setOnLongClickListener(listener);
    }

    /**
     * Applies to the list current at call time; after setCustomListView it must be set again.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
    {
        list.setOnItemClickListener(listener);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener)
    {
        list.setOnItemSelectedListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener)
    {
        list.setOnItemLongClickListener(listener);
    }

    /**
     * Id 100000 (back button) gets the drawable as background with the icon cleared. Ids 100001 to
     * 100010 get it as icon only, and other ids are ignored. The title buttons that a mode change
     * detaches (volume, screen, list and media) are found in either mode; any other button is
     * looked up through menuLayout.
     */
    public void setButtonImage(int id, Drawable drawable)
    {
        if(id == TITLE_BACK_BTN_ID)
        {
            // The back button is in the title bar in both modes, so findViewById on menuLayout
            // always reaches it.
            ImageButton button = (ImageButton)menuLayout.findViewById(id);
            button.setBackgroundDrawable(drawable);
            button.setImageDrawable(null);
        }
        else if(id > TITLE_BACK_BTN_ID && id <= CENTER_LIST_BTN_ID)
        {
            ImageButton button = findButton(id);
            button.setImageDrawable(drawable);
        }
    }

    /**
     * Title buttons are returned from fields because a mode change can detach them, and
     * findViewById only searches attached views; center buttons are never detached and are looked
     * up.
     */
    private ImageButton findButton(int id)
    {
        if(id == TITLE_VOLUM_MINUS_BTN_ID)
            return volumeMinusBtn;
        if(id == TITLE_VOLUM_PLUS_BTN_ID)
            return volumePlusBtn;
        if(id == TITLE_SCREEN_CONTROL_BTN_ID)
            return naviButton;
        if(id == TITLE_LIST_BTN_ID)
            return listButton;
        if(id == TITLE_GO_MEDIA_BTN_ID)
            return mediaButton;
        return (ImageButton)menuLayout.findViewById(id);
    }

    /**
     * Leaves touch handling to FrameLayout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return super.onTouchEvent(event);
    }

    /**
     * Every gesture restarts or advances the auto-hide. A down cancels the pending hide; the up
     * then decides whether to hide at once or after HIDE_DELAY. prevVisibility carries from down
     * to up whether this touch revealed the menu.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        boolean consumed;

        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            removeCallbacks(hideMenu);
            if(menuLayout.getVisibility() == View.INVISIBLE)
            {
                // Dispatching before showing the menu sends the down to the views under it,
                // because invisible children receive no touches, so a revealing tap cannot press a
                // hidden button.
                super.dispatchTouchEvent(event);
                prevVisibility = View.INVISIBLE;
                menuLayout.setVisibility(View.VISIBLE);
                consumed = true;
            }
            else
            {
                prevVisibility = View.VISIBLE;
                super.dispatchTouchEvent(event);
                consumed = true;
            }
        }
        else if(event.getAction() == MotionEvent.ACTION_UP)
        {
            // A touch that revealed the menu gives a full HIDE_DELAY counted from the lift.
            if(prevVisibility == View.INVISIBLE)
            {
                removeCallbacks(hideMenu);
                postDelayed(hideMenu, HIDE_DELAY);
                super.dispatchTouchEvent(event);
                return true;
            }
            else if(prevVisibility == View.VISIBLE)
            {
                // touch inside the list area hides the menu at once
                int top = util.convertPixel(TITLE_HEIGHT);
                // The band runs from the bottom of the title bar to the bottom of the list area.
                // With convertPixel as the identity and standardHeight 480, that is 60 < y < 480 −
                // 228 + 60 = 312.
                int bottom = standardHeight - util.convertPixel(TITLE_HEIGHT + MEDIA_CONTROL_BAR + BOTTOM_HEIGHT + ANTENA_HEIGHT) + util.convertPixel(TITLE_HEIGHT);
                int y = (int)event.getY();
                if(y > top && y < bottom)
                {
                    removeCallbacks(hideMenu);
                    // post runs the hide after this event finishes dispatching below, so the list
                    // still gets the up first.
                    post(hideMenu);
                }
                else
                {
                    removeCallbacks(hideMenu);
                    postDelayed(hideMenu, HIDE_DELAY);
                }
            }
            consumed = super.dispatchTouchEvent(event);
        }
        else
        {
            // A cancel restarts the timer; move and other actions only pass through.
            if(event.getAction() == MotionEvent.ACTION_CANCEL)
            {
                removeCallbacks(hideMenu);
                postDelayed(hideMenu, HIDE_DELAY);
            }
            consumed = super.dispatchTouchEvent(event);
        }

        return consumed;
    }

    /**
     * A single instance is used for every post, so each removeCallbacks cancels any pending hide.
     * In list mode it does nothing and the menu stays as it is.
     */
    class HideMenu implements Runnable
    {
        @Override
        public void run()
        {
            if(actionMode == PLAY_MODE)
            {
                // The animation starts before the view goes invisible; a child with a running
                // animation is still drawn, so the fade plays out.
                menuLayout.startAnimation(fade);
                menuLayout.setVisibility(View.INVISIBLE);
                // Marks the menu hidden so the next down reveals it rather than pressing menu
                // buttons.
                prevVisibility = View.INVISIBLE;
            }
        }
    }
}
