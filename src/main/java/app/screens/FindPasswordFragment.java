package app.screens;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.api.ApiCall;
import app.api.CodibookApi;
import app.api.JsonPayload;
import app.callback.SingleArgCallback;
import app.databinding.EmailFindBinding;
import app.extensions.FragmentKt;
import app.delegates.FragmentBindings;

import com.andreabaccega.widget.FormEditText;
import com.miravel.codibook.R;
import com.miravel.codibook.delegates.FragmentViewBindingDelegate;
import com.miravel.codibook.widget.LoadingDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.json.JSONObject;

import kotlin.reflect.KProperty;
import kotlin.Unit;

/**
 * When users forget their password, they can enter their email address
 * in this fragment to reset it.
 */

public final class FindPasswordFragment extends BaseFragment {
    public FindPasswordFragment() {
        super(R.layout.fragment_find_password);
    }


    /** The find button click event handler. */
    private static final void onFindButtonClick(
            FindPasswordFragment fragment, View view
    ) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.sendPasswordReset();
    }


    /*
     * Requests a password reset for the entered email address and shows
     * the result as a toast.
     */
    private final void sendPasswordReset() {
        // A showing dialog means a request is still running, so clicks and editor actions are
        // ignored until the callback dismisses it.
        if (loadingDialog != null) {
            Dialog dialog = loadingDialog;
            boolean isVisible = dialog != null && dialog.isShowing();
            if (isVisible) {
                return;
            }
        }

        // shows a loading dialog while the request runs.
        Context context = getContext();
        // Without a context no dialog is shown but the request is still sent, and the guard above
        // then cannot block a second request.
        if (context != null) {
            loadingDialog = LoadingDialog.Companion.showProgressDialog$default(
                    LoadingDialog.Companion, context, false, 2, null);
        }

        FormEditText emailText = getBinding().emailText;
        Intrinsics.checkNotNullExpressionValue(emailText, "binding.emailText");

        String emailString = emailText.getText().toString();
        emailText.clearFocus();

         // Callback for the reset request. It dismisses the dialog first, so a new request is
         // allowed again whatever the outcome.
         class ResetCallback extends Lambda implements SingleArgCallback {
             public final void invoke(JsonPayload result) {
                 Dialog dialog = loadingDialog;
                 if (dialog != null) {
                     dialog.dismiss();
                 }
                 // dismisses the progress dialog
                 // A reply that arrives after the user left the screen is dropped.
                 if (!FindPasswordFragment.this.isAdded()) {
                     return;
                 }

                 JSONObject data = result != null ? result.toJsonObject() : null;
                 // Success means a payload with no true "err" flag. The flag defaults to false
                 // when absent; a failed request (no payload) is no success.
                 boolean isSucceeded = (data == null ? true
                         : data.optBoolean("err", false)) == false;

                 String message;
                 if (isSucceeded == false) {
                     // Reached when there is no payload or "err" is true. A missing "errorCode"
                     // reads as 0 and falls to the default case.
                     int errCode = data == null ? 0 : data.optInt("errorCode");
                     switch (errCode) {
                         // -2 shows the generic failure text, and -1 shows the not-found text with
                         // the entered address.
                         case -2:
                             message = FindPasswordFragment.this.getString(R.string.toast_find_password_failed);
                             break;
                         case -1:
                             message = FindPasswordFragment.this.getString(
                                     R.string.toast_find_password_not_exists, emailString);
                             break;
                         default:
                             // Any other code shows the server's "msg", or the data error text
                             // when "msg" is absent. No payload shows the network error text.
                             message = data == null ? FindPasswordFragment.this.getString(R.string.toast_network_error)
                                     : data.optString("msg",
                                     FindPasswordFragment.this.getString(R.string.toast_data_error));
                             break;
                     }
                 } else {
                     // displays a success message
                     message = FindPasswordFragment.this.getString(
                             R.string.toast_find_password_success, emailString);
                 }
                 FragmentKt.showToastText$default(FindPasswordFragment.this, message, 0, 2, null);
             }

             ResetCallback() {
                 // Arity 1: the callback takes the payload as its single argument.
                 super(1);
             }

             @Override
             public Object invoke(Object object) {
                 // Bridge for the untyped callback interface. The result is always Unit.
                 invoke((JsonPayload) object);
                 return Unit.INSTANCE;
             }
         }

        ApiCall.enqueue(CodibookApi.INSTANCE.findPassword(emailString, "codibook"), new ResetCallback());
    }


    /** The editor action handler of the email edit text input. */
    private static final boolean onEmailEditorAction(
            FormEditText emailText, FindPasswordFragment fragment, TextView textView,
            int action, KeyEvent keyEvent
    ) {
        Intrinsics.checkNotNullParameter(emailText, "$emailText");
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        boolean isValid = emailText.testValidity();
        if (isValid) {
            fragment.sendPasswordReset();
        }
        // Returns false in every case, so the action is not reported as consumed and the editor's
        // default handling still runs.
        return false;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        Button findButton = getBinding().findButton;
        Intrinsics.checkNotNullExpressionValue(findButton, "binding.findButton");

        FormEditText emailText = getBinding().emailText;
        Intrinsics.checkNotNullExpressionValue(emailText, "binding.emailText");

        // The click path sends without the check done in onEmailEditorAction. EmailTextWatcher is
        // what updates the button's enabled state.
        findButton.setOnClickListener(clicked -> {
            onFindButtonClick(this, clicked);
        });

        emailText.setOnEditorActionListener(
                (textView, action, keyEvent) -> {
            return onEmailEditorAction(
                    emailText, this, textView, action, keyEvent);
        });

        EmailTextWatcher watcher = new EmailTextWatcher(emailText, findButton);
        emailText.addTextChangedListener(watcher);
    }

    /** The loading dialog of the request task. */
    private LoadingDialog loadingDialog;


    /** Storage for a binding property of this fragment. */
    private final FragmentViewBindingDelegate bindingDelegate
            = FragmentBindings.viewBinding(this, FindPasswordBindingFunction.INSTANCE);


    /** Accesses the container binding object. */
    private final EmailFindBinding getBinding() {
        // PROPERTIES[0] is the "binding" property that this delegate is keyed on.
        return (EmailFindBinding) bindingDelegate.getValue(this, PROPERTIES[0]);
    }


    /* Static storage of this fragment's properties. */
    static final KProperty[] PROPERTIES = new KProperty[] {
            Reflection.mutableProperty1(
                    new MutablePropertyReference1Impl(FindPasswordFragment.class,
                            "binding",  "getBinding()Lcom/miravel/codibook/databinding/EmailFindBinding;", 0))
    };

    /** The companion object of this fragment. */
    public static final FindPasswordFactory Companion = new FindPasswordFactory(null);

    /** An empty companion object class which acts only as a placeholder. */
    public static final class FindPasswordFactory {
        private FindPasswordFactory() {
        }

        public /* synthetic */ FindPasswordFactory(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
