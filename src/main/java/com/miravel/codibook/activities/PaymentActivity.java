/*
 * Hosts the in-app payment web page and controls how the user leaves it. createFragment opens the
 * purchase URL as a POST. The body is the session's request parameters joined with any "postData"
 * extra from the launching intent. goBack reads the web view's current URL to decide between
 * closing at once, asking to reload and asking to leave. onNewIntent catches the app's
 * payment-return deep links and tells the loaded page to run its post-processing script.
 */
package com.miravel.codibook.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import annotations.RequiresLogin;

import app.api.ParamList;

import base.BaseWebActivity;

import app.callback.TwoArgCallback;

import kotlin.collections.ArraysKt;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.StyledAlertDialogBuilder;

import app.core.Logger;
import app.core.SessionManager;

import app.extensions.StringKt;

import app.screens.WebFragment;

import kotlin.TuplesKt;
import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

import app.search.WebFragmentBuilder;

@RequiresLogin
public final class PaymentActivity extends BaseWebActivity {

    /**
     * Handler for the reload dialog's OK button. It ignores the button index and reloads the page
     * in the activity it was built with.
     */
    private static final class ReloadCallback extends Lambda implements TwoArgCallback {
        private PaymentActivity activity;

        public final void handle(final DialogInterface dialogInterface, final int which) {
            Intrinsics.checkNotNullParameter(dialogInterface, "<anonymous parameter 0>");
            activity.reload();
        }

        private ReloadCallback(final PaymentActivity paymentActivity) {
            super(2);
            this.activity = paymentActivity;
        }

        @Override
        public Object invoke(final Object o, final Object o2) {
            // The dialog passes the button index boxed, so it is unboxed through Number before
            // handle runs.
            this.handle((DialogInterface) o, ((Number) o2).intValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Handler for the leave dialog's OK button. It closes the payment screen, whatever button
     * index it receives.
     */
    private static final class FinishCallback extends Lambda implements TwoArgCallback {
        private PaymentActivity activity;

        public final void handle(final DialogInterface dialogInterface, final int which) {
            Intrinsics.checkNotNullParameter(dialogInterface, "<anonymous parameter 0>");
            activity.finish();
        }

        private FinishCallback(final PaymentActivity paymentActivity) {
            super(2);
            this.activity = paymentActivity;
        }

        @Override
        public Object invoke(final Object o, final Object o2) {
            this.handle((DialogInterface) o, ((Number) o2).intValue());
            return Unit.INSTANCE;
        }
    }

    public static final Companion Companion = new Companion(null);

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // The toolbar's up arrow goes through the same confirmation logic as back. Returning false
        // means the item is not reported as consumed here.
        if (menuItem.getItemId() == android.R.id.home) {
            this.goBack();
            return false;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Builds the POST body from fresh session parameters and, when present, the intent's
     * "postData" string. "webview=1" is added only when postData exists and has no "webview=" of
     * its own. Example: postData "a=1" gives the session parameters plus webview=1, then "&a=1". A
     * null postData gives the session parameters alone, without webview.
     */
    private final String buildPostData() {
        final ParamList params = SessionManager.INSTANCE.buildRequestParams();
        final String postData = this.getIntent().getStringExtra("postData");
        final boolean addWebview;
        if (postData != null && !StringsKt.contains(postData, "webview=", false)) {
            addWebview = true;
        }
        else {
            addWebview = false;
        }
        if (addWebview) {
            params.append(TuplesKt.to("webview", "1"));
        }
        return postData == null ? params.toString() : ArraysKt.joinToString(new String[] { params.toString(), postData }, "&", "", "", -1, "...", null);
    }

    /**
     * The dialog can't be dismissed by tapping outside it. Cancel only closes it, and only OK runs
     * the given callback.
     */
    private final void showConfirmDialog(final int messageId, final TwoArgCallback twoArgCallback) {
        new StyledAlertDialogBuilder(this, 0, 2, null).setMessage(messageId).setCancelable(false).setNegativeButton(android.R.string.cancel, null).setPositiveButton(android.R.string.ok, (dialogInterface, which) -> runConfirmCallback(twoArgCallback, dialogInterface, which)).show();
    }

    private static final void runConfirmCallback(final TwoArgCallback twoArgCallback, final DialogInterface dialogInterface, final int which) {
        Intrinsics.checkNotNullParameter(twoArgCallback, "$tmp0");
        twoArgCallback.invoke(dialogInterface, which);
    }

    /**
     * Chooses among three exits by matching the current page URL against the host-and-path of two
     * configured URLs.
     */
    @Override
    public void goBack() {
        final WebFragment webFragment = this.getWebFragment();
        String webViewUrl;
        if (webFragment != null) {
            webViewUrl = webFragment.getWebViewUrl();
        }
        else {
            webViewUrl = null;
        }
        final String purchaseUrl = this.getString(R.string.url_purchase);
        Intrinsics.checkNotNullExpressionValue(purchaseUrl, "getString(R.string.url_purchase)");
        final String purchaseHostAndPath = StringKt.extractHostAndPath(purchaseUrl);
        final String orderDoneUrl = this.getString(R.string.url_order_done);
        Intrinsics.checkNotNullExpressionValue(orderDoneUrl, "getString(R.string.url_order_done)");
        final String orderDoneHostAndPath = StringKt.extractHostAndPath(orderDoneUrl);
        // Once the page has reached the order-done URL, the payment is over and the screen closes
        // without asking.
        if (orderDoneHostAndPath != null && ((webViewUrl != null) ? StringsKt.contains(webViewUrl, orderDoneHostAndPath, false) : false)) {
            this.finish();
            return;
        }
        // The user has navigated off the purchase page, or its host-and-path can't be extracted,
        // so they are offered a reload back to it. A null current URL skips this and falls through
        // to the leave prompt.
        if (webViewUrl != null && (purchaseHostAndPath == null || !StringsKt.contains(webViewUrl, purchaseHostAndPath, false))) {
            this.showConfirmDialog(R.string.confirm_payment_reload, new ReloadCallback(this));
            return;
        }
        // Reached when the URL is unknown or still on the purchase page: confirm before abandoning
        // the payment.
        this.showConfirmDialog(R.string.confirm_payment_finish, new FinishCallback(this));
    }

    @Override
    public Fragment createFragment() {
        final String url = this.getString(R.string.url_purchase);
        Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.url_purchase)");
        final Logger logger = Logger.INSTANCE;
        final StringBuilder sb = new StringBuilder();
        sb.append("postData = ");
        sb.append(this.buildPostData());
        logger.verbose("PaymentActivity", sb.toString());
        // The payment page is loaded as a POST of that body, with the PAYMENT web type and refresh
        // turned off.
        return new WebFragmentBuilder(url).withWebType(WebFragment.WebType.PAYMENT).withRefresh(false).withPostData(this.buildPostData()).build();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            final Uri data = intent.getData();
            if (data != null) {
                final String url = data.toString();
                if (url != null) {
                    final boolean isIamport = StringsKt.startsWith(url, "codibook://iamport", false);
                    boolean isPaymentReturn;
                    if (isIamport) {
                        isPaymentReturn = true;
                    }
                    else {
                        isPaymentReturn = StringsKt.startsWith(url, "codibook://isp", false);
                    }
                    if (isPaymentReturn) {
                        // Hands control back to the loaded page, which must define doPostProcess
                        // for this call to have an effect.
                        this.evaluateScript("doPostProcess()");
                    }
                }
            }
        }
    }

    public static final class Companion
    {
        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
