package com.kt.uibuilder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 이미지 정보를 담기 위한 클래스.
 * 
 */
class GridData {
	/**
	 * Each constructor fills one image source: a resource ID, a Bitmap or a Drawable, plus
	 * optional info. The getters for unset sources return null or 0.
	 */
	private Bitmap bmp;
	private Drawable draw;
	private int resID = 0;
	private String info;

	/**
	 * GridData 생성시 Resource 값으로 생성한다.
	 * 
	 * @param _resID
	 *            이미지 ID
	 */
	public GridData(int _resID) {
		this.resID = _resID;
	}

	/**
	 * GridData 생성시 Resource 값으로 생성한다.
	 * 
	 * @param _resID
	 *            이미지 ID
	 * @param _info
	 *            이미지 설명
	 */
	public GridData(int _resID, String _info) {
		this.resID = _resID;
		this.info = _info;
	}

	/**
	 * GridData 생성시 Bitmap 값으로 생성한다.
	 * 
	 * @param _bmp
	 *            이미지 값
	 */
	public GridData(Bitmap _bmp) {
		this.bmp = _bmp;
	}

	/**
	 * GridData 생성시 Bitmap 값으로 생성한다.
	 * 
	 * @param _bmp
	 *            이미지 값
	 * @param _info
	 *            이미지 설명
	 */
	public GridData(Bitmap _bmp, String _info) {
		this.bmp = _bmp;
		this.info = _info;
	}

	/**
	 * GridData 생성시 Drawable 값으로 생성한다.
	 * 
	 * @param _draw
	 *            이미지 값
	 */
	public GridData(Drawable _draw) {
		this.draw = _draw;
	}

	/**
	 * GridData 생성시 Drawable 값으로 생성한다.
	 * 
	 * @param _draw
	 *            이미지 값
	 * @param _info
	 *            이미지 설명
	 */
	public GridData(Drawable _draw, String _info) {
		this.draw = _draw;
		this.info = _info;
	}

	/**
	 * Bitmap으로 셋팅된 이미지를 반환한다.
	 * 
	 * @return Bitmap
	 */
	public Bitmap getImageBmp() {
		if (bmp != null)
			return this.bmp;
		else
			return null;
	}

	/**
	 * Drawable로 셋팅된 이미지를 반환한다.
	 * 
	 * @return Drawable
	 */
	public Drawable getImageDrawable() {
		if (draw != null)
			return this.draw;
		else
			return null;
	}

	/**
	 * 이미지 설명 값을 문자열로 반환한다.
	 * 
	 * @return String
	 */
	public String getImageInfo() {
		return this.info;
	}

	/**
	 * 이미지 ID를 반환한다.
	 * 
	 * @return 이미지 ID값
	 */
	public int getImageResID() {
		// Any non-positive ID is reported as 0, so 0 means "no resource image".
		if (resID > 0)
			return this.resID;
		else
			return 0;
	}
}
