/*
 * Builds one full-screen RelativeLayout that stacks a list container, a background strip, an index
 * bar and a centred indicator popup. The constructor checks the type, fetches the index bean for
 * it, derives the event-area height from the bean's last range, creates the scroll layout and the
 * bar, and only then runs init to size and add the views. Most state is static and shared with the
 * touch handler: the bean, current index, scroll layout, background layout, image id and
 * item-click listener. Each new instance overwrites that state, and setBackgroundClear works only
 * after some instance has built the background.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.HashMap;

public class AKTIndexScroll {

	private static Context context = null;
	private RelativeLayout layout;

	/* 현재 보고있는 Item ID */
	public static int itemIndex_current = 0;

	/*
	 * AKTIndexScrollLayout에서 초기 인덱스별 String, Index Point를 구해올 때 사용하고, 이 변수는
	 * Static변수로서 계속 사용 됨.
	 */
	private static AKTIndexScrollLayout indexScrolLayout;
	/**
	 * Cache of the scroll layout's map; it is refetched on every getAKTIndexPointBean call.
	 */
	static HashMap<CharSequence, AKTIndexPointBean> aKTIndexPoin = null;
	private static AKTIndexBean aKTIndexBean = null;

	/**
	 * Rereads the map from the current static scroll layout and looks the string up, so an unknown
	 * key gives null; a constructor must have run first.
	 */
	public static AKTIndexPointBean getAKTIndexPointBean(String str) {
		aKTIndexPoin = indexScrolLayout.getIndexHashMap();
		return aKTIndexPoin.get(str);
	}

	/* 위치 조절을 위한 변수들 */
	public static float RangeX = 0;
	/**
	 * The touch handler counts a touch as an index-bar touch only below convertPixelHeight of this
	 * value.
	 */
	public static float RangeY = 24;

	/* 이벤트가 발생하는 영역 너비설정, 높이설정 */
	public static final int EVENT_AREA_WIDTH = 50;

	/**
	 * Set to the bean's last range in the constructor; it also sizes the bar and background, and
	 * keeps its old value if the bean lookup fails.
	 */
	public static int EVENT_AREA_HEIGHT = 0;

	/* 인덱스 view */
	public static AKTIndexBar aKTIndexBar = null;
	/**
	 * Stays 0 here; makeParams_Indicator adds 25 to it to lift the indicator.
	 */
	private int HEIGHT_titleBar = 0;

	/* Background Image 관련 변수 */
	private static int Img_index_scroll = 0;
	private static LinearLayout layout_BackgroundImage = null;

	/* IndexBar 의 상단 Margin */
	private int PARM_IndexBar_topMargin = 20;

	/* Indicator 크기, 위치 */
	private int SIZE_Indicator = 150;
	private int PARM_Indicator_leftMargin = 0;
	private int PARM_Indicator_topMargin = 0;

	/* 디스플레이 (높이, 넓이) */
	Display display = null;
	/**
	 * Filled in init from the default display; every left margin is measured from this width.
	 */
	int DISPLAY_WITH = 0;
	int DISPLAY_HEIGHT = 0;

	/* 유틸 */
	private AKTUtility aKTUtility = null;

	/* 인덱스 타입 설정 */
	public static int indexType = 0;
	/**
	 * The constructor accepts only these five values, 0 through 4.
	 */
	public static final int INDEX_TYPE_MIX = 0;
	public static final int INDEX_TYPE_HAN = 1;
	public static final int INDEX_TYPE_HAN_NUM = 2;
	public static final int INDEX_TYPE_ENG_BIG = 3;
	public static final int INDEX_TYPE_ENG_SMALL = 4;

	final String TAG = "202";

	private static AKTListView.OnItemClickListener itemClickListener = null;

	public AKTIndexScroll(Context context, int indexType) {
		// Rejects any type outside 0 to 4 before any static state is changed.
		if (indexType < 0 || indexType > 4)
			throw new IllegalArgumentException("Wrong AKTIndexScroll Type");
		AKTIndexScroll.indexType = indexType;
		AKTIndexScroll.context = context;
		itemIndex_current = 0; // a new screen starts at its first index

		// If getBean throws or returns no ranges, the error is only logged and aKTIndexBean and
		// EVENT_AREA_HEIGHT keep whatever earlier values they had.
		try {
			aKTIndexBean = AKTIndexBean_Factory.getBean(indexType);
			// The last range is the bottom edge of the bar; ranges ending at 400 give a height of
			// 400 before pixel conversion.
			EVENT_AREA_HEIGHT = aKTIndexBean.getRanges()[aKTIndexBean
					.getRanges().length - 1];
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

		aKTUtility = new AKTUtility(context);

		// The scroll layout must exist before the bar, which receives it, and both must exist
		// before init adds their views.
		indexScrolLayout = new AKTIndexScrollLayout(context);
		aKTIndexBar = new AKTIndexBar(context, aKTIndexBean, indexScrolLayout);

		init();
	}

	public void addAKTIndexListItem(AKTIndexListItem item) {
		indexScrolLayout.addAKTSubTitleListItem(item);
	}

	public void addAKTIndexListItem(AKTIndexListItemOrg item) {
		indexScrolLayout.addAKTSubTitleListItem(item);
	}

	/* 이미지 로딩 */
	private void imageLoad() {
		try {
			// If the resource is not found, the id keeps its previous value, 0 on first use.
			Img_index_scroll = AKTGetResource.getIdentifier(context,
					"index_scroll", "drawable", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(context.getClass().getSimpleName(), e.toString());
		}
	}

	/* +++++++++++++++++++++++++++++++++++++++++++ 초기화
	 * +++++++++++++++++++++++++++++++++++++++++++ */
	private void init() {

		/* 디스플레이 변수들 초기화 */
		display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		DISPLAY_WITH = display.getWidth();
		DISPLAY_HEIGHT = display.getHeight();

		/* 최상단 레이아웃 구성   */
		layout = new RelativeLayout(context);
		// The makeParams methods copy these params, so they must be set before the addView calls;
		// views are added list, background, bar, indicator, so each later one draws over the
		// earlier ones.
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		/* 인덱스 리스트 아이템을 담는 레이아웃 추가 */
		layout.addView(indexScrolLayout);

		/* 배경 이미지 추가 */
		layout.addView(makeBackgroundImage(), makeParams_BackgroundImage());

		/* indexView를 생성   */
		layout.addView(aKTIndexBar.getLayout(), makeParams_IndexBar());

		/* 색인팝업 레이아웃 추가 */
		layout.addView(aKTIndexBar.getIndicatorLayout(), makeParams_Indicator());
	}

	/*
	 * 인덱스바 영역의 배경 이미지 레이아웃을 생성하고, 처음에는 투명하게 둔다.
	 */
	private LinearLayout makeBackgroundImage() {

		// Must run before getDrawable so Img_index_scroll holds the looked-up id.
		imageLoad();

		layout_BackgroundImage = new LinearLayout(context);
		layout_BackgroundImage.setBackgroundDrawable(AKTGetResource.getDrawable(context,
				Img_index_scroll));
		// Starts transparent; the drawable appears only when the touch handler calls
		// setBackgroundClear(false).
		AKTIndexScroll.setBackgroundClear(true);

		return layout_BackgroundImage;
	}

	private RelativeLayout.LayoutParams makeParams_BackgroundImage() {

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getLayout()
				.getLayoutParams());
		// Aligns the strip to the right edge: if convertPixel(50) gave 75 on a 480-wide display,
		// the margin is 405.
		layoutParams.leftMargin = DISPLAY_WITH - aKTUtility
				.convertPixel(EVENT_AREA_WIDTH);
		layoutParams.topMargin = aKTUtility
				.convertPixel(PARM_IndexBar_topMargin);
		layoutParams.width = aKTUtility.convertPixel(EVENT_AREA_WIDTH);
		// Background and bar get the same rectangle, so the image sits exactly behind the bar.
		layoutParams.height = aKTUtility
				.convertPixel(EVENT_AREA_HEIGHT);
		return layoutParams;
	}

	private RelativeLayout.LayoutParams makeParams_IndexBar() {

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layout.getLayoutParams());
		layoutParams.leftMargin = DISPLAY_WITH - aKTUtility
				.convertPixel(EVENT_AREA_WIDTH);
		layoutParams.topMargin = aKTUtility
				.convertPixel(PARM_IndexBar_topMargin);
		layoutParams.width = aKTUtility.convertPixel(EVENT_AREA_WIDTH);// 50
		layoutParams.height = aKTUtility.convertPixel(EVENT_AREA_HEIGHT);
		return layoutParams;
	}

	private RelativeLayout.LayoutParams makeParams_Indicator() {

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layout.getLayoutParams());

		// Centred; for example (480 - 150) / 2 = 165.
		PARM_Indicator_leftMargin = (DISPLAY_WITH - aKTUtility
				.convertPixel(SIZE_Indicator)) / 2;
		// Centres vertically, then lifts by convertPixel(HEIGHT_titleBar + 25); with height 800
		// and a 150 px indicator, (800 - 150) / 2 = 325 before the lift.
		PARM_Indicator_topMargin = (DISPLAY_HEIGHT
				- aKTUtility.convertPixel(SIZE_Indicator)) / 2 - aKTUtility
				.convertPixel(HEIGHT_titleBar + 25);

		layoutParams.leftMargin = PARM_Indicator_leftMargin;
		layoutParams.topMargin = PARM_Indicator_topMargin;
		layoutParams.width = aKTUtility.convertPixel(SIZE_Indicator);
		layoutParams.height = aKTUtility.convertPixel(SIZE_Indicator);
		return layoutParams;
	}

	public RelativeLayout getLayout() {
		return layout;
	}

	/**
	 * Static so the touch handler can call it without an instance; false shows the image, true
	 * makes the strip transparent.
	 */
	public static void setBackgroundClear(boolean flag) {
		if (flag == false)
			layout_BackgroundImage.setBackgroundDrawable(AKTGetResource.getDrawable(context,
					Img_index_scroll));
		else
			layout_BackgroundImage.setBackgroundColor(Color.TRANSPARENT);
	}

	public AKTIndexScrollLayout getIndexScrolLayout() {
		return indexScrolLayout;
	}

	public AKTUtility getaKTUtility() {
		return aKTUtility;
	}

	public void setaKTUtility(AKTUtility aKTUtility) {
		this.aKTUtility = aKTUtility;
	}


	public static AKTIndexBean getaKTIndexBean() {
		return aKTIndexBean;
	}

	public static void setItemIndex_current(int itemIndex) {
		itemIndex_current = itemIndex;
	}

	/**
	 * Replaces only the static reference used by getAKTIndexPointBean; views already added in init
	 * are not changed.
	 */
	public void setIndexScrolLayout(AKTIndexScrollLayout indexScrolLayout) {
		AKTIndexScroll.indexScrolLayout = indexScrolLayout;
	}

	public static AKTListView.OnItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	/**
	 * Stored statically, so the last instance to set it supplies the listener that
	 * getItemClickListener returns.
	 */
	public void setOnItemClickListener(AKTListView.OnItemClickListener itemClickListener) {
		AKTIndexScroll.itemClickListener = itemClickListener;
	}
}
