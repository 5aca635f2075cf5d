/*
 * Hosts payment pages in a WebView and intercepts each navigation, so that app-launch and
 * custom-scheme URLs leave the WebView for an installed app or, failing that, the store.
 * PaymentWebViewClient parses every URL into an Intent and uses prefix tests to decide whether it
 * is ordinary web traffic for the base client. For other URLs it tries canResolveIntent, then
 * resolveTargetPackage, then openMarket, in that order. The static schemeToPackage table serves
 * both the prefix test and the store lookup, and a key mapped to null is recognised as external
 * but has no store package.
 */
package app.screens;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.Logger;
import app.extensions.FragmentKt;
import app.extensions.PackageManagerKt;

import com.miravel.codibook.R;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class PaymentWebFragment extends WebFragment {
    public static final Factory Companion = new Factory(null);
    // URL scheme prefixes of payment apps, mapped to the package to install from the store.
    private static final HashMap<String, String> schemeToPackage = MapsKt.hashMapOf(
            TuplesKt.to("market", null),
            TuplesKt.to("lguthepay", "com.lguplus.paynow"),
            TuplesKt.to("ispmobile", "kvp.jjy.MispAndroid320"),
            TuplesKt.to("hanaansim", "com.ilk.visa3d"),
            TuplesKt.to("droidxantivirusweb", "net.nshc.droidxantivirus"),
            TuplesKt.to("ahnlabv3mobileplus", "com.ahnlab.v3mobileplus"),
            TuplesKt.to("smartxpay-transfer://", "kr.co.uplus.ecredit"),
            TuplesKt.to("samsungpay://", "com.samsung.android.spay"),
            TuplesKt.to("payco://", "com.nhnent.payapp"),
            TuplesKt.to("paypin://", "com.skp.android.paypin"),
            TuplesKt.to("kftc-bankpay://", "com.kftc.bankpay.android"),
            TuplesKt.to("mpocket.online.ansimclick", "kr.co.samsungcard.mpocket"),
            TuplesKt.to("lotteappcard", "com.lcacApp"),
            TuplesKt.to("nhappcardansimclick", "nh.smart.mobilecard"),
            TuplesKt.to("hdcardappcardansimclick", "com.hyundaicard.appcard"),
            TuplesKt.to("kb-acp", "com.kbcard.cxh.appcard"),
            TuplesKt.to("cloudpay", "com.hanaskcard.paycla")
    );

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Attaches args before returning; the result is typed as the base WebFragment.
         */
        public final WebFragment create(Bundle args) {
            PaymentWebFragment paymentWebFragment = new PaymentWebFragment();
            paymentWebFragment.setArguments(args);
            return paymentWebFragment;
        }
    }

    /**
     * When the fragment has no activity this does nothing, not even logging; otherwise it logs,
     * shows the string resource as a toast and finishes the whole activity, not just this
     * fragment.
     */
    private final void showErrorAndExit(final Throwable error, final int messageRes) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Logger.instance.logException("PaymentWebFragment", error);
        FragmentKt.showToastRes(this, messageRes, 0, 2, null);
        activity.finish();
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new PaymentWebViewClient();
    }

    protected final class PaymentWebViewClient extends WebFragment.WebFragmentViewClient {
        public PaymentWebViewClient() {
            super();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (StringsKt.startsWith(failingUrl, "http://127.0.0.1", false)) {
                return;
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(view, sslErrorHandler, sslError);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger logger = Logger.instance;
            logger.verbose("PaymentWebFragment", "shouldOverrideUrlLoading, url = " + url);
            // Returning true tells the WebView the URL was handled, so nothing loads once the
            // fragment is detached.
            if (PaymentWebFragment.this.getActivity() == null) {
                return true;
            }
            // Every URL is parsed, plain https ones included, because Intent.parseUri turns a
            // non-intent URI into a VIEW intent carrying it as data. Null means parsing failed and
            // showErrorAndExit already ran, so the load is cancelled.
            Intent parsedIntent = parseIntentUri(url);
            if (parsedIntent == null) {
                return true;
            }
            logger.verbose("PaymentWebFragment", "intent = " + parsedIntent);
            // Ordinary web URLs, those starting with http and matching no table key, end up in the
            // base client's handling at the end of this branch.
            if (!isIntentUrl(url) && !isKnownScheme(url)) {
                if (StringsKt.startsWith(url, "vguardend://", false)) {
                    if (canResolveIntent(parsedIntent)) {
                        Context context = PaymentWebFragment.this.getActivity();
                        if (context != null) {
                            context.startActivity(parsedIntent);
                        }
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
            // An installed app that accepts the intent wins, and true stops the WebView from
            // loading the scheme itself.
            if (canResolveIntent(parsedIntent)) {
                Context context = PaymentWebFragment.this.getActivity();
                if (context != null) {
                    context.startActivity(parsedIntent);
                }
                return true;
            }
            // No app resolved, so the store is opened if a package can be worked out; a key mapped
            // to null, such as market, gives null and falls through to the toast.
            final String targetPackage = resolveTargetPackage(parsedIntent, url);
            if (targetPackage != null) {
                openMarket(targetPackage);
                return true;
            }
            FragmentKt.showToastRes(PaymentWebFragment.this, R.string.toast_not_found_app, 0, 2, null);
            return true;
        }
    }

    /**
     * Returns null when the URL cannot be parsed. The BROWSABLE category is added and the explicit
     * component and selector are cleared, so the intent resolves only through its action, data and
     * categories, like a browser link.
     */
    private final Intent parseIntentUri(String url) {
        Intent intent = null;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            intent.putExtra("com.android.browser.application_id", "com.example.app");
        } catch (URISyntaxException error) {
            showErrorAndExit(error, R.string.toast_parse_url_error);
        }
        return intent;
    }

    /**
     * Tries three sources in order: the package named inside the URL, the first activity a
     * MATCH_DEFAULT_ONLY query returns, then schemeToPackage. Returns null if none of them gives a
     * package.
     */
    private final String resolveTargetPackage(Intent intent, String url) {
        String packageName = intent.getPackage();
        if (packageName != null) {
            return packageName;
        }
        Context context = getActivity();
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                List<ResolveInfo> list = PackageManagerKt.queryActivitiesCompat(packageManager, intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (list != null) {
                    ResolveInfo resolveInfo = CollectionsKt.firstOrNull(list);
                    if (resolveInfo != null) {
                        return resolveInfo.activityInfo.packageName;
                    }
                }
            }
        }
        String rawScheme = new Regex(":(.*)").replace(url, "");
        // Some keys are written with their "://" (samsungpay://, payco://, ...).
        return schemeToPackage.containsKey(rawScheme) ? schemeToPackage.get(rawScheme) : schemeToPackage.get(rawScheme + "://");
    }

    /**
     * True when the URL starts with any table key, or when it does not start with http at all, so
     * every custom scheme counts as known. Matching is case-sensitive; an https URL gives false
     * and a tel: URL gives true.
     */
    private final boolean isKnownScheme(String url) {
        if (url == null) {
            return false;
        }
        Set<String> keySet = schemeToPackage.keySet();
        for (String key : keySet) {
            if (StringsKt.startsWith(url, key, false)) {
                return true;
            }
        }
        return !StringsKt.startsWith(url, "http", false);
    }

    /**
     * False when the fragment is detached or there is no intent; otherwise true if some activity
     * resolves with no extra flags.
     */
    private final boolean canResolveIntent(Intent intent) {
        Context activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (intent == null) {
            return false;
        }
        PackageManager packageManager = activity.getPackageManager();
        return PackageManagerKt.resolveActivityCompat(packageManager, intent, 0) != null;
    }

    private final boolean isIntentUrl(String url) {
        return url != null && StringsKt.startsWith(url, "intent", false);
    }

    /**
     * Opens the store details page through a market: VIEW intent. If no app handles that, it logs
     * and shows a toast, and the payment page stays open.
     */
    private final void openMarket(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.instance.logException("PaymentWebFragment", e);
            FragmentKt.showToastRes(this, R.string.toast_no_store_error, 0, 2, null);
        }
    }
}
