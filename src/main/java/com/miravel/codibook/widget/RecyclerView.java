/*
 * Keeps one lazily created data observer attached to whichever adapter is current, and holds an
 * optional empty view. setEmptyView only stores the reference and does not change any visibility
 * itself.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
	@NonNull
	private final Lazy<AdapterDataObserver> emptyObserverLazy =
			LazyKt.lazy(new EmptyViewObserverFactory(this));
	@Nullable
	private View emptyView;

	public RecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(@Nullable Adapter adapter) {
		// Unregistering before the swap stops the old adapter from still notifying the observer.
		// It also lets setAdapter be called again with the same adapter, whose observable would
		// reject a duplicate registration.
		if (getAdapter() != null) {
			getAdapter().unregisterAdapterDataObserver(getEmptyObserver());
		}
		super.setAdapter(adapter);

		if (adapter != null) {
			adapter.registerAdapterDataObserver(getEmptyObserver());
		}
	}

	@NonNull
	private AdapterDataObserver getEmptyObserver() {
		return emptyObserverLazy.getValue();
	}

	@Nullable
	public View getEmptyView() {
		return emptyView;
	}

	public void setEmptyView(@Nullable View emptyView) {
		this.emptyView = emptyView;
	}
}
