/*
 * Shows a caller's view in a full-screen, translucent, titleless Dialog over a dimmed backdrop,
 * sliding the content in on show and out on close. addView must run first, since it creates
 * popupLayout and attaches it to the dialog. show adds the view once, guarded by createViewFlag,
 * and sets isAnimat. close clears isAnimat, so the shared listener's end callback removes the view
 * and dismisses the dialog.
 */
package com.kt.uibuilder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class AKTSlidePopup
{
	private Context				mCtx;
	private Dialog				dialog;

	private LinearLayout		popupLayout;
	private View				view;
	private final int			UP				= 0;
	private final int			DOWN			= 1;
	/**
	 * True only between show and close; while true, the end of an animation leaves the popup up.
	 */
	private boolean				isAnimat		= false;
	/**
	 * True while popupLayout holds no content, so setView and removeView each act once per cycle.
	 */
	private boolean				createViewFlag	= true;
	private final int			STYLE			= android.R.style.Theme_Translucent_NoTitleBar;

	private Animation.AnimationListener	animationListener	= new Animation.AnimationListener()
													{

														@Override
														public void onAnimationStart(Animation animation)
														{
														}

														@Override
														public void onAnimationRepeat(Animation animation)
														{
														}

														@Override
														public void onAnimationEnd(Animation animation)
														{
															// Only a close has cleared the flag, so the entry
															// animation's end does nothing.
															if (!isAnimat)
															{
																removeView();
																dialog.dismiss();
															}
														}
													};

	public AKTSlidePopup(Context context)
	{
		mCtx = context;
		dialog = new Dialog(mCtx, STYLE);
	}

	/**
	 * Each child fades in over 100 ms and moves over 700 ms. UP moves from one own height lower to
	 * its place, and DOWN does the reverse. Children start 0.25 of the duration apart.
	 */
	private void popupAnimation(LinearLayout layout, int direction)
	{
		float fromYDelta, toYDelta;

		if (direction == UP)
		{
			fromYDelta = 1.0f;
			toYDelta = 0.0f;
		}
		else
		{
			fromYDelta = 0.0f;
			toYDelta = 1.0f;
		}

		AlphaAnimation fadeIn;
		AnimationSet set;

		set = new AnimationSet(true);
		fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(100);
		set.addAnimation(fadeIn);

		TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, fromYDelta,
				TranslateAnimation.RELATIVE_TO_SELF, toYDelta);
		animation.setDuration(700);
		set.addAnimation(animation);
		animation.setFillAfter(false);
		set.setAnimationListener(animationListener);
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.25f);
		layout.setLayoutAnimation(controller);
	}

	private void removeView()
	{
		if (false == createViewFlag)
		{
			// The backdrop and children are cleared and the flag reset, so the next show adds the
			// view again.
			popupLayout.setBackgroundColor(0x00000000);
			popupLayout.removeAllViewsInLayout();
			createViewFlag = true;
		}
	}

	private void setView()
	{
		if (true == createViewFlag)
		{
			// Alpha 150 of 255 dims whatever lies behind the dialog.
			popupLayout.setBackgroundColor(Color.argb(150, 0, 0, 0));
			popupLayout.addView(view);
			createViewFlag = false;
		}
	}

	public void addView(View view)
	{
		this.view = view;

		// Each call builds a new popupLayout and adds it as further dialog content; show and close
		// use only the newest one.
		popupLayout = new LinearLayout(mCtx);
		popupLayout.setOrientation(LinearLayout.VERTICAL);
		popupLayout.setGravity(Gravity.CENTER);
		dialog.addContentView(popupLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	public void close()
	{
		popupAnimation(popupLayout, DOWN);
		// The animation is replayed on the current children. isAnimat is cleared right after
		// starting, before the end callback can run.
		popupLayout.startLayoutAnimation();
		isAnimat = false;
	}

	public void show()
	{
		setView();
		// The UP animation is set before dialog.show() so it is in place when the dialog lays the
		// content out.
		popupAnimation(popupLayout, UP);
		dialog.show();
		isAnimat = true;
	}
}
