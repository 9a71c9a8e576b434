package com.kt.uibuilder;

/**
 * img_setting_list_more_nor_ [green, gray, blue] number.png value
 * number : 0 ~ 7
 * green : 녹색 - 푸른색
 * gray : 회색 - 푸른색
 * blue : 푸른색 - 푸른색
 * red : 붉은색 - 푸른색
 * yellow : 노란색 - 푸른색
 */
public class AKTListIconResource {
	public static final String TYPE_GREEN = "green";
	public static final String TYPE_GRAY = "gray";
	public static final String TYPE_BLUE = "blue";
	public static final String TYPE_RED = "red";
	public static final String TYPE_YELLOW = "yellow";
	public static final String TYPE_CUSTOM = "custom";
	public static final String TYPE_MENU	= "menubar_nor";
	
	private final String MENU_SEL = "menubar_sel";

	private int iconNumber = 0;
	/**
	 * TYPE_FEEDBACK stays "sel" unless the two-argument constructor gets TYPE_MENU. The
	 * three-argument constructor and setType() never change it.
	 */
	private String type = "", TYPE_FEEDBACK = "sel";
	private int selResId = -1;

	public AKTListIconResource(int iconNumber, String type) {
		this.iconNumber = iconNumber;
		this.type = type;
		
		// type must be non-null, or equalsIgnoreCase throws a NullPointerException.
		if( this.type.equalsIgnoreCase(TYPE_MENU) ) {
			TYPE_FEEDBACK = MENU_SEL;
		}
	}
	
	public AKTListIconResource(int iconNumber, int sel_res_id, String type) {
		this.iconNumber = iconNumber;
		selResId = sel_res_id;
		this.type = type;
	}

	public int getIconNum() {
		return iconNumber;
	}

	public String getIconTypeResource() {
		/** Dynamic drawable resource id not supported */
		if( type.equalsIgnoreCase(TYPE_CUSTOM) ) {
			// For custom icons the number itself is the result, e.g. iconNumber 7 gives "7". Otherwise
			// type "green" with iconNumber 3 gives "green_3".
			return iconNumber+"";
		}
		else {
			return type+"_"+iconNumber;
		}
	}
	
	public String getFeedbackIcon() {
		if( type.equalsIgnoreCase(TYPE_CUSTOM) ) {
			// Built with the two-argument constructor, selResId is still -1, so this returns "-1".
			return selResId+"";
		}
		else {
			return TYPE_FEEDBACK+"_"+iconNumber;
		}

	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
}
