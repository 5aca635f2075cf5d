/*
 * Shows the placeholder drawable as a GIF image whose animation and size come from XML attributes.
 * init sets the image first so that stopAnimation has a GifDrawable to stop. It then applies the
 * placeHolderSize index through setSize and halves the opacity in night mode.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.extensions.ContextKt;
import app.extensions.NumberKt;

import com.miravel.codibook.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@SuppressWarnings("unused")
public final class PlaceHolder extends GifImageView {

	public enum Size {
		SMALL(0), NORMAL(1), LARGE(2);

		private final int code;

		Size(int code) {
			this.code = code;
		}
	}

	public PlaceHolder(Context context) {
		super(context);
		init(context, null);
	}

	public PlaceHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
		setImageResource(R.drawable.placeholder);
		setAdjustViewBounds(true);

		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.PlaceHolder);
		boolean animated = attributes.getBoolean(R.styleable.PlaceHolder_placeHolderAnimated, true);

		if (!animated) {
			stopAnimation();
		}
		// The attribute is used as an index into Size.values(): 0 is SMALL, the default 1 is
		// NORMAL and 2 is LARGE. Any other value throws ArrayIndexOutOfBoundsException.
		PlaceHolder.Size size = PlaceHolder.Size.values()[attributes.getInt(R.styleable.PlaceHolder_placeHolderSize, 1)];
		setSize(size);
		attributes.recycle();
		if (ContextKt.isNightMode(context)) {
			setAlpha(0.5f);
		}
	}

	public void stopAnimation() {
		// Has an effect only when the current drawable is a GifDrawable; other drawables are left
		// as they are.
		if (getDrawable() instanceof GifDrawable) {
			((GifDrawable) getDrawable()).stop();
		}
	}

	/**
	 * Caps width and height to the same pixel value: SMALL 21dp, LARGE 63dp, otherwise 42dp. With
	 * adjustViewBounds set, the image keeps its aspect ratio inside that square.
	 */
	public void setSize(@NonNull Size size) {
		int dp;
		switch (size) {
			case SMALL:
				dp = 21;
				break;
			case LARGE:
				dp = 63;
				break;
			default:
				dp = 42;
		}
		int px = NumberKt.dpToPx(dp);
		setMaxHeight(px);
		setMaxWidth(px);
	}
}
