/*
 * Checks the login gate that BaseActivity applies to subclasses marked @RequiresLogin, using a
 * bodiless subclass so that only the base behavior runs. The session preferences are cleared
 * before each test, so a test starts logged out unless it saves a token itself.
 */
package com.miravel.codibook.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import annotations.RequiresLogin;

import app.core.SessionManager;

import com.miravel.codibook.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * It has no body, so any redirect comes from BaseActivity reacting to the annotation.
     */
    @RequiresLogin
    public static class LoggedInScreen extends BaseActivity {
    }

    @Before
    public void noSession() {
        // commit writes synchronously, so the cleared session is in place before the activity is
        // built.
        SessionManager.preferencesOf(SessionManager.INSTANCE).edit().clear().commit();
    }

    @Test
    public void requiresLoginSendsALoggedOutUserToLogin() {
        LoggedInScreen screen = Robolectric.buildActivity(LoggedInScreen.class).setup().get();
        assertEquals(".activities.LoginActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getShortClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_need_to_login),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requiresLoginLetsALoggedInUserIn() {
        // No server is started in this class, so the token is only stored locally.
        SessionManager.saveToken("logged-in");
        LoggedInScreen screen = Robolectric.buildActivity(LoggedInScreen.class).setup().get();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
