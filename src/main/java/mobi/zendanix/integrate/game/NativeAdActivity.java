/*
 * Shows one native ad from the AnyThink SDK in a full-width container. onCreate sizes the ad view
 * as the screen width minus padding by a 340dp-high box. It builds an ATNative for
 * Constants.ADVERT.ADVERT_ID, attaches the view hidden and starts a request. When that request
 * reports loaded, loadNativeAd takes the ad, renders it into the shared adView and makes it
 * visible. The current NativeAd is kept in a field so it can be destroyed when it is replaced or
 * the activity ends, and paused and resumed along with the activity.
 */
package mobi.zendanix.integrate.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.integrate.util2.ResourceHelper;

public class NativeAdActivity extends Activity {

    private static String logTag = "NativeAdActivity";

    /**
     * The single view every loaded ad is rendered into; onCreate creates it once and it is reused
     * afterwards.
     */
    ATNativeAdView adView;
    /**
     * The ad currently shown; an earlier ad is destroyed before this field is overwritten, and the
     * lifecycle methods forward to it.
     */
    NativeAd nativeAd;

    /**
     * Built in onCreate; attachAdViewAndLoad calls makeAdRequest on it, so it must exist before
     * that call.
     */
    ATNative atNative;

    private ResourceHelper resourceHelper;

    int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.resourceHelper = new ResourceHelper(this);
        // The layout is resolved from its name string through ResourceHelper, so a resource must
        // carry exactly this name.
        setContentView(resourceHelper.getLayoutId(this,
                "zendanix_native_layout"));

        // On a 1080px-wide screen at density 3, padding is 30, the container is 1020 high, and the
        // ad area is 1020 wide (1080 - 60) by 960 high (1020 - 60).
        int padding = dip2px(10);
        int containerHeight = dip2px(340);
        int adViewWidth = getResources().getDisplayMetrics().widthPixels - 2 * padding;
        int adViewHeight = containerHeight - 2 * padding;

        // One renderer instance is captured by the listener and later passed to loadNativeAd,
        // which uses it both to render and to supply the click view.
        NativeDemoRender anyThinkRender = new NativeDemoRender(this);

        // The listener fires after makeAdRequest; only a successful load goes on to loadNativeAd,
        // while a failure just logs and toasts the error text.
        atNative = new ATNative(this, Constants.ADVERT.ADVERT_ID, new ATNativeNetworkListener() {
            public void onNativeAdLoaded() {
                Log.i(logTag, "onNativeAdLoaded");
                Toast.makeText(NativeAdActivity.this, "load success...", Toast.LENGTH_LONG).show();
                loadNativeAd(anyThinkRender);
            }

            public void onNativeAdLoadFail(AdError adError) {
                Log.i(logTag, "onNativeAdLoadFail, " + adError.printStackTrace());
                Toast.makeText(NativeAdActivity.this, "load fail...：" + adError.printStackTrace(), Toast.LENGTH_LONG).show();

            }
        });


        // The padded pixel width and height are handed to the ad SDK as local extras under
        // key_width and key_height before any request is made.
        final Map<String, Object> localMap = new HashMap<String, Object>();
        localMap.put("key_width", adViewWidth);
        localMap.put("key_height", adViewHeight);

        atNative.setLocalExtra(localMap);
        // On the first onCreate the field is still null here, so a new view is always built.
        if (adView == null) {
            //init AT Native Ad View
            adView = new ATNativeAdView(this);
        }

        adView.setPadding(padding, padding, padding, padding);
        // Kept hidden until an ad has been rendered into it.
        adView.setVisibility(View.GONE);

        ((FrameLayout) resourceHelper.findView(this, getWindow().getDecorView(), "zendanix_native_container"))
                .addView(adView, new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, containerHeight));
        // The request starts here; once it has loaded, loadNativeAd shows the ad cached for its
        // placement, else it toasts.
        attachAdViewAndLoad(containerHeight);
    }

    /**
     * Attaches adView only if it has no parent yet, then starts the request; coming from onCreate,
     * the view was just added to the container, so the guard is false and the call only requests.
     */
    private void attachAdViewAndLoad(int containerHeight) {

        if (adView != null && adView.getParent() == null) {
            ((FrameLayout) resourceHelper.findView(this, getLayoutInflater().inflate(resourceHelper.getLayoutId(this,
                    "zendanix_native_layout"), null), "zendanix_native_container"))
                    .addView(adView, new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, containerHeight));
        }
        //start Loading Ad
        atNative.makeAdRequest();
    }


    /**
     * Builds a second ATNative for the same placement and reads the ad it already holds through
     * getNativeAd; no request is made on this object, and its listener only logs and toasts.
     */
    private void loadNativeAd(final NativeDemoRender anyThinkRender) {
        ATNative atNative = new ATNative(this, Constants.ADVERT.ADVERT_ID, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Log.i(logTag, "onNativeAdLoaded");
                Toast.makeText(NativeAdActivity.this, "load success...", Toast.LENGTH_LONG).show();
            }
            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Log.i(logTag, "onNativeAdLoadFail, " + adError.printStackTrace());
                Toast.makeText(NativeAdActivity.this,"load fail...：" + adError.printStackTrace(), Toast.LENGTH_LONG).show();
            }
        });

        NativeAd nativeAd = atNative.getNativeAd();
        if (nativeAd != null) {
            // The previous ad is destroyed before the field is overwritten, so the old ad's
            // resources are released and the field then points at the new one.
            if (this.nativeAd != null) {
                this.nativeAd.destory();
            }
            this.nativeAd = nativeAd;

            // The impression, click and video callbacks only log.
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(logTag, "native ad onAdImpressed:\n" + entity.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(logTag, "native ad onAdClicked:\n" + entity.toString());
                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                    Log.i(logTag, "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    Log.i(logTag, "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                    Log.i(logTag, "native ad onAdVideoProgress:" + progress);

                }
            });

            // The close button detaches the ad view from its parent; the null check skips views
            // that are already detached.
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(logTag, "native ad onAdCloseButtonClick:");
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
            });

            try {
                nativeAd.renderAdView(adView, anyThinkRender);
            } catch(Exception e){

            }
            // The view is shown after the render attempt whatever its outcome, then prepare wires
            // the renderer's click view to adView.
            adView.setVisibility(View.VISIBLE);
            nativeAd.prepare(adView, anyThinkRender.getClickView(), null);
        } else {
            Toast.makeText(this, "this placement no cache!", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the current ad when the activity ends; ads that were replaced were already
        // destroyed in loadNativeAd.
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destory();
        }
    }

    @Override
    protected void onPause() {
        // Pause and resume are forwarded to the ad before the superclass call, and do nothing
        // extra when no ad is loaded.
        if (nativeAd != null) {
            nativeAd.onPause();
        }
        super.onPause();
    }
    @Override
    protected void onResume() {
        if (nativeAd != null) {
            nativeAd.onResume();
        }
        super.onResume();
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating; for
     * example 10dp at density 2.625 gives 26.25 + 0.5 = 26.75, so 26.
     */
    public int dip2px(float dipValue) {
        float scale = this.getResources().getDisplayMetrics().density;
        return (int)(dipValue * scale + 0.5F);
    }
}
