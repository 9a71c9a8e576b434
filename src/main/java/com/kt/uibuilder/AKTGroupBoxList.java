/*
 * Builds a group box that stacks an optional grey title over a ListView, both inside an inner
 * vertical LinearLayout LL that becomes this view's only child. init creates the title, the list
 * and the adapter. It picks paddings and text size by whether the screen is wider than tall, then
 * reads XML attributes and calls setType to assemble the children. setListItems and addListItem
 * feed rows to the adapter, and setListHeight then gives the ListView a fixed height worked out
 * from the row count. setListType swaps in a new adapter for a different row layout.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class AKTGroupBoxList extends LinearLayout {
	/**
	 * Row layouts handed to the adapter. setListType accepts only this range, 1 to 3, and
	 * setListHeight counts TYPE_MAIN_ARROW rows as 62 units tall and the others as 63.
	 */
	public static final int TYPE_HORIZONTAL_MAIN_SUB = 1;
	public static final int TYPE_VERTICAL_MAIN_SUB = 2;
	public static final int TYPE_MAIN_ARROW = 3;
	
	
	/**
	 * Values for setType: TITLE shows the title above the list and NO_TITLE shows only the list.
	 * Any other value makes setType throw IllegalArgumentException.
	 */
	private final int TITLE = 0;
	private final int NO_TITLE = 1;
	private int type = TITLE;
	private int listType = AKTGroupBoxList.TYPE_HORIZONTAL_MAIN_SUB;
	
	/**
	 * V_ paddings apply when the screen is not wider than tall, H_ ones when it is; every padding
	 * passes through util.convertPixel before use.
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
	private final int V_TITLE_BOTTOM_PADDING = 6;
	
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
	
	
	private AKTUtility util = null;
	private ListView listView;
	private TextView titleView;
	LinearLayout LL;
	AKTGroupBoxListAdapter adapter;
	private final String BRIDGE_CONTEXT = "BridgeContext";
	private Context mCtx;
	
	/**
	 * Used for XML inflation. When init is skipped, listView, titleView, LL and adapter stay null,
	 * so the public methods that touch them need a context that is not the preview one.
	 */
	public AKTGroupBoxList(Context mCtx, AttributeSet set) {
		super(mCtx, set);
		this.mCtx = mCtx;
		
		// Skip building the view inside the layout editor's preview context
		if (!BRIDGE_CONTEXT.equals((this.mCtx).getClass().getSimpleName())) {
			init(mCtx, set);
		}
	}
	
	public AKTGroupBoxList(Context mCtx) {
		super(mCtx);
		this.mCtx = mCtx;
		init(mCtx, null);
	}
	
	/**
	 * type is applied by setType inside init, so any value other than TITLE or NO_TITLE makes this
	 * constructor throw IllegalArgumentException.
	 */
	public AKTGroupBoxList(Context mCtx, int type) {
		super(mCtx);
		this.mCtx = mCtx;
		this.type = type;
		init(mCtx, null);
	}

	/**
	 * Throws on null before touching the adapter. The height is recomputed from the new count
	 * before the adapter is notified, so the list is laid out at its new size.
	 */
	public void addListItem(final AKTGroupBoxListData item) {
		if( item == null ) throw new NullPointerException();
		
		adapter.addItem(item);
		setListHeight();
		adapter.notifyDataSetChanged();
	}
	
	public AKTGroupBoxListData getListItem( int index )
	{
		return adapter.getItem(index);
	}
	
	public ListView getListView() {
		return listView;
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
	 * titleView is created before the attribute loop because groupbox_title calls setTitle on it.
	 * listType is read before the adapter is built so the XML value reaches the adapter.
	 */
	private void init(Context mCtx, AttributeSet set) {
		util = new AKTUtility(mCtx);
		
		LL = new LinearLayout(mCtx);
		LL.setOrientation(LinearLayout.VERTICAL);
		LL.setLayoutParams ( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) );
				
		// Landscape test: an 800x480 screen takes the H_ values, while a square or taller screen
		// such as 480x480 or 480x800 takes the V_ values.
		if ( mCtx.getResources().getDisplayMetrics().widthPixels > mCtx.getResources().getDisplayMetrics().heightPixels ) {
			setPadding(util.convertPixel(H_LEFT_PADDING), util.convertPixel(H_TOP_PADDING), util.convertPixel(H_RIGHT_PADDING), util.convertPixel(H_BOTTOM_PADDING));
			titleView = new TextView( mCtx, null );
			titleView.setTextSize( TypedValue.COMPLEX_UNIT_SP, H_TITLE_TEXT_SIZE );
			titleView.setTextSize( TypedValue.COMPLEX_UNIT_SP, H_TITLE_TEXT_SIZE );
			titleView.setPadding(util.convertPixel(H_TITLE_LEFT_PADDING), util.convertPixel(H_TITLE_TOP_PADDING), util.convertPixel(H_TITLE_RIGHT_PADDING), util.convertPixel(H_TITLE_BOTTOM_PADDING));
			titleView.setSingleLine();
			titleView.setTextColor(H_TITLE_TEXT_COLOR);
		} else {
			setPadding(util.convertPixel(V_LEFT_PADDING), util.convertPixel(V_TOP_PADDING - 1), util.convertPixel(V_RIGHT_PADDING), util.convertPixel(V_BOTTOM_PADDING));
			titleView = new TextView( mCtx, null );
			titleView.setTextSize( TypedValue.COMPLEX_UNIT_SP, V_TITLE_TEXT_SIZE );
			titleView.setPadding(util.convertPixel(V_TITLE_LEFT_PADDING), util.convertPixel(V_TITLE_TOP_PADDING), util.convertPixel(V_TITLE_RIGHT_PADDING), util.convertPixel(V_TITLE_BOTTOM_PADDING));
			titleView.setSingleLine();
			titleView.setTextColor(V_TITLE_TEXT_COLOR);
		}
		
		listView = new ListView( mCtx );
		listView.setLayoutParams ( new LinearLayout.LayoutParams ( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT) );
		listView.setCacheColorHint( mCtx.getResources().getColor(android.R.color.transparent) );
		// If the divider drawable cannot be found, the error is only logged and the ListView keeps
		// its default divider.
		try {
			listView.setDivider ( AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "group_line", "drawable", null) ) );
		} catch (Resources.NotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		listView.setFooterDividersEnabled( false );
		listView.setSelector( android.R.color.transparent );
		
		if ( set == null ) { 
			setType( type );
		} else {
			// Shadows the field type; without a groupbox_type attribute it stays 0, which is
			// TITLE.
			Integer type = 0;
			
			for(int i=0; i< set.getAttributeCount() ; i++) {
				if ( "groupbox_type".equalsIgnoreCase( set.getAttributeName(i) ) ) {
					type = set.getAttributeIntValue(i, 0);
				} else if ( "groupbox_title".equalsIgnoreCase( set.getAttributeName(i) ) ) {
					setTitle( set.getAttributeValue(i) );
				} else if ( "groupbox_list_type".equalsIgnoreCase( set.getAttributeName(i) ) ) {
					listType = set.getAttributeIntValue(i, 0);
				}
			}
			setType(type);
		}
		
		adapter = new AKTGroupBoxListAdapter(mCtx, listType);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Per row it counts 62 for TYPE_MAIN_ARROW and 63 otherwise, plus 20 when not landscape and 1
	 * more when the screen is exactly 320 pixels wide. For a portrait 480-wide screen with type 1,
	 * three rows give (63+20)*3-1 = 248, and one row gives 82 + 10 = 92.
	 */
	private void setListHeight() {
		int listLineHeight;
		
		listLineHeight = 0;
		if ( mCtx.getResources().getDisplayMetrics().widthPixels > mCtx.getResources().getDisplayMetrics().heightPixels ) {
			listLineHeight = 0;
		} else {
			listLineHeight = 20;
		}
		
		if ( mCtx.getResources().getDisplayMetrics().widthPixels == 320 ) listLineHeight += 1;
		
		if ( listType == TYPE_MAIN_ARROW ) {
			listLineHeight = (62 + listLineHeight) * adapter.getCount();
		} else {
			// With no rows the -1 would give a negative height; Math.max keeps it at 0.
			listLineHeight = Math.max(0, (63 + listLineHeight) * adapter.getCount() - 1);
		}
		
		if ( adapter.getCount() == 1 ) listLineHeight += 10;
			
		listView.setLayoutParams( new LinearLayout.LayoutParams ( LinearLayout.LayoutParams.FILL_PARENT, util.convertPixel(listLineHeight)) );
		// The list is enabled only with two or more rows, so an empty or single-row list is
		// disabled.
		listView.setEnabled ( ( adapter.getCount() > 1 ) );
	}
	
	/**
	 * items must not be null. The whole row set is replaced, then the height is recomputed before
	 * notifying, as in addListItem.
	 */
	public void setListItems(AKTGroupBoxListData[] items) {
		if ( items == null ) throw new NullPointerException();
		
		adapter.setItems(items);
		setListHeight();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * The range check runs before any state changes. The fresh adapter gets only the context and
	 * listType, so rows held by the old adapter are not passed to it.
	 */
	public void setListType(int listType) {
		if ( listType < AKTGroupBoxList.TYPE_HORIZONTAL_MAIN_SUB || listType > AKTGroupBoxList.TYPE_MAIN_ARROW ) {
			throw new IllegalArgumentException("Wrong AKTGroupBoxList ListType");			
		}
		
		this.listType = listType;
		adapter = new AKTGroupBoxListAdapter(mCtx, listType );
		listView.setAdapter(adapter);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener( listener );
	}
	
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		listView.setOnItemLongClickListener( listener );
	}
	
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		listView.setOnItemSelectedListener( listener );
	}
	
	public void setTitle(String title) {
		titleView.setText( title );
	}
	
	/**
	 * Both branches first detach LL from this view and clear LL, because a view that still has a
	 * parent cannot be added again and repeated calls would otherwise stack duplicate children.
	 * The type field is updated only after the layout is built. Titled boxes use group_box_bg_01
	 * and untitled ones use group_box_bg_04.
	 */
	public void setType(int type) {
		if ( type == NO_TITLE ) {
			removeAllViews();
			LL.removeAllViews();
			LL.addView (listView);
			try {
				LL.setBackgroundDrawable( AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "group_box_bg_04", "drawable", null) ) );
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
			
			addView(LL);
			
			this.type = NO_TITLE;
		} else if ( type == TITLE ) {
			removeAllViews();
			LL.removeAllViews();

			LL.addView (titleView);
			LL.addView (listView);
			
			try {
				LL.setBackgroundDrawable( AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "group_box_bg_01", "drawable", null) ) );
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}

			addView(LL);
			this.type = TITLE;
		} else {
			throw new IllegalArgumentException("Wrong AKTGroupBoxList Type");
		}
	}
}
