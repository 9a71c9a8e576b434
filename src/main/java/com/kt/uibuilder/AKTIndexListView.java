/*
 * Extends AKTListView with one extra String, index, which either constructor stores and getIndex
 * and setIndex read and replace; all list behaviour comes from AKTListView.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

public class AKTIndexListView extends AKTListView {

	private String index = null;

	public AKTIndexListView(Context context, AttributeSet attrs, String index) {
		super(context, attrs);
		this.index = index;
	}

	public AKTIndexListView(Context context,
			ArrayList<AKTListData> aKTListItems, int layoutId, String index) {
		super(context, aKTListItems, layoutId);
		this.index = index;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}
}
