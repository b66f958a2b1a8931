/*
 * One shared SecureRandom supplies every digit.
 */
package mobi.zendanix.integrate.helper;

import java.security.SecureRandom;

/**
 * Random ids of decimal digits, as guest accounts and their passwords use.
 */
public class RandomIdGenerator {
    private static final SecureRandom random = new SecureRandom();

    public static String generate(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each digit from 0 to 9 is equally likely and leading zeros are kept, so length 6 can
            // give "004721".
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
