/*
 * Horizontal toolbar that stacks three layers in a FrameLayout: a background image, a selection
 * highlight (AKTToolbarSelLight) and a row of items. setItem picks one of four layouts from the
 * shape of its arrays and builds the item views, title text, tab strip or button pair. It then
 * rebuilds all the layers through init. onTouchEvent maps the x position of a press to an item
 * index, moves the highlight over it, marks the item selected and notifies the listener. It clears
 * both on release or cancel. setItem must run before touches on types 1 to 3 and before
 * setBackgroundAlpha.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * <pre> 
 * Description :
 * 사용자가 필요한 타입의 Toolbar를 제공하기 위한 class
 * 
 * </pre> 
 */

public class AKTToolbar extends FrameLayout {
	private Context mCtx;
	private AKTUtility util;
	private Drawable toolbarBg;
	/**
	 * Layout type 1 to 4. A constructor sets it, but setItem may replace it based on its arrays.
	 */
	private int toolbarType = TOOLBAR_TYPE1;
	private TextView titleText;
	private LinearLayout Batang;
	private AKTToolbarButton toolbarButton;
	private ArrayList<AKTToolbarItem> items;
	private AKTToolbarTab toolbarTab;

	private AKTToolbarSelLight toolbarSelLight;
	/**
	 * Reused rectangle for the highlight bounds, refilled on each press.
	 */
	private Rect selLightBound;
	private int width;
	private int height;
	/**
	 * Index of the pressed item, or -1 when the press missed every item. It is kept from
	 * ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
	 */
	private int selected = -1;
	
	/******* orientation이 1일 때와 아닐 때의 Toolbar bg height *******/
	private final int H_BG_HEIGHT = 60;
	private final int V_BG_HEIGHT = 70; 

	public static final int TOOLBAR_TYPE1 = 1;
	public static final int TOOLBAR_TYPE2 = 2;
	public static final int TOOLBAR_TYPE3 = 3;
	public static final int TOOLBAR_TYPE4 = 4;

	private OnToolbarItemSelectListener onToolbarItemSelectListener = null;

	/**
	 * <pre>
	 * 사용자가 AKTToolbar를 사용할 수 있기 위해 생성해 주는 Method이다.
	 * 사용할 AKTToolbar의 type을 결정한다. ( 1, 2, 3, 4 )
	 * @param ctx Context.
	 * @param toolbarType Toolbar Type ( 1, 2, 3, 4 ).
	 * </pre>
	 */
	
	public AKTToolbar(Context ctx, int toolbarType) {
		super(ctx);

		if (toolbarType < TOOLBAR_TYPE1 || toolbarType > TOOLBAR_TYPE4)
			throw new IllegalArgumentException("Wrong AKTToolbar Type");

		mCtx = ctx;
		util = new AKTUtility(mCtx);

		// Width in unconverted units, the display width times the scale. Each later use passes it
		// through convertPixel.
		width = (int)(util.getDisplayWidth() * util.getScale());
		height = util.getOrientation() == 1 ? H_BG_HEIGHT : V_BG_HEIGHT;

		this.toolbarType = toolbarType;
	}

	/**
	 * XML constructor. It reads the type from a toolbar_type attribute and builds no views, so
	 * setItem is still needed.
	 */
	public AKTToolbar(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);

		mCtx = ctx;
		util = new AKTUtility(mCtx);

		width = (int)(util.getDisplayWidth() * util.getScale());
		height = util.getOrientation() == 1 ? H_BG_HEIGHT : V_BG_HEIGHT;
		
	    init(attrs);
    }

	/**
	 * Rebuilds the view tree. The order of addView sets the z-order: background at the bottom,
	 * highlight in the middle, item row on top.
	 */
	private void init() {
		Batang = new LinearLayout(mCtx);

		int btnBgId = 0;
		try {
			btnBgId = AKTGetResource.getIdentifier(mCtx, "toolbar_bg", "drawable",null);
		} catch (PackageManager.NameNotFoundException e1) {
			Log.e(mCtx.getClass().getSimpleName(), e1.toString());
		}

		Batang.setOrientation(LinearLayout.HORIZONTAL);

		ImageView img = new ImageView(mCtx);
		img.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, btnBgId));
		toolbarBg = img.getBackground();

		this.addView(img, util.convertPixel(width), util.convertPixel(height));

		util = new AKTUtility(mCtx);

		selLightBound = new Rect();

		// Guards type 1 against items being null.
		int item_size  = items != null ? items.size() : 0;

		if (toolbarType == TOOLBAR_TYPE1) {
			for(int i = 0; i < item_size; i++) {
				Batang.addView(items.get(i));
			}
		}

		else if (toolbarType == TOOLBAR_TYPE2) {
			// Types 2 and 3 expect exactly two items around a middle view of fixed width (288 for
			// the title, 308 for the tab). Type 4 shows only the button pair across 480.
			Batang.addView(items.get(0));
			Batang.addView(titleText, util.convertPixel(288), util.convertPixel(height));
			Batang.addView(items.get(1));
		}

		else if (toolbarType == TOOLBAR_TYPE3) {
			Batang.addView(items.get(0));
			Batang.addView(toolbarTab, util.convertPixel(308), util.convertPixel(height));
			Batang.addView(items.get(1));
		}

		else if (toolbarType == TOOLBAR_TYPE4) {
			Batang.addView(toolbarButton, util.convertPixel(480), util.convertPixel(height));
		}

		// Toolbar Item 선택 테두리
		toolbarSelLight = new AKTToolbarSelLight(mCtx);

		this.addView(toolbarSelLight,util.convertPixel(width), util.convertPixel(height));
		
		Batang.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, util.convertPixel(height)));
		this.addView(Batang);
	}

	private void init(AttributeSet attrs)
	{
		// If the attribute appears more than once, the last value wins. A non-integer value yields
		// TOOLBAR_TYPE1.
		int count = attrs.getAttributeCount();

		for(int i = 0; i < count; i++) {
			if(attrs.getAttributeName(i).equalsIgnoreCase("toolbar_type"))
				toolbarType = attrs.getAttributeIntValue(i, TOOLBAR_TYPE1);
		}

		if (toolbarType < TOOLBAR_TYPE1 || toolbarType > TOOLBAR_TYPE4)
			throw new IllegalArgumentException("Wrong AKTToolbar Type");

	}

	/**
	 * <pre>
     * 설정된 Toolbar의 버튼 객체를 가져온다.
	 * @return 버튼 객체
	 * </pre>
	 */
	
	public AKTToolbarButton getButtons() {
		return toolbarButton;
	}

	/**
	 * <pre>
     * 설정된 Toolbar의 메뉴 객체를 가져온다.
	 * @param position get하고자 하는 Toolbar item의 0 ~ (토콜바 메뉴개수 - 1)의 index
	 * @return 메뉴 객체
	 * </pre>
	 */
	
	public AKTToolbarItem getItem(int position) {
		return items.get(position);
	}

	/**
	 * <pre>
     * 설정된 Toolbar의 tab 객체를 가져온다.
	 * @return 탭 객체
	 * </pre>
	 */
	
	public AKTToolbarTab getTabs() {
		return toolbarTab;
	}
	
	/**
	 * <pre>
     * Toolbar UI의 touch시 선택된 item을 표시합니다.
	 * @param event Event입니다.
	 * @return 항상 true입니다.
	 * </pre>
	 */

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();

		// Type 4 has no items, so its touches are consumed without any selection.
		if (toolbarType != TOOLBAR_TYPE4) {
			float X = event.getX();
			int item_size = items.size();
			// A new press clears the previous selection before the hit test.
			if (action == MotionEvent.ACTION_DOWN) selected = -1;

			if (action == MotionEvent.ACTION_DOWN) {
				if (toolbarType == TOOLBAR_TYPE1) {
					// Type 1 splits the width into equal columns. For example, width 480 with 4
					// items: X up to convertPixel(120) gives 0, up to 240 gives 1, up to 360 gives
					// 2, and beyond gives 3. With a single item no case matches, so selected stays
					// -1.
					switch(item_size) {
					case 2:
						selected = X <= util.convertPixel(width / 2) ? 0 : 1;
						break;
					case 3:
					    if (X <= util.convertPixel(width / 3))
					    	selected = 0;

					    else if (X > util.convertPixel(width / 3) && X <= util.convertPixel(width / 3 * 2))
					    	selected = 1;

					    else
					    	selected = 2;
						break;
					case 4:
					    if (X <= util.convertPixel(width / 4))
					    	selected = 0;

					    else if (X > util.convertPixel(width / 4) && X <= util.convertPixel(width / 4 * 2))
					    	selected = 1;

					    else if (X > util.convertPixel(width / 2) && X <= util.convertPixel(width / 4 * 3))
					    	selected = 2;

					    else
					    	selected = 3;
						break;
					case 5:
						if (X <= util.convertPixel(width / 5))
					    	selected = 0;

					    else if (X > util.convertPixel(width / 5) && X <= util.convertPixel(width / 5 * 2))
					    	selected = 1;

					    else if (X > util.convertPixel(width / 5 * 2) && X <= util.convertPixel(width / 5 * 3))
					    	selected = 2;

					    else if (X > util.convertPixel(width / 5 * 3) && X <= util.convertPixel(width / 5 * 4))
					    	selected = 3;

					    else
					    	selected = 4;
						break;
					}

					/****** selected Lignt 세팅 *******/
					int itemWidth = width / item_size;
					selLightBound.left = util.convertPixel(itemWidth * selected + ((itemWidth/2) - 58));
					selLightBound.top = 0;
					selLightBound.right = util.convertPixel(((itemWidth/2) + 58) + itemWidth * selected);
					selLightBound.bottom = util.convertPixel(height);
				}// end Type1

				else if (toolbarType == TOOLBAR_TYPE2) {
				    // Only the outer 96 units at either end hit an item; the middle title gives
				    // -1. Each end uses fixed highlight bounds.
				    if(X < util.convertPixel(96)) {
				    	/****** selected Lignt 세팅 *******/
				    	selLightBound.left = util.convertPixel(-10);
				    	selLightBound.top = 0;
				    	selLightBound.right = util.convertPixel(106);
				    	selLightBound.bottom = util.convertPixel(height);
				    	
						selected = 0;
				    } else if(X > util.convertPixel(width - 96)) {
				    	
				    	/****** selected Lignt 세팅 *******/
				    	selLightBound.left = util.convertPixel(374);
				    	selLightBound.top = 0;
				    	selLightBound.right = util.convertPixel(480);
				    	selLightBound.bottom = util.convertPixel(height);
				    	
						selected = 1;
				    } else {
				    	selected = -1;
				    }
				}// end Type2

				else if (toolbarType == TOOLBAR_TYPE3) {
				    // Works like type 2, with 86-unit end zones around the tab strip.
				    if(X < util.convertPixel(86)) {
				    	/****** selected Lignt 세팅 *******/
				    	selLightBound.left = util.convertPixel(-10);
				    	selLightBound.top = 0;
				    	selLightBound.right = util.convertPixel(106);
				    	selLightBound.bottom = util.convertPixel(height);
				    	
						selected = 0;
				    } else if(X > util.convertPixel(width - 86)) {
				    	
				    	/****** selected Lignt 세팅 *******/
				    	selLightBound.left = util.convertPixel(374);
				    	selLightBound.top = 0;
				    	selLightBound.right = util.convertPixel(480);
				    	selLightBound.bottom = util.convertPixel(height);
				    	
						selected = 1;
				    } else {
				    	selected = -1;
				    }
				}// end Type3

				// The listener fires on the press, not on the release, and only for a hit.
				if(selected > -1) {
					toolbarSelLight.setBounds(selLightBound);

					if (onToolbarItemSelectListener != null)
						onToolbarItemSelectListener.onSelect(selected);
				}

				else {
					toolbarSelLight.setBounds(null);
				}

				if(selected != -1) {
					/****** OnTouch Gradient ******/
					items.get(selected).setSelected(true);
				}
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				toolbarSelLight.setBounds(null);
				
				if(selected != -1) {
					items.get(selected).setSelected(false);
				}
			}
		}

		// Returning true consumes ACTION_DOWN, so this view also receives the later move, up and
		// cancel events of the gesture.
		return true;
	}
 
	/**
	 * 백그라운드의 alpha값을 지정합니다.
	 * 
	 * @param alpha
	 *            background의 alpha값(0~255)을 지정합니다.
	 */
	public void setBackgroundAlpha(int alpha) {
		// The highlight gets a third of the alpha, so 255 gives 85. Both objects exist only after
		// setItem has run init.
		toolbarBg.setAlpha(alpha);
		toolbarSelLight.setSelLightBoundsAlpha(alpha/3);
	}

	/****** Toolbar 버튼 세팅 *******/
	/**
	 * <pre>
     * Toolbar의 item을 설정한다.
     * icons가 null이면 버튼 두개를 가진 type4 Toolbar를 만든다.
	 * @param icons item의 icon id Array
	 * @param itemTxt item에 나타낼 String Array
	 * </pre>
	 */

	public void setItem(int[] icons, String[] itemTxt) {
		// Builds all views through init; a second call replaces the views of the first.
		int title_text_id = 0;
		
		if (icons != null && icons.length > 0) {
			// At most five items are built, and extra icons are ignored.
			int toolbarSize = icons.length > 5? 5 : icons.length;
	
			/****** Toolbar 타입 세팅 *******/
			items = new ArrayList<AKTToolbarItem>(toolbarSize);
			
			// No texts, or one text per icon, gives type 1. More texts than icons gives type 2
			// when there are exactly three texts and type 3 otherwise. Fewer texts than icons
			// keeps the current type.
			if (itemTxt != null) {
				if (itemTxt.length == icons.length)
					toolbarType = TOOLBAR_TYPE1;
				else if (itemTxt.length > icons.length) {
					if (itemTxt.length == 3)
						toolbarType = TOOLBAR_TYPE2;
					else
						toolbarType = TOOLBAR_TYPE3;
				}
			} else toolbarType = TOOLBAR_TYPE1;
			
			if (toolbarType == TOOLBAR_TYPE1) {
				for(int i = 0; i < toolbarSize; i++) {
					AKTToolbarItem item = new AKTToolbarItem(mCtx);
					
					// Each item gets an equal share of the width; for example, width 480 and 4
					// icons give 120. Icons without a matching text get no label.
					if (itemTxt != null && i < itemTxt.length) item.setItem(icons[i], itemTxt[i], (width/toolbarSize), util.getOrientation());
					else item.setItem(icons[i], null, (width/toolbarSize), util.getOrientation());
					
					items.add(i, item);
				}
			}// end Type1
			
			else if (toolbarType == TOOLBAR_TYPE2) {
				for(int i = 0; i < toolbarSize; i++) {
					AKTToolbarItem item = new AKTToolbarItem(mCtx);
					
					// Side items are a fifth of the width. The third text becomes the title, and
					// init needs items 0 and 1, so type 2 needs exactly two icons.
					if (itemTxt != null) item.setItem(icons[i], itemTxt[i], (width / 5), util.getOrientation());
					else item.setItem(icons[i], null, (width / 5), util.getOrientation());
					
					items.add(i, item);
				}
				
				titleText = new TextView(mCtx);			
				
				try {
					title_text_id = AKTGetResource.getIdentifier(mCtx, "AKTToolbarText2", "style",null);
				} catch (PackageManager.NameNotFoundException e1) {
					Log.e(mCtx.getClass().getSimpleName(), e1.toString());
				}
				
				TextAppearanceSpan toolbarTextSpan = AKTGetResource.getTextStyle(mCtx, title_text_id);
				
				titleText.setTextColor(toolbarTextSpan.getTextColor());
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, toolbarTextSpan.getTextSize());
				titleText.setSingleLine();
				titleText.setGravity(Gravity.CENTER);
				titleText.setText(itemTxt[2]);
		
				// The title is cut to fit 268 units inside its 288-unit slot.
				util.textCutting(titleText, 268); 
			}// end Type2
			
			else if (toolbarType == TOOLBAR_TYPE3) {
				for(int i = 0; i < toolbarSize; i++) {
					AKTToolbarItem item = new AKTToolbarItem(mCtx);
					
					if (itemTxt != null) item.setItem(icons[i], itemTxt[i], ((width / 5) - 10), util.getOrientation());
					else item.setItem(icons[i], null, ((width / 5) - 10), util.getOrientation());
					
					items.add(i, item);
				}
				
				toolbarTab = new AKTToolbarTab(mCtx);
				
				// item 이후의 text를 tab 이름으로 사용
				String[] str = new String[itemTxt.length - icons.length];
				for (int i = 0, j = icons.length; j < itemTxt.length; i++, j++)
					str[i] = itemTxt[j];
				
				toolbarTab.setTab(str);
				toolbarTab.setSelected(0);
				
			}// end Type3
		}
		
		else if (icons == null || icons.length == 0) {
			// Reached when icons is null or empty.
			toolbarType = TOOLBAR_TYPE4;
			// itemTxt supplies the labels for the two buttons.
			toolbarButton = new AKTToolbarButton(mCtx);
			toolbarButton.setButton(itemTxt);
		}

		removeAllViews();
		init();
	}
	
	public void setOnToolbarItemSelectListener(
			OnToolbarItemSelectListener onToolbarItemSelectListener) {
		this.onToolbarItemSelectListener = onToolbarItemSelectListener;
	}

	/**
	 * Receives the index picked on ACTION_DOWN: 0 to item count - 1 for type 1, and 0 or 1 for
	 * types 2 and 3.
	 */
	public interface OnToolbarItemSelectListener {
		void onSelect(int position);
	}
}
