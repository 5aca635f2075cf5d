/*
 * Runs the e-mail signup form, with five text fields, term check boxes and social sign-in buttons,
 * and enables the submit button only while validateForm passes. The fragment itself listens to
 * every field, so each edit reruns validateForm and each focus loss runs that field's own
 * validation. The id and e-mail fields also get a FieldValidationWatcher, which asks the server
 * whether the value is taken and stores the answer as the field's error; validateForm then treats
 * that error as invalid. Submitting calls the signup API and, when a token comes back, saves the
 * password and finishes login through the base class.
 */
package app.screens;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.api.ApiCall;
import app.api.CodibookApi;
import app.api.JsonPayload;
import app.callback.SingleArgCallback;
import app.config.DeviceInfo;
import app.config.InnerWebLauncher;
import app.core.Analytics;
import app.core.SessionManager;
import app.databinding.SignupFormBinding;
import app.delegates.FragmentBindings;
import app.extensions.FragmentKt;
import app.extensions.TextViewLinks;

import com.andreabaccega.widget.FormEditText;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.miravel.codibook.R;
import com.miravel.codibook.delegates.FragmentViewBindingDelegate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.json.JSONObject;

public final class SignupFragment extends LoginFragmentBase implements View.OnFocusChangeListener, TextWatcher {
    public static final Factory Companion = new Factory(null);
    /**
     * Built from SignupBinder by the delegate; getBinding reads it with propertyRefs[0] as the
     * property key.
     */
    private final FragmentViewBindingDelegate<SignupFormBinding> binding$delegate;
    static final KProperty[] propertyRefs = {Reflection.property1(new PropertyReference1Impl(SignupFragment.class, "binding", "getBinding()Lcom/miravel/codibook/databinding/SignupFormBinding;", 0))};
    /**
     * Last id and last e-mail sent for a duplicate check, set as soon as the request is queued.
     * Text equal to the last value sends no new request, so retyping a value already checked does
     * nothing.
     */
    private String lastIdChecked;
    private String lastEmailChecked;

    public SignupFragment() {
        super(R.layout.fragment_signup);
        this.binding$delegate = FragmentBindings.viewBinding(this, SignupBinder.instance);
    }

    /**
     * Treats a missing response and a missing result key as success: null and {} give true,
     * {"result":false} gives false. Success means not a duplicate, so a request with no payload
     * clears the field's duplicate error.
     */
    private final boolean isSuccessResponse(JSONObject resp) {
        return resp != null ? resp.optBoolean("result", true) : true;
    }

    private static final void onSignupButtonClick(SignupFragment fragment, View view) {
        fragment.submitSignup();
    }

    /**
     * Swaps the reveal button for the rewards-code field; validateForm checks that field whether
     * or not it is shown.
     */
    private static final void onRewardsCodeButtonClick(SignupFormBinding binding, View view) {
        binding.rewardsCodeButton.setVisibility(View.GONE);
        binding.rewardsCodeText.setVisibility(View.VISIBLE);
    }

    /**
     * Sets each term box to the master state. Each box whose state changes fires
     * onTermCheckChanged, so validateForm runs once per changed box.
     */
    private static final void onCheckAllChanged(MaterialCheckBox[] checkboxes, CompoundButton compoundButton, boolean isChecked) {
        for (MaterialCheckBox checkbox : checkboxes) {
            checkbox.setChecked(isChecked);
        }
    }

    private static final void onTermCheckChanged(SignupFragment fragment, CompoundButton compoundButton, boolean isChecked) {
        fragment.validateForm();
    }

    /**
     * Clearing focus also fires onFocusChange for the nickname. The form is submitted only if it
     * validates, and both paths return false, so the editor action still goes through default
     * handling.
     */
    private static final boolean onNicknameEditorAction(SignupFragment fragment, TextView textView, int actionId, KeyEvent keyEvent) {
        textView.clearFocus();
        FragmentKt.setSoftInputAdjustResize(fragment);
        if (fragment.validateForm()) {
            fragment.submitSignup();
            return false;
        }
        return false;
    }

    /**
     * Reads all five fields at submit time and sends them with the install referrer. The id and
     * password are captured for the callback, so savePassword and finishLogin get exactly what was
     * submitted even if the fields change meanwhile.
     */
    private final void submitSignup() {
        showLoading();
        final String id = getBinding().idText.getText().toString();
        final String password = getBinding().passwordText.getText().toString();
        ApiCall.enqueue(CodibookApi.instance.signUp(id, password, getBinding().emailText.getText().toString(), getBinding().nicknameText.getText().toString(), getBinding().rewardsCodeText.getText().toString(), SessionManager.instance.getInstallReferrer()), new Function1<JsonPayload, Unit>() {
            @Override
            public Unit invoke(JsonPayload payload) {
                // A response that arrives after the fragment is detached is dropped, and the
                // loading state is not hidden on that path.
                if (!isAdded()) {
                    return Unit.INSTANCE;
                }
                hideLoading();
                // A payload with no JSON body is reported as a network error.
                JSONObject json = payload != null ? payload.toJsonObject() : null;
                if (json == null) {
                    FragmentKt.showToastResDefault(SignupFragment.this, ToastMessage.NETWORK_ERROR.getResId(), 0, 2, null);
                    return Unit.INSTANCE;
                }
                final String token = SignupFragment.this.extractToken(json);
                String message = json.optString("msg", null);
                // A non-empty token means success: login finishes and the success toast shows only
                // after savePassword calls back, while the analytics event is sent right away.
                // Otherwise the server's msg is shown, or the generic failure text when msg is
                // absent.
                if (token != null && token.length() != 0) {
                    SignupFragment.this.savePassword(id, password, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            SignupFragment.this.finishLogin(token, id);
                            FragmentKt.showToastResDefault(SignupFragment.this, ToastMessage.SIGNUP_SUCCESS.getResId(), 0, 2, null);
                            return Unit.INSTANCE;
                        }
                    });
                    Analytics.sendEventByResId(Analytics.instance, R.string.category_signup, R.string.action_signup_email, 0, 0L, 12, null);
                } else {
                    Fragment fragment = SignupFragment.this;
                    if (message == null) {
                        message = fragment.getString(ToastMessage.SIGNUP_FAILED.getResId());
                    }
                    FragmentKt.showToastText(fragment, message, 0, 2, null);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Rebuilds the form state on each call and sets the submit button to match. A field fails if
     * it carries an error, such as a duplicate answer from the server, even when its text passes
     * its own validator. The three term boxes count only while the Korea terms layout is visible.
     */
    private final boolean validateForm() {
        FormEditText idText = getBinding().idText;
        FormEditText passwordText = getBinding().passwordText;
        FormEditText emailText = getBinding().emailText;
        FormEditText nicknameText = getBinding().nicknameText;
        FormEditText rewardsCodeText = getBinding().rewardsCodeText;
        FormEditText[] editTexts = {idText, passwordText, emailText, nicknameText, rewardsCodeText};
        boolean isValid = true;
        for (FormEditText editText : editTexts) {
            // Every field is validated so each one updates its own state.
            if (editText.getError() != null || !editText.getEditTextValidator().testValidity(false) || !isValid) {
                isValid = false;
            }
        }
        View termKoreaLayout = getBinding().termKoreaLayout;
        if (termKoreaLayout.getVisibility() == View.VISIBLE) {
            MaterialCheckBox[] checkboxes = {getBinding().checkAge, getBinding().checkTerms, getBinding().checkPrivacy};
            for (MaterialCheckBox checkbox : checkboxes) {
                if (!checkbox.isChecked()) {
                    isValid = false;
                }
            }
        }
        getBinding().signupButton.setEnabled(isValid);
        return isValid;
    }

    /**
     * Text equal to the last checked value is skipped. The answer is applied only while the
     * fragment is attached and the field still holds the same text, so a late reply for older
     * input cannot overwrite the current state. A duplicate sets the duplicate-email error and any
     * other answer clears the error.
     */
    private final void checkEmailDuplicate() {
        final FormEditText editText = getBinding().emailText;
        final String email = editText.getText().toString();
        if (Intrinsics.areEqual(this.lastEmailChecked, email)) {
            return;
        }
        ApiCall.enqueue(CodibookApi.instance.checkEmail(email), new Function1<JsonPayload, Unit>() {
            @Override
            public Unit invoke(JsonPayload payload) {
                if (isAdded() && Intrinsics.areEqual(email, editText.getText().toString())) {
                    editText.setError(!isSuccessResponse(payload != null ? payload.toJsonObject() : null)
                            ? getString(R.string.validation_duplicated_email) : null);
                }
                return Unit.INSTANCE;
            }
        });
        this.lastEmailChecked = email;
    }

    /**
     * Same flow as checkEmailDuplicate, applied to the id field with its own last-checked value
     * and error text.
     */
    private final void checkIdDuplicate() {
        final FormEditText editText = getBinding().idText;
        final String id = editText.getText().toString();
        if (Intrinsics.areEqual(this.lastIdChecked, id)) {
            return;
        }
        ApiCall.enqueue(CodibookApi.instance.checkId(id), new Function1<JsonPayload, Unit>() {
            @Override
            public Unit invoke(JsonPayload payload) {
                if (isAdded() && Intrinsics.areEqual(id, editText.getText().toString())) {
                    editText.setError(!isSuccessResponse(payload != null ? payload.toJsonObject() : null)
                            ? getString(R.string.validation_duplicated_id) : null);
                }
                return Unit.INSTANCE;
            }
        });
        this.lastIdChecked = id;
    }

    /**
     * Prefers the given message. The resource toast for success or failure is shown when message
     * is null or showToastText returns null, and unlike the Facebook and Line callbacks this one
     * sends no analytics event.
     */
    @Override
    protected void onSignInFinished(boolean success, String message) {
        if (message == null || FragmentKt.showToastText(this, message, 0, 2, null) == null) {
            FragmentKt.showToastResDefault(this, (success ? ToastMessage.SIGNUP_SUCCESS : ToastMessage.SIGNUP_FAILED).getResId(), 0, 2, null);
        }
    }

    /**
     * On success it records a Facebook signup event, then uses the same toast logic as
     * onSignInFinished.
     */
    @Override
    protected void onFacebookLoginFinished(boolean success, String message) {
        if (success) {
            Analytics.sendEventByResId(Analytics.instance, R.string.category_signup, R.string.action_signup_facebook, 0, 0L, 12, null);
        }
        if (message == null || FragmentKt.showToastText(this, message, 0, 2, null) == null) {
            FragmentKt.showToastResDefault(this, (success ? ToastMessage.SIGNUP_SUCCESS : ToastMessage.SIGNUP_FAILED).getResId(), 0, 2, null);
        }
    }

    /**
     * On success it records a Line signup event, then uses the same toast logic as
     * onSignInFinished.
     */
    @Override
    protected void onLineLoginFinished(boolean success, String message) {
        if (success) {
            Analytics.sendEventByResId(Analytics.instance, R.string.category_signup, R.string.action_signup_line, 0, 0L, 12, null);
        }
        if (message == null || FragmentKt.showToastText(this, message, 0, 2, null) == null) {
            FragmentKt.showToastResDefault(this, (success ? ToastMessage.SIGNUP_SUCCESS : ToastMessage.SIGNUP_FAILED).getResId(), 0, 2, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final SignupFormBinding binding = getBinding();

        LoginButton signupFacebookButton = binding.signupFacebookButton;
        setupFacebookButton(signupFacebookButton);
        Button lineButton = binding.lineButton;
        setupLineButton(lineButton);
        binding.signupButton.setOnClickListener(v -> onSignupButtonClick(this, v));
        // Starts disabled and is enabled only by validateForm, after the first text or term
        // change.
        binding.signupButton.setEnabled(false);
        TextView[] linkTexts = {binding.termText, binding.checkTermsText, binding.checkPrivacyText};
        int i = 0;
        for (int textIndex = 0; textIndex < 3; textIndex++) {
            TextView textView = linkTexts[textIndex];
            // URL clicks in the three term texts are handed to InnerWebLauncher with the clicked
            // URL.
            TextViewLinks.interceptUrlClicks(textView, new SingleArgCallback() {
                @Override
                public Unit invoke(Object url) {
                    InnerWebLauncher.INSTANCE.openUrl(getContext(), (String) url);
                    return Unit.INSTANCE;
                }
            });
        }
        // Exactly one terms layout is shown, and validateForm requires the three boxes only for
        // the Korea layout.
        if (DeviceInfo.isKorea()) {
            binding.termKoreaLayout.setVisibility(View.VISIBLE);
        } else {
            binding.termAbroadLayout.setVisibility(View.VISIBLE);
        }
        FormEditText idText = binding.idText;
        FormEditText passwordText = binding.passwordText;
        FormEditText emailText = binding.emailText;
        FormEditText nicknameText = binding.nicknameText;
        FormEditText rewardsCodeText = binding.rewardsCodeText;
        // The fragment's own text watcher is added here, before the duplicate-check watchers, so
        // on an id or e-mail edit validateForm runs first.
        for (FormEditText editText : new FormEditText[]{idText, passwordText, emailText, nicknameText, rewardsCodeText}) {
            editText.setOnFocusChangeListener(this);
            editText.addTextChangedListener(this);
        }

        binding.rewardsCodeButton.setOnClickListener(v -> onRewardsCodeButtonClick(binding, v));
        MaterialCheckBox[] checkboxes = {binding.checkAge, binding.checkTerms, binding.checkPrivacy};
        binding.checkAll.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckAllChanged(checkboxes, compoundButton, isChecked));
        // Reuses the counter i declared before the link loop, which is still 0 here; each term box
        // revalidates the form when toggled.
        while (i < 3) {
            MaterialCheckBox checkbox = checkboxes[i];
            checkbox.setOnCheckedChangeListener((compoundButton, isChecked) -> onTermCheckChanged(this, compoundButton, isChecked));
            i++;
        }
        // Only the id and e-mail fields get the server duplicate check.
        idText.addTextChangedListener(new FieldValidationWatcher(idText));
        emailText.addTextChangedListener(new FieldValidationWatcher(emailText));
        binding.nicknameText.setOnEditorActionListener((textView, actionId, keyEvent) -> onNicknameEditorAction(this, textView, actionId, keyEvent));
        binding.passwordText.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus loss matters. The cast holds because this listener is set only on the five
        // FormEditText fields.
        if (hasFocus) {
            return;
        }
        ((FormEditText) v).testValidity();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Any edit in any field reruns validateForm, which keeps the submit button in step with
        // the form.
        validateForm();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    private final SignupFormBinding getBinding() {
        return (SignupFormBinding) this.binding$delegate.getValue(this, propertyRefs[0]);
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final SignupFragment create() {
            return new SignupFragment();
        }
    }

    /**
     * Checks the watched id or e-mail field for duplicates once its input is valid.
     */
    private final class FieldValidationWatcher implements TextWatcher {
        private final FormEditText editText;

        public FieldValidationWatcher(FormEditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on each edit but queries the server only once the field passes its own
            // validator. Only the email and id views trigger a check; a watcher on any other view
            // does nothing.
            if (!this.editText.getEditTextValidator().testValidity(false)) {
                return;
            }
            int id = this.editText.getId();
            if (id == R.id.emailText) {
                checkEmailDuplicate();
            } else if (id == R.id.idText) {
                checkIdDuplicate();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
