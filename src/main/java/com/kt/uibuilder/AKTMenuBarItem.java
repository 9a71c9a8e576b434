/*
 * A menu bar cell: a frame holding a linear layout with an icon and a text label, plus a
 * notification badge added on top. Callers build it with setIcon and then setText, and update it
 * with changeIcon, changeText, showNoti and swapImage. Orientation 0 from AKTUtility stacks the
 * icon above the text; any other value puts them side by side. Selection is a plain flag that a
 * touch down sets and the caller clears.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AKTMenuBarItem extends FrameLayout {
	private int index;
	private int normalImg;
	private int selectImg;
	private boolean swapFlag = true;
	/**
	 * Set by setSelectImage or setCustom; changeIcon then treats the id as a local resource.
	 */
	private boolean bCustom;
	private boolean bSelected;
	
	private AKTMenuBarNoti noti;
	
	private ImageView iconView;
	private TextView textView;
	private Context mCtx;
	
	private AKTUtility util;
	
	private LinearLayout itemLayout;
	
	public AKTMenuBarItem(Context context, int index) {
		super(context);
		mCtx = context;
		
		util = new AKTUtility(mCtx);
		
		this.index = index;
		iconView = new ImageView(mCtx);
		textView = new TextView(mCtx);
		bSelected = false;
		bCustom = false;
		
		noti = new AKTMenuBarNoti(mCtx);
	}
	
	/**
	 * Looks the drawable up in the fixed default package.
	 */
	public void setIcon(int imgResID) {
		setIcon(imgResID, "com.kt.res");
	}
	
	/**
	 * Creates and adds itemLayout, so this must run before setText, which adds into itemLayout.
	 * Each call adds another layout.
	 */
	public void setIcon(int imgResID, String packageName) {
		normalImg = imgResID;
		iconView.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, 
				normalImg, 
				packageName));
		itemLayout = new LinearLayout(mCtx);
		
		if(util.getOrientation() == 0) {
			itemLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			itemLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		itemLayout.setGravity(Gravity.CENTER);
		// The icon is fixed at convertPixel(52) by convertPixel(42).
		itemLayout.addView(iconView, new LinearLayout.LayoutParams(util.convertPixel(52), 
					util.convertPixel(42)));
		this.addView(itemLayout);
		bCustom = false;
	}
	
	/**
	 * A non-custom icon is looked up through AKTGetResource and falls back to the id as a local
	 * resource if it is not found. A custom icon uses the id directly.
	 */
	public void changeIcon(int imgResID) {
		normalImg = imgResID;
		if(isCustomIcon() == false) {
			try {
				iconView.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, normalImg));
			} catch(Resources.NotFoundException e) {
				iconView.setBackgroundResource(normalImg);
			}
		} else {
			iconView.setBackgroundResource(normalImg);
		}
	}
	
	public ImageView getIcon() {
		return iconView;
	}
	
	public void setSelectImage(int imgResID) {
		selectImg = imgResID;
		setCustom();
	}
	
	/**
	 * Titles longer than 5 characters keep the first 4 plus an ellipsis, so Settings becomes
	 * Sett...; 5 or fewer are kept. Unlike setText, it adds no view.
	 */
	public void changeText(String title) {
		CharSequence changeTitle;
		if(title.length() > 5) {
			changeTitle = title.substring(0, 4) + "...";
		} else {
			changeTitle = title;
		}
		textView.setText(changeTitle);
	}
	
	public void setText(String title) {
		int id = 0;
		try {
			id = AKTGetResource.getIdentifier(mCtx, 
					"AKTMenubarText", 
					"style",
					null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		// Colour and size come from the style named AKTMenubarText, and the size is applied in
		// pixels.
		TextAppearanceSpan idSpan = AKTGetResource.getTextStyle(mCtx, id);
		textView.setTextColor(idSpan.getTextColor());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, idSpan.getTextSize());
		
		if(util.getOrientation() == 0) {
			textView.setGravity(Gravity.CENTER);
		} else {
			textView.setGravity(Gravity.LEFT | Gravity.CENTER);
		}
		textView.setSingleLine(true);
		textView.setText(title);
		itemLayout.addView(textView);
		// Added after itemLayout, so the badge is drawn over the icon and text.
		addView(noti, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT));
	}
	
	/**
	 * 1 to 99 shows the number, 100 and above shows !, and zero or negative hides the badge; only
	 * the badge state is set.
	 */
	public void showNoti(int num) {
		if(num > 0 && num < 100) {
			noti.setText(num + "");
			noti.show();
		} else if (num > 99) {
			noti.setText("!");
			noti.show();
		} else {
			noti.hide();
		}
	}
	
	public TextView getText() {
		return textView;
	}
	
	public int getIndex() {
		return index;
	}
	
	public void setSelected() {
		bSelected = true;
	}
	
	public void clearSelected() {
		bSelected = false;
	}
	
	public boolean isSelected() {
		return bSelected;
	}
	
	public int getNormalImageResID() {
		return normalImg;
	}
	
	public int getSelectImage() {
		return selectImg;	
	}
	
	public boolean isCustomIcon() {
		return bCustom;
	}
	
	/**
	 * A touch down marks the item selected; clearing is left to the caller.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			bSelected = true;
		}
		return super.onTouchEvent(event);
	}
	
	public void setCustom() {
		bCustom = true;
	}
	
	public void setUnCustom() {
		bCustom = false;
	}
	
	/**
	 * Toggles between selectImg and normalImg as local resource ids. swapFlag starts true, so the
	 * first call shows the selected image.
	 */
	public void swapImage() {
		if(swapFlag == true) {
			iconView.setBackgroundResource(selectImg);
			swapFlag = false;
		} else {
			iconView.setBackgroundResource(normalImg);
			swapFlag = true;
		}
	}
}
