/*
 * Builds strings of letters and digits from a single shared SecureRandom; randomString is a second
 * name for generateString.
 */
package mobi.zendanix.integrate.util;

import java.security.SecureRandom;

/**
 * Random strings of letters and digits, as the sign-up dialogs propose for ids and passwords.
 */
public class RandomUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom random = new SecureRandom();

    public static String generateString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) returns 0 to 61, so each character is drawn evenly from all of CHARS; a
            // length of 0 gives "", and a negative length fails in the StringBuilder constructor.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String randomString(int length) {
        return generateString(length);
    }
}
