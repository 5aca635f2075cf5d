/*
 * Handles the server time reply for TimeSync: it reads the timestamp field, subtracts the device
 * clock and saves the gap in milliseconds. A null payload, a reply that is not a JSON object or a
 * missing timestamp leaves the stored gap unchanged.
 */
package app.core;

import app.api.JsonPayload;

import app.callback.SingleArgCallback;

import org.json.JSONObject;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

final class TimeSyncCallback extends Lambda implements SingleArgCallback {

    public static final TimeSyncCallback INSTANCE = new TimeSyncCallback();

    public void onTimeResponse(JsonPayload payload) {
        if (payload == null)
            return;

        JSONObject reply = payload.toJsonObject();
        if (reply == null)
            return;

        long time = reply.optLong("timestamp", -1L);
        if (time == -1L)
            return;

        // Positive when the server is ahead. In the next step Java's % keeps the dividend's sign,
        // so the rounding goes toward zero: 125000 becomes 120000 and -125000 becomes -120000.
        long diff = time - System.currentTimeMillis();

        // Round down to whole minutes
        diff = diff - diff % 60000;

        TimeSync.instance.saveOffset(diff);
        Logger.instance.verbose("TimeManager", "diff = " + diff);
    }

    TimeSyncCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object payload) {
        onTimeResponse((JsonPayload) payload);
        return Unit.INSTANCE;
    }
}
