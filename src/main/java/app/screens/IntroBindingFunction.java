/*
 * Shared singleton that turns an intro fragment's root view into its FragmentIntroBinding. invoke
 * casts its untyped argument to a View and passes it to bindView, which calls
 * FragmentIntroBinding.bind.
 */
package app.screens;

import android.view.View;

import app.callback.SingleArgCallback;
import app.databinding.FragmentIntroBinding;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class IntroBindingFunction extends FunctionReferenceImpl implements SingleArgCallback {
    public static final IntroBindingFunction INSTANCE = new IntroBindingFunction();

    public final FragmentIntroBinding bindView(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        return FragmentIntroBinding.bind(view);
    }

    /**
     * The arity 1 and the signature string describe the referenced FragmentIntroBinding.bind
     * method.
     */
    IntroBindingFunction() {
        super(1, FragmentIntroBinding.class, "bind",
                "bind(Landroid/view/View;)Lcom/miravel/codibook/databinding/FragmentIntroBinding;",
                0);
    }

    @Override
    public Object invoke(Object p0) {
        return bindView((View) p0);
    }
}
