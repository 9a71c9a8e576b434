/*
 * Holds an index strip's configuration: label strings, range values and per-label top margins, as
 * arrays stored as given, plus an integer index type.
 */
package com.kt.uibuilder;

public class AKTIndexBean {
	private int INDEX_TYPE = 0;
	private String[] strings_index = null;
	private int[] ranges = null;
	private int[] ints_indexMargin = null;
	
	public AKTIndexBean(){
		
	}
	/**
	 * AKTIndexBar reads margin i for label i, so ints_indexMargin must be at least as long as
	 * strings_index.
	 */
	public AKTIndexBean(String[] strings_index, int[] ranges, int[] ints_indexMargin){
		 this.strings_index = strings_index;
		 this.ranges = ranges;
		 this.ints_indexMargin = ints_indexMargin;
	}
	public int getINDEX_TYPE() {
		return INDEX_TYPE;
	}
	public int[] getInts_indexMargin() {
		return ints_indexMargin;
	}
	public int[] getRanges() {
		return ranges;
	}
	public String[] getStrings_index() {
		return strings_index;
	}
	public void setINDEX_TYPE(int iNDEX_TYPE) {
		INDEX_TYPE = iNDEX_TYPE;
	}
	public void setInts_indexMargin(int[] ints_indexMargin) {
		this.ints_indexMargin = ints_indexMargin;
	}
	public void setRanges(int[] ranges) {
		this.ranges = ranges;
	}
	public void setStrings_index(String[] strings_index) {
		this.strings_index = strings_index;
	}
	
}
