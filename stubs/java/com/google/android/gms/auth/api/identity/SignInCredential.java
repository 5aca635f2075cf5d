// Stand-in for Google Identity Services sign-in (vendor sign-in service; not available here):
// an id and an optional password.
package com.google.android.gms.auth.api.identity;

public final class SignInCredential {
    private final String id;
    private final String password;

    /** For tests (with Identity.setNextSignInCredential). */
    public SignInCredential(String id, String password) {
        this.id = id;
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }
}
