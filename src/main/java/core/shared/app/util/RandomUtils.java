/*
 * Builds random strings from 62 letters and digits using SecureRandom: randomString(8) returns 8
 * such characters, and a length of 0 returns an empty string.
 */
package core.shared.app.util;

import java.security.SecureRandom;

public final class RandomUtils {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return builder.toString();
    }
}
