/*
 * Forwards each message unchanged to AppLog.log, so AppLog decides where it goes.
 */
package mobi.zendanix.integrate.util;

import mobi.zendanix.integrate.helper.AppLog;

/**
 * The util package's name for the SDK's debug log.
 */
public class Logger {
    public static void log(String msg) {
        AppLog.log(msg);
    }
}
