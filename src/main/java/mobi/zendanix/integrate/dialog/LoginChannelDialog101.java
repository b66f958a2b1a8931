/*
 * Shows a full-screen login chooser that cannot be cancelled, with guest, facebook and member
 * buttons and a tip link, all built in code. One static instance is shared: getInstance creates it
 * once, and a dialog the system recreates replaces it and takes over its listeners, so callers set
 * listeners on whatever getInstance returns. Each guest or typed login first reads the last saved
 * account from the "config" preferences into userName and password. It then picks a listener
 * callback by whether both values are empty. The member button dismisses this dialog and hands off
 * to DialogRouter.
 */
package mobi.zendanix.integrate.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.listener.GuestLoginListener;
import mobi.zendanix.integrate.listener.LoginResultListener;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogRouter;
import mobi.zendanix.integrate.util.ResourceLoader;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.httputil.bean.Guest;

public class LoginChannelDialog101 extends DialogFragment {
	ResourceLoader resources;

	int screenWidth;
	int screenHeight;

	private GuestLoginListener guestLoginListener;
	private LoginResultListener loginResultListener;

	/**
	 * Set by the private constructor and overwritten with the hosting activity in onCreateView;
	 * loadSavedAccount and the member-dialog handoff both read it, so it must be non-null by then.
	 */
	private Context context;

	Button guestButton;
	Button facebookButton;
	Button userButton;
	TextView facebookTipView;

	/**
	 * Filled by loadSavedAccount just before each login decision, and an empty string when the key
	 * is not stored.
	 */
	String userName;
	String password;

	/**
	 * Shared by getInstance and the public constructor; it holds the most recently created dialog,
	 * which is where the listeners live.
	 */
	protected static LoginChannelDialog101 instance;

	/**
	 * Only getInstance calls this, so a context exists even before any view is created.
	 */
	private LoginChannelDialog101(Context c) {
		context = c;
	}

	/**
	 * Used by the system when it recreates the dialog. The recreated dialog takes the shared
	 * instance's place and its listeners.
	 */
	public LoginChannelDialog101() {
		// Listeners are copied before instance is overwritten; swapping these steps would copy
		// from this new object and lose them.
		if (instance != null) {
			guestLoginListener = instance.guestLoginListener;
			loginResultListener = instance.loginResultListener;
		}
		instance = this;
	}

	/**
	 * Only the first call creates the instance. loadSavedAccount and the member dialog use the
	 * activity the dialog was last shown in.
	 */
	public static LoginChannelDialog101 getInstance(Context context) {
		if (instance == null) {
			instance = new LoginChannelDialog101(context);
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Replaces any context from getInstance with the activity now hosting the dialog.
		context = getActivity();
		resources = new ResourceLoader(context);
		screenWidth = DialogActivity.screenWidth;
		screenHeight = DialogActivity.screenHeight;

		RelativeLayout all = new RelativeLayout(getActivity());
		// An alpha of 255 is fully opaque, so this black backdrop hides everything behind it
		// despite the translucent theme.
		all.setBackgroundColor(Color.parseColor("#000000"));
		all.getBackground().setAlpha(255); // 设置背景透明度
		FrameLayout.LayoutParams allParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		allParams.gravity = Gravity.CENTER;
		all.setLayoutParams(allParams);

		LinearLayout total = new LinearLayout(getActivity());
		total.setBackground(ResourceLoader.getDrawable("bg.png"));
		total.setOrientation(LinearLayout.VERTICAL);
		// These paddings are raw pixels, unlike the sizes passed through DensityUtil below.
		total.setPadding(0, 10, 0, 10);
		RelativeLayout.LayoutParams fillParenttParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Both rules center the panel; the fixed 400 by 300 size set next replaces the
		// WRAP_CONTENT given to the constructor.
		fillParenttParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		fillParenttParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		fillParenttParams.height = DensityUtil.dpToPx(getActivity(), 300);
		fillParenttParams.width = DensityUtil.dpToPx(getActivity(), 400);
		total.setLayoutParams(fillParenttParams);

		ImageView title = new ImageView(getActivity());
		title.setBackground(ResourceLoader.getDrawable("910app_2.png"));
		// Despite the name, these params size the title image: 120 wide and 40 high, with 10 above
		// and below.
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.CENTER;
		buttonParams.height = DensityUtil.dpToPx(getActivity(), 40);
		buttonParams.width = DensityUtil.dpToPx(getActivity(), 120);
		buttonParams.topMargin = DensityUtil.dpToPx(getActivity(), 10);
		buttonParams.bottomMargin = DensityUtil.dpToPx(getActivity(), 10);
		title.setLayoutParams(buttonParams);

		LinearLayout loginLayout = new LinearLayout(getActivity());
		loginLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams loginLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		loginLayoutParams.gravity = Gravity.CENTER;
		// Raw pixel margins, with the right one 20 larger than the left, so the centered block is
		// pushed left of center.
		loginLayoutParams.setMargins(60, 30, 80, 30);
		loginLayout.setLayoutParams(loginLayoutParams);

		LinearLayout loginLayout1 = new LinearLayout(getActivity());
		loginLayout1.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams loginLayout1Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		loginLayout1Params.gravity = Gravity.CENTER;
		loginLayout1Params.bottomMargin = DensityUtil.dpToPx(getActivity(), 15);
		loginLayout1.setLayoutParams(loginLayout1Params);

		// 游客登录按钮
		guestButton = new Button(getActivity());
		LinearLayout.LayoutParams guestButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		guestButtonParams.gravity = Gravity.CENTER;
		// Three 115 square buttons make a 345-wide row inside the 400-wide panel, before the
		// loginLayout margins are taken off.
		guestButtonParams.height = DensityUtil.dpToPx(getActivity(), 115);
		guestButtonParams.width = DensityUtil.dpToPx(getActivity(), 115);
		guestButtonParams.setMargins(0, 0, 0, 0);
		guestButton.setLayoutParams(guestButtonParams);
		guestButton.setBackground(ResourceLoader
				.getDrawable("guest101.png"));
		guestButton.setTextColor(Color.parseColor("#F8F8F8"));

		// facebook登录按钮
		facebookButton = new Button(getActivity());
		LinearLayout.LayoutParams facebookButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		facebookButtonParams.gravity = Gravity.CENTER;
		facebookButtonParams.height = DensityUtil.dpToPx(getActivity(), 115);
		facebookButtonParams.width = DensityUtil.dpToPx(getActivity(), 115);
		facebookButtonParams.setMargins(0, 0, 0, 0);
		facebookButton.setLayoutParams(facebookButtonParams);
		facebookButton
				.setBackground(ResourceLoader.getDrawable("facebook.png"));
		facebookButton.setTextColor(Color.parseColor("#F8F8F8"));

		// 用户名登录按钮
		userButton = new Button(getActivity());
		LinearLayout.LayoutParams userButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		userButtonParams.gravity = Gravity.CENTER;
		userButtonParams.height = DensityUtil.dpToPx(getActivity(), 115);
		userButtonParams.width = DensityUtil.dpToPx(getActivity(), 115);
		userButtonParams.setMargins(0, 0, 0, 0);
		userButton.setLayoutParams(userButtonParams);
		userButton.setBackground(ResourceLoader.getDrawable("user.png"));
		userButton.setTextColor(Color.parseColor("#F8F8F8"));

		loginLayout1.addView(guestButton);
		loginLayout1.addView(facebookButton);
		loginLayout1.addView(userButton);

		facebookTipView = new TextView(getActivity());
		LinearLayout.LayoutParams facebookTipViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		facebookTipViewParams.height = DensityUtil.dpToPx(getActivity(), 36);
		// Only a left inset of 20; the height is fixed at 36, and setGravity centers the text
		// inside it.
		facebookTipViewParams.setMargins(DensityUtil.dpToPx(getActivity(), 20),
				0, 0, 0);
		facebookTipView.setLayoutParams(facebookTipViewParams);
		facebookTipView.setGravity(Gravity.CENTER);
		facebookTipView.setTextColor(Color.parseColor("#278de1"));
		facebookTipView.setText("Save progress with Facebook");
		facebookTipView.setTextSize(15);

		loginLayout.addView(loginLayout1);
		loginLayout.addView(facebookTipView);

		total.addView(title);
		total.addView(loginLayout);
		all.addView(total);

		// The four click fields are set when the object is built, so they already exist here.
		guestButton.setOnClickListener(clickListenerGuest);
		facebookButton.setOnClickListener(clickListenerFaceBook);
		userButton.setOnClickListener(clickListenerUserName);
		facebookTipView.setOnClickListener(clickListenerBind);
		return all;
	}

	/**
	 * Defers to loginAsGuest, which does nothing unless a GuestLoginListener was set.
	 */
	private OnClickListener clickListenerGuest = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.e("clickListenerGuest", "clickListenerGuest");
			loginAsGuest();
		}
	};
	/**
	 * Uses type 2, like the tip: a saved account goes to onFacebookLogin, and with none saved
	 * onWrongSend(1) fires.
	 */
	private OnClickListener clickListenerFaceBook = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.e("clickListenerFaceBook", "clickListenerFaceBook");
			loginWithType(2);
		}
	};
	private OnClickListener clickListenerUserName = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.e("clickListenerUserName", "clickListenerUserName");
			// Dismisses first so the member dialog takes this one's place; the handoff uses the
			// context stored by onCreateView and the version from DefaultGameMethod.
			LoginChannelDialog101.this.dismiss();
			DialogRouter.showLoginMemberDialog(getFragmentManager(),
					LoginChannelDialog101.this.context,
					DefaultGameMethod.getInstance().getVersion());
		}
	};
	private OnClickListener clickListenerBind = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.e("clickListenerBind", "clickListenerBind");
			loginWithType(2);
		}
	};

	/**
	 * Set this on the current instance before any click, or the guest button does nothing.
	 */
	public void setGuestLoginListener(GuestLoginListener guestLoginListener1) {
		this.guestLoginListener = guestLoginListener1;
	}

	/**
	 * Sign-up runs only when both saved values are empty; with UN "abc" and PW empty, onGuestLogin
	 * gets Guest("abc", ""). Preferences are read only when a listener exists.
	 */
	public void loginAsGuest() {
		if (guestLoginListener != null) {
			loadSavedAccount();
			if (userName.equals("") && password.equals("")) {
				guestLoginListener.onGuestSignUp();
			} else {
				guestLoginListener.onGuestLogin(new Guest(userName, password));
			}
		}
	}

	/**
	 * Without this listener, loginWithType still reads preferences but calls nothing.
	 */
	public void setLoginResultListener(LoginResultListener loginResultListener1) {
		this.loginResultListener = loginResultListener1;
	}

	// 1: Facebook 登录; 2: 使用已保存的账号, 没有账号时报错
	public void loginWithType(int loginType) {
		// Read before the listener check, so userName and password are refreshed even when nothing
		// is called.
		loadSavedAccount();
		if (loginResultListener != null) {
			if (loginType == 1) {
				// Type 1 ignores the saved account and always sends an empty Guest.
				loginResultListener.onFacebookLogin(new Guest("", ""));
			} else if (loginType == 2) {
				// The same rule as loginAsGuest: this errors only when both values are empty.
				// Types other than 1 and 2 fall through without a callback.
				if (userName.equals("") && password.equals("")) {
					loginResultListener.onWrongSend(1);
				} else {
					loginResultListener.onFacebookLogin(new Guest(userName,
							password));
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No frame and a translucent theme with no title, so only the views from onCreateView
		// show.
		int style = DialogFragment.STYLE_NO_FRAME;
		int theme = android.R.style.Theme_Translucent_NoTitleBar;
		setStyle(style, theme);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Together with setCancelable(false) below, neither outside touches nor back presses
		// dismiss it, so a button must be used.
		getDialog().setCanceledOnTouchOutside(false);

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		// Adds FLAG_FULLSCREEN, keeping the window's other flags such as dim-behind.
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// Darkens whatever lies behind the window to half strength.
		params.dimAmount = 0.5f;
		// Changes to params take effect only once they are written back here.
		getDialog().getWindow().setAttributes(params);
		getDialog().setCancelable(false);
	}

	/**
	 * Mode 0 is MODE_PRIVATE. Missing keys give empty strings, which callers treat as no saved
	 * account.
	 */
	public void loadSavedAccount() {
		SharedPreferences lastLoginInfo = context.getSharedPreferences(
				"config", 0);
		userName = lastLoginInfo.getString("UN", "");
		password = lastLoginInfo.getString("PW", "");
	}
}
