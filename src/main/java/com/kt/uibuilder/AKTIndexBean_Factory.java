package com.kt.uibuilder;

/**
 * Makes the index bar description for each index type of AKTIndexScroll / AKTIndexListLayout
 * (INDEX_TYPE_MIX, _HAN, _HAN_NUM, _ENG_BIG, _ENG_SMALL).
 * All sizes are in 480x800 design units, converted by the readers:
 * - strings_index: the labels from top to bottom; "-" is a dot that stands for the labels left out
 *   between its neighbours (a touch on it goes to the label after it).
 * - ints_indexMargin: the gap above each entry. The bars place entry 0 at its margin and every
 *   later entry SPACE_ITEM plus its margin below the one before; each entry is SPACE_ITEM high.
 * - ranges: the bottom edge of each entry's touch range, ascending (half way into the gap below
 *   it). The last one is the height of the whole bar.
 */
public class AKTIndexBean_Factory {

	/**
	 * Height of one index entry.
	 */
	public static final int SPACE_ITEM = 22;

	/**
	 * Gap above the first entry. The bars take touches only below AKTIndexScroll.RangeY (24), and
	 * it is also left free under the last entry.
	 */
	private static final int TOP_MARGIN = 24;

	private static final String[] HAN = { "ㄱ", "ㄴ", "ㄷ", "ㄹ", "ㅁ", "ㅂ", "ㅅ", "ㅇ", "ㅈ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ" };

	/**
	 * Hangul, then the alphabet shortened to every fifth letter with dots between.
	 */
	private static final String[] MIX_ENG = { "A", "-", "F", "-", "K", "-", "P", "-", "U", "-", "Z" };

	/**
	 * Label of the group that holds the names starting with a digit.
	 */
	private static final String NUM = "#";

	/**
	 * Returns a new bean each time, since the bean keeps the arrays without copying them.
	 * @param indexType 0 MIX (Hangul + alphabet), 1 HAN (Hangul consonants), 2 HAN_NUM (Hangul and
	 *                  "#" for numbers), 3 ENG_BIG (A-Z), 4 ENG_SMALL (a-z)
	 */
	public static AKTIndexBean getBean(int indexType) {
		String[] labels;
		int gap;

		switch (indexType) {
		case AKTIndexScroll.INDEX_TYPE_MIX:
			labels = new String[HAN.length + MIX_ENG.length];
			System.arraycopy(HAN, 0, labels, 0, HAN.length);
			System.arraycopy(MIX_ENG, 0, labels, HAN.length, MIX_ENG.length);
			gap = 0;
			break;
		case AKTIndexScroll.INDEX_TYPE_HAN:
			labels = HAN.clone();
			gap = 20;
			break;
		case AKTIndexScroll.INDEX_TYPE_HAN_NUM:
			labels = new String[HAN.length + 1];
			System.arraycopy(HAN, 0, labels, 0, HAN.length);
			labels[HAN.length] = NUM;
			gap = 17;
			break;
		case AKTIndexScroll.INDEX_TYPE_ENG_BIG:
			labels = alphabet('A');
			gap = 0;
			break;
		case AKTIndexScroll.INDEX_TYPE_ENG_SMALL:
			labels = alphabet('a');
			gap = 0;
			break;
		default:
			throw new IllegalArgumentException("Wrong AKTIndexBean Type");
		}

		int[] margins = new int[labels.length];
		int[] ranges = new int[labels.length];
		int top = 0;

		for (int i = 0; i < labels.length; i++) {
			margins[i] = (i == 0) ? TOP_MARGIN : gap;
			top = (i == 0) ? TOP_MARGIN : top + SPACE_ITEM + gap;
			// With HAN (gap 20): tops 24, 66, 108 ... and ranges 56, 98, 140 ...; the last range
			// is the last bottom (592) plus TOP_MARGIN, 616.
			ranges[i] = top + SPACE_ITEM + ((i == labels.length - 1) ? TOP_MARGIN : gap / 2);
		}

		AKTIndexBean bean = new AKTIndexBean(labels, ranges, margins);
		bean.setINDEX_TYPE(indexType);
		return bean;
	}

	private static String[] alphabet(char first) {
		String[] letters = new String[26];
		for (int i = 0; i < letters.length; i++) {
			letters[i] = String.valueOf((char) (first + i));
		}
		return letters;
	}
}
