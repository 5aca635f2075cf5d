package app.screens;

import android.view.View;

import databinding.FragmentCodiContentBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to FragmentCodiContentBinding.bind for the view-binding delegate. invoke
 * receives the fragment's root view and returns its binding.
 */
final class CodiContentBinder extends FunctionReferenceImpl implements Function1 {
    public static final CodiContentBinder INSTANCE = new CodiContentBinder();

    public final FragmentCodiContentBinding bindView(View view) {
        return FragmentCodiContentBinding.bind(view);
    }

    CodiContentBinder() {
        super(1, FragmentCodiContentBinding.class, "bind",
                "bind(Landroid/view/View;)Lcom/miravel/codibook/databinding/FragmentCodiContentBinding;", 0);
    }

    @Override
    public Object invoke(Object o) {
        return bindView((View) o);
    }
}
