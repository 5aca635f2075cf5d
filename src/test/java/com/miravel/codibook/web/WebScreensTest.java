/*
 * Robolectric tests of the web screens: the inner browser, payment, coupon download and the cart
 * tab of the main screen. The Config on the class makes PostRecordingWebView the shadow of every
 * WebView. WebTesting.webViewOf therefore gives its ShadowWebView view, while postsOf gives the
 * URL and body that a screen posted. Shadow web views load nothing, so the tests check the last
 * loaded URL, the extra headers, the reload counts, the started activities and the toasts. Tests
 * that need a session sign up a fresh account on the stub server at port 18080, which is started
 * once per class.
 */
package com.miravel.codibook.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import app.config.DeviceInfo;
import app.config.UserAgent;
import app.core.EventBusHelper;
import app.core.SessionManager;
import app.screens.CartFragment;
import app.screens.WebFragment;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.CouponDownloadActivity;
import com.miravel.codibook.activities.InnerWebActivity;
import com.miravel.codibook.activities.MainActivity;
import com.miravel.codibook.activities.PaymentActivity;

import events.CartEvent;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import testing.Net;

/**
 * Because PostRecordingWebView extends ShadowWebView, the ShadowWebView getters used below keep
 * working next to its posted fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostRecordingWebView.class)
public class WebScreensTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    @Test
    public void innerWebLoadsASitePageWithTheSession() throws Exception {
        // With a session, a page on the site's own host gets wrapped with it.
        Net.loggedInNewAccount("web");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InnerWebActivity.class)
                .putExtra("url", "http://localhost:18080/notifications");
        InnerWebActivity activity = Robolectric.buildActivity(InnerWebActivity.class, intent).setup().get();

        ShadowWebView webView = WebTesting.webViewOf(activity);
        String page = "http://localhost:18080/notifications?webview=1&codibook_locale=" + DeviceInfo.getLocale();
        assertEquals(SessionManager.wrapUrlWithSession(page), webView.getLastLoadedUrl());
        assertTrue(webView.getLastLoadedUrl().contains("p="));
        // The loadUrl call also carries an X-WebView-Client header equal to UserAgent.userAgent().
        assertEquals(UserAgent.userAgent(), webView.getLastAdditionalHttpHeaders().get("X-WebView-Client"));
    }

    @Test
    public void innerWebLoadsAnotherSiteAsItIs() {
        // No login here, and a page on another host is loaded unchanged, without the webview,
        // locale or session parameters.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InnerWebActivity.class)
                .putExtra("url", "https://example.org/page");
        InnerWebActivity activity = Robolectric.buildActivity(InnerWebActivity.class, intent).setup().get();

        assertEquals("https://example.org/page", WebTesting.webViewOf(activity).getLastLoadedUrl());
    }

    @Test
    public void paymentPostsTheSessionAndTheOrderToThePurchasePage() throws Exception {
        Net.loggedInNewAccount("pay");
        // The postData extra is appended to the body that the screen posts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("postData", "item_id=5");
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();

        PostRecordingWebView webView = WebTesting.postsOf(activity.getWebFragment());
        // The purchase URL gets only webview=1 and the locale; the session goes into the body.
        assertEquals(activity.getString(R.string.url_purchase) + "?webview=1&codibook_locale=" + DeviceInfo.getLocale(), webView.postedUrl);
        String params = SessionManager.INSTANCE.buildRequestParams().toString();
        // The body is the session's request parameters, then &webview=1, then the intent's
        // postData, e.g. params + "&webview=1&item_id=5".
        assertEquals(params + "&webview=1&item_id=5", webView.postedData);
        assertTrue(webView.postedData.contains("codibook_otp="));
    }

    @Test
    public void theCouponPageLoadsForItsItemAndWithoutAnItemTheScreenCloses() throws Exception {
        Net.loggedInNewAccount("coupon");
        // The item id 102 becomes the path /coupons/items/102.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponDownloadActivity.class).putExtra("extraItemId", 102);
        CouponDownloadActivity activity = Robolectric.buildActivity(CouponDownloadActivity.class, intent).setup().get();
        String page = "http://localhost:18080/coupons/items/102?webview=1&codibook_locale=" + DeviceInfo.getLocale();
        assertEquals(SessionManager.wrapUrlWithSession(page), WebTesting.webViewOf(activity).getLastLoadedUrl());

        Intent noItem = new Intent(RuntimeEnvironment.getApplication(), CouponDownloadActivity.class);
        // Without extraItemId the screen finishes during setup and never creates a web fragment.
        CouponDownloadActivity closed = Robolectric.buildActivity(CouponDownloadActivity.class, noItem).setup().get();
        assertTrue(closed.isFinishing());
        assertEquals(null, closed.getWebFragment());
    }

    @Test
    public void aPaymentAppReturningToTheAppFinishesThePayment() throws Exception {
        Net.loggedInNewAccount("pay");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("postData", "item_id=5");
        // The controller is kept so that new intents can be delivered to the running screen.
        ActivityController<PaymentActivity> payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup();
        ShadowWebView webView = WebTesting.webViewOf(payment.get());

        payment.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("codibook://other?x=1")));
        assertEquals(null, webView.getLastLoadedUrl());
        // Only the isp host makes the screen run doPostProcess() in the page.
        payment.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("codibook://isp?result=ok")));
        assertEquals("javascript:doPostProcess()", webView.getLastLoadedUrl());
    }

    @Test
    public void cartTabPostsTheSessionAndReloadsAfterACartChange() throws Exception {
        Net.loggedInNewAccount("cart");
        // createIntent with tab_cart makes the main screen open on the cart tab, the fragment in
        // R.id.container.
        Intent intent = MainActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), R.id.tab_cart);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Fragment tab = main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        CartFragment cart = (CartFragment) tab;

        PostRecordingWebView webView = WebTesting.postsOf(cart);
        // Unlike payment, the cart URL is posted without webview or locale parameters; webview=1
        // ends the body instead.
        assertEquals(main.get().getString(R.string.url_cart), webView.postedUrl);
        assertTrue(webView.postedData.endsWith("&webview=1"));
        assertTrue(webView.postedData.contains("codibook_otp="));

        // A pause and resume with no cart change must not reload the page.
        main.pause().resume();
        assertEquals(0, webView.getReloadInvocations());
        // A CartEvent on the event bus marks the cart as changed, so the next resume reloads the
        // page exactly once, taking the count from 0 to 1.
        EventBusHelper.instance.post(new CartEvent());
        main.pause().resume();
        assertEquals(1, webView.getReloadInvocations());
    }

    @Test
    public void aPaymentAppThatIsNotInstalledOpensItsStorePage() throws Exception {
        Net.loggedInNewAccount("pay");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("postData", "item_id=5");
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        WebView webView = activity.getWebFragment().getWebView();

        // a scheme listed with its "://" (samsungpay://) and one listed without (ispmobile)
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "samsungpay://pay?order=1"));
        // getNextStartedActivity removes the intent it returns, so the next call reads the one
        // started for ispmobile.
        assertEquals("market://details?id=com.samsung.android.spay", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "ispmobile://TID=1"));
        assertEquals("market://details?id=kvp.jjy.MispAndroid320", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFailedImageOrAnAppWithoutTheLinksScreenLeavesThePageAsItIs() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InnerWebActivity.class)
                .putExtra("url", "http://localhost:18080/notifications");
        InnerWebActivity activity = Robolectric.buildActivity(InnerWebActivity.class, intent).setup().get();
        WebView webView = activity.getWebFragment().getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A subresource request: isForMainFrame is false, as for an image inside the page.
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://localhost:18080/img/none.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        client.onReceivedError(webView, image, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "not found"; }
        });
        // An error on such a request must not produce a toast.
        assertNull(ShadowToast.getLatestToast());

        // an installed app that has no screen for the link
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.pay";
        // The package is installed without any activities, and checkActivities(true) makes
        // Robolectric throw ActivityNotFoundException for an intent that no activity resolves.
        shadowOf(activity.getPackageManager()).installPackage(app);
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent://pay#Intent;scheme=examplepay;package=com.example.pay;end"));
        assertEquals(activity.getString(R.string.toast_not_found_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSiteLinkWithItsOwnScreenOpensThatScreenInsteadOfThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InnerWebActivity.class)
                .putExtra("url", "http://localhost:18080/codi/5");
        InnerWebActivity activity = Robolectric.buildActivity(InnerWebActivity.class, intent).setup().get();

        // For /codi/5 the screen starts CodiSpecificActivity with codiId 5 and finishes instead of
        // showing the page.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.miravel.codibook.activities.CodiSpecificActivity", next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("codiId", 0));
        assertTrue(activity.isFinishing());
    }
}
