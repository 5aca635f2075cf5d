package com.miravel.codibook.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.core.SessionManager;
import app.config.UserAgent;

import com.miravel.codibook.activities.InnerWebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import testing.Net;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    @Test
    public void innerWebLoadsASitePageWithTheSession() throws Exception {
        WebTesting.loggedIn("web");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InnerWebActivity.class)
                .putExtra("url", "http://localhost:18080/notifications");
        InnerWebActivity activity = Robolectric.buildActivity(InnerWebActivity.class, intent).setup().get();

        ShadowWebView webView = WebTesting.webViewOf(activity);
        String page = "http://localhost:18080/notifications?webview=1&codibook_locale=" + app.config.DeviceInfo.getLocale();
        assertEquals(SessionManager.wrapUrlWithSession(page), webView.getLastLoadedUrl());
        assertTrue(webView.getLastLoadedUrl().contains("p="));
        assertEquals(UserAgent.userAgent(), webView.getLastAdditionalHttpHeaders().get("X-WebView-Client"));
    }
}
