/*
 * Draws a vertical zoom control with five parts. At the top is a text label for the current step,
 * then a zoom-in image. Below that is a track background with one of 20 fill images, plus a
 * draggable thumb, and a zoom-out image sits at the bottom. The constructors load the images,
 * using platform drawables when the context class is named BridgeContext, and settle the layout
 * constants through calcLayoutSize. draw then places everything in unscaled units passed through
 * util.convertPixel. A touch starting inside the view's height sets progressIndex from the band
 * under the finger, reports it to the listener and redraws.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class AKTControlBar extends View {
	
	/** Instance Variables **/
	private Drawable zoomInButtonImage;
	private Drawable zoomOutButtonImage;
	private Drawable progressBarBgImage;
	private Drawable progressButtonImage;
	/**
	 * Holds one image per index, drawn as the track fill for progressIndex. It is loaded from the
	 * 20 progressBarImagePath names, or is a single platform image in the BridgeContext branch,
	 * where only index 0 has an image.
	 */
	private Drawable[] progressBarImage;
	
	private Paint mainFont;
	private Paint bgFont;
	
	/**
	 * The current step runs from 0 to progressMaxIndex, with 0 at the bottom of the track. It
	 * selects both the label and the fill image; for example, 5 shows x1.0.
	 */
	private int progressIndex;
	private int progressMaxIndex = 19;
	
	/**
	 * Set on ACTION_DOWN and read on ACTION_MOVE, so a drag keeps the mode chosen when it started;
	 * it is -1 after ACTION_UP.
	 */
	private int selectMode;
	/** CONST VARIABLE **/
	private final String[] progressBarImagePath = {
			"control_progressbar_1","control_progressbar_2","control_progressbar_3",
			"control_progressbar_4","control_progressbar_5","control_progressbar_6",
			"control_progressbar_7","control_progressbar_8","control_progressbar_9",
			"control_progressbar_10","control_progressbar_11","control_progressbar_12",
			"control_progressbar_13","control_progressbar_14","control_progressbar_15",
			"control_progressbar_16","control_progressbar_17","control_progressbar_18",
			"control_progressbar_19","control_progressbar_20"
	};
	
	/**
	 * Labels indexed by progressIndex; there must be progressMaxIndex + 1 of them, which
	 * setStrings enforces.
	 */
	private String[] progressBarTextValue = { 
			"x0.5","x0.6","x0.7","x0.8","x0.9",
			"x1.0","x1.1","x1.2","x1.3","x1.4",
			"x1.5","x1.6","x1.7","x1.8","x1.9",
			"x2.0","x2.1","x2.2","x2.3","x2.4"
	};
	
	private String zoomInButtonPath = "zoom_in";
	private String zoomOutButtonPath = "zoom_out";
	private final String progressBarBgImagePath = "control_progressbar_bg";
	private final String progressButtonImagePath = "progressbar_bt_h";
		
	/**
	 * WIDTH and HEIGHT are in unscaled units. calcLayoutSize overwrites them, and onMeasure and
	 * draw scale them through convertPixel.
	 */
	private int WIDTH = 60;
	private int HEIGHT = 400;
	
	private final int PROGRESSBAR_WIDTH = 13;
	private final int PROGRESSBAR_HEIGHT = 272;
	private final int PROGRESSBAR_BG_WIDTH = 14; 
	private final int PROGRESSBAR_BG_HEIGHT = 271; 
	
	/**
	 * These starting values use the initial WIDTH and HEIGHT; calcLayoutSize recomputes
	 * PROGRESSBAR_X and the zoom-out position after the layout size is settled.
	 */
	private int PROGRESSBAR_X = (WIDTH - PROGRESSBAR_WIDTH)/2 - 1;
	private int PROGRESSBAR_Y = 90;
	
	private final int HEIGHT_OFFSET = 36;
	private final int PROGRESSBAR_X_OFFSET = 1; // BG Object와 PROGRESSBAR Object의 X축 Offset
	
	private final int PROGRESSBUTTON_WIDTH = 34;
	private final int PROGRESSBUTTON_HEIGHT = 34;
	private final int PROGRESSBUTTON_X = 10;
	private final int PROGRESSBUTTON_Y = 19;
	/**
	 * The thumb moves by this much per step. It equals PROGRESS_AREA_OFFSET, so the thumb sits on
	 * the touch band that selects its index.
	 */
	private final int PROGRESSBUTTON_DEPTH = 14; // Progress Index 1단계 변경될 때의 Depth
	
	private final int ZOOM_BUTTON_WIDTH = 35;
	private final int ZOOM_BUTTON_HEIGHT = 35;
	
	private final int PROGRESS_AREA_OFFSET = 14; // Touch Area Height per Progress Index
	
	private int fontSize = 30;
	private int ZOOMINBUTTON_X = (WIDTH - ZOOM_BUTTON_WIDTH)/2 + 2;
	private int ZOOMINBUTTON_Y = fontSize + 10;
	
	private int ZOOMOUTBUTTON_X = (WIDTH - ZOOM_BUTTON_WIDTH)/2 + 2;
	private int ZOOMOUTBUTTON_Y = HEIGHT - ZOOM_BUTTON_HEIGHT/2;
	
	private final int MODE_ZOOM_IN = 100;
	private final int MODE_ZOOM_OUT = 200;
	private final int MODE_PROGRESS = 300;
	
	private final String BRIDGE_CONTEXT = "BridgeContext";
	
	/** Method **/
	public AKTControlBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		util = new AKTUtility(context);
		Resources res = null;
		// When the context class is named BridgeContext, platform drawables replace the named
		// resources, and only one fill image exists.
		if(BRIDGE_CONTEXT.equals(context.getClass().getSimpleName())){
			res = context.getResources();
			progressBarImage = new Drawable[1];
			progressBarImage[0] = res.getDrawable(android.R.drawable.edit_text);
			progressBarBgImage = res.getDrawable(android.R.drawable.divider_horizontal_dark);
			progressButtonImage = res.getDrawable(android.R.drawable.btn_radio);
			zoomInButtonImage = res.getDrawable(android.R.drawable.arrow_up_float);
			zoomOutButtonImage = res.getDrawable(android.R.drawable.arrow_down_float);
			
			this.calcLayoutSize();
			this.initFont();
		}else{
			// Image Objects
			if(progressBarImage == null){
				progressBarImage = loadingImages(context, progressBarImagePath);
				progressBarBgImage = loadingImage(context, progressBarBgImagePath);
				progressButtonImage = loadingImage(context, progressButtonImagePath);
				zoomInButtonImage = loadingImage(context, zoomInButtonPath);
				zoomOutButtonImage = loadingImage(context, zoomOutButtonPath);
				this.initFont();
			}
			this.calcLayoutSize();
		}
	}
	
	public AKTControlBar(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		util = new AKTUtility(context);
		// Image Objects
		if(progressBarImage == null){
			progressBarImage = loadingImages(context, progressBarImagePath);
			progressBarBgImage = loadingImage(context, progressBarBgImagePath);
			progressButtonImage = loadingImage(context, progressButtonImagePath);
			zoomInButtonImage = loadingImage(context, zoomInButtonPath);
			zoomOutButtonImage = loadingImage(context, zoomOutButtonPath);
			this.initFont();
		}
		this.calcLayoutSize();
	}
	
	public AKTControlBar(Context context) {
		super(context);
		util = new AKTUtility(context);
		// Image Objects
		if(progressBarImage == null){
			progressBarImage = loadingImages(context, progressBarImagePath);
			progressBarBgImage = loadingImage(context, progressBarBgImagePath);
			progressButtonImage = loadingImage(context, progressButtonImagePath);
			zoomInButtonImage = loadingImage(context, zoomInButtonPath);
			zoomOutButtonImage = loadingImage(context, zoomOutButtonPath);
			this.initFont();
		}
		this.calcLayoutSize();
	}
	
	private int calcWidthSize(int width){
		int newWidth = width;
		Paint font = new Paint();
		font.setTextSize(fontSize);
		float[] widths = null;
		
		for(int i=0;i<progressBarTextValue.length;i++){
			widths = new float[progressBarTextValue[i].length()];
			int totalWidth = 0;
			for(int j=0;j<widths.length;j++){
				totalWidth += (int)widths[j];
			}
			if(totalWidth > newWidth){
				newWidth = totalWidth;
			}
			
		}
		return newWidth;
	}
	
	private int calcHeightSize(int height){
		// The argument is ignored: 30 for the font, 35 for zoom-in, 272 for the track, 35 for
		// zoom-out and 36 for the offset give 408 units.
		return fontSize + ZOOM_BUTTON_HEIGHT + PROGRESSBAR_HEIGHT + ZOOM_BUTTON_HEIGHT + HEIGHT_OFFSET; 
	}
	
	/**
	 * 폰트의 싸이즈 등의 변화에 따라 Layout Size가 변한다. 
	 */
	private void calcLayoutSize(){
		// Runs in every constructor after the fields are initialized. With WIDTH at 60,
		// PROGRESSBAR_X is 47/2 - 1 = 22 and ZOOMOUTBUTTON_X is 25/2 + 2 = 14; with HEIGHT at 408,
		// the zoom-out image starts at 408 - 35 + 5 = 378.
		this.WIDTH = AKTControlBar.this.calcWidthSize(this.WIDTH);
		this.HEIGHT = AKTControlBar.this.calcHeightSize(this.HEIGHT);
		PROGRESSBAR_X = (WIDTH - PROGRESSBAR_WIDTH)/2 - 1;
		ZOOMOUTBUTTON_X = (WIDTH - ZOOM_BUTTON_WIDTH)/2 + 2;
		ZOOMOUTBUTTON_Y = HEIGHT - ZOOM_BUTTON_HEIGHT + 5;
	}
	
	/**
	 * Both paints are center-aligned at the same scaled size; draw uses bgFont as a black shadow
	 * under the white mainFont.
	 */
	private void initFont(){
		mainFont = new Paint();
		mainFont.setARGB(255, 255, 255, 255);
		mainFont.setTextSize(util.convertPixel(fontSize));
		mainFont.setTextAlign(Paint.Align.CENTER);
		mainFont.setAntiAlias(true);
		
		bgFont = new Paint();
		bgFont.setARGB(255, 0, 0, 0);
		bgFont.setTextSize(util.convertPixel(fontSize));
		bgFont.setTextAlign(Paint.Align.CENTER);
		bgFont.setAntiAlias(true);
	}
	
	/**
	 * Returns null when either the id lookup or the drawable lookup fails; the failure is only
	 * logged.
	 */
	private Drawable loadingImage(Context context, String path){
		Drawable image = null;
		try{			
			int id = AKTGetResource.getIdentifier(context, path, "drawable", null);
			image = AKTGetResource.getDrawable(context, id);
		}catch(Resources.NotFoundException e){
			Log.e(context.getClass().getSimpleName(), e.toString());
		}catch(PackageManager.NameNotFoundException e){
			Log.e(context.getClass().getSimpleName(), e.toString());
		}
		
		return image;
	}
	private AKTUtility util = null;
	/**
	 * Keeps the order of the paths, so image[i] is the fill for progress index i.
	 */
	private Drawable[] loadingImages(Context context, String[] path){
		Drawable[] image = new Drawable[path.length];
		final int n = path.length;
		for(int i=0; i<n; i++){
			image[i] = loadingImage(context,path[i]);
		}
		
		return image;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        
        // AT_MOST becomes an exact size of the scaled WIDTH or HEIGHT; other modes keep the size
        // given by the parent.
        if(widthMode == MeasureSpec.AT_MOST){
        	widthMeasureSpec = MeasureSpec.makeMeasureSpec(util.convertPixel(WIDTH), MeasureSpec.EXACTLY);
        }
        
        if(heightMode == MeasureSpec.AT_MOST){
        	heightMeasureSpec = MeasureSpec.makeMeasureSpec(util.convertPixel(HEIGHT), MeasureSpec.EXACTLY);
        }
        
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public void draw(Canvas canvas) {
		// The black copy is drawn 2 units left and 2 units lower than the white text, which gives
		// a drop shadow.
		canvas.drawText(progressBarTextValue[progressIndex], util.convertPixel(WIDTH/2 - 1), util.convertPixel(fontSize + 3), bgFont);
		canvas.drawText(progressBarTextValue[progressIndex], util.convertPixel(WIDTH/2 + 1), util.convertPixel(fontSize + 1), mainFont);
		// Zoom-in starts at y 40 (fontSize + 10), and zoom-out at y 378 after calcLayoutSize; both
		// are 35 units square.
		zoomInButtonImage.setBounds(util.convertPixel(ZOOMINBUTTON_X), util.convertPixel(ZOOMINBUTTON_Y), util.convertPixel(ZOOMINBUTTON_X + ZOOM_BUTTON_WIDTH), util.convertPixel(ZOOMINBUTTON_Y + ZOOM_BUTTON_HEIGHT));
		zoomInButtonImage.draw(canvas);
		zoomOutButtonImage.setBounds(util.convertPixel(ZOOMOUTBUTTON_X), util.convertPixel(ZOOMOUTBUTTON_Y), util.convertPixel(ZOOMOUTBUTTON_X + ZOOM_BUTTON_WIDTH), util.convertPixel(ZOOMOUTBUTTON_Y + ZOOM_BUTTON_HEIGHT));
		zoomOutButtonImage.draw(canvas);
		progressBarBgImage.setBounds(util.convertPixel(PROGRESSBAR_X), util.convertPixel(PROGRESSBAR_Y), util.convertPixel(PROGRESSBAR_X + PROGRESSBAR_BG_WIDTH), util.convertPixel(PROGRESSBAR_Y + PROGRESSBAR_BG_HEIGHT));
		progressBarBgImage.draw(canvas);
		// The fill for the current index spans the full 272-unit track height and is shifted one
		// unit right of the background.
		progressBarImage[progressIndex].setBounds(
				util.convertPixel(PROGRESSBAR_X + PROGRESSBAR_X_OFFSET), 
				util.convertPixel(PROGRESSBAR_Y), 
				util.convertPixel(PROGRESSBAR_X + PROGRESSBAR_WIDTH + PROGRESSBAR_X_OFFSET), 
				util.convertPixel(PROGRESSBAR_Y + PROGRESSBAR_HEIGHT));
		progressBarImage[progressIndex].draw(canvas);
		// Thumb top is PROGRESSBAR_Y - 19 + (max - index) * 14. Index 19 puts it at 71 and index 0
		// at 71 + 266 = 337, so higher indexes sit higher on screen.
		progressButtonImage.setBounds(util.convertPixel(PROGRESSBAR_X - PROGRESSBUTTON_X), 
									util.convertPixel(PROGRESSBAR_Y - PROGRESSBUTTON_Y + ((this.progressMaxIndex - this.progressIndex) * PROGRESSBUTTON_DEPTH)), 
									util.convertPixel(PROGRESSBAR_X - PROGRESSBUTTON_X + PROGRESSBUTTON_WIDTH), 
									util.convertPixel(PROGRESSBAR_Y - PROGRESSBUTTON_Y + PROGRESSBUTTON_HEIGHT + ((this.progressMaxIndex - this.progressIndex) * PROGRESSBUTTON_DEPTH))
								);
		progressButtonImage.draw(canvas);
		
		super.draw(canvas);
	}
	
	public int getProgressBarIndex() {
		return progressIndex;
	}
	
	public int getProgressBarMaxIndex(){
		return progressMaxIndex;
	}
	
	/**
	 * Any y strictly between 0 and the scaled HEIGHT gives MODE_PROGRESS, whatever x is. Otherwise
	 * it returns -1, so the down event is not consumed and the gesture's later moves are not
	 * delivered.
	 */
	private int getSelectMode(int action, int x, int y){
		int mode = -1;
		if(y>0 && y < util.convertPixel(HEIGHT)){
			mode = MODE_PROGRESS;
		}
		return mode;
	}
	
	private int getProgressSelectIndex(int x, int y){
		int index = -1;
		// Band i is centered on 90 + 14*i unscaled units and spans ±7, so the bands cover 83..363
		// and band i maps to index 19 - i. Neighbouring bands share an edge, and scanning from 19
		// down lets the lower band win: y 97 matches band 1 before band 0 and gives 18. Outside
		// every band the result is -1.
		for(int i=progressMaxIndex;i>=0;i--){
			int bandCenter = PROGRESSBAR_Y + (i * PROGRESS_AREA_OFFSET);
			if((y >= util.convertPixel(bandCenter - PROGRESS_AREA_OFFSET/2)) && (y <= util.convertPixel(bandCenter + PROGRESS_AREA_OFFSET/2))){
				index = progressMaxIndex - i;
				break;
			}
		}
		
		return index;
	}
	
	/**
	 * Overloads View.setOnFocusChangeListener with this class's own interface, which shadows
	 * View.OnFocusChangeListener inside this class. The listener receives the index on each
	 * handled down or move, not on focus changes.
	 */
	private OnFocusChangeListener mFocusChangeListener = null;
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		mFocusChangeListener = l;
	}
	public static interface OnFocusChangeListener{
		public void onFocusChangeListener(View v, int focusIndex);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = 0;
		int x = 0;
		int y = 0;
		action = event.getAction();
		x = (int)event.getX();
		y = (int)event.getY();
		
		switch(action) {
			case MotionEvent.ACTION_DOWN:
				selectMode = getSelectMode(action, x, y);
				switch(selectMode){
					case MODE_PROGRESS:
						int progress = getProgressSelectIndex(x, y);
						// A touch outside every band keeps the old index, but the listener is
						// still notified and the view still redraws.
						if(progress >= 0) {progressIndex = progress;}
						if(mFocusChangeListener != null){
							mFocusChangeListener.onFocusChangeListener(this, progressIndex);
						}
						this.invalidate();
						// Returning true on down keeps the gesture, so the following ACTION_MOVE
						// events reach this view.
						return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				switch(selectMode){
					case MODE_PROGRESS:
						int progress = getProgressSelectIndex(x, y);
						if(progress >= 0) {progressIndex = progress;}
						if(mFocusChangeListener != null){
							mFocusChangeListener.onFocusChangeListener(this, progressIndex);
						}
						this.invalidate();
						return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// Clears the mode so that a move without a new down is ignored.
				selectMode = -1;
				break;
		}
		return false;
	}
	/** MODIFIER **/
	public boolean setProgressBarIndex(int progressIndex) {
		boolean bSuccess = false;
		// Accepts only 0..19. It does not invalidate or notify the listener, so the caller must
		// trigger the redraw.
		if(progressIndex >= 0 && progressIndex <= progressMaxIndex) {
			this.progressIndex = progressIndex;
			bSuccess = true;
		}
		
		return bSuccess;
	}
	/**
	 * 문자열의 수는 progressMaxIndex + 1 과 같아야 한다. 
	 * @param newValue String[]
	 * @return boolean
	 */
	public boolean setStrings(String[] newValue){
		boolean bSuccess = false;
		// Null throws at once. A length other than progressMaxIndex + 1 returns false and keeps
		// the old labels. The array itself is stored, so later changes by the caller show up in
		// draw.
		if(newValue == null)throw new NullPointerException();
		
		if(newValue.length == (progressMaxIndex + 1)){
			this.progressBarTextValue = newValue;
			bSuccess = true;
		}
		
		return bSuccess;
	}
}
