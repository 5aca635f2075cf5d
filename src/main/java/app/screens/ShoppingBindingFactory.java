package app.screens;

import android.view.View;

import app.databinding.FragmentShoppingBinding;

import support.m_2;

/**
 * Factory passed to FragmentBindings.viewBinding by ShoppingFragment; k forwards the view to
 * FragmentShoppingBinding.bind.
 */
final class ShoppingBindingFactory extends dd.k_2 implements cd.l_2 {
	public static final ShoppingBindingFactory INSTANCE = new ShoppingBindingFactory();

	ShoppingBindingFactory() {
		super(1, FragmentShoppingBinding.class, "bind", "bind(Landroid/view/View;)Lcom/miravel/codibook/databinding/FragmentShoppingBinding;", 0);
	}

	public final FragmentShoppingBinding bind(View view) {
		m_2.f(view, "p0");
		return FragmentShoppingBinding.bind(view);
	}

	@Override
	public Object k(Object obj) {
		return bind((View) obj);
	}
}
