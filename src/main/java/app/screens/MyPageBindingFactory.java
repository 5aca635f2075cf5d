/*
 * Adapts TableBinding.bind to a one-argument Kotlin function object, so the single shared INSTANCE
 * can be passed wherever a View-to-binding function is expected; the generic invoke casts its
 * argument to View first.
 */
package app.screens;

import android.view.View;

import app.databinding.TableBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

final class MyPageBindingFactory extends FunctionReferenceImpl implements Function1 {
   public static final MyPageBindingFactory INSTANCE = new MyPageBindingFactory();

   public final TableBinding invoke(View view) {
      return TableBinding.bind(view);
   }

   MyPageBindingFactory() {
      super(1, TableBinding.class, "bind", "bind(Landroid/view/View;)Lcom/miravel/codibook/databinding/FragmentMypageBinding;", 0);
   }

   @Override
   public Object invoke(Object o) {
      return invoke((View) o);
   }
}
