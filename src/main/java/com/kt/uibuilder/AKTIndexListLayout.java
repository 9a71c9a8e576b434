/*
 * Assembles the indexed-list screen as one RelativeLayout holding the scrolling list, a background
 * strip, the touch bar at the right edge and the centred indicator. Almost all state is static:
 * the current index, the index bean, the bar, the list, the strip view and the click listener. As
 * a result, the static helpers and AKTIndexListBar work against whichever instance was built last.
 * The constructor loads the bean and sets EVENT_AREA_HEIGHT before building the bar, because the
 * bar sizes its layout from that height.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.HashMap;

public class AKTIndexListLayout {

	/**
	 * Only types 0 through 4 are accepted; the constructor throws for anything else.
	 */
	public static final int INDEX_TYPE_MIX = 0;
	
	public static final int INDEX_TYPE_HAN = 1;	
	
	public static final int INDEX_TYPE_HAN_NUM = 2;
	
	public static final int INDEX_TYPE_ENG_BIG = 3;
	
	public static final int INDEX_TYPE_ENG_SMALL = 4;
	
	public static final int EVENT_AREA_WIDTH = 50;

	private static Context context = null;
	
	/**
	 * Position in the index strings of the highlighted entry; a failed lookup sets it to -1.
	 */
	public static int itemIndex_current = 0;
	
	static HashMap<CharSequence, AKTIndexPointBean> aKTIndexPoin = null;
	
	private static AKTIndexBean aKTIndexBean = null;
	
	public static float RangeX = 0f;
	
	public static float RangeY = 24f;
	
	/** 이벤트 발생 영역의 높이 (인덱스 범위의 마지막 값). */
	public static int EVENT_AREA_HEIGHT = 0;
	
	public static AKTIndexListBar aKTIndexBar = null;
	
	private static int Img_index_scroll = 0;
	
	/* View */
	private static LinearLayout layout_BackgroundImage = null;
	
	public static int indexType = 0;
	
	private static AKTIndexList indexScrolLayout;
	
	private static AdapterView.OnItemClickListener itemClickListener = null;
	
	private RelativeLayout layout;	
	
	private int HEIGHT_titleBar = 0;
	
	/* Layout Params : 레이아웃배치 */
	
	private int PARM_IndexBar_topMargin = 20;
	
	private int SIZE_Indicator = 150;
	
	private int PARM_Indicator_leftMargin = 0;
	
	private int PARM_Indicator_topMargin = 0;

	/* Layout Params : 화면 해상도 */
	Display display = null;
	
	int DISPLAY_WITH = 0;
	
	int DISPLAY_HEIGHT = 0;
	
	 private AKTUtility aKTUtility = null;
	
	final String TAG = "202";

	/**
	 * If the factory throws, the error is only logged, and the static bean and EVENT_AREA_HEIGHT
	 * keep whatever values they had before.
	 */
	public AKTIndexListLayout(Context context, int indexType) {
		if (indexType < 0 || indexType > 4){
			throw new IllegalArgumentException("Wrong AKTIndexScroll Type");
		}
		
		this.indexType = indexType;
		this.context = context;
		itemIndex_current = 0; // a new screen starts at its first index, which init lights
		
		try {
			aKTIndexBean = AKTIndexBean_Factory.getBean(indexType);
			EVENT_AREA_HEIGHT = aKTIndexBean.getRanges()[aKTIndexBean.getRanges().length-1];
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		
		aKTUtility = new AKTUtility(context);

		indexScrolLayout = new AKTIndexList(context);
		aKTIndexBar = new AKTIndexListBar(context,
										 aKTIndexBean, indexScrolLayout);

		init();
	}

	/**
	 * Refreshes the cached map from the current list on every call, and returns null for an
	 * unknown string.
	 */
	public static AKTIndexPointBean getAKTIndexPointBean(String string) {
		aKTIndexPoin = indexScrolLayout.getIndexHashMap();
		return aKTIndexPoin.get(string);
	}

	public static AKTIndexBean getaKTIndexBean() {
		return aKTIndexBean;
	}
	
	public static AdapterView.OnItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	private void imageLoad() {
		try {

			Img_index_scroll = AKTGetResource.getIdentifier(context, "index_scroll", "drawable", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(context.getClass().getSimpleName(), e.toString());
		}
	}

	/**
	 * The order of the addView calls sets the drawing order: the indicator sits above the bar, the
	 * bar above the strip, and the strip above the list.
	 */
	private void init() {
		
		/* Layout Params : 화면의 해상도 얻기 */
		display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DISPLAY_WITH = display.getWidth();
		DISPLAY_HEIGHT = display.getHeight();

		layout = new RelativeLayout(context);
		
        /* Layout Params : 전체 레이아웃 지정 */
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
        /* 인덱스 리스트 추가 */
		layout.addView(indexScrolLayout);
        
        /* 백그라운드 이미지 추가 */
		layout.addView(makeBackgroundImage(), makeParams_BackgroundImage());

        /* 인덱스 스크롤 영역 추가 */
		layout.addView(aKTIndexBar.getLayout(), makeParams_IndexBar()); 

        /* 중간 레이어 : 인디케이터 레이아웃 추가 */
		layout.addView(aKTIndexBar.getIndicatorLayout(), makeParams_Indicator());
		
        /* 첫 번째 인덱스 선택 표시 */
		aKTIndexBar.setTextViewColorSelected(0, true);
	}

	/**
	 * The strip starts transparent and shows its image only while an entry is being touched;
	 * layout_BackgroundImage has to be assigned before setBackgroundClear runs.
	 */
	private LinearLayout makeBackgroundImage() {
		imageLoad();
		layout_BackgroundImage = new LinearLayout(context);
		layout_BackgroundImage.setBackgroundDrawable(AKTGetResource.getDrawable(context, Img_index_scroll));
		setBackgroundClear(true);
		return layout_BackgroundImage;
	}

	/**
	 * The strip uses the same position and size as the touch bar, so the image sits exactly behind
	 * it. Its left margin is the screen width minus EVENT_AREA_WIDTH.
	 */
	private RelativeLayout.LayoutParams makeParams_BackgroundImage() {
		RelativeLayout.LayoutParams btn_params = new RelativeLayout.LayoutParams(getLayout().getLayoutParams());
		btn_params.leftMargin = DISPLAY_WITH - aKTUtility.convertPixel(EVENT_AREA_WIDTH);
		btn_params.topMargin = aKTUtility.convertPixelHeight(PARM_IndexBar_topMargin);
		btn_params.width = aKTUtility.convertPixel(EVENT_AREA_WIDTH);
		btn_params.height = aKTUtility.convertPixelHeight(EVENT_AREA_HEIGHT);

		return btn_params;
	}

	/**
	 * If the conversion turns 50 units into 75 px on a 480-px-wide screen, the bar's left margin
	 * is 480 - 75 = 405 px.
	 */
	private RelativeLayout.LayoutParams makeParams_IndexBar() {
		RelativeLayout.LayoutParams btn_params = new RelativeLayout.LayoutParams(layout.getLayoutParams());
		btn_params.leftMargin = DISPLAY_WITH - aKTUtility.convertPixel(EVENT_AREA_WIDTH);
		btn_params.topMargin = aKTUtility.convertPixelHeight(PARM_IndexBar_topMargin);
		btn_params.width = aKTUtility.convertPixel(EVENT_AREA_WIDTH);
		btn_params.height = aKTUtility.convertPixelHeight(EVENT_AREA_HEIGHT);

		return btn_params;
	}

	/**
	 * Centres the indicator and then lifts it. On an 800 x 480 screen, if 150 units convert to 225
	 * px, left is (480 - 225) / 2 = 127 and top is (800 - 225) / 2 = 287, minus the converted
	 * HEIGHT_titleBar + 25.
	 */
	private RelativeLayout.LayoutParams makeParams_Indicator() {
		RelativeLayout.LayoutParams btn_params = new RelativeLayout.LayoutParams(layout.getLayoutParams());
		PARM_Indicator_leftMargin = (DISPLAY_WITH - aKTUtility.convertPixel(SIZE_Indicator)) / 2;
		PARM_Indicator_topMargin = (DISPLAY_HEIGHT - aKTUtility.convertPixel(SIZE_Indicator)) / 2
				- aKTUtility.convertPixel(HEIGHT_titleBar + 25);
		btn_params.leftMargin = PARM_Indicator_leftMargin;
		btn_params.topMargin = PARM_Indicator_topMargin;
		btn_params.width = aKTUtility.convertPixel(SIZE_Indicator);
		btn_params.height = aKTUtility.convertPixel(SIZE_Indicator);

		return btn_params;
	}

	/**
	 * false shows the strip image and true sets colour 0, which is transparent;
	 * makeBackgroundImage must have run first.
	 */
	public static void setBackgroundClear(boolean itemFocused) {
		if (itemFocused == false) {
			layout_BackgroundImage.setBackgroundDrawable(AKTGetResource.getDrawable(context, Img_index_scroll));
		}
		else {
			layout_BackgroundImage.setBackgroundColor(0);
		}
	}

	public static void setItemIndex_current(int itemIndex_current) {
		AKTIndexListLayout.itemIndex_current = itemIndex_current;
	}

	public AKTIndexList getIndexScrolLayout() {
		return indexScrolLayout;
	}

	public RelativeLayout getLayout() {
		return layout;
	}

	public AKTUtility getaKTUtility() {
		return aKTUtility;
	}

	public void setIndexListData(String[] itemList, String[][] indexHashMap) {
		indexScrolLayout.setIndexListData(itemList, indexHashMap);
	}

	/**
	 * This replaces only the static reference; the list already added to the layout and connected
	 * to the bar stays in place.
	 */
	public void setIndexScrolLayout(AKTIndexList indexScrolLayout) {
		this.indexScrolLayout = indexScrolLayout;
	}

	/**
	 * The listener is kept statically for getItemClickListener and passed on to the current list.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listner) {
		this.itemClickListener = listner;
		indexScrolLayout.setOnItemClickListener(itemClickListener);
	}

	public void setaKTUtility(AKTUtility aKTUtility) {
		this.aKTUtility = aKTUtility;
	}
}
