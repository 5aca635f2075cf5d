/*
 * Lazy initializer for the Analytics tracker. It builds a Google Analytics Tracker from the
 * analytics_release_tracker XML resource, using the context exposed by Analytics.contextOf, and
 * turns on advertising id collection before returning it.
 */
package app.core;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import app.callback.NoArgCallback;

import com.miravel.codibook.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TrackerFactory extends Lambda implements NoArgCallback {

    public static final TrackerFactory INSTANCE = new TrackerFactory();

    TrackerFactory() {
        super(0);
    }

    @Override
    public final Tracker invoke() {
        Tracker tracker = GoogleAnalytics.getInstance(Analytics.contextOf(Analytics.instance)).newTracker(R.xml.analytics_release_tracker);
        tracker.enableAdvertisingIdCollection(true);
        Intrinsics.checkNotNullExpressionValue(tracker, "getInstance(context).new\u2026ollection(true)\n        }");
        return tracker;
    }
}
