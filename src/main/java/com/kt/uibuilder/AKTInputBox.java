/*
 * Builds a text field with a delete button laid over its right edge, both held in one
 * RelativeLayout, for single-line, multi-line or password input. Both constructors end in
 * init(width, height, ...), which resolves the size and then wires text, key, focus, touch and
 * click listeners. These listeners share bShow to fade the delete button in or out and to widen or
 * narrow the right padding so text does not run under the button. In multi-line mode no shown path
 * makes the button visible. In the preview context only WIDTH and HEIGHT are set, and dispatchDraw
 * and onMeasure paint a system button shape at that size; onSaveInstanceState and SavedState carry
 * the typed text across recreation.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class AKTInputBox extends LinearLayout {

	private Context mCtx;
	private AKTButton deleteBtn;
	private AKTEditText inputBox;
	private AKTUtility util;
	private String inputStr;
	/**
	 * True while the delete button is shown; the show paths check it first, so a fade-in runs only
	 * when the button is hidden.
	 */
	private boolean bShow;
	/**
	 * Created on the constructing thread; a touch ACTION_UP posts to it so the padding is
	 * reapplied after that touch event has returned.
	 */
	private Handler mHandler;
	private String idName = null;

	// InputBox attributes
	private String initStr;
	private int input_width;
	private int input_height;
	private boolean bPassword;
	private boolean bMultiLine;

	private final String BRIDGE_CONTEXT = "BridgeContext";
	private boolean bridgeXmlBlock = false;
	/**
	 * Resolved size in the same units as the constructor arguments; the preview branch of
	 * onMeasure uses these values without conversion.
	 */
	private int WIDTH;
	private int HEIGHT;

	/**************************************
	 * Input Box Customizing
	 **************************************************/

	// Paddings in dp for multi-line and single-line input.
	private final int MULTI_TOP_PADDING = 10;
	private final int DEFAULT_TOP_PADDING = 0;
	private final int DEFAULT_LEFT_PADDING = 12;
	private final int DEFAULT_RIGHT_PADDING = 12;
	private final int DEFAULT_BOTTOM_PADDING = 0;

	/**************************************
	 * Input Box Customizing
	 ****************************************************/

	public AKTInputBox(Context mainCtx, int width, int height, String str,
			boolean passwd, boolean multi) {
		super(mainCtx);
		this.mCtx = mainCtx;
		util = new AKTUtility(mCtx);

		// Hint text
		initStr = str;

		input_width = width;
		input_height = height;
		bPassword = passwd;
		bMultiLine = multi;

		// Default : 24dp width, 50dp height
		init(input_width, input_height, bPassword, bMultiLine);
	}

	public AKTInputBox(Context mCtx, AttributeSet attrs) {
		super(mCtx, attrs);
		this.mCtx = mCtx;
		init(attrs);
	}

	private void init(int width, int height, boolean passwd, boolean multi) {

		// 0 means use the default of 24 or 50 units. WIDTH and HEIGHT feed the bridge branch
		// of onMeasure; the views below use the same resolved width and height.
		if (width != 0)
			WIDTH = width;
		else
			WIDTH = 24;
		if (height != 0)
			HEIGHT = height;
		else
			HEIGHT = 50;
		// The parameters are overwritten so the code below uses the resolved size: width 0 and
		// height 40 become 24 and 40.
		width = WIDTH;
		height = HEIGHT;

		// The preview stops here, so mHandler, inputBox and deleteBtn stay null in that mode.
		if (bridgeXmlBlock == true)
			return;
		
		mHandler = new Handler() {
		      @Override
		      public void handleMessage(Message msg) {
		    	  // Reapplies the padding for the current mode: multi-line keeps 10 at top and
		    	  // bottom, while single-line keeps 65 on the right to clear the delete button.
		    	  if (bMultiLine == true) {
		  			inputBox.setPadding(util.convertPixel(DEFAULT_LEFT_PADDING), util.convertPixel(MULTI_TOP_PADDING), util
		  					.convertPixel(DEFAULT_RIGHT_PADDING), util.convertPixel(MULTI_TOP_PADDING));		 
		  			
		  		} else {
		  			inputBox.setPadding(util.convertPixel(DEFAULT_LEFT_PADDING), util
		  					.convertPixel(DEFAULT_TOP_PADDING), util
		  					.convertPixel(65), util.convertPixel(DEFAULT_BOTTOM_PADDING));	
		  			
		  		}
		      }
		    };	    	    

		bShow = false;
		inputBox = new AKTEditText(mCtx);
		// Given the inverse of multi, so a multi-line box wraps its text.
		inputBox.setSingleLine(!multi);
		if (multi == true)
			inputBox.setLineSpacing(1f, 1f);
		if (initStr != null && initStr.length() > 0)
			inputBox.setHint(initStr);

		if (passwd == true){
				AKTPasswordTransformationMethod method = new AKTPasswordTransformationMethod();
				inputBox.setTransformationMethod(method);
				inputBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
 
		// A missing inputbox drawable is logged, and id 0 is passed on to getDrawable.
		int drawable_id = 0;
		try {
			drawable_id = AKTGetResource.getIdentifier(mCtx,
					"inputbox", "drawable", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
			drawable_id = 0;
		}
		
		inputBox.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx,drawable_id));

		// Multi-line text starts at the top with 12 on both sides; single-line text is centred
		// vertically with 65 on the right, leaving room for the button.
		if (multi == true) {
			inputBox.setGravity(Gravity.TOP);
			inputBox.setPadding(util.convertPixel(DEFAULT_LEFT_PADDING), util.convertPixel(MULTI_TOP_PADDING), util
					.convertPixel(DEFAULT_RIGHT_PADDING), util.convertPixel(MULTI_TOP_PADDING));		 
			
		} else {
			inputBox.setGravity(Gravity.CENTER_VERTICAL);
			inputBox.setPadding(util.convertPixel(DEFAULT_LEFT_PADDING), util
					.convertPixel(DEFAULT_TOP_PADDING), util
					.convertPixel(65), util.convertPixel(DEFAULT_BOTTOM_PADDING));		
			
		}

		inputBox.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Multi-line boxes ignore text changes, so their padding and hidden button stay as
				// set.
				if (bMultiLine == true) {
					return;
				}

				int len = s.length();
				// Emptying the field fades the button out without checking bShow and resets the
				// padding. The first character after that fades the button in and sets the 65
				// right padding; later characters do nothing because bShow is already true.
				if (len == 0) {
					// Clear
					bShow = false;
					Animation anim = AnimationUtils.loadAnimation(mCtx,
							android.R.anim.fade_out);
					deleteBtn.startAnimation(anim);
					deleteBtn.setVisibility(View.INVISIBLE);
					inputBox.setPadding(util.convertPixel(DEFAULT_LEFT_PADDING), util
							.convertPixel(MULTI_TOP_PADDING), util
							.convertPixel(DEFAULT_RIGHT_PADDING), util
							.convertPixel(MULTI_TOP_PADDING));

				} else if (bShow == false) {
					// Show the delete button
					bShow = true;
					Animation anim = AnimationUtils.loadAnimation(mCtx,
							android.R.anim.fade_in);
					deleteBtn.startAnimation(anim);
					deleteBtn.setVisibility(View.VISIBLE);

					inputBox.setPadding(util.convertPixel(DEFAULT_LEFT_PADDING), util
							.convertPixel(DEFAULT_TOP_PADDING), util
							.convertPixel(65), util.convertPixel(DEFAULT_BOTTOM_PADDING));
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		inputBox.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-down event on the "enter" button

				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// Enter hides the button and narrows the right padding back to 12; neither
					// return consumes the key, so the EditText still handles it.
					if (!bMultiLine && bShow) {
						bShow = false;
						Animation anim = AnimationUtils.loadAnimation(mCtx,
								android.R.anim.fade_out);
						deleteBtn.startAnimation(anim);
						deleteBtn.setVisibility(View.INVISIBLE);

						inputBox
								.setPadding(util.convertPixel(DEFAULT_LEFT_PADDING), util
										.convertPixel(DEFAULT_TOP_PADDING),
										util.convertPixel(DEFAULT_RIGHT_PADDING), util
												.convertPixel(DEFAULT_BOTTOM_PADDING));
					}
					return false; // Will not eat
				}

				return false;
			}
		});

		inputBox.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (bMultiLine == true) {
					return;
				}
				// Losing focus hides the button; gaining focus shows it only when text is present,
				// so an empty focused field shows no button.
				if (!hasFocus) {
					if (bShow == true) {
						bShow = false;
						Animation anim = AnimationUtils.loadAnimation(mCtx,
								android.R.anim.fade_out);
						deleteBtn.startAnimation(anim);
						deleteBtn.setVisibility(View.INVISIBLE);

						inputBox
								.setPadding(util.convertPixel(DEFAULT_LEFT_PADDING), util
										.convertPixel(DEFAULT_TOP_PADDING),
										util.convertPixel(DEFAULT_RIGHT_PADDING), util
												.convertPixel(DEFAULT_BOTTOM_PADDING));
					}
				} else if (hasFocus && bShow == false) {
					if (inputBox.getText().length() > 0) {
						// Show the delete button
						bShow = true;
						Animation anim = AnimationUtils.loadAnimation(mCtx,
								android.R.anim.fade_in);
						deleteBtn.startAnimation(anim);
						deleteBtn.setVisibility(View.VISIBLE);

						inputBox
								.setPadding(util.convertPixel(DEFAULT_LEFT_PADDING), util
										.convertPixel(DEFAULT_TOP_PADDING),
										util.convertPixel(65), util
												.convertPixel(DEFAULT_BOTTOM_PADDING));
					}
				}
			}
		});

		inputBox.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				// ACTION_DOWN shows the button for non-empty single-line text but leaves the
				// padding to the handler. ACTION_UP, while the button is shown, posts message 0 so
				// the 65 right padding is set after this event. Returning false keeps the
				// EditText's own touch handling.
				if (action == MotionEvent.ACTION_DOWN) {
					int len = inputBox.getText().length();
					if (len > 0 && bMultiLine == false && bShow == false) {
						// Show the delete button
						bShow = true;
						Animation anim = AnimationUtils.loadAnimation(mCtx,
								android.R.anim.fade_in);
						deleteBtn.startAnimation(anim);
						deleteBtn.setVisibility(View.VISIBLE);
					}
				} else if (action == MotionEvent.ACTION_UP) {
					if( bShow == true )
						mHandler.sendEmptyMessage(0);
				}
				return false;
			}
		});

		deleteBtn = new AKTButton(mCtx, 8, 50, 51, null );
		deleteBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Clearing first runs onTextChanged with length 0, which already fades the button
				// out and sets bShow false; the check below then returns, so no second fade runs.
				inputBox.setText("");

				if (bMultiLine == true || !bShow)
					return;
				Animation anim = AnimationUtils.loadAnimation(mCtx,
						android.R.anim.fade_out);
				deleteBtn.startAnimation(anim);
				deleteBtn.setVisibility(View.INVISIBLE);
				bShow = false;
				inputBox.setPadding(util.convertPixel(DEFAULT_LEFT_PADDING), util
						.convertPixel(DEFAULT_TOP_PADDING), util
						.convertPixel(DEFAULT_RIGHT_PADDING), util.convertPixel(DEFAULT_BOTTOM_PADDING));
			}
		});	

		RelativeLayout defaultLayout = new RelativeLayout(mCtx);

		// Single-line boxes get a fixed height; multi-line ones wrap their content vertically, and
		// only their width is fixed.
		if (multi == false) {
			// Display one line
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					util.convertPixel(width), util.convertPixel(height));

			defaultLayout.addView(inputBox, params);
		} else {
			// Display multi line
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					util.convertPixel(width), RelativeLayout.LayoutParams.WRAP_CONTENT);

			defaultLayout.addView(inputBox, params);
		}

		LinearLayout innerLayout = new LinearLayout(mCtx);
		innerLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		// A left padding of width minus 59 pushes the button to the right end of an overlay as
		// large as the box: for width 300 the padding is 241.
		innerLayout.setPadding(util.convertPixel(width - (59)), util
				.convertPixel(2), util.convertPixel(1), util.convertPixel(0));
		deleteBtn.setVisibility(View.INVISIBLE);

		innerLayout.addView(deleteBtn);
		// The overlay is added after inputBox, so the RelativeLayout draws it on top of the field.
		defaultLayout.addView(innerLayout, util.convertPixel(width), util
				.convertPixel(height));

		addView(defaultLayout);
	}

	/**
	 * Reads attributes by name without regard to case; a width or height attribute that is absent
	 * stays 0 and becomes 24 or 50 in init.
	 */
	private void init(AttributeSet attrs) {
		int nAttrCount = attrs.getAttributeCount();
		int width = 0;
		int height = 0;

		for (int i = 0; i < nAttrCount; i++) {
			String attrName = attrs.getAttributeName(i);
			if (attrName == null)
				continue;
			if (attrName.equalsIgnoreCase("inputbox_hint")) {
				initStr = attrs.getAttributeValue(i);
			} else if (attrName.equalsIgnoreCase("inputbox_width")) {
				width = attrs.getAttributeIntValue(i, 24);
			} else if (attrName.equalsIgnoreCase("inputbox_height")) {
				height = attrs.getAttributeIntValue(i, 50);
			} else if (attrName.equalsIgnoreCase("inputbox_multiline")) {
				bMultiLine = attrs.getAttributeBooleanValue(i, false);
			} else if (attrName.equalsIgnoreCase("inputbox_password")) {
				bPassword = attrs.getAttributeBooleanValue(i, false);
			}
		}

		// In the preview only idName is kept and util is never created; init then returns right
		// after setting WIDTH and HEIGHT.
		if (BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())) {
			bridgeXmlBlock = true;
			idName = attrs.getAttributeValue(
					"http://schemas.android.com/apk/res/android", "id");
		} else {
			util = new AKTUtility(mCtx);
		}

		init(width, height, bPassword, bMultiLine);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (bridgeXmlBlock) {
			WidgetDrawer.adtDraw(canvas, this, getResources().getDrawable(
					android.R.drawable.btn_default_small), idName, 0, 0);
		}
		super.dispatchDraw(canvas);
	}

	public AKTButton getButton() {
		return this.deleteBtn;
	}

	public EditText getInputBox() {
		return this.inputBox;
	}

	public String getString() {
		return getInputBox().getText().toString();
	}

	public void hideDelBtn() {
		if (bShow != false) {
			Animation anim = AnimationUtils.loadAnimation(mCtx,
					android.R.anim.fade_out);
			deleteBtn.startAnimation(anim);
			deleteBtn.setVisibility(View.INVISIBLE);
			bShow = false;
			inputBox.setPadding(util.convertPixel(DEFAULT_LEFT_PADDING), util
					.convertPixel(DEFAULT_TOP_PADDING), util
					.convertPixel(DEFAULT_RIGHT_PADDING), util.convertPixel(DEFAULT_BOTTOM_PADDING));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (bridgeXmlBlock) {
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);

			// Only AT_MOST specs are replaced, by EXACTLY WIDTH or HEIGHT; EXACTLY and UNSPECIFIED
			// specs pass through. With the defaults the preview measures 24 by 50 pixels.
			if (widthMode == MeasureSpec.AT_MOST) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(
						WIDTH, MeasureSpec.EXACTLY);
			}
			if (heightMode == MeasureSpec.AT_MOST) {
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(
						HEIGHT, MeasureSpec.EXACTLY);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setHint(String hint) {
		getInputBox().setHint(hint);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// Only the text is saved; hint, size and delete-button state are rebuilt by the
		// constructor.
		SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.text = inputBox.getText().toString();
		return ss;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state came from onSaveInstanceState above; any other Parcelable
		// type would throw ClassCastException.
		super.onRestoreInstanceState(((SavedState) state).getSuperState());
		inputBox.setText(((SavedState) state).text);
	}

	public static class SavedState extends BaseSavedState {
		CharSequence text;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			// Reads the text in the same order writeToParcel writes it, directly after the
			// superclass state.
			text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			TextUtils.writeToParcel(text, out, flags);
		}

		/**
		 * Delegates to SavedStateCreator, which rebuilds each instance through the Parcel
		 * constructor.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
	}
}
