/*
 * Shows a full-screen loading picture with a line of tips text, kept as one static instance per
 * living Activity. setTips only stores the text, and show copies it into the tips view once
 * onCreate has built it. onCreate prepares ContextHelper with the Activity, then configures the
 * window, then builds the layout; that order matters because the window feature must be requested
 * before any content is added. The background picture depends on the screen orientation constant.
 */
package mobi.zendanix.integrate.popup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.util2.ContextHelper;
import mobi.zendanix.integrate.util2.ResourceHelper;
import mobi.zendanix.integrate.ui.ContentLayoutBuilder;

/**
 * Shared loading screen, made anew for an Activity once the one it was made for is destroyed.
 */
public class LoadingDialog extends Dialog {
	public static LoadingDialog instance;

	private TextView tipsView;
	private ResourceHelper helper;

	private String tips;

	public String getTips() {
		return tips;
	}

	/**
	 * Returns the static instance rather than this; the new text appears at the next show().
	 */
	public LoadingDialog setTips(String tips) {
		this.tips = tips;
		return instance;
	}

	private LoadingDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public static LoadingDialog getInstance(Activity activity) {
		// isDestroyed() requires API 17 or later.
		if (instance == null || instance.activity.isDestroyed()) {
			instance = new LoadingDialog(activity);
		}
		return instance;
	}

	@Override
	public void show() {
		super.show();
		// The first super.show() runs onCreate, so the tips view exists here after that call.
		if (tipsView != null) {
			tipsView.setText(tips);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContextHelper.setupActivity(activity);
		initWindow();
		initLayout();
	}

	private void initWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		// requestFeature must come before content is added, which is why initWindow runs before
		// initLayout.
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Plain assignment leaves FLAG_FULLSCREEN as the only window flag.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		setCanceledOnTouchOutside(false);
	}

	private Activity activity;

	private void initLayout() {
		LinearLayout contentLayout = new ContentLayoutBuilder().createLayout(
				activity, this, 1);
		tipsView = new TextView(activity);
		contentLayout.addView(tipsView);

		// PORTRAIT selects loading_icon.jpg. Any other value selects loading2_icon.jpg.
		if (Constants.SCREENT_ORIENT == Constants.PORTRAIT) {
			contentLayout.setBackground(helper.getDrawable("loading_icon.jpg"));
		} else {
			contentLayout
					.setBackground(helper.getDrawable("loading2_icon.jpg"));
		}
	}

	@Override
	public void onBackPressed() {
		// Dismisses the shared instance, which is this dialog whenever it was obtained through
		// getInstance.
		LoadingDialog.instance.dismiss();
	}

}
