package app.screens;

import android.view.View;

import com.miravel.codibook.databinding.FragmentFaqBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to FragmentFaqBinding.bind, used by the view-binding delegate. It is
 * stateless, so one INSTANCE is shared.
 */
final class FaqBindingFunction extends FunctionReferenceImpl implements Function1 {
    public static final FaqBindingFunction INSTANCE = new FaqBindingFunction();

    public final FragmentFaqBinding bindView(View view) {
        return FragmentFaqBinding.bind(view);
    }

    FaqBindingFunction() {
        super(1, FragmentFaqBinding.class, "bind", "bind(Landroid/view/View;)Lcom/miravel/codibook/databinding/FragmentFaqBinding;", 0);
    }

    @Override
    public Object invoke(Object p0) {
        return bindView((View) p0);
    }
}
