/*
 * Shows grouped strings as one flat list in which each group contributes a title row followed by
 * its child rows, and paints a sticky header on every draw for the group at the top of the
 * viewport. setIndexListData builds the flat items list and a bean per group in indexHashMap; the
 * bean's itemCount plus the group index gives that group's title row. The click, long-click, key
 * and trackball handlers all use that sum to tell title rows from child rows. draw estimates group
 * boundaries in viewTopY and, during scrolling or touch, moves the highlight in AKTIndexListBar to
 * the group on top. setIndexListData must run before any click, key or trackball event, since
 * those read groupName without a null check.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class AKTIndexList extends AKTListViewOrg {

	private Context mCtx;
	private View mView;
	private Paint paint;
	
	Adapter adapter;
	AKTIndexListItem itemList;
	AKTSubTitleViewItem itemView;
	NinePatchDrawable titleBg;
	AKTUtility util;
	/**
	 * Keyed by group name; each bean holds the group's index and the count of child rows in
	 * earlier groups. Entries are never removed, and a repeated group name keeps only the bean of
	 * its last occurrence.
	 */
	private HashMap<CharSequence, AKTIndexPointBean>indexHashMap = new HashMap<CharSequence, AKTIndexPointBean>();
	String []groupName;
	String [][]child; 
	private int itemGroupCount = 0;
	private int itemCount = 0;
	/**
	 * Estimated scroll offset where each group starts, plus one entry past the last group. draw
	 * fills it lazily and setIndexListData empties it.
	 */
	public ArrayList<Integer> viewTopY = new ArrayList<Integer>();
	
	private int TITLE_HEIGHT = 38;
	private final int TITLE_TEXT_SIZE = 20;
	private final int HIDE_ALPHA = 178;
	private final String BRIDGE_CONTEXT = "BridgeContext";
	
	private boolean bridgeXmlBlock = false;
	
	int curGroupIdx = 0;
	
	/**
	 * Scrolling and touch movement set it, and clicks clear it. draw updates the index bar only
	 * while it is true, then clears it.
	 */
	private boolean bTouchState = false;
	/**
	 * Y of the last ACTION_DOWN, or -1 once a move of 24 or more has reset the pressed row's
	 * colour.
	 */
	private int checkPosY = 0;
	
	ArrayList<Item> items = new ArrayList<Item>();
	
	public AKTIndexList(Context context, AttributeSet attr) {
		super(context, attr);
		
		Class<?> contextCls = context.getClass();
		
		// Layout editor preview context: skip resource loading
		if(BRIDGE_CONTEXT.equals(contextCls.getSimpleName())) {
			// init is skipped, so adapter, util and paint stay null; draw checks this flag first
			// and returns before using them.
			bridgeXmlBlock = true;
		} else {
			init(context, attr);
		}
	}
	
	public AKTIndexList(Context context) {
		super(context);
		init(context, null);
	}
	
	private void init(Context context, AttributeSet attr) {
		mCtx = context;
		util = new AKTUtility(mCtx);
		
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setVerticalFadingEdgeEnabled(false);
		
		int line_id = 0;
		try {
			line_id = AKTGetResource.getIdentifier(mCtx, "list_line", "drawable", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		this.setDivider(AKTGetResource.getDrawable(mCtx, line_id));
		
		titleBg = null;
		try {
			titleBg = (NinePatchDrawable)AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "subtitle_bg", "drawable", null));
		} catch (Resources.NotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		if (titleBg != null) {
			titleBg.setAlpha(HIDE_ALPHA);
		}

		paint = new Paint();
		paint.setARGB(HIDE_ALPHA, 175, 175, 175);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(util.convertPixel(TITLE_TEXT_SIZE));

		items = new ArrayList<Item>();

		int idSelector = 0;
		try {
			idSelector = AKTGetResource.getIdentifier(mCtx, "list_selector", "drawable", null);
			this.setSelector(AKTGetResource.getDrawable(mCtx, idSelector));
		} catch (PackageManager.NameNotFoundException e) {
			Log.d(mCtx.getClass().getSimpleName(), e.toString());
		}
		
		
		// These calls go to super because this class's own setters only store the caller's
		// listener. The internal listeners installed here translate positions before forwarding.
		super.setOnItemLongClickListener(longListener);
		super.setOnItemClickListener(clickListener);

		adapter = new Adapter();
		this.setAdapter(adapter);
	}
	
	private AdapterView.OnItemLongClickListener longListener = new AdapterView.OnItemLongClickListener(){

		
		// Turns the pressed child row's text black; onKeyUp, onTouchEvent or the row touch
		// listener later restores it through mView. The user listener receives the raw adapter
		// position, which counts title rows, unlike the click listener.
		public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
			bTouchState = false;
			
			mView = v;
			ViewHolder holder = (ViewHolder)mView.getTag() ;
			if(!holder.bIsTitle) {
				holder.main.setTextColor(Color.BLACK);
			}			
				
			boolean consumed = false;
			if (userItemLongClickListener != null) {
				// The first group whose title row is at or after position decides the case: equal
				// means a title row, smaller means a child of the previous group.
				for (int i = 0; i <= groupName.length; i++) {
					// Title row of group i; past the last group, the row after the list
					int titleRow = i < groupName.length ? indexHashMap.get(groupName[i]).getItemCount() + i : items.size();

					// Group title rows are not forwarded to the user listener
					if (position <= titleRow) {
						if (!(position == titleRow)) {
							consumed = userItemLongClickListener.onItemLongClick(parent,v,position, id);
						}
						break;
					}
				}
			}
			
			return consumed;
		}
	};
	
	private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
		
		
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			bTouchState = false;
			
			if (userItemClickListener != null) {
				for (int i = 0; i <= groupName.length; i++) {
					// Example: groups of 3 and 2 children put title rows at 0 and 4 in a list of 7
					// rows. Position 2 stops at i = 1, giving idx 1, and position 5 stops at i = 2
					// with titleRow 7, giving idx 3.
					int titleRow = i < groupName.length ? indexHashMap.get(groupName[i]).getItemCount() + i : items.size();

					if (position <= titleRow) {
						// Position within the child items, excluding title rows
						int idx = position - i;
						
						if (position != titleRow) {
							// idx counts children across all groups and is passed as both position
							// and id.
							userItemClickListener.onItemClick(parent, v, idx, idx);
						}
						break;
					}
				}
			}
			
		}
	};
	
	
	
	private AdapterView.OnItemClickListener userItemClickListener = null;
	private AdapterView.OnItemLongClickListener userItemLongClickListener = null;
	
	
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		userItemClickListener = listener;
	}

	
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		userItemLongClickListener = listener;
	}

	/**
	 * Paints the sticky header over the rows after they are drawn. Returns early in the layout
	 * preview or before data has been set.
	 */
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		if(bridgeXmlBlock || groupName == null || groupName.length == 0) {
			return;
		}
		
		int groupCount = groupName.length;
		// viewTopY is empty after setIndexListData, so the boundaries are rebuilt once per data
		// set. Example: groups of 3 and 2 children give 0, 400 and 700.
		if(viewTopY.size() <= 1) {
			viewTopY.add(0);

			for(int i = 0; i < groupCount; i++) {
				// Each group adds 100 for its title row and 100 per child, assuming the scroll
				// offset advances 100 units per row.
				viewTopY.add(viewTopY.get(viewTopY.size() - 1) + (100 * child[i].length) + 100);
			}
		}
		
		final int scrollY = this.computeVerticalScrollOffset();
		// curGroupIdx becomes the last group whose start is at or below scrollY. When scrollY
		// reaches the final boundary, no entry matches and curGroupIdx keeps its previous value.
		for(int i = 0; i <= groupCount; i++) {
			if(scrollY < viewTopY.get(i)) {
				curGroupIdx = i - 1;
				if(curGroupIdx < 0)
					curGroupIdx = 0;
				
				if(AKTIndexListLayout.itemIndex_current != curGroupIdx) {
					if(bTouchState) {
						AKTIndexListBar.setTextViewColorSelected(AKTIndexListLayout.itemIndex_current, false);
						AKTIndexListBar.setTextViewColorSelected(groupName[curGroupIdx], true);
						
						bTouchState = false;
					}
				}
				
				break;
			}
		}
		
		// curGroupIdx is at most groupCount - 1, so nextIdx stays inside viewTopY, which holds
		// groupCount + 1 entries.
		final int nextIdx = curGroupIdx + 1;
		final int interval = util.convertPixel(viewTopY.get(nextIdx) - scrollY);
		
		final int topOffset = 0;
		final int bottomOffset = 0;
		
		final int itemHeight = util.convertPixel(TITLE_HEIGHT);
		
		// Push the sticky title up when the next group's title approaches
		if (titleBg != null) {
			// When the next group's start is closer than one header height, both edges shift up by
			// itemHeight - interval. Example: an interval of 20 and an itemHeight of 38 give top
			// -18 and bottom 20, so only 20 pixels of the header show.
			titleBg.setBounds(
					0,
					interval < itemHeight ? topOffset + (interval - itemHeight) : topOffset,
					getWidth(),
					bottomOffset + itemHeight + (interval < itemHeight ? interval - itemHeight : 0));
			
			titleBg.setAlpha(HIDE_ALPHA);
			titleBg.draw(canvas);
		}
		
		// The baseline moves up by the same shift as the background, so the text and the
		// background slide off together.
		canvas.drawText(
				groupName[curGroupIdx],
				util.convertPixel(12),
				topOffset + (interval < itemHeight ? interval - itemHeight : 0) + util.convertPixel(27),
				paint);
	}
	
	public HashMap<CharSequence, AKTIndexPointBean> getIndexHashMap() {
		return indexHashMap;
	}
	
	
	/**
	 * Row ids equal positions, because the adapter's getItemId returns the position.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKey = super.onKeyDown(keyCode, event);
		
		int position = (int) this.getSelectedItemId();
		
		for(int i = 0; i < groupName.length; i++) {
			AKTIndexPointBean indexBean = indexHashMap.get(groupName[i]);
			
			
			// Skip over group title rows
			if(position <= indexBean.getItemCount() + i) {
				if(position == indexBean.getItemCount() + i) {
					// The selection landed on a title row, so the key is applied once more to step
					// past it in the same direction.
					super.onKeyDown(keyCode, event);	 
				}
				break;
			}
		}
		
		return onKey;
	}
	
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(mView != null){	
			ViewHolder holder = (ViewHolder)mView.getTag() ;
			if(!holder.bIsTitle) {
				holder.main.setTextColor(adapter.MAIN_FONT_COLOR);
			}			
		}
			
		return super.onKeyUp(keyCode, event);
	}	
	
	public boolean onTrackballEvent(MotionEvent motionEvent) {
		boolean onKey = super.onTrackballEvent(motionEvent);
		
		int position = (int) this.getSelectedItemId();
		
		for(int i = 0; i < groupName.length; i++) {
			AKTIndexPointBean indexBean = indexHashMap.get(groupName[i]);
			
			
			// Skip over group title rows
			if(position <= indexBean.getItemCount() + i) {
				if(position == indexBean.getItemCount() + i) {
					super.onTrackballEvent(motionEvent);	 
				}
				break;
			}
		}
		
		return onKey;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// A change of more than 2 pixels counts as scrolling and lets draw move the index bar
		// highlight.
		int distance = Math.abs(t - oldt);
		
		if(distance > 2) {
			bTouchState = true;
		} else {
			bTouchState = false;
		}
		
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP){
			 if(mView != null){	
				 ViewHolder holder = (ViewHolder)mView.getTag() ;
				 if(!holder.bIsTitle) {
					 holder.main.setTextColor(adapter.MAIN_FONT_COLOR);
				 }
			 }
		}else if (ev.getAction() == MotionEvent.ACTION_MOVE){
					// After checkPosY becomes -1, later moves are measured from -1 until the next
					// ACTION_DOWN records a new start.
					int distance =Math.abs(checkPosY-(int)ev.getY());
					
					if(distance >= 24){ 
						if(mView != null){	
							ViewHolder holder = (ViewHolder) mView.getTag() ;
							if(!holder.bIsTitle) {
								holder.main.setTextColor(adapter.MAIN_FONT_COLOR);
							}			
						}	
						checkPosY = -1;
					}	 
					bTouchState = true;
					
					}else if (ev.getAction() == MotionEvent.ACTION_DOWN)
				{
					checkPosY = (int)ev.getY();
					bTouchState = true;
				}return super.onTouchEvent(ev);
	}
	

	/**
	 * Both arrays must be non-null, and child needs an entry for each group name. A group with
	 * zero children contributes only its title row.
	 */
	public void setIndexListData(String[] groupName, String[][] child) {
		if(groupName == null || child == null) {
			throw new NullPointerException();
		} 
		items.clear();
		// Clearing viewTopY makes the next draw rebuild the group boundaries for the new data.
		viewTopY.clear();
		
		itemGroupCount = 0;
		itemCount = 0;
		
		this.groupName = groupName;
		this.child = child;
		
		for(int i = 0; i < groupName.length; i++) {
			AKTIndexPointBean indexBean = new AKTIndexPointBean();
			indexBean.setItemGroupCount(itemGroupCount);
			// itemCount is the number of children in earlier groups; adding the group index gives
			// the flat row of this group's title.
			indexBean.setItemCount(itemCount);
			
			
			indexHashMap.put(groupName[i], indexBean);
			
			itemCount += child[i].length;
			
			
			// k == -1 adds the group title row before its children
			for(int k = -1; k < child[i].length; k++) {
				Item item = new Item();
				if(k == -1) {
					item.bTitle = true;
					item.sText = groupName[i]; 
				} else {
					item.sText = child[i][k];
				}
				
				items.add(item);
			}
			itemGroupCount++;
		}
		
		adapter.notifyDataSetChanged();
	}

	class Adapter extends BaseAdapter {

		private final int EMPTY_WIDTH = 22;
		
		private final int PARENT_ID = 1000000;
		private final int MAIN_ID = 1000001;
		
		private final int MAIN_TOP_PADDING = -4;
		private final float MAIN_FONT_SIZE = 21.33f;
		private final int TITLE_FONT_SIZE = 13;
		

		private int [][] FONT_STATE = new int [][] { {android.R.attr.state_selected}, {android.R.attr.state_pressed}, {android.R.attr.state_enabled} };
		private final int TITLE_FONT_COLOR =  Color.argb(HIDE_ALPHA, 175, 175, 175);
		/**
		 * The text stays white in every listed state. The only other colour a child row gets is
		 * the black set on long click.
		 */
		private final ColorStateList MAIN_FONT_COLOR = new ColorStateList(FONT_STATE, new int[] {Color.WHITE, Color.WHITE, Color.WHITE});
		
		
		public int getCount() {
			return items.size();
		}

		
		public Item getItem(int position) {
			return items.get(position);
		}

		
		public long getItemId(int position) {
			return position;
		}

		
		/**
		 * Recycled views can switch between title and child rows, so every call resets height,
		 * margins, padding, background, font and colour, not just the text. If the subtitle_bg
		 * lookup fails, holder.titleBg stays null and title rows get no background.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder = null;
			
			
			if (v == null) {
				holder = new ViewHolder();
				
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						util.convertPixel(97));

				RelativeLayout layout = new RelativeLayout(mCtx);
				layout.setId(PARENT_ID);
				
				TextView main = new TextView(mCtx);
				main.setGravity(Gravity.CENTER_VERTICAL);
				main.setPadding(0, util.convertPixel(MAIN_TOP_PADDING), 0, 0);
				main.setEllipsize(TextUtils.TruncateAt.END);
				main.setSingleLine();
				main.setId(MAIN_ID);
				layout.addView(main, layoutParams);
				holder.main = main;

				NinePatchDrawable bg;
				try {
					bg = (NinePatchDrawable)AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "subtitle_bg", "drawable", null));
					if (bg != null) {
						bg.setAlpha(HIDE_ALPHA);
					}
					holder.titleBg = bg;
				} catch (Resources.NotFoundException e) {
					Log.e(mCtx.getClass().getSimpleName(), e.toString());
				} catch (PackageManager.NameNotFoundException e) {
					Log.e(mCtx.getClass().getSimpleName(), e.toString());
				}

				layout.setTag(holder);
				
								
				layout.setOnTouchListener(listener);
				
				
				v = layout;
			} else {
				holder = (ViewHolder) v.getTag();
			}


			if (items.get(position).bTitle) {				
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.main.getLayoutParams();
				layoutParams.leftMargin = 0;
				layoutParams.rightMargin = 0;
				layoutParams.height = util.convertPixel(TITLE_HEIGHT);
				
				holder.main.setBackgroundDrawable(holder.titleBg);
				holder.main.setPadding(
						util.convertPixel(12), util.convertPixel(6),
						util.convertPixel(22), util.convertPixel(6));
				holder.main.setTextSize(TITLE_FONT_SIZE);
				holder.main.setTextColor(TITLE_FONT_COLOR);
				holder.main.setTypeface(Typeface.DEFAULT_BOLD);
				
				holder.bIsTitle = true;
			} else {		
				RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams)holder.main.getLayoutParams();
				layoutParams.leftMargin = util.convertPixel(22);
				layoutParams.rightMargin = util.convertPixel(22);
				layoutParams.height = util.convertPixel(97);
				
				holder.main.setBackgroundDrawable(null);
				holder.main.setPadding(0, 0, 0, 0);
				
			
				holder.main.setTextSize(MAIN_FONT_SIZE);
				holder.main.setTypeface(Typeface.DEFAULT);
				holder.main.setTextColor(MAIN_FONT_COLOR);
				
				holder.bIsTitle = false;
			}
			holder.main.setText(items.get(position).sText);

			return v;
		}

		
		/**
		 * Records the touched row in mView for later colour resets. Returning false leaves the
		 * touch to the list, so clicks and long clicks still fire.
		 */
		private View.OnTouchListener listener =  new View.OnTouchListener () {

			
			public boolean onTouch(View v, MotionEvent event) {
				mView = v;
				if(event.getAction() == MotionEvent.ACTION_UP ){		 
					ViewHolder holder = (ViewHolder) mView.getTag();
					if(!holder.bIsTitle) {
						holder.main.setTextColor(MAIN_FONT_COLOR);
					}
				}
							
				return false;
			}
		};
		
	}

	
	/**
	 * One flat row: bTitle marks a group title and sText is the shown text.
	 */
	private class Item {
		boolean bTitle;
		String sText;

		public Item() {
			bTitle = false;
		}
	}


	/**
	 * Kept on each row view as its tag. bIsTitle lets the colour resets leave title rows in their
	 * grey.
	 */
	private class ViewHolder {
		private TextView main;
		private NinePatchDrawable titleBg;
		private boolean bIsTitle = false;
	}
}
