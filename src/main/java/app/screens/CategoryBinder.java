package app.screens;

import android.view.View;

import databinding.FragmentCategoryBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to FragmentCategoryBinding.bind for the view-binding delegate. invoke
 * receives the fragment's root view and returns its binding.
 */
final class CategoryBinder extends FunctionReferenceImpl implements Function1 {
    public static final CategoryBinder INSTANCE = new CategoryBinder();

    public final FragmentCategoryBinding bindView(View view) {
        return FragmentCategoryBinding.bind(view);
    }

    CategoryBinder() {
        super(1, FragmentCategoryBinding.class, "bind",
                "bind(Landroid/view/View;)Lcom/miravel/codibook/databinding/FragmentCategoryBinding;", 0);
    }

    @Override
    public Object invoke(Object o) {
        return bindView((View) o);
    }
}
