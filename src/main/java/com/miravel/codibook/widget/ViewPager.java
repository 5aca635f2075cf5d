/*
 * A ViewPager whose touch interception treats an IllegalArgumentException from the base class as
 * not intercepting.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ViewPager extends androidx.viewpager.widget.ViewPager {
	public static final Companion Companion = new Companion();

	public ViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
		// When the base implementation throws IllegalArgumentException, the event is not
		// intercepted and no exception leaves the method. Other exception types still propagate.
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException ignored) {
		}
		return false;
	}

	public static final class Companion {
		private Companion() {
		}
	}
}
