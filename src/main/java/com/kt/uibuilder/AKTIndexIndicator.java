/*
 * Builds a LinearLayout overlay that starts hidden, with the "index_zoom" drawable (looked up by
 * name) as its background and one centered, bold, white TextView for a large index label. Callers
 * add getLinearLayout() to their view tree, then change its label with setText and show or hide it
 * with setVisibility. Each setVisibility call also resets the label's top padding from the static
 * AKTIndexScroll.indexType.
 */
package com.kt.uibuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AKTIndexIndicator {
	
	private Context context = null;
	private LinearLayout linearLayout = null;
	private TextView textView = null;
	private String indexText = "-";
	private int indexZoomImageId = 0;
	
	private final float TEXT_SIZE = 73.3f;

	
	public AKTIndexIndicator(Context context) {
		this.context = context;
		linearLayout = new LinearLayout(context);
		
		init();
	}
	
	/**
	 * If the name lookup throws, the error is logged under the context's class name and
	 * indexZoomImageId keeps its starting value of 0.
	 */
	private void imageLoad(){
		try
        {
            indexZoomImageId = AKTGetResource.getIdentifier(context, "index_zoom", "drawable", null);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e(context.getClass().getSimpleName(), e.toString());
        }		
	}
	
	private void init(){
		imageLoad();
		
		linearLayout = new LinearLayout(context);
		// Runs after imageLoad so indexZoomImageId is already resolved when the background is set.
		linearLayout.setBackgroundDrawable(AKTGetResource.getDrawable(context, indexZoomImageId));
		
		textView = makeTextView(indexText);
		linearLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		
		// The overlay starts invisible until a caller shows it.
		setVisibility(false);
	}
	
	private TextView makeTextView(String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		Paint p = tv.getPaint();
		// The paint is set to opaque white and that colour is then copied into the text colour.
		p.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
		int pontcolor = p.getColor();
		tv.setTextColor(pontcolor);
		// A negative top padding lifts the glyphs upward inside the overlay.
		tv.setPadding(0, -10, 0, 0);
		tv.setGravity(Gravity.CENTER);
		// Uses sp units, so the size follows the user's font scale setting.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
		tv.setTypeface(Typeface.DEFAULT_BOLD);

		return tv;
	}
	
	public LinearLayout getLinearLayout() {
		return linearLayout;
	}

	public void setLinearLayout(LinearLayout linearLayout) {
		// The TextView stays inside the layout built by init, so a layout passed here does not
		// contain it.
		this.linearLayout = linearLayout;
	}

	public void setText(String text){
		textView.setText(text);
	}
	
	public void setVisibility(boolean isVisible){
		switch (AKTIndexScroll.indexType) {
		case 4:
			// Index type 4 lifts the text further than the default -10.
			textView.setPadding(0, -20, 0, 0);
			break;
		default :
			textView.setPadding(0, -10, 0, 0);
			break;
		}
		
		if(isVisible)
			linearLayout.setVisibility(View.VISIBLE);
		else
			linearLayout.setVisibility(View.INVISIBLE);
	}	
	
	public void textViewSetPadding(int paddingTop){
		// This padding lasts only until the next setVisibility call, which resets it.
		textView.setPadding(0, paddingTop, 0, 0);
	}
}
