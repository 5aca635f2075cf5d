package app.screens;

import android.view.View;

import app.databinding.TableBinding;

import app.callback.l_2;

import support.k_2;

/**
 * Turns the fragment's root view into a TableBinding for the view-binding delegate.
 */
final class ViewBindingFactory extends k_2 implements l_2 {
   public static final ViewBindingFactory INSTANCE = new ViewBindingFactory();

   public final TableBinding invoke(View view) {
      return TableBinding.bind(view);
   }

   ViewBindingFactory() {
      super(1, TableBinding.class, "bind", "bind(Landroid/view/View;)Lcom/miravel/codibook/databinding/FragmentMypageBinding;", 0);
   }

   /**
    * Casts the argument, so it must be a View.
    */
   @Override
   public Object k(Object o) {
      return invoke((View) o);
   }
}
