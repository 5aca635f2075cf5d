/*
 * Function reference to FragmentItemDetailBinding.bind, used by ItemDetailFragment's view-binding
 * delegate; invoke casts the root view and returns its binding, and the single INSTANCE serves
 * every fragment.
 */
package app.screens;

import android.view.View;

import app.databinding.FragmentItemDetailBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class ItemDetailBinder extends FunctionReferenceImpl implements Function1 {
    public static final ItemDetailBinder INSTANCE = new ItemDetailBinder();

    public final FragmentItemDetailBinding bindView(View view) {
        return FragmentItemDetailBinding.bind(view);
    }

    ItemDetailBinder() {
        super(1, FragmentItemDetailBinding.class, "bind",
                "bind(Landroid/view/View;)Lcom/miravel/codibook/databinding/FragmentItemDetailBinding;", 0);
    }

    @Override
    public Object invoke(Object o) {
        return bindView((View) o);
    }
}
