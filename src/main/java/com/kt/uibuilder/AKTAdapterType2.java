/*
 * Builds list rows for a ListAdapter whose items are AKTListData: each row is a FrameLayout that
 * holds a main text, two sub texts and an optional arrow, with an indicator strip laid over it for
 * rows whose main text is empty. Two per-position lists, indicatorFlag and arrowFlag, grow
 * alongside the data. getView reads them to choose between a normal row and an indicator row, and
 * to decide whether the arrow image is drawn. Touch events reach a shared listener, which recolors
 * the touched row and remembers it in mView so setMethod can forward later events to it. The bind
 * methods track one selected row's holder and texts, swapping arrow drawables and text colors when
 * the selection or focus changes.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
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

public class AKTAdapterType2 extends AKTAdapterWrapper {
	private Context mCtx;
	private int mType = 3;
	private final int TYPE_1 = 1;
	private final int VERTICAL = 2;	
	
	private TextView mMain; // 메인 텍스트
	private TextView mSub1; // 첫번째 보조 텍스트
	private TextView mSub2; // 두번째 보조 텍스트
	
	// 배경 화살표 drawable
	private int arrowDraw_nor;
	private int arrowDraw_sel;
	// 첫번째 보조 텍스트 크게 표시 여부
	private boolean subTextBold = false;
	// 롱터치 체크를 위해서
	private final int MOTIONCODE = 0x2400;
	// 아이템 안의  버튼 작업을 위해서 필요한 변수들
	private View mView;
	// List항목에 Indicator가 필요한지 MainText가 있는지 유무에 따라 체크
	private List<Boolean> indicatorFlag; 
	// 타입 2는 화살표를 Selected상태에서 표시해주기 위해서 화살표 표시여부를 담고 있다.
	private List<Boolean> arrowFlag;
	// 선택된 아이템의 hodler
	private ViewHolder selectedHolder = null;
	// indicator 작업 타입 HORIZONTAL = 1, VERTICAL = 2
	private int processingType = 0;
	// Indicator출력을 위한 상수
	private final String indiStr = "개 더 보기";
	// Indicator 추가 아이템 개수
	private int addItemCnt = 0;
	
	// 롱터치 체크를 위해서
	private boolean longTouchFlag = false;
	/**
	 * Holds the Y of the last ACTION_DOWN seen by setMethod; MOVE events are measured against it
	 * to detect a drag of more than 24 pixels, and ACTION_UP resets it to 0.
	 */
	private float firstTouchPointY = 0;
	/**
	 * This row height is passed to util.convertPixel for the row, its text column and the
	 * indicator overlay, so changing it resizes all three together.
	 */
	private final int ITEM_HEIGHT = 129;
	// 사용자 정의 유틸
	private AKTUtility util;
	
	/**
	 * Every item must be an AKTListData, as the casts here and in getView require. indicatorFlag
	 * is seeded true where the main text is empty, and each position gets a false arrow flag. If a
	 * drawable lookup throws, its id stays 0 and the error is only logged.
	 */
	public AKTAdapterType2(Context ctx, ListAdapter listData, int type){
		super(listData);
		
		mCtx = ctx;
		util = new AKTUtility(mCtx);
		
		indicatorFlag = new ArrayList<Boolean>();
		for(int i = 0; i < this.getCount(); i++){
			if(!((AKTListData)listData.getItem(i)).getMainText().equals(""))
				indicatorFlag.add(i, false);
			else
				indicatorFlag.add(i, true);
		}
		
		if (type == 3) {
			mType = type;
		}

		arrowFlag = new ArrayList<Boolean>();
		for(int i = 0; i < this.getCount(); i++){
			arrowFlag.add(false); 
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
	 * 텍스트가 너무 길면 ...으로 짜른다.
	 * 
	 * @param rowWidth : 컨트롤의 폭
	 * @param text : 체크할 텍스트
	 * @return ...이 붙은 텍스트
	 */
	private String checkText(int rowWidth, String text){
		// Measures with a default Paint rather than a row's TextView, then drops characters from
		// the end one at a time until the rest fits. Three more characters are removed to make
		// room for the ellipsis: if dropping 2 fits, 5 are removed and ... appended.
		String result = text;
		float textWidth = new Paint().measureText(text, 0, text.length());

		if (textWidth > rowWidth) {
			int cnt = 0;
			while (textWidth > rowWidth) {
				cnt += 1;
				textWidth = new Paint().measureText(text, 0, text.length() - cnt);
			}
			result = result.substring(0, result.length() - (cnt + 3));
			result += "...";
		}
		
		return result;
	}
	
	/**
	 * Indicator가 필요한지 여부 판단하기 위해
	 */
	public void setIndicatorFlag(int position, boolean bool){
		// In VERTICAL mode, when the adapter has grown past the flag list, both lists get false
		// entries up to the adapter size so the set below has a slot. position must still be below
		// the list size.
		if(processingType == VERTICAL && this.getCount() > indicatorFlag.size()){
			for(int i = indicatorFlag.size(); i < this.getCount(); i++){
				indicatorFlag.add(false);
				arrowFlag.add(false); 
			}
		}
		indicatorFlag.set(position, bool);
	}
	
	/**
	 * 작업 타입 지정해주기 HORIZONTAL = 1, VERTICAL = 2
	 */
	public void setProcessingType(int type){
		// Stays 0 until set, which makes getViewIndicator skip both indicator branches; 1 and 2
		// select the HORIZONTAL and VERTICAL cases there.
		processingType = type;
	}
	
	/**
	 * Indicator가 생성될 때 보여질 '개 더 보기'에 대한 아이템 개수 
	 */
	public void setAddItemCnt(int cnt){
		// Read only when a HORIZONTAL indicator row is drawn, so set it before the list is
		// redrawn.
		addItemCnt = cnt;
	}
	
	/**
	 * 첫번째 보조 텍스트를 크게 표시할지 여부
	 */
	public void setSubTextBold(boolean bold){
		// Read only when getView builds a new row; rows already created keep their old text size.
		subTextBold = bold;
	}
	/**
	 * 화살표 설정하기
	 * @param tag : 순서
	 * @param visibility : true or false
	 */
	public void setArrowItem(int tag, boolean visibility){
		// The index must already exist in arrowFlag; the new value reaches the arrow image only
		// when getView next binds that position.
		arrowFlag.set(tag, visibility);
	}
	public void setMethod(MotionEvent event){
		// Forwarded events go to mView, the row the listener last saw; while mView is still null,
		// the listener ignores them.
		int action = event.getAction();
		if(action == MotionEvent.ACTION_DOWN){
			firstTouchPointY = event.getY();
		}
		//ACTION_UP
		if(action == MotionEvent.ACTION_UP || action == MOTIONCODE){
			listener.onTouch(mView, event);
			
			// Only the custom action code arms longTouchFlag; a plain ACTION_UP clears it.
			longTouchFlag = (action == MOTIONCODE) ? true : false;
			// 손을 뗀 경우 터치 시작 위치를 초기화한다.
			if(action == MotionEvent.ACTION_UP) firstTouchPointY = 0;
			
		}
		else if(action == MotionEvent.ACTION_MOVE && longTouchFlag){
			
			//Down
			if(event.getY() > firstTouchPointY && event.getY() - firstTouchPointY > 24){
				// After the custom code, a move of more than 24 pixels up or down sends a
				// synthetic ACTION_UP so the row drops its pressed colors. For example, DOWN at
				// 100 then MOVE at 130 triggers it, while MOVE at 120 does not.
				listener.onTouch(mView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			}
			//UP
			else if (event.getY() < firstTouchPointY && firstTouchPointY - event.getY() > 24){
				listener.onTouch(mView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			}
		}

	}
	/**
	 * 화살표 표시 여부 및 arrow이미지 생성유무 처리
	 * @param holder : arrow 이미지가 있는 ViewHolder
	 */
	public void createArrow(ViewHolder holder){
		// The tag is the Boolean copied from arrowFlag in getView, so this must run after that tag
		// is set.
		if(((Boolean)holder.getArrowImg().getTag()) == true){
			holder.getArrowImg().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, arrowDraw_nor));
		}
		else{
			holder.getArrowImg().setBackgroundResource(0);
		}
		
	}
	
	/**
	 * 해당 포지션의 아이템의 레이아웃을 생성해서 반환한다. 
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows build the whole view tree once and store its ViewHolder as the FrameLayout's
		// tag. Recycled rows only refresh the arrow tag and id. Both paths then fill the texts,
		// apply the indicator state and redraw the arrow.
		ViewHolder holder;
		View v;
		if(convertView == null) {
			//최상위 레이아웃
			FrameLayout layout = new FrameLayout(mCtx);
			//LL item 1
			LinearLayout ll_item_1 = new LinearLayout(mCtx);
			
			ll_item_1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					util.convertPixel(ITEM_HEIGHT)));
			
			ll_item_1.setOrientation(LinearLayout.HORIZONTAL);
			ll_item_1.setGravity(Gravity.CENTER);
			
			//LL item 1-1
			LinearLayout ll_item_1_1 = new LinearLayout(mCtx);
			
			ll_item_1_1.setGravity(Gravity.CENTER);			
			ll_item_1_1.setLayoutParams(new LinearLayout.LayoutParams(
					util.convertPixel(406),util.convertPixel(ITEM_HEIGHT)));
			ll_item_1_1.setOrientation(LinearLayout.VERTICAL);
			
			//item 1-1-1 Main text
			TextView main = new TextView(mCtx);
			
			main.setGravity(Gravity.LEFT | Gravity.TOP);
			main.setTextColor(Color.WHITE);
			main.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.33f);
			main.setLayoutParams(new LinearLayout.LayoutParams(
					util.convertPixel(406), LinearLayout.LayoutParams.WRAP_CONTENT));
			main.setEllipsize(TextUtils.TruncateAt.END);
			
			ImageView div_2 = new ImageView(mCtx);
			
			
			//item 1-1-2 Sub text
			TextView sub1 = new TextView(mCtx);
			
			sub1.setTextColor(Color.rgb(150, 150, 150));
			sub1.setEllipsize(TextUtils.TruncateAt.END);
			
			// Only the text size chosen here lasts past this branch, because sub1's layout params
			// are replaced a few lines below.
			if(!subTextBold){
				sub1.setLayoutParams(new LinearLayout.LayoutParams(
						util.convertPixel(406),
						util.convertPixel(22)));
				sub1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.66f);
				div_2.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(406),
						util.convertPixel(5)));
			}
			else{
				sub1.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						util.convertPixel(28)));
				
				sub1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.66f);
				div_2.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(406),
						util.convertPixel(5)));	
			}
			
			sub1.setGravity(Gravity.LEFT | Gravity.CENTER);
			sub1.setLayoutParams(new LinearLayout.LayoutParams(
					util.convertPixel(406),
					LinearLayout.LayoutParams.WRAP_CONTENT));
			sub1.setMaxLines(1);

			ImageView div_3 = new ImageView(mCtx);
			div_3.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(406),
					util.convertPixel(5)));
			
			//item 1-1-3 Sub text
			TextView sub2 = new TextView(mCtx);
			
			sub2.setTextColor(Color.rgb(255, 179, 141));
			sub2.setLayoutParams(new LinearLayout.LayoutParams(
					util.convertPixel(406),
					LinearLayout.LayoutParams.WRAP_CONTENT));
			sub2.setGravity(Gravity.LEFT | Gravity.CENTER);
			sub2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.66f);	
			// A negative top padding of 5 converted units pulls sub2 up toward sub1.
			sub2.setPadding(0, util.convertPixel(-5), 0, 0);
			sub2.setEllipsize(TextUtils.TruncateAt.END);
			ll_item_1_1.addView(main);
			ll_item_1_1.addView(div_2);
			ll_item_1_1.addView(sub1);
			ll_item_1_1.addView(div_3);
			ll_item_1_1.addView(sub2);
			
			//item 1-2 화살표
			ImageView d_img = new ImageView(mCtx);
			d_img.setLayoutParams(new LinearLayout.LayoutParams(
					util.convertPixel(17), util.convertPixel(27)));
			d_img.setBackgroundResource(0);
			d_img.setTag(arrowFlag.get(position)); //true면 화살 표시false면 미표시
			// The arrow's id carries the position, as does the row's own id set further down.
			d_img.setId(position);
			
			ImageView div_4 = new ImageView(mCtx);
			div_4.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(13),
					LinearLayout.LayoutParams.MATCH_PARENT));
						
			ll_item_1.addView(ll_item_1_1);
			ll_item_1.addView(div_4);
			ll_item_1.addView(d_img);
			
			holder = new ViewHolder();
			holder.setMain(main);
			holder.setSub1(sub1);
			holder.setSub2(sub2);
			holder.setArrowImg(d_img);
			// The listener and bindSelectedEvent read this tag back as a ViewHolder, so every row
			// passed to them must come from here.
			layout.setTag(holder);
			layout.addView(ll_item_1);
			
			//indicator LL
			TextView indicatorTV = new TextView(mCtx);
			
			indicatorTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.3f);
			indicatorTV.setTextColor(Color.argb(255, 255, 255, 255));
			
			AKTIndicator indicator = new AKTIndicator(mCtx, 0);
			
			// indicator 상위 LL
			LinearLayout rl_indicator = new LinearLayout(mCtx);
			
			rl_indicator.setGravity(Gravity.CENTER);
			rl_indicator.setOrientation(LinearLayout.HORIZONTAL);

			holder.setIndicator(indicator);
			holder.setIndicatorLayout(rl_indicator);
			holder.setIndicatorText(indicatorTV);
			
			rl_indicator.addView(indicatorTV);
			rl_indicator.addView(new View(mCtx), new LinearLayout.LayoutParams(util.convertPixel(12), 1));
			rl_indicator.addView(indicator);
			
			// Runs before the overlay is attached and fetches the item itself, since data is null.
			// It runs again below with the item once the texts are set.
			getViewIndicator(holder, null, position);
			
			// The overlay spans the full row height; HORIZONTAL mode collapses it to 1 when a row
			// leaves the indicator state.
			layout.addView(rl_indicator, util.convertPixel(480), util.convertPixel(ITEM_HEIGHT));
			
			layout.setOnTouchListener(listener);
			v = layout;
		} else {
			v = convertView;

			holder = (ViewHolder)v.getTag();
			// A recycled row may now show another position, so the arrow tag is refreshed before
			// createArrow reads it.
			holder.getArrowImg().setTag(arrowFlag.get(position));
			holder.getArrowImg().setId(position);			
		}

		final AKTListData data = (AKTListData)this.getItem(position);
		if (data != null) {
			holder.getMain().setText(data.getMainText());
			holder.getSub1().setText(data.getSubText());
			holder.getSub2().setText(data.getSubText2());
			
			getViewIndicator(holder, data, position);
			
		}
		
		v.setId(position);
		
		createArrow(holder);		
		
		return v;
	}

	/**
	 * Grows the flag lists up to position, then, according to processingType, either shows the
	 * indicator over the row or restores a recycled row that last showed it.
	 */
	private void getViewIndicator(ViewHolder holder, AKTListData data, int position) {
		if(data == null)	data = (AKTListData)this.getItem(position);
		
		// Grows both flag lists until they cover the position, so the get calls below stay in
		// range.
		while(indicatorFlag.size()-1 < position) {
			// At the requested position the caller's item is used, and earlier gaps are read from
			// the adapter. For example, with size 3 and position 4, index 3 comes from getItem(3)
			// and index 4 from data.
			AKTListData next = indicatorFlag.size() == position ? data : (AKTListData)this.getItem(indicatorFlag.size());
			if(next.getMainText().equals("")){
				indicatorFlag.add(true);
			}
			else{
				indicatorFlag.add(false);
			}
			arrowFlag.add(false); //화살표 정보
		}
		switch(processingType){
		case 1 : { // HORIZONTAL
			if(indicatorFlag.get(position)){
				if (holder.arrowImg != null) 	holder.arrowImg.setVisibility(View.INVISIBLE);
				if (holder.main != null) 		holder.main.setVisibility(View.INVISIBLE);
				if (holder.sub2 != null) 		holder.sub2.setVisibility(View.INVISIBLE);
				if (holder.sub1 != null) 		holder.sub1.setVisibility(View.INVISIBLE);
				
				holder.getIndicatorLayout().setLayoutParams(new FrameLayout.LayoutParams(
						util.convertPixel(480),
						util.convertPixel(ITEM_HEIGHT)));
				
				// For example, addItemCnt 5 gives 5 followed by indiStr.
				holder.getIndicatorTextView().setText(addItemCnt + indiStr);
				holder.getIndicatorLayout().setPadding(util.convertPixel(54), 0, 0, 0);
				
				holder.getIndicator().start();
			}
			else{
				// isLoading marks a recycled row that last showed the indicator. Only then are the
				// texts and arrow restored, the overlay shrunk to 1 high and the indicator
				// stopped.
				if(holder.getIndicator().isLoading()){
					if (holder.arrowImg != null)	holder.arrowImg.setVisibility(View.VISIBLE);
					if (holder.main != null) 		holder.main.setVisibility(View.VISIBLE);
					if (holder.sub2 != null) 		holder.sub2.setVisibility(View.VISIBLE);
					if (holder.sub1 != null)		holder.sub1.setVisibility(View.VISIBLE);
					
					holder.getIndicatorLayout().setLayoutParams(new FrameLayout.LayoutParams(
							util.convertPixel(480), util.convertPixel(1)));			
					holder.getIndicatorTextView().setText("");
					holder.getIndicator().stop();
				}
			}
			break;
		}
		case 2 : { // VERTICAL
			
			// After the growth loop, size-1 is at least position, so this holds only for the last
			// position when it is flagged: with 10 flags, position 9 qualifies and position 8 does
			// not. Unlike HORIZONTAL, the overlay size and text are left unchanged.
			if((indicatorFlag.size() - 1 <= position) && indicatorFlag.get(position)){
				if (holder.arrowImg != null) 	holder.arrowImg.setVisibility(View.INVISIBLE);
				if (holder.main != null) 		holder.main.setVisibility(View.INVISIBLE);
				if (holder.sub2 != null) 		holder.sub2.setVisibility(View.INVISIBLE);
				if (holder.sub1 != null) 		holder.sub1.setVisibility(View.INVISIBLE);				
				
				holder.getIndicator().start();
			}
			else if(holder.getIndicator().isLoading()){
				if (holder.arrowImg != null)	holder.arrowImg.setVisibility(View.VISIBLE);
				if (holder.main != null) 		holder.main.setVisibility(View.VISIBLE);
				if (holder.sub2 != null) 		holder.sub2.setVisibility(View.VISIBLE);
				if (holder.sub1 != null)		holder.sub1.setVisibility(View.VISIBLE);
				
				holder.getIndicator().stop();
			}
			break;
		}
		default : break;
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Each call appends one arrow flag, then more until every row has one.
		arrowFlag.add(false);
		// The padding runs before super, so getView finds a flag for every new position.
		while(arrowFlag.size() < this.getCount()){
			arrowFlag.add(false);
		}
		super.notifyDataSetChanged();
	}

	/**
	 * Keeps per-row references to the views getView builds. getViewIndicator reads its fields
	 * directly and null-checks them, while the rest of the code uses the getters.
	 */
	private class ViewHolder{		
		private TextView main;
		private TextView sub1;
		private TextView sub2;
		private ImageView arrowImg;
		private AKTIndicator indicator;		
		private TextView indicatorText;
		private LinearLayout indicatorLL;
		
		private TextView getMain(){
			return main;
		}
		private TextView getSub1(){
			return sub1;
		}
		private TextView getSub2(){
			return sub2;
		}
		private ImageView getArrowImg(){
			return arrowImg;
		}
		private AKTIndicator getIndicator(){
			return indicator;
		}
		private TextView getIndicatorTextView(){
			return indicatorText;
		}
		private LinearLayout getIndicatorLayout(){
			return indicatorLL;
		}
		private void setMain(TextView main){
			this.main = main;
		}
		private void setSub1(TextView sub1){
			this.sub1 = sub1;
		}
		private void setSub2(TextView sub2){
			this.sub2 = sub2;
		}		
		private void setArrowImg(ImageView arrowImg){
			this.arrowImg = arrowImg;
		}
		private void setIndicator(AKTIndicator indicator){
			this.indicator = indicator;
		}
		private void setIndicatorText(TextView indicatorText){
			this.indicatorText = indicatorText;
		}
		private void setIndicatorLayout(LinearLayout rl){
			this.indicatorLL = rl;
		}
	}
	/**
	 * Shared by every row. It recolors the touched row's texts by action and swaps the arrow
	 * between its selected and normal drawables when that row's arrow flag is true.
	 */
	private View.OnTouchListener listener = new View.OnTouchListener() { 
        public boolean onTouch(final View view, MotionEvent event) {  
                       	
        	int action = event.getAction();
			if (view != null) {
				// Kept so setMethod can forward later events to the last row touched.
				mView = view;
				ViewHolder holder = ((ViewHolder)mView.getTag());
				// Reads the Boolean tag set in getView, so only views carrying a ViewHolder tag
				// can reach this line.
				Boolean arrow = (Boolean)holder.getArrowImg().getTag();
				if(action == MotionEvent.ACTION_DOWN){
					
					holder.getSub1().setTextColor(Color.WHITE);
					holder.getSub2().setTextColor(Color.WHITE);

					if(arrow)
						holder.getArrowImg().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, arrowDraw_sel));
				}
				else if(action == MotionEvent.ACTION_UP){
					
					// Returns to the colors getView assigns; ACTION_DOWN leaves the main text's
					// color unchanged.
					holder.getMain().setTextColor(Color.WHITE);
					holder.getSub1().setTextColor(Color.rgb(150, 150, 150));
					holder.getSub2().setTextColor(Color.rgb(255, 179, 141));
					
					if(arrow)
					holder.getArrowImg().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, arrowDraw_nor));
				}
				else if(action == MOTIONCODE){
					
					// The custom action code turns all three texts black and puts back the normal
					// arrow.
					holder.getMain().setTextColor(Color.BLACK);
					holder.getSub1().setTextColor(Color.BLACK);
					holder.getSub2().setTextColor(Color.BLACK);
					
					if(arrow)
					holder.getArrowImg().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, arrowDraw_nor));
				}				

			}	
        	
        	// Returning false leaves the event unconsumed, so the view's own touch handling still
        	// runs.
        	return false;
        }           
    };
    
    //////////////////////////////////////////////////////////
    /**
     * 아래 메소드들은 선택된 엘리먼트의 정보를 이 객체에서 관리하기 위해 사용한다.
     */
    // 변수에 담아둔 selectedHolder를 사용한다.
    public void bindFocusChanged(boolean focus){
		// Swaps the selected row's arrow only when its flag is set; the remembered texts are
		// turned white whether focus is gained or lost.
		if(selectedHolder != null && (Boolean)selectedHolder.getArrowImg().getTag() == true){
			if(focus){
				selectedHolder.getArrowImg().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, arrowDraw_sel));
			} else{	// 포커스가 없으면 normal 이미지로 되돌린다.
				selectedHolder.getArrowImg().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, arrowDraw_nor));
			}
		}
		if(mMain != null)		mMain.setTextColor(Color.WHITE);
		if(mSub1 != null)		mSub1.setTextColor(Color.WHITE);
		if(mSub2 != null)		mSub2.setTextColor(Color.WHITE);
    } 
    
    /**
     * Puts the last selected row back to its normal arrow and default colors and forgets its
     * holder; mMain, mSub1 and mSub2 keep pointing at its texts.
     */
    public void bindNothingSelected(View view){
    	if(selectedHolder != null){
			if((Boolean)selectedHolder.getArrowImg().getTag() == true){
				selectedHolder.getArrowImg().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, arrowDraw_nor));
			}
			selectedHolder = null;
    	}
		if(mMain != null)		mMain.setTextColor(Color.WHITE);
		if(mSub1 != null)		mSub1.setTextColor(Color.rgb(150, 150, 150));
		if(mSub2 != null)		mSub2.setTextColor(Color.rgb(255, 179, 141));
    }
    
    /**
     * view must be a row built by getView, since its tag is cast to ViewHolder. The previous
     * selection's arrow is reset before the new holder replaces it.
     */
    public void bindSelectedEvent(View view, int position){
		if(selectedHolder != null){
			if((Boolean)selectedHolder.getArrowImg().getTag() == true){
				selectedHolder.getArrowImg().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, arrowDraw_nor));
			}
			selectedHolder = null;
		}
		selectedHolder = (ViewHolder)view.getTag();
		
		// Restores the previous selection's text colors before the references below are replaced
		// with the new row's.
		if(mMain != null)		mMain.setTextColor(Color.WHITE);
		if(mSub1 != null)		mSub1.setTextColor(Color.rgb(150, 150, 150));
		if(mSub2 != null)		mSub2.setTextColor(Color.rgb(255, 179, 141));
		
		mMain = selectedHolder.getMain();
		mMain.setTextColor(Color.WHITE);
		mSub1 = selectedHolder.getSub1();
		mSub1.setTextColor(Color.WHITE);
		mSub2 = selectedHolder.getSub2();
		mSub2.setTextColor(Color.WHITE);
	 	
		if((Boolean)selectedHolder.getArrowImg().getTag() == true){
			selectedHolder.getArrowImg().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, arrowDraw_sel));
		}
    }
}
