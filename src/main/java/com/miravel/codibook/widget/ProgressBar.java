/*
 * Tints the indeterminate drawable of a standard progress bar with the progressColor attribute,
 * which defaults to the basic color resource. The two-argument constructor supplies
 * R.attr.progressStyle as the default style attribute.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.miravel.codibook.R;

public final class ProgressBar extends android.widget.ProgressBar {
	public static final Companion Companion = new Companion();

	public ProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, R.attr.progressStyle);
	}

	public ProgressBar(
			@NonNull Context context,
			@Nullable AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		TypedArray attributes = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.ProgressBar,
				0, 0);

		// Set tint if there IS a drawable
		Drawable drawable = getIndeterminateDrawable();
		// Without an indeterminate drawable there is nothing to tint, so the attributes are
		// recycled and construction ends.
		if (drawable == null) {
			attributes.recycle();
			return;
		}
		int color = attributes.getColor(
				R.styleable.ProgressBar_progressColor,
				ContextCompat.getColor(context, R.color.basic));
		// SRC_IN keeps the drawable's alpha shape and replaces its colors. API 29 and later use
		// BlendModeColorFilter; older versions use the PorterDuff overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			getIndeterminateDrawable().setColorFilter(
					new BlendModeColorFilter(color, BlendMode.SRC_IN));
		} else {
			//noinspection deprecation
			getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
		}
		// Recycled on this path as well as on the early return, so the TypedArray is released once
		// either way.
		attributes.recycle();
	}

	public static final class Companion {
		private Companion() {
		}
	}
}
