/*
 * Drives the profile-editing screen under Robolectric against a test server started once for the
 * class. Each test logs in a fresh account through Net, builds the activity through setup, waits
 * for the nickname field to fill from the server, and then calls saveProfile. The first test
 * checks the saved nickname by reading the account back through the API. The second checks that an
 * invalid nickname after choosing a photo leaves no loading dialog showing. The third checks that
 * a save while the server is down shows a failure toast and keeps the screen open.
 */
package com.miravel.codibook.account;

import static testing.Net.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import app.api.CodibookApi;
import app.core.SessionManager;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.UpdateProfileActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Net;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateProfileTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    @Test
    public void savingChangesWhatGetMeReturns() throws Exception {
        String id = Net.loggedInNewAccount("prof");
        UpdateProfileActivity activity = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
        EditText nickname = activity.findViewById(R.id.nickname);
        // The nickname field is filled asynchronously from the account's profile, so the test
        // waits until it is non-empty before reading it.
        await(() -> nickname.length() > 0);

        // The id returned when the account was made appears in its default nickname: an id "abc"
        // gives "Nick abc".
        assertEquals("Nick " + id, nickname.getText().toString());
        nickname.setText("Renamed");
        activity.saveProfile();
        // The result code and the server's copy of the profile are read only after the activity
        // has finished, so both reflect the completed save.
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Renamed", Net.send(CodibookApi.instance.getMe(SessionManager.getToken())).toJsonObject()
                .getJSONObject("result").getString("nick_name"));
    }

    /** The screen of a new account, once its profile is in. */
    private static UpdateProfileActivity newAccountsScreen() throws Exception {
        Net.loggedInNewAccount("prof");
        UpdateProfileActivity activity = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
        await(() -> ((EditText) activity.findViewById(R.id.nickname)).length() > 0);
        return activity;
    }

    @Test
    public void anEmptyNicknameAfterAPhotoUploadClosesTheLoadingDialog() throws Exception {
        UpdateProfileActivity activity = newAccountsScreen();
        File photo = new File(activity.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // the photo the picker handed back (its preview needs a file descriptor the host can't open)
        Field picked = UpdateProfileActivity.class.getDeclaredField("selectedImagePath");
        // The field is private, so reflection sets the path as if the picker had returned this
        // three-byte file.
        picked.setAccessible(true);
        picked.set(activity, photo.getPath());
        EditText nickname = activity.findViewById(R.id.nickname);
        nickname.setText("");
        activity.saveProfile();
        // An error on the nickname field shows that validation has run, and by then the loading
        // dialog opened for the photo must be closed again.
        await(() -> nickname.getError() != null);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSaveThatFailsIsNotReportedAsSaved() throws Exception {
        UpdateProfileActivity activity = newAccountsScreen();
        // The server stays down only inside this block, and try-with-resources closes the handle
        // even when the wait throws.
        try (AutoCloseable down = Net.serverDown()) {
            activity.saveProfile();
            await(() -> ShadowToast.getLatestToast() != null);
        }

        // A failed save shows this toast and leaves the screen open instead of finishing it as a
        // success.
        assertEquals("The profile could not be saved.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
