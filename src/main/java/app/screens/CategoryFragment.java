/*
 * Category browser screen whose CategoryView is filled when the view is created. onViewCreated
 * sets up the view's top default categories, adding DELIGHT only when DeviceInfo.hasDelight()
 * returns false, and then calls loadCategories. The action bar title is set on every onResume and
 * an analytics screen hit is sent on every onStart. The binding is resolved lazily through the
 * view-binding delegate with CategoryBinder.
 */
package app.screens;

import android.os.Bundle;
import android.view.View;

import app.delegates.FragmentBindings;
import app.config.DeviceInfo;
import app.core.Analytics;
import app.databinding.CategoryViewBinding;
import app.model.CodiCategoryFilter;

import com.miravel.codibook.R;
import com.miravel.codibook.delegates.FragmentViewBindingDelegate;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class CategoryFragment extends BaseFragment {
    /**
     * The companion holds only constructors and creates nothing.
     */
    public static final CategoryFragment.CategoryFragmentFactory Companion = new CategoryFragment.CategoryFragmentFactory(null);
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(CategoryFragment.class, "binding", "getBinding()Lapp/databinding/CategoryViewBinding;", 0))};
    private final FragmentViewBindingDelegate binding = FragmentBindings.viewBinding(this, CategoryBinder.INSTANCE);

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so the title is restored after another screen has changed it.
        this.setActionBarTitle(R.string.category);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent on each start, so returning to this screen counts as another view.
        Analytics.instance.sendScreen(R.string.screen_category);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CategoryViewBinding binding = this.getBinding();
        binding.categoryView.getTopDefaultCategory().addAll(CollectionsKt.emptyList());
        if (!DeviceInfo.hasDelight()) {
            // DELIGHT is appended after any defaults already in the list.
            binding.categoryView.getTopDefaultCategory().add(CodiCategoryFilter.DELIGHT);
        }

        binding.categoryView.loadCategories(null);
    }

    private final CategoryViewBinding getBinding() {
        return (CategoryViewBinding) this.binding.getValue(this, $$delegatedProperties[0]);
    }

    public CategoryFragment() {
        super(R.layout.fragment_category);
    }

    public static final class CategoryFragmentFactory {
        private CategoryFragmentFactory() {
        }

        public CategoryFragmentFactory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
