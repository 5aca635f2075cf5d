/*
 * Callback that SessionManager.refreshProfile hands to ApiCall.enqueue: it stores the received
 * user payload as a JSON string under "profile" in the session preferences, where getProfile reads
 * it back, and writes nothing for a null payload.
 */
package app.core;

import android.content.SharedPreferences;

import org.json.JSONObject;

import app.api.JsonPayload;

final class ProfileSaver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ProfileSaver INSTANCE = new ProfileSaver();

    ProfileSaver() {
        super(1);
    }

    public final void saveProfile(JsonPayload jsonPayload) {
        JSONObject jsonObject;
        if (!(jsonPayload == null || (jsonObject = jsonPayload.toJsonObject()) == null)) {
            SharedPreferences.Editor edit = SessionManager.preferencesOf(SessionManager.INSTANCE).edit();
            edit.putString("profile", jsonObject.toString());
            edit.apply();
        }
    }

    @Override
    public Object invoke(Object obj) {
        saveProfile((JsonPayload) obj);
        return kotlin.Unit.INSTANCE;
    }
}
