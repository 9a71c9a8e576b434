/*
 * Builds a full-screen media player view with two layers. The first is a content layer that holds
 * the caller's media view. Over it sits a vertical menu overlay that stacks a title bar, a list
 * area, a center row of playback buttons and a bottom bar showing the time. In play mode a shared
 * HideMenu runnable fades the overlay out HIDE_DELAY ms after construction or after touches, and
 * dispatchTouchEvent shows it again and reschedules the hide. setActionMode swaps the title bar's
 * children between a play layout and a list layout, shows or hides the list, and switches the
 * backgrounds between translucent and opaque. The inner Adapter renders the rows passed to
 * setAKTListData, using one icon drawable per row.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class AKTMediaPlayerLayout extends FrameLayout {
	/**
	 * Design sizes in pixels. The four bar heights plus ANTENA_HEIGHT are subtracted from
	 * standardHeight to get the height of the list area.
	 */
	private final int TITLE_TEXT_WIDTH = 241;
	private final int TITLE_TEXT_HEIGHT = 60;
	private final int TITLE_HEIGHT = 60;
	private final int MEDIA_CONTROL_BAR = 70;
	private final int PLAY_CONTROL_BAR = 60;
	
	private final int LEFT_BUTTON_WIDTH = 79;
	private final int LEFT_BUTTON_HEIGHT = 52;
	private final int RIGHT_BUTTON_WIDTH = 70;
	private final int RIGHT_BUTTON_HEIGHT = 52;
	/**
	 * Width of the spacer placed between naviButton and listButton in the play-mode title bar.
	 */
	private final int RIGHT_BUTTON_EMPTY_WIDTH = 6;
	
	/**
	 * Padding of titleBg, passed through util.convertPixel in makeTitleBar.
	 */
	private final int BUTTON_PADDING_TOP = 5;
	private final int BUTTON_PADDING_BOTTOM = 3;
	private final int BUTTON_PADDING_LEFT = 11;
	private final int BUTTON_PADDING_RIGHT = 12;
	
	private final int VOLUME_BUTTON_WIDTH = 70;
	private final int VOLUME_BUTTON_HEIGHT = 60;
	
	/**
	 * Backgrounds use alpha 178 of 255 in play mode so the media shows through; changeListMode
	 * raises them to MAX_ALPHA and changePlayMode restores this value.
	 */
	private final int BG_ALPHA = 178;
	private final int MAX_ALPHA = 255;
	
	/**
	 * Delay in milliseconds given to postDelayed when scheduling hideMenu.
	 */
	private final int HIDE_DELAY = 2000;
	
	/**
	 * init fills these from the display: standardWidth is the longer side and standardHeight the
	 * shorter, so the layout is always sized for landscape. emptyWidth is the leftover title bar
	 * width, standardWidth - 727, which is split among the title spacers.
	 */
	private int standardWidth = 0;
	private int standardHeight = 0;
	private int emptyWidth = 0;
	
	/**
	 * Only decides which icon naviButton shows; see setTitleBarControlMode.
	 */
	private int controlState = AKTMediaPlayerLayout.EXTEND_MODE;
	
	public static final int PLAY_MODE = 0;
	public static final int LIST_MODE = 1;
	
	/**
	 * Read by HideMenu; the overlay auto-hides only while this is PLAY_MODE.
	 */
	private int actionMode = AKTMediaPlayerLayout.PLAY_MODE;
	
	/**
	 * BridgeContext를 위한 추가 부분]
	 */
	private final String BRIDGE_CONTEXT = "BridgeContext";
	/**
	 * Set when the context's class simple name is "BridgeContext". In that case init is never
	 * called, so the child views, drawables and helpers stay null. onMeasure and dispatchDraw each
	 * have a branch for this case.
	 */
	private boolean bridgeXmlBlock = false;
	/**
	 * The raw android:id attribute string from XML, passed to WidgetDrawer.adtDraw in
	 * dispatchDraw.
	 */
	private String idName = null;
	/**************************************************/
	
	Context mCtx;
	
	private TextView titleMainText;
	
	private LinearLayout titleText;
	
	/**
	 * IDs assigned to the buttons. setButtonImage and findButton switch on them, and a shared
	 * click listener can tell buttons apart with getId.
	 */
	public static final int TITLE_BACK_BTN_ID = 100000;
	public static final int TITLE_VOLUM_MINUS_BTN_ID = 100001;
	public static final int TITLE_VOLUM_PLUS_BTN_ID = 100002;
	public static final int TITLE_SCREEN_CONTROL_BTN_ID = 100003;
	public static final int TITLE_LIST_BTN_ID = 100004;
	public static final int TITLE_GO_MEDIA_BTN_ID = 100005;
	public static final int CENTER_FOLDER_BTN_ID = 100006;
	public static final int CENTER_PREV_BTN_ID = 100007;
	public static final int CENTER_PLAY_PAUSE_BTN_ID = 100008;
	public static final int CENTER_NEXT_BTN_ID = 100009;
	public static final int CENTER_LIST_BTN_ID = 100010;
	
	/**
	 * AKTButton wrapper; the ID is set on the inner view returned by getButton.
	 */
	AKTButton leftButton;
	
	/**
	 * Kept in fields because mode changes remove them from titleBg, and findViewById cannot then
	 * reach them.
	 */
	ImageButton volumeMinusBtn;
	AKTHorizontalControlBar volumControl;
	ImageButton volumePlusBtn;
	ImageButton naviButton;
	ImageButton listButton;
	
	private ImageButton folderBtn;
	private ImageButton prevBtn;
	private ImageButton playAndPauseBtn;
	private ImageButton nextBtn;
	private ImageButton listBtn;
	
	/**
	 * Attached to titleBg only by changeListMode.
	 */
	ImageButton mediaButton;
	
	/**
	 * Children of menuLayout from top to bottom: titleBg, listLayout, controlBar,
	 * bottomControlBar.
	 */
	LinearLayout titleBg;
	LinearLayout listLayout;
	LinearLayout contentLayout;
	
	private Drawable dTitleBg;
	private Drawable dVolumeMinus;
	private Drawable dVolumeMinusBg;
	private Drawable dVolumePlus;
	private Drawable dVolumePlusBg;
	private Drawable dExReBg;
	private Drawable dExtend;
	private Drawable dReduce;
	private Drawable dListBg;
	private Drawable dList;
	private Drawable dMedia;
	private Drawable dMediaBg;
	
    /**
     * Started on menuLayout by HideMenu as the overlay is hidden.
     */
    private Animation fade = null;
	
	ListView list;
	/**
	 * Parallel lists read by Adapter: icons.get(i) is the icon for items.get(i). Both stay null
	 * until setAKTListData runs.
	 */
	private ArrayList<AKTListData> items;
	private ArrayList<Drawable> icons;
	
	AKTUtility util;
	
	/**
	 * A single instance, so that removeCallbacks(hideMenu) cancels any pending hide before a new
	 * one is posted.
	 */
	private HideMenu hideMenu;
	
	LinearLayout menuLayout;
	private LinearLayout controlBar;
	private LinearLayout bottomControlBar;
	
	// center videoplayer layout
	private Drawable dVideoCenterBg;
	private Drawable dCenterFolder;
	private Drawable dCenterFolderBg;
	private Drawable dCenterPrev;
	private Drawable dCenterPrevBg;
	private Drawable dCenterPause;
	private Drawable dCenterPlay;
	private Drawable dCenterNext;
	private Drawable dCenterNextBg;
	private Drawable dCenterList;
	private Drawable dCenterListBg;
	private Drawable dCenterPlayAndPauseBg;
	
	/**
	 * Size of each center button, the gap between buttons, and an extra height reserved when
	 * sizing the list area.
	 */
	private final int CENTER_BUTTON_WIDTH = 96;
	private final int CENTER_HEIGHT = 70;
	private final int CENTER_EMPTY_WIDTH = 64;
	private final int ANTENA_HEIGHT = 38;
	
	public final static int EXTEND_MODE = 0;
	public final static int REDUCE_MODE = 1;
	
	public final static int MEDIA_PAUSE = 0;
	public final static int MEDIA_PLAY = 1;
	
	/**
	 * Starts as MEDIA_PAUSE, which matches playAndPauseBtn first showing dCenterPlay.
	 */
	private int mediaState = AKTMediaPlayerLayout.MEDIA_PAUSE;
	// bottom videoplayer layout
	
	private Drawable dVidioBottomBg;
	private final int BOTTOM_HEIGHT = 60;
	private final int FONT_SIZE = 12;
	private final int FONT_COLOR = Color.argb(255, 175, 175, 175);
	
	private TextView maxTime;
	private TextView playTime;
	AKTHorizontalControlBar playControl;
	
	/**
	 * Last values given to the setMaxTime and setPlayingTime overloads.
	 */
	private int maxHour = 0;
	private int maxMinute = 0;
	private int maxSecond = 0;
	
	private int curHour = 0;
	private int curMinute = 0;
	private int curSecond = 0;
	
	/**
	 * Constructor for creating the view in code; it always builds the full view tree through init.
	 */
	public AKTMediaPlayerLayout(Context context) {
		super(context);
		
		mCtx = context;
		
		init(context);
	}
	
	/**
	 * XML constructor. It builds the tree only when the context is not a BridgeContext.
	 */
	public AKTMediaPlayerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mCtx = context;
		
		/**
		 * BridgeContext를 위한 추가 부분]
		 */
        if (BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName())){
        	bridgeXmlBlock = true;
        	// Reads the attribute from the android namespace as an unresolved string.
        	idName = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
        } else {
        	init(mCtx);
        }
		/************************************************/
	}
	
	/**
	 * Builds the whole view tree. All drawables are loaded before makeTitleBar,
	 * makeMideaControlBar and makeBottomControlBar run, because those methods read the fields.
	 * contentLayout is added first and menuLayout last, so the menu draws above the media. The
	 * first auto-hide is scheduled at the end.
	 */
	private void init(Context context) {
		
		util = new AKTUtility(mCtx);
		
		hideMenu = new HideMenu();
		
		contentLayout = new LinearLayout(mCtx);
		contentLayout.setGravity(Gravity.CENTER);
		// As the first child of this FrameLayout, contentLayout sits beneath menuLayout, which is
		// added at the end of init.
		addView(contentLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		listLayout = new LinearLayout(mCtx);
		
		list = new AKTListViewOrg(mCtx);
		
		listLayout.addView(list);
		// Starts hidden because the view starts in PLAY_MODE.
		listLayout.setVisibility(View.INVISIBLE);
		
		menuLayout = new LinearLayout(mCtx);
		menuLayout.setOrientation(LinearLayout.VERTICAL);

		int width = mCtx.getResources().getDisplayMetrics().widthPixels;
		int height = mCtx.getResources().getDisplayMetrics().heightPixels;
		
		// Picks the longer side as the width whatever the current orientation. For a 480x800
		// display, standardWidth is 800 and standardHeight is 480.
		if (width > height) {	// landscape
			standardWidth = width;
			standardHeight = height;
		}
		else {
			standardWidth = height;
			standardHeight = width;
		}
		// For example, 800 px wide gives 73 and 1024 px gives 297.
		emptyWidth = standardWidth - 727;
		
		// Each resource is looked up by name. A NameNotFoundException skips every load after it in
		// this block and is only logged, leaving those drawable fields null.
		try {
			/**anim**/
			fade = AKTGetResource.getAnimation(
						mCtx, 
						AKTGetResource.getIdentifier(mCtx, "fade3", "anim", null)); 
			
			list.setSelector(AKTGetResource.getDrawable(
					mCtx, 
					AKTGetResource.getIdentifier(context, "list_selector", "drawable", null)));
			
			/**title bar**/
			dTitleBg = AKTGetResource.getDrawable(
					mCtx, 
					AKTGetResource.getIdentifier(mCtx, "title_bg", "drawable", null));
			// changeListMode and changePlayMode later change the alpha of these same drawable
			// objects.
			dTitleBg.setAlpha(BG_ALPHA);
			
			// volume control button
			dVolumeMinus = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "volume_minus_btn", "drawable", null));
			
			dVolumeMinusBg = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "volume_btn_bg", "drawable", null));
			
			dVolumePlus = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "volume_plus_btn", "drawable", null));
			
			dVolumePlusBg = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "volume_btn_bg", "drawable", null));
			
			// title extend and reduce bar button
			dExReBg = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "title_btn_bg", "drawable", null));
			
			dExtend = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "title_extend_btn", "drawable", null));
			
			dReduce = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "title_reduce_btn", "drawable", null));
			
			// title openList button
			dListBg = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "title_btn_bg", "drawable", null));
			
			dList = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "title_list_btn", "drawable", null));
			
			// title media button
			dMediaBg = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "title_btn_bg", "drawable", null));
			
			dMedia = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "title_media_btn", "drawable", null));
			
			/**center videoplayer layout**/
			dVideoCenterBg = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "videoplayer_center_bg", "drawable", null));
			dVideoCenterBg.setAlpha(BG_ALPHA);
			
			dCenterFolder = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "center_folder_btn", "drawable", null));
			
			dCenterFolderBg = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "center_btn_bg", "drawable", null));
			
			dCenterPrev = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "center_prev_btn", "drawable", null));
			
			dCenterPrevBg = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "center_btn_bg", "drawable", null));
			
			dCenterPause = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "center_pause_btn", "drawable", null));
			
			dCenterNext = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "center_next_btn", "drawable", null));
			
			dCenterNextBg = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "center_btn_bg", "drawable", null));
			
			dCenterList = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "center_list_btn", "drawable", null));
			
			dCenterListBg = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "center_btn_bg", "drawable", null));
			
			// Used as playAndPauseBtn's first image, and by setMediaState for MEDIA_PAUSE.
			dCenterPlay = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "center_play_btn", "drawable", null));
			
			dCenterPlayAndPauseBg = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "center_btn_bg", "drawable", null));
			
			/**bottom videoplayer**/
			dVidioBottomBg = AKTGetResource.getDrawable(
					context, 
					AKTGetResource.getIdentifier(context, "videoplayer_bottom_bg", "drawable", null));
			dVidioBottomBg.setAlpha(BG_ALPHA);
			
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		
		// The order of these calls sets the vertical order of the bars inside menuLayout.
		makeTitleBar();
		
		makeMideaControlBar();
		
		makeBottomControlBar();
		
		// Added after contentLayout, so it overlays the media view.
		addView(menuLayout);
		
		// The first hide fires HIDE_DELAY ms after construction unless a touch cancels it.
		postDelayed(hideMenu, HIDE_DELAY);
	}
	
	/**
	 * Only in the BridgeContext case, an AT_MOST width or height is replaced by an EXACTLY spec of
	 * the display size, so the view fills the display. Otherwise the specs pass through unchanged.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(bridgeXmlBlock) {
			int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
			if (widthMode == View.MeasureSpec.AT_MOST) {
				final int width = mCtx.getResources().getDisplayMetrics().widthPixels;
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			if (heightMode == View.MeasureSpec.AT_MOST) {
				final int height = mCtx.getResources().getDisplayMetrics().heightPixels;
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY); 
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
    /**
     * In the BridgeContext case, a frame drawable is drawn through WidgetDrawer.adtDraw before the
     * children.
     */
    @Override
	protected void dispatchDraw(Canvas canvas) {
		if(bridgeXmlBlock) {
			final Resources res = getResources();
			final Drawable frame = res.getDrawable(android.R.drawable.alert_dark_frame);
			
			WidgetDrawer.adtDraw(
					canvas,
					this,
					frame,
					idName,
					0,
					0
					);
		}
		super.dispatchDraw(canvas);
	}
	
	/**
	 * Records whether the overlay was hidden when the last ACTION_DOWN arrived; HideMenu also sets
	 * it to INVISIBLE. ACTION_UP reads it to choose its branch.
	 */
	private int prevVisibility = View.VISIBLE;

	/**
	 * On ACTION_DOWN, cancels any pending hide and shows the overlay if it was hidden. On
	 * ACTION_UP, decides when the next hide runs. ACTION_CANCEL restarts the timer. Every event is
	 * still dispatched to the children.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean ret = false;
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Cancels the pending hide so the overlay cannot disappear while a finger is down.
			removeCallbacks(hideMenu);
			
			// The event is dispatched before the overlay is made visible, and true is returned
			// either way, so the rest of the gesture still reaches this method.
			if (menuLayout.getVisibility() == View.INVISIBLE) {
				super.dispatchTouchEvent(event);
				prevVisibility = View.INVISIBLE;
				menuLayout.setVisibility(View.VISIBLE);
				ret = true;
			}
			else {
				prevVisibility = View.VISIBLE;
				super.dispatchTouchEvent(event);
				ret = true;
			}
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Applies to a touch that revealed the overlay: it stays up for another full
			// HIDE_DELAY.
			if (prevVisibility == View.INVISIBLE) {
				removeCallbacks(hideMenu);
				postDelayed(hideMenu, HIDE_DELAY);
				
				super.dispatchTouchEvent(event);
				
				return true;
			} else if (prevVisibility == View.VISIBLE) {
				// Uses the same formula as CONTENT_LAYOUT_HEIGHT in makeMideaControlBar. For
				// standardHeight 480: 480 - (60 + 60 + 70 + 38) = 252. A release with y between 60
				// and 312 therefore counts as inside the list area.
				final int listLayoutHeight = standardHeight - (TITLE_HEIGHT + BOTTOM_HEIGHT + MEDIA_CONTROL_BAR + ANTENA_HEIGHT);
				
				final int y = (int) event.getY();
				
				if (y > TITLE_HEIGHT) {
					if (y < (TITLE_HEIGHT + listLayoutHeight)) {
						removeCallbacks(hideMenu);
						// Posted without a delay, so the hide runs on the next message loop pass.
						// In LIST_MODE, HideMenu does nothing.
						post(hideMenu);	// hide immediately
					} 
					else {	// on the control bars
						removeCallbacks(hideMenu);
						postDelayed(hideMenu, HIDE_DELAY);
						
					}
				} 
				else {
					// y is at or above TITLE_HEIGHT, which is the title bar, so the overlay stays
					// up.
					removeCallbacks(hideMenu);
					postDelayed(hideMenu, HIDE_DELAY);
				}
			}
			
			ret = super.dispatchTouchEvent(event);
		}
		else {
			// A cancelled gesture restarts the timer. Other actions, such as moves, are only
			// dispatched.
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				removeCallbacks(hideMenu);
				postDelayed(hideMenu, HIDE_DELAY);
			}
			ret = super.dispatchTouchEvent(event);
		}
		
		return ret;
	}
	
	public ListView getCustomListView() {
		return this.list;
	}
	
	public CharSequence getMaxTime() {
		return this.maxTime.getText();
	}
	
	public TextView getMaxTimeView() {
		return this.maxTime;
	}
	
	public int getMediaState() {
		return this.mediaState;
	}
	
	/**
	 * getChildAt returns null when setMediaView has not been called.
	 */
	public View getMediaView() {
		return contentLayout.getChildAt(0);
	}
	
	public AKTHorizontalControlBar getPlayControl() {
		return this.playControl;
	}
	
	public CharSequence getPlayingTime() {
		return this.playTime.getText();
	}
	
	public TextView getPlayingTimeView() {
		return this.playTime;
	}
	
	public int getTitleBarControlMode() {
		return this.controlState;
	}
	
	public CharSequence getTitleText() {
		return this.titleMainText.getText();
	}
	
	public AKTHorizontalControlBar getVolumeControlBar() {
		return this.volumControl;
	}
	
	/**
	 * Keeps a reference to the caller's list rather than a copy, so later changes to it show up
	 * once the adapter refreshes. Each call builds one icon per item and a new Adapter on the
	 * current list, so any icons set earlier with setListIcon are lost. An empty list gives an
	 * empty adapter.
	 */
	public void setAKTListData(ArrayList<AKTListData> data) {
		this.items = data;
		
		final int LEN = this.items.size();
		
		int redIconId = 0;
		int grayIconId = 0;
		
		// If a lookup fails, that ID stays 0 and is still passed to getDrawable.
		try {
			redIconId = 
				AKTGetResource.getIdentifier(mCtx, "red_32", "drawable", null);
			
			grayIconId = 
				AKTGetResource.getIdentifier(mCtx, "gray_32", "drawable", null);

			
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		
		icons = new ArrayList<Drawable>();
		
		for (int i = 0; i < LEN; i++) {
			
			StateListDrawable d = new StateListDrawable();
			d.addState(new int[] { android.R.attr.state_pressed }, AKTGetResource.getDrawable(mCtx, redIconId));
			// The {0} spec matches any state set, so the gray icon is the fallback after the
			// pressed entry.
			d.addState(new int[] { 0 }, AKTGetResource.getDrawable(mCtx, grayIconId));
			
			icons.add(d);
		}
		
		adapter = new Adapter();
		this.list.setAdapter(adapter);
	}
	
	/**
	 * Values other than PLAY_MODE and LIST_MODE are ignored. A valid call rebuilds titleBg even
	 * when the mode has not changed.
	 */
	public void setActionMode(int mode) {
		switch (mode) {
		case AKTMediaPlayerLayout.PLAY_MODE:
			actionMode = mode;
			changePlayMode();
			break;

		case AKTMediaPlayerLayout.LIST_MODE:
			actionMode = mode;
			changeListMode();
			break;
		}
	}
	
	/**
	 * The title buttons that a mode change detaches (volume, screen-control, list and media) are
	 * found in either mode. Any other button must be under menuLayout at the time of the call.
	 */
	public void setButtonImage(int btnId, Drawable d) {
		switch (btnId) {
		case TITLE_BACK_BTN_ID:
			ImageButton button = (ImageButton) menuLayout.findViewById(btnId);
			button.setBackgroundDrawable(d);
			button.setImageDrawable(null);
			break;

		case TITLE_VOLUM_MINUS_BTN_ID:
		case TITLE_VOLUM_PLUS_BTN_ID:
		case TITLE_SCREEN_CONTROL_BTN_ID:
		case TITLE_LIST_BTN_ID:
		case TITLE_GO_MEDIA_BTN_ID:
		case CENTER_FOLDER_BTN_ID:
		case CENTER_PREV_BTN_ID:
		case CENTER_PLAY_PAUSE_BTN_ID:
		case CENTER_NEXT_BTN_ID:
		case CENTER_LIST_BTN_ID:
			ImageButton imgButton = findButton(btnId);
			imgButton.setImageDrawable(d);
			break;
			
		}
	}
	
	/**
	 * The five title buttons come from their fields because a mode change can detach them from
	 * menuLayout. Center buttons and any other ID are searched under menuLayout, and an ID that is
	 * not found returns null.
	 */
	private ImageButton findButton(int btnId) {
		if (btnId == TITLE_VOLUM_MINUS_BTN_ID)
			return volumeMinusBtn;
		if (btnId == TITLE_VOLUM_PLUS_BTN_ID)
			return volumePlusBtn;
		if (btnId == TITLE_SCREEN_CONTROL_BTN_ID)
			return naviButton;
		if (btnId == TITLE_LIST_BTN_ID)
			return listButton;
		if (btnId == TITLE_GO_MEDIA_BTN_ID)
			return mediaButton;
		return (ImageButton) menuLayout.findViewById(btnId);
	}
	
	/**
	 * Sets one listener on all eleven buttons, including mediaButton, which is visible only in
	 * list mode. Any previous listener is replaced.
	 */
	public void setButtonOnClickListener(OnClickListener listener) {
		leftButton.setOnClickListener(listener);
		
		volumeMinusBtn.setOnClickListener(listener);
		volumePlusBtn.setOnClickListener(listener);
		naviButton.setOnClickListener(listener);
		listButton.setOnClickListener(listener);
		
		folderBtn.setOnClickListener(listener);
		prevBtn.setOnClickListener(listener);
		playAndPauseBtn.setOnClickListener(listener);
		nextBtn.setOnClickListener(listener);
		listBtn.setOnClickListener(listener);
		mediaButton.setOnClickListener(listener);
	}
	
	/**
	 * Covers the same eleven buttons as setButtonOnClickListener.
	 */
	public void setButtonOnLongClickListener(OnLongClickListener listener) {
		leftButton.setOnLongClickListener(listener);
		
		volumeMinusBtn.setOnLongClickListener(listener);
		volumePlusBtn.setOnLongClickListener(listener);
		naviButton.setOnLongClickListener(listener);
		listButton.setOnLongClickListener(listener);
		
		folderBtn.setOnLongClickListener(listener);
		prevBtn.setOnLongClickListener(listener);
		playAndPauseBtn.setOnLongClickListener(listener);
		nextBtn.setOnLongClickListener(listener);
		listBtn.setOnLongClickListener(listener);
		mediaButton.setOnLongClickListener(listener);
	}
	
	/**
	 * The adapter and item listeners set on the old list are not moved to v, so they must be set
	 * again after this call.
	 */
	public void setCustomListView(ListView v) {
		listLayout.removeAllViews();
		this.list = v;
		listLayout.addView(this.list);
	}
	
	/**
	 * Only accepts drawables with an intrinsic size of 54x54, matching Adapter's ICON_WIDTH and
	 * ICON_HEIGHT; any other size is ignored. setAKTListData must have run first, and index must
	 * be within the item count.
	 */
	public void setListIcon(int index, Drawable d) {
		if (d.getIntrinsicWidth() == 54 && d.getIntrinsicHeight() == 54) {
			this.icons.set(index, d);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Each entry goes through setListIcon's size check, and every accepted icon triggers its own
	 * notifyDataSetChanged.
	 */
	public void setListIcons(HashMap<Integer, Drawable> map) {
		final Integer[] positions = map.keySet().toArray(new Integer[0]); 
		
		for (int i = 0; i < positions.length; i++) {
			setListIcon(positions[i], map.get(positions[i]));
		}
	}
	
	/**
	 * Each field is zero padded to two digits. Values 1, 5 and 9 show as "01:05:09".
	 */
	public void setMaxTime(int hour, int minute, int second) {
		this.maxHour = hour;
		this.maxMinute = minute;
		this.maxSecond = second;
		
		this.maxTime.setText(String.format(Locale.US, "%02d:%02d:%02d", this.maxHour,
				this.maxMinute, this.maxSecond));
	}
	
	/**
	 * Expects fixed positions "HH:MM:SS". For example, "01:23:45" gives 1, 23 and 45. The text is
	 * shown before parsing, so a malformed string is displayed and then parseInt throws
	 * NumberFormatException.
	 */
	public void setMaxTime(String maxTime) {
		this.maxTime.setText(maxTime);
		
		this.maxHour = Integer.parseInt(maxTime.substring(0, 2));
		this.maxMinute = Integer.parseInt(maxTime.substring(3, 5));
		this.maxSecond = Integer.parseInt(maxTime.substring(6, 8));
	}
	
	/**
	 * The button shows the opposite action: MEDIA_PAUSE shows the play icon and MEDIA_PLAY shows
	 * the pause icon. Other values are ignored.
	 */
	public void setMediaState(int state) {
		switch (state) {
		case MEDIA_PAUSE:
			this.mediaState = state;
			
			playAndPauseBtn.setImageDrawable(dCenterPlay);
			break;

		case MEDIA_PLAY:
			this.mediaState = state;
			
			playAndPauseBtn.setImageDrawable(dCenterPause);
			break;
		}
	}
	
	/**
	 * Replaces any earlier media view; contentLayout centers it.
	 */
	public void setMediaView(View content) {
		contentLayout.removeAllViews();
		contentLayout.addView(content);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.list.setOnItemClickListener(listener);
	}
	
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		this.list.setOnItemLongClickListener(listener);
	}
	
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		this.list.setOnItemSelectedListener(listener);
	}
	
	/**
	 * Each value under 10 gets a leading "0". For example, 1, 5 and 30 give "01:05:30", and an
	 * hour of 123 stays "123".
	 */
	public synchronized void setPlayingTime(int hour, int minute, int second) {
		this.curHour = hour;
		this.curMinute = minute;
		this.curSecond = second;
		
		String c_hour = String.valueOf(this.curHour);
		String c_minute = String.valueOf(this.curMinute);
		String c_second = String.valueOf(this.curSecond);
		
		if (this.curHour < 10)
			c_hour = "0" + this.curHour;
		
		if (this.curMinute < 10)
			c_minute = "0" + this.curMinute;
		
		if (this.curSecond < 10)
			c_second = "0" + this.curSecond;
		
		this.playTime.setText(c_hour + ":" + c_minute + ":" + c_second);
	}
	
	/**
	 * Uses the same fixed "HH:MM:SS" positions as setMaxTime(String).
	 */
	public void setPlayingTime(String playTime) {
		this.playTime.setText(playTime);
		
		this.curHour = Integer.parseInt(playTime.substring(0, 2));
		this.curMinute = Integer.parseInt(playTime.substring(3, 5));
		this.curSecond = Integer.parseInt(playTime.substring(6, 8));
	}
	
	/**
	 * Any value is stored, but only EXTEND_MODE and REDUCE_MODE change naviButton's icon.
	 */
	public void setTitleBarControlMode(int controlMode) {
		this.controlState = controlMode;
		
		switch (this.controlState) {
		case AKTMediaPlayerLayout.EXTEND_MODE:
			naviButton.setImageDrawable(dExtend);
			break;

		case AKTMediaPlayerLayout.REDUCE_MODE:
			naviButton.setImageDrawable(dReduce);
			break;
		}
	}
	
	public void setTitleText(CharSequence title) {
		titleMainText.setText(title);
	}
	
	/**
	 * Adds listLayout and then the center button row to menuLayout. The row is one leading spacer
	 * of (standardWidth - 740) / 2 followed by five buttons with four gaps between them. For 800
	 * px the leading spacer is 30.
	 */
	private void makeMideaControlBar() {
		final int CONTENT_LAYOUT_HEIGHT = 
			standardHeight - (TITLE_HEIGHT + BOTTOM_HEIGHT + MEDIA_CONTROL_BAR + ANTENA_HEIGHT);
		
		menuLayout.addView(listLayout, new LayoutParams(LayoutParams.FILL_PARENT, util.convertPixel(CONTENT_LAYOUT_HEIGHT)));
		
		controlBar = new LinearLayout(mCtx);
		controlBar.setOrientation(LinearLayout.HORIZONTAL);
		controlBar.setBackgroundDrawable(dVideoCenterBg);
		
		final int HORIZONTAL_EMPTY_WIDTH = (standardWidth - 740) / 2;
		
		View emptyView0 = new View(mCtx);
		// Spacers are empty Views one pixel tall; only their width matters.
		controlBar.addView(
				emptyView0, 
				new LayoutParams(util.convertPixel(HORIZONTAL_EMPTY_WIDTH), 1));
		
		folderBtn = makeButton(mCtx, dCenterFolder, dCenterFolderBg);
		folderBtn.setId(CENTER_FOLDER_BTN_ID);
		controlBar.addView(
				folderBtn, 
				new LayoutParams(util.convertPixel(CENTER_BUTTON_WIDTH), util.convertPixel(CENTER_HEIGHT)));
		
		View emptyView1 = new View(mCtx);
		controlBar.addView(
				emptyView1, 
				new LayoutParams(util.convertPixel(CENTER_EMPTY_WIDTH), 1));
		
		prevBtn = makeButton(mCtx, dCenterPrev, dCenterPrevBg);
		prevBtn.setId(CENTER_PREV_BTN_ID);
		controlBar.addView(
				prevBtn, 
				new LayoutParams(util.convertPixel(CENTER_BUTTON_WIDTH), util.convertPixel(CENTER_HEIGHT)));
		
		View emptyView2 = new View(mCtx);
		controlBar.addView(
				emptyView2, 
				new LayoutParams(util.convertPixel(CENTER_EMPTY_WIDTH), 1));
		
		playAndPauseBtn = makeButton(mCtx, dCenterPlay, dCenterPlayAndPauseBg);
		playAndPauseBtn.setId(CENTER_PLAY_PAUSE_BTN_ID);
		controlBar.addView(
				playAndPauseBtn, 
				new LayoutParams(util.convertPixel(CENTER_BUTTON_WIDTH), util.convertPixel(CENTER_HEIGHT)));
		
		View emptyView3 = new View(mCtx);
		controlBar.addView(
				emptyView3, 
				new LayoutParams(util.convertPixel(CENTER_EMPTY_WIDTH), 1));
		
		nextBtn = makeButton(mCtx, dCenterNext, dCenterNextBg);
		nextBtn.setId(CENTER_NEXT_BTN_ID);
		controlBar.addView(
				nextBtn, 
				new LayoutParams(util.convertPixel(CENTER_BUTTON_WIDTH), util.convertPixel(CENTER_HEIGHT)));
		
		View emptyView4 = new View(mCtx);
		controlBar.addView(
				emptyView4, 
				new LayoutParams(util.convertPixel(CENTER_EMPTY_WIDTH), 1));
		
		listBtn = makeButton(mCtx, dCenterList, dCenterListBg);
		listBtn.setId(CENTER_LIST_BTN_ID);
		controlBar.addView(
				listBtn, 
				new LayoutParams(util.convertPixel(CENTER_BUTTON_WIDTH), util.convertPixel(CENTER_HEIGHT)));
		
		// The row's height comes from MEDIA_CONTROL_BAR, not from the button heights.
		menuLayout.addView(controlBar, new LayoutParams(LayoutParams.FILL_PARENT, util.convertPixel(MEDIA_CONTROL_BAR)));
		
	}
	
	/**
	 * Places the played time, the seek bar and the total time side by side, centered. Both labels
	 * stay empty until their setters are called.
	 */
	private void makeBottomControlBar() {
		bottomControlBar = new LinearLayout(mCtx);
		
		bottomControlBar.setBackgroundDrawable(dVidioBottomBg);
		bottomControlBar.setOrientation(LinearLayout.HORIZONTAL);
		bottomControlBar.setGravity(Gravity.CENTER);
		
		playTime = new TextView(mCtx);
		playTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, FONT_SIZE);
		playTime.setTextColor(FONT_COLOR);
		playTime.setPadding(0, 0, 0, 0);
		bottomControlBar.addView(playTime);
		
		playControl = new AKTHorizontalControlBar(mCtx);
		bottomControlBar.addView(playControl);
		
		maxTime = new TextView(mCtx);
		maxTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, FONT_SIZE);
		maxTime.setTextColor(FONT_COLOR);
		maxTime.setPadding(0, 0, 0, 0);
		bottomControlBar.addView(maxTime);
		
		// BOTTOM_HEIGHT is used here without util.convertPixel.
		menuLayout.addView(bottomControlBar, new LayoutParams(LayoutParams.FILL_PARENT, BOTTOM_HEIGHT));
	}
	
	/**
	 * With zero padding, the image fills the background's area.
	 */
	private ImageButton makeButton(Context context, Drawable d, Drawable bg) {
		final ImageButton btn = new ImageButton(context);
		
		btn.setBackgroundDrawable(bg);
		btn.setImageDrawable(d);
		btn.setPadding(0, 0, 0, 0);
		
		return btn;
	}
	
	/**
	 * Builds the play-mode title bar in the same order that changePlayMode repeats. mediaButton
	 * and titleText are created here but not attached; changeListMode attaches them.
	 */
	private void makeTitleBar() {
		titleBg = new LinearLayout(mCtx);
		titleBg.setBackgroundDrawable(dTitleBg);
		
		leftButton = new AKTButton(
				mCtx,
				4,
				LEFT_BUTTON_WIDTH,
				LEFT_BUTTON_HEIGHT,
				null);
		leftButton.getButton().setId(TITLE_BACK_BTN_ID);
		
		titleBg.setOrientation(LinearLayout.HORIZONTAL);
		titleBg.setGravity(Gravity.CENTER_VERTICAL);
		
		titleBg.setPadding(
				util.convertPixel(BUTTON_PADDING_LEFT),
				util.convertPixel(BUTTON_PADDING_TOP), 
				util.convertPixel(BUTTON_PADDING_RIGHT), 
				util.convertPixel(BUTTON_PADDING_BOTTOM));
		
        titleBg.addView(leftButton);
        
        // At exactly 800 px the whole emptyWidth goes left of the volume controls and there is no
        // right spacer. Otherwise two thirds go left and the rest right. For 1024 px: 297 / 3 * 2
        // = 198 left and 99 right.
        if (standardWidth == 800) {
        	titleBg.addView(
        			new View(mCtx), 
        			new LayoutParams(util.convertPixel(emptyWidth), 1));
        } else {
        	titleBg.addView(
        			new View(mCtx), 
        			new LayoutParams(util.convertPixel(emptyWidth / 3 * 2), 1));
        }
        
        volumeMinusBtn = makeButton(mCtx, dVolumeMinus, dVolumeMinusBg);
        volumeMinusBtn.setId(TITLE_VOLUM_MINUS_BTN_ID);
        
        titleBg.addView(
        		volumeMinusBtn, 
        		new LayoutParams(
        				util.convertPixel(VOLUME_BUTTON_WIDTH), 
        				util.convertPixel(VOLUME_BUTTON_HEIGHT)));
        
        volumControl = new AKTHorizontalControlBar(mCtx);
        titleBg.addView(volumControl);
        
        volumePlusBtn = makeButton(mCtx, dVolumePlus, dVolumePlusBg);
        volumePlusBtn.setId(TITLE_VOLUM_PLUS_BTN_ID);
        
        titleBg.addView(
        		volumePlusBtn, 
        		new LayoutParams(
        				util.convertPixel(VOLUME_BUTTON_WIDTH), 
        				util.convertPixel(VOLUME_BUTTON_HEIGHT)));
        
        if (standardWidth != 800) {
        	titleBg.addView(
        			new View(mCtx), 
        			new LayoutParams(util.convertPixel(emptyWidth - emptyWidth / 3 * 2), 1));
        }
        
        naviButton = new ImageButton(mCtx);
        naviButton.setBackgroundDrawable(dExReBg);
        naviButton.setImageDrawable(dExtend);
        naviButton.setId(TITLE_SCREEN_CONTROL_BTN_ID);
        
        titleBg.addView(
        		naviButton, 
        		new LayoutParams(
        				util.convertPixel(RIGHT_BUTTON_WIDTH), 
        				util.convertPixel(RIGHT_BUTTON_HEIGHT)));
        
        titleBg.addView(
        		new View(mCtx), 
        		new LayoutParams(util.convertPixel(RIGHT_BUTTON_EMPTY_WIDTH), 1));
        
        listButton = new ImageButton(mCtx);
        listButton.setBackgroundDrawable(dListBg);
        listButton.setImageDrawable(dList);
        listButton.setId(TITLE_LIST_BTN_ID);
        
        titleBg.addView(
        		listButton, 
        		new LayoutParams(
        				util.convertPixel(RIGHT_BUTTON_WIDTH), 
        				util.convertPixel(RIGHT_BUTTON_HEIGHT)));
        
        mediaButton = new ImageButton(mCtx);
        mediaButton.setBackgroundDrawable(dMediaBg);
        mediaButton.setImageDrawable(dMedia);
        mediaButton.setId(TITLE_GO_MEDIA_BTN_ID);
		
        // Holds the centered title label; shown only in list mode.
        titleText = new LinearLayout(mCtx);
        titleText.setGravity(Gravity.CENTER);
		
		titleMainText = new TextView(mCtx);
		titleMainText.setSingleLine(true);
		
		// Stays 0 if the style lookup fails, and is then passed to getTextStyle as it is.
		int titleTextStyle = 0;
		
		try {
			titleTextStyle = AKTGetResource.getIdentifier(mCtx, "AKTTitleText", "style", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		
		TextAppearanceSpan txtSp = 
			AKTGetResource.getTextStyle(
					mCtx,
					titleTextStyle);
		// TextAppearanceSpan reports its size in pixels, so COMPLEX_UNIT_PX keeps the style's
		// size.
		titleMainText.setTextColor(txtSp.getTextColor());
		titleMainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSp.getTextSize());
		
		titleMainText.setGravity(Gravity.CENTER);
		titleMainText.setSingleLine();
		
		titleText.addView(
				titleMainText, 
				new LayoutParams(
						TITLE_TEXT_WIDTH, 
						LayoutParams.WRAP_CONTENT));
		
		// For an 800 px width this container is 628 px wide.
		LayoutParams rp = new LayoutParams(standardWidth - 172, TITLE_TEXT_HEIGHT);
		titleText.setLayoutParams(rp);
		
        menuLayout.addView(titleBg, new LayoutParams(LayoutParams.FILL_PARENT, TITLE_HEIGHT));
	}
	
	/**
	 * Shows only the back button, the title and the media button, makes the list visible and turns
	 * the backgrounds fully opaque. HideMenu does nothing in this mode, so the overlay stays up.
	 */
	private void changeListMode() {
		titleBg.removeAllViews();
        titleBg.addView(leftButton);
        titleBg.addView(titleText);
        titleBg.addView(mediaButton, new LayoutParams(util.convertPixel(RIGHT_BUTTON_WIDTH), util.convertPixel(RIGHT_BUTTON_HEIGHT)));
        listLayout.setVisibility(View.VISIBLE);
        
        dTitleBg.setAlpha(MAX_ALPHA);
        dVideoCenterBg.setAlpha(MAX_ALPHA);
        dVidioBottomBg.setAlpha(MAX_ALPHA);
        // The black background hides contentLayout behind the gaps between the overlay's bars.
        menuLayout.setBackgroundColor(Color.BLACK);
	}
	
	/**
	 * Reuses the same button instances, so their listeners and images survive the switch. Spacer
	 * Views are created fresh on each call.
	 */
	private void changePlayMode() {
		titleBg.removeAllViews();
        titleBg.addView(leftButton);
        
        if (standardWidth == 800) {
        	titleBg.addView(
        			new View(mCtx), 
        			new LayoutParams(util.convertPixel(emptyWidth), 1));
        } else {
        	titleBg.addView(
        			new View(mCtx), 
        			new LayoutParams(util.convertPixel(emptyWidth / 3 * 2), 1));
        }
        
        titleBg.addView(
        		volumeMinusBtn, 
        		new LayoutParams(
        				util.convertPixel(VOLUME_BUTTON_WIDTH), 
        				util.convertPixel(VOLUME_BUTTON_HEIGHT)));
        titleBg.addView(volumControl);
        titleBg.addView(
        		volumePlusBtn, 
        		new LayoutParams(
        				util.convertPixel(VOLUME_BUTTON_WIDTH), 
        				util.convertPixel(VOLUME_BUTTON_HEIGHT)));
        
        // The right spacer takes emptyWidth minus the left share, so the two spacers add up to
        // emptyWidth exactly. For 854 px: emptyWidth 127, left 127 / 3 * 2 = 84, right 127 - 84 =
        // 43. makeTitleBar uses the same split.
        if (standardWidth != 800) {
        	titleBg.addView(
        			new View(mCtx), 
        			new LayoutParams(util.convertPixel(emptyWidth - emptyWidth / 3 * 2), 1));
        }
        
        titleBg.addView(
        		naviButton, 
        		new LayoutParams(
        				util.convertPixel(RIGHT_BUTTON_WIDTH), 
        				util.convertPixel(RIGHT_BUTTON_HEIGHT)));
        titleBg.addView(
        		new View(mCtx), 
        		new LayoutParams(util.convertPixel(RIGHT_BUTTON_EMPTY_WIDTH), 1));
        titleBg.addView(
        		listButton, 
        		new LayoutParams(
        				util.convertPixel(RIGHT_BUTTON_WIDTH), 
        				util.convertPixel(RIGHT_BUTTON_HEIGHT)));
        
        listLayout.setVisibility(View.INVISIBLE);
        
        dTitleBg.setAlpha(BG_ALPHA);
        dVideoCenterBg.setAlpha(BG_ALPHA);
        dVidioBottomBg.setAlpha(BG_ALPHA);
        menuLayout.setBackgroundColor(Color.TRANSPARENT);
	}
	
	/**
	 * Hides the overlay only in PLAY_MODE, starting the fade and setting INVISIBLE together. It
	 * records INVISIBLE so the next ACTION_DOWN shows the overlay again.
	 */
	class HideMenu implements Runnable {

		@Override
		public void run() {
			if (actionMode == AKTMediaPlayerLayout.PLAY_MODE) {
				menuLayout.startAnimation(fade);
				menuLayout.setVisibility(View.INVISIBLE);
				prevVisibility = View.INVISIBLE;
			}
		}
		
	}
	
	/**
	 * list adapter
	 */
	Adapter adapter;
	
	/**
	 * Builds list rows in code from the outer items and icons lists, which must have the same
	 * length.
	 */
	private class Adapter extends BaseAdapter {

		private final int V_ICON_BOTTOM_MARGIN = 13;
		private final int H_ICON_BOTTOM_MARGIN = 7;
		private final int ICON_WIDTH = 54;
		private final int ICON_HEIGHT = 54;
		private final int VERTICAL_CENTER_EMPTY_HEIGHT = 3;
		private final int EMPTY_WIDTH = 22;
		private final int LEFT_PADDING = 22;
		private final int RIGHT_PADDING = 22;
		private final int H_TOP_PADDING = 8;
		private final int V_TOP_PADDING = 14;
		
		private final int ICON_ID = 1000000;
		private final int MAIN_ID = 1000001;
		private final int SUB_ID = 1000002;
		private final int TIME_ID = 1000003;
		private final int PARENT_ID = 1000004;
		
		private final int MAIN_TOP_PADDING = -4;
		private final int SUB_TOP_PADDING = -2;
		private final int TIME_TOP_PADDING = -2;
		
		private final int H_MAIN_FONT_SIZE = 16;
		private final int H_SUB_FONT_SIZE = 12;
		private final int H_TIME_FONT_SIZE = 12;
		
		private final float V_MAIN_FONT_SIZE = 21.33f;
		private final float V_SUB_FONT_SIZE = 14.66f;
		private final float V_TIME_FONT_SIZE = 14.66f;
		/**
		 * A ColorStateList uses the first spec that matches, so selected wins over pressed, and
		 * pressed over enabled.
		 */
		private int[][] FONT_STATE = {
				{android.R.attr.state_selected},    // selected
				{android.R.attr.state_pressed},    // pressed
				{android.R.attr.state_enabled},    // default
		};
		private final ColorStateList MAIN_FONT_COLOR = 
			new ColorStateList(
					FONT_STATE, 
					new int[] { 
							Color.WHITE, Color.WHITE, Color.WHITE
					});
		private final ColorStateList SUB_FONT_COLOR = 
			new ColorStateList(
					FONT_STATE, 
					new int[] { 
							Color.WHITE, Color.WHITE, Color.argb(0xff, 0xaf, 0xaf, 0xaf)
					});
		private final ColorStateList TIME_FONT_COLOR = 
			new ColorStateList(
					FONT_STATE, 
					new int[] { 
							Color.WHITE, Color.WHITE, Color.argb(0xff, 0xff, 0xb3, 0x8d)
					});
		
		@Override
		public int getCount() {
			// The row count comes only from items, so icons needs an entry for each position.
			return items.size();
		}

		@Override
		public AKTListData getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds a RelativeLayout row only when no recycled view is given, and caches its children
		 * in a ViewHolder stored as the tag. Later calls only rebind the text and icon. The icon
		 * sits at the left, vertically centered. The main text is to its right, the sub text below
		 * the main text, the time at the right below the main text, and a small spacer sits under
		 * the sub text.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			View view = convertView;
			
			if (convertView == null) {
				holder = new ViewHolder();
				
				RelativeLayout parentLayout = new RelativeLayout(mCtx);
				parentLayout.setId(PARENT_ID);
				
				ImageView iconView = new ImageView(mCtx);
				iconView.setId(ICON_ID);
				
				RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(util.convertPixel(ICON_WIDTH), util.convertPixel(ICON_HEIGHT));
				iconParams.leftMargin = util.convertPixel(LEFT_PADDING);
				iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
				parentLayout.addView(iconView, iconParams);
				
				holder.icon = iconView;
				
				RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				mainParams.leftMargin = util.convertPixel(LEFT_PADDING);
				mainParams.rightMargin = util.convertPixel(RIGHT_PADDING);
				mainParams.topMargin = util.convertPixel(H_TOP_PADDING);
				// The rules refer to sibling IDs, which only need to be unique within one row.
				mainParams.addRule(RelativeLayout.RIGHT_OF, ICON_ID);
				mainParams.addRule(RelativeLayout.LEFT_OF, TIME_ID);
				
				TextView mainTextView = new TextView(mCtx);
				mainTextView.setPadding(0, util.convertPixel(MAIN_TOP_PADDING), 0, 0);
				mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, H_MAIN_FONT_SIZE);
				mainTextView.setTextColor(MAIN_FONT_COLOR);
				mainTextView.setEllipsize(TextUtils.TruncateAt.END);
				mainTextView.setSingleLine();
				mainTextView.setId(MAIN_ID);
				parentLayout.addView(mainTextView, mainParams);
				
				holder.main = mainTextView;
				
				RelativeLayout.LayoutParams subParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				subParams.leftMargin = util.convertPixel(LEFT_PADDING);
				subParams.rightMargin = util.convertPixel(RIGHT_PADDING);
				subParams.topMargin = util.convertPixel(VERTICAL_CENTER_EMPTY_HEIGHT);
				subParams.addRule(RelativeLayout.RIGHT_OF, ICON_ID);
				subParams.addRule(RelativeLayout.BELOW, MAIN_ID);
				subParams.addRule(RelativeLayout.LEFT_OF, TIME_ID);
				
				TextView subTextView = new TextView(mCtx);
				subTextView.setId(SUB_ID);
				subTextView.setPadding(0, util.convertPixel(SUB_TOP_PADDING), 0, 0);
				subTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, H_SUB_FONT_SIZE);
				subTextView.setTextColor(SUB_FONT_COLOR);
				subTextView.setEllipsize(TextUtils.TruncateAt.END);
				subTextView.setSingleLine();
				parentLayout.addView(subTextView, subParams);
				
				RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				timeParams.topMargin = util.convertPixel(VERTICAL_CENTER_EMPTY_HEIGHT);
				timeParams.addRule(RelativeLayout.BELOW, MAIN_ID);
				timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, SUB_ID);
				timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, MAIN_ID);
	            
				TextView timeTextView = new TextView(mCtx);
				timeTextView.setPadding(0, util.convertPixel(TIME_TOP_PADDING), util.convertPixel(RIGHT_PADDING), 0);
				timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, H_TIME_FONT_SIZE);
				timeTextView.setTextColor(TIME_FONT_COLOR);
				timeTextView.setSingleLine();
				timeTextView.setId(TIME_ID);
				
				holder.time = timeTextView;
				parentLayout.addView(timeTextView, timeParams);
	            
	            RelativeLayout.LayoutParams bottomSpaceParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, util.convertPixel(H_ICON_BOTTOM_MARGIN));
	            bottomSpaceParams.addRule(RelativeLayout.BELOW, SUB_ID);
	            parentLayout.addView(new View(mCtx), bottomSpaceParams);
	            
	            holder.sub = subTextView;
	            
				view = parentLayout;
				view.setTag(holder);
			}
			else {
				holder = (ViewHolder) view.getTag();
			}
			
			// Set as the background, so the drawable is stretched to the icon view's size.
			holder.icon.setBackgroundDrawable(icons.get(position));
			holder.main.setText(items.get(position).getMainText());
			holder.sub.setText(items.get(position).getSubText());
			holder.time.setText(items.get(position).getSubText2());
			
			return view;
		}
		
		/**
		 * Caches a row's child views so that recycled rows skip the setup work.
		 */
		private class ViewHolder {
			private ImageView icon;
			private TextView main;
			private TextView sub;
			private TextView time;
		}
		
	}
	
}
