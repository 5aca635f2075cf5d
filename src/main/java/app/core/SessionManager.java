/*
 * Keeps the login session in the "CodibookPreferences" file: token, user id, cached profile JSON,
 * attendance stamp and token-extension time. The context and preferences are created lazily on
 * first use through the provider classes, and the static methods reach them through INSTANCE.
 * Logged-in requests are signed with a one-time code built from a signature of user key or id plus
 * token, added either as request params or through a /link URL wrapper. logout removes the session
 * keys and then refreshes push registration, shortcuts and cookies.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.login.LoginManager;
import com.google.firebase.crashlytics.ktx.CrashlyticsKt;
import com.google.firebase.ktx.Firebase;
import com.miravel.codibook.R;

import app.api.ApiCall;
import app.api.CodibookApi;
import app.api.ParamList;
import app.api.ParamListsKt;
import app.config.AppUtils;
import app.config.DeviceInfo;
import app.config.UserAgent;
import app.extensions.JsonObjectKt;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionManager {
    public static final SessionManager INSTANCE = new SessionManager();

    public static final SessionManager instance = INSTANCE;
    private static final kotlin.Lazy context$delegate = kotlin.LazyKt.lazy(SessionContextProvider.INSTANCE);
    /**
     * Created after the context, since SessionPreferencesProvider opens the file through
     * contextOf.
     */
    private static final kotlin.Lazy preferences$delegate = kotlin.LazyKt.lazy(SessionPreferencesProvider.INSTANCE);

    private SessionManager() {
    }

    private final Context getContext() {
        return (Context) context$delegate.getValue();
    }

    private final SharedPreferences getPreferences() {
        return (SharedPreferences) preferences$delegate.getValue();
    }

    // Accessors used by the lazy providers in this package
    public static final Context contextOf(SessionManager sessionManager) {
        return sessionManager.getContext();
    }

    public static final SharedPreferences preferencesOf(SessionManager sessionManager) {
        return sessionManager.getPreferences();
    }

    /**
     * Goes through getToken, so a mere check can also migrate a plain stored token.
     */
    public static final boolean isLoggedIn() {
        return getToken() != null;
    }

    public static final String getToken() {
        String token;
        SessionManager sessionManager = INSTANCE;
        // The encrypted key wins when both exist; its value is passed through PackageCipher's
        // encodeValue, while saveToken stores decodeValue's result, so the two calls must stay
        // paired.
        String storedToken = sessionManager.getPreferences().getString("CodibookTokenEncrypted", null);
        if (storedToken != null) {
            token = PackageCipher.instance.encodeValue(storedToken);
        } else {
            // Migrates a token stored in plain form to the encrypted key
            String plainToken = sessionManager.getPreferences().getString("CodibookToken", null);
            if (plainToken == null) {
                return null;
            }
            saveToken(plainToken);
            token = plainToken;
        }
        return token;
    }

    public static final void saveToken(String token) {
        SharedPreferences.Editor edit = INSTANCE.getPreferences().edit();
        // Removing the plain key in the same edit stops getToken from migrating it again.
        edit.remove("CodibookToken");
        edit.putString("CodibookTokenEncrypted", PackageCipher.instance.decodeValue(token));
        edit.apply();
    }

    public static final String getCodibookId() {
        return INSTANCE.getPreferences().getString("CodibookId", null);
    }

    public static final void saveUserId(String userId) {
        SharedPreferences.Editor edit = INSTANCE.getPreferences().edit();
        edit.putString("CodibookId", userId);
        edit.apply();
        if (userId == null) {
            // Crashlytics gets an empty id when the user id is cleared.
            userId = "";
        }
        CrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setUserId(userId);
    }

    /**
     * Example: logged in with a code and a user key, url X becomes url_default + "/link?" with
     * next=X, p=code and user_key; without a user key the stored id is sent as id. Logged out or
     * without a code, the url comes back unchanged.
     */
    public static final String wrapUrlWithSession(String url) {
        boolean isLoggedIn = isLoggedIn();
        SessionManager sessionManager = INSTANCE;
        if (!isLoggedIn) {
            return url;
        }
        String otpToken = sessionManager.getOtpToken();
        if (otpToken == null) {
            return url;
        }
        try {
            // Lets the catch below compile; building the query may fail with this exception
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            ParamList paramList = new ParamList();
            paramList.append(kotlin.TuplesKt.to("next", url));
            paramList.append(kotlin.TuplesKt.to("p", otpToken));
            String userKey = sessionManager.getUserKey();
            if (userKey != null) {
                paramList.append(kotlin.TuplesKt.to("user_key", userKey));
            } else {
                String codibookId = getCodibookId();
                if (codibookId != null) {
                    paramList.append(kotlin.TuplesKt.to("id", codibookId));
                }
            }
            return sessionManager.getContext().getString(R.string.url_default) + "/link?" + paramList;
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    private final String getUserKey() {
        String userKey;
        JSONObject profile = getProfile();
        if (profile == null) {
            userKey = null;
        } else {
            // Null when no profile is cached; getProfile returns null for an empty or malformed
            // stored value.
            userKey = JsonObjectKt.optString(profile, "user_key");
        }
        return userKey;
    }

    /**
     * Joins a prefix made by StringCipher from a constant, the user key (or the stored id when no
     * key exists) and the current token; null only when neither key nor id is present.
     */
    private final String getSessionSignature() {
        String userKey = getUserKey();
        if (userKey == null) {
            String codibookId = getCodibookId();
            if (codibookId == null) {
                return null;
            }
            userKey = codibookId;
        }
        return new StringCipher().transform("D:'adxdrz9c`8B>|dDG_g#x>28'9zF") + userKey + getToken();
    }

    public final String getOtpToken() {
        String otpToken;
        try {
            // Any exception from building the code is logged and turned into null; callers then
            // leave the URL unchanged or send a null otp param.
            otpToken = TotpGenerator.generateCode(getSessionSignature());
        } catch (Exception e) {
            Logger.INSTANCE.logException("SessionManager", e);
            otpToken = null;
        }
        return otpToken;
    }

    public final boolean isIntroShown() {
        return getPreferences().getBoolean("Intro", false);
    }

    public final void setIntroShown() {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean("Intro", true);
        edit.apply();
    }

    public final boolean isAttendedToday() {
        // True only when the stored stamp string equals today's stamp; no stored stamp gives
        // false.
        return kotlin.jvm.internal.Intrinsics.areEqual(AppUtils.getTodayDateStamp(), getPreferences().getString("lastAttendance", null));
    }

    public final void saveLastAttendance() {
        // Attendance is recorded only for a logged-in user, and logout removes it.
        if (isLoggedIn()) {
            SharedPreferences.Editor edit = getPreferences().edit();
            edit.putString("lastAttendance", AppUtils.getTodayDateStamp());
            edit.apply();
            Logger.INSTANCE.warn("SessionManager", "setLastAttendance, now = " + AppUtils.getTodayDateStamp());
        }
    }

    public final void saveTokenExtendedTime() {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putLong("lastTokenExtended", System.currentTimeMillis());
        edit.apply();
    }

    // True once more than 7 days have passed since the token was last extended
    public final boolean isTokenRefreshDue() {
        // -1 means no extension time was ever saved, which reports no refresh due.
        long lastExtended = getPreferences().getLong("lastTokenExtended", -1L);
        if (lastExtended != -1L && System.currentTimeMillis() - lastExtended > 604800000L) {
            return true;
        }
        return false;
    }

    // True while less than 14 days have passed since the token was last extended
    public final boolean isTokenRecent() {
        // Also false when no extension time is stored.
        long lastExtended = getPreferences().getLong("lastTokenExtended", -1L);
        return lastExtended != -1L && System.currentTimeMillis() - lastExtended < 1209600000L;
    }

    public final void refreshProfile() {
        String codibookId = getCodibookId();
        if (codibookId != null) {
            // ProfileSaver writes the response into "profile" when it arrives; nothing is
            // requested without a stored id.
            ApiCall.enqueue(CodibookApi.INSTANCE.getUser(codibookId), ProfileSaver.INSTANCE);
        }
    }

    /**
     * Callers pass an earlier isLoggedIn() result and learn whether a login or logout happened
     * since.
     */
    public static final boolean hasLoginChanged(boolean wasLoggedIn) {
        return wasLoggedIn != isLoggedIn();
    }

    public final boolean isCurrentUser(String userId) {
        return kotlin.jvm.internal.Intrinsics.areEqual(getCodibookId(), userId);
    }

    private final boolean isFacebookSession() {
        String codibookId = getCodibookId();
        if (codibookId == null) {
            return false;
        }
        // Matches the prefix produced by facebookKey.
        if (kotlin.text.StringsKt.startsWith(codibookId, "_sx.facebook.", false)) {
            return true;
        }
        return false;
    }

    public final String facebookKey(String id) {
        return "_sx.facebook." + id;
    }

    public final String lineKey(String id) {
        return "_sx.line." + id;
    }

    public final void logoutFacebook() {
        LoginManager.getInstance().logOut();
    }

    public final void saveInstallReferrer(String referrer) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putString("installReferrer", referrer);
        edit.apply();
    }

    public final String getInstallReferrer() {
        return getPreferences().getString("installReferrer", null);
    }

    /**
     * Empty for logged-out users. Otherwise adds currency, user agent and the one-time code, then
     * identifies the user by user_key or, failing that, the stored id; the code param is appended
     * even when getOtpToken returned null.
     */
    public final ParamList buildRequestParams() {
        ParamList params = ParamListsKt.emptyParamList();
        if (!isLoggedIn()) {
            return params;
        }
        params.append(kotlin.TuplesKt.to("codibook_currency", DeviceInfo.getCurrency()));
        params.append(kotlin.TuplesKt.to("codibook_user_agent", UserAgent.userAgent()));
        SessionManager sessionManager = INSTANCE;
        params.append(kotlin.TuplesKt.to("codibook_otp", sessionManager.getOtpToken()));
        String userKey = sessionManager.getUserKey();
        if (userKey != null) {
            params.append(kotlin.TuplesKt.to("codibook_otp_user_key", userKey));
        } else {
            String codibookId = getCodibookId();
            if (codibookId != null) {
                params.append(kotlin.TuplesKt.to("codibook_otp_user_id", codibookId));
            }
        }
        return params;
    }

    public final JSONObject getProfile() {
        try {
            // The "" default makes new JSONObject throw JSONException, so a missing profile
            // returns null.
            String profile = getPreferences().getString("profile", "");
            if (profile == null) {
                profile = "";
            }
            return new JSONObject(profile);
        } catch (NullPointerException | JSONException e) {
            return null;
        }
    }

    /**
     * Returns false and changes nothing when already logged out. The server logout call is created
     * and enqueued before the token and other session keys are removed.
     */
    public static final boolean logout() {
        if (!isLoggedIn()) {
            return false;
        }
        SessionManager sessionManager = INSTANCE;
        if (sessionManager.isFacebookSession()) {
            sessionManager.logoutFacebook();
        }
        ApiCall.enqueue(CodibookApi.INSTANCE.logout());
        SharedPreferences.Editor edit = sessionManager.getPreferences().edit();
        edit.remove("CodibookToken");
        edit.remove("CodibookTokenEncrypted");
        edit.remove("CodibookId");
        edit.remove("lastAttendance");
        edit.remove("lastTokenExtended");
        edit.remove("profile");
        edit.apply();
        // The whole "CommonWebAppInterface" preferences file is cleared, not only session keys.
        SharedPreferences.Editor webEdit = sessionManager.getContext().getSharedPreferences("CommonWebAppInterface", Context.MODE_PRIVATE).edit();
        webEdit.clear();
        webEdit.apply();
        // Runs after the keys are removed, so push registration, shortcuts and cookies are
        // refreshed for the logged-out state.
        FcmManager.registerOrUpdate();
        ShortcutPublisher.publishShortcuts(sessionManager.getContext());
        AppUtils.INSTANCE.clearCookies();
        return true;
    }
}
