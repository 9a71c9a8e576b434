/*
 * A list of AKTGalleryData entries whose add overloads each build one entry from their arguments
 * and append it. The overloads differ only in the icon source (resource id, Bitmap or Drawable)
 * and in whether secondary and rating text are given.
 */
package com.kt.uibuilder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class AKTGalleryDataList extends ArrayList<AKTGalleryData> {

	/**
	 * Returns void, so the boolean from the inherited add is dropped, unlike the add overloads of
	 * AKTGridListData.
	 */
	public void add(int resourceId, String primaryText, String secondaryText) {
		super.add(new AKTGalleryData(resourceId, primaryText, secondaryText));
	}
	
	public void add(int resourceId, String primaryText, String secondaryText, String ratingText) {
		super.add(new AKTGalleryData(resourceId, primaryText, secondaryText, ratingText));
	}
	
	/**
	 * The three-argument Bitmap and Drawable forms take rating text as the third argument, while
	 * the resource-id form takes secondary text there.
	 */
	public void add(Bitmap icon, String primaryText, String ratingText) {
		super.add(new AKTGalleryData(icon, primaryText, ratingText));
	}
	
	public void add(Bitmap icon, String primaryText, String secondaryText, String ratingText) {
		super.add(new AKTGalleryData(icon, primaryText, secondaryText, ratingText));
	}
	
	public void add(Drawable icon, String primaryText, String ratingText) {
		super.add(new AKTGalleryData(icon, primaryText, ratingText));
	}
	
	public void add(Drawable icon, String primaryText, String secondaryText, String ratingText) {
		super.add(new AKTGalleryData(icon, primaryText, secondaryText, ratingText));
	}
}
