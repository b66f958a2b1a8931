/*
 * Stand-in for the AnyThink ad SDK's interstitial ad: load() makes it ready, show() plays it to
 * the listener and closes it.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once; the SDK's load goes over the network and answers later.
     */
    public void load() {
        AdError error = ATSDK.takeError();
        ready = error == null;
        if (listener == null) {
            return;
        }
        if (ready) {
            listener.onInterstitialAdLoaded();
        } else {
            listener.onInterstitialAdLoadFail(error);
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        show(activity, placementId);
    }

    /**
     * Runs straight through to close; the SDK's ad stays up until the user closes it.
     */
    public void show(Activity activity, String scenario) {
        ATAdInfo info = new ATAdInfo(scenario);
        AdError error = ATSDK.takeError();
        ready = false;
        if (error != null) {
            listener.onInterstitialAdVideoError(error);
            return;
        }
        listener.onInterstitialAdShow(info);
        listener.onInterstitialAdVideoStart(info);
        listener.onInterstitialAdVideoEnd(info);
        listener.onInterstitialAdClose(info);
    }
}
