package com.kt.uibuilder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Scroll view for a full-screen picture: its one child keeps its own size (at least the view's
 * size where it asks to fill the parent) and is dragged and flung in both directions at once.
 * The horizontal scroll offset is added to the view's width when the horizontal end is worked
 * out, so a negative offset lets the child's right edge come out from under a bar lying over the
 * right side of the view.
 */
public class AKTFullScrollView extends FrameLayout {

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int horizontalScrollOffset = 0;
	private float lastX;
	private float lastY;
	private int minFlingVelocity;
	private int maxFlingVelocity;

	public AKTFullScrollView(Context context) {
		super(context);

		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		maxFlingVelocity = config.getScaledMaximumFlingVelocity();
	}

	/**
	 * @param offset pixels added to the width seen when scrolling horizontally, e.g. -70 units
	 *               lets the child scroll 70 units further to the left
	 */
	public void setHorizontalScrollOffset(int offset) {
		horizontalScrollOffset = offset;
		scrollTo(getScrollX(), getScrollY());
	}

	/**
	 * The child is measured without limits. A child that fills the parent and comes out smaller
	 * than the view is measured again at the view's size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (getChildCount() == 0) {
			return;
		}
		View child = getChildAt(0);
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int childWidth = child.getMeasuredWidth();
		int childHeight = child.getMeasuredHeight();
		if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT && childWidth < width) {
			childWidth = width;
		}
		if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT && childHeight < height) {
			childHeight = height;
		}
		child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// A smaller child after a new layout may leave the scroll position past the ends.
		scrollTo(getScrollX(), getScrollY());
	}

	private int getMaxScrollX() {
		if (getChildCount() == 0) {
			return 0;
		}
		int view = getWidth() - getPaddingLeft() - getPaddingRight() + horizontalScrollOffset;
		return Math.max(0, getChildAt(0).getMeasuredWidth() - view);
	}

	private int getMaxScrollY() {
		if (getChildCount() == 0) {
			return 0;
		}
		int view = getHeight() - getPaddingTop() - getPaddingBottom();
		return Math.max(0, getChildAt(0).getMeasuredHeight() - view);
	}

	/**
	 * Keeps the position between 0 and the ends in both directions.
	 */
	@Override
	public void scrollTo(int x, int y) {
		x = Math.max(0, Math.min(x, getMaxScrollX()));
		y = Math.max(0, Math.min(y, getMaxScrollY()));
		if (x != getScrollX() || y != getScrollY()) {
			super.scrollTo(x, y);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * Drags follow the finger; a release faster than the fling speed flings. Moves are measured
	 * from the last event seen, so an event given twice moves the child only once.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) (lastX - ev.getX());
			int dy = (int) (lastY - ev.getY());
			// Only the whole pixels moved are used up, the rest is kept for the next move.
			lastX -= dx;
			lastY -= dy;
			scrollBy(dx, dy);
			break;
		case MotionEvent.ACTION_UP:
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			int vx = (int) velocityTracker.getXVelocity();
			int vy = (int) velocityTracker.getYVelocity();
			if (Math.abs(vx) > minFlingVelocity || Math.abs(vy) > minFlingVelocity) {
				scroller.fling(getScrollX(), getScrollY(), -vx, -vy, 0, getMaxScrollX(), 0, getMaxScrollY());
				invalidate();
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}
}
