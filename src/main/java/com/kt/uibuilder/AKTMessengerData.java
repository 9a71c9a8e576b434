package com.kt.uibuilder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Holds a title plus an image given as a Bitmap, Drawable or resource id. type tells getImage
 * which one to return.
 */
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
	
	public AKTMessengerData(Object berbaga, String title) {
		// Any other object leaves type at 0 (TYPE_BMP) with bmp null, so getImage returns null.
		if(berbaga instanceof Bitmap) {
			bmp = (Bitmap)berbaga;
			type = TYPE_BMP;
		} else if(berbaga instanceof Drawable) {
			draw = (Drawable)berbaga;
			type = TYPE_DRAW;
		} else if(berbaga instanceof Integer) {
			res_id = (Integer)berbaga;
			type = TYPE_INT;
		}
		this.title = title;
	}
	
	public AKTMessengerData(String title) {
		type = TYPE_ICON;
		this.title = title;
	}
	
	public Object getImage() {
		Object berbaga = new Object();
		
		switch(type) {
		case TYPE_BMP: berbaga = bmp; break;
		case TYPE_DRAW: berbaga = draw; break;
		case TYPE_INT: berbaga = res_id; break;
		// TYPE_ICON has no image, so it returns Integer 0.
		case TYPE_ICON: berbaga = 0; break;
		}
		
		return berbaga;
	}
	
	public String getTitle() {
		return title;
	}
	
	public int getType() {
		return type;
	}
}
