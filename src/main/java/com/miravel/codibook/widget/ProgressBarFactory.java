package com.miravel.codibook.widget;

import android.content.Context;
import android.widget.FrameLayout;

import app.extensions.NumberKt;

final class ProgressBarFactory extends dd.n_2 implements cd.a_2 {
    final PopularKeyword keyword;

    ProgressBarFactory(PopularKeyword keyword) {
        super(0);
        this.keyword = keyword;
    }

    @Override
    public final ProgressBar d() {
        Context context = keyword.getContext();
        ProgressBar progressBar = new ProgressBar(context, null, 0, 6, null);
        int sizePx = NumberKt.dpToPx(30);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sizePx, sizePx, 17);
        layoutParams.topMargin = sizePx;
        layoutParams.bottomMargin = sizePx;
        progressBar.setLayoutParams(layoutParams);
        return progressBar;
    }
}
