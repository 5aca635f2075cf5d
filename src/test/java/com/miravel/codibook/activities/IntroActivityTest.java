/*
 * Tests the intro screen's pages and its two exits, starting each test with the session
 * preferences cleared. The started helper drains every intent Robolectric recorded for an
 * activity, so a screen started twice shows up twice in its list. Closing the intro must set the
 * intro-seen flag, open the main screen and finish. The log-in path is driven through a full
 * pause, stop, result and resume cycle to check that main opens only once.
 */
package com.miravel.codibook.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.core.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    @Before
    public void noSession() {
        SessionManager.preferencesOf(SessionManager.INSTANCE).edit().clear().commit();
    }

    private static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        // getNextStartedActivity removes the intent it returns, so looping until null empties the
        // queue and a second call returns an empty list.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent().getShortClassName());
        }
        return names;
    }

    @Test
    public void showsTheIntroPages() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Runs pending main-looper tasks before the pager's adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.viewpager2.widget.ViewPager2 pager = intro.findViewById(com.miravel.codibook.R.id.pager);
        assertEquals(3, pager.getAdapter().getItemCount());
    }

    @Test
    public void closeMarksTheIntroSeenAndOpensMain() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(com.miravel.codibook.R.id.closeButton).performClick();
        assertTrue(SessionManager.INSTANCE.isIntroShown());
        assertEquals(List.of(".activities.MainActivity"), started(intro));
        assertTrue(intro.isFinishing());
    }

    /** After a log-in the main screen opens once, though both the result and onResume see it. */
    @Test
    public void loginOpensMainOnce() {
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class).setup();
        IntroActivity intro = controller.get();
        intro.findViewById(com.miravel.codibook.R.id.loginButton).performClick();
        ShadowActivity.IntentForResult login = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(".activities.LoginActivity", login.intent.getComponent().getShortClassName());
        // Pause and stop put the intro in the background, as while the log-in screen is on top.
        controller.pause().stop();

        SessionManager.saveToken("logged-in");
        // The order matters: the token is saved first, then the result is delivered, then start
        // and resume run, matching a log-in that ends while the intro is stopped.
        shadowOf(intro).receiveResult(login.intent, Activity.RESULT_OK, null);
        controller.start().resume();

        List<String> started = started(intro);
        // The log-in screen may still be listed as a started activity. Removing one copy leaves
        // only what opened after the log-in, which must be a single main screen.
        started.remove(".activities.LoginActivity");
        assertEquals(List.of(".activities.MainActivity"), started);
    }
}
