// Stand-in for Google Identity Services sign-in (vendor sign-in service; not available here):
// saving a password is always declined (failed task), so the caller carries on without a prompt.
package com.google.android.gms.auth.api.identity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class CredentialSavingClient {
    CredentialSavingClient() {
    }

    public Task<SavePasswordResult> savePassword(SavePasswordRequest request) {
        return Tasks.forException(new ApiException(new Status(16, "Saving passwords is not available (stand-in)")));
    }
}
