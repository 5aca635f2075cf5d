package app.screens;

import android.view.View;

import app.databinding.FragmentShoppingBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Factory passed to FragmentBindings.viewBinding by ShoppingFragment; k forwards the view to
 * FragmentShoppingBinding.bind.
 */
final class ShoppingBindingFactory extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
	public static final ShoppingBindingFactory INSTANCE = new ShoppingBindingFactory();

	ShoppingBindingFactory() {
		super(1, FragmentShoppingBinding.class, "bind", "bind(Landroid/view/View;)Lcom/miravel/codibook/databinding/FragmentShoppingBinding;", 0);
	}

	public final FragmentShoppingBinding bind(View view) {
		Intrinsics.checkNotNullParameter(view, "p0");
		return FragmentShoppingBinding.bind(view);
	}

	@Override
	public Object invoke(Object obj) {
		return bind((View) obj);
	}
}
