/*
 * Stores one string per call in private preferences; apply queues the disk write without waiting
 * for it to finish.
 */
package mobi.zendanix.integrate.util;

import android.content.Context;

/**
 * Writes to the private "config" preferences, the file the login dialogs read.
 */
public class PrefUtil {
    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
