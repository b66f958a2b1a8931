/*
 * Builds a vertical layout holding the title, the description and an "Open" button for one native
 * ad. The views are kept in fields so that renderAdView can fill them later, which means
 * createView must run before renderAdView or getClickView.
 */
package mobi.zendanix.integrate.game;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.CustomNativeAd;

/**
 * Draws a native ad as its title, its text and one button; the button is the view that takes the
 * click.
 */
public class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {

    private final Context context;
    private TextView titleView;
    private TextView descView;
    private Button clickView;

    public NativeDemoRender(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // Views are built with the constructor's context, not the one passed in; networkFirmId is
        // not read.
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this.context);
        descView = new TextView(this.context);
        clickView = new Button(this.context);
        clickView.setText("Open");
        layout.addView(titleView);
        layout.addView(descView);
        layout.addView(clickView);
        return layout;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        // Writes into the views made by the latest createView, and a second createView replaces
        // them; the button keeps its text "Open".
        titleView.setText(ad.getTitle());
        descView.setText(ad.getDescriptionText());
    }

    /**
     * Null until createView has run.
     */
    public View getClickView() {
        return clickView;
    }
}
