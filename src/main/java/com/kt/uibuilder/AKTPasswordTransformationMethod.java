package com.kt.uibuilder;

import android.text.GetChars;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Masks a password box: every character shows as '*', including the one just typed (the platform
 * method shows the last character for a moment). It stays a PasswordTransformationMethod, so the
 * text view still treats the box as a password field (no copy or cut, hidden from accessibility).
 */
public class AKTPasswordTransformationMethod extends PasswordTransformationMethod {

	private static final char MASK = '*';

	public AKTPasswordTransformationMethod() {
		super();
	}

	/**
	 * The result reads the source live, so text typed later is masked without a new call.
	 */
	@Override
	public CharSequence getTransformation(CharSequence source, View view) {
		return new MaskedText(source);
	}

	/**
	 * Same length and spans as the source (the cursor and selection stay in place), every
	 * character replaced by MASK.
	 */
	private static class MaskedText implements CharSequence, GetChars, Spanned {
		private final CharSequence mSource;

		MaskedText(CharSequence source) {
			mSource = source;
		}

		public int length() {
			return mSource.length();
		}

		public char charAt(int i) {
			return MASK;
		}

		public CharSequence subSequence(int start, int end) {
			char[] buf = new char[end - start];
			getChars(start, end, buf, 0);
			return new String(buf);
		}

		@Override
		public String toString() {
			return subSequence(0, length()).toString();
		}

		public void getChars(int start, int end, char[] dest, int off) {
			for (int i = start; i < end; i++) {
				dest[i - start + off] = MASK;
			}
		}

		public <T> T[] getSpans(int start, int end, Class<T> type) {
			if (mSource instanceof Spanned) {
				return ((Spanned) mSource).getSpans(start, end, type);
			}
			@SuppressWarnings("unchecked")
			T[] none = (T[]) java.lang.reflect.Array.newInstance(type, 0);
			return none;
		}

		public int getSpanStart(Object tag) {
			return (mSource instanceof Spanned) ? ((Spanned) mSource).getSpanStart(tag) : -1;
		}

		public int getSpanEnd(Object tag) {
			return (mSource instanceof Spanned) ? ((Spanned) mSource).getSpanEnd(tag) : -1;
		}

		public int getSpanFlags(Object tag) {
			return (mSource instanceof Spanned) ? ((Spanned) mSource).getSpanFlags(tag) : 0;
		}

		public int nextSpanTransition(int start, int limit, Class type) {
			return (mSource instanceof Spanned) ? ((Spanned) mSource).nextSpanTransition(start, limit, type) : limit;
		}
	}
}
