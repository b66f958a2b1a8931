/*
 * Starts SDK services when the process starts. It first initializes the game method singleton with
 * the application. Then, if a tracking token is configured, it builds an Adjust config:
 * environment from the debug flag, callbacks, and an app secret whose integers are read from the
 * asset JSON. Finally it starts Adjust and registers activity callbacks that forward resume and
 * pause.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.util2.AssetReader;
import mobi.zendanix.integrate.util2.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class GameApplication extends MultiDexApplication {

    protected JSONObject sdkConfig;

    @Override
    public void onCreate() {
        super.onCreate();

        // This runs before the token check, so the game singleton is initialized with the
        // application context even when tracking is off.
        GameMethod.getInstance(this).applicationInit(this);

        String appToken = Constants.ADJUST_APPTOKEN;
        // With an empty token the method returns here, so SdkConfig.load, Adjust.onCreate and the
        // lifecycle registration below never run.
        if (TextUtils.isEmpty(appToken)) {
            Log.d("zendanix_debug", "app_token is null");
            return;
        }

        String environment;

        if (SdkConfig.debugMode) {
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        } else {
            environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        }
        AdjustConfig config = new AdjustConfig(this, appToken, environment, true);
        config.setLogLevel(LogLevel.VERBOSE);
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                //成功
            }
        });

        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(final AdjustEventFailure eventFailureResponseData) {
                Log.d("zendanix_debug", "失败事件：" + eventFailureResponseData.eventToken);
                //失败，5秒重发
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdjustEvent event = new AdjustEvent(eventFailureResponseData.eventToken);
                        Adjust.trackEvent(event);
                    }
                }, 5000);
            }
        });

        config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData) {

            }
        });

        config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData) {

            }
        });

        // Each value stays 0 if the asset JSON cannot be parsed or a key is missing. The
        // JSONException is caught, and whatever values were reached are still passed to
        // setAppSecret.
        int secretId = 0, info1 = 0, info2 = 0, info3 = 0, info4 = 0;
        String json = AssetReader.read(getApplicationContext(), "data.sm");
        try {
            sdkConfig = new JSONObject(json);
            secretId = Integer.parseInt(sdkConfig.getString("secretId"));
            info1 = Integer.parseInt(sdkConfig.getString("info1"));
            info2 = Integer.parseInt(sdkConfig.getString("info2"));
            info3 = Integer.parseInt(sdkConfig.getString("info3"));
            info4 = Integer.parseInt(sdkConfig.getString("info4"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Loads from the same asset string whether or not the parse above succeeded.
        SdkConfig.load(json);
        config.setAppSecret(secretId, info1, info2, info3, info4);
        // Adjust receives the finished config here, so the listeners and the secret must all be
        // set before this call.
        Adjust.onCreate(config);
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    /**
     * Only resume and pause are forwarded to Adjust, which it uses for foreground session
     * tracking. The other callbacks do nothing.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }
    }

    /**
     * Attaches the base context first, then installs MultiDex on this application, which needs the
     * attached context.
     */
    protected void attachBaseContextWithMultiDex(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
