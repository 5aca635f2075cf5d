package app.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.BrandAdapter;
import app.api.ApiCall;
import app.api.CodibookApi;
import app.api.JsonPayload;
import app.callback.NoArgCallback;
import app.callback.SingleArgCallback;
import app.core.CacheStore;
import app.core.GlideHelper;
import app.core.GlideRequestManager;
import app.core.SessionManager;
import app.databinding.RefreshListBinding;
import app.model.ListFilter;
import app.delegates.FragmentBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.BrandActivity;
import com.miravel.codibook.delegates.FragmentViewBindingDelegate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

/**
 * This fragment handles the process of fetching and showing available
 * brands.
 */
public final class BrandListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * When null, clicking a brand opens BrandActivity. When set, the click goes to this listener
     * instead.
     */
    private BrandSelectListener listener;


    /** Shows the fetched brands on screen. */
    private final void showBrands(JSONArray rows) {
        // Results that arrive after isAdded() returns false, or while the view is gone, are dropped
        // without touching the views.
        if (isAdded() == false || getView() == null) {
            return;
        }

        final RefreshListBinding binding = getBinding();

        binding.refreshLayout.setRefreshing(false);
        getAdapter().setData(rows);
        // The click listener is set again on every load. It reads the adapter at click time, so it
        // always sees the latest rows.
        getAdapter().setItemClickListener(view -> onBrandClicked(binding, this, view));

        // The empty-state view shows only when rows is empty: 0 rows show it, and 3 rows hide it.
        int visibility = rows.length() != 0 ? RecyclerView.GONE :
                RecyclerView.VISIBLE;
        binding.emptyLayout.layout.setVisibility(visibility);
        binding.progress.setVisibility(RecyclerView.GONE);
    }


    /** The click event handler for a brand item view. */
    private static final void onBrandClicked(
            RefreshListBinding binding, BrandListFragment fragment, View item
    ) {
        Intrinsics.checkNotNullParameter(binding, "$this_with");
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        RecyclerView recyclerView = binding.recyclerView;
        // The position comes from the recycler view, so it indexes the data last passed to
        // setData.
        int position = recyclerView.getChildAdapterPosition(item);

        JSONObject brand = fragment.getAdapter()
                .getItem(position);
        // Missing fields read as 0 and "" through the org.json opt methods.
        int brandId = brand.optInt("brand_id");
        String brandName = brand.optString("brand_name");

        if (fragment.listener == null) {
            Intent intent = new Intent(fragment.getContext(), BrandActivity.class);
            // Only the id is passed to BrandActivity, under the "brandId" extra.
            intent.putExtra("brandId", brandId);
            fragment.startActivity(intent);
        } else {
            BrandSelectListener listener = fragment.listener;
            if (listener != null) {
                Intrinsics.checkNotNullExpressionValue(brandName, "brandName");
                listener.onBrandSelected(brandId, brandName);
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = getBinding().recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerView");

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(getAdapter());

        getBinding().refreshLayout.setOnRefreshListener(this);

        // Loads once per view creation; later loads come from pull to refresh.
        loadBrands();
    }


    /* Loads the brands from the API. */
    private final void loadBrands() {

        class BrandsCallback extends Lambda implements SingleArgCallback {
            public final void invoke(JsonPayload result) {

                // A null payload, a null object or a missing "rows" array returns without updating
                // the list.
                JSONArray array = null;
                if (result != null) {
                    JSONObject data = result.toJsonObject();
                    array = data == null ? null : data.optJSONArray(
                            "rows");
                }
                if (array == null) {
                    return;
                }
                // The whole list names a chosen brand when the filter screen opens again.
                if (brandListType == ListFilter.ALL) {
                    CacheStore.put("brand", array);
                }
                showBrands(array);
            }

            BrandsCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object result) {
                this.invoke((JsonPayload) result);
                return Unit.INSTANCE;
            }
        }

        // Uses the type fixed at construction and the current session token.
        ApiCall.enqueue(CodibookApi.INSTANCE.getBrands(brandListType,
                SessionManager.getToken()), new BrandsCallback());
    }


    /** Called when refreshing the list. */
    @Override
    public void onRefresh() {
        this.loadBrands();
    }

    /** Instance property delegates. */
    private final Lazy brandAdapter = LazyKt.lazy(new BrandListFragment.AdapterFactory());
    private ListFilter brandListType;
    /** Storage for a binding property of this fragment. */
    private final FragmentViewBindingDelegate bindingDelegate
            = FragmentBindings.viewBinding(this, BrandListBindingFunction.INSTANCE);


    private final BrandAdapter getAdapter() {
        return (BrandAdapter) this.brandAdapter.getValue();
    }

    /** Accesses the container binding object. */
    private final RefreshListBinding getBinding() {
        return (RefreshListBinding) this.bindingDelegate.getValue(this, PROPERTIES[0]);
    }



    /** Sets a listener to handle selection of a brand. */
    public final void setListener(BrandSelectListener listener) {
        this.listener = listener;
    }

    /** A listener interface to handle brand selection. */
    public interface BrandSelectListener {
        void onBrandSelected(int brandId, String brandName);
    }


    /* Static storage of this fragment's properties. */
    static final KProperty[] PROPERTIES = new KProperty[] {
            Reflection.mutableProperty1(
                    new MutablePropertyReference1Impl(
                            BrandListFragment.class, "binding", "getBinding()Lapp/databinding/RefreshListBinding;", 0))
    };

    /**
     * The framework recreates fragments through a public no-argument constructor. This one falls
     * back to ListFilter.ALL.
     */
    public BrandListFragment() {
        this(null, 1, null);
    }


    /**
     * Creates [BrandListFragment] instance using a [ListFilter] as
     * filter to load brands.
     */
    public BrandListFragment(ListFilter brandListType) {
        super(R.layout.fragment_brand_list);
        Intrinsics.checkNotNullParameter(brandListType, "brandListType");

        // Set only here, and read by every loadBrands call.
        this.brandListType = brandListType;
    }

    /* Constructor synthetic overload. */
    public BrandListFragment(ListFilter brandListType,
            int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask means brandListType was not given. Example: mask 1 selects
        // ListFilter.ALL and ignores the passed value.
        this((mask & 1) != 0 ? ListFilter.ALL :
                brandListType);
    }

    /** The adapter factory function. */
    private final class AdapterFactory extends Lambda implements NoArgCallback {
        @Override
        public final BrandAdapter invoke() {
            GlideRequestManager requestManager = GlideHelper.getRequestManager(BrandListFragment.this);
            Intrinsics.checkNotNullExpressionValue(requestManager, "with(this)");
            return new BrandAdapter(requestManager);
        }

        AdapterFactory() {
            super(0);
        }
    }
}
