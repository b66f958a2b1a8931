/*
 * Converts a key string to UTF-8 bytes; non-ASCII characters take several bytes each, so the byte
 * count can exceed the length.
 */
package mobi.zendanix.integrate.util2;

import java.nio.charset.StandardCharsets;

public class ByteUtils {
    /**
     * A key string's UTF-8 bytes, so a 16-character ASCII key makes a 16-byte key.
     */
    public static byte[] toBytes(String key) {
        return key.getBytes(StandardCharsets.UTF_8);
    }
}
