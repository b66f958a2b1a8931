/*
 * Blocking, translucent layer with the same layout and show/hide behaviour as LoadingOverlay. The
 * only difference is the message text placed in its centred LoadingPanel. setupView creates the
 * panel before either hook can use it.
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

public class LoadingOverlayAlt extends OverlayBaseView implements LoadingControl {
	
	private LoadingPanel panel;

	public LoadingOverlayAlt(Context context) {
		super(context);
	}
	public LoadingOverlayAlt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public LoadingOverlayAlt(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * Uses full-parent size, light translucent grey and clickable=true, so the layer covers its
	 * parent and takes taps that would reach the views below.
	 */
	@Override
	protected void setupView(Context context) {
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		
		setBackgroundColor(Color.argb(50, 40, 40, 40));
		
		setGravity(Gravity.CENTER);
		
		setClickable(true);
		
		panel = new LoadingPanel(context);
		// The panel is 320 dp wide, converted to pixels through DensityUtil, and its height wraps
		// its content.
		panel.setLayoutParams(new LinearLayout.LayoutParams(
			DensityUtil.dip2px(context, 320), LinearLayout.LayoutParams.WRAP_CONTENT));
		panel.setMessage("初始化中");
		addView(panel);
		
		cancelable = false;
	}
	
	@Override
	protected void showLoading() {
		// The panel starts GONE; startSpinner attaches the rotation and makes it visible in one
		// step.
		panel.startSpinner();
	}
	@Override
	protected void hideLoading() {
		// Has no effect when the panel is already hidden.
		panel.hide();
	}
}
