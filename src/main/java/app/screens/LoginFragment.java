/*
 * Runs the login screen on top of LoginFragmentBase. onViewCreated connects the binding's views to
 * three paths. The local form goes through submitLogin, which validates both fields before handing
 * id and password to signIn. The Facebook and LINE buttons are prepared by their setup helpers.
 * The other buttons start the password, sign-up and settings screens. The three ...Finished
 * overrides all end in showOutcome's toast. Only sign-up goes through a result launcher, so only
 * its RESULT_OK can close the host activity.
 */
package app.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.databinding.LoginBinding;
import app.delegates.FragmentBindings;
import app.extensions.FragmentKt;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.FindPasswordActivity;
import com.miravel.codibook.activities.SettingsActivity;
import com.miravel.codibook.activities.SignUpActivity;
import com.miravel.codibook.delegates.FragmentViewBindingDelegate;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * The login screen: id and password, Facebook and LINE, and the links to password help, sign-up
 * and settings. A completed login (here or through sign-up) finishes the host with RESULT_OK.
 */
public final class LoginFragment extends LoginFragmentBase {
    static final KProperty[] propertyRefs = {Reflection.property1(new PropertyReference1Impl(LoginFragment.class, "binding", "getBinding()Lapp/databinding/LoginBinding;", 0))};
    /**
     * Binds lazily: the first getBinding call after the view exists runs LoginBinding::bind on
     * requireView(). The delegate drops the binding when the view is destroyed, so getBinding must
     * only run while the view is there.
     */
    private final FragmentViewBindingDelegate<LoginBinding> binding$delegate = FragmentBindings.viewBinding(this, LoginBinding::bind);

    // A sign-up logs the new user in, so the login screen closes with the same result.
    private final ActivityResultLauncher<Intent> signupLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onSignupResult);

    public LoginFragment() {
        super(R.layout.fragment_login);
    }

    private LoginBinding getBinding() {
        return binding$delegate.getValue(this, propertyRefs[0]);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoginBinding binding = getBinding();

        setupFacebookButton(binding.facebookLoginButton);
        setupLineButton(binding.lineButton);
        binding.loginButton.setOnClickListener(v -> submitLogin());
        // Any editor action on the password field, such as the keyboard's done key, submits.
        // Returning false leaves the action unconsumed, so the field's default handling still
        // runs.
        binding.userPasswordText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            submitLogin();
            return false;
        });
        binding.findPasswordButton.setOnClickListener(v -> startActivity(new Intent(getContext(), FindPasswordActivity.class)));
        // Sign-up goes through signupLauncher so its result reaches onSignupResult; the password
        // and settings screens are plain starts whose results are ignored.
        binding.signupButton.setOnClickListener(v -> signupLauncher.launch(new Intent(getContext(), SignUpActivity.class)));
        binding.settingButton.setOnClickListener(v -> startActivity(new Intent(getContext(), SettingsActivity.class)));
        setupOneTap();
    }

    /** Both fields are validated, so each shows its own error, before anything is sent. */
    private void submitLogin() {
        LoginBinding binding = getBinding();
        // Both checks are stored in separate variables first: written inside the &&, the password
        // check would be skipped whenever the id is invalid.
        boolean idValid = binding.userIdText.testValidity();
        boolean passwordValid = binding.userPasswordText.testValidity();
        if (idValid && passwordValid) {
            signIn(binding.userIdText.getText().toString(), binding.userPasswordText.getText().toString());
        }
    }

    private void onSignupResult(ActivityResult result) {
        Activity activity = getActivity();
        // A cancelled sign-up leaves the login screen open. If the fragment is no longer attached,
        // getActivity() is null and the result is dropped.
        if (result.getResultCode() == Activity.RESULT_OK && activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /** The server's message when it sent one, else the generic outcome. */
    private void showOutcome(boolean success, String message) {
        // The generic toast runs when message is null or when the text toast helper returns null.
        // Example: a failed sign-in with message "bad id" shows only that text; with null it shows
        // LOGIN_FAILED.
        if (message == null || FragmentKt.showToastTextDefault(this, message, 0, 2, null) == null) {
            FragmentKt.showToastResDefault(this, (success ? ToastMessage.LOGIN_SUCCESS : ToastMessage.LOGIN_FAILED).getResId(), 0, 2, null);
        }
    }

    @Override
    protected void onSignInFinished(boolean success, String errorMessage) {
        showOutcome(success, errorMessage);
    }

    @Override
    protected void onFacebookLoginFinished(boolean success, String errorMessage) {
        showOutcome(success, errorMessage);
    }

    @Override
    protected void onLineLoginFinished(boolean success, String errorMessage) {
        showOutcome(success, errorMessage);
    }
}
