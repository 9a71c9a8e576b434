package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * ORM 타입
 * <PRE>
 * 
 * 1. ClassName: AKTAdapterType_Rate
 * 2. FileName : AKTAdapterType_Rate.java
 * 3. Package : com.kt.uibuilder
 * 4. Comment : ORM 타입 ListView를 위한 Adapter Class
 * </PRE>
 */
public class AKTAdapterType_Rate extends AKTAdapterWrapper {
	
	// 롱터치 이벤트를 구분하기 위한 사용자 정의 액션 값
	private final int MOTIONCODE			= 9216;
	// 화살표 오른쪽 끝의 Arrow 이미지를 id 를 통해 구분하기 위한 값
	private final int HIDE_ARROW			= 6374;
	// 오른쪽 끝의 요금을 id 를 통해 구분하기 위한 값
	private final int HIDE_COST				= 608;
	// sub1 텍스트 뷰를 id 를 통해 구분하기 위한 값
	private final int HIDE_SUB1				= 8001;
	// sub2 텍스트 뷰를 id 를 통해 구분하기 위한 값
	private final int HIDE_SUB2				= 20000;
	// thumb 뷰를 id 를 통해 구분하기 위한 값
	private final int HIDE_THUMB			= 30000;
	// 리스트 아이템 높이
	private final int ITEM_HEIGHT			= 97;
	// indicator 예외처리를 확인하기 위한 값
	private int processingType				= 0;
	// Context
	private Context mCtx;
	// (개 더 보기) 텍스트 값
	private final String indiStr 			= "개 더 보기";
	// indicator 보여줄 아이템개수
	private int addItemCnt					= 0;
	// 터치액션 값 구분
	private boolean longTouchFlag			= false;
	// 터치된 항목의 뷰를 저장하기 위한 View 변수
	private View mView;
	// 최초 touch 가 일어난 y 좌표
	private float firstTouchPointY			= 0;
	// 리스트 아이템의 indicator 를 위한 값
	private List<Boolean> indicatorFlag;
	// 리스트의 아이템의 ArrowFlag 를 위한 값
	private List<Boolean> arrowFlag;
	// Adapter type
	private int mType;
	// 유틸리티객체 생성
	private AKTUtility util;
	// Thumb 터치 리스너
	private AKTAdapterType4.OnThumbTouchListener thumbListener;

	/**
	 * Instantiates a new aKT adapter type_ rate.
	 * 
	 * @param ctx Context
	 * @param baseAdapter Adapter
	 * @param ltype Adapter data type
	 */
	public AKTAdapterType_Rate(Context ctx, ListAdapter baseAdapter, int ltype) {
		super(baseAdapter);
		this.mCtx = ctx;
		util = new AKTUtility(ctx);
		this.mType = ltype;
		indicatorFlag = new ArrayList<Boolean>();
		// One entry per position; true marks a row whose main text is empty, which is the row that
		// can show the indicator.
		for(int i=0; i < getCount(); i++){
			// Each item must be an AKTListData with a non-null main text.
			if(!((AKTListData)baseAdapter.getItem(i)).getMainText().equals("")){
				indicatorFlag.add(i, false);
			}else{
				indicatorFlag.add(i, true);
			}
		}
		arrowFlag = new ArrayList<Boolean>();
		// Arrows start hidden for every row until setArrowItem turns them on.
		for(int i=0; i < getCount(); i++){
				arrowFlag.add(false);
		}
	}


	private View.OnTouchListener itemViewListener		= new View.OnTouchListener() {
		
		/**
		 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
		 */
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			
			int action = event.getAction();
			if(view == null) return false;
			
			mView = view;
			// The tag must be the ViewHolder that getView sets on each row.
			ViewHolder item = (ViewHolder)mView.getTag();
			
			// Read once before the branches, so only rows whose arrow is shown get their arrow
			// toggled.
			Boolean _state = item.getArrow().isShow();
			// 눌렸을 때 텍스트를 흰색으로 변경
			if (action == MotionEvent.ACTION_DOWN) {				
				item.getSub1().setTextColor(Color.WHITE);
				// Only type 17 rows have a sub2 view; for other types getSub2 returns null.
				if(mType == 17){
					item.getSub2().setTextColor(Color.WHITE);
				}
				item.getCost().setTextColor(Color.WHITE);
				if(_state) item.getArrow().arrowChange(true);
			} 
			// 손을 뗐을 때 기본 색상으로 복원
			else if(action == MotionEvent.ACTION_UP) {
				// Main is not changed on ACTION_DOWN; this puts it back to white after a long
				// touch turned it black.
				item.getMain().setTextColor(Color.WHITE);
				item.getSub1().setTextColor(Color.rgb(175, 175, 175));
				if(mType == 17){
					item.getSub2().setTextColor(Color.rgb(255, 179, 141));
				}
				item.getCost().setTextColor(Color.rgb(255, 179, 141));
				if(_state) item.getArrow().arrowChange(false);
			}
			// 롱터치인 경우 텍스트를 검정색으로 변경
			else if (action == MOTIONCODE) {			
				item.getMain().setTextColor(Color.BLACK);
				item.getSub1().setTextColor(Color.BLACK);
				if(mType == 17){
					item.getSub2().setTextColor(Color.BLACK);
				}
				item.getCost().setTextColor(Color.BLACK);
				if(_state) item.getArrow().arrowChange(false);
				item.getRate().drawableStateClear();
			}
			// Returning false leaves the event unconsumed, so the row does not receive the rest of
			// the gesture here; ACTION_UP and the long-touch code reach this listener through
			// setMethod instead.
			return false;
		}
	};
	
	// 현재 하이라이트 되있는 뷰의 Arrow 의 id
	private int memArrowId					= -1;
	// 현재 하이라이트 되있는 Sub1 뷰의 id
	private int memSub1Id					= -1;
	// 현재 하이라이트 되있는 Sub2 뷰의 id
	private int memSub2Id					= -1;
	// 현재 하이라이트 되있는 Cost 뷰의 id
	private int memCostId					= -1;
	// 이전에 선택된 항목의 화살표가 있었는지 체크하기 위한 변수
	private boolean memArrowFlag			= false;
	// 현재 하이라이트 되있는 Arrow 뷰
	private AKTArrow memArrow;
	// 현재 하이라이트 되있는 Sub1 뷰
	private TextView memSub1;
	// 현재 하이라이트 되있는 Sub2 뷰
	private TextView memSub2;
	// 현재 하이라이트 되있는 Sub Cost 뷰
	private TextView memCost;

	/**
	 * 포커스가 있는 항목이 어떤 항목인지 구분한다
	 * 
	 * @param view the view
	 * @param position the position
	 */
	public void bindSelectedEvent(View view, int position){
		// Type 16 rows have no sub2 view, so that part is skipped.
		boolean hasSub2 = mType == 16 ? false : true;
		// 이전에 선택된 항목이 있을 경우 이전에 선택된 항목의 텍스트톤을 원래대로 재설정 (raw2 row1) 
		if(memSub1Id >= HIDE_SUB1){
			memSub1.setTextColor(Color.rgb(175, 175, 175));
		}
		
		// 선택된 항목에 색상을 변경 (raw2 row1)
		TextView cs1 = (TextView)view.findViewById(position + HIDE_SUB1);
		cs1.setTextColor(Color.WHITE);
		memSub1Id = cs1.getId();
		memSub1 = cs1;
		
		
		if(hasSub2){
			// 이전에 선택된 항목이 있을 경우 이전에 선택된 항목의 텍스트톤을 원래대로 재설정 (raw2 row2)
			if(memSub2Id >= HIDE_SUB2){
				memSub2.setTextColor(Color.rgb(255, 179, 141));
			}
			
			// 선택된 항목에 색상을 변경 (raw2 row2)
			TextView cs2 = (TextView)view.findViewById(position + HIDE_SUB2);
			cs2.setTextColor(Color.WHITE);
			memSub2Id = cs2.getId();
			memSub2 = cs2;
		}
		
		// 이전에 선택된 항목이 있을 경우 이전에 선택된 항목의 텍스트톤을 원래대로 재설정 (요금)
		if(memCostId >= HIDE_COST){
			memCost.setTextColor(Color.rgb(255, 179, 141));
		}
		
		// 선택된 항목에 색상을 변경 (요금)
		TextView cost = (TextView)view.findViewById(position + HIDE_COST);
		cost.setTextColor(Color.WHITE);
		memCostId = cost.getId();
		memCost = cost;
		
		// 이전에 선택된 항목이 있을 경우 이전에 선택된 항목의 화살표를 원래대로 재설정
		if(memArrowId >= HIDE_ARROW){
			if(memArrowFlag) memArrow.arrowChange(false);
		}

		// 선택된 항목에 화살표를 추가
		if(arrowFlag.get(position)){
			AKTArrow arw = (AKTArrow)view.findViewById(position + HIDE_ARROW);
			arw.arrowChange(true);
			memArrowId = arw.getId();
			memArrow = arw;
		}
		// Records whether the newly selected row has an arrow, so the next call resets memArrow
		// only if it was highlighted; memArrow keeps pointing at the last row that had one.
		memArrowFlag = arrowFlag.get(position);
	}

	/**
	 * 포커스가 이동되는 경우 동작
	 * 
	 * @param focus the focus
	 */
	public void bindFocusChanged(boolean focus){
		// On losing focus the defaults are restored, but the remembered views are kept, so
		// regaining focus highlights the same row again.
		if(!focus){
			// 화살표가 선택 되있는 경우 해제
			if(memArrow != null && memArrow.isShow()){
				memArrow.arrowChange(false);
			}
			
			if(memSub1 != null)
				memSub1.setTextColor(Color.rgb(175, 175, 175));
			
			if(memSub2 != null)
				memSub2.setTextColor(Color.rgb(255, 179, 141));
			
			if(memCost != null)
				memCost.setTextColor(Color.rgb(255, 179, 141));
			
		}else if(focus){
			// 화살표가 선택 되있는 경우 선택된 화살표로 설정
			if(memArrow != null && memArrow.isShow()){
				memArrow.arrowChange(true);
			}
			
			if(memSub1 != null)
				memSub1.setTextColor(Color.WHITE);
			
			if(memSub2 != null)
				memSub2.setTextColor(Color.WHITE);
			
			if(memCost != null)
				memCost.setTextColor(Color.WHITE);
		}
	}
		
	/**
	 * 아무것도 선택되지 않았을 때 텍스트색상 디폴트로 조정
	 */
	public void bindNothingSelected(){
		// 화살표가 선택 되있는 경우 해제
		if(memArrow != null && memArrow.isShow()){
			memArrow.arrowChange(false);
		}
		
		if(memSub1 != null)
			memSub1.setTextColor(Color.rgb(175, 175, 175));
		
		if(memSub2 != null)
			memSub2.setTextColor(Color.rgb(255, 179, 141));
		
		if(memCost != null)
			memCost.setTextColor(Color.rgb(255, 179, 141));
	}
	
	/**
	 * 주어진 문자열을 제한된 길이까지 검사하고 결과 리턴해 줌
	 *
	 * @param maxLength 표시 할 최대 길이
	 * @param str 표시 할 문자열
	 * @return 제한된 크기만큼 검사 된 string
	 */
	private String checkText(int maxLength, String str){
		int strLen = str.length();
		String _ret = str;
		int i = 0;
		Paint p = new Paint();
		// The default Paint is used, so the width does not follow the TextView's text size.
		float measuredWidth = p.measureText(str, 0, strLen);
		if(measuredWidth > maxLength){
			while(measuredWidth > maxLength){
				i++;
				measuredWidth = p.measureText(str, 0, strLen-i);
			}
			// Drops characters until the text fits, then three more to make room for "..."; a
			// 20-character string that fits after dropping 4 keeps 13 characters plus "...". An
			// empty string measures 0 and is returned unchanged.
			int fix = strLen-(i+3);
			_ret = str.substring(0, fix)+ "...";
		}
		return _ret;
	}

	/**
	 * 아이템이 추가되는 경우 (개더보기인 경우) indicator 체크 로직
	 * 
	 * @param item the item
	 * @param data the data
	 * @param position the position
	 */
	private void getViewIndicator(ViewHolder item, AKTListData data, int position ){
    	// On the first call from getView no data is passed, so the item is fetched here.
    	AKTListData _item = data==null?(AKTListData)getItem(position):data;
    	// Adds entries to each list until position is covered, so rows bound out of order still
    	// have an entry.
    	while((indicatorFlag.size()-1) < position){
    		AKTListData _next = indicatorFlag.size() == position ? _item : (AKTListData)getItem(indicatorFlag.size());
    		if(_next.getMainText().equals("")){
    			indicatorFlag.add(true);
    		}else{
    			indicatorFlag.add(false);
    		}
    		
    		arrowFlag.add(false);
    	}
    	
    	// 1 sizes the indicator layout and shows the count text, 2 only starts the indicator, and
    	// any other value, including the default 0, shows nothing.
    	switch (processingType) {
    	case 1:
			
			// After the growth above, size-1 <= position holds only for the last entry, so the
			// indicator appears only on the last row and only when its main text is empty.
			if(((indicatorFlag.size()-1) <= position) && indicatorFlag.get(position)){

	    		if(item.main != null) item.main.setVisibility(View.INVISIBLE);
				if(item.sub2 != null) item.sub2.setVisibility(View.INVISIBLE);
				if(item.sub1 != null) item.sub1.setVisibility(View.INVISIBLE);
				if(item.thumb != null) item.thumb.setVisibility(View.INVISIBLE);
				if(item.rate != null) item.rate.setVisibility(View.INVISIBLE);
				if(item.cost != null) item.cost.setVisibility(View.INVISIBLE);
				
    			item.getIndicatorLayout().setLayoutParams(new FrameLayout.LayoutParams(util.convertPixel(480), util.convertPixel(129)));
    			// With addItemCnt 20 the text reads "20개 더 보기".
    			item.getIndicatorTextView().setText(addItemCnt + indiStr);
    			item.getIndicatorLayout().setPadding(util.convertPixel(54), 0, 0, 0);
    			item.getIndicator().start();
    			
			}else{
				
				// A recycled row may still be running the indicator from a former last row, so
				// only loading rows are restored.
				if(item.getIndicator().isLoading()){
					
		    		if(item.main != null) item.main.setVisibility(View.VISIBLE);
					if(item.sub2 != null) item.sub2.setVisibility(View.VISIBLE);
					if(item.sub1 != null) item.sub1.setVisibility(View.VISIBLE);
					if(item.thumb != null) item.thumb.setVisibility(View.VISIBLE);
					if(item.rate != null) item.rate.setVisibility(View.VISIBLE);
					if(item.cost != null) item.cost.setVisibility(View.VISIBLE);
					
					// A height of 1 collapses the indicator layout instead of removing it.
					item.getIndicatorLayout().setLayoutParams(new FrameLayout.LayoutParams(util.convertPixel(480),util.convertPixel(1)));
					item.getIndicatorTextView().setText("");
					item.getIndicator().stop();
				
				}
				
			}
			
			break;
    	case 2:

			if(((indicatorFlag.size()-1) <= position) && indicatorFlag.get(position)){
				
	    		if(item.main != null) item.main.setVisibility(View.INVISIBLE);
				if(item.sub2 != null) item.sub2.setVisibility(View.INVISIBLE);
				if(item.sub1 != null) item.sub1.setVisibility(View.INVISIBLE);
				if(item.thumb != null) item.thumb.setVisibility(View.INVISIBLE);
				if(item.rate != null) item.rate.setVisibility(View.INVISIBLE);
				if(item.cost != null) item.cost.setVisibility(View.INVISIBLE);

				item.getIndicator().start();
			}else{
				
				if(item.getIndicator().isLoading()){
					
		    		if(item.main != null) item.main.setVisibility(View.VISIBLE);
					if(item.sub2 != null) item.sub2.setVisibility(View.VISIBLE);
					if(item.sub1 != null) item.sub1.setVisibility(View.VISIBLE);
					if(item.thumb != null) item.thumb.setVisibility(View.VISIBLE);
					if(item.rate != null) item.rate.setVisibility(View.VISIBLE);
					if(item.cost != null) item.cost.setVisibility(View.VISIBLE);
					
					item.getIndicator().stop();
				}
				
			}
			
			break;
    	}
    }
	

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
		ViewHolder item;
		
		// ConvertView가 Null인경우 새로 생성
		if (convertView == null) {
			FrameLayout fLayout = new FrameLayout(mCtx);
			item = new ViewHolder();
			LinearLayout lBlayout = new LinearLayout(mCtx);
			lBlayout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout txLayout = new LinearLayout(mCtx);
			TextView main;
			TextView sub1;
			TextView sub2 = null;
			AKTArrow arrow;
			Thumb img = null;
			TextView cost;
			AKTRatingBar startRate = new AKTRatingBar(mCtx);
			startRate.setRatingBarType(0);
			startRate.setMaxRating(5);
			
			/** indicator 객체 생성 및 indicator를 담을 LinearLayout 생성 */
			TextView indText = new TextView(mCtx);
			indText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.3f);
			indText.setTextColor(Color.argb(255, 255, 255, 255));
			AKTIndicator indicator	= new AKTIndicator(mCtx, 0);
			LinearLayout indicatorLayout = new LinearLayout(mCtx);
			indicatorLayout.setGravity(Gravity.CENTER);
			indicatorLayout.setOrientation( LinearLayout.HORIZONTAL );
			
			item.setIndicator(indicator);
			item.setIndicatorLayout(indicatorLayout);
			item.setIndicatorText(indText);

			lBlayout.setOrientation(LinearLayout.HORIZONTAL);
			
			main = new TextView(mCtx);
			main.setTextColor(Color.WHITE);
			main.setSingleLine();
			main.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.33f);
			main.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

			sub1 = new TextView(mCtx);
			sub1.setTextColor(Color.rgb(175, 175, 175));
			sub1.setSingleLine();
			sub1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.66f);
			sub1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

			cost = new TextView(mCtx);
			cost.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(72), LinearLayout.LayoutParams.WRAP_CONTENT));
			cost.setGravity(Gravity.RIGHT);
			cost.setTextColor(Color.rgb(255, 179, 141));
			cost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.66f);
			cost.setSingleLine();
			

			// Type 17 has main, then sub1 and cost, then sub2 and the rating; type 16 puts a
			// thumbnail on the left, with main and cost above sub1 and the rating. Any other type
			// leaves txLayout empty.
			if (mType == 17) {

				lBlayout.setPadding(util.convertPixel(22),util.convertPixel(0), util.convertPixel(15), util.convertPixel(0));

				txLayout.setOrientation(LinearLayout.VERTICAL);
				txLayout.setGravity(Gravity.CENTER_VERTICAL);
				txLayout.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(406), util.convertPixel(129)));
				
				main.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(406), LinearLayout.LayoutParams.WRAP_CONTENT));
				
				LinearLayout lay1 = new LinearLayout(mCtx);
				lay1.setOrientation(LinearLayout.HORIZONTAL);
				lay1.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(406), LinearLayout.LayoutParams.WRAP_CONTENT));
				sub1.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(322), LinearLayout.LayoutParams.WRAP_CONTENT));
				ImageView separation = new ImageView(mCtx);
				separation.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(12), LinearLayout.LayoutParams.FILL_PARENT));
				lay1.addView(sub1);
				lay1.addView(separation);
				lay1.addView(cost);

				LinearLayout lay2 = new LinearLayout(mCtx);
				lay2.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(406), util.convertPixel(31)));

				sub2 = new TextView(mCtx);
				sub2.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(266), LinearLayout.LayoutParams.WRAP_CONTENT));
				sub2.setTextColor(Color.rgb(255, 179, 141));
				sub2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.66f);
				sub2.setSingleLine();
				
				ImageView sep = new ImageView(mCtx);
				sep.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(10), LinearLayout.LayoutParams.FILL_PARENT));
				lay2.addView(sub2);
				lay2.addView(sep);
				lay2.addView(startRate);

				txLayout.addView(main);
				txLayout.addView(lay1);
				txLayout.addView(lay2);
			} else if (mType == 16) {
				
				lBlayout.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
				
				txLayout.setOrientation(LinearLayout.VERTICAL);
				txLayout.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(322), util.convertPixel(97)));
				
				LinearLayout lay1 = new LinearLayout(mCtx);
				lay1.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(322), util.convertPixel(49)));
				lay1.setPadding(0, util.convertPixel(8), 0, 0);
				lay1.setOrientation(LinearLayout.HORIZONTAL);
				main.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(238), LinearLayout.LayoutParams.WRAP_CONTENT));
				
				ImageView separation = new ImageView(mCtx);
				separation.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(12), util.convertPixel(49)));
				lay1.addView(main);
				lay1.addView(separation);
				lay1.addView(cost);

				LinearLayout lay2 = new LinearLayout(mCtx);
				lay2.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(322), util.convertPixel(48)));
				lay2.setOrientation(LinearLayout.HORIZONTAL);
				lay2.setPadding(0, 5, 0, 0);
				
				sub1.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(181), LinearLayout.LayoutParams.WRAP_CONTENT));
				
				ImageView sep2 = new ImageView(mCtx);
				sep2.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(13), util.convertPixel(48)));
				lay2.addView(sub1);
				lay2.addView(sep2);
				lay2.addView(startRate);

				txLayout.addView(lay1);
				txLayout.addView(lay2);

				img = new Thumb();
				lBlayout.addView(img);
			}

			ImageView sep3 = new ImageView(mCtx);
			sep3.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(13), util.convertPixel(96)));

			arrow = new AKTArrow();

			lBlayout.addView(txLayout);
			lBlayout.addView(sep3);
			lBlayout.addView(arrow);

			item.setMain(main);
			item.setSub1(sub1);
			// Only type 17 sets sub2 and only type 16 sets thumb; the other getter returns null.
			if (mType == 17)
				item.setSub2(sub2);
			else if (mType == 16){
				img.setId(position);
				item.setThumb(img);
			}
			item.setCost(cost);
			item.setRate(startRate);
			item.setArrow(arrow);
			
			// Indicator 및 indicatorText 설정
			indicatorLayout.addView( indText );
			indicatorLayout.addView( new View( mCtx ), new LinearLayout.LayoutParams( util.convertPixel(12), 1 ));
			indicatorLayout.addView( indicator );
			
			fLayout.addView(indicatorLayout, util.convertPixel(480), util.convertListThumb(129, mType));

			// 현재 아이템에 indicator가 필요한지 판단
			getViewIndicator(item, null, position);
			
			// frameLayout에 레이아웃 추가
			fLayout.addView(lBlayout);
			
			// ViewHolder 추가
			fLayout.setTag(item);
			
			v = fLayout;
			
		} else {
			item = (ViewHolder) v.getTag();
		}
		
		// If the item is null, a recycled row keeps its previous text.
		final AKTListData listLay = (AKTListData)getItem(position);

		if (listLay != null) {
			
			item.getMain().setText(listLay.getMainText());

			item.getSub1().setText(listLay.getSubText());
			// Ids are reassigned on every bind because rows are recycled across positions;
			// bindSelectedEvent finds the views through these ids.
			item.getSub1().setId(position + HIDE_SUB1);	
			
			if (mType == 17) {
				
				item.getSub2().setText(listLay.getSubText2());
				item.getSub2().setId(position + HIDE_SUB2);
				
			} else if (mType == 16) {
				
				item.getThumb().setThumb(listLay.getImage(mCtx));
				item.getThumb().setAdultMark(listLay.getAdultMark());
				item.getThumb().setId(position + HIDE_THUMB);
				
				item.getThumb().setId(position);
			}

			item.getCost().setText(listLay.getCost());
			item.getCost().setId(position + HIDE_COST);
			
			item.getRate().setRating(listLay.getRate());

			// arrowFlag must already hold an entry for position here; for recycled rows it grows
			// only through notifyDataSetChanged or setIndicatorFlag, because getViewIndicator runs
			// after this line.
			item.getArrow().show(arrowFlag.get(position));
			item.getArrow().setId(position + HIDE_ARROW);
			
			getViewIndicator(item, listLay, position);
		}

		// The row id is the plain position.
		v.setOnTouchListener(itemViewListener);
		v.setId(position);

		return v;
	}
	
	/**
	 * Takes effect on the next getView of the indicator row.
	 */
	public void setAddItemCnt(int addItemCnt){
		this.addItemCnt = addItemCnt;
	}
	
	/**
	 * position must be below the size of arrowFlag.
	 */
	public void setArrowItem(int position, boolean value){
		arrowFlag.set(position, value);
	}
	
	public void setIndicatorFlag(int position, boolean value){
		// For type 2, entries are appended to both lists up to the adapter size when it has grown,
		// so position must then be within the new size.
		if(processingType == 2){
			if(getCount() > indicatorFlag.size()){
				for(int i2= indicatorFlag.size(); i2<getCount(); i2++){
					indicatorFlag.add(false);
					arrowFlag.add(false);
				}
			}
		}

		// position must already exist in indicatorFlag.
		indicatorFlag.set(position, value);
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Appends one arrow entry per call, then more until every item has an entry.
		arrowFlag.add(false);
		while(arrowFlag.size() < getCount()){
			arrowFlag.add(false);
		}
		super.notifyDataSetChanged();
	}
	
	private class Thumb extends LinearLayout {
		
		// 이미지 썸네일 side image 값 
		private int thumbSideResId				= 0;

		private ImageView thumbSide;

		private ImageView thumb;
		private AdultMark mark;
		
		private RelativeLayout thumbLayout;

		private Thumb() {
			
			super(mCtx);
			
			try {
				// If the lookup fails it is logged and the id stays 0.
				thumbSideResId = AKTGetResource.getIdentifier(mCtx, "thumb_bg", "drawable", null);
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}			

			mark = new AdultMark();

			thumb = new ImageView(mCtx);
			thumbSide = new ImageView(mCtx);

			thumbLayout = new RelativeLayout(mCtx);

			thumb.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(84), util.convertPixel(84)));
			thumbSide.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(84), util.convertPixel(84)));
			thumbLayout.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(84), util.convertPixel(84)));

			thumbSide.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, thumbSideResId));

			thumbLayout.addView(thumb);
			// Added after thumb, so the frame is drawn over the image.
			thumbLayout.addView(thumbSide);
			// Added last, so the adult mark sits on top.
			thumbLayout.addView(mark);

			setGravity(Gravity.CENTER);
			setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(106), util.convertPixel(97)));
			addView( thumbLayout );
		}

		private void setAdultMark( boolean visible ){
			mark.show(visible);
		}

		private void setThumb( Drawable thumb ){
			this.thumb.setBackgroundDrawable( thumb );
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// 모든 터치 이벤트를 썸네일 리스너로 전달
			if(thumbListener != null) thumbListener.onThumbTouch(event, getId());
			// Consumes every touch on the thumb, so the row does not receive it.
			return true;
		}
	}

	private class AdultMark extends LinearLayout{

		private boolean flag = false;
		private ImageView markView = new ImageView(mCtx);

		private AdultMark() {
			super(mCtx);
			
			markView.setLayoutParams( new LinearLayout.LayoutParams( util.convertPixel(34), util.convertPixel(34) ) );

			setLayoutParams( new LinearLayout.LayoutParams( util.convertPixel(84), util.convertPixel(84) ) );
			setGravity( Gravity.RIGHT | Gravity.BOTTOM );
			addView( markView );
		}
		
		private boolean isShow(){
			return flag;
		}
		
		private void show(boolean flag){
			this.flag = flag;
			
			if( flag )
				try {
					// The icon is looked up on every show; a failed lookup is logged and leaves
					// the background as it was.
					markView.setBackgroundDrawable( AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "icon_adult", "drawable", null)) );
				} catch (PackageManager.NameNotFoundException e) {
					Log.e(mCtx.getClass().getSimpleName(), e.toString());
				}
			else
				markView.setBackgroundResource( 0 );
		}
	}
	
	private class AKTArrow extends ImageView{
		private boolean flag								= false;
		private int normalResId;
		private int selectedResId;
		
		private AKTArrow(){
			super(mCtx);
			try {
				normalResId = AKTGetResource.getIdentifier(mCtx, "arrow_02_nor", "drawable", null);
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
			try {
				selectedResId = AKTGetResource.getIdentifier(mCtx, "arrow_02_sel", "drawable", null);
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
			setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(17), util.convertPixel(27)));
		}
		
		private void arrowChange(boolean selected){
			// Does nothing while the arrow is hidden, so selection changes never give a hidden
			// arrow a drawable.
			if(flag && selected)
				setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, selectedResId));
			else if(flag && !selected)
				setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, normalResId));
		}
		private boolean isShow(){ return flag; }
		
		private void show(boolean flag){
			this.flag = flag;
			if(flag)
				setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, normalResId));
			else
				this.setBackgroundResource(0);
		}
	}
	
	/**
	 * One per row, stored as the row's tag; fields for views not built for the type stay null.
	 */
	private class ViewHolder { 
		
		private TextView main; 
		private TextView sub1; 
		private TextView sub2; 
		private TextView cost; 
		private TextView indicatorText;
		private Thumb		thumb;
		private AKTArrow arrow;
		private AKTIndicator indicator;
		private AKTRatingBar rate;
		private LinearLayout indicatorLayout;
		
		/**
		 * Gets the arrow.
		 * 
		 * @return the arrow
		 */
		private AKTArrow getArrow() {
			return arrow;
		}
		
		/**
		 * Gets the cost.
		 * 
		 * @return the cost
		 */
		private TextView getCost() {
			return cost;
		}
		
		/**
		 * Gets the indicator.
		 * 
		 * @return the indicator
		 */
		private AKTIndicator getIndicator(){
			return this.indicator;
		}
		
		/**
		 * Gets the indicator layout.
		 * 
		 * @return the indicator layout
		 */
		private LinearLayout getIndicatorLayout(){
			return this.indicatorLayout;
		}
		
		/**
		 * Gets the indicator text view.
		 * 
		 * @return the indicator text view
		 */
		private TextView getIndicatorTextView(){
			return indicatorText;
		}
		
		/**
		 * Gets the main.
		 * 
		 * @return the main
		 */
		private TextView getMain() {
			return main;
		}
		
		/**
		 * Gets the rate.
		 * 
		 * @return the rate
		 */
		private AKTRatingBar getRate(){
			return this.rate;
		}
		
		/**
		 * Gets the sub1.
		 * 
		 * @return the sub1
		 */
		private TextView getSub1() {
			return sub1;
		}
		
		/**
		 * Gets the sub2.
		 * 
		 * @return the sub2
		 */
		private TextView getSub2() {
			return sub2;
		}
		
		/**
		 * Gets the thumb.
		 * 
		 * @return the thumb
		 */
		private Thumb getThumb(){
			return thumb;
		}
		
		/**
		 * Sets the arrow.
		 * 
		 * @param arrow the new arrow
		 */
		private void setArrow(AKTArrow arrow){
			this.arrow = arrow;
		}
		
		/**
		 * Sets the cost.
		 * 
		 * @param cost the new cost
		 */
		private void setCost(TextView cost){
			this.cost = cost;
		}
		
		/**
		 * Sets the indicator.
		 * 
		 * @param indicator the new indicator
		 */
		private void setIndicator(AKTIndicator indicator){
			this.indicator = indicator;
		}
		
		/**
		 * Sets the indicator layout.
		 * 
		 * @param indicatorLayout the new indicator layout
		 */
		private void setIndicatorLayout(LinearLayout indicatorLayout){
			this.indicatorLayout = indicatorLayout;
		}
		
		/**
		 * Sets the indicator text.
		 * 
		 * @param text the new indicator text
		 */
		private void setIndicatorText(TextView text){
			this.indicatorText = text;
		}
		
		/**
		 * Sets the main.
		 * 
		 * @param main the new main
		 */
		private void setMain(TextView main) {
			this.main = main;
		}
		
		/**
		 * Sets the rate.
		 * 
		 * @param rate the new rate
		 */
		private void setRate(AKTRatingBar rate){
			this.rate = rate;
		}

		/**
		 * Sets the sub1.
		 * 
		 * @param sub1 the new sub1
		 */
		private void setSub1(TextView sub1) {
			this.sub1 = sub1;
		}
		
		/**
		 * Sets the sub2.
		 * 
		 * @param sub2 the new sub2
		 */
		private void setSub2(TextView sub2) {
			this.sub2 = sub2;
		}
		
		/**
		 * Sets the thumb.
		 * 
		 * @param thumb the new thumb
		 */
		private void setThumb(Thumb thumb){
			this.thumb = thumb;
		}
	}
	
	/**
	 * 현재 터치이벤트를 처리하기 위해 현재 touch 가 일어난 view 와 event 를 잡아내는 역할을 함
	 * 
	 * @param event the new method
	 */
	public void setMethod( MotionEvent event ){
		int action = event.getAction();
		// Stores the start y so a drag after a long touch can be measured.
		if(action == MotionEvent.ACTION_DOWN)
			firstTouchPointY = event.getY();
		if(action == MotionEvent.ACTION_UP || action == this.MOTIONCODE){
			itemViewListener.onTouch(mView, event);
			
			// The flag stays true until the next ACTION_UP or long-touch event replaces it.
			longTouchFlag = action == this.MOTIONCODE ? true : false;
			
			if(action == MotionEvent.ACTION_UP)
				firstTouchPointY = 0;
		}else if(action == MotionEvent.ACTION_MOVE){
			if(longTouchFlag){
				// After a long touch, a drag of more than 24 px either way sends a synthetic
				// ACTION_UP to restore the colours; a start at 100 and a move to 125 gives 25,
				// which triggers it.
				if((event.getY() > firstTouchPointY)) {
					if((event.getY()-firstTouchPointY) > 24.0f){
						itemViewListener.onTouch(mView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0));
					}
				} else if((event.getY() < firstTouchPointY)) {
					if((firstTouchPointY-event.getY()) > 24.0f){
						itemViewListener.onTouch(mView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0));
					}
				}
			}
		}
	}

	/**
	 * 썸네일의 onTouchEvent 처리를 위한 리스너 연결
	 * 
	 * @param thumbTouchListener the new on thumb touch listener
	 */
	public void setOnThumbTouchListener(AKTAdapterType4.OnThumbTouchListener thumbTouchListener) {
		this.thumbListener = thumbTouchListener;
	}


	/**
	 * Indi 처리.
	 * 
	 * @param type the new processing stat
	 */
	public void setProcessingType(int type) {
		// Read by getViewIndicator on each bind.
		this.processingType  = type;
	}
    
}
