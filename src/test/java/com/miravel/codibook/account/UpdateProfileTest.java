package com.miravel.codibook.account;

import static testing.Net.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import app.api.CodibookApi;
import app.core.SessionManager;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.UpdateProfileActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Net;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        await(() -> nickname.length() > 0);

        assertEquals("Nick " + id, nickname.getText().toString());
        nickname.setText("Renamed");
        activity.saveProfile();
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Renamed", Net.send(CodibookApi.instance.getMe(SessionManager.getToken())).toJsonObject()
                .getJSONObject("result").getString("nick_name"));
    }
}
