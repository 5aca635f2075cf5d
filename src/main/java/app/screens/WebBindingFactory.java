/*
 * Wraps WebPageBinding.bind as a Kotlin one-argument function object, so WebFragment's
 * view-binding delegate can build the binding from the fragment's root view through the shared
 * INSTANCE.
 */
package app.screens;

import android.view.View;

import app.databinding.WebPageBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class WebBindingFactory extends FunctionReferenceImpl implements Function1 {
    public static final WebBindingFactory INSTANCE = new WebBindingFactory();

    @Override
    public Object invoke(Object object) {
        return bindView((View) object);
    }

    public final WebPageBinding bindView(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        return WebPageBinding.bind(view);
    }

    WebBindingFactory() {
        // Arity 1 plus the owner class, method name and signature let this reference describe
        // itself as a call to WebPageBinding.bind.
        super(1, WebPageBinding.class, "bind", "bind(Landroid/view/View;)Lcom/miravel/codibook/databinding/FragmentWebBinding;", 0);
    }
}
