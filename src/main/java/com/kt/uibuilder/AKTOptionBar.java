/*
 * Builds an option bar of a set width: a background image and, for types 2 to 4, that many
 * equal-width text tabs laid over a row of thin separator images, all inside the inner
 * RelativeLayout Batang. Touching Batang maps the x position to a tab, calls the listener, and
 * restyles the tabs and separators. selectOptionTab does the same restyle from code, without the
 * listener. Both paths share the optionTab and optionTabSeparator lists, optionType and the tab
 * images. When the context class is named BridgeContext, no children are built; dispatchDraw and
 * onMeasure instead draw a placeholder and fix the size.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class AKTOptionBar extends RelativeLayout {
	/**
	 * For types 2 to 4 the type value equals the number of tabs built; type 1 builds only the
	 * background.
	 */
	public final static int OPTION_BAR_TYPE1 = 1;
	public final static int OPTION_BAR_TYPE2 = 2;
	public final static int OPTION_BAR_TYPE3 = 3;
	public final static int OPTION_BAR_TYPE4 = 4;
	private ImageView optionBG;
	private ArrayList<ImageView> optionTabSeparator;
	private ArrayList<AKTOptionTab> optionTab;
	private RelativeLayout Batang;
	private Context mCtx;
	private int OPTION_BAR_HEIGHT;
	private int OPTION_BAR_WIDTH;
	private int optionType;
	private int selectedTab;
	private AKTUtility util;
	private String optionTabImg[] = {"optiontableft","optiontabcenter","optiontabright"};
	/**
	 * Names of a selected tab's background, by slot: 0 is the left end, 1 the centre and 2 the
	 * right end. Both the touch handler and selectOptionTab choose the slot from the tab's
	 * position.
	 */
	private String optionTabSelect[] = {"optiontab_left","optiontab_center","optiontab_right"};
	private String idName = null;
	private final String BRIDGE_CONTEXT = "BridgeContext";
	/**
	 * Set only by the XML constructor when the context class is BridgeContext; init then never
	 * runs, so util, optionBG and the tab lists stay null.
	 */
	private boolean bridgeXmlBlock = false;

	/**
	 * init throws IllegalArgumentException when optionBarType is outside 1 to 4.
	 */
	public AKTOptionBar(Context context, int optionBarType){
		super(context);
		mCtx = context;
		util = new AKTUtility(mCtx);
		OPTION_BAR_WIDTH = util.convertPixel(480);
		optionBG = new ImageView(mCtx);
		this.optionType = optionBarType;
		init(this.optionType);
	}
	
	public AKTOptionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mCtx = context;
		
		// Only the simple class name is compared, so any context class named BridgeContext takes
		// this path.
		if (BRIDGE_CONTEXT.equals(this.mCtx.getClass().getSimpleName())) {
			bridgeXmlBlock = true;
			idName = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
		} else {
			util = new AKTUtility(mCtx);
			OPTION_BAR_WIDTH = util.convertPixel(480);
			optionBG = new ImageView(mCtx);
			init(attrs);
		}
	}
	
	private void init(int optionBarType) {
		// The range check runs before anything is built or added.
		if(optionBarType < OPTION_BAR_TYPE1 || optionBarType > OPTION_BAR_TYPE4){
			throw new IllegalArgumentException("Wrong AKTOptionBar Type");
		}
		this.OPTION_BAR_HEIGHT = util.convertPixel(60);
		
		Batang = new RelativeLayout(mCtx);
		
		LinearLayout optionBG_Layout = new LinearLayout(mCtx);
		
		int optionbarbgId = 0;
		if(optionBarType == OPTION_BAR_TYPE1){
			try {
				// If the name is not found, the error is only logged and optionbarbgId stays 0
				// when passed to getDrawable.
				optionbarbgId = AKTGetResource.getIdentifier(mCtx, "optionbar_bg", "drawable", null);
			} catch (NameNotFoundException e) {
				Log.e(this.mCtx.getClass().getSimpleName(), e.toString());
			}
			optionBG.setBackgroundDrawable( AKTGetResource.getDrawable(mCtx,optionbarbgId) );
			optionBG_Layout.addView(optionBG, new LinearLayout.LayoutParams(OPTION_BAR_WIDTH, OPTION_BAR_HEIGHT));
			Batang.addView(optionBG_Layout);
		}else{
			try {
				optionbarbgId = AKTGetResource.getIdentifier(mCtx, "optiontab_bg", "drawable", null);
			} catch (NameNotFoundException e) {
				Log.e(this.mCtx.getClass().getSimpleName(), e.toString());
			}
			
			optionBG.setBackgroundDrawable( AKTGetResource.getDrawable(mCtx,optionbarbgId) );
			optionBG_Layout.addView(optionBG, new LinearLayout.LayoutParams(OPTION_BAR_WIDTH, OPTION_BAR_HEIGHT));
			Batang.addView(optionBG_Layout);	
			
			// Tabs get optionBarType entries and separators one fewer, each added in index order
			// so list position equals on-screen position.
			optionTab = new ArrayList<AKTOptionTab>(optionBarType);
			optionTabSeparator = new ArrayList<ImageView>(optionBarType);
			
			// Default labels are numbered from 1, so the third tab's label ends in 3.
			for(int i=0;i<optionBarType;i++){
			   AKTOptionTab temp = new AKTOptionTab(mCtx);
			   temp.setGravity(Gravity.CENTER);
			   temp.getText().setText("옵션탭"+(i+1));
			   optionTab.add(i, temp);
			}
			
			LinearLayout tabLayout = new LinearLayout(mCtx);
			tabLayout.setOrientation(LinearLayout.HORIZONTAL);
			tabLayout.setGravity(Gravity.LEFT);
			
			int temp_id = 0;
			
			try {
				temp_id = AKTGetResource.getIdentifier(mCtx, "option_tap_line", "drawable", null);
			} catch (NameNotFoundException e) {
				Log.e(this.mCtx.getClass().getSimpleName(), e.toString());
			}
			
			for(int i=0;i<optionBarType;i++){
				// Each tab gets an equal integer share of OPTION_BAR_WIDTH; any remainder of the
				// division is dropped.
				tabLayout.addView(optionTab.get(i), new LinearLayout.LayoutParams(OPTION_BAR_WIDTH/optionBarType, OPTION_BAR_HEIGHT));
			}
			
			LinearLayout separatorLayout = new LinearLayout(mCtx);
			separatorLayout.setGravity(Gravity.CENTER_VERTICAL);
			// Each blank plus its 2-wide separator fills about one tab width, so the separators
			// fall on tab borders. If convertPixel(n) returned n, TYPE3 tabs would be 160 wide: a
			// 159 blank, a separator at 159 to 161, a 158 blank, then a separator at 319 to 321.
			// These match the gaps the touch handler leaves untouched.
			for(int i=0;i<optionBarType-1;i++){
				ImageView temp = new ImageView(mCtx);
				temp.setBackgroundDrawable( AKTGetResource.getDrawable(mCtx,temp_id) );
				optionTabSeparator.add(i, temp);
				
				View blank = new View(mCtx);
		
				// On this path the field optionType always equals optionBarType, as both
				// constructors set it before init runs.
				switch(optionType)
				{
					case OPTION_BAR_TYPE2 :
						separatorLayout.addView(blank, (OPTION_BAR_WIDTH/optionBarType)-util.convertPixel(1),OPTION_BAR_HEIGHT);
					break;
					case OPTION_BAR_TYPE3 :
						if(i==0 || i==2)
							separatorLayout.addView(blank, (OPTION_BAR_WIDTH/optionBarType)-util.convertPixel(1),OPTION_BAR_HEIGHT);
						else
							separatorLayout.addView(blank, (OPTION_BAR_WIDTH/optionBarType)-util.convertPixel(2),OPTION_BAR_HEIGHT);
					break;
					case OPTION_BAR_TYPE4 :
						if(i==2)
							separatorLayout.addView(blank, (OPTION_BAR_WIDTH/optionBarType)-util.convertPixel(2),OPTION_BAR_HEIGHT);
						else
							separatorLayout.addView(blank, (OPTION_BAR_WIDTH/optionBarType)-util.convertPixel(1),OPTION_BAR_HEIGHT);
					break;
				}
				// The separators are 2 wide and 40 tall; the bar-height blanks make the row as
				// tall as the bar, and CENTER_VERTICAL centres the separators in it.
				separatorLayout.addView(optionTabSeparator.get(i), util.convertPixel(2), util.convertPixel(40));
			}
			// separatorLayout is added before tabLayout, so the tabs draw over the separators;
			// both start at Batang's top-left.
			Batang.addView(separatorLayout);
			Batang.addView( tabLayout, new LinearLayout.LayoutParams(OPTION_BAR_WIDTH, OPTION_BAR_HEIGHT));
			
			
			// Returning true on every event makes Batang keep the rest of each gesture, but only
			// ACTION_DOWN changes the selection.
			Batang.setOnTouchListener(new View.OnTouchListener() {	    		
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						// arrIdx is the tab position and index the image slot in optionTabSelect.
						// A touch in a gap between the ranges, such as exactly on a separator,
						// leaves arrIdx at -1: no tab matches, the listener is not called and
						// every tab is cleared.
						int arrIdx = -1;
						int index = 0;
						int temp_id = 0;
						float x = event.getX();
						switch(optionType)
						{
							case OPTION_BAR_TYPE2:
								if(x > util.convertPixel(0) && x < util.convertPixel(239)){
									index = 0;
									arrIdx = 0;
								}else if(x > util.convertPixel(241)){
									// In TYPE2 the right tab takes the right-end image (slot 2),
									// not the centre one.
									index = 2;
									arrIdx = 1;
								}
								
								try {
									temp_id = AKTGetResource.getIdentifier(mCtx, optionTabSelect[index], "drawable", null);
								} catch (NameNotFoundException e) {
									Log.e(mCtx.getClass().getSimpleName(), e.toString());
								}
							break;
							case OPTION_BAR_TYPE3:
								if(x > util.convertPixel(0) && x < util.convertPixel(159)){
									index = 0;
									arrIdx = 0;
								}else if(x > util.convertPixel(161) && x < util.convertPixel(319)){
									index = 1;
									arrIdx = 1;
								}else if(x > util.convertPixel(321)){
									index = 2;
									arrIdx = 2;
								}
								
								try {
									temp_id = AKTGetResource.getIdentifier(mCtx, optionTabSelect[index], "drawable", null);
								} catch (NameNotFoundException e) {
									Log.e(mCtx.getClass().getSimpleName(), e.toString());
								}
							break;
							case OPTION_BAR_TYPE4:
								if(x > util.convertPixel(0) && x < util.convertPixel(119)){
									index = 0;
									arrIdx = 0;
								}else if(x > util.convertPixel(121) && x < util.convertPixel(239)){
									
									index = 1;
									arrIdx = 1;
								}else if(x > util.convertPixel(241) && x < util.convertPixel(359)){
									// Both inner tabs of TYPE4 use the centre image.
									index = 1;
									arrIdx = 2;
								}else if(x > util.convertPixel(361)){
									index = 2;
									arrIdx = 3;
								}
								
								try {
									temp_id = AKTGetResource.getIdentifier(mCtx, optionTabSelect[index], "drawable", null);
								} catch (NameNotFoundException e) {
									Log.e(mCtx.getClass().getSimpleName(), e.toString());
								}
							break;
						}
						// The listener fires at most once per touch, with the tab position, before
						// that tab is restyled.
						for(int i=0; i<optionBarType; i++){
							if(i==arrIdx){
								if(onOptionTabSelectListener != null){
									onOptionTabSelectListener.onSelect(arrIdx);
								}
								
								optionTab.get(i).setBackgroundDrawable(AKTGetResource.getDrawable(mCtx,temp_id));
								optionTab.get(i).getText().setTextColor(Color.parseColor("#FFB38D"));
								optionTab.get(i).setSelected();
							}	else{
								optionTab.get(i).setBackgroundResource(0);
								optionTab.get(i).getText().setTextColor(Color.parseColor("#E6E6E6"));
								optionTab.get(i).clearSelected();
							}
							
						}
						
						int nTmp_id = 0;
						try {
							nTmp_id = AKTGetResource.getIdentifier(mCtx, "option_tap_line", "drawable", null);
						} catch (NameNotFoundException e) {
							Log.e(mCtx.getClass().getSimpleName(), e.toString());
						}
						
						// Clears the separators beside the chosen tab: right of a left-end tab,
						// both sides of a centre tab, left of a right-end tab.
						for(int i=0; i < optionType ; i++){
							if(i == arrIdx)
							{
								if(index == 0){
									optionTabSeparator.get(i).setBackgroundResource(0);
								}else if(index == 1){//중앙탭 선택
									if(optionType != OPTION_BAR_TYPE2)
										optionTabSeparator.get(i-1).setBackgroundResource(0);
									optionTabSeparator.get(i).setBackgroundResource(0);
								}else if(index == 2){//오른쪽탭 선택
									optionTabSeparator.get(i-1).setBackgroundResource(0);
								}
							}
						}
						
						// Then puts the line image back on separators not beside the chosen tab;
						// TYPE2 has no case here.
						switch(optionType)
						{
							case OPTION_BAR_TYPE3:
								// Tapping the right TYPE3 tab: separator 1 is cleared above, i=0
								// and i=1 restore both lines, then i=2 with index 2 clears
								// separator 1 again, leaving only separator 0 shown. A centre tap
								// restores nothing, since both separators are beside it.
								for(int i=0; i< optionType; i++){		
									if(i!= arrIdx && i != optionType-1 && index != 1){
										optionTabSeparator.get(i).setBackgroundDrawable( AKTGetResource.getDrawable(mCtx,nTmp_id) );
									}
									if(i== optionType-1 && index == 2){
										optionTabSeparator.get(i-1).setBackgroundResource(0);
									}
								}
							break;
							case OPTION_BAR_TYPE4:
								// Skips the two separators beside arrIdx; for example, tapping tab
								// 1 restores only separator 2.
								for(int i=0; i<optionType-1; i++){		
									if(i!= arrIdx && i != arrIdx-1 ){
										optionTabSeparator.get(i).setBackgroundDrawable( AKTGetResource.getDrawable(mCtx,nTmp_id) );
										
									}
									if(i== optionType-1 && index == 2){
										optionTabSeparator.get(i-1).setBackgroundResource(0);
									}
								}
							break;
						}
					}
					return true;
				}
			});
		}
		// TYPE1 reaches this point with only the background: no tabs and no touch listener.
		addView(Batang);
	}
	
	/**
	 * The attribute name matches in any namespace, ignoring case, and the last match wins. Without
	 * one, optionType stays 0 and init throws IllegalArgumentException.
	 */
	private void init(AttributeSet attrs) {
		int attrCount = attrs.getAttributeCount();
		
		for (int i = 0; i < attrCount; i++) {
			if (attrs.getAttributeName(i).equalsIgnoreCase("optionbar_type")) {
				optionType = attrs.getAttributeIntValue(i, 0);
			}
		}
		
		init(optionType);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// In BridgeContext mode there are no children; the platform's dark horizontal divider
		// drawable and idName go to WidgetDrawer.adtDraw before the normal child drawing.
		if (bridgeXmlBlock) {
			WidgetDrawer.adtDraw(canvas, this,  getResources().getDrawable(android.R.drawable.divider_horizontal_dark), idName, 0, 0);
		}
		super.dispatchDraw(canvas);
	}
	
	/**
	 * Positions run from 0 to the type value minus 1.
	 */
	public AKTOptionTab getOptionTab(int index){
		return optionTab.get(index);
	}
	 
	public interface OnOptionTabSelectListener {
        public void onSelect(int index);
	}

	/**
	 * Null until set; only the touch handler reads it, and it checks for null.
	 */
	OnOptionTabSelectListener onOptionTabSelectListener = null;

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (bridgeXmlBlock) {
			int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
			// Only AT_MOST specs are replaced; EXACTLY and UNSPECIFIED specs pass through
			// unchanged.
			int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
			// width가 정의되지 않았을 때 기본 width를 계산하여 설정
			if (specModeWidth == MeasureSpec.AT_MOST) {
				// With spec 1, getDefaultSize sees mode UNSPECIFIED and returns the size
				// unchanged. So an AT_MOST width becomes exactly the display width in pixels, and
				// an AT_MOST height exactly 60.
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(
						getDefaultSize(mCtx.getResources().getDisplayMetrics().widthPixels, 1), MeasureSpec.EXACTLY);
			}

			// height가 정의되지 않았을 때 기본 height를 계산하여 설정
			if (specModeHeight == MeasureSpec.AT_MOST) {
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(getDefaultSize(60, 1), MeasureSpec.EXACTLY);
			}
		}
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } 
	
	public void setOnOptionTabSelectListener(OnOptionTabSelectListener l){
        onOptionTabSelectListener = l; //이벤트 핸들러를 멤버변수에 할당.
	}
	
	/**
	 * Programmatic selection never calls the listener; like a touch, it restyles the given tab and
	 * the separators and clears the other tabs' backgrounds, colours and selected flags.
	 */
	public void selectOptionTab(int index){
		// index must be a valid tab position, or optionTab.get throws IndexOutOfBoundsException.
		int imageIndex = -1;
		this.selectedTab = index;
		int temp_id = 0;
		
		// The image slot is chosen as in the touch handler, but from the tab position rather than
		// x; in TYPE2 any nonzero index takes the right-end image.
		switch(optionType){
			case OPTION_BAR_TYPE2:
				if(selectedTab == 0){
					imageIndex = 0;
				}else{
					imageIndex = 2;
				}
				try {
					temp_id = AKTGetResource.getIdentifier(mCtx, optionTabSelect[imageIndex], "drawable", null);
				} catch (NameNotFoundException e) {
					Log.e(mCtx.getClass().getSimpleName(), e.toString());
				}
			break;
			case OPTION_BAR_TYPE3:
				if(selectedTab == 0){
					imageIndex = 0;
				}else if(selectedTab == 1){
					imageIndex = 1;
				}else{
					imageIndex = 2;
				}
				
				try {
					temp_id = AKTGetResource.getIdentifier(mCtx, optionTabSelect[imageIndex], "drawable", null);
				} catch (NameNotFoundException e) {
					Log.e(mCtx.getClass().getSimpleName(), e.toString());
				}
			break;
			case OPTION_BAR_TYPE4:
				if(selectedTab == 0){
					imageIndex = 0;
				}else if(selectedTab == 1 ||selectedTab == 2){
					imageIndex = 1;
				}else{
					imageIndex = 2;
				}
				
				try {
					temp_id = AKTGetResource.getIdentifier(mCtx, optionTabSelect[imageIndex], "drawable", null);
				} catch (NameNotFoundException e) {
					Log.e(mCtx.getClass().getSimpleName(), e.toString());
				}
			break;
		}
		
		// Visits every tab position to hide or restore separators and clear the other tabs; the tab
		// itself is restyled after the loop.
		for(int i=0; i<optionType; i++){
			if(this.selectedTab != i){
				optionTab.get(i).setBackgroundResource(0);
				optionTab.get(i).getText().setTextColor(Color.parseColor("#E6E6E6"));
				optionTab.get(i).clearSelected();
			}
			// A restore touches only separator i, and the selected tab clears i-1 and i, so no
			// later restore shows a cleared separator again.
			if(this.selectedTab == i){
				if(imageIndex == 0){//start
					optionTabSeparator.get(i).setBackgroundResource(0);
				}else if(imageIndex == 1){//center
					optionTabSeparator.get(i-1).setBackgroundResource(0);
					optionTabSeparator.get(i).setBackgroundResource(0);
				}else if(imageIndex == 2){//end
					optionTabSeparator.get(i-1).setBackgroundResource(0);
				}
			}else if(i < optionType-1){
				int saparator_id = 0;
				try {
					saparator_id = AKTGetResource.getIdentifier(mCtx, "option_tap_line", "drawable", null);
				} catch (NameNotFoundException e) {
					Log.e(mCtx.getClass().getSimpleName(), e.toString());
				}
				optionTabSeparator.get(i).setBackgroundDrawable( AKTGetResource.getDrawable(mCtx,saparator_id) );		
			}
		}
		
		// Gives the selected tab the same look as a touch does: its slot image and the #FFB38D
		// text colour.
		optionTab.get(this.selectedTab).setBackgroundDrawable(AKTGetResource.getDrawable(mCtx,temp_id));
		optionTab.get(this.selectedTab).getText().setTextColor(Color.parseColor("#FFB38D"));
		optionTab.get(this.selectedTab).setSelected();
	}
	
}
