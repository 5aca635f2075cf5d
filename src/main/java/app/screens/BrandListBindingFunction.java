package app.screens;

import android.view.View;

import app.callback.SingleArgCallback;
import app.databinding.FragmentBrandListBinding;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared singleton that maps this fragment's root view to its binding. The arity 1 and the
 * signature string describe FragmentBrandListBinding.bind.
 */
final class BrandListBindingFunction extends FunctionReferenceImpl implements SingleArgCallback {
    public static final BrandListBindingFunction INSTANCE = new BrandListBindingFunction();

    public final FragmentBrandListBinding bindView(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        return FragmentBrandListBinding.bind(view);
    }

    BrandListBindingFunction() {
        super(1, FragmentBrandListBinding.class, "bind",
                "bind(Landroid/view/View;)Lcom/miravel/codibook/databinding/FragmentBrandListBinding;",
                0);
    }

    @Override
    public Object invoke(Object p0) {
        // The argument must be a View; any other type makes the cast throw ClassCastException.
        return bindView((View) p0);
    }
}
