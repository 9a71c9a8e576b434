/*
 * Builds a fixed-height Android title bar from one of nine layout types, each of which chooses
 * whether a left button, a right button, a title image or a dropdown-with-search group appears
 * around a one- or two-line centred title. Both constructors validate the type, decide between one
 * and two lines, style the title TextViews, and then hand off to init(int, String, String). That
 * method fills a RelativeLayout with a left box, a centre box and a right box, in that order.
 * initTextLayout, run from setTitle and every requestLayout, sizes the centre content from the
 * screen width and the button widths. When inflated under a context class named BridgeContext, the
 * bar builds no children and only draws a placeholder.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AKTTitleBar extends LinearLayout
{
	/**
	 * Bar types; both constructors reject values outside 1..9. In init, type 1 is text only, and
	 * type 6, for example, gets both a left and a right button.
	 */
	public final static int TITLE_BAR_TYPE1 = 0x01;
	public final static int TITLE_BAR_TYPE2 = 0x02;
	public final static int TITLE_BAR_TYPE3 = 0x03;
	public final static int TITLE_BAR_TYPE4 = 0x04;
	public final static int TITLE_BAR_TYPE5 = 0x05;
	public final static int TITLE_BAR_TYPE6 = 0x06;
	public final static int TITLE_BAR_TYPE7 = 0x07;
	public final static int TITLE_BAR_TYPE8 = 0x08;
	public final static int TITLE_BAR_TYPE9 = 0x09;

	// TitleBar 높이
	private final int TITLE_BAR_HEIGHT_FIX = 60;

	// 타이틀 텍스트의 크기
	private final int TITLE_TEXT_WIDTH = 241;

	/**
	 * Design-unit height given to the centre box's child by initTextLayout; it is converted
	 * through util.convertPixel there.
	 */
	private final int TITLE_TEXT_HEIGHT = 60;

	// 타이틀 이미지의 크기
	private int TITLE_IMAGE_WIDTH = 223;
	/**
	 * Not final because init overwrites both with the decoded title bitmap's size, capped at 205
	 * by 58.
	 */
	private int TITLE_IMAGE_HEIGHT = 58;

	// 타이틀 이미지와 텍스트와의 간격
	private final int IMAGE_INTERVAL = 14;

	// TitleBar 버튼의 Padding 값
	private final int BUTTON_PADDING_TOP = 5;
	/**
	 * Padding around the button boxes, in design units that init and initTextLayout pass through
	 * util.convertPixel.
	 */
	private final int BUTTON_PADDING_BOTTOM = 3;
	private final int BUTTON_PADDING_LEFT = 11;
	private final int BUTTON_PADDING_RIGHT = 12;

	// TitleBar 좌측 버튼의 크기
	private final int LEFT_BUTTON_WIDTH = 79;
	private final int LEFT_BUTTON_HEIGHT = 52;

	// TitleBar 우측 버튼의 크기
	private final int RIGHT_BUTTON_WIDTH = 70;
	private final int RIGHT_BUTTON_HEIGHT = 52;

	// Context
	private Context mCtx;

	// TitleBar 종류
	private int titleType;

	// TitleBar에 설정될 Text
	private String titleStr_main;
	private String titleStr_sub;
	/**
	 * True when a non-empty sub title was given; it selects the two-line styles and is the only
	 * case where titleSubText is created.
	 */
	private boolean b2Line = false;

	// TitleBar
	private RelativeLayout Batang;

	// TitleBar 좌측 버튼
	private AKTButton leftButton;
	// TitleBar 우측 버튼
	private AKTButton rightButton;
	// TilteBar 이미지
	private ImageView titleImage;
	// TitleBar 텍스트 설정을 위한 LinearLayout
	private LinearLayout titleText;
	// TitleBar 메인 텍스트 설정을 위한 TextView
	private TextView titleMainText;
	// TitleBar 서브 텍스트 설정을 위한 TextView
	private TextView titleSubText;
	// TitleBar 드랍박스 설정을 위한 DropBox 객체
	private AKTDropdownBox dropDown;
	// TitleBar 검색 설정을 위한 검색 객체
	private DropBoxSearch dropBoxSearch;
	// TitleBar 검색 버튼
	private AKTButton searchButton;
	
	/*
	 * Name : AKTUtility Description : 화면해상도에 따른 픽셀 처리를 위한 Utility 객체
	 */
	private AKTUtility util;

	// context 종류
	private final String BRIDGE_CONTEXT = "BridgeContext";
	/**
	 * Set only on the BridgeContext path, where no child views are built and dispatchDraw and
	 * onMeasure take special branches.
	 */
	private boolean bridgeXmlBlock = false; // xml로 생성한 것 유무

	private String idName = null;

	/**
	 * A value of 0 means no title image; init then skips decoding and never creates titleImage.
	 */
	private int title_img; //타이틀 이미지 ID

	/**
	 * 
	 * @param context
	 *            Context
	 * @param titleBarType
	 *            Title bar type
	 * @param title
	 *            Title string
	 * @param sub_title
	 *            Sub title string
	 * @param titleImage
	 *            Title image resource id
	 */
	public AKTTitleBar(Context context, int titleBarType, String title,
			String sub_title, int titleImage) 
	{
		// Construction order matters: the text views must exist and be styled before init, because
		// init adds them to its layout.
		super(context);
		// Checked before any view is built, so a bad type fails fast.
		if (titleBarType < TITLE_BAR_TYPE1 || titleBarType > TITLE_BAR_TYPE9)
		{
			throw new IllegalArgumentException("Wrong AKTTitleBar Type");
		}
		this.mCtx = context;
		this.titleType = titleBarType;
		this.titleStr_main = title;
		this.titleStr_sub = sub_title;

		/* 해상도에 대응해서 픽셀을 구하기 위한 AKTUtility 객체 생성 */
		util = new AKTUtility(this.mCtx);

		/* TitleBar 객체 생성 */
		Batang = new RelativeLayout(this.mCtx);

		/* TitleBar 배경 설정 */
		int id = 0;

		try
		{
			// If the lookup throws, id keeps its initial 0.
			id = AKTGetResource.getIdentifier(context, "title_bg", "drawable", null);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		Drawable TitleBg = AKTGetResource.getDrawable(context, id);
		setBackgroundDrawable(TitleBg);

		/* titleMainText 객체 생성 */
		titleMainText = new TextView(mCtx);

		// An empty sub title is treated the same as null and leaves the bar single-line.
		if (titleStr_sub != null && !titleStr_sub.equals(""))
		{
			b2Line = true;
			titleStr_sub = sub_title;
		}

		// Single-line title: one TextView that is centred both ways and cut with an ellipsis at
		// the end.
		if (!b2Line)
		{
			titleMainText = new TextView(this.mCtx);
			titleMainText.setSingleLine(true);

			try
			{
				id = AKTGetResource.getIdentifier(this.mCtx, "AKTTitleText", "style", null);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				Log.e(this.mCtx.getClass().getSimpleName(), e.toString());
				// Reset so that the title_bg drawable id still held in id is not passed on as a
				// style id.
				id = 0;
			}
			TextAppearanceSpan tas = AKTGetResource
					.getTextStyle(this.mCtx, id);
			titleMainText.setTextColor(tas.getTextColor());
			titleMainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tas
					.getTextSize());
			titleMainText.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			titleMainText.setEllipsize(TextUtils.TruncateAt.END);
		}
		else
		{
			titleMainText = new TextView(this.mCtx);
			titleMainText.setSingleLine(true);
			titleMainText.setEllipsize(TextUtils.TruncateAt.END);
			try
			{
				id = AKTGetResource.getIdentifier(this.mCtx, "AKTTitleText_Main", "style", null);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				Log.e(this.mCtx.getClass().getSimpleName(), e.toString());
				// Same reset as in the single-line branch, so that a stale drawable id is never
				// used as a style.
				id = 0;
			}

			TextAppearanceSpan tas = AKTGetResource.getTextStyle(this.mCtx, id);
			titleMainText.setTextColor(tas.getTextColor());
			titleMainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tas.getTextSize());
			titleMainText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			// A slightly negative top padding lifts the main line so that both lines fit in the
			// fixed bar height.
			titleMainText.setPadding(0, util.convertMenuPixel(-4), 0, 0);

			titleSubText = new TextView(this.mCtx);
			titleSubText.setSingleLine(true);
			titleSubText.setEllipsize(TextUtils.TruncateAt.END);
			try
			{
				id = AKTGetResource.getIdentifier(this.mCtx, "AKTTitleText_Sub", "style", null);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				Log.e(this.mCtx.getClass().getSimpleName(), e.toString());
			}

			tas = AKTGetResource.getTextStyle(this.mCtx, id);
			titleSubText.setTextColor(tas.getTextColor());
			titleSubText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tas.getTextSize());
			titleSubText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		}
		
		/* 타이틀 이미지 설정 */
		this.title_img = titleImage;
		
		// Runs after both text views exist; init reads titleMainText and, when b2Line is set,
		// titleSubText.
		init(this.titleType, this.titleStr_main, this.titleStr_sub);
	}

	/*
	 * Name : AKTTitleBar
	 * Description : AKTTitleBar 생성자 XML 속성을 통해서 AKTTitleBar 등록
	 * Param : Context context / AttributeSet attrs
	 * Return : AKTTitleBar
	 * Exception : X
	 */
	public AKTTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mCtx = context;
		
		// The context is recognised by its simple class name only; in that case just the
		// android:id value is kept, for the placeholder label drawn in dispatchDraw.
		if(BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())) {
			bridgeXmlBlock = true;
			idName = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
		} else {
			/* 해상도에 대응해서 픽셀을 구하기 위한 AKTUtility 객체 생성 */
			util = new AKTUtility(this.mCtx);
			
			/* TitleBar 객체 생성 및 중앙으로 배치 */
			Batang = new RelativeLayout(this.mCtx);
			// Centres the boxes that init adds to this container.
			Batang.setGravity(Gravity.CENTER);
			
			int drawableId = 0;
			
			try {
				drawableId = AKTGetResource.getIdentifier(context, "title_bg", "drawable", null);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
			
			/* TitleBar 배경 설정 */
			Drawable TitleBg = AKTGetResource.getDrawable(context, drawableId);
			
			setBackgroundDrawable(TitleBg);
			
			// The attribute version fills the fields, styles the text views and then calls the
			// shared builder.
			init(attrs);
		}
	}

	private TextView getSubTitleView()
	{
		return titleSubText;
	}

	private TextView getTitleView()
	{
		return titleMainText;
	}

	/**
	 * Builds the whole child tree once per construction. It relies on fields already set by a
	 * constructor: b2Line, title_img and the styled text views.
	 */
	private void init(int type, String mainTitle, String subTitle)
	{
		titleText = new LinearLayout(mCtx);
		titleText.setOrientation(LinearLayout.VERTICAL);
		titleText.setGravity(Gravity.CENTER);

		titleMainText.setText(mainTitle);

		titleText.addView(titleMainText);

		if (b2Line == true)
		{
			// Two-line titles stack vertically and take the full space offered.
			titleText.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			titleSubText.setText(subTitle);
			// Overrides any colour the sub style set with a fixed grey.
			titleSubText.setTextColor(Color.rgb(175, 175, 175));
			titleText.addView(titleSubText);
		}
		
		//속성으로 가져온 이미지 파일이 있다면,
		if(title_img != 0){
			// Decodes the bitmap only to read its size. Each axis is capped on its own, so a 300
			// by 40 image gives 205 by 40 and the aspect ratio is not kept.
			Bitmap tempBitmap = BitmapFactory.decodeResource(mCtx.getResources(), title_img);
			int width = tempBitmap.getWidth();
			int height = tempBitmap.getHeight();
			
			int compWidth = 205;
			int compHeight = 58;
			
			if(width > compWidth){
				TITLE_IMAGE_WIDTH = compWidth;
			} else {
				TITLE_IMAGE_WIDTH = width;
			}
			
			if(height > compHeight){
				TITLE_IMAGE_HEIGHT = compHeight;
			} else {
				TITLE_IMAGE_HEIGHT = height;
			}			
		}

		// Only types 2, 3, 7 and 8 can show an image, and only when title_img is non-zero. Left
		// buttons come from types 4, 6, 7, 8 and 9, right buttons from 3, 5, 6 and 8.
		switch (type)
		{
		case TITLE_BAR_TYPE1:
			break;

		case TITLE_BAR_TYPE2:
			if(title_img != 0){
				titleImage = new ImageView(mCtx);
				titleImage.setBackgroundResource(title_img);
			}
			break;

		case TITLE_BAR_TYPE3:
			if(title_img != 0){
				titleImage = new ImageView(mCtx);
				titleImage.setBackgroundResource(title_img);
			}
			
			rightButton = new AKTButton(mCtx, 3,
					RIGHT_BUTTON_WIDTH, RIGHT_BUTTON_HEIGHT, null);

			titleMainText.setGravity(Gravity.CENTER);
			if (titleMainText.getWidth() > util.convertPixel(TITLE_TEXT_WIDTH))
			{
				titleMainText.setWidth(util.convertPixel(TITLE_TEXT_WIDTH));
			}
			break;

		case TITLE_BAR_TYPE4:
			leftButton = new AKTButton(mCtx, 4,
					LEFT_BUTTON_WIDTH, LEFT_BUTTON_HEIGHT, null);

			break;

		case TITLE_BAR_TYPE5:
			rightButton = new AKTButton(mCtx, 3,
					RIGHT_BUTTON_WIDTH, RIGHT_BUTTON_HEIGHT, null);
			break;

		case TITLE_BAR_TYPE6:
			leftButton = new AKTButton(mCtx, 4,
					LEFT_BUTTON_WIDTH, LEFT_BUTTON_HEIGHT, null);

			rightButton = new AKTButton(mCtx, 3,
					RIGHT_BUTTON_WIDTH, RIGHT_BUTTON_HEIGHT, null);
			break;

		case TITLE_BAR_TYPE7:
			leftButton = new AKTButton(mCtx, 4,
					LEFT_BUTTON_WIDTH, LEFT_BUTTON_HEIGHT, null);

			if(title_img != 0){
				titleImage = new ImageView(mCtx);
				titleImage.setBackgroundResource(title_img);
			}
			
			titleMainText.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			if (titleMainText.getWidth() > util.convertPixel(TITLE_TEXT_WIDTH))
			{
				titleMainText.setWidth(util.convertPixel(TITLE_TEXT_WIDTH));
			}
			break;

		case TITLE_BAR_TYPE8:
			titleMainText.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			if (titleMainText.getWidth() > util.convertPixel(TITLE_TEXT_WIDTH))
			{
				titleMainText.setWidth(util.convertPixel(TITLE_TEXT_WIDTH));
			}
			
			if(title_img != 0){
				titleImage = new ImageView(mCtx);
				titleImage.setBackgroundResource(title_img);
			}
			
			
			leftButton = new AKTButton(mCtx, 4,
					LEFT_BUTTON_WIDTH, LEFT_BUTTON_HEIGHT, null);

			rightButton = new AKTButton(mCtx, 3,
					RIGHT_BUTTON_WIDTH, RIGHT_BUTTON_HEIGHT, null);
			break;
			/* 드랍박스와 검색버튼 */
		case TITLE_BAR_TYPE9:
			leftButton = new AKTButton(mCtx, 4,
					LEFT_BUTTON_WIDTH, LEFT_BUTTON_HEIGHT, null);
			// Its constructor also fills the outer fields dropDown and searchButton, which the
			// type 9 getters return.
			dropBoxSearch = new DropBoxSearch();
			break;
		}
		// leftBox is created and added even when empty, so that centerBox stays at child index 1
		// of Batang.
		LinearLayout leftBox = new LinearLayout(mCtx);
		if (leftButton != null)
		{
			leftBox.setOrientation(LinearLayout.HORIZONTAL);
			leftBox.setGravity(Gravity.LEFT);
			leftBox.setPadding(util.convertPixel(BUTTON_PADDING_LEFT), util.convertPixel(BUTTON_PADDING_TOP), util.convertPixel(0), util.convertPixel(BUTTON_PADDING_BOTTOM));
			leftBox.addView(leftButton);
		}

		LinearLayout centerBox = new LinearLayout(mCtx);
		centerBox.setOrientation(LinearLayout.HORIZONTAL);
		centerBox.setGravity(Gravity.CENTER);

		LinearLayout imageBox = null;
		// The image and a spacer sit before the title text in one horizontal row.
		if(titleImage != null){
			//타이틀 이미지를 위한.
			imageBox = new LinearLayout(mCtx);
			imageBox.setOrientation(LinearLayout.HORIZONTAL);
			imageBox.setGravity(Gravity.CENTER);
			imageBox.addView(titleImage, TITLE_IMAGE_WIDTH, TITLE_IMAGE_HEIGHT);
			// The spacer is IMAGE_INTERVAL wide after conversion and keeps the gap between image
			// and text.
			imageBox.addView(new View(mCtx), util.convertPixel(IMAGE_INTERVAL), TITLE_IMAGE_HEIGHT);
		}
		
		
		
		LinearLayout rightBox = new LinearLayout(mCtx);
		rightBox.setOrientation(LinearLayout.HORIZONTAL);
		rightBox.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		// The right slot holds either the right button or, for type 9 only, the dropdown-search
		// group.
		if (rightButton != null)
		{
			rightBox.setPadding(util.convertPixel(0), util.convertPixel(BUTTON_PADDING_TOP), util.convertPixel(BUTTON_PADDING_RIGHT), util.convertPixel(BUTTON_PADDING_BOTTOM));
			rightBox.addView(rightButton);
		}
		else
		{
			// TitleBar Type9일때만 사용..
			if (dropBoxSearch != null && util.getScale()<=1.0f)
			{
				// Added only when util.getScale() is at most 1.0; at larger scales the group is
				// still built and its getters still return it, but it is not shown.
				rightBox.addView(dropBoxSearch);
			}
		}		

		// With an image, the text goes inside imageBox after the spacer; without one, it goes
		// straight into centerBox.
		if(imageBox != null){
			//이미지가 있는 타이틀 바 
			imageBox.addView(titleText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			centerBox.addView(imageBox);
		} else {
			//이미지가 없는 타이틀 바
			centerBox.addView(titleText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		
		
		// All three boxes span the full width and are stacked in the RelativeLayout. The add order
		// left, centre, right is what initTextLayout relies on when it reads index 1.
		Batang.addView(leftBox, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, util.convertPixel(TITLE_BAR_HEIGHT_FIX)));
		Batang.addView(centerBox, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, util.convertPixel(TITLE_BAR_HEIGHT_FIX)));
		Batang.addView(rightBox, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, util.convertPixel(TITLE_BAR_HEIGHT_FIX)));	
		
		addView(Batang, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, util.convertPixel(TITLE_BAR_HEIGHT_FIX)));
		// Goes through setTitle so that initTextLayout runs once the tree is complete.
		setTitle(titleStr_main);
	}

	/**
	 * Name : init Description : XML로 AKTTitleBar 생성 시 호출하는 함수.
	 * attribute 처리를 위한 함수 역할을 한다. Param : AttributeSet attrs Return : X
	 * Exception : X
	 */
	private void init(AttributeSet attrs) {
		// Attribute names are matched case-insensitively, whatever their namespace; names that are
		// not recognised are ignored.
		int attributeCount = attrs.getAttributeCount();
		// Starts as null so that a missing titlebar_sub_text attribute gives a single-line bar.
		titleStr_sub = null;
		for (int i = 0; i < attributeCount; i++) {
			String attrName = attrs.getAttributeName(i);

			if (attrName.equalsIgnoreCase("titlebar_type")) {
				// A missing or non-integer value gives 0, which the range check below rejects.
				titleType = attrs.getAttributeIntValue(i, 0);
			} else if (attrName.equalsIgnoreCase("titlebar_text")) {
				titleStr_main = attrs.getAttributeValue(i);
			} else if (attrName.equalsIgnoreCase("titlebar_sub_text")) {
				titleStr_sub = attrs.getAttributeValue(i);
			} else if (attrName.equalsIgnoreCase("titlebar_image")) {
				title_img = attrs.getAttributeResourceValue(i, 0);
			}
		}

		// Same 1..9 rule as the programmatic constructor.
		if (titleType < TITLE_BAR_TYPE1 || titleType > TITLE_BAR_TYPE9) {
			throw new IllegalArgumentException("Wrong AKTTitleBar Type");
		}

		if (titleStr_sub != null && !titleStr_sub.equals("")) {
			b2Line = true;
		}

		/* titleMainText 객체 생성 */
		if (!b2Line) {
			titleMainText = new TextView(mCtx);
			titleMainText.setSingleLine(true);

			int id = 0;
			
			try {
				id = AKTGetResource.getIdentifier(mCtx, "AKTTitleText", "style", null);
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}

			TextAppearanceSpan tas = AKTGetResource.getTextStyle(mCtx, id);
			titleMainText.setTextColor(tas.getTextColor());
			titleMainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tas.getTextSize());
			titleMainText.setGravity(Gravity.CENTER);
		} else {
			titleMainText = new TextView(mCtx);
			titleMainText.setSingleLine(true);
			titleMainText.setEllipsize(TextUtils.TruncateAt.END);

			int id = 0;

			try {
				id = AKTGetResource.getIdentifier(mCtx, "AKTTitleText_Main", "style", null);
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}

			TextAppearanceSpan tas = AKTGetResource.getTextStyle(mCtx, id);
			titleMainText.setTextColor(tas.getTextColor());
			titleMainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tas.getTextSize());
			titleMainText.setGravity(Gravity.CENTER);
			// Here the -4 is raw pixels, while the other constructor converts it through
			// util.convertMenuPixel.
			titleMainText.setPadding(0, -4, 0, 0);

			titleSubText = new TextView(mCtx);
			titleSubText.setSingleLine(true);
			titleSubText.setEllipsize(TextUtils.TruncateAt.END);
			titleSubText.setTextColor(Color.rgb(175, 175, 175));
			// The sub text is styled directly here, at 12 design units, instead of through a style
			// lookup.
			titleSubText.setTextSize(TypedValue.COMPLEX_UNIT_PX, util.convertPixel(12.0f));
			titleSubText.setGravity(Gravity.CENTER);
		}

		// The XML path also ends in the shared builder, after the text views are ready.
		init(titleType, titleStr_main, titleStr_sub);
	}

	/*
	 * Name : initTextLayout Description : 텍스트 설정을 위한 LinearLayout 화면 해상도에
	 * 따른 픽셀 설정을 위한 함수 Param : X Return : X Exception : X
	 */
	private void initTextLayout() 
	{
		// Each button counts at the larger of its converted design width and its current laid-out
		// width. Before layout, the current width is 0, so the design width wins.
		int leftButtonWidth = 0;
		if (leftButton != null)
		{
			leftButtonWidth = util.convertPixel(leftButton.getButtonWidth());
			if(leftButton.getWidth() > leftButtonWidth){
				leftButtonWidth = leftButton.getWidth();
			}
		}

		int rightButtonWidth = 0;
		if (rightButton != null)
		{
			rightButtonWidth = util.convertPixel(rightButton.getButtonWidth());
			if(rightButton.getWidth() > rightButtonWidth){
				rightButtonWidth = rightButton.getWidth();
			}
		}
		
		int imageLayoutWidth = 0;
		if (titleImage != null)
		{
			// Uses the background drawable's intrinsic width, capped at the converted
			// TITLE_IMAGE_WIDTH.
			int titleImageWidth = titleImage.getBackground().getIntrinsicWidth();
			if(titleImageWidth > util.convertPixel(TITLE_IMAGE_WIDTH)){
				titleImageWidth = util.convertPixel(TITLE_IMAGE_WIDTH);
			}
			//타이틀바 이미지 자체의 길이와 이미지 인터벌을 더한 길이.
			imageLayoutWidth = titleImageWidth + util.convertPixel(IMAGE_INTERVAL);
		}

		// On the BridgeContext path Batang is never built, so this check skips the sizing there.
		if(Batang != null){
			// Index 1 is centerBox, because init adds the left, center and right boxes in that
			// order. Its child 0 is either titleText or the image box imageBox.
			if(Batang.getChildAt(1) != null){
				int screenWidth = mCtx.getResources().getDisplayMetrics().widthPixels;
				// The space for the wider button is taken from both sides so the title stays
				// centred. For example, with a 480-pixel screen and convertPixel returning its
				// input: 480 - 2*(11+79) - (11+12) = 277.
				int width = screenWidth - 2 * (util.convertPixel(BUTTON_PADDING_LEFT) + Math.max(leftButtonWidth,rightButtonWidth)) - util.convertPixel(BUTTON_PADDING_LEFT+BUTTON_PADDING_RIGHT);
		
				((LinearLayout) Batang.getChildAt(1)).getChildAt(0).setLayoutParams(new LinearLayout.LayoutParams(width, util.convertPixel(TITLE_TEXT_HEIGHT)));
				if (!b2Line)
				{
					// Only single-line titles are cut to fit. The space left after the image area
					// is scaled by util.getScale() before it is passed to textCutting.
					util.textCutting(titleMainText, (int)((width - imageLayoutWidth) * util.getScale()));
				}
			}
		}
	}

	/**
	 * Name : dispatchDraw Description : 전송 될 그림을 그려주기 위한 함수. 전송할 Draw를 생성한다.
	 * Param : Canvas canvas Return : X Exception : X
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {

		// In the bridge context the bar has no children, so a platform title-bar drawable labelled
		// with idName is drawn instead.
		if (bridgeXmlBlock) {
			WidgetDrawer
					.adtDraw(canvas, this, getResources().getDrawable(
							android.R.drawable.title_bar_tall), idName, 0, 0);

		}

		super.dispatchDraw(canvas);
	}

	/**
	 * Name : getDropDownBox Description : TITLE_BAR_TYPE9에서 사용하는 Spinner Param : X Return
	 * : X Exception : X
	 */
	public AKTDropdownBox getDropDownBox() {
		// TITLE_BAR_TYPE9인 경우에만 반환
		if (titleType == TITLE_BAR_TYPE9 && dropDown != null) 
		{
			// Returns null for other types because dropDown is only created by DropBoxSearch,
			// which only type 9 builds.
			return dropDown;
		}
		return null;
	}

	public AKTButton getLeftButton() {
		return leftButton;
	}

	public AKTButton getRightButton() {
		return rightButton;
	}

	/**
	 * Name : getSearchButton Description : Dropbox와함께 사용하는 검색 버튼 Param
	 * : X Return : X Exception : X
	 */
	public AKTButton getSearchButton() {
		// TITLE_BAR_TYPE9인 경우에만 반환
		if (titleType == TITLE_BAR_TYPE9 && searchButton != null) {
			return searchButton;
		}
		return null;
	}

	/**
	 * Name : getTitle Description : TitleBar에 설정된 Title 값을 가져오기 위한 함수. Param :
	 * int type Return : X
	 * Exception : X
	 */
	public String getTitle(int type)
	{
		String rtnString = null;
		// 0 selects the main title and 1 the sub title; any other value returns null.
		if (type == 0)
		{
			rtnString = titleStr_main;
		}
		else if (type == 1)
		{
			rtnString = titleStr_sub;
		}
		return rtnString;
	}

	/**
	 * Name : onMeasure Description : View 화면 사이즈 설정을 위한 함수. Param : int
	 * widthMeasureSpec, int heightMeasureSpec Return : X
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only in the bridge context, an AT_MOST width or height is replaced with an exact screen
		// width or a height of 60 raw pixels. getDefaultSize with spec 1, an UNSPECIFIED mode,
		// returns the size unchanged.
		if (bridgeXmlBlock) {
			int mode_width = MeasureSpec.getMode(widthMeasureSpec);
			int mode_height = MeasureSpec.getMode(heightMeasureSpec);

			if (mode_width == MeasureSpec.AT_MOST) {

				widthMeasureSpec = MeasureSpec
						.makeMeasureSpec(
								getDefaultSize(mCtx.getResources()
										.getDisplayMetrics().widthPixels, 1),
								MeasureSpec.EXACTLY);
			}

			if (mode_height == MeasureSpec.AT_MOST) {
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(
						getDefaultSize(TITLE_BAR_HEIGHT_FIX, 1), MeasureSpec.EXACTLY);

			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void requestLayout() {
		// Recomputes the centre width and the text cut before every layout request, so button or
		// text changes are reflected.
		initTextLayout();
		super.requestLayout();
	}

	/**
	 * Name : setTitle Description : Title을 설정하기 위한 함수. Param : String title Return : X
	 * Exception : X
	 */
	public void setTitle(String title)
	{
		titleStr_main = title;
		getTitleView().setText(titleStr_main);
		// Reads the text back from the view so that the field matches what is shown; with a null
		// title it becomes an empty string.
		titleStr_main = getTitleView().getText().toString();

		// Sizing must run after the text is set, because textCutting works on the current text.
		initTextLayout();

		getTitleView().requestLayout();
	}

	/**
	 * Name : setTitle Description : Sub Title을 설정하기 위한 함수. Param : String title,
	 * String sub_title Return : X Exception : X
	 */
	public void setTitle(String title, String sub_title)
	{
		titleStr_main = title;
		getTitleView().setText(titleStr_main);
		titleStr_main = getTitleView().getText().toString();

		titleStr_sub = sub_title;
		// Single-line bars have no sub view, so the sub title is then only stored and returned by
		// getTitle(1).
		if (getSubTitleView() != null)
		{
			getSubTitleView().setText(titleStr_sub);
		}
		titleStr_main = getTitleView().getText().toString();

		initTextLayout();

		getTitleView().requestLayout();
	}

	/**
	 * Name : DropBoxSearch Description : DropDown Spinner 와 Search Button Param : X Return
	 * : X Exception : X
	 */
	private class DropBoxSearch extends LinearLayout {
		/**
		 * Design-unit sizes for the dropdown width and the search button; PADDING is used both as
		 * right padding and as the gap between the two.
		 */
		private final int DROPBOX_WIDTH = 185;
		private final int SEARCH_WIDTH = 70;
		private final int SEARCH_HEIGHT = 52;

		private Drawable SEARCH_NOR = null;
		private Drawable SEARCH_SEL = null;
		private final String[] SEARCH_NAME = { "icon_search_normal",
				"icon_search_feedback" };
		private final int PADDING = 10;

		/**
		 * Loads the normal and pressed search drawables by name before init uses them for the
		 * button.
		 */
		public DropBoxSearch() {
			super(mCtx);
			SEARCH_NOR = AKTGetResource.getDrawable(mCtx, SEARCH_NAME[0]);
			SEARCH_SEL = AKTGetResource.getDrawable(mCtx, SEARCH_NAME[1]);
			init();
		}

		private void init() {
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			setLayoutParams(layout);
			setPadding(0, 0, PADDING, 0);
			setGravity(Gravity.CENTER_VERTICAL);

			// Writes the outer class's dropDown and searchButton fields, which is how
			// getDropDownBox and getSearchButton get their values.
			dropDown = new AKTDropdownBox(mCtx, DROPBOX_WIDTH);
			searchButton = new AKTButton(mCtx, 0,
					SEARCH_WIDTH, SEARCH_HEIGHT, null);
			// The normal and pressed images replace any image the button type would give.
			searchButton.setButtonImage(SEARCH_NOR, SEARCH_SEL, null);

			LinearLayout.LayoutParams dropboxParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			dropboxParams.rightMargin = PADDING;

			LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			// The dropdown is added first so that it sits left of the search button, separated by
			// its right margin.
			addView(dropDown, dropboxParams);
			addView(searchButton, btnParams);

		}
	}
}
