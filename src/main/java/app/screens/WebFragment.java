/*
 * Shows a WebView page whose URL, POST body, refresh option and type come from fragment arguments,
 * switching between a progress indicator, the page and a network-error layout as load events
 * arrive. onCreate reads the arguments and onViewCreated wires the JavaScript bridge and both
 * clients, sets up scrolling and starts the load. The client callbacks then drive the shared flags
 * errorShown and overrideLoading, which decide whether content is revealed. Link taps are filtered
 * in shouldOverrideUrlLoading, and file uploads go from onShowFileChooser through an
 * activity-result launcher back to the waiting WebView callback.
 */
package app.screens;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.EditorActivity;
import com.miravel.codibook.delegates.FragmentViewBindingDelegate;
import com.miravel.codibook.exception.WebViewException;
import com.miravel.codibook.widget.StyledAlertDialogBuilder;

import app.config.AppUtils;
import app.config.DeviceInfo;
import app.config.InnerWebLauncher;
import app.config.UserAgent;
import app.core.Logger;
import app.core.SessionManager;
import app.core.UrlRouter;
import app.databinding.WebPageBinding;
import app.delegates.FragmentBindings;
import app.extensions.ContextKt;
import app.extensions.FragmentKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import web.bridge.CommonWebAppInterface;

public class WebFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final Factory FACTORY = new Factory(null);
    /**
     * Resolved lazily by getBinding through delegatedProperties[0], using WebBindingFactory to
     * bind the inflated layout.
     */
    private final FragmentViewBindingDelegate binding = FragmentBindings.viewBinding(this, WebBindingFactory.INSTANCE);
    /**
     * Defaults to true and is overwritten from the useDarkMode argument in onViewCreated;
     * onPageStarted reads it to choose forced dark rendering.
     */
    private boolean darkMode;
    /**
     * Set by showError and cleared by onPageStarted; while true, showWebContent does nothing and
     * onPageCommitted shows the error layout again.
     */
    private boolean errorShown;
    /**
     * Receives a single Uri from onFileChooserResult, unlike filePathCallback, which receives an
     * array.
     */
    private ValueCallback fileCallback;
    private final ActivityResultLauncher fileChooserLauncher;
    /**
     * Holds the WebView's pending upload callback between onShowFileChooser and the chooser
     * result, and is nulled once answered.
     */
    private ValueCallback filePathCallback;
    /**
     * Set after shouldOverrideUrlLoading loads a URL itself and cleared by onPageStarted; while
     * set, onPageCommitVisible skips its page-committed handling.
     */
    private boolean overrideLoading;
    private WebPageListener pageListener;
    private String postData;
    private String url;
    /**
     * From the useRefresh argument; it enables swipe-to-refresh and makes reload, showError and
     * showWebContent toggle the spinner.
     */
    private boolean useRefresh;
    private WebType webType;

    public WebFragment() {
        super(R.layout.fragment_web);
        this.darkMode = true;
        // Registration happens in the constructor because AndroidX requires result launchers to be
        // registered before the fragment reaches the created state.
        ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onFileChooserResult(this, (ActivityResult) result));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026ck = null\n        }\n    }");
        this.fileChooserLauncher = launcher;
    }

    private static final void onRefreshClick(WebFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.reload();
    }

    private static final void showWebContentDelayed(WebFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.showWebContent();
    }

    /**
     * Only a URL containing the domain string (case-sensitive) is passed to
     * SessionManager.wrapUrlWithSession; any other URL, and null, is returned unchanged.
     */
    private final String prepareUrl(String url) {
        boolean contains;
        if (url != null) {
            String domain = getString(R.string.url_domain);
            Intrinsics.checkNotNullExpressionValue(domain, "getString(R.string.url_domain)");
            contains = StringsKt.contains(url, domain, false);
        } else {
            contains = false;
        }
        return (contains ? SessionManager.wrapUrlWithSession(url) : url);
    }

    /**
     * Inside EditorActivity a URL whose route type is CREATE is never handed to the router and
     * yields false. Otherwise the result is whatever UrlRouter.openUrl reports, and true means the
     * URL was handled outside this WebView.
     */
    private final boolean isInAppUrl(String url) {
        return (!(getActivity() instanceof EditorActivity) || UrlRouter.INSTANCE.matchRoute(url).getFirst() != UrlRouter.RouteType.CREATE) ? UrlRouter.INSTANCE.openUrl(getContext(), url) : false;
    }

    /**
     * On RESULT_OK with data, fileCallback gets data.getData() and filePathCallback gets a
     * one-element array built from the data string, or null if parsing throws. On any other result
     * code, both get null. Each answered callback is cleared so it fires only once.
     */
    private static final void onFileChooserResult(WebFragment fragment, ActivityResult activityResult) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intent data = activityResult.getData();
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            if (data != null) {
                Uri[] uriArr = null;
                try {
                    Uri uri = Uri.parse(data.getDataString());
                    Intrinsics.checkNotNullExpressionValue(uri, "parse(data.dataString)");
                    uriArr = new Uri[]{uri};
                } catch (Exception unused) {
                }
                ValueCallback fileCallback = fragment.fileCallback;
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(data.getData());
                }
                fragment.fileCallback = null;
                ValueCallback filePathCallback = fragment.filePathCallback;
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(uriArr);
                }
                fragment.filePathCallback = null;
                return;
            }
            return;
        }
        ValueCallback fileCallback = fragment.fileCallback;
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }
        fragment.fileCallback = null;
        ValueCallback filePathCallback = fragment.filePathCallback;
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        fragment.filePathCallback = null;
    }

    /**
     * Hides the page and shows progress before navigating back; the next commit event for the
     * previous page reveals it again.
     */
    public final void goBack() {
        hideWebView();
        showProgress();
        getWebView().goBack();
    }

    /**
     * INVISIBLE keeps the WebView in the layout while it loads, and the error layout is hidden
     * too. The isAdded guard avoids touching the binding when the fragment is detached.
     */
    protected final void hideWebView() {
        if (!isAdded()) {
            return;
        }
        getWebView().setVisibility(View.INVISIBLE);
        getBinding().networkErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host context becomes the page listener only if it implements WebPageListener, so
        // pages in other hosts report commits to nobody.
        this.pageListener = (context instanceof WebPageListener) ? ((WebPageListener)context) : null;
    }

    protected final void onPageCommitted(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        SwipeRefreshLayout swipeRefreshLayout = getBinding().refreshLayout;
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "binding.refreshLayout");
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (!this.errorShown && isConnected()) {
            if (url != null && StringsKt.startsWith(url, "file://", false)) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> showWebContentDelayed(this), 1000L);
            } else {
                showWebContent();
            }
            WebPageListener webPageListener = this.pageListener;
            if (webPageListener != null) {
                webPageListener.onPageCommitted(webView, url);
                return;
            }
            return;
        }
        showError();
    }

    /**
     * Opens a system chooser for openable image content; the result arrives in onFileChooserResult
     * via fileChooserLauncher.
     */
    protected final void openFileChooser() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        this.fileChooserLauncher.launch(Intent.createChooser(intent, "Upload"));
    }

    @Override
    public void onCreate(Bundle bundle) {
        Serializable serializable;
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Without arguments, url stays null and webType stays null, so onViewCreated returns
        // before loading anything.
        if (arguments == null) {
            return;
        }
        this.useRefresh = arguments.getBoolean("useRefresh", false);
        this.postData = arguments.getString("postData", null);
        // On API 33 and later the typed getSerializable is used; on older versions a value that is
        // not a WebType is dropped to null, which then falls back to COMMON.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            serializable = arguments.getSerializable("webType", WebType.class);
        } else {
            Serializable untyped = arguments.getSerializable("webType");
            if (!(untyped instanceof WebType)) {
                untyped = null;
            }
            serializable = (WebType) untyped;
        }
        this.webType = (WebType) serializable;
        this.url = arguments.getString("url", null);
        if (this.webType == null) {
            this.webType = WebType.COMMON;
        }
    }

    /**
     * A null URL, any URL starting with "http", or a bundled www asset page is reloaded as is. Any
     * other URL, for example "about:blank", is loaded again with getExtraHeaders so those headers
     * are sent.
     */
    public void reload() {
        hideWebView();
        String currentUrl = getWebView().getUrl();
        if (currentUrl == null || StringsKt.startsWith(currentUrl, "http", false) || StringsKt.startsWith(currentUrl, "file:///android_asset/www", false)) {
            getWebView().reload();
        } else {
            getWebView().loadUrl(currentUrl, getExtraHeaders());
        }
        if (this.useRefresh) {
            getBinding().refreshLayout.setRefreshing(true);
        }
    }

    public final void updateTitle(String title) {
        if (this.webType == WebType.BROWSER && isAdded()) {
            if (title == null || title.length() == 0) {
                return;
            }
            if (StringsKt.startsWith(title, "http", false)) {
                title = getString(R.string.loading);
            }
            FragmentActivity activity = getActivity();
            AppCompatActivity appCompatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity)activity : null;
            ActionBar supportActionBar = appCompatActivity != null ? appCompatActivity.getSupportActionBar() : null;
            if (supportActionBar != null) {
                supportActionBar.setTitle(title);
            }
        }
    }

    /**
     * Setting errorShown here blocks showWebContent until onPageStarted clears it for the next
     * page.
     */
    protected final void showError() {
        if (!isAdded()) {
            return;
        }
        this.errorShown = true;
        WebPageBinding binding = getBinding();
        binding.networkErrorLayout.setVisibility(View.VISIBLE);
        binding.progress.setVisibility(View.GONE);
        if (this.useRefresh) {
            binding.refreshLayout.setRefreshing(false);
        }
    }

    protected final void showProgress() {
        if (!isAdded()) {
            return;
        }
        WebPageBinding binding = getBinding();
        binding.progress.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early once an error is flagged, so a late commit event cannot hide the error layout.
     * The injected script sets the page-side client field to the user-agent string only if the
     * page's global object exists and has no value yet.
     */
    protected final void showWebContent() {
        FragmentActivity fragmentActivity = getActivity();
        if (this.errorShown || fragmentActivity == null) {
            return;
        }
        evaluateScript("(function(){ if (window.Codibook && !Codibook.webViewClient) Codibook.webViewClient = \"" + UserAgent.userAgent() + "\"; })()");
        WebPageBinding binding = getBinding();
        binding.webView.setVisibility(View.VISIBLE);
        binding.networkErrorLayout.setVisibility(View.GONE);
        binding.progress.setVisibility(View.GONE);
        if (this.useRefresh) {
            binding.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Lets a host activity that is itself a refresh listener react first, then reloads the page.
     */
    @Override
    public void onRefresh() {
        FragmentActivity activity = getActivity();
        SwipeRefreshLayout.OnRefreshListener onRefreshListener = activity instanceof SwipeRefreshLayout.OnRefreshListener ? ((SwipeRefreshLayout.OnRefreshListener)activity) : null;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
        reload();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Stores the WebView's history in the fragment state; onViewCreated restores it when the
        // bundle is non-null.
        getWebView().saveState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Without a URL nothing is set up, so the WebView keeps no clients or bridge.
        String url = this.url;
        if (url == null) {
            return;
        }
        NestedScrollView nestedScrollView = getBinding().nestedScrollView;
        Intrinsics.checkNotNullExpressionValue(nestedScrollView, "binding.nestedScrollView");
        SwipeRefreshLayout swipeRefreshLayout = getBinding().refreshLayout;
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "binding.refreshLayout");
        View button = getBinding().refreshButton;
        Intrinsics.checkNotNullExpressionValue(button, "binding.refreshButton");
        String postData = this.postData;
        // If the router takes the URL, the hosting activity is finished and no WebView setup or
        // load happens.
        if (isInAppUrl(url)) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        // The bridge is exposed to page scripts as AndroidAdapter, and its onNetworkError reaches
        // back into this fragment's showError.
        AndroidBridge androidBridge = new AndroidBridge(context, getWebView(), this.pageListener);
        getWebView().addJavascriptInterface(androidBridge, "AndroidAdapter");
        getWebView().setWebViewClient(createWebViewClient());
        getWebView().setWebChromeClient(new WebFragmentChromeClient());
        Bundle arguments = getArguments();
        darkMode = arguments != null ? arguments.getBoolean("useDarkMode", true) : true;
        boolean isNested = arguments != null && arguments.getBoolean("useNested", false);
        // With useNested the WebView is moved out of its parent into the NestedScrollView.
        // Otherwise the NestedScrollView is removed from the layout and the widget's own
        // non-nested setup is used.
        if (isNested) {
            ViewParent parent = getWebView().getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? ((ViewGroup)parent) : null;
            if (viewGroup != null) {
                viewGroup.removeView(getWebView());
            }
            nestedScrollView.addView(getWebView());
        } else {
            ViewParent parent = nestedScrollView.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? ((ViewGroup)parent) : null;
            if (viewGroup != null) {
                viewGroup.removeView(nestedScrollView);
            }
            getWebView().setUpWithoutNestedScroll();
        }
        swipeRefreshLayout.setEnabled(this.useRefresh);
        if (this.useRefresh) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        // A saved bundle wins over a fresh load, and postData wins over GET. The POST body is sent
        // as UTF-8 bytes to the raw URL without prepareUrl or extra headers, while the GET path
        // uses the session-wrapped URL with headers.
        if (bundle != null) {
            getWebView().restoreState(bundle);
        } else if (postData != null) {
            WebView webView = getWebView();
            byte[] bytes = postData.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            webView.postUrl(url, bytes);
        } else {
            String preparedUrl = prepareUrl(url);
            if (preparedUrl != null) {
                getWebView().loadUrl(preparedUrl, getExtraHeaders());
            }
        }
        button.setOnClickListener(clicked -> onRefreshClick(this, clicked));
        // The page starts hidden behind progress and the loading title until a commit event
        // reveals it.
        hideWebView();
        showProgress();
        showLoadingMessage();
    }

    /**
     * Goes through updateTitle, so only BROWSER-type fragments show the title.
     */
    @Override
    public void setActionBarTitle(int titleId) {
        if (!isAdded()) {
            return;
        }
        updateTitle(getString(titleId));
    }

    public final void addJavascriptInterface(Object object, String name) {
        Intrinsics.checkNotNullParameter(object, "obj");
        Intrinsics.checkNotNullParameter(name, "name");
        getWebView().addJavascriptInterface(object, name);
    }

    /**
     * Runs the script in the current page by loading a javascript: URL.
     */
    public final void evaluateScript(String script) {
        Intrinsics.checkNotNullParameter(script, "script");
        getWebView().loadUrl("javascript:" + script);
    }

    /**
     * Builds a new map on each call, so callers may change it without affecting later loads.
     */
    protected final Map getExtraHeaders() {
        Map hashMap = new HashMap();
        hashMap.put("X-WebView-Client", UserAgent.userAgent());
        hashMap.put("Accept-Language", DeviceInfo.acceptLanguage());
        return hashMap;
    }

    /**
     * Gives the inner client classes access to the private isInAppUrl.
     */
    public static final boolean checkInAppUrl(WebFragment webFragment, String url) {
        return webFragment.isInAppUrl(url);
    }

    protected WebViewClient createWebViewClient() {
        return new WebFragmentViewClient();
    }

    protected final ValueCallback getFilePathCallback() {
        return this.filePathCallback;
    }

    protected final String getUrl() {
        return this.url;
    }

    public final com.miravel.codibook.widget.WebView getWebView() {
        com.miravel.codibook.widget.WebView webView = getBinding().webView;
        Intrinsics.checkNotNullExpressionValue(webView, "binding.webView");
        return webView;
    }

    protected final boolean isDarkMode() {
        return this.darkMode;
    }

    protected final boolean isOverrideLoading() {
        return this.overrideLoading;
    }

    public final void scrollToTop() {
        getWebView().scrollTo(0, 0);
    }

    protected final void setErrorShown(boolean errorShown) {
        this.errorShown = errorShown;
    }

    protected final void setFilePathCallback(ValueCallback valueCallback) {
        this.filePathCallback = valueCallback;
    }

    protected final void setOverrideLoading(boolean overrideLoading) {
        this.overrideLoading = overrideLoading;
    }

    public final void showLoadingMessage() {
        setActionBarTitle(R.string.loading);
    }

    public final boolean canGoBack() {
        return getWebView().canGoBack();
    }

    public final String getWebViewUrl() {
        return getWebView().getUrl();
    }

    private final WebPageBinding getBinding() {
        // Index 0 is the only entry in delegatedProperties, the property reference for binding.
        return (WebPageBinding)this.binding.getValue(this, delegatedProperties[0]);
    }

    public enum WebType {
        COMMON,
        BROWSER,
        PAYMENT
    }

    public interface WebPageListener {
        void onPageCommitted(WebView webView, String url);
    }

    public final class AndroidBridge extends CommonWebAppInterface {

        public AndroidBridge(Context context, WebView webView, WebPageListener webPageListener) {
            super(context, webView, webPageListener);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(webView, "view");
        }

        /**
         * Despite its name, this only shows the error layout; it runs on the UI thread.
         */
        private static final void reloadOnUi(WebFragment webFragment) {
            Intrinsics.checkNotNullParameter(webFragment, "this$0");
            webFragment.showError();
        }

        /**
         * Page scripts call this on a WebView background thread, so the UI change is posted with
         * runOnUiThread. The call happens only when the bridge's context is an Activity.
         */
        @JavascriptInterface
        public final void onNetworkError() {
            try {
                Context context = getContext();
                Activity activity = (context instanceof Activity) ? (Activity)context : null;
                if (activity != null) {
                    activity.runOnUiThread(() -> reloadOnUi(WebFragment.this));
                }
            } catch (ClassCastException unused) {
            }
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Arguments should carry url and may carry postData, webType, useRefresh, useDarkMode and
         * useNested, as read in onCreate and onViewCreated.
         */
        public final WebFragment newInstance(Bundle args) {
            Intrinsics.checkNotNullParameter(args, "args");
            WebFragment fragment = new WebFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    public class WebFragmentViewClient extends WebViewClient {

        private static final void cancelSsl(SslErrorHandler sslErrorHandler, DialogInterface dialogInterface, int which) {
            if (sslErrorHandler != null) {
                sslErrorHandler.cancel();
            }
        }

        /**
         * The toast text is picked by code, with unsupported-scheme and timeout having their own
         * strings and the rest sharing a generic one, and the numeric code is appended. After
         * logging, loading stops and the view steps back in history if it can, so a failed page is
         * left.
         */
        private final void reportError(WebView webView, int errorCode, String description) {
            if (!isAdded()) {
                return;
            }
            FragmentKt.showToastText$default(WebFragment.this, getString(errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME ? R.string.toast_unsupported_scheme_error : errorCode == WebViewClient.ERROR_TIMEOUT ? R.string.toast_timeout_error : R.string.toast_webview_error) + ", code = " + errorCode, 0, 2, null);
            Logger.instance.logException("WebFragment", new WebViewException("url = " + getUrl() + ", code = " + errorCode + ", description = " + description));
            webView.stopLoading();
            if (getWebView().canGoBack()) {
                webView.goBack();
            }
        }

        @Override
        public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
            Intrinsics.checkNotNullParameter(webView, "view");
            Intrinsics.checkNotNullParameter(dontResend, "dontResend");
            Intrinsics.checkNotNullParameter(resend, "resend");
            // Always resends, so a reloaded POST page is submitted again without asking the user.
            resend.sendToTarget();
        }

        @Override
        public void onPageCommitVisible(WebView webView, String url) {
            Logger.instance.verbose("WebFragment", "onPageCommitVisible, url = " + url);
            // Skips while overrideLoading is set or the fragment is detached, so no view work runs
            // on a missing binding.
            if (webView == null || isOverrideLoading() || !isAdded()) {
                return;
            }
            onPageCommitted(webView, url);
            updateTitle(getWebView().getTitle());
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            Intrinsics.checkNotNullParameter(webView, "view");
            Intrinsics.checkNotNullParameter(url, "url");
            Logger.instance.verbose("WebFragment", "onPageFinished, url = " + url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            int forceDark;
            Intrinsics.checkNotNullParameter(webView, "view");
            Intrinsics.checkNotNullParameter(url, "url");
            Logger.instance.verbose("WebFragment", "onPageStarted, url = " + url);
            setErrorShown(false);
            setOverrideLoading(false);
            hideWebView();
            showProgress();
            showLoadingMessage();
            Context context = getContext();
            if (context == null) {
                return;
            }
            if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                WebSettings settings = getWebView().getSettings();
                if (!isDarkMode() || !ContextKt.isNightMode(context)) {
                    forceDark = WebSettings.FORCE_DARK_OFF;
                } else {
                    String domain = context.getString(R.string.url_domain);
                    Intrinsics.checkNotNullExpressionValue(domain, "context.getString(R.string.url_domain)");
                    forceDark = StringsKt.contains(url, domain, false) || StringsKt.startsWith(url, "file:///", false) ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF;
                }
                settings.setForceDark(forceDark);
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            Intrinsics.checkNotNullParameter(webView, "view");
            Intrinsics.checkNotNullParameter(webResourceRequest, "request");
            Intrinsics.checkNotNullParameter(webResourceError, "error");
            // Only main-frame failures are reported, so a broken image or script does not trigger
            // the toast and back navigation.
            if (webResourceRequest.isForMainFrame()) {
                reportError(webView, webResourceError.getErrorCode(), webResourceError.getDescription().toString());
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // A page whose certificate fails the check is never loaded; the dialog only says so.
            cancelSsl(sslErrorHandler, null, 0);
            Context context = getContext();
            if (context == null) {
                return;
            }
            new StyledAlertDialogBuilder(context, 0, 2, null).setMessage(R.string.ssl_invalid_error).setPositiveButton(R.string.ok, null).show();
            Logger.instance.logException("WebFragment", new WebViewException("ssl error, url = {" + getUrl() + "}, error = {" + sslError + "}"));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            Intrinsics.checkNotNullParameter(webView, "view");
            Intrinsics.checkNotNullParameter(webResourceRequest, "request");
            String uri = webResourceRequest.getUrl().toString();
            Intrinsics.checkNotNullExpressionValue(uri, "request.url.toString()");
            return shouldOverrideUrlLoading(webView, uri);
        }

        /**
         * This older callback reports every error it receives, with the failing URL folded into
         * the description.
         */
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            Intrinsics.checkNotNullParameter(webView, "view");
            Intrinsics.checkNotNullParameter(description, "description");
            Intrinsics.checkNotNullParameter(failingUrl, "failingUrl");
            reportError(webView, errorCode, "description = " + description + ", url = " + failingUrl);
        }

        /**
         * Checks run in order: tel: opens the dialer, then the link-scheme branch, market: links,
         * intent: URLs, app routes, and finally an in-place load. Every path that finishes returns
         * true, so the WebView never loads the URL on its own.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            try {
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                Logger.instance.verbose("WebFragment", "shouldOverrideUrlLoading, url = " + url);
                FragmentActivity activity = getActivity();
                if (StringsKt.startsWith(url, "tel:", false)) {
                    startActivity(new Intent("android.intent.action.DIAL", Uri.parse(url)));
                    return true;
                }
                if (StringsKt.contains(url, "kakaolink:", false)) {
                    // The app link is taken from after the first seven characters up to
                    // "#Intent;". If that marker is missing, the index is -1, substring throws,
                    // the generic catch logs it, and the later checks still run.
                    int intentIndex = StringsKt.indexOf(url, "#Intent;", 0, false);
                    try {
                        String substring = url.substring(7, intentIndex);
                        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        WebFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(substring)));
                        return true;
                    } catch (ActivityNotFoundException unused) {
                        WebFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.kakao.talk")));
                        return true;
                    } catch (Exception e) {
                        Logger.instance.logException("WebFragment", e);
                    }
                }
                if (StringsKt.startsWith(url, "market:", false)) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        WebFragment.this.startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e2) {
                        Logger.instance.logException("WebFragment", e2);
                    }
                }
                if (StringsKt.startsWith(url, "intent:", false)) {
                    Intent parsedIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    // Adding the browsable category and clearing component and selector makes the
                    // intent resolve only by its action, data and category, not by an explicitly
                    // named target.
                    parsedIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    parsedIntent.setComponent(null);
                    parsedIntent.setSelector(null);
                    String packageName = parsedIntent.getPackage();
                    // An installed target package is launched directly; otherwise its store page
                    // is opened. An intent: URL without a package falls through to routing and the
                    // in-place load.
                    if (packageName != null) {
                        if (activity != null && AppUtils.isPackageInstalled(activity, packageName)) {
                            try {
                                WebFragment.this.startActivity(parsedIntent);
                            } catch (ActivityNotFoundException e3) {
                                FragmentKt.showToastRes(WebFragment.this, R.string.toast_not_found_app, 0, 2, null);
                            }
                        } else {
                            Intent marketIntent = new Intent("android.intent.action.VIEW");
                            marketIntent.setData(Uri.parse("market://details?id=" + packageName));
                            WebFragment.this.startActivity(marketIntent);
                        }
                        return true;
                    }
                }
                if (WebFragment.checkInAppUrl(WebFragment.this, url)) {
                    return true;
                }
                // Loads the URL in place with the extra headers, which a plain WebView navigation
                // would not send. The flag then suppresses onPageCommitVisible until onPageStarted
                // clears it.
                webView.loadUrl(url, WebFragment.this.getExtraHeaders());
                setOverrideLoading(true);
                return true;
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        // Rethrows any throwable, including checked ones such as from Intent.parseUri, without declaring it
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public final class WebFragmentChromeClient extends WebChromeClient {
        private static final void acceptConfirm(JsResult jsResult, DialogInterface dialogInterface, int which) {
            Intrinsics.checkNotNullParameter(jsResult, "$result");
            jsResult.confirm();
        }

        private static final void cancelConfirm(JsResult jsResult, DialogInterface dialogInterface, int which) {
            Intrinsics.checkNotNullParameter(jsResult, "$result");
            jsResult.cancel();
        }

        private static final void confirmAlert(JsResult jsResult, DialogInterface dialogInterface, int which) {
            Intrinsics.checkNotNullParameter(jsResult, "$result");
            jsResult.confirm();
        }

        /**
         * The link under the touch point is opened through InnerWebLauncher. Returning false means
         * the WebView never creates a child window.
         */
        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView.HitTestResult hitTestResult;
            if (!(webView == null || (hitTestResult = webView.getHitTestResult()) == null)) {
                String url = hitTestResult.getExtra();
                if (url != null) {
                    InnerWebLauncher.INSTANCE.openUrl(getContext(), url);
                }
                return false;
            }
            return false;
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            Intrinsics.checkNotNullParameter(webView, "view");
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(jsResult, "result");
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return false;
            }
            // The dialog cannot be cancelled, so the JsResult is always answered through the OK
            // button and the page's alert call returns.
            new StyledAlertDialogBuilder(activity, 0, 2, null).setMessage(message).setCancelable(false).setPositiveButton(android.R.string.ok, (dialogInterface, i) -> confirmAlert(jsResult, dialogInterface, i)).show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
            Intrinsics.checkNotNullParameter(webView, "view");
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(jsResult, "result");
            FragmentActivity activity = getActivity();
            // Without an activity, false lets the WebView apply its default handling for the
            // confirm.
            if (activity == null) {
                return false;
            }
            new StyledAlertDialogBuilder(activity, 0, 2, null).setMessage(message).setCancelable(false).setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> cancelConfirm(jsResult, dialogInterface, i)).setPositiveButton(android.R.string.ok, (dialogInterface, i) -> acceptConfirm(jsResult, dialogInterface, i)).show();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Intrinsics.checkNotNullParameter(webView, "webView");
            Intrinsics.checkNotNullParameter(valueCallback, "filePathCallback");
            Intrinsics.checkNotNullParameter(fileChooserParams, "fileChooserParams");
            // Any earlier pending callback is answered with null before it is replaced, so the
            // WebView is never left waiting on an old upload. Returning true tells the WebView the
            // app handles the chooser.
            super.onShowFileChooser(webView, valueCallback, fileChooserParams);
            ValueCallback filePathCallback = getFilePathCallback();
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            setFilePathCallback(valueCallback);
            WebFragment.this.openFileChooser();
            return true;
        }
    }

    /**
     * Holds the property reference passed as the key when getBinding reads the view-binding
     * delegate.
     */
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(WebFragment.class, "binding", "getBinding()Lcom/miravel/codibook/databinding/FragmentWebBinding;", 0))};
}
