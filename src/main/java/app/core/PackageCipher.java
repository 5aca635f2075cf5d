/*
 * Encodes and decodes strings with TextCipher under one fixed key string. Each call creates a new
 * TextCipher, so the two methods share no state and both use the same key.
 */
package app.core;

import codec.TextCipher;

public final class PackageCipher {

    public static final PackageCipher instance = new PackageCipher();

    public final String encodeValue(String str) {
        TextCipher caesarCipher = new TextCipher();
        caesarCipher.setKey("YOUR_CIPHER_KEY");

        return caesarCipher.encrypt(str);
    }

    public final String decodeValue(String str) {
        TextCipher caesarCipher = new TextCipher();
        caesarCipher.setKey("YOUR_CIPHER_KEY");

        return caesarCipher.decrypt(str);
    }

    private PackageCipher() {
    }
}
