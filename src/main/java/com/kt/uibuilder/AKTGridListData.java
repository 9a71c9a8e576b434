/*
 * A list of GridData entries whose add overloads wrap an icon (resource id, Bitmap or Drawable)
 * and optional primary text in a new GridData, returning the inherited add result.
 */
package com.kt.uibuilder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class AKTGridListData extends ArrayList<GridData> {

	/**
	 * Takes a resource id, not an index, so it does not overlap ArrayList.add(int, E), which needs
	 * two arguments.
	 */
	public boolean add(int resourceId) {
		return super.add(new GridData(resourceId));
	}

	public boolean add(int resourceId, String primaryText) {
		return super.add(new GridData(resourceId, primaryText));
	}

	public boolean add(Bitmap icon) {
		return super.add(new GridData(icon));
	}

	public boolean add(Bitmap icon, String primaryText) {
		return super.add(new GridData(icon, primaryText));
	}

	public boolean add(Drawable icon) {
		return super.add(new GridData(icon));
	}

	public boolean add(Drawable icon, String primaryText) {
		return super.add(new GridData(icon, primaryText));
	}
}
