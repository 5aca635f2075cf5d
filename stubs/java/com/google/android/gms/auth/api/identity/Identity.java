// Stand-in for Google Identity Services sign-in (vendor sign-in service; not available here):
// no saved credential is ever offered and saving is declined, unless a test calls
// setNextSignInCredential(...) first.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.content.Context;

public final class Identity {
    private static SignInCredential nextCredential;

    private Identity() {
    }

    public static SignInClient getSignInClient(Context context) {
        return new SignInClient(context);
    }

    public static CredentialSavingClient getCredentialSavingClient(Activity activity) {
        return new CredentialSavingClient();
    }

    /** Test hook: the next one-tap request finds this credential (null = none). */
    public static synchronized void setNextSignInCredential(SignInCredential credential) {
        nextCredential = credential;
    }

    static synchronized SignInCredential peekCredential() {
        return nextCredential;
    }

    static synchronized SignInCredential takeCredential() {
        SignInCredential credential = nextCredential;
        nextCredential = null;
        return credential;
    }
}
