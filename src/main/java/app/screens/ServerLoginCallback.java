/*
 * Handles the backend reply to a Facebook login sent from LoginFragmentBase.onFacebookMeResponse.
 * The loading dialog is hidden first, and the token in the JSON decides success.
 * onFacebookLoginFinished then gets that flag with the server message. A non-empty token completes
 * login under the captured Facebook key.
 */
package app.screens;

import app.api.JsonPayload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

final class ServerLoginCallback extends Lambda implements Function1 {
    final LoginFragmentBase fragment;
    final String userId;

    public final void handleResponse(JsonPayload payload) {
        JSONObject json = payload == null ? null : payload.toJsonObject();
        fragment.hideLoading();
        // With no JSON, onFacebookLoginFinished is never called, so the subclass hears nothing
        // about this attempt.
        if (json == null) {
            return;
        }

        String token = fragment.extractToken(json);
        boolean isTokenValid = token != null && !token.isEmpty();
        String message = json.optString("message");
        fragment.onFacebookLoginFinished(isTokenValid, message);

        if (isTokenValid) {
            fragment.finishLogin(token, userId);
        }
    }

    ServerLoginCallback(LoginFragmentBase fragment, String userId) {
        super(1);

        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public Object invoke(Object payload) {
        handleResponse((JsonPayload) payload);
        return Unit.INSTANCE;
    }
}
