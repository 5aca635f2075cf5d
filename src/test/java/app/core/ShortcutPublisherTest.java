/*
 * Checks that the dynamic launcher shortcuts follow the session. A log-in through the
 * LoginActivity form publishes exactly the notification and order_history shortcuts. The settings
 * screen's logout preference then leaves none.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.Net.await;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.EditText;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.LoginActivity;
import com.miravel.codibook.activities.SettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Net;

@RunWith(RobolectricTestRunner.class)
public class ShortcutPublisherTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    /**
     * Collects the ids of the dynamic shortcuts that the ShortcutManager holds at the moment of
     * the call.
     */
    private static List<String> shortcutIds() {
        List<String> ids = new ArrayList<>();
        for (ShortcutInfo info : RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            ids.add(info.getId());
        }
        return ids;
    }

    @Test
    public void shortcutsFollowTheSession() {
        // Logs out first so that the shortcuts seen afterwards come from this log-in and not from
        // an earlier session.
        SessionManager.logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.userIdText)).setText("mira");
        ((EditText) login.findViewById(R.id.userPasswordText)).setText("mira1234");
        login.findViewById(R.id.loginButton).performClick();
        // The log-in completes asynchronously and the activity finishing marks its success, so the
        // shortcuts are read only after that.
        await(login::isFinishing);
        // Compared as sets, because the order of the shortcuts is not part of the check.
        assertEquals(Set.of("notification", "order_history"), Set.copyOf(shortcutIds()));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        androidx.preference.PreferenceFragmentCompat fragment =
                (androidx.preference.PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.content);
        // The logout preference is found by its key string in the fragment hosted at R.id.content.
        fragment.findPreference(settings.getString(R.string.pref_logout_key)).performClick();
        assertTrue(shortcutIds().isEmpty());
    }
}
