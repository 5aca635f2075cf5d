/*
 * Generates 8-digit time-based one-time codes from a shared secret with HMAC-SHA1. The time step
 * is 180 seconds of device time, corrected by TimeSync's offset, written as 16 hex digits. The
 * secret becomes the hex of its characters, and the last hash byte picks four bytes that are
 * reduced to the requested digit count.
 */
package app.core;

import java.lang.reflect.UndeclaredThrowableException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class TotpGenerator {

    private static final int[] DIGITS_POWERS = { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000 };
    private static final int TIME_REFRESH = 180;

    private static String computeTotp(String secret, int length) {
        // For example, 1,800,000 ms gives 1800 s and step 10, which is padded below to
        // 000000000000000A.
        long timeStep = (System.currentTimeMillis() + TimeSync.getOffset()) / 1000 / TIME_REFRESH;

        String hexString = Long.toHexString(timeStep).toUpperCase();
        StringBuilder time = new StringBuilder(hexString);
        while (time.length() < 16) {
            time.insert(0, "0");
        }

        String hex = stringToHex(secret);
        return computeHmacOtp(hex, time.toString(), Integer.toString(length));
    }

    private static String computeHmacOtp(String secret, String time, String digits) {
        return truncatedHmacOtp(secret, time, digits, "HmacSHA1");
    }

    private static String truncatedHmacOtp(String secret, String time, String digits, String algo) {
        String result;
        int codeDigits = Integer.decode(digits);

        StringBuilder timeBuilder = new StringBuilder(time);
        while (timeBuilder.length() < 16) {
            timeBuilder.insert(0, "0");
        }
        time = timeBuilder.toString();

        byte[] msg = hexToUnsignedBytes(time);
        byte[] k = hexToUnsignedBytes(secret);
        byte[] hash = hmacDigest(algo, k, msg);

        // The low 4 bits of the last byte give 0 to 15, and a SHA-1 hash has 20 bytes, so offset+3
        // never passes index 18.
        int offset = hash[hash.length - 1] & 0xf;

        // Masking the top byte with 0x7f clears the sign bit, so binary is never negative.
        int binary =
                ((hash[offset] & 0x7f) << 24) |
                ((hash[offset + 1] & 0xff) << 16) |
                ((hash[offset + 2] & 0xff) << 8) |
                (hash[offset + 3] & 0xff);

        // codeDigits must be 0 to 8 to index DIGITS_POWERS; 8 keeps the last eight decimal digits.
        int otp = binary % DIGITS_POWERS[codeDigits];

        result = Integer.toString(otp);
        // Left-pads with zeros, so 1234 with 8 digits becomes 00001234.
        while (result.length() < codeDigits) {
            result = "0" + result;
        }

        return result;
    }

    // The "10" prefix keeps leading zero bytes; its own byte is dropped again
    private static byte[] hexToUnsignedBytes(String hex) {
        // For example, hex 00FF gives 0x1000FF, bytes 10 00 FF, and the returned bytes 00 FF.
        byte[] encoded = new BigInteger("10" + hex, 16).toByteArray();
        byte[] result = new byte[encoded.length - 1];
        System.arraycopy(encoded, 1, result, 0, encoded.length - 1);
        return result;
    }

    private static byte[] hmacDigest(String algorithm, byte[] keyByte, byte[] message) {
        byte[] bytes;
        try {
            Mac hmac;
            hmac = Mac.getInstance(algorithm);
            SecretKeySpec macKey = new SecretKeySpec(keyByte, "RAW");
            hmac.init(macKey);
            bytes = hmac.doFinal(message);
        } catch (GeneralSecurityException gse) {
            // Wraps the checked exception in an unchecked one, so callers need no throws clause.
            throw new UndeclaredThrowableException(gse);
        }
        return bytes;
    }

    private static String stringToHex(String base) {
        char[] chars = base.toCharArray();
        StringBuilder hex = new StringBuilder();
        // For example, AB becomes 4142.
        for (char chr: chars) {
            hex.append(Integer.toHexString(chr));
        }
        return hex.toString();
    }

    public static String generateCode(String secret) {
        return computeTotp(secret, 8);
    }
}
