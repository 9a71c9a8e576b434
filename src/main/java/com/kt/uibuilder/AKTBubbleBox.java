/*
 * Builds a speech-bubble overlay: an inner RelativeLayout (RL) wraps a horizontal LinearLayout
 * holding a one-line label, an optional ellipsis image and an arrow button. init creates these
 * children and looks up four drawables by name once. setBubbleBox fills the label, rebuilds the
 * child order, picks a left or right background and adds RL to this view at margins kept in the
 * shared position params. moveBubbleBox later rewrites those same params to shift RL. Only
 * setBubbleBox attaches RL to this view, so it must run before moveBubbleBox has anything visible
 * to move.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 버블박스를 Layout 할 수 있는 클래스<br/>
 * 
 */
public class AKTBubbleBox extends RelativeLayout {
	/**
	 * WIDTH and HEIGHT are in the units that util.convertPixel takes, and every use passes them
	 * through it.
	 */
	private final int WIDTH = 53;
	private final int HEIGHT = 68;
	private AKTUtility util;

	private final int TEXT_HEIGHT = 33;
	private final int TEXT_SIZE = 12;
	private final int TEXT_LEFT_PADDING = 12;
	private final int TEXT_TOP_PADDING = 14;
	private final int MAX_TEXT = 10;

	private final int TEXT_ELLIPSIS_WIDTH = 14;
	private final int ELLIPSIS_LEFT_PADDING = -3;
	private final int ELLIPSIS_TOP_PADDING = 19;

	private final int ARROW_BTN_WIDTH = 34;
	private final int ARROW_BTN_HEIGHT = 53;

	private final int TEXT_COLOR = Color.argb(255, 255, 255, 255);
	/**
	 * Subtracting the converted offsets from a touch point places the bubble 43 units left of and
	 * 68 units above it. If convertPixel returned its argument unchanged, touch (200, 300) would
	 * give margins (157, 232).
	 */
	private final int offsetX = WIDTH - 10;
	private final int offsetY = HEIGHT;

	/**
	 * These fixed sizes set the off-screen starting margins in init and the left/right split in
	 * moveBubbleBox.
	 */
	private final int SCREEN_WIDTH = 480;
	private final int SCREEN_HEIGHT = 854;

	private Context mCtx;
	private RelativeLayout.LayoutParams position;
	private LinearLayout bubbleBox;
	private RelativeLayout RL;
	private TextView text;
	private ImageButton arrowBtn;
	private Drawable arrowBtnDraw;
	private ImageView ellipsis;
	private Drawable ellipsisDraw;

	private int resArrowBtn;
	private int resEllipsis;
	private int resBubbleBoxLeft;
	private int resBubbleBoxRight;

	public static int TYPE_LEFT = 0;
	public static int TYPE_RIGHT = 1;
	private int bubbleType = TYPE_LEFT;

	public AKTBubbleBox(Context context) {
		super(context);

		init(context, null);
	}

	public AKTBubbleBox(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs);
	}

	/**
	 * Both constructors share this setup, so a bubble made in code and one inflated from XML get
	 * the same children.
	 */
	private void init(Context context, AttributeSet attrs) {
		mCtx = context;

		util = new AKTUtility(mCtx);

		RL = new RelativeLayout(mCtx);

		bubbleBox = new LinearLayout(mCtx);
		bubbleBox.setPadding(0, util.convertPixel(5), 0, 0);
		bubbleBox.setOrientation(0);

		arrowBtn = new ImageButton(mCtx);
		ellipsis = new ImageView(mCtx);
		text = new TextView(mCtx);
		text.setTextColor(TEXT_COLOR);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
		text.setPadding(util.convertPixel(TEXT_LEFT_PADDING), util.convertPixel(TEXT_TOP_PADDING), 0, 0);
		text.setSingleLine();

		// The ids start at 0, so if one lookup throws, it and every later lookup in the block keep
		// 0, and 0 is what getDrawable then receives.
		resBubbleBoxLeft = 0;
		resBubbleBoxRight = 0;
		resArrowBtn = 0;
		resEllipsis = 0;

		try {
			resBubbleBoxRight = AKTGetResource.getIdentifier(mCtx, "bubblebox_right", "drawable", null);
			resArrowBtn = AKTGetResource.getIdentifier(mCtx, "bubblebox_arrow", "drawable", null);
			resEllipsis = AKTGetResource.getIdentifier(mCtx, "bubblebox_ellipsis", "drawable", null);
			resBubbleBoxLeft = AKTGetResource.getIdentifier(mCtx, "bubblebox_left", "drawable", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}

		arrowBtnDraw = AKTGetResource.getDrawable(mCtx, resArrowBtn);
		arrowBtn.setImageDrawable(arrowBtnDraw);
		arrowBtn.setPadding(0, util.convertPixel(2), 0, 0);
		ellipsisDraw = AKTGetResource.getDrawable(mCtx, resEllipsis);
		ellipsis.setImageDrawable(ellipsisDraw);
		ellipsis.setLayoutParams(new RelativeLayout.LayoutParams(util.convertPixel(TEXT_ELLIPSIS_WIDTH), util.convertPixel(TEXT_HEIGHT)));
		ellipsis.setPadding(util.convertPixel(ELLIPSIS_LEFT_PADDING), util.convertPixel(ELLIPSIS_TOP_PADDING), 0, 0);

		// A background resource of 0 removes the button's default frame, so only the arrow image
		// shows.
		arrowBtn.setBackgroundResource(0);

		bubbleBox.addView(text);
		bubbleBox.addView(ellipsis);
		bubbleBox.addView(arrowBtn, new RelativeLayout.LayoutParams(util.convertPixel(ARROW_BTN_WIDTH), util.convertPixel(ARROW_BTN_HEIGHT)));
		RL.addView(bubbleBox, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, util.convertPixel(HEIGHT)));

		// Until setBubbleBox overwrites the left and top margins, position holds right and bottom
		// margins of a whole screen plus one bubble.
		position = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, util.convertPixel(HEIGHT));
		position.rightMargin = util.convertPixel(SCREEN_WIDTH + WIDTH);
		position.bottomMargin = util.convertPixel(SCREEN_HEIGHT + HEIGHT);
	}

	/**
	 * BubbleBox 타입을 얻어오는 함수 <br/>
	 * 
	 * @return BubbleBox 타입
	 */
	public int getBubbleBoxType() {
		return bubbleType;
	}

	/**
	 * BubbleBox를 주어진 좌표로 이동하는 함수<br/>
	 * 
	 * @param x
	 *            가로축 이동좌표
	 * @param y
	 *            세로축 이동좌표
	 */
	public void moveBubbleBox(int x, int y) {
		// On the left half, the bubble extends right from the touch. On the right half, the margin
		// uses RL's current laid-out width, so the last WIDTH-6 units extend past x. For example,
		// with a width of 300 px and no scaling, leftMargin is x - 253. Before RL is laid out,
		// getWidth returns 0.
		if (x < util.convertPixel(SCREEN_WIDTH / 2)) {
			position.leftMargin = x - util.convertPixel(offsetX);
			position.topMargin = y - util.convertPixel(offsetY);
			bubbleBox.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resBubbleBoxLeft));
		} else {
			position.leftMargin = x - (RL.getWidth() - util.convertPixel(WIDTH - 6));
			position.topMargin = y - util.convertPixel(offsetY);
			bubbleBox.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resBubbleBoxRight));
		}

		// position is the same object that setBubbleBox passed to addView, so the new margins
		// apply to the attached RL.
		RL.setLayoutParams(position);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {

		// Returning true consumes every touch that reaches this view, so the touch is not passed
		// on to the view's parent.
		return true;
	}

	/**
	 * BubbleBox Button 클릭이벤트 함수<br/>
	 * 
	 * @param listener
	 *            화살표 버튼 클릭 리스너
	 */
	public void setArrowButtonOnClickListener(View.OnClickListener listener) {
		arrowBtn.setOnClickListener(listener);
	}

	/**
	 * BubbleBox 좌표를 적용하는 함수<br/>
	 * 
	 * @param x
	 *            누른 좌표 x축
	 * @param y
	 *            누른 좌표 y축
	 * @param list
	 *            List가 가진 이름을 보여주기 위함
	 */
	public void setBubbleBox(int x, int y, String list) {
		// RL is detached first because addView below throws IllegalStateException for a view that
		// already has a parent.
		this.removeAllViews();

		position.leftMargin = x - util.convertPixel(offsetX);
		position.topMargin = y - util.convertPixel(offsetY);

		// Rebuilding the children means the ellipsis appears only when the text was cut, and the
		// arrow always stays last.
		bubbleBox.removeAllViews();
		bubbleBox.addView(text);

		// A 12-character name shows its first 10 characters plus the ellipsis. A name of exactly
		// 10 characters shows in full with no ellipsis.
		if (list.length() > MAX_TEXT) {
			text.setText(list.substring(0, MAX_TEXT));
			bubbleBox.addView(ellipsis);
		} else {
			text.setText(list);
		}
		bubbleBox.addView(arrowBtn, new RelativeLayout.LayoutParams(util.convertPixel(ARROW_BTN_WIDTH), util.convertPixel(ARROW_BTN_HEIGHT)));

		// The left margin is compared against half the real display width in raw pixels.
		if (position.leftMargin < mCtx.getResources().getDisplayMetrics().widthPixels / 2) {
			bubbleBox.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resBubbleBoxLeft));
		} else {
			bubbleBox.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resBubbleBoxRight));
			// Placed as moveBubbleBox places the right-hand bubble, at the width of the new text.
			RL.measure(0, 0);
			position.leftMargin = x - (RL.getMeasuredWidth() - util.convertPixel(WIDTH - 6));
		}
		this.addView(RL, position);
	}

	/**
	 * BubbleBox 좌표를 적용하는 함수
	 * 
	 * @param list
	 *            List가 가진 이름을 보여주기 위함
	 */
	public void setBubbleBox(String list) {
		// With both margins at 0, the test below picks the left background on any display at least
		// 2 pixels wide.
		this.removeAllViews();

		position.leftMargin = 0;
		position.topMargin = 0;

		bubbleBox.removeAllViews();
		bubbleBox.addView(text);

		if (list.length() > MAX_TEXT) {
			text.setText(list.substring(0, MAX_TEXT));
			bubbleBox.addView(ellipsis);
		} else {
			text.setText(list);
		}
		bubbleBox.addView(arrowBtn, new RelativeLayout.LayoutParams(util.convertPixel(ARROW_BTN_WIDTH), util.convertPixel(ARROW_BTN_HEIGHT)));

		Drawable drawable;
		if (position.leftMargin < mCtx.getResources().getDisplayMetrics().widthPixels / 2) {
			drawable = AKTGetResource.getDrawable(mCtx, resBubbleBoxLeft);
			bubbleBox.setBackgroundDrawable(drawable);
		} else {
			drawable = AKTGetResource.getDrawable(mCtx, resBubbleBoxRight);
			bubbleBox.setBackgroundDrawable(drawable);
		}
		this.addView(RL, position);
	}

	/**
	 * BubbleBox 타입을 설정하는 함수 <br/>
	 * 
	 * @param type
	 *            BubbleBox 타입
	 */
	public void setBubbleBoxType(int type) {
		// Only TYPE_LEFT and TYPE_RIGHT are accepted. The next setBubbleBox or moveBubbleBox call
		// replaces this background based on position, regardless of the stored type.
		bubbleType = type;

		if (type == TYPE_LEFT) {
			bubbleBox.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resBubbleBoxLeft));
		} else if (type == TYPE_RIGHT) {
			bubbleBox.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, resBubbleBoxRight));
		} else {
			throw new IllegalArgumentException("Wrong AKTBubbleBox Type");
		}
	}
}
