// Stand-in for the LINE SDK's login API (vendor sign-in service; not available here): the login is cancelled
// unless a test set the outcome with setNextResult(...). The login intent points at no screen in
// this app (the LINE SDK's login activity is absent); only its result matters.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

public final class LineLoginApi {
    private static LineLoginResult nextResult;

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent("com.linecorp.linesdk.auth.STAND_IN_LOGIN")
                .setPackage(context.getPackageName())
                .putExtra("channelId", channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        LineLoginResult result;
        synchronized (LineLoginApi.class) {
            result = nextResult;
            nextResult = null;
        }
        return result != null ? result : LineLoginResult.canceledError();
    }

    /** Test hook: the next login result (null = cancelled). */
    public static synchronized void setNextResult(LineLoginResult result) {
        nextResult = result;
    }
}
