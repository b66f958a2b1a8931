/*
 * One static flag gates every log line.
 */
package mobi.zendanix.integrate.helper;

import android.util.Log;

/**
 * The SDK's debug log. It writes only while isDebug is on, which the game sets through
 * DefaultGameMethod.setDebug.
 */
public class AppLog {
    public static boolean isDebug = false;

    public static void log(String msg) {
        if (isDebug) {
            // Prefixing "" turns a null msg into the text null instead of handing null to Log.d.
            Log.d("zendanix_debug", "" + msg);
        }
    }
}
