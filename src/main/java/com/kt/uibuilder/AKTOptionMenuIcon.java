/*
 * Loads 116 drawables named hardkey_1 to hardkey_116 once into one shared array and returns them
 * by zero-based index.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AKTOptionMenuIcon {
	private static AKTOptionMenuIcon instance = null;
	final static int iconLength = 116;
	final Drawable[] AKT_OPTION_MENU = new Drawable[iconLength];

	AKTOptionMenuIcon(Context context){
		for(int i=0; i<iconLength; i++){
			AKT_OPTION_MENU[i] = AKTGetResource.getDrawable(context, "hardkey_"+ (i+1));
		}
	}
	
	/**
	 * Only the first call's context is used; later contexts are ignored.
	 */
	public static AKTOptionMenuIcon getInstance(Context context){
		if(instance == null){
			instance = new AKTOptionMenuIcon(context);
		}
		
		return instance;
	}
	
	public Drawable getAKTMenuIcon(int index){
		return AKT_OPTION_MENU[index];
	}
}
