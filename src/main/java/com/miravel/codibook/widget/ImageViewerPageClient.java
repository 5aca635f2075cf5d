/*
 * Once the zoom page finishes loading, the client calls its JavaScript loadImage function once per
 * URL, in list order, with each URL passed as a JSON-quoted string.
 */
package com.miravel.codibook.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.List;

public final class ImageViewerPageClient extends WebViewClient {
    /**
     * The client uses the WebView it was given at construction rather than the callback's view
     * argument, and ImageViewer passes the same WebView it attaches to.
     */
    final List urls;
    final WebView webView;

    ImageViewerPageClient(List urls, WebView webView) {
        this.urls = urls;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The URL is inserted as an escaped JavaScript string literal
        String template = "javascript:loadImage({url})";
        for (Object item: urls) {
            String imageUrl = (String) item;
            webView.loadUrl(template.replace("{url}", JSONObject.quote(imageUrl)));
        }
    }
}
