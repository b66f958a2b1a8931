/*
 * Holds one static context shared by every caller. setupActivity and setContext both replace it,
 * and getContext returns null until one of them has run.
 */
package mobi.zendanix.integrate.util2;

import android.app.Activity;
import android.content.Context;

/**
 * The context the SDK's static helpers (images by file name) read from.
 */
public class ContextHelper {
    private static Context context;

    public static void setContext(Context context) {
        ContextHelper.context = context;
    }

    public static void setupActivity(Activity activity) {
        setContext(activity);
    }

    public static Context getContext() {
        return context;
    }
}
