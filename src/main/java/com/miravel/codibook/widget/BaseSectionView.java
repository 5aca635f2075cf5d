package com.miravel.codibook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A section with a horizontal list. Subclasses inflate their binding in inflateBinding, which the
 * constructor calls first, so the binding is there right after super().
 */
public abstract class BaseSectionView extends FrameLayout {

    public BaseSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateBinding();
        getRecyclerView().setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    protected abstract void inflateBinding();

    protected abstract RecyclerView getRecyclerView();

    public void setAdapter(RecyclerView.Adapter adapter) {
        getRecyclerView().setAdapter(adapter);
    }
}
