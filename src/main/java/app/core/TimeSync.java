/*
 * Keeps the gap between server time and the device clock in the private "TimeManager" preferences.
 * syncTime asks the server for its time, TimeSyncCallback computes the gap and stores it with
 * saveOffset, and getOffset reads it back for TotpGenerator.
 */
package app.core;

import android.app.Activity;
import android.content.SharedPreferences;

import app.api.ApiCall;
import app.api.CodibookApi;

import com.miravel.codibook.CodibookApplication;

import kotlin.jvm.internal.Intrinsics;

public final class TimeSync {

    public static final TimeSync instance = new TimeSync();

    public static final void syncTime() {
        // The call is asynchronous, so getOffset returns the old value until the reply is handled.
        ApiCall.enqueue(CodibookApi.instance.getTime(), TimeSyncCallback.INSTANCE);
    }

    public final SharedPreferences getPrefs() {
        SharedPreferences prefs = CodibookApplication.Companion
                .getAppContext()
                .getSharedPreferences("TimeManager", Activity.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(prefs, "CodibookApplication.cont…E, Activity.MODE_PRIVATE)");

        return prefs;
    }

    public final void saveOffset(long offset) {
        SharedPreferences.Editor editor = getPrefs().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putLong("diff", offset);
        editor.apply();
    }

    public static final long getOffset() {
        // Returns 0 until the first successful sync.
        return instance.getPrefs().getLong("diff", 0);
    }

    private TimeSync() {
    }
}
