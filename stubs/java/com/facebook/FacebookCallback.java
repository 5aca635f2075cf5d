// Stand-in for the Facebook SDK (vendor sign-in service; not available here): login outcome callback.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
