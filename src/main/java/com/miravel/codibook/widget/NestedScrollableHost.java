/*
 * Lets a scrollable first child inside a ViewPager2 keep gestures along the pager's axis until it
 * can scroll no further in that direction. onInterceptTouchEvent runs handleParentIntercept on
 * every event before the default interception. handleParentIntercept finds the nearest ViewPager2
 * ancestor, and on DOWN and MOVE it toggles requestDisallowInterceptTouchEvent on the parent.
 * touchStartX and touchStartY carry the DOWN position to the following MOVE events.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

@SuppressWarnings("unused")
public final class NestedScrollableHost extends FrameLayout {
	private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	private float touchStartX, touchStartY;

	public NestedScrollableHost(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	private void handleParentIntercept(@NonNull MotionEvent event) {
		ViewPager2 parentViewPager = getParentViewPager();
		if (parentViewPager == null) {
			return;
		}
		int orientation = parentViewPager.getOrientation();

		// Early return if child can't scroll in same direction as parent
		if (!canScroll(orientation, -1f) && !canScroll(orientation, 1f)) {
			return;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchStartX = event.getX();
			touchStartY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = event.getX() - touchStartX;
			float dy = event.getY() - touchStartY;
			boolean isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;

			// movement along the pager's axis counts half
			float scaledDx = Math.abs(dx) * (isVpHorizontal ? 0.5f : 1f);
			float scaledDy = Math.abs(dy) * (isVpHorizontal ? 1f : 0.5f);

			// While both scaled deltas stay within touchSlop, the disallow request made on DOWN
			// stays in force.
			if (scaledDx > touchSlop || scaledDy > touchSlop) {
				// True when the dominant scaled axis is perpendicular to the pager. Otherwise the
				// child keeps the gesture only while it can still scroll in the direction of the
				// movement, and after that the pager takes over.
				if (isVpHorizontal == (scaledDy > scaledDx)) {
					// Gesture is perpendicular, allow all parents to intercept
					getParent().requestDisallowInterceptTouchEvent(false);
				} else {
					// Gesture is accepted, allow child to intercept
					if (canScroll(orientation, isVpHorizontal ? dx : dy)) {
						getParent().requestDisallowInterceptTouchEvent(true);
					} else {
						getParent().requestDisallowInterceptTouchEvent(false);
					}
				}
			}
		}
	}

	@Nullable
	private View getChild() {
		return (getChildCount() > 0) ? getChildAt(0) : null;
	}

	@Nullable
	private ViewPager2 getParentViewPager() {
		View view = getParent() instanceof View ? (View) getParent() : null;

		while (view != null) {
			if (view instanceof ViewPager2) {
				return (ViewPager2) view;
			}
			view = view.getParent() instanceof View ? (View) view.getParent() : null;
		}

		return null;
	}

	private boolean canScroll(int orientation, float direction) {
		// The sign is flipped because a finger moving right (positive dx) scrolls content toward
		// its start: dx 40 gives dir -1, which checks canScrollHorizontally(-1). Only the sign of
		// direction is used.
		int dir = -(int) Math.signum(direction);
		switch (orientation) {
			case ViewPager2.ORIENTATION_HORIZONTAL:
				View child = getChild();
				return child != null && child.canScrollHorizontally(dir);
			case ViewPager2.ORIENTATION_VERTICAL:
				View child1 = getChild();
				return child1 != null && child1.canScrollVertically(dir);
			default:
				// Any orientation other than the two ViewPager2 constants throws
				// IllegalArgumentException.
				throw new IllegalArgumentException();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		handleParentIntercept(ev);
		return super.onInterceptTouchEvent(ev);
	}
}
