/*
 * Drives SignUpActivity against the test server. A new account signs up and can then log in with
 * the same password, and an id already taken is refused while it is typed. Under the Korean locale
 * the screen shows the Korean terms.
 */
package com.miravel.codibook.account;

import static testing.Net.await;
import static com.miravel.codibook.account.AccountTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.config.DeviceInfo;
import app.core.SessionManager;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.LoginActivity;
import com.miravel.codibook.activities.SignUpActivity;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Net;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    @Test
    public void signUpCreatesAnAccountThatCanThenLogIn() {
        // The id carries up to the last eight digits of nanoTime so that repeated runs seldom
        // clash with an existing id. For example, nanoTime 123456789012 gives new56789012.
        String id = "new" + System.nanoTime() % 100000000L;
        SignUpActivity signup = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signup, R.id.idText, id);
        type(signup, R.id.passwordText, "pass1234");
        type(signup, R.id.emailText, id + "@example.com");
        type(signup, R.id.nicknameText, "Newcomer");
        signup.findViewById(R.id.signupButton).performClick();
        // Sign-up finishing marks its success. The stored id is then checked to show that the
        // sign-up also logged the user in.
        await(signup::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(signup).getResultCode());
        assertEquals(id, SessionManager.getCodibookId());

        // Logs out so that the following log-in must succeed with the new credentials alone.
        SessionManager.logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.userIdText, id);
        type(login, R.id.userPasswordText, "pass1234");
        login.findViewById(R.id.loginButton).performClick();
        await(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(SessionManager.isLoggedIn());
    }

    @Test
    public void aTakenIdIsRefused() {
        SignUpActivity signup = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        EditText idText = signup.findViewById(R.id.idText);
        idText.setText("mira");
        // Only setting the text, with no button tap, starts the id check. The test waits for the
        // error to appear on the field.
        await(() -> idText.getError() != null);

        assertEquals(signup.getString(R.string.validation_duplicated_id), String.valueOf(idText.getError()));
    }

    /** The Korean terms and their boxes follow the region (not the device type); done on the nickname resizes for the keyboard. */
    @Test
    public void koreaGetsItsTermsAndDoneOnTheNicknameResizesForTheKeyboard() {
        // The default locale is saved and DeviceInfo is reset after the switch to Korea, before
        // the activity is built. The finally block restores the locale and resets DeviceInfo again
        // so later tests see the old region.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.KOREA);
        DeviceInfo.reset();
        try {
            SignUpActivity signup = Robolectric.buildActivity(SignUpActivity.class).setup().get();
            assertEquals(View.VISIBLE, signup.findViewById(R.id.termKoreaLayout).getVisibility());
            assertEquals(View.GONE, signup.findViewById(R.id.termAbroadLayout).getVisibility());

            ((EditText) signup.findViewById(R.id.nicknameText)).onEditorAction(EditorInfo.IME_ACTION_DONE);
            // Masking with SOFT_INPUT_MASK_ADJUST keeps only the adjust bits of softInputMode, so
            // state bits set alongside them don't break the comparison.
            assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
                    signup.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
        } finally {
            Locale.setDefault(before);
            DeviceInfo.reset();
        }
    }
}
