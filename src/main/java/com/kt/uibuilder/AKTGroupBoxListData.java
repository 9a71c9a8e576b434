/*
 * Holds one list row's main text and an optional sub text. getTitle and getMainText both return
 * the main text, and the one-argument constructor leaves the sub text as an empty string.
 */
package com.kt.uibuilder;

public class AKTGroupBoxListData {

	private String mainTxt = "";
	private String subTxt1 = "";
	
	public AKTGroupBoxListData( String title ) {
		mainTxt = title;
	}
	
	public AKTGroupBoxListData( String main_title, String sub_title ) {
		mainTxt = main_title;
		subTxt1 = sub_title;
	}
	
	public String getTitle() {
		return mainTxt;
	}
	
	public String getMainText() {
		return mainTxt;
	}
	
	public String getSubText() {
		return subTxt1;
	}
	
	public void setTitle( String title ) {
		this.mainTxt = title;
	}
}
