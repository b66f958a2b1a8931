/*
 * Passes every message unchanged to AppLog.log, the same log Logger writes to.
 */
package mobi.zendanix.integrate.util2;

import mobi.zendanix.integrate.helper.AppLog;

/**
 * The util2 package's name for the SDK's debug log.
 */
public class LogUtil {
    public static void log(String msg) {
        AppLog.log(msg);
    }
}
