package app.core;

import android.content.SharedPreferences;

import org.json.JSONObject;

import app.api.JsonPayload;

/**
 * Callback for the profile request started by refreshProfile.
 */
final class ProfileSaver extends dd.n_2 implements cd.l_2 {
    public static final ProfileSaver INSTANCE = new ProfileSaver();

    ProfileSaver() {
        super(1);
    }

    /**
     * A null payload, or one with no JSON object, leaves the stored profile as it was.
     */
    public final void saveProfile(JsonPayload jsonPayload) {
        JSONObject jsonObject;
        if (!(jsonPayload == null || (jsonObject = jsonPayload.toJsonObject()) == null)) {
            SharedPreferences.Editor edit = SessionManager.preferencesOf(SessionManager.INSTANCE).edit();
            edit.putString("profile", jsonObject.toString());
            edit.apply();
        }
    }

    @Override
    public Object k(Object obj) {
        saveProfile((JsonPayload) obj);
        return qc.u_2.a;
    }
}
