/* Stand-in for the AnyThink ad SDK's renderer type: the app builds the view and fills it. */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface ATNativeAdRenderer<T extends CustomNativeAd> {
    View createView(Context context, int networkFirmId);

    void renderAdView(View view, T ad);
}
