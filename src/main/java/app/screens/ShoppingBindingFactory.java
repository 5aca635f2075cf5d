/*
 * A single shared function object that turns a root View into a HomeFragmentBinding by calling
 * HomeFragmentBinding.bind, for ShoppingFragment's binding delegate.
 */
package app.screens;

import android.view.View;

import app.databinding.HomeFragmentBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Factory passed to FragmentBindings.viewBinding by ShoppingFragment; k forwards the view to
 * HomeFragmentBinding.bind.
 */
final class ShoppingBindingFactory extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
	public static final ShoppingBindingFactory INSTANCE = new ShoppingBindingFactory();

	ShoppingBindingFactory() {
		// Describes the referenced function: arity 1, owner HomeFragmentBinding, name bind, plus
		// its JVM signature.
		super(1, HomeFragmentBinding.class, "bind", "bind(Landroid/view/View;)Lapp/databinding/HomeFragmentBinding;", 0);
	}

	public final HomeFragmentBinding bind(View view) {
		Intrinsics.checkNotNullParameter(view, "p0");
		return HomeFragmentBinding.bind(view);
	}

	@Override
	public Object invoke(Object obj) {
		return bind((View) obj);
	}
}
