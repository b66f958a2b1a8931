/*
 * Full-screen dialog fragment that collects a username, password and email and checks only that
 * each field is non-empty. It then hands the listener either a MemberEmail or an error message.
 * onCreateView builds the whole view tree in code. onStart then reads saved values from the
 * "menber" preferences, pre-fills the username, and makes the window centred, dimmed and
 * non-cancelable. A static field holds one shared instance: getInstance creates it lazily, and the
 * no-argument constructor used on recreation replaces it while keeping its listener.
 */
package mobi.zendanix.integrate.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.httputil.bean.MemberEmail;
import mobi.zendanix.integrate.listener.EmailBindingListener;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogRouter;
import mobi.zendanix.integrate.util.ResourceLoader;

public class BundleEmailDialog110 extends DialogFragment {
	ResourceLoader imageLoader;
	/**
	 * Returned by getInstance; any instance built through the no-argument constructor replaces it.
	 */
	protected static BundleEmailDialog110 instance;

	EditText usernameInput;
	EditText passwordInput;
	EditText emailInput;
	ImageView passwordToggle;
	Button bindButton;
	ImageView backIcon;
	private Context context;

	/**
	 * Copied from DialogActivity's static screen size each time the view is built.
	 */
	int screenWidth;
	int screenHeight;
	/**
	 * 0 means the password is masked and 1 means it is shown as plain text. passwordToggleListener
	 * switches between the two values.
	 */
	int passwordState = 0;
	int unusedState = 0;
	/**
	 * The string "0" marks "no saved value": readPreferences uses it as the default, and
	 * restoreInput skips pre-filling while the username is still "0".
	 */
	String savedUserName = "0";
	String savedPassword = "0";

	/**
	 * Static, so the value parsed from the stored "choose" string can be read without holding an
	 * instance.
	 */
	public static int chooseType;

	/**
	 * Creates the instance only on the first call. Contexts passed on later calls are ignored; the
	 * stored context lasts until onCreateView swaps in the hosting activity.
	 */
	public static BundleEmailDialog110 getInstance(Context context) {

		if (instance == null) {
			instance = new BundleEmailDialog110(context);
		}
		return instance;
	}

	private BundleEmailDialog110(Context context) {
		// Kept only until the view is built; onCreateView overwrites it with getActivity().
		this.context = context;
	}

	/**
	 * Used by the system when it recreates the dialog. The recreated dialog takes the shared
	 * instance's place and its listeners.
	 */
	public BundleEmailDialog110() {
		// The listener is copied before instance is reassigned, because after the assignment the
		// old instance can no longer be reached.
		if (instance != null) {
			listener = instance.listener;
		}
		instance = this;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The context is taken from the hosting activity on every view build, so the preference
		// read in onStart goes through the current activity. Sizes below are in dp converted by
		// DensityUtil, but the plain numbers passed to setMargins and setPadding are raw pixels.
		context = getActivity();
		imageLoader = new ResourceLoader(context);
		this.screenWidth = DialogActivity.screenWidth;
		this.screenHeight = DialogActivity.screenHeight;
		//最外层
		RelativeLayout wholeLy = new RelativeLayout(getActivity());

		// An opaque black root (alpha 255 of 255) hides everything behind the dialog's card.
		wholeLy.setBackgroundColor(Color.parseColor("#000000"));
		wholeLy.getBackground().setAlpha(255);
		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity=Gravity.CENTER;
		wholeLy.setLayoutParams(params);

		//背景layout
		LinearLayout backgroundLy = new LinearLayout(getActivity());
		backgroundLy.setBackground(ResourceLoader.getDrawable("bg.png"));

		backgroundLy.setOrientation(LinearLayout.VERTICAL);
		backgroundLy.setPadding(0, 0, 0, 0);
		// The card is 400 x 300 dp, centred in the root, with 20 dp side margins.
		RelativeLayout.LayoutParams rl_lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl_lp.height = DensityUtil.dip2px(getActivity(), 300);
		rl_lp.width =	DensityUtil.dip2px(getActivity(), 400);
		rl_lp.setMargins(DensityUtil.dip2px(getActivity(), 20), 0,DensityUtil.dip2px(getActivity(), 20),0);
		backgroundLy.setLayoutParams(rl_lp);
		//title_ly 包含返回icon和标题文字
		RelativeLayout titleLy = new RelativeLayout(getActivity());

		titleLy.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.weight = 1;
		linearParams.setMargins(0, 0, 0, 10);
		linearParams.gravity = Gravity.CENTER;
		linearParams.height = DensityUtil.dip2px(getActivity(), 10);
		linearParams.width = DensityUtil.dip2px(getActivity(), 180);

		ImageView backView = new ImageView(getActivity());
		backView.setBackground(ResourceLoader.getDrawable("back1.png"));

		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The back icon is a 55 dp square pinned to the card's top-left corner.
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeParams.height = DensityUtil.dip2px(getActivity(), 55);
		relativeParams.width = DensityUtil.dip2px(getActivity(), 55);
		backView.setLayoutParams(relativeParams);

		TextView nav_title = new TextView(getActivity());
		nav_title.setText("Update Email Address");
		nav_title.setGravity(Gravity.CENTER);
		nav_title.setTextColor(Color.parseColor("#ee934d"));
		nav_title.setTextSize(25);

		// The title is centred horizontally, 40 dp high and 250 dp wide, and pushed down 20 px
		// from the top.
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		textParams.setMargins(0, 20, 0, 0);
		textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		textParams.height = DensityUtil.dip2px(getActivity(), 40);
		textParams.width = DensityUtil.dip2px(getActivity(), 250);
		nav_title.setLayoutParams(textParams);

		titleLy.addView(backView);
		titleLy.addView(nav_title);

		//center_ly 包括输入框

		LinearLayout formLy = new LinearLayout(getActivity());
		formLy.setPadding(20, 0, 20, 30);
		formLy.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		centerParams.weight = 8;
		centerParams.gravity = Gravity.CENTER;
		centerParams.height = DensityUtil.dip2px(getActivity(), 10);
		centerParams.width = DensityUtil.dip2px(getActivity(), 200);

		usernameInput = new EditText(getActivity());
		usernameInput.setPadding(10, 6, 10, 6);
		usernameInput.setHint("ID/Username");
		usernameInput.setTextSize(16);

		Drawable id_left = ResourceLoader.getDrawable("user1.png");
		// setCompoundDrawables draws an icon only if it already has bounds. Bounds from 1 to 30 dp
		// make each field icon roughly a 30 dp square.
		id_left.setBounds(1, 1, DensityUtil.dip2px(getActivity(), 30), DensityUtil.dip2px(getActivity(), 30));
		usernameInput.setCompoundDrawables(id_left, null, null, null);
		usernameInput.setBackground(ResourceLoader.getDrawable("line.png"));
		LinearLayout.LayoutParams idParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		idParams.setMargins(0, 0, 0, 0);
		idParams.gravity = Gravity.CENTER;
		idParams.height = DensityUtil.dip2px(getActivity(), 40);
		idParams.width = DensityUtil.dip2px(getActivity(), 300);

		usernameInput.setLayoutParams(idParams);

		// The password field and its visibility toggle share a RelativeLayout so the toggle can
		// sit over the field's right edge, 15 px in and vertically centred.
		RelativeLayout passEdChildLayout1 = new RelativeLayout(getActivity());
		passEdChildLayout1.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams linpassParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linpassParams.setMargins(0, 10, 0, 0);
		linpassParams.gravity = Gravity.CENTER;
		linpassParams.height = DensityUtil.dip2px(getActivity(), 40);
		linpassParams.width = DensityUtil.dip2px(getActivity(), 300);
		passEdChildLayout1.setLayoutParams(linpassParams);


		passwordInput = new EditText(getActivity());
		passwordInput.setPadding(10, 6, 10, 6);
		passwordInput.setTextSize(16);
		// The field starts masked, which matches passwordState 0 and the toggle's initial image.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordState = 0;
		Drawable lock = ResourceLoader.getDrawable("lock.png");
		lock.setBounds(1, 1, DensityUtil.dip2px(getActivity(), 30), DensityUtil.dip2px(getActivity(), 30));
		passwordInput.setCompoundDrawables(lock, null, null, null);
		passwordInput.setHint("Password");
		passwordInput.setBackground(ResourceLoader.getDrawable("line.png"));
		RelativeLayout.LayoutParams lineEdParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lineEdParams.setMargins(0, 0, 0, 0);

		lineEdParams.height = DensityUtil.dip2px(getActivity(), 40);
		lineEdParams.width = DensityUtil.dip2px(getActivity(), 300);
		passwordInput.setLayoutParams(lineEdParams);

		passwordToggle = new ImageView(getActivity());
		passwordToggle.setBackground(ResourceLoader
				.getDrawable("xianshi.png"));
		RelativeLayout.LayoutParams visibParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		visibParams.setMargins(0, 0, 15, 0);

		visibParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		visibParams.addRule(RelativeLayout.CENTER_VERTICAL);
		visibParams.height = DensityUtil.dip2px(getActivity(), 30);
		visibParams.width = DensityUtil.dip2px(getActivity(), 30);
		passwordToggle.setLayoutParams(visibParams);

		passEdChildLayout1.addView(passwordInput);
		passEdChildLayout1.addView(passwordToggle);

		RelativeLayout emailEdChildLayout1 = new RelativeLayout(getActivity());
		emailEdChildLayout1.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams linEmailParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linEmailParams.setMargins(0, 10, 0, 0);
		linEmailParams.gravity = Gravity.CENTER;
		linEmailParams.height = DensityUtil.dip2px(getActivity(), 40);
		linEmailParams.width = DensityUtil.dip2px(getActivity(), 300);
		emailEdChildLayout1.setLayoutParams(linEmailParams);


		emailInput = new EditText(getActivity());
		emailInput.setPadding(10, 6, 10, 6);
		emailInput.setTextSize(16);
		// The email variation of the input type lets the keyboard offer email-friendly keys; it
		// does not check the format.
		emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		Drawable email = ResourceLoader.getDrawable("youxiang.png");
		email.setBounds(1, 1, DensityUtil.dip2px(getActivity(), 30), DensityUtil.dip2px(getActivity(), 30));
		emailInput.setCompoundDrawables(email, null, null, null);
		emailInput.setHint("email");
		emailInput.setBackground(ResourceLoader.getDrawable("line.png"));
		RelativeLayout.LayoutParams emailEdParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		emailEdParams.setMargins(0, 0, 0, 0);

		emailEdParams.height = DensityUtil.dip2px(getActivity(), 40);
		emailEdParams.width = DensityUtil.dip2px(getActivity(), 300);
		emailInput.setLayoutParams(emailEdParams);

		emailEdChildLayout1.addView(emailInput);

		LinearLayout addAccountCtnLayout = new LinearLayout(getActivity());
		addAccountCtnLayout.setOrientation(LinearLayout.HORIZONTAL);
		addAccountCtnLayout.setGravity(Gravity.CENTER);

		// The button row sits 40 px from the sides and top and 20 px from the bottom, holding one
		// 300 x 40 dp button.
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		buttonParams.setMargins(40, 40, 40, 20);
		buttonParams.weight = 1;
		buttonParams.gravity = Gravity.CENTER;
		buttonParams.height = DensityUtil.dip2px(getActivity(), 40);
		buttonParams.width = DensityUtil.dip2px(getActivity(), 300);
		addAccountCtnLayout.setLayoutParams(buttonParams);

		bindButton = new Button(getActivity());
		bindButton.setPadding(3, 3, 3, 3);
		bindButton.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams buttonBg = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonBg.setMargins(0, 0, 0, 0);
		buttonBg.height = DensityUtil.dip2px(getActivity(), 40);
		buttonBg.width = DensityUtil.dip2px(getActivity(), 300);
		buttonBg.gravity = Gravity.CENTER;
		bindButton.setLayoutParams(buttonBg);

		bindButton.setBackground(ResourceLoader.getDrawable("bottom3.png"));
		bindButton.setTextColor(Color.parseColor("#F8F8F8"));

		bindButton.setTextColor(Color.parseColor("#F8F8F8"));
		bindButton.setText("Binding Now");
		// Of the three setTextColor calls, the last one applies, so the label is white.
		bindButton.setTextColor(Color.parseColor("#FFFFFF"));
		bindButton.setTextSize(20);

		addAccountCtnLayout.addView(bindButton);

		LinearLayout horizontalLayout = new LinearLayout(getActivity());

		addAccountCtnLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams linearOneParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linearOneParams.setMargins(80, 20, 80, 20);
		linearOneParams.weight = 1;
		linearOneParams.gravity = Gravity.CENTER;
		linearOneParams.height = DensityUtil.dip2px(getActivity(), 30);
		linearOneParams.width = DensityUtil.dip2px(getActivity(), 250);
		horizontalLayout.setLayoutParams(linearOneParams);

		// The order of these calls sets the vertical order: username, password row, email row,
		// then the button row.
		formLy.addView(usernameInput);
		formLy.addView(passEdChildLayout1);
		formLy.addView(emailEdChildLayout1);
		formLy.addView(addAccountCtnLayout);

		backgroundLy.addView(titleLy);
		backgroundLy.addView(formLy);
		wholeLy.addView(backgroundLy);


		// The listeners are attached only after all the views exist, because each handler reads
		// the fields captured above.
		backView.setOnClickListener(helpClickListener);
		bindButton.setOnClickListener(bindClickListener);
		passwordToggle.setOnClickListener(passwordToggleListener);

		return wholeLy;
	}

	private OnClickListener passwordToggleListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			// The input type, the toggle image and passwordState change together, so the next tap
			// goes the other way. Any state other than 0 or 1 leaves the field unchanged.
			if (passwordState == 0) {
				passwordToggle.setBackground(ResourceLoader
						.getDrawable("xianshi1.png"));

				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordState = 1;
			} else if (passwordState == 1) {
				passwordToggle.setBackground(ResourceLoader
						.getDrawable("xianshi.png"));

				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordState = 0;
			}
		}
	};
	private OnClickListener helpClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dismisses first, then asks DialogRouter for the settings dialog, passing this
			// fragment's manager and the version from DefaultGameMethod.
			dismiss();
			DialogRouter.showSettingDialog(getFragmentManager(), context, DefaultGameMethod.getInstance().getVersion());
		}
	};

	private OnClickListener bindClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The checks run in the order username, password, email, so only the first empty field
			// is reported. A field counts as empty only when it has no characters, so spaces pass.
			// For example, a filled username with an empty password gives code 2.
			if (usernameInput.getEditableText().toString().equals("")){
				handleValidation(1);
			}else if(passwordInput.getEditableText().toString().equals("")){
				handleValidation(2);
			}else if(emailInput.getEditableText().toString().equals("")){
				handleValidation(3);
			} else {
				handleValidation(0);
			}
		}
	};
	/**
	 * Without a listener, handleValidation does nothing at all. The no-argument constructor
	 * carries the listener over to a recreated instance.
	 */
	private EmailBindingListener listener;
	public void setListener(EmailBindingListener flistener) {
		this.listener = flistener;
	}

	/**
	 * Code 0 builds a MemberEmail from the current text of the three fields and passes it to
	 * onBindingEmail. Codes 1, 2 and 3 send the matching message to onWrongSend. Any other code is
	 * ignored.
	 */
	public void handleValidation(int code) {

		if (listener != null){
			if (code==0){
				MemberEmail member=new MemberEmail(usernameInput.getEditableText().toString(),
						passwordInput.getEditableText().toString(), emailInput.getEditableText().toString());

				listener.onBindingEmail(member);

			}
			else if(code==1){
				listener.onWrongSend("ID/Username must not be blanked");
			}else if(code==2){
				listener.onWrongSend("Password must be 6-20 characters");
			}else if(code==3){
				listener.onWrongSend("Email must not be blanke");
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The frameless translucent style lets the root layout's own black background fill the
		// window.
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Preferences must be read before restoreInput, which pre-fills from savedUserName.
		// onStart runs after onCreateView, so the input views already exist here.
		loadSavedState();
		restoreInput();
		// Together with setCancelable(false) below, this keeps the dialog from closing on outside
		// touches or the back key; the back icon still closes it through dismiss.
		getDialog().setCanceledOnTouchOutside(false);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		android.view.WindowManager.LayoutParams wl = getDialog().getWindow()
				.getAttributes();
		// The window is centred and set fullscreen through its flags, and the content behind the
		// window is dimmed to half.
		wl.gravity = Gravity.CENTER;
		// 全屏
		wl.flags |= 1024;
		// 背景透明度
		wl.dimAmount = 0.5f;// 背景色的透明度为0.5
		getDialog().getWindow().setAttributes(wl);
		getDialog().setCancelable(false);

	}

	public void restoreInput() {
		// The "0" marker means nothing was stored, so the field keeps its hint. The log line masks
		// the value rather than printing it.
		if (!savedUserName.equals("0")) {
			usernameInput.setText(savedUserName);
		}

		Log.e("initView", "userNameCode = ***");

	}

	public void loadSavedState() {
		readPreferences();
	}

	/**
	 * Reads the private "menber" preferences, defaulting each key to "0". The "choose" string is
	 * parsed into the static chooseType; a non-numeric stored value makes Integer.parseInt throw
	 * NumberFormatException out of onStart.
	 */
	public void readPreferences() {
		SharedPreferences loginCode = this.context.getSharedPreferences("menber",
				Context.MODE_PRIVATE);
		if (loginCode != null) {
			chooseType = Integer.parseInt(loginCode.getString("choose", "0")
					.toString());
			savedUserName = loginCode.getString("userNameCode", "0");
			savedPassword = loginCode.getString("passwordCode", "0");
			Log.e("getPreferencesValue", "userNameCode = ***");
		}
	}

}
