/*
 * Sends Google Analytics event and screen-view hits through one shared Tracker. TrackerFactory
 * builds the tracker lazily, and the static block forces it into existence when the class loads.
 * The resource-id methods resolve string resources and all funnel into sendEvent, where -1 for the
 * label id or for the value leaves that field off the hit. Each event also tags the tracker with
 * the SessionManager user id when one exists.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import com.miravel.codibook.CodibookApplication;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

public final class Analytics {

    public static final Analytics instance = new Analytics();

    public static final Analytics INSTANCE = instance;

    private final Lazy tracker = LazyKt.lazy(TrackerFactory.INSTANCE);

    // Creates the tracker as soon as the class is loaded
    static {
        // Runs after instance is assigned, which matters because TrackerFactory reads
        // Analytics.instance while building the tracker.
        instance.getTracker();
    }

    public final void sendEventByResId(int categoryId, int actionId, int labelId, long value) {
        String category = getContext().getString(categoryId);
        Intrinsics.checkNotNullExpressionValue(category, "context.getString(categoryId)");
        String action = getContext().getString(actionId);
        Intrinsics.checkNotNullExpressionValue(action, "context.getString(actionId)");
        // A label id of -1 skips the lookup and sends no label.
        String label = labelId != -1 ? getContext().getString(labelId) : null;

        sendEvent(category, action, label, value);
    }

    /**
     * Default-argument bridge: bit 4 of mask resets labelId to -1 and bit 8 resets value to -1, so
     * mask 12 sends only category and action.
     */
    public static /* synthetic */ void sendEventByResId(Analytics analytics, int categoryId, int actionId, int labelId, long value,
                                                       int mask, Object marker) {
        if ((mask & 4) != 0) {
            labelId = -1;
        }
        if ((mask & 8) != 0) {
            value = -1L;
        }
        analytics.sendEventByResId(categoryId, actionId, labelId, value);
    }

    public static void sendEventByResId(int categoryId, int actionId) {
        instance.sendEventByResId(categoryId, actionId, -1, -1L);
    }

    public static void sendEventByResId(int categoryId, int actionId, int labelId) {
        instance.sendEventByResId(categoryId, actionId, labelId, -1L);
    }

    public final void sendEventByResIdWithLabel(int categoryId, int actionId, String label) {
        String category = getContext().getString(categoryId);
        Intrinsics.checkNotNullExpressionValue(category, "context.getString(categoryId)");
        String action = getContext().getString(actionId);
        Intrinsics.checkNotNullExpressionValue(action, "context.getString(actionId)");

        sendEvent(category, action, label, -1L);
    }

    public final void sendEvent(String category, String action, String label, long value) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");

        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action);

        Intrinsics.checkNotNullExpressionValue(builder, "EventBuilder()\n         \u2026       .setAction(action)");
        if (label != null)
            builder.setLabel(label);
        // -1 means absent, so -1 itself cannot be sent as an event value.
        if (value != -1L)
            builder.setValue(value);

        String codibookId = SessionManager.getCodibookId();
        // Set on the tracker rather than the builder, so the uid stays for later hits; with no id,
        // any uid set earlier is kept.
        if (codibookId != null)
            instance.getTracker().set("&uid", codibookId);

        getTracker().send(builder.build());

    }

    public final void sendScreen(int nameId) {
        Tracker tracker = getTracker();
        // The screen name is stored on the tracker and also goes with later hits until another
        // screen is set.
        tracker.setScreenName(instance.getContext().getString(nameId));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private Analytics() {
    }

    public static final Context contextOf(Analytics analytics) {
        return analytics.getContext();
    }

    private final Context getContext() {
        return CodibookApplication.Companion.getAppContext();
    }

    public final Tracker getTracker() {
        return (Tracker) tracker.getValue();
    }
}
