/*
 * Binds the login screen layout: a NestedScrollView root holding two FormEditText fields, a social
 * LoginButton, two plain Buttons and three TextViews. Only bind is provided, so the caller
 * inflates the layout first and passes its root in. bind resolves all eight children in
 * declaration order and throws on the first that is absent, so a returned binding has no null
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andreabaccega.widget.FormEditText;
import com.facebook.login.widget.LoginButton;
import com.miravel.codibook.R;

public final class LoginBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * The social-login LoginButton, a separate widget type from the plain loginButton field below.
     */
    @NonNull
    public final LoginButton facebookLoginButton;

    @NonNull
    public final TextView findPasswordButton;

    @NonNull
    public final Button lineButton;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final TextView settingButton;

    @NonNull
    public final TextView signupButton;

    @NonNull
    public final FormEditText userIdText;

    @NonNull
    public final FormEditText userPasswordText;

    /**
     * Private, so instances come only from bind, after every view has been checked.
     */
    private LoginBinding(@NonNull NestedScrollView rootView, @NonNull LoginButton facebookLoginButton,
            @NonNull TextView findPasswordButton, @NonNull Button lineButton,
            @NonNull Button loginButton, @NonNull TextView settingButton,
            @NonNull TextView signupButton, @NonNull FormEditText userIdText,
            @NonNull FormEditText userPasswordText) {
        this.rootView = rootView;
        this.facebookLoginButton = facebookLoginButton;
        this.findPasswordButton = findPasswordButton;
        this.lineButton = lineButton;
        this.loginButton = loginButton;
        this.settingButton = settingButton;
        this.signupButton = signupButton;
        this.userIdText = userIdText;
        this.userPasswordText = userPasswordText;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        // Each lookup stores its ID here first; the code after the labeled block reads it to build
        // the message.
        int id;
        missingId: {
            id = R.id.facebookLoginButton;
            LoginButton facebookLoginButton = ViewBindings.findChildViewById(rootView, R.id.facebookLoginButton);
            if (facebookLoginButton == null) {
                break missingId;
            }

            id = R.id.findPasswordButton;
            TextView findPasswordButton = ViewBindings.findChildViewById(rootView, R.id.findPasswordButton);
            if (findPasswordButton == null) {
                break missingId;
            }

            id = R.id.lineButton;
            Button lineButton = ViewBindings.findChildViewById(rootView, R.id.lineButton);
            if (lineButton == null) {
                // Example: if lineButton is absent, the social login button and findPasswordButton
                // have been found, id is R.id.lineButton, and the five later lookups never run.
                break missingId;
            }

            id = R.id.loginButton;
            Button loginButton = ViewBindings.findChildViewById(rootView, R.id.loginButton);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.settingButton;
            TextView settingButton = ViewBindings.findChildViewById(rootView, R.id.settingButton);
            if (settingButton == null) {
                break missingId;
            }

            id = R.id.signupButton;
            TextView signupButton = ViewBindings.findChildViewById(rootView, R.id.signupButton);
            if (signupButton == null) {
                break missingId;
            }

            id = R.id.userIdText;
            FormEditText userIdText = ViewBindings.findChildViewById(rootView, R.id.userIdText);
            if (userIdText == null) {
                break missingId;
            }

            id = R.id.userPasswordText;
            FormEditText userPasswordText = ViewBindings.findChildViewById(rootView, R.id.userPasswordText);
            if (userPasswordText == null) {
                break missingId;
            }

            // Every lookup succeeded; the root must be a NestedScrollView or this cast throws
            // ClassCastException.
            return new LoginBinding((NestedScrollView) rootView, facebookLoginButton,
                    findPasswordButton, lineButton, loginButton, settingButton, signupButton,
                    userIdText, userPasswordText);
        }
        // getResourceName yields the full resource name of the absent ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
