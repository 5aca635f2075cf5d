/*
 * Supplies, on invoke, an adapter observer that swaps the package's RecyclerView with its empty
 * view depending on whether the adapter has data. Only onChanged is overridden, so the swap
 * follows full change notifications and not item-range ones.
 */
package com.miravel.codibook.widget;

import android.view.View;

import app.adapters.HeaderFooterAdapter;

final class EmptyViewObserverFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final RecyclerView recyclerView;

    EmptyViewObserverFactory(RecyclerView recyclerView) {
        super(0);
        this.recyclerView = recyclerView;
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.AdapterDataObserver invoke() {
        return new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            // Shows the empty view when the adapter holds no data, otherwise the list.
            @Override
            public void onChanged() {
                // Without an adapter or an empty view nothing is changed.
                if (recyclerView.getAdapter() != null && recyclerView.getEmptyView() != null) {
                    androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                    boolean isHeaderAdapter = adapter instanceof HeaderFooterAdapter;
                    Integer itemCount = null;
                    if (!isHeaderAdapter) {
                        adapter = null;
                    }
                    // adapter was set to null above for anything but a HeaderFooterAdapter, so
                    // this cast yields null instead of failing for plain adapters.
                    HeaderFooterAdapter headerAdapter = (HeaderFooterAdapter) adapter;
                    if (headerAdapter != null) {
                        // A HeaderFooterAdapter is counted through getDataCount rather than
                        // getItemCount; any other adapter uses getItemCount.
                        itemCount = headerAdapter.getDataCount();
                    } else {
                        androidx.recyclerview.widget.RecyclerView.Adapter<?> fallbackAdapter = recyclerView.getAdapter();
                        if (fallbackAdapter != null) {
                            itemCount = fallbackAdapter.getItemCount();
                        }
                    }
                    // Any count but 0, e.g. 3, shows the list and hides the empty view; exactly 0
                    // does the reverse.
                    if (itemCount == null || itemCount.intValue() != 0) {
                        View emptyView = recyclerView.getEmptyView();
                        if (emptyView != null) {
                            emptyView.setVisibility(View.GONE);
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        return;
                    }
                    View emptyView = recyclerView.getEmptyView();
                    if (emptyView != null) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    recyclerView.setVisibility(View.GONE);
                }
            }
        };
    }
}
