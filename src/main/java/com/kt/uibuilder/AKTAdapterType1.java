/*
 * Wraps a ListAdapter whose items are AKTListData and builds each row in code, using one of five
 * layouts chosen by the type passed to the constructor: main and sub text (1 and 2), main text
 * with a text button (10), main text with an arrow button and a badge (13), or main text with an
 * arrow image (0). Per-position state is kept in parallel lists (indicatorFlag, arrowFlag,
 * arrowButtonFlag, notiNumber) indexed by item position. The constructor, notifyDataSetChanged,
 * setAddItemCnt, setIndicatorFlag and getViewIndicator grow these lists so they keep up with
 * getCount(). getView builds or reuses a FrameLayout row and tags it with a ViewHolder, and gives
 * its parts ids derived from the position so that touch listeners and the key-driven bind* methods
 * can reach them. The bind* methods remember the last focused button, arrow or sub text in mem*
 * fields, so the previous one can be reset when the selection moves.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * List Adapter Type 1
 * </pre>
 */
public class AKTAdapterType1 extends AKTAdapterWrapper {
	/*
	 * type: 1 text, 2 long text, 10 button, 13 arrow button, 0 arrow image
	 */
	private int mType = 1;

	private final int HORIZONTAL = 1;
	private final int VERTICAL = 2;

	/**
	 * Custom action value compared with MotionEvent.getAction(). itemTouchListener gives the row
	 * its long-touch style when this value arrives, and setMethod sets longTouchFlag on it.
	 */
	private final int MOTIONCODE = 9216;
	
	/**
	 * Offset added to a position to form the id of a type 1 or 2 row's sub TextView.
	 * bindSelectedEvent finds it with findViewById(HIDE_CODE + position), and a memTextViewID at
	 * or above this value means a sub text was remembered.
	 */
	private final int HIDE_CODE = 63749272;
	
	/* button type */

	private final int BTN_TYPE_LIST_BUTTON = 6374;

	/*
	 * resource type
	 */

	private final String DRAWABLE = "drawable";
	/**
	 * Offset for ArrowImg ids: setPosition(5) gives the id 20005, which bindSelectedEvent looks up
	 * for type 0.
	 */
	private final int HIDE_CODE_ARROW = 20000;
	/**
	 * Stays -1 until something is selected. It then holds the id of the last focused arrow button
	 * (6374 + position) or sub text (HIDE_CODE + position), and bindSelectedEvent compares it with
	 * these offsets to decide whether a previous item needs resetting.
	 */
	private int memTextViewID = -1;
	/**
	 * Last arrow button focused by bindSelectedEvent in type 13; onTouchEvent of any other arrow
	 * button returns it to idle on ACTION_DOWN.
	 */
	private ListButton memArrowButton;
	/**
	 * Last text button focused in type 10; bindKeySelectedEvent presses it and reads its id as the
	 * position.
	 */
	private ListButton memButton;
	/**
	 * Row layout that bindSelectedEvent gave the focus background in type 13, for a row whose
	 * arrow button is not shown.
	 */
	private LinearLayout memItemBackground;

	/**
	 * Last arrow image switched to its selected drawable by bindSelectedEvent in type 0.
	 */
	private ArrowImg mArrowImg;
	/**
	 * Set true by bindFocusChanged and bindSelectedEvent, and reset to false at the start of every
	 * row touch.
	 */
	public boolean btnKeyClick = false;

	/**
	 * parent adapter
	 */

	private ListAdapter parent;
	/**
	 * Converts the design sizes used throughout (SIDE_PADDING, ITEM_HEIGHT, widths) into view
	 * sizes through convertPixel, convertListWidthFill and convertListHeight.
	 */
	private AKTUtility util;
	/**
	 * Selects the indicator mode in getViewIndicator. 0 leaves rows untouched. 1 shows one row
	 * with addItemCnt followed by indiStr. 2 hides the content of every flagged row behind a
	 * running indicator. It is set only through setProcessingType.
	 */
	private int processingType = 0;

	/**
	 * Suffix appended after addItemCnt in the text of the mode 1 indicator row.
	 */
	private final String indiStr = "개 더 보기";
	/**
	 * Count shown in the mode 1 indicator row. setAddItemCnt compares it with zero to decide
	 * whether to add a placeholder entry, and setIndicatorFlag in mode 1 uses it to size the lists
	 * and then resets it to 0.
	 */
	private int addItemCnt = 0;
	/**
	 * One entry per position; true means the row shows the indicator in place of its content.
	 * Entries start true for items whose main text is empty.
	 */
	private List<Boolean> indicatorFlag;
	/**
	 * Starts as an empty list for every type, because getViewIndicator, setAddItemCnt and
	 * setIndicatorFlag append to it whatever mType is. Only type 0 reads its values, to decide
	 * whether a row shows its arrow.
	 */
	private List<Boolean> arrowFlag = new ArrayList<Boolean>();

	/*
	 * notification icon
	 */
	private List<Boolean> arrowButtonFlag;
	/**
	 * Badge count per position for type 13. getView shows the badge only when the count is above
	 * 0, and releasing a row resets its count to 0.
	 */
	private List<Integer> notiNumber;

	/**
	 * long touch
	 */
	private boolean longTouchFlag = false;
	/**
	 * Row that last received a touch. setMethod forwards real and synthetic events to it.
	 */
	private View mView;
	/**
	 * Y of the last ACTION_DOWN seen by setMethod, used to detect a drag of more than 24 pixels
	 * after a long touch.
	 */
	private float firstTouchPointY = 0;

	/**
	 * Design sizes that util converts before use. Rows are ITEM_HEIGHT tall, or one more for type
	 * 13.
	 */
	private final int SIDE_PADDING = 22;
	private final int ITEM_HEIGHT = 97;

	private Drawable SELECTOR;
	private Context mCtx;

	/**
	 * Resolved only for types 1, 2 and 10; if the lookup fails they keep 0. getBtnTouchListener
	 * swaps a type 10 button's background between them.
	 */
	private int BUTTON_DEFAULT;
	private int BUTTON_FEEDBACK;

	/**
	 * Reads every item once, so each getItem(i) up to getCount() must be an AKTListData whose main
	 * text is not null. For main texts "A" and "" the flags become [false, true].
	 */
	public AKTAdapterType1(Context ctx, ListAdapter adapter, int type) {
		super(adapter);

		mCtx = ctx;
		parent = adapter;
		util = new AKTUtility(mCtx);
		final int COUNT = getCount();
		SELECTOR = AKTGetResource.getDrawable(ctx, "list_selector");
		indicatorFlag = new ArrayList<Boolean>();

		for (int i = 0; i < COUNT; i++) {
			if (!((AKTListData) parent.getItem(i)).getMainText().equals("")) {
				indicatorFlag.add(i, false);
			} else {
				indicatorFlag.add(i, true);
			}
		}

		// Types 1, 2, 10 and 13 are kept; any other value becomes type 0. Only the flag lists for
		// the chosen type are created: arrowButtonFlag and notiNumber for 13, arrowFlag for 0.
		// Each starts with one entry per item; other types keep arrowFlag's empty start list.
		switch (type) {
		case 1:
		case 2:
		case 10:
			mType = type;
			try {
				// On a failed lookup the error is logged and the identifier keeps 0; the same
				// pattern is used wherever a drawable is looked up by name.
				BUTTON_DEFAULT = AKTGetResource.getIdentifier(mCtx, "btn_01_default", DRAWABLE, null);
				BUTTON_FEEDBACK = AKTGetResource.getIdentifier(mCtx, "btn_01_feedback", DRAWABLE, null);
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
			break;
		case 13:
			mType = type;
			arrowButtonFlag = new ArrayList<Boolean>();
			for (int i = 0; i < COUNT; i++) {
				arrowButtonFlag.add(false);
			}
			notiNumber = new ArrayList<Integer>();
			for (int i = 0; i < COUNT; i++) {
				notiNumber.add(0);
			}
			break;
		default:
			mType = 0;
			arrowFlag = new ArrayList<Boolean>();
			for (int i = 0; i < COUNT; i++) {
				arrowFlag.add(false);
			}
			break;
		}
	}
	
	
	/**
	 * <pre>
	 * on touch listener
	 * </pre>
	 */
	private View.OnTouchListener itemTouchListener = new View.OnTouchListener() {
		// Restyles the touched row: ACTION_DOWN highlights it, ACTION_UP and ACTION_CANCEL restore
		// the idle look built by getView, and MOTIONCODE applies the long-touch look. It returns
		// false so the event is not consumed and the list still gets it.
		public boolean onTouch(View v, MotionEvent event) {
			btnKeyClick = false;
			final int ACTION = event.getAction();
			int pos = 0;
			ViewHolder holder;

			if (v != null) {
				mView = v;
				// The tag is the ViewHolder set by getView; setMethod may pass a null mView before
				// any row is touched, which the null check above skips.
				holder = (ViewHolder) mView.getTag();

				if (holder.getArrow() != null) {
					// Only type 0 rows have an ArrowImg, so pos is the row position only there;
					// other types leave it 0, and only type 0 reads arrowFlag with it.
					pos = holder.getArrow().getPosition();
				}

				if (ACTION == MotionEvent.ACTION_DOWN) {
					if ((mType == 1) || (mType == 2)) {
						holder.getSub().setTextColor(Color.WHITE);
					} else if ((mType == 13) || (mType == 10)) {
						try {
							holder.getLayout().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx,
									AKTGetResource.getIdentifier(mCtx, "list_select_feedback", DRAWABLE, null)));
						} catch (PackageManager.NameNotFoundException e) {
							Log.e(mCtx.getClass().getSimpleName(), e.toString());
						}
						// The top padding of 1 for type 13 matches the padding getView gives that
						// type, so swapping the background does not move the content.
						holder.getLayout().setPadding(util.convertPixel(SIDE_PADDING),
						        (mType == 13) ? 1 : 0,
						                util.convertPixel(SIDE_PADDING), 0);
					} else if (mType == 0) {
						if (arrowFlag.get(pos)) {
							holder.getArrow().arrowSel();
						}
					}
				} else if ((ACTION == MotionEvent.ACTION_UP) || (ACTION == MotionEvent.ACTION_CANCEL)) {
					// Restores the idle colours: white main text here, and grey 0xAF sub text
					// below for types 1 and 2.
					holder.getMain().setTextColor(Color.WHITE);
					if ((mType == 13) || (mType == 10)) {
						holder.getLayout().setBackgroundDrawable(null);
					}

					if ((mType == 1) || (mType == 2)) {
						holder.getSub().setTextColor(Color.rgb(0xAF, 0xAF, 0xAF));
					} else if (mType == 13) {
						// Releasing a type 13 row clears its badge count. mView.getId() is the row
						// position because getView ends with v.setId(pos).
						notiNumber.set(mView.getId(), 0);
						holder.getNoti().hide();
					} else if (mType == 0) {
						if (arrowFlag.get(pos)) {
							holder.getArrow().arrowNor();
						}
					}
				} else if (ACTION == MOTIONCODE) {
					// Long touch turns the text black on the long-tap background; type 0 returns
					// its arrow to the normal drawable.
					holder.getMain().setTextColor(Color.BLACK);

					if ((mType == 1) || (mType == 2)) {
						holder.getSub().setTextColor(Color.BLACK);
					} else if ((mType == 13) || (mType == 10)) {
						try {
							holder.getLayout().setBackgroundDrawable(AKTGetResource.getDrawable(mCtx,
									AKTGetResource.getIdentifier(mCtx, "list_select_longtap", DRAWABLE, null)));
						} catch (PackageManager.NameNotFoundException e) {
							Log.e(mCtx.getClass().getSimpleName(), e.toString());
						}
					} else if (mType == 0) {
						if (arrowFlag.get(pos)) {
							holder.getArrow().arrowNor();
						}
					}
				}
			}

			return false;
		}
	};

	/**
	 * <pre>
	 * bind the loading indicator state of an item
	 * </pre>
	 * 
	 * @param holder
	 * @param data
	 * @param pos
	 */
	private void getViewIndicator(ViewHolder holder, AKTListData data, int pos) {
		// Sets the row's indicator state for pos. For a new row getView calls it twice, first with
		// null data (fetched here) before the row is tagged, then with the bound item; a reused
		// row gets only the second call.
		if (data == null) {
			data = (AKTListData) getItem(pos);
		}
		// Grows the flag list until it covers pos. An entry whose main text is empty is flagged
		// as loading, the same rule as in the constructor.
		while (indicatorFlag.size() - 1 < pos) {
			// At the slot for pos it uses the data passed in, and fetches lower missing positions
			// from the adapter. With size 3 and pos 5 it checks items 3 and 4, then data, adding
			// three entries.
			AKTListData next = indicatorFlag.size() == pos ? data : (AKTListData) getItem(indicatorFlag.size());
			if (next.getMainText().equals("")) {
				indicatorFlag.add(true);
			} else {
				indicatorFlag.add(false);
			}

			// arrowFlag gets one entry for each indicator entry added, so type 0 rows that appear
			// this way start without an arrow.
			arrowFlag.add(false);
		}

		// Mode 1 resizes the indicator layout and sets its text. Mode 2 only switches visibility
		// and starts or stops the indicator, keeping the size getView gave the layout.
		switch (processingType) {
		case 1:
			if (indicatorFlag.get(pos)) {
				if (holder.getMain() != null) {
					holder.getMain().setVisibility(View.INVISIBLE);
				}
				if (holder.getSub() != null) {
					holder.getSub().setVisibility(View.INVISIBLE);
				}

				if (holder.getArrowButton() != null) {
					holder.getArrowButton().setVisibility(View.INVISIBLE);
				}

				if (holder.getButton() != null) {
					holder.getButton().setVisibility(View.INVISIBLE);
				}
				if (holder.getNoti() != null) {
					holder.getNoti().setVisibility(View.INVISIBLE);
				}
				if (holder.getLayout() != null) {
					holder.getLayout().setVisibility(View.INVISIBLE);
				}

				// The indicator layout grows to the full row size with a 54-pixel left inset; with
				// addItemCnt 5 its text is "5" followed by indiStr.
				holder.getIndicatorLayout().setLayoutParams(
				        new FrameLayout.LayoutParams(util.convertListWidthFill(0), util.convertListHeight(ITEM_HEIGHT)));
				holder.getIndicatorTextView().setText("" + addItemCnt + indiStr);
				holder.getIndicatorLayout().setPadding(util.convertPixel(54), 0, 0, 0);
				holder.getIndicator().start();
			} else {
				// Content is restored only while the indicator is still running, so rows that were
				// never flagged skip the layout work.
				if (holder.getIndicator().isLoading()) {
					if (holder.getMain() != null) {
						holder.getMain().setVisibility(View.VISIBLE);
					}
					if (holder.getSub() != null) {
						holder.getSub().setVisibility(View.VISIBLE);
					}

					if (holder.getArrowButton() != null) {
						holder.getArrowButton().setVisibility(View.VISIBLE);
					}

					if (holder.getButton() != null) {
						holder.getButton().setVisibility(View.VISIBLE);
					}
					if (holder.getNoti() != null) {
						holder.getNoti().setVisibility(View.VISIBLE);
					}
					if (holder.getLayout() != null) {
						holder.getLayout().setVisibility(View.VISIBLE);
					}

					// Shrinks the indicator layout to one pixel high and clears its text, so it no
					// longer covers the row inside the FrameLayout.
					holder.getIndicatorLayout().setLayoutParams(
					        new FrameLayout.LayoutParams(util.convertListWidthFill(0), util.convertPixel(1)));
					holder.getIndicatorTextView().setText("");
					holder.getIndicator().stop();
				}
			}
			break;
		case 2:
			if (indicatorFlag.get(pos)) {
				if (holder.getMain() != null) {
					holder.getMain().setVisibility(View.INVISIBLE);
				}
				if (holder.getSub() != null) {
					holder.getSub().setVisibility(View.INVISIBLE);
				}

				if (holder.getArrowButton() != null) {
					holder.getArrowButton().setVisibility(View.INVISIBLE);
				}

				if (holder.getButton() != null) {
					holder.getButton().setVisibility(View.INVISIBLE);
				}
				if (holder.getNoti() != null) {
					holder.getNoti().setVisibility(View.INVISIBLE);
				}

				if (holder.getLayout() != null) {
					holder.getLayout().setVisibility(View.INVISIBLE);
				}
				holder.getIndicator().start();
			} else {
				// Unlike mode 1, mode 2 makes the parts visible and stops the indicator every time
				// an unflagged row is bound, whether or not the indicator was running.
				if (holder.getMain() != null) {
					holder.getMain().setVisibility(View.VISIBLE);
				}
				if (holder.getSub() != null) {
					holder.getSub().setVisibility(View.VISIBLE);
				}

				if (holder.getArrowButton() != null) {
					holder.getArrowButton().setVisibility(View.VISIBLE);
				}

				if (holder.getButton() != null) {
					holder.getButton().setVisibility(View.VISIBLE);
				}
				if (holder.getNoti() != null) {
					holder.getNoti().setVisibility(View.VISIBLE);
				}
				if (holder.getLayout() != null) {
					holder.getLayout().setVisibility(View.VISIBLE);
				}

				holder.getIndicator().stop();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * References to one row's views, stored as the row's tag. The main text, layout and indicator
	 * fields are always set; sub is set for types 1 and 2, button for 10, arrowButton and noti for
	 * 13, and arrow for 0. The rest stay null, so callers check before use.
	 */
	private class ViewHolder {
		private TextView main;
		private TextView sub;
		private ListButton arrowButton;
		private ListButton button;
		private LinearLayout layout;
		private ArrowImg arrow;
		private AKTListViewNoti noti;

		private TextView indicatorText;
		private AKTIndicator indicator;
		private LinearLayout indicatorLL;

		private ViewHolder(LinearLayout v) {
			this.layout = v;
		}

		/**
		 * @return the main
		 */
		private TextView getMain() {
			return main;
		}

		/**
		 * @return the sub
		 */
		private TextView getSub() {
			return sub;
		}

		/**
		 * @return the arrowButton
		 */
		private ListButton getArrowButton() {
			return arrowButton;
		}

		/**
		 * @return the button
		 */
		private ListButton getButton() {
			return button;
		}

		/**
		 * @return the arrow
		 */
		private ArrowImg getArrow() {
			return arrow;
		}

		/**
		 * @return the indicator
		 */
		private AKTIndicator getIndicator() {
			return indicator;
		}

		/**
		 * @return the indicatorLL
		 */
		private LinearLayout getIndicatorLayout() {
			return indicatorLL;
		}

		/**
		 * @return the indicatorText
		 */
		private TextView getIndicatorTextView() {
			return indicatorText;
		}

		/**
		 * @return the layout
		 */
		private LinearLayout getLayout() {
			return layout;
		}

		/**
		 * @return the noti
		 */
		private AKTListViewNoti getNoti() {
			return noti;
		}

		/**
		 * @param main
		 *            the main to set
		 */
		private void setMain(TextView main) {
			this.main = main;
		}

		/**
		 * @param sub
		 *            the sub to set
		 */
		private void setSub(TextView sub) {
			this.sub = sub;
		}

		/**
		 * @param arrowButton
		 *            the arrowButton to set
		 */
		private void setArrowButton(ListButton arrowButton) {
			this.arrowButton = arrowButton;
		}

		/**
		 * @param button
		 *            the button to set
		 */
		private void setButton(ListButton button) {
			this.button = button;
		}

		/**
		 * @param arrow
		 *            the arrow to set
		 */
		private void setArrow(ArrowImg arrow) {
			this.arrow = arrow;
		}

		/**
		 * @param indicator
		 *            the indicator to set
		 */
		private void setIndicator(AKTIndicator indicator) {
			this.indicator = indicator;
		}

		/**
		 * @param indicatorLL
		 *            the indicatorLL to set
		 */
		private void setIndicatorLayout(LinearLayout indicatorLL) {
			this.indicatorLL = indicatorLL;
		}

		/**
		 * @param indicatorText
		 *            the indicatorText to set
		 */
		private void setIndicatorText(TextView indicatorText) {
			this.indicatorText = indicatorText;
		}

		/**
		 * @param noti
		 *            the noti to set
		 */
		private void setNoti(AKTListViewNoti noti) {
			this.noti = noti;
		}
	}

	/**
	 * Column 17 design pixels wide that holds one arrow image. flag decides whether it draws
	 * anything: arrowSel and arrowNor swap between the two resource ids only while flag is true.
	 */
	private class ArrowImg extends LinearLayout {
		private ImageView arrow;
		private boolean flag = false;
		/**
		 * Stays -1 until getView calls setPosition for the row.
		 */
		private int arrow_position = -1;
		private int nor = 0;
		private int sel = 0;

		private final int width = 17;

		private ArrowImg() {
			super(mCtx);
			try {
				// If the lookup fails, nor and sel stay 0 and init draws with identifier 0.
				nor = AKTGetResource.getIdentifier(mCtx, "arrow_02_nor", DRAWABLE, null);
				sel = AKTGetResource.getIdentifier(mCtx, "arrow_02_sel", DRAWABLE, null);
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}
			init();
		}

		/**
		 * @return the arrow_position
		 */
		private int getPosition() {
			return arrow_position;
		}

		/**
		 * @param ARROW_POSITION
		 *            the arrow_position to set
		 */
		private void setPosition(final int ARROW_POSITION) {
			this.arrow_position = ARROW_POSITION;
			// The id encodes the position as HIDE_CODE_ARROW + position, for example 20003 for
			// position 3.
			this.setId(HIDE_CODE_ARROW + ARROW_POSITION);
		}

		private void init() {
			this.setOrientation(LinearLayout.VERTICAL);
			this.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(width),
			        util.convertListHeight(ITEM_HEIGHT)));
			this.setGravity(Gravity.CENTER);

			arrow = new ImageView(mCtx);
			arrow.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, nor));
			arrow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, util.convertPixel(27)));

			this.addView(arrow);
		}

		private void arrowSel() {
			if (flag) {
				arrow.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, sel));
			}
		}

		private void arrowNor() {
			if (flag) {
				arrow.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, nor));
			}
		}

		/**
		 * Hiding clears the image background with resource 0; showing draws the normal arrow.
		 */
		private void show(boolean flag) {
			this.flag = flag;
			if (this.flag) {
				this.arrowNor();
			} else {
				arrow.setBackgroundResource(0);
			}
		}

		private boolean isArrow() {
			return flag;
		}

		/**
		 * @return arrow width
		 */
		private int getArrowWidth() {
			return width;
		}
	};

	/**
	 * Button used in rows in one of two forms. ListButton(width, height) is a text button for type
	 * 10: typeFlag is false and it is active from the start. ListButton() is an arrow button for
	 * type 13: typeFlag is true and it is inactive until show(true). It handles its own touches
	 * and keeps the click and touch listeners in fields instead of passing them to View.
	 */
	private class ListButton extends RelativeLayout {
		/**
		 * Whether the button is active; onTouchEvent handles events only while it is true and
		 * returns it.
		 */
		private boolean flag = false;
		private boolean feedbackFlag = false;

		private final int WIDTH = 54;
		private final int HEIGHT = 52;

		private View.OnClickListener clickListener;
		private View.OnTouchListener touchListener;

		/**
		 * True for the arrow form and false for the text form; it guards setBtnText and show.
		 */
		private boolean typeFlag = true;
		private TextView btnText;

		private final int BTN_TEXT_SIZE = 16;
		private final int BTN_TEXT_COLOR = Color.WHITE;

		private ImageView arrowView;

		private int BUTTON_BACKGROUND;
		private int BUTTON_FOCUS;
		private int BUTTON_FEEDBACK;
		private int ARROW;

		private boolean focusFlag = false;

		private ListButton(int width, int height) {
			super(mCtx);
			typeFlag = false;

			btnText = new TextView(mCtx);
			btnText.setTextColor(BTN_TEXT_COLOR);
			btnText.setTextSize(TypedValue.COMPLEX_UNIT_SP, BTN_TEXT_SIZE);
			btnText.setSingleLine();
			btnText.setEllipsize(TextUtils.TruncateAt.END);
			btnText.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			btnText.setGravity(Gravity.CENTER);

			// Sizes are design pixels: getView creates the type 10 button at 118 by 59, inset 12
			// on each side.
			this.setLayoutParams(new RelativeLayout.LayoutParams(util.convertPixel(width), util.convertPixel(height)));
			this.setGravity(Gravity.CENTER_VERTICAL);
			this.setPadding(util.convertPixel(12), 0, util.convertPixel(12), 0);

			try {
				BUTTON_BACKGROUND = AKTGetResource.getIdentifier(mCtx, "btn_01_default", DRAWABLE, null);
				BUTTON_FOCUS = AKTGetResource.getIdentifier(mCtx, "btn_01_focus", DRAWABLE, null);
				BUTTON_FEEDBACK = AKTGetResource.getIdentifier(mCtx, "btn_01_feedback", DRAWABLE, null);

			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}

			this.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, BUTTON_BACKGROUND));
			this.addView(btnText);
			flag = true;
		}

		/**
		 * Arrow form at 54 by 52. flag stays false, so it ignores touches and shows no background
		 * until show(true).
		 */
		private ListButton() {
			super(mCtx);
			this.setLayoutParams(new RelativeLayout.LayoutParams(util.convertPixel(WIDTH), util.convertPixel(HEIGHT)));

			arrowView = new ImageView(mCtx);
			arrowView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
			        LayoutParams.FILL_PARENT));

			try {
				BUTTON_BACKGROUND = AKTGetResource.getIdentifier(mCtx, "dropdown_btn_default", DRAWABLE, null);
				BUTTON_FOCUS = AKTGetResource.getIdentifier(mCtx, "btn_01_focus", DRAWABLE, null);
				BUTTON_FEEDBACK = AKTGetResource.getIdentifier(mCtx, "btn_01_feedback", DRAWABLE, null);

				ARROW = AKTGetResource.getIdentifier(mCtx, "arrow_01", DRAWABLE, null);
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(mCtx.getClass().getSimpleName(), e.toString());
			}

			this.addView(arrowView);
		}

		/**
		 * Idle state. feedback (pressed) and focus (key focus) are the other two states, and each
		 * clears the other's flag, so feedbackFlag and focusFlag are never both true.
		 */
		private void basic() {
			focusFlag = false;
			feedbackFlag = false;

			this.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, BUTTON_BACKGROUND));
		}

		private void feedback() {
			feedbackFlag = true;
			focusFlag = false;

			this.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, BUTTON_FEEDBACK));
		}

		private void focus() {
			feedbackFlag = false;
			focusFlag = true;

			this.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, BUTTON_FOCUS));
		}

		private int getArrowButtonWidth() {
			return WIDTH;
		}

		private boolean isShow() {
			return flag;
		}

		private boolean isFeedbacked() {
			return feedbackFlag;
		}

		private boolean isFocus() {
			return focusFlag;
		}

		/**
		 * Only the text form creates btnText, so the typeFlag check keeps arrow buttons from
		 * touching a null view.
		 */
		private void setBtnText(String text) {
			if (!typeFlag) {
				btnText.setText(text);
			}
		}

		/**
		 * Only arrow buttons react. Showing draws the button background and the arrow; hiding
		 * clears both with resource 0, and flag then makes onTouchEvent ignore touches.
		 */
		private void show(boolean flag) {
			if (typeFlag) {
				this.flag = flag;
				if (this.flag) {
					this.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, BUTTON_BACKGROUND));

					if (typeFlag) {
						arrowView.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, ARROW));
					}
				} else {
					this.setBackgroundResource(0);

					if (typeFlag) {
						arrowView.setBackgroundResource(0);
					}
				}
			}
		}

		/**
		 * While inactive, every event is ignored and false is returned, so the touch is not
		 * consumed. On ACTION_DOWN, a different remembered arrow button that is shown goes back to
		 * idle before this one shows feedback.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			final int ACTION = ev.getAction();
			if (flag) {
				switch (ACTION) {
				case MotionEvent.ACTION_DOWN:
					if (memArrowButton != null) {
						if (memArrowButton.isShow() && (this != memArrowButton)) {
							memArrowButton.basic();
						}
					}
					feedback();
					break;

				// ACTION_UP fires the click listener and then falls through to ACTION_CANCEL, so
				// basic() restores the idle background in both cases.
				case MotionEvent.ACTION_UP:
					if (clickListener != null) {
						if (ACTION == MotionEvent.ACTION_UP) {
							clickListener.onClick(this);
						}
					}
				case MotionEvent.ACTION_CANCEL:
					basic();
					break;
				}

				// The touch listener runs after the state change for every event, including
				// ACTION_MOVE.
				if (touchListener != null) {
					touchListener.onTouch(this, ev);
				}
			}

			return flag;
		}

		/**
		 * Stored instead of passed to super, so only onTouchEvent fires it, and only while the
		 * button is active.
		 */
		@Override
		public void setOnClickListener(View.OnClickListener l) {
			clickListener = l;
		}

		@Override
		public void setOnTouchListener(View.OnTouchListener l) {
			touchListener = l;
		}
	}

	/**
	 * A new row is a FrameLayout holding the row LinearLayout, a badge overlay for type 13, and
	 * the indicator layout drawn last, on top. A reused row only refreshes its badge (type 13) or
	 * arrow (type 0). Every call then sets the position-based ids and listeners, the texts, the
	 * indicator state and the row id.
	 */
	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			FrameLayout view = new FrameLayout(mCtx);
			LinearLayout layout = new LinearLayout(mCtx);
			layout.setLayoutParams(new LinearLayout.LayoutParams(
			        LinearLayout.LayoutParams.FILL_PARENT, util.convertListHeight(ITEM_HEIGHT)));

			// Types 1, 0 and 10 get the same horizontal layout. Type 13 is one pixel taller with
			// one pixel of top padding, and type 2 stacks its texts vertically, centred.
			if ((mType == 1) || (mType == 0)) {
				layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				layout.setPadding(util.convertPixel(SIDE_PADDING), 0, util.convertPixel(SIDE_PADDING), 0);
				layout.setOrientation(LinearLayout.HORIZONTAL);
			} else if (mType == 10) {
				layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setPadding(util.convertPixel(SIDE_PADDING), 0, util.convertPixel(SIDE_PADDING), 0);
			} else if (mType == 13) {
				layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, util
				        .convertListHeight(ITEM_HEIGHT + 1)));
				layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setPadding(util.convertPixel(SIDE_PADDING), 1, util.convertPixel(SIDE_PADDING), 0);
			} else {
				layout.setGravity(Gravity.CENTER);
				layout.setOrientation(LinearLayout.VERTICAL);
			}

			TextView tvMain = new TextView(mCtx);

			tvMain.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			tvMain.setTextColor(Color.WHITE);
			tvMain.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.33f);
			tvMain.setSingleLine(true);
			tvMain.setEllipsize(TextUtils.TruncateAt.END);

			ImageView divImage = new ImageView(mCtx);
			TextView tvSub = new TextView(mCtx);
			ListButton btn = null;
			ArrowImg arrowImg = null;
			tvSub.setSingleLine(true);
			tvSub.setTextColor(Color.rgb(0xAF, 0xAF, 0xAF));
			tvSub.setEllipsize(TextUtils.TruncateAt.END);

			// Type 1 puts a 280-wide main text, a 20-wide spacer and a 136-wide right-aligned sub
			// text side by side.
			if (mType == 1) {
				tvMain.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(280),
				        LinearLayout.LayoutParams.WRAP_CONTENT));
				divImage.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(20),
				        LinearLayout.LayoutParams.FILL_PARENT));
				if ((mType == 1) || (mType == 4)) {
					tvSub.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(136),
					        LinearLayout.LayoutParams.WRAP_CONTENT));
					tvSub.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
					tvSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.00f);
				} else {
					tvSub.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel(136), util.convertPixel(30)));
					tvSub.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
					tvSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.66f);
				}
			} else if (mType == 10) {
				// Type 10 pairs a 118 by 59 text button with a main text filling the width less
				// 162.
				btn = new ListButton(118, 59);
				tvMain.setLayoutParams(new LinearLayout.LayoutParams(util.convertListWidthFill(162),
				        LinearLayout.LayoutParams.WRAP_CONTENT));
				tvMain.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			} else if (mType == 13) {
				btn = new ListButton();
				// The main text leaves room for the arrow button and padding:
				// convertListWidthFill(54 + 22 + 22), which is 98.
				tvMain.setLayoutParams(new LinearLayout.LayoutParams(util
				        .convertListWidthFill(btn.getArrowButtonWidth() + SIDE_PADDING + 22),
				        LinearLayout.LayoutParams.WRAP_CONTENT));
			} else if (mType == 2) {
				// Type 2 stacks a main text over a 32-high sub text, each filling the width less
				// 44.
				tvMain.setLayoutParams(new LinearLayout.LayoutParams(util.convertListWidthFill(SIDE_PADDING + 22),
				        LinearLayout.LayoutParams.WRAP_CONTENT));
				tvSub
				        .setLayoutParams(new LinearLayout.LayoutParams(util.convertListWidthFill(SIDE_PADDING + 22), util
				                .convertPixel(32)));
				tvSub.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				tvSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.66f);
			} else {
				// Type 0 main text fills the width less 22 + 22 + 17, which is 61, leaving room
				// for the arrow column.
				arrowImg = new ArrowImg();
				tvMain.setLayoutParams(new LinearLayout.LayoutParams(util.convertListWidthFill(SIDE_PADDING + 22
				        + arrowImg.getArrowWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));

				// arrowFlag must already have an entry for pos here, because getViewIndicator's
				// padding runs only later in this method.
				arrowImg.show(arrowFlag.get(pos));
				arrowImg.setPosition(pos);
			}

			if ((mType == 1) || (mType == 2)) {
				layout.addView(tvMain);
				layout.addView(divImage);
				layout.addView(tvSub);

				holder = new ViewHolder(layout);
				holder.setMain(tvMain);
				holder.setSub(tvSub);
				view.addView(layout);
			} else if (mType == 10) {
				layout.addView(tvMain);
				layout.addView(btn);

				holder = new ViewHolder(layout);
				holder.setMain(tvMain);
				holder.setButton(btn);
				view.addView(layout);
			} else if (mType == 13) {
				layout.addView(tvMain);
				layout.addView(btn);
				view.addView(layout);

				AKTListViewNoti noti = null;

				// Badge list type 3 is used when the row's arrow button is shown and 0 otherwise;
				// the same mapping appears in the reuse branch and in setNotiIcon.
				if (arrowButtonFlag.get(pos)) {
					noti = new AKTListViewNoti(mCtx, 3);
				} else {
					noti = new AKTListViewNoti(mCtx, 0);
				}

				if (notiNumber.get(pos) > 0) {
					noti.setText("" + notiNumber.get(pos).toString());
					noti.show();
				} else {
					noti.setText("");
					noti.hide();
				}

				holder = new ViewHolder(layout);
				holder.setMain(tvMain);
				holder.setArrowButton(btn);
				holder.setNoti(noti);
				// The badge is added after the row layout at full row size, so it draws over the
				// row inside the FrameLayout.
				view.addView(noti, util.convertListWidthFill(0), util.convertListHeight(ITEM_HEIGHT));
			} else {
				layout.addView(tvMain);
				layout.addView(arrowImg);
				view.addView(layout);

				holder = new ViewHolder(layout);
				holder.setMain(tvMain);
				holder.setArrow(arrowImg);
			}

			// The indicator layout is added last, so it draws above the row; getViewIndicator
			// decides its size, text and visibility.
			AKTIndicator indicator = null;
			TextView textView = null;
			LinearLayout linearLayout = null;

			textView = new TextView(mCtx);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.3f);
			textView.setTextColor(Color.WHITE);
			indicator = new AKTIndicator(mCtx, 0);
			linearLayout = new LinearLayout(mCtx);
			linearLayout.setGravity(Gravity.CENTER);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);

			holder.setIndicator(indicator);
			holder.setIndicatorLayout(linearLayout);
			holder.setIndicatorText(textView);

			linearLayout.addView(textView);
			View blank = new View(mCtx);
			linearLayout.addView(blank, new LinearLayout.LayoutParams(util.convertPixel(12), util.convertPixel(1)));
			linearLayout.addView(indicator);
			view.addView(linearLayout, util.convertListWidthFill(0), util.convertListHeight(ITEM_HEIGHT));

			getViewIndicator(holder, null, pos);
			view.setTag(holder);

			view.setOnTouchListener(itemTouchListener);

			v = view;
		} else {
			// A reused row keeps the structure built for mType, so the holder already has that
			// type's parts; only position-dependent state is refreshed here.
			holder = (ViewHolder) v.getTag();
			if (mType == 13) {
				if (notiNumber.get(pos) > 0) {
					int type;
					if (arrowButtonFlag.get(pos)) {
						type = 3;
					} else {
						type = 0;
					}
					holder.getNoti().setListType(type);
					holder.getNoti().setText("" + notiNumber.get(pos).toString());
					holder.getNoti().show();
				} else {
					holder.getNoti().setText("");
					holder.getNoti().hide();
				}
			} else if (mType == 0) {
				holder.getArrow().show(arrowFlag.get(pos));
				holder.getArrow().setPosition(pos);
			}
		}

		// Ids encode the position: the type 13 arrow button is 6374 + pos (6376 for pos 2), the
		// type 10 button is pos, and the type 1 or 2 sub text is HIDE_CODE + pos. Listeners are
		// rebuilt on each call so a reused row reports its current position.
		if ((mType == 13) && (holder.getArrowButton() != null)) {
			holder.getArrowButton().setId(BTN_TYPE_LIST_BUTTON + pos);
			holder.getArrowButton().show(arrowButtonFlag.get(pos));
			holder.getArrowButton().setOnClickListener(getBtnClickListener(pos));
			holder.getArrowButton().setOnTouchListener(getBtnTouchListener(pos));
		} else if ((mType == 10) && (holder.getButton() != null)) {
			holder.getButton().setId(pos);
			holder.getButton().setOnClickListener(getBtnClickListener(pos));
			holder.getButton().setOnTouchListener(getBtnTouchListener(pos));
		} else if ((mType != 0) && (mType != 13)
		        && (holder.getSub() != null)) {
			holder.getSub().setId(HIDE_CODE + pos);
		} else if (mType == 0) {
			holder.getArrow().setPosition(pos);
		}

		// The type 10 button label comes from the item's sub text; the indicator state is then
		// refreshed with the bound data.
		AKTListData data = (AKTListData) getItem(pos);
		if (data != null) {
			holder.getMain().setText(data.getMainText());
			if ((mType == 1) || (mType == 2)) {
				holder.getSub().setText(data.getSubText());
			} else if (mType == 10) {
				holder.getButton().setBtnText(data.getSubText());
			}

			getViewIndicator(holder, data, pos);
		}

		// The row id is the position: itemTouchListener reads it for badge clearing, and
		// bindSelectedEvent finds the row with findViewById(POSITION).
		v.setId(pos);

		return v;
	}

	/**
	 * Routes a click to the list-button listener for type 10 or the arrow-button listener for type
	 * 13, passing the position captured when getView bound the row.
	 */
	private View.OnClickListener getBtnClickListener(final int POSITION) {
		View.OnClickListener l = (new View.OnClickListener() {
			public void onClick(View v) {
				if ((mType == 10) && (mBtnClickListener != null)) {
					mBtnClickListener.onClick(v, POSITION);
				}

				if ((mArrowClickListener != null) && (mType == 13)) {
					mArrowClickListener.onClick(v, POSITION);
				}
			}
		});
		return l;
	}

	/**
	 * For type 10 it swaps the pressed and default backgrounds and calls the list-button touch
	 * listener. The arrow-button touch listener is called for any type. It returns false so the
	 * button's own handling continues.
	 */
	private View.OnTouchListener getBtnTouchListener(final int POSITION) {
		return new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				final int ACTION = e.getAction();

				if (mType == 10) {
					if (ACTION == MotionEvent.ACTION_DOWN) {
						// These are the adapter's drawables resolved in the constructor, not the
						// ListButton's own fields.
						v.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, BUTTON_FEEDBACK));
					} else if ((ACTION == MotionEvent.ACTION_UP) || (ACTION == MotionEvent.ACTION_CANCEL)) {
						v.setBackgroundDrawable(AKTGetResource.getDrawable(mCtx, BUTTON_DEFAULT));
					}

					if (mBtnTouchListener != null) {
						mBtnTouchListener.onTouch(v, e, POSITION);
					}
				}

				if (mArrowTouchListener != null) {
					mArrowTouchListener.onTouch(v, e, POSITION);
				}

				return false;
			}
		};
	}

	@Override
	public void notifyDataSetChanged() {
		// Every call appends one entry to each type 13 list, then more until every item has an
		// entry. The arrow flags are padded the same way.
		if (mType == 13) {
			arrowButtonFlag.add(Boolean.valueOf(false));
			notiNumber.add(0);
			while (notiNumber.size() < getCount()) {
				arrowButtonFlag.add(false);
				notiNumber.add(0);
			}
		}
		while (arrowFlag.size() < getCount()) {
			arrowFlag.add(false);
		}
		// The lists are padded before observers are notified, so a redraw finds an entry for each
		// position.
		super.notifyDataSetChanged();
	}

	/**
	 * <pre>
	 * set add items for indicator
	 * </pre>
	 * 
	 * @param cnt
	 */
	public void setAddItemCnt(int cnt) {
		// A placeholder entry is added when the count goes from zero to nonzero, and in per-item
		// mode (2) on every nonzero call, since each added item has its own placeholder row.
		if ((addItemCnt == 0 || processingType == 2) && (cnt != 0)) {
			indicatorFlag.add(true);
			arrowFlag.add(false);
		}
		addItemCnt = cnt;
	}

	/**
	 * Only type 13 creates this list; position must already have an entry. The row changes on its
	 * next getView.
	 */
	public void setArrowButton(int position, boolean show) {
		arrowButtonFlag.set(position, show);
	}

	/**
	 * Read by getView for type 0 rows; position must already have an entry.
	 */
	public void setArrowItem(int position, boolean show) {
		arrowFlag.set(position, show);
	}

	/**
	 * <pre>
	 * set the indicator flag of an item, growing the flag lists first
	 * </pre>
	 * 
	 * @param pos
	 */
	public void setIndicatorFlag(int pos, boolean flag) {
		// Mode 2 pads every list up to getCount(). Mode 1 appends addItemCnt - 1 entries, because
		// setAddItemCnt already added one; with addItemCnt 5 that makes five new entries, and the
		// count then resets to 0.
		if (processingType == 2) {
			if (getCount() > indicatorFlag.size()) {
				// Appends getCount() - size entries. With size 10 and count 12 it appends two,
				// leaving 12.
				for (int i = indicatorFlag.size(); i < getCount(); i++) {
					indicatorFlag.add(false);
					arrowFlag.add(false);

					switch (mType) {
					case 13:
						arrowButtonFlag.add(false);
						notiNumber.add(0);
						break;
					}
				}
			}
		} else if (processingType == 1) {

			for (int i = 0; i < addItemCnt - 1; i++) {
				indicatorFlag.add(false);
				arrowFlag.add(false);

				switch (mType) {
				case 13:
					arrowButtonFlag.add(false);
					notiNumber.add(0);
					break;
				}
			}

			addItemCnt = 0;
		}

		// pos must be below the list size after the padding above.
		indicatorFlag.set(pos, flag);
	}

	/**
	 * Takes motion events forwarded from outside the rows. ACTION_DOWN records Y. ACTION_UP and
	 * MOTIONCODE restyle the last touched row, and only MOTIONCODE leaves longTouchFlag set. After
	 * a long touch, a move of more than 24 pixels either way sends a synthetic ACTION_UP to
	 * restore the row: down at 100 and a move to 130 gives 30, which triggers it.
	 */
	public void setMethod(MotionEvent ev) {
		final int ACTION = ev.getAction();

		if (ACTION == MotionEvent.ACTION_DOWN) {
			firstTouchPointY = ev.getY();
		}

		if ((ACTION == MotionEvent.ACTION_UP) || (ACTION == MOTIONCODE)) {
			itemTouchListener.onTouch(mView, ev);
			longTouchFlag = (ACTION == MOTIONCODE) ? true : false;

			if (ACTION == MotionEvent.ACTION_UP) {
				firstTouchPointY = 0;
			}
		} else if (ACTION == MotionEvent.ACTION_MOVE) {
			if (longTouchFlag) {
				if ((ev.getY() > firstTouchPointY)
				        && ((ev.getY() - firstTouchPointY) > 24.0f)) {
					// MotionEvent.obtain builds an ACTION_UP with zero times and coordinates; only
					// its action is read by itemTouchListener.
					itemTouchListener.onTouch(mView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
				} else if ((ev.getY() < firstTouchPointY)
				        && ((firstTouchPointY - ev.getY()) > 24.0f)) {
					itemTouchListener.onTouch(mView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
				}
			}
		}
	}

	/**
	 * Same routing as getBtnClickListener, used when a button is pressed without a touch.
	 */
	public void forcedBtnClick(View view, final int POSITION) {
		if ((mBtnClickListener != null) && (mType == 10)) {
			mBtnClickListener.onClick(view, POSITION);
		} else if ((mArrowClickListener != null) && (mType == 13)) {
			mArrowClickListener.onClick(view, POSITION);
		}
	}

	/**
	 * Stores the count for POSITION, then updates the given row, which must be the row bound to
	 * that position. A count of 0 hides the badge; a negative count is stored but leaves the view
	 * as it is.
	 */
	public void setNotiIcon(final int POSITION, final int NUMBER, View view) {
		notiNumber.set(POSITION, NUMBER);

		if (view != null) {
			ViewHolder holder = null;
			holder = (ViewHolder) view.getTag();

			if (NUMBER == 0) {
				holder.getNoti().hide();
			} else if (NUMBER > 0) {
				holder.getNoti().setListType(arrowButtonFlag.get(POSITION) ? 3 : 0);
				holder.getNoti().setText("" + NUMBER);
				holder.getNoti().show();
			}
		}
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setProcessingType(int type) {
		this.processingType = type;
	}

	/**
	 * Listener for type 13 arrow buttons; getBtnClickListener and forcedBtnClick pass it the row
	 * position.
	 */
	public void bindArrowButtonClickListener(OnArrowButtonClickListener listener) {
		this.mArrowClickListener = listener;
	}

	public void bindArrowButtonTouchListener(OnArrowButtonTouchListener listener) {
		this.mArrowTouchListener = listener;
	}

	/**
	 * Restyles the remembered item when the list gains or loses focus. Type 13 focuses or resets
	 * the remembered arrow button if it is shown; otherwise, on focus, it gives the remembered row
	 * layout the focus background. Types 1 and 2 switch the remembered sub text between white and
	 * grey.
	 */
	public void bindFocusChanged(boolean hasFocus) {
		btnKeyClick = true;
		if ((mType == 10) || (mType == 0)
		        || (mType == 13)) {
			if (mType == 13) {
				if (hasFocus && (memArrowButton != null) && memArrowButton.isShow()) {
					memArrowButton.focus();
				} else if ((!hasFocus) && (memArrowButton != null) && memArrowButton.isShow()) {
					memArrowButton.basic();
				} else if (hasFocus && (memItemBackground != null)) {
					try {
						memItemBackground.setBackgroundDrawable(AKTGetResource.getDrawable(
						        mCtx, AKTGetResource.getIdentifier(mCtx, "list_select_focus", DRAWABLE, null)));
					} catch (PackageManager.NameNotFoundException e) {
						Log.e(mCtx.getClass().getSimpleName(), e.toString());
					}

					// The focus background is applied with padding built from SIDE_PADDING, the
					// side padding less 1, and less 2.
					memItemBackground.setPadding(util.convertPixel(SIDE_PADDING),
					        util.convertPixel(SIDE_PADDING - 1), util.convertPixel(SIDE_PADDING - 1),
					        util.convertPixel(SIDE_PADDING - 2));
				}
			} else if (mType == 0) {
				if (hasFocus && (mArrowImg != null) && mArrowImg.isArrow()) {
					mArrowImg.arrowSel();
				} else if ((!hasFocus) && (mArrowImg != null) && mArrowImg.isArrow()) {
					mArrowImg.arrowNor();
				}
			} else if (mType == 10) {
				if (hasFocus && (memButton != null)) {
					memButton.focus();
				} else if ((!hasFocus) && (memButton != null)) {
					memButton.basic();
				}
			}
		} else {
			if (hasFocus && (memTitle != null)) {
				memTitle.setTextColor(Color.WHITE);
			} else if ((!hasFocus) && (memTitle != null)) {
				memTitle.setTextColor(Color.rgb(0xAF, 0xAF, 0xAF));
			}
		}
	}

	/**
	 * Last sub text highlighted in type 1 or 2; bindFocusChanged and bindNothingSelected recolour
	 * it.
	 */
	private TextView memTitle;

	/**
	 * Moves the key selection to POSITION within view, the selected row. The previous item is
	 * reset and the new one is highlighted and remembered. For a type 13 row without a shown arrow
	 * button, findViewById(POSITION) matches the row FrameLayout itself, whose id getView set to
	 * the position, and its child 0 is the row layout.
	 */
	public void bindSelectedEvent(View view, final int POSITION) {
		btnKeyClick = true;
		if ((mType == 10) || (mType == 0)
		        || (mType == 13)) {
			if (mType == 13) {
				if (arrowButtonFlag.get(POSITION)) {
					// A memTextViewID at or above 6374 means an arrow button was remembered
					// earlier.
					if (memTextViewID >= BTN_TYPE_LIST_BUTTON) {
						if (memArrowButton.isShow()) {
							memArrowButton.basic();
						}
					}

					ListButton btn = (ListButton) view.findViewById(BTN_TYPE_LIST_BUTTON + POSITION);
					if (btn.isShow()) {
						btn.focus();
						memArrowButton = btn;
						memTextViewID = btn.getId();
					}
				} else {
					if (memTextViewID >= BTN_TYPE_LIST_BUTTON) {
						if (memArrowButton.isShow()) {
							memArrowButton.basic();
						}
					}
					FrameLayout f = (FrameLayout) view.findViewById(POSITION);
					try {
						f.getChildAt(0).setBackgroundDrawable(
						        AKTGetResource.getDrawable(
						                mCtx,
						                AKTGetResource.getIdentifier(mCtx, "list_select_focus",
						                        DRAWABLE, null)));
					} catch (PackageManager.NameNotFoundException e) {
						Log.e(mCtx.getClass().getSimpleName(), e.toString());
					}
					memItemBackground = (LinearLayout) f.getChildAt(0);
				}
			} else if (mType == 0) {
				if (mArrowImg != null) {
					mArrowImg.arrowNor();
				}
				ArrowImg arrow = (ArrowImg) view.findViewById(HIDE_CODE_ARROW + POSITION);
				if (arrow != null) {
					if (arrow.isArrow()) {
						arrow.arrowSel();
						mArrowImg = arrow;
					}
				}
			} else if ((mType == 10)) {
				if (memButton != null) {
					memButton.basic();
				}
				Log.i("NR", "bindSelectedEvent: " + POSITION);
				ViewHolder holder = (ViewHolder) view.getTag();
				holder.getButton().focus();
				memButton = holder.getButton();
			}
		} else {
			// Types 1 and 2 turn the previous sub text grey and the new one white, finding it by
			// HIDE_CODE + POSITION.
			if (memTextViewID >= HIDE_CODE) {
				memTitle.setTextColor(Color.rgb(0xAF, 0xAF, 0xAF));
			}
			TextView tv = (TextView) view.findViewById(HIDE_CODE + POSITION);
			tv.setTextColor(Color.WHITE);
			memTextViewID = tv.getId();
			memTitle = tv;
		}
	}

	/**
	 * Presses the remembered button and returns its position recovered from its id: arrow button
	 * id 6377 gives 3, and a type 10 button id is the position itself. Other types return -1. It
	 * requires an earlier bindSelectedEvent to have set the remembered button.
	 */
	public int bindKeySelectedEvent() {
		int val = -1;
		if (mType == 13) {
			memArrowButton.feedback();
			val = memArrowButton.getId() - BTN_TYPE_LIST_BUTTON;
		} else if (mType == 10) {
			memButton.feedback();
			val = memButton.getId();
		} else {
			return val;
		}
		return val;
	}

	/**
	 * Returns the remembered item to its idle look but keeps the reference, so a later focus
	 * change can restore it.
	 */
	public void bindNothingSelected() {
		if ((mType == 10) || (mType == 0)
		        || (mType == 13)) {
			if (mType == 13) {
				if ((memArrowButton != null) && memArrowButton.isShow()) {
					memArrowButton.basic();
				}
			} else if (mType == 0) {
				if ((mArrowImg != null) && mArrowImg.isArrow()) {
					mArrowImg.arrowNor();
				}
			} else if (mType == 10) {
				if (memButton != null) {
					memButton.basic();
				}
			}
		} else {
			if (memTitle != null) {
				memTitle.setTextColor(Color.rgb(0xAF, 0xAF, 0xAF));
			}
		}
	}

	public void bindListButtonClickListener(OnListButtonClickListener listener) {
		this.mBtnClickListener = listener;
	}

	public void bindListButtonTouchListener(OnListButtonTouchListener listener) {
		this.mBtnTouchListener = listener;
	}

	/**
	 * In each listener the position argument is the row that the button belongs to.
	 */
	public interface OnArrowButtonTouchListener {
		public void onTouch(View arg, MotionEvent e, int position);
	}

	public interface OnArrowButtonClickListener {
		public void onClick(View arg, int position);
	}
	

	public interface OnListButtonTouchListener {
		public void onTouch(View arg, MotionEvent e, int position);
	}

	public interface OnListButtonClickListener {
		public void onClick(View arg, int position);
	}
	

	/**
	 * These stay null until bound, and every call site checks for null before calling them.
	 */
	private OnArrowButtonTouchListener mArrowTouchListener;
	private OnArrowButtonClickListener mArrowClickListener;

	private OnListButtonTouchListener mBtnTouchListener;
	private OnListButtonClickListener mBtnClickListener;
}
