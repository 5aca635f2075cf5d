// Stand-in for Firebase Remote Config (vendor cloud service; not available here): never fetches;
// getString answers from the in-app defaults (read from the XML resource when the application
// context can be found) or "".
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Never fetches: fetchAndActivate always gives false and settings are ignored, so getString
 * answers only from defaults, which setDefaultsAsync reads from the XML through the application
 * found by reflection; a missing key or failed read gives "", and an entry without a value is
 * stored as "".
 */
public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads a {@code <defaultsMap><entry><key/><value/></entry></defaultsMap>} resource. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Context context = applicationContext();
        if (context != null) {
            try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
                String tag = null;
                String key = null;
                String value = null;
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        tag = parser.getName();
                    } else if (event == XmlPullParser.TEXT) {
                        if ("key".equals(tag)) key = parser.getText();
                        else if ("value".equals(tag)) value = parser.getText();
                    } else if (event == XmlPullParser.END_TAG) {
                        if ("entry".equals(parser.getName()) && key != null) {
                            synchronized (values) {
                                values.put(key, value == null ? "" : value);
                            }
                            key = null;
                            value = null;
                        }
                        tag = null;
                    }
                }
            } catch (Exception ignored) {
                // No defaults: getString answers "".
            }
        }
        return Tasks.forResult(null);
    }

    /** Nothing is fetched, so nothing new is activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        synchronized (values) {
            String value = values.get(key);
            return value == null ? "" : value;
        }
    }

    private static Context applicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
