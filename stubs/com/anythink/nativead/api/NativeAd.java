/* Stand-in for the AnyThink ad SDK's loaded native ad: renders through the app's renderer. */
package com.anythink.nativead.api;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {
    private final Context context;
    private final ATAdInfo info;
    private final CustomNativeAd material;
    private ATNativeEventListener eventListener;

    NativeAd(Context context, String placementId) {
        this.context = context;
        this.info = new ATAdInfo(placementId);
        this.material = new CustomNativeAd("Native ad " + placementId, "Stand-in native ad");
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Ignores the listener, so closing is never reported; the SDK calls it when the close button
     * is tapped.
     */
    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View content = renderer.createView(context, 0);
        renderer.renderAdView(content, material);
        view.removeAllViews();
        view.addView(content);
        eventListener.onAdImpressed(view, info);
    }

    public void prepare(final ATNativeAdView view, View clickView, FrameLayout.LayoutParams params) {
        clickView.setOnClickListener(v -> eventListener.onAdClicked(view, info));
    }

    public void onPause() {
        Log.i("NativeAd", "onPause");
    }

    public void onResume() {
        Log.i("NativeAd", "onResume");
    }

    public void destory() {
        eventListener = null;
    }
}
