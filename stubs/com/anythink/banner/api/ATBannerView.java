/*
 * Stand-in for the AnyThink ad SDK's banner view: loadAd() fills it with a plain banner and
 * tells the listener it loaded and shows.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String unitId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener before returning, on the caller's thread; the SDK loads over the network
     * and calls back later.
     */
    public void loadAd() {
        AdError error = ATSDK.takeError();
        if (error != null) {
            listener.onBannerFailed(error);
            return;
        }
        TextView ad = new TextView(getContext());
        ad.setText("Ad " + unitId);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.DKGRAY);
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onBannerLoaded();
        listener.onBannerShow(new ATAdInfo(unitId));
    }
}
