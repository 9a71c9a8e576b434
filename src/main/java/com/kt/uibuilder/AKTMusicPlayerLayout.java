/*
 * Builds a full-screen music player screen in code: a FrameLayout with a media content area at the
 * bottom and, stacked above it, a vertical menu column made of a title bar, an optional volume
 * sub-row, a list area, a row of five center buttons and a bottom bar with repeat, seek bar, time
 * texts and shuffle. init loads drawables by resource name and then calls makeTitleBar,
 * makeMideaControlBar and makeBottomControlBar, which add their rows to menuLayout in that order;
 * each branches on screenMode, which is derived from display width against height. setActionMode
 * rebuilds the rows for play or list mode through changePlayMode or changeListMode, which reuse
 * the same view objects and set the background alphas, and notifyChengeType re-reads the display
 * size and reapplies the current mode. When the context's class is named BridgeContext, nothing is
 * built and drawing and measuring take a separate path. The inner Adapter renders AKTListData rows
 * with per-position icons prepared by setAKTListData.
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
 * 음악플레이어 화면 구성 레이아웃
 * 
 */
public class AKTMusicPlayerLayout extends FrameLayout {

	/**
	 * Public ids set on the title buttons with setId, so one shared click listener can tell
	 * buttons apart and setButtonImage can address them; three of these values equal the private
	 * PLAY_TIME_ID, MAX_TIME_ID and CONTROL_LAYOUT_ID used inside playLayout, and findButton
	 * returns those title buttons from their fields instead of searching menuLayout by id.
	 */
	public static final int TITLE_BACK_BTN_ID = 100000;
	public static final int TITLE_VOLUM_MINUS_BTN_ID = 100001;
	public static final int TITLE_VOLUM_PLUS_BTN_ID = 100002;
	public static final int TITLE_LIST_BTN_ID = 100004;
	public static final int TITLE_GO_MEDIA_BTN_ID = 100005;

	/**
	 * Ids for the five buttons of the center control row, in the order they are laid out from left
	 * to right.
	 */
	public static final int CENTER_FOLDER_BTN_ID = 100006;
	public static final int CENTER_PREV_BTN_ID = 100007;
	public static final int CENTER_PLAY_PAUSE_BTN_ID = 100008;
	public static final int CENTER_NEXT_BTN_ID = 100009;
	public static final int CENTER_LIST_BTN_ID = 100010;

	/**
	 * Ids for the bottom bar buttons; both repeat buttons have ids, but only the one matching
	 * repeatType is attached to bottomControlBar at a time.
	 */
	public static final int BOTTOM_REPEAT_BTN_ID = 100011;
	public static final int BOTTOM_ONE_REPEAT_BTN_ID = 100012;
	public static final int BOTTOM_ORDER_MIX_BTN_ID = 100013;

	/** 타이틀 텍스트 넓이 */
	private final int TITLE_TEXT_WIDTH = 241;
	/** 타이틀 텍스트 높이 */
	private final int TITLE_TEXT_HEIGHT = 60;

	/** 제목 높이 */
	private final int TITLE_HEIGHT = 60;

	/** 부제목 높이 */
	private final int TITLE_SUB_HEIGHT = 60;

	/** 미디어 컨트롤 바 높이 */
	private final int MEDIA_CONTROL_HEIGHT = 70;
	/** 플레이 컨트롤 높이 */
	private final int PLAY_CONTROL_HEIGHT = 60;

	/** 좌측 버튼 레이아웃 넓이 */
	private final int LEFT_BUTTON_WIDTH = 79;
	/** 좌측 버튼 레이아웃 높이 */
	private final int LEFT_BUTTON_HEIGHT = 52;
	/** 우측 버튼 레이아웃 넓이 */
	private final int RIGHT_BUTTON_WIDTH = 70;
	/** 우측 버튼 레이아웃 높이 */
	private final int RIGHT_BUTTON_HEIGHT = 52;
	/** 타이틀 패딩 TOP */
	private final int BUTTON_PADDING_TOP = 5;
	/** 타이틀 패딩 BOTTOM */
	private final int BUTTON_PADDING_BOTTOM = 3;
	/** 타이틀 패딩 LEFT */
	private final int BUTTON_PADDING_LEFT = 11;
	/** 타이틀 패딩 RIGHT */
	private final int BUTTON_PADDING_RIGHT = 12;

	/** 볼륨 컨트롤러 레이아웃 버튼 넓이 */
	private final int VOLUME_BUTTON_WIDTH = 70;
	/** 볼륨 컨트롤러 레이아웃 버튼 높이 */
	private final int VOLUME_BUTTON_HEIGHT = 60;

	/** 배경 알파값 */
	private final int BG_ALPHA = 178;
	/** 배경 최대 알파값 */
	private final int MAX_ALPHA = 255;

	/** 콘트롤바 크기 넓이 */
	private final int CONTROLBAR_WIDTH = 339;
	/** Layout Width */
	private int standardWidth = 0;
	/** Layout Height */
	private int standardHeight = 0;
	/** 타이틀 빈 공간 넓이 */
	private int emptyWidth = 0;

	private int controlState = 0;

	/** 현재 음악 플레이어 레이아웃 모드 체크 */
	private int actionMode = 0;
	/** 반쪽 모드 */
	public static final int PLAY_MODE = 0;
	/** 확장 모드 */
	public static final int LIST_MODE = 1;

	/** 리스트 상태 */
	public static final int EXTEND_MODE = 0;
	public static final int REDUCE_MODE = 1;
	/** 가로 모드 */
	private final int HORIZONTAL_MODE = 0;
	/** 세로 모드 */
	private final int VERTICAL_MODE = 1;
	/** 현재 Screen 모드 체크 */
	private int screenMode = 0;

	/** Canvas Draw를 위한 컨텍스트 */
	private final String BRIDGE_CONTEXT = "BridgeContext";
	/** xml block 체크 */
	private boolean bridgeXmlBlock = false;
	/** idName 체크 */
	private String idName = null;

	/** 타이틀 텍스트 */
	private TextView titleMainText;

	/** 버튼들이 있는 타이틀 레이아웃 */
	private LinearLayout titleBg;
	/**
	 * Second title row that holds volumeLayout in vertical screen mode; it is inserted into
	 * menuLayout only in that mode and is removed again on every mode change.
	 */
	private LinearLayout titleSubBg;
	/** 타이틀 텍스트 컨테이너 */
	private LinearLayout titleText;

	/** 리스트 레이아웃 */
	private LinearLayout listLayout;
	/** 리스트 View */
	private ListView list;

	/** 미디어박스 이동버튼 */
	private AKTButton leftButton;
	/** 음량 감소버튼 */
	private ImageButton volumeMinusBtn;
	/** 음량 증가버튼 */
	private ImageButton volumePlusBtn;
	/** 음량 레이아웃 */
	private LinearLayout volumeLayout;
	/** 음량 컨트롤 바 */
	private AKTHorizontalControlBar volumControl;
	/** 리스트 보기 버튼 */
	private ImageButton listButton;

	/** Window에 커버하는 레이아웃 */
	private LinearLayout contentLayout;
	/** 메뉴 레이아웃 */
	private LinearLayout menuLayout;

	/** 타이틀 배경 Drawable */
	private Drawable dTitleBg;

	/**
	 * Loaded from the same resource name as dTitleBg and given the same alpha in every mode
	 * change, so the sub row matches the main title bar.
	 */
	private Drawable dTitleSubBg;
	/** 음량 감소버튼 Drawable */
	private Drawable dVolumeMinus;
	/** 음량 감소 버튼 배경 Drawable */
	private Drawable dVolumeMinusBg;
	/** 음량 증가버튼 Drawable */
	private Drawable dVolumePlus;
	/** 음량 증가 버튼 배경 Drawable */
	private Drawable dVolumePlusBg;
	/** 리스트 버튼 Drawable */
	private Drawable dList;
	/** 리스트 버튼 배경 Drawable */
	private Drawable dListBg;
	/** 미디어 가기 버튼 배경 Drawable */
	private Drawable dMediaBg;
	/** 미디어 가기 버튼 아이콘 Drawable */
	private Drawable dMedia;

	/** 음악 플레이어 컨테이너 레이아웃 배경 Drawable */
	private Drawable dVideoCenterBg;
	/** 폴더 버튼 Drawable */
	private Drawable dCenterFolder;
	/** 폴더 버튼 배경 Drawable */
	private Drawable dCenterFolderBg;
	/** 이전 버튼 Drawable */
	private Drawable dCenterPrev;
	/** 이전 버튼 배경 Drawable */
	private Drawable dCenterPrevBg;
	/** 일시 멈춤 버튼 Drawable */
	private Drawable dCenterPause;
	/** 재생 버튼 Drawable */
	private Drawable dCenterPlay;
	/** 다음 버튼 Drawable */
	private Drawable dCenterNext;
	/** 다음 버튼 배경 Drawable */
	private Drawable dCenterNextBg;
	/** 리스트 버튼 Drawable */
	private Drawable dCenterList;
	/** 리스트 버튼 배경 Drawable */
	private Drawable dCenterListBg;
	/** 재생, 일시멈춤 배경 Drawable */
	private Drawable dCenterPlayAndPauseBg;

	/** 음악 플레이어 컨테이너 레이아웃 배경 Drawable */
	private Drawable dVidioBottomBg;
	/** 반복 버튼 Drawable */
	private Drawable dRepeatBtn;
	/** 1회 반복 버튼 Drawable */
	private Drawable dOneRepateBtn;
	/** 셔플 버튼 Drawable */
	private Drawable dOrderMixBtn;

	/** Media View 보기 버튼 */
	private ImageButton mediaButton;
	/** List 보기 버튼 */
	private ImageButton listBtn;

	/** 폴더 버튼 */
	private ImageButton folderBtn;
	/** 이전 버튼 */
	private ImageButton prevBtn;
	/** 재생, 일시멈춤 버튼 */
	private ImageButton playAndPauseBtn;
	/** 다음 버튼 */
	private ImageButton nextBtn;
	/** 버튼들이 있는 레이아웃 */
	private LinearLayout controlBar;

	/** 반복 버튼 */
	private ImageButton repeatBtn;
	/** 1회 반복 버튼 */
	private ImageButton oneRepeatBtn;
	/**
	 * Shuffle button, always the last child of bottomControlBar.
	 */
	private ImageButton orderMixBtn;
	/**
	 * Horizontal row whose child 0 is always the visible repeat button, followed by an optional
	 * spacer, playLayout, another optional spacer and orderMixBtn; setBottomRepeatType depends on
	 * the repeat button staying at index 0.
	 */
	private LinearLayout bottomControlBar;

	/** 재생컨트롤 */
	private AKTHorizontalControlBar playControl;
	/** 재생 시간 텍스트 */
	private TextView playTime;
	/** 최대 재생 시간 텍스트 */
	private TextView maxTime;
	/** 재생중 시간 담고 있는 레이아웃 */
	private RelativeLayout playLayout;

	/** 세로 모드 재생 시간 텍스트 상단 간격 */
	private final int V_PLAY_TIME_TOP_MARGIN = -15;
	/** 세로 모드 재생 시간 텍스트 좌측 간격 */
	private final int V_PLAY_TIME_LEFT_MARGIN = 13;

	/**
	 * Negative top margin, scaled by util.convertPixel, that pulls the maximum time text up under
	 * the seek bar in vertical mode, the same as V_PLAY_TIME_TOP_MARGIN does for the playing time.
	 */
	private final int V_MAX_TIME_TOP_MARGIN = -15;

	/**
	 * Negative top margin for the seek bar in vertical mode, where it sits on top with both time
	 * texts below it.
	 */
	private final int V_PLAY_CONTROL_TOP_MARGIN = -7;

	/**
	 * Top margin of the seek bar in horizontal mode, where it sits between the two time texts on
	 * one line.
	 */
	private final int H_PLAY_CONTROL_TOP_MARGIN = 0;

	/** 중앙 버튼 넓이 */
	private final int CENTER_BUTTON_WIDTH = 96;

	/** 중앙 버튼 간격 */
	private final int CENTER_EMPTY_WIDTH = 64;

	/** 안테나 크기 */
	private final int ANTENA_HEIGHT = 38;

	/** 미디어 상태 */
	private int mediaState = MEDIA_PAUSE;
	/** 일시 정지 */
	public static final int MEDIA_PAUSE = 0;
	/** 재생 */
	public static final int MEDIA_PLAY = 1;

	/** 하단 콘트롤바 높이 */
	private final int BOTTOM_HEIGHT = 60;
	/** 하단 버튼 넓이 */
	private final int BOTTOM_BUTTON_WIDTH = 52;
	/** 하단 버튼간 거리 */
	private final int BOTTOM_EMPTY_WIDTH = 52;

	/** 텍스트 크기 */
	private final int FONT_SIZE = 12;
	/** 텍스트 색 */
	private final int FONT_COLOR = Color.argb(0xff, 0xaf, 0xaf, 0xaf);

	/** 하단 콘트롤 바 반복 상태 변수 */
	private int repeatType = 0;
	/** 전체 반복 */
	public static final int BOTTOM_REPEAT_TYPE1 = 0;
	/** 1회 반복 */
	public static final int BOTTOM_REPEAT_TYPE2 = 1;

	/** 시간 텍스트뷰간 간격 */
	private final int TIME_EMPTY_WIDTH = 172;

	/** 재생 텍스트뷰 ID */
	private final int PLAY_TIME_ID = 100001;
	/** 최대 시간 텍스트뷰 ID */
	private final int MAX_TIME_ID = 100002;
	/** 플레이 컨트롤 ID */
	private final int PLAY_CONTROL_ID = 100003;
	/** 컨트롤 레이아웃 ID */
	private final int CONTROL_LAYOUT_ID = 100004;

	/** 최대 시간 변수 */
	private int maxHour = 0;
	/**
	 * Set together with maxHour by both setMaxTime overloads, so the numbers follow the shown
	 * text.
	 */
	private int maxMinute = 0;
	private int maxSecond = 0;
	/** 재생중 시간 변수 */
	private int curHour = 0;
	/**
	 * Set together with curHour by both setPlayingTime overloads.
	 */
	private int curMinute = 0;
	private int curSecond = 0;

	/** Animation */
	private Animation fade;

	/** Hide Menu */
	private HideMenu hideMenu;

	/** 어뎁터 계열 모음 */

	/** 어뎁터 클래스 */
	private Adapter adapter;
	/** 커스텀 리스트뷰를 위한 데이터 모음 */
	private ArrayList<AKTListData> items;
	/** 커스텀 리스트뷰를 위한 아이콘 모음 */
	private ArrayList<Drawable> icons;

	/**
	 * Stored before init runs, because init and every builder method create their views from this
	 * field.
	 */
	private Context mCtx;
	/**
	 * Created first in init; every size in this class passes through its convertPixel before use,
	 * so it must exist before any builder runs. It stays null in the BridgeContext branch of the
	 * XML constructor.
	 */
	private AKTUtility util;

	/**
	 * Code-only constructor: it always builds the full view tree, with no BridgeContext check.
	 */
	public AKTMusicPlayerLayout(Context context) {
		super(context);

		this.mCtx = context;

		init(context);

	}

	/**
	 * Constructor used when the view is inflated from XML.
	 */
	public AKTMusicPlayerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.mCtx = context;

		// The check compares the context's simple class name; when it is BridgeContext, init is
		// never called, so every view and drawable field stays null and only the two fields below
		// are set for use by dispatchDraw and onMeasure.
		if (BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())) {
			bridgeXmlBlock = true;

			// Raw value of the android:id attribute, read from the platform namespace and handed
			// to WidgetDrawer.adtDraw when drawing.
			idName = attrs.getAttributeValue(
					"http://schemas.android.com/apk/res/android", "id");

		} else
			init(context);

	}

	/**
	 * Rebuilds the bottom bar for the current screenMode using the same view objects created in
	 * makeBottomControlBar; both containers are emptied first because a view can have only one
	 * parent. The layout rules repeat those of makeBottomControlBar, so a change to one must be
	 * made in both.
	 */
	private void changeBottomLayout() {

		bottomControlBar.removeAllViews();
		playLayout.removeAllViews();

		// Picks the repeat button from repeatType, so a one-repeat choice made through
		// setBottomRepeatType survives the rebuild.
		bottomControlBar.addView(
				repeatType == BOTTOM_REPEAT_TYPE2 ? oneRepeatBtn : repeatBtn,
				new LayoutParams(util.convertPixel(BOTTOM_BUTTON_WIDTH), util
						.convertPixel(BOTTOM_HEIGHT)));
		// Spacers exist only in horizontal mode; in vertical mode the repeat button, playLayout
		// and shuffle button sit next to each other.
		if (screenMode == HORIZONTAL_MODE)
			bottomControlBar.addView(new View(mCtx), new LayoutParams(util
					.convertPixel(BOTTOM_EMPTY_WIDTH), util
					.convertPixel(BOTTOM_HEIGHT)));

		/** 텍스트뷰 사이의 간격과 갯수을 계산해서 넣을 것 */
		RelativeLayout.LayoutParams playTimeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams playControlParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams maxTimeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// Horizontal: playTime, seek bar and maxTime in one line, chained with RIGHT_OF and
		// vertically centered. Vertical: the seek bar alone on top and both times below it,
		// maxTime shifted right of playTime by TIME_EMPTY_WIDTH.
		if (screenMode == HORIZONTAL_MODE) {
			playTimeParams.addRule(RelativeLayout.CENTER_VERTICAL);
			maxTimeParams.addRule(RelativeLayout.RIGHT_OF, PLAY_CONTROL_ID);
			maxTimeParams.addRule(RelativeLayout.CENTER_VERTICAL);
			playControlParams.addRule(RelativeLayout.RIGHT_OF, PLAY_TIME_ID);
			playControlParams.topMargin = util
					.convertPixel(H_PLAY_CONTROL_TOP_MARGIN);
		} else {
			playTimeParams.addRule(RelativeLayout.BELOW, PLAY_CONTROL_ID);
			playTimeParams.topMargin = util
					.convertPixel(V_PLAY_TIME_TOP_MARGIN);
			playTimeParams.leftMargin = util
					.convertPixel(V_PLAY_TIME_LEFT_MARGIN);

			maxTimeParams.addRule(RelativeLayout.BELOW, PLAY_CONTROL_ID);
			maxTimeParams.addRule(RelativeLayout.RIGHT_OF, PLAY_TIME_ID);
			maxTimeParams.topMargin = util
					.convertPixel(V_MAX_TIME_TOP_MARGIN);
			maxTimeParams.leftMargin = util
					.convertPixel(TIME_EMPTY_WIDTH);
			playControlParams.topMargin = util
					.convertPixel(V_PLAY_CONTROL_TOP_MARGIN);

		}

		// The RIGHT_OF and BELOW rules name siblings by id, so playTime, playControl and maxTime
		// must keep PLAY_TIME_ID, PLAY_CONTROL_ID and MAX_TIME_ID.
		playLayout.addView(playTime, playTimeParams);
		playLayout.addView(playControl, playControlParams);
		playLayout.addView(maxTime, maxTimeParams);
		// Added without params, so the horizontal LinearLayout gives playLayout its default
		// wrap-content size.
		bottomControlBar.addView(playLayout);

		if (screenMode == HORIZONTAL_MODE)
			bottomControlBar.addView(new View(mCtx), new LayoutParams(util
					.convertPixel(BOTTOM_EMPTY_WIDTH), util
					.convertPixel(BOTTOM_HEIGHT)));

		bottomControlBar.addView(orderMixBtn, new LayoutParams(util
				.convertPixel(BOTTOM_BUTTON_WIDTH), util
				.convertPixel(BOTTOM_HEIGHT)));

	}

	/**
	 * Rebuilds the center row for the current screenMode with the same five buttons; horizontal
	 * mode adds a leading spacer and a gap between buttons, vertical mode packs the buttons with
	 * no spacers.
	 */
	private void changeCenterLayout() {
		controlBar.removeAllViews();

		// Width of five buttons plus four gaps plus 4 extra pixels. With a scale where
		// convertPixel returns its input and standardWidth 1280: 96*5 + 64*4 + 4 = 740, so
		// halfWidth = (1280 - 740) / 2 = 270, the leading spacer that centers the row.
		int viewWidth = (util.convertPixel(CENTER_BUTTON_WIDTH) * 5)
				+ (util.convertPixel(CENTER_EMPTY_WIDTH) * 4) + 4;

		int halfWidth = (standardWidth - viewWidth) / 2;

		if (screenMode == HORIZONTAL_MODE)
			controlBar
			.addView(new View(mCtx), new LayoutParams(halfWidth, 1));

		// The button height 70 is the same value as MEDIA_CONTROL_HEIGHT, the height given to the
		// whole row, so each button fills the row vertically.
		controlBar
		.addView(
				folderBtn,
				new LayoutParams(util
						.convertPixel(CENTER_BUTTON_WIDTH), util
						.convertPixel(70)));

		if (screenMode == HORIZONTAL_MODE)
			controlBar.addView(new View(mCtx), new LayoutParams(util
					.convertPixel(CENTER_EMPTY_WIDTH), 1));

		controlBar.addView(
				prevBtn,
				new LayoutParams(util.convertPixel(CENTER_BUTTON_WIDTH),
						util.convertPixel(70)));

		if (screenMode == HORIZONTAL_MODE)
			controlBar.addView(new View(mCtx), new LayoutParams(util
					.convertPixel(CENTER_EMPTY_WIDTH), 1));

		controlBar.addView(playAndPauseBtn, new LayoutParams(util
				.convertPixel(CENTER_BUTTON_WIDTH), util.convertPixel(70)));

		if (screenMode == HORIZONTAL_MODE)
			controlBar.addView(new View(mCtx), new LayoutParams(util
					.convertPixel(CENTER_EMPTY_WIDTH), 1));

		controlBar.addView(
				nextBtn,
				new LayoutParams(util.convertPixel(CENTER_BUTTON_WIDTH),
						util.convertPixel(70)));

		if (screenMode == HORIZONTAL_MODE)
			controlBar.addView(new View(mCtx), new LayoutParams(util
					.convertPixel(CENTER_EMPTY_WIDTH), 1));

		controlBar
		.addView(
				listBtn,
				new LayoutParams(util
						.convertPixel(CENTER_BUTTON_WIDTH), util
						.convertPixel(70)));

	}

	/**
	 * Lays out list mode: the menu column gets an opaque black background, the title row shows
	 * back button, title text and media button, the sub row is removed in both orientations, the
	 * list area is shown and all four background drawables get full alpha.
	 */
	private void changeListMode() {

		menuLayout.setBackgroundColor(0xff000000);

		titleBg.removeAllViews();

		// Removing a view that is not a child has no effect, which covers horizontal mode where
		// titleSubBg was never added.
		menuLayout.removeView(titleSubBg);
		// Detaches volumeLayout from the sub row so changePlayMode can later add it to either row
		// without a parent conflict.
		titleSubBg.removeAllViews();

		titleBg.addView(leftButton);
		// Title text takes the width left after the side paddings and both buttons; with a scale
		// of 1 and width 1280, 1280 - (11 + 79 + 70 + 12) = 1108.
		titleText
		.setLayoutParams(new LayoutParams(
				standardWidth
				- (util.convertPixel(BUTTON_PADDING_LEFT)
						+ util.convertPixel(LEFT_BUTTON_WIDTH)
						+ util.convertPixel(RIGHT_BUTTON_WIDTH) + util
						.convertPixel(BUTTON_PADDING_RIGHT)),
						util.convertPixel(TITLE_TEXT_HEIGHT)));
		titleBg.addView(titleText);
		titleBg.addView(mediaButton, new LayoutParams(util
				.convertPixel(RIGHT_BUTTON_WIDTH), util
				.convertPixel(RIGHT_BUTTON_HEIGHT)));

		// No sub row in list mode, so the list height leaves out TITLE_SUB_HEIGHT; with a scale of
		// 1 and height 720: 720 - (60 + 70 + 60 + 38) = 492.
		listLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, standardHeight
						- (util.convertPixel(TITLE_HEIGHT)
								+ util.convertPixel(MEDIA_CONTROL_HEIGHT)
								+ util.convertPixel(PLAY_CONTROL_HEIGHT) + util
								.convertPixel(ANTENA_HEIGHT))));
		listLayout.setVisibility(View.VISIBLE);

		// The center and bottom rows are rebuilt too, because their spacers depend on
		// standardWidth and screenMode, which notifyChengeType may have changed.
		changeCenterLayout();
		changeBottomLayout();

		// Full alpha makes the title, center and bottom backgrounds opaque in list mode;
		// changePlayMode sets them back to BG_ALPHA.
		dTitleBg.setAlpha(MAX_ALPHA);
		dTitleSubBg.setAlpha(MAX_ALPHA);
		dVideoCenterBg.setAlpha(MAX_ALPHA);
		dVidioBottomBg.setAlpha(MAX_ALPHA);
	}

	/**
	 * Lays out play mode: the menu column turns transparent so the media content shows through,
	 * the list area is hidden but keeps its space, and the backgrounds are drawn at BG_ALPHA, 178
	 * of 255.
	 */
	private void changePlayMode() {

		menuLayout.setBackgroundColor(0x00000000);

		titleBg.removeAllViews();

		menuLayout.removeView(titleSubBg);
		titleSubBg.removeAllViews();

		// The back button is always the first child of titleBg in both modes.
		titleBg.addView(leftButton);

		if (screenMode == HORIZONTAL_MODE) {

			// Space left beside the volume controls after all fixed widths, summed before scaling.
			// With a scale of 1 and width 1280: 1280 - (11 + 79 + 70 + 339 + 70 + 70 + 12) = 1280
			// - 651 = 629.
			int playEmptyWidth = standardWidth
					- util.convertPixel(BUTTON_PADDING_LEFT
							+ LEFT_BUTTON_WIDTH + VOLUME_BUTTON_WIDTH
							+ CONTROLBAR_WIDTH + VOLUME_BUTTON_WIDTH
							+ RIGHT_BUTTON_WIDTH + BUTTON_PADDING_RIGHT);

			// The two spacers take 629 / 2 = 314 and 629 - 314 = 315, so an odd remainder goes to
			// the second spacer and the two add up to the full free width.
			titleBg.addView(new View(mCtx), new LayoutParams(playEmptyWidth / 2,
					util.convertPixel(TITLE_HEIGHT)));

			// volumeLayout was detached by the removeAllViews calls above, so it can be added
			// here; the title text is left out in horizontal play mode.
			titleBg.addView(volumeLayout);

			titleBg.addView(new View(mCtx), new LayoutParams(
					playEmptyWidth - playEmptyWidth / 2, util
					.convertPixel(TITLE_HEIGHT)));
			titleBg.addView(listButton, new LayoutParams(util
					.convertPixel(RIGHT_BUTTON_WIDTH), util
					.convertPixel(RIGHT_BUTTON_HEIGHT)));

			listLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, standardHeight
							- (util.convertPixel(TITLE_HEIGHT)
									+ util.convertPixel(MEDIA_CONTROL_HEIGHT)
									+ util.convertPixel(PLAY_CONTROL_HEIGHT) + util
									.convertPixel(ANTENA_HEIGHT))));

		} else {

			// Vertical play mode: title text and list button on the top row, volume controls on
			// the sub row below.
			titleText
			.setLayoutParams(new LayoutParams(
					standardWidth
					- (util.convertPixel(BUTTON_PADDING_LEFT)
							+ util.convertPixel(LEFT_BUTTON_WIDTH)
							+ util.convertPixel(RIGHT_BUTTON_WIDTH) + util
							.convertPixel(BUTTON_PADDING_RIGHT)),
							util.convertPixel(TITLE_TEXT_HEIGHT)));
			titleBg.addView(titleText);
			titleBg.addView(listButton, new LayoutParams(util
					.convertPixel(RIGHT_BUTTON_WIDTH), util
					.convertPixel(RIGHT_BUTTON_HEIGHT)));

			titleSubBg.addView(volumeLayout);
			// Index 1 places the sub row right after titleBg, which makeTitleBar added as child 0
			// of menuLayout, and before the list area.
			menuLayout.addView(titleSubBg, 1, new LayoutParams(
					LayoutParams.FILL_PARENT, util
					.convertPixel(TITLE_SUB_HEIGHT)));

			// With the sub row present its height is also subtracted; with a scale of 1 and height
			// 1280: 1280 - (60 + 60 + 70 + 60 + 38) = 992.
			listLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, standardHeight
							- (util.convertPixel(TITLE_HEIGHT)
									+ util.convertPixel(TITLE_SUB_HEIGHT)
									+ util.convertPixel(MEDIA_CONTROL_HEIGHT)
									+ util.convertPixel(PLAY_CONTROL_HEIGHT) + util
									.convertPixel(ANTENA_HEIGHT))));

		}

		// INVISIBLE rather than GONE keeps the list area's height in the column, so the rows below
		// it stay in place.
		listLayout.setVisibility(View.INVISIBLE);

		changeCenterLayout();
		changeBottomLayout();

		dTitleBg.setAlpha(BG_ALPHA);
		dTitleSubBg.setAlpha(BG_ALPHA);
		dVideoCenterBg.setAlpha(BG_ALPHA);
		dVidioBottomBg.setAlpha(BG_ALPHA);

	}

	/**
	 * Builds the whole view tree once. The order matters: util is needed by every size, screenMode
	 * must be known before the builders branch on it, drawables must be loaded before they are set
	 * as backgrounds, and listLayout must exist before makeMideaControlBar adds it.
	 */
	private void init(Context context) {
		util = new AKTUtility(mCtx);
		hideMenu = new HideMenu();

		contentLayout = new LinearLayout(mCtx);
		contentLayout.setGravity(Gravity.CENTER);
		LayoutParams contentLayoutLP = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Added first, so in this FrameLayout the media content is drawn beneath menuLayout, which
		// is added last.
		addView(contentLayout, contentLayoutLP);

		listLayout = new LinearLayout(mCtx);
		// Default list view; setCustomListView can replace it later.
		list = new AKTListViewOrg(mCtx);
		listLayout.addView(list);
		listLayout.setVisibility(View.INVISIBLE);

		menuLayout = new LinearLayout(mCtx);
		menuLayout.setOrientation(LinearLayout.VERTICAL);

		standardWidth = mCtx.getResources().getDisplayMetrics().widthPixels;
		standardHeight = mCtx.getResources().getDisplayMetrics().heightPixels;

		// Equal width and height count as vertical mode.
		if (standardWidth > standardHeight)
			screenMode = HORIZONTAL_MODE;
		else
			screenMode = VERTICAL_MODE;

		// All loads share one try block: a NameNotFoundException from any lookup skips every load
		// after it, the error is logged, and building continues with those drawable fields still
		// null.
		try {
			fade = AKTGetResource.getAnimation(mCtx, AKTGetResource
					.getIdentifier(mCtx, "fade3",
							"anim", null));

			list.setSelector(AKTGetResource.getDrawable(mCtx,
					AKTGetResource.getIdentifier(context,
							"list_selector", "drawable",
							null)));
			dTitleBg = AKTGetResource
					.getDrawable(mCtx, AKTGetResource
							.getIdentifier(mCtx, "title_bg",
									"drawable", null));
			// Set at load time so the first build already shows the play-mode transparency before
			// any setActionMode call.
			dTitleBg.setAlpha(BG_ALPHA);

			dTitleSubBg = AKTGetResource
					.getDrawable(mCtx, AKTGetResource
							.getIdentifier(mCtx, "title_bg",
									"drawable", null));
			dTitleSubBg.setAlpha(BG_ALPHA);

			dVolumeMinus = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"volume_minus_btn", "drawable",
							null));
			dVolumeMinusBg = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"volume_btn_bg", "drawable",
							null));

			dVolumePlus = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"volume_plus_btn", "drawable",
							null));
			dVolumePlusBg = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"volume_btn_bg", "drawable",
							null));

			dListBg = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"title_btn_bg", "drawable",
							null));
			dList = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"title_list_btn", "drawable",
							null));

			dMediaBg = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"title_btn_bg", "drawable",
							null));
			dMedia = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"title_btn_icon_04", "drawable",
							null));

			dVideoCenterBg = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"videoplayer_center_bg", "drawable",
							null));
			dVideoCenterBg.setAlpha(BG_ALPHA);

			dCenterFolder = AKTGetResource.getDrawable(
					context,
					AKTGetResource.getIdentifier(context,
							"center_folder_btn", "drawable",
							null));
			dCenterFolderBg = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"center_btn_bg", "drawable",
							null));

			dCenterPrev = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"center_prev_btn", "drawable",
							null));
			dCenterPrevBg = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"center_btn_bg", "drawable",
							null));

			// The pause icon has no background of its own; setMediaState swaps only the icon of
			// playAndPauseBtn between this and dCenterPlay.
			dCenterPause = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"center_pause_btn", "drawable",
							null));
			dCenterNext = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"center_next_btn", "drawable",
							null));
			dCenterNextBg = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"center_btn_bg", "drawable",
							null));

			dCenterList = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"center_list_btn", "drawable",
							null));
			dCenterListBg = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"center_btn_bg", "drawable",
							null));

			dCenterPlay = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"center_play_btn", "drawable",
							null));
			dCenterPlayAndPauseBg = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"center_btn_bg", "drawable",
							null));

			dVidioBottomBg = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"videoplayer_bottom_bg", "drawable",
							null));
			dVidioBottomBg.setAlpha(BG_ALPHA);

			dRepeatBtn = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"bottom_repeat_btn", "drawable",
							null));

			dOneRepateBtn = AKTGetResource.getDrawable(context,
					AKTGetResource.getIdentifier(context,
							"bottom_one_repeat_btn", "drawable",
							null));

			dOrderMixBtn = AKTGetResource.getDrawable(
					context,
					AKTGetResource.getIdentifier(context,
							"bottom_order_mix_btn", "drawable",
							null));

		} catch (PackageManager.NameNotFoundException e) {
			// Logged under the context's class name.
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}

		// After these calls menuLayout holds, in order, titleBg, titleSubBg (vertical mode only),
		// listLayout, controlBar and bottomControlBar.
		makeTitleBar();
		makeMideaControlBar();
		makeBottomControlBar();

		addView(menuLayout);
	}

	/**
	 * Builds the bottom bar in its first form; changeBottomLayout later repeats the same
	 * arrangement. repeatBtn is shown at first, matching repeatType 0, while oneRepeatBtn is
	 * created but not attached.
	 */
	private void makeBottomControlBar() {
		bottomControlBar = new LinearLayout(mCtx);
		playLayout = new RelativeLayout(mCtx);

		bottomControlBar.setBackgroundDrawable(dVidioBottomBg);
		bottomControlBar.setOrientation(LinearLayout.HORIZONTAL);
		bottomControlBar.setGravity(Gravity.CENTER);

		/** Repeat Button */
		repeatBtn = makeButton(mCtx, null, dRepeatBtn);
		// Buttons take the drawable as background and no icon, so the background is their only
		// image.
		repeatBtn.setId(BOTTOM_REPEAT_BTN_ID);
		oneRepeatBtn = makeButton(mCtx, null, dOneRepateBtn);
		oneRepeatBtn.setId(BOTTOM_ONE_REPEAT_BTN_ID);
		bottomControlBar
		.addView(
				repeatBtn,
				new LayoutParams(util
						.convertPixel(BOTTOM_BUTTON_WIDTH), util
						.convertPixel(BOTTOM_HEIGHT)));

		if (screenMode == HORIZONTAL_MODE)
			bottomControlBar.addView(new View(mCtx), new LayoutParams(util
					.convertPixel(BOTTOM_EMPTY_WIDTH), util
					.convertPixel(BOTTOM_HEIGHT)));

		/** Create Text View */
		playLayout.setId(CONTROL_LAYOUT_ID);

		// Time texts use sp sizes, unlike the title text, which uses a pixel size from a style.
		playTime = new TextView(mCtx);
		playTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, FONT_SIZE);
		playTime.setTextColor(FONT_COLOR);
		playTime.setPadding(0, 0, 0, 0);
		playTime.setId(PLAY_TIME_ID);

		/** 텍스트뷰 사이의 간격과 갯수을 계산해서 넣을 것 */
		RelativeLayout.LayoutParams playTimeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams playControlParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams maxTimeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		if (screenMode == HORIZONTAL_MODE) {
			playTimeParams.addRule(RelativeLayout.CENTER_VERTICAL);
			maxTimeParams.addRule(RelativeLayout.RIGHT_OF, PLAY_CONTROL_ID);
			maxTimeParams.addRule(RelativeLayout.CENTER_VERTICAL);
			playControlParams.addRule(RelativeLayout.RIGHT_OF, PLAY_TIME_ID);
			playControlParams.topMargin = util
					.convertPixel(H_PLAY_CONTROL_TOP_MARGIN);
		} else {
			playTimeParams
			.addRule(RelativeLayout.BELOW, PLAY_CONTROL_ID);
			playTimeParams.topMargin = util
					.convertPixel(V_PLAY_TIME_TOP_MARGIN);
			playTimeParams.leftMargin = util
					.convertPixel(V_PLAY_TIME_LEFT_MARGIN);

			maxTimeParams.addRule(RelativeLayout.BELOW, PLAY_CONTROL_ID);
			maxTimeParams.addRule(RelativeLayout.RIGHT_OF, PLAY_TIME_ID);
			maxTimeParams.topMargin = util
					.convertPixel(V_MAX_TIME_TOP_MARGIN);
			maxTimeParams.leftMargin = util
					.convertPixel(TIME_EMPTY_WIDTH);
			playControlParams.topMargin = util
					.convertPixel(V_PLAY_CONTROL_TOP_MARGIN);

		}

		playLayout.addView(playTime, playTimeParams);

		/** play Control */
		playControl = new AKTHorizontalControlBar(mCtx);
		// The id must be set so the RIGHT_OF and BELOW rules of the two time texts can find the
		// seek bar inside playLayout.
		playControl.setId(PLAY_CONTROL_ID);
		playLayout.addView(playControl, playControlParams);

		maxTime = new TextView(mCtx);
		maxTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, FONT_SIZE);
		maxTime.setTextColor(FONT_COLOR);
		maxTime.setPadding(0, 0, 0, 0);
		maxTime.setId(MAX_TIME_ID);
		playLayout.addView(maxTime, maxTimeParams);
		bottomControlBar.addView(playLayout);

		if (screenMode == HORIZONTAL_MODE)
			bottomControlBar.addView(new View(mCtx), new LayoutParams(util
					.convertPixel(BOTTOM_EMPTY_WIDTH), util
					.convertPixel(BOTTOM_HEIGHT)));

		orderMixBtn = makeButton(mCtx, null, dOrderMixBtn);
		orderMixBtn.setId(BOTTOM_ORDER_MIX_BTN_ID);
		bottomControlBar
		.addView(
				orderMixBtn,
				new LayoutParams(util
						.convertPixel(BOTTOM_BUTTON_WIDTH), util
						.convertPixel(BOTTOM_HEIGHT)));

		// Row height is BOTTOM_HEIGHT, the same value as PLAY_CONTROL_HEIGHT that the list height
		// calculations subtract for this row.
		menuLayout.addView(
				bottomControlBar,
				new LayoutParams(LayoutParams.FILL_PARENT, util
						.convertPixel(BOTTOM_HEIGHT)));

	}

	/**
	 * Shared factory for the image buttons: the background is the button face and the icon, which
	 * may be null, sits on top; padding is zeroed so the images are not inset.
	 */
	private ImageButton makeButton(Context context, Drawable icon, Drawable bg) {
		ImageButton temp = new ImageButton(context);

		temp.setBackgroundDrawable(bg);
		temp.setImageDrawable(icon);
		temp.setPadding(0, 0, 0, 0);

		return temp;
	}

	/**
	 * Adds the list area first, then builds the center control row beneath it; the list height
	 * leaves room for every other row, including the sub row in vertical mode.
	 */
	private void makeMideaControlBar() {
		/** ListView */
		if (screenMode == HORIZONTAL_MODE)
			menuLayout
			.addView(
					listLayout,
					new LayoutParams(
							LayoutParams.FILL_PARENT,
							standardHeight
							- (util.convertPixel(TITLE_HEIGHT)
									+ util.convertPixel(MEDIA_CONTROL_HEIGHT)
									+ util.convertPixel(PLAY_CONTROL_HEIGHT) + util
									.convertPixel(ANTENA_HEIGHT))));
		else
			menuLayout
			.addView(
					listLayout,
					new LayoutParams(
							LayoutParams.FILL_PARENT,
							standardHeight
							- (util.convertPixel(TITLE_HEIGHT)
									+ util.convertPixel(TITLE_SUB_HEIGHT)
									+ util.convertPixel(MEDIA_CONTROL_HEIGHT)
									+ util.convertPixel(PLAY_CONTROL_HEIGHT) + util
									.convertPixel(ANTENA_HEIGHT))));

		/** MediaControlBar */
		controlBar = new LinearLayout(mCtx);
		// No gravity is set, so in vertical mode, with no spacers, the buttons start at the left
		// edge.
		controlBar.setOrientation(LinearLayout.HORIZONTAL);
		controlBar.setBackgroundDrawable(dVideoCenterBg);

		// Same centering arithmetic as changeCenterLayout; see the worked example there.
		int viewWidth = (util.convertPixel(CENTER_BUTTON_WIDTH) * 5)
				+ (util.convertPixel(CENTER_EMPTY_WIDTH) * 4) + 4;

		int halfWidth = (standardWidth - viewWidth) / 2;

		if (screenMode == HORIZONTAL_MODE)
			controlBar
			.addView(new View(mCtx), new LayoutParams(halfWidth, 1));

		folderBtn = makeButton(mCtx, dCenterFolder, dCenterFolderBg);
		folderBtn.setId(CENTER_FOLDER_BTN_ID);
		controlBar
		.addView(
				folderBtn,
				new LayoutParams(util
						.convertPixel(CENTER_BUTTON_WIDTH), util
						.convertPixel(70)));

		if (screenMode == HORIZONTAL_MODE)
			controlBar.addView(new View(mCtx), new LayoutParams(util
					.convertPixel(CENTER_EMPTY_WIDTH), 1));

		prevBtn = makeButton(mCtx, dCenterPrev, dCenterPrevBg);
		prevBtn.setId(CENTER_PREV_BTN_ID);
		controlBar.addView(
				prevBtn,
				new LayoutParams(util.convertPixel(CENTER_BUTTON_WIDTH),
						util.convertPixel(70)));

		if (screenMode == HORIZONTAL_MODE)
			controlBar.addView(new View(mCtx), new LayoutParams(util
					.convertPixel(CENTER_EMPTY_WIDTH), 1));

		playAndPauseBtn = makeButton(mCtx, dCenterPlay,
				dCenterPlayAndPauseBg);
		playAndPauseBtn.setId(CENTER_PLAY_PAUSE_BTN_ID);
		controlBar.addView(playAndPauseBtn, new LayoutParams(util
				.convertPixel(CENTER_BUTTON_WIDTH), util.convertPixel(70)));

		if (screenMode == HORIZONTAL_MODE)
			controlBar.addView(new View(mCtx), new LayoutParams(util
					.convertPixel(CENTER_EMPTY_WIDTH), 1));

		nextBtn = makeButton(mCtx, dCenterNext, dCenterNextBg);
		nextBtn.setId(CENTER_NEXT_BTN_ID);
		controlBar.addView(
				nextBtn,
				new LayoutParams(util.convertPixel(CENTER_BUTTON_WIDTH),
						util.convertPixel(70)));

		if (screenMode == HORIZONTAL_MODE)
			controlBar.addView(new View(mCtx), new LayoutParams(util
					.convertPixel(CENTER_EMPTY_WIDTH), 1));

		listBtn = makeButton(mCtx, dCenterList, dCenterListBg);
		listBtn.setId(CENTER_LIST_BTN_ID);
		controlBar
		.addView(
				listBtn,
				new LayoutParams(util
						.convertPixel(CENTER_BUTTON_WIDTH), util
						.convertPixel(70)));

		// Row height MEDIA_CONTROL_HEIGHT, which the list height calculations subtract for this
		// row.
		menuLayout.addView(controlBar, new LayoutParams(
				LayoutParams.FILL_PARENT, util
				.convertPixel(MEDIA_CONTROL_HEIGHT)));

	}

	/**
	 * Builds the title row and, in vertical mode, the volume sub row, and creates every title
	 * button whether or not it is shown at first; mediaButton is created here but only attached in
	 * list mode.
	 */
	private void makeTitleBar() {
		titleBg = new LinearLayout(mCtx);
		titleSubBg = new LinearLayout(mCtx);

		titleSubBg.setBackgroundDrawable(dTitleSubBg);
		titleSubBg.setGravity(Gravity.CENTER);

		titleBg.setBackgroundDrawable(dTitleBg);

		mediaButton = new ImageButton(mCtx);

		mediaButton.setBackgroundDrawable(dMediaBg);
		mediaButton.setImageDrawable(dMedia);
		mediaButton.setId(TITLE_GO_MEDIA_BTN_ID);

		titleText = new LinearLayout(mCtx);
		titleText.setGravity(Gravity.CENTER);
		titleMainText = new TextView(mCtx);
		titleMainText.setSingleLine(true);

		// If the style lookup fails, style stays 0 and that value goes to getTextStyle.
		int style = 0;
		try {
			style = AKTGetResource.getIdentifier(mCtx, "AKTTitleText",
					"style", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}

		// Color and size come from the style resource; the size is applied in pixels, since
		// TextAppearanceSpan reports its text size in pixels.
		TextAppearanceSpan spanStyle = AKTGetResource.getTextStyle(mCtx, style);

		titleMainText.setTextColor(spanStyle.getTextColor());
		titleMainText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				spanStyle.getTextSize());
		titleMainText.setGravity(Gravity.CENTER);
		titleMainText.setSingleLine();

		// The inner text has the fixed width TITLE_TEXT_WIDTH and is centered inside the wider
		// titleText container.
		titleText
		.addView(titleMainText, new LayoutParams(
				util.convertPixel(TITLE_TEXT_WIDTH),
				LayoutParams.WRAP_CONTENT));

		// The container width is set even in horizontal mode, where it is not attached here;
		// changeListMode and changePlayMode reset it before adding it.
		titleText
		.setLayoutParams(new LayoutParams(
				standardWidth
				- (util.convertPixel(BUTTON_PADDING_LEFT)
						+ util.convertPixel(LEFT_BUTTON_WIDTH)
						+ util.convertPixel(RIGHT_BUTTON_WIDTH) + util
						.convertPixel(BUTTON_PADDING_RIGHT)),
						util.convertPixel(TITLE_TEXT_HEIGHT)));

		// The unscaled LEFT_BUTTON_WIDTH and LEFT_BUTTON_HEIGHT are passed straight to AKTButton,
		// unlike the other sizes here, which go through convertPixel.
		leftButton = new AKTButton(mCtx,
				4, LEFT_BUTTON_WIDTH,
				LEFT_BUTTON_HEIGHT, null);

		// The id goes on the view returned by getButton(), which is what setButtonImage finds
		// inside menuLayout for TITLE_BACK_BTN_ID.
		leftButton.getButton().setId(TITLE_BACK_BTN_ID);

		titleBg.setOrientation(LinearLayout.HORIZONTAL);
		titleBg.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// The padding reserves BUTTON_PADDING_LEFT and BUTTON_PADDING_RIGHT, which is why those
		// two values appear in every title width calculation.
		titleBg.setPadding(util.convertPixel(BUTTON_PADDING_LEFT),
				util.convertPixel(BUTTON_PADDING_TOP),
				util.convertPixel(BUTTON_PADDING_RIGHT),
				util.convertPixel(BUTTON_PADDING_BOTTOM));
		titleBg.addView(leftButton);

		// Horizontal: volume controls centered between back and list buttons with spacers on both
		// sides. Vertical: title text on this row and the volume controls on the sub row.
		if (screenMode == HORIZONTAL_MODE) {

			// Same free width as in changePlayMode, but each term is scaled on its own before
			// summing, so the result may differ from that version by rounding.
			emptyWidth = standardWidth
					- (util.convertPixel(BUTTON_PADDING_LEFT)
							+ util.convertPixel(LEFT_BUTTON_WIDTH)
							+ util.convertPixel(VOLUME_BUTTON_WIDTH)
							+ util.convertPixel(CONTROLBAR_WIDTH)
							+ util.convertPixel(VOLUME_BUTTON_WIDTH)
							+ util.convertPixel(RIGHT_BUTTON_WIDTH) + util
							.convertPixel(BUTTON_PADDING_RIGHT));

			// The 1-pixel height keeps the spacer invisible; only its width matters.
			titleBg.addView(new View(mCtx), new LayoutParams(emptyWidth / 2, 1));

			volumeLayout = new LinearLayout(mCtx);
			volumeLayout.setGravity(Gravity.CENTER);

			volumeMinusBtn = makeButton(mCtx, dVolumeMinus, dVolumeMinusBg);
			volumeMinusBtn.setId(TITLE_VOLUM_MINUS_BTN_ID);

			volumeLayout
			.addView(
					volumeMinusBtn,
					new LayoutParams(
							util.convertPixel(VOLUME_BUTTON_WIDTH),
							util.convertPixel(VOLUME_BUTTON_HEIGHT)));

			volumControl = new AKTHorizontalControlBar(mCtx);
			volumeLayout.addView(volumControl);

			volumePlusBtn = makeButton(mCtx, dVolumePlus, dVolumePlusBg);
			volumePlusBtn.setId(TITLE_VOLUM_PLUS_BTN_ID);

			volumeLayout.addView(volumePlusBtn,
					new LayoutParams(util.convertPixel(VOLUME_BUTTON_WIDTH),
							util.convertPixel(VOLUME_BUTTON_HEIGHT)));

			titleBg.addView(volumeLayout);
			// The second spacer gets the remainder, so the two halves always add up to emptyWidth.
			titleBg.addView(new View(mCtx), new LayoutParams(
					emptyWidth - emptyWidth / 2, 1));

		} else {
			titleBg.addView(titleText);

			volumeLayout = new LinearLayout(mCtx);
			volumeLayout.setGravity(Gravity.CENTER);

			volumeMinusBtn = makeButton(mCtx, dVolumeMinus, dVolumeMinusBg);
			volumeMinusBtn.setId(TITLE_VOLUM_MINUS_BTN_ID);

			volumeLayout
			.addView(
					volumeMinusBtn,
					new LayoutParams(
							util.convertPixel(VOLUME_BUTTON_WIDTH),
							util.convertPixel(VOLUME_BUTTON_HEIGHT)));

			volumControl = new AKTHorizontalControlBar(mCtx);
			volumeLayout.addView(volumControl);

			volumePlusBtn = makeButton(mCtx, dVolumePlus, dVolumePlusBg);
			volumePlusBtn.setId(TITLE_VOLUM_PLUS_BTN_ID);

			volumeLayout.addView(volumePlusBtn,
					new LayoutParams(util.convertPixel(VOLUME_BUTTON_WIDTH),
							util.convertPixel(VOLUME_BUTTON_HEIGHT)));

			titleSubBg.addView(volumeLayout);
		}

		// Added last, so it sits at the right end of the title row in both modes.
		listButton = new ImageButton(mCtx);
		listButton.setBackgroundDrawable(dListBg);
		listButton.setImageDrawable(dList);
		listButton.setId(TITLE_LIST_BTN_ID);
		titleBg.addView(listButton,
				new LayoutParams(util.convertPixel(RIGHT_BUTTON_WIDTH),
						util.convertPixel(RIGHT_BUTTON_HEIGHT)));

		// titleBg is child 0 of menuLayout, the position changePlayMode relies on when it inserts
		// the sub row at index 1.
		menuLayout.addView(
				titleBg,
				new LayoutParams(LayoutParams.MATCH_PARENT, util
						.convertPixel(TITLE_HEIGHT)));

		if (screenMode == VERTICAL_MODE)
			menuLayout.addView(
					titleSubBg,
					new LayoutParams(LayoutParams.MATCH_PARENT, util
							.convertPixel(TITLE_SUB_HEIGHT)));

	}

	/**
	 * In the BridgeContext case, passes the canvas, this view, the platform alert_dark_frame
	 * drawable and idName to WidgetDrawer.adtDraw before the normal child drawing.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {

		if (bridgeXmlBlock) {
			Drawable back = getResources().getDrawable(
					android.R.drawable.alert_dark_frame);

			WidgetDrawer.adtDraw(canvas, this, back, idName, 0, 0);
		}

		// Runs in both cases, so any children are always drawn on top.
		super.dispatchDraw(canvas);
	}

	/**
	 * 하단 반복 상태 체크를 위한 함수
	 * 
	 * @return
	 */
	public int getBottomRepeatType() {
		return repeatType;
	}

	/**
	 * 등록된 리스트뷰를 가져오는 함수
	 * 
	 * @return
	 */
	public ListView getCustomListView() {
		return list;
	}

	/**
	 * 최대 재생 시간 가져오기
	 * 
	 * @return
	 */
	public CharSequence getMaxTime() {
		// Returns the text as shown, as set by either setMaxTime overload.
		return maxTime.getText();
	}

	public TextView getMaxTimeView() {
		return maxTime;
	}

	/**
	 * 현재 미디어 상태 체크 함수
	 * 
	 * @return
	 */
	public int getMediaState() {
		return mediaState;
	}

	/**
	 * 미디어 뷰 가져오기
	 * 
	 * @return
	 */
	public View getMediaView() {
		// Returns the view given to setMediaView, or null when none has been set, since getChildAt
		// returns null for an index out of range.
		return contentLayout.getChildAt(0);
	}

	/**
	 * 재생 콘트롤 뷰 가져오기
	 * 
	 * @return
	 */
	public AKTHorizontalControlBar getPlayControl() {
		return playControl;
	}

	/**
	 * 현재 재생 시간 가져오기
	 * 
	 * @return
	 */
	public CharSequence getPlayingTime() {
		// Returns the text as shown, as set by either setPlayingTime overload.
		return playTime.getText();
	}

	public TextView getPlayingTimeView() {
		return playTime;
	}

	/**
	 * 타이틀 텍스트 가져오기 함수
	 * 
	 * @return
	 */
	public CharSequence getTitleText() {
		return titleMainText.getText();
	}

	/**
	 * 음량 콘트롤 바 가져오기 함수
	 * 
	 * @return
	 */
	public AKTHorizontalControlBar getVolumeControlBar() {
		return volumControl;
	}

	/**
	 * volumeLayout sits in the title row in horizontal mode and in the sub row in vertical mode,
	 * so its parent changes with the mode.
	 */
	public LinearLayout getVolumeLayout() {
		return volumeLayout;
	}

	/**
	 * 해상도가 변경될 때마다 호출해줘야 하는 함수
	 */
	public void notifyChengeType() {
		// Re-reads the display size and mode, then reapplies the current actionMode, which
		// rebuilds title, list, center and bottom rows for the new width and height.
		standardWidth = mCtx.getResources().getDisplayMetrics().widthPixels;
		standardHeight = mCtx.getResources().getDisplayMetrics().heightPixels;

		if (standardWidth > standardHeight)
			screenMode = HORIZONTAL_MODE;
		else
			screenMode = VERTICAL_MODE;

		setActionMode(actionMode);

		// A new adapter is set so list rows are rebuilt with the sizes for the new screenMode.
		// setAKTListData must have run first, because setAdapter queries getCount, which reads
		// items.
		adapter = new Adapter();
		list.setAdapter(adapter);
	}

	/**
	 * In the BridgeContext case, an AT_MOST width or height is replaced by the exact display size,
	 * so the view measures as full screen; EXACTLY and UNSPECIFIED specs pass through unchanged.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (bridgeXmlBlock) {
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);

			if (widthMode == MeasureSpec.AT_MOST)
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(
						mCtx.getResources().getDisplayMetrics().widthPixels,
						MeasureSpec.EXACTLY);
			if (heightMode == MeasureSpec.AT_MOST)
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(
						mCtx.getResources().getDisplayMetrics().heightPixels,
						MeasureSpec.EXACTLY);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Stores the caller's list itself, not a copy, and builds one icon per item; items must not be
	 * null, since its size is read at once.
	 */
	public void setAKTListData(ArrayList<AKTListData> items) {
		this.items = items;

		int number = this.items.size();

		int displayFrameId = 0;
		int displayFrameFocusId = 0;
		try {
			displayFrameId = AKTGetResource.getIdentifier(mCtx,
					"red_31", "drawable", null);
			displayFrameFocusId = AKTGetResource.getIdentifier(mCtx,
					"gray_31", "drawable", null);

		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}

		icons = new ArrayList<Drawable>();

		// Each position gets its own StateListDrawable, so setListIcon can replace one entry
		// without touching the others.
		for (int i = 0; i < number; i++) {
			StateListDrawable temp = new StateListDrawable();

			// Pressed is added first because a StateListDrawable uses the first entry that
			// matches; the { 0 } spec matches any state, so it acts as the fallback.
			temp.addState(new int[] { android.R.attr.state_pressed },
					AKTGetResource.getDrawable(mCtx, displayFrameId));
			temp.addState(new int[] { 0 }, AKTGetResource.getDrawable(
					mCtx, displayFrameFocusId));
			icons.add(temp);
		}

		// Setting a new adapter makes the list rebuild its rows from the new items and icons.
		adapter = new Adapter();
		list.setAdapter(adapter);
	}

	/**
	 * Customize 하는 함수
	 * 
	 * @param mode
	 */
	public void setActionMode(int mode) {

		// Only PLAY_MODE and LIST_MODE rebuild the layout and update actionMode; any other value
		// is ignored. Passing the current mode again rebuilds the rows anyway, which
		// notifyChengeType uses.
		switch (mode) {
		case PLAY_MODE:
			actionMode = mode;
			changePlayMode();
			break;
		case LIST_MODE:
			actionMode = mode;
			changeListMode();
			break;
		default:
			break;
		}
	}

	/**
	 * 하단 반복 Type에 따라서 아이콘 변경 함수
	 * 
	 * @param type
	 */
	public void setBottomRepeatType(int type) {
		// Only the two repeat types change anything; the repeat slot is replaced in place, so the
		// rest of the bottom bar is untouched.
		switch (type) {
		case BOTTOM_REPEAT_TYPE1:
			repeatType = type;
			// Slot 0 holds whichever repeat button is shown; it is emptied first, because ViewGroup
			// rejects a child that already has a parent.
			bottomControlBar.removeViewAt(0);
			bottomControlBar.addView(repeatBtn, 0, new LayoutParams(util
					.convertPixel(BOTTOM_BUTTON_WIDTH), util
					.convertPixel(BOTTOM_HEIGHT)));
			break;

		case BOTTOM_REPEAT_TYPE2:
			repeatType = type;
			bottomControlBar.removeViewAt(0);
			bottomControlBar.addView(oneRepeatBtn, 0, new LayoutParams(util
					.convertPixel(BOTTOM_BUTTON_WIDTH), util
					.convertPixel(BOTTOM_HEIGHT)));
			break;

		default:
			break;
		}

	}

	/**
	 * Only ids from TITLE_BACK_BTN_ID to BOTTOM_ORDER_MIX_BTN_ID are handled; any other id is
	 * ignored. Apart from the volume, title list and media buttons, the lookup runs inside
	 * menuLayout, so the button must be attached there when this is called.
	 */
	public void setButtonImage(int id, Drawable dr) {

		// For the back button the drawable replaces the background and the icon is cleared, so the
		// new image is shown alone; for every other id only the icon changes and the background
		// stays.
		if (id == TITLE_BACK_BTN_ID) {
			ImageButton temp = (ImageButton) menuLayout.findViewById(id);
			temp.setBackgroundDrawable(dr);

			temp.setImageDrawable(null);
		} else if (id > TITLE_BACK_BTN_ID && id <= BOTTOM_ORDER_MIX_BTN_ID)
			findButton(id).setImageDrawable(dr);

	}

	/**
	 * Four title buttons come straight from their fields; mediaButton is not attached to
	 * menuLayout outside list mode, and the volume and title list ids equal ids used inside
	 * playLayout. Every other id is searched for in menuLayout.
	 */
	private ImageButton findButton(int id) {
		if (id == TITLE_VOLUM_MINUS_BTN_ID)
			return volumeMinusBtn;
		if (id == TITLE_VOLUM_PLUS_BTN_ID)
			return volumePlusBtn;
		if (id == TITLE_LIST_BTN_ID)
			return listButton;
		if (id == TITLE_GO_MEDIA_BTN_ID)
			return mediaButton;
		return (ImageButton) menuLayout.findViewById(id);
	}

	/**
	 * One listener goes to all thirteen buttons, including both repeat buttons whether attached or
	 * not, so it works whatever the current mode. Every button except leftButton carries one of
	 * the public ids; leftButton's id is on its inner button. It must be called after init.
	 */
	public void setButtonOnClickListener(OnClickListener listener) {
		leftButton.setOnClickListener(listener);

		volumeMinusBtn.setOnClickListener(listener);
		volumePlusBtn.setOnClickListener(listener);
		listButton.setOnClickListener(listener);

		folderBtn.setOnClickListener(listener);
		prevBtn.setOnClickListener(listener);
		playAndPauseBtn.setOnClickListener(listener);
		nextBtn.setOnClickListener(listener);
		listBtn.setOnClickListener(listener);

		mediaButton.setOnClickListener(listener);

		repeatBtn.setOnClickListener(listener);
		oneRepeatBtn.setOnClickListener(listener);
		orderMixBtn.setOnClickListener(listener);

	}

	/**
	 * Same thirteen buttons as setButtonOnClickListener, for long clicks.
	 */
	public void setButtonOnLongClickListener(OnLongClickListener listener) {
		leftButton.setOnLongClickListener(listener);

		volumeMinusBtn.setOnLongClickListener(listener);
		volumePlusBtn.setOnLongClickListener(listener);
		listButton.setOnLongClickListener(listener);

		folderBtn.setOnLongClickListener(listener);
		prevBtn.setOnLongClickListener(listener);
		playAndPauseBtn.setOnLongClickListener(listener);
		nextBtn.setOnLongClickListener(listener);
		listBtn.setOnLongClickListener(listener);

		mediaButton.setOnLongClickListener(listener);

		repeatBtn.setOnLongClickListener(listener);
		oneRepeatBtn.setOnLongClickListener(listener);
		orderMixBtn.setOnLongClickListener(listener);

	}

	/**
	 * 커스텀 리스트 등록 함수
	 * 
	 * @param list
	 */
	public void setCustomListView(ListView list) {
		// Replaces the list inside listLayout. The adapter and item listeners set earlier stay on
		// the old list, so setAKTListData and the setOnItem methods must be called again after
		// this.
		listLayout.removeAllViews();
		this.list = list;
		listLayout.addView(this.list);

	}

	/**
	 * 개별적으로 리스트 아이콘 변경 가능한 함수 (54*54 이미지만 적용)
	 * 
	 * @param position
	 * @param d
	 */
	public void setListIcon(int position, Drawable d) {

		int wid = d.getIntrinsicWidth();
		int hei = d.getIntrinsicHeight();

		// Only a 54 x 54 intrinsic size is accepted, matching the row's ICON_WIDTH and
		// ICON_HEIGHT; other sizes are dropped without notice. setAKTListData must run first, and
		// position must lie within the item count. The adapter is notified, so the shown rows
		// take the icon at once.
		if (wid == 54 && hei == 54) {
			icons.set(position, d);
			adapter.notifyDataSetChanged();
		}
	}

	public void setListIcons(HashMap<Integer, Drawable> map) {
		// Entries are applied in HashMap key order; each passes through setListIcon, so
		// wrong-sized icons are skipped and each accepted one triggers its own list refresh.
		Integer[] positions = map.keySet().toArray(new Integer[0]);

		for (int i = 0; i < positions.length; i++)
			setListIcon(positions[i], map.get(positions[i]));

	}

	/**
	 * 최대 시간에 따른 텍스트 변경 함수
	 * 
	 * @param hour
	 * @param minute
	 * @param second
	 */
	public void setMaxTime(int hour, int minute, int second) {

		// An hour of 100 or more prints with three digits, as "100:00:00", which the string
		// overload's fixed offsets would not read back as the same fields.
		maxHour = hour;
		maxMinute = minute;
		maxSecond = second;

		// Each field is zero padded to two digits, so 0, 4, 5 shows as "00:04:05", the form
		// setMaxTime(String) reads back.
		maxTime.setText(String.format(Locale.US, "%02d:%02d:%02d", maxHour,
				maxMinute, maxSecond));
	}

	/**
	 * 최대 시간에 따른 텍스트 변경함수
	 * 
	 * @param time
	 */
	public void setMaxTime(String time) {
		// Expects "HH:MM:SS" with two-digit fields at fixed offsets: "01:23:45" gives 1, 23 and
		// 45. The text is set before parsing, so a shorter or non-numeric string is still shown
		// before substring or parseInt throws.
		maxTime.setText(time);

		maxHour = Integer.parseInt(time.substring(0, 2));
		maxMinute = Integer.parseInt(time.substring(3, 5));
		maxSecond = Integer.parseInt(time.substring(6, 8));
	}

	/**
	 * 현재 플레이 상태를 체크하여 아이콘 변경해주는 함수
	 * 
	 * @param state
	 */
	public void setMediaState(int state) {
		// The button shows the action available: in the paused state it shows the play icon, while
		// playing it shows the pause icon. Any other state value is ignored and mediaState keeps
		// its value.
		switch (state) {
		case MEDIA_PAUSE:
			mediaState = state;
			playAndPauseBtn.setImageDrawable(dCenterPlay);
			break;
		case MEDIA_PLAY:
			mediaState = state;
			playAndPauseBtn.setImageDrawable(dCenterPause);
			break;
		default:
			break;

		}

	}

	/**
	 * 미디어 뷰 교체 함수
	 * 
	 * @param view
	 */
	public void setMediaView(View view) {
		// contentLayout holds at most one media view; the old one is removed first, and the new
		// view must not already have a parent.
		contentLayout.removeAllViews();
		contentLayout.addView(view);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {

		// Goes to the list held at the time of the call; a later setCustomListView does not carry
		// it over.
		list.setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		list.setOnItemLongClickListener(listener);
	}

	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		list.setOnItemSelectedListener(listener);
	}

	/**
	 * 현재 시간에 따른 텍스트 변경 함수
	 * 
	 * @param hour
	 * @param minute
	 * @param second
	 */
	public synchronized void setPlayingTime(int hour, int minute, int second) {

		// Synchronized on this layout, the same lock as the string overload, so the text and the
		// three numbers are updated together.
		curHour = hour;
		curMinute = minute;
		curSecond = second;

		String tempHour;
		String tempMinute;
		String tempSecond;

		// Each value below 10 gets a leading zero: 1, 5, 30 gives "01:05:30". A negative value is
		// also below 10, so -5 becomes "0-5".
		if (curHour < 10)
			tempHour = "0" + curHour;
		else
			tempHour = String.valueOf(curHour);

		if (curMinute < 10)
			tempMinute = "0" + curMinute;
		else
			tempMinute = String.valueOf(curMinute);

		if (curSecond < 10)
			tempSecond = "0" + curSecond;
		else
			tempSecond = String.valueOf(curSecond);

		playTime.setText(tempHour + ":" + tempMinute + ":" + tempSecond);
	}

	/**
	 * 현재 시간에 따른 텍스트 변경함수
	 * 
	 * @param time
	 */
	public synchronized void setPlayingTime(String time) {
		// Same fixed "HH:MM:SS" format as setMaxTime(String); the text is shown even if parsing
		// then throws.
		playTime.setText(time);

		curHour = Integer.parseInt(time.substring(0, 2));
		curMinute = Integer.parseInt(time.substring(3, 5));
		curSecond = Integer.parseInt(time.substring(6, 8));
	}

	public void setTitleText(CharSequence text) {
		titleMainText.setText(text);
	}

	/**
	 * Row adapter over the outer items and icons lists; it relies on setAKTListData keeping icons
	 * the same length as items, and it picks horizontal or vertical sizes from screenMode when
	 * each row is first built.
	 */
	private class Adapter extends BaseAdapter {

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

		/**
		 * Ids used only by the RelativeLayout rules inside one row; they start at 1000000, apart
		 * from the 1000xx ids used for the buttons.
		 */
		private final int ICON_ID = 1000000;
		private final int MAIN_ID = ICON_ID + 1;
		private final int SUB_ID = MAIN_ID + 1;
		private final int TIME_ID = SUB_ID + 1;
		private final int PARENT_ID = TIME_ID + 1;

		private final int MAIN_TOP_PADDING = -4;
		private final int SUB_TOP_PADDING = -2;
		private final int TIME_TOP_PADDING = -2;

		private final int H_MAIN_FONT_SIZE = 16;
		private final int H_SUB_FONT_SIZE = 12;
		private final int H_TIME_FONT_SIZE = 12;

		/**
		 * Vertical mode uses larger fractional sp sizes for the three row texts than horizontal
		 * mode.
		 */
		private final float V_MAIN_FONT_SIZE = 21.33f;
		private final float V_SUB_FONT_SIZE = 14.66f;
		private final float V_TIME_FONT_SIZE = 14.66f;

		/**
		 * A ColorStateList uses the first matching spec, so selected is checked before pressed and
		 * pressed before enabled.
		 */
		private int[][] FONT_STATE = new int[][] {
				new int[] { android.R.attr.state_selected },
				new int[] { android.R.attr.state_pressed },
				new int[] { android.R.attr.state_enabled } };

		private final ColorStateList MAIN_FONT_COLOR = new ColorStateList(
				FONT_STATE, new int[] { 0xffffffff,
						0xffffffff, 0xffffffff });

		/**
		 * White when selected or pressed, a different color when only enabled; the time text
		 * follows the same pattern with its own third color.
		 */
		private final ColorStateList SUB_FONT_COLOR = new ColorStateList(
				FONT_STATE, new int[] { 0xffffffff,
						0xffffffff,
						Color.argb(0xff, 0xaf, 0xaf, 0xaf) });

		private final ColorStateList TIME_FONT_COLOR = new ColorStateList(
				FONT_STATE, new int[] { 0xffffffff,
						0xffffffff,
						Color.argb(0xff, 0xff, 0xb3, 0x8d) });

		@Override
		public int getCount() {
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

		/**
		 * Builds a row only when there is no view to recycle, caching its children in a ViewHolder
		 * stored as the tag; a recycled row keeps the sizes chosen when it was built and only gets
		 * new content.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();

				int mTopPadding = 0;
				float mainTextSize = 0;
				float subTextSize = 0;
				float timeTextSize = 0;

				int iconBottomMargin = 0;

				if (screenMode == HORIZONTAL_MODE) {
					iconBottomMargin = H_ICON_BOTTOM_MARGIN;
					mTopPadding = H_TOP_PADDING;
					mainTextSize = H_MAIN_FONT_SIZE;
					subTextSize = H_SUB_FONT_SIZE;
					timeTextSize = H_TIME_FONT_SIZE;
				} else {
					iconBottomMargin = V_ICON_BOTTOM_MARGIN;
					mTopPadding = V_TOP_PADDING;
					mainTextSize = V_MAIN_FONT_SIZE;
					subTextSize = V_SUB_FONT_SIZE;
					timeTextSize = V_TIME_FONT_SIZE;
				}

				RelativeLayout rl = new RelativeLayout(mCtx);
				rl.setId(PARENT_ID);

				ImageView icon = new ImageView(mCtx);
				icon.setId(ICON_ID);
				RelativeLayout.LayoutParams rllpImage = new RelativeLayout.LayoutParams(
						util.convertPixel(ICON_WIDTH),
						util.convertPixel(ICON_HEIGHT));
				rllpImage.leftMargin = util.convertPixel(LEFT_PADDING);
				rllpImage.addRule(RelativeLayout.CENTER_VERTICAL);

				rl.addView(icon, rllpImage);
				holder.icon = icon;

				RelativeLayout.LayoutParams rllpMainText = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				rllpMainText.leftMargin = util.convertPixel(LEFT_PADDING);
				rllpMainText.rightMargin = util.convertPixel(RIGHT_PADDING);
				rllpMainText.topMargin = util.convertPixel(mTopPadding);
				// Main text fills the space between the icon and the time text.
				rllpMainText.addRule(RelativeLayout.RIGHT_OF, ICON_ID);
				rllpMainText.addRule(RelativeLayout.LEFT_OF, TIME_ID);

				TextView mainText = new TextView(mCtx);
				mainText.setPadding(0, util.convertPixel(MAIN_TOP_PADDING), 0,
						0);
				mainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mainTextSize);
				mainText.setTextColor(MAIN_FONT_COLOR);
				mainText.setEllipsize(TextUtils.TruncateAt.END);
				mainText.setSingleLine();
				mainText.setId(MAIN_ID);
				rl.addView(mainText, rllpMainText);

				holder.main = mainText;

				RelativeLayout.LayoutParams rllpSubText = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				rllpSubText.leftMargin = util.convertPixel(LEFT_PADDING);
				rllpSubText.rightMargin = util.convertPixel(RIGHT_PADDING);
				rllpSubText.topMargin = util
						.convertPixel(VERTICAL_CENTER_EMPTY_HEIGHT);
				rllpSubText.addRule(RelativeLayout.RIGHT_OF, ICON_ID);
				rllpSubText.addRule(RelativeLayout.BELOW, MAIN_ID);
				rllpSubText.addRule(RelativeLayout.LEFT_OF, TIME_ID);

				TextView subText = new TextView(mCtx);
				subText.setId(SUB_ID);
				subText.setPadding(0, util.convertPixel(SUB_TOP_PADDING), 0, 0);
				subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, subTextSize);
				subText.setTextColor(SUB_FONT_COLOR);
				subText.setEllipsize(TextUtils.TruncateAt.END);
				subText.setSingleLine();

				rl.addView(subText, rllpSubText);

				RelativeLayout.LayoutParams rllpTime = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rllpTime.topMargin = util
						.convertPixel(VERTICAL_CENTER_EMPTY_HEIGHT);
				rllpTime.addRule(RelativeLayout.BELOW, MAIN_ID);
				// Only the last ALIGN_PARENT_RIGHT value is kept, and for this rule any non-zero
				// value turns it on, so the time text aligns to the row's right edge.
				rllpTime.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, SUB_ID);
				rllpTime.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, MAIN_ID);

				TextView time = new TextView(mCtx);
				time.setPadding(0, util.convertPixel(TIME_TOP_PADDING), util
						.convertPixel(RIGHT_PADDING), 0);
				time.setTextSize(TypedValue.COMPLEX_UNIT_SP, timeTextSize);
				time.setTextColor(TIME_FONT_COLOR);
				time.setSingleLine();
				time.setId(TIME_ID);
				holder.time = time;

				rl.addView(time, rllpTime);

				// Empty view below the sub text, iconBottomMargin high, that adds the gap at the
				// bottom of each row.
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, util
						.convertPixel(iconBottomMargin));
				rlp.addRule(RelativeLayout.BELOW, SUB_ID);

				rl.addView(new View(mCtx), rlp);

				holder.sub = subText;

				rl.setTag(holder);

				v = rl;
			} else {
				v = convertView;
				holder = (ViewHolder) v.getTag();
			}

			// Rebinds every row on each call; icons and items must both hold an entry for
			// position.
			holder.icon.setBackgroundDrawable(icons.get(position));
			holder.main.setText(items.get(position).getMainText());
			holder.sub.setText(items.get(position).getSubText());
			holder.time.setText(items.get(position).getSubText2());

			return v;
		}

		private class ViewHolder {

			private ImageView icon;
			private TextView main;
			private TextView sub;
			private TextView time;
		}
	}

	/**
	 * When run, fades out and hides the menu column, but only in play mode; in list mode it does
	 * nothing. It uses the fade animation loaded in init.
	 */
	class HideMenu implements Runnable {

		@Override
		public void run() {
			if (actionMode == PLAY_MODE) {
				menuLayout.startAnimation(fade);
				menuLayout.setVisibility(View.INVISIBLE);
			}
		}

	}

}
