/*
 * Pull-to-refresh layout whose spinner colors are set to the basic color resource at construction.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miravel.codibook.R;

public final class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {
	public SwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		setColorSchemeResources(R.color.basic);
	}
}
