/*
 * Checks the settings screen by session state. A logged-in account can log out through the logout
 * preference, which clears the session and opens MainActivity. A guest sees no account entry but
 * still sees the FAQ. Each test starts logged out.
 */
package com.miravel.codibook.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import app.core.SessionManager;
import app.screens.SettingsFragment;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.MainActivity;
import com.miravel.codibook.activities.SettingsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Net;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    @Before
    public void loggedOut() {
        AccountTesting.loggedOut();
    }

    /**
     * The settings fragment is the one placed in R.id.content, and the cast fails if some other
     * fragment is there.
     */
    private static SettingsFragment open(SettingsActivity activity) {
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void logOutClearsTheSession() throws Exception {
        // Logs in a new account so that there is a session for the logout to end.
        Net.loggedInNewAccount("out");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        open(activity).findPreference(activity.getString(R.string.pref_logout_key)).performClick();

        assertFalse(SessionManager.isLoggedIn());
        assertNull(SessionManager.getCodibookId());
        // The logout also starts MainActivity, which is read from the component of the next
        // started intent.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestGetsNoAccountEntries() {
        // After the log-out in @Before, this screen is built for a guest.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = open(activity);

        assertNull(fragment.findPreference(activity.getString(R.string.pref_account_key)));
        assertNotNull(fragment.findPreference(activity.getString(R.string.pref_faq_key)));
    }
}
