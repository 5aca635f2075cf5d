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

import app.core.Logger2;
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

/**
 * Web screen for checkout; the page is loaded with a POST body built from session parameters plus
 * the caller's "postData" extra.
 */
@RequiresLogin
public final class PaymentActivity extends BaseWebActivity {

    /**
     * Positive-button action for the reload prompt; the dialog and button index are ignored and
     * only the page is reloaded.
     */
    private static final class ReloadCallback extends Lambda implements TwoArgCallback {
        private PaymentActivity ref;

        public final void handle(final DialogInterface dialogInterface, final int n) {
            Intrinsics.checkNotNullParameter(dialogInterface, "<anonymous parameter 0>");
            ref.reload();
        }

        private ReloadCallback(final PaymentActivity paymentActivity) {
            super(2);
            this.ref = paymentActivity;
        }

        @Override
        public Object invoke(final Object o, final Object o2) {
            this.handle((DialogInterface) o, ((Number) o2).intValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Positive-button action for the leave prompt; closes this screen.
     */
    private static final class FinishCallback extends Lambda implements TwoArgCallback {
        private PaymentActivity ref;

        public final void handle(final DialogInterface dialogInterface, final int n) {
            Intrinsics.checkNotNullParameter(dialogInterface, "<anonymous parameter 0>");
            ref.finish();
        }

        private FinishCallback(final PaymentActivity paymentActivity) {
            super(2);
            this.ref = paymentActivity;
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
        // The Up arrow goes through goBack so it gets the same confirmation rules as the back key.
        if (menuItem.getItemId() == android.R.id.home) {
            this.goBack();
            return false;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Adds webview=1 only when the caller sent postData that lacks a "webview=" key, so it is
     * never sent twice. For example, postData "item=5" gives the session parameters, then
     * webview=1, then "&item=5".
     */
    private final String buildPostData() {
        final ParamList buildRequestParams = SessionManager.INSTANCE.buildRequestParams();
        final String extra = this.getIntent().getStringExtra("postData");
        final boolean b;
        if (extra != null && !StringsKt.contains(extra, "webview=", false)) {
            b = true;
        }
        else {
            b = false;
        }
        if (b) {
            buildRequestParams.append(TuplesKt.to("webview", "1"));
        }
        return extra == null ? buildRequestParams.toString() : ArraysKt.joinToString(new String[] { buildRequestParams.toString(), extra }, "&", "", "", -1, "...", null);
    }

    /**
     * The dialog cannot be dismissed by touching outside; Cancel only closes it, and OK runs the
     * given callback.
     */
    private final void showConfirmDialog(final int n, final TwoArgCallback twoArgCallback) {
        new StyledAlertDialogBuilder(this, 0, 2, null).setMessage(n).setCancelable(false).setNegativeButton(android.R.string.cancel, (DialogInterface.OnClickListener)null).setPositiveButton(android.R.string.ok, (dialogInterface, which) -> showConfirmDialog$lambda$6$lambda$5(twoArgCallback, dialogInterface, which)).show();
    }

    private static final void showConfirmDialog$lambda$6$lambda$5(final TwoArgCallback twoArgCallback, final DialogInterface dialogInterface, final int n) {
        Intrinsics.checkNotNullParameter(twoArgCallback, "$tmp0");
        twoArgCallback.invoke(dialogInterface, n);
    }

    /**
     * Checked in this order: on the order-done page, leave without asking; on any page other than
     * the purchase page, offer a reload; on the purchase page or with no URL, ask before leaving.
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
        final String string = this.getString(R.string.url_purchase);
        Intrinsics.checkNotNullExpressionValue((Object)string, "getString(R.string.url_purchase)");
        final String hostAndPath = StringKt.extractHostAndPath(string);
        final String string2 = this.getString(R.string.url_order_done);
        Intrinsics.checkNotNullExpressionValue((Object)string2, "getString(R.string.url_order_done)");
        final String hostAndPath2 = StringKt.extractHostAndPath(string2);
        // The order-done check must stay first, so that a finished order closes the screen
        // directly.
        if (hostAndPath2 != null && ((webViewUrl != null) ? StringsKt.contains(webViewUrl, hostAndPath2, false) : false)) {
            this.finish();
            return;
        }
        // A null URL falls through to the leave prompt, as does a purchase URL with no host and
        // path.
        if (webViewUrl != null && (hostAndPath == null || !StringsKt.contains(webViewUrl, hostAndPath, false))) {
            this.showConfirmDialog(R.string.confirm_payment_reload, new ReloadCallback(this));
            return;
        }
        this.showConfirmDialog(R.string.confirm_payment_finish, new FinishCallback(this));
    }

    @Override
    public Fragment createFragment() {
        final String string = this.getString(R.string.url_purchase);
        Intrinsics.checkNotNullExpressionValue((Object)string, "getString(R.string.url_purchase)");
        final Logger2 instance = Logger2.INSTANCE;
        final StringBuilder sb = new StringBuilder();
        sb.append("postData = ");
        // The body is built again below for the fragment; this copy is only logged.
        sb.append(this.buildPostData());
        instance.verbose("PaymentActivity", sb.toString());
        // Pull-to-refresh is off so the POST is not resent by a swipe.
        return new WebFragmentBuilder(string).withWebType(WebFragment.WebType.PAYMENT).withRefresh(false).withPostData(this.buildPostData()).build();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            final Uri data = intent.getData();
            if (data != null) {
                final String string = data.toString();
                if (string != null) {
                    final boolean a = StringsKt.startsWith(string, "codibook://iamport", false);
                    final boolean b = true;
                    boolean b2;
                    if (a) {
                        b2 = true;
                    }
                    else {
                        b2 = (StringsKt.startsWith(string, "codibook://isp", false) && b);
                    }
                    if (b2) {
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
