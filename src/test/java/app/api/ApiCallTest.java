/*
 * Checks the app's API calls against a local server that Net.startServer starts once per class. A
 * login token is reused for later calls, JsonPayload parsing is checked by shape, and failed calls
 * are expected to reach the caller as null. Net.send runs a request and hands back its payload, or
 * null when the call failed.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.core.SessionManager;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.miravel.codibook.CodibookApplication;
import com.miravel.codibook.R;

import okhttp3.Request;
import testing.Net;

@RunWith(RobolectricTestRunner.class)
public class ApiCallTest {

    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    @Test
    public void loginThenALikeIsSeenByALaterRead() throws Exception {
        JSONObject login = Net.send(CodibookApi.INSTANCE.login("juno", "juno1234")).toJsonObject();
        String token = login.getString("token");

        // For this account, the like state of codi 3 starts false and reads true only after
        // setCodiLiked, so a later read sees the earlier write.
        assertFalse(Net.send(CodibookApi.INSTANCE.likeCodi(token, 3)).toJsonObject().getBoolean("result"));
        Net.send(CodibookApi.INSTANCE.setCodiLiked(token, 3, true));
        assertTrue(Net.send(CodibookApi.INSTANCE.likeCodi(token, 3)).toJsonObject().getBoolean("result"));
    }

    @Test
    public void payloadShapes() {
        // Each conversion gives null when the text is not JSON of that shape: an array asked for
        // as an object, an object asked for as an array, or markup.
        assertNull(new JsonPayload("[1]").toJsonObject());
        assertNull(new JsonPayload("{}").toJsonArray());
        assertNull(new JsonPayload("<html>").toJsonObject());
        assertEquals(1, new JsonPayload("[1]").toJsonArray().length());
    }

    @Test
    public void aFailedRequestReachesTheCallbackAsNull() {
        // A request that cannot connect yields null rather than throwing.
        assertNull(Net.send(new Request.Builder().url("http://localhost:1/api/time").build()));
    }

    @Test
    public void anExpiredTokenLogsTheUserOut() {
        // The bad token is saved first so that the rejected getMe has a session to end. The test
        // then expects no session and the expired-token toast.
        SessionManager.saveToken("not-a-token");

        assertNull(Net.send(CodibookApi.INSTANCE.getMe("not-a-token")));
        assertFalse(SessionManager.isLoggedIn());
        assertEquals(CodibookApplication.Companion.getAppContext().getString(R.string.toast_expired_token),
                ShadowToast.getTextOfLatestToast());
    }
}
