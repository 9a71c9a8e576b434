/*
 * Builds a fixed-size group box in code: a horizontal row with a framed image on the left and, on
 * the right, a title above a two-by-two grid of single-line texts. Every size comes from a
 * unitless constant passed through util.convertPixel. init builds the whole view tree once at
 * construction. After that, setImage, setString and setStrings only change the image and the five
 * texts, and each text is trimmed to its slot width once it is set. When the two-argument
 * constructor sees a context class named BridgeContext, init is skipped, and dispatchDraw and
 * onMeasure draw and size a placeholder instead.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AKTGroupBoxContentsInfo extends LinearLayout {

	/*
	 * LinearLayout에 FrameLayout
	 * └[FrameLayout]︴LinearLayout
	 *      ┌ImageView(그룹박스 배경이미지)
	 *      └ImageView(아이콘배경이미지)
	 */
	private final String BRIDGE_CONTEXT = "BridgeContext";			/* Window Builder Class */
	/**
	 * Set only by the two-argument constructor. While it is true, init never runs, so util and
	 * every child view stay null.
	 */
	private boolean bridgeXmlBlock = false;							/* Window Builder flag */
	/**
	 * The raw android:id attribute string from XML, handed to the placeholder drawer; it stays
	 * null outside BridgeContext.
	 */
	private String idName = null;									/* Window Builder id name */
	
	private LinearLayout subLL;										/* 상위 LinearLayout */
	private LinearLayout leftLL;									/* 상위 LinearLayout 아래의 LinearLayout - left */
	private LinearLayout rightLL;									/* 상위 LinearLayout 아래의 LinearLayout - right*/
	private ImageView groupImg, bgImg, lineImg;						/* 그룹박스 이미지 */
	private FrameLayout leftFL;										/* 그룹박스 왼쪽 FrameLayout */
	
	private String[] initStr;	
	private TextView textLeft1, textLeft2;
	private TextView textRight1, textRight2;
	private TextView textTitle;															/* 그룹박스 이름 */
	private AKTUtility util;
	private String strTitle, strLeft1, strLeft2, strRight1, strRight2;

	/**
	 * Sizes in unscaled units: init passes each one through util.convertPixel, while onMeasure
	 * uses HEIGHT directly as a pixel count.
	 */
	private final int LEFT_PADDING = 16;
	private final int TOP_PADDING = 30;
	private final int RIGHT_PADDING = 16;
	private final int BOTTOM_PADDING = 16;
	private final int HEIGHT = 164;
	
	private final int IMG_LEFT_PADDING = 12;
	private final int IMG_TOP_PADDING = 13;
	private final int IMG_RIGHT_PADDING = 0;
	private final int IMG_BOTTOM_PADDING = 13;
	private final int IMG_BORDER = 2;
	private final int IMG_WIDTH = 136;
	private final int IMG_HEIGHT = 136;
	
	private final int IMG_LAYOUT_WIDTH = 138;
	private final int IMG_LAYOUT_HEIGHT = 138;
	
	private final int CONTENTS_TEXT_LEFT_PADDING = 0;
	/**
	 * A negative top padding pulls each line of text up inside its slot.
	 */
	private final int CONTENTS_TEXT_TOP_PADDING = -6;
	private final int CONTENTS_TEXT_RIGHT_PADDING = 0;
	private final int CONTENTS_TEXT_BOTTOM_PADDING = 0;
	
	/**
	 * Right column height: 26 gap + 28 title + 38 gap + a grid of 24 + 10 + 24 = 58, which totals
	 * 150 and fits inside the 164-high row.
	 */
	private final int CONTENTS_TITLE_HEIGHT = 28;
	private final int CONTENTS_TITLE_TOP_EMPTY = 26;
	private final int CONTENTS_TITLE_BOTTOM_EMPTY = 38;
	
	/**
	 * The grid below the title is 97 + 22 + 133 = 252 wide, the same as the title width, so both
	 * rows line up.
	 */
	private final int RIGHT_LAYOUT_WIDTH = 252;
	private final int RIGHT_LAYOUT_LEFT_TEXT_WIDTH = 97;
	private final int RIGHT_LAYOUT_LEFT_TEXT_HEIGHT = 24;
	private final int RIGHT_LAYOUT_RIGHT_TEXT_WIDTH = 133;
	private final int RIGHT_LAYOUT_RIGHT_TEXT_HEIGHT = 24;
	private final int RIGHT_LAYOUT_VERTICAL_EMPTY_HEIGHT = 10;
	private final int RIGHT_LAYOUT_HORIZONTAL_EMPTY_WIDTH = 22;
	private final int RIGHT_LAYOUT_HORIZONTAL_EMPTY_HEIGHT = 58;
	
	private Context mCtx;
	
	/**
	 * Plain code construction: init always runs here, with no BridgeContext check.
	 */
	public AKTGroupBoxContentsInfo(Context context) {
		super(context);
		mCtx = context;
		init(null);
	}
	
	public AKTGroupBoxContentsInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCtx = context;		
		/*
		 * Window Builder
		 */ 
		if (BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())) {	
			bridgeXmlBlock = true;
			idName = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
		}else {
			init(attrs);
		}
	}
	
	private void init(AttributeSet attrs) {
		util = new AKTUtility(mCtx);
		// Padding of the whole box around the single subLL row.
		setPadding(util.convertPixel(LEFT_PADDING),util.convertPixel(TOP_PADDING),util.convertPixel(RIGHT_PADDING),util.convertPixel(BOTTOM_PADDING));
		subLL = new LinearLayout(mCtx);
		subLL.setOrientation(LinearLayout.HORIZONTAL);
		
		// A missing drawable name only logs the NameNotFoundException, so the row keeps no
		// background and construction goes on.
		try {
			subLL.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "group_box_bg_03", "drawable", null)));
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		
		leftLL = new LinearLayout(mCtx);
		leftLL.setGravity(Gravity.CENTER);
		leftLL.setPadding(util.convertPixel(IMG_LEFT_PADDING), util.convertPixel(IMG_TOP_PADDING), util.convertPixel(IMG_RIGHT_PADDING), util.convertPixel(IMG_BOTTOM_PADDING));
		
		rightLL = new LinearLayout(mCtx);
		rightLL.setOrientation(LinearLayout.VERTICAL);
		
		// leftFL stacks two 138-unit children: the line image first, then llTemp on top, whose
		// IMG_BORDER padding insets groupImg so the line shows around it.
		leftFL = new FrameLayout(mCtx);
		LinearLayout llTemp = new LinearLayout(mCtx);
		llTemp.setPadding(util.convertPixel(IMG_BORDER), util.convertPixel(IMG_BORDER), util.convertPixel(IMG_BORDER), util.convertPixel(IMG_BORDER));
		groupImg = new ImageView(mCtx);
		groupImg.setLayoutParams(new LayoutParams(util.convertPixel(IMG_WIDTH),util.convertPixel(IMG_HEIGHT)));
		llTemp.addView(groupImg);
		
		bgImg = new ImageView(mCtx);
		try {
			bgImg.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "groupbox_image_line", "drawable", null)));
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		bgImg.setLayoutParams(new LayoutParams(util.convertPixel(IMG_LAYOUT_WIDTH), util.convertPixel(IMG_LAYOUT_HEIGHT)));
		
		leftFL.addView(bgImg,util.convertPixel(IMG_LAYOUT_WIDTH), util.convertPixel(IMG_LAYOUT_HEIGHT)); //배경이미지 bg.
		leftFL.addView(llTemp, util.convertPixel(IMG_LAYOUT_WIDTH), util.convertPixel(IMG_LAYOUT_HEIGHT));	// 왼쪽 아이콘 이미지 Top이여서 일단 LinearLayout으로 가운데 정렬.
		leftLL.addView(leftFL);
		//아래부터 텍스트
		textTitle = new TextView(mCtx);
		textTitle.setSingleLine();
		// If the lookup throws, nStyle stays 0 and is still passed to getTextStyle. Each later
		// lookup resets it to 0 first, so a failure never reuses the previous style id.
		int nStyle = 0;
		try {
			nStyle = AKTGetResource.getIdentifier(mCtx, "AKTGroupBoxText1", "style", null);
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		// Only the colour and size are copied from the style span, and the size is applied in raw
		// pixels through COMPLEX_UNIT_PX.
		TextAppearanceSpan styledText = AKTGetResource.getTextStyle(mCtx, nStyle);
		textTitle.setTextColor(styledText.getTextColor());
		textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,styledText.getTextSize());
		textTitle.setPadding(util.convertPixel(CONTENTS_TEXT_LEFT_PADDING),	util.convertPixel(CONTENTS_TEXT_TOP_PADDING),
							util.convertPixel(CONTENTS_TEXT_RIGHT_PADDING),	util.convertPixel(CONTENTS_TEXT_BOTTOM_PADDING));
		
		View vTop = new View(mCtx);
		rightLL.addView(vTop, util.convertPixel(RIGHT_LAYOUT_WIDTH), util.convertPixel(CONTENTS_TITLE_TOP_EMPTY));

		rightLL.addView(textTitle, util.convertPixel(RIGHT_LAYOUT_WIDTH), util.convertPixel(CONTENTS_TITLE_HEIGHT));

		// The left texts use style AKTGroupBoxText2, and the right texts below use
		// AKTGroupBoxText3.
		textLeft1 = new TextView(mCtx);
		textLeft1.setSingleLine();
		textLeft2 = new TextView(mCtx);
		textLeft2.setSingleLine();
		nStyle = 0;
		try {
			nStyle = AKTGetResource.getIdentifier(mCtx, "AKTGroupBoxText2", "style", null);
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		styledText = AKTGetResource.getTextStyle(mCtx, nStyle);
		textLeft1.setTextColor(styledText.getTextColor());
		textLeft1.setTextSize(TypedValue.COMPLEX_UNIT_PX,styledText.getTextSize());
		nStyle = 0;
		try {
			nStyle = AKTGetResource.getIdentifier(mCtx, "AKTGroupBoxText2", "style", null);
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		styledText = AKTGetResource.getTextStyle(mCtx, nStyle);
		textLeft2.setTextColor(styledText.getTextColor());
		textLeft2.setTextSize(TypedValue.COMPLEX_UNIT_PX,styledText.getTextSize());
		textLeft1.setPadding(util.convertPixel(CONTENTS_TEXT_LEFT_PADDING),	util.convertPixel(CONTENTS_TEXT_TOP_PADDING),
							util.convertPixel(CONTENTS_TEXT_RIGHT_PADDING),	util.convertPixel(CONTENTS_TEXT_BOTTOM_PADDING));
		textLeft2.setPadding(util.convertPixel(CONTENTS_TEXT_LEFT_PADDING), util.convertPixel(CONTENTS_TEXT_TOP_PADDING),
							util.convertPixel(CONTENTS_TEXT_RIGHT_PADDING),	util.convertPixel(CONTENTS_TEXT_BOTTOM_PADDING));

		textRight1 = new TextView(mCtx);
		textRight2 = new TextView(mCtx);
		textRight1.setSingleLine();
		textRight2.setSingleLine();
		// The right-hand values are right-aligned inside their 133-unit slots.
		textRight1.setGravity(Gravity.RIGHT);
		textRight2.setGravity(Gravity.RIGHT);
		
		nStyle = 0;
		try {
			nStyle = AKTGetResource.getIdentifier(mCtx, "AKTGroupBoxText3", "style", null);
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		styledText = AKTGetResource.getTextStyle(mCtx, nStyle);
		textRight1.setTextColor(styledText.getTextColor());
		textRight1.setTextSize(TypedValue.COMPLEX_UNIT_PX,styledText.getTextSize());
		nStyle = 0;
		try {
			nStyle = AKTGetResource.getIdentifier(mCtx, "AKTGroupBoxText3", "style", null);
		} catch (NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		styledText = AKTGetResource.getTextStyle(mCtx, nStyle);
		textRight2.setTextColor(styledText.getTextColor());
		textRight2.setTextSize(TypedValue.COMPLEX_UNIT_PX,styledText.getTextSize());
		textRight1.setPadding(util.convertPixel(CONTENTS_TEXT_LEFT_PADDING),	util.convertPixel(CONTENTS_TEXT_TOP_PADDING),
							util.convertPixel(CONTENTS_TEXT_RIGHT_PADDING),	util.convertPixel(CONTENTS_TEXT_BOTTOM_PADDING));
		textRight2.setPadding(util.convertPixel(CONTENTS_TEXT_LEFT_PADDING),	util.convertPixel(CONTENTS_TEXT_TOP_PADDING),
				util.convertPixel(CONTENTS_TEXT_RIGHT_PADDING),	util.convertPixel(CONTENTS_TEXT_BOTTOM_PADDING));
		
		// Children are added to rightLL in order: top gap, title, this gap, then the grid, so
		// moving an addView changes the vertical order.
		View vBottom = new View(mCtx);
		rightLL.addView(vBottom, util.convertPixel(RIGHT_LAYOUT_WIDTH), util.convertPixel(CONTENTS_TITLE_BOTTOM_EMPTY));

		// The grid: layout1 and layout2 are each a vertical stack of text, 10-unit gap and text.
		// They are separated by a 22-unit spacer whose 58 height matches the stack height.
		LinearLayout layout = new LinearLayout(mCtx);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		LinearLayout layout1 = new LinearLayout(mCtx);
		layout1.setOrientation(LinearLayout.VERTICAL);
		layout1.setGravity(Gravity.LEFT);
		layout1.addView(textLeft1, util.convertPixel(RIGHT_LAYOUT_LEFT_TEXT_WIDTH), util.convertPixel(RIGHT_LAYOUT_LEFT_TEXT_HEIGHT));
		View vSpace = new View(mCtx);
		layout1.addView(vSpace, util.convertPixel(RIGHT_LAYOUT_LEFT_TEXT_WIDTH), util.convertPixel(RIGHT_LAYOUT_VERTICAL_EMPTY_HEIGHT));
		layout1.addView(textLeft2, util.convertPixel(RIGHT_LAYOUT_LEFT_TEXT_WIDTH), util.convertPixel(RIGHT_LAYOUT_LEFT_TEXT_HEIGHT));
		layout.addView(layout1);
		vSpace = new View(mCtx);
		layout.addView(vSpace, util.convertPixel(RIGHT_LAYOUT_HORIZONTAL_EMPTY_WIDTH), util.convertPixel(RIGHT_LAYOUT_HORIZONTAL_EMPTY_HEIGHT));
		LinearLayout layout2 = new LinearLayout(mCtx);
		layout2.setOrientation(LinearLayout.VERTICAL);
		layout2.setGravity(Gravity.RIGHT);
		layout2.addView(textRight1, util.convertPixel(RIGHT_LAYOUT_RIGHT_TEXT_WIDTH), util.convertPixel(RIGHT_LAYOUT_RIGHT_TEXT_HEIGHT));
		vSpace = new View(mCtx);
		layout2.addView(vSpace,util.convertPixel(RIGHT_LAYOUT_RIGHT_TEXT_WIDTH), util.convertPixel(RIGHT_LAYOUT_VERTICAL_EMPTY_HEIGHT));
		layout2.addView(textRight2, util.convertPixel(RIGHT_LAYOUT_RIGHT_TEXT_WIDTH), util.convertPixel(RIGHT_LAYOUT_RIGHT_TEXT_HEIGHT));
		layout.addView(layout2);

		rightLL.addView(layout);
		// Final row order is image column, 22-unit spacer, right column, 22-unit spacer. The row
		// wraps its width but is fixed at HEIGHT.
		subLL.addView(leftLL);
		vSpace = new View(mCtx);
		subLL.addView(vSpace,util.convertPixel(RIGHT_LAYOUT_HORIZONTAL_EMPTY_WIDTH), util.convertPixel(HEIGHT));
		subLL.addView(rightLL);
		vSpace = new View(mCtx);
		subLL.addView(vSpace,util.convertPixel(RIGHT_LAYOUT_HORIZONTAL_EMPTY_WIDTH), util.convertPixel(HEIGHT));
		addView(subLL, new LayoutParams(LayoutParams.WRAP_CONTENT, util.convertPixel(HEIGHT)));
	}
	
	/**
	 * In BridgeContext mode the placeholder is drawn before the children, and there are none
	 * because init was skipped.
	 */
	protected void dispatchDraw(Canvas canvas) {
	    if (this.bridgeXmlBlock) {
	    	Drawable drawable = getResources().getDrawable(android.R.drawable.btn_default_small);
	      	WidgetDrawer.adtDraw(canvas, this, drawable,idName, 0, 0);
	    }
	    super.dispatchDraw(canvas);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// In BridgeContext mode, AT_MOST is turned into EXACTLY (screen width, unscaled HEIGHT, as
		// util needs an Activity) so the placeholder gets a fixed size.
		if (bridgeXmlBlock) {
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			// Only AT_MOST is replaced, so EXACTLY and UNSPECIFIED specs pass through unchanged.
			// For example, an AT_MOST width on a 1080-pixel-wide display becomes EXACTLY 1080.
			if (widthMode == MeasureSpec.AT_MOST)
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(
						mCtx.getResources().getDisplayMetrics().widthPixels, MeasureSpec.EXACTLY);
			if (heightMode == MeasureSpec.AT_MOST)
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(
						HEIGHT, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}	
	
	/**
	 * The image is set as the background of groupImg, not its source, so it is stretched to the
	 * 136-unit square.
	 */
	public void setImage(int resid) {
		groupImg.setBackgroundResource(resid);
	}
	
	public void setImage(Drawable drawable) {
		groupImg.setBackgroundDrawable(drawable);
	}
	
	/**
	 * Index 0 is the title, 1 and 2 are the left texts from top to bottom, and 3 and 4 are the
	 * right texts; any other index does nothing. textCutting receives the slot width in unscaled
	 * units, the same constant used for the layout.
	 */
	public void setString(int index, String string) {
		switch(index) {
		case 0:
			textTitle.setText(string);
			util.textCutting(textTitle, RIGHT_LAYOUT_WIDTH);
			break;
		case 1:
			textLeft1.setText(string);
			util.textCutting(textLeft1, RIGHT_LAYOUT_LEFT_TEXT_WIDTH);
			break;
		case 2:
			textLeft2.setText(string);
			util.textCutting(textLeft2, RIGHT_LAYOUT_LEFT_TEXT_WIDTH);
			break;
		case 3:
			textRight1.setText(string);
			util.textCutting(textRight1, RIGHT_LAYOUT_RIGHT_TEXT_WIDTH);
			break;
		case 4:
			textRight2.setText(string);
			util.textCutting(textRight2, RIGHT_LAYOUT_RIGHT_TEXT_WIDTH);
			break;
		}
	}
	
	/**
	 * A null array throws at once. An array of any length is stored, but only a length of exactly
	 * 5 updates the texts, in setString's index order, and all five are set before any is trimmed.
	 */
	public void setStrings(String[] initStr) {		
		if(initStr == null) throw new NullPointerException();
		this.initStr = initStr;
		
		if(this.initStr.length == 5) {
			textTitle.setText(this.initStr[0]); 
			textLeft1.setText(this.initStr[1]);
			textLeft2.setText(this.initStr[2]);
			textRight1.setText(this.initStr[3]);
			textRight2.setText(this.initStr[4]);
			util.textCutting(textTitle, RIGHT_LAYOUT_WIDTH);
			util.textCutting(textLeft1, RIGHT_LAYOUT_LEFT_TEXT_WIDTH);
			util.textCutting(textLeft2, RIGHT_LAYOUT_LEFT_TEXT_WIDTH);
			util.textCutting(textRight1, RIGHT_LAYOUT_RIGHT_TEXT_WIDTH);
			util.textCutting(textRight2, RIGHT_LAYOUT_RIGHT_TEXT_WIDTH);
		}
	}
}
