package com.miravel.codibook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/** The app's WebView (scripts and page storage on): fills its parent when it is not placed in a scrolling container. */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
        setUp();
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    /** The pages run scripts, keep page storage and call the app's bridge. */
    private void setUp() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /** Scrolls by itself: full height of its parent, nested scrolling to the refresh layout. */
    public final void setUpWithoutNestedScroll() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
        setNestedScrollingEnabled(true);
    }
}
