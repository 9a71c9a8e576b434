/*
 * Loads the drawables progressbar_1 to progressbar_20 once, so slot i holds progressbar_(i+1);
 * getDrawable returns one by index, and a name that is not found is looked up with id 0.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

public class AKTProgressImages {
	private Drawable[] images = new Drawable[20];

	public AKTProgressImages(Context ctx) 
	{
		int resId;
		ctx.getResources();
		
		for (int i = 0; i < images.length; i++) {
			try { resId=AKTGetResource.getIdentifier(ctx, "progressbar_"+ (i + 1), "drawable", null); }
			catch(PackageManager.NameNotFoundException e) { Log.e(ctx.getClass().getSimpleName(), e.toString()); resId=0;}
			images[i] = AKTGetResource.getDrawable(ctx, resId);
		}
	}

	/**
	 * An index outside 0 to 19 throws ArrayIndexOutOfBoundsException.
	 */
	public Drawable getDrawable(int dwindex) {
		return images[dwindex];
	}
	public Drawable [] getDrawablesImages() {
		return images;
	}
}
