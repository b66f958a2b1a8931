/*
 * Shows a full-screen login chooser, built in code, that cannot be cancelled, and reports the
 * choice to a GuestLoginListener or a LoginResultListener. The guest and bind buttons first read
 * the saved "UN" and "PW" values from the "config" preferences and pick a call by whether both are
 * empty. The plain Facebook button always sends an empty Guest, and the user-name button hands off
 * to the member login dialog through DialogRouter. One static instance is shared: getInstance
 * creates it once, the no-arg constructor used on recreation takes it over along with both
 * callbacks, and onCreateView rebinds context to the hosting activity.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.zendanix.integrate.listener.GuestLoginListener;
import mobi.zendanix.integrate.listener.LoginResultListener;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.httputil.bean.Guest;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogRouter;
import mobi.zendanix.integrate.util.ResourceLoader;

public class LoginChannelDialog extends DialogFragment {

	/**
	 * Set by setLoginCallback or copied during recreation; while it is null, the guest button does
	 * nothing.
	 */
	private GuestLoginListener loginCallback;

	/**
	 * Set by setFacebookCallback or copied during recreation; while it is null, the Facebook and
	 * bind buttons only reload preferences.
	 */
	private LoginResultListener facebookCallback;

	protected static LoginChannelDialog instance = null;

	private OnClickListener guestListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.e("clickListenerGuest", "clickListenerGuest");
			loginAsGuest();
		}
	};

	private OnClickListener facebookListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.e("clickListenerFaceBook", "clickListenerFaceBook");
			// Mode 1 is the plain login; the bind button uses mode 2.
			loginWithFacebook(1);
		}
	};

	private OnClickListener usernameListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.e("clickListenerUserName", "clickListenerUserName");

			// Dismisses first, so this chooser is removed before DialogRouter shows the member
			// login dialog.
			dismiss();

			DialogRouter.showLoginMemberDialog(getFragmentManager(), context,
					DefaultGameMethod.getInstance().getVersion());

		}
	};

	private OnClickListener bindListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.e("clickListenerBind", "clickListenerBind");
			loginWithFacebook(2);
		}
	};

	/**
	 * Set by the private constructor or by onCreateView and read by loadSavedCredentials; on the
	 * button paths, onCreateView has already set it to the hosting activity.
	 */
	private Context context;

	ResourceLoader resourceHelper;

	Button guestButton;

	Button facebookButton;

	Button usernameButton;

	Button bindButton;

	int screenWidth, screenHeight;

	/**
	 * Filled by loadSavedCredentials and null before the first load; loginAsGuest and
	 * loginWithFacebook each load them before reading them.
	 */
	String savedUserName, savedPassword;

	private LoginChannelDialog(Context c) {
		context = c;
	}

	/**
	 * Used by the system when it recreates the dialog. The recreated dialog takes the shared
	 * instance's place and its listeners.
	 */
	public LoginChannelDialog() {
		// Copies both callbacks so a fragment recreated by the system keeps the listeners set on
		// the earlier instance.
		if (instance != null) {
			loginCallback = instance.loginCallback;
			facebookCallback = instance.facebookCallback;
		}
		instance = this;
	}

	/**
	 * Later calls return the shared instance, which builds its view with the activity it is shown
	 * in.
	 */
	public static LoginChannelDialog getInstance(Context context) {
		// The context argument is used only when the first instance is created; later calls ignore
		// it.
		if (instance == null) {
			instance = new LoginChannelDialog(context);
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Replaces the getInstance context with the hosting activity, which credential loading and
		// DialogRouter then use.
		context = getActivity();

		resourceHelper = new ResourceLoader(context);

		screenWidth = DialogActivity.screenWidth;
		screenHeight = DialogActivity.screenHeight;

		RelativeLayout mainLayout = new RelativeLayout(getActivity());
		mainLayout.setBackgroundColor(Color.parseColor("#000000"));
		mainLayout.getBackground().setAlpha(255);
		FrameLayout.LayoutParams mainLayoutLP = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mainLayoutLP.gravity = Gravity.CENTER;

		mainLayout.setLayoutParams(mainLayoutLP);

		LinearLayout contentLayout = new LinearLayout(getActivity());
		contentLayout.setBackground(resourceHelper.getDrawable("Dt1.png"));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(0, 10, 0, 10);

		RelativeLayout.LayoutParams contentLayoutLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentLayoutLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayoutLP.addRule(RelativeLayout.CENTER_HORIZONTAL);

		contentLayoutLP.height = DensityUtil.dpToPx(getActivity(), 300);
		contentLayoutLP.width = DensityUtil.dpToPx(getActivity(), 400);
		// A fixed 400 by 300 card, passed through DensityUtil.dpToPx and centred by the rules
		// above.
		contentLayout.setLayoutParams(contentLayoutLP);

		// 加标题
		ImageView mainTitle = new ImageView(getActivity());
		mainTitle.setBackground(resourceHelper.getDrawable("910app_2.png"));

		LinearLayout.LayoutParams mainTitleLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mainTitleLP.gravity = Gravity.CENTER;
		mainTitleLP.height = DensityUtil.dpToPx(getActivity(), 50);
		mainTitleLP.width = DensityUtil.dpToPx(getActivity(), 150);

		mainTitleLP.topMargin = DensityUtil.dpToPx(getActivity(), 20);
		mainTitleLP.bottomMargin = DensityUtil.dpToPx(getActivity(), 10);
		mainTitle.setLayoutParams(mainTitleLP);

		// 加让你选择登陆方式的布局container
		LinearLayout chooseContainer = new LinearLayout(getActivity());
		chooseContainer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams chooseContainerLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		chooseContainerLP.gravity = Gravity.CENTER;
		// Raw pixel margins, not passed through dpToPx.
		chooseContainerLP.setMargins(90, 30, 90, 30);
		chooseContainer.setLayoutParams(chooseContainerLP);

		// A horizontal row of three 90 by 90 buttons; each button after the first is pushed right
		// by a leftMargin of 16.
		LinearLayout chooseLayout = new LinearLayout(getActivity());
		chooseLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams chooseLayoutLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		chooseLayoutLP.gravity = Gravity.CENTER;
		chooseLayoutLP.bottomMargin = DensityUtil.dpToPx(getActivity(), 25);
		chooseLayout.setLayoutParams(chooseLayoutLP);

		guestButton = new Button(getActivity());
		LinearLayout.LayoutParams guestButtonLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		guestButtonLP.gravity = Gravity.CENTER;
		guestButtonLP.height = DensityUtil.dpToPx(getActivity(), 90);
		guestButtonLP.width = DensityUtil.dpToPx(getActivity(), 90);

		guestButton.setLayoutParams(guestButtonLP);
		guestButton.setBackground(resourceHelper.getDrawable("Guest.png"));
		guestButton.setTextColor(Color.parseColor("#F8F8F8"));

		facebookButton = new Button(getActivity());
		LinearLayout.LayoutParams facebookButtonLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		facebookButtonLP.gravity = Gravity.CENTER;
		facebookButtonLP.height = DensityUtil.dpToPx(getActivity(), 90);
		facebookButtonLP.width = DensityUtil.dpToPx(getActivity(), 90);
		facebookButtonLP.leftMargin = DensityUtil.dpToPx(getActivity(), 16);
		facebookButton.setLayoutParams(facebookButtonLP);
		facebookButton.setBackground(resourceHelper
				.getDrawable("Facebook01.png"));
		facebookButton.setTextColor(Color.parseColor("#F8F8F8"));

		usernameButton = new Button(getActivity());
		LinearLayout.LayoutParams usernameButtonLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		usernameButtonLP.gravity = Gravity.CENTER;
		usernameButtonLP.height = DensityUtil.dpToPx(getActivity(), 90);
		usernameButtonLP.width = DensityUtil.dpToPx(getActivity(), 90);
		usernameButtonLP.leftMargin = DensityUtil.dpToPx(getActivity(), 16);
		usernameButton.setLayoutParams(usernameButtonLP);
		usernameButton
				.setBackground(resourceHelper.getDrawable("Username01.png"));
		usernameButton.setTextColor(Color.parseColor("#F8F8F8"));

		chooseLayout.addView(guestButton);
		chooseLayout.addView(facebookButton);
		chooseLayout.addView(usernameButton);

		// The bind button sits below the row, as the second child of chooseContainer.
		bindButton = new Button(getActivity());
		LinearLayout.LayoutParams bindButtonLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		bindButtonLP.height = DensityUtil.dpToPx(getActivity(), 35);
		bindButtonLP.width = DensityUtil.dpToPx(getActivity(), 195);

		bindButton.setLayoutParams(bindButtonLP);
		bindButton.setPadding(0, 0, 0, 0);
		bindButton.setGravity(Gravity.CENTER);

		bindButton.setBackground(resourceHelper.getDrawable("anniu1.png"));
		bindButton.setTextColor(Color.parseColor("#FFFFFF"));
		bindButton.setText("Save progress with Facebook");
		bindButton.setTextSize(13);

		chooseContainer.addView(chooseLayout);
		chooseContainer.addView(bindButton);

		// 把以上布局部件加进contentLayout
		contentLayout.addView(mainTitle);
		contentLayout.addView(chooseContainer);
		mainLayout.addView(contentLayout);

		// 设置点击事件
		guestButton.setOnClickListener(guestListener);
		// Each button has one listener: guest, facebook (mode 1), username, and bind (mode 2).
		facebookButton.setOnClickListener(facebookListener);
		usernameButton.setOnClickListener(usernameListener);
		bindButton.setOnClickListener(bindListener);

		return mainLayout;

	}

	public void setLoginCallback(GuestLoginListener l) {

		// Replaces any callback copied during recreation.
		loginCallback = l;

	}

	public void loginAsGuest() {

		// With no callback nothing happens here, and the preferences are not even read.
		if (loginCallback != null) {

			loadSavedCredentials();
			// Sign-up happens only when both values are empty. For example, UN "" with PW "x"
			// still logs in with Guest("", "x"). A missing key reads as "" through the getString
			// default.
			if (savedUserName.equals("") && savedPassword.equals("")) {
				loginCallback.onGuestSignUp();
			} else {
				Guest guest = new Guest(savedUserName, savedPassword);
				loginCallback.onGuestLogin(guest);
			}

		}
	}

	public void setFacebookCallback(LoginResultListener l) {

		// Replaces any callback copied during recreation.
		facebookCallback = l;

	}

	public void loginWithFacebook(int msg) {
		// Loads before the null check, so the preferences are read even when no callback is set.
		loadSavedCredentials();

		if (facebookCallback != null) {
			// The two ifs cannot both match, and a msg other than 1 or 2 calls nothing.
			if (msg == 1) {
				// Mode 1 ignores the saved values and always sends a Guest built from two empty
				// strings.
				facebookCallback.onFacebookLogin(new Guest("", ""));
			}
			if (msg == 2) {

				// Mode 2 needs saved values: with both empty it reports onWrongSend(1) instead of
				// logging in; if either one is present, the saved pair goes to onFacebookLogin.
				if (savedUserName.equals("") && savedPassword.equals("")) {
					facebookCallback.onWrongSend(1);
				} else {
					facebookCallback.onFacebookLogin(new Guest(savedUserName,
							savedPassword));
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Placed in onCreate because setStyle has to run before the dialog is created.
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public void onStart() {

		super.onStart();

		// get the dialog and set the attr about dialog
		getDialog().setCanceledOnTouchOutside(false);

		DisplayMetrics outMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);

		WindowManager.LayoutParams params = getDialog().getWindow()
				.getAttributes();
		params.gravity = Gravity.CENTER;

		// Adds FLAG_FULLSCREEN, keeping the window's other flags such as dim-behind.
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

		params.dimAmount = 0.5f;

		getDialog().getWindow().setAttributes(params);

		// With setCanceledOnTouchOutside(false), this keeps the back key and outside touches from
		// closing the dialog.
		getDialog().setCancelable(false);

	}

	public void loadSavedCredentials() {
		// Mode 0 is Context.MODE_PRIVATE. The "" defaults make a missing key look the same as an
		// empty stored value to loginAsGuest and loginWithFacebook.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"config", 0);

		savedUserName = sharedPreferences.getString("UN", "");
		savedPassword = sharedPreferences.getString("PW", "");

	}
}
