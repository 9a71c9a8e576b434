/*
 * Shows a check box as a pair of on/off background images in one of two types: default, 42 units
 * square, or photo, 36 units square, with both sizes passed through util.convertPixel. The type
 * comes from the checkbox_type XML attribute or from the int constructor, and goes through
 * setCheckType. setCheckType validates the type, picks the image for the current checked state,
 * sets the size and hides the platform check mark. setChecked then swaps between the checked and
 * unchecked image of the same type. onMeasure turns an AT_MOST spec into an exact size for the
 * type.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.CheckBox;

public  class AKTCheckBox extends CheckBox
{
	/**
	 * The only valid types are 1 and 2; setCheckType throws IllegalArgumentException for any other
	 * value, so 3 or 0 fails.
	 */
	public static final int CHECK_TYPE_DEFAULT = 1; 
	public static final int CHECK_TYPE_PHOTO = 2; 
	
	private int checkType; // CHECK_TYPE with AKTCheckBox
	/**
	 * Resource id of the current background image; it is reset to 0 before each lookup, so a
	 * failed lookup leaves 0.
	 */
	private int checkBg; // CHECK(ON/OFF) Image with AKTCheckBox 
	
	/**
	 * Gates the image swap in setChecked. Field initializers run after super(), so if the
	 * superclass constructor calls setChecked, this is still false and mCtx is still null, and
	 * that call only records the state.
	 */
	private boolean bDefaultBg = true;
	
	private final int CHECK_BOX_SIZE = 42; // Default Check Image Size
	private final int CHECK_BOX_PHOTO_SIZE = 36; // Photo Check Image Size 
	
	private Context mCtx;
	private final String BRIDGE_CONTEXT = "BridgeContext";
	private AKTUtility util = null;
	
	public AKTCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		util = new AKTUtility(context);
		mCtx = context;
		// checkbox_type is read only when the context class is not named BridgeContext. When it is
		// skipped or missing, checkType stays 0, which matches neither case in setChecked and
		// sends onMeasure to the photo size.
		if(!BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName()) && attrs != null ){
			final int n = attrs.getAttributeCount();
			for(int i=0; i<n; i++){
				if(attrs.getAttributeName(i).equalsIgnoreCase("checkbox_type")){
					// A value outside 1..2 makes setCheckType throw, and the exception leaves this
					// constructor.
					final int type = attrs.getAttributeIntValue(i, AKTCheckBox.CHECK_TYPE_DEFAULT);
					setCheckType(type);
				}
			}
		}
	}
	
	/**
	 * The type is applied immediately, so an invalid type throws from this constructor.
	 */
	public AKTCheckBox(Context context, int type) {
		super(context);
		util = new AKTUtility(context);
		mCtx = context;
		setCheckType(type);
	}
	public int getCheckType() {
		return checkType;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		
		int checkBoxSize;
		// Only AT_MOST is replaced with an EXACTLY spec of the type's size. EXACTLY and
		// UNSPECIFIED pass through unchanged, so a fixed layout size wins. Any type other than 1
		// gets the photo size here.
		if(widthMode == MeasureSpec.AT_MOST){
			if(checkType == CHECK_TYPE_DEFAULT){
				checkBoxSize = util.convertPixel(CHECK_BOX_SIZE);
			}else{
				checkBoxSize = util.convertPixel(CHECK_BOX_PHOTO_SIZE);
			}
			
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(checkBoxSize, MeasureSpec.EXACTLY);
		}
		
		if(heightMode == MeasureSpec.AT_MOST){
			if(checkType == CHECK_TYPE_DEFAULT){
				checkBoxSize = util.convertPixel(CHECK_BOX_SIZE);
			}else{
				checkBoxSize = util.convertPixel(CHECK_BOX_PHOTO_SIZE);
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(checkBoxSize, MeasureSpec.EXACTLY);
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	/**
	 * AKTCheckBox의 Type(CHECK_TYPE_DEFAULT, CHECK_TYPE_PHOTO)을 지정하고 
	 * Type에 맞는 배경 Image와 크기를 설정한다. 
	 * @param checkType
	 */
	public void setCheckType(int checkType){
		if(checkType < AKTCheckBox.CHECK_TYPE_DEFAULT || checkType > AKTCheckBox.CHECK_TYPE_PHOTO){
			throw new IllegalArgumentException("Wrong AKTCheckBox Type");
		}
		
		this.checkType = checkType;
		this.bDefaultBg = true;
		
		switch(this.checkType){
			case AKTCheckBox.CHECK_TYPE_DEFAULT:
				checkBg = 0;
				try{
					// The image follows the checked state at call time: checked gives list_check,
					// unchecked gives list_check_bg. Any exception is logged and leaves checkBg at
					// 0.
					checkBg = AKTGetResource.getIdentifier(mCtx, isChecked() ? "list_check" : "list_check_bg", "drawable", null);
				}catch(Exception e){Log.e(mCtx.getClass().getSimpleName(), e.toString());}
				// Fixes the size to the scaled type size; onMeasure repeats the same size for
				// AT_MOST specs.
				this.setWidth(util.convertPixel(CHECK_BOX_SIZE));
				this.setHeight(util.convertPixel(CHECK_BOX_SIZE));
				break;
			case AKTCheckBox.CHECK_TYPE_PHOTO:
				checkBg = 0;
				try{
					checkBg = AKTGetResource.getIdentifier(mCtx, isChecked() ? "list_check_photo" : "list_check_photo_bg", "drawable", null);
				}catch(Exception e){Log.e(mCtx.getClass().getSimpleName(), e.toString());}
				this.setWidth(util.convertPixel(CHECK_BOX_PHOTO_SIZE));
				this.setHeight(util.convertPixel(CHECK_BOX_PHOTO_SIZE));
				break;
		}
		this.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, checkBg));
		// A transparent button drawable hides the platform check mark, so only the background
		// image shows.
		this.setButtonDrawable(android.R.color.transparent);
	}
	
	/**
	 * Swaps the on/off image after super.setChecked(), so isChecked() already holds the new state.
	 * toggle() and the platform's state restore go through here. Unlike setCheckType, only
	 * NameNotFoundException is caught here.
	 */
	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// This is false only while the superclass constructor runs; after that it is always true,
		// because nothing in this class sets it false.
		if(bDefaultBg){
			if(isChecked()){
				switch(checkType){
					case CHECK_TYPE_DEFAULT:
						checkBg = 0;
						try{
							checkBg = AKTGetResource.getIdentifier(mCtx, "list_check", "drawable", null);
						}catch(PackageManager.NameNotFoundException e){Log.e(mCtx.getClass().getSimpleName(), e.toString());}
						break;
					case CHECK_TYPE_PHOTO:
						checkBg = 0;
						try{
							checkBg = AKTGetResource.getIdentifier(mCtx, "list_check_photo", "drawable", null);
						}catch(PackageManager.NameNotFoundException e){Log.e(mCtx.getClass().getSimpleName(), e.toString());}
						break;
				}
			}else{
				switch(checkType){
					case CHECK_TYPE_DEFAULT:
						checkBg = 0;
						try{
							checkBg = AKTGetResource.getIdentifier(mCtx, "list_check_bg", "drawable", null);
						}catch(PackageManager.NameNotFoundException e){Log.e(mCtx.getClass().getSimpleName(), e.toString());}
						break;
					case CHECK_TYPE_PHOTO:
						checkBg = 0;
						try{
							checkBg = AKTGetResource.getIdentifier(mCtx, "list_check_photo_bg", "drawable", null);
						}catch(PackageManager.NameNotFoundException e){Log.e(mCtx.getClass().getSimpleName(), e.toString());}
						break;
				}
			}
			this.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, checkBg));
			this.setButtonDrawable(android.R.color.transparent);			
		}
	}	
}
