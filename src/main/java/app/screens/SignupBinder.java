/*
 * Exposes SignupFormBinding.bind(View) as one shared one-argument Kotlin function, which
 * SignupFragment hands to its view-binding delegate to build the binding from the fragment's root
 * view.
 */
package app.screens;

import android.view.View;

import app.databinding.SignupFormBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class SignupBinder extends FunctionReferenceImpl implements Function1 {
    public static final SignupBinder instance = new SignupBinder();

    SignupBinder() {
        super(1, SignupFormBinding.class, "bind", "bind(Landroid/view/View;)Lcom/miravel/codibook/databinding/SignupFormBinding;", 0);
    }

    @Override
    public final SignupFormBinding invoke(Object view) {
        return SignupFormBinding.bind((View) view);
    }
}
