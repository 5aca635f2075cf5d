/*
 * Prepares arguments for a web screen and picks which fragment class receives them. The
 * constructor rewrites the URL when it contains the app's own domain, stores it under "url" and
 * logs it. The with* methods add optional flags and post data to that Bundle. build picks
 * PaymentWebFragment only when withWebType was given PAYMENT, and otherwise uses the plain
 * WebFragment factory.
 */
package app.search;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.miravel.codibook.CodibookApplication;
import com.miravel.codibook.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.screens.PaymentWebFragment;
import app.screens.WebFragment;

import app.config.DeviceInfo;

import app.core.Logger;

/**
 * All arguments go into one Bundle that build hands over, so with* calls made after build still
 * change it.
 */
public final class WebFragmentBuilder {
    public static final Companion companion = new Companion(null);
    private final Bundle args;
    private String url;
    /**
     * Stays null unless withWebType is called, and in that case build returns a plain WebFragment.
     */
    private WebFragment.WebType webType;

    public WebFragmentBuilder(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        Context appContext = CodibookApplication.Companion.getAppContext();
        String domain = appContext.getString(R.string.url_domain);
        Intrinsics.checkNotNullExpressionValue(domain, "context.getString(R.string.url_domain)");
        // The match is case-sensitive and can occur anywhere in the string, so a URL that only
        // carries the domain text in its query is rewritten too.
        if (kotlin.text.StringsKt.contains(this.url, domain, false)) {
            // Appends webview=1 and the device locale as query parameters. For example, a link on
            // the domain ending in "/event?id=3" gains "&webview=1" and then the locale parameter.
            String webViewUrl = Uri.parse(this.url).buildUpon().appendQueryParameter("webview", "1").appendQueryParameter("codibook_locale", DeviceInfo.getLocale()).build().toString();
            Intrinsics.checkNotNullExpressionValue(webViewUrl, "parse(url)\n             …              .toString()");
            this.url = webViewUrl;
        }
        this.args = new Bundle();
        // Stored after the rewrite, so the fragment receives the URL with the added parameters.
        this.args.putString("url", this.url);
        Logger.instance.verbose("WebFragmentBuilder", "url = " + this.url);
    }

    public final WebFragmentBuilder withPostData(String postData) {
        Intrinsics.checkNotNullParameter(postData, "data");
        this.args.putString("postData", postData);
        return this;
    }

    public final WebFragmentBuilder withWebType(WebFragment.WebType webType) {
        Intrinsics.checkNotNullParameter(webType, "type");
        this.webType = webType;
        // Both places are set because the field drives build's choice of class and the Bundle
        // entry travels to the fragment.
        this.args.putSerializable("webType", webType);
        return this;
    }

    public final WebFragment build() {
        if (this.webType == WebFragment.WebType.PAYMENT) {
            return PaymentWebFragment.Companion.create(this.args);
        }
        return WebFragment.FACTORY.newInstance(this.args);
    }

    public final WebFragmentBuilder withRefresh(boolean useRefresh) {
        this.args.putBoolean("useRefresh", useRefresh);
        return this;
    }

    public final WebFragmentBuilder withDarkMode(boolean useDarkMode) {
        this.args.putBoolean("useDarkMode", useDarkMode);
        return this;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final WebFragmentBuilder withNested(boolean useNested) {
        this.args.putBoolean("useNested", useNested);
        return this;
    }
}
