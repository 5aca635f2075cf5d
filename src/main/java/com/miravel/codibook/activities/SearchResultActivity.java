/*
 * Shows search results for the keyword and report-target type passed in the launching intent.
 * onCreate validates and stores both. It then calls super.onCreate, which builds the fragment
 * through createFragment. A missing keyword ends the screen with an error. A missing or wrongly
 * typed type falls back to ITEM.
 */
package com.miravel.codibook.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.miravel.codibook.R;

import java.io.Serializable;

import app.model.ReportTargetType;

import app.screens.SearchResultFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultActivity extends FragmentHostActivity
{
    public static final Companion Companion;
    
    /**
     * Set in onCreate before super.onCreate, so createFragment can rely on it.
     */
    private ReportTargetType type;
    private String keyword;
    
    /**
     * Nothing in this class assigns it, so isBorderVisible reports false.
     */
    private boolean borderVisible;
    
    static {
        Companion = new Companion(null);
    }
    
    /**
     * Relies on onCreate having set keyword and type before super.onCreate; without a keyword
     * there is no fragment, and the host finishes.
     */
    @Override
    public Fragment createFragment() {
        final SearchResultFragment.SearchResultFactory factory = SearchResultFragment.Companion;
        String keyword = this.keyword;
        ReportTargetType type = null;
        if (keyword == null) {
            return null;
        }
        final ReportTargetType ref = this.type;
        // Reading the type before onCreate has set it throws an uninitialized-property error
        // rather than passing null on.
        if (ref == null) {
            Intrinsics.throwUninitializedPropertyAccessException("type");
        }
        else {
            type = ref;
        }
        return factory.newInstance(keyword, type);
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        // Without a keyword the screen shows an error and finishes without a fragment.
        final String keyword = this.getIntent().getStringExtra("extraKeyword");
        if (keyword == null) {
            // super.onCreate must still run even on the error path, because an Activity that skips
            // it fails at startup.
            this.showErrorAndFinish(R.string.toast_data_error);
            super.onCreate(bundle);
            return;
        }
        this.keyword = keyword;
        this.setTitle(keyword);
        final Intent intent = this.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        ReportTargetType typeExtra;
        // From API 33, the typed overload checks the class. Older versions need the manual
        // instanceof check below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            typeExtra = intent.getSerializableExtra("extraType", ReportTargetType.class);
        }
        else {
            Serializable rawType = intent.getSerializableExtra("extraType");
            if (!(rawType instanceof ReportTargetType)) {
                rawType = null;
            }
            typeExtra = (ReportTargetType)rawType;
        }
        ReportTargetType type = null;
        // Falls back to ITEM when the extra is absent or not a ReportTargetType, so type is never
        // null past this block.
        typeFound: {
            if (typeExtra instanceof ReportTargetType) {
                type = (ReportTargetType)typeExtra;
                if (type != null) {
                    break typeFound;
                }
            }
            type = ReportTargetType.ITEM;
        }
        this.type = type;
        super.onCreate(bundle);
    }

    @Override
    public boolean isBorderVisible() {
        return this.borderVisible;
    }
    
    public static final class Companion
    {
        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
