/*
 * Builds a full-screen panel with a close button, a main logo, a sub logo beside a title, a
 * running loading indicator and a version line near the bottom of the screen. The two-argument
 * constructor reads version_text from the XML attributes and then calls init(), which builds the
 * whole view tree from the stored fields. setVersionInfo clears the children and runs init()
 * again, so logo resources and the title kept in fields survive each rebuild. When the context's
 * class simple name is BridgeContext, no views are built: dispatchDraw paints a placeholder
 * through WidgetDrawer, and onMeasure widens AT_MOST specs to the display size.
 */
package com.kt.uibuilder;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * VersionInfo를 구성하기 위한 클래스.
 * 
 */
public class AKTVersionInfo extends RelativeLayout {
	/**
	 * Creates every child view and looks up resources; outside bridge mode it is also the Activity
	 * held in parent.
	 */
	private Context mCtx;
	/**
	 * Created again by each init(); its convertPixel values size and pad every child.
	 */
	private AKTUtility util;
	
	private final String BRIDGE_CONTEXT = "BridgeContext";
	/**
	 * True only for a BridgeContext; it switches dispatchDraw and onMeasure to their placeholder
	 * behaviour, and in that case init() never runs.
	 */
	private boolean bridgeXmlBlock = false;

	/**
	 * Set only in bridge mode and passed to WidgetDrawer.adtDraw as the label; when it is null,
	 * adtDraw draws the class simple name instead.
	 */
	private String idName = null;

	// Initial Single Data
	private String title = "메모리";
	// Logo images the setters gave, applied again by each init()
	private int mainLogoRes;
	private int subLogoRes;
	/**
	 * Stays null in bridge mode; init() reads the window height through it, so init() needs an
	 * Activity context.
	 */
	private Activity parent;

	private int screen_height;
	// Layout components
	private ImageView main_logoView;
	private ImageView sub_logoView;
	private TextView versionInfo; // info
	private TextView titleView;

	// Initial value : xml
	private String versionStr;

	// Event
	private OnClickListener closeButtonListener;

	/**
	 * 생성자.
	 * 
	 * @param ctx
	 *            activity context
	 */
	public AKTVersionInfo(Context ctx) {
		super(ctx);
		this.mCtx = ctx;
		// Outside bridge mode the context must be an Activity, or the cast throws
		// ClassCastException. This constructor never calls init(), so the logo and title setters
		// have no views until setVersionInfo builds them.
		if(BRIDGE_CONTEXT.equals(ctx.getClass().getSimpleName()))
			bridgeXmlBlock = true;
		else
			parent = (Activity) ctx;
	}

	/**
	 * 생성자.
	 * 
	 * @param ctx
	 *            activity context
	 * @param attrs
	 *            attribute set
	 */
	public AKTVersionInfo(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		this.mCtx = ctx;
		if(BRIDGE_CONTEXT.equals(ctx.getClass().getSimpleName())){
			bridgeXmlBlock = true;
			idName = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
		}
		else{
			parent = (Activity) ctx;
			// Parses version_text before building, so versionStr is already set when init() reads
			// it.
			init(attrs);
		}
	}

	private void init() {
		util = new AKTUtility(mCtx);
		// display height
		screen_height = parent.getWindowManager().getDefaultDisplay().getHeight();

		// init components

		// version info
		versionInfo = new TextView(mCtx);
		versionInfo.setSingleLine();
		versionInfo.setTextColor(Color.parseColor("#AFAFAF"));
		// The size is in raw pixels from convertPixel.
		versionInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, util.convertPixel(22));
		versionInfo.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		versionInfo.setText(versionStr);
		// The negative top padding lifts the single-line text slightly within its box.
		versionInfo.setPadding(0, util.convertPixel(-6), 0, 0);

		LinearLayout infoLayout = new LinearLayout(mCtx);
		infoLayout.setBackgroundColor(Color.TRANSPARENT);
		// The top padding places the version text near the bottom edge while the layout fills the
		// parent; for example, a 1280 px display with convertPixel(88) = 88 gives 1192 px of
		// padding.
		infoLayout.setPadding(util.convertPixel(30), screen_height - util.convertPixel(88), 0, 0);
		infoLayout.addView(versionInfo, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// Added before contentLayout, so the logo column draws over it.
		addView(infoLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Content Layout
		LinearLayout contentLayout = new LinearLayout(mCtx);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// home close button
		LinearLayout closeButtonLayout = new LinearLayout(mCtx);
		closeButtonLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, util.convertPixel(163)));
		closeButtonLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
		closeButtonLayout.setPadding(0, util.convertPixel(5), util.convertPixel(12), 0);
		// A new button is made on each init(). The listener is read from the outer field on every
		// touch, so it survives setVersionInfo rebuilds and may be set before or after.
		CloseButton closeButton = new CloseButton();
		closeButtonLayout.addView(closeButton);

		// main logo image
		LinearLayout main_logoLayout = new LinearLayout(mCtx);
		main_logoLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, util.convertPixel(290)));
		main_logoLayout.setPadding(util.convertPixel(84), 0, 0, 0);

		main_logoView = new ImageView(mCtx);
		main_logoView.setLayoutParams(new LayoutParams(util.convertPixel(312), util.convertPixel(290)));
		main_logoView.setScaleType(ScaleType.CENTER_CROP);
		// Applies the stored resource so that a rebuild keeps a logo given earlier; the value is 0
		// while none has been set.
		main_logoView.setBackgroundResource(mainLogoRes);
		main_logoLayout.addView(main_logoView);

		// sub logo image
		LinearLayout sub_logoLayout = new LinearLayout(mCtx);
		sub_logoLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, util.convertPixel(60)));
		sub_logoLayout.setPadding(util.convertPixel(74), 0, 0, 0);
		sub_logoLayout.setOrientation(LinearLayout.HORIZONTAL);
		sub_logoLayout.setGravity(Gravity.CENTER_VERTICAL);

		sub_logoView = new ImageView(mCtx);
		sub_logoView.setLayoutParams(new LayoutParams(util.convertPixel(206), util.convertPixel(60)));
		sub_logoView.setScaleType(ScaleType.CENTER_CROP);
		sub_logoView.setBackgroundResource(subLogoRes);

		titleView = new TextView(mCtx);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, util.convertPixel(40));
		titleView.setText(title);
		titleView.setPadding(util.convertPixel(13), util.convertPixel(-7), 0, 0);
		titleView.setLayoutParams(new LayoutParams(util.convertPixel(135), util.convertPixel(40)));

		sub_logoLayout.addView(sub_logoView);
		sub_logoLayout.addView(titleView);

		// loading indiactor
		LinearLayout ind_main = new LinearLayout(mCtx);
		ind_main.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ind_main.setGravity(Gravity.TOP | Gravity.CENTER);
		ind_main.setPadding(0, util.convertPixel(40), 0, 0);

		AKTIndicator ind = new AKTIndicator(mCtx, AKTIndicator.INDICATOR_TYPE_LARGE);
		ind_main.addView(ind);

		// Rows stack in this fixed order: close button (163), main logo (290), sub logo with title
		// (60), then the indicator fills what is left.
		contentLayout.addView(closeButtonLayout);
		contentLayout.addView(main_logoLayout);
		contentLayout.addView(sub_logoLayout);
		contentLayout.addView(ind_main);

		addView(contentLayout);
		// Each rebuild creates and starts a fresh indicator after the tree is attached.
		ind.start();
	}

	private void init(AttributeSet attrs) {
		// get attribute values
		int attrCnt = attrs.getAttributeCount();

		for (int i = 0; i < attrCnt; i++) {
			String attrName = attrs.getAttributeName(i);

			// Matched by local name only, ignoring case and namespace, and the last match wins. A
			// missing attribute leaves versionStr null, so the version text is empty.
			if (attrName.equalsIgnoreCase("version_text"))
				versionStr = attrs.getAttributeValue(i);
		}
		// Coming from the two-argument constructor, the context is already known not to be a
		// bridge context, so this branch calls init().
		if(BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName()))
			bridgeXmlBlock = true;
		else
			init();
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if(bridgeXmlBlock)
			WidgetDrawer.adtDraw(canvas, this, this.getResources().getDrawable(android.R.drawable.bottom_bar), idName, 0, 0);
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(bridgeXmlBlock){
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
	
			// Only AT_MOST is replaced; EXACTLY and UNSPECIFIED pass through, so a wrap_content
			// placeholder takes the full display width or height.
			if (widthMode == MeasureSpec.AT_MOST) {
				DisplayMetrics m = mCtx.getResources().getDisplayMetrics();
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(m.widthPixels, MeasureSpec.EXACTLY);
			}
			if (heightMode == MeasureSpec.AT_MOST) {
				DisplayMetrics m = mCtx.getResources().getDisplayMetrics();
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(m.heightPixels, MeasureSpec.EXACTLY);
			}
        }
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * close 버튼 클릭 이벤트를 설정하기 위한 메소드.
	 * 
	 * @param l
	 *            close 버튼 클릭 리스너
	 */
	public void setCloseButtonListener(OnClickListener l) {
		// The value is only stored. CloseButton reads it on each ACTION_UP, so this call works
		// even before init().
		this.closeButtonListener = l;
	}

	/**
	 * main logo의 이미지 리소스 셋팅하기 위한 메소드.
	 * 
	 * @param resID
	 *            이미지 리소스 값
	 */
	public void setMainLogoImg(int resID) {
		this.mainLogoRes = resID;
		// Needs main_logoView from init(); setSubLogoImg and setTitle likewise need their views to
		// exist.
		this.main_logoView.setBackgroundResource(resID);
	}

	/**
	 * sub logo의 이미지 리소스 셋팅하기 위한 메소드.
	 * 
	 * @param resID
	 *            이미지 리소스 값
	 */
	public void setSubLogoImg(int resID) {
		this.subLogoRes = resID;
		this.sub_logoView.setBackgroundResource(resID);
	}

	/**
	 * Title(App 명)을 문자열로 셋팅하기 위한 메소드.
	 * 
	 * @param str
	 *            App 명 문자열
	 */
	public void setTitle(String str) {
		this.title = str;
		this.titleView.setText(str);
	}

	/**
	 * Version 정보를 문자열로 셋팅하기 위한 메소드
	 * 
	 * @param str
	 *            버전 정보 문자열
	 */
	public void setVersionInfo(String str) {
		// The stored text is applied by running init() again, in place of the views shown.
		this.versionStr = str;
		// Removing the children first keeps a second tree from stacking on the first; everything
		// is rebuilt, including the close button and the indicator.
		removeAllViews();
		init();
	}

	// ##=============================================================##
	// Inner Class - close btn
	// ##=============================================================##

	private class CloseButton extends RelativeLayout {
		// background
		ImageView icon;
		/**
		 * Drawable IDs are resolved by name in the constructor; each stays 0 when its lookup
		 * throws NameNotFoundException.
		 */
		int background_nor = 0;
		int background_feed = 0;
		// title icon
		int icon_nor = 0;
		int icon_feed = 0;

		/**
		 * These base sizes pass through convertPixel when the layout params are set.
		 */
		private final int width = 70;
		private final int height = 54;

		public CloseButton() {
			super(mCtx);

			icon = new ImageView(mCtx);

			try {
				background_nor = AKTGetResource.getIdentifier(mCtx,"title_navi_btn_normal","drawable",null);
			} catch (NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
			try {
				background_feed = AKTGetResource.getIdentifier(mCtx, "title_navi_btn_normal_feedback",
						"drawable", null);
			} catch (NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
			try {
				icon_nor = AKTGetResource.getIdentifier(mCtx, "title_icon_01", "drawable", null);
			} catch (NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
			try {
				icon_feed = AKTGetResource.getIdentifier(mCtx, "title_icon_01_feedback",
						"drawable", null);
			} catch (NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
			

			this.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx,background_nor));
			this.setGravity(Gravity.CENTER);

			icon.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx,icon_nor));
			icon.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			addView(icon);

			this.setLayoutParams(new LayoutParams(util.convertPixel(width), util
					.convertPixel(height)));

		}

		private void change(MotionEvent event) {
			// DOWN shows the feedback pair, and UP or CANCEL restores the normal pair. Only UP
			// calls the listener, passing this button as the view; other actions such as MOVE
			// change nothing.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx,background_feed));
				icon.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx,icon_feed));

			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				this.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx,background_nor));
				icon.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx,icon_nor));

				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (closeButtonListener != null)
						closeButtonListener.onClick(this);
				}
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			change(event);
			// Returning true for every event, DOWN included, keeps the gesture's later UP and
			// CANCEL events coming to this button.
			return true;
		}

	}
}
