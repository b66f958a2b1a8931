/*
 * Builds and runs a member sign-in dialog entirely in code: a full-screen black backdrop holding a
 * fixed-size panel with a top row (back, logo, settings), user name and password fields, sign-up
 * and sign-in buttons, and a remember-me toggle beside a forgot-password link. One shared instance
 * is handed out by getInstance, and the listener set on it carries over to any instance the system
 * recreates. The framework calls onCreate for the style, onCreateView for the views and onStart
 * for window setup and prefilled credentials, in that order, so the fields exist before saved
 * values are written into them. Sign-in checks both fields for emptiness and reports either a
 * Member or an error message to the MemberLoginListener, while the other controls dismiss this
 * dialog and open a different one through DialogRouter. The remember-me state lives in the static
 * Constants.choose rather than in this object.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.listener.MemberLoginListener;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogRouter;
import mobi.zendanix.integrate.util.ResourceLoader;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.httputil.bean.Member;

public class LoginMemberDialog extends DialogFragment {

	/**
	 * Shared instance returned by getInstance and replaced by each instance the framework builds
	 * through the public constructor; it stays set after dismissal, so later getInstance calls
	 * return the same object whatever context they pass.
	 */
	protected static LoginMemberDialog instance;
	/**
	 * Starts as the context given to getInstance, but onCreateView overwrites it with the hosting
	 * activity; readSharedPreferences and the DialogRouter calls use whichever value it holds at
	 * that moment.
	 */
	public Context context;

	Button signInButton;
	Button signUpButton;

	EditText usernameInput;
	EditText passwordInput;

	int screenWidth;
	int screenHeight;

	int choice;

	ImageView rememberCheckBox;

	// Credentials saved in the preferences, "0" when absent
	String savedUserName = "0";
	/**
	 * As with the user name, a stored password of exactly "0" cannot be told apart from a missing
	 * one, so fillSavedCredentials leaves the field untouched in that case.
	 */
	String savedPassword = "0";
	/**
	 * Receives the outcome of every sign-in attempt; while it is null, validateAndLogin does
	 * nothing at all, so neither a Member nor an error message is reported.
	 */
	private MemberLoginListener loginListener;

	ResourceLoader resources;

	/**
	 * Only reached through getInstance, so callers share one dialog object.
	 */
	private LoginMemberDialog(Context context) {
		this.context = context;
	}

	/**
	 * Used by the system when it recreates the dialog. The recreated dialog takes the shared
	 * instance's place and its listeners.
	 */
	public LoginMemberDialog() {
		// Copying the listener keeps sign-in results flowing to the same receiver after the
		// framework recreates the fragment; without it the new dialog would have a null listener
		// and every tap on Sign In would be silently ignored.
		if (instance != null) {
			loginListener = instance.loginListener;
		}
		instance = this;
	}

	/**
	 * Lazily creates the shared dialog; the context argument is only used on the first call, while
	 * instance is still null.
	 */
	public static LoginMemberDialog getInstance(Context context) {
		if (instance == null) {
			instance = new LoginMemberDialog(context);
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The activity replaces whatever context came through getInstance, so preferences and
		// drawables resolve against the hosting activity.
		context = getActivity();
		// Resetting the shared remember flag to 0 matches the unchecked image fankuan_2.png put on
		// the check box below, so every freshly built view starts with remember-me off regardless
		// of earlier toggles.
		Constants.choose = 0;
		resources = new ResourceLoader(context);
		screenWidth = DialogActivity.screenWidth;
		screenHeight = DialogActivity.screenHeight;
		RelativeLayout mainLayout = new RelativeLayout(getActivity());
		// An opaque black backdrop, alpha 255, fills the whole window behind the centered panel.
		mainLayout.setBackgroundColor(Color.parseColor("#000000"));
		mainLayout.getBackground().setAlpha(255);
		FrameLayout.LayoutParams layoutParams_mainlayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams_mainlayout.gravity = Gravity.CENTER;
		mainLayout.setLayoutParams(layoutParams_mainlayout);

		LinearLayout layout = new LinearLayout(getActivity());
		layout.setBackground(resources.loadDrawable("Dt1.png"));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(0, 10, 0, 10);
		RelativeLayout.LayoutParams layoutLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The panel gets a fixed 400 by 300 dp size through DensityUtil.dip2px, whereas the
		// paddings and margins in this method are plain pixel values and are not converted.
		layoutLp.height = DensityUtil.dip2px(getActivity(), 300);
		layoutLp.width = DensityUtil.dip2px(getActivity(), 400);
		layout.setLayoutParams(layoutLp);

		// Top row: back, logo and settings
		RelativeLayout layout_root_top = new RelativeLayout(getActivity());
		layout_root_top.setPadding(40, 40, 40, 0);
		LinearLayout.LayoutParams layout_root_topLp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout_root_topLp.weight = 1;
		layout_root_topLp.gravity = Gravity.CENTER;
		layout_root_topLp.height = DensityUtil.dip2px(getActivity(), 50);
		layout_root_topLp.width = DensityUtil.dip2px(getActivity(), 180);

		TextView back = new TextView(getActivity());
		RelativeLayout.LayoutParams paramsback = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsback.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		paramsback.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		back.setLayoutParams(paramsback);
		back.setText("< Back");
		back.setGravity(Gravity.CENTER);
		back.setTextColor(Color.parseColor("#0F0816"));
		back.setTextSize(16);

		ImageView logo = new ImageView(getActivity());
		logo.setBackground(resources.loadDrawable("910app_2.png"));
		RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(
				-2, -1);
		logoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		logoLayoutParams.height = DensityUtil.dip2px(getActivity(), 50);
		logoLayoutParams.width = DensityUtil.dip2px(getActivity(), 150);
		logo.setLayoutParams(logoLayoutParams);

		ImageView help = new ImageView(getActivity());
		help.setBackground(resources.loadDrawable("setting.png"));
		RelativeLayout.LayoutParams helpLayoutParams = new RelativeLayout.LayoutParams(
				-2, -2);
		helpLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		helpLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		helpLayoutParams.height = DensityUtil.dip2px(getActivity(), 25);
		helpLayoutParams.width = DensityUtil.dip2px(getActivity(), 25);
		help.setLayoutParams(helpLayoutParams);

		layout_root_top.addView(back);
		layout_root_top.addView(logo);
		layout_root_top.addView(help);

		// Middle: the two input fields
		LinearLayout layout_root_medium = new LinearLayout(getActivity());
		layout_root_medium.setPadding(40, 30, 40, 0);
		layout_root_medium.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layout_root_mediumLp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout_root_mediumLp.weight = 4;
		layout_root_mediumLp.gravity = Gravity.CENTER;
		layout_root_mediumLp.height = DensityUtil.dip2px(getActivity(), 10);
		layout_root_mediumLp.width = DensityUtil.dip2px(getActivity(), 180);

		usernameInput = new EditText(getActivity());
		usernameInput.setPadding(20, 6, 20, 6);
		usernameInput.setCompoundDrawablesWithIntrinsicBounds(
				resources.loadDrawable("yonhutoux.png"), null, null, null);
		usernameInput.setHint("ID/Username");
		usernameInput.setTextSize(16);
		usernameInput.setBackground(resources.loadDrawable("SRK01.png"));
		LinearLayout.LayoutParams usernameInputLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		usernameInputLp.setMargins(0, 10, 0, 10);
		usernameInputLp.gravity = Gravity.CENTER;
		usernameInputLp.weight = 1.0f;
		usernameInputLp.height = DensityUtil.dip2px(getActivity(), 40);
		usernameInputLp.width = DensityUtil.dip2px(getActivity(), 250);
		usernameInput.setLayoutParams(usernameInputLp);

		passwordInput = new EditText(getActivity());
		passwordInput.setPadding(20, 6, 20, 6);
		passwordInput.setHint("Password");
		passwordInput.setTextSize(16);
		// TYPE_CLASS_TEXT combined with the password variation makes the field show masked
		// characters.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setCompoundDrawablesWithIntrinsicBounds(resources.loadDrawable("suo.png"), null, null, null);
		passwordInput.setBackground(resources.loadDrawable("SRK01.png"));
		LinearLayout.LayoutParams passwordInputLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		passwordInputLp.setMargins(0, 10, 0, 10);
		passwordInputLp.gravity = Gravity.CENTER;
		passwordInputLp.weight = 1.0f;
		passwordInputLp.height = DensityUtil.dip2px(getActivity(), 40);
		passwordInputLp.width = DensityUtil.dip2px(getActivity(), 250);
		passwordInput.setLayoutParams(passwordInputLp);

		layout_root_medium.addView(usernameInput);
		layout_root_medium.addView(passwordInput);

		// Bottom: sign up and sign in buttons
		LinearLayout layout_root_bottom = new LinearLayout(getActivity());
		layout_root_bottom.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layout_root_bottomLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Margins of 70 px on the left and right narrow the button row inside the panel.
		layout_root_bottomLp.setMargins(70, 10, 70, 10);
		layout_root_bottomLp.weight = 1.0f;
		layout_root_bottomLp.gravity = Gravity.CENTER;
		layout_root_bottomLp.height = DensityUtil.dip2px(getActivity(), 40);
		layout_root_bottomLp.width = DensityUtil.dip2px(getActivity(), 250);
		layout_root_bottom.setLayoutParams(layout_root_bottomLp);

		signUpButton = new Button(getActivity());
		signUpButton.setPadding(3, 3, 3, 3);
		signUpButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams buttonRegisteredLp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonRegisteredLp.height = DensityUtil.dip2px(getActivity(), 40);
		buttonRegisteredLp.width = DensityUtil.dip2px(getActivity(), 80);
		// The 20 px right margin separates the two buttons; both carry weight 1, so they split the
		// row's remaining width evenly.
		buttonRegisteredLp.rightMargin = 20;
		buttonRegisteredLp.weight = 1;
		signUpButton.setLayoutParams(buttonRegisteredLp);

		signUpButton.setBackground(resources.loadDrawable("anniu02_1.png"));
		signUpButton.setTextColor(Color.parseColor("#F8F8F8"));
		signUpButton.setText("Sign Up");
		signUpButton.setTextColor(Color.parseColor("#FFFFFF"));
		signUpButton.setTextSize(20);

		signInButton = new Button(getActivity());
		signInButton.setPadding(3, 3, 3, 3);

		signInButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams buttonsignInButtonLp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonsignInButtonLp.height = DensityUtil.dip2px(getActivity(), 40);
		buttonsignInButtonLp.width = DensityUtil.dip2px(getActivity(), 80);
		buttonsignInButtonLp.weight = 1;
		signInButton.setLayoutParams(buttonsignInButtonLp);

		signInButton.setBackground(resources.loadDrawable("anniu02_2.png"));
		signInButton.setText("Sign In");
		signInButton.setTextColor(Color.parseColor("#FFFFFF"));
		signInButton.setTextSize(20);

		layout_root_bottom.addView(signUpButton);
		layout_root_bottom.addView(signInButton);

		// Last row: remember me and forgot password
		LinearLayout layout_root_buttom_1 = new LinearLayout(getActivity());
		layout_root_bottom.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layout_root_buttom_1Lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout_root_buttom_1Lp.setMargins(50, 10, 50, 20);
		layout_root_buttom_1Lp.weight = 1.0f;
		layout_root_buttom_1Lp.gravity = Gravity.CENTER;
		layout_root_buttom_1Lp.height = DensityUtil.dip2px(getActivity(), 31);
		layout_root_buttom_1Lp.width = DensityUtil.dip2px(getActivity(), 250);
		layout_root_buttom_1.setLayoutParams(layout_root_buttom_1Lp);

		LinearLayout root_buttom_1_in = new LinearLayout(getActivity());
		root_buttom_1_in.setGravity(Gravity.CENTER_HORIZONTAL);
		layout_root_bottom.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams rememberButtonRootLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rememberButtonRootLp.weight = 1.0f;
		rememberButtonRootLp.rightMargin = 0;
		rememberButtonRootLp.height = DensityUtil.dip2px(getActivity(), 30);
		rememberButtonRootLp.width = DensityUtil.dip2px(getActivity(), 210);
		root_buttom_1_in.setLayoutParams(rememberButtonRootLp);

		rememberCheckBox = new ImageView(getActivity());
		rememberCheckBox.setPadding(0, 0, 0, 0);
		rememberCheckBox.setBackground(resources.loadDrawable("fankuan_2.png"));
		LinearLayout.LayoutParams rememberCheckBoxLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rememberCheckBoxLp.setMargins(0, 0, 0, 0);
		rememberCheckBoxLp.gravity = Gravity.CENTER_HORIZONTAL;
		rememberCheckBoxLp.height = DensityUtil.dip2px(getActivity(), 23);
		rememberCheckBoxLp.width = DensityUtil.dip2px(getActivity(), 23);
		rememberCheckBox.setLayoutParams(rememberCheckBoxLp);

		TextView rememberMe = new TextView(getActivity());
		rememberMe.setText("Remember Me");
		rememberMe.setTextColor(Color.parseColor("#0F0816"));
		rememberMe.setTextSize(16);
		LinearLayout.LayoutParams rememberMeLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rememberMeLp.rightMargin = 20;
		rememberMeLp.gravity = Gravity.CENTER_HORIZONTAL;
		rememberMeLp.height = DensityUtil.dip2px(getActivity(), 20);
		rememberMeLp.width = DensityUtil.dip2px(getActivity(), 100);
		rememberMe.setLayoutParams(rememberMeLp);

		root_buttom_1_in.addView(rememberCheckBox);
		root_buttom_1_in.addView(rememberMe);

		TextView forgetPassword = new TextView(getActivity());
		forgetPassword.setTextSize(16);
		forgetPassword.setText(Html.fromHtml("<u>Forgot Password?</u>"));
		LinearLayout.LayoutParams forgetPasswordLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		forgetPasswordLp.weight = 1.0f;
		forgetPasswordLp.gravity = Gravity.CENTER_HORIZONTAL;
		forgetPasswordLp.height = DensityUtil.dip2px(getActivity(), 20);
		forgetPasswordLp.width = DensityUtil.dip2px(getActivity(), 220);
		forgetPassword.setLayoutParams(forgetPasswordLp);

		layout_root_buttom_1.addView(root_buttom_1_in);
		layout_root_buttom_1.addView(forgetPassword);

		layout.addView(layout_root_top);
		layout.addView(layout_root_medium);
		layout.addView(layout_root_bottom);
		layout.addView(layout_root_buttom_1);

		mainLayout.addView(layout);

		// Listeners are attached only after every view exists; the check box and its label share
		// one listener, so tapping either toggles the same state.
		back.setOnClickListener(backClickListener);
		help.setOnClickListener(settingClickListener);
		signUpButton.setOnClickListener(signUpClickListener);
		signInButton.setOnClickListener(signInClickListener);
		rememberCheckBox.setOnClickListener(rememberClickListener);
		rememberMe.setOnClickListener(rememberClickListener);

		forgetPassword.setOnClickListener(forgotPasswordClickListener);
		// Only letters and digits are accepted for the user name
		usernameInput.setKeyListener(new DigitsKeyListener() {
			// The accepted set is the 26 ASCII letters in both cases plus the ten digits;
			// characters outside it, such as an underscore or a space, are refused when typed.
			protected char[] getAcceptedChars() {
				char[] numberChars = "qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM1234567890"
						.toCharArray();
				return numberChars;
			}

			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
			}
		});

		// Only the root is returned; the framework places it in the dialog whose style was set in
		// onCreate.
		return mainLayout;
	}

	/**
	 * Each navigation listener dismisses this dialog before asking DialogRouter for the next one,
	 * passing the fragment manager, the current context and the game version.
	 */
	private OnClickListener backClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			dismiss();
			DialogRouter.showLoginChannelDialog(getFragmentManager(), context,
					DefaultGameMethod.getInstance().getVersion());
		}
	};
	/**
	 * The gear image in the top right corner leads to the password change dialog.
	 */
	private OnClickListener settingClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			dismiss();
			DialogRouter
					.showModifyPasswordDialog(getFragmentManager(), context,
							DefaultGameMethod.getInstance().getVersion());
		}
	};
	private OnClickListener signUpClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			dismiss();
			DialogRouter.showNewUserSignUpDialog(getFragmentManager(), context,
					DefaultGameMethod.getInstance().getVersion());
		}
	};
	// Toggles the "remember me" state and its check box image
	private OnClickListener rememberClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Values other than 0 and 1 match neither branch, so a tap then changes neither the
			// image nor the flag. Example: the flag is 0 after onCreateView, the first tap shows
			// fankuan.png and sets 1, and the second tap restores fankuan_2.png and 0.
			if (Constants.choose == 0) {
				rememberCheckBox.setBackground(resources.loadDrawable("fankuan.png"));
				Constants.choose = 1;
			} else if (Constants.choose == 1) {
				rememberCheckBox.setBackground(resources.loadDrawable("fankuan_2.png"));
				Constants.choose = 0;
			}
		}
	};
	private OnClickListener signInClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// The user name is checked first, so when both fields are empty only code 1 is
			// reported. Only a truly empty string counts as blank; a password made only of spaces
			// passes and is sent on with code 0.
			if (usernameInput.getEditableText().toString().equals("")) {
				validateAndLogin(1);
			} else if (passwordInput.getEditableText().toString().equals("")) {
				validateAndLogin(2);
			} else {
				validateAndLogin(0);
			}
		}
	};

	// Strips characters that are not allowed in a user name
	private TextWatcher usernameWatcher = new TextWatcher() {
		String previousText = "";
		String invalidChars= "/\\:*?<>|\"\n\t";
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			 Log.d("TAG", "onTextChanged--------------->");
	         usernameInput.setSelection(s.length());    
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Log.d("TAG", "beforeTextChanged--------------->");
			previousText = s.toString();
			
		}
		
		public void afterTextChanged(Editable s) {
			 Log.d("TAG", "afterTextChanged--------------->");
	         String userName = s.toString();
	         if(userName.equals(previousText))
	        	 return;
	         StringBuffer buffer=new StringBuffer();   
	         for (int i = 0; i < userName.length(); i++){   
	        	 if (invalidChars.indexOf(userName.charAt(i)) < 0)   
	                    buffer.append(userName.charAt(i));
	         }
	         previousText = buffer.toString();
	         usernameInput.setText(previousText);
		}
	};

	/**
	 * The numeric argument goes to DialogRouter as given; this dialog attaches no meaning of its
	 * own to it.
	 */
	private OnClickListener forgotPasswordClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
			DialogRouter.showCustomServiceDialog(getFragmentManager(), context,
					DefaultGameMethod.getInstance().getVersion(),
					110);

		}
	};

	/**
	 * Must be set before the user taps Sign In; the public constructor also carries it over to a
	 * recreated dialog.
	 */
	public void setLoginListener(MemberLoginListener loginListener) {
		this.loginListener = loginListener;
	}

	/**
	 * Code 0 builds a Member from the current user name and password text and hands it to
	 * onMemberLogin, codes 1 and 2 send the fixed blank-field messages to onWrongSend, and any
	 * other value is ignored. The null check on the listener wraps all branches.
	 */
	public void validateAndLogin(int i) {
		if (loginListener != null) {
			if (i == 0) {
				loginListener.onMemberLogin(new Member(usernameInput
						.getEditableText().toString(), passwordInput
						.getEditableText().toString()));
			} else if (i == 1) {
				loginListener.onWrongSend("ID/Username must not be blanked");
			} else if (i == 2) {
				loginListener.onWrongSend("Password must not be blanked");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle has to run before the dialog is created, which is why it sits in onCreate;
		// STYLE_NO_FRAME with the translucent no-title theme leaves all visible framing to the
		// views built in onCreateView.
		setStyle(DialogFragment.STYLE_NO_FRAME,
				android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Preferences are read before filling so that savedUserName and savedPassword hold the
		// stored values; both steps rely on the input fields made in onCreateView, which runs
		// earlier in the fragment lifecycle. Because onStart runs again whenever the dialog comes
		// back into view, saved values then overwrite anything typed in the meantime.
		loadPreferences();
		fillSavedCredentials();
		getDialog().setCanceledOnTouchOutside(false);
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		// The window is centered, hides the status bar through FLAG_FULLSCREEN and dims what lies
		// behind it to half strength.
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		params.dimAmount = 0.5f;
		getDialog().getWindow().setAttributes(params);
		// Together with setCanceledOnTouchOutside(false), this keeps the back key and outside taps
		// from closing the dialog, so only its own controls lead away from it.
		getDialog().setCancelable(false);
	}

	public void fillSavedCredentials() {

		// A saved value is written only when it differs from the "0" default; with userNameCode
		// stored as player1 and no passwordCode, the user name field shows player1 and the
		// password field keeps its current text.
		if (!savedUserName.equals("0")) {
			usernameInput.setText(savedUserName);
		}
		if (!savedPassword.equals("0")) {
			passwordInput.setText(savedPassword);
		}

		Log.e("initView", "userNameCode = ***");
	}

	/**
	 * Only delegates to readSharedPreferences.
	 */
	public void loadPreferences() {

		readSharedPreferences();

	}

	public void readSharedPreferences() {
		// Reads the private preferences file named "menber"; missing keys yield the "0" default
		// that fillSavedCredentials treats as absent.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"menber", Activity.MODE_PRIVATE);
		if (sharedPreferences != null) {
			savedUserName = sharedPreferences.getString("userNameCode", "0")
					.toString();
			savedPassword = sharedPreferences.getString("passwordCode", "0")
					.toString();
			Log.e("getPreferencesValue", "userNameCode = ***"
					+ Constants.choose);
		}
	}

	/**
	 * Returns the shared remember flag: 1 after an odd number of toggles since the view was last
	 * built, 0 otherwise.
	 */
	public static int getChoose() {
		return Constants.choose;
	}

}
