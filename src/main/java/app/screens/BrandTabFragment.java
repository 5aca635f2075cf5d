/*
 * Shows a tabbed pager of brand lists, one page per ListFilter held in tabs. onViewCreated
 * rebuilds tabs from login state and device info, then attaches a BrandTabPagerAdapter and a
 * TabLayoutMediator that both read tabs by position. It then adds an end margin to each tab view
 * and calls checkLikedEmpty. That check fetches the LIKED brands with the session token, and
 * LikedCheckCallback moves the pager to index 1 when the returned rows array is empty.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.api.ApiCall;
import app.api.CodibookApi;
import app.api.JsonPayload;
import app.delegates.FragmentBindings;
import app.config.DeviceInfo;
import app.core.SessionManager;
import app.databinding.TabPagerBinding;
import app.model.ListFilter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.miravel.codibook.R;
import com.miravel.codibook.delegates.FragmentViewBindingDelegate;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BrandTabFragment extends BaseFragment {
    /**
     * Ordered filters where position i is page i and tab i. It belongs to the fragment rather than
     * the view, so it outlives view recreation, which is why onViewCreated removes LIKED and
     * BEAUTY before adding them again.
     */
    private final ArrayList tabs;

    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(BrandTabFragment.class, "binding", "getBinding()Lapp/databinding/TabPagerBinding;", 0))};
    /**
     * Resolved through getBinding; BrandTabBinder binds the root view to a TabPagerBinding.
     */
    private final FragmentViewBindingDelegate binding = FragmentBindings.viewBinding(this, BrandTabBinder.INSTANCE);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // LIKED goes in at index 0, giving LIKED, HOT, ALL and optionally BEAUTY last; a view made
        // anew for the same fragment starts again from HOT, ALL. The list must be complete before
        // the adapter is set below, because item count and titles read it.
        this.tabs.remove(ListFilter.LIKED);
        this.tabs.remove(ListFilter.BEAUTY);
        // With login and beauty both present the list becomes LIKED, HOT, ALL, BEAUTY; with
        // neither it stays HOT, ALL.
        if (SessionManager.isLoggedIn()) {
            this.tabs.add(0, ListFilter.LIKED);
        }
        if (DeviceInfo.INSTANCE.hasBeauty()) {
            this.tabs.add(ListFilter.BEAUTY);
        }

        TabPagerBinding binding = getBinding();
        binding.pager.requestDisallowInterceptTouchEvent(false);
        binding.pager.setId(R.id.pager);
        // The adapter reads tabs live, so its item count equals tabs.size() at the time the pager
        // asks.
        binding.pager.setAdapter(new BrandTabPagerAdapter(this));
        new TabLayoutMediator(binding.tabLayout, binding.pager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int position) {
                setTabTitle(BrandTabFragment.this, tab, position);
            }
        }).attach();
        // The tab views are looked for inside the TabLayout's first child; if that is not a
        // ViewGroup the method returns here, and checkLikedEmpty is not reached either.
        View firstTabView = binding.tabLayout.getChildAt(0);
        ViewGroup tabStrip = firstTabView instanceof ViewGroup ? (ViewGroup) firstTabView : null;
        if (tabStrip == null) {
            return;
        }

        // Give every tab view a fixed end margin
        for (int i = 0; i < tabStrip.getChildCount(); i = i + 1) {
            View tabView = tabStrip.getChildAt(i);
            ViewGroup.LayoutParams layoutParams = tabView.getLayoutParams();
            // Only LinearLayout.LayoutParams get the margin; setMarginEnd takes pixels, so 20 is
            // 20 px whatever the screen density.
            ViewGroup.MarginLayoutParams params = layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams : null;
            if (params != null) {
                params.setMarginEnd(20);
            }

            tabView.setLayoutParams(params);
        }
        binding.tabLayout.requestLayout();
        // Runs last, after the adapter is attached, so the callback's setCurrentItem has a pager
        // with pages to move to.
        this.checkLikedEmpty();
    }

    // Switches to the second tab when the user has no liked brands
    private final void checkLikedEmpty() {
        String token = SessionManager.getToken();
        if (token == null) {
            return;
        }

        // With no token the request is never made and the first tab stays selected.
        ApiCall.call(CodibookApi.INSTANCE.getBrands(ListFilter.LIKED, token), new LikedCheckCallback());
    }

    private static final void setTabTitle(BrandTabFragment fragment, TabLayout.Tab tab, int position) {
        // Example: logged in with beauty, position 3 maps to BEAUTY, which lowercases to the
        // resource name brand_tab_beauty.
        ListFilter filter = (ListFilter) fragment.tabs.get(position);
        String name = filter.name().toLowerCase(Locale.ROOT);
        Context context = fragment.getActivity();
        // Each filter that can appear in tabs needs a string resource named brand_tab_ plus its
        // lowercased name in the activity's package.
        int res = fragment.getResources().getIdentifier("brand_tab_" + name, "string", context != null ? context.getPackageName() : null);
        tab.setText(fragment.getResources().getString(res));
    }

    public final TabPagerBinding getBinding() {
        return (TabPagerBinding) this.binding.getValue(this, $$delegatedProperties[0]);
    }

    public final ArrayList getTabs() {
        return this.tabs;
    }

    public BrandTabFragment() {
        super(R.layout.fragment_brand_tab);
        // Every instance starts with HOT then ALL; LIKED and BEAUTY are added per view in
        // onViewCreated.
        this.tabs = CollectionsKt.arrayListOf(new ListFilter[]{ListFilter.HOT, ListFilter.ALL});
    }

    public final class BrandTabPagerAdapter extends FragmentStateAdapter {
        @Override
        public Fragment createFragment(int position) {
            Object tab = BrandTabFragment.this.getTabs().get(position);
            // Each page gets a new BrandListFragment for the filter at that position of tabs.
            return new BrandListFragment((ListFilter) tab);
        }

        @Override
        public int getItemCount() {
            return BrandTabFragment.this.getTabs().size();
        }

        public BrandTabPagerAdapter(Fragment fragment) {
            super(fragment);
        }
    }

    private final class LikedCheckCallback extends Lambda implements Function1 {
        LikedCheckCallback() {
            super(1);
        }

        public final void onResponse(JsonPayload jsonPayload) {
            // The view this check was made for may be gone by now.
            if (BrandTabFragment.this.getView() == null) {
                return;
            }
            JSONObject jo = jsonPayload != null ? jsonPayload.toJsonObject() : null;
            // A null payload, a non-object payload or a missing "rows" key all end here and leave
            // the selected tab unchanged.
            JSONArray rows = jo == null ? null : jo.optJSONArray("rows");
            if (rows == null) {
                return;
            }

            // Only an explicit empty array moves the pager, from index 0 to index 1.
            if (rows.length() == 0) {
                BrandTabFragment.this.getBinding().pager.setCurrentItem(1);
            }
        }

        @Override
        public Object invoke(Object o) {
            onResponse((JsonPayload) o);
            // Returns Unit because ApiCall takes a Kotlin Function1 as the callback.
            return Unit.INSTANCE;
        }
    }
}
