/*
 * Builds a modal popup in one of the twelve type layouts and shows it inside an Android Dialog.
 * The constructor only fixes the type and button count. A setText call stores the strings, splits
 * the body into lines, and runs init_Vertical or init_Horizontal (chosen from
 * util.getOrientation()), which build a new view tree into Batang while adding up its height in
 * POPUP_HEIGHT. show() puts Batang into the dialog. Buttons and input boxes are reused across
 * rebuilds, so setText and notifyDialog first empty btnLL and subBtnLL. For the progress type,
 * startProgressBar runs a polling thread that posts UI updates and calls notifyDialog when the
 * body height changes.
 */
package com.kt.uibuilder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Extends View but is never drawn itself; the visible content is the Batang layout that show()
 * hands to mDlg. The constants POPUP_TYPE1 to POPUP_TYPE12 pick which branch of the two init_
 * builders lays out the popup.
 */
public class AKTPopUp extends View {
	public static final int POPUP_TYPE1 = 1;
	public static final int POPUP_TYPE2 = 2;
	public static final int POPUP_TYPE3 = 3;
	public static final int POPUP_TYPE4 = 4;
	public static final int POPUP_TYPE5 = 5;
	public static final int POPUP_TYPE6 = 6;
	public static final int POPUP_TYPE7 = 7;
	public static final int POPUP_TYPE8 = 8;
	public static final int POPUP_TYPE9 = 9;
	public static final int POPUP_TYPE10 = 10;
	public static final int POPUP_TYPE11 = 11;
	public static final int POPUP_TYPE12 = 12;
	/**
	 * Running height of the popup, in the units passed to util.convertPixel. Each builder resets
	 * it to 0 and adds every child's height as it is added. The final sum sizes both the
	 * background layer and the content layer, so a child added without a matching addition would
	 * be clipped or leave the background too short.
	 */
	private int POPUP_HEIGHT;
	/**
	 * Full-width button size. The two- and three-button rows add up to the same total: 200 + 8 +
	 * 200 = 408, and 132 + 6 + 132 + 6 + 132 = 408.
	 */
	private final int POPUP_BTN1_WIDTH = 408;
	private final int POPUP_BTN_HEIGHT = 56;
	private final int RINGTONE_POPUP_BTN_HEIGHT = 56;
	private final int POPUP_BTN2_WIDTH = 200;
	private final int POPUP_BTN3_WIDTH = 132;
	/** 전체 너비 */
	private final int POPUP_WIDTH = 444;
	/** 타이틀 글씨 높이 */
	private final int TITLE_TEXT = 57+4;
	/** 타이틀 라인 높이 */
	private final int TITLE_LINE = 1;
	/**
	 * Bottom margins under the last row. BOTTOM_HEIGHT is used after button rows, BOTTOM_HEIGHT2
	 * after the single button of type 7, and BOTTOM_HEIGHT3 under the list of types 8 and 10.
	 */
	private final int BOTTOM_HEIGHT = 16;
	private final int BOTTOM_HEIGHT2 = 11;
	private final int BOTTOM_HEIGHT3 = 10;
	/**
	 * Gaps around the small AKTIndicator of type 2. INDICATOR_SMALL is the height the builder
	 * assumes for the indicator, which is added with wrap-content size. INDICATOR_BOTTOM2 is the
	 * larger gap used when there are no buttons.
	 */
	private final int INDICATOR_TOP = 4;
	private final int INDICATOR_BOTTOM = 14;
	private final int INDICATOR_BOTTOM2 = 24;
	private final int INDICATOR_SMALL = 40;
	
	/**
	 * Values for screenType. They record which builder ran last, so the progress thread can
	 * recompute the body height with the matching per-line metrics.
	 */
	private final int HORIZONTAL_TYPE = 0;
	private final int VERTICAL_TYPE = 1;
	/**
	 * Set just before each call to init_Vertical or init_Horizontal. Read by the type 9 rating
	 * overlay and by the progress update runnable.
	 */
	private int screenType = VERTICAL_TYPE;

	private Context mCtx;
	private int popupType;
	private TextView titleText;
	private TextView infoText;
	private AKTInputBox inputBox;
	private AKTInputBox inputBox_ID;
	private AKTInputBox inputBox_PASSWD;
	private AKTRatingBar ratingBar;
	private AKTIndicator indicator;
	private AKTProgress progress;
	/**
	 * Root RelativeLayout of the current build. It is created again on every init_ call and is
	 * null until the first setText, so show() must come after setText.
	 */
	private RelativeLayout Batang;
	private Dialog mDlg;
	/**
	 * Created once, on the first build, with popupBtnCnt buttons, and then reused by later builds.
	 * close() clears it and sets it to null, so the next build makes new buttons.
	 */
	private ArrayList<AKTButton> popupBtn;
	/**
	 * The parent that holds the placed buttons after a build. It can be a row layout or contentLL
	 * itself. It is emptied before a rebuild so the reused buttons lose their old parent and can
	 * be added again.
	 */
	private LinearLayout btnLL;
	/**
	 * Second button row, used only by types 11 and 12. It is emptied before a rebuild for the same
	 * reason as btnLL.
	 */
	private LinearLayout subBtnLL;

	/**
	 * Polling thread from startProgressBar. close() interrupts it so its loop ends.
	 */
	private Thread pThread;
	private Handler handler;

	private int mobileIcon;
	private int backgroundImg;
	private int popupAnim;

	/**
	 * Only type 3 reads it: 0 puts the body text above the input box, 1 puts the box first. Any
	 * other value adds neither view.
	 */
	private int order;
	/**
	 * True once the body splits into more than one line. This selects the tighter 20-unit spacers
	 * and the per-line height sum in the builders.
	 */
	private boolean bMulti;
	/**
	 * Number of buttons to create. Types 11 and 12 always get 3. With a value other than 1 to 3,
	 * the other types create no buttons.
	 */
	private int popupBtnCnt;
	protected boolean mCancelable = true;
	/**
	 * Body text height from the last build, in convertPixel units. The progress runnable compares
	 * its own recomputed height against this to decide whether to rebuild.
	 */
	private int infoTextHeight;

	private String strTitle;
	private String strInfo;
	private String text1L;
	private String text1R;
	private String text2L;
	/**
	 * Item labels for the list types 7, 8 and 10. Set only through setListData. The builders read
	 * its length, so it must be set before setText for those types.
	 */
	private String[] listData;
	private AKTPopupListView popupLV;
	private Drawable ringtoneImg;
	private String strRingtoneTitle;
	private String strRingtoneType;

	/**
	 * Volatile because the polling thread reads it while setProgressPercent writes it from another
	 * thread.
	 */
	private volatile float percent;
	/**
	 * Body text already split into display lines by util.getStrings. For type 7 it is null when
	 * there is no body, which switches that layout to the list-only form.
	 */
	private String[] popupTextStr;
	private AKTUtility util;

	/**
	 * @param ctx : Context
	 * @param type : 팝업 종류
	 * <br>type = {@link #POPUP_TYPE1} ~ {@link #POPUP_TYPE12}
	 * @param btnCount 버튼 갯수
	 * @throws IllegalArgumentException type이 {@link #POPUP_TYPE1} ~ {@link #POPUP_TYPE12}의 범위가 아닐 때.
	 * */
	public AKTPopUp(Context ctx, int type, int btnCount) {
		super(ctx);
		// Rejects types outside 1..12 before any dialog is created.
		if (type < POPUP_TYPE1 || type > POPUP_TYPE12)
			throw new IllegalArgumentException("Wrong AKTPopUp Type");
		mCtx = ctx;
		// One Dialog per popup. Every rebuild only replaces its content view.
		mDlg = new Dialog(mCtx);
		// Requested once, before any content: a second request after a show would throw.
		mDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popupType = type;
		bMulti = false;
		popupBtnCnt = btnCount;
		// Types 11 and 12 always lay out three buttons (one full-width row, then a row of two), so
		// the caller's count is overridden.
		if (type == POPUP_TYPE11 || type == POPUP_TYPE12)
			popupBtnCnt = 3;
		// Holds the shared AKTUtility used for unit conversion, text splitting, text cutting and
		// orientation lookup.
		util = new AKTUtility(mCtx);
	}

	/**
	 * Widens the char to its code and defers to the int overload.
	 */
	private static boolean hasFinalConsonant(char c) {
		return hasFinalConsonant((int) c);
	}

	/**
	 * True unless (i - 16) is a multiple of 28. For example, i = 44 gives 28 % 28 = 0, so false; i
	 * = 45 gives 29 % 28 = 1, so true.
	 */
	private static boolean hasFinalConsonant(int i) {
		return (i - 16) % 28 != 0;
	}

	/**
	 * Builds the whole popup for the horizontal case into a new Batang. It sums POPUP_HEIGHT and
	 * sets btnLL (and subBtnLL for types 11 and 12) so the next rebuild can release the reused
	 * views. The type branches mirror init_Vertical but use this builder's line metrics: 30 units
	 * per body line in most types, 32 for a single line in types 1 and 9, and smaller list rows.
	 */
	private void init_Horizontal() {
		titleText = new TextView(mCtx);
		infoText = new TextView(mCtx);

		// 팝업 버튼들 초기화
		if (popupBtn == null) {
		    // Buttons are made only while popupBtn is null, so later rebuilds keep the same button
		    // objects and any listeners or text the caller set on them. Each default listener only
		    // dismisses the dialog.
		    popupBtn = new ArrayList<AKTButton>(popupBtnCnt);
			for (int i = 0; i < popupBtnCnt; ++i) {
				AKTButton button = null;
				// Types 11 and 12 get fixed labels. Index 0 is full-width and indexes 1 and 2 are
				// half-width, which matches the two-row layout built further down.
				if (popupType == POPUP_TYPE11 || popupType == POPUP_TYPE12) {
					if (i == 0) {
						button = new AKTButton(mCtx, 14, POPUP_BTN1_WIDTH, POPUP_BTN_HEIGHT, "기본 벨소리 설정");
						button.setFocusable(true);
						button.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								mDlg.dismiss();
							}
						});
					} else if (i == 1) {
						button = new AKTButton(mCtx, 14, POPUP_BTN2_WIDTH, POPUP_BTN_HEIGHT, "다운로드");
						button.setFocusable(true);
						button.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								mDlg.dismiss();
							}
						});
					} else if (i == 2) {
						button = new AKTButton(mCtx, 14, POPUP_BTN2_WIDTH, POPUP_BTN_HEIGHT, "취소");
						button.setFocusable(true);
						button.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								mDlg.dismiss();
							}
						});
					}
				} else {
					// The width is chosen from the total count, not the index, so every button in
					// a row has the same width: 408 for one, 200 for two, 132 for three.
					if (popupBtnCnt == 1) {
						button = new AKTButton(mCtx, 14, POPUP_BTN1_WIDTH, POPUP_BTN_HEIGHT, "버튼" + (i + 1));
						button.setFocusable(true);
						button.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								mDlg.dismiss();
							}
						});
					} else if (popupBtnCnt == 2) {
						button = new AKTButton(mCtx, 14, POPUP_BTN2_WIDTH, POPUP_BTN_HEIGHT, "버튼" + (i + 1));
						button.setFocusable(true);
						button.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								mDlg.dismiss();
							}
						});
					} else if (popupBtnCnt == 3) {
						button = new AKTButton(mCtx, 14, POPUP_BTN3_WIDTH, POPUP_BTN_HEIGHT, "버튼" + (i + 1));
						button.setFocusable(true);
						button.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								mDlg.dismiss();
							}
						});
					}
				}
				// button stays null when the count is outside 1..3. The list then ends up shorter
				// than popupBtnCnt.
				if (button != null) {
					popupBtn.add(i, button);
				}
			}
		}
		// The fixed labels for types 4 and 5 apply only when setStrings stored none.
		if (text1L == null) switch (popupType) {
		case POPUP_TYPE4:
			text1L = "아이디";
			text1R = "username";
			text2L = "패스워드";
			break;
		case POPUP_TYPE5:
			text1L = "아이디";
			text2L = "패스워드";
			break;
		}

		// Each drawable id below falls back to 0 when AKTGetResource throws NameNotFoundException;
		// the error is only logged.
		Resources resources = mCtx.getResources();
		mobileIcon = 0;
		try {
            mobileIcon = AKTGetResource.getIdentifier(mCtx, "icon_mobile", "drawable", null);
        } catch (NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }
        
		backgroundImg = 0;
		try {
            backgroundImg = AKTGetResource.getIdentifier(mCtx, "popup_bg", "drawable", null);
        } catch (NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }
        
		// Resources.getIdentifier returns 0 when no such anim resource exists. popupAnim is not
		// used later in this builder.
		popupAnim = resources.getIdentifier("fade", "anim", mCtx.getPackageName());
		// Reset because the same object can be rebuilt many times by setText and notifyDialog.
		POPUP_HEIGHT = 0;

		// Background and content are two stacked layers of the same size inside a RelativeLayout.
		// The nine-patch stretches behind whatever contentLL holds.
		Batang = new RelativeLayout(mCtx);
		LinearLayout backgroundLL = new LinearLayout(mCtx);
		// The cast requires popup_bg to resolve to a NinePatchDrawable.
		backgroundLL.setBackgroundDrawable(((NinePatchDrawable) AKTGetResource.getDrawable(mCtx, backgroundImg)));
		LinearLayout contentLL = new LinearLayout(mCtx);
		contentLL.setOrientation(LinearLayout.VERTICAL);
		contentLL.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

		// Type 12 has no title or divider. Its content starts directly with the ringtone row.
		if (popupType != POPUP_TYPE12) {
    		titleText.setGravity(Gravity.CENTER);
    		titleText.setTextColor(Color.argb(255, 17, 17, 17));
    		titleText.setTextSize(18.66f);
    		titleText.setPadding(util.convertPixel(20), 0, util
    				.convertPixel(20), 0);
    		titleText.setText(strTitle);
    		// Type 7 with a body gets a title and divider, like the default case. The list-only
    		// types 7, 8 and 10 use a title one unit taller with no divider, so both forms total
    		// TITLE_TEXT + TITLE_LINE = 62.
    		if (popupType == POPUP_TYPE7 && popupTextStr != null) {
    			// 제목 먼저 추가
    			contentLL.addView(titleText, util
    					.convertPixel(POPUP_WIDTH), util
    					.convertPixel(TITLE_TEXT));
    			POPUP_HEIGHT += TITLE_TEXT;
    
    			// 구분선 추가
    			ImageView titleDivider = new ImageView(mCtx);
                try {
                    titleDivider.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, 
                            AKTGetResource.getIdentifier(mCtx, "popup_list_line3", "drawable", null)));
                } catch (NameNotFoundException e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
    			contentLL.addView(titleDivider, util
    					.convertPixel(POPUP_WIDTH), TITLE_LINE);
    			POPUP_HEIGHT += TITLE_LINE;
    		} else if (popupType == POPUP_TYPE7 || popupType == POPUP_TYPE8
    				|| popupType == POPUP_TYPE10) {
    			// 제목 먼저 추가
    			contentLL.addView(titleText, util
    					.convertPixel(POPUP_WIDTH), util
    					.convertPixel(TITLE_TEXT+1));
    			// No divider is added here; the extra unit of title height makes up for it.
    			POPUP_HEIGHT += TITLE_TEXT+1;
    
    		} else {
    			// 제목 먼저 추가
    			contentLL.addView(titleText, util
    					.convertPixel(POPUP_WIDTH), util
    					.convertPixel(TITLE_TEXT));
    			POPUP_HEIGHT += TITLE_TEXT;
    
    			// 구분선 추가
    			ImageView titleDivider = new ImageView(mCtx);
                try {
                    titleDivider.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, 
                            AKTGetResource.getIdentifier(mCtx, "popup_list_line3", "drawable", null)));
                } catch (NameNotFoundException e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
    			contentLL.addView(titleDivider, util
    					.convertPixel(POPUP_WIDTH), TITLE_LINE);
    			POPUP_HEIGHT += TITLE_LINE;
    		}
		}

		// Type 1 is a plain message. Text colour comes from the AKTPopupLineText style, with a
		// fixed size, then buttons in a 1-, 2- or 3-wide row.
		if (popupType == POPUP_TYPE1) {
			int textStyle = 0;
			try {
				textStyle = AKTGetResource.getIdentifier(mCtx, "AKTPopupLineText", "style", null);
			} catch (NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
			// If the style id lookup failed, textStyle stays 0 and is still passed to
			// getTextStyle.
			TextAppearanceSpan style = AKTGetResource.getTextStyle(mCtx, textStyle);
			infoText.setTextColor(style.getTextColor());
			infoText.setTextSize(17.33f);
			infoText.setGravity(Gravity.CENTER);
			infoText.setWidth(util.convertPixel(POPUP_WIDTH - 40));
			infoText.setHeight(util.convertPixel(28 - 2));
			infoText.setLineSpacing(util.convertPixel(10), 1.0f);

			infoTextHeight = 0;
			// A single line counts as 32 units and shows only the first entry of popupTextStr.
			// popupTextStr must be non-null here, which setText guarantees for this type.
			if (!bMulti) {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				if (popupTextStr.length > 0) {
					infoText.setText(popupTextStr[0]);
				}
				infoTextHeight += 32;
			} else {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				String joinedText = "";
				// Lines are joined with newlines; each counts 30 units plus 10 for each gap. Three
				// lines give 30 + 10 + 30 + 10 + 30 = 110.
				for (int i = 0; i < popupTextStr.length; ++i) {
					joinedText += popupTextStr[i];
					infoTextHeight += 28 + 2;
					if (i != (popupTextStr.length - 1)) {
						joinedText += "\n";
						infoTextHeight += 10;
					}
				}
				infoText.setText(joinedText);
			}

			// The same spacer height goes above and below the text: 39 for one line, 20 when
			// multi-line. A one-button message totals 61 + 1 + 39 + 32 + 39 + 56 + 16 = 244.
			View aboveInfoSpacer = new View(mCtx);
			if (!bMulti) {
				contentLL.addView(aboveInfoSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util.convertPixel(39));
				POPUP_HEIGHT += 39;
			} else {
				contentLL.addView(aboveInfoSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util.convertPixel(20));
				POPUP_HEIGHT += 20;
			}
			contentLL.addView(infoText, util
					.convertPixel(POPUP_WIDTH - 40), util
					.convertPixel(infoTextHeight));
			POPUP_HEIGHT += infoTextHeight;
			View belowInfoSpacer = new View(mCtx);
			if (!bMulti) {
				contentLL.addView(belowInfoSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(39));
				POPUP_HEIGHT += 39;
			} else {
				contentLL.addView(belowInfoSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(20));
				POPUP_HEIGHT += 20;
			}
			LinearLayout twoBtnLL;
			LinearLayout threeBtnLL;
			// Any count besides 1, 2 or 3 adds no buttons and leaves btnLL at its previous value.
			switch (popupBtnCnt) {
			case 1:
				contentLL.addView(popupBtn.get(0), util
						.convertPixel(POPUP_BTN1_WIDTH), util
						.convertPixel(POPUP_BTN_HEIGHT));
				POPUP_HEIGHT += POPUP_BTN_HEIGHT;
				btnLL = contentLL;
				break;
			case 2:
				twoBtnLL = new LinearLayout(mCtx);
				twoBtnLL.setOrientation(LinearLayout.HORIZONTAL);
				twoBtnLL.setGravity(Gravity.CENTER);
				for (int i = 0; i < 2; ++i) {
					twoBtnLL.addView(popupBtn.get(i), util
							.convertPixel(POPUP_BTN2_WIDTH), util
							.convertPixel(POPUP_BTN_HEIGHT));
					if (i == 1) {
					} else {
						// The gap between two buttons is 8 passed straight through, not through
						// convertPixel, unlike the converted 6-unit gaps in the three-button row.
						twoBtnLL.addView(new View(mCtx), 8, util
								.convertPixel(POPUP_BTN_HEIGHT));
					}
				}
				contentLL.addView(twoBtnLL);
				btnLL = twoBtnLL;
				POPUP_HEIGHT += POPUP_BTN_HEIGHT;
				break;
			case 3:
				threeBtnLL = new LinearLayout(mCtx);
				threeBtnLL.setOrientation(LinearLayout.HORIZONTAL);
				threeBtnLL.setGravity(Gravity.CENTER);
				for (int i = 0; i < 3; ++i) {
					threeBtnLL.addView(popupBtn.get(i), util
							.convertPixel(POPUP_BTN3_WIDTH), util
							.convertPixel(POPUP_BTN_HEIGHT));
					if (i == 2) {
					} else {
						threeBtnLL.addView(new View(mCtx), util
								.convertPixel(6), util
								.convertPixel(POPUP_BTN_HEIGHT));
					}
				}
				contentLL.addView(threeBtnLL);
				btnLL = threeBtnLL;
				POPUP_HEIGHT += POPUP_BTN_HEIGHT;
				break;
			}

			// Added after every type 1 layout, even one with no buttons.
			View bottomSpacer = new View(mCtx);
			contentLL.addView(bottomSpacer, util
					.convertPixel(POPUP_WIDTH), util
					.convertPixel(BOTTOM_HEIGHT));
			POPUP_HEIGHT += BOTTOM_HEIGHT;
		} else if (popupType == POPUP_TYPE2) {
			// Replaces the TextView created at the start of the method, so any earlier reference
			// to infoText points to a view no longer in the tree.
			infoText = new TextView(mCtx);
			infoText.setTextColor(Color.argb(255, 17, 17, 17));
			infoText.setTextSize(17.33f);
			infoText.setGravity(Gravity.CENTER);
			infoText.setWidth(util.convertPixel(POPUP_WIDTH - 40));
			infoText.setHeight(util.convertPixel(28));
			infoText.setLineSpacing(util.convertPixel(10), 1.0f);

			infoText.setScrollbarFadingEnabled(true);
			infoText.setScrollBarStyle(1);
			// Scroll bar settings and a Scroller let the body scroll inside its fixed height.
			infoText.setScroller(new Scroller(mCtx));

			infoTextHeight = 0;
			if (!bMulti) {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				if (popupTextStr.length > 0) {
					infoText.setText(popupTextStr[0]);
				}
				infoTextHeight += 28;
			} else {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				String joinedText = "";

				for (int i = 0; i < popupTextStr.length; ++i) {
					joinedText += popupTextStr[i];
					infoTextHeight += 28;
					if (i != (popupTextStr.length - 1)) {
						joinedText += "\n";
						infoTextHeight += 8;
					}
				}
				infoText.setText(joinedText);
			}

			View aboveInfoSpacer = new View(mCtx);
			contentLL.addView(aboveInfoSpacer, util
					.convertPixel(POPUP_WIDTH - 40), util.convertPixel(20));
			POPUP_HEIGHT += 20;
			contentLL.addView(infoText, util
					.convertPixel(POPUP_WIDTH - 40), util
					.convertPixel(infoTextHeight));
			POPUP_HEIGHT += infoTextHeight;
			View aboveIndicatorSpacer = new View(mCtx);
			contentLL.addView(aboveIndicatorSpacer, util
					.convertPixel(POPUP_WIDTH), util.convertPixel(INDICATOR_TOP));
			POPUP_HEIGHT += INDICATOR_TOP;
			// The indicator starts animating as soon as it is built, before the dialog is shown.
			// It is not focusable, so key focus goes to the buttons.
			indicator = new AKTIndicator(mCtx, AKTIndicator.INDICATOR_TYPE_SMALL);
			indicator.setFocusable(false);
			contentLL.addView(indicator);
			indicator.start();
			POPUP_HEIGHT += INDICATOR_SMALL;

			// With no buttons, a taller 24-unit gap closes the popup and there is no separate
			// bottom spacer. Otherwise 14 units, the buttons, then BOTTOM_HEIGHT.
			if (popupBtnCnt == 0) {
				View belowIndicatorSpacer = new View(mCtx);
				contentLL.addView(belowIndicatorSpacer, util
						.convertPixel(POPUP_WIDTH), util
						.convertPixel(INDICATOR_BOTTOM2));
				POPUP_HEIGHT += INDICATOR_BOTTOM2;
			} else {
				View belowIndicatorSpacer = new ImageView(mCtx);
				contentLL.addView(belowIndicatorSpacer, util.convertPixel(POPUP_WIDTH),
						util.convertPixel(INDICATOR_BOTTOM));
				POPUP_HEIGHT += INDICATOR_BOTTOM;

				switch (popupBtnCnt) {
				case 1:
					contentLL.addView(popupBtn.get(0), util
							.convertPixel(POPUP_BTN1_WIDTH), util
							.convertPixel(POPUP_BTN_HEIGHT));
					POPUP_HEIGHT += POPUP_BTN_HEIGHT;
					btnLL = contentLL;
					break;
				case 2:
					LinearLayout twoBtnLL = new LinearLayout(mCtx);
					twoBtnLL
							.setOrientation(LinearLayout.HORIZONTAL);
					twoBtnLL.setGravity(Gravity.CENTER);
					for (int i = 0; i < 2; ++i) {
						twoBtnLL.addView(popupBtn.get(i), util
								.convertPixel(POPUP_BTN2_WIDTH), util
								.convertPixel(POPUP_BTN_HEIGHT));
						if (i == 1) {
						} else {
							twoBtnLL.addView(new View(mCtx), 8, util
									.convertPixel(POPUP_BTN_HEIGHT));
						}
					}
					contentLL.addView(twoBtnLL);
					btnLL = twoBtnLL;
					POPUP_HEIGHT += POPUP_BTN_HEIGHT;
					break;
				case 3:
					LinearLayout threeBtnLL = new LinearLayout(mCtx);
					threeBtnLL
							.setOrientation(LinearLayout.HORIZONTAL);
					threeBtnLL.setGravity(Gravity.CENTER);
					for (int i = 0; i < 3; ++i) {
						threeBtnLL.addView(popupBtn.get(i), util
								.convertPixel(POPUP_BTN3_WIDTH), util
								.convertPixel(POPUP_BTN_HEIGHT));
						if (i == 2) {
						} else {
							threeBtnLL.addView(new View(mCtx), util
									.convertPixel(6), util
									.convertPixel(POPUP_BTN_HEIGHT));
						}
					}
					contentLL.addView(threeBtnLL);
					btnLL = threeBtnLL;
					POPUP_HEIGHT += POPUP_BTN_HEIGHT;
					break;
				}

				View bottomSpacer = new View(mCtx);
				contentLL.addView(bottomSpacer, util
						.convertPixel(POPUP_WIDTH), util
						.convertPixel(BOTTOM_HEIGHT));
				POPUP_HEIGHT += BOTTOM_HEIGHT;
			}
		} else if (popupType == POPUP_TYPE3) {
			View aboveInfoSpacer = new View(mCtx);
			if (!bMulti) {
				contentLL.addView(aboveInfoSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(39));
				POPUP_HEIGHT += 39;
			} else {
				contentLL.addView(aboveInfoSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(20));
				POPUP_HEIGHT += 20;
			}
			infoText = new TextView(mCtx);
			infoText.setTextColor(Color.argb(255, 17, 17, 17));
			infoText.setTextSize(17.33f);
			infoText.setGravity(Gravity.CENTER);
			infoText.setWidth(util.convertPixel(POPUP_WIDTH - 40));
			infoText.setHeight(util.convertPixel(28));
			infoText.setLineSpacing(util.convertPixel(10), 1.0f);

			infoText.setScrollbarFadingEnabled(true);
			infoText.setScrollBarStyle(1);
			infoText.setScroller(new Scroller(mCtx));

			infoTextHeight = 0;
			if (!bMulti) {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				if (popupTextStr.length > 0) {
					infoText.setText(popupTextStr[0]);
				}
				infoTextHeight += 30;
			} else {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				String joinedText = "";

				for (int i = 0; i < popupTextStr.length; ++i) {
					joinedText += popupTextStr[i];
					infoTextHeight += 30;
					if (i != (popupTextStr.length - 1)) {
						joinedText += "\n";
						infoTextHeight += 10;
					}
				}
				infoText.setText(joinedText);
			}

			// The input box is made once and kept across rebuilds, so typed text survives a
			// rebuild. If it is still attached, its old LinearLayout parent is emptied so it can
			// be added again; addView would throw for a child that already has a parent.
			if (inputBox == null) {
				inputBox = new AKTInputBox(mCtx, 404, POPUP_BTN_HEIGHT - 4,
						"", false, false);
			} else if (inputBox.getParent() != null) {
				((LinearLayout) inputBox.getParent()).removeAllViews();
			}
			View infoInputSpacer = new View(mCtx);
			// The same spacer height separates text and box in both orders: 39 for one line, 20
			// for multi-line.
			if (order == 0) {
				contentLL.addView(infoText, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(infoTextHeight));
				POPUP_HEIGHT += infoTextHeight;
				if (!bMulti) {
					contentLL.addView(infoInputSpacer, util
							.convertPixel(POPUP_WIDTH - 40), util
							.convertPixel(39));
					POPUP_HEIGHT += 39;
				} else {
					contentLL.addView(infoInputSpacer, util
							.convertPixel(POPUP_WIDTH - 40), util
							.convertPixel(20));
					POPUP_HEIGHT += 20;
				}
				contentLL.addView(inputBox, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(POPUP_BTN_HEIGHT - 4));
				POPUP_HEIGHT += POPUP_BTN_HEIGHT - 4;
			} else if (order == 1) {
				contentLL.addView(inputBox, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(POPUP_BTN_HEIGHT - 4));
				POPUP_HEIGHT += POPUP_BTN_HEIGHT - 4;
				if (!bMulti) {
					contentLL.addView(infoInputSpacer, util
							.convertPixel(POPUP_WIDTH - 40), util
							.convertPixel(39));
					POPUP_HEIGHT += 39;
				} else {
					contentLL.addView(infoInputSpacer, util
							.convertPixel(POPUP_WIDTH - 40), util
							.convertPixel(20));
					POPUP_HEIGHT += 20;
				}
				contentLL.addView(infoText, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(infoTextHeight));
				POPUP_HEIGHT += infoTextHeight;
			}
			// POPUP_BTN_HEIGHT - POPUP_BTN_HEIGHT + 20 evaluates to a 20-unit gap.
			View aboveBtnSpacer = new View(mCtx);
			contentLL.addView(aboveBtnSpacer, util
					.convertPixel(POPUP_WIDTH - 40), util
					.convertPixel(POPUP_BTN_HEIGHT - POPUP_BTN_HEIGHT + 20));
			POPUP_HEIGHT += POPUP_BTN_HEIGHT - POPUP_BTN_HEIGHT + 20;
			LinearLayout twoBtnLL = new LinearLayout(mCtx);
			twoBtnLL.setOrientation(LinearLayout.HORIZONTAL);
			twoBtnLL.setGravity(Gravity.CENTER);
			// Type 3 always places exactly two buttons, reading indexes 0 and 1, so the popup
			// needs a count of at least 2.
			for (int i = 0; i < 2; ++i) {
				twoBtnLL.addView(popupBtn.get(i), util
						.convertPixel(POPUP_BTN2_WIDTH), util
						.convertPixel(POPUP_BTN_HEIGHT));
				if (i == 1) {
				} else {
					twoBtnLL.addView(new View(mCtx), 8, util
							.convertPixel(POPUP_BTN_HEIGHT));
				}
			}
			btnLL = twoBtnLL;
			contentLL.addView(twoBtnLL);
			POPUP_HEIGHT += POPUP_BTN_HEIGHT;

			View bottomSpacer = new View(mCtx);
			contentLL.addView(bottomSpacer, util
					.convertPixel(POPUP_WIDTH), util
					.convertPixel(BOTTOM_HEIGHT));
			POPUP_HEIGHT += BOTTOM_HEIGHT;
		} else if (popupType == POPUP_TYPE4) {
			// Type 4 shows a fixed label/value row for the ID and a label with a password box
			// below it. text1L, text1R and text2L come from setStrings or the defaults set
			// earlier.
			LinearLayout idLL = new LinearLayout(mCtx);
			idLL.setOrientation(LinearLayout.HORIZONTAL);
			idLL.setGravity(Gravity.CENTER_VERTICAL);

			TextView leftText = new TextView(mCtx);
			leftText.setTextSize(17.33f);
			leftText.setTextColor(Color.argb(255, 17, 17, 17));
			leftText.setText(text1L);
			leftText.setPadding(util.convertPixel(20), util
					.convertPixel(-4), util.convertPixel(20), 0);

			TextView rightText = new TextView(mCtx);
			rightText.setTextSize(18.66f);
			rightText.setTextColor(Color.argb(255, 17, 17, 17));
			rightText.setText(text1R);
			// Cuts the value text to fit 152 units. The row is 152 for the label and 292 for the
			// value, which adds up to the full 444.
			util.textCutting(rightText, 152);
			rightText.setPadding(util.convertPixel(12), util
					.convertPixel(-8), util.convertPixel(20), 0);

			contentLL.addView(new View(mCtx), util
					.convertPixel(POPUP_WIDTH), util.convertPixel(32));
			idLL.addView(leftText, util
					.convertPixel(152), util.convertPixel(28));
			idLL.addView(rightText, util
					.convertPixel(292), util.convertPixel(28));
			contentLL.addView(idLL, util
					.convertPixel(POPUP_WIDTH), util.convertPixel(28));
			contentLL.addView(new View(mCtx), util
					.convertPixel(POPUP_WIDTH), util.convertPixel(32));
			// 92 is the 32 + 28 + 32 of the gap, ID row and gap added above.
			POPUP_HEIGHT += 92;
			LinearLayout passwordLL = new LinearLayout(mCtx);
			passwordLL.setOrientation(LinearLayout.HORIZONTAL);
			passwordLL.setGravity(Gravity.CENTER_VERTICAL);

			TextView leftText2 = new TextView(mCtx);
			leftText2.setTextSize(17.33f);
			leftText2.setTextColor(Color.argb(255, 17, 17, 17));
			leftText2.setSingleLine();
			leftText2.setText(text2L);
			leftText2.setGravity(Gravity.CENTER_VERTICAL);
			util.textCutting(leftText2, 152);
			leftText2.setPadding(util.convertPixel(20), 0, util
					.convertPixel(20), 0);

			// The password box is reused like the type 3 input box. On a rebuild, its old parent
			// is emptied before the box is re-added.
			if (inputBox_PASSWD == null) {
				inputBox_PASSWD = new AKTInputBox(mCtx, 272,
						POPUP_BTN_HEIGHT - 4, "", true, false);
			} else {
				((LinearLayout) inputBox_PASSWD.getParent()).removeAllViews();
			}
			passwordLL.addView(leftText2, util
					.convertPixel(152), util.convertPixel(POPUP_BTN_HEIGHT - 4));
			passwordLL.addView(inputBox_PASSWD, util
					.convertPixel(272), util.convertPixel(POPUP_BTN_HEIGHT - 4));

			contentLL.addView(passwordLL);
			contentLL.addView(new View(mCtx), util
					.convertPixel(POPUP_WIDTH), util.convertPixel(20));
			// 72 is the 52-unit password row plus the 20-unit spacer under it.
			POPUP_HEIGHT += 72;

			LinearLayout twoBtnLL = new LinearLayout(mCtx);
			twoBtnLL.setOrientation(LinearLayout.HORIZONTAL);
			twoBtnLL.setGravity(Gravity.CENTER);
			for (int i = 0; i < 2; ++i) {
				// Both buttons are given the same fixed label on each build, which overwrites any
				// text the caller set earlier.
				popupBtn.get(i).setText("취소");
				twoBtnLL.addView(popupBtn.get(i), util
						.convertPixel(POPUP_BTN2_WIDTH), util
						.convertPixel(POPUP_BTN_HEIGHT));
				if (i == 1) {
				} else {
					twoBtnLL.addView(new View(mCtx), 8, util
							.convertPixel(POPUP_BTN_HEIGHT));
				}
			}
			contentLL.addView(twoBtnLL);
			btnLL = twoBtnLL;
			POPUP_HEIGHT += POPUP_BTN_HEIGHT;

			View bottomSpacer = new View(mCtx);
			contentLL.addView(bottomSpacer, util
					.convertPixel(POPUP_WIDTH), util
					.convertPixel(BOTTOM_HEIGHT));
			POPUP_HEIGHT += BOTTOM_HEIGHT;
		} else if (popupType == POPUP_TYPE5) {
			// Type 5 uses two label plus input rows, one for the ID and one for the password, read
			// back with getID and getPassword.
			LinearLayout idLL = new LinearLayout(mCtx);
			idLL.setOrientation(LinearLayout.HORIZONTAL);
			idLL.setGravity(Gravity.CENTER_VERTICAL);

			TextView leftText = new TextView(mCtx);
			leftText.setTextSize(17.33f);
			leftText.setTextColor(Color.argb(255, 17, 17, 17));
			leftText.setGravity(Gravity.CENTER_VERTICAL);
			leftText.setSingleLine();
			leftText.setText(text1L);
			util.textCutting(leftText, 152);
			leftText.setPadding(util.convertPixel(20), 0, util
					.convertPixel(16), 0);

			// The ID box keeps its text across rebuilds because only its old parent is emptied.
			if (inputBox_ID == null) {
				inputBox_ID = new AKTInputBox(mCtx, 272,
						POPUP_BTN_HEIGHT - 4, "", false, false);
			} else {
				((LinearLayout) inputBox_ID.getParent()).removeAllViews();
			}
			contentLL.addView(new View(mCtx), util
					.convertPixel(POPUP_WIDTH), util.convertPixel(20));
			idLL.addView(leftText, util
					.convertPixel(152), util.convertPixel(POPUP_BTN_HEIGHT - 4));
			idLL.addView(inputBox_ID, util
					.convertPixel(272), util.convertPixel(POPUP_BTN_HEIGHT - 4));

			contentLL.addView(idLL, util
					.convertPixel(POPUP_WIDTH), util
					.convertPixel(POPUP_BTN_HEIGHT - 4));
			contentLL.addView(new View(mCtx), util
					.convertPixel(POPUP_WIDTH), util.convertPixel(20));
			// 92 is 20 + 52 + 20: the top spacer, the ID row and the spacer below it.
			POPUP_HEIGHT += 92;
			LinearLayout passwordLL = new LinearLayout(mCtx);
			passwordLL.setOrientation(LinearLayout.HORIZONTAL);
			passwordLL.setGravity(Gravity.CENTER_VERTICAL);

			TextView leftText2 = new TextView(mCtx);
			leftText2.setTextSize(17.33f);
			leftText2.setTextColor(Color.argb(255, 17, 17, 17));
			leftText2.setGravity(Gravity.CENTER_VERTICAL);
			leftText2.setSingleLine();
			leftText2.setText(text2L);
			util.textCutting(leftText2, 152);
			leftText2.setPadding(util.convertPixel(20), util
					.convertPixel(0), util.convertPixel(16), 0);

			if (inputBox_PASSWD == null) {
				inputBox_PASSWD = new AKTInputBox(mCtx, 272,
						POPUP_BTN_HEIGHT - 4, "", true, false);
			} else {
				((LinearLayout) inputBox_PASSWD.getParent()).removeAllViews();
			}
			passwordLL.addView(leftText2, util
					.convertPixel(152), util.convertPixel(POPUP_BTN_HEIGHT - 4));
			passwordLL.addView(inputBox_PASSWD, util
					.convertPixel(272), util.convertPixel(POPUP_BTN_HEIGHT - 4));
			contentLL.addView(passwordLL, util
					.convertPixel(POPUP_WIDTH), util
					.convertPixel(POPUP_BTN_HEIGHT - 4));
			contentLL.addView(new View(mCtx), util
					.convertPixel(POPUP_WIDTH), util.convertPixel(20));
			POPUP_HEIGHT += 72;

			LinearLayout twoBtnLL = new LinearLayout(mCtx);
			twoBtnLL.setOrientation(LinearLayout.HORIZONTAL);
			twoBtnLL.setGravity(Gravity.CENTER);
			for (int i = 0; i < 2; ++i) {
				popupBtn.get(i).setText("취소");
				twoBtnLL.addView(popupBtn.get(i), util
						.convertPixel(POPUP_BTN2_WIDTH), util
						.convertPixel(POPUP_BTN_HEIGHT));
				if (i == 1) {
				} else {
					twoBtnLL.addView(new View(mCtx), 8, util
							.convertPixel(POPUP_BTN_HEIGHT));
				}
			}
			contentLL.addView(twoBtnLL);
			btnLL = twoBtnLL;
			POPUP_HEIGHT += POPUP_BTN_HEIGHT;

			View bottomSpacer = new View(mCtx);
			contentLL.addView(bottomSpacer, util
					.convertPixel(POPUP_WIDTH), util
					.convertPixel(BOTTOM_HEIGHT));
			POPUP_HEIGHT += BOTTOM_HEIGHT;
		} else if (popupType == POPUP_TYPE6) {
			// Type 6 shows body text, an AKTProgress bar with 22-unit gaps above and below (58
			// units in total), and at most one button.
			View aboveInfoSpacer = new View(mCtx);
			if (!bMulti) {
				contentLL.addView(aboveInfoSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(39));
				POPUP_HEIGHT += 39;
			} else {
				contentLL.addView(aboveInfoSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(20));
				POPUP_HEIGHT += 20;
			}
			infoText = new TextView(mCtx);
			infoText.setTextColor(Color.argb(255, 17, 17, 17));
			infoText.setTextSize(17.33f);
			infoText.setGravity(Gravity.CENTER);
			infoText.setWidth(util.convertPixel(POPUP_WIDTH - 40));
			infoText.setHeight(util.convertPixel(28));
			infoText.setLineSpacing(util.convertPixel(10), 1.0f);

			infoText.setScrollbarFadingEnabled(true);
			infoText.setScrollBarStyle(1);
			infoText.setScroller(new Scroller(mCtx));

			infoTextHeight = 0;
			if (!bMulti) {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				if (popupTextStr.length > 0) {
					infoText.setText(popupTextStr[0]);
				}
				infoTextHeight += 30;
			} else {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				String joinedText = "";

				for (int i = 0; i < popupTextStr.length; ++i) {
					joinedText += popupTextStr[i];
					infoTextHeight += 30;
					if (i != (popupTextStr.length - 1)) {
						joinedText += "\n";
						infoTextHeight += 10;
					}
				}
				infoText.setText(joinedText);
			}
			contentLL.addView(infoText, util
					.convertPixel(POPUP_WIDTH - 40), util
					.convertPixel(infoTextHeight));
			POPUP_HEIGHT += infoTextHeight;

			contentLL.addView(new View(mCtx), util
					.convertPixel(POPUP_WIDTH - 40), util.convertPixel(22));
			POPUP_HEIGHT += 22;
			// A new AKTProgress is made on each build. The progress runnable always updates the
			// progress field, so it follows the latest build.
			progress = new AKTProgress(mCtx);
			contentLL.addView(progress, util
					.convertPixel(POPUP_WIDTH - 40), util.convertPixel(14));
			POPUP_HEIGHT += 14;
			contentLL.addView(new View(mCtx), util
					.convertPixel(POPUP_WIDTH - 40), util.convertPixel(22));
			POPUP_HEIGHT += 22;

			// With one button it is relabelled and closes the layout. With no buttons a 22-unit
			// spacer closes it. Two or three buttons are not placed at all in this type.
			if (popupBtnCnt == 1) {
				popupBtn.get(0).setText("취소");
				contentLL.addView(popupBtn.get(0), util
						.convertPixel(POPUP_BTN1_WIDTH), util
						.convertPixel(POPUP_BTN_HEIGHT));
				POPUP_HEIGHT += POPUP_BTN_HEIGHT;

				View bottomSpacer = new View(mCtx);
				contentLL.addView(bottomSpacer, util
						.convertPixel(POPUP_WIDTH), util
						.convertPixel(BOTTOM_HEIGHT));
				POPUP_HEIGHT += BOTTOM_HEIGHT;
			} else {
				if (popupBtnCnt == 0) {
					View bottomSpacer = new View(mCtx);
					contentLL.addView(bottomSpacer, util
							.convertPixel(POPUP_WIDTH - 40), util
							.convertPixel(22));
					POPUP_HEIGHT += 22 + 10;
				}
			}
			// btnLL points at contentLL here, so emptying btnLL before a rebuild detaches every
			// child of the old content, including the reused button.
			btnLL = contentLL;
		} else if (popupType == POPUP_TYPE7) {
			// hasInfo mirrors whether setText left a body. setText(title, info) turns a single
			// empty line into null so this type falls back to a list-only popup.
			boolean hasInfo = false;
			if (popupTextStr != null) {
				hasInfo = true;
				View infoSpacer = new View(mCtx);
				if (!bMulti) {
					contentLL.addView(infoSpacer, util
							.convertPixel(POPUP_WIDTH - 40), util
							.convertPixel(39));
					POPUP_HEIGHT += 39;
				} else {
					contentLL.addView(infoSpacer, util
							.convertPixel(POPUP_WIDTH - 40), util
							.convertPixel(20));
					POPUP_HEIGHT += 20;
				}
				infoText = new TextView(mCtx);
				infoText.setTextSize(17.33f);
				infoText.setHeight(util.convertPixel(POPUP_WIDTH - 418));
				infoText.setTextColor(Color.argb(255, 17, 17, 17));
				infoText.setGravity(Gravity.CENTER);
				infoText.setWidth(util.convertPixel(POPUP_WIDTH - 40));
				infoText.setLineSpacing(util.convertPixel(10), 1.0f);

				infoText.setScrollbarFadingEnabled(true);
				infoText.setScrollBarStyle(1);
				infoText.setScroller(new Scroller(mCtx));

				infoTextHeight = 0;
				if (!bMulti) {
					infoText.setPadding(0, util.convertPixel(-4), 0, 0);
					if (popupTextStr.length > 0) {
						infoText.setText(popupTextStr[0]);
					}
					infoTextHeight += 30;
				} else {
					infoText.setPadding(0, util.convertPixel(-4), 0, 0);
					String joinedText = "";

					int total;
					// At most two body lines are shown above the list. Extra lines from
					// popupTextStr are dropped.
					if (popupTextStr.length > 2) {
						total = 2;
					} else {
						total = popupTextStr.length;
					}

					for (int i = 0; i < total; ++i) {
						joinedText += popupTextStr[i];
						infoTextHeight += 30;
						if (i != (total - 1)) {
							joinedText += "\n";
							infoTextHeight += 10;
						}
					}
					infoText.setText(joinedText);
				}
				contentLL.addView(infoText, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(infoTextHeight));
				POPUP_HEIGHT += infoTextHeight;

				infoSpacer = new View(mCtx);
				if (!bMulti) {
					contentLL.addView(infoSpacer, util
							.convertPixel(POPUP_WIDTH - 40), util
							.convertPixel(39));
					POPUP_HEIGHT += 39;
				} else {
					contentLL.addView(infoSpacer, util
							.convertPixel(POPUP_WIDTH - 40), util
							.convertPixel(20));
					POPUP_HEIGHT += 20;
				}
			}
			if (!hasInfo) {
				// Without a body the list grows 62 units per item up to three items (three items:
				// 186). From four items on it is capped at 248, and the list view scrolls the
				// rest.
				if (listData.length < 4) {
					int listHeight = 62 * listData.length;
					popupLV = new AKTPopupListView(mCtx, listData, AKTPopupListView.TYPE_DEFAULT);
					contentLL.addView(popupLV, util
							.convertPixel(POPUP_WIDTH - 8), util
							.convertPixel(listHeight));
					POPUP_HEIGHT += listHeight;
				} else {
					popupLV = new AKTPopupListView(mCtx, listData, AKTPopupListView.TYPE_DEFAULT);
					contentLL.addView(popupLV, util
							.convertPixel(POPUP_WIDTH - 8), util
							.convertPixel(248));
					POPUP_HEIGHT += 248;
				}
			} else {
				// With a body the list gets a fixed 124-unit height at width 436, regardless of
				// item count.
				popupLV = new AKTPopupListView(mCtx, listData, AKTPopupListView.TYPE_DEFAULT);
				contentLL.addView(popupLV, util.convertPixel(436),
						util.convertPixel(124));
				POPUP_HEIGHT += 124;
			}
			View belowListSpacer = new View(mCtx);
			contentLL.addView(belowListSpacer, util.convertPixel(436),
					util.convertPixel(14));
			POPUP_HEIGHT += 14;

			// One button is relabelled and placed full-width. With no buttons only a 1-unit spacer
			// is added. Other counts add no button.
			if (popupBtnCnt == 1) {
				popupBtn.get(0).setText("취소");
				contentLL.addView(popupBtn.get(0), util
						.convertPixel(POPUP_BTN1_WIDTH), util
						.convertPixel(POPUP_BTN_HEIGHT));
				POPUP_HEIGHT += POPUP_BTN_HEIGHT;

				View bottomSpacer = new View(mCtx);
				contentLL.addView(bottomSpacer, util
						.convertPixel(POPUP_WIDTH), util
						.convertPixel(BOTTOM_HEIGHT2));
				POPUP_HEIGHT += BOTTOM_HEIGHT2;
			} else if (popupBtnCnt == 0) {
				// 버튼 없는 팝업
				View bottomSpacer = new View(mCtx);
				contentLL.addView(bottomSpacer, util
						.convertPixel(POPUP_WIDTH - 8), util
						.convertPixel(1));
				POPUP_HEIGHT += BOTTOM_HEIGHT2;
			}
			btnLL = contentLL;
		} else if (popupType == POPUP_TYPE8) {
			// Type 8 is a radio list with the same 62-per-item sizing and 248 cap as type 7. The
			// footer divider is disabled only in the short-list case.
			if (listData.length < 4) {
				int listHeight = 62 * listData.length;
				popupLV = new AKTPopupListView(mCtx, listData, AKTPopupListView.TYPE_RADIO);
				popupLV.setFooterDividersEnabled(false);
				contentLL.addView(popupLV, util
						.convertPixel(POPUP_WIDTH - 8), util
						.convertPixel(listHeight));
				POPUP_HEIGHT += listHeight;
			} else {
				popupLV = new AKTPopupListView(mCtx, listData, AKTPopupListView.TYPE_RADIO);
				contentLL.addView(popupLV, util
						.convertPixel(POPUP_WIDTH - 8), util
						.convertPixel(248));
				POPUP_HEIGHT += 248;
			}
			View bottomSpacer = new View(mCtx);
			contentLL.addView(bottomSpacer, util
					.convertPixel(POPUP_WIDTH - 8), util
					.convertPixel(BOTTOM_HEIGHT3));
			POPUP_HEIGHT += BOTTOM_HEIGHT3;
		} else if (popupType == POPUP_TYPE9) {
			// Type 9 is the rating prompt. Its body text is built by setText from a fixed sentence
			// around the caller's string.
			View infoSpacer = new View(mCtx);
			if (!bMulti) {
				contentLL.addView(infoSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(39));
				POPUP_HEIGHT += 39;
			} else {
				contentLL.addView(infoSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(20));
				POPUP_HEIGHT += 20;
			}
			infoText.setTextColor(Color.argb(255, 17, 17, 17));
			infoText.setTextSize(17.33f);
			infoText.setGravity(Gravity.CENTER);
			infoText.setWidth(util.convertPixel(POPUP_WIDTH - 40));
			infoText.setHeight(util.convertPixel(28));
			infoText.setLineSpacing(util.convertPixel(10), 1.0f);

			infoTextHeight = 0;
			if (!bMulti) {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				if (popupTextStr.length > 0) {
					infoText.setText(popupTextStr[0]);
				}
				infoTextHeight += 32;
			} else {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				String joinedText = "";
				for (int i = 0; i < popupTextStr.length; ++i) {
					joinedText += popupTextStr[i];
					infoTextHeight += 30;
					if (i != (popupTextStr.length - 1)) {
						joinedText += "\n";
						infoTextHeight += 10;
					}
				}
				infoText.setText(joinedText);
			}
			contentLL.addView(infoText, util
					.convertPixel(POPUP_WIDTH - 40), util
					.convertPixel(infoTextHeight));
			POPUP_HEIGHT += infoTextHeight;

			infoSpacer = new View(mCtx);
			contentLL.addView(infoSpacer, util
					.convertPixel(POPUP_WIDTH - 40), util
					.convertPixel(15));
			POPUP_HEIGHT += 15;

			// Hint line styled from AKTPopupLineText2. Its id is looked up with
			// Resources.getIdentifier, so a missing style gives 0.
			TextView hintText = new TextView(mCtx);
			hintText.setGravity(Gravity.CENTER);
			hintText.setTextAppearance(mCtx, mCtx.getResources().getIdentifier("AKTPopupLineText2", "style", mCtx.getPackageName()));
			hintText.setPadding(util.convertPixel(0), 
					util.convertPixel(-4), 
					util.convertPixel(0),
					util.convertPixel(0));
			hintText.setText("평가하려면 별표를 탭하십시오.");
			contentLL.addView(hintText, 
					util.convertPixel(POPUP_WIDTH - 40),
					util.convertPixel(22));
			POPUP_HEIGHT += 22;

			// This 63-unit blank space is where the rating bar overlay sits. The bar itself is
			// added on top of Batang after the content, not inside contentLL.
			View ratingBarGap = new View(mCtx);
			contentLL.addView(ratingBarGap, util
					.convertPixel(POPUP_WIDTH - 40), util
					.convertPixel(63));
			POPUP_HEIGHT += 63;

			switch (popupBtnCnt) {
			case 1:
				contentLL.addView(popupBtn.get(0), util
						.convertPixel(POPUP_BTN1_WIDTH), util
						.convertPixel(POPUP_BTN_HEIGHT));
				POPUP_HEIGHT += POPUP_BTN_HEIGHT;
				btnLL = contentLL;
				break;
			case 2:
				LinearLayout twoBtnLL = new LinearLayout(mCtx);
				twoBtnLL.setOrientation(LinearLayout.HORIZONTAL);
				twoBtnLL.setGravity(Gravity.CENTER);
				for (int i = 0; i < 2; ++i) {
					// With two buttons, both get fixed rating labels on each build. One or three
					// buttons keep their existing text.
					if (i == 0) {
						popupBtn.get(i).setText("평가하기");
					} else if (i == 1) {
						popupBtn.get(i).setText("평가안함");
					}
					twoBtnLL.addView(popupBtn.get(i), util.convertPixel(POPUP_BTN2_WIDTH), util.convertPixel(POPUP_BTN_HEIGHT));
					if (i == 1) {
					} else {
						twoBtnLL.addView(new View(mCtx), 8, util.convertPixel(POPUP_BTN_HEIGHT));
					}
				}
				contentLL.addView(twoBtnLL);
				btnLL = twoBtnLL;
				POPUP_HEIGHT += POPUP_BTN_HEIGHT;
				break;
			case 3:
				LinearLayout threeBtnLL = new LinearLayout(mCtx);
				threeBtnLL.setOrientation(LinearLayout.HORIZONTAL);
				threeBtnLL.setGravity(Gravity.CENTER);
				for (int i = 0; i < 3; ++i) {
					threeBtnLL.addView(popupBtn.get(i), util.convertPixel(POPUP_BTN3_WIDTH), util.convertPixel(POPUP_BTN_HEIGHT));
					if (i == 2) {
					} else {
						threeBtnLL.addView(new View(mCtx), util.convertPixel(6), util.convertPixel(POPUP_BTN_HEIGHT));
					}
				}
				contentLL.addView(threeBtnLL);
				btnLL = threeBtnLL;
				POPUP_HEIGHT += POPUP_BTN_HEIGHT;
				break;
			}

			View bottomSpacer = new View(mCtx);
			contentLL.addView(bottomSpacer, util
					.convertPixel(POPUP_WIDTH), util
					.convertPixel(BOTTOM_HEIGHT));
			POPUP_HEIGHT += BOTTOM_HEIGHT;
		} else if (popupType == POPUP_TYPE10) {
			// Type 10 is a plain list with rounded rows, sized like types 7 and 8.
			if (listData.length < 4) {
				int listHeight = 62 * listData.length;
				popupLV = new AKTPopupListView(mCtx, listData, AKTPopupListView.TYPE_DEFAULT_ROUND);
				popupLV.setFooterDividersEnabled(false);
				contentLL.addView(popupLV, util
						.convertPixel(POPUP_WIDTH - 8), util
						.convertPixel(listHeight));
				POPUP_HEIGHT += listHeight;
			} else {
				popupLV = new AKTPopupListView(mCtx, listData, AKTPopupListView.TYPE_DEFAULT_ROUND);
				contentLL.addView(popupLV, util
						.convertPixel(POPUP_WIDTH - 8), util
						.convertPixel(248));
				POPUP_HEIGHT += 248;
			}
			View bottomSpacer = new View(mCtx);
			contentLL.addView(bottomSpacer, util
					.convertPixel(POPUP_WIDTH - 8), util
					.convertPixel(BOTTOM_HEIGHT3));
			POPUP_HEIGHT += BOTTOM_HEIGHT3;
		} else if (popupType == POPUP_TYPE11 || popupType == POPUP_TYPE12) {
			// Types 11 and 12 build a ringtone row, a body, then two button rows. The row is laid
			// out as a 45 gap, a 49-wide icon, a 19 gap, 235 units of text, an 18 gap and a
			// 43-wide image.
			contentLL.addView(new View(mCtx), util.convertPixel(POPUP_WIDTH - 40), util.convertPixel(19));
			POPUP_HEIGHT += 19;
			
			LinearLayout ringtoneTitleLL = new LinearLayout(mCtx);
			ringtoneTitleLL.setOrientation(LinearLayout.HORIZONTAL);
			ringtoneTitleLL.setGravity(Gravity.CENTER_VERTICAL);
			
			ringtoneTitleLL.addView(new View(mCtx), util.convertPixel(45), util.convertPixel(1));

			View mobileIconView = new View(mCtx);
            // mobileIcon may be 0 if the lookup above failed. It is still passed to getDrawable.
            mobileIconView.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, mobileIcon));
			ringtoneTitleLL.addView(mobileIconView, util.convertPixel(49), util.convertPixel(34));
			ringtoneTitleLL.addView(new View(mCtx), util.convertPixel(19), util.convertPixel(1));

			LinearLayout ringtoneTextLL = new LinearLayout(mCtx);
			ringtoneTextLL.setOrientation(LinearLayout.VERTICAL);
			
			TextView ringtoneTitleText = new TextView(mCtx);
			ringtoneTitleText.setText(strRingtoneTitle);
			ringtoneTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.6f);
			ringtoneTitleText.setTextColor(Color.argb(255, 17, 17, 17));
			ringtoneTitleText.setWidth(util.convertPixel(POPUP_WIDTH - 209));
			ringtoneTitleText.setHeight(util.convertPixel(28));
			ringtoneTitleText.setPadding(0, util.convertPixel(-5), 0, 0);
			ringtoneTextLL.addView(ringtoneTitleText, util.convertPixel(POPUP_WIDTH - 209), util.convertPixel(32));
			POPUP_HEIGHT += 32;
			
			ringtoneTextLL.addView(new View(mCtx), util.convertPixel(1), util.convertPixel(5));
			POPUP_HEIGHT += 10;
			
			TextView ringtoneTypeText = new TextView(mCtx);
			ringtoneTypeText.setText(strRingtoneType);
			ringtoneTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.6f);
			ringtoneTypeText.setWidth(util.convertPixel(POPUP_WIDTH - 209));
			ringtoneTypeText.setHeight(util.convertPixel(28));
			ringtoneTypeText.setTextColor(Color.argb(255, 104, 104, 104));
			ringtoneTypeText.setLineSpacing(util.convertPixel(10), 1.0f);
			ringtoneTypeText.setPadding(0, util.convertPixel(-5), 0, 0);
			
			
			ringtoneTextLL.addView(ringtoneTypeText, util.convertPixel(POPUP_WIDTH - 209), util.convertPixel(32));
			POPUP_HEIGHT += 32;

			ringtoneTitleLL.addView(ringtoneTextLL);
			ringtoneTitleLL.addView(new View(mCtx), util.convertPixel(18), util.convertPixel(1));

			View ringtoneImgView = new View(mCtx);
			// ringtoneImg is the Drawable given to setText(String, Drawable, String[]). A null
			// value leaves the view without a background.
			ringtoneImgView.setBackgroundDrawable(ringtoneImg);
			ringtoneTitleLL.addView(ringtoneImgView, util.convertPixel(43), util.convertPixel(43));
			contentLL.addView(ringtoneTitleLL);
			
			contentLL.addView(new View(mCtx), util.convertPixel(1), util.convertPixel(14));
			POPUP_HEIGHT += 14 + TITLE_LINE;

			// Uses the TextView created at the top of this method; types 11 and 12 do not replace
			// it. Sizes here are in sp.
			infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.6f);
			infoText.setTextColor(Color.argb(255, 17, 17, 17));
			infoText.setWidth(util.convertPixel(POPUP_WIDTH - 40));
			infoText.setLineSpacing(util.convertPixel(8), 1.0f);

			infoTextHeight = 0;
			infoText.setPadding(util.convertPixel(10), util.convertPixel(-4), 0, 0);
			String joinedText = "";
			// Every line of the body counts 26 units, with 8 between lines. Three lines give 26 +
			// 8 + 26 + 8 + 26 = 94. popupTextStr must be non-null, which setText only guarantees
			// when listData was given.
			for (int i = 0; i < popupTextStr.length; ++i) {
				joinedText += popupTextStr[i];
				infoTextHeight += 26;
				if (i != (popupTextStr.length - 1)) {
					joinedText += "\n";
					infoTextHeight += 8;
				}
			}
			infoText.setText(joinedText);
			contentLL.addView(infoText, util.convertPixel(POPUP_WIDTH - 40), util.convertPixel(infoTextHeight));
			POPUP_HEIGHT += infoTextHeight + TITLE_LINE;
			contentLL.addView(new View(mCtx), util.convertPixel(POPUP_WIDTH - 40), util.convertPixel(15));
			POPUP_HEIGHT += 15;

			// The first button goes alone in a full-width row. The second and third share a row
			// with a 6-unit gap. btnLL and subBtnLL record both rows so a rebuild can release the
			// buttons.
			LinearLayout oneBtnLL = new LinearLayout(mCtx);
			oneBtnLL.setOrientation(LinearLayout.HORIZONTAL);
			oneBtnLL.setGravity(Gravity.CENTER);
			oneBtnLL.addView(popupBtn.get(0), util
					.convertPixel(POPUP_BTN1_WIDTH), util
					.convertPixel(POPUP_BTN_HEIGHT));
			popupBtn.get(0).setText("기본 벨소리 설정");
			
			LinearLayout twoBtnLL = new LinearLayout(mCtx);
			twoBtnLL.setOrientation(LinearLayout.HORIZONTAL);
			twoBtnLL.setGravity(Gravity.CENTER);
			twoBtnLL.addView(popupBtn.get(1), util
					.convertPixel(POPUP_BTN2_WIDTH), util
					.convertPixel(POPUP_BTN_HEIGHT));
			popupBtn.get(1).setText("다운로드");
			twoBtnLL.addView(new View(mCtx), util.convertPixel(6), util
					.convertPixel(POPUP_BTN_HEIGHT));
			twoBtnLL.addView(popupBtn.get(2), util
					.convertPixel(POPUP_BTN2_WIDTH), util
					.convertPixel(POPUP_BTN_HEIGHT));
			popupBtn.get(2).setText("취소");

			contentLL.addView(oneBtnLL);
			btnLL = oneBtnLL;
			
			contentLL.addView(new View(mCtx), util.convertPixel(1), util.convertPixel(6));
			
			contentLL.addView(twoBtnLL);
			subBtnLL = twoBtnLL;
			
			// Both button rows are counted as two full button heights.
			POPUP_HEIGHT += POPUP_BTN_HEIGHT*2;

			contentLL.addView(new View(mCtx), util.convertPixel(POPUP_WIDTH), util.convertPixel(BOTTOM_HEIGHT));
			POPUP_HEIGHT += BOTTOM_HEIGHT;
		}
		// Both layers get the same width and the summed height. convertPixel is applied once here
		// to the total, not per child.
		Batang.addView(backgroundLL, util.convertPixel(POPUP_WIDTH), util.convertPixel(POPUP_HEIGHT));
		Batang.addView(contentLL, util.convertPixel(POPUP_WIDTH), util.convertPixel(POPUP_HEIGHT));
		
		// The rating bar is a separate layer added after content, and bringToFront keeps it above
		// the content. Its top spacer pushes it down into the 63-unit gap left in contentLL.
		if (popupType == POPUP_TYPE9) {
			LinearLayout ratingBarLL = new LinearLayout(mCtx);
			ratingBarLL.setGravity(Gravity.CENTER);
			ratingBarLL.setLayoutParams(new ViewGroup.LayoutParams(util
					.convertPixel(POPUP_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT));
			ratingBarLL.setOrientation(LinearLayout.VERTICAL);
			View aboveRatingBarSpacer = new View(mCtx);
			// The spacer is 62 units when screenType is vertical and 58 otherwise. This builder
			// sets screenType to horizontal before it runs, so normally 58 is used.
			if(screenType == VERTICAL_TYPE)
				ratingBarLL.addView(aboveRatingBarSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(62));
			else	
				ratingBarLL.addView(aboveRatingBarSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(58));

			ratingBar = new AKTRatingBar(mCtx);
			ratingBar.setRatingBarType(AKTRatingBar.TYPE_TOUCH_LARGE_ICON_POPUP);
			ratingBar.setRating(3.f);
			ratingBarLL.addView(ratingBar);

			Batang.addView(ratingBarLL);
			ratingBarLL.bringToFront();
		}

		// The listener always returns false, so touches are never consumed by Batang and reach the
		// child views as usual.
		Batang.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					
				}
				return false;
			}
		});
	}

	/**
	 * Vertical counterpart of init_Horizontal, with the same type branches and bookkeeping of
	 * POPUP_HEIGHT, btnLL and subBtnLL. Most text sizes come from resource styles instead of fixed
	 * values. Most body lines count 32 units (types 2 and 11/12 differ), and lists use 72-unit
	 * rows plus divider heights.
	 */
	private void init_Vertical() {
		titleText = new TextView(mCtx);
		infoText = new TextView(mCtx);

		// 팝업 버튼들 초기화
		if (popupBtn == null) {
		    popupBtn = new ArrayList<AKTButton>(popupBtnCnt);
			// Same one-time button creation as the horizontal build. Whichever builder runs first
			// creates the buttons, and the other reuses them.
			for (int i = 0; i < popupBtnCnt; ++i) {
				AKTButton button = null;
				if (popupType == POPUP_TYPE11 || popupType == POPUP_TYPE12) {
					if (i == 0) {
						button = new AKTButton(mCtx, 14, POPUP_BTN1_WIDTH, POPUP_BTN_HEIGHT, "기본 벨소리 설정");
						button.setFocusable(true);
						button.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								mDlg.dismiss();
							}
						});
					} else if (i == 1) {
						button = new AKTButton(mCtx, 14, POPUP_BTN2_WIDTH, POPUP_BTN_HEIGHT, "다운로드");
						button.setFocusable(true);
						button.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								mDlg.dismiss();
							}
						});
					} else if (i == 2) {
						button = new AKTButton(mCtx, 14, POPUP_BTN2_WIDTH, POPUP_BTN_HEIGHT, "취소");
						button.setFocusable(true);
						button.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								mDlg.dismiss();
							}
						});
					}
				} else {
					if (popupBtnCnt == 1) {
						button = new AKTButton(mCtx, 14, POPUP_BTN1_WIDTH, POPUP_BTN_HEIGHT, "버튼" + (i + 1));
						button.setFocusable(true);
						button.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								mDlg.dismiss();
							}
						});
					} else if (popupBtnCnt == 2) {
						button = new AKTButton(mCtx, 14, POPUP_BTN2_WIDTH, POPUP_BTN_HEIGHT, "버튼" + (i + 1));
						button.setFocusable(true);
						button.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								mDlg.dismiss();
							}
						});
					} else if (popupBtnCnt == 3) {
						button = new AKTButton(mCtx, 14, POPUP_BTN3_WIDTH, POPUP_BTN_HEIGHT, "버튼" + (i + 1));
						button.setFocusable(true);
						button.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								mDlg.dismiss();
							}
						});
					}
				}
				if (button != null) {
					popupBtn.add(i, button);
				}
			}
		}
		if (text1L == null) switch (popupType) {
		case POPUP_TYPE4:
			text1L = "아이디";
			text1R = "username";
			text2L = "패스워드";
			break;
		case POPUP_TYPE5:
			text1L = "아이디";
			text2L = "패스워드";
			break;
		}

		Resources resources = mCtx.getResources();
		mobileIcon = 0;
        try {
            mobileIcon = AKTGetResource.getIdentifier(mCtx, "icon_mobile", "drawable", null);
        } catch (NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }
        
		backgroundImg = 0;
        try {
            backgroundImg = AKTGetResource.getIdentifier(mCtx, "popup_bg", "drawable", null);
        } catch (NameNotFoundException e) {
            Log.e(mCtx.getClass().getSimpleName(), e.toString());
        }

		popupAnim = resources.getIdentifier("fade", "anim", mCtx.getPackageName());
		POPUP_HEIGHT = 0;

		Batang = new RelativeLayout(mCtx);
		LinearLayout backgroundLL = new LinearLayout(mCtx);
		backgroundLL.setBackgroundDrawable(((NinePatchDrawable) AKTGetResource.getDrawable(mCtx, backgroundImg)));
		LinearLayout contentLL = new LinearLayout(mCtx);
		contentLL.setOrientation(LinearLayout.VERTICAL);
		contentLL.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

		if (popupType != POPUP_TYPE12) {
    		titleText.setGravity(Gravity.CENTER);
    		// The title size and colour come from the AKTPopupTitleText style. The size is applied
    		// in raw pixels because the style supplies a pixel value.
    		int textStyle = 0;
            try {
                textStyle = AKTGetResource.getIdentifier(mCtx, "AKTPopupTitleText", "style", null);
            } catch (NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            TextAppearanceSpan style = AKTGetResource.getTextStyle(mCtx, textStyle);
            titleText.setTextColor(style.getTextColor());
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
    		titleText.setPadding(util.convertPixel(20), 0, util
    				.convertPixel(20), 0);
    		titleText.setText(strTitle);
    		if (popupType == POPUP_TYPE7 && popupTextStr != null) {
    			// 제목 먼저 추가
    			contentLL.addView(titleText, util
    					.convertPixel(POPUP_WIDTH),
    					util.convertPixel(TITLE_TEXT));
    			POPUP_HEIGHT += TITLE_TEXT;
    
    			// 구분선 추가
    			ImageView titleDivider = new ImageView(mCtx);
                try {
                    titleDivider.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, 
                            AKTGetResource.getIdentifier(mCtx, "popup_list_line3", "drawable", null)));
                } catch (NameNotFoundException e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
    			contentLL.addView(titleDivider, util
    					.convertPixel(POPUP_WIDTH), TITLE_LINE);
    			POPUP_HEIGHT += TITLE_LINE;
    		} else if (popupType == POPUP_TYPE7 || popupType == POPUP_TYPE8
    				|| popupType == POPUP_TYPE10) {
    			// 제목 먼저 추가
    			contentLL.addView(titleText, util
    					.convertPixel(POPUP_WIDTH), util
    					.convertPixel(TITLE_TEXT+1));
    			POPUP_HEIGHT += TITLE_TEXT+1;
    
    		} else {
    			// 제목 먼저 추가
    			contentLL.addView(titleText, util
    					.convertPixel(POPUP_WIDTH),
    					util.convertPixel(TITLE_TEXT));
    			POPUP_HEIGHT += TITLE_TEXT;
    
    			// 구분선 추가
    			ImageView titleDivider = new ImageView(mCtx);
                try {
                    titleDivider.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, 
                            AKTGetResource.getIdentifier(mCtx, "popup_list_line3", "drawable", null)));
                } catch (NameNotFoundException e) {
                    Log.e(mCtx.getClass().getSimpleName(), e.toString());
                }
                
    			contentLL.addView(titleDivider, util
    					.convertPixel(POPUP_WIDTH), TITLE_LINE);
    			POPUP_HEIGHT += TITLE_LINE;
    		}
		}

		// Type 1 in this build counts 32 units per line for one or several lines, with 10 between
		// lines. Two lines give 32 + 10 + 32 = 74.
		if (popupType == POPUP_TYPE1) {
            int textStyle = 0;
            try {
                textStyle = AKTGetResource.getIdentifier(mCtx, "AKTPopupLineText", "style", null);
            } catch (NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            TextAppearanceSpan style = AKTGetResource.getTextStyle(mCtx, textStyle);
            infoText.setTextColor(style.getTextColor());
            infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
			
			infoText.setGravity(Gravity.CENTER);
			infoText.setWidth(util.convertPixel(POPUP_WIDTH - 40));
			infoText.setHeight(util.convertPixel(28));
			infoText.setLineSpacing(util.convertPixel(10), 1.0f);

			infoTextHeight = 0;
			if (!bMulti) {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				if (popupTextStr.length > 0) {
					infoText.setText(popupTextStr[0]);
				}
				infoTextHeight += 32;
			} else {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				String joinedText = "";
				for (int i = 0; i < popupTextStr.length; ++i) {
					joinedText += popupTextStr[i];
					infoTextHeight += 32;
					if (i != (popupTextStr.length - 1)) {
						joinedText += "\n";
						infoTextHeight += 10;
					}
				}
				infoText.setText(joinedText);
			}

			View aboveInfoSpacer = new View(mCtx);
			if (!bMulti) {
				contentLL.addView(aboveInfoSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(39));
				POPUP_HEIGHT += 39;
			} else {
				contentLL.addView(aboveInfoSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(20));
				POPUP_HEIGHT += 20;
			}
			contentLL.addView(infoText, util
					.convertPixel(POPUP_WIDTH - 40), util
					.convertPixel(infoTextHeight));
			POPUP_HEIGHT += infoTextHeight;

			View belowInfoSpacer = new View(mCtx);
			if (!bMulti) {
				contentLL.addView(belowInfoSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(39));
				POPUP_HEIGHT += 39;
			} else {
				contentLL.addView(belowInfoSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(20));
				POPUP_HEIGHT += 20;
			}

			LinearLayout twoBtnLL;
			LinearLayout threeBtnLL;
			switch (popupBtnCnt) {
			case 1:
				contentLL.addView(popupBtn.get(0), util
						.convertPixel(POPUP_BTN1_WIDTH), util
						.convertPixel(POPUP_BTN_HEIGHT));
				POPUP_HEIGHT += POPUP_BTN_HEIGHT;
				btnLL = contentLL;
				break;
			case 2:
				twoBtnLL = new LinearLayout(mCtx);
				twoBtnLL.setOrientation(LinearLayout.HORIZONTAL);
				twoBtnLL.setGravity(Gravity.CENTER);
				for (int i = 0; i < 2; ++i) {
					twoBtnLL.addView(popupBtn.get(i), util
							.convertPixel(POPUP_BTN2_WIDTH), util
							.convertPixel(POPUP_BTN_HEIGHT));
					if (i == 1) {
					} else {
						twoBtnLL.addView(new View(mCtx), 8, util
								.convertPixel(POPUP_BTN_HEIGHT));
					}
				}
				contentLL.addView(twoBtnLL);
				btnLL = twoBtnLL;
				POPUP_HEIGHT += POPUP_BTN_HEIGHT;
				break;
			case 3:
				threeBtnLL = new LinearLayout(mCtx);
				threeBtnLL.setOrientation(LinearLayout.HORIZONTAL);
				threeBtnLL.setGravity(Gravity.CENTER);
				for (int i = 0; i < 3; ++i) {
					threeBtnLL.addView(popupBtn.get(i), util
							.convertPixel(POPUP_BTN3_WIDTH), util
							.convertPixel(POPUP_BTN_HEIGHT));
					if (i == 2) {
					} else {
						threeBtnLL.addView(new View(mCtx), util
								.convertPixel(6), util
								.convertPixel(POPUP_BTN_HEIGHT));
					}
				}
				contentLL.addView(threeBtnLL);
				btnLL = threeBtnLL;
				POPUP_HEIGHT += POPUP_BTN_HEIGHT;
				break;
			}
			View bottomSpacer = new View(mCtx);
			contentLL.addView(bottomSpacer, util
					.convertPixel(POPUP_WIDTH), util
					.convertPixel(BOTTOM_HEIGHT));
			POPUP_HEIGHT += BOTTOM_HEIGHT;
		} else if (popupType == POPUP_TYPE2) {
			// Type 2 here counts 30 units per line with 8 between. The 20-unit spacer above the
			// text is the same whether the body has one line or many.
			infoText = new TextView(mCtx);
			int textStyle = 0;
            try {
                textStyle = AKTGetResource.getIdentifier(mCtx, "AKTPopupLineText", "style", null);
            } catch (NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            TextAppearanceSpan style = AKTGetResource.getTextStyle(mCtx, textStyle);
            infoText.setTextColor(style.getTextColor());
            infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
			infoText.setGravity(Gravity.CENTER);
			infoText.setWidth(util.convertPixel(POPUP_WIDTH - 40));
			infoText.setHeight(util.convertPixel(28));
			infoText.setLineSpacing(util.convertPixel(10), 1.0f);

			infoText.setScrollbarFadingEnabled(true);
			infoText.setScrollBarStyle(1);
			infoText.setScroller(new Scroller(mCtx));

			infoTextHeight = 0;
			if (!bMulti) {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				if (popupTextStr.length > 0) {
					infoText.setText(popupTextStr[0]);
				}
				infoTextHeight += 30;
			} else {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				String joinedText = "";

				for (int i = 0; i < popupTextStr.length; ++i) {
					joinedText += popupTextStr[i];
					infoTextHeight += 30;
					if (i != (popupTextStr.length - 1)) {
						joinedText += "\n";
						infoTextHeight += 8;
					}
				}
				infoText.setText(joinedText);
			}

			contentLL.addView(new View(mCtx), util
					.convertPixel(POPUP_WIDTH - 40), util
					.convertPixel(20));
			POPUP_HEIGHT += 20;
			contentLL.addView(infoText, util
					.convertPixel(POPUP_WIDTH - 40), util
					.convertPixel(infoTextHeight));
			POPUP_HEIGHT += infoTextHeight;
			View aboveIndicatorSpacer = new View(mCtx);
			contentLL.addView(aboveIndicatorSpacer, util
					.convertPixel(POPUP_WIDTH), util
					.convertPixel(INDICATOR_TOP));
			POPUP_HEIGHT += INDICATOR_TOP;
			indicator = new AKTIndicator(mCtx, AKTIndicator.INDICATOR_TYPE_SMALL);
			indicator.setFocusable(false);
			contentLL.addView(indicator);
			indicator.start();
			POPUP_HEIGHT += INDICATOR_SMALL;

			if (popupBtnCnt == 0) {
				View belowIndicatorSpacer = new View(mCtx);
				contentLL.addView(belowIndicatorSpacer, util
						.convertPixel(POPUP_WIDTH), util
						.convertPixel(INDICATOR_BOTTOM2));
				POPUP_HEIGHT += INDICATOR_BOTTOM2;
			} else {
				View belowIndicatorSpacer = new ImageView(mCtx);
				contentLL.addView(belowIndicatorSpacer, util
						.convertPixel(POPUP_WIDTH), util
						.convertPixel(INDICATOR_BOTTOM));
				POPUP_HEIGHT += INDICATOR_BOTTOM;

				switch (popupBtnCnt) {
				case 1:
					contentLL.addView(popupBtn.get(0), util
							.convertPixel(POPUP_BTN1_WIDTH), util
							.convertPixel(POPUP_BTN_HEIGHT));
					POPUP_HEIGHT += POPUP_BTN_HEIGHT;
					btnLL = contentLL;
					break;
				case 2:
					LinearLayout twoBtnLL = new LinearLayout(mCtx);
					twoBtnLL
							.setOrientation(LinearLayout.HORIZONTAL);
					twoBtnLL.setGravity(Gravity.CENTER);
					for (int i = 0; i < 2; ++i) {
						twoBtnLL.addView(popupBtn.get(i), util
								.convertPixel(POPUP_BTN2_WIDTH), util
								.convertPixel(POPUP_BTN_HEIGHT));
						if (i == 1) {
						} else {
							twoBtnLL.addView(new View(mCtx), 8, util
									.convertPixel(POPUP_BTN_HEIGHT));
						}
					}
					contentLL.addView(twoBtnLL);
					btnLL = twoBtnLL;
					POPUP_HEIGHT += POPUP_BTN_HEIGHT;
					break;
				case 3:
					LinearLayout threeBtnLL = new LinearLayout(mCtx);
					threeBtnLL
							.setOrientation(LinearLayout.HORIZONTAL);
					threeBtnLL.setGravity(Gravity.CENTER);
					for (int i = 0; i < 3; ++i) {
						threeBtnLL.addView(popupBtn.get(i), util
								.convertPixel(POPUP_BTN3_WIDTH), util
								.convertPixel(POPUP_BTN_HEIGHT));
						if (i == 2) {
						} else {
							threeBtnLL.addView(new View(mCtx), util
									.convertPixel(6), util
									.convertPixel(POPUP_BTN_HEIGHT));
						}
					}
					contentLL.addView(threeBtnLL);
					btnLL = threeBtnLL;
					POPUP_HEIGHT += POPUP_BTN_HEIGHT;
					break;
				}

				View bottomSpacer = new View(mCtx);
				contentLL.addView(bottomSpacer, util
						.convertPixel(POPUP_WIDTH), util
						.convertPixel(BOTTOM_HEIGHT));
				POPUP_HEIGHT += BOTTOM_HEIGHT;
			}
		} else if (popupType == POPUP_TYPE3) {
			View aboveInfoSpacer = new View(mCtx);
			if (!bMulti) {
				contentLL.addView(aboveInfoSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(39));
				POPUP_HEIGHT += 39;
			} else {
				contentLL.addView(aboveInfoSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(20));
				POPUP_HEIGHT += 20;
			}
			infoText = new TextView(mCtx);
			int textStyle = 0;
            try {
                textStyle = AKTGetResource.getIdentifier(mCtx, "AKTPopupLineText", "style", null);
            } catch (NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            TextAppearanceSpan style = AKTGetResource.getTextStyle(mCtx, textStyle);
            infoText.setTextColor(style.getTextColor());
            infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
			infoText.setGravity(Gravity.CENTER);
			infoText.setWidth(util.convertPixel(POPUP_WIDTH - 40));
			infoText.setHeight(util.convertPixel(28));
			infoText.setLineSpacing(util.convertPixel(10), 1.0f);

			infoText.setScrollbarFadingEnabled(true);
			infoText.setScrollBarStyle(1);
			infoText.setScroller(new Scroller(mCtx));

			infoTextHeight = 0;
			if (!bMulti) {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				if (popupTextStr.length > 0) {
					infoText.setText(popupTextStr[0]);
				}
				infoTextHeight += 32;
			} else {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				String joinedText = "";
				for (int i = 0; i < popupTextStr.length; ++i) {
					joinedText += popupTextStr[i];
					infoTextHeight += 32;
					if (i != (popupTextStr.length - 1)) {
						joinedText += "\n";
						infoTextHeight += 10;
					}
				}
				infoText.setText(joinedText);
			}

			// Same reuse of the type 3 input box as in the horizontal build. Body lines here count
			// 32 units each, with 10 between.
			if (inputBox == null) {
				inputBox = new AKTInputBox(mCtx, 404, POPUP_BTN_HEIGHT - 4,
						"", false, false);
			} else if (inputBox.getParent() != null) {
				((LinearLayout) inputBox.getParent()).removeAllViews();
			}
			View infoInputSpacer = new View(mCtx);
			if (order == 0) {
				contentLL.addView(infoText, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(infoTextHeight));
				POPUP_HEIGHT += infoTextHeight;
				if (!bMulti) {
					contentLL.addView(infoInputSpacer, util
							.convertPixel(POPUP_WIDTH - 40), util
							.convertPixel(39));
					POPUP_HEIGHT += 39;
				} else {
					contentLL.addView(infoInputSpacer, util
							.convertPixel(POPUP_WIDTH - 40), util
							.convertPixel(20));
					POPUP_HEIGHT += 20;
				}
				contentLL.addView(inputBox, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(POPUP_BTN_HEIGHT - 4));
				POPUP_HEIGHT += POPUP_BTN_HEIGHT - 4;
			} else if (order == 1) {
				contentLL.addView(inputBox, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(POPUP_BTN_HEIGHT - 4));
				POPUP_HEIGHT += POPUP_BTN_HEIGHT - 4;
				if (!bMulti) {
					contentLL.addView(infoInputSpacer, util
							.convertPixel(POPUP_WIDTH - 40), util
							.convertPixel(39));
					POPUP_HEIGHT += 39;
				} else {
					contentLL.addView(infoInputSpacer, util
							.convertPixel(POPUP_WIDTH - 40), util
							.convertPixel(20));
					POPUP_HEIGHT += 20;
				}
				contentLL.addView(infoText, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(infoTextHeight));
				POPUP_HEIGHT += infoTextHeight;
			}
			View aboveBtnSpacer = new View(mCtx);
			contentLL.addView(aboveBtnSpacer, util
					.convertPixel(POPUP_WIDTH - 40), util
					.convertPixel(POPUP_BTN_HEIGHT - POPUP_BTN_HEIGHT + 20));
			POPUP_HEIGHT += POPUP_BTN_HEIGHT - POPUP_BTN_HEIGHT + 20;
			LinearLayout twoBtnLL = new LinearLayout(mCtx);
			twoBtnLL.setOrientation(LinearLayout.HORIZONTAL);
			twoBtnLL.setGravity(Gravity.CENTER);
			for (int i = 0; i < 2; ++i) {
				twoBtnLL.addView(popupBtn.get(i), util
						.convertPixel(POPUP_BTN2_WIDTH), util
						.convertPixel(POPUP_BTN_HEIGHT));
				if (i == 1) {
				} else {
					twoBtnLL.addView(new View(mCtx), 8, util
							.convertPixel(POPUP_BTN_HEIGHT));
				}
			}
			btnLL = twoBtnLL;
			contentLL.addView(twoBtnLL);
			POPUP_HEIGHT += POPUP_BTN_HEIGHT;

			View bottomSpacer = new View(mCtx);
			contentLL.addView(bottomSpacer, util
					.convertPixel(POPUP_WIDTH), util
					.convertPixel(BOTTOM_HEIGHT));
			POPUP_HEIGHT += BOTTOM_HEIGHT;
		} else if (popupType == POPUP_TYPE4) {
			LinearLayout idLL = new LinearLayout(mCtx);
			idLL.setOrientation(LinearLayout.HORIZONTAL);
			idLL.setGravity(Gravity.CENTER_VERTICAL);

			TextView leftText = new TextView(mCtx);
			// Type 4 here styles its labels through setTextAppearance with ids from
			// Resources.getIdentifier, which gives 0 when the style is missing.
			int textStyle = mCtx.getResources().getIdentifier("AKTPopupLineText", "style", mCtx.getPackageName());
			leftText.setTextAppearance(mCtx, textStyle);
			leftText.setText(text1L);
			leftText.setPadding(util.convertPixel(20), util
					.convertPixel(-4), util.convertPixel(20), 0);

			TextView rightText = new TextView(mCtx);
			rightText.setTextAppearance(mCtx, mCtx.getResources().getIdentifier("AKTPopupLineText", "style", mCtx.getPackageName()));
			rightText.setText(text1R);
			util.textCutting(rightText, 152);
			rightText.setPadding(util.convertPixel(12), util
					.convertPixel(-8), util.convertPixel(20), 0);

			contentLL.addView(new View(mCtx), util
					.convertPixel(POPUP_WIDTH), util.convertPixel(32));
			idLL.addView(leftText, util
					.convertPixel(152), util.convertPixel(28));
			idLL.addView(rightText, util
					.convertPixel(292), util.convertPixel(28));
			contentLL.addView(idLL, util
					.convertPixel(POPUP_WIDTH), util.convertPixel(28));
			contentLL.addView(new View(mCtx), util
					.convertPixel(POPUP_WIDTH), util.convertPixel(32));
			POPUP_HEIGHT += 92;
			LinearLayout passwordLL = new LinearLayout(mCtx);
			passwordLL.setOrientation(LinearLayout.HORIZONTAL);
			passwordLL.setGravity(Gravity.CENTER_VERTICAL);

			leftText = new TextView(mCtx);
			leftText.setTextAppearance(mCtx, mCtx.getResources().getIdentifier("AKTPopupLineText", "style", mCtx.getPackageName()));
			leftText.setSingleLine();
			leftText.setText(text2L);
			leftText.setGravity(Gravity.CENTER_VERTICAL);
			util.textCutting(leftText, 152);
			leftText.setPadding(util.convertPixel(20), 0, util
					.convertPixel(20), 0);

			if (inputBox_PASSWD == null) {
				inputBox_PASSWD = new AKTInputBox(mCtx, 272,
						POPUP_BTN_HEIGHT - 4, "", true, false);
			} else {
				((LinearLayout) inputBox_PASSWD.getParent()).removeAllViews();
			}
			passwordLL.addView(leftText, util
					.convertPixel(152), util.convertPixel(POPUP_BTN_HEIGHT - 4));
			passwordLL.addView(inputBox_PASSWD,	util
					.convertPixel(272), util.convertPixel(POPUP_BTN_HEIGHT - 4));

			contentLL.addView(passwordLL);
			contentLL.addView(new View(mCtx), util
					.convertPixel(POPUP_WIDTH), util.convertPixel(20));
			POPUP_HEIGHT += 72;

			LinearLayout twoBtnLL = new LinearLayout(mCtx);
			twoBtnLL.setOrientation(LinearLayout.HORIZONTAL);
			twoBtnLL.setGravity(Gravity.CENTER);
			for (int i = 0; i < 2; ++i) {
				popupBtn.get(i).setText("취소");
				twoBtnLL.addView(popupBtn.get(i), util
						.convertPixel(POPUP_BTN2_WIDTH), util
						.convertPixel(POPUP_BTN_HEIGHT));
				if (i == 1) {
				} else {
					twoBtnLL.addView(new View(mCtx), 8, util
							.convertPixel(POPUP_BTN_HEIGHT));
				}
			}
			contentLL.addView(twoBtnLL);
			btnLL = twoBtnLL;
			POPUP_HEIGHT += POPUP_BTN_HEIGHT;

			View bottomSpacer = new View(mCtx);
			contentLL.addView(bottomSpacer, util
					.convertPixel(POPUP_WIDTH), util
					.convertPixel(BOTTOM_HEIGHT));
			POPUP_HEIGHT += BOTTOM_HEIGHT;
		} else if (popupType == POPUP_TYPE5) {
			LinearLayout idLL = new LinearLayout(mCtx);
			idLL.setOrientation(LinearLayout.HORIZONTAL);
			idLL.setGravity(Gravity.CENTER_VERTICAL);

			TextView leftText = new TextView(mCtx);
			leftText.setTextAppearance(mCtx, mCtx.getResources().getIdentifier("AKTPopupLineText", "style", mCtx.getPackageName()));
			leftText.setGravity(Gravity.CENTER_VERTICAL);
			leftText.setSingleLine();
			leftText.setText(text1L);
			util.textCutting(leftText, 152);
			leftText.setPadding(util.convertPixel(20), 0, util
					.convertPixel(16), 0);

			// As in the horizontal build, the ID box is reused, so its text survives a rebuild.
			if (inputBox_ID == null) {
				inputBox_ID = new AKTInputBox(mCtx, 272,
						POPUP_BTN_HEIGHT - 4, "", false, false);
			} else {
				((LinearLayout) inputBox_ID.getParent()).removeAllViews();
			}
			contentLL.addView(new View(mCtx), util
					.convertPixel(POPUP_WIDTH), util.convertPixel(20));
			idLL.addView(leftText, util
					.convertPixel(152), util.convertPixel(POPUP_BTN_HEIGHT - 4));
			idLL.addView(inputBox_ID, util
					.convertPixel(272), util.convertPixel(POPUP_BTN_HEIGHT - 4));

			contentLL.addView(idLL, util
					.convertPixel(POPUP_WIDTH), util
					.convertPixel(POPUP_BTN_HEIGHT - 4));
			contentLL.addView(new View(mCtx), util
					.convertPixel(POPUP_WIDTH), util.convertPixel(20));
			POPUP_HEIGHT += 92;
			LinearLayout passwordLL = new LinearLayout(mCtx);
			passwordLL.setOrientation(LinearLayout.HORIZONTAL);
			passwordLL.setGravity(Gravity.CENTER_VERTICAL);

			leftText = new TextView(mCtx);
			leftText.setTextAppearance(mCtx, mCtx.getResources().getIdentifier("AKTPopupLineText", "style", mCtx.getPackageName()));
			leftText.setGravity(Gravity.CENTER_VERTICAL);
			leftText.setSingleLine();
			leftText.setText(text2L);
			util.textCutting(leftText, 152);
			leftText.setPadding(util.convertPixel(20), util
					.convertPixel(0), util.convertPixel(16), 0);

			if (inputBox_PASSWD == null) {
				inputBox_PASSWD = new AKTInputBox(mCtx, 272,
						POPUP_BTN_HEIGHT - 4, "", true, false);
			} else {
				((LinearLayout) inputBox_PASSWD.getParent()).removeAllViews();
			}
			passwordLL.addView(leftText, util
					.convertPixel(152), util.convertPixel(POPUP_BTN_HEIGHT - 4));
			passwordLL.addView(inputBox_PASSWD, util
					.convertPixel(272), util.convertPixel(POPUP_BTN_HEIGHT - 4));
			contentLL.addView(passwordLL, util
					.convertPixel(POPUP_WIDTH), util
					.convertPixel(POPUP_BTN_HEIGHT - 4));
			contentLL.addView(new View(mCtx), util
					.convertPixel(POPUP_WIDTH), util.convertPixel(20));
			POPUP_HEIGHT += 72;

			LinearLayout twoBtnLL = new LinearLayout(mCtx);
			twoBtnLL.setOrientation(LinearLayout.HORIZONTAL);
			twoBtnLL.setGravity(Gravity.CENTER);
			for (int i = 0; i < 2; ++i) {
				popupBtn.get(i).setText("취소");
				twoBtnLL.addView(popupBtn.get(i), util
						.convertPixel(POPUP_BTN2_WIDTH), util
						.convertPixel(POPUP_BTN_HEIGHT));
				if (i == 1) {
				} else {
					twoBtnLL.addView(new View(mCtx), 8, util
							.convertPixel(POPUP_BTN_HEIGHT));
				}
			}
			contentLL.addView(twoBtnLL);
			btnLL = twoBtnLL;
			POPUP_HEIGHT += POPUP_BTN_HEIGHT;

			View bottomSpacer = new View(mCtx);
			contentLL.addView(bottomSpacer, util
					.convertPixel(POPUP_WIDTH), util
					.convertPixel(BOTTOM_HEIGHT));
			POPUP_HEIGHT += BOTTOM_HEIGHT;
		} else if (popupType == POPUP_TYPE6) {
			View aboveInfoSpacer = new View(mCtx);
			if (!bMulti) {
				contentLL.addView(aboveInfoSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(39));
				POPUP_HEIGHT += 39;
			} else {
				contentLL.addView(aboveInfoSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(20));
				POPUP_HEIGHT += 20;
			}
			// Type 6 here uses 32-unit lines, matching the vertical branch of the progress
			// runnable's height check, so an unchanged body does not trigger a rebuild.
			infoText = new TextView(mCtx);
			int textStyle = 0;
            try {
                textStyle = AKTGetResource.getIdentifier(mCtx, "AKTPopupLineText", "style", null);
            } catch (NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            TextAppearanceSpan style = AKTGetResource.getTextStyle(mCtx, textStyle);
            infoText.setTextColor(style.getTextColor());
            infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
			infoText.setGravity(Gravity.CENTER);
			infoText.setWidth(util.convertPixel(POPUP_WIDTH - 40));
			infoText.setHeight(util.convertPixel(28));
			infoText.setLineSpacing(util.convertPixel(10), 1.0f);

			infoText.setScrollbarFadingEnabled(true);
			infoText.setScrollBarStyle(1);
			infoText.setScroller(new Scroller(mCtx));

			infoTextHeight = 0;
			if (!bMulti) {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				if (popupTextStr.length > 0) {
					infoText.setText(popupTextStr[0]);
				}
				infoTextHeight += 32;
			} else {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				String joinedText = "";

				for (int i = 0; i < popupTextStr.length; ++i) {
					joinedText += popupTextStr[i];
					infoTextHeight += 32;
					if (i != (popupTextStr.length - 1)) {
						joinedText += "\n";
						infoTextHeight += 10;
					}
				}
				infoText.setText(joinedText);
			}
			contentLL.addView(infoText, util
					.convertPixel(POPUP_WIDTH - 40), util
					.convertPixel(infoTextHeight));
			POPUP_HEIGHT += infoTextHeight;

			contentLL.addView(new View(mCtx), util
					.convertPixel(POPUP_WIDTH - 40), util.convertPixel(22));
			POPUP_HEIGHT += 22;
			progress = new AKTProgress(mCtx);
			contentLL.addView(progress, util
					.convertPixel(POPUP_WIDTH - 40), util.convertPixel(14));
			POPUP_HEIGHT += 14;
			contentLL.addView(new View(mCtx), util
					.convertPixel(POPUP_WIDTH - 40), util.convertPixel(22));
			POPUP_HEIGHT += 22;

			if (popupBtnCnt == 1) {
				popupBtn.get(0).setText("취소");
				contentLL.addView(popupBtn.get(0), util
						.convertPixel(POPUP_BTN1_WIDTH), util
						.convertPixel(POPUP_BTN_HEIGHT));
				POPUP_HEIGHT += POPUP_BTN_HEIGHT;

				View bottomSpacer = new View(mCtx);
				contentLL.addView(bottomSpacer, util
						.convertPixel(POPUP_WIDTH), util
						.convertPixel(BOTTOM_HEIGHT));
				POPUP_HEIGHT += BOTTOM_HEIGHT;
			} else {
				if (popupBtnCnt == 0) {
					View bottomSpacer = new View(mCtx);
					contentLL.addView(bottomSpacer, util
							.convertPixel(POPUP_WIDTH - 40), util
							.convertPixel(22));
					POPUP_HEIGHT += 22 + 10;
				}
			}
			btnLL = contentLL;
		} else if (popupType == POPUP_TYPE7) {
			boolean hasInfo = false;
			if (popupTextStr != null) {
				hasInfo = true;
				View infoSpacer = new View(mCtx);
				if (!bMulti) {
					contentLL.addView(infoSpacer, util
							.convertPixel(POPUP_WIDTH - 40), util
							.convertPixel(39));
					POPUP_HEIGHT += 39;
				} else {
					contentLL.addView(infoSpacer, util
							.convertPixel(POPUP_WIDTH - 40), util
							.convertPixel(20));
					POPUP_HEIGHT += 20;
				}
				infoText = new TextView(mCtx);
				int textStyle = 0;
	            try {
	                textStyle = AKTGetResource.getIdentifier(mCtx, "AKTPopupLineText", "style", null);
	            } catch (NameNotFoundException e) {
	                Log.e(mCtx.getClass().getSimpleName(), e.toString());
	            }
	            TextAppearanceSpan style = AKTGetResource.getTextStyle(mCtx, textStyle);
	            infoText.setTextColor(style.getTextColor());
	            infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
				infoText.setGravity(Gravity.CENTER);
				infoText.setWidth(util.convertPixel(POPUP_WIDTH - 40));
				infoText.setHeight(util.convertPixel(28));
				infoText.setLineSpacing(util.convertPixel(10), 1.0f);

				infoText.setScrollbarFadingEnabled(true);
				infoText.setScrollBarStyle(1);
				infoText.setScroller(new Scroller(mCtx));

				infoTextHeight = 0;
				if (!bMulti) {
					infoText.setPadding(0, util.convertPixel(-4), 0, 0);
					if (popupTextStr.length > 0) {
						infoText.setText(popupTextStr[0]);
					}
					infoTextHeight += 32;
				} else {
					infoText.setPadding(0, util.convertPixel(-4), 0, 0);
					String joinedText = "";

					int total;
					// As in the horizontal build, at most two body lines are shown above the list.
					if (popupTextStr.length > 2) {
						total = 2;
					} else {
						total = popupTextStr.length;
					}

					for (int i = 0; i < total; ++i) {
						joinedText += popupTextStr[i];
						infoTextHeight += 32;
						if (i != (total - 1)) {
							joinedText += "\n";
							infoTextHeight += 10;
						}
					}
					infoText.setText(joinedText);
				}
				contentLL.addView(infoText, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(infoTextHeight));
				POPUP_HEIGHT += infoTextHeight;

				infoSpacer = new View(mCtx);
				if (!bMulti) {
					contentLL.addView(infoSpacer, util
							.convertPixel(POPUP_WIDTH - 40), util
							.convertPixel(39));
					POPUP_HEIGHT += 39;
				} else {
					contentLL.addView(infoSpacer, util
							.convertPixel(POPUP_WIDTH - 40), util
							.convertPixel(20));
					POPUP_HEIGHT += 20;
				}
			}
			if (!hasInfo) {
				// List-only type 7 here counts 72 units per item plus a divider between each pair,
				// for fewer than seven items. Three items with divider height d give 216 + 2d.
				if (listData.length < 7) {
					int listHeight = 72 * listData.length;
					popupLV = new AKTPopupListView(mCtx, listData, AKTPopupListView.TYPE_DEFAULT); 
					int dividerHeight = (listData.length-1) * popupLV.getDividerHeight();
					contentLL.addView(popupLV, util
							.convertPixel(POPUP_WIDTH - 8), util
							.convertPixel(listHeight + dividerHeight));
					POPUP_HEIGHT += listHeight + dividerHeight;
				} else {
					popupLV = new AKTPopupListView(mCtx, listData, AKTPopupListView.TYPE_DEFAULT);
					// From seven items on, the height is capped at six rows: 432 + 6 dividers. The
					// list scrolls the remainder.
					int dividerHeight = 6 * popupLV.getDividerHeight();
					contentLL.addView(popupLV, util
							.convertPixel(POPUP_WIDTH - 8), util
							.convertPixel(432 + dividerHeight));
					POPUP_HEIGHT += 432 + dividerHeight;
				}
			} else {
				popupLV = new AKTPopupListView(mCtx, listData, AKTPopupListView.TYPE_DEFAULT);
				// With a body above it, the list is fixed at four rows: 288 + 4 dividers.
				int dividerHeight = 4 * popupLV.getDividerHeight();
				contentLL.addView(popupLV, util.convertPixel(POPUP_WIDTH - 8),
						util.convertPixel(288 + dividerHeight));
				POPUP_HEIGHT += 288 + dividerHeight;
			}
			View belowListSpacer = new View(mCtx);
			contentLL.addView(belowListSpacer, util.convertPixel(436),
					util.convertPixel(14));
			POPUP_HEIGHT += 14;

			if (popupBtnCnt == 1) {
				popupBtn.get(0).setText("취소");
				contentLL.addView(popupBtn.get(0), util
						.convertPixel(POPUP_BTN1_WIDTH), util
						.convertPixel(POPUP_BTN_HEIGHT));
				POPUP_HEIGHT += POPUP_BTN_HEIGHT;

				View bottomSpacer = new View(mCtx);
				contentLL.addView(bottomSpacer, util
						.convertPixel(POPUP_WIDTH), util
						.convertPixel(BOTTOM_HEIGHT2));
				POPUP_HEIGHT += BOTTOM_HEIGHT2;
			} else if (popupBtnCnt == 0) {
				// 버튼 없는 팝업
				View bottomSpacer = new View(mCtx);
				contentLL.addView(bottomSpacer, util
						.convertPixel(POPUP_WIDTH - 8), util
						.convertPixel(1));
				POPUP_HEIGHT += BOTTOM_HEIGHT2;
			}
			btnLL = contentLL;
		} else if (popupType == POPUP_TYPE8) {
			// Radio list sized by the same 72-per-item rule and seven-item cap as list-only type
			// 7.
			if (listData.length < 7) {
				int listHeight = 72 * listData.length;
				popupLV = new AKTPopupListView(mCtx, listData, AKTPopupListView.TYPE_RADIO);
				popupLV.setFooterDividersEnabled(false);
				int dividerHeight = (listData.length-1) * popupLV.getDividerHeight();
				contentLL.addView(popupLV, util.convertPixel(POPUP_WIDTH - 8),
						util.convertPixel(listHeight + dividerHeight));
				POPUP_HEIGHT += listHeight + dividerHeight;
			} else {
				popupLV = new AKTPopupListView(mCtx, listData, AKTPopupListView.TYPE_RADIO);
				int dividerHeight = 6 * popupLV.getDividerHeight();
				contentLL.addView(popupLV, util.convertPixel(POPUP_WIDTH - 8),
						util.convertPixel(432 + dividerHeight));
				POPUP_HEIGHT += 432 + dividerHeight;
			}
			View bottomSpacer = new View(mCtx);
			contentLL.addView(bottomSpacer, util
					.convertPixel(POPUP_WIDTH - 8), util
					.convertPixel(BOTTOM_HEIGHT3));
			POPUP_HEIGHT += BOTTOM_HEIGHT3;
		} else if (popupType == POPUP_TYPE9) {
			View infoSpacer = new View(mCtx);
			if (!bMulti) {
				contentLL.addView(infoSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(39));
				POPUP_HEIGHT += 39;
			} else {
				contentLL.addView(infoSpacer, util
						.convertPixel(POPUP_WIDTH - 40), util
						.convertPixel(20));
				POPUP_HEIGHT += 20;
			}
			// In this build type 9 counts 32 units per body line, with 10 between lines.
			int textStyle = 0;
            try {
                textStyle = AKTGetResource.getIdentifier(mCtx, "AKTPopupLineText", "style", null);
            } catch (NameNotFoundException e) {
                Log.e(mCtx.getClass().getSimpleName(), e.toString());
            }
            TextAppearanceSpan style = AKTGetResource.getTextStyle(mCtx, textStyle);
            infoText.setTextColor(style.getTextColor());
            infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
			infoText.setGravity(Gravity.CENTER);
			infoText.setWidth(util.convertPixel(POPUP_WIDTH - 40));
			infoText.setHeight(util.convertPixel(28));
			infoText.setLineSpacing(util.convertPixel(10), 1.0f);

			infoTextHeight = 0;
			if (!bMulti) {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				if (popupTextStr.length > 0) {
					infoText.setText(popupTextStr[0]);
				}
				infoTextHeight += 32;
			} else {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				String joinedText = "";
				for (int i = 0; i < popupTextStr.length; ++i) {
					joinedText += popupTextStr[i];
					infoTextHeight += 32;
					if (i != (popupTextStr.length - 1)) {
						joinedText += "\n";
						infoTextHeight += 10;
					}
				}
				infoText.setText(joinedText);
			}
			contentLL.addView(infoText, util
					.convertPixel(POPUP_WIDTH - 40), util
					.convertPixel(infoTextHeight));
			POPUP_HEIGHT += infoTextHeight;

			infoSpacer = new View(mCtx);
			contentLL.addView(infoSpacer, util
					.convertPixel(POPUP_WIDTH - 40), util
					.convertPixel(15));
			POPUP_HEIGHT += 15;

			TextView hintText = new TextView(mCtx);
			hintText.setGravity(Gravity.CENTER);
			hintText.setTextAppearance(mCtx, mCtx.getResources().getIdentifier("AKTPopupLineText2", "style", mCtx.getPackageName()));
			hintText.setPadding(util.convertPixel(0), 
					util.convertPixel(-4), 
					util.convertPixel(0),
					util.convertPixel(0));
			hintText.setText("평가하려면 별표를 탭하십시오.");
			contentLL.addView(hintText, 
					util.convertPixel(POPUP_WIDTH - 40),
					util.convertPixel(22));
			POPUP_HEIGHT += 22;

			View ratingBarGap = new View(mCtx);
			contentLL.addView(ratingBarGap, util
					.convertPixel(POPUP_WIDTH - 40), util
					.convertPixel(63));
			POPUP_HEIGHT += 63;

			switch (popupBtnCnt) {
			case 1:
				contentLL.addView(popupBtn.get(0), util
						.convertPixel(POPUP_BTN1_WIDTH), util
						.convertPixel(POPUP_BTN_HEIGHT));
				POPUP_HEIGHT += POPUP_BTN_HEIGHT;
				btnLL = contentLL;
				break;
			case 2:
				LinearLayout twoBtnLL = new LinearLayout(mCtx);
				twoBtnLL.setOrientation(LinearLayout.HORIZONTAL);
				twoBtnLL.setGravity(Gravity.CENTER);
				for (int i = 0; i < 2; ++i) {
					if (i == 0) {
						popupBtn.get(i).setText("평가하기");
					} else if (i == 1) {
						popupBtn.get(i).setText("평가안함");
					}
					twoBtnLL.addView(popupBtn.get(i), util
							.convertPixel(POPUP_BTN2_WIDTH), util
							.convertPixel(POPUP_BTN_HEIGHT));
					if (i == 1) {
					} else {
						twoBtnLL.addView(new View(mCtx), 8, util
								.convertPixel(POPUP_BTN_HEIGHT));
					}
				}
				contentLL.addView(twoBtnLL);
				btnLL = twoBtnLL;
				POPUP_HEIGHT += POPUP_BTN_HEIGHT;
				break;
			case 3:
				LinearLayout threeBtnLL = new LinearLayout(mCtx);
				threeBtnLL.setOrientation(LinearLayout.HORIZONTAL);
				threeBtnLL.setGravity(Gravity.CENTER);
				for (int i = 0; i < 3; ++i) {
					threeBtnLL.addView(popupBtn.get(i), util.convertPixel(POPUP_BTN3_WIDTH), util.convertPixel(POPUP_BTN_HEIGHT));
					if (i == 2) {
					} else {
						threeBtnLL.addView(new View(mCtx), util.convertPixel(6),
								util.convertPixel(POPUP_BTN_HEIGHT));
					}
				}
				contentLL.addView(threeBtnLL);
				btnLL = threeBtnLL;
				POPUP_HEIGHT += POPUP_BTN_HEIGHT;
				break;
			}

			View bottomSpacer = new View(mCtx);
			contentLL.addView(bottomSpacer, util
					.convertPixel(POPUP_WIDTH), util
					.convertPixel(BOTTOM_HEIGHT));
			POPUP_HEIGHT += BOTTOM_HEIGHT;
		} else if (popupType == POPUP_TYPE10) {
			// Round-row list sized like type 8 in this build.
			if (listData.length < 7) {
				int listHeight = 72 * listData.length;
				popupLV = new AKTPopupListView(mCtx, listData, AKTPopupListView.TYPE_DEFAULT_ROUND);
				popupLV.setFooterDividersEnabled(false);
				int dividerHeight = (listData.length-1) * popupLV.getDividerHeight();
				contentLL.addView(popupLV, util
						.convertPixel(POPUP_WIDTH - 8), util
						.convertPixel(listHeight + dividerHeight));
				POPUP_HEIGHT += listHeight + dividerHeight;
			} else {
				popupLV = new AKTPopupListView(mCtx, listData, AKTPopupListView.TYPE_DEFAULT_ROUND);
				int dividerHeight = 6 * popupLV.getDividerHeight();
				contentLL.addView(popupLV, util
						.convertPixel(POPUP_WIDTH - 8), util
						.convertPixel(432 + dividerHeight));
				POPUP_HEIGHT += 432 + dividerHeight;
			}
			View bottomSpacer = new View(mCtx);
			contentLL.addView(bottomSpacer, util
					.convertPixel(POPUP_WIDTH - 8), util
					.convertPixel(BOTTOM_HEIGHT3));
			POPUP_HEIGHT += BOTTOM_HEIGHT3;
		} else if (popupType == POPUP_TYPE11 || popupType == POPUP_TYPE12) {
			// Vertical ringtone layout. It starts with a 20-unit top gap and adds a 17-unit gap
			// after the body, compared with 19 and 15 in the horizontal build.
			contentLL.addView(new View(mCtx), util.convertPixel(POPUP_WIDTH - 40), util.convertPixel(20));
			POPUP_HEIGHT += 20;
			
			LinearLayout ringtoneTitleLL = new LinearLayout(mCtx);
			ringtoneTitleLL.setOrientation(LinearLayout.HORIZONTAL);
			ringtoneTitleLL.setGravity(Gravity.CENTER_VERTICAL);

			ringtoneTitleLL.addView(new View(mCtx), util.convertPixel(45), util.convertPixel(1));

			View mobileIconView = new View(mCtx);
            mobileIconView.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, mobileIcon));
			ringtoneTitleLL.addView(mobileIconView, util.convertPixel(49), util.convertPixel(34));
			ringtoneTitleLL.addView(new View(mCtx), util.convertPixel(19), util.convertPixel(1));
			
			LinearLayout ringtoneTextLL = new LinearLayout(mCtx);
			ringtoneTextLL.setOrientation(LinearLayout.VERTICAL);
			
			TextView ringtoneTitleText = new TextView(mCtx);
			ringtoneTitleText.setText(strRingtoneTitle);
			ringtoneTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.6f);
			ringtoneTitleText.setTextColor(Color.argb(255, 17, 17, 17));
			ringtoneTitleText.setWidth(util.convertPixel(POPUP_WIDTH - 209));
			ringtoneTitleText.setHeight(util.convertPixel(28));
			ringtoneTitleText.setPadding(0, util.convertPixel(-5), 0, 0);
			ringtoneTextLL.addView(ringtoneTitleText, util.convertPixel(POPUP_WIDTH - 209), util.convertPixel(32));
			POPUP_HEIGHT += 32;
			
			ringtoneTextLL.addView(new View(mCtx), util.convertPixel(1), util.convertPixel(5));
			POPUP_HEIGHT += 10;

			TextView ringtoneTypeText = new TextView(mCtx);
			ringtoneTypeText.setText(strRingtoneType);
			ringtoneTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.6f);
			ringtoneTypeText.setWidth(util.convertPixel(POPUP_WIDTH - 209));
			ringtoneTypeText.setHeight(util.convertPixel(28));
			ringtoneTypeText.setTextColor(Color.argb(255, 104, 104, 104));
			ringtoneTypeText.setLineSpacing(util.convertPixel(10), 1.0f);
			ringtoneTypeText.setPadding(0, util.convertPixel(-5), 0, 0);
			ringtoneTextLL.addView(ringtoneTypeText, util.convertPixel(POPUP_WIDTH - 209), util.convertPixel(32));
			POPUP_HEIGHT += 32;

			ringtoneTitleLL.addView(ringtoneTextLL);
			ringtoneTitleLL.addView(new View(mCtx), util.convertPixel(18), util.convertPixel(1));

			View ringtoneImgView = new View(mCtx);
			ringtoneImgView.setBackgroundDrawable(ringtoneImg);
			ringtoneTitleLL.addView(ringtoneImgView, util.convertPixel(43), util.convertPixel(43));
			contentLL.addView(ringtoneTitleLL);
			
			// The gap under the ringtone row is TITLE_LINE + 14 = 15 units tall.
			contentLL.addView(new View(mCtx), util.convertPixel(1), util.convertPixel(TITLE_LINE + 14));
			POPUP_HEIGHT += 16;

			infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.6f);
			infoText.setTextColor(Color.argb(255, 17, 17, 17));
			infoText.setWidth(util.convertPixel(POPUP_WIDTH - 40));
			infoText.setLineSpacing(util.convertPixel(8), 1.0f);

			infoTextHeight = 0;
			infoText.setPadding(util.convertPixel(10), util.convertPixel(-4), 0, 0);
			String joinedText = "";
			for (int i = 0; i < popupTextStr.length; ++i) {
				joinedText += popupTextStr[i];
				infoTextHeight += 26;
				if (i != (popupTextStr.length - 1)) {
					joinedText += "\n";
					infoTextHeight += 8;
				}
			}
			infoText.setText(joinedText);
			contentLL.addView(infoText, util.convertPixel(POPUP_WIDTH - 40), util.convertPixel(infoTextHeight));
			POPUP_HEIGHT += infoTextHeight + TITLE_LINE;
			contentLL.addView(new View(mCtx), util.convertPixel(POPUP_WIDTH - 40), util.convertPixel(17));
			POPUP_HEIGHT += 17;

			LinearLayout oneBtnLL = new LinearLayout(mCtx);
			oneBtnLL.setOrientation(LinearLayout.HORIZONTAL);
			oneBtnLL.setGravity(Gravity.CENTER);
			oneBtnLL.addView(popupBtn.get(0), util.convertPixel(POPUP_BTN1_WIDTH), util.convertPixel(POPUP_BTN_HEIGHT));
			popupBtn.get(0).setText("기본 벨소리 설정");
			
			LinearLayout twoBtnLL = new LinearLayout(mCtx);
			twoBtnLL.setOrientation(LinearLayout.HORIZONTAL);
			twoBtnLL.setGravity(Gravity.CENTER);
			twoBtnLL.addView(popupBtn.get(1), util.convertPixel(POPUP_BTN2_WIDTH), util.convertPixel(POPUP_BTN_HEIGHT));
			popupBtn.get(1).setText("다운로드");
			twoBtnLL.addView(new View(mCtx), util.convertPixel(6), util.convertPixel(POPUP_BTN_HEIGHT));
			twoBtnLL.addView(popupBtn.get(2), util.convertPixel(POPUP_BTN2_WIDTH), util.convertPixel(POPUP_BTN_HEIGHT));
			popupBtn.get(2).setText("취소");

			contentLL.addView(oneBtnLL);
			btnLL = oneBtnLL;
			
			contentLL.addView(new View(mCtx), util.convertPixel(1), util.convertPixel(6));
			
			contentLL.addView(twoBtnLL);
			subBtnLL = twoBtnLL;
			
			POPUP_HEIGHT += POPUP_BTN_HEIGHT*2;

			contentLL.addView(new View(mCtx), util.convertPixel(POPUP_WIDTH), util.convertPixel(BOTTOM_HEIGHT));
			POPUP_HEIGHT += BOTTOM_HEIGHT;
		}
		// Same two-layer stacking as the horizontal build, sized from the summed height.
		Batang.addView(backgroundLL, util.convertPixel(POPUP_WIDTH), util.convertPixel(POPUP_HEIGHT));
		Batang.addView(contentLL, util.convertPixel(POPUP_WIDTH), util.convertPixel(POPUP_HEIGHT));
		
		// The rating bar overlay always uses the 62-unit top spacer here and is added last, so it
		// draws above the content.
		if (popupType == POPUP_TYPE9) {
			LinearLayout ratingBarLL = new LinearLayout(mCtx);
			ratingBarLL.setGravity(Gravity.CENTER);
			ratingBarLL.setLayoutParams(new ViewGroup.LayoutParams(util.convertPixel(POPUP_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT));
			ratingBarLL.setOrientation(LinearLayout.VERTICAL);
			View aboveRatingBarSpacer = new View(mCtx);
			ratingBarLL.addView(aboveRatingBarSpacer, util
					.convertPixel(POPUP_WIDTH - 40), util
					.convertPixel(62));

			ratingBar = new AKTRatingBar(mCtx);
			ratingBar.setRatingBarType(AKTRatingBar.TYPE_TOUCH_LARGE_ICON_POPUP);
			ratingBar.setRating(3.f);
			ratingBarLL.addView(ratingBar);

			Batang.addView(ratingBarLL);
		}

		// Returns false for every event, so Batang never consumes touches.
		Batang.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					
				}
				return false;
			}
		});
	}

	/** 다이얼로그를 취소한다. */
	public void cancel() {
		// Dialog.cancel runs any listener given to setOnCancelListener and then dismisses the
		// dialog.
		mDlg.cancel();
	}

	/**
	 * {@link #POPUP_TYPE3}에서 본문과 입력창의 순서를 변경한다.
	 */
	public void changeOrder(int order) {
		// Read only by the type 3 branch at build time, so it must be called before setText (or
		// before a notifyDialog rebuild) to take effect.
		this.order = order;
	}

	/**
	 * 팝업을 닫는다.
	 */
	public void close() {
		// Interrupting the polling thread makes its loop end. After this, popupBtn is null until
		// the next build creates new buttons, and btnLL no longer refers to the old row.
		if (pThread != null)
			pThread.interrupt();
		mDlg.dismiss();
		btnLL = null;
		popupBtn.clear();
		popupBtn = null;
	}

	/**
	 * 다이얼로그에서 해당 버튼을 반환한다.
	 * 
	 * @param index 0 부터 지정된 버튼 갯수 - 1까지.
	 * @return 해당 위치의 버튼
	 */
	public AKTButton getButton(int index) {
		// Indexes run from 0 to the number of buttons created minus one. The list exists only
		// after a build and before close().
		return popupBtn.get(index);
	}

	/**
	 * 다이얼로그를 반환한다.
	 *
	 * @return
	 */
	public Dialog getDialog() {
		// Returns the underlying Dialog so callers can set further window or listener options.
		return mDlg;
	}

	/**
	 * {@link #POPUP_TYPE5}에서의 아이디인풋박스 스트링을 얻는다.
	 *
	 * @return 인풋박스 안의 스트링
	 */
	public String getID() {
	    // inputBox_ID is created only by a type 5 build.
	    return inputBox_ID.getString();
	}

	/**
	 * {@link #POPUP_TYPE3}에서의 인풋박스를 반환한다.
	 *
	 * @return
	 */
	public AKTInputBox getInputBox() {
	    // Null until a type 3 build has run.
	    return inputBox;
	}

	/**
	 * {@link #POPUP_TYPE3}에서의 사용자 입력 스트링을 얻는다.
	 *
	 * @return 인풋박스 안의 스트링
	 */
	public String getInputString() {
		// Reads from the reused type 3 box, so it returns what the user typed even after a
		// rebuild.
		return inputBox.getString();
	}

	/**
	 * 리스트 뷰를 반환한다.
	 * 
	 * @return AKTPopupListView
	 */
	public AKTPopupListView getListView() {
		// Set only by the list builds of types 7, 8 and 10. A new list view replaces it on each
		// rebuild.
		return popupLV;
	}

	/**
	 * {@link #POPUP_TYPE5}에서의 비밀번호인풋박스 스트링을 얻는다.
	 *
	 * @return 인풋박스 안의 스트링
	 */
	public String getPassword() {
	    // The password box exists after a type 4 or type 5 build.
	    return inputBox_PASSWD.getString();
	}

	/**
	 * {@link #POPUP_TYPE9}에서의 레이팅바를 반환한다.
	 * 
	 * @return AKTRatingBar
	 */
	public AKTRatingBar getRatingBar() {
		// Other types return null even if a rating bar was created earlier.
		if (popupType == POPUP_TYPE9) {
			return ratingBar;
		}

		return null;
	}

	/**
	 * 다이얼로그의 종류를 반환한다.
	 * 
	 * @return {@link #POPUP_TYPE1} ~ {@link #POPUP_TYPE12}
	 */
	public int getType() {
		return popupType;
	}

	/**
	 * Rebuilds the popup for the current orientation, but only while the dialog is showing;
	 * otherwise the call does nothing. The progress runnable calls it when the body height
	 * changes.
	 */
	public void notifyDialog() {
		if (mDlg != null && mDlg.isShowing()) {
			// progress was added to contentLL, not Batang, and a new one is created by the rebuild
			// anyway.
			if(progress!=null)
				Batang.removeView(progress);
			// Emptying the old containers detaches the reused buttons, so the builder can add them
			// to new parents without addView throwing.
			if(btnLL!=null)
				btnLL.removeAllViews();
			if(subBtnLL != null)
				subBtnLL.removeAllViews();
			// An orientation value of 0 selects the vertical builder; any other value selects the
			// horizontal one.
			if(util.getOrientation() == 0) {
				screenType = VERTICAL_TYPE;
				init_Vertical();
			} else {
				screenType = HORIZONTAL_TYPE;
				init_Horizontal();
			}
			// The new Batang replaces the old content view in the dialog that is already showing.
			mDlg.setContentView(Batang);
		}
	}
	
	public void onBackPressed() {
		// Delegates to the dialog, which cancels it if it is cancelable.
		mDlg.onBackPressed();
	}

	public void setCancelable(boolean flag) {
		// Only the dialog's flag changes; the mCancelable field is not updated here.
		mDlg.setCancelable(flag);
	}

	/**
	 * 본문 스트링을 설정한다.
	 *
	 * @param info
	 */
	public void setInfo(String info) {
		// Only stores the text. It is not split into lines until setText(title, info) runs or the
		// progress runnable recomputes popupTextStr from strInfo.
		strInfo = info;
	}
	
	public void setListData(String[] listData) {
		// A null array is rejected at once rather than failing later when the builders read its
		// length.
		if (listData == null) {
			throw new NullPointerException();
		}
		this.listData = listData;
	}
	
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		mDlg.setOnCancelListener(listener);
	}
	
	public void setProgressPercent(float percent) {
		// Values above 100 end the polling loop in startProgressBar once it reads them.
		this.percent = percent;
	}
	
	/**
	 * Sets the two labels and leaves text1R unchanged, so type 4 keeps any right-hand value set
	 * earlier by the three-argument form.
	 */
	public void setStrings(String left, String right) {
		// Must come before setText, which builds the labels.
		text1L = left;
		text2L = right;
	}
	
	/**
	 * Sets all three strings for type 4. Any non-null text1L stops the builders from applying
	 * their default labels.
	 */
	public void setStrings(String left1, String right1, String left2) {
			text1L = left1;
			text1R = right1;
			text2L = left2;
	}

	/**
	 * 팝업의 모든 스트링을 설정한다.
	 *
	 * @param title
	 * @param ringtoneImg {@link #POPUP_TYPE11}, {@link #POPUP_TYPE12}에만 적용. 
	 * @param listData
	 */
	public void setText(String title, Drawable ringtoneImg, String[] listData) {
    	// For type 9 the caller's title is ignored and the body is a fixed sentence built around
    	// listData[0]. The listData parameter here shadows the field, so the list types still need
    	// setListData.
    	if(popupType == POPUP_TYPE9) {
    		strTitle = "평가";
    		strInfo = "";
    		strInfo+= "삭제 전에 ";
    		// A null array becomes one empty string, so the sentence is built with nothing
    		// inserted.
    		if(listData == null)
    			listData = new String[] {""};
    		strInfo+= listData[0];
    		
    		// A non-empty name gets one of two fixed suffix characters, chosen by
    		// hasFinalConsonant on its last character. An empty name gets no suffix.
    		if(listData[0].length() > 0) {
	    		char lastChar = listData[0].charAt(listData[0].length() - 1);
	    		char suffix = 47484;
	    		
	    		if (hasFinalConsonant(lastChar)) {
	    			suffix = 51012;
    			} 
	    		strInfo+= suffix;
    		}
    		strInfo+= "\n평가해 주십시오.";
    		
    		// A throwaway TextView styled like the body line is used only to measure text.
    		// setSingleLine makes util.getStrings split on width.
    		TextView measureText = new TextView(mCtx);
    		int textStyle;
    		try {
    			textStyle = AKTGetResource.getIdentifier(mCtx, "AKTPopupLineText", "style", null);
    		} catch (NameNotFoundException e) {
    			textStyle = 0;
    			Log.e(mCtx.getClass().getSimpleName(), e.toString());
    		}
	        TextAppearanceSpan style = AKTGetResource.getTextStyle(mCtx, textStyle);
	        measureText.setTextColor(style.getTextColor());
	        measureText.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
    		measureText.setWidth(util.convertPixel(POPUP_WIDTH - 40));
    		measureText.setHeight(util.convertPixel(28));
    		measureText.setSingleLine();
    		// The width passed is the body width in convertPixel units (404), matching the body
    		// TextView the builders create.
    		popupTextStr = util.getStrings(measureText, strInfo, POPUP_WIDTH - 40);
    		// Nothing in this method sets bMulti back to false, so a one-line body after an
    		// earlier multi-line one keeps the multi-line spacing.
    		if (strInfo != null && strInfo != "" && popupTextStr.length > 1) {
				bMulti = true;
			}
    	} else if(popupType == POPUP_TYPE11 || popupType == POPUP_TYPE12) {
    		strTitle = title;
    		this.ringtoneImg = ringtoneImg;
    		// For types 11 and 12, index 0 is the ringtone title, index 1 its type, and the rest
    		// become body lines, so at least two entries are needed. Five entries give a
    		// three-line body.
    		if (listData != null) {
	    		strRingtoneTitle = listData[0];
	    		strRingtoneType = listData[1];
	    		this.popupTextStr = new String[listData.length-2];
	    		for(int i = 2; i < listData.length; i++)
	    			this.popupTextStr[i-2] = listData[i];
	    		if (this.popupTextStr.length > 1) {
					bMulti = true;
				}
    		}
    	} else {
    		// Other types use the array directly as the body lines, with no width splitting.
    		strTitle = title;
    		popupTextStr = listData;
    	}
		// Releases the reused buttons from their old rows before the new build adds them again.
		if(btnLL!=null)
			btnLL.removeAllViews();
		if(subBtnLL != null)
			subBtnLL.removeAllViews();
		// Builds immediately, so every setter the builder reads must be called before this:
		// changeOrder, setStrings and setListData.
		if(util.getOrientation() == 0) {
			screenType = VERTICAL_TYPE;
			init_Vertical();
		} else {
			screenType = HORIZONTAL_TYPE;
			init_Horizontal();
		}
	}

	/**
	 * 팝업의 제목과 본문 내용을 스트링으로 설정한다.
	 *
	 * @param title 팝업의 제목
	 * @param info 팝업의 본문
	 */
	public void setText(String title, String info) {
		// Type 9 replaces the title and wraps info in the same fixed sentence as the array
		// overload. Other types store title and info as given.
		if(popupType == POPUP_TYPE9) {
    		strTitle = "평가";
    		strInfo = "";
    		strInfo+= "삭제 전에 ";
    		if(info == null)
    			info = "";
    		strInfo+= info;
    		
    		if(info.length() > 0) {
	    		char lastChar = info.charAt(info.length() - 1);
	    		char suffix = 47484;
	    		
	    		if (hasFinalConsonant(lastChar)) {
	    			suffix = 51012;
    			} 
	    		strInfo+= suffix;
    		}
    		strInfo+= "\n평가해 주십시오.";
    	} else {
    		strTitle = title;
    		strInfo = info;
    	}

		// Unlike the array overload, this measuring view is not single-line.
		TextView measureText = new TextView(mCtx);
		int textStyle;
		try {
			textStyle = AKTGetResource.getIdentifier(mCtx, "AKTPopupLineText", "style", null);
		} catch (NameNotFoundException e) {
			textStyle = 0;
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
        TextAppearanceSpan style = AKTGetResource.getTextStyle(mCtx, textStyle);
        measureText.setTextColor(style.getTextColor());
        measureText.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
		measureText.setWidth(util.convertPixel(POPUP_WIDTH - 40));
		measureText.setHeight(util.convertPixel(28));
		// The result sets popupTextStr and decides bMulti. For example, a body that splits into
		// two lines makes bMulti true.
		popupTextStr = util.getStrings(measureText, strInfo, POPUP_WIDTH - 40);
		if (strInfo != null && strInfo != "" && popupTextStr.length > 1) {
			bMulti = true;
		}
		// A type 7 body that splits to one empty line is treated as no body, which switches the
		// build to the list-only layout with the TITLE_TEXT + 1 title.
		if(popupType == POPUP_TYPE7) {
			if (popupTextStr.length == 1 && popupTextStr[0].equals("")) {
				popupTextStr = null;
			}
		}
		// Same release of the reused rows as in the other setText, before the rebuild below.
		if(btnLL!=null)
			btnLL.removeAllViews();
		if(subBtnLL != null)
			subBtnLL.removeAllViews();
		if(util.getOrientation() == 0) {
			screenType = VERTICAL_TYPE;
			init_Vertical();
		} else {
			screenType = HORIZONTAL_TYPE;
			init_Horizontal();
		}
	}

	/**
	 * 다이얼로그의 타이틀을 설정한다.
	 * 
	 * @param title 다이얼로그의 타이틀
	 */
	public void setTitle(String title) {
		// Only stores the title; it appears after the next setText or notifyDialog rebuild.
		strTitle = title;
	}

	/**
	 * 다이얼로그를 보인다.
	 */
	public void show() {
		// The decor background is cleared so only the popup_bg layer shows around the content.
        mDlg.getWindow().getDecorView().setBackgroundDrawable(null);
		// Batang must already exist, so setText has to be called before show().
		mDlg.setContentView(Batang);
		mDlg.show();
	}

	public void startProgressBar() {
		// Resets the shared percentage so the loop condition holds when the thread starts.
		percent = 0;

		handler = null;
		// A Handler made with no Looper argument binds to the calling thread's Looper, so this
		// must be called on a thread that has one. Posted updates run on that thread.
		handler = new Handler();

		pThread = null;
		pThread = new Thread(new Runnable() {
			// Sleeps about 100 ms and returns the current percent. The loop ignores the returned
			// value and reads the field again.
			public float getTestValue() {
				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
				    Log.e(mCtx.getClass().getSimpleName(), e.toString());
				    // Restoring the interrupt flag after the catch is what lets the while
				    // condition see the interrupt from close() and end the loop.
				    Thread.currentThread().interrupt();
				}
				return percent;
			}

			public void run() {
				// The loop polls percent about every 100 ms and stops once a value above 100 has
				// been read. Only setProgressPercent changes percent here, so without a value
				// above 100 the thread keeps running until close interrupts it.
				while (percent <= 100.0f && !Thread.currentThread().isInterrupted()) {
					getTestValue();

					// One runnable is posted per tick. Each reads percent when it runs on the
					// handler thread, not when it was posted.
					handler.post(new Runnable() {
						public void run() {
							// Updates the progress view from the latest build. A rebuild replaces
							// the view that progress refers to.
							progress.setProgress(percent);

							// Body and height are recomputed only while the value is at most 100.
							if (percent <= 100.0f) {
								int newInfoTextHeight = 0;
								// Re-splits strInfo against the current infoText, so a setInfo
								// call during progress changes the body on the next tick.
								popupTextStr = util.getStrings(infoText,
										strInfo, POPUP_WIDTH - 40);
								// This is the only place bMulti is set back to false: an absent
								// body leaves a single-line layout.
								if (strInfo != null && strInfo != "") {
									if (popupTextStr.length > 1) {
										bMulti = true;
									}
								} else {
									bMulti = false;
								}
									
								// The per-line metrics copy the type 6 builders: 30 units per line
								// (28 + 2) in the horizontal build and 32 in the vertical one,
								// with 10 between lines. A two-line horizontal body gives 70.
								if (screenType == HORIZONTAL_TYPE) {
									if (!bMulti) {
										infoText.setPadding(0, util
												.convertPixel(-4), 0, 0);
										if (popupTextStr.length > 0) {
											infoText.setText(popupTextStr[0]);
										}
										newInfoTextHeight += 28 + 2;
									} else {
										infoText.setPadding(0, util
												.convertPixel(-4), 0, 0);
										String joinedText = "";

										for (int i = 0; i < popupTextStr.length; ++i) {
											joinedText += popupTextStr[i];
											newInfoTextHeight += 28 + 2;
											if (i != (popupTextStr.length - 1)) {
												joinedText += "\n";
												newInfoTextHeight += 10;
											}
										}
										infoText.setText(joinedText);
									}
								} else {
									// Vertical metrics: one line counts 32 units, and two lines
									// count 32 + 10 + 32 = 74.
									if (!bMulti) {
										infoText.setPadding(0, util
												.convertPixel(-4), 0, 0);
										if (popupTextStr.length > 0) {
											infoText.setText(popupTextStr[0]);
										}
										newInfoTextHeight += 32;
									} else {
										infoText.setPadding(0, util
												.convertPixel(-4), 0, 0);
										String joinedText = "";

										for (int i = 0; i < popupTextStr.length; ++i) {
											joinedText += popupTextStr[i];
											newInfoTextHeight += 32;
											if (i != (popupTextStr.length - 1)) {
												joinedText += "\n";
												newInfoTextHeight += 10;
											}
										}
										infoText.setText(joinedText);
									}
								}

								// 본문 높이가 바뀌면 다이얼로그를 다시 구성한다
								if (newInfoTextHeight != 0) {
									// newInfoTextHeight is the body height recomputed for the current text. A
									// rebuild happens only when it differs from the height the
									// last build used. Because init_* recomputes infoTextHeight,
									// the next tick compares equal again, unless the text changed
									// its line count.
									if (infoTextHeight != newInfoTextHeight) {
										notifyDialog();
									}
								}
							}
						}
					});
				}
			}
		});
		// The thread is not marked daemon. It runs until percent goes above 100 or close()
		// interrupts it.
		pThread.start();
	}
}
