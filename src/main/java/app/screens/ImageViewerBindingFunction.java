package app.screens;

import android.view.View;

import app.callback.SingleArgCallback;
import app.databinding.ViewerBinding;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared singleton that maps this fragment's root view to its binding. The arity 1 and the
 * signature string describe ViewerBinding.bind.
 */
final class ImageViewerBindingFunction extends FunctionReferenceImpl implements SingleArgCallback {
    public static final ImageViewerBindingFunction INSTANCE = new ImageViewerBindingFunction();

    public final ViewerBinding bindView(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        return ViewerBinding.bind(view);
    }

    ImageViewerBindingFunction() {
        super(1, ViewerBinding.class, "bind",
                "bind(Landroid/view/View;)Lcom/miravel/codibook/databinding/ViewerBinding;",
                0);
    }

    @Override
    public Object invoke(Object p0) {
        // The argument must be a View; any other type makes the cast throw ClassCastException.
        return bindView((View) p0);
    }
}
