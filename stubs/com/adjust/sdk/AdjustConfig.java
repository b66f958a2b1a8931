/* Stand-in for the Adjust SDK's AdjustConfig: the app token, environment and listeners. */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final String appToken;
    final String environment;
    OnEventTrackingSucceededListener eventSucceeded;

    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
        this.appToken = appToken;
        this.environment = environment;
    }

    /**
     * The level is ignored here, as are the failure and session listeners below, whereas the
     * Adjust SDK applies the level and calls those listeners.
     */
    public void setLogLevel(LogLevel logLevel) {
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
        this.eventSucceeded = listener;
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
    }

    public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener listener) {
    }

    public void setOnSessionTrackingFailedListener(OnSessionTrackingFailedListener listener) {
    }

    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
    }
}
