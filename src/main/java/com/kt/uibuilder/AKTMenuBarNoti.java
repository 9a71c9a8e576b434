/*
 * A transparent overlay that, when shown, paints a badge drawable with white centred text near the
 * middle of its cell. AKTMenuBarItem sets the text and calls show or hide. onLayout stores the
 * width that onDraw positions the badge against.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

public class AKTMenuBarNoti extends LinearLayout {
	private int notiID;
	private int width;
	private boolean bNoti;
	
	private Drawable drawNoti;
	private Paint bgFont;
	private String notiText;
	private Context mCtx;
	
	private AKTUtility util;
	
	/**
	 * Both constructors load the drawable named noti, logging and continuing with id 0 on failure,
	 * and set up the same text paint.
	 */
	public AKTMenuBarNoti(Context context) {
		super(context);
		
		mCtx = context;
		util = new AKTUtility(mCtx);
		
		notiID = 0;
		try {
			notiID = AKTGetResource.getIdentifier(context, "noti", "drawable", null);
		} catch (Exception e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		drawNoti = AKTGetResource.getDrawable(mCtx, notiID);
		bNoti = false;
		
		bgFont = new Paint();
		bgFont.setARGB(255, 0, 0, 0);
		// setColor overrides the black from setARGB, so the text is white.
		bgFont.setColor(Color.WHITE);
		bgFont.setTextSize(util.convertPixel(20));
		bgFont.setTextAlign(Paint.Align.CENTER);
		bgFont.setAntiAlias(true);
		
		notiText = "";
		// Any background, even a transparent one, makes the layout draw itself, so onDraw runs.
		setBackgroundColor(0);
		
	}
	
	public AKTMenuBarNoti(Context context, AttributeSet attr) {
		super(context, attr);
		mCtx = context;
		util = new AKTUtility(mCtx);
		
		notiID = 0;
		try {
			notiID = AKTGetResource.getIdentifier(context, "noti", "drawable", null);
		} catch (Exception e) {
			Log.e(mCtx.getClass().getSimpleName(), e.toString());
		}
		drawNoti = AKTGetResource.getDrawable(mCtx, notiID);
		bNoti = false;
		
		bgFont = new Paint();
		bgFont.setARGB(255, 0, 0, 0);
		bgFont.setColor(Color.WHITE);
		bgFont.setTextSize(util.convertPixel(20));
		bgFont.setTextAlign(Paint.Align.CENTER);
		bgFont.setAntiAlias(true);
		
		notiText = "";
		setBackgroundColor(0);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// In orientation 0 this is the full width; otherwise it is half of it plus
		// convertPixel(13), which moves the badge left of centre.
		width = r - l;
		if(util.getOrientation() != 0) {
			width = (width / 2) + util.convertPixel(13);
		}
		
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The badge spans convertPixel(13) to convertPixel(43) right of width / 2 and
		// convertPixel(4) to convertPixel(34) down. The text is centred at width / 2 plus
		// convertPixel(26), on baseline convertPixel(24).
		if(bNoti) {
			drawNoti.setBounds(width / 2 + util.convertPixel(13), 
								util.convertPixel(4), 
								width / 2 + util.convertPixel(43), 
								util.convertPixel(34));
			drawNoti.draw(canvas);
			canvas.drawText(notiText, 
							width / 2 + util.convertPixel(26), 
							util.convertPixel(24), 
							bgFont);
		}
		
		super.onDraw(canvas);
	}
	
	/**
	 * show and hide only set the flag; the change appears on the next draw.
	 */
	public void show() {
		bNoti = true;
	}
	public void hide() {
		bNoti = false;
	}
	
	public void setText(String text) {
		notiText = text;
	}
}
