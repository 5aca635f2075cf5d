package app.screens;

import android.view.View;

import app.databinding.RecyclerBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to RecyclerBinding.bind, used by the view-binding delegate. It is
 * stateless, so one INSTANCE is shared.
 */
final class FaqBindingFunction extends FunctionReferenceImpl implements Function1 {
    public static final FaqBindingFunction INSTANCE = new FaqBindingFunction();

    public final RecyclerBinding bindView(View view) {
        return RecyclerBinding.bind(view);
    }

    FaqBindingFunction() {
        super(1, RecyclerBinding.class, "bind", "bind(Landroid/view/View;)Lapp/databinding/RecyclerBinding;", 0);
    }

    @Override
    public Object invoke(Object p0) {
        return bindView((View) p0);
    }
}
