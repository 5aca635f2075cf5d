package app.screens;

import android.view.View;

import app.callback.SingleArgCallback;
import app.databinding.EmailFindBinding;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared singleton that maps this fragment's root view to its binding. The arity 1 and the
 * signature string describe EmailFindBinding.bind.
 */
final class FindPasswordBindingFunction extends FunctionReferenceImpl implements SingleArgCallback {
    public static final FindPasswordBindingFunction INSTANCE = new FindPasswordBindingFunction();

    public final EmailFindBinding bindView(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        return EmailFindBinding.bind(view);
    }

    FindPasswordBindingFunction() {
        super(1, EmailFindBinding.class, "bind",
                "bind(Landroid/view/View;)Lcom/miravel/codibook/databinding/EmailFindBinding;",
                0);
    }

    @Override
    public Object invoke(Object p0) {
        // The argument must be a View; any other type makes the cast throw ClassCastException.
        return bindView((View) p0);
    }
}
