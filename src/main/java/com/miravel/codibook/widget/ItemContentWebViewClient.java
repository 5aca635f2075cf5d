package com.miravel.codibook.widget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient of an item's description (ItemContentDetailView): a link tapped in the
 * description opens outside, so the description stays on screen.
 */
final class ItemContentWebViewClient extends WebViewClient {
    private final ItemContentDetailView view;

    ItemContentWebViewClient(ItemContentDetailView view) {
        this.view = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString())));
        } catch (ActivityNotFoundException e) {
            // no app opens this link: the tap does nothing
        }
        return true;
    }
}
