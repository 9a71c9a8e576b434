/*
 * Builds a group box holding a vertical stack of AKTGroupBoxOnOffButtonItem views, optionally
 * under a grey title, all inside an inner LinearLayout LL that is this view's only child. init
 * loads the divider drawable and sets paddings and title style by whether the screen is wider than
 * tall. It then creates the item container subLL and calls setType, either directly or after
 * reading XML attributes. addOnOffButtonItem puts a divider image between consecutive items, so
 * subLL's child indices count dividers as well as items, and the index-based getter and remover
 * use those raw indices.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AKTGroupBoxOnOffButton extends LinearLayout {
	public static final int TITLE = 0;
	public static final int NO_TITLE = 1;
	
	/**
	 * One divider drawable is shared by every divider image. It stays null if the lookup fails,
	 * which leaves dividers with no background.
	 */
	Drawable line;
	LinearLayout LL;
	AKTUtility util;
	/**
	 * Holds the items and the dividers between them. setType places it in LL, and it keeps its own
	 * children across setType calls.
	 */
	LinearLayout subLL;
	TextView titleView;
	TextView textView;
	
	private int type = TITLE;
	/**
	 * The title bottom padding is 7 in both orientations here, unlike the list box.
	 */
	private final int V_LEFT_PADDING = 16;
	private final int V_TOP_PADDING = 30;
	private final int V_RIGHT_PADDING = 16;
	private final int V_BOTTOM_PADDING = 0;
	
	private final float V_TITLE_TEXT_SIZE = 18.6f;
	private final int V_TITLE_TEXT_COLOR = Color.argb(255, 175, 175, 175);
	private final int V_TITLE_LEFT_PADDING = 14;
	private final int V_TITLE_TOP_PADDING = 6;
	private final int V_TITLE_RIGHT_PADDING = 14;
	private final int V_TITLE_BOTTOM_PADDING = 7;
	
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
	
	
	private final String BRIDGE_CONTEXT = "BridgeContext";
	Context mCtx;
	
	/**
	 * Used for XML inflation. In the preview context init is skipped, and titleView, subLL and LL
	 * stay null.
	 */
	public AKTGroupBoxOnOffButton(Context mCtx, AttributeSet set) {
		super(mCtx, set);
		this.mCtx = mCtx;
		
		// Skip building the view inside the layout editor's preview context
		if (!BRIDGE_CONTEXT.equals((this.mCtx).getClass().getSimpleName())) {
			init(mCtx, set);
		}
	}
	
	public AKTGroupBoxOnOffButton(Context context) {
		super(context);
		this.mCtx = context;
		init(context, null);
	}
	
	public AKTGroupBoxOnOffButton(Context context, int Type) {
		super(context);
		this.mCtx = context;
		this.type = Type;
		init(context, null);
	}
	
	/**
	 * No divider goes before the first item, and each later item gets one first. So three items
	 * give the children item, divider, item, divider, item.
	 */
	public void addOnOffButtonItem(AKTGroupBoxOnOffButtonItem item) {
		if( item == null ) throw new NullPointerException();
		if( subLL.getChildCount() > 0 ) {
			ImageView image = new ImageView( mCtx );
			image.setBackgroundDrawable( line );
			
			subLL.addView( image, new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT ) );
		}
		
		subLL.addView( item );
	}
	
	/**
	 * index counts dividers, so items sit at 0, 2, 4 and so on. An odd index returns a divider
	 * ImageView, and the cast throws ClassCastException.
	 */
	public AKTGroupBoxOnOffButtonItem getOnOffButtonItem(int index) { 
		return (AKTGroupBoxOnOffButtonItem) subLL.getChildAt(index);
	}
	
	public CharSequence getText() {
		return textView.getText();
	}
	
	public CharSequence getTitle() {
		return titleView.getText();
	}
	
	public TextView getTitleView() {
		return titleView;
	}
	
	public int getType() {
		return type;
	}

	/**
	 * The divider is loaded and titleView and subLL are created before the attribute loop, because
	 * groupbox_title calls setTitle and setType adds subLL to LL.
	 */
	public void init(Context mCtx, AttributeSet set) {
		util = new AKTUtility(mCtx);
		mCtx.getResources();
		setOrientation(LinearLayout.VERTICAL);
		
		line = null;
		
		try {
			line = AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "group_line", "drawable", null) );
		} catch (Resources.NotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		
		LL = new LinearLayout(mCtx);
		LL.setOrientation(LinearLayout.VERTICAL);
		LL.setLayoutParams ( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) );
		
		// Same landscape test as the list box: only a width strictly greater than the height picks
		// the H_ values.
		if ( mCtx.getResources().getDisplayMetrics().widthPixels > mCtx.getResources().getDisplayMetrics().heightPixels ) {
			setPadding(util.convertPixel(H_LEFT_PADDING), util.convertPixel(H_TOP_PADDING), util.convertPixel(H_RIGHT_PADDING), util.convertPixel(H_BOTTOM_PADDING));
			titleView = new TextView( mCtx, null );
			titleView.setTextSize( TypedValue.COMPLEX_UNIT_SP, H_TITLE_TEXT_SIZE ); 
			titleView.setPadding(util.convertPixel(H_TITLE_LEFT_PADDING), util.convertPixel(H_TITLE_TOP_PADDING), util.convertPixel(H_TITLE_RIGHT_PADDING), util.convertPixel(H_TITLE_BOTTOM_PADDING));
			titleView.setSingleLine();
			titleView.setTextColor(H_TITLE_TEXT_COLOR);
		} else {
			setPadding(util.convertPixel(V_LEFT_PADDING), util.convertPixel(V_TOP_PADDING), util.convertPixel(V_RIGHT_PADDING), util.convertPixel(V_BOTTOM_PADDING));
			titleView = new TextView( mCtx, null );
			titleView.setTextSize( TypedValue.COMPLEX_UNIT_SP, V_TITLE_TEXT_SIZE ); 
			titleView.setPadding(util.convertPixel(V_TITLE_LEFT_PADDING), util.convertPixel(V_TITLE_TOP_PADDING), util.convertPixel(V_TITLE_RIGHT_PADDING), util.convertPixel(V_TITLE_BOTTOM_PADDING));
			titleView.setSingleLine();
			titleView.setTextColor(V_TITLE_TEXT_COLOR);
		}
		
		subLL = new LinearLayout( mCtx );
		textView = new TextView( mCtx, null );
		subLL.setOrientation(LinearLayout.VERTICAL);
		subLL.setGravity(Gravity.CENTER_VERTICAL);

		if ( set == null ) {
			setType( type );
		} else {
			// Shadows the field; it stays 0, which is TITLE, when no groupbox_type attribute is
			// present.
			Integer type = 0;
			
			for(int i=0; i< set.getAttributeCount() ; i++) {
				if ( "groupbox_type".equalsIgnoreCase( set.getAttributeName(i) ) ) {
					type = set.getAttributeIntValue(i, 0);
				} else if ( "groupbox_title".equalsIgnoreCase( set.getAttributeName(i) ) ) {
					setTitle( set.getAttributeValue(i) );
				}
			}
			setType(type);
		}
	}
	
	/**
	 * index counts dividers as in getOnOffButtonItem; removeViewAt takes out that single child
	 * only.
	 */
	public void removeOnOffButtonItem(int index) {
		subLL.removeViewAt(index);
	}
	
	/**
	 * Throws on null; removal goes by view identity rather than by index.
	 */
	public void removeonOffButtonItem( AKTGroupBoxOnOffButtonItem item ) {
		if ( item == null ) throw new NullPointerException();
		subLL.removeView(item);
	}
	
	public void setText(String text) {
		textView.setText( text );
	}
	
	public void setTitle(String title) {
		titleView.setText( title );
	}
	
	/**
	 * Clears this view and LL before rebuilding so LL and its children can be added again without
	 * a parent conflict. subLL keeps its items, so switching type keeps the buttons. Titled boxes
	 * use group_box_bg_01 and untitled ones use group_box_bg_04.
	 */
	public void setType(int type) {
		if ( type == NO_TITLE ) {
			removeAllViews();
			LL.removeAllViews();
			LL.addView (subLL);
			
			try {
				LL.setBackgroundDrawable( AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "group_box_bg_04", "drawable", null) ) );
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
			
			super.addView(LL);
			this.type = NO_TITLE;
		} else if ( type == TITLE ) {
			removeAllViews();
			LL.removeAllViews();

			LL.addView (titleView);
			LL.addView (subLL);
			
			try {
				LL.setBackgroundDrawable( AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "group_box_bg_01", "drawable", null) ) );
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}

			super.addView(LL);
			this.type = TITLE;
		} else {
			throw new IllegalArgumentException("Wrong AKTGroupBoxOnOffButton Type");
		}
	}
}
