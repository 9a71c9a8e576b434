package com.kt.uibuilder;

/**
 * Per-index entry. itemCount is the first item's position despite its name, and itemGroupCount is
 * the item total. Both default to 0.
 */
public class AKTIndexPointBean {
	/* 특정 Index의 Item개수를 저장  */
	private int itemGroupCount = 0;
	
	/* 해당 Index 가 처음시작하는 Item의 위치 */
	private int itemCount = 0;

	public int getItemCount() {
		return itemCount;
	}

	public int getItemGroupCount() {
		return itemGroupCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public void setItemGroupCount(int itemGroupCount) {
		this.itemGroupCount = itemGroupCount;
	}
	
}
