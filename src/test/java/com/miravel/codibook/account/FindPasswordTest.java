/*
 * Drives the find-password screen against the test server. The toast after a request reports
 * whether an account uses the email, and a failed request gets a connection message. A reply that
 * arrives after the screen is closed shows nothing.
 */
package com.miravel.codibook.account;

import static testing.Net.await;
import static com.miravel.codibook.account.AccountTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.FindPasswordActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Net;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    /**
     * Types the email, taps find and waits for the next toast. The reset makes the wait skip a
     * toast left by an earlier ask on the same activity.
     */
    private static String ask(FindPasswordActivity activity, String email) {
        ShadowToast.reset();
        type(activity, R.id.emailText, email);
        activity.findViewById(R.id.findButton).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void answersByErrorCode() {
        FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();

        assertEquals("No account uses nobody@example.com.", ask(activity, "nobody@example.com"));
        assertEquals("A password reset mail was sent to mira@example.com.", ask(activity, "mira@example.com"));
    }

    @Test
    public void aRequestThatFailsIsNotReportedAsSent() throws Exception {
        FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // The request runs while the resource from Net.serverDown is open. The expected text is
        // the unreachable-server message, not the sent one.
        try (AutoCloseable down = Net.serverDown()) {
            assertEquals("Could not reach the server. Please try again.", ask(activity, "mira@example.com"));
        }
    }

    @Test
    public void aReplyAfterLeavingTheScreenIsDropped() {
        ActivityController<FindPasswordActivity> controller = Robolectric.buildActivity(FindPasswordActivity.class).setup();
        type(controller.get(), R.id.emailText, "mira@example.com");
        controller.get().findViewById(R.id.findButton).performClick();
        // Grabs the dialog shown for the pending request before leaving, so the wait below can
        // tell when the request has settled.
        Dialog dialog = ShadowDialog.getLatestDialog();
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        // Takes the activity through pause, stop and destroy so the reply meets a destroyed
        // screen. Waiting for the dialog to close lets that reply be handled before the check that
        // no toast came of it.
        controller.pause().stop().destroy();
        await(() -> !dialog.isShowing());

        assertNull(ShadowToast.getLatestToast());
    }
}
