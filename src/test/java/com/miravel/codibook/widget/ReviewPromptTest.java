/*
 * Robolectric tests of when the main screen shows the review dialog. Each test sets the launch,
 * codi or like counters through ReviewPrompt's increment methods and then opens MainActivity.
 * Before each test the install source is set to the Play Store package, which one test overrides.
 * openMain returns only a dialog that is still showing, so a dismissed dialog from an earlier
 * opening counts as no prompt.
 */
package com.miravel.codibook.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.miravel.codibook.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installedFromPlayStore() {
        // The installing and initiating package are both the Play Store's, which the prompt needs
        // before it asks.
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "com.android.vending", "com.android.vending");
    }

    /** The main screen asks, when the rules say so. */
    private static AlertDialog openMain() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest AlertDialog can be one from an earlier openMain that is now dismissed, hence
        // the isShowing check.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void asksAtTheFifthLaunchAndWaitsAfterLater() {
        // The Application counted this run's launch.
        ReviewPrompt.incrementLaunchCount();
        ReviewPrompt.incrementLaunchCount();
        ReviewPrompt.incrementLaunchCount();
        ReviewPrompt.incrementCodiCount();
        // With the Application's launch plus three more, that makes four launches and one codi,
        // which is not enough to ask.
        assertNull(openMain());

        ReviewPrompt.incrementLaunchCount();
        // The fifth launch makes the main screen ask.
        AlertDialog dialog = openMain();
        // The negative button (later) closes the dialog, and the same counts no longer ask on the
        // next opening.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(openMain());
    }

    @Test
    public void threeLikesAskAndNowOpensTheStoreOnce() {
        for (int i = 0; i < 3; i++) {
            // Three likes ask on their own, with only the Application's single launch counted.
            ReviewPrompt.incrementLikedCount();
        }
        AlertDialog dialog = openMain();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.miravel.codibook", store.getDataString());
        assertNull(openMain());
    }

    @Test
    public void otherStoresAreNotAsked() {
        // An install source other than the Play Store suppresses the prompt even after five
        // launches.
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "other.store", "other.store");
        for (int i = 0; i < 5; i++) {
            ReviewPrompt.incrementLaunchCount();
        }
        assertNull(openMain());
    }
}
