// Stand-in for Google Play services ConnectionResult (vendor services; not available here): the
// status codes the stand-ins report.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
