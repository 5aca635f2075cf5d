package com.miravel.codibook.web;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's web view, which also keeps what a page was posted (it loads nothing either way). */
@Implements(WebView.class)
public class PostRecordingWebView extends ShadowWebView {
    String postedUrl;
    String postedData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        postedUrl = url;
        postedData = new String(postData);
    }
}
