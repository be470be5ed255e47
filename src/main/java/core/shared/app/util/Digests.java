/*
 * Hashes bytes with MD5 and returns lowercase hex. The 16 digest bytes become 32 characters, each
 * byte written as two digits, so a byte of -1 gives "ff".
 */
package core.shared.app.util;

import java.security.*;

public final class Digests {
    public static String digest(byte[] input) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(input)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
