package app.screens;

import android.view.View;

import app.databinding.CategoryViewBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to CategoryViewBinding.bind for the view-binding delegate. invoke
 * receives the fragment's root view and returns its binding.
 */
final class CategoryBinder extends FunctionReferenceImpl implements Function1 {
    public static final CategoryBinder INSTANCE = new CategoryBinder();

    public final CategoryViewBinding bindView(View view) {
        return CategoryViewBinding.bind(view);
    }

    CategoryBinder() {
        super(1, CategoryViewBinding.class, "bind",
                "bind(Landroid/view/View;)Lapp/databinding/CategoryViewBinding;", 0);
    }

    @Override
    public Object invoke(Object o) {
        return bindView((View) o);
    }
}
