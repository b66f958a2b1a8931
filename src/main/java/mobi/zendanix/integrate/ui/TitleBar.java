/*
 * Builds a configurable top bar with a centered bold title, optional 20 dp left and right icon
 * buttons, and an optional thin gray divider along the bottom edge. The setters return this so
 * they can be chained. They must run before buildView, which reads the title, the drawable names
 * and slideEnabled once when it creates the views. Icon clicks are forwarded to the listener's
 * onLeftClick and onRightClick. The view fields are filled only by buildView, so setTitleText and
 * the show and hide methods need it to have run first.
 */
package mobi.zendanix.integrate.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.listener.LoginResultListener;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util2.ResourceHelper;

public class TitleBar {

	private TextView titleView;
	private ImageView leftIcon;
	private ImageView rightIcon;
	/**
	 * leftDrawable and rightDrawable hold file names that buildView passes to
	 * ResourceHelper.getDrawable.
	 */
	private String title, leftDrawable, rightDrawable;
	private boolean slideEnabled;
	private LoginResultListener titleListener;

	public TitleBar() {
		title = "";
		leftDrawable = "back1.png";
		rightDrawable = "btn_question.png";
		slideEnabled = true;
	}

	/**
	 * isLeft and isRight decide whether each icon is wired and added. Both icons are always
	 * created, so showLeftButton does not fail when isLeft was false; it just toggles a view that
	 * is not in the bar.
	 */
	public RelativeLayout buildView(Activity activity,
			ResourceHelper resourceLoader, boolean isLeft, boolean isRight) {

		RelativeLayout topBar = new RelativeLayout(activity);
		RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dipToPx(activity, 50));
		
		// Landscape uses a 40 dp bar and portrait uses 50, which overrides the 50 given to the
		// constructor.
		if(Constants.SCREENT_ORIENT == Constants.LANDSCAPE){
			topBarParams.height = DensityUtil.dipToPx(activity,40); 
		}else{
			topBarParams.height = DensityUtil.dipToPx(activity,50);
		}
		
		topBar.setLayoutParams(topBarParams);

		titleView = new TextView(activity);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setTextColor(Color.parseColor("#333333"));
		
		// The title size is 6 in landscape and 7 in portrait, and each goes through dipToPx before
		// setTextSize.
		if(Constants.SCREENT_ORIENT == Constants.LANDSCAPE){
			titleView.setTextSize(DensityUtil.dipToPx(activity, 6)); 
		}else{
			titleView.setTextSize(DensityUtil.dipToPx(activity, 7));
		}
		
		titleView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams app910Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		app910Params.addRule(RelativeLayout.CENTER_HORIZONTAL,
				RelativeLayout.TRUE);
		app910Params.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		titleView.setLayoutParams(app910Params);
		titleView.setText(title);

		rightIcon = new ImageView(activity);
		rightIcon.setBackground(ResourceHelper.getDrawable(rightDrawable));
		RelativeLayout.LayoutParams rightIconParams = new RelativeLayout.LayoutParams(
				DensityUtil.dipToPx(activity, 20), DensityUtil.dipToPx(activity, 20));
		rightIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		rightIconParams.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		// The 10 dp right margin keeps the right icon off the edge. The left icon gets no margin,
		// so it sits flush with the left side.
		rightIconParams.setMargins(0, 0, DensityUtil.dipToPx(activity, 10), 0);
		rightIcon.setLayoutParams(rightIconParams);

		leftIcon = new ImageView(activity);
		leftIcon.setBackground(ResourceHelper.getDrawable(leftDrawable));
		RelativeLayout.LayoutParams leftIconParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		leftIconParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		leftIconParam.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		leftIconParam.height = DensityUtil.dipToPx(activity, 20);
		leftIconParam.width = DensityUtil.dipToPx(activity, 20);
		leftIcon.setLayoutParams(leftIconParam);

		View topSlide = new View(activity);
		topSlide.setBackgroundColor(Color.GRAY);
		// The divider is 0.5 dp high and pinned to the bottom, so it spans the bar's full width
		// below the title.
		RelativeLayout.LayoutParams topSlideParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(activity, 0.5f));
		topSlideParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		topSlide.setLayoutParams(topSlideParams);

		// The title is added first, so icons added later draw on top of it wherever they overlap.
		topBar.addView(titleView);
		
		if (slideEnabled)
			topBar.addView(topSlide);
		// Each click calls titleListener directly, so setTitleListener must have been given a
		// non-null listener before either icon is tapped.
		if (isLeft) {
			leftIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					titleListener.onLeftClick();
				}
			});
			topBar.addView(leftIcon);
		}

		if (isRight) {
			rightIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					titleListener.onRightClick();
				}
			});
			topBar.addView(rightIcon);
		}

		return topBar;
	}

	public TitleBar setTitle(String title) {
		this.title = title;
		return this;
	}

	public TitleBar setLeftDrawable(String leftDrawable) {
		this.leftDrawable = leftDrawable;
		return this;
	}

	public TitleBar setRightDrawable(String rightDrawable) {
		this.rightDrawable = rightDrawable;
		return this;
	}

	public TitleBar setTitleListener(LoginResultListener titleListener) {
		this.titleListener = titleListener;
		return this;
	}

	public TitleBar setSlideEnabled(boolean isSlide) {
		slideEnabled = isSlide;
		return this;
	}

	/**
	 * This changes the already-built TextView but not the stored title field, so a later buildView
	 * would show the old title.
	 */
	public void setTitleText(String title) {
		titleView.setText(title);
	}

	/**
	 * leftIcon is created in buildView, so these two methods need it to have run. GONE also
	 * removes the icon from layout instead of only hiding it.
	 */
	public void showLeftButton() {
		leftIcon.setVisibility(View.VISIBLE);
	}

	public void hideLeftButton() {
		leftIcon.setVisibility(View.GONE);
	}
}
