/*
 * Creates, on invoke, a centred 30dp-square spinner for a PopularKeyword view, using that view's
 * context.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import app.extensions.NumberKt;

final class ProgressBarFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final PopularKeyword keyword;

    ProgressBarFactory(PopularKeyword keyword) {
        super(0);
        this.keyword = keyword;
    }

    @Override
    public final ProgressBar invoke() {
        Context context = keyword.getContext();
        ProgressBar progressBar = new ProgressBar(context, null);
        // The value is converted once and sizes both axes and both margins.
        int sizePx = NumberKt.dpToPx(30);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sizePx, sizePx, Gravity.CENTER);
        // The top and bottom margins equal the spinner size, so it takes 90dp of height in a
        // FrameLayout.
        layoutParams.topMargin = sizePx;
        layoutParams.bottomMargin = sizePx;
        progressBar.setLayoutParams(layoutParams);
        return progressBar;
    }
}
