/*
 * Builds a popup as a vertical LinearLayout tree of a title area, a divider line, a contents area,
 * a button row and a bottom spacer, and shows it in a Dialog without a title. The View itself only
 * holds that tree. Callers fill it through setTitle, setContents and setButton, then call show,
 * which sets the tree as the dialog's content. When a listener is set, a button click reports its
 * index and dismisses the dialog.
 */
package com.kt.uibuilder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AKTCustomPopup extends View {
	/**
	 * Sizes are in units that pass through util.convertPixel before use.
	 */
	public static final int POPUP_TITLE_HEIGHT = 61;
	public static final int POPUP_WIDTH = 444;
	public static final int POPUP_TEXT_WIDTH = 404;
	
	/**
	 * Each row totals 408 whatever the count: one button of 408, two of 200 with an 8 gap
	 * (200+8+200), or three of 132 with two 6 gaps (3*132+2*6).
	 */
	public static final int BTN_WIDTH1 = 408;
	public static final int BTN_WIDTH2 = 200;
	public static final int BTN_WIDTH3 = 132;
	public static final int BTN_HEIGHT = 56;
	public static final int BTN_INTERVAL2 = 8;
	public static final int BTN_INTERVAL3 = 6;
	
	private Dialog mDlg;
	private Context mCtx;
	private View aView;
	private AKTUtility util = null;
	OnPopupButtonClickListener onPopupButtonClickListener = null;
	private int currentIndex;
	
	private LinearLayout popupBatang;
	private LinearLayout popupTitle;
	private ImageView lineIV;
	private LinearLayout popupContents;
	private LinearLayout popupButton;
	
	private TextView titleTV;
	
	private View bottomPadding;
	/**
	 * An instance field despite its constant-style name; setPaddingBottom overwrites it.
	 */
	private int POPUP_PADDING_BOTTOM = 16;
	
	private ArrayList<AKTButton> popupBtn;
	
	private DialogInterface.OnKeyListener keyListener;
	
	private int popupStyle;
	
	public AKTCustomPopup(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);

		mCtx = ctx;
		util = new AKTUtility(mCtx);
		init(attrs);
	}
	
	public AKTCustomPopup(Context ctx) {
		super(ctx);
		
		mCtx = ctx;
		util = new AKTUtility(mCtx);
		init(null);
	}
	
	private void init(AttributeSet attrs) {
		popupBatang = new LinearLayout(mCtx);
		popupBatang.setOrientation(LinearLayout.VERTICAL);
		popupBatang.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		try {
			popupBatang.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "popup_bg", "drawable", null)));
		} catch (PackageManager.NameNotFoundException ex) {
			Log.e(mCtx.getClass().getSimpleName(), ex.toString());
		}
		
		popupTitle = new LinearLayout(mCtx);
		popupTitle.setGravity(Gravity.CENTER);
		
		titleTV = new TextView(mCtx);
		titleTV.setLayoutParams(new LayoutParams(util.convertPixel(POPUP_WIDTH), util.convertPixel(POPUP_TITLE_HEIGHT)));
		titleTV.setGravity(Gravity.CENTER);
		
		// If the style lookup throws, res_id stays 0 and that 0 is still passed to getTextStyle.
		int res_id = 0;
		try {
			res_id = AKTGetResource.getIdentifier(mCtx, "AKTPopupTitleText", "style", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		TextAppearanceSpan tS = AKTGetResource.getTextStyle(mCtx, res_id);
		titleTV.setTextColor(tS.getTextColor());
		titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, tS.getTextSize());
		titleTV.setText("타이틀");
		
		lineIV = new ImageView(mCtx);
		try {
			lineIV.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, AKTGetResource.getIdentifier(mCtx, "popup_list_line3", "drawable", null)));
		} catch (PackageManager.NameNotFoundException ex) {
			Log.e(mCtx.getClass().getSimpleName(), ex.toString());
		}
		lineIV.setLayoutParams(new LayoutParams(util.convertPixel(408), 1));
		
		popupContents = new LinearLayout(mCtx);
		
		popupTitle.addView(titleTV);
		popupButton = new LinearLayout(mCtx);
		popupButton.setGravity(Gravity.CENTER);
		
		popupBatang.addView(popupTitle);
		
		// These params replace the ones set on lineIV above, so the divider is POPUP_WIDTH wide
		// and 1 raw pixel tall, unconverted.
		popupBatang.addView(lineIV, new LayoutParams(util.convertPixel(POPUP_WIDTH), 1));
		popupBatang.addView(popupContents);
		popupBatang.addView(popupButton);
		
		bottomPadding = new View(mCtx);
		popupBatang.addView(bottomPadding, new LayoutParams(util.convertPixel(POPUP_WIDTH), util.convertPixel(POPUP_PADDING_BOTTOM)));
		
		// The child order set here matters: setButton re-inserts the button row just after
		// popupContents, and setPaddingBottom appends its spacer at the end.
		popupBatang.setPadding(0, 0, 0, 0);
		popupBatang.setLayoutParams(new LayoutParams(util.convertPixel(POPUP_WIDTH), LayoutParams.WRAP_CONTENT));
		// One dialog for the popup's life, so popupBatang never stays in an old one. Android
		// requires requestWindowFeature to come before setContentView.
		mDlg = new Dialog(mCtx);
		mDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	public boolean isShowing(){
		// mDlg is created in init, so this mirrors the dialog's own state.
		if(mDlg == null)
			return false;
		else if(mDlg.isShowing())
			return true;
		else
			return false;
	}
	
	public void onClose() {
		mDlg.dismiss();
	}
	
	/**
	 * A null array detaches the whole button row; otherwise the row is rebuilt from scratch and
	 * expects one to three names, and an empty array leaves it empty.
	 */
	public void setButton(String[] btnName) {
		if(btnName == null) {
			popupBatang.removeView(popupButton);
		} else {
			popupButton.removeAllViews();
			// Puts back a row that an earlier null call removed, directly after the contents so it
			// stays above the bottom spacer.
			if(popupButton.getParent() == null)
				popupBatang.addView(popupButton, popupBatang.indexOfChild(popupContents) + 1);
			int size = btnName.length;
			popupBtn = new ArrayList<AKTButton>(size); 
			// currentIndex is a field reused as the loop counter; the listeners below report fixed
			// indices and do not read it.
			for(currentIndex = 0; currentIndex < size; currentIndex++) {
				AKTButton btn = null;
				//버튼의 갯수에 따라 각각의 width로 변경
				if(size == 1) {
					btn = new AKTButton(mCtx, 14, AKTCustomPopup.BTN_WIDTH1, AKTCustomPopup.BTN_HEIGHT,  btnName[currentIndex]);
				} else if(size == 2) {
					btn = new AKTButton(mCtx, 14, AKTCustomPopup.BTN_WIDTH2, AKTCustomPopup.BTN_HEIGHT, btnName[currentIndex]);
				} else if (size == 3) {
					btn = new AKTButton(mCtx, 14, AKTCustomPopup.BTN_WIDTH3, AKTCustomPopup.BTN_HEIGHT, btnName[currentIndex]);
				}

				btn.setText(btnName[currentIndex]);
				btn.setFocusable(true);
				popupBtn.add(currentIndex, btn);
			}
			
			if(size == 1) {
				popupBtn.get(0).setOnClickListener(new OnClickListener() {
					
					public void onClick(View view) {
						// With no listener set, a click does nothing, not even closing the popup.
						if(onPopupButtonClickListener != null) {
							onPopupButtonClickListener.onClick(0);
							onClose();
						}
					}
				});
				popupButton.addView(popupBtn.get(0));
			} else if(size == 2) {
				popupBtn.get(0).setOnClickListener(new OnClickListener() {
					
					public void onClick(View view) {
						if(onPopupButtonClickListener != null) {
							onPopupButtonClickListener.onClick(0);
							onClose();
						}
					}
				});
				popupBtn.get(1).setOnClickListener(new OnClickListener() {
					
					public void onClick(View view) {
						if(onPopupButtonClickListener != null) {
							onPopupButtonClickListener.onClick(1);
							onClose();
						}
					}
				});
				
				for(int i = 0; i < size; i++) {
					popupButton.addView(popupBtn.get(i));
					// A spacer follows each button except the last, so two buttons get one 8-unit
					// gap.
					if(i != 1) {
						View btnInterval = new View(mCtx);
						popupButton.addView(btnInterval, new LayoutParams(util.convertPixel(BTN_INTERVAL2), util.convertPixel(BTN_HEIGHT)));
					}
				}
			} else if(size == 3) {
				popupBtn.get(0).setOnClickListener(new OnClickListener() {
					
					public void onClick(View view) {
						if(onPopupButtonClickListener != null) {
							onPopupButtonClickListener.onClick(0);
							onClose();
						}
					}
				});
				popupBtn.get(1).setOnClickListener(new OnClickListener() {
					
					public void onClick(View view) {
						if(onPopupButtonClickListener != null) {
							onPopupButtonClickListener.onClick(1);
							onClose();
						}
					}
				});
				popupBtn.get(2).setOnClickListener(new OnClickListener() {
					
					public void onClick(View view) {
						if(onPopupButtonClickListener != null) {
							onPopupButtonClickListener.onClick(2);
							onClose();
						}
					}
				});
				
				for(int i = 0; i < size; i++) {
					popupButton.addView(popupBtn.get(i));
					// Three buttons get gaps after indexes 0 and 1 only.
					if(i != 2) {
						View btnInterval = new View(mCtx);
						popupButton.addView(btnInterval, new LayoutParams(util.convertPixel(BTN_INTERVAL3), util.convertPixel(BTN_HEIGHT)));
					}
				}
			}
		}
	}
	
	/**
	 * Replaces the row's children with a caller-made view; a row detached by setButton(null) is
	 * not re-attached here, so v stays off screen.
	 */
	public void setButtons(View v) {
		popupButton.removeAllViews();
		popupButton.addView(v);
	}
	
	public void setContents(View v) {
		popupContents.removeAllViews();
		popupContents.addView(v);
	}
	
	public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
		keyListener = listener;
	}
	
	public void setOnPopupButtonClickListener(OnPopupButtonClickListener listener) {
		onPopupButtonClickListener = listener;
	}
	
	/**
	 * The old spacer is removed and a fresh one appended as the last child, full width rather than
	 * POPUP_WIDTH, with the new height converted.
	 */
	public void setPaddingBottom(int padding) {
		POPUP_PADDING_BOTTOM = padding;
		
		popupBatang.removeView(bottomPadding);
		bottomPadding = null;
		bottomPadding = new View(mCtx);
		popupBatang.addView(bottomPadding, new LayoutParams(LayoutParams.MATCH_PARENT, util.convertPixel(POPUP_PADDING_BOTTOM)));
	}
	
	public void setTitle(View v) {
		popupTitle.removeAllViews();
		
		// A custom title view replaces titleTV, so later setTitleText calls change a view no
		// longer shown; a null view empties the title area and drops the divider.
		if(v != null)
			popupTitle.addView(v);
		else {
			//일단 타이틀이 설정되지 않았을 땐 타이틀바 이미지름 삭제.
			popupBatang.removeView(lineIV);
		}
	}
	
	public void setTitleText(String title) {
		titleTV.setText(title);
	}
	
	public void setTitleText(String title, float textSize) {
		titleTV.setText(title);
		// This size is in scaled pixels, while init applied the style size in raw pixels.
		titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	}
	
	
	public void show() {
		mDlg.getWindow().getDecorView().setBackgroundDrawable(null);	//뒷 배경 투명하게...

		mDlg.setContentView(popupBatang);
		
		// A null listener leaves in place whatever listener an earlier show set on the dialog.
		if(keyListener != null) 
			mDlg.setOnKeyListener(keyListener);
		
		mDlg.show();
	}
	
	/**
	 * Receives the zero-based index of the clicked button.
	 */
	public interface OnPopupButtonClickListener {
		public void onClick(int index);
	}
}
