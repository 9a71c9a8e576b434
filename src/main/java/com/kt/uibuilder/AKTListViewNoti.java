package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Log;
import android.widget.LinearLayout;

/**
 * Notification list item infomation.<br>
 * <li> iconPos : icon number of position. [0~3]<br>
 * <li> left side ~ right side<br>
 * <br>
 * <li> description position.<br>
 * 
 * @class  AKTListViewNoti.java
 * @see AKTListView, AKTGetResource
 */

public class AKTListViewNoti extends LinearLayout {
	private Context mCtx;
	private AKTUtility util;
	private boolean bNoti;
	private Paint bgFont;
	private String notiText;
	private int listType;
	public final static int LIST_TYPE1 = 0;
	public final static int LIST_TYPE2 = 1;
	public final static int LIST_TYPE3 = 2;
	public final static int LIST_TYPE4 = 3;
	private Drawable drawNoti;
	private int notiID;
	private int width;
	/**
	 * One box per list type, indexed by the LIST_TYPE value. Entries stay null until the first
	 * onLayout(), so show() must not lead to a draw before layout.
	 */
	private Bounds[] bounds = new Bounds[4];

	/**
	 * List item position infomation.<br>
	 * <li>left - x1<br>
	 * <li>top - y1<br>
	 * <li>right - x2<br>
	 * <li>bottom - y2<br>
	 * 
	 * @class  Bounds.java
	 * @see AKTListViewNoti
	 */
	public class Bounds {
		private int left, top, right, bottom;

		/**
		 * This method is setting position infomation.
		 * 
		 * @param _left
		 * @param _top
		 * @param _right
		 * @param _bottom
		 */
		public void setBound(int _left, int _top, int _right, int _bottom) {
			left = _left;
			top = _top;
			right = _right;
			bottom = _bottom;
		}

		/**
		 * @return the bottom
		 */
		public int getBottom() {
			return bottom;
		}

		/**
		 * @return the left
		 */
		public int getLeft() {
			return left;
		}

		/**
		 * @return the right
		 */
		public int getRight() {
			return right;
		}

		/**
		 * @return the top
		 */
		public int getTop() {
			return top;
		}

	}

	public AKTListViewNoti(Context ctx, int listType) {
		super(ctx);

		mCtx = ctx;

		util = new AKTUtility(mCtx);

		notiID = 0;
		/**
		 * Identifier for an application resource. Note that this is simply an
		 * integer, created for you by the aapt tool. It has no meaning from the
		 * application point of view, though its form describes the resources
		 * contained in the application: the high word is the namespace under
		 * which the resource identifier exists, the middle byte is the type of
		 * the resource, and the last word is a unique index in the set of other
		 * resources of the same type.
		 */
		try {
			notiID = AKTGetResource.getIdentifier(ctx, "noti_list", "drawable", null);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		// The cast needs "noti_list" to be a nine-patch. Any other drawable type throws
		// ClassCastException. If the lookup failed, notiID is still 0 here.
		drawNoti = (NinePatchDrawable) AKTGetResource.getDrawable(ctx,notiID);

		bNoti = false;
		bgFont = new Paint();
		bgFont.setARGB(255, 0, 0, 0);
		bgFont.setColor(Color.WHITE);
		bgFont.setTextSize(util.convertPixel(30));
		bgFont.setTextAlign(Paint.Align.CENTER);
		bgFont.setAntiAlias(true);

		notiText = "";
		this.listType = listType;
		// 0x000000 has alpha 0, so the background is fully transparent rather than black.
		setBackgroundColor(0x000000);
	}

	/**
	 * This method is for hide handle function.
	 */
	public void hide() {
		bNoti = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// show() and hide() both invalidate right away.
		if (bNoti) { // text in handle area draw
			
			// A listType outside 0..3 keeps the drawable's previous bounds and draws no text.
			if(listType==LIST_TYPE1){
				
				drawNoti.setBounds(bounds[0].getLeft(), bounds[0].getTop(), bounds[0].getRight(), bounds[0].getBottom());
			}
			else if(listType==LIST_TYPE2){
				
                drawNoti.setBounds(bounds[1].getLeft(), bounds[1].getTop(), bounds[1].getRight(), bounds[1].getBottom());
			}
			else if(listType==LIST_TYPE3){
				
                drawNoti.setBounds(bounds[2].getLeft(), bounds[2].getTop(), bounds[2].getRight(), bounds[2].getBottom());
			}
			else if(listType==LIST_TYPE4){
				
                drawNoti.setBounds(bounds[3].getLeft(), bounds[3].getTop(), bounds[3].getRight(), bounds[3].getBottom());
			}
			drawNoti.draw(canvas);
			
			if(listType==LIST_TYPE1){
				canvas.drawText(notiText,bounds[0].getLeft()+util.convertPixel(21), bounds[1].getTop()+util.convertPixel(31), bgFont);
			}
			else if(listType==LIST_TYPE2){
				// Text is centred (Align.CENTER) at left+21, which is the middle of the
				// 42-unit-wide box, with its baseline 31 units below the box top.
				canvas.drawText(notiText,bounds[1].getLeft()+util.convertPixel(21), bounds[1].getTop()+util.convertPixel(31), bgFont);
			}
			else if(listType==LIST_TYPE3){
				canvas.drawText(notiText,bounds[2].getLeft()+util.convertPixel(21), bounds[2].getTop()+util.convertPixel(31), bgFont);
			}
			else if(listType==LIST_TYPE4){
				canvas.drawText(notiText,bounds[3].getLeft()+util.convertPixel(21), bounds[3].getTop()+util.convertPixel(31), bgFont);
			}
				
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		// The boxes are placed from the right edge of this view, so they depend on its final
		// width.
		width = r - l;

		for( int i = 0; i < 4; i++ ) {
			// The Bounds objects are recreated on every layout pass.
			bounds[i] = new Bounds();
		}

		// Every box is 42x42 units, from 28 to 70 down. Their right edges sit 20, 55, 79 and 95
		// units in from the right for types 1 to 4. All values are scaled by convertPixel.
		bounds[0].setBound(width - util.convertPixel(62), util.convertPixel(28), width - util.convertPixel(20), util.convertPixel(70));
		bounds[1].setBound(width - util.convertPixel(97), util.convertPixel(28), width - util.convertPixel(55), util.convertPixel(70));
		bounds[2].setBound(width - util.convertPixel(121), util.convertPixel(28), width - util.convertPixel(79), util.convertPixel(70));
		bounds[3].setBound(width - util.convertPixel(137), util.convertPixel(28), width - util.convertPixel(95), util.convertPixel(70));
		
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * List type.<br>
	 * <li>LIST_TYPE1<br>
	 * <li>LIST_TYPE2<br>
	 * <li>LIST_TYPE3<br>
	 * <li>LIST_TYPE4<br>
	 * 
	 * @param listType
	 */
	public void setListType(int listType) {
		// This does not invalidate, so the new position takes effect at the next draw.
		this.listType = listType;
	}

	/**
	 * This method is description setting.
	 * 
	 * @param desc
	 */
	public void setText(String desc) {
		notiText = desc;
	}

	/**
	 * This method is for show handle fuction.
	 */
	public void show() {
		bNoti = true;
		invalidate();
	}
}
