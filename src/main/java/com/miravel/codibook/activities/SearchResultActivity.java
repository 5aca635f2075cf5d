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
    
    private ReportTargetType type;
    private String keyword;
    
    /**
     * This is never assigned here, so the border is always hidden.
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
        final String stringExtra = this.getIntent().getStringExtra("extraKeyword");
        if (stringExtra == null) {
            this.showErrorAndFinish(R.string.toast_data_error);
            super.onCreate(bundle);
            return;
        }
        this.keyword = stringExtra;
        this.setTitle((CharSequence)stringExtra);
        final Intent intent = this.getIntent();
        Intrinsics.checkNotNullExpressionValue((Object)intent, "intent");
        ReportTargetType serializableExtra;
        // From API 33 the typed getter is used; older versions fetch the extra untyped and drop
        // anything that is not a ReportTargetType.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            serializableExtra = (ReportTargetType)intent.getSerializableExtra("extraType", ReportTargetType.class);
        }
        else {
            Serializable serializableExtra2 = intent.getSerializableExtra("extraType");
            if (!(serializableExtra2 instanceof ReportTargetType)) {
                serializableExtra2 = null;
            }
            serializableExtra = (ReportTargetType)serializableExtra2;
        }
        ReportTargetType item = null;
        Label_0159: {
            if (serializableExtra instanceof ReportTargetType) {
                item = (ReportTargetType)serializableExtra;
                if (item != null) {
                    break Label_0159;
                }
            }
            // A missing or wrongly typed extra falls back to ITEM.
            item = ReportTargetType.ITEM;
        }
        this.type = item;
        // This must stay last, because the base class creates the fragment from keyword and type.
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
