/*
 * Lays out text tags in a flow. Each tag is a TextView themed by the current style, with layout
 * params built from textPadding in dp. One click listener held by the list serves every tag.
 * setStyle and clearPadding affect only tags created after the call.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.extensions.NumberKt;

import com.miravel.codibook.R;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class TagList extends FlowLayout {
	public static final Companion Companion = new Companion();

	private int style;
	private int[] textPadding;
	private OnClickListener clickListener;

	public TagList(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		style = R.style.TagList;
		textPadding = new int[]{0, 0};
	}

	// The mask bits null out optional arguments: 2 the background, 4 the text color and 8 the tag.
	// For example, mask 6 clears both colors but keeps the tag.
	public static void addTagOrDefaults$default(com.miravel.codibook.widget.TagList tagList, String text, Integer backgroundColor, Integer textColor, Object tag, int mask, Object marker) {
		if ((mask & 2) != 0) backgroundColor = null;
		if ((mask & 4) != 0) textColor = null;
		if ((mask & 8) != 0) tag = null;
		tagList.addTag(text, backgroundColor, textColor, tag);
	}

	public void addTag(@NonNull String text,
								@Nullable Integer backgroundColor,
								@Nullable Integer textColor,
								@Nullable Object tag) {
		addView(createTag(text, backgroundColor, textColor, tag));
	}

	@NonNull
	private FlowLayout.FlowLayoutParams getTextLayoutParams() {
		// Values are in dp and are converted for each new tag: clearPadding(7, 7) yields dpToPx(7)
		// for both arguments.
		return new FlowLayout.FlowLayoutParams(
				NumberKt.dpToPx(textPadding[0]),
				NumberKt.dpToPx(textPadding[1])
		);
	}

	// backgroundColor and textColor are color resource ids resolved through ContextCompat, not
	// ARGB values.
	private TextView createTag(@NonNull String text,
								@Nullable Integer backgroundColor,
								@Nullable Integer textColor,
								@Nullable Object tag) {
		ContextThemeWrapper themeWrapper = new ContextThemeWrapper(getContext(), style);
		TextView textView = new TextView(themeWrapper, null, 0);
		textView.setTag(tag);
		textView.setLayoutParams(getTextLayoutParams());
		textView.setText(text);
		// The listener field is read at click time, so a listener set after tags exist still
		// receives their clicks, and null makes clicks do nothing.
		textView.setOnClickListener(v -> {
			if (clickListener != null) {
				clickListener.onClick(v);
			}
		});
		if (backgroundColor != null) {
			textView.setBackgroundColor(
					ContextCompat.getColor(textView.getContext(), backgroundColor)
			);
		}
		if (textColor != null) {
			textView.setTextColor(
					ContextCompat.getColor(textView.getContext(), textColor)
			);
		}
		return textView;
	}

	public int getCount() {
		return getChildCount();
	}

	@Override
	public void setOnClickListener(@Nullable OnClickListener l) {
		this.clickListener = l;
	}

	public final void setStyle(int style) {
		this.style = style;
	}

	public final void clearPadding(int horizontal, int vertical) {
		this.textPadding = new int[]{horizontal, vertical};
	}

	public static final class Companion {
		private Companion() {
		}
	}
}
