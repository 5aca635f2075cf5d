package app.screens;

import android.view.View;

import app.callback.SingleArgCallback;
import app.databinding.RefreshListBinding;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared singleton that maps this fragment's root view to its binding. The arity 1 and the
 * signature string describe RefreshListBinding.bind.
 */
final class BrandListBindingFunction extends FunctionReferenceImpl implements SingleArgCallback {
    public static final BrandListBindingFunction INSTANCE = new BrandListBindingFunction();

    public final RefreshListBinding bindView(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        return RefreshListBinding.bind(view);
    }

    BrandListBindingFunction() {
        super(1, RefreshListBinding.class, "bind",
                "bind(Landroid/view/View;)Lapp/databinding/RefreshListBinding;",
                0);
    }

    @Override
    public Object invoke(Object p0) {
        // The argument must be a View; any other type makes the cast throw ClassCastException.
        return bindView((View) p0);
    }
}
