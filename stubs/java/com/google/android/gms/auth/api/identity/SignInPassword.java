// Stand-in for Google Identity Services sign-in (vendor sign-in service; not available here):
// an id/password pair.
package com.google.android.gms.auth.api.identity;

public final class SignInPassword {
    private final String id;
    private final String password;

    public SignInPassword(String id, String password) {
        this.id = id;
        this.password = password;
    }
}
