// Stand-in for Google Identity Services sign-in (vendor sign-in service; not available here):
// beginSignIn fails (no saved credential) unless Identity.setNextSignInCredential was called.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Ignores the request: beginSignIn fails with status 16 unless Identity holds a test credential,
 * and getSignInCredentialFromIntent ignores the intent, consuming that credential once or
 * throwing.
 */
public final class SignInClient {
    private static final int CANCELED = 16;

    private final Context context;

    SignInClient(Context context) {
        this.context = context;
    }

    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        if (Identity.peekCredential() == null) {
            return Tasks.forException(new ApiException(new Status(CANCELED, "No saved credential (stand-in)")));
        }
        Intent intent = new Intent("com.google.android.gms.auth.api.identity.STAND_IN_CHOOSER")
                .setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forResult(new BeginSignInResult(pendingIntent));
    }

    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        SignInCredential credential = Identity.takeCredential();
        if (credential == null) {
            throw new ApiException(new Status(CANCELED, "Sign-in cancelled (stand-in)"));
        }
        return credential;
    }
}
