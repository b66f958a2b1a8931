/*
 * Stand-in for the Adjust attribution SDK, which is not here. It sends nothing: it logs the
 * session and each tracked event under the tag "Adjust" and reports the event as tracked to the
 * config's success listener.
 */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i("Adjust", "onCreate " + adjustConfig.appToken + " " + adjustConfig.environment);
    }

    public static void onResume() {
        Log.i("Adjust", "onResume");
    }

    public static void onPause() {
        Log.i("Adjust", "onPause");
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "trackEvent " + event.eventToken);
        // Reports success at once on the calling thread, whereas the Adjust SDK calls this
        // listener only after the event has been sent.
        if (config != null && config.eventSucceeded != null) {
            AdjustEventSuccess success = new AdjustEventSuccess();
            success.eventToken = event.eventToken;
            config.eventSucceeded.onFinishedEventTrackingSucceeded(success);
        }
    }
}
