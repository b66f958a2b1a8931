/*
 * Builds, entirely in code, a fullscreen dialog that proposes a generated user ID and password for
 * a new account and passes them to a SignUpCallback. One static instance is shared: getInstance
 * creates it, and the no-argument constructor replaces it on recreation while keeping the
 * callback. setCallback must be called before Register can deliver anything. onCreate picks a
 * frameless translucent style, onCreateView assembles the view tree and wires the click listeners,
 * and onStart configures the window. Register checks that both fields are non-empty and reports
 * through reportResult with code 0, 1 or 2; Reset regenerates both values, and the back image
 * dismisses this dialog and opens the login dialog.
 */
package mobi.zendanix.integrate.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import mobi.zendanix.integrate.callback.SignUpCallback;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.httputil.bean.Member;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogRouter;
import mobi.zendanix.integrate.util.RandomUtil;
import mobi.zendanix.integrate.util.ResourceLoader;

public class NewUserSignUpDialog101 extends DialogFragment{
	/**
	 * Names the most recently created dialog. getInstance assigns it when it creates one, and the
	 * no-argument constructor assigns it on every call, so getInstance returns the newer object
	 * after the system recreates the fragment.
	 */
	protected static NewUserSignUpDialog101 instance;
	/**
	 * Holds the context passed to getInstance until onCreateView replaces it with the hosting
	 * activity. loginClickListener passes it on when routing to the login dialog.
	 */
	private Context context;
	/**
	 * Null until setCallback runs (or until it is copied from the previous instance). While it is
	 * null, reportResult silently drops every result.
	 */
	private SignUpCallback callback;
	EditText extraInput;
	EditText userIdInput;
	EditText passwordInput;
	ImageView  passwordToggleIcon;
	Button resetButton;
	Button registerButton;
	ResourceLoader resourceLoader;
	int defaultState=0;
	/**
	 * 1 means the password is shown as plain text and 0 means it is masked. onCreateView, the
	 * toggle and Reset each set it together with the input type and the toggle icon, so the three
	 * stay in agreement.
	 */
	int passwordVisible=1;
	int screenWidth;
	int screenHeight;
	ImageView iconView;
	
	/**
	 * Only getInstance calls this. The context stored here is overwritten by getActivity() once
	 * onCreateView runs.
	 */
	private NewUserSignUpDialog101(Context context){
		this.context = context;
	}

	/**
	 * Used by the system when it recreates the dialog. The recreated dialog takes the shared
	 * instance's place and its listeners.
	 */
	public NewUserSignUpDialog101() {
		// Copies the listener so a dialog rebuilt by the system still reports to whatever callback
		// the earlier object was given.
		if (instance != null) {
			callback = instance.callback;
		}
		instance = this;
	}
	
	/**
	 * Returns the one shared dialog, which builds its view with the activity it is shown in.
	 */
	public static NewUserSignUpDialog101 getInstance(Context context){
		if(instance == null){
			instance = new NewUserSignUpDialog101(context);
		}
		return instance;
	}

	
	private View.OnClickListener toggleVisibilityListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Going from masked (0) to visible switches both the icon and the input type, and
			// going from visible to masked reverses both. Any other value of passwordVisible makes
			// a click do nothing.
			if (passwordVisible == 0) {
				passwordToggleIcon.setBackground(resourceLoader.getDrawable("xianshi1.png"));
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordVisible=1;
			}
			else if (passwordVisible == 1)
			{
				passwordToggleIcon.setBackground(resourceLoader.getDrawable("xianshi.png"));
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordVisible=0;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		
		// Built from the activity the dialog is shown in. The toggle and reset listeners use this
		// loader, so they depend on onCreateView having run.
		resourceLoader = new ResourceLoader(context);
		screenWidth = DialogActivity.screenWidth;
		screenHeight = DialogActivity.screenHeight;
		
		// Two independent eight-character strings. The ID is prefixed with "G" below, so a
		// proposed ID is nine characters long, for example "G" followed by eight random
		// characters.
		String userId = generateRandomId();
		String password = generateRandomId();
		RelativeLayout contentView = new RelativeLayout(getActivity());
		contentView.setBackgroundColor(Color.parseColor("#000000"));
		// Alpha 255 makes the black backdrop fully opaque, so nothing behind the card shows
		// through.
		contentView.getBackground().setAlpha(255);
		FrameLayout.LayoutParams contentlp = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentlp.gravity = Gravity.CENTER;
		contentView.setLayoutParams(contentlp);
		
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setBackground(resourceLoader.getDrawable("bg.png"));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(0, 0, 0, 0);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The card is a fixed 400 by 300 dp, converted to pixels by dip2px, whatever the screen
		// size.
		layoutParams.height = DensityUtil.dip2px(getActivity(), 300);
		layoutParams.width = DensityUtil.dip2px(getActivity(), 400);
			
		layout.setLayoutParams(layoutParams);
		
		RelativeLayout headLayout = new RelativeLayout(getActivity());
		headLayout.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams headLayoutParams = new LinearLayout.LayoutParams(
		       LinearLayout.LayoutParams.WRAP_CONTENT,
		       LinearLayout.LayoutParams.WRAP_CONTENT);
		       headLayoutParams.gravity=Gravity.CENTER;
		       headLayoutParams.setMargins(0, 0, 0, 130);
		       headLayoutParams.height = DensityUtil.dip2px(getActivity(), 10);
		       headLayoutParams.width = DensityUtil.dip2px(getActivity(), 180);
			
		// Top-left back image, 55 dp square. Its click handler, attached further down, dismisses
		// this dialog and opens the login dialog.
		ImageView btn_back = new ImageView(getActivity());
		btn_back.setBackground(resourceLoader.getDrawable("back1.png"));	
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		backParams.height = DensityUtil.dip2px(getActivity(), 55);
		backParams.width = DensityUtil.dip2px(getActivity(), 55);
		btn_back.setLayoutParams(backParams);
		
		// Orange title, centred horizontally at the top of the head bar beside the back image.
		TextView titleView = new TextView(getActivity());
		titleView.setText("New User Sign Up");
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.parseColor("#ee934d"));
		titleView.setTextSize(25.f);
		RelativeLayout.LayoutParams titleViewLayoutParams = new RelativeLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, 
			LinearLayout.LayoutParams.MATCH_PARENT);
		titleViewLayoutParams.setMargins(0, 20, 0, 10);
		titleViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleViewLayoutParams.height = DensityUtil.dip2px(getActivity(), 40);
		titleViewLayoutParams.width = DensityUtil.dip2px(getActivity(), 250);
		titleView.setLayoutParams(titleViewLayoutParams);
		
		ImageView logo = new ImageView(getActivity());
		logo.setBackground(resourceLoader.getDrawable("910app_1.png"));	
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		logoParams.height = DensityUtil.dip2px(getActivity(), 35);
		logoParams.width = DensityUtil.dip2px(getActivity(), 180);
		logo.setLayoutParams(logoParams);
		
		ImageView btn_setting = new ImageView(getActivity());
		btn_setting.setBackground(resourceLoader.getDrawable("setting.png"));	
		RelativeLayout.LayoutParams settingParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		settingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		settingParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		settingParams.height = DensityUtil.dip2px(getActivity(), 25);
		settingParams.width = DensityUtil.dip2px(getActivity(), 25);
		btn_setting.setLayoutParams(settingParams);
		
		headLayout.addView(btn_back);
		headLayout.addView(titleView);
		
		LinearLayout formLayout = new LinearLayout(getActivity());
		formLayout.setPadding(20, 30, 20, 25);
		formLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams formLayoutParams = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		formLayoutParams.gravity = Gravity.CENTER;
		formLayoutParams.height = DensityUtil.dip2px(getActivity(), 10);
		formLayoutParams.width = DensityUtil.dip2px(getActivity(), 200);
        
		
        userIdInput = new EditText(getActivity());
		userIdInput.setPadding(10, 6, 10, 6);
		userIdInput.setHint("New ID/Username");
		// The "G" prefix is inserted by setText before the key listener is installed further down.
		userIdInput.setText("G"+userId);
		userIdInput.setTextSize(16);
		Drawable drawable=resourceLoader.getDrawable("user1.png");
		// setCompoundDrawables draws a drawable at its own bounds, so the bounds must be set or
		// the icon gets no size. Starting at (1,1) makes the drawn icon one pixel smaller than 30
		// dp on each side.
		drawable.setBounds(1, 1, DensityUtil.dip2px(getActivity() , 30), DensityUtil.dip2px(getActivity() , 30));
		userIdInput.setCompoundDrawables(drawable, null, null, null);
		userIdInput.setBackground(resourceLoader.getDrawable("line.png"));
		LinearLayout.LayoutParams loginInputParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		loginInputParams.setMargins(0, 10, 0, 25);
		loginInputParams.gravity = Gravity.CENTER;
		loginInputParams.weight = 1;
		loginInputParams.height = DensityUtil.dip2px(getActivity(), 40);
		loginInputParams.width = DensityUtil.dip2px(getActivity(), 300);
		userIdInput.setLayoutParams(loginInputParams);
		
		// A RelativeLayout lets the toggle icon sit on top of the right end of the password field
		// instead of beside it.
		RelativeLayout passwordLayout = new RelativeLayout(getActivity());
		passwordLayout.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams passwordLayoutParams = new LinearLayout.LayoutParams(
		       LinearLayout.LayoutParams.MATCH_PARENT,
		       LinearLayout.LayoutParams.MATCH_PARENT);
		       passwordLayoutParams.setMargins(0,10,0,10);
		       passwordLayoutParams.gravity=Gravity.CENTER;
		       passwordLayoutParams.height = DensityUtil.dip2px(getActivity(), 40);
		       passwordLayoutParams.width = DensityUtil.dip2px(getActivity(), 300);
		passwordLayout.setLayoutParams(passwordLayoutParams);
		
		passwordInput = new EditText(getActivity());
		passwordInput.setPadding(10, 6, 10, 6);
		// The field starts out visible, and passwordVisible is reset to 1 here. The shared
		// instance can build its view more than once, so a masked state left over from an earlier
		// view would otherwise disagree with the field.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		passwordVisible = 1;
		passwordInput.setHint("New Password");
		passwordInput.setTextSize(16);
		passwordInput.setText(password);
		Drawable lockIcon=resourceLoader.getDrawable("lock.png");
		lockIcon.setBounds(1, 1, DensityUtil.dip2px(getActivity(), 30), DensityUtil.dip2px(getActivity(), 30));
		passwordInput.setCompoundDrawables(lockIcon, null, null, null);
		passwordInput.setBackground(resourceLoader.getDrawable("line.png"));
		RelativeLayout.LayoutParams passwordInputlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
		passwordInputlp.setMargins(0, 0, 0, 0); 
		passwordInputlp.height = DensityUtil.dip2px(getActivity(), 40);
		passwordInputlp.width = DensityUtil.dip2px(getActivity(), 300);
		passwordInput.setLayoutParams(passwordInputlp);
		
		passwordToggleIcon = new ImageView(getActivity());
		// Starts with the icon for the visible state, matching passwordVisible = 1 above.
		passwordToggleIcon.setBackground(resourceLoader.getDrawable("xianshi1.png"));
		RelativeLayout.LayoutParams passwordToggleIconParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		passwordToggleIconParams.setMargins(0, 0, 15, 0); 
		// Pinned to the right edge and centred vertically, with a 15 px right margin, so the icon
		// overlaps the end of the field.
		passwordToggleIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		passwordToggleIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		passwordToggleIconParams.height = DensityUtil.dip2px(getActivity(), 30);
		passwordToggleIconParams.width = DensityUtil.dip2px(getActivity(), 30);
		passwordToggleIcon.setLayoutParams(passwordToggleIconParams);
		
		passwordLayout.addView(passwordInput);
		passwordLayout.addView(passwordToggleIcon);

		LinearLayout buttonSetting = new LinearLayout(getActivity());
		buttonSetting.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams buttonSettingParms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// These margins are raw pixels, while the sizes are converted from dp, so the spacing
		// changes with screen density.
		buttonSettingParms.setMargins(70, 50, 70, 10);
		buttonSettingParms.weight = 1;
		buttonSettingParms.gravity = Gravity.CENTER;
		buttonSettingParms.height = DensityUtil.dip2px(getActivity(), 40);
		buttonSettingParms.width = DensityUtil.dip2px(getActivity(), 300);
	    buttonSetting.setLayoutParams(buttonSettingParms);

		resetButton = new Button(getActivity());
		resetButton.setPadding(3, 3, 3, 3);
		resetButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams resetButtonParms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		resetButtonParms.height = DensityUtil.dip2px(getActivity(), 40);;
		resetButtonParms.width = DensityUtil.dip2px(getActivity(), 130);
		// Both buttons have weight 1 and split the row width, and the 60 px right margin keeps
		// Reset apart from Register.
		resetButtonParms.rightMargin = 60;
		resetButtonParms.weight = 1;
		resetButton.setLayoutParams(resetButtonParms);
		resetButton.setBackground(resourceLoader.getDrawable("bottom1.png"));
		resetButton.setText("Reset");
		resetButton.setTextColor(Color.parseColor("#FFFFFF"));
		resetButton.setTextSize(20);

		registerButton = new Button(getActivity());
		registerButton.setPadding(3, 3, 3, 3);
		registerButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams registerButtonParms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		registerButtonParms.height = DensityUtil.dip2px(getActivity(), 40);
		registerButtonParms.width = DensityUtil.dip2px(getActivity(), 130);
		registerButtonParms.weight = 1;
		registerButton.setLayoutParams(registerButtonParms);
		registerButton.setBackground(resourceLoader.getDrawable("bottom2.png"));
		registerButton.setText("Register");
		registerButton.setTextColor(Color.parseColor("#FFFFFF"));
		registerButton.setTextSize(20);
        buttonSetting.addView(resetButton);
        buttonSetting.addView(registerButton);

		LinearLayout bottomView = new LinearLayout(getActivity());
		buttonSetting.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams bottomViewParms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		bottomViewParms.setMargins(80, 20, 80, 20);
		bottomViewParms.weight = 1;
		bottomViewParms.gravity = Gravity.CENTER;
		bottomViewParms.height = DensityUtil.dip2px(getActivity(), 30);
		bottomViewParms.width = DensityUtil.dip2px(getActivity(), 250);
		bottomView.setLayoutParams(bottomViewParms);
		
		LinearLayout rememberView = new LinearLayout(getActivity());
	    buttonSetting.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams rememberViewParms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		rememberViewParms.rightMargin = 30;
	    rememberViewParms.height = DensityUtil.dip2px(getActivity(), 30);
		rememberViewParms.width = DensityUtil.dip2px(getActivity(), 130);
        rememberView.setLayoutParams(rememberViewParms);
		
        ImageView rememberIcon = new ImageView(getActivity());
		rememberIcon.setPadding(0, 0, 0, 0);
		rememberIcon.setBackground(resourceLoader.getDrawable("fankuan.png"));  
        LinearLayout.LayoutParams rememberIconParms = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rememberIconParms.setMargins(0, 0, 0, 0);
        rememberIconParms.height = DensityUtil.dip2px(getActivity(), 29);
        rememberIconParms.width = DensityUtil.dip2px(getActivity(), 30);
        rememberIcon.setLayoutParams(rememberIconParms);
		
		TextView rememberText = new TextView(getActivity());    
		rememberText.setText("Remember Me");
		rememberText.setTextColor(Color.parseColor("#0F0816"));
		rememberText.setTextSize(12);
		LinearLayout.LayoutParams rememberTextParms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		rememberTextParms.rightMargin = 90;
		rememberTextParms.gravity = Gravity.CENTER_VERTICAL; 
	    rememberTextParms.height = DensityUtil.dip2px(getActivity(), 20);
		rememberTextParms.width = DensityUtil.dip2px(getActivity(), 80);
		rememberText.setLayoutParams(rememberTextParms);
        rememberView.addView(rememberIcon);
        rememberView.addView(rememberText);
		
		TextView forgotPswLink = new TextView(getActivity());
		forgotPswLink.setTextSize(12);
		forgotPswLink.setText(Html.fromHtml("<u>Forgot Password?</u>"));
		LinearLayout.LayoutParams forgotPswLinkParms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		forgotPswLinkParms.rightMargin = 30;
		forgotPswLinkParms.gravity = Gravity.CENTER_VERTICAL; 
	    forgotPswLinkParms.height = DensityUtil.dip2px(getActivity(), 20);
		forgotPswLinkParms.width = DensityUtil.dip2px(getActivity(), 120);
		forgotPswLink.setLayoutParams(forgotPswLinkParms);
	   
		
		bottomView.addView(rememberView);
		bottomView.addView(forgotPswLink);


		formLayout.addView(userIdInput);
		formLayout.addView(passwordLayout);
		formLayout.addView(buttonSetting);

		layout.addView(headLayout);
		layout.addView(formLayout);

		contentView.addView(layout);
		
		// The listeners are attached only after every field they touch has been assigned above.
		// Clicking before this point would reach null views.
		btn_back.setOnClickListener(loginClickListener);
		resetButton.setOnClickListener(generateIdListener);
		registerButton.setOnClickListener(submitListener);
		passwordToggleIcon.setOnClickListener(toggleVisibilityListener);
		
		// Only ASCII letters and digits are accepted in the user ID
		userIdInput.setKeyListener(new DigitsKeyListener() {
			
			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
			}
			
			@Override
			protected char[] getAcceptedChars() {
				 // Accepts 62 characters: 26 lowercase letters, 26 uppercase letters and 10
				 // digits. A typed key outside this set, such as '_' or a space, is rejected.
				 char[] numberChars ="qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM1234567890".toCharArray();
				 
				return numberChars;
			}
		});
		return contentView;
	}
	
	/**
	 * Call this on the object from getInstance before the user presses Register, otherwise
	 * reportResult discards the outcome.
	 */
	public void setCallback(SignUpCallback callback) {
		this.callback = callback;
	}

	private View.OnClickListener loginClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Dismisses this dialog first, then asks DialogRouter to show the login dialog. The
			// version comes from DefaultGameMethod's shared instance.
			dismiss();
			DialogRouter.showLoginMemberDialog(getFragmentManager(), context,
					DefaultGameMethod.getInstance().getVersion());
		}
	};
	
	private View.OnClickListener generateIdListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Proposes a fresh ID and password and forces the visible state. This keeps the input
			// type, icon and passwordVisible consistent even if the user had masked the field.
			String userId = generateRandomId();
			userIdInput.setText("G"+userId);
			passwordInput.setText(generateRandomId());
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			passwordToggleIcon.setBackground(resourceLoader.getDrawable("xianshi1.png"));
			passwordVisible = 1;
		}
	};
	
	/**
	 * Static, so it can be called before any view exists. It delegates to RandomUtil with a fixed
	 * length of 8.
	 */
	public static String generateRandomId() {
		return RandomUtil.randomString(8);
	}
	
	private View.OnClickListener submitListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The ID is checked first, so when both fields are empty only code 1 is reported. Only
			// a length of zero counts as blank: a password of a single space passes and is
			// reported with code 0.
			String userId = userIdInput.getEditableText().toString();
			if (userId.equals("")) {
				reportResult(1);
				return;
			}
			String password = passwordInput.getEditableText().toString();
			if (password.equals("")) {
				reportResult(2);
				return;
			}
			// Both fields are non-empty here. reportResult reads them again itself instead of
			// receiving them as arguments.
			reportResult(0);
		}
	};

	
	/**
	 * Code 0 builds a Member from the current text of both fields and passes it to
	 * onNewUserSignUp. Codes 1 and 2 send a fixed message to onWrongSend, and any other code does
	 * nothing. The method is public, but code 0 needs onCreateView to have run, because it reads
	 * userIdInput and passwordInput.
	 */
	public void reportResult(int result) {
		if (callback != null) {
			if (result == 0) {
				callback.onNewUserSignUp(new Member(
						userIdInput.getEditableText().toString(), passwordInput
								.getEditableText().toString()));
			}else if(result==1){
				callback.onWrongSend("ID/Username must not be blanked");
			}else if(result==2){
				callback.onWrongSend("Password must not be blanked");
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A frameless style on a translucent, titleless theme, so only the view tree from
		// onCreateView is visible, with no dialog frame or title bar.
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Touching outside the dialog does not close it, and setCancelable(false) below also stops
		// the back key from cancelling it. The user leaves through the back image or the
		// callback's handling.
		getDialog().setCanceledOnTouchOutside(false);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		WindowManager.LayoutParams params = getDialog().getWindow()
				.getAttributes();
		// Centres the window. The content itself fills it through the MATCH_PARENT backdrop.
		params.gravity = Gravity.CENTER;
		// Adds FLAG_FULLSCREEN, keeping the window's other flags such as dim-behind.
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// Dims whatever is behind the window to half strength, on a scale where 0 means no dimming
		// and 1 means fully dark.
		params.dimAmount = 0.5f;
		// The object from getAttributes is written back here. Until setAttributes runs, the
		// gravity, flag and dim changes above have no effect on the window.
		getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
		getDialog().setCancelable(false);
	}
}
