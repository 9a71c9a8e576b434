package com.kt.uibuilder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A list item view is consisted of image, title, and sub title.<br>
 * This is data object for list item.<br>
 * <li>mainTxt : title.<br>
 * <li>subTxt1 : sub title.<br>
 * <li>subTxt2 : additional string.<br>	
 * <li>subTxt1 & subTxt2 : comment, price, etc.<br>
 * <li>iconNumber : image of default.(resource bundle)
 * <li>RES_ID : image for resource(resource file or asset, etc.)
 * <li>bmp : image of bitmap object.
 * <br>
 * <br>
 * <strong>[NOTICE] - Item Image Priority</strong>
 * <li>1. Image resource file id(>= 0).
 * <li>2. Image bitmap object.
 * <li>3. Image drawable object.
 * <br>
 * <br>
 * <strong>[Skin] - value of properties</strong>
 * <li>item_main_text_color : color of a title & a main text.
 * <li>item_main_text_size : size of a title & a main text.
 * <li>item_sub_text_color : color of a sub text.
 * <li>item_sub_text_size : size of a sub text.
 * <li>item_cost_text_color : color of a cost.<br>
 * item_cost_text_size : size of a cost.(font size not supported)
 * 
 * @class  AKTListData.java
 */

public class AKTListData {

	/**
	 * -1 marks "not set" for both ids. getImage() treats any RES_ID of 0 or more as a resource id,
	 * while iconNumber is only handed back through getIconNum().
	 */
	private int RES_ID = -1, iconNumber = -1;
	/**
	 * Text fields start as "" so getters return an empty string when a constructor leaves them
	 * unset. A null passed to a constructor is stored as is.
	 */
	private String mainTxt = "", subTxt1 = "", subTxt2 = "", FILE_INFO = "", cost = "";
	private Bitmap bmp;
	private Drawable draw;
	private float rate = 0.0f;
	private boolean adultFlag = false;
	private AKTListIconResource res;

	/**
	 * This method is constructor for list with title & comment.<br>
	 * Title & comment only visible mode.<br>
	 * 
	 * @param mainTxt	(Title)
	 * @param subTxt1	(Comment)
	 */
	public AKTListData(String mainTxt, String subTxt1) {
		this.mainTxt	= mainTxt;
		this.subTxt1	= subTxt1;
	}
	
	/**
	 * This method is constructor for list with sports, general product.<br>
	 * <br>
	 * iconNumber value
	 * <li>bastketball : 0 ~ 47, based 30pixel.
	 * <li>others sports categorys : 0 ~ 23, based 60pixel.
	 * 
	 * @param iconNumber	(Image number)
	 * @param mainTxt		(Title)
	 * @param subTxt1		(Comment)
	 */
	public AKTListData(int iconNumber, String mainTxt, String subTxt1) {
		// This id is not used by getImage(), so items built this way get null from it unless an
		// image is set later with setImageResID().
		this.iconNumber = iconNumber;
		this.mainTxt = mainTxt;
		this.subTxt1 = subTxt1;
	}
	
	/**
	 * Constructor for presentation contents list.<br>
	 * Presentation icon.<br>
	 * 
	 * @param res
	 * @param mainTxt
	 */
	public AKTListData(AKTListIconResource res, String mainTxt) {
		// The icon resource is only reachable through getResource(). getImage() ignores it and
		// returns null for items built with this constructor.
		this.res = res;
		this.mainTxt = mainTxt;
	}
	
	/**
	 * Constructor for presentation contents list.<br>
	 * Presentation icon.<br>
	 * Descript message.<br>
	 * ex) VOD, Kids, Channel 1, Channel 2, etc.<br>
	 * 
	 * @param res
	 * @param mainTxt
	 * @param subTxt1
	 */
	public AKTListData(AKTListIconResource res, String mainTxt, String subTxt1) {
		this.res = res;
		this.mainTxt = mainTxt;
		this.subTxt1 = subTxt1;
	}

    /**
	 * Constructor for presentation contents list.<br>
	 * Descript message.<br>
	 * 
	 * @param mainTxt	(Title)
	 */
	public AKTListData(String mainTxt) {
		this.mainTxt	= mainTxt;
	}

	/**
	 * Constructor for list with title, comment and additional string.
	 * 
	 * @param mainTxt	(Title)
	 * @param subTxt1	(Comment)
	 * @param subTxt2	(Additional infomation)
	 */
	public AKTListData(String mainTxt, String subTxt1, String subTxt2) {
		this.mainTxt = mainTxt;
		this.subTxt1 = subTxt1;
		this.subTxt2 = subTxt2;
	}

	/**
	 * Constructor for list with title, comment, additional string, price and rating.
	 * 
	 * @param mainTxt	(Title)
	 * @param subTxt1	(Comment)
	 * @param subTxt2	(Additional infomation)
	 * @param cost		(Price)
	 * @param rate		(Rating)
	 */
	public AKTListData(String mainTxt, String subTxt1, String subTxt2, String cost, float rate) {
		this.mainTxt = mainTxt;
		this.subTxt1 = subTxt1;
		this.subTxt2 = subTxt2;
		this.cost = cost;
		this.rate = rate;
	}

	/**
	 * This method is constructor for general product.<br>
	 * 1. Bitmap support, 2. Additional infomation field.<br>
	 * 
	 * @param bmp				(Image)
	 * @param maintxt			(Title)
	 * @param comment			(Comment)
	 * @param additionalinfo	(Additional infomation)
	 */
	public AKTListData(Bitmap bmp, String maintxt, String comment, String additionalinfo) {
		this.bmp = bmp;
		this.mainTxt = maintxt;
		this.subTxt1 = comment;
		this.subTxt2 = additionalinfo;
	}
	
	/**
	 * This method is constructor for product.<br>
	 * 1. Bitmap support, 2. Additional infomation field.<br>
	 * 
	 * @param bmp
	 * @param maintxt
	 * @param genre	Genre infomation ex) 12¼¼, PG-13, R-Search.<br>
	 * @param cost	(Price)
	 * @param rate	(Rating 0 ~ 5)
	 * @param adultFlag	(Adult mark)
	 */
	public AKTListData(Bitmap bmp, String maintxt, String genre, String cost, float rate, boolean adultFlag) {
		this.bmp = bmp;
		this.mainTxt = maintxt;
		this.subTxt1 = genre;
		this.cost = cost;
		this.rate = rate;
		this.adultFlag = adultFlag;
	}
	
	/**
	 * This method is constructor for general product.<br>
	 * 1. Drawable support, 2. Additional infomation field.<br>
	 * 
	 * @param draw
	 * @param maintxt
	 * @param comment
	 * @param additionalinfo
	 */
	public AKTListData(Drawable draw, String maintxt, String comment, String additionalinfo) {
		this.draw = draw;
		this.mainTxt = maintxt;
		this.subTxt1 = comment;
		this.subTxt2 = additionalinfo;
	}
	
	/**
    	 * This method is constructor for product.<br>
    	 * 1. Drawable support, 2. Additional infomation field.<br>
	 * 
    	 * @param draw
    	 * @param maintxt
    	 * @param genre		Genre infomation ex) 12¼¼, PG-13, R-Search.<br>
    	 * @param cost		(Price)
    	 * @param rate		(Rating 0 ~ 5)
    	 * @param adultFlag	(Adult mark)
    	 */
	public AKTListData(Drawable draw, String maintxt, String genre, String cost, float rate, boolean adultFlag) {
		this.draw = draw;
		this.mainTxt = maintxt;
		this.subTxt1 = genre;
		this.cost = cost;
		this.rate = rate;
		this.adultFlag = adultFlag;
	}

	/**
	 * This method is constructor for resource support.
	 * 
	 * @param resourceId
	 * @param maintxt
	 * @param comment
	 * @param additionalinfo
	 */
	public AKTListData(int resourceId, String maintxt, String comment, String additionalinfo) {
		// A negative resourceId leaves getImage() falling through to bmp and draw, which this
		// constructor leaves null, so the item has no image.
		this.RES_ID = resourceId;
		this.mainTxt = maintxt;
		this.subTxt1 = comment;
		this.subTxt2 = additionalinfo;
	}
	
	/**
    	 * This method is constructor for product.<br>
    	 * 1. Resource support, 2. Additional infomation field.<br>
	 * 
    	 * @param resourceId
    	 * @param maintxt
    	 * @param genre - Genre infomation ex) 12¼¼, PG-13, R-Search.<br>
    	 * @param cost
    	 * @param rate
    	 * @param adultFlag
    	 */
	public AKTListData(int resourceId, String maintxt, String genre, String cost, float rate, boolean adultFlag) {
		this.RES_ID = resourceId;
		this.mainTxt = maintxt;
		this.subTxt1 = genre;
		this.cost = cost;
		this.rate = rate;
		this.adultFlag = adultFlag;
	}

	/**
	 * 이미지가 중복되었을경우 이미지 보여주기.
	 * @param iconNumber
	 * @param mainTxt
	 */
	public AKTListData(int iconNumber, String mainTxt) {
		// Same fields as the (iconNumber, mainTxt, subTxt1) constructor, with subTxt1 left as "".
		this.iconNumber = iconNumber;
		this.mainTxt = mainTxt;
	}

	/**
	 * @param mainTxt the mainTxt to set
	 */
	public void setTitle(String mainTxt) {
		// getTitle() and getMainText() both read this same field.
		this.mainTxt = mainTxt;
	}

	/**
	 * @return the mainTxt
	 */
	public String getTitle() {
		return mainTxt;
	}

	/**
	 * @return the subTxt1
	 */
	public String getSubText() {
		return subTxt1;
	}
	
	/**
	 * @return the subTxt2
	 */
	public String getSubText2() {
		return subTxt2;
	}

	/**
	 * @return the mainTxt
	 */
	public String getMainText() {
		return mainTxt;
	}

	/**
	 * @param resId
	 *            the resId to set
	 */
	public void setImageResID(int resId) {
		// Any value of 0 or more here takes precedence over a bitmap or drawable already held, on
		// the next getImage() call.
		RES_ID = resId;
	}

	/**
	 * @return the RES_ID
	 */
	public int getImageResID() {
		return RES_ID;
	}

	/**
	 * @return the iconNumber
	 */
	public int getIconNum() {
		return iconNumber;
	}

	/**
	 * @return the item image
	 */
	public Drawable getImage(Context ctx) {
		// Priority is resource id, then bitmap, then drawable. Each call overwrites draw in the
		// first two branches, so a drawable given at construction is lost once RES_ID is 0 or more
		// or bmp is non-null.
		if( RES_ID >= 0 ) {
			draw = ctx.getResources().getDrawable(RES_ID);
			return draw;
		} 
		else if( bmp != null ) {
			// A new BitmapDrawable is built on every call. ctx is only used by the resource
			// branch.
			draw = new BitmapDrawable(bmp);
			return draw;
		}
		else {
			if( draw != null ) {
				return draw;
			}
			else {
				// Callers must handle null when no resource id, bitmap or drawable was given.
				return null;
			}
		}
	}

	/**
	 * @param fileInfo the fileInfo to set
	 */
	public void setFileInfo(String fileInfo) {
		FILE_INFO = fileInfo;
	}

	/**
	 * @return the FILE_INFO
	 */
	public String getFileInfo() {
		return FILE_INFO;
	}
	
	public String getCost() {
		return cost;
	}
	
	public float getRate() {
		return rate;
	}
	
	public boolean getAdultMark() {
		return adultFlag;
	}
	
	public AKTListIconResource getResource() {
		return res;
	}
}
