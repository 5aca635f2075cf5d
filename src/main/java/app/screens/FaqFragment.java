/*
 * Shows FAQ entries grouped under sticky category headers, taking the rows from a cache keyed by
 * device language and categories, or from the API when the cache has none. onViewCreated builds
 * the key and shows cached rows straight away; on a miss it calls getFaq and passes a
 * FaqRowsCallback, which shows the response's "rows" array and then caches it under the same key.
 * FaqSectionAdapter binds each row's title and opens FaqActivity when a row is tapped. The header
 * decoration groups rows by category_id. Categories must be set before the view is created, as
 * newInstance does, or the unfiltered "ALL" list is loaded.
 */
package app.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SimpleJsonAdapter;
import app.api.ApiCall;
import app.api.CodibookApi;
import app.api.JsonPayload;
import app.config.DeviceInfo;
import app.core.CacheStore;
import app.delegates.FragmentBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.FaqActivity;
import app.databinding.RecyclerBinding;
import com.miravel.codibook.delegates.FragmentViewBindingDelegate;

import feed.viewholder.PlainViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.json.JSONArray;
import org.json.JSONObject;

import v1.StickyHeaderAdapter;
import v1.StickyHeaderDecoration;

public final class FaqFragment extends BaseFragment {

    public static final Companion companion = new Companion(null);
    /**
     * Category filter. When null, the cache key uses "ALL" and getFaq receives null.
     */
    private ArrayList categories;
    private final FragmentViewBindingDelegate bindingDelegate = FragmentBindings.viewBinding(this, FaqBindingFunction.INSTANCE);

    private RecyclerBinding getBinding() {
        // The delegate resolves the binding from this fragment and the "binding" property
        // reference held in bindingDelegates.
        return (RecyclerBinding) bindingDelegate.getValue(this, bindingDelegates[0]);
    }

    private final void showRows(JSONArray list) {
        // The response can arrive after the fragment has been detached or its view destroyed, and
        // then the binding and context are no longer usable. In that case nothing is shown.
        if (!isAdded() || getView() == null) return;
        FaqSectionAdapter adapter = new FaqSectionAdapter();
        adapter.setData(list);
        RecyclerView recyclerView = getBinding().recyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));
        recyclerView.setVisibility(View.VISIBLE);
        // The progress view stays visible until rows are shown, so a failed or empty load leaves
        // it spinning.
        getBinding().progress.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Joins the categories with "-" and no prefix, suffix or limit, so a list of "3" and "7"
        // becomes "3-7".
        String category = this.categories != null
                ? CollectionsKt.joinToString(this.categories, "-", "", "", -1, "...", null)
                : null;
        // With language "en" that gives "faq-en-3-7", and with no categories "faq-en-ALL". Each
        // language and filter combination therefore has its own cache entry.
        String cacheKey = String.format("faq-%s-%s",
                Arrays.copyOf(
                        new Object[]{DeviceInfo.getLanguage(), category != null ? category : "ALL"},
                        2));
        // Cached rows are shown directly; otherwise they are loaded and cached under the same key.
        JSONArray cachedRows = (JSONArray) CacheStore.get(cacheKey, JSONArray.class);
        if (cachedRows != null) {
            showRows(cachedRows);
        } else {
            // The callback keeps the fragment and this key so the response can be shown and stored
            // under the same entry that was looked up.
            ApiCall.enqueue(CodibookApi.instance.getFaq(categories, 100), new FaqRowsCallback(this, cacheKey));
        }
    }

    public final void setCategories(ArrayList categories) {
        this.categories = categories;
    }

    static final KProperty[] bindingDelegates = {Reflection.property1(new PropertyReference1Impl(FaqFragment.class, "binding", "getBinding()Lapp/databinding/RecyclerBinding;", 0))};

    private final class FaqSectionAdapter extends SimpleJsonAdapter implements StickyHeaderAdapter {
        public void bindItemHolder(PlainViewHolder holder, int position) {
            JSONObject item = getItem(position);
            ((TextView) holder.findView(R.id.title)).setText(item.optString("title"));
            // The click handler captures the position bound here and reads that row again when the
            // click happens.
            holder.itemView.setOnClickListener(v -> openDetail(FaqSectionAdapter.this, position, FaqFragment.this, v));
        }

        public void bindSectionHolder(PlainViewHolder holder, int position) {
            JSONObject item = getItem(position);
            ((TextView) holder.findView(R.id.title)).setText(item.optString("category_name"));
        }

        @Override
        public long getHeaderId(int position) {
            // optInt returns 0 when category_id is missing or not numeric, so such rows share a
            // header id.
            return getItem(position).optInt("category_id");
        }

        @Override
        public PlainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_faq, parent, false);
            return new PlainViewHolder(view);
        }

        @Override
        public PlainViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_faq_section, parent, false);
            return new PlainViewHolder(view);
        }

        /**
         * optString gives "" for a missing title or content, so FaqActivity always receives both
         * extras.
         */
        private static final void openDetail(FaqSectionAdapter adapter, int position, FaqFragment fragment, View view) {
            JSONObject json = adapter.getItem(position);
            Intent intent = new Intent(fragment.getContext(), FaqActivity.class);
            intent.putExtra("extraTitle", json.optString("title"));
            intent.putExtra("extraContent", json.optString("content"));
            fragment.startActivity(intent);
        }

        public FaqSectionAdapter() {
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A header holder shows the category_name of the row at the position it is given.
            bindSectionHolder((PlainViewHolder) holder, position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((PlainViewHolder) holder, position);
        }
    }

    public static final class Companion {
        public final FaqFragment newInstance(ArrayList list) {
            FaqFragment fragment = new FaqFragment();
            fragment.setCategories(list);
            return fragment;
        }

        private Companion() {
        }

        /**
         * Default-argument bridge: when bit 0 of mask is set, the list was omitted and null is
         * used, which gives the unfiltered FAQ.
         */
        public static FaqFragment newInstance(Companion companion, ArrayList list, int mask, Object marker) {
            if ((mask & 1) != 0) {
                list = null;
            }
            return companion.newInstance(list);
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public FaqFragment() {
        super(R.layout.fragment_faq);
    }

    static final class FaqRowsCallback extends Lambda implements Function1 {
        private final FaqFragment fragment;
        private final String cacheKey;

        FaqRowsCallback(FaqFragment fragment, String cacheKey) {
            super(1);
            this.fragment = fragment;
            this.cacheKey = cacheKey;
        }

        /**
         * When the payload is null, is not a JSON object, or has no "rows" array, nothing is shown
         * or cached.
         */
        public final void onResponse(JsonPayload jsonPayload) {
            JSONArray rowsArray;
            JSONObject jsonObject = jsonPayload != null ? jsonPayload.toJsonObject() : null;
            if (jsonObject != null) {
                rowsArray = jsonObject.optJSONArray("rows");
            } else {
                rowsArray = null;
            }
            if (rowsArray != null) {
                fragment.showRows(rowsArray);
                // The rows are cached after showRows even if showRows returned early because the
                // view was gone, so the next visit uses them without a request.
                CacheStore.put(cacheKey, rowsArray);
            }
        }

        @Override
        public Object invoke(Object payload) {
            // Returns Unit because a Kotlin Function1 must return a value.
            onResponse((JsonPayload) payload);
            return Unit.INSTANCE;
        }
    }
}
