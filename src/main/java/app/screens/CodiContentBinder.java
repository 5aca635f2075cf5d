package app.screens;

import android.view.View;

import app.databinding.ReviewDetailBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to ReviewDetailBinding.bind for the view-binding delegate. invoke
 * receives the fragment's root view and returns its binding.
 */
final class CodiContentBinder extends FunctionReferenceImpl implements Function1 {
    public static final CodiContentBinder INSTANCE = new CodiContentBinder();

    public final ReviewDetailBinding bindView(View view) {
        return ReviewDetailBinding.bind(view);
    }

    CodiContentBinder() {
        super(1, ReviewDetailBinding.class, "bind",
                "bind(Landroid/view/View;)Lcom/miravel/codibook/databinding/ReviewDetailBinding;", 0);
    }

    @Override
    public Object invoke(Object o) {
        return bindView((View) o);
    }
}
