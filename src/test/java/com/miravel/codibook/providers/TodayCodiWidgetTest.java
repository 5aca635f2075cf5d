/*
 * Runs the today-codi home screen widget end to end, with the test playing the widget host. It
 * creates the startup content provider, enables the widget provider and places two widgets. It
 * then waits until server data has given a widget a click target. The activity each tap starts
 * shows which codi that widget opens.
 */
package com.miravel.codibook.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Net.await;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

import androidx.startup.InitializationProvider;

import app.core.SessionManager;

import com.miravel.codibook.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import testing.Net;

@RunWith(RobolectricTestRunner.class)
public class TodayCodiWidgetTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    private static Intent tap(ShadowAppWidgetManager widgets, int widgetId) {
        Application app = RuntimeEnvironment.getApplication();
        // Clicks the codi view in the view Robolectric inflated for that widget id, and returns
        // the Intent the application then started.
        widgets.getViewFor(widgetId).findViewById(R.id.codi).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsCodisFromTheServerEachWidgetOpeningItsOwn() {
        SessionManager.logout();
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: Robolectric creates no content provider by itself; this one starts WorkManager.
        Robolectric.setupContentProvider(InitializationProvider.class);
        // The host enables the provider when its first widget is placed, then asks for an update.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(new ComponentName(app, TodayCodiWidgetProvider.class)));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Two widgets of the same layout, so the test can compare what each one opens.
        int[] ids = widgets.createWidgets(TodayCodiWidgetProvider.class, R.layout.widget_today_codi, 2);

        // The update started the worker; its broadcast fills both widgets.
        await(() -> widgets.getViewFor(ids[0]).findViewById(R.id.codi).hasOnClickListeners());
        Intent first = tap(widgets, ids[0]);
        Intent second = tap(widgets, ids[1]);

        assertEquals("com.miravel.codibook.activities.CodiSpecificActivity", first.getComponent().getClassName());
        // A positive codiId shows the id came from the server's data and is not the default of 0.
        assertTrue(first.getIntExtra("codiId", 0) > 0);
        // Different ids show that each widget was filled with its own codi.
        assertNotEquals(first.getIntExtra("codiId", 0), second.getIntExtra("codiId", 0));
    }
}
