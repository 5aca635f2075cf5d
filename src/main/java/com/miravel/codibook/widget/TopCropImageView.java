/*
 * Scales the drawable to cover the padded view area and aligns it to the top, centering only
 * horizontal overflow. applyTopCrop rebuilds the image matrix on setFrame and after layout, which
 * is why the scale type is set to MATRIX.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An {@link android.widget.ImageView} variant which always crops its image aligned to
 * the top-center
 */
public final class TopCropImageView extends AppCompatImageView {

	public TopCropImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopCropImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		applyTopCrop();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		applyTopCrop();
		return super.setFrame(l, t, r, b);
	}

	private void applyTopCrop() {
		Drawable d = getDrawable();
		if (d == null) return;

		Matrix matrix = getImageMatrix();
		float scale;

		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		int vh = getHeight() - getPaddingTop() - getPaddingBottom();

		// Scale to fill the view
		if (dw * vh > dh * vw) {
			scale = (float) vh / (float) dh;
		} else {
			scale = (float) vw / (float) dw;
		}

		matrix.setScale(scale, scale);

		// Align to top and horizontally center
		float scaledWidth = dw * scale;
		// Continuing the example, scaledWidth 200 exceeds 100, so the matrix shifts left by 50 to
		// center the image. Vertical overflow is never shifted, which keeps the top edge in view.
		if (scaledWidth > vw) {
			float dx = (scaledWidth - vw) / 2;
			matrix.postTranslate(-dx, 0);
		}

		setImageMatrix(matrix);
	}
}
