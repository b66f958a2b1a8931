/*
 * Full-screen translucent layer that blocks touches and centres one LoadingPanel labelled
 * "Loading...". The base overlay's show and hide hooks are mapped onto the panel: showing starts
 * its spinner and hiding hides it. The panel is created in setupView, so both hooks rely on
 * setupView having run first.
 */
package mobi.zendanix.integrate.c.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.widget.OverlayBaseView;

public class LoadingOverlay extends OverlayBaseView implements LoadingControl {
	
	private LoadingPanel panel;

	public LoadingOverlay(Context context) {
		super(context);
	}
	public LoadingOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public LoadingOverlay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * Match-parent params together with clickable=true make the layer cover its parent and take
	 * the taps meant for views beneath it. Alpha 50 of 255 leaves the content behind faintly
	 * visible.
	 */
	@Override
	protected void setupView(Context context) {
		this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		this.setBackgroundColor(Color.argb(50, 40, 40, 40));
		this.setGravity(Gravity.CENTER);
		this.setClickable(true);
		
		// The panel is a fixed 320 dp wide, converted to pixels for the device density, and its
		// height follows its content.
		panel = new LoadingPanel(context);
		panel.setLayoutParams(new LinearLayout.LayoutParams(
			DensityUtil.dip2px(context, 320), LinearLayout.LayoutParams.WRAP_CONTENT));
		panel.setMessage("Loading...");
		addView(panel);
		
		cancelable = false;
	}
	
	@Override
	protected void showLoading() {
		// startSpinner also switches the panel to VISIBLE, because the panel builds itself as
		// GONE.
		panel.startSpinner();
	}
	@Override
	protected void hideLoading() {
		// hide() does nothing if the panel is already GONE, so a repeated hide has no effect.
		panel.hide();
	}
}
