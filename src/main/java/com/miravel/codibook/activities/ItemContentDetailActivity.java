/*
 * Shows text in an ItemContentDetailView, taken from a string cached under a key, from a string
 * passed directly in the intent, or from both. The zoom controls are then set from an intent flag
 * that defaults to off.
 */
package com.miravel.codibook.activities;

import android.os.Bundle;
import android.view.LayoutInflater;

import app.core.CacheStore;
import app.databinding.ItemContentDetailBinding;

import com.miravel.codibook.widget.ItemContentDetailView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class ItemContentDetailActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Inflated lazily on first use without locking, so it is only used on the main thread.
     */
    private final Lazy<ItemContentDetailBinding> binding = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> {
        LayoutInflater layoutInflater = getLayoutInflater();
        return ItemContentDetailBinding.inflate(layoutInflater);
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().getRoot());

        ItemContentDetailView view = getBinding().detailView;
        String cacheKey = getIntent().getStringExtra("extraContentsCacheKey");
        if (cacheKey != null) {
            String cached = CacheStore.get(cacheKey, String.class);
            view.setContents(cached);
        }
        // When both extras are present, this direct string is set second and replaces the cached
        // one.
        String content = getIntent().getStringExtra("extraContents");
        if (content != null) {
            view.setContents(content);
        }
        // An intent without this flag shows no zoom controls.
        view.setZoomControls(getIntent().getBooleanExtra("extraZoomControls", false));
    }

    private ItemContentDetailBinding getBinding() {
        return binding.getValue();
    }
}
