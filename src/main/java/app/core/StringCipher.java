/*
 * Applies a fixed character substitution to a string; SessionManager uses it to build its
 * signature prefix.
 */
package app.core;

public final class StringCipher {
    // Shifts every non-space character by 47, wrapping within the printable ASCII range
    public final String transform(String str) {
        if (str == null) {
            return null;
        }
        int length = str.length();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            if (c != ' ') {
                // Example: 'A' (65) becomes 112, which is 'p'.
                c = (char) (c + '/');
                if (kotlin.jvm.internal.Intrinsics.compare((int) c, 126) > 0) {
                    // Example: 'a' (97) reaches 144, above 126, so 94 is subtracted to give 50,
                    // '2'; characters 33 to 126 stay in that range, and applying transform twice
                    // restores them.
                    c -= 94;
                }
            }
            sb.append(c);
        }
        String result = sb.toString();
        return result;
    }
}
