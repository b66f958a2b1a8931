/*
 * Stand-in for the AnyThink ad SDK's native ad loader: makeAdRequest() returns at once and, as a
 * network load does, later on the main thread caches one ad for its placement and tells the
 * listener it loaded; getNativeAd() hands that placement's ad out once.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATNative {
    private static final Map<String, NativeAd> cache = new HashMap<>();
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * The extras are dropped here; the SDK passes them on to the ad networks.
     */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void makeAdRequest() {
        AdError error = ATSDK.takeError();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onNativeAdLoadFail(error);
                return;
            }
            cache.put(placementId, new NativeAd(context, placementId));
            listener.onNativeAdLoaded();
        });
    }

    public NativeAd getNativeAd() {
        return cache.remove(placementId);
    }
}
