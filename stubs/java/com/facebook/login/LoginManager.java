// Stand-in for the Facebook SDK (vendor sign-in service; not available here): nobody is signed in; a login attempt is
// cancelled unless a test set the outcome with setNextResult(...) or setNextError(...).
package com.facebook.login;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private static LoginResult nextResult;
    private static FacebookException nextError;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }

    /** Test hook: the next login succeeds with this result (null = cancelled). */
    public static synchronized void setNextResult(LoginResult result) {
        nextResult = result;
        nextError = null;
    }

    /** Test hook: the next login fails with this error. */
    public static synchronized void setNextError(FacebookException error) {
        nextError = error;
        nextResult = null;
    }

    /** Used by the stand-in LoginButton: reports the pending outcome once, then resets. */
    public void deliverLoginOutcome(FacebookCallback<LoginResult> callback) {
        LoginResult result;
        FacebookException error;
        synchronized (LoginManager.class) {
            result = nextResult;
            error = nextError;
            nextResult = null;
            nextError = null;
        }
        if (callback == null) {
            return;
        }
        if (error != null) {
            callback.onError(error);
        } else if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onCancel();
        }
    }
}
