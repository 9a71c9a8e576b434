/*
 * Shows a list of titled items as a one-column ListView in portrait or a two-column GridView in
 * landscape, and both views are fed by one CustomAdapter that wraps an ArrayAdapter over the
 * caller's list. Each item also has a paid flag and an icon level, kept in two parallel lists that
 * addItem, removeItem, setPaid and setNotiLevel keep aligned with the items before they notify
 * both adapters. getView builds rows from plain views and reuses a ViewHolder stored in the row
 * tag. A row touch listener and dispatchTouchEvent share mView and checkPosY. Together they draw
 * the title black while it is long-pressed and restore it to white on release, on cancel, or on a
 * vertical drag of 25 pixels or more. The visible view is picked at construction and again on
 * configuration changes.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 2열 리스트
 */
public class AKT2ColumnList extends RelativeLayout
{
	/**
	 * Item data comes from the wrapped ArrayAdapter while rows are drawn here, and the list and
	 * the grid use the same instance.
	 */
	private class CustomAdapter extends AKTAdapterWrapper
	{	
		private CustomAdapter(ListAdapter adapter)
		{
			super(adapter);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			View view = null;
			// A new row is built only when no recycled view is offered, so its height and divider
			// visibility are fixed when the row is first built.
			if(convertView == null)
			{
				LinearLayout layout = new LinearLayout(mCtx);
				// The outer layout is vertical, with the item row on top and the 1-pixel divider
				// below it.
				layout.setOrientation(0x01);
				
				LinearLayout row = new LinearLayout(mCtx);
				row.setOrientation(0x00);
				// ITEM_HEIGHT is read here, so the row is 97 or 70 before conversion, depending on
				// which layout was chosen last.
				row.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, util.convertPixel(ITEM_HEIGHT)));
				row.setGravity(Gravity.CENTER_VERTICAL);
				
				ImageView padding = new ImageView(mCtx);
				padding.setLayoutParams(new RelativeLayout.LayoutParams(util.convertPixel(ITEM_PADDING),
						LayoutParams.FILL_PARENT));
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				// The large weight lets the title take all the width left after the padding and
				// the fixed-width Noti, and long titles are ellipsized at the end.
				params.weight = 999.0f;
				params.width = LayoutParams.FILL_PARENT;
				params.height = LayoutParams.WRAP_CONTENT;
				TextView title = new TextView(mCtx);
				title.setLayoutParams(params);
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE);
				title.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				title.setEllipsize(TextUtils.TruncateAt.END);
				title.setTextColor(0xffffffff);
				title.setSingleLine();
				
				Noti noti = new Noti();
				
				row.addView(padding);
				row.addView(title);
				row.addView(noti);
				
				holder = new ViewHolder();
				holder.setTitle(title);
				holder.setNoti(noti);
				
				layout.addView(row);
				
				ImageView divider = new ImageView(mCtx);
				divider.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 0x01));
				divider.setBackgroundDrawable(DIVIDER);
				layout.addView(divider);
				
				// dividerFlag is true only after createLandscape, so the per-row divider shows in
				// the grid and is gone in the list, which draws its own divider.
				if(dividerFlag == true)
					divider.setVisibility(View.VISIBLE);
				else
					divider.setVisibility(View.GONE);
				
				// Storing the holder in the tag lets recycled rows and the touch handlers reach
				// the title without searching the view tree.
				layout.setTag(holder);
				// Each row reports its touches to touchListener, which remembers the row in mView
				// for the press color.
				layout.setOnTouchListener(touchListener);
				view = layout;
			}
			else
			{
				// A recycled row keeps the holder saved when it was built.
				view = convertView;
				holder = (ViewHolder)view.getTag();
			}
			
			// position also indexes paidFlag and iconType, so both lists need an entry for every
			// adapter item, or get throws IndexOutOfBoundsException.
			AKTListData item = (AKTListData)getItem(position);
			if(item != null)
			{
				holder.getTitle().setText(item.getTitle());
				holder.getNoti().setLeftIconVisibility(paidFlag.get(position));
				holder.getNoti().setRightIconType(iconType.get(position));
			}
			
			return view;
		}
	}
	
	private class CustomGrid extends AKTGridViewOrg 
	{
		private CustomGrid() 
		{
			super(mCtx);
			
			// With half the display width per column, two columns and no spacing, the two columns
			// fill the screen width.
			this.setColumnWidth(util.getDisplayWidth() / 2);
			this.setNumColumns(0x02);
			this.setVerticalSpacing(0x00);
			this.setHorizontalSpacing(0x00);
			this.setTension(true);
		}
		
		@Override
		public void setAdapter(ListAdapter adapter)
		{
			super.setAdapter(adapter);
		}
	}
	
	private class CustomList extends AKTListViewOrg
	{
		private CustomList()
		{
			super(mCtx);
		}
		
		@Override
		public void setAdapter(ListAdapter adapter)
		{
			super.setAdapter(adapter);
		}
	}
	
	/**
	 * Right-hand strip of a row, made of an optional paid icon, a 10-unit gap and a level icon,
	 * all sized through util.convertPixel.
	 */
	private class Noti extends LinearLayout
	{
		private final int NOTI_WIDTH = 118;
		private final int PADDING = 10;
		private final int ICON_SIZE = 32;
		
		private final String NOTI_ALL = "icon_noti_03";
		private final String NOTI_12 = "icon_noti_04";
		private final String NOTI_18 = "icon_noti_02";
		private final String NOTI_PAID = "icon_noti_01";
		
		private final Drawable D_ALL = AKTGetResource.getDrawable(mCtx, NOTI_ALL);
		private final Drawable D_12 = AKTGetResource.getDrawable(mCtx, NOTI_12);
		private final Drawable D_18 = AKTGetResource.getDrawable(mCtx, NOTI_18);
		private final Drawable D_PAID = AKTGetResource.getDrawable(mCtx, NOTI_PAID);
		
		private ImageView leftIcon;
		private ImageView blank;
		private ImageView rightIcon;
		
		private Noti()
		{
			super(mCtx);
			init();
		}
		
		private void init()
		{
			this.setLayoutParams(new LayoutParams(util.convertPixel(NOTI_WIDTH), LayoutParams.FILL_PARENT));
			this.setPadding(util.convertPixel(ITEM_PADDING), 0x00, util.convertPixel(ITEM_PADDING), 0x00);
			this.setOrientation(HORIZONTAL);
			this.setGravity(Gravity.CENTER);
			
			leftIcon = new ImageView(mCtx);
			leftIcon.setLayoutParams(new LayoutParams(util.convertPixel(ICON_SIZE), util.convertPixel(ICON_SIZE)));
			// Both icons start with a default drawable, and getView then sets their real state for
			// each bound item.
			leftIcon.setBackgroundDrawable(D_PAID);
			
			blank = new ImageView(mCtx);
			blank.setLayoutParams(new LayoutParams(util.convertPixel(PADDING), LayoutParams.FILL_PARENT));
			
			rightIcon = new ImageView(mCtx);
			rightIcon.setLayoutParams(new LayoutParams(util.convertPixel(ICON_SIZE), util.convertPixel(ICON_SIZE)));
			rightIcon.setBackgroundDrawable(D_ALL);
			
			this.addView(leftIcon);
			this.addView(blank);
			this.addView(rightIcon);
		}
		
		/**
		 * A hidden icon uses INVISIBLE rather than GONE, so the gap and the right icon keep their
		 * place whether or not the item is paid.
		 */
		private void setLeftIconVisibility(boolean visibility)
		{
			if(visibility)
				leftIcon.setVisibility(View.VISIBLE);
			else
				leftIcon.setVisibility(View.INVISIBLE);
		}
		
		private void setRightIconType(int type)
		{
			// Values other than ICON_ALL, ICON_12 and ICON_18 leave the current drawable
			// unchanged.
			switch(type)
			{
			case ICON_ALL:
				rightIcon.setBackgroundDrawable(D_ALL);
				break;
			case ICON_12:
				rightIcon.setBackgroundDrawable(D_12);
				break;
			case ICON_18:
				rightIcon.setBackgroundDrawable(D_18);
				break;
			}
		}
	}
	
	/**
	 * Holds the title and Noti of one row so that getView and the touch handlers can reuse them.
	 */
	private class ViewHolder
	{
		private TextView title;
		
		private Noti noti;
		
		private TextView getTitle()
		{
			return title;
		}
		
		private Noti getNoti()
		{
			return noti;
		}
		
		private void setTitle(TextView title)
		{
			this.title = title;
		}
		
		private void setNoti(Noti l)
		{
			this.noti = l;
		}
	}
	
	/**
	 * These are the icon levels accepted by setNotiLevel and stored in iconType, and ICON_ALL is
	 * the default for new items.
	 */
	public static final int ICON_ALL = 0x00;
	public static final int ICON_12 = 0x01;
	public static final int ICON_18 = 0x02;
	private final String DIVIDER_NAME = "list_line";
	private final String SELECTOR_NAME = "list_selector";
	private final String DIVIDER_NAME_H = "list_line_h_01";
	
	private final float TITLE_TEXT_SIZE = 22.0f;
	/**
	 * Row heights before pixel conversion: the default one for the portrait list and the smaller
	 * one for the landscape grid.
	 */
	private final int ITEM_DEFAULT_HEIGHT = 97;
	private final int ITEM_SMALL_HEIGHT = 70;
	private final int ITEM_PADDING = 22;
	
	/**
	 * The row touched last, set by touchListener and cleared on release or cancel; longListener
	 * colors its title.
	 */
	private View mView;
	private Context mCtx;
	private AKTUtility util;
	
	private ArrayList<AKTListData> items;
	/**
	 * These lists run parallel to the adapter's items, holding one paid flag and one icon level
	 * per position.
	 */
	private ArrayList<Boolean> paidFlag;
	private ArrayList<Integer> iconType;
	private ArrayAdapter<AKTListData> adapter;
	private CustomAdapter cAdapter;
	
	private CustomList list;
	private CustomGrid grid;
	/**
	 * A vertical 1-pixel line centered between the two grid columns, visible only in landscape.
	 */
	private ImageView DIVIDER_H_LINE;
	
	private final Drawable DIVIDER;
	private final Drawable LIST_SELECTOR;
	private final Drawable GRID_SELECTOR;
	private final Drawable DIVIDER_H;
	
	/**
	 * dualFlag only gates the switch to the grid in onConfigurationChanged, while dividerFlag is
	 * read when rows are built.
	 */
	private boolean dualFlag = false;
	private boolean dividerFlag = false;
	
	private int ITEM_HEIGHT = ITEM_DEFAULT_HEIGHT;
	
	/**
	 * Listener set through setOnItemLongClickListener; both views always use longListener, which
	 * calls it.
	 */
	private AdapterView.OnItemLongClickListener itemLongClickListener;
	private AdapterView.OnItemLongClickListener longListener = new AdapterView.OnItemLongClickListener()
	{
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Turns the pressed row's title black before passing the event on, and touchListener
			// turns it white again on release.
			if(mView != null)
			{
				ViewHolder holder = (ViewHolder)mView.getTag();
				holder.getTitle().setTextColor(0xff000000);
			}
			
			if(itemLongClickListener != null)
			{
				return itemLongClickListener.onItemLongClick(parent, view, position, id);
			}

			// Returns false when no user listener is set.
			return false;
		}
	};
	
	/**
	 * Y position of the last ACTION_DOWN, or -1 once the press has been released or cancelled for
	 * moving too far.
	 */
	private int checkPosY = 0;
	private View.OnTouchListener touchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// The touched row is recorded on every event, so longListener and dispatchTouchEvent
			// know which title to color.
			mView = v;
			int action = event.getAction();
			if(action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)
			{
				if(mView != null)
				{			
					ViewHolder holder = (ViewHolder)mView.getTag();
					holder.title.setTextColor(0xffffffff);
					
					mView = null;
				}
			}

			// Returning false leaves the event unconsumed, so the list or grid still handles
			// clicks and long clicks.
			return false;
		}
	};
	
	private final String TAG = "NR";
	
	/**
	 * 생성자
	 * @param ctx 				컨텍스트
	 * @param items				데이터 바인딩
	 */
	public AKT2ColumnList(Context ctx, ArrayList<AKTListData> items)
	{
		super(ctx);
		
		// A null list is rejected at once because init and the adapter both read it.
		if(items == null)
		{
			throw new NullPointerException();
		}
		
		this.mCtx = ctx;
		this.items = items;

		util = new AKTUtility(mCtx);

		DIVIDER = AKTGetResource.getDrawable(mCtx, DIVIDER_NAME);
		LIST_SELECTOR = AKTGetResource.getDrawable(mCtx, SELECTOR_NAME);
		GRID_SELECTOR = AKTGetResource.getDrawable(mCtx, SELECTOR_NAME);
		DIVIDER_H = AKTGetResource.getDrawable(mCtx, DIVIDER_NAME_H);

		list = new CustomList();
		grid = new CustomGrid();
		// The ArrayAdapter is built over the caller's list and cAdapter wraps it, and both
		// adapters are notified on every change.
		adapter = new ArrayAdapter<AKTListData>(mCtx, android.R.layout.simple_list_item_1, items);
		cAdapter = new CustomAdapter(adapter);
		
		DIVIDER_H_LINE = new ImageView(mCtx);
		// The line is 1 pixel wide and full height, and it sits in a centered layout that init
		// adds.
		DIVIDER_H_LINE.setLayoutParams(new RelativeLayout.LayoutParams(0x01, LayoutParams.FILL_PARENT));
		DIVIDER_H_LINE.setBackgroundDrawable(DIVIDER_H);
		
		// init must run last, because it needs list, grid, both adapters and DIVIDER_H_LINE to
		// exist.
		init();
	}
	
	/**
	 * 세로 : 한 줄 사용<br>
	 * 가로 : 두 줄 사용<br>
	 */
	private void createLandscape()
	{
		// Height and divider flag are set before the adapter is attached, so rows built afterward
		// use them.
		ITEM_HEIGHT = ITEM_SMALL_HEIGHT;
		
		list.setVisibility(View.GONE);
		DIVIDER_H_LINE.setVisibility(View.VISIBLE);
		
		dividerFlag = true;
		grid.setAdapter(cAdapter);
		grid.setVisibility(View.VISIBLE);
	}
	
	private void createPortrait()
	{
		ITEM_HEIGHT = ITEM_DEFAULT_HEIGHT;
		
		DIVIDER_H_LINE.setVisibility(View.GONE);
		grid.setVisibility(View.GONE);
		
		dividerFlag = false;
		list.setAdapter(cAdapter);
		list.setVisibility(View.VISIBLE);
	}
	
	private void init()
	{
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		
		// Every initial item starts unpaid with ICON_ALL, and an empty list gives empty flag
		// lists.
		int len = items.size();
		paidFlag = new ArrayList<Boolean>();
		iconType = new ArrayList<Integer>();
		
		for(int i = 0; i<len;i++)
		{
			paidFlag.add(false);
			iconType.add(ICON_ALL);
		}
		
		list.setDivider(DIVIDER);
		list.setSelector(LIST_SELECTOR);
		grid.setSelector(GRID_SELECTOR);
		list.setAdapter(cAdapter);
		grid.setAdapter(cAdapter);
		list.setOnItemLongClickListener(longListener);
		grid.setOnItemLongClickListener(longListener);
		
		// In a RelativeLayout, children added later draw on top, so the center line lies over the
		// grid.
		this.addView(list);
		this.addView(grid);
		
		LinearLayout layout = new LinearLayout(mCtx);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.addView(DIVIDER_H_LINE);
		
		this.addView(layout);
		
		// Everything starts hidden, and the orientation branch below shows the matching view.
		list.setVisibility(View.GONE);
		grid.setVisibility(View.GONE);
		DIVIDER_H_LINE.setVisibility(View.GONE);
		
		// A getOrientation result of 0 selects the list, and any other value selects the grid
		// without checking dualFlag.
		if(util.getOrientation() == 0)
			createPortrait();
		else
			createLandscape();
	}
	
	/**
	 * 리스트에 아이템을 추가한다.
	 * @param item 추가할 데이터
	 * @return void
	 */
	public void addItem(AKTListData item)
	{
		if(item == null)
		{
			throw new NullPointerException();
		}
		
		// The three lists grow together so positions stay aligned, and both adapters are notified
		// so the visible view redraws.
		adapter.add(item);
		paidFlag.add(false);
		iconType.add(ICON_ALL);
		adapter.notifyDataSetChanged();
		cAdapter.notifyDataSetChanged();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{	
		int action = ev.getAction();
		
		if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
		{
			// A release or cancel anywhere in the control restores the last touched title to white
			// and ends the drag tracking.
			touchListener.onTouch(mView, ev);
			checkPosY = -1;
		}
		else if(action == MotionEvent.ACTION_MOVE)
		{
			// 일정 거리 이상 움직이면 눌림 표시를 취소한다.
			if(checkPosY != -1)
			{	
				// For example, a down at y=100 and a move to y=126 gives -26, which cancels the
				// press, while a move to y=120 gives -20 and does nothing.
				int value = checkPosY - (int)ev.getY();
				if(value >= 25 || value <= -25)
				{
					// The cancel goes only to touchListener, which resets the title color, while
					// super still receives the original move event.
					MotionEvent e = MotionEvent.obtain(ev);
					e.setAction(MotionEvent.ACTION_CANCEL);
					
					touchListener.onTouch(mView, e);
					checkPosY = -1;
				}
			}
		}
		else if(action == MotionEvent.ACTION_DOWN)
		{
			checkPosY = (int)ev.getY();
		}
		
		// The event is always forwarded, so the list and grid scroll and click as usual.
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * 여러줄 리스트에서 사용하는 Adapter를 리턴한다.
	 * @param 없음
	 * @return ListAdapter
	 */
	public ListAdapter getAdapter()
	{
		return cAdapter;
	}
	
	/**
	 * 데이터가 바인딩된 ArrayAdapter를 리턴한다.<br>
	 * @param 없음
	 * @return ArrayAdapter<AKTListData>
	 */
	public ArrayAdapter<AKTListData> getArrayAdapter()
	{
		return this.adapter;
	}
	
	/**
	 * 현재 사용중인 GridView 객체를 리턴한다.<br>
	 * (가로에서만 사용된다.)
	 * 
	 * @param 없음
	 * @return GridView 객체
	 */
	public GridView getGridView()
	{
		return grid;
	}
	
	/**
	 * 현재 사용중인 ListView 객체를 리턴한다.<br>
	 * (세로에서만 사용된다.)
	 * 
	 * @param 없음
	 * @return ListView 객체
	 */
	public ListView getListView()
	{
		return list;
	}

	/** 
	 *  항목별 아이콘 종류(All, 12, 18) 목록을 리턴한다.<br>
	 *  
	 *  @param 없음
	 *  @return ArrayList<Integer>
	 */
	public ArrayList<Integer> getNotiLevel()
	{
		// Returns the same list the adapter reads, which setNotiLevel changes before notifying the
		// adapters.
		return iconType;
	}		

	/** 
	 *  Paid 사용 여부를 리턴한다.<br>
	 *  
	 *  @param 없음
	 *  @return ArrayList<Boolean>
	 */
	public ArrayList<Boolean> getPaid()
	{
		return paidFlag;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Portrait always switches to the list, and landscape switches to the grid only after
		// setDualList(true), otherwise the list stays. Other orientations change nothing.
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			createPortrait();
		else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			if(dualFlag)
				createLandscape();
		}
	}
	
	/**
	 * 리스트에 아이템을 삭제한다.
	 * @param position 삭제할 아이템의 위치
	 * @return void
	 */
	public void removeItem(int position)
	{
		// Removes the item through the adapter, then the flag and level at the same position,
		// keeping the lists aligned. A position outside 0 to size-1 throws.
		adapter.remove(adapter.getItem(position));
		paidFlag.remove(position);
		iconType.remove(position);
		adapter.notifyDataSetChanged();
		cAdapter.notifyDataSetChanged();
	}

	/**
	 * 두줄 리스트 설정<br>
	 * 
	 * @param flag 두줄 리스트 사용 여부
	 * @return void
	 */
	public void setDualList(boolean flag)
	{
		// The flag is only stored here and takes effect at the next configuration change to
		// landscape.
		dualFlag = flag;
	}
	
	@Override
	public void setLongClickable(boolean longClickable)
	{
		// Forwarded to both views instead of this layout, so long clicks work in whichever view is
		// visible.
		list.setLongClickable(longClickable);
		grid.setLongClickable(longClickable);
	}
	
	/** 
	 *  All Service, 12에비례, 18에비례중 아이콘을 설정한다.<br>
	 *  
	 *  @param position	index of list
	 *  @param level 	ICON_ALL, ICON_12, ICON_18
	 *  @return void
	 */
	public void setNotiLevel(int position, int level)
	{
		// position must be 0 to size-1, or ArrayList.set throws, and both adapters are notified so
		// the icon redraws.
		iconType.set(position, level);
		adapter.notifyDataSetChanged();
		cAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 각 항목을 클릭했을 때 이벤트를 설정한다.
	 * 
	 * @param listener 각 항목을 눌렀을때의  OnItemClickListener 객체
	 * @see android.widget.ListView#setOnItemClickListener(OnItemClickListener)
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
	{
		// Set on both views so the listener keeps working after an orientation switch.
		list.setOnItemClickListener(listener);
		grid.setOnItemClickListener(listener);
	}
	
	/**
	 * 각 항목을 길게 클릭했을 때 이벤트를 설정한다.<br>
	 * @param listener 각 항목을 길게  눌렀을때의  OnItemLongClickListener 객체
	 * 
	 * @see android.widget.ListView#setOnItemLongClickListener(OnItemLongClickListener)
	 */
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener)
	{
		// The listener is only stored here, and longListener, already set on both views, calls it
		// after its own color change.
		this.itemLongClickListener = listener;
	}
	
	/**
	 * 각 항목을 선택했을 때 이벤트를 설정한다.
	 * 
	 * 
	 * @param listener 각 항목을 선택했을때의  OnItemSelectedListener 객체
	 * @see android.widget.ListView#setOnItemSelectedListener(OnItemSelectedListener)
	 */
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener)
	{
		// Both views get the listener, as with item clicks.
		list.setOnItemSelectedListener(listener);
		grid.setOnItemSelectedListener(listener);
	}
	
	/** 
	 *  Paid 사용 여부를 설정한다.<br>
	 *  
	 *  @param position	index of list
	 *  @param flag 	사용시 true or false
	 *  @return void
	 */
	public void setPaid(int position, boolean flag)
	{
		// The same index rule applies as in setNotiLevel, and the flag shows or hides the left
		// icon the next time the row is bound.
		paidFlag.set(position, flag);
		adapter.notifyDataSetChanged();
		cAdapter.notifyDataSetChanged();
	}
}
