/*
 * URL query sanitizer that keeps every parameter and nearly all characters of each value.
 */
package app.core;

import android.net.UrlQuerySanitizer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LenientQuerySanitizer extends UrlQuerySanitizer {
    public static final Companion instance = new Companion(null);
    
    public static final class Companion {
        private Companion() {
        }
        
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
    
    // Lets almost every character through instead of the strict default value sanitizer.
    @Override
    protected void parseEntry(String parameter, String value) {
        IllegalCharacterValueSanitizer sanitizer = new IllegalCharacterValueSanitizer(IllegalCharacterValueSanitizer.ALL_BUT_NUL_LEGAL);
        // This method unescapes neither the name nor the value, so entries keep their percent
        // escapes as they appear in the URL.
        addSanitizedEntry(parameter, sanitizer.sanitize(value));
    }
}
