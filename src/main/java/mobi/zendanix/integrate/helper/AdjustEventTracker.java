/*
 * trackLoad and trackLogin both hand their token to one shared guard before Adjust sees it.
 */
package mobi.zendanix.integrate.helper;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

/**
 * Adjust event tokens, delivered by the server's init answer. An event whose token has not come
 * is not tracked.
 */
public class AdjustEventTracker {
    /**
     * Public and mutable; they start empty, so an event tracked before its token is stored is only
     * logged.
     */
    public static String loginEventToken = "";
    public static String purchaseEventToken = "";
    public static String loginClickEventToken = "";
    public static String loadEventToken = "";

    public static void trackLoad() {
        track(loadEventToken);
    }

    public static void trackLogin() {
        track(loginEventToken);
    }

    private static void track(String token) {
        // isEmpty treats null and empty alike, so a null token is skipped too.
        if (TextUtils.isEmpty(token)) {
            AppLog.log("adjust event token is empty");
            return;
        }
        Adjust.trackEvent(new AdjustEvent(token));
    }
}
