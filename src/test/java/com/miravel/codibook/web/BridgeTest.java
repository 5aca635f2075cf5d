/*
 * Tests that call the AndroidAdapter bridge of a web screen through WebTesting.callBridge, as the
 * page's script would, and then check the intent started, whether the screen is finishing, the
 * session, stored strings or the latest toast. page() opens InnerWebActivity at the test server's
 * notifications page; tests that need a session log in a new account first.
 */
package com.miravel.codibook.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.core.SessionManager;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.EditorActivity;
import com.miravel.codibook.activities.InnerWebActivity;
import com.miravel.codibook.activities.LoginActivity;
import com.miravel.codibook.activities.PaymentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import testing.Net;

/** The page bridge (AndroidAdapter) of a web screen, called as the page's script calls it. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    private static InnerWebActivity page() {
        // This is the same host and port that LinksTest treats as the site's own links.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InnerWebActivity.class)
                .putExtra("url", "http://localhost:18080/notifications");
        return Robolectric.buildActivity(InnerWebActivity.class, intent).setup().get();
    }

    @Test
    public void aPaymentCallOpensThePaymentScreenWithTheOrder() throws Exception {
        InnerWebActivity activity = page();
        // The order comes as a JSON array of name and value pairs and must reach the payment
        // screen form-encoded, in order: pairs joined by &, a space as + and & as %26, so that
        // "red & L" becomes "red+%26+L".
        WebTesting.callBridge(WebTesting.webViewOf(activity), "onOpenPaymentJSON",
                "[{\"name\":\"item_id\",\"value\":\"5\"},{\"name\":\"option\",\"value\":\"red & L\"}]");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("item_id=5&option=red+%26+L", next.getStringExtra("postData"));
    }

    @Test
    public void aLinkToAnotherSiteOpensTheInAppBrowserAndASiteLinkItsScreen() throws Exception {
        InnerWebActivity activity = page();
        ShadowWebView webView = WebTesting.webViewOf(activity);
        // A host other than the site opens the in-app browser with the URL unchanged, while a site
        // link to /codi/7 opens the codi screen with codiId set to the number 7.
        WebTesting.callBridge(webView, "onOpenWebPageCalled", "https://example.org/sale");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InnerWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.org/sale", next.getStringExtra("url"));

        WebTesting.callBridge(webView, "onOpenWebPageCalled", "http://localhost:18080/codi/7");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.miravel.codibook.activities.CodiSpecificActivity", next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("codiId", 0));
    }

    @Test
    public void onlyAFinishOfTrueClosesTheScreen() throws Exception {
        InnerWebActivity activity = page();
        // The argument is the string "false" or "true", and only "true" finishes the screen.
        WebTesting.callBridge(WebTesting.webViewOf(activity), "onFinish", "false");
        assertFalse(activity.isFinishing());
        WebTesting.callBridge(WebTesting.webViewOf(activity), "onFinish", "true");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tokenExpiryLogsOutAndOpensLogin() throws Exception {
        Net.loggedInNewAccount("exp");
        InnerWebActivity activity = page();
        // The expiry must end the session and start the login screen for a result, with
        // FLAG_ACTIVITY_REORDER_TO_FRONT set among its flags.
        WebTesting.callBridge(WebTesting.webViewOf(activity), "onTokenExpired");

        assertFalse(SessionManager.isLoggedIn());
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    @Test
    public void pageStorageOutlivesThePage() throws Exception {
        // The string is stored through one page's bridge and read through the bridge of a second
        // page, found by its interface name and called by reflection. getStoredKeys returns JSON
        // text, here an array holding only "draft".
        WebTesting.callBridge(WebTesting.webViewOf(page()), "storeString", "draft", "blue shirt");
        ShadowWebView other = WebTesting.webViewOf(page());
        Object otherBridge = other.getJavascriptInterface("AndroidAdapter");

        assertEquals("blue shirt", otherBridge.getClass().getMethod("loadString", String.class).invoke(otherBridge, "draft"));
        assertEquals("[\"draft\"]", otherBridge.getClass().getMethod("getStoredKeys").invoke(otherBridge));
    }

    @Test
    public void theEditorClosesWhenItsPageSaysTheCodiIsSaved() throws Exception {
        Net.loggedInNewAccount("edit");
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // The first argument decides the outcome: 3 leaves the editor open, while 2 closes it and
        // shows the save toast.
        WebTesting.callBridge(WebTesting.webViewOf(editor), "onBackCalled", 3, false);
        assertFalse(editor.isFinishing());

        WebTesting.callBridge(WebTesting.webViewOf(editor), "onBackCalled", 2, false);
        assertTrue(editor.isFinishing());
        assertEquals(editor.getString(R.string.toast_editor_save), ShadowToast.getTextOfLatestToast());
    }
}
