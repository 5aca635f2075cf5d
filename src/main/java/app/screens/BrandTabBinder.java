package app.screens;

import android.view.View;

import app.databinding.TabPagerBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to TabPagerBinding.bind for the view-binding delegate. invoke
 * receives the fragment's root view and returns its binding.
 */
final class BrandTabBinder extends FunctionReferenceImpl implements Function1 {
    public static final BrandTabBinder INSTANCE = new BrandTabBinder();

    public final TabPagerBinding bindView(View view) {
        return TabPagerBinding.bind(view);
    }

    BrandTabBinder() {
        super(1, TabPagerBinding.class, "bind",
                "bind(Landroid/view/View;)Lapp/databinding/TabPagerBinding;", 0);
    }

    @Override
    public Object invoke(Object o) {
        return bindView((View) o);
    }
}
