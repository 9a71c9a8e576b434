/*
 * Holds a title and one image, given as a Bitmap, a Drawable or a resource id and tagged with a
 * TYPE constant, so callers can check getType before casting getImage. The title-only constructor
 * uses TYPE_ICON.
 */
package com.kt.uibuilder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class AKTMessengerData {
	public static final int TYPE_BMP = 0;
	public static final int TYPE_DRAW = 1;
	public static final int TYPE_INT = 2;
	public static final int TYPE_ICON = 3;
	
	private Bitmap bmp;
	private Drawable draw;
	private int res_id;
	private String title;
	private int type;
	
	/**
	 * Any other image, including null, keeps type 0, TYPE_BMP, with no bitmap, so getImage returns
	 * null.
	 */
	public AKTMessengerData(Object image, String title) {
		if(image instanceof Bitmap) {
			bmp = (Bitmap)image;
			type = TYPE_BMP;
		} else if(image instanceof Drawable) {
			draw = (Drawable)image;
			type = TYPE_DRAW;
		} else if(image instanceof Integer) {
			res_id = (Integer)image;
			type = TYPE_INT;
		}
		this.title = title;
	}
	
	public AKTMessengerData(String title) {
		type = TYPE_ICON;
		this.title = title;
	}
	
	public Object getImage() {
		Object image = new Object();
		
		switch(type) {
		case TYPE_BMP: image = bmp; break;
		case TYPE_DRAW: image = draw; break;
		case TYPE_INT: image = res_id; break;
		// Title-only data returns the Integer 0.
		case TYPE_ICON: image = 0; break;
		}
		
		return image;
	}
	
	public String getTitle() {
		return title;
	}
	
	public int getType() {
		return type;
	}
}
