/*
 * Wraps a ListAdapter whose items are AKTListData and builds each list row in code: a FrameLayout
 * holding an optional badge (type 4 only), a row of main text, sub text and arrow image, and a
 * loading-indicator overlay. Per-position state is kept in three parallel lists: indicatorFlag
 * (empty main text, so the row shows the indicator), arrowFlag (row shows an arrow) and notiNumber
 * (badge count). Sub-text and arrow views get ids of a fixed offset plus position, so
 * bindSelectedEvent can look them up inside a container, and memTitle/memArrow remember the last
 * highlighted views for bindFocusChanged and bindNothingSelected. Row touches go through one
 * shared listener, which setMethod also drives using the last touched row stored in mView.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AKTAdapterType3 extends AKTAdapterWrapper {
	
	/**
	 * Defaults to 3, and the constructor only replaces it with 4 or 5; the layout code tests only
	 * for 4, so types 3 and 5 build the same vertical layout.
	 */
	private int mType = 3;

	private Context mCtx;

	private View mView;

	private TextView memTitle;
	private ImageView memArrow;

	private final int VERTICAL = 2;
	/**
	 * Compared against event.getAction() as a third action besides down and up: setMethod sets
	 * longTouchFlag on it and the listener paints the row texts black.
	 */
	private final int MOTIONCODE = 9216;
	// id offsets for the sub text views and arrow images of each row
	private final int HIDE_CODE = 63749272;
	/**
	 * An arrow's id is this value plus its position, so position 2 gets 92726376;
	 * bindNothingSelected subtracts it to get the position back.
	 */
	private final int HIDE_CODE_ARROW = 92726374;

	private AKTUtility util;
	/**
	 * Selects the indicator mode in getViewIndicator: 1 or 2 are handled there, and any other
	 * value leaves the indicator untouched.
	 */
	private int processingType = 0;

	/**
	 * Appended to addItemCnt to form the indicator text in mode 1.
	 */
	private final String indiStr = "개 더 보기";

	private int addItemCnt = 0;

	private boolean longTouchFlag = false;
	/**
	 * Y of the last ACTION_DOWN seen by setMethod, reset to 0 on ACTION_UP; the move threshold is
	 * measured from it.
	 */
	private float firstTouchPointY = 0;

	/**
	 * Row height passed through util.convertPixel or util.convertListHeight before use.
	 */
	private final int ITEM_HEIGHT = 97;

	/**
	 * These three lists are indexed by adapter position and must cover every position that
	 * getView, the listener or the setters touch.
	 */
	private List<Boolean> indicatorFlag;
	private List<Boolean> arrowFlag;
	private List<Integer> notiNumber;

	// arrow drawable resource ids
	private int arrowDraw_nor;
	/**
	 * Both ids keep their default 0 when the lookup throws, because the exception is only logged.
	 */
	private int arrowDraw_sel;

	/**
	 * Stored as the tag of each row's FrameLayout; getViewIndicator reads its fields directly,
	 * while other code goes through the accessors.
	 */
	private class ViewHolder {
		private TextView main;
		private TextView sub;
		private ImageView arrowImg;
		private AKTListViewNoti noti;
		private AKTIndicator indicator;
		private LinearLayout indicatorLL;
		private TextView indicatorText;

		private TextView getMain() {
			return main;
		}

		private void setMain(TextView main) {
			this.main = main;
		}

		private TextView getSub() {
			return sub;
		}

		private void setSub(TextView sub) {
			this.sub = sub;
		}

		private ImageView getArrowImg() {
			return arrowImg;
		}

		private void setArrowImg(ImageView arrowImg) {
			this.arrowImg = arrowImg;
		}

		private AKTListViewNoti getNoti() {
			return noti;
		}

		private void setNoti(AKTListViewNoti noti) {
			this.noti = noti;
		}

		private AKTIndicator getIndicator() {
			return indicator;
		}

		private void setIndicator(AKTIndicator indicator) {
			this.indicator = indicator;
		}

		private LinearLayout getIndicatorLayout() {
			return indicatorLL;
		}

		private void setIndicatorLayout(LinearLayout indicatorLL) {
			this.indicatorLL = indicatorLL;
		}

		private TextView getIndicatorTextView() {
			return indicatorText;
		}

		private void setIndicatorText(TextView indicatorText) {
			this.indicatorText = indicatorText;
		}
	}

	/**
	 * Casts every item to AKTListData and calls equals on its main text, so each item must have
	 * non-null main text; an empty main text marks the row as an indicator row.
	 */
	public AKTAdapterType3(Context context, ListAdapter listAdapter, int type) {
		super(listAdapter);
		mCtx = context;

		util = new AKTUtility(mCtx);

		indicatorFlag = new ArrayList<Boolean>();

		for (int x = 0; x < this.getCount(); x++) {
			AKTListData item = (AKTListData) listAdapter.getItem(x);
			if (!item.getMainText().equals("")) {
				indicatorFlag.add(x, false);
			} else {
				indicatorFlag.add(x, true);
			}
		}

		// Any other type value keeps the default 3.
		if(type == 4 || type == 5){
			mType = type;
		}

		arrowFlag = new ArrayList<Boolean>();

		for (int x = 0; x < this.getCount(); x++) {
			arrowFlag.add(false);
		}

		notiNumber = new ArrayList<Integer>();

		for (int x = 0; x < this.getCount(); x++) {
			notiNumber.add(0);
		}

		try {
			arrowDraw_nor = AKTGetResource.getIdentifier(mCtx, "arrow_02_nor", "drawable", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		try {
			arrowDraw_sel = AKTGetResource.getIdentifier(mCtx, "arrow_02_sel", "drawable", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
	}

	/**
	 * Takes the item from data when given, otherwise fetches it by position, then applies the mode
	 * chosen by processingType to the holder.
	 */
	private void getViewIndicator(ViewHolder holder, AKTListData data, int position) {
		AKTListData item = null;

		if(data == null){
			item = (AKTListData)this.getItem(position);
		}else{
			item = data;
		}

		// Grows the lists lazily when a row is bound past their end. Entries are added until
		// position is covered.
		while(indicatorFlag.size()-1 < position){
			// For the entry at position the passed item is used, and earlier missing entries are
			// fetched. For example, with size 3 and position 4, index 3 comes from getItem(3) and
			// index 4 from item. An arrowFlag entry is appended for each one, whatever arrowFlag's
			// current size.
			AKTListData next = indicatorFlag.size() == position ? item : (AKTListData)this.getItem(indicatorFlag.size());
			if (next.getMainText().equals("")) {
				indicatorFlag.add(true);
			} else {
				indicatorFlag.add(false);
			}
			arrowFlag.add(false);
		}

		switch (processingType) {
		// Indicator rows hide their content and widen the indicator layout to full row height with
		// the count text. A recycled row that is still loading gets its content back, and its
		// indicator is shrunk to height 1 and stopped.
		case 1:
			if (indicatorFlag.get(position)) {
				if (holder.arrowImg != null) {holder.arrowImg.setVisibility(View.INVISIBLE);}
				if (holder.main != null) {holder.main.setVisibility(View.INVISIBLE);}
				if (holder.sub != null) {holder.sub.setVisibility(View.INVISIBLE);}
				if (holder.noti != null) {holder.noti.setVisibility(View.INVISIBLE);}

				holder.getIndicatorLayout().setLayoutParams(new FrameLayout.LayoutParams(util.convertPixel(466 + 14), util.convertPixel(ITEM_HEIGHT)));
				holder.getIndicatorTextView().setText(addItemCnt + indiStr);
				holder.getIndicatorLayout().setPadding(util.convertPixel(54), 0, 0, 0);
				holder.getIndicator().start();
			} else {
				if (holder.getIndicator().isLoading()) {
					if (holder.arrowImg != null) {holder.arrowImg.setVisibility(View.VISIBLE);}
					if (holder.main != null) {holder.main.setVisibility(View.VISIBLE);}
					if (holder.sub != null) {holder.sub.setVisibility(View.VISIBLE);}
					if (holder.noti != null) {holder.noti.setVisibility(View.VISIBLE);}

					holder.getIndicatorLayout().setLayoutParams(new FrameLayout.LayoutParams(util.convertPixel(466 + 14), util.convertPixel(1)));
					holder.getIndicatorTextView().setText("");
					holder.getIndicator().stop();
				}
			}
			break;

		case 2:
			// After the loop size-1 is at least position, so this test holds only when position is
			// the last tracked entry; this mode never resizes the indicator layout.
			if ((indicatorFlag.size() - 1 <= position) && indicatorFlag.get(position)) {
				if (holder.arrowImg != null) {holder.arrowImg.setVisibility(View.INVISIBLE);}
				if (holder.main != null) {holder.main.setVisibility(View.INVISIBLE);}
				if (holder.sub != null) {holder.sub.setVisibility(View.INVISIBLE);}
				if (holder.noti != null) {holder.noti.setVisibility(View.INVISIBLE);}

				holder.getIndicator().start();
			} else {
				if (holder.getIndicator().isLoading()) {
					if (holder.arrowImg != null) {holder.arrowImg.setVisibility(View.VISIBLE);}
					if (holder.main != null) {holder.main.setVisibility(View.VISIBLE);}
					if (holder.sub != null) {holder.sub.setVisibility(View.VISIBLE);}
					if (holder.noti != null) {holder.noti.setVisibility(View.VISIBLE);}

					holder.getIndicator().stop();
				}
			}
			break;
		}
	}

	/**
	 * Recolors the remembered title, and the remembered arrow only when its tag, the arrowFlag
	 * value at bind time, is true.
	 */
	public void bindFocusChanged(boolean hasFocus) { 

		if(hasFocus && memArrow != null){
			if (((Boolean)memArrow.getTag())) { 
				memArrow.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, this.arrowDraw_sel));
			}
		}else if(!hasFocus && memArrow != null){
			if (((Boolean)memArrow.getTag())) { 
				memArrow.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, this.arrowDraw_nor));
			}
		}

		if(hasFocus && memTitle != null){
			memTitle.setTextColor(Color.WHITE);
		}else if(!hasFocus && memTitle != null){
			memTitle.setTextColor(Color.rgb(150, 150, 150));
		}

	}

	private int memArrowID = -1;
	private boolean memArrowFlag = false;
	public void bindNothingSelected() {

		// memArrowID minus the offset recovers the arrow's position; the null check comes first,
		// so get runs only after bindSelectedEvent has stored an arrow.
		if(memArrow != null && arrowFlag.get(memArrowID - HIDE_CODE_ARROW)){
			memArrow.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, this.arrowDraw_nor));
		}

		if(memTitle != null){
			memTitle.setTextColor(Color.rgb(150, 150, 150));
		}

	}

	/**
	 * The container must hold views with the ids given by getView for this position. The previous
	 * arrow is reset only if the previous selection had one, the new arrow is highlighted if
	 * arrowFlag allows, the previous title is greyed, and the new sub text turns white.
	 */
	public void bindSelectedEvent(View container, int position) {
		if(memArrowID >= HIDE_CODE_ARROW && memArrowFlag){
			memArrow.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, this.arrowDraw_nor));
		}
		if(arrowFlag.get(position)){
			ImageView img = (ImageView) container.findViewById(HIDE_CODE_ARROW + position);
			img.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, this.arrowDraw_sel));
			memArrow = img;
			memArrowID = img.getId();
		}
		memArrowFlag = arrowFlag.get(position);

		// memTextViewID is -1 until a first selection, so no title is greyed on the first call.
		if(memTextViewID >= HIDE_CODE){
			memTitle.setTextColor(Color.rgb(150, 150, 150));
		}
		//subTitle

		TextView txt = (TextView) container.findViewById(position+HIDE_CODE);
		txt.setTextColor(Color.WHITE);
		memTextViewID = txt.getId();
		memTitle = txt;


	}

	/**
	 * Reads the tag that getView has just refreshed, and clears the background of rows without an
	 * arrow so a recycled view drops a stale drawable.
	 */
	public void createArrow(ViewHolder holder){
		if(((Boolean)holder.getArrowImg().getTag())){
			holder.getArrowImg().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, this.arrowDraw_nor));
		}else{
			holder.getArrowImg().setBackgroundResource(0);
		}

	}

	private int memTextViewID = -1;

	/**
	 * Builds the whole row tree only when there is no view to recycle. A recycled row is rebound
	 * to the new position: ids, arrow tag and badge are reset, because the lookups and the
	 * listener depend on them.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View view = convertView;

		if (view == null) {
			FrameLayout fl = new FrameLayout(mCtx);
			LinearLayout myView = new LinearLayout(mCtx);
			myView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, util.convertPixel(ITEM_HEIGHT))); 
			myView.setOrientation(LinearLayout.HORIZONTAL);
			myView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

			LinearLayout myViewParent = new LinearLayout(mCtx);

			// Type 4 lays out main text, sub text and divider side by side; other types stack main
			// over sub text.
			if(mType == 4){
				myViewParent.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				myViewParent.setOrientation(LinearLayout.HORIZONTAL);
				myViewParent.setPadding(0, util.convertPixel(33), 0, util.convertPixel(32));
			}else{
				myViewParent.setGravity(Gravity.CENTER);
				myViewParent.setOrientation(LinearLayout.VERTICAL);
				myViewParent.setPadding(0, util.convertPixel(15), 0, util.convertPixel(16));
			}

			ImageView divider = new ImageView(mCtx);

			TextView mainText = new TextView(mCtx);
			mainText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);						
			mainText.setTextColor(Color.WHITE);
			mainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.33f);
			mainText.setSingleLine(true);
			mainText.setEllipsize(TextUtils.TruncateAt.END);

			TextView subText = new TextView(mCtx);
			subText.setTextColor(Color.rgb(175, 175, 175));
			subText.setSingleLine(true);
			// This id lets bindSelectedEvent find the sub text with findViewById.
			subText.setId(position + HIDE_CODE);
			subText.setEllipsize(TextUtils.TruncateAt.END);

			if(mType == 4){
				mainText.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(280), LinearLayout.LayoutParams.WRAP_CONTENT));		
				subText.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(136), LinearLayout.LayoutParams.WRAP_CONTENT));
				subText.setGravity(Gravity.RIGHT | Gravity.CENTER);
				subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.5f);
				divider.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(3), LinearLayout.LayoutParams.MATCH_PARENT));

			}else{
				mainText.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(419), LinearLayout.LayoutParams.WRAP_CONTENT));		
				subText.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(419), LinearLayout.LayoutParams.WRAP_CONTENT));
				subText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.66f);
			}

			ImageView arrowImg = new ImageView(mCtx);
			arrowImg.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(17), util.convertPixel(27)));
			arrowImg.setBackgroundResource(0);
			// The tag copies the flag at build time and is rewritten whenever the row is recycled.
			arrowImg.setTag(arrowFlag.get(position));
			arrowImg.setId(HIDE_CODE_ARROW + position);

			if(mType == 4){
				myViewParent.addView(mainText);
				myViewParent.addView(subText);
				myViewParent.addView(divider);
			}else{
				myViewParent.addView(mainText);
				myViewParent.addView(subText);
			}

			myView.setPadding(util.convertPixel(22), 0, util.convertPixel(22), 0);			
			myView.addView(myViewParent);
			myView.addView(arrowImg);

			holder = new ViewHolder();
			holder.setMain(mainText);
			holder.setSub(subText);
			holder.setArrowImg(arrowImg);

			// Only type 4 rows get a badge; list type 1 is used when the row shows an arrow.
			if(mType == 4){
				AKTListViewNoti noti = null;
				if(arrowFlag.get(position)){
					noti = new AKTListViewNoti(mCtx, 1);
				}else{
					noti = new AKTListViewNoti(mCtx, 0);
				}
				// Added before myView, and FrameLayout draws later children on top, so the row
				// content sits above the badge.
				fl.addView(noti, util.convertPixel(466 + 14), util.convertListHeight(ITEM_HEIGHT));

				if(notiNumber.get(position) > 0){
					noti.setText("" + String.valueOf(notiNumber.get(position)));
					noti.show();
				}else{
					noti.setText("");
					noti.hide();
				}

				holder.setNoti(noti);		
			}

			fl.addView(myView);

			TextView indicatorText = new TextView(mCtx);
			indicatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.3f);
			indicatorText.setTextColor(Color.argb(0xff, 0xff, 0xff, 0xff));

			AKTIndicator indicator = new AKTIndicator(mCtx, 0);

			LinearLayout indicatorLayout = new LinearLayout(mCtx);
			indicatorLayout.setGravity(Gravity.CENTER);
			indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);

			holder.setIndicator(indicator);
			holder.setIndicatorLayout(indicatorLayout);
			holder.setIndicatorText(indicatorText);

			indicatorLayout.addView(indicatorText);
			indicatorLayout.addView(new View(mCtx), new LinearLayout.LayoutParams(util.convertPixel(12), 1));			
			indicatorLayout.addView(indicator);	

			// Added last, so the indicator overlay draws over the row content.
			fl.addView(indicatorLayout, util.convertPixel(466 + 14), util.convertListHeight(ITEM_HEIGHT));

			// Called here with null data and again below with the fetched item; the first call
			// fetches the item itself.
			getViewIndicator(holder, null, position);

			fl.setTag(holder);
			view = fl;

			view.setOnTouchListener(listener);

		} else {
			holder = (ViewHolder) view.getTag();
			holder.getSub().setId(position + HIDE_CODE);
			holder.getArrowImg().setTag(arrowFlag.get(position));
			holder.getArrowImg().setId(HIDE_CODE_ARROW + position);
			// The badge is shown only for a positive count, with its list type following
			// arrowFlag.
			if(notiNumber.get(position) > 0 && holder.getNoti() != null){
				if(arrowFlag.get(position)){
					holder.getNoti().setListType(1);
				}else{
					holder.getNoti().setListType(0);
				}
				holder.getNoti().setText("" + String.valueOf(notiNumber.get(position)));
				holder.getNoti().show();
			}else{
				if(holder.getNoti() != null){	
					holder.getNoti().setText("");
					holder.getNoti().hide();
				}
			}

		}

		AKTListData item = (AKTListData) this.getItem(position);

		// A null item leaves the texts from the previous binding.
		if (item != null) {
			holder.getMain().setText(item.getMainText());
			holder.getSub().setText(item.getSubText());

			getViewIndicator(holder, item, position);
		}

		// The listener reads this id to clear notiNumber at the row's position on ACTION_UP.
		view.setId(position);
		createArrow(holder);
		return view;
	}

	/**
	 * Each call appends at least one arrowFlag and notiNumber entry and pads both up to getCount().
	 * indicatorFlag grows lazily in getViewIndicator instead.
	 */
	public void notifyDataSetChanged(){
		arrowFlag.add(false);
		notiNumber.add(0);
		while(arrowFlag.size() < this.getCount()){
			arrowFlag.add(false);
		}
		while(notiNumber.size() < this.getCount()){
			notiNumber.add(0);
		}
		// The lists are padded first so that the rebinding getView calls find an entry for each
		// position up to getCount().
		super.notifyDataSetChanged();
	}

	/**
	 * Used only in the mode 1 indicator text, and applied at the next bind.
	 */
	public void setAddItemCnt(int count) {
		addItemCnt = count;
	}

	/**
	 * Position must already exist in arrowFlag; visible rows pick up the change at their next
	 * getView.
	 */
	public void setArrowItem(int position, boolean flag) {
		arrowFlag.set(position, flag);
	}

	/**
	 * In mode 2 all three lists are padded up to getCount() before the set; for example, size 10
	 * and count 15 adds 5 entries to each. In other modes the position must already exist.
	 */
	public void setIndicatorFlag(int position, boolean flag) {					
		if(processingType == 2 && (this.getCount() > indicatorFlag.size())){
			for(int x = indicatorFlag.size(); x < this.getCount(); x++){
				indicatorFlag.add(false);
				arrowFlag.add(false);
				notiNumber.add(0);
			}
		}
		indicatorFlag.set(position, flag);
	}

	/**
	 * Feeds events to the shared listener using mView, the last row it touched.
	 */
	public void setMethod(MotionEvent event){

		int action = event.getAction();

		if(action == MotionEvent.ACTION_DOWN){
			firstTouchPointY = event.getY();
		}

		// longTouchFlag becomes true after the custom action and false after a real ACTION_UP.
		if (action == MotionEvent.ACTION_UP || action == MOTIONCODE) {
			listener.onTouch(mView, event);
			longTouchFlag = action == MOTIONCODE ? true : false;

			if(action == MotionEvent.ACTION_UP){
				firstTouchPointY = 0;
			}

		} else if (action == MotionEvent.ACTION_MOVE && longTouchFlag) {
			// During a long touch, a move of more than 24 from the down point either way sends a
			// synthetic ACTION_UP. For example, down at 100 and move to 130 gives 30, which is
			// over 24. It goes straight to the listener, so longTouchFlag stays set.
			if((event.getY() > firstTouchPointY) && ((event.getY() - firstTouchPointY) > 24)){
				listener.onTouch(mView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0));
			}else if((event.getY() < firstTouchPointY) && ((firstTouchPointY - event.getY()) > 24)){
				listener.onTouch(mView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0));
			}
		}
	}

	/**
	 * Always stores the count. If view is a row with a badge, it is updated at once: 0 hides it, a
	 * positive count shows it, and a negative count leaves it unchanged.
	 */
	public void setNotiIcon(int position, int number, View view){
		notiNumber.set(position, number);

		if(view != null && ((ViewHolder) view.getTag()).getNoti() != null){
			ViewHolder holder = (ViewHolder) view.getTag();
			if(number == 0){
				holder.getNoti().hide();
			}else if(number > 0){
				holder.getNoti().setListType(arrowFlag.get(position) ? 1 : 0);
				holder.getNoti().setText("" + number);
				holder.getNoti().show();
			}
		}
	}

	/**
	 * Takes effect when rows are next bound through getViewIndicator.
	 */
	public void setProcessingType(int type) {
		processingType = type;
	}

	/**
	 * Returns false so each event still reaches the list. Down highlights the sub text and arrow.
	 * Up restores the colors, zeroes the badge count at the row's id and hides the badge. The
	 * custom action paints both texts black.
	 */
	private View.OnTouchListener listener = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();

			if (v != null) {
				mView = v;

				ViewHolder holder = (ViewHolder) mView.getTag();
				// The arrow tag holds arrowFlag for this row, so only rows with an arrow switch
				// drawables.
				Boolean bool = (Boolean) holder.getArrowImg().getTag();

				if (action == MotionEvent.ACTION_DOWN) {
					holder.getSub().setTextColor(Color.WHITE);
					if(bool) holder.getArrowImg().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, arrowDraw_sel));
				} else if (action == MotionEvent.ACTION_UP) {
					holder.getMain().setTextColor(Color.WHITE);
					holder.getSub().setTextColor(Color.rgb(150, 150, 150));
					if(bool) holder.getArrowImg().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, arrowDraw_nor));

					int position = mView.getId();
					notiNumber.set(position, 0);

					if(holder.getNoti() != null){	
						holder.getNoti().hide();
					}

				} else if (action == MOTIONCODE) {
					holder.getMain().setTextColor(Color.BLACK);
					holder.getSub().setTextColor(Color.BLACK);
					if(bool) holder.getArrowImg().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, arrowDraw_nor));

				}
			}

			return false;
		}
	};

}
