/*
 * Sets up a player title bar as a LinearLayout. Its background drawable is chosen by an XML
 * attribute, and it is padded with its children centred vertically. In the bridge preview it loads
 * no resources and dispatchDraw paints a placeholder. onMeasure turns AT_MOST specs into a fixed
 * size.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Player 용 Title. 
 * 
 *
 */
public class AKTPlayerTitleLayout extends LinearLayout {
	Context mCtx;
	
	AKTUtility util; 
	private final int TITLE_HEIGHT = 60;	
	private final String BRIDGE_CONTEXT = "BridgeContext";
	private boolean bridgeXmlBlock = false;
	private String idName = null; 
	
	 /**
	  * Values of the player_title_type attribute: DEFAULT_TITLE selects title_bg, and any other
	  * value selects videoplayer_title_bg.
	  */
	 public static final int DEFAULT_TITLE = 0;
	 public static final int PLAYER_TITLE = 1;
	 
	 // 배경이미지 
	private Drawable dTitleBg;
	
	// 패딩값
	private final int PADDING_TOP = 5;
	private final int PADDING_BOTTOM = 3;
	private final int PADDING_LEFT = 11;
	private final int PADDING_RIGHT = 12;
	
	private int titleBgType = DEFAULT_TITLE;
	
	public AKTPlayerTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCtx = context;
		if (BRIDGE_CONTEXT.equals(context.getClass().getSimpleName())) {
			bridgeXmlBlock = true;
			idName = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
		}	
		init(context, attrs);
	}
	
	public AKTPlayerTitleLayout(Context context) {
		super(context);
		mCtx = context;
		init(mCtx, null);
	}
	
	private void init(Context context, AttributeSet attrs) {
		setGravity(Gravity.CENTER);
		if (!bridgeXmlBlock) {
			util = new AKTUtility(context);
			
			if (attrs != null) {
				int length = attrs.getAttributeCount();
				for (int i = 0; i < length; i++) {
					// The attribute is matched by name alone, ignoring case and namespace. A later
					// match overrides an earlier one, and if none matches titleBgType stays
					// DEFAULT_TITLE.
					if (attrs.getAttributeName(i).equalsIgnoreCase("player_title_type")) {
						titleBgType = attrs.getAttributeIntValue(i, PLAYER_TITLE);
					}
          }
      }
			
			try {
				if (titleBgType == DEFAULT_TITLE)
					dTitleBg = AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "title_bg", "drawable", null));
				else
					dTitleBg = AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "videoplayer_title_bg", "drawable", null));
				
			}
			catch (PackageManager.NameNotFoundException e) {
				// On a missing drawable, the plain title_bg is tried instead and drawn at alpha
				// 178 of 255, about 70% opaque. If that is missing too, both errors are logged and
				// dTitleBg stays null, leaving no background.
				try {
					dTitleBg = AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "title_bg", "drawable", null));
					dTitleBg.setAlpha(178);
				}
				catch (PackageManager.NameNotFoundException e1) {
					android.util.Log.e(mCtx.getClass().getSimpleName(), e1.toString());
				}
				android.util.Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
			setBackgroundDrawable(dTitleBg);
			setPadding(util.convertPixel(PADDING_LEFT), util.convertPixel(PADDING_TOP), util.convertPixel(PADDING_RIGHT), util.convertPixel(PADDING_BOTTOM));
		}
		// This replaces the CENTER gravity set at the start of init, so in both modes children are
		// centred only vertically.
		setGravity(Gravity.CENTER_VERTICAL);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The preview draws the dark_header placeholder with the id name before the children.
		if (bridgeXmlBlock) {
			WidgetDrawer.adtDraw(canvas, this, this.getResources().getDrawable(android.R.drawable.dark_header), idName, 0, 0);
		}
		super.dispatchDraw(canvas);	
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		
		// AT_MOST width becomes the full display width, and AT_MOST height becomes TITLE_HEIGHT
		// passed through convertPixel, or as it is in the bridge preview, which has no util.
		if (widthMode == MeasureSpec.AT_MOST) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(mCtx.getResources().getDisplayMetrics().widthPixels, MeasureSpec.EXACTLY);
		}
		
		if (heightMode == MeasureSpec.AT_MOST) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(bridgeXmlBlock ? TITLE_HEIGHT : util.convertPixel(TITLE_HEIGHT), MeasureSpec.EXACTLY);
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
