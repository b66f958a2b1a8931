/*
 * Stand-in for the AnyThink ad SDK's ATSDK, which is not here. It keeps no network: the ad
 * classes beside it make an ad ready on every load and play it to their listener on show.
 */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    static String nextError;

    public static void integrationChecking(Context context) {
        Log.i("ATSDK", "integrationChecking");
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i("ATSDK", "setNetworkLogDebug " + debug);
    }

    /**
     * Only logs; the SDK's init starts the SDK with this app id and key.
     */
    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init " + appId);
    }

    /** Makes the next load or show of any ad fail with this code, as the ad network can. */
    public static void failNext(String code) {
        nextError = code;
    }

    /** Takes the pending failure, if any. */
    public static AdError takeError() {
        String code = nextError;
        nextError = null;
        return code == null ? null : new AdError(code);
    }
}
