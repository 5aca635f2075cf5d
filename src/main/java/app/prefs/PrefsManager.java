/*
 * Wraps the default SharedPreferences in two-step builders. get(key) then defaultValue(v) gives a
 * Reader, and put(key) then value(v) gives a Writer; go() on either does the actual read or write.
 * The builders are inner classes, so each uses the preferences of the manager that created it.
 * Nothing is read or written until go() is called.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Fluent access to the app's default preferences:
 * {@code get(key).defaultValue(v).go()} and {@code put(key).value(v).go()}.
 */
public final class PrefsManager {
    private final SharedPreferences preferences;

    private PrefsManager(Context context) {
        // Using the application context means the manager keeps no reference to a passed-in
        // Activity.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static PrefsManager getInstance(Context context) {
        // There is no caching: each call builds a new manager over the app's default preferences.
        return new PrefsManager(context);
    }

    public Getter get(String key) {
        return new Getter(key);
    }

    public Putter put(String key) {
        return new Putter(key);
    }

    public final class Getter {
        private final String key;

        private Getter(String key) {
            this.key = key;
        }

        public <T> Reader<T> defaultValue(T value) {
            return new Reader<>(key, value);
        }
    }

    public final class Reader<T> {
        private final String key;
        private final T defaultValue;

        private Reader(String key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        /** The stored value, or the default when none is stored under the key. */
        @SuppressWarnings("unchecked")
        public T go() {
            // Reading through getAll lets one method return any stored type; an absent key yields
            // null and so the default.
            Object value = preferences.getAll().get(key);
            // The cast is unchecked, so a type mismatch shows only where the caller uses the
            // result. An Integer stored by value(5) and read with defaultValue(0L) into a Long
            // fails there with a ClassCastException.
            return value != null ? (T) value : defaultValue;
        }
    }

    public final class Putter {
        private final String key;

        private Putter(String key) {
            this.key = key;
        }

        public <T> Writer<T> value(T value) {
            return new Writer<>(key, value);
        }
    }

    public final class Writer<T> {
        private final String key;
        private final T value;

        private Writer(String key, T value) {
            this.key = key;
            this.value = value;
        }

        public void go() {
            SharedPreferences.Editor editor = preferences.edit();
            // Boolean, Integer, Long and Float get their typed setters. Every other value, a
            // Double such as 2.5 included, is saved in its toString form "2.5" and reads back as a
            // String.
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else {
                // A null value reaches putString as null, which removes the key, so a later Reader
                // returns its default.
                editor.putString(key, value != null ? value.toString() : null);
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following get sees the new value.
            editor.apply();
        }
    }
}
