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

public class LoginMemberDialog101 extends DialogFragment {
	public Context context;
	protected static LoginMemberDialog101 instance;
	EditText userNameField;
	EditText passwordField;
	Button signUpButton;
	Button signInButton;
	ImageView rememberCheckBox;
	ResourceLoader drawableHelper;
	String savedUserName = "0";
	String savedPassword = "0";
	int screenWidth;
	int screenHeight;
	int spareInt;
	private MemberLoginListener loginListener;
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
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

	private TextWatcher inputFilterWatcher = new TextWatcher() {
		String invalidChars = "/\\:*?<>|\"\n\t";
		String previousText = "";

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Log.d("TAG", "onTextChanged--------------->");
			userNameField.setSelection(s.length());
		}


		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Log.d("TAG", "beforeTextChanged--------------->");
			previousText = s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {
			Log.d("TAG", "afterTextChanged--------------->");
			String text = s.toString();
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

	public static LoginMemberDialog101 getInstance(Context context) {
		if (instance == null) {
			instance = new LoginMemberDialog101(context);
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		Constants.choose=0;
		drawableHelper = new ResourceLoader(context);
		screenWidth = DialogActivity.screenWidth;
		screenHeight = DialogActivity.screenHeight;
		//屏幕背景
		RelativeLayout background = new RelativeLayout(getActivity());
		background.setBackgroundColor(Color.parseColor("#000000"));
		background.getBackground().setAlpha(255);
		FrameLayout.LayoutParams rl0 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		rl0.gravity = Gravity.CENTER;
		background.setLayoutParams(rl0);
		LinearLayout Llayout1 = new LinearLayout(getActivity());
		Llayout1.setBackground(drawableHelper.loadDrawable("bg.png"));
		Llayout1.setOrientation(1);//1 上下
		RelativeLayout.LayoutParams Llayout1rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		Llayout1rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		Llayout1rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		Llayout1rl.height = DensityUtil.dip2px(getActivity(), 300);
		Llayout1rl.width = DensityUtil.dip2px(getActivity(),400);
		//设置登陆界面边框宽高
		Llayout1.setLayoutParams(Llayout1rl);
		Llayout1.setPadding(0,10,0,10);//内边距
		//返回、logo和设置的横行
		RelativeLayout Llayout2 = new RelativeLayout(getActivity());
		Llayout2.setPadding(0, 0, 0, 0);//内边距
		LinearLayout.LayoutParams Rl21Lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		Rl21Lp.weight = 1;
		Rl21Lp.gravity = Gravity.CENTER;
		Rl21Lp.height =DensityUtil.dip2px(getActivity(),50);
		Rl21Lp.width =DensityUtil.dip2px(getActivity(),180);
		ImageView goBack = new ImageView(getActivity());
		goBack.setBackground(drawableHelper.loadDrawable("back1.png"));
		RelativeLayout.LayoutParams backimagerl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		backimagerl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backimagerl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		backimagerl.height = DensityUtil.dip2px(getActivity(), 55);
		backimagerl.width = DensityUtil.dip2px(getActivity(), 55);
		goBack.setLayoutParams(backimagerl);
		ImageView logo2 = new ImageView(getActivity());
		logo2.setBackground(drawableHelper.loadDrawable("910app_2.png"));
		RelativeLayout.LayoutParams logo2urlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		logo2urlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		logo2urlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		logo2urlp.topMargin = DensityUtil.dip2px(getActivity(), 15);
		logo2urlp.height = DensityUtil.dip2px(getActivity(), 40);
		logo2urlp.width = DensityUtil.dip2px(getActivity(), 120);
		logo2.setLayoutParams(logo2urlp);
		ImageView setting = new ImageView(getActivity());
		setting.setBackground(drawableHelper.loadDrawable("shezhi.png"));
		RelativeLayout.LayoutParams setrl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		setrl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		setrl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		setrl.height = DensityUtil.dip2px(getActivity(), 55);
		setrl.width = DensityUtil.dip2px(getActivity(), 55);
		setting.setLayoutParams(setrl);
		Llayout2.addView(goBack);
		Llayout2.addView(logo2);
		Llayout2.addView(setting);
		//用户名和密码输入框的竖行
		LinearLayout Llayout3 = new LinearLayout(getActivity());
		Llayout3.setPadding(0, 30, 0, 25);
		Llayout3.setOrientation(1);
		LinearLayout.LayoutParams Llayout3lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		Llayout3lp.weight = 4;
		Llayout3lp.gravity = Gravity.CENTER;
		Llayout3lp.height =DensityUtil.dip2px(getActivity(),10);
		Llayout3lp.width =DensityUtil.dip2px(getActivity(),200);
		userNameField = new EditText(getActivity());
		userNameField.setPadding(10, 6, 10, 6);
		Drawable imgusername = drawableHelper.loadDrawable("user1.png");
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
		Llayout3.addView(userNameField);
		Llayout3.addView(passwordField);
		//注册和登陆按钮的wrapping横行
		LinearLayout Llayout4 = new LinearLayout(getActivity());
		Llayout4.setOrientation(0);
		LinearLayout.LayoutParams Llayout4lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		Llayout4lp.setMargins(70,20, 70, 10);
		Llayout4lp.weight = 1;
		Llayout4lp.gravity = Gravity.CENTER;
		Llayout4lp.height =DensityUtil.dip2px(getActivity(),40);
		Llayout4lp.width =DensityUtil.dip2px(getActivity(),300);
		Llayout4.setLayoutParams(Llayout4lp);
		signUpButton = new Button(getActivity());
		signUpButton.setPadding(3, 3, 3, 3);
		signUpButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams signUpButtonlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		signUpButtonlp.height =DensityUtil.dip2px(getActivity(),40);
		signUpButtonlp.width =DensityUtil.dip2px(getActivity(),130);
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
		Llayout4.addView(signUpButton);
		Llayout4.addView(signInButton);
		//记住和忘记密码的横行
		LinearLayout Llayout5 = new LinearLayout(getActivity());
		Llayout4.setOrientation(0);
		LinearLayout.LayoutParams Llayout5lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		Llayout5lp.setMargins(35,20, 35, 10);
		Llayout5lp.weight = 1;
		Llayout5lp.gravity = Gravity.CENTER;
		Llayout5lp.height =DensityUtil.dip2px(getActivity(),31);
		Llayout5lp.width =DensityUtil.dip2px(getActivity(),300);
		Llayout5.setLayoutParams(Llayout5lp);
		//记住我
		LinearLayout checkBoxWrapper = new LinearLayout(getActivity());
		checkBoxWrapper.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams Llayout5lp21 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		Llayout5lp21.weight = 1;
		Llayout5lp21.rightMargin = 30;
		Llayout5lp21.height =DensityUtil.dip2px(getActivity(),30);
		Llayout5lp21.width =DensityUtil.dip2px(getActivity(),230);
		checkBoxWrapper.setLayoutParams(Llayout5lp21);
		rememberCheckBox = new ImageView(getActivity());
		rememberCheckBox.setPadding(0, 0, 0, 0);
		rememberCheckBox.setBackground(drawableHelper
				.loadDrawable("fankuan_2.png"));
		LinearLayout.LayoutParams rememberCheckBoxlp21 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		rememberCheckBoxlp21.setMargins(0, 0, 0, 0);
		rememberCheckBoxlp21.gravity = Gravity.CENTER_HORIZONTAL;
		rememberCheckBoxlp21.height =DensityUtil.dip2px(getActivity(),23);
		rememberCheckBoxlp21.width =DensityUtil.dip2px(getActivity(),23);
		rememberCheckBox.setLayoutParams(rememberCheckBoxlp21);
		TextView rememberMeText = new TextView(getActivity());
		rememberMeText.setText("Remember Me");
		rememberMeText.setTextColor(Color.parseColor("#858585"));
		rememberMeText.setTextSize(15);
		LinearLayout.LayoutParams rememberMeTextlp21 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		rememberMeTextlp21.rightMargin = 10;
		rememberMeTextlp21.gravity = Gravity.CENTER_HORIZONTAL;
		rememberMeTextlp21.height =DensityUtil.dip2px(getActivity(),20);
		rememberMeTextlp21.width =DensityUtil.dip2px(getActivity(),140);
		rememberMeText.setLayoutParams(rememberMeTextlp21);
		//忘记密码
		checkBoxWrapper.addView(rememberCheckBox);
		checkBoxWrapper.addView(rememberMeText);
		TextView forgotPassword = new TextView(getActivity());
		forgotPassword.setTextSize(15);
		forgotPassword.setTextColor(Color.parseColor("#278de1"));
		forgotPassword.setText("Forgot Password?");
		LinearLayout.LayoutParams forgotPasswordlp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		forgotPasswordlp2.weight = 1;
		forgotPasswordlp2.gravity = Gravity.CENTER_HORIZONTAL;
		forgotPasswordlp2.height =DensityUtil.dip2px(getActivity(),20);
		forgotPasswordlp2.width =DensityUtil.dip2px(getActivity(),190);
		forgotPassword.setLayoutParams(forgotPasswordlp2);
		Llayout5.addView(checkBoxWrapper);
		Llayout5.addView(forgotPassword);
		Llayout1.addView(Llayout2);
		Llayout1.addView(Llayout3);
		Llayout1.addView(Llayout4);
		Llayout1.addView(Llayout5);
		background.addView(Llayout1);
		goBack.setOnClickListener(backClickListener);
		setting.setOnClickListener(settingsClickListener);
		signUpButton.setOnClickListener(signUpClickListener);
		signInButton.setOnClickListener(signInClickListener);
		rememberCheckBox.setOnClickListener(rememberMeClickListener);
		rememberMeText.setOnClickListener(rememberMeClickListener);
		forgotPassword.setOnClickListener(forgotPasswordClickListener);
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
		setStyle(DialogFragment.STYLE_NO_FRAME,
				android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public void onStart() {
		super.onStart();
		this.loadPreferences();
		this.fillSavedAccount();
		getDialog().setCanceledOnTouchOutside(false);
		DisplayMetrics dm01 = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dm01);
		WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
		wmlp.gravity = Gravity.CENTER;
		wmlp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		wmlp.dimAmount = 0.5f;
		getDialog().getWindow().setAttributes(wmlp);
		getDialog().setCancelable(false);
	}

	public void fillSavedAccount() {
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
	public static int getChoose(){
		return Constants.choose;
		
	}
}
