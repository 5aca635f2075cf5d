/*
 * Checks how SessionManager keeps the login token: enciphered under CodibookTokenEncrypted, with a
 * plain CodibookToken moved over on its first read. It also checks the day-based age rules on
 * lastTokenExtended. Each test first clears the preferences it reads.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    private final SharedPreferences prefs = SessionManager.preferencesOf(SessionManager.INSTANCE);

    @Test
    public void theTokenIsStoredEnciphered() {
        prefs.edit().clear().apply();
        SessionManager.saveToken("abc-123.XYZ");

        assertNotEquals("abc-123.XYZ", prefs.getString("CodibookTokenEncrypted", null));
        assertEquals("abc-123.XYZ", SessionManager.getToken());
        assertTrue(SessionManager.isLoggedIn());
    }

    @Test
    public void aLegacyPlainTokenIsMigrated() {
        prefs.edit().clear().apply();
        prefs.edit().putString("CodibookToken", "old-token").apply();

        assertEquals("old-token", SessionManager.getToken());
        // The first read removes the plain key. The second read still returns the token, so the
        // value was kept under another key before the plain one went.
        assertFalse(prefs.contains("CodibookToken"));
        assertEquals("old-token", SessionManager.getToken());
    }

    @Test
    public void tokenAgeRules() {
        prefs.edit().clear().apply();
        SessionManager session = SessionManager.INSTANCE;
        // With no lastTokenExtended saved, neither age check holds.
        assertFalse(session.isTokenRefreshDue());
        assertFalse(session.isTokenRecent());

        session.saveTokenExtendedTime();
        assertFalse(session.isTokenRefreshDue());
        assertTrue(session.isTokenRecent());

        // One day is 86,400,000 ms. A token 8 days old is due for a refresh but still recent, and
        // 15 days old is no longer recent. So the refresh point lies between 0 and 8 days, and the
        // recent limit between 8 and 15.
        prefs.edit().putLong("lastTokenExtended", System.currentTimeMillis() - 8 * 86_400_000L).apply();
        assertTrue(session.isTokenRefreshDue());
        assertTrue(session.isTokenRecent());

        prefs.edit().putLong("lastTokenExtended", System.currentTimeMillis() - 15 * 86_400_000L).apply();
        assertFalse(session.isTokenRecent());
    }
}
