package com.kt.uibuilder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * InputBox의 Parcelable을 위한 클래스이다.
 */
final class SavedStateCreator implements Parcelable.Creator<AKTInputBox.SavedState> {
    /**
     * Parcelable의 생성자
     * 
     * @param in
     * @return SavedState
     */
	@Override
	public AKTInputBox.SavedState createFromParcel(Parcel in) {
		// Reads back what SavedState.writeToParcel wrote, so both sides must keep the same order.
		return new AKTInputBox.SavedState(in);
	}

	/**
	 * SavedState[]를 반환한다.
	 * 
	 * @param size
	 * @return SavedState[] 
	 */
	@Override
	public AKTInputBox.SavedState[] newArray(int size) {
		return new AKTInputBox.SavedState[size];
	}
}
