package app.screens;

import android.view.View;

import app.callback.SingleArgCallback;
import app.databinding.FragmentImageViewerBinding;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared singleton that maps this fragment's root view to its binding. The arity 1 and the
 * signature string describe FragmentImageViewerBinding.bind.
 */
final class ImageViewerBindingFunction extends FunctionReferenceImpl implements SingleArgCallback {
    public static final ImageViewerBindingFunction INSTANCE = new ImageViewerBindingFunction();

    public final FragmentImageViewerBinding bindView(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        return FragmentImageViewerBinding.bind(view);
    }

    ImageViewerBindingFunction() {
        super(1, FragmentImageViewerBinding.class, "bind",
                "bind(Landroid/view/View;)Lcom/miravel/codibook/databinding/FragmentImageViewerBinding;",
                0);
    }

    @Override
    public Object invoke(Object p0) {
        // The argument must be a View; any other type makes the cast throw ClassCastException.
        return bindView((View) p0);
    }
}
