/*
 * Stand-in for the AnyThink ad SDK's reward video ad: load() makes it ready, show() plays it to
 * the listener through to onReward and close.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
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
            listener.onRewardedVideoAdLoaded();
        } else {
            listener.onRewardedVideoAdFailed(error);
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        show(activity, placementId);
    }

    /**
     * Every show that does not fail ends in onReward; the SDK rewards only a video watched
     * through.
     */
    public void show(Activity activity, String scenario) {
        ATAdInfo info = new ATAdInfo(scenario);
        AdError error = ATSDK.takeError();
        ready = false;
        if (error != null) {
            listener.onRewardedVideoAdPlayFailed(error, info);
            return;
        }
        listener.onRewardedVideoAdPlayStart(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onReward(info);
        listener.onRewardedVideoAdClosed(info);
    }
}
