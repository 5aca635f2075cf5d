/*
 * Collects the web screen's views from an already inflated root: the web view, the pull-to-refresh
 * layout with its nested scroll view, the progress view, and the network error layout with its
 * refresh button. bind is the only factory, since the constructor is private. It looks up six ids
 * in order and throws a NullPointerException naming the first one that is missing.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.WebView;

/** The web page screen's views (fragment_web). */
public final class WebPageBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final WebView webView;
    /**
     * Kept as a plain View, so anything beyond View methods needs a cast by the caller; the same
     * holds for progress and refreshButton.
     */
    public final View networkErrorLayout;
    public final View progress;
    public final SwipeRefreshLayout refreshLayout;
    public final NestedScrollView nestedScrollView;
    public final View refreshButton;

    private WebPageBinding(FrameLayout rootView, WebView webView, View networkErrorLayout, View progress,
            SwipeRefreshLayout refreshLayout, NestedScrollView nestedScrollView, View refreshButton) {
        this.rootView = rootView;
        this.webView = webView;
        this.networkErrorLayout = networkErrorLayout;
        this.progress = progress;
        this.refreshLayout = refreshLayout;
        this.nestedScrollView = nestedScrollView;
        this.refreshButton = refreshButton;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static WebPageBinding bind(View rootView) {
        // id starts at the first lookup and is reassigned before each later one, so after a break
        // it names the missing view. If refreshLayout is absent, for example, the message names
        // R.id.refreshLayout.
        int id = R.id.webView;
        missingId: {
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            id = R.id.networkErrorLayout;
            View networkErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (networkErrorLayout == null) {
                break missingId;
            }
            id = R.id.progress;
            View progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }
            id = R.id.refreshButton;
            View refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) {
                break missingId;
            }
            // The root must be a FrameLayout; any other type fails with a ClassCastException
            // rather than the missing-view message.
            return new WebPageBinding((FrameLayout) rootView, webView, networkErrorLayout, progress, refreshLayout,
                    nestedScrollView, refreshButton);
        }
        // Reached only through a break. The resource name makes the message readable instead of
        // showing a bare integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
