package com.miravel.codibook.web;

import static org.robolectric.Shadows.shadowOf;

import app.screens.WebFragment;

import base.BaseWebActivity;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import testing.Net;

/** What the web tests share: a fresh logged-in account, and the web view a web screen shows. */
final class WebTesting {
    private WebTesting() {
    }


    static ShadowWebView webViewOf(WebFragment fragment) {
        return shadowOf(fragment.getWebView());
    }

    static ShadowWebView webViewOf(BaseWebActivity activity) {
        return webViewOf(activity.getWebFragment());
    }

    /** Calls the bridge a page sees as AndroidAdapter, as the page's script would (any class's @JavascriptInterface method). */
    static void callBridge(ShadowWebView webView, String method, Object... args) throws Exception {
        Object bridge = webView.getJavascriptInterface("AndroidAdapter");
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                return;
            }
        }
        throw new AssertionError("no bridge method " + method);
    }

    /** The web view's shadow under @Config(shadows = PostRecordingWebView.class). */
    static PostRecordingWebView postsOf(WebFragment fragment) {
        return Shadow.extract(fragment.getWebView());
    }
}
