/*
 * Keeps a button's enabled state in step with whether an email field's validator accepts the
 * current text, checking again on each text change.
 */
package app.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.andreabaccega.widget.FormEditText;

import kotlin.jvm.internal.Intrinsics;

public final class EmailTextWatcher implements TextWatcher {
    final FormEditText emailText;
    final Button button;


    EmailTextWatcher(FormEditText emailText, Button button) {
        this.emailText = emailText;
        this.button = button;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(s, "s");
        // Runs on every change, so the button turns off as soon as the text stops passing and
        // turns back on once it passes again.
        boolean enabled =  emailText.getEditTextValidator().testValidity(false);

        this.button.setEnabled(enabled);
    }


    @Override
    public void afterTextChanged(Editable s) {
        // Only the null check runs here; the button state is decided in onTextChanged.
        Intrinsics.checkNotNullParameter(s, "s");
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(s, "s");
    }
}
