/*
 * Drives LoginActivity against the test server. A password log-in finishes with RESULT_OK and
 * stores the id and token, while a wrong password or an empty id keeps the screen open. Facebook
 * and LINE log-ins are fed canned results, and a log-in sends the push token and the switched-off
 * notification kinds to the server. Each test starts logged out so that no earlier session is
 * seen.
 */
package com.miravel.codibook.account;

import static testing.Net.await;
import static com.miravel.codibook.account.AccountTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import app.core.FcmManager;
import app.core.SessionManager;

import com.facebook.AccessToken;
import com.google.gson.JsonObject;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.miravel.codibook.R;
import com.miravel.codibook.activities.LoginActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Net;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    @Before
    public void loggedOut() {
        AccountTesting.loggedOut();
    }

    /**
     * Builds a fresh LoginActivity, fills both fields and taps log-in. It returns at once, so each
     * caller waits for finishing or for a toast itself.
     */
    private static LoginActivity logIn(String id, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.userIdText, id);
        type(activity, R.id.userPasswordText, password);
        activity.findViewById(R.id.loginButton).performClick();
        return activity;
    }

    @Test
    public void rightPasswordReturnsOkAndStoresTheSession() {
        LoginActivity activity = logIn("mira", "mira1234");
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("mira", SessionManager.getCodibookId());
        assertNotNull(SessionManager.getToken());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aLogInHandsThePushTokenAndTheKindsSwitchedOffToTheServer() throws Exception {
        // FcmManager keeps the first test's application in a static lazy: its preferences are the ones read
        Context app = FcmManager.contextOf(FcmManager.instance);
        // commit writes synchronously, so the switched-off follow kind is stored before the log-in
        // below reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.pref_notification_follow_key), false).commit();
        // what the server stand-in holds for push, by device
        Field storeField = StubServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        // StubServer.start returns the server on that port. Its private store and the store's
        // pushSettings map are reached by reflection.
        Object store = storeField.get(StubServer.start(18080));
        Field pushField = store.getClass().getDeclaredField("pushSettings");
        pushField.setAccessible(true);
        Map<String, JsonObject> push = (Map<String, JsonObject>) pushField.get(store);
        // Every access to the map here holds the store's monitor, as the map is filled while the
        // test is waiting.
        synchronized (store) {
            push.clear();
        }

        // Waits first for the log-in to finish, then separately for a push setting to appear in
        // the map.
        await(logIn("sora", "sora1234")::isFinishing);
        await(() -> {
            synchronized (store) {
                return !push.isEmpty();
            }
        });
        JsonObject setting = push.values().iterator().next();
        assertEquals("sora", setting.get("user_id").getAsString());
        assertFalse(setting.get("fcm_token").getAsString().isEmpty());
        // Only follow is listed as disabled, matching the one preference switched off above. The
        // device key is not known to the test, so the first value is read.
        assertEquals("[\"follow\"]", setting.get("disabled").toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity activity = logIn("mira", "wrong");
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Wrong id or password.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(SessionManager.getToken());
    }

    @Test
    public void emptyIdIsCaughtByTheFormValidation() {
        LoginActivity activity = logIn("", "mira1234");
        // No network wait is needed here: idling the main looper lets the form check run. The
        // field error and the missing toast show that the form stopped the log-in.
        shadowOf(getMainLooper()).idle();

        assertNotNull(((EditText) activity.findViewById(R.id.userIdText)).getError());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void facebookLogInIsKeyedOnTheFacebookId() throws Exception {
        // LoginManager and GraphRequest are set to answer the next log-in and me request with
        // these values: token fb-token for user 4242, and a me reply with the same id.
        LoginManager.setNextResult(new LoginResult(new AccessToken("fb-token", "app", "4242"), null, null));
        GraphRequest.setNextMeResult(new JSONObject().put("id", "4242").put("name", "Fay").put("email", "fay@example.com"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.facebookLoginButton).performClick();
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The stored Codibook id is built from the Facebook id 4242, not from the name or email.
        assertEquals("_sx.facebook.4242", SessionManager.getCodibookId());
    }

    /** A reply with an empty token is a failed log-in, by password, Facebook or LINE: no session, the screen stays. */
    @Test
    public void anEmptyTokenLogsNobodyIn() throws Exception {
        // While this resource is open, replies carry the body given here, so each of the three
        // log-ins gets an empty token.
        try (AutoCloseable server = Net.serverAnswering("{\"token\":\"\"}")) {
            LoginActivity byPassword = logIn("mira", "mira1234");
            await(() -> ShadowToast.getLatestToast() != null);

            LoginManager.setNextResult(new LoginResult(new AccessToken("fb-token", "app", "4242"), null, null));
            GraphRequest.setNextMeResult(new JSONObject().put("id", "4242").put("name", "Fay"));
            LoginActivity byFacebook = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // Toasts are reset before each tap so each wait sees the toast of that log-in path,
            // not the previous one.
            ShadowToast.reset();
            byFacebook.findViewById(R.id.facebookLoginButton).performClick();
            await(() -> ShadowToast.getLatestToast() != null);

            LineLoginApi.setNextResult(new LineLoginResult.Builder().lineProfile(new LineProfile("u7", "Lin", null, null))
                    .lineCredential(new LineCredential(new LineAccessToken("line-token", 0, 0), List.of())).build());
            LoginActivity byLine = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ShadowToast.reset();
            byLine.findViewById(R.id.lineButton).performClick();
            // The LINE button starts an activity for a result. The test hands that intent back
            // with RESULT_OK so that the result set on LineLoginApi is read.
            shadowOf(byLine).receiveResult(shadowOf(byLine).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
            await(() -> ShadowToast.getLatestToast() != null);
            // Idles the main looper so any work queued after the toast has run before the screens
            // are checked.
            shadowOf(getMainLooper()).idle();

            // Only the last toast, from the LINE path, is compared. The two earlier waits only
            // prove that a toast came.
            assertEquals("The log-in failed.", ShadowToast.getTextOfLatestToast());
            assertFalse(byPassword.isFinishing() || byFacebook.isFinishing() || byLine.isFinishing());
            assertNull(SessionManager.getToken());
        }
    }

    @Test
    public void backCancels() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.getOnBackPressedDispatcher().onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
