/*
 * Builds a loading box that starts hidden: a nine-patch background holding a 25 dp spinner image
 * and a message label side by side. startSpinner loads the spinner image, attaches an endless
 * one-second linear rotation and makes the panel visible. hide reverses both steps, but only while
 * the panel is showing. Both constructors create the child views, so setMessage can be called at
 * any time, and it returns the panel for chaining.
 */
package mobi.zendanix.integrate.c.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.ResourceLoader;
import mobi.zendanix.integrate.util.ViewUtils;

public class LoadingPanel extends LinearLayout {
	private ImageView spinner;
	private TextView messageText;

	public LoadingPanel(Context context) {
		super(context);
		buildLayout(context);
	}
	public LoadingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildLayout(context);
	}
	
	/**
	 * Both constructors call this, so spinner and messageText exist before any public method runs.
	 * The panel starts GONE and clickable: it stays invisible until startSpinner and takes taps
	 * inside its own area.
	 */
	private void buildLayout(Context context) {
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setGravity(Gravity.CENTER);
		this.setVisibility(View.GONE);
		this.setClickable(true);
		
		LinearLayout base = new LinearLayout(context);
		base.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		base.setGravity(Gravity.CENTER);
		// The 300 x 90 dp minimum keeps the box from shrinking down to the size of a short
		// message.
		base.setMinimumWidth(DensityUtil.dip2px(context, 300));
		base.setMinimumHeight(DensityUtil.dip2px(context, 90));
		ViewUtils.setBackground(base, ResourceLoader.getNinePatchDrawable("pup_bg.9.png"));
		
		addView(base);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 25));
		// The base layout keeps LinearLayout's default horizontal orientation, so this 8 dp right
		// margin is the gap between the spinner and the text.
		lp.rightMargin = DensityUtil.dip2px(context, 8);
		spinner = new ImageView(context);
		spinner.setLayoutParams(lp);
		base.addView(spinner);
		
		messageText = new TextView(context);
		messageText.setLayoutParams(new LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		messageText.setTextColor(Color.BLACK);
		// The size is in dip rather than sp, so the text does not follow the system font-scale
		// setting.
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
		base.addView(messageText);
	}
	
	public final LoadingPanel setMessage(String message) {
		messageText.setText(message);
		
		return this;
	}
	public final void startSpinner() {
		// The spinner image is set here on every start rather than in buildLayout, so nothing is
		// drawn in its slot before the first start.
		ViewUtils.setBackground(spinner,ResourceLoader.getDrawable("loading.png"));
		// A pivot of 0.5, 0.5 relative to the view turns it about its own centre. With 1000 ms and
		// a linear interpolator it turns at a steady 360 degrees per second, repeating until hide
		// clears the animation.
		RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(1000);
		anim.setInterpolator(new LinearInterpolator());
		
		// setAnimation starts the rotation when the view is next drawn, which happens once the
		// panel turns visible on the next line.
		spinner.setAnimation(anim);
		this.setVisibility(View.VISIBLE);
	}
	
	public void showWithMessage(String message) {
		setMessage(message);
		startSpinner();
	}
	public void hide() {
		// The visibility check makes a second hide a no-op.
		if (this.getVisibility() != View.GONE) {
			this.setVisibility(View.GONE);
			spinner.clearAnimation();
		}
	}
}
