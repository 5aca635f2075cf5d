package app.screens;

import android.view.View;

import databinding.FragmentBrandTabBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to FragmentBrandTabBinding.bind for the view-binding delegate. invoke
 * receives the fragment's root view and returns its binding.
 */
final class BrandTabBinder extends FunctionReferenceImpl implements Function1 {
    public static final BrandTabBinder INSTANCE = new BrandTabBinder();

    public final FragmentBrandTabBinding bindView(View view) {
        return FragmentBrandTabBinding.bind(view);
    }

    BrandTabBinder() {
        super(1, FragmentBrandTabBinding.class, "bind",
                "bind(Landroid/view/View;)Lcom/miravel/codibook/databinding/FragmentBrandTabBinding;", 0);
    }

    @Override
    public Object invoke(Object o) {
        return bindView((View) o);
    }
}
