/*
 * Base fragment for login screens that offers four ways to sign in: a username and password
 * request, Google one-tap password retrieval, Facebook and LINE. Each route shows a loading dialog
 * and sends credentials to the backend through ApiCall.enqueue. When the reply arrives, the dialog
 * is hidden and the outcome goes to an abstract hook that subclasses implement. A non-empty token
 * then leads to finishLogin, which stores the session and finishes the activity. Activity-result
 * launchers are registered in the constructors and feed one-tap, save-password and LINE results
 * into static handlers. Password sign-ins first pass through savePassword, which lets the user
 * store the credential and defers finishLogin to a callback.
 */
package app.screens;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.StateSet;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.api.ApiCall;
import app.api.JsonPayload;
import app.api.CodibookApi;
import app.config.DeviceInfo;
import app.core.FcmManager;
import app.core.Logger;
import app.core.SessionManager;
import app.core.ShortcutPublisher;
import app.extensions.FragmentKt;
import app.extensions.JsonObjectKt;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.api.identity.SavePasswordResult;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.miravel.codibook.R;
import com.miravel.codibook.widget.LoadingDialog;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

/**
 * Subclasses choose the layout through the int constructor and implement the three hooks. Each
 * hook gets a flag that is true only for a non-empty token, plus the server's message field.
 */
public abstract class LoginFragmentBase extends BaseFragment {
    /**
     * Each constant carries the string resource id of its toast text, which getResId returns.
     */
    protected enum ToastMessage {
        NETWORK_ERROR(R.string.toast_network_error),
        INVALID_TOKEN(R.string.toast_invalid_token),
        SIGNUP_SUCCESS(R.string.toast_signup_success),
        SIGNUP_FAILED(R.string.toast_signup_failed),
        LOGIN_SUCCESS(R.string.toast_login_success),
        LOGIN_FAILED(R.string.toast_login_failed);

        private final int resId;

        ToastMessage(int resId) {
            this.resId = resId;
        }

        public final int getResId() {
            return this.resId;
        }
    }

    /**
     * registerForActivityResult must be called before the fragment reaches CREATED, so these
     * registrations belong in construction; moving them to onCreateView or later would throw.
     */
    public LoginFragmentBase(int layoutId) {
        super(layoutId);

        // Results from the one-tap chooser go to onOneTapResult, which extracts the credential.
        this.signInLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                result -> onOneTapResult(this, result));

        // Results from the save-password dialog run savePasswordCallback whatever the user chose.
        this.savePasswordLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                result -> onSavePasswordLauncherResult(this, result));

        // Results from the LINE login activity are parsed in onLineLoginResult.
        this.lineLoginLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onLineLoginResult(this, result));

        // The Facebook CallbackManager is built on first access, which happens in
        // setupFacebookButton.
        this.facebookCallbackManager = LazyKt.lazy(CallbackManagerFactory.INSTANCE);
    }

    /**
     * Makes the same registrations as the layout constructor; any launcher added to one
     * constructor must be added to both.
     */
    public LoginFragmentBase() {
        super();

        this.signInLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                result -> onOneTapResult(this, result));

        this.savePasswordLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                result -> onSavePasswordLauncherResult(this, result));

        this.lineLoginLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onLineLoginResult(this, result));

        this.facebookCallbackManager = LazyKt.lazy(CallbackManagerFactory.INSTANCE);
    }

    /**
     * Called from the password sign-in reply, before any credential save or finishLogin.
     */
    protected abstract void onSignInFinished(boolean success, String errorMessage);
    /**
     * Called from ServerLoginCallback once the backend answers the Facebook login.
     */
    protected abstract void onFacebookLoginFinished(boolean success, String errorMessage);
    /**
     * Called only from LineLoginCallback after a backend reply; LINE SDK errors only show a toast,
     * and a cancel does nothing.
     */
    protected abstract void onLineLoginFinished(boolean success, String errorMessage);

    public static final Companion Companion = new Companion(null);
    /**
     * The dialog currently shown, or null; showLoading replaces it and hideLoading clears it.
     */
    private LoadingDialog progressDialog;
    private final ActivityResultLauncher lineLoginLauncher;
    private final ActivityResultLauncher signInLauncher;
    private final ActivityResultLauncher savePasswordLauncher;
    private final Lazy facebookCallbackManager;
    /**
     * Set by setupOneTap and read by onOneTapResult, so one-tap results rely on setupOneTap having
     * run first.
     */
    private SignInClient oneTapClient;
    private boolean loading;
    // Set once a stored credential has been used, so it is not offered for saving again.
    private boolean credentialHandled;
    private BeginSignInRequest signInRequest;
    /**
     * Callback from the most recent savePassword call, run when the save dialog returns; each call
     * replaces it, and it is never cleared.
     */
    private Function0 savePasswordCallback;

    /**
     * Unwraps the lazy property, which creates the manager on the first call.
     */
    private final CallbackManager getFacebookCallbackManager() {
        return (CallbackManager) facebookCallbackManager.getValue();
    }

    /**
     * Completion of beginSignIn. When isAdded() is false the result is dropped. A failed task is only
     * logged, so the user sees nothing. On success the one-tap chooser is launched, and its result
     * arrives in onOneTapResult.
     */
    private static final void onSignInResult(LoginFragmentBase self, Task task) {
        if (!self.isAdded()) {
            return;
        }

        boolean result = task.isSuccessful();
        Exception exception = task.getException();
        Logger.instance.log("AuthFragment", "result = " + result + ", exception = " + exception);
        if (!result) {
            return;
        }

        // getResult is reached only for a successful task, so the value is a BeginSignInResult
        // carrying the chooser intent.
        PendingIntent intent = ((BeginSignInResult) task.getResult()).getPendingIntent();
        IntentSenderRequest request = new IntentSenderRequest.Builder(intent).build();
        self.signInLauncher.launch(request);
    }

    /**
     * Any ApiException while reading the credential is ignored, so a failed read ends silently;
     * otherwise the credential moves to onCredentialRetrieved.
     */
    private static final void onOneTapResult(LoginFragmentBase self, ActivityResult result) {
        Logger.instance.log("AuthFragment", "result = " + result.getData());
        try {
            SignInClient client = self.oneTapClient;

            SignInCredential credential = client.getSignInCredentialFromIntent(result.getData());
            self.onCredentialRetrieved(credential);
        } catch (ApiException e1) {
            Logger.instance.ignoreException("AuthFragment", e1);
        }
    }

    /**
     * Completion of savePassword's request. A failed task, or a failure while launching the
     * dialog, runs the callback at once so login still completes. On success, the callback runs
     * later from onSavePasswordLauncherResult.
     */
    private static final void onSavePasswordResult(Function0 callback, LoginFragmentBase self, Task task) {
        boolean result = task.isSuccessful();
        Exception exception = task.getException();
        Logger.instance.log("AuthFragment", "savePassword, " + result + ", " + exception);
        if (!result) {
            callback.invoke();
            return;
        }

        try {
            PendingIntent intent = ((SavePasswordResult) task.getResult()).getPendingIntent();
            IntentSenderRequest request = new IntentSenderRequest.Builder(intent).build();
            self.savePasswordLauncher.launch(request);
        } catch (Exception e1) {
            Logger.instance.logException("AuthFragment", e1);
            callback.invoke();
        }
    }

    /**
     * Runs the stored callback whatever the result code, so login finishes whether the user saved,
     * declined or dismissed the dialog.
     */
    private static final void onSavePasswordLauncherResult(LoginFragmentBase self, ActivityResult result) {
        Logger.instance.log("AuthFragment", "save password, " + result.getData() + ", " + result.getResultCode());
        Function0 callback = self.savePasswordCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Returns without a context. It requests the profile, OpenID Connect and email scopes so the
     * result can carry the profile and tokens that handleLineLoginResult sends on.
     */
    private static final void onLineLoginClick(LoginFragmentBase self, View view) {
        Context context = self.getContext();
        if (context == null) {
            return;
        }

        List<Scope> scope = CollectionsKt.listOf(Scope.PROFILE, Scope.OPENID_CONNECT, Scope.OC_EMAIL);
        LineAuthenticationParams params = new LineAuthenticationParams.Builder()
                .scopes(scope)
                .build();

        // A device whose language is "ja" loads line_channel_jp; any other language, for example
        // "en", loads line_channel.
        int channelId = "ja".equals(DeviceInfo.getLanguage()) ? R.string.line_channel_jp : R.string.line_channel;
        Intent intent = LineLoginApi.getLoginIntent(context, self.getString(channelId), params);
        self.lineLoginLauncher.launch(intent);
    }

    /**
     * Parses the returned intent, including cancel and error results, and passes it on.
     */
    private static final void onLineLoginResult(LoginFragmentBase self, ActivityResult result) {
        LineLoginResult loginResult = LineLoginApi.getLoginResultFromIntent(result.getData());
        self.handleLineLoginResult(loginResult);
    }

    /**
     * Routes on the LINE response code. SUCCESS with both a credential and a profile starts the
     * backend login. SUCCESS missing either, or any code other than CANCEL, shows the error toast.
     * CANCEL does nothing.
     */
    protected final void handleLineLoginResult(LineLoginResult result) {
        Unit unit;

        // The toast text is worked out before the switch; an empty or null SDK message is replaced
        // with the generic LINE error string.
        CharSequence message = result.getErrorData().getMessage();
        if (message == null || message.length() == 0) {
            message = this.getString(R.string.toast_login_line_error);
        }

        switch (result.getResponseCode()) {
            case SUCCESS: {
                LineCredential credential = result.getLineCredential();
                if (credential == null) {
                    // unit stays null on every path that skips the backend call, and that later
                    // selects the toast.
                    unit = null;
                } else {
                    LineProfile profile = result.getLineProfile();
                    if (profile == null) {
                        unit = null;
                    } else {
                        // The dialog shown here is hidden first thing in
                        // LineLoginCallback.handleResponse.
                        this.showLoading();
                        CodibookApi api = CodibookApi.instance;
                        String userId = profile.getUserId();
                        String displayName = profile.getDisplayName();
                        String accessToken = credential.getAccessToken().getTokenString();

                        Uri pictureUrl = profile.getPictureUrl();
                        // A missing picture URL is sent as null, not as an empty string.
                        String pictureUrlString = (pictureUrl == null) ? null : pictureUrl.toString();

                        // The ID token is optional; its raw string is sent only when one is
                        // present.
                        LineIdToken idToken = result.getLineIdToken();

                        // Reply handler for the backend LINE login, declared here so it can use
                        // profile to build the session key.
                        final class LineLoginCallback extends Lambda implements Function1 {
                            LineLoginCallback() {
                                super(1);
                            }

                            public final void handleResponse(JsonPayload payload) {
                                JSONObject json = payload == null ? null : payload.toJsonObject();
                                LoginFragmentBase.this.hideLoading();
                                // Without JSON, onLineLoginFinished is skipped and only the dialog
                                // has been hidden.
                                if (json == null) {
                                    return;
                                }

                                String token = LoginFragmentBase.this.extractToken(json);
                                boolean isTokenValid = token != null && !token.isEmpty();
                                String serverMessage = json.optString("message");
                                // The hook hears the outcome before finishLogin finishes the
                                // activity.
                                LoginFragmentBase.this.onLineLoginFinished(isTokenValid, serverMessage);
                                if (isTokenValid) {
                                    // The stored user id is SessionManager's LINE key built from
                                    // the profile id, not the raw LINE user id.
                                    LoginFragmentBase.this.finishLogin(token,
                                            SessionManager.instance.lineKey(profile.getUserId()));
                                }
                            }

                            @Override
                            public Object invoke(Object payload) {
                                handleResponse((JsonPayload) payload);
                                return Unit.INSTANCE;
                            }
                        }

                        ApiCall.enqueue(api.loginLine(userId, displayName, accessToken, pictureUrlString,
                                idToken == null ? null : idToken.getRawString()), new LineLoginCallback());
                        unit = Unit.INSTANCE;
                    }
                }
                // A started request ends the case here; otherwise SUCCESS falls through to the
                // same toast as an error code.
                if (unit != null) {
                    break;
                }
                FragmentKt.showToastText$default(this, message, 0, 2, null);
                break;
            }
            // The user cancelled, so no toast is shown.
            case CANCEL:
                break;
            default:
                FragmentKt.showToastText$default(this, message, 0, 2, null);
        }
    }

    /**
     * Returns the "token" field, or null for a null object. Callers treat both null and empty as
     * failure.
     */
    protected final String extractToken(JSONObject json) {
        return json == null ? null : JsonObjectKt.optString(json, "token");
    }

    /**
     * Asks Google Identity for saved passwords only, and the outcome arrives in onSignInResult.
     * Without a context it returns before oneTapClient is set.
     */
    protected final void setupOneTap() {
        Context context = this.getContext();
        if (context == null) {
            return;
        }

        SignInClient client = Identity.getSignInClient(context);
        this.oneTapClient = client;

        BeginSignInRequest request = BeginSignInRequest.builder()
                .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build())
                .build();

        this.signInRequest = request;

        client.beginSignIn(request).addOnCompleteListener(task -> onSignInResult(this, task));
    }

    /**
     * A credential without a password shows the no-password toast and leaves credentialHandled
     * false. A credential with a password signs in directly.
     */
    private final void onCredentialRetrieved(SignInCredential credential) {
        Logger.instance.log("AuthFragment", "onCredentialRetrieved, credential = " + credential);
        if (!isAdded()) {
            return;
        }

        String username = credential.getId();
        String password = credential.getPassword();
        if (password == null) {
            FragmentKt.showToastRes$default(this, R.string.smartlock_error_no_password, 0, 2, null);
        } else {
            this.signIn(username, password);
            // Set right after signIn merely enqueues the request, so it is already true when the
            // reply reaches savePassword, which then skips the save dialog.
            this.credentialHandled = true;
        }
    }

    // Offers to store the credentials; the callback runs whether or not they are saved.
    protected final void savePassword(String username, String password, final Function0 callback) {
        // Without an activity, or once a stored credential has been used, execution falls through
        // to run the callback immediately.
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            if (!this.credentialHandled) {
                // Stored before the request so onSavePasswordLauncherResult can run it after the
                // dialog.
                this.savePasswordCallback = callback;
                try {
                    SignInPassword credential = new SignInPassword(username, password);
                    SavePasswordRequest request = SavePasswordRequest.builder()
                            .setSignInPassword(credential)
                            .build();

                    Identity.getCredentialSavingClient(activity).savePassword(request).addOnCompleteListener((task) ->
                            onSavePasswordResult(callback, this, task));
                } catch (Exception e1) {
                    Logger.instance.logException("AuthFragment", e1);
                    callback.invoke();
                }
                // The callback now belongs to onSavePasswordResult or the launcher result; falling
                // through would run it a second time.
                return;
            }
        }

        callback.invoke();
    }

    /**
     * Hides any existing dialog first so that only one is tracked. With no context, loading is set
     * but no dialog appears.
     */
    protected final void showLoading() {
        this.hideLoading();
        this.loading = true;

        Context context = this.getContext();
        if (context != null) {
            this.progressDialog = LoadingDialog.Companion.showProgressDialog$default(LoadingDialog.Companion, context, false, 2, null);
        }
    }

    /**
     * Works with no dialog showing; in that case it only resets the flag and the field.
     */
    protected final void hideLoading() {
        this.loading = false;
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        this.progressDialog = null;
    }

    /**
     * Dismisses the dialog when the fragment stops but leaves progressDialog and loading set until
     * hideLoading runs.
     */
    @Override
    public void onStop() {
        super.onStop();
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Used for typed credentials and for those from one-tap. The reply hides the dialog and
     * reports to onSignInFinished. On a non-empty token it goes through savePassword, whose
     * callback calls finishLogin with the username as the user id.
     */
    public final void signIn(String username, String password) {
        this.showLoading();

        final class SignInCallback extends Lambda implements Function1 {
            SignInCallback() {
                super(1);
            }

            public final void handleResponse(JsonPayload payload) {
                LoginFragmentBase.this.hideLoading();
                JSONObject json = payload == null ? null : payload.toJsonObject();
                // A missing payload or an unparsable body only hides the dialog; onSignInFinished
                // is skipped.
                if (json == null) {
                    return;
                }

                String token = LoginFragmentBase.this.extractToken(json);
                boolean isTokenValid = token != null && !token.isEmpty();
                String message = json.optString("message");
                LoginFragmentBase.this.onSignInFinished(isTokenValid, message);

                if (isTokenValid) {
                    LoginFragmentBase fragment = LoginFragmentBase.this;
                    // finishLogin waits for the save-password flow to end, so the activity is not
                    // finished while that dialog is up.
                    fragment.savePassword(username, password, new FinishLoginCallback(fragment, token, username));
                }
            }

            @Override
            public Object invoke(Object payload) {
                handleResponse((JsonPayload) payload);
                return Unit.INSTANCE;
            }
        }

        ApiCall.enqueue(CodibookApi.instance.login(username, password), new SignInCallback());
    }

    /**
     * RESULT_OK tells the caller that login succeeded before the activity finishes.
     */
    protected final void finishLogin(String token, String userId) {
        // Saves the token and user id before extending the token time, refreshing the profile,
        // publishing shortcuts and registering for push messages.
        SessionManager session = SessionManager.instance;
        SessionManager.saveToken(token);
        SessionManager.saveUserId(userId);

        session.saveTokenExtendedTime();
        session.refreshProfile();
        ShortcutPublisher.publishShortcuts(SessionManager.contextOf(session));
        FcmManager.registerOrUpdate();

        // With no attached activity, the session is still stored but nothing is finished.
        android.app.Activity activity = this.getActivity();
        if (activity != null) {
            activity.setResult(android.app.Activity.RESULT_OK);
        }

        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Returns without a context. It also binds the button to this fragment, asks for public
     * profile and email, and registers callbacks on the lazy CallbackManager.
     */
    protected final void setupFacebookButton(LoginButton button) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.com_facebook_button_background_color));
        background.setCornerRadius(20.0F);

        GradientDrawable pressedBackground = new GradientDrawable();
        pressedBackground.setColor(ContextCompat.getColor(context, R.color.com_facebook_button_background_color_pressed));
        pressedBackground.setCornerRadius(20.0F);

        StateListDrawable selector = new StateListDrawable();
        // The pressed state is added before the wildcard because StateListDrawable uses the first
        // match; in the reverse order the wildcard would always win.
        selector.addState(new int[]{ android.R.attr.state_pressed }, pressedBackground);
        selector.addState(StateSet.WILD_CARD, background);
        button.setBackground(selector);

        button.setFragment(this);
        button.setPermissions("public_profile", "email");
        button.registerCallback(this.getFacebookCallbackManager(), new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Logger.instance.log("AuthFragment", "facebookButton onSuccess = " + loginResult);
                // Success goes on to a Graph request for the profile before the backend is called.
                loginWithFacebookToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Logger.instance.log("AuthFragment", "facebookButton onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                String message = error.getLocalizedMessage();
                FragmentKt.showToastText$default(LoginFragmentBase.this, message, 0, 2, null);

                Logger.instance.logException("AuthFragment", error);
                // An SDK error shows its message and also clears the Facebook session through
                // SessionManager.
                SessionManager.instance.logoutFacebook();
            }
        });
    }

    /**
     * The button is hidden entirely when DeviceInfo reports LINE login as hidden; otherwise it is
     * labelled and wired to onLineLoginClick.
     */
    protected final void setupLineButton(Button button) {
        if (DeviceInfo.isLineLoginHidden()) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(getString(R.string.login_with_line));

            button.setOnClickListener(view ->
                    onLineLoginClick(this, view));
        }
    }

    /**
     * The session key comes from the Facebook user id before the Graph call; the access token
     * string travels to the backend with the profile fields.
     */
    protected final void loginWithFacebookToken(AccessToken accessToken) {
        String token = accessToken.getToken();
        String userId = SessionManager.instance.facebookKey(accessToken.getUserId());
        showLoading();

        GraphRequest.GraphJSONObjectCallback callback = (object, response) ->
                onFacebookMeResponse(this, token, userId, object, response);

        GraphRequest request = GraphRequest.Companion.newMeRequest(accessToken, callback);
        Bundle parameters = new Bundle();
        // Only id, name and email are requested, the three fields onFacebookMeResponse reads.
        parameters.putString("fields", "id, name, email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * A missing object, a missing response or a Graph error shows a toast and hides the dialog.
     * The Graph error message is preferred over the generic Facebook failure text.
     */
    private static final void onFacebookMeResponse(LoginFragmentBase self, String token,
            String facebookKey, JSONObject jsonObject, GraphResponse response) {
        if (jsonObject == null || response == null || response.getError() != null) {
            String message = null;
            FacebookRequestError error = response == null ? null : response.getError();
            if (error != null) {
                message = error.getErrorMessage();
            }
            if (message == null) {
                message = self.getString(R.string.toast_facebook_login_failed);
            }

            FragmentKt.showToastText$default(self, message, 0, 2, null);
            self.hideLoading();
            return;
        }

        // A missing email is sent as an empty string; the reply goes to ServerLoginCallback
        // together with the Facebook key.
        ApiCall.enqueue(CodibookApi.instance.loginFacebook(
                jsonObject.optString("id"),
                token,
                jsonObject.optString("name"),
                jsonObject.optString("email", ""),
                SessionManager.INSTANCE.getInstallReferrer()), new ServerLoginCallback(self, facebookKey));
    }

    /**
     * Has no members; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
