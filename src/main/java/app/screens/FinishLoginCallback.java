/*
 * Zero-argument callback that completes login on the captured fragment with the captured token and
 * user id. signIn hands it to savePassword, so it runs only after the save-password flow ends.
 */
package app.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FinishLoginCallback extends Lambda implements Function0 {
    final LoginFragmentBase fragment;
    final String token;
    final String userId;

    public final void finish() {
        fragment.finishLogin(token, userId);
    }

    FinishLoginCallback(LoginFragmentBase fragment, String token, String userId) {
        super(0);

        this.fragment = fragment;
        this.token = token;
        this.userId = userId;
    }

    @Override
    public Object invoke() {
        // Delegates to finishLogin, which stores the session and finishes the host activity.
        finish();
        return Unit.INSTANCE;
    }
}
