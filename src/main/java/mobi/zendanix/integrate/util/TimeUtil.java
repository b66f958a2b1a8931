/*
 * Formats the current date in the device's default time zone and locale, with a new formatter on
 * each call.
 */
package mobi.zendanix.integrate.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    /**
     * Today as yyyy-MM-dd, the day a "not today" choice is kept for.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
