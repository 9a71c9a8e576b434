/*
 * Shows AKTListData rows through one of five wrapper adapters, picked by a list type from 0 to 17
 * that comes from the layout attribute listview_type or from the constructor. A plain ArrayAdapter
 * built on the caller's list holds the data, and the chosen wrapper is built around it and
 * attached to the view. Data changes therefore notify the base adapter, the wrapper or both.
 * Touch, focus, selection, long-click, key and item-click events go first to the active wrapper
 * and then to any caller listener. A processing type, latched by setAdapterProcessingType, decides
 * how added items appear: appended at once, buffered behind one placeholder row until that row is
 * tapped, or each given a placeholder row that is later filled by position.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * init registers this view as both the drag and the drop listener of its superclass, so the
 * reordering done in drop runs on its own callbacks.
 */
public class AKTListView extends AKTDragAndDrop implements AKTDragAndDrop.DragListener, AKTDragAndDrop.DropListener {
	
	/**
	 * 기본 리스트 타입 값
	 */
	public static final int TYPE_DEFAULT = 0;
	/**
	 * 클릭 버튼이 있는 리스트 타입 값
	 */
	public static final int TYPE_BUTTON_LIST = 10;
	/**
	 * 이미지가 작은 리스트 타입 값
	 */
	public static final int TYPE_THUMBNAIL_NORMAL = 11;
	/**
	 * 이미지가 큰 리스트 타입 값
	 */
	public static final int TYPE_THUMBNAIL_WIDE = 12;
	/**
	 * 화살표 클릭 버튼 리스트 타입 값
	 */
	public static final int TYPE_ARROW_BUTTON = 13;
	
	/**
	 * 19금 마크와 자유게시판 타입(Sub정보 없음) 값
	 */
	public static final int TYPE_ADULTMARK = 14;
	/**
	 * 19금 마크와 자유게시판 타입(Sub정보 있음) 값
	 */
	public static final int TYPE_ADULTMARK_SUB_INFO = 15;
	
	/**
	 * 평점
	 */
	public static final int TYPE_THUM_RATE = 16;
	
	/**
	 * 평점
	 */
	public static final int TYPE_THREE_LINE_RATE = 17;
	
	/**
	 * 데이터가 추가 되어 로딩할 때 사용하는 프로세싱 영역이 없는 상태 값
	 */
	public static final int TYPE_NO_INDICATE = 0;
	/**
	 * 데이터가 추가 되어 로딩할 때 사용하는 프로세싱 영역이 리스트 타입과는 별개로 독립되어 정의되어 있는 상태 값
	 */
	public static final int TYPE_INDICATE_LIST = 1;
	/**
	 * 데이터가 추가 되어 로딩할 때 사용하는 프로세싱 영역이 리스트 타입 마다 다르게 정의되어 있는 상태 값
	 */
	public static final int TYPE_INDICATE_LIST_ITEM = 2;
	
	/**
	 * 텍스트만을 화면 가로방향으로 출력하는 타입 값
	 */
	public static final int TYPE_HORIZONTAL_MAIN_SUB = 1;
	/**
	 * 텍스트만을 화면 세로방향으로 출력하는 타입 값
	 */
	public static final int TYPE_VERTICAL_MAIN_SUB = 2;
	/**
	 * 3개의 텍스트만을 출력하는 타입 값
	 */
	public static final int TYPE_THREE_LINE_1 = 3;
	/**
	 * 텍스트를 화면 가로방향으로 출력하며 화살표가 표시되는 타입 값
	 */
	public static final int TYPE_HORIZONTAL_MAIN_SUB_ARROW = 4;				
	/**
	 * 텍스트를 화면 세로방향으로 출력하며 화살표가 표시되는 타입 값
	 */
	public static final int TYPE_VERTICAL_MAIN_SUB_ARROW = 5;				
	/**
	 * 아이콘과 1개의 텍스트를 가로방향으로 출력하며 화살표가 표시되는  타입 값
	 */				
	public static final int TYPE_ICON_ONE_LINE_ARROW = 6;						
	/**
	 * 아이콘과 2개의 텍스트를 가로방향으로 출력하며 화살표가 표시되는 리스트 타입 값
	 */
	public static final int TYPE_ICON_TWO_LINE_ARROW = 7;						
	/**
	 * 아이콘과 1개의 텍스트를 가로방향으로 출력하며 오른쪽 상단에 숫자와 화살표가 표시되는 리스트 타입 값
	 */
	public static final int TYPE_NUMBER_ICON_ONE_LINE_ARROW = 8;		
	/**
	 * 아이콘과 2개의 텍스트를 가로방향으로 출력하며 오른쪽 상단에 숫자와 화살표가 표시되는 리스트 타입 값
	 */
	public static final int TYPE_NUMBER_ICON_TWO_LINE_ARROW = 9;
	
	public final static boolean HORIZONTAL = true;

	public final static boolean VERTICAL = false;
	
	/**
	 * Action code put into the synthetic MotionEvent that longClickListener hands to the wrapper's
	 * setMethod, the same entry point that real touches reach through onTouchEvent.
	 */
	private final int MOTIONCODE = 0x00002400;
	
	/**
	 * Context given to the constructor; used to build base adapters and to look up drawables.
	 */
	private Context mCtx;
	/**
	 * Selects the wrapper in every switch below, and both constructors reject values outside
	 * 0..17. It stays 0 when the layout gives no listview_type or the context is the bridge
	 * context, and it becomes 1 when the attribute is present but cannot be read as an int.
	 */
	private int listType = 0;
	/**
	 * Number of items waiting in tempListData behind a placeholder row; 0 means no buffer is open,
	 * so the next buffered add starts a new placeholder.
	 */
	private int addItemCnt = 0;
	/**
	 * Processing type most recently requested through setListProcessingType; it has no effect
	 * until it is copied into prevLoadIndicateType.
	 */
	private int loadIndicateType = TYPE_NO_INDICATE;
	/**
	 * Processing type in force, with -1 meaning not yet latched. addKTListData, setKTListData(pos,
	 * info) and the item-click listener switch on this value, so while it is -1 or
	 * TYPE_NO_INDICATE, adds go straight into the adapter.
	 */
	private int prevLoadIndicateType = -1;
	
	/**
	 * Backing list shared with the base ArrayAdapter, which is built on this same list, so
	 * items.add, remove and set change what the adapter reports, and adapter.add lands here too.
	 */
	private ArrayList<AKTListData> items;
	/**
	 * Base adapter holding the rows; each wrapper receives it in its constructor. It is null on a
	 * layout-built view before the first setKTListData(list) and after
	 * setListProcessingType(TYPE_NO_INDICATE), and focus and touch forwarding are skipped while it
	 * is null.
	 */
	private ArrayAdapter<AKTListData> adapter = null;
	/**
	 * One slot per list type group. setAdapterType creates and attaches only the one matching
	 * listType, and the other slots stay null; every method here switches on listType, so it only
	 * reaches the created one.
	 */
	private AKTAdapterType1 adapter_type1 = null;
	private AKTAdapterType2 adapter_type2 = null;
	private AKTAdapterType3 adapter_type3 = null;
	private AKTAdapterType4 adapter_type4 = null;
	private AKTAdapterType_Rate adapterTypeRate = null;
	/**
	 * Items held back in TYPE_INDICATE_LIST mode until the placeholder row is tapped; a new list
	 * replaces it each time a buffer opens.
	 */
	private ArrayList <AKTListData> tempListData;
	/**
	 * True from the first drag callback of a gesture until a drop that moves an item.
	 */
	private boolean isDnd = false;

	/**
	 * Caller's click listener, set through the setOnItemClickListener overload that takes this
	 * class's own interface; listItemClickListener calls it.
	 */
	private OnItemClickListener itemClickListener;
	
	/**
	 * Simple class name of a context for which the layout constructor skips reading attributes.
	 */
	private final String BRIDGE_CONTEXT = "BridgeContext";
	
	/**
	 * Layout constructor: it only reads listview_type and checks its range. It builds no adapter
	 * and does not call init, so the view has no data, divider, selector or internal listeners
	 * until setKTListData(list) is called.
	 */
	public AKTListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mCtx = context;
		if (!BRIDGE_CONTEXT.equals(context.getClass().getSimpleName())) {
			// Scans every attribute by name, ignoring case; if listview_type appears more than
			// once, the last one wins.
			int numItems = attrs.getAttributeCount();
			for (int i = 0; i < numItems; i++) {
				String itemName = attrs.getAttributeName(i);
				if (itemName.equalsIgnoreCase("listview_type")) {
					listType = attrs.getAttributeIntValue(i, 1);
				}
			}
			if (listType < 0 || listType > 17) {
				throw new IllegalArgumentException("Wrong AKTListView Type");
			}
		}
	}

	/**
	 * Code constructor: it builds the base adapter on listData and runs init, but leaves the
	 * processing type unlatched. Because the adapter already exists, a later setKTListData(list)
	 * only refreshes. An invalid type throws before init runs.
	 */
	public AKTListView(Context context, ArrayList<AKTListData> listData, int type) {
		super(context);
		
		mCtx = context;
		items = listData;
		adapter = new ArrayAdapter<AKTListData>(mCtx, android.R.layout.simple_list_item_1, items);
		listType = type;
		if (listType < 0 || listType > 17) {
			throw new IllegalArgumentException("Wrong AKTListView Type");
		}
		init();
	}
	
	/**
	 * Posted by addKTListData; it brings the last row of the active wrapper to the top edge of the
	 * view at offset 0. The count is read when the runnable runs, 1.5 s after posting, so rows
	 * added in the meantime are included.
	 */
	private Runnable scrollBottom = new Runnable() {
		public void run() {
			switch(listType) {
			case TYPE_DEFAULT: 
			case TYPE_HORIZONTAL_MAIN_SUB:
			case TYPE_VERTICAL_MAIN_SUB: 
			case TYPE_BUTTON_LIST: 
			case TYPE_ARROW_BUTTON: setSelectionFromTop(adapter_type1.getCount()-1,0); break;
			case TYPE_THREE_LINE_1: setSelectionFromTop(adapter_type2.getCount()-1,0); break;
			case TYPE_HORIZONTAL_MAIN_SUB_ARROW:
			case TYPE_VERTICAL_MAIN_SUB_ARROW: setSelectionFromTop(adapter_type3.getCount()-1,0); break;
			case TYPE_ICON_ONE_LINE_ARROW:
			case TYPE_ICON_TWO_LINE_ARROW:
			case TYPE_NUMBER_ICON_ONE_LINE_ARROW:
			case TYPE_NUMBER_ICON_TWO_LINE_ARROW:
			case TYPE_THUMBNAIL_NORMAL:
			case TYPE_THUMBNAIL_WIDE:
			case TYPE_ADULTMARK:
			case TYPE_ADULTMARK_SUB_INFO: setSelectionFromTop(adapter_type4.getCount()-1,0); break;
			
			case TYPE_THUM_RATE: 
			case TYPE_THREE_LINE_RATE: setSelectionFromTop(adapterTypeRate.getCount()-1,0); break;
			}
		}
	};
	
	/**
	 * Refreshes only the attached wrapper; callers notify the base adapter separately where they
	 * need to.
	 */
	private void customAdapterNotifyDataSetChanged() {
		switch(listType) {
		case TYPE_DEFAULT: 
		case TYPE_HORIZONTAL_MAIN_SUB:
		case TYPE_VERTICAL_MAIN_SUB: 
		case TYPE_BUTTON_LIST: 
		case TYPE_ARROW_BUTTON: adapter_type1.notifyDataSetChanged(); break;
		case TYPE_THREE_LINE_1: adapter_type2.notifyDataSetChanged(); break;
		case TYPE_HORIZONTAL_MAIN_SUB_ARROW:
		case TYPE_VERTICAL_MAIN_SUB_ARROW: adapter_type3.notifyDataSetChanged(); break;
		case TYPE_ICON_ONE_LINE_ARROW:
		case TYPE_ICON_TWO_LINE_ARROW:
		case TYPE_NUMBER_ICON_ONE_LINE_ARROW:
		case TYPE_NUMBER_ICON_TWO_LINE_ARROW:
		case TYPE_THUMBNAIL_NORMAL:
		case TYPE_THUMBNAIL_WIDE:
		case TYPE_ADULTMARK:
		case TYPE_ADULTMARK_SUB_INFO: adapter_type4.notifyDataSetChanged(); break;
		
		case TYPE_THUM_RATE: 
		case TYPE_THREE_LINE_RATE: adapterTypeRate.notifyDataSetChanged(); break;
		}
	}

	/**
	 * Sets up the divider, selector, adapter and listeners. It runs from the code constructor and
	 * from setKTListData(list) whenever the base adapter is null, so it runs again after
	 * setSyncData and after setListProcessingType(TYPE_NO_INDICATE).
	 */
	private void init() {
		int listLineId = 0, listSelectorId = 0;
		
		// A drawable that cannot be found is logged and its id stays 0; that id is still passed to
		// AKTGetResource.getDrawable below.
		try {
			listLineId = AKTGetResource.getIdentifier(mCtx, "list_line", "drawable", null);
		} catch (PackageManager.NameNotFoundException e2) {
			Log.e(mCtx.getClass().getSimpleName(), e2.toString());
		}
		
		try {
			listSelectorId = AKTGetResource.getIdentifier(mCtx, "list_selector", "drawable", null);
		} catch (PackageManager.NameNotFoundException e2) {
			Log.e(mCtx.getClass().getSimpleName(), e2.toString());
		}
		setDivider(AKTGetResource.getDrawable(mCtx, listLineId));
		setSmoothScrollbarEnabled(true);
		// Must follow the creation of the base adapter, since the wrapper is built around it.
		setAdapterType(listType);
		// Passing null still installs the long-click wrapper from the override below, so the
		// active adapter hears about long clicks even when there is no caller listener.
		setOnItemLongClickListener(null);
		
		Drawable d = AKTGetResource.getDrawable(mCtx, listSelectorId);
		
		// For the two button types the selector is rebuilt: selected, and focused plus selected,
		// show opaque black, and pressed shows what the stock list_selector shows when pressed.
		// The cast needs list_selector to be a StateListDrawable.
		if (listType == TYPE_BUTTON_LIST || listType == TYPE_ARROW_BUTTON) {
			StateListDrawable selector = (StateListDrawable) d;
			StateListDrawable buttonSelector = new StateListDrawable();
			ColorDrawable checkDrawable = new ColorDrawable(0xff000000);

			buttonSelector.addState(new int[] { android.R.attr.state_selected }, checkDrawable.mutate());
			buttonSelector.addState(new int[] { android.R.attr.state_focused, android.R.attr.state_selected }, checkDrawable.mutate());
			// Putting the stock selector into the pressed state makes getCurrent return its
			// pressed drawable, which is reused in the new selector; if there is none, pressed
			// gets no entry.
			selector.setState(new int[] { android.R.attr.state_pressed });
			if(selector.getCurrent() != null) {
				buttonSelector.addState(new int[] { android.R.attr.state_pressed }, selector.getCurrent());
			}
			selector = buttonSelector;
			d = selector;
		}
		setSelector(d);
		// As with long clicks, null still installs the wrapping selection listener.
		setOnItemSelectedListener(null);
		
		// The internal item-click and key listeners go to the AdapterView setters, while the
		// caller's item-click listener is stored in a field and called from listItemClickListener.
		super.setOnItemClickListener(listItemClickListener);
        super.setOnKeyListener(keyListener);
		
		setDragListener(this);
		setDropListener(this);
	}
	
	/**
	 * Behaviour follows the latched processing type. In TYPE_INDICATE_LIST, new items are buffered
	 * in tempListData behind a single empty placeholder row instead of being shown. In
	 * TYPE_INDICATE_LIST_ITEM, each new item gets its own empty placeholder row, which
	 * setKTListData(pos, item) fills. With no latched mode (-1 or TYPE_NO_INDICATE), the item is
	 * appended directly.
	 */
	public void addKTListData(AKTListData item) {
		// Switches on the latched type, not on loadIndicateType, so a mode requested after
		// latching does not change how adds behave.
		switch(prevLoadIndicateType) {
		
		case AKTListView.TYPE_INDICATE_LIST:
			boolean isScroll = false;
			
			// A placeholder is added only when no buffer is pending. Near-bottom test: with scroll
			// offset 900, extent 500 and range 1450, 900 + 500 + 100 = 1500 > 1450, so the view
			// follows the new rows; with a range of 1600 it stays put.
			if (addItemCnt == 0) {
				if (computeVerticalScrollOffset() + computeVerticalScrollExtent() + 100 > computeVerticalScrollRange()) {
					isScroll = true;
				}
				
				// The placeholder is an AKTListData with empty text, added through the adapter and
				// therefore to the end of items.
				adapter.add(new AKTListData(""));
				tempListData = new ArrayList<AKTListData>();
			}
			
			adapter.notifyDataSetChanged();
			addItemCnt++;
			tempListData.add(item);
			
			// Tells the active wrapper how many items wait behind the placeholder.
			switch(listType) {
			case TYPE_DEFAULT: 
			case TYPE_HORIZONTAL_MAIN_SUB:
			case TYPE_VERTICAL_MAIN_SUB: 
			case TYPE_BUTTON_LIST: 
			case TYPE_ARROW_BUTTON: adapter_type1.setAddItemCnt(addItemCnt); break;
			case TYPE_THREE_LINE_1: adapter_type2.setAddItemCnt(addItemCnt); break;
			case TYPE_HORIZONTAL_MAIN_SUB_ARROW:
			case TYPE_VERTICAL_MAIN_SUB_ARROW: adapter_type3.setAddItemCnt(addItemCnt); break;
			case TYPE_ICON_ONE_LINE_ARROW:
			case TYPE_ICON_TWO_LINE_ARROW:
			case TYPE_NUMBER_ICON_ONE_LINE_ARROW:
			case TYPE_NUMBER_ICON_TWO_LINE_ARROW:
			case TYPE_THUMBNAIL_NORMAL:
			case TYPE_THUMBNAIL_WIDE:
			case TYPE_ADULTMARK:
			case TYPE_ADULTMARK_SUB_INFO: adapter_type4.setAddItemCnt(addItemCnt); break;
			
			case TYPE_THUM_RATE: 
			case TYPE_THREE_LINE_RATE: adapterTypeRate.setAddItemCnt(addItemCnt); break;
			}
			// Only the add that opened the buffer can set isScroll, so later adds to the same
			// buffer never scroll.
			if (isScroll) {
				postDelayed(scrollBottom, 1500L);
			}
			break;
			
		case AKTListView.TYPE_INDICATE_LIST_ITEM:
			// Since addItemCnt goes back to 0 at the end of this case, every call opens a new
			// tempListData and setAddItemCnt always receives 1. The item itself is not put into
			// items; it sits only in that buffer.
			if (addItemCnt == 0) {
				items.add(new AKTListData(""));
				
				tempListData = new ArrayList<AKTListData>();
			}
			adapter.notifyDataSetChanged();
			addItemCnt++;
			tempListData.add(item);
			
			switch(listType) {
			case TYPE_DEFAULT: 
			case TYPE_HORIZONTAL_MAIN_SUB:
			case TYPE_VERTICAL_MAIN_SUB: 
			case TYPE_BUTTON_LIST: 
			case TYPE_ARROW_BUTTON: adapter_type1.setAddItemCnt(addItemCnt); break;
			case TYPE_THREE_LINE_1: adapter_type2.setAddItemCnt(addItemCnt); break;
			case TYPE_HORIZONTAL_MAIN_SUB_ARROW:
			case TYPE_VERTICAL_MAIN_SUB_ARROW: adapter_type3.setAddItemCnt(addItemCnt); break;
			case TYPE_ICON_ONE_LINE_ARROW:
			case TYPE_ICON_TWO_LINE_ARROW:
			case TYPE_NUMBER_ICON_ONE_LINE_ARROW:
			case TYPE_NUMBER_ICON_TWO_LINE_ARROW:
			case TYPE_THUMBNAIL_NORMAL:
			case TYPE_THUMBNAIL_WIDE:
			case TYPE_ADULTMARK:
			case TYPE_ADULTMARK_SUB_INFO: adapter_type4.setAddItemCnt(addItemCnt); break;
			
			case TYPE_THUM_RATE: 
			case TYPE_THREE_LINE_RATE: adapterTypeRate.setAddItemCnt(addItemCnt); break;
			}
			addItemCnt = 0;
			break;
			
		// No buffering in force: the item is appended through the base adapter, which also adds it
		// to items.
		default:
			adapter.add(item);
		}
		
		// Runs in every mode so the attached wrapper redraws.
		customAdapterNotifyDataSetChanged();
	}
	
	/**
	 * Only a call made while the base adapter is null adopts info: it builds the adapter on that
	 * list, runs init and latches the processing type. Any other call ignores info and only
	 * refreshes, so changes must be made to the list already adopted, as drop does. A null list
	 * throws NullPointerException.
	 */
	public void setKTListData(ArrayList<AKTListData> info){
		if(info == null)
			throw new NullPointerException();
		
		if (adapter == null) {
			adapter = new ArrayAdapter<AKTListData>(mCtx, android.R.layout.simple_list_item_1, info);
			items = info;
			init();
			setAdapterProcessingType();
		} else {
			adapter.notifyDataSetChanged();
			customAdapterNotifyDataSetChanged();
		}
	}
	
	/**
	 * Replaces row pos of items, and ArrayList.set throws for an index outside the list. In
	 * TYPE_INDICATE_LIST_ITEM mode it also clears the wrapper's indicator flag at pos. Only the
	 * base adapter is notified.
	 */
	public void setKTListData(int pos, AKTListData info){
		if(info == null)
			throw new NullPointerException();
		
		items.set(pos, info);
		switch(prevLoadIndicateType) {
		case AKTListView.TYPE_INDICATE_LIST_ITEM:
			switch(listType) {
			case TYPE_DEFAULT: 
			case TYPE_HORIZONTAL_MAIN_SUB:
			case TYPE_VERTICAL_MAIN_SUB: 
			case TYPE_BUTTON_LIST: 
			case TYPE_ARROW_BUTTON: adapter_type1.setIndicatorFlag(pos, false);; break;
			case TYPE_THREE_LINE_1: adapter_type2.setIndicatorFlag(pos, false);; break;
			case TYPE_HORIZONTAL_MAIN_SUB_ARROW:
			case TYPE_VERTICAL_MAIN_SUB_ARROW: adapter_type3.setIndicatorFlag(pos, false); break;
			case TYPE_ICON_ONE_LINE_ARROW:
			case TYPE_ICON_TWO_LINE_ARROW:
			case TYPE_NUMBER_ICON_ONE_LINE_ARROW:
			case TYPE_NUMBER_ICON_TWO_LINE_ARROW:
			case TYPE_THUMBNAIL_NORMAL:
			case TYPE_THUMBNAIL_WIDE:
			case TYPE_ADULTMARK:
			case TYPE_ADULTMARK_SUB_INFO: adapter_type4.setIndicatorFlag(pos, false);; break;
			
			case TYPE_THUM_RATE: 
			case TYPE_THREE_LINE_RATE: adapterTypeRate.setIndicatorFlag(pos, false);; break;
			}
			break;
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Drops the base adapter and every wrapper so that setKTListData(info) takes its first-call
	 * path: a new adapter on info, a fresh wrapper and init run again. An already latched
	 * processing type is kept and handed to the new wrapper; a value of -1 is latched from
	 * loadIndicateType.
	 */
	public void setSyncData(ArrayList<AKTListData> info){
		if(info == null)
			throw new NullPointerException();
		
		adapter = null;
		adapter_type1 = null;
		adapter_type2 = null;
		adapter_type3 = null;
		adapter_type4 = null;
		adapterTypeRate = null;
		items = info;
		setKTListData(info);
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();
		invalidate();
	}
	
	/**
	 * Builds the wrapper for type around the current base adapter only if that slot is empty, then
	 * attaches it; callers that replace the base adapter null the wrappers first so the new
	 * adapter gets wrapped. Grouping: 0, 1, 2, 10 and 13 use type 1; 3 uses type 2; 4 and 5 use
	 * type 3; 6 to 9, 11, 12, 14 and 15 use type 4; 16 and 17 use the rate adapter.
	 */
	private void setAdapterType(int type) {
		switch(type) {
		case TYPE_DEFAULT: 
		case TYPE_HORIZONTAL_MAIN_SUB:
		case TYPE_VERTICAL_MAIN_SUB: 
		case TYPE_BUTTON_LIST: 
		case TYPE_ARROW_BUTTON: 
			if (adapter_type1 == null) {
				adapter_type1 = new AKTAdapterType1(getContext(), adapter, type);
			}
			setAdapter(adapter_type1);
			
			break;
		case TYPE_THREE_LINE_1: 
			if (adapter_type2 == null) {
				adapter_type2 = new AKTAdapterType2(getContext(), adapter, type);		
			}
			setAdapter(adapter_type2); 
			break;
		
		case TYPE_HORIZONTAL_MAIN_SUB_ARROW:
		case TYPE_VERTICAL_MAIN_SUB_ARROW: 
			if (adapter_type3 == null) {
				adapter_type3 = new AKTAdapterType3(getContext(), adapter, type);
			}
			setAdapter(adapter_type3); 
			break;
		case TYPE_ICON_ONE_LINE_ARROW:
		case TYPE_ICON_TWO_LINE_ARROW:
		case TYPE_NUMBER_ICON_ONE_LINE_ARROW:
		case TYPE_NUMBER_ICON_TWO_LINE_ARROW:
		case TYPE_THUMBNAIL_NORMAL:
		case TYPE_THUMBNAIL_WIDE:
		case TYPE_ADULTMARK:
		case TYPE_ADULTMARK_SUB_INFO: 
			if (adapter_type4 == null) {
				adapter_type4 = new AKTAdapterType4(getContext(), adapter, type);
			}
			setAdapter(adapter_type4); 
			break;
		
		case TYPE_THUM_RATE: 
		case TYPE_THREE_LINE_RATE: 
			if (adapterTypeRate == null) {
				adapterTypeRate = new AKTAdapterType_Rate(getContext(), adapter, type);
			}
			setAdapter(adapterTypeRate); 
			break;
		}
	}

	/**
	 * Copies loadIndicateType into prevLoadIndicateType only while the latch is -1, then passes
	 * the latched value to the active wrapper. A type requested before the first
	 * setKTListData(list) therefore takes effect, while one requested afterwards does not, except
	 * the switch from TYPE_INDICATE_LIST_ITEM to TYPE_INDICATE_LIST, which clears the latch first.
	 */
	private void setAdapterProcessingType() {
		if (prevLoadIndicateType == -1) {
			prevLoadIndicateType = loadIndicateType;
		}
			switch(listType) {
			case TYPE_DEFAULT: 
			case TYPE_HORIZONTAL_MAIN_SUB:
			case TYPE_VERTICAL_MAIN_SUB: 
			case TYPE_BUTTON_LIST: 
			case TYPE_ARROW_BUTTON: adapter_type1.setProcessingType(prevLoadIndicateType); break;
			case TYPE_THREE_LINE_1: adapter_type2.setProcessingType(prevLoadIndicateType); break;
			case TYPE_HORIZONTAL_MAIN_SUB_ARROW:
			case TYPE_VERTICAL_MAIN_SUB_ARROW: adapter_type3.setProcessingType(prevLoadIndicateType); break;
			case TYPE_ICON_ONE_LINE_ARROW:
			case TYPE_ICON_TWO_LINE_ARROW:
			case TYPE_NUMBER_ICON_ONE_LINE_ARROW:
			case TYPE_NUMBER_ICON_TWO_LINE_ARROW:
			case TYPE_THUMBNAIL_NORMAL:
			case TYPE_THUMBNAIL_WIDE:
			case TYPE_ADULTMARK:
			case TYPE_ADULTMARK_SUB_INFO: adapter_type4.setProcessingType(prevLoadIndicateType); break;
			
			case TYPE_THUM_RATE: 
			case TYPE_THREE_LINE_RATE: adapterTypeRate.setProcessingType(prevLoadIndicateType); break;
			}
	}

	/**
	 * Returns a new list of the adapter's current rows in order, placeholder rows included; the
	 * rows themselves are the same objects, not copies. Throws if the base adapter is null.
	 */
	public ArrayList<AKTListData> getItems() {
		ArrayList<AKTListData> info = new ArrayList<AKTListData>();
		for (int i = 0; i < adapter.getCount(); i++) {
			info.add(adapter.getItem(i));
		}
		
		return info;
	}
	
	/**
	 * Accepts 0 to 2. Only two requests do more than store the value. Switching from latched
	 * TYPE_INDICATE_LIST_ITEM to TYPE_INDICATE_LIST rebuilds the base adapter on items and latches
	 * the new mode. TYPE_NO_INDICATE drops every adapter but keeps the latch, so the next
	 * setKTListData(list) rebuilds from the list it is given.
	 */
	public void setListProcessingType(int indicateType) {
		if (indicateType < TYPE_NO_INDICATE || indicateType > TYPE_INDICATE_LIST_ITEM) {
			throw new IllegalArgumentException("Wrong AKTListView Processing Type");
		}
		
		loadIndicateType = indicateType;
		
		if (prevLoadIndicateType == TYPE_INDICATE_LIST_ITEM && loadIndicateType == TYPE_INDICATE_LIST) {
			prevLoadIndicateType = -1;
			adapter = null;
			adapter = new ArrayAdapter<AKTListData>(mCtx, android.R.layout.simple_list_item_1, items);
			adapter_type1 = null;
			adapter_type2 = null;
			adapter_type3 = null;
			adapter_type4 = null;
			adapterTypeRate = null;
			setAdapterType(listType);
			setAdapterProcessingType();
		} else if (indicateType == TYPE_NO_INDICATE) {
			// Clearing these fields does not detach the wrapper already set on the view, but
			// methods that reach the adapters need setKTListData(list) first; onFocusChanged and
			// onTouchEvent skip forwarding meanwhile.
			adapter = null;
			adapter_type1 = null;
			adapter_type2 = null;
			adapter_type3 = null;
			adapter_type4 = null;
			adapterTypeRate = null;
		}
	}

	/**
	 * Always installs its own listener: it reports the selection to the active wrapper and then
	 * calls the given listener if there is one, so the wrapper is told even when init passes null.
	 */
	@Override
	public void setOnItemSelectedListener(
			final OnItemSelectedListener listener) {
		super.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				switch(listType) {
				case TYPE_DEFAULT: 
				case TYPE_HORIZONTAL_MAIN_SUB:
				case TYPE_VERTICAL_MAIN_SUB: 
				case TYPE_BUTTON_LIST: 
				case TYPE_ARROW_BUTTON: adapter_type1.bindSelectedEvent(view, pos); break;
				case TYPE_THREE_LINE_1: adapter_type2.bindSelectedEvent(view, pos); break;
				case TYPE_HORIZONTAL_MAIN_SUB_ARROW:
				case TYPE_VERTICAL_MAIN_SUB_ARROW: adapter_type3.bindSelectedEvent(view, pos); break;
				case TYPE_ICON_ONE_LINE_ARROW:
				case TYPE_ICON_TWO_LINE_ARROW:
				case TYPE_NUMBER_ICON_ONE_LINE_ARROW:
				case TYPE_NUMBER_ICON_TWO_LINE_ARROW:
				case TYPE_THUMBNAIL_NORMAL:
				case TYPE_THUMBNAIL_WIDE:
				case TYPE_ADULTMARK:
				case TYPE_ADULTMARK_SUB_INFO: adapter_type4.bindSelectedEvent(view, pos); break;
				
				case TYPE_THUM_RATE: 
				case TYPE_THREE_LINE_RATE: adapterTypeRate.bindSelectedEvent(view, pos); break;
				}
				if(listener != null) {
					listener.onItemSelected(parent, view, pos, id);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				switch(listType) {
				case TYPE_DEFAULT: 
				case TYPE_HORIZONTAL_MAIN_SUB:
				case TYPE_VERTICAL_MAIN_SUB: 
				case TYPE_BUTTON_LIST: 
				case TYPE_ARROW_BUTTON: adapter_type1.bindNothingSelected(); break;
				// Only the type 2 wrapper receives the parent view here.
				case TYPE_THREE_LINE_1: adapter_type2.bindNothingSelected(parent); break;
				case TYPE_HORIZONTAL_MAIN_SUB_ARROW:
				case TYPE_VERTICAL_MAIN_SUB_ARROW: adapter_type3.bindNothingSelected(); break;
				case TYPE_ICON_ONE_LINE_ARROW:
				case TYPE_ICON_TWO_LINE_ARROW:
				case TYPE_NUMBER_ICON_ONE_LINE_ARROW:
				case TYPE_NUMBER_ICON_TWO_LINE_ARROW:
				case TYPE_THUMBNAIL_NORMAL:
				case TYPE_THUMBNAIL_WIDE:
				case TYPE_ADULTMARK:
				case TYPE_ADULTMARK_SUB_INFO: adapter_type4.bindNothingSelected(); break;
				
				case TYPE_THUM_RATE: 
				case TYPE_THREE_LINE_RATE: adapterTypeRate.bindNothingSelected(); break;
				}
				if(listener != null) {
					listener.onNothingSelected(parent);
				}
			}
		});
	}

	/**
	 * The adapter check keeps the wrapper call away while a layout-built view has no data yet; the
	 * superclass is called after the wrapper has been told.
	 */
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		if (adapter != null) switch(listType) {
		case TYPE_DEFAULT: 
		case TYPE_HORIZONTAL_MAIN_SUB:
		case TYPE_VERTICAL_MAIN_SUB: 
		case TYPE_BUTTON_LIST: 
		case TYPE_ARROW_BUTTON: adapter_type1.bindFocusChanged(gainFocus); break;
		case TYPE_THREE_LINE_1: adapter_type2.bindFocusChanged(gainFocus); break;
		case TYPE_HORIZONTAL_MAIN_SUB_ARROW:
		case TYPE_VERTICAL_MAIN_SUB_ARROW: adapter_type3.bindFocusChanged(gainFocus); break;
		case TYPE_ICON_ONE_LINE_ARROW:
		case TYPE_ICON_TWO_LINE_ARROW:
		case TYPE_NUMBER_ICON_ONE_LINE_ARROW:
		case TYPE_NUMBER_ICON_TWO_LINE_ARROW:
		case TYPE_THUMBNAIL_NORMAL:
		case TYPE_THUMBNAIL_WIDE:
		case TYPE_ADULTMARK:
		case TYPE_ADULTMARK_SUB_INFO: adapter_type4.bindFocusChanged(gainFocus); break;
		
		case TYPE_THUM_RATE: 
		case TYPE_THREE_LINE_RATE: adapterTypeRate.bindFocusChanged(gainFocus); break;
		}
		
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	/**
	 * Every touch event reaches the wrapper's setMethod before normal list handling; the return
	 * value comes from the superclass alone.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter != null) switch(listType) {
		case TYPE_DEFAULT: 
		case TYPE_HORIZONTAL_MAIN_SUB:
		case TYPE_VERTICAL_MAIN_SUB: 
		case TYPE_BUTTON_LIST: 
		case TYPE_ARROW_BUTTON: adapter_type1.setMethod(ev); break;
		case TYPE_THREE_LINE_1: adapter_type2.setMethod(ev); break;
		case TYPE_HORIZONTAL_MAIN_SUB_ARROW:
		case TYPE_VERTICAL_MAIN_SUB_ARROW: adapter_type3.setMethod(ev); break;
		case TYPE_ICON_ONE_LINE_ARROW:
		case TYPE_ICON_TWO_LINE_ARROW:
		case TYPE_NUMBER_ICON_ONE_LINE_ARROW:
		case TYPE_NUMBER_ICON_TWO_LINE_ARROW:
		case TYPE_THUMBNAIL_NORMAL:
		case TYPE_THUMBNAIL_WIDE:
		case TYPE_ADULTMARK:
		case TYPE_ADULTMARK_SUB_INFO: adapter_type4.setMethod(ev); break;
		
		case TYPE_THUM_RATE: 
		case TYPE_THREE_LINE_RATE: adapterTypeRate.setMethod(ev); break;
		}
		return super.onTouchEvent(ev);
	}
	
    /**
     * Wraps a caller's long-click listener. The wrapper first gets a synthetic event with action
     * MOTIONCODE, time 0 and position (0, 0) through setMethod. The result is the caller's return
     * value, or false, which leaves the long click unconsumed, when there is no caller.
     */
    private OnItemLongClickListener longClickListener(final OnItemLongClickListener listener) {
    	return new OnItemLongClickListener() {
    		@Override
    		public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
    			switch(listType) {
    			case TYPE_DEFAULT: 
    			case TYPE_HORIZONTAL_MAIN_SUB:
    			case TYPE_VERTICAL_MAIN_SUB: 
    			case TYPE_BUTTON_LIST: 
    			case TYPE_ARROW_BUTTON: adapter_type1.setMethod(MotionEvent.obtain(0, 0, MOTIONCODE, 0, 0, 0)); break;
    			case TYPE_THREE_LINE_1: adapter_type2.setMethod(MotionEvent.obtain(0, 0, MOTIONCODE, 0, 0, 0)); break;
    			case TYPE_HORIZONTAL_MAIN_SUB_ARROW:
    			case TYPE_VERTICAL_MAIN_SUB_ARROW: adapter_type3.setMethod(MotionEvent.obtain(0, 0, MOTIONCODE, 0, 0, 0)); break;
    			case TYPE_ICON_ONE_LINE_ARROW:
    			case TYPE_ICON_TWO_LINE_ARROW:
    			case TYPE_NUMBER_ICON_ONE_LINE_ARROW:
    			case TYPE_NUMBER_ICON_TWO_LINE_ARROW:
    			case TYPE_THUMBNAIL_NORMAL:
    			case TYPE_THUMBNAIL_WIDE:
    			case TYPE_ADULTMARK:
    			case TYPE_ADULTMARK_SUB_INFO: adapter_type4.setMethod(MotionEvent.obtain(0, 0, MOTIONCODE, 0, 0, 0)); break;
    			
    			case TYPE_THUM_RATE: 
    			case TYPE_THREE_LINE_RATE: adapterTypeRate.setMethod(MotionEvent.obtain(0, 0, MOTIONCODE, 0, 0, 0)); break;
    			}
    			if(listener != null) {
    				return listener.onItemLongClick(parent, view, pos, id);
    			}
    			return false;
    		}
    	};
    }

    /**
     * Every listener, null included, is wrapped before it reaches the superclass.
     */
    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
    	super.setOnItemLongClickListener(longClickListener(listener));
    }

    /**
     * index is an adapter position; the row shown for it is updated at once, and a row not shown
     * takes the count when it is drawn. Only types 13, 4 and 5 react.
     */
    public void setNotiIcon (int index, int i) {
    	switch(listType) {
    	// getChildAt returns null when index is outside the rows on screen, so the wrapper then
    	// receives a null view.
    	case TYPE_ARROW_BUTTON: adapter_type1.setNotiIcon(index, i, getChildAt(index - getFirstVisiblePosition())); break;
    	case TYPE_HORIZONTAL_MAIN_SUB_ARROW: 
    	case TYPE_VERTICAL_MAIN_SUB_ARROW: adapter_type3.setNotiIcon(index, i, getChildAt(index - getFirstVisiblePosition())); break;
    	}
    }
    
    public void setArrowItem(int pos, boolean isVisible) {
    	// Of the type 1 group only TYPE_DEFAULT reaches its wrapper; types 1, 2, 10 and 13 ignore
    	// the call.
    	switch(listType) {
    	case TYPE_DEFAULT: adapter_type1.setArrowItem(pos, isVisible); break;
    	case TYPE_THREE_LINE_1: adapter_type2.setArrowItem(pos, isVisible); break;
    	case TYPE_HORIZONTAL_MAIN_SUB_ARROW: 
    	case TYPE_VERTICAL_MAIN_SUB_ARROW: adapter_type3.setArrowItem(pos, isVisible); break;
    	case TYPE_ICON_ONE_LINE_ARROW:
		case TYPE_ICON_TWO_LINE_ARROW:
		case TYPE_NUMBER_ICON_ONE_LINE_ARROW:
		case TYPE_NUMBER_ICON_TWO_LINE_ARROW:
    	case TYPE_THUMBNAIL_NORMAL:
		case TYPE_THUMBNAIL_WIDE:
		case TYPE_ADULTMARK:
		case TYPE_ADULTMARK_SUB_INFO: adapter_type4.setArrowItem(pos, isVisible); break;
		
		case TYPE_THUM_RATE: 
		case TYPE_THREE_LINE_RATE: adapterTypeRate.setArrowItem(pos, isVisible); break;
    	}
    }
    
    public void setArrowButton(int pos, boolean isVisible) {
    	// Only TYPE_ARROW_BUTTON reacts; every other type ignores the call.
    	switch(listType) {
    	case TYPE_ARROW_BUTTON: adapter_type1.setArrowButton(pos, isVisible); break;
    	}
    }
    
    public void setAdultMark(int pos, boolean isVisible) {
    	// Reacts for types 11, 12, 14 and 15 only; the icon-arrow types that share the type 4
    	// wrapper ignore the call.
    	switch(listType) {
    	case TYPE_THUMBNAIL_NORMAL:
		case TYPE_THUMBNAIL_WIDE:
		case TYPE_ADULTMARK:
		case TYPE_ADULTMARK_SUB_INFO: adapter_type4.setAdultMark(pos, isVisible); break;
    	}
    }
    
    public void setFreeMark(int pos, boolean isFree) {
    	// Only TYPE_ADULTMARK reacts.
    	switch(listType) {
    	case TYPE_ADULTMARK: adapter_type4.setFreeMark(pos, isFree); break;
    	}
    }
    
    public void setOnListButtonClickListener(final AKTAdapterType1.OnListButtonClickListener listener) {
    	// Each button-listener setter acts only for its own list type and otherwise does nothing;
    	// it uses the type 1 wrapper, so it must be called after the data has been set.
    	if(listType == TYPE_BUTTON_LIST) {
    		adapter_type1.bindListButtonClickListener(listener);
    	}
    }
    
    public void setOnListButtonTouchListener(final AKTAdapterType1.OnListButtonTouchListener listener) {
    	if(listType == TYPE_BUTTON_LIST) {
    		adapter_type1.bindListButtonTouchListener(listener);
    	}
    }
    
    public void setOnArrowButtonClickListener(final AKTAdapterType1.OnArrowButtonClickListener listener) {
    	if(listType == TYPE_ARROW_BUTTON) {
    		adapter_type1.bindArrowButtonClickListener(listener);
    	}
    }
    
    public void setOnArrowButtonTouchListenr(final AKTAdapterType1.OnArrowButtonTouchListener listener) {
    	if(listType == TYPE_ARROW_BUTTON) {
    		adapter_type1.bindArrowButtonTouchListener(listener);
    	}
    }
    
    public void setOnThumbTouchListener(final AKTAdapterType4.OnThumbTouchListener listener) {
    	// The two thumbnail types bind on the type 4 wrapper and TYPE_THUM_RATE on the rate
    	// wrapper; TYPE_THREE_LINE_RATE and every other type ignore the call.
    	switch(listType) {
    	case TYPE_THUMBNAIL_NORMAL:
		case TYPE_THUMBNAIL_WIDE: adapter_type4.setOnThumbTouchListener(listener); break;
    	case TYPE_THUM_RATE: adapterTypeRate.setOnThumbTouchListener(listener); break;
		}
    }
    
    public void setSub1Bold(boolean isBold) {
    	// Only TYPE_THREE_LINE_1 reacts.
    	if(listType == TYPE_THREE_LINE_1) {
    		adapter_type2.setSubTextBold(isBold);
    	}
    }

	/**
	 * Only the first call after a completed drop sets isDnd and logs; later calls with new end
	 * positions change nothing.
	 */
	@Override
	public void drag(int startPos, int endPos) {
		// drag 시작
		if (!isDnd) {
			isDnd = true;
			android.util.Log.i("NR", "Drag and Drop: [Drag], from = "+startPos+", to = "+endPos);
		}
	}

	/**
	 * Moves the dragged item: with items [A, B, C, D], start 0 and end 2, removing A gives [B, C,
	 * D] and inserting at 2 gives [B, C, A, D]. Because items is the adopted list,
	 * setKTListData(items) only refreshes. A drop on its start position leaves isDnd set and the
	 * list unchanged.
	 */
	@Override
	public void drop(int startPos, int endPos) {
		// drop 끝
		if (isDnd && startPos != endPos){
			AKTListData listData = items.remove(startPos);
			items.add(endPos, listData);
			isDnd = false;
			setKTListData(items);
			android.util.Log.i("NR", "Drag and Drop: [Drop], from = "+startPos+", to = "+endPos);
		}
	}
	
    /**
     * Taken by the setOnItemClickListener overload below; the internal listener stays installed on
     * the AdapterView and calls this one after its own handling.
     */
    public interface OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id);
    }
    
    /**
     * An overload, not an override: it only stores the listener. Passing null also stops the
     * forced button click that listItemClickListener makes for button types.
     */
    public void setOnItemClickListener (OnItemClickListener listener) {
    	itemClickListener = listener;
    }
    
    /**
     * Row index recorded on key down and used on key up; -1 when none is recorded.
     */
    private int keyDownIndex = -1;
    /**
     * For the two button types, ENTER and DPAD_CENTER are consumed for every action, so the list's
     * own key handling never sees them. Down asks the type 1 wrapper for the key-selected index;
     * up clicks the view inside v whose id equals that index, if one was recorded, resets the
     * index and clears the selection. Every other key and type returns false.
     */
    private OnKeyListener keyListener = new OnKeyListener () {
    	@Override
    	public boolean onKey (View v, int keyCode, KeyEvent event) {
            if (listType == AKTListView.TYPE_BUTTON_LIST || listType == AKTListView.TYPE_ARROW_BUTTON) {
            	switch (keyCode) {
            	case KeyEvent.KEYCODE_ENTER:
            	case KeyEvent.KEYCODE_DPAD_CENTER:
                	switch (event.getAction()) {
                	case KeyEvent.ACTION_DOWN:
                		keyDownIndex = adapter_type1.bindKeySelectedEvent();
                		
    	            	break;
    	            case KeyEvent.ACTION_UP:
    	            	if (keyDownIndex != -1) {
            	            adapter_type1.forcedBtnClick(v.findViewById(keyDownIndex), keyDownIndex);
            	            keyDownIndex = -1;
    	            	}
    	            	adapter_type1.bindNothingSelected();
    	            	break;
                	}
                	
                	return true;
            	}
    		}
    		
    		return false;
    	}
    };
    
    /**
     * Releases a buffered batch when the placeholder is tapped in TYPE_INDICATE_LIST mode. With
     * items [A, B, placeholder], addItemCnt 2 and tempListData [C, D], a tap on position 2 (count
     * 3 minus 1) removes the placeholder, clears its indicator flag and appends C and D, giving
     * [A, B, C, D]. The test treats the click position as an adapter index.
     */
    private AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener () {
        @Override
   		public void onItemClick (AdapterView<?> parent, View v, int position, long id) {
        	switch(prevLoadIndicateType) {
        	case AKTListView.TYPE_INDICATE_LIST:
    			if (adapter.getCount()-1 == position && addItemCnt > 0) {
    				int tempCount = addItemCnt;
    				// Removed from items directly; the adapter sees this because it is built on
    				// items.
    				items.remove(position);
    				
    				switch(listType) {
    				case TYPE_DEFAULT: 
    				case TYPE_HORIZONTAL_MAIN_SUB:
    				case TYPE_VERTICAL_MAIN_SUB: 
    				case TYPE_BUTTON_LIST: 
    				case TYPE_ARROW_BUTTON: adapter_type1.setIndicatorFlag(position, false);; break;
    				case TYPE_THREE_LINE_1: adapter_type2.setIndicatorFlag(position, false);; break;
    				case TYPE_HORIZONTAL_MAIN_SUB_ARROW:
    				case TYPE_VERTICAL_MAIN_SUB_ARROW: adapter_type3.setIndicatorFlag(position, false); break;
    				case TYPE_ICON_ONE_LINE_ARROW:
    				case TYPE_ICON_TWO_LINE_ARROW:
    				case TYPE_NUMBER_ICON_ONE_LINE_ARROW:
    				case TYPE_NUMBER_ICON_TWO_LINE_ARROW:
    				case TYPE_THUMBNAIL_NORMAL:
    				case TYPE_THUMBNAIL_WIDE:
    				case TYPE_ADULTMARK:
    				case TYPE_ADULTMARK_SUB_INFO: adapter_type4.setIndicatorFlag(position, false);; break;
    				
    				case TYPE_THUM_RATE: 
    				case TYPE_THREE_LINE_RATE: adapterTypeRate.setIndicatorFlag(position, false);; break;
    				}
    				
    				for (int i=0; i<tempCount; i++) {
    					adapter.add(tempListData.get(i));
    				}
    				// When every buffered item has been appended, the buffer is reset, so the next
    				// add opens a new placeholder.
    				if (tempCount == addItemCnt) {
    					addItemCnt = 0;
    					tempListData.clear();
    				} else {
    					for (int i=0; i<tempCount; i++) {
    						tempListData.remove(i);
    					}
    					addItemCnt = tempListData.size();
    				}
    				
    				adapter.notifyDataSetChanged();
    			}
        		
        		break;
        	}
        	// The caller's listener is reached for every click, placeholder taps included, but
        	// only if one is set. For button types whose wrapper reports btnKeyClick, the row's
        	// button is clicked instead of calling the listener.
        	if (itemClickListener != null) {
        		if ((listType == TYPE_BUTTON_LIST || listType == TYPE_ARROW_BUTTON) && adapter_type1.btnKeyClick) {
        			adapter_type1.forcedBtnClick(v, position);
        		} else {
        			itemClickListener.onItemClick(parent, v, position, id);
        		}
        	}
       }
    };
}
