package app.screens;

import android.view.View;

import app.databinding.FragmentSignupBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class SignupBinder extends FunctionReferenceImpl implements Function1<View, FragmentSignupBinding> {
    public static final SignupBinder instance = new SignupBinder();

    SignupBinder() {
        super(1, FragmentSignupBinding.class, "bind", "bind(Landroid/view/View;)Lcom/miravel/codibook/databinding/FragmentSignupBinding;", 0);
    }

    @Override
    public final FragmentSignupBinding invoke(View view) {
        return FragmentSignupBinding.bind(view);
    }
}
