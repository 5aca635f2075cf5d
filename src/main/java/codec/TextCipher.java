package codec;

/**
 * A Vigenère cipher over the printable ASCII characters (space to '~'): each one is shifted by
 * the matching character of the key set with setKey; other characters pass unchanged. Any string
 * is accepted by both directions, and decrypt(encrypt(s)) and encrypt(decrypt(s)) both give s.
 */
public final class TextCipher {

    private static final char FIRST = ' ';
    private static final int RANGE = '~' - FIRST + 1;

    private String key = "";

    public void setKey(String key) {
        this.key = key;
    }

    public String encrypt(String text) {
        return shift(text, 1);
    }

    public String decrypt(String text) {
        return shift(text, -1);
    }

    private String shift(String text, int direction) {
        if (text == null || key.isEmpty()) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < FIRST || c >= FIRST + RANGE) {
                out.append(c);
                continue;
            }
            int by = (key.charAt(i % key.length()) - FIRST) % RANGE;
            out.append((char) (FIRST + Math.floorMod(c - FIRST + direction * by, RANGE)));
        }
        return out.toString();
    }
}
