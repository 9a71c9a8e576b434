/*
 * Builds a group box: an inner vertical LinearLayout holding an optional title TextView above a
 * body TextView, styled from one of two constant sets chosen by whether the display is wider than
 * it is tall. Each constructor runs init, which creates the inner layout and both text views. If
 * attributes are given, init then applies groupbox_title and groupbox_text, and finally calls
 * setType to fill the inner layout and set its background. setType, setText, setTitle and the
 * getters rely on LL, titleView and textView, so they work only after init has run. When the
 * context's class is named BridgeContext, drawing, width measurement and background loading take
 * separate paths.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AKTGroupBoxText extends LinearLayout
{
	/**
	 * Inner container that setType empties and refills; after setType it is the only direct child
	 * of this view.
	 */
	LinearLayout LL;
	TextView titleView;
	TextView textView;
	AttributeSet mAttrs;
	Context mCtx;
	/**
	 * TITLE and NO_TITLE are the only values setType accepts; any other style throws.
	 */
	private final int TITLE = 0;
	private final int NO_TITLE = 1;
	private int type = TITLE;
	
	private final String BRIDGE_CONTEXT = "BridgeContext";
	/**
	 * Set only by the (Context, AttributeSet) constructor, before init runs, so that init,
	 * dispatchDraw, onMeasure and setType can all branch on it.
	 */
	private boolean bridgeXmlBlock = false;
	private String idName = null;
	
	/**
	 * V_ values apply when height is at least width; H_ values apply only when width is strictly
	 * greater, e.g. an 800x480 display picks H_.
	 */
	private final int V_LEFT_PADDING = 17;
	private final int V_TOP_PADDING = 30;
	private final int V_RIGHT_PADDING = 16;
	private final int V_BOTTOM_PADDING = 0;
	
	private final float V_TITLE_TEXT_SIZE = 18.66f;
	private final int V_TITLE_TEXT_COLOR = Color.argb(255, 175, 175, 175);
	private final int V_TITLE_LEFT_PADDING = 14;
	private final int V_TITLE_TOP_PADDING = 6;
	private final int V_TITLE_RIGHT_PADDING = 14;
	private final int V_TITLE_BOTTOM_PADDING = 7;
	
	private final int V_TEXT_SIZE = 16;
	private final int V_TEXT_LEFT_PADDING = 14;
	private final int V_TEXT_TOP_PADDING = 21;
	private final int V_TEXT_RIGHT_PADDING = 14;
	private final int V_TEXT_BOTTOM_PADDING = 17;
	private final int V_TEXT_COLOR = Color.argb(255, 255, 255, 255);
	private final int V_TEXT_LINE_SPACING = 9;
	
	private final int H_LEFT_PADDING = 17;
	private final int H_TOP_PADDING = 15;
	private final int H_RIGHT_PADDING = 16;
	private final int H_BOTTOM_PADDING = 0;
	
	private final int H_TITLE_TEXT_SIZE = 16;
	private final int H_TITLE_TEXT_COLOR = Color.argb(255, 175, 175, 175);
	private final int H_TITLE_LEFT_PADDING = 14;
	private final int H_TITLE_TOP_PADDING = 7;
	private final int H_TITLE_RIGHT_PADDING = 14;
	private final int H_TITLE_BOTTOM_PADDING = 7;
	
	private final float H_TEXT_SIZE = 14.66f;
	private final int H_TEXT_LEFT_PADDING = 14;
	private final int H_TEXT_TOP_PADDING = 25;
	private final int H_TEXT_RIGHT_PADDING = 14;
	private final int H_TEXT_BOTTOM_PADDING = 17;
	private final int H_TEXT_COLOR = Color.argb(255, 255, 255, 255);
	private final int H_TEXT_LINE_SPACING = 9;
	
	/**
	 * Assigned in init; the non-bridge branch of init builds and uses its own local instance
	 * instead.
	 */
	private AKTUtility util = null;
	
	public AKTGroupBoxText(Context context)
	{
		super(context);
		mCtx = context;
		init(context, null);
	}
	/**
	 * Passing anything but TITLE or NO_TITLE makes the setType call at the end of init throw
	 * IllegalArgumentException from this constructor.
	 */
	public AKTGroupBoxText(Context context, int style)
	{
		super(context);
		mCtx = context;
		type = style;
		init(context, null);
	}
	public AKTGroupBoxText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mCtx = context;
		// Detection compares only the context class's simple name; in that case attrs is read
		// right away, and idName is taken from the android-namespace id attribute.
		if(BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName()) )
		{
			bridgeXmlBlock = true;
			idName = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
		}
		init(context, attrs);
	}
	
    @Override
    protected void dispatchDraw(Canvas canvas) 
    {       
        // In bridge mode the children are not drawn; WidgetDrawer paints the default small button
        // drawable labelled with idName instead.
        if(bridgeXmlBlock) 
        {    
            WidgetDrawer.adtDraw(canvas, this, getResources().getDrawable(android.R.drawable.btn_default_small), idName, 0, 0);
        }
        else 
        {
            super.dispatchDraw(canvas);
        }
    }
	
	public CharSequence getText() 
	{
		return textView.getText();
	}
	
	/**
	 * @uml.property  name="textView"
	 */
	public TextView getTextView() 
	{
		return textView;
	}
	
	public CharSequence getTitle() 
	{
		return titleView.getText();
	}
	
	/**
	 * @uml.property  name="titleView"
	 */
	public TextView getTitleView() 
	{
		return titleView;
	}
	
	/**
	 * @uml.property  name="type"
	 */
	public int getType() 
	{
		return type;
	}
	
	/**
	 * Rebuilds all three views on every call, so calling it again discards any text already set
	 * and re-runs setType.
	 */
	public void init(Context context, AttributeSet attrs)
	{
		util = new AKTUtility( context );
		
		if( bridgeXmlBlock )
		{
			LL = new LinearLayout(context, null);
			LL.setOrientation(LinearLayout.VERTICAL);
			LL.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT	));
			// A square display falls into the V_ branch, because the comparison is strict.
			if(mCtx.getResources().getDisplayMetrics().widthPixels > mCtx.getResources().getDisplayMetrics().heightPixels)
			{
				setPadding(util.convertPixel( H_LEFT_PADDING ), util.convertPixel( H_TOP_PADDING ), 
						   util.convertPixel( H_RIGHT_PADDING ), util.convertPixel( H_BOTTOM_PADDING ));
				titleView = new TextView(context, null);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, H_TITLE_TEXT_SIZE);
				
				titleView = new TextView(context, null);
				titleView.setPadding(util.convertPixel( H_TITLE_LEFT_PADDING ), util.convertPixel( H_TITLE_TOP_PADDING ), 
									 util.convertPixel( H_TITLE_RIGHT_PADDING ), util.convertPixel( H_TITLE_BOTTOM_PADDING ));
				titleView.setSingleLine();
				titleView.setTextColor(H_TITLE_TEXT_COLOR);
				
				textView = new TextView(context, null);
				textView.setPadding(util.convertPixel( H_TEXT_LEFT_PADDING ), util.convertPixel( H_TEXT_TOP_PADDING ), 
									util.convertPixel( H_TEXT_RIGHT_PADDING ), 0);
				// Adds 9 pixels of extra spacing per line, and the multiplier of 1.0 leaves the
				// base line height unchanged.
				textView.setLineSpacing(H_TEXT_LINE_SPACING, 1.0f);
				textView.setTextColor(H_TEXT_COLOR);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, H_TEXT_SIZE);
			}
			else
			{
				setPadding(util.convertPixel( V_LEFT_PADDING ), util.convertPixel( V_TOP_PADDING ), 
						   util.convertPixel( V_RIGHT_PADDING ), util.convertPixel( V_BOTTOM_PADDING ));
				titleView = new TextView(context, null);
				titleView.setTextSize(V_TITLE_TEXT_SIZE);
				
				titleView = new TextView(context, null);
				titleView.setPadding(util.convertPixel( V_TITLE_LEFT_PADDING ), util.convertPixel( V_TITLE_TOP_PADDING ), 
									 util.convertPixel( V_TITLE_RIGHT_PADDING ), util.convertPixel( V_TITLE_BOTTOM_PADDING ));
				titleView.setSingleLine();
				titleView.setTextColor(V_TITLE_TEXT_COLOR);
				
				textView = new TextView(context, null);
				textView.setPadding(util.convertPixel( V_TEXT_LEFT_PADDING ), util.convertPixel( V_TEXT_TOP_PADDING ), 
									util.convertPixel( V_TEXT_RIGHT_PADDING ), util.convertPixel( V_TEXT_BOTTOM_PADDING ));
				textView.setLineSpacing(V_TEXT_LINE_SPACING, 1.0f);
				textView.setTextColor(V_TEXT_COLOR);
				textView.setTextSize(V_TEXT_SIZE);
			}
		}
		else
		{
			// Portrait and landscape styling here repeats the bridge branch, but without the
			// bridge's extra constructor arguments.
			AKTUtility util = new AKTUtility( context );  
			LL = new LinearLayout(context);
	        LL.setOrientation(LinearLayout.VERTICAL);
	        LL.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	        if(mCtx.getResources().getDisplayMetrics().widthPixels > mCtx.getResources().getDisplayMetrics().heightPixels)
			{
	        	setPadding(util.convertPixel( H_LEFT_PADDING ), util.convertPixel( H_TOP_PADDING ), 
	        			   util.convertPixel( H_RIGHT_PADDING ), util.convertPixel( H_BOTTOM_PADDING ));
	        	titleView = new TextView(context, null);
				// setTextSize without a unit interprets the value in scaled pixels.
				titleView.setTextSize(H_TITLE_TEXT_SIZE);
				titleView.setPadding(util.convertPixel( H_TITLE_LEFT_PADDING ), util.convertPixel( H_TITLE_TOP_PADDING ), 
									 util.convertPixel( H_TITLE_RIGHT_PADDING ), util.convertPixel( H_TITLE_BOTTOM_PADDING ));
				titleView.setSingleLine();
				titleView.setTextColor( H_TITLE_TEXT_COLOR );
				
				textView = new TextView(context, null);
				textView.setPadding(util.convertPixel( H_TEXT_LEFT_PADDING ), util.convertPixel( H_TEXT_TOP_PADDING ), 
									util.convertPixel( H_TEXT_RIGHT_PADDING ), util.convertPixel( H_TEXT_BOTTOM_PADDING ));
				textView.setLineSpacing(H_TEXT_LINE_SPACING, 1.0f);
				textView.setTextColor( H_TEXT_COLOR );
				textView.setTextSize(H_TEXT_SIZE);
			}
			else
			{
				setPadding(util.convertPixel( V_LEFT_PADDING ), util.convertPixel( V_TOP_PADDING ), 
						   util.convertPixel( V_RIGHT_PADDING ), util.convertPixel( V_BOTTOM_PADDING ));
				titleView = new TextView(context, null);
				titleView.setTextSize(V_TITLE_TEXT_SIZE);
				titleView.setPadding(util.convertPixel( V_TITLE_LEFT_PADDING ), util.convertPixel( V_TITLE_TOP_PADDING ), 
									 util.convertPixel( V_TITLE_RIGHT_PADDING ), util.convertPixel( V_TITLE_BOTTOM_PADDING ));
				titleView.setSingleLine();
				titleView.setTextColor(V_TITLE_TEXT_COLOR);
				
				textView = new TextView(context, null);
				textView.setPadding(util.convertPixel( V_TEXT_LEFT_PADDING ), util.convertPixel( V_TEXT_TOP_PADDING ), 
						util.convertPixel( V_TEXT_RIGHT_PADDING ), util.convertPixel( V_TEXT_BOTTOM_PADDING ));
				textView.setLineSpacing(V_TEXT_LINE_SPACING, 1.0f);
				textView.setTextColor(V_TEXT_COLOR);
				textView.setTextSize(V_TEXT_SIZE);
			}
		}
		
		// Attribute names are matched case-insensitively and without regard to namespace; if a
		// name repeats, its last occurrence wins.
		if (attrs != null)
		{
			// Defaults to 0, which is TITLE, so a layout without groupbox_type shows the title.
			int style = 0;
			int cnt = attrs.getAttributeCount();
			for (int i=0; i<cnt; i++)
			{
				if("groupbox_type".equalsIgnoreCase(attrs.getAttributeName(i)))
				{
					style = attrs.getAttributeIntValue(i, 0);
				}
				else if("groupbox_title".equalsIgnoreCase(attrs.getAttributeName(i)))
				{
					// Title and text can be set before setType because both views already exist;
					// setType only rearranges them.
					setTitle(attrs.getAttributeValue(i));
				}
				else if("groupbox_text".equalsIgnoreCase(attrs.getAttributeName(i)))
				{
					setText(attrs.getAttributeValue(i));
				}
			}
			// A groupbox_type value other than 0 or 1 throws here, during inflation.
			setType(style);
		}else{
			// Without attrs, this applies the field's current value: TITLE, or the style given to
			// the (Context, int) constructor.
			setType(type);
		}
	}
	/**
	 * Only bridge mode alters the spec: an AT_MOST width becomes an EXACTLY width equal to the
	 * display width, e.g. a parent limit of 300 on a 480-pixel-wide display measures at 480.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
	   int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
	   if(bridgeXmlBlock)
	   {
		   int widthPixels = mCtx.getResources().getDisplayMetrics().widthPixels;
	       if( modeWidth == MeasureSpec.AT_MOST ){
	           widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthPixels, MeasureSpec.EXACTLY);
	       }
	   }
	   super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * Accepts only a String; the getText getter returns the CharSequence that the TextView holds.
	 */
	public void setText(String text)
	{
		textView.setText(text);
	}
	
	public void setTitle(String text) 
	{
		titleView.setText(text);
	}
	
	/**
	 * @uml.property  name="type"
	 */
	public void setType(int style) 
	{
		// Both removeAllViews calls come first because adding a view that still has a parent
		// throws IllegalStateException; without them a second setType call would fail on re-adding
		// textView or LL.
		if(style == NO_TITLE)
		{
			this.removeAllViews();
			LL.removeAllViews();
			LL.addView(textView);
			// A missing drawable is only logged, tagged with the context's class name; the layout
			// is still added, just without that background.
			try {
				if( !bridgeXmlBlock )
					LL.setBackgroundDrawable( AKTGetResource.getDrawable(mCtx, 
							AKTGetResource.getIdentifier(mCtx, "group_box_bg_04", "drawable", null)) );
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
			this.addView(LL);
			// type is updated only after the rebuild succeeds, so getType matches what is shown.
			this.type = style;
		}
		else if(style == TITLE)
		{
			// Same sequence as NO_TITLE, except that the title goes above the text and a different
			// background drawable is used.
			this.removeAllViews();
			LL.removeAllViews();
			LL.addView(titleView);
			LL.addView(textView);
			try {
				if( !bridgeXmlBlock )
					LL.setBackgroundDrawable( AKTGetResource.getDrawable(mCtx, 
													AKTGetResource.getIdentifier(mCtx, "group_box_bg_01", "drawable", null)) );
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
			this.addView(LL);
			this.type = style;
		}
		else
			throw new IllegalArgumentException("Wrong AKTGroupBoxText Type");
	}
}
