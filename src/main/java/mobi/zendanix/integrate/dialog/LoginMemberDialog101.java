/*
 * Builds, entirely in code, a full-screen member sign-in dialog with username and password fields,
 * sign-up and sign-in buttons, a remember-me toggle and a forgot-password link. Sign-in checks
 * that both fields are non-empty, then hands either a Member or an error message to the registered
 * MemberLoginListener. Every other control dismisses this dialog and asks DialogRouter to open
 * another one. One shared instance is kept in a static field. onStart refills the fields from the
 * "menber" SharedPreferences, so onCreateView must already have built the views by then.
 */
package mobi.zendanix.integrate.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * The static instance is handed out by getInstance and replaced by the no-arg constructor, so the
 * field always points at the most recently created dialog.
 */
public class LoginMemberDialog101 extends DialogFragment {
	/**
	 * Set by the private constructor, then overwritten with the hosting activity in onCreateView.
	 * readPreferences uses it in onStart, so it must be non-null by then.
	 */
	public Context context;
	protected static LoginMemberDialog101 instance;
	EditText userNameField;
	EditText passwordField;
	Button signUpButton;
	Button signInButton;
	ImageView rememberCheckBox;
	ResourceLoader drawableHelper;
	/**
	 * "0" marks that nothing was stored, and readPreferences uses the same default.
	 * fillSavedAccount skips a field that still holds it, so a stored value of exactly "0" is
	 * never filled in.
	 */
	String savedUserName = "0";
	String savedPassword = "0";
	int screenWidth;
	int screenHeight;
	int spareInt;
	private MemberLoginListener loginListener;
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dismisses first, then opens the login-channel dialog through the same fragment
			// manager, passing the version from DefaultGameMethod. The settings, sign-up and
			// forgot-password listeners below follow the same pattern with different targets.
			LoginMemberDialog101.this.dismiss();
			DialogRouter.showLoginChannelDialog(LoginMemberDialog101.this
					.getFragmentManager(), LoginMemberDialog101.this.context,
					DefaultGameMethod.getInstance().getVersion());
		}
	};

	/**
	 * 设置建的点击事件
	 */
	private View.OnClickListener settingsClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			LoginMemberDialog101.this.dismiss();
			DialogRouter.showModifyPasswordDialog(LoginMemberDialog101.this
					.getFragmentManager(), LoginMemberDialog101.this.context,
					DefaultGameMethod.getInstance().getVersion());
		}
	};

	/**
	 * 注册点击事件
	 */
	private View.OnClickListener signUpClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			LoginMemberDialog101.this.dismiss();
			DialogRouter.showNewUserSignUpDialog(LoginMemberDialog101.this
					.getFragmentManager(), LoginMemberDialog101.this.context,
					DefaultGameMethod.getInstance().getVersion());

		}
	};

	/**
	 * 登陆点击事件
	 */
	private View.OnClickListener signInClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Username is checked before password, so when both are empty only the username
			// message is sent. Codes 1, 2 and 0 are the only ones submitLogin acts on.
			if (userNameField.getEditableText().toString().equals("")) {
				submitLogin(1);
				return;
			}
			if (passwordField.getEditableText().toString().equals("")) {
				submitLogin(2);
				return;
			}
			submitLogin(0);
		}
	};
	/**
	 * 忘记密码点击事件
	 */
	private View.OnClickListener forgotPasswordClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			LoginMemberDialog101.this.dismiss();
			DialogRouter.showCustomServiceDialog(LoginMemberDialog101.this
					.getFragmentManager(), LoginMemberDialog101.this.context,
					DefaultGameMethod.getInstance().getVersion(), 110);
		}
	};

	/**
	 * Strips the characters in invalidChars from userNameField after each edit by rewriting the
	 * whole text.
	 */
	private TextWatcher inputFilterWatcher = new TextWatcher() {
		// Characters removed: slash, backslash, colon, asterisk, question mark, angle brackets,
		// pipe, double quote, newline and tab.
		String invalidChars = "/\\:*?<>|\"\n\t";
		String previousText = "";

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Log.d("TAG", "onTextChanged--------------->");
			// Moves the cursor of userNameField to the end of the new text after every change,
			// including the rewrite done by afterTextChanged.
			userNameField.setSelection(s.length());
		}


		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Log.d("TAG", "beforeTextChanged--------------->");
			// Records the text as it was before the edit, so afterTextChanged can tell whether
			// anything changed.
			previousText = s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {
			Log.d("TAG", "afterTextChanged--------------->");
			String text = s.toString();
			// This guard ends the recursion that setText causes, because each setText re-enters
			// this watcher. Typing "ab/" filters to "ab" and calls setText("ab"). Inside that
			// call, the before-edit text is "ab/", so it filters again to "ab" and calls
			// setText("ab") once more. That innermost pass sees "ab" equal to "ab" and returns.
			if (text.equals(previousText)) {
				return;
			} else {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < text.length(); i++) {
					if (invalidChars.indexOf(text.charAt(i)) < 0) {
						sb.append(text.charAt(i));
					}
				}

				previousText = sb.toString();
				userNameField.setText(previousText);
			}
		}

	};
	/**
	 * 记住密码点击事件
	 */
	private View.OnClickListener rememberMeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Constants.choose is the shared toggle. 0 pairs with fankuan_2.png and 1 with
			// fankuan.png, matching the initial image set in onCreateView. Any other value leaves
			// both the image and the state unchanged.
			if (Constants.choose == 0) {
				rememberCheckBox.setBackground(drawableHelper
						.loadDrawable("fankuan.png"));
				Constants.choose = 1;
			} else if (Constants.choose == 1) {
				rememberCheckBox.setBackground(drawableHelper
						.loadDrawable("fankuan_2.png"));
				Constants.choose = 0;
			}
		}
	};

	/**
	 * Only reached through getInstance, which stores the result as the shared instance.
	 */
	private LoginMemberDialog101(Context context) {
		this.context = context;
	}

	/**
	 * Used by the system when it recreates the dialog. The recreated dialog takes the shared
	 * instance's place and its listeners.
	 */
	public LoginMemberDialog101() {
		if (instance != null) {
			loginListener = instance.loginListener;
		}
		instance = this;
	}

	/**
	 * Creates the shared dialog lazily. The context argument is ignored once any instance exists,
	 * including one the system created through the no-arg constructor.
	 */
	public static LoginMemberDialog101 getInstance(Context context) {
		if (instance == null) {
			instance = new LoginMemberDialog101(context);
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Replaces whatever context the constructor received with the hosting activity, which
		// readPreferences later uses.
		context = getActivity();
		// Resets the remember-me toggle so it matches the fankuan_2.png image given to
		// rememberCheckBox further down.
		Constants.choose=0;
		drawableHelper = new ResourceLoader(context);
		screenWidth = DialogActivity.screenWidth;
		screenHeight = DialogActivity.screenHeight;
		//屏幕背景
		RelativeLayout background = new RelativeLayout(getActivity());
		// An opaque black backdrop fills the dialog window, and the panel is centered on it.
		background.setBackgroundColor(Color.parseColor("#000000"));
		background.getBackground().setAlpha(255);
		FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		backgroundParams.gravity = Gravity.CENTER;
		background.setLayoutParams(backgroundParams);
		LinearLayout panel = new LinearLayout(getActivity());
		panel.setBackground(drawableHelper.loadDrawable("bg.png"));
		panel.setOrientation(LinearLayout.VERTICAL);//上下
		RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		panelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		panelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The panel has a fixed size of 400 by 300, both passed through DensityUtil.dip2px. Its
		// four rows stack vertically inside it: title bar, inputs, buttons and options.
		panelParams.height = DensityUtil.dip2px(getActivity(), 300);
		panelParams.width = DensityUtil.dip2px(getActivity(),400);
		//设置登陆界面边框宽高
		panel.setLayoutParams(panelParams);
		// Paddings and margins given as bare numbers here and below are raw pixels, unlike the
		// sizes passed through dip2px, so they do not scale the same way across screen densities.
		panel.setPadding(0,10,0,10);//内边距
		//返回、logo和设置的横行
		RelativeLayout titleBar = new RelativeLayout(getActivity());
		titleBar.setPadding(0, 0, 0, 0);//内边距
		LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleBarParams.weight = 1;
		titleBarParams.gravity = Gravity.CENTER;
		titleBarParams.height =DensityUtil.dip2px(getActivity(),50);
		titleBarParams.width =DensityUtil.dip2px(getActivity(),180);
		ImageView goBack = new ImageView(getActivity());
		goBack.setBackground(drawableHelper.loadDrawable("back1.png"));
		RelativeLayout.LayoutParams goBackParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Within titleBar, back sits at the top left, the logo is centered with a 15 top margin,
		// and settings sits at the top right.
		goBackParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		goBackParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		goBackParams.height = DensityUtil.dip2px(getActivity(), 55);
		goBackParams.width = DensityUtil.dip2px(getActivity(), 55);
		goBack.setLayoutParams(goBackParams);
		ImageView logo = new ImageView(getActivity());
		logo.setBackground(drawableHelper.loadDrawable("910app_2.png"));
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		logoParams.topMargin = DensityUtil.dip2px(getActivity(), 15);
		logoParams.height = DensityUtil.dip2px(getActivity(), 40);
		logoParams.width = DensityUtil.dip2px(getActivity(), 120);
		logo.setLayoutParams(logoParams);
		ImageView setting = new ImageView(getActivity());
		setting.setBackground(drawableHelper.loadDrawable("shezhi.png"));
		RelativeLayout.LayoutParams settingParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		settingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		settingParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		settingParams.height = DensityUtil.dip2px(getActivity(), 55);
		settingParams.width = DensityUtil.dip2px(getActivity(), 55);
		setting.setLayoutParams(settingParams);
		titleBar.addView(goBack);
		titleBar.addView(logo);
		titleBar.addView(setting);
		//用户名和密码输入框的竖行
		LinearLayout inputLayout = new LinearLayout(getActivity());
		inputLayout.setPadding(0, 30, 0, 25);
		inputLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		inputLayoutParams.weight = 4;
		inputLayoutParams.gravity = Gravity.CENTER;
		inputLayoutParams.height =DensityUtil.dip2px(getActivity(),10);
		inputLayoutParams.width =DensityUtil.dip2px(getActivity(),200);
		userNameField = new EditText(getActivity());
		userNameField.setPadding(10, 6, 10, 6);
		Drawable imgusername = drawableHelper.loadDrawable("user1.png");
		// setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set
		// first or the icon would have no size.
		imgusername.setBounds(1, 1, DensityUtil.dip2px(getActivity(), 30), DensityUtil.dip2px(getActivity(), 30));
		userNameField.setCompoundDrawables(imgusername, null,null,null);//在编辑框左侧添加图片
		userNameField.setHint("ID/Username");
		userNameField.setTextSize(16);
		userNameField.setBackground(drawableHelper.loadDrawable("line.png"));
		LinearLayout.LayoutParams usernamelp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		usernamelp.setMargins(0, 10, 0, 21);
		usernamelp.gravity = Gravity.CENTER;
		usernamelp.weight = 1;
		usernamelp.height =DensityUtil.dip2px(getActivity(),40);
		usernamelp.width =DensityUtil.dip2px(getActivity(),300);
		userNameField.setLayoutParams(usernamelp);
		passwordField = new EditText(getActivity());
		passwordField.setPadding(10, 6, 10, 6);
		passwordField.setHint("Password");
		passwordField.setTextSize(16);
		// The password variation makes the field mask what is typed.
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Drawable imgpassword = drawableHelper.loadDrawable("lock.png");
		imgpassword.setBounds(1, 1, DensityUtil.dip2px(getActivity(), 30), DensityUtil.dip2px(getActivity(), 30));
		passwordField.setCompoundDrawables(imgpassword,null,null,null);//在编辑框左侧添加图片
		passwordField.setBackground(drawableHelper.loadDrawable("line.png"));
		//密码输入框
		LinearLayout.LayoutParams passwordfieldlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		passwordfieldlp.setMargins(0, 10, 0, 10);
		passwordfieldlp.gravity = Gravity.CENTER;
		passwordfieldlp.weight = 1;
		passwordfieldlp.height =DensityUtil.dip2px(getActivity(),40);
		passwordfieldlp.width =DensityUtil.dip2px(getActivity(),300);
		passwordField.setLayoutParams(passwordfieldlp);
		inputLayout.addView(userNameField);
		inputLayout.addView(passwordField);
		//注册和登陆按钮的wrapping横行
		LinearLayout buttonLayout = new LinearLayout(getActivity());
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		buttonLayoutParams.setMargins(70,20, 70, 10);
		buttonLayoutParams.weight = 1;
		buttonLayoutParams.gravity = Gravity.CENTER;
		buttonLayoutParams.height =DensityUtil.dip2px(getActivity(),40);
		buttonLayoutParams.width =DensityUtil.dip2px(getActivity(),300);
		buttonLayout.setLayoutParams(buttonLayoutParams);
		signUpButton = new Button(getActivity());
		signUpButton.setPadding(3, 3, 3, 3);
		signUpButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams signUpButtonlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		signUpButtonlp.height =DensityUtil.dip2px(getActivity(),40);
		signUpButtonlp.width =DensityUtil.dip2px(getActivity(),130);
		// Both buttons have weight 1, so any width buttonLayout has beyond their two widths and
		// this 60 px gap is shared equally between them.
		signUpButtonlp.rightMargin = 60;
		signUpButtonlp.weight = 1;
		signUpButton.setLayoutParams(signUpButtonlp);
		signUpButton.setBackground(drawableHelper.loadDrawable("bottom1.png"));
		signUpButton.setTextColor(Color.parseColor("#F8F8F8"));
		signUpButton.setText("Sign Up");
		signUpButton.setTextColor(Color.parseColor("#FFFFFF"));
		signUpButton.setTextSize(20);
		signInButton = new Button(getActivity());
		signInButton.setPadding(3, 3, 3, 3);
		signInButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams signInButtonlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		signInButtonlp.height =DensityUtil.dip2px(getActivity(),40);
		signInButtonlp.width =DensityUtil.dip2px(getActivity(),130);
		signInButtonlp.weight = 1;
		signInButton.setLayoutParams(signInButtonlp);
		signInButton.setBackground(drawableHelper.loadDrawable("bottom2.png"));
		signInButton.setText("Sign In");
		signInButton.setTextColor(Color.parseColor("#FFFFFF"));
		signInButton.setTextSize(20);
		buttonLayout.addView(signUpButton);
		buttonLayout.addView(signInButton);
		//记住和忘记密码的横行
		LinearLayout optionsLayout = new LinearLayout(getActivity());
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams optionsLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		optionsLayoutParams.setMargins(35,20, 35, 10);
		optionsLayoutParams.weight = 1;
		optionsLayoutParams.gravity = Gravity.CENTER;
		optionsLayoutParams.height =DensityUtil.dip2px(getActivity(),31);
		optionsLayoutParams.width =DensityUtil.dip2px(getActivity(),300);
		optionsLayout.setLayoutParams(optionsLayoutParams);
		//记住我
		LinearLayout checkBoxWrapper = new LinearLayout(getActivity());
		checkBoxWrapper.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams checkBoxWrapperParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		checkBoxWrapperParams.weight = 1;
		checkBoxWrapperParams.rightMargin = 30;
		checkBoxWrapperParams.height =DensityUtil.dip2px(getActivity(),30);
		checkBoxWrapperParams.width =DensityUtil.dip2px(getActivity(),230);
		checkBoxWrapper.setLayoutParams(checkBoxWrapperParams);
		// Starts with fankuan_2.png, the image paired with Constants.choose == 0.
		rememberCheckBox = new ImageView(getActivity());
		rememberCheckBox.setPadding(0, 0, 0, 0);
		rememberCheckBox.setBackground(drawableHelper
				.loadDrawable("fankuan_2.png"));
		LinearLayout.LayoutParams rememberCheckBoxParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		rememberCheckBoxParams.setMargins(0, 0, 0, 0);
		rememberCheckBoxParams.gravity = Gravity.CENTER_HORIZONTAL;
		rememberCheckBoxParams.height =DensityUtil.dip2px(getActivity(),23);
		rememberCheckBoxParams.width =DensityUtil.dip2px(getActivity(),23);
		rememberCheckBox.setLayoutParams(rememberCheckBoxParams);
		TextView rememberMeText = new TextView(getActivity());
		rememberMeText.setText("Remember Me");
		rememberMeText.setTextColor(Color.parseColor("#858585"));
		rememberMeText.setTextSize(15);
		LinearLayout.LayoutParams rememberMeTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		rememberMeTextParams.rightMargin = 10;
		rememberMeTextParams.gravity = Gravity.CENTER_HORIZONTAL;
		rememberMeTextParams.height =DensityUtil.dip2px(getActivity(),20);
		rememberMeTextParams.width =DensityUtil.dip2px(getActivity(),140);
		rememberMeText.setLayoutParams(rememberMeTextParams);
		//忘记密码
		checkBoxWrapper.addView(rememberCheckBox);
		checkBoxWrapper.addView(rememberMeText);
		TextView forgotPassword = new TextView(getActivity());
		forgotPassword.setTextSize(15);
		forgotPassword.setTextColor(Color.parseColor("#278de1"));
		forgotPassword.setText("Forgot Password?");
		LinearLayout.LayoutParams forgotPasswordParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		forgotPasswordParams.weight = 1;
		forgotPasswordParams.gravity = Gravity.CENTER_HORIZONTAL;
		forgotPasswordParams.height =DensityUtil.dip2px(getActivity(),20);
		forgotPasswordParams.width =DensityUtil.dip2px(getActivity(),190);
		forgotPassword.setLayoutParams(forgotPasswordParams);
		optionsLayout.addView(checkBoxWrapper);
		optionsLayout.addView(forgotPassword);
		panel.addView(titleBar);
		panel.addView(inputLayout);
		panel.addView(buttonLayout);
		panel.addView(optionsLayout);
		background.addView(panel);
		// Listeners are attached only after all views exist. rememberCheckBox and its label share
		// one listener, so tapping either one toggles the same state.
		goBack.setOnClickListener(backClickListener);
		setting.setOnClickListener(settingsClickListener);
		signUpButton.setOnClickListener(signUpClickListener);
		signInButton.setOnClickListener(signInClickListener);
		rememberCheckBox.setOnClickListener(rememberMeClickListener);
		rememberMeText.setOnClickListener(rememberMeClickListener);
		forgotPassword.setOnClickListener(forgotPasswordClickListener);
		// Replaces the username field's key listener so that only ASCII letters and digits are
		// accepted from key input, and the reported input type is the text-password variation.
		// LoginMemberDialog110KeyListener applies the same rules as a separate class.
		userNameField.setKeyListener(new DigitsKeyListener() {

			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
			}

			@Override
			protected char[] getAcceptedChars() {
				char[] chars = "qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM1234567890"
						.toCharArray();
				return chars;
			}
		});

		return background;
	}

	public void setLoginListener(MemberLoginListener loginListener) {
		this.loginListener = loginListener;
	}

	/**
	 * Does nothing when no listener is registered or when required is not 0, 1 or 2. Code 0 sends
	 * the current field contents as a Member, while 1 and 2 send the blank-field messages. The
	 * fields are read at call time, so onCreateView must have run first.
	 */
	public void submitLogin(int required) {
		if (loginListener != null)
			if (required==0) {
				loginListener.onMemberLogin(new Member(userNameField
						.getEditableText().toString(), passwordField
						.getEditableText().toString()));
			} else if (required==1) {
				loginListener.onWrongSend("ID/Username must not be blanked");
			}else if (required==2) {
				loginListener.onWrongSend("Password must not be blanked");
			} 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle must be called before the dialog is created, which is why it is done in
		// onCreate rather than in onStart.
		setStyle(DialogFragment.STYLE_NO_FRAME,
				android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reading preferences here rather than in onCreateView means the saved values are
		// reapplied every time the dialog starts, overwriting whatever the fields held.
		this.loadPreferences();
		this.fillSavedAccount();
		// With both canceled-on-touch-outside and cancelable turned off, neither an outside tap
		// nor the back key closes the dialog; only its own controls leave it.
		getDialog().setCanceledOnTouchOutside(false);
		DisplayMetrics metrics = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
		wmlp.gravity = Gravity.CENTER;
		// Adds the full-screen flag to the existing window flags without clearing any others, and
		// dims what lies behind the dialog by half.
		wmlp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		wmlp.dimAmount = 0.5f;
		getDialog().getWindow().setAttributes(wmlp);
		getDialog().setCancelable(false);
	}

	public void fillSavedAccount() {
		// Each field is filled independently, so a saved username with no saved password still
		// fills just the username.
		if (!savedUserName.equals("0")) {
			userNameField.setText(savedUserName);
		}
		if (!savedPassword.equals("0")) {
			passwordField.setText(savedPassword);
		}
		Log.e("initView", "userNameCode = ***passwordCode = ***");
	}

	public void loadPreferences() {
		this.readPreferences();
		return;
	}

	public void readPreferences() {
		// Both keys fall back to "0" when absent, the marker fillSavedAccount skips. The result of
		// getString is used directly, so a value stored as null would fail here.
		SharedPreferences sharedPrefrences = context.getSharedPreferences(
				"menber", Context.MODE_PRIVATE);
		if (sharedPrefrences != null) {
			savedUserName = sharedPrefrences.getString("userNameCode", "0")
					.toString();
			savedPassword = sharedPrefrences.getString("passwordCode", "0")
					.toString();
			Log.e("getPreferencesValue", "userNameCode = ***"
					+ "passwordCode = ***" + Constants.choose);

		}
		return;
	}
	/**
	 * Returns the remember-me toggle held in Constants.choose, which is 1 after an odd number of
	 * taps since onCreateView reset it to 0.
	 */
	public static int getChoose(){
		return Constants.choose;
		
	}
}
