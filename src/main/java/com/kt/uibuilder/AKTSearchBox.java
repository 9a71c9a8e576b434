/*
 * A horizontal bar that holds an AKTInputBox, an 11-unit spacer and an AKTButton. Click listeners
 * go to the button, and text and hint go to the input box. When the context's simple class name
 * equals BRIDGE_CONTEXT, no children are built. In that mode onMeasure pins AT_MOST specs to
 * 480×60, and dispatchDraw paints a WidgetDrawer placeholder labelled with the android:id
 * attribute.
 */
package com.kt.uibuilder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AKTSearchBox extends LinearLayout
{
	private final String	BRIDGE_CONTEXT	= "BridgeContext";
	private boolean			bridgeXmlBlock	= false;
	private String			idName			= null;

	private Context			mCtx;
	private AKTUtility		util			= null;

	private AKTButton		btn;

	private LinearLayout	subLL;

	private AKTInputBox		inputBox;

	public AKTSearchBox(Context context)
	{
		super(context);
		mCtx = context;
		this.init(context);
	}

	public AKTSearchBox(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mCtx = context;
		if (BRIDGE_CONTEXT.equals(mCtx.getClass().getSimpleName()))
		{
			bridgeXmlBlock = true;
			// The id attribute is read from the android namespace only to label the placeholder.
			idName = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
		}
		else
		{
			this.init(context);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		if (bridgeXmlBlock == true)
		{
			WidgetDrawer.adtDraw(canvas, this, getResources().getDrawable(android.R.drawable.btn_default_small), idName,
					0, 0);
		}
		super.dispatchDraw(canvas);
	}

	public EditText getInputBox()
	{
		return inputBox.getInputBox();
	}

	public String getText()
	{
		return inputBox.getString();
	}

	public void init(final Context context)
	{
		util = new AKTUtility(context);

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		// The input box is wrapped in subLL, which adds a 3-unit bottom padding through
		// convertPixel.
		inputBox = new AKTInputBox(mCtx, 364, 52, null, false, false);

		subLL = new LinearLayout(context);
		subLL.setPadding(0, 0, 0, util.convertPixel(3));
		subLL.addView(inputBox);
		addView(subLL);

		View divider = new View(context);
		divider.setLayoutParams(new LayoutParams(util.convertPixel(11), util.convertPixel(1)));
		addView(divider);

		btn = new AKTButton(context, 9, 62, 55, null);
		btn.setOnTouchListener(new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Releasing the button hides the soft keyboard and the input box's delete button.
				// This needs an Activity context because of the cast. Returning false leaves the
				// event to the button's own handling.
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					InputMethodManager imm = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(inputBox.getWindowToken(), 0);
					inputBox.hideDelBtn();
				}
				return false;
			}
		});
		addView(btn);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (bridgeXmlBlock == true)
		{
			int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

			if (widthMode == View.MeasureSpec.AT_MOST)
			{
				// Only in placeholder mode are AT_MOST specs replaced with exact sizes; other
				// modes pass through.
				widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
			}
			if (heightMode == View.MeasureSpec.AT_MOST)
			{
				heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setOnClickListener(OnClickListener l)
	{
		// The listener goes to the button; the layout itself gets none.
		btn.setOnClickListener(l);
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l)
	{
		// Long clicks attach to the inner view returned by getButton().
		btn.getButton().setOnLongClickListener(l);
	}

	public void setText(String str)
	{
		// Sets the hint shown in the empty box, not its text.
		inputBox.setHint(str);
	}
}
