package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This is the class that displays a track information box.<br />
 * There Are two types of box.<br />
 * Type 0. With Track Title<br />
 * Type 1. Without Track Title<br /><br />
 * 
 * [Layout]
 *
 * AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA<br />
 * BBBBBBBBBBBBBBBBCCCC<br />
 * BBBBBBBBBBBBBBBBCCCC<br />
 * DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD<br /><br />
 * 
 * A Title TextView<br />
 * B ContentView TextView<br />
 * C indicator A widget has progress bar<br /> 
 * D State TextView<br />
 *
 * XML attributes read: groupbox_type, groupbox_title,
 * groupbox_content_text, groupbox_state_text
 */

public class AKTGroupBoxInfo extends LinearLayout{
	Context mCtx;
	LinearLayout LL, subLL;
	TextView contentView, stateView, titleView;
	AKTIndicator indicator;
	private int type = 0;
	AttributeSet mAttrs;
	
	private static final int TITLE = 0;
	private static final int NO_TITLE = 1;
	
	private final float MIN_FONT_SIZE = 18.6f;
	private final float MAX_FONT_SIZE = 22.6f;
	private final int TEXT_MAX_LINE = 2;
	private final int CONTENTVIEW_MAX_WIDTH = 400;
	
	private final int LEFT_PADDING = 16;
	private final int TOP_PADDING = 30;
	private final int RIGHT_PADDING = 16;
	private final int BOTTOM_PADDING = 0;
	
	private final float TITLE_TEXT_SIZE = 18.6f;
	private final int TITLE_TEXT_COLOR = Color.argb(255, 175, 175, 175);
	private final int TITLE_LEFT_PADDING = 14;
	private final int TITLE_TOP_PADDING = 6;
	private final int TITLE_RIGHT_PADDING = 14;
	private final int TITLE_BOTTOM_PADDING = 7;
	
	private final float CONTENT_TEXT_SIZE = 18.6f;
	private final int CONTENT_LEFT_PADDING = 10;
	private final int CONTENT_TOP_PADDING = 0;
	private final int CONTENT_RIGHT_PADDING = 10;
	private final int CONTENT_BOTTOM_PADDING = 0;
	private final int OCNTENT_LINE_SPACING = 6;
	private final int CONTENT_EMPTY = 15;
	private final int CONTENT_TEXT_COLOR = Color.argb(255, 255, 255, 255);
	
	private final float STATE_TEXT_SIZE = 18.6f;
	private final int STATE_LEFT_PADDING = 10;
	private final int STATE_TOP_PADDING = 0;
	private final int STATE_RIGHT_PADDING = 10;
	private final int STATE_BOTTOM_PADDING = 1;
	private final int STATE_LINE_SPACING = 6;
	private final int STATE_TEXT_COLOR = Color.argb(255, 255, 179, 141);
	
	private final int ITEM_WIDTH = 450;
	private final int ITEM_HEIGHT = 81;
	
	private final String BRIDGE_CONTEXT = "BridgeContext"; 
	
	private boolean bridgeXmlBlock = false;
	private String idName = null;
	private AKTUtility util = null;
	
	public AKTGroupBoxInfo (Context context) {
		super (context);
		mCtx = context;
		init(mCtx, null);
	}
	
	public AKTGroupBoxInfo (Context context, int type) {
		super (context);
		mCtx = context;
		// The type is stored before init so that init applies it through setType. A value other
		// than 0 or 1 makes this constructor throw.
		this.type = type;
		init(mCtx, null);
	}
	
	public AKTGroupBoxInfo (Context context, AttributeSet attrs) {
		super(context, attrs);	
		mCtx = context;
		// The context is recognised by its simple class name. When it matches, init is never
		// called, and idName is kept for dispatchDraw.
		if (BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())) {
			bridgeXmlBlock = true;
			idName = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
			titleView = new TextView(mCtx);
			contentView = new TextView(mCtx);
			stateView = new TextView(mCtx);
			
			int count = attrs.getAttributeCount();
			for (int i = 0; i < count; i++) {
				if ("groupbox_type".equalsIgnoreCase(attrs.getAttributeName(i))) {
					type = attrs.getAttributeIntValue(i, 0);
				} else if ("groupbox_title".equalsIgnoreCase(attrs.getAttributeName(i))) {
					setTitle(attrs.getAttributeValue(i));
				} else if ("groupbox_content_text".equalsIgnoreCase(attrs.getAttributeName(i))) {
					setContentText(attrs.getAttributeValue(i));
				} else if ("groupbox_state_text".equalsIgnoreCase(attrs.getAttributeName(i))) {
					setStateText(attrs.getAttributeValue(i));
				}
			}
		} else {
			init(mCtx, attrs);
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if(bridgeXmlBlock) {
			// This runs before super.dispatchDraw, so the children are drawn on top of it.
			WidgetDrawer.adtDraw(canvas, this, 
						 getResources().getDrawable(android.R.drawable.btn_default_small), 
						 idName, 0, 0);
		}
		
		super.dispatchDraw(canvas);
	}
	
	/**
	 * Returns the content TextView text.
	 * 
	 * @return the content TextView text.
	 */
	public CharSequence getContentText() {
		return contentView.getText();
	}
	
	/**
	 * Returns the content TextView object.
	 * 
	 * @return the content TextView object.
	 */
	public TextView getContentTextView() {
		return contentView;
	}
	
	/**
	 * Returns the bottom state TextView text.
	 * 
	 * @return the bottom state TextView text.
	 */
	public CharSequence getStateText() {
		return stateView.getText();
	}
	
	/**
	 * Returns the bottom state TextView object.
	 * 
	 * @return the bottom state TextView object.
	 */
	public TextView getStateTextView() {
		return stateView;
	}
	
	/**
	 * Returns the top title TextView text.
	 * 
	 * @return the top title TextView text.
	 */
	public CharSequence getTitle() {
		return titleView.getText();
	}
	
	/**
	 * Returns the top title TextView object.
	 * 
	 * @return the top title TextView object.
	 */
	public TextView getTitleView() {
		return titleView;
	}
	
	/**
	 * Returns the type of track information box.
	 * 
	 * @return the type of track information box.
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * Initializes AKTGroupBoxInfo objects.
	 * This method executes in the constructor.
	 */
	public void init(Context context, AttributeSet attrs) {
		util = new AKTUtility(context);
		setPadding(util.convertPixel(LEFT_PADDING), util.convertPixel(TOP_PADDING), util.convertPixel(RIGHT_PADDING), util.convertPixel(BOTTOM_PADDING));
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		//set vertical line for title, contentview, state
		LL = new LinearLayout(context);
		LL.setOrientation(LinearLayout.VERTICAL);
		
		// set title text view
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE);
		titleView.setPadding(util.convertPixel(TITLE_LEFT_PADDING), util.convertPixel(TITLE_TOP_PADDING), util.convertPixel(TITLE_RIGHT_PADDING), util.convertPixel(TITLE_BOTTOM_PADDING));
		// The title is kept to one line so it cannot push down the row beneath it.
		titleView.setSingleLine();
		titleView.setTextColor(TITLE_TEXT_COLOR);
		
		//set horizontal line for contentview indicator
		subLL = new LinearLayout(context);
		subLL.setOrientation(LinearLayout.HORIZONTAL);
		subLL.setGravity(Gravity.CENTER_VERTICAL);
		// The content row has a fixed size, so text that exceeds TEXT_MAX_LINE lines or the width
		// does not enlarge the box.
		subLL.setLayoutParams(new LayoutParams(util.convertPixel(ITEM_WIDTH), util.convertPixel(ITEM_HEIGHT)));
		subLL.setPadding(util.convertPixel(CONTENT_LEFT_PADDING), util.convertPixel(CONTENT_TOP_PADDING), util.convertPixel(CONTENT_RIGHT_PADDING), util.convertPixel(CONTENT_BOTTOM_PADDING));
		
		// set contentView text view
		contentView = new TextView(context);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, CONTENT_TEXT_SIZE);
		contentView.setPadding(0,0,util.convertPixel(CONTENT_EMPTY),0);
		contentView.setLineSpacing(util.convertPixel(OCNTENT_LINE_SPACING), 1);
		contentView.setMaxLines(TEXT_MAX_LINE);
		contentView.setTextColor(CONTENT_TEXT_COLOR);
		// This limit is in raw pixels, while most other sizes here go through convertPixel.
		// setContentText measures against the same 400.
		contentView.setMaxWidth(CONTENTVIEW_MAX_WIDTH);
		
		subLL.addView(contentView);
		
		// set indicator
		indicator = new AKTIndicator(mCtx, 0);
		// The indicator is started as soon as the box is built, whatever the type.
		indicator.start();
		subLL.addView(indicator);
		
		// set state text view
		stateView = new TextView(context);
		stateView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, util.convertPixel(ITEM_HEIGHT)));
		stateView.setGravity(Gravity.CENTER);
		stateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, STATE_TEXT_SIZE);
		stateView.setTextColor(STATE_TEXT_COLOR);
		stateView.setPadding(util.convertPixel(STATE_LEFT_PADDING), util.convertPixel(STATE_TOP_PADDING), util.convertPixel(STATE_RIGHT_PADDING), util.convertPixel(STATE_BOTTOM_PADDING));
		stateView.setLineSpacing(util.convertPixel(STATE_LINE_SPACING), 1);
		
		// The child views are all built above this point, because the attribute setters below
		// write into them.
		if(attrs == null) {
			setType(type);
		} else {
			// groupbox_type is only collected inside the loop and applied once afterwards, so the
			// views are arranged a single time. Without the attribute the type is 0, the titled
			// box.
			int setType=0;
			
			int count = attrs.getAttributeCount();
			for (int i = 0; i < count; i++) {
				if ("groupbox_type".equalsIgnoreCase(attrs.getAttributeName(i))) {
					setType = attrs.getAttributeIntValue(i, 0);
				} else if ("groupbox_title".equalsIgnoreCase(attrs.getAttributeName(i))) {
					setTitle(attrs.getAttributeValue(i));
				} else if ("groupbox_content_text".equalsIgnoreCase(attrs.getAttributeName(i))) {
					setContentText(attrs.getAttributeValue(i));
				} else if ("groupbox_state_text".equalsIgnoreCase(attrs.getAttributeName(i))) {
					setStateText(attrs.getAttributeValue(i));
				}
			}
			setType(setType);
		}
	}
	
	/**
	 * Measure this view and its content at given width spec and height spec.
	 */
	@Override  
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST specs are rewritten only in the BridgeContext case, to unscaled heights as util
        // needs an Activity. Otherwise measuring is left entirely to LinearLayout.
        if(bridgeXmlBlock) {
	        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
	        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
	        
	        if (widthMode == MeasureSpec.AT_MOST)
	        	widthMeasureSpec = MeasureSpec.makeMeasureSpec(mCtx.getResources().getDisplayMetrics().widthPixels, MeasureSpec.EXACTLY);
	        if (heightMode == MeasureSpec.AT_MOST)
	        	heightMeasureSpec = MeasureSpec.makeMeasureSpec((type == TITLE ? 213 : 163), MeasureSpec.EXACTLY);
        }
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * Sets the content TextView text to string.<br>
	 * The font size is reduced step by step until the text fits the content width.
	 * @param str  The string that will be displayed the content TextView.
	 */
	public void setContentText(String str) {		
		int i = 0;
		if(str != null && str.length() > 0) {		
			float[] widths = new float[str.length()];		 
			float textWidth = 0;		
			int lastTriedSize = (int)MIN_FONT_SIZE;
	        int maxSize = (int)MAX_FONT_SIZE;
		
			// Tries whole sizes from 22 down to 19: the int casts give 22 and 18, and 18 fails the
			// test i >= 18.6. Each size is measured with the paint's glyph widths before the text
			// is set.
			for(i = maxSize; i >= MIN_FONT_SIZE; i--) {
				contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
				contentView.getPaint().getTextWidths(str, widths);
		
				textWidth = 0;
				for(int j = 0 ; j < widths.length ; j++) {
					textWidth += widths[j];
				}
		
				// The budget is 400 minus the content view's horizontal padding, which is 0 on the
				// left plus the converted CONTENT_EMPTY on the right. The first size whose summed
				// glyph widths fit within it is kept.
				if(textWidth <= CONTENTVIEW_MAX_WIDTH - (contentView.getPaddingLeft() + contentView.getPaddingRight())) {
					break;
				}
				// This is recorded only after a size fails, so when every size fails it holds 19,
				// the last one tried.
				lastTriedSize = i;
			}
			// nothing fitted: keep the smallest size that was tried
			if(i < MIN_FONT_SIZE) {
				i = lastTriedSize;
			}
		} else {
			i = (int)MIN_FONT_SIZE;
		}
		
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, i);	
		contentView.setText(str);
	}
	
	/**
	 * Sets the state TextView text to string.<br>
	 * @param str  The string that will be displayed the state TextView.
	 */
	public void setStateText(String str) {
		stateView.setText(str);
	}
	
	/**
	 * Sets the title TextView text to string.<br>
	 * @param str  The string that will be displayed the title TextView.
	 */
	public void setTitle(String str) {
		titleView.setText(str);
	}
	
	/**
	 * Sets the box type of track information box.<br>
	 * @param type  the box type of track information box. 
	 */
	public void setType(int type) {
		// Both branches clear this layout and LL before adding views again. Re-adding a child that
		// still has a parent throws, so repeated calls need this clearing to rebuild without
		// duplicates.
		if(type == NO_TITLE) {
			// set attributes for the box without title
			removeAllViews();
			LL.removeAllViews();
			LL.addView(subLL);
			LL.addView(stateView);
			try {
				LL.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "group_box_bg_03", "drawable", null)));
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
			// This 163 and the 213 used for the titled box match the exact heights onMeasure uses
			// for each type.
			LL.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, util.convertPixel(163)));
			
			addView(LL);
			this.type = type;
		} else if(type == TITLE) {
			// set attributes for the box with title
			removeAllViews();
			LL.removeAllViews();
			LL.addView(titleView);
			LL.addView(subLL);
			LL.addView(stateView);
			try {
				LL.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "group_box_bg_02", "drawable", null)));
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
			LL.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, util.convertPixel(213)));
			
			addView(LL);
			this.type = type;
		} else {
			// An exception occurs when the box type is neither 0 nor 1
			throw new IllegalArgumentException ("Wrong AKTGroupBoxInfo Type");
		}
	}
}
