package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Android 기본 단추 와 텍스트 입력창으로 구성된 GroupBox 를 보여줍니다.<br>
 * 단말 Context가 보장 된다면 동적인 UI 제어가 가능 하도록 하며, 보장되지 않는 환경(BridgeContext)에서는
 * 속성 값만 읽어 Bridge Canvas 로 그린다.<br>
 */
public class AKTGroupBoxInputBox extends LinearLayout {

	/**
	 * 세로 화면일 경우 전체 뷰의 Left Padding 값
	 */
	private final int V_LEFT_PADDING = 16;

	/**
	 * 세로 화면일 경우 전체 뷰의 Top Padding 값
	 */
	private final int V_TOP_PADDING = 30;

	/**
	 * 세로 화면일 경우 전체 뷰의 Right Padding 값
	 */
	private final int V_RIGHT_PADDING = 16;

	/**
	 * 세로 화면일 경우 전체 뷰의 Bottom Padding 값
	 */
	private final int V_BOTTOM_PADDING = 0;

	/**
	 * 세로 화면일 경우 titleView의 title 텍스트 사이즈
	 */
	private final float V_TITLE_TEXT_SIZE = 18.6f;

	/**
	 * 세로 화면일 경우 titleView의 title 텍스트 색상
	 */
	private final int V_TITLE_TEXT_COLOR = Color.argb(255, 175, 175, 175);

	/**
	 * 세로 화면일 경우 titleView의 Left Padding 값
	 */
	private final int V_TITLE_LEFT_PADDING = 14;

	/**
	 * 세로 화면일 경우 titleView의 Top Padding 값
	 */
	private final int V_TITLE_TOP_PADDING = 6;

	/**
	 * 세로 화면일 경우 titleView의 Right Padding 값
	 */
	private final int V_TITLE_RIGHT_PADDING = 14;

	/**
	 * 세로 화면일 경우 titleView의 Bottom Padding 값
	 */
	private final int V_TITLE_BOTTOM_PADDING = 7;

	/**
	 * 가로 화면일 경우 전체 뷰의 Left Padding 값
	 */
	private final int H_LEFT_PADDING = 17;

	/**
	 * 가로 화면일 경우 전체 뷰의 Top Padding 값
	 */
	private final int H_TOP_PADDING = 15;

	/**
	 * 가로 화면일 경우 전체 뷰의 Right Padding 값
	 */
	private final int H_RIGHT_PADDING = 16;

	/**
	 * 가로 화면일 경우 전체 뷰의 Bottom Padding 값
	 */
	private final int H_BOTTOM_PADDING = 0;

	/**
	 * 가로 화면일 경우 titleView의 title 텍스트 사이즈
	 */
	private final int H_TITLE_TEXT_SIZE = 16;

	/**
	 * 가로 화면일 경우 titleView의 title 텍스트 색상
	 */
	private final int H_TITLE_TEXT_COLOR = Color.argb(255, 175, 175, 175);

	/**
	 * 가로 화면일 경우 titleView의 Left Padding 값
	 */
	private final int H_TITLE_LEFT_PADDING = 14;

	/**
	 * 가로 화면일 경우 titleView의 Top Padding 값
	 */
	private final int H_TITLE_TOP_PADDING = 7;

	/**
	 * 가로 화면일 경우 titleView의 Right Padding 값
	 */
	private final int H_TITLE_RIGHT_PADDING = 14;

	/**
	 * 가로 화면일 경우 titleView의 Bottom Padding 값
	 */
	private final int H_TITLE_BOTTOM_PADDING = 7;

	/**
	 * subLL 의 Left Padding 값
	 */
	private final int EDIT_LEFT_PADDING = 14;

	/**
	 * subLL 의 Top Padding 값
	 */
	private final int EDIT_TOP_PADDING = 18;

	/**
	 * subLL 의 Right Padding 값
	 */
	private final int EDIT_RIGHT_PADDING = 11;

	/**
	 * subLL 의 Bottom Padding 값
	 */
	private final int EDIT_BOTTOM_PADDING = 17;

	/**
	 * editText 의 Width 값
	 */
	private final int EDIT_WIDTH = 350;

	/**
	 * editText 의 Height 값
	 */
	private final int EDIT_HEIGHT = 52;

	/**
	 * subLL 의 여백 Width 값
	 */
	private final int EMPTY_WIDTH = 11;

	/**
	 * subLL 의 여백 Height 값
	 */
	private final int EMPTY_HEIGHT = 55;

	/**
	 * folderBtn 의 타입 값
	 */
	private final int BTN_TYPE = 11;

	/**
	 * folderBtn 의 Width 값
	 */
	private final int BTN_WIDTH = 62;

	/**
	 * folderBtn 의 Height 값
	 */
	private final int BTN_HEIGHT = 55;

	/**
	 * Title이 존재할 경우의 타입 값
	 */
	private final int TITLE = 0;

	/**
	 * Title 이 존재 하지 않을 경우의 타입 값
	 */
	private final int NO_TITLE = 1;

	/**
	 * AKTGroupBoxInputBox의 타입으로 타이틀이 있을 경우와 없는 경우로 구분한다.
	 */
	private int type = TITLE;

	/**
	 * BridgeContext Name을 표시 합니다.
	 */
	private final String BRIDGE_CONTEXT = "BridgeContext";

	/**
	 * XML Block Rendering 여부를 표시 합니다.
	 */
	private boolean bridgeXmlBlock = false;

	/**
	 * XML Block ID 값을 저장 합니다.
	 */
	private String idName = null;

	/**
	 * Context를 저장합니다.
	 */
	private Context mCtx;

	/**
	 * AKTUtility 클래스를 저장합니다.
	 */
	private AKTUtility util = null;

	/**
	 * AKTGroupBoxInputBox의 타이틀 TextView
	 */
	private TextView titleView;

	/**
	 * AKTButton와 EditText를 가지고 있는 부모 LinearLayout
	 */
	private LinearLayout subLL;

	/**
	 * Group Box Element의 보더 모양을 위한 LinearLayout
	 */
	private LinearLayout LL;

	/**
	 * 메세지 내용을 표시 할 수 있는 EditText
	 */
	private AKTGroupBoxEditText editText;

	/**
	 * 클릭 이벤트를 받는 버튼
	 */
	private AKTButton folderBtn;
	private OnClickListener pendingClickListener;

	/**
	 * AKTGroupBoxInputBox Constructor
	 * 
	 * @param context
	 * 
	 */
	public AKTGroupBoxInputBox(Context context) {
		super(context);

		this.mCtx = context;
		init(context, null);
	}

	/**
	 * AKTGroupBoxInputBox Constructor
	 * 
	 * @param context
	 * @param defaultStyle
	 */
	public AKTGroupBoxInputBox(Context context, int defaultStyle) {
		super(context);

		this.mCtx = context;
		type = defaultStyle;
		init(context, null);
	}

	/**
	 * AKTGroupBoxInputBox Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public AKTGroupBoxInputBox(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.mCtx = context;

		// The Bridge environment is detected only by the Context's simple class name. In this
		// branch init is never run, so only the title and text views are created here, without
		// being added. Attributes are read and drawing is left to WidgetDrawer in
		// dispatchDraw.
		if (BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())) {

			/**
			 * Bridge Component Rendering Block
			 */
			bridgeXmlBlock = true;
			titleView = new TextView(context, null);
			editText = new AKTGroupBoxEditText(context);
			// The android:id value is kept as a string and handed to WidgetDrawer when the
			// placeholder is drawn.
			idName = attrs.getAttributeValue(
					"http://schemas.android.com/apk/res/android", "id");

			int attrCount = attrs.getAttributeCount();
			for (int i = 0; i < attrCount; i++) {

				// Attribute names are compared case-insensitively. If an attribute repeats, the
				// later one wins.
				if ("groupbox_type".equalsIgnoreCase(attrs.getAttributeName(i))) {
					this.type = attrs.getAttributeIntValue(i, 0);
				} else if ("groupbox_title"
						.equalsIgnoreCase(attrs.getAttributeName(i))) {
					setTitle(attrs.getAttributeValue(i));
				} else if ("groupbox_text".equalsIgnoreCase(attrs
						.getAttributeName(i))) {
					setText(attrs.getAttributeValue(i));
				}
			}

		} else {

			/**
			 * Android App 실제 동작시 필요한 UI 생성 초기화 init 함수
			 */

			init(context, attrs);

		}
	}

	/**
	 * 현재 시스템 layout 에 Bridge Canvas 로 Component rendering 이완료 된 이 후의 이벤트
	 * 메소드 입니다.<br>
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The Bridge placeholder is painted before super.dispatchDraw, so any children are drawn
		// over it.
		if (bridgeXmlBlock) {
			Drawable widgetBg = getResources().getDrawable(
					android.R.drawable.btn_default_small);

			WidgetDrawer
					.adtDraw(canvas, this, widgetBg, this.idName, 0, 0);
		}
		super.dispatchDraw(canvas);
	}

	/**
	 * AKTGroupBoxInputBox의 EditText 객체를 리턴합니다.
	 */
	public EditText getEditText() {
		return this.editText;
	}

	/**
	 * AKTGroupBoxInputBox EditText의 텍스트값을 리턴합니다.
	 */
	public CharSequence getText() {
		return editText.getText();
	}

	/**
	 * AKTGroupInputBox의 titleView의 타이틀 텍스트 값을 리턴합니다.
	 */
	public CharSequence getTitle() {
		return titleView.getText();
	}

	/**
	 * AKTGroupInputBox의 titleView 객체를 리턴합니다.
	 */
	public TextView getTitleView() {
		return this.titleView;
	}

	/**
	 * AKTGroupInputBox의 Type을 리턴합니다.
	 */
	public int getType() {
		return this.type;
	}

	/**
	 * 뷰 구성 요소를 생성하고 속성 값에 따라 타입, 제목, 텍스트를 설정한다.
	 */
	public void init(Context context, AttributeSet attrs) {
		util = new AKTUtility(context);

		LL = new LinearLayout(context);
		LL.setOrientation(LinearLayout.VERTICAL);
		LL.setGravity(Gravity.CENTER_VERTICAL);
		// LL fills the parent's width and has a fixed height of 141 before conversion.
		LL.setLayoutParams(new LayoutParams(

		LayoutParams.FILL_PARENT, util.convertPixel(141)));

		// Orientation is judged once, during init, by comparing display width and height in
		// pixels. A square display takes the portrait values. Nothing here re-evaluates it
		// afterwards.
		if (mCtx.getResources().getDisplayMetrics().widthPixels > mCtx
				.getResources().getDisplayMetrics().heightPixels) {

			setPadding(util.convertPixel(H_LEFT_PADDING),
					util.convertPixel(H_TOP_PADDING),
					util.convertPixel(H_RIGHT_PADDING),
					util.convertPixel(H_BOTTOM_PADDING));

			titleView = new TextView(context, null);

			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, H_TITLE_TEXT_SIZE);
			titleView.setPadding(util.convertPixel(H_TITLE_LEFT_PADDING),
					util.convertPixel(H_TITLE_TOP_PADDING),
					util.convertPixel(H_TITLE_RIGHT_PADDING),
					util.convertPixel(H_TITLE_BOTTOM_PADDING));

			titleView.setSingleLine();

			titleView.setTextColor(H_TITLE_TEXT_COLOR);

		} else {

			setPadding(util.convertPixel(V_LEFT_PADDING),
					util.convertPixel(V_TOP_PADDING),
					util.convertPixel(V_RIGHT_PADDING),
					util.convertPixel(V_BOTTOM_PADDING));

			titleView = new TextView(context, null);

			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, V_TITLE_TEXT_SIZE);
			titleView.setPadding(util.convertPixel(V_TITLE_LEFT_PADDING),
					util.convertPixel(V_TITLE_TOP_PADDING),
					util.convertPixel(V_TITLE_RIGHT_PADDING),
					util.convertPixel(V_TITLE_BOTTOM_PADDING));

			titleView.setSingleLine();

			titleView.setTextColor(V_TITLE_TEXT_COLOR);
		}

		subLL = new LinearLayout(context);
		subLL.setOrientation(LinearLayout.HORIZONTAL);
		subLL.setGravity(Gravity.CENTER_VERTICAL);
		subLL.setPadding(util.convertPixel(EDIT_LEFT_PADDING),
				util.convertPixel(EDIT_TOP_PADDING),
				util.convertPixel(EDIT_RIGHT_PADDING),
				util.convertPixel(EDIT_BOTTOM_PADDING));

		editText = new AKTGroupBoxEditText(context);
		subLL.addView(editText,
				util.convertPixel(EDIT_WIDTH),
				util.convertPixel(EDIT_HEIGHT));

		// This is a fixed spacer of 11 × 55 before conversion that separates the edit field from
		// the button.
		View tempView = new View(context);
		tempView.setLayoutParams(new LayoutParams(
				util.convertPixel(EMPTY_WIDTH),
						util.convertPixel(EMPTY_HEIGHT)));
		subLL.addView(tempView);

		// Unlike the other sizes, the button's width and height are passed unconverted, so
		// AKTButton receives the raw values 62 and 55.
		folderBtn = new AKTButton(mCtx, BTN_TYPE,
				BTN_WIDTH, BTN_HEIGHT, null);
		if (pendingClickListener != null) folderBtn.setOnClickListener(pendingClickListener);
		subLL.addView(folderBtn);

		// Without attributes the current field value is applied: TITLE, or the type given to the
		// (Context, int) constructor.
		if (attrs == null) {
			setType(type);
		} else {
			int attrCount = attrs.getAttributeCount();
			int i = 0;
			// This defaults to 0 (TITLE) when no groupbox_type attribute is present. The type is
			// applied only after the loop, so title and text reach views that already exist
			// whatever the attribute order.
			int tempType = 0;
			for (i = 0; i < attrCount; i++) {
				if ("groupbox_type".equalsIgnoreCase(attrs.getAttributeName(i))) {
					// A non-integer groupbox_type value falls back to 0 (TITLE).
					tempType = attrs.getAttributeIntValue(i, 0);
				} else if ("groupbox_title".equalsIgnoreCase(attrs
						.getAttributeName(i))) {
					setTitle(attrs.getAttributeValue(i));
				} else if ("groupbox_text".equalsIgnoreCase(attrs
						.getAttributeName(i))) {
					setText(attrs.getAttributeValue(i));
				}
			}

			// Any value other than 0 or 1 makes setType throw IllegalArgumentException, which
			// aborts construction.
			setType(tempType);
		}
	}

	/**
	 * XML Block 렌더링을 위한 onMeasure 메소드
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (bridgeXmlBlock) {
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			// In the Bridge block, wrap_content (AT_MOST) is replaced by fixed exact sizes. Width
			// becomes the full display width; height is 171 px for TITLE and 121 for any other type,
			// unscaled as util needs an Activity. EXACTLY and UNSPECIFIED specs pass through unchanged.
			if (widthMode == MeasureSpec.AT_MOST) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(
						mCtx.getResources().getDisplayMetrics().widthPixels,
						MeasureSpec.EXACTLY);
			}

			if (heightMode == MeasureSpec.AT_MOST) {
				heightMeasureSpec = MeasureSpec
						.makeMeasureSpec(171,
								MeasureSpec.EXACTLY);
				if (type != TITLE) {
					heightMeasureSpec = MeasureSpec.makeMeasureSpec(
							121, MeasureSpec.EXACTLY);
				}
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * AKTGroupInputBox의 folderBtn 클릭 이벤트 핸들러를 등록할 수 있습니다.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		// Clicks on the group box itself are not handled here. The listener is attached only to
		// folderBtn.
		if (folderBtn == null) {
			pendingClickListener = l;
			return;
		}
		folderBtn.setOnClickListener(l);
	}

	/**
	 * AKTGroupInputBox의 EditText의 텍스트를 채웁니다.
	 */
	public void setText(String text) {
		editText.setText(text);
	}

	/**
	 * AKTGroupInputBox의 titleView의 title 텍스트를 채워줍니다.
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * AKTGroupInputBox의 배경 타입을 설정합니다.
	 * 
	 * @param type
	 *            0은 배경+제목+내용, 1은 배경+내용만 있습니다.
	 */
	public void setType(int type) {
		// NO_TITLE places only subLL inside LL, while TITLE puts titleView above it with a
		// different background.
		if (type == NO_TITLE) {
			removeAllViews();
			LL.removeAllViews();
			LL.addView(subLL);

			// If the drawable cannot be resolved, the error is logged and LL is still added,
			// without the new background.
			try {
				LL.setBackgroundDrawable(
						AKTGetResource.getDrawable(mCtx, AKTGetResource
								.getIdentifier(mCtx,
										"group_box_bg_04", "drawable", null)));
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}

			addView(LL);
			// The type is stored only after the layout has been rebuilt. An invalid value throws
			// before any field changes.
			this.type = type;
		} else if (type == TITLE) {
			removeAllViews();
			LL.removeAllViews();
			LL.addView(titleView);
			LL.addView(subLL);

			try {
				LL.setBackgroundDrawable(
						AKTGetResource.getDrawable(mCtx, AKTGetResource
								.getIdentifier(mCtx,
										"group_box_bg_01", "drawable", null)));
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}

			addView(LL);
			this.type = type;
		} else {
			throw new IllegalArgumentException("Wrong AKTGroupBoxInputBox Type");
		}

	}
}
