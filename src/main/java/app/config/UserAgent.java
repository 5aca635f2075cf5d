/*
 * Builds a user-agent string from the app version name, the Android release and the device model,
 * in the form Codibook-Android/version (Android release; model).
 */
package app.config;

public final class UserAgent {

    public static final UserAgent INSTANCE = new UserAgent();

    private UserAgent() {
    }

    public static final String userAgent() {
        return String.format("Codibook-Android/%s (Android %s; %s)",
                AppUtils.INSTANCE.getVersionName(), android.os.Build.VERSION.RELEASE, android.os.Build.MODEL);
    }

}
