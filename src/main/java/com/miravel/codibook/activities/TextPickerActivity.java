/*
 * Lets the user pick one entry from a JSON list and returns it to the caller as a result. The
 * caller passes a title and a JSON array string of objects with "key" and "value" fields. onCreate
 * parses the array into ItemAdapter, which shows each "value". A tap sends back that row's key and
 * value and closes the screen. Malformed JSON closes the screen without setting a result.
 */
package com.miravel.codibook.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.adapters.JsonListAdapter;

import com.miravel.codibook.R;

import app.core.Logger;

import app.databinding.ActivityTextPickerBinding;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.config.ViewCache;

public final class TextPickerActivity extends BaseActivity
{
    public static final Companion Companion;
    /**
     * Inflated on first read with no locking, so it must be used from the main thread.
     */
    private final Lazy binding = LazyKt.lazy(LazyThreadSafetyMode.NONE, new TextPickerBindingFactory(this));

    static {
        Companion = new Companion(null);
    }

    private final ActivityTextPickerBinding getBinding() {
        return (ActivityTextPickerBinding)this.binding.getValue();
    }

    /**
     * Returns RESULT_OK with both strings; optString yields "" for a missing field.
     */
    private static final void onItemClick(final ItemAdapter itemAdapter, final TextPickerActivity textPickerActivity, final AdapterView adapterView, final View view, final int position, final long id) {
        Intrinsics.checkNotNullParameter(itemAdapter, "$adapter");
        Intrinsics.checkNotNullParameter(textPickerActivity, "this$0");
        final JSONObject jsonItem = itemAdapter.getJsonItem(position);
        final Intent intent = new Intent();
        intent.putExtra("textPickerKey", jsonItem.optString("key"));
        intent.putExtra("textPickerValue", jsonItem.optString("value"));
        final Logger logger = Logger.INSTANCE;
        final StringBuilder sb = new StringBuilder();
        sb.append("item = ");
        sb.append(jsonItem);
        logger.verbose("TextPickerActivity", sb.toString());
        // The caller reads the picked pair from the "textPickerKey" and "textPickerValue" extras.
        textPickerActivity.setResult(RESULT_OK, intent);
        textPickerActivity.finish();
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(this.getBinding().getRoot());
        this.setTitle(this.getIntent().getStringExtra("textPickerTitle"));
        try {
            // A string that is not a valid JSON array throws JSONException, which leads to the
            // catch below.
            final JSONArray jsonArray = new JSONArray(this.getIntent().getStringExtra("textPickerData"));
            final ActivityTextPickerBinding binding = this.getBinding();
            final ItemAdapter listAdapter = new ItemAdapter(this);
            listAdapter.setData(jsonArray);
            binding.listView.setAdapter(listAdapter);
            binding.listView.setTextFilterEnabled(true);
            final TextPickerActivity activity = this;
            binding.listView.setOnItemClickListener((adapterView, view, position, id) -> onItemClick(listAdapter, activity, adapterView, view, position, id));
        }
        catch (JSONException ex) {
            // No result is set, so the caller sees the default canceled result.
            this.finish();
        }
    }
    
    public static final class Companion
    {
        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
    
    /**
     * Row adapter that shows each object's "value" text. The key is not displayed and is used only
     * when a row is picked.
     */
    private final class ItemAdapter extends JsonListAdapter
    {
        public ItemAdapter(final Context context) {
            super(context, R.layout.simple_list_item);
            Intrinsics.checkNotNullParameter(context, "context");
        }

        @Override
        protected void bindView(final View view, final int position) {
            Intrinsics.checkNotNullParameter(view, "view");
            final JSONObject jsonItem = this.getJsonItem(position);
            // Looks up the row's text view through the shared view cache and skips binding if the
            // layout lacks it.
            final TextView textView = (TextView) ViewCache.INSTANCE.findCachedView(view, R.id.text);
            if (textView != null) {
                textView.setText(jsonItem.optString("value"));
            }
        }
    }
}
