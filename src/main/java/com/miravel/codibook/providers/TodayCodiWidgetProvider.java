/*
 * Runs a home-screen widget that shows one random codi image in each widget instance and opens
 * CodiSpecificActivity for that codi when tapped. A pool of codies is kept as JSON array text in
 * default preferences. An UPDATE_CODI broadcast replaces the pool. Each updateWidgets pass takes
 * one codi per widget and writes the rest back, so the pool shrinks. onUpdate asks shouldUpdate,
 * which keeps its own timestamp in preferences, whether to enqueue TodayCodiWidgetWorker, and then
 * redraws from the stored pool. onEnabled registers the instance for local broadcasts, and
 * onDisabled unregisters it and clears the timestamp.
 */
package com.miravel.codibook.providers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.core.Logger;
import app.extensions.ContextKt;
import app.extensions.JsonObjectKt;
import app.extensions.PreferencesKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.miravel.codibook.R;
import com.miravel.codibook.activities.CodiSpecificActivity;
import com.miravel.codibook.workers.TodayCodiWidgetWorker;

import kotlin.collections.ArraysKt;
import kotlin.random.Random;

import java.util.Date;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TodayCodiWidgetProvider extends AppWidgetProvider {
    public static final Companion Companion = new Companion();

    private static final String TAG = "TodayCodiWidgetProvider";
    /**
     * Epoch millis of the last time shouldUpdate returned true; onDisabled removes it.
     */
    private static final String PREF_LAST_UPDATE = "TodayCodiWidgetProvider.lastUpdated";
    /**
     * JSON array text of the codies not yet shown, written by onReceive and saveCodies.
     */
    private static final String PREF_CODIES = "TodayCodiWidgetProvider.codies";
    // The instance onEnabled registers; the framework makes a new one for each broadcast.
    private static TodayCodiWidgetProvider registered;

    /**
     * Returns the ids of every placed instance of this provider, or null without a context, in
     * which case updateWidgets draws nothing.
     */
    @Nullable
    private int[] getWidgetIds(@Nullable Context context) {
        if (context == null) {
            return null;
        }

        final ComponentName provider = new ComponentName(context, TodayCodiWidgetProvider.class);
        final AppWidgetManager manager = AppWidgetManager.getInstance(context);
        final int[] widgetIds = manager.getAppWidgetIds(provider);

        Logger.instance.verbose(TAG, "widgetIds = " + widgetIds);

        return widgetIds;
    }

    // Records the update time and returns true when the update period has passed.
    private boolean shouldUpdate(@NonNull Context context) {
        final JSONArray codies = loadCodies(context);
        // A missing or unparsable pool counts as zero remaining.
        final int remaining = codies != null ? codies.length() : 0;
        final SharedPreferences pref = ContextKt.getDefaultPreferences(context);
        final int defaultPeriod = context.getResources().getInteger(R.integer.today_codi_widget_default_update_period_millis);
        final int noDataPeriod = context.getResources().getInteger(R.integer.today_codi_widget_no_data_update_period_millis);
        // The default of 0 makes elapsed equal the whole current epoch time, so the first check
        // after install or after onDisabled is always due.
        final long lastUpdated = pref.getLong(PREF_LAST_UPDATE, 0);
        final long now = new Date().getTime();
        final long elapsed = now - lastUpdated;

        // && binds tighter than ||, so an empty pool uses the no-data period and a non-empty pool
        // only the default one; for example, with periods of 60000 and 3600000 and 120000 elapsed,
        // an empty pool is due but a pool of 3 is not.
        if (remaining == 0 && elapsed > noDataPeriod || elapsed > defaultPeriod) {
            final SharedPreferences.Editor editor = pref.edit();
            editor.putLong(PREF_LAST_UPDATE, now);
            editor.apply();
            return true;
        }

        return false;
    }

    // Removes a random codi from the array and returns it.
    @Nullable
    private JSONObject takeRandomCodi(@Nullable JSONArray codies) throws JSONException {
        if (codies == null || codies.length() == 0) {
            return null;
        }

        // The upper bound is exclusive, so the index lies in 0 to length minus 1.
        final int index = Random.Default.nextInt(0, codies.length());
        final JSONObject codi = codies.getJSONObject(index);
        // Removing in place means each widget in one pass gets a different codi, and taken codies
        // are left out when the pool is saved.
        codies.remove(index);
        return codi;
    }

    private void saveCodies(@NonNull Context context, @Nullable JSONArray codies) {
        // A null pool means loading failed, so the stored text is left as it was.
        if (codies == null) {
            return;
        }

        final SharedPreferences.Editor editor = ContextKt.getDefaultPreferences(context).edit();
        editor.putString(PREF_CODIES, codies.toString());
        editor.apply();
    }

    private void updateWidgets(@Nullable Context context, @Nullable int[] widgetIds) {
        try {
            if (context == null) {
                return;
            }

            final String packageName = context.getPackageName();
            final Context appContext = context.getApplicationContext();
            final AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // Loaded once, so every widget in the loop draws from the same shrinking pool.
            final JSONArray codies = loadCodies(context);

            if (widgetIds != null) {
                for (int widgetId : widgetIds) {
                    final JSONObject codi = takeRandomCodi(codies);

                    // Once the pool runs out, the remaining widgets are not updated and keep their
                    // previous views.
                    if (codi == null) {
                        continue;
                    }

                    final Intent intent = new Intent(context, CodiSpecificActivity.class);
                    // getInt throws JSONException when codi_id is missing or not numeric; the
                    // catch below rethrows it unchecked.
                    intent.putExtra("codiId", codi.getInt("codi_id"));

                    final int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                    // Using the widget id as request code keeps a separate PendingIntent per
                    // widget, and FLAG_UPDATE_CURRENT replaces the extra on an existing one, so a
                    // tap opens the codi now shown.
                    final PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId, intent, flags);
                    final RemoteViews views = new RemoteViews(packageName, R.layout.widget_today_codi);
                    final AppWidgetTarget target = new AppWidgetTarget(appContext, R.id.codi, views, widgetId);
                    final RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder_codi);

                    views.setOnClickPendingIntent(R.id.codi, pendingIntent);
                    views.setViewVisibility(R.id.cover, ContextKt.isNightMode(context) ? View.VISIBLE : View.GONE);

                    final String thumbBigUrl = JsonObjectKt.optString(codi, "thumb_big");

                    // Glide loads asynchronously and the AppWidgetTarget pushes the bitmap into
                    // this widget's codi view when it arrives, showing the placeholder until then.
                    if (thumbBigUrl != null) {
                        Glide.with(appContext)
                                .asBitmap()
                                .load(thumbBigUrl)
                                .apply(options)
                                .into(target);
                    }

                    final Number thumbDrawableId = JsonObjectKt.optInt(codi, "thumb_drawable");

                    // A bundled drawable is set right away, so it goes out with the
                    // updateAppWidget call below.
                    if (thumbDrawableId != null) {
                        views.setImageViewResource(R.id.codi, thumbDrawableId.intValue());
                    }

                    manager.updateAppWidget(widgetId, views);
                }
            }

            // Saving the leftover pool keeps the codies shown in this pass from being drawn again
            // until an UPDATE_CODI broadcast stores a new pool; an empty result makes shouldUpdate
            // use the no-data period.
            saveCodies(context, codies);
        } catch (JSONException e) {
            // The JSONException leaves this method unchecked, so none of the callers declare or
            // catch it.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onDisabled(Context context) {
        Logger.instance.verbose(TAG, "onDisabled, context = " + context);

        if (context == null) {
            return;
        }

        // registered is the instance onEnabled stored; it is cleared so the unregistered receiver
        // is not kept.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(registered);
        registered = null;

        final SharedPreferences.Editor editor = ContextKt.getDefaultPreferences(context).edit();
        // Without the timestamp, the first onUpdate after the widget is enabled again is due at
        // once; the stored pool is kept.
        editor.remove(PREF_LAST_UPDATE);
        editor.apply();
    }

    @Override
    public void onEnabled(Context context) {
        Logger.instance.verbose(TAG, "onEnabled, context = " + context);

        if (context == null) {
            return;
        }

        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        final IntentFilter filter = new IntentFilter("com.miravel.codibook.action.UPDATE_CODI");
        // Registering with LocalBroadcastManager lets in-process UPDATE_CODI broadcasts reach this
        // instance.
        broadcastManager.registerReceiver(this, filter);
        registered = this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.instance.verbose(TAG, "onReceive, action = " + (intent != null ? intent.getAction() : null) + ", " + (intent != null ? intent.getExtras() : null));

        if (Objects.equals(intent != null ? intent.getAction() : null, "com.miravel.codibook.action.UPDATE_CODI")) {
            // The JSON array text is stored without checks; text that does not parse later makes
            // loadCodies return null.
            final String codies = intent.getStringExtra("extraCodi");

            if (codies != null) {
                Logger.instance.verbose(TAG, "codies = " + codies);

                if (context != null) {
                    final SharedPreferences pref = ContextKt.getDefaultPreferences(context);

                    if (pref != null) {
                        final SharedPreferences.Editor editor = pref.edit();
                        editor.putString(PREF_CODIES, codies);
                        editor.apply();
                    }
                }
            }

            // Redraws every widget of this provider from the stored pool, even when the broadcast
            // carried no extra.
            updateWidgets(context, getWidgetIds(context));
        }

        // super dispatches the framework's widget actions to onUpdate, onEnabled and onDisabled;
        // it is also called for the custom action.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Logger.instance.verbose(TAG, "onUpdate, widgetId = " + (appWidgetIds != null ? ArraysKt.joinToString(appWidgetIds, ",", "", "", -1, "...", null) : null));

        if (context == null) {
            return;
        }

        // shouldUpdate stamps the time when it returns true, so later onUpdate calls within the
        // period do not enqueue another worker.
        if (shouldUpdate(context)) {
            // Empty constraints let the worker run without network or charging requirements.
            final Constraints constraints = new Constraints.Builder().build();
            final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(TodayCodiWidgetWorker.class)
                    .setConstraints(constraints)
                    .build();

            WorkManager.getInstance(context).enqueue(request);
        }

        // Redrawing happens on every onUpdate, whether or not the worker was enqueued, using
        // whatever pool is stored now.
        updateWidgets(context, appWidgetIds);
    }

    /**
     * A missing entry is parsed as empty text; any parse failure returns null, which callers treat
     * as having no codies.
     */
    @Nullable
    private JSONArray loadCodies(@NonNull Context context) {
        try {
            final SharedPreferences pref = ContextKt.getDefaultPreferences(context);
            final String json = PreferencesKt.getStringOrNull(pref, PREF_CODIES);
            return new JSONArray(json == null ? "" : json);
        } catch (JSONException ignored) {
            return null;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
