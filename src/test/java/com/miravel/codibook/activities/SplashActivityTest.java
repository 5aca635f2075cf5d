/*
 * Tests where the splash screen sends a user and what it does to the stored session, against the
 * test server with the session preferences cleared before each test. loggedIn stores a token the
 * server does not recognize and backdates lastTokenExtended, so each test picks a token age. At 1
 * day the session is kept. At 8 days the 7-day refresh point has passed, and the server's reply
 * lacks a token and logs out. At 15 days the 14-day limit has passed, which logs out with a toast.
 * startedBy advances the main looper past the splash delay and collects the screens it started.
 */
package com.miravel.codibook.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.core.SessionManager;

import com.miravel.codibook.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testing.Net;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * 86,400,000 ms. The L suffix makes DAY and every multiple of it a long, so for example 30 *
     * DAY = 2,592,000,000 does not overflow int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    @Before
    public void noSession() {
        SessionManager.preferencesOf(SessionManager.INSTANCE).edit().clear().commit();
    }

    /** Runs the splash, waits past its 1 s delay and returns the screens it started. */
    static List<String> startedBy(SplashActivity splash, long waitMs) throws InterruptedException {
        // Sleeps in real time as well as idling the looper, so work outside the looper, such as a
        // server call, has time to finish. A waitMs of 1500 gives 15 rounds of 100 ms.
        for (long t = 0; t < waitMs; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        // This final idle runs even when waitMs is 0, so the timed navigation always happens.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getShortClassName());
        }
        return started;
    }

    private static void loggedIn(long lastExtendedAgo) {
        SessionManager.saveToken("token-the-server-does-not-know");
        // Backdating lastTokenExtended is what sets the token's age that the splash checks.
        SessionManager.preferencesOf(SessionManager.INSTANCE).edit()
                .putLong("lastTokenExtended", System.currentTimeMillis() - lastExtendedAgo).commit();
    }

    @Test
    public void firstStartReachesIntro() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(List.of(".activities.IntroActivity"), startedBy(splash, 0));
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void introSeenReachesMain() throws Exception {
        SessionManager.INSTANCE.setIntroShown();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(List.of(".activities.MainActivity"), startedBy(splash, 0));
    }

    @Test
    public void tokenOlderThan14DaysLogsOutWithToast() throws Exception {
        loggedIn(15 * DAY);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The toast is already present after setup, before startedBy idles anything.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_expired_token),
                ShadowToast.getTextOfLatestToast());
        assertFalse(SessionManager.isLoggedIn());
        // Once logged out, a user who has not seen the intro is sent to it.
        assertEquals(List.of(".activities.IntroActivity"), startedBy(splash, 0));
    }

    /** A refresh is due after 7 days; the server's reply without "token" logs out, and the next screen opens once. */
    @Test
    public void extendReplyWithoutTokenLogsOutAndNavigatesOnce() throws Exception {
        loggedIn(8 * DAY);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The 1500 ms wait gives the refresh call time to return before the started screens are
        // counted.
        List<String> started = startedBy(splash, 1500);
        assertFalse(SessionManager.isLoggedIn());
        assertEquals(1, started.size());
    }

    @Test
    public void recentTokenKeepsTheSession() throws Exception {
        loggedIn(DAY);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A logged-in user goes straight to main with no toast, even though the intro-seen flag
        // was cleared.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(List.of(".activities.MainActivity"), startedBy(splash, 0));
        assertEquals(true, SessionManager.isLoggedIn());
    }
}
