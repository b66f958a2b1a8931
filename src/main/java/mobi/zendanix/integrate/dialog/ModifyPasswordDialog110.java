/*
 * Builds and runs a change-password dialog entirely in code. onCreateView assembles a nested tree
 * of layouts holding a user-name field, two password fields with show/hide toggles and a confirm
 * button, then wires their click handlers. onStart reads the "menber" shared preferences, puts a
 * saved user name into the user-name field, and makes the window centered, full-screen and
 * non-cancelable. Pressing confirm checks the three fields in order and hands either a
 * ModifyPasswordBean or an error message to the registered ModifyPasswordListener through submit.
 * The back image closes this dialog and opens the settings dialog through DialogRouter.
 */
package mobi.zendanix.integrate.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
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

import mobi.zendanix.integrate.callback.ModifyPasswordListener;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.httputil.bean.ModifyPasswordBean;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogRouter;
import mobi.zendanix.integrate.util.ResourceLoader;

/**
 * Dialog for changing a password. One instance is shared through getInstance, and it uses the
 * activity it is shown in. onCreateView must run before onStart, because onStart writes into
 * userNameInput.
 */
public class ModifyPasswordDialog110 extends DialogFragment {

	/**
	 * Set from the "choose" preference each time readPreferences runs. Because it is static, every
	 * instance and any other class reading it sees the last value parsed.
	 */
	static public int chosenIndex = 0;

	// 用户名，原密码，新密码的输入编辑框
	EditText userNameInput, oldPasswordInput, newPasswordInput;

	// 各项图标控件
	ImageView oldPasswordToggle, newPasswordToggle;

	// 确认按钮
	Button confirmButton;

	String message;

	// 密码是否可见
	int oldPasswordVisible = 0;
	/**
	 * Both flags use 0 for masked text and 1 for visible text. onCreateView resets them to 0, so a
	 * rebuilt view starts masked, matching its input type and icon.
	 */
	int newPasswordVisible = 0;

	/**
	 * When this is null, submit does nothing at all. It is set through setListener and carried
	 * into a recreated dialog by the public constructor.
	 */
	private ModifyPasswordListener listener;

	/**
	 * "0" marks "nothing saved". It matches the default that readPreferences passes to getString,
	 * so a missing key leaves the sentinel in place.
	 */
	String savedUserName = "0", savedPassword = "0";

	/**
	 * Copied from DialogActivity's static fields every time the view is built.
	 */
	int screenWidth, screenHeight;

	ResourceLoader resources;

	/**
	 * Starts as the getInstance argument, or null after system re-creation. onCreateView replaces
	 * it with the host activity, so readPreferences in onStart can rely on it being set.
	 */
	private Context context;

	/**
	 * Set by getInstance when it is empty, and overwritten by every call of the public
	 * constructor.
	 */
	protected static ModifyPasswordDialog110 instance = null;

	private ModifyPasswordDialog110(Context context) {
		this.context = context;
	}

	/**
	 * Used by the system when it recreates the dialog. The recreated dialog takes the shared
	 * instance's place and its listeners.
	 */
	public ModifyPasswordDialog110() {
		// The listener is copied before the shared instance is replaced. Without this step a
		// recreated dialog would have a null listener and submit would silently drop the user's
		// input.
		if (instance != null) {
			listener = instance.listener;
		}
		instance = this;
	}

	/**
	 * Later calls return the same object, which builds its view with the activity it is shown in.
	 */
	public static ModifyPasswordDialog110 getInstance(Context context) {
		// Created lazily. Later calls ignore their context argument and return the existing
		// object.
		if (instance == null) {
			instance = new ModifyPasswordDialog110(context);
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// From here on, the preferences read in onStart and the context passed to DialogRouter
		// both belong to the activity currently hosting the fragment.
		context = getActivity();

		resources = new ResourceLoader(context);
		screenWidth = DialogActivity.screenWidth;
		screenHeight = DialogActivity.screenHeight;

		// 主Layoutview
		RelativeLayout wholelayout = new RelativeLayout(getActivity());
		// An opaque black backdrop fills the window behind the panel; alpha 255 is full opacity.
		wholelayout.setBackgroundColor(Color.parseColor("#000000"));// 背景色
		wholelayout.getBackground().setAlpha(255);
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		layoutparams.gravity = Gravity.CENTER;
		wholelayout.setLayoutParams(layoutparams);

		// 设置Dialog背景图
		LinearLayout layoutActionbar = new LinearLayout(getActivity());
		layoutActionbar
				.setBackground(ResourceLoader.loadDrawable("bg.png"));
		layoutActionbar.setOrientation(LinearLayout.VERTICAL);
		layoutActionbar.setPadding(0, 0, 0, 0);

		RelativeLayout.LayoutParams layoutActionbarLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// The panel is a fixed 400 by 300 dip box centered in the black backdrop.
		layoutActionbarLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutActionbarLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutActionbarLayoutParams.height = DensityUtil.dip2px(getActivity(), 300);
		layoutActionbarLayoutParams.width = DensityUtil.dip2px(getActivity(), 400);
		// setMargins takes raw pixels, so only values passed through DensityUtil.dip2px scale with
		// the screen. Plain ints such as the 10, 20 or 40 used later stay fixed pixel counts.
		layoutActionbarLayoutParams.setMargins(
				DensityUtil.dip2px(getActivity(), 20f), 0,
				DensityUtil.dip2px(getActivity(), 20f), 0);
		layoutActionbar.setLayoutParams(layoutActionbarLayoutParams);

		// 标题行
		RelativeLayout layoutLoginTitle = new RelativeLayout(getActivity());
		layoutLoginTitle.setPadding(0, 0, 0, 0);

		LinearLayout.LayoutParams layoutLoginTitlePara = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		layoutLoginTitlePara.weight = 1f;
		layoutLoginTitlePara.setMargins(0, 0, 0, 10);
		layoutLoginTitlePara.gravity = Gravity.CENTER;
		layoutLoginTitlePara.height = DensityUtil.dip2px(getActivity(), 10);
		layoutLoginTitlePara.width = DensityUtil.dip2px(getActivity(), 180);

		// 返回控件
		ImageView imageBack = new ImageView(getActivity());
		imageBack
				.setBackground(ResourceLoader.loadDrawable("back1.png"));
		RelativeLayout.LayoutParams imageBackPara = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The back image is a 55 dip square pinned to the top-left corner of the title row, and
		// the title is centered beside it.
		imageBackPara.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imageBackPara.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		imageBackPara.height = DensityUtil.dip2px(getActivity(), 55);
		imageBackPara.width = DensityUtil.dip2px(getActivity(), 55);
		imageBack.setLayoutParams(imageBackPara);

		// 标题控件
		TextView textLoginTitle = new TextView(getActivity());
		textLoginTitle.setText("Change Password");
		textLoginTitle.setGravity(Gravity.CENTER);
		textLoginTitle.setTextColor(Color.parseColor("#ee934d"));
		textLoginTitle.setTextSize(25);
		RelativeLayout.LayoutParams textLoginTitlePara = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		textLoginTitlePara.setMargins(0, 20, 0, 0);
		textLoginTitlePara.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textLoginTitlePara.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		textLoginTitlePara.height = DensityUtil.dip2px(getActivity(), 40);
		textLoginTitlePara.width = DensityUtil.dip2px(getActivity(), 250);
		textLoginTitle.setLayoutParams(textLoginTitlePara);
		layoutLoginTitle.addView(imageBack);
		layoutLoginTitle.addView(textLoginTitle);

		// Row123
		LinearLayout layoutRow123 = new LinearLayout(getActivity());
		layoutRow123.setPadding(20, 0, 20, 30);
		layoutRow123.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams layoutRow = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutRow.weight = 8.0f;
		layoutRow.gravity = Gravity.CENTER;
		layoutRow.height = DensityUtil.dip2px(getActivity(), 10);
		layoutRow.width = DensityUtil.dip2px(getActivity(), 200);

		// LoginEdit_userName
		// 用户名输入框
		userNameInput = new EditText(getActivity());
		userNameInput.setPadding(10, 6, 10, 6);
		userNameInput.setHint("User Name");
		userNameInput.setTextSize(16);
		// setCompoundDrawables draws the drawable at its current bounds, so setBounds must come
		// first or the icon has no size. Starting the bounds at 1 makes the drawn icon one pixel
		// smaller than 30 dip on each axis.
		Drawable userNameDrawable = ResourceLoader.loadDrawable("user1.png");
		userNameDrawable.setBounds(1, 1,
				DensityUtil.dip2px(getActivity(), 30),
				DensityUtil.dip2px(getActivity(), 30));
		userNameInput.setCompoundDrawables(userNameDrawable, null, null, null);
		userNameInput
				.setBackground(ResourceLoader.loadDrawable("line.png"));
		LinearLayout.LayoutParams userNameInputLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		userNameInputLayoutParams.setMargins(0, 0, 0, 0);
		userNameInputLayoutParams.gravity = Gravity.CENTER;
		userNameInputLayoutParams.height = DensityUtil.dip2px(getActivity(), 40);
		userNameInputLayoutParams.width = DensityUtil.dip2px(getActivity(), 300);

		userNameInput.setLayoutParams(userNameInputLayoutParams);

		// LoginEdit_oldPassword包含edit和image两个
		RelativeLayout layoutoldPassword = new RelativeLayout(getActivity());
		layoutoldPassword.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams layoutoldPasswordRelativeParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutoldPasswordRelativeParams.setMargins(0, 10, 0, 0);
		layoutoldPasswordRelativeParams.gravity = Gravity.CENTER;
		layoutoldPasswordRelativeParams.height = DensityUtil.dip2px(getActivity(), 40);
		layoutoldPasswordRelativeParams.width = DensityUtil.dip2px(getActivity(), 300);
		layoutoldPassword.setLayoutParams(layoutoldPasswordRelativeParams);
		// 原密码输入框

		oldPasswordInput = new EditText(getActivity());
		oldPasswordInput.setPadding(10, 6, 10, 6);
		oldPasswordInput.setTextSize(16);
		// TYPE_CLASS_TEXT combined with the password variation masks the characters. The toggle
		// handler switches between this value and the visible-password variation.
		oldPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
				| InputType.TYPE_CLASS_TEXT);
		oldPasswordVisible = 0;
		Drawable oldPasswordDrawable = ResourceLoader.loadDrawable("lock.png");
		oldPasswordDrawable.setBounds(1, 1,
				DensityUtil.dip2px(getActivity(), 30),
				DensityUtil.dip2px(getActivity(), 30));
		oldPasswordInput.setCompoundDrawables(oldPasswordDrawable, null, null,
				null);
		oldPasswordInput.setHint("Old Password");
		oldPasswordInput
				.setBackground(ResourceLoader.loadDrawable("line.png"));
		RelativeLayout.LayoutParams oldPasswordInputLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		oldPasswordInputLayoutParams.setMargins(0, 0, 0, 0);
		oldPasswordInputLayoutParams.height = DensityUtil.dip2px(getActivity(), 40);
		oldPasswordInputLayoutParams.width = DensityUtil.dip2px(getActivity(), 300);

		oldPasswordInput.setLayoutParams(oldPasswordInputLayoutParams);
		// 密码可见改变的图片
		oldPasswordToggle = new ImageView(getActivity());
		oldPasswordToggle
				.setBackground(ResourceLoader.loadDrawable("xianshi.png"));

		RelativeLayout.LayoutParams oldPasswordTogglePara = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		oldPasswordTogglePara.setMargins(0, 0, 15, 0);
		oldPasswordTogglePara.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		oldPasswordTogglePara.addRule(RelativeLayout.CENTER_VERTICAL);
		oldPasswordTogglePara.height = DensityUtil.dip2px(getActivity(), 30);
		oldPasswordTogglePara.width = DensityUtil.dip2px(getActivity(), 30);
		oldPasswordToggle.setLayoutParams(oldPasswordTogglePara);

		// Order matters here: the input goes in first and the toggle second, so the toggle stays
		// on top and receives the taps.
		layoutoldPassword.addView(oldPasswordInput);
		layoutoldPassword.addView(oldPasswordToggle);

		// LoginEdit_newPassword包含edit和image
		RelativeLayout layoutnewPassword = new RelativeLayout(getActivity());
		layoutnewPassword.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams layoutnewPasswordTableParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutnewPasswordTableParams.setMargins(0, 10, 0, 0);
		layoutnewPasswordTableParams.gravity = Gravity.CENTER;
		layoutnewPasswordTableParams.height = DensityUtil.dip2px(getActivity(), 40);
		layoutnewPasswordTableParams.width = DensityUtil.dip2px(getActivity(), 300);
		layoutnewPassword.setLayoutParams(layoutnewPasswordTableParams);
		// 新密码输入框

		newPasswordInput = new EditText(getActivity());
		newPasswordInput.setPadding(10, 6, 10, 6);
		newPasswordInput.setTextSize(16);
		newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
				| InputType.TYPE_CLASS_TEXT);
		newPasswordVisible = 0;
		Drawable newPasswordDrawable = ResourceLoader.loadDrawable("lock.png");
		newPasswordDrawable.setBounds(1, 1,
				DensityUtil.dip2px(getActivity(), 30),
				DensityUtil.dip2px(getActivity(), 30));
		newPasswordInput.setCompoundDrawables(newPasswordDrawable, null, null,
				null);
		newPasswordInput.setHint("New Password");
		newPasswordInput
				.setBackground(ResourceLoader.loadDrawable("line.png"));
		RelativeLayout.LayoutParams newPasswordInputLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		newPasswordInputLayoutParams.setMargins(0, 0, 0, 0);
		newPasswordInputLayoutParams.height = DensityUtil.dip2px(getActivity(), 40);
		newPasswordInputLayoutParams.width = DensityUtil.dip2px(getActivity(), 300);

		newPasswordInput.setLayoutParams(newPasswordInputLayoutParams);

		// 密码可见改变的图片
		newPasswordToggle = new ImageView(getActivity());
		newPasswordToggle
				.setBackground(ResourceLoader.loadDrawable("xianshi.png"));

		RelativeLayout.LayoutParams newPasswordTogglePara = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		newPasswordTogglePara.setMargins(0, 0, 15, 0);
		newPasswordTogglePara.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		newPasswordTogglePara.addRule(RelativeLayout.CENTER_VERTICAL);
		newPasswordTogglePara.height = DensityUtil.dip2px(getActivity(), 30);
		newPasswordTogglePara.width = DensityUtil.dip2px(getActivity(), 30);
		newPasswordToggle.setLayoutParams(newPasswordTogglePara);

		layoutnewPassword.addView(newPasswordInput);
		layoutnewPassword.addView(newPasswordToggle);

		// Button横向LinearLayout
		LinearLayout layoutButtons = new LinearLayout(getActivity());
		layoutButtons.setOrientation(LinearLayout.HORIZONTAL);
		layoutButtons.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams layoutButtonsPara = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutButtonsPara.setMargins(40, 40, 40, 20);
		layoutButtonsPara.weight = 1f;
		layoutButtonsPara.gravity = Gravity.CENTER;
		layoutButtonsPara.height = DensityUtil.dip2px(getActivity(), 40);
		layoutButtonsPara.width = DensityUtil.dip2px(getActivity(), 300);
		layoutButtons.setLayoutParams(layoutButtonsPara);
		// 确认按钮
		confirmButton = new Button(getActivity());
		confirmButton.setPadding(3, 3, 3, 3);
		confirmButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams confirmButtonParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		confirmButtonParams.setMargins(0, 0, 0, 0);
		confirmButtonParams.height = DensityUtil.dip2px(getActivity(), 40);
		confirmButtonParams.width = DensityUtil.dip2px(getActivity(), 300);
		confirmButtonParams.gravity = Gravity.CENTER;

		confirmButton.setLayoutParams(confirmButtonParams);
		confirmButton
				.setBackground(ResourceLoader.loadDrawable("bottom3.png"));
		confirmButton.setTextColor(Color.parseColor("#F8F8F8"));
		confirmButton.setTextColor(Color.parseColor("#F8F8F8"));
		confirmButton.setText("Confirm Changes");
		// Of the three setTextColor calls, the last one takes effect, so the label is drawn white.
		confirmButton.setTextColor(Color.parseColor("#FFFFFF"));
		confirmButton.setTextSize(20);
		layoutButtons.addView(confirmButton);

		// 记住我记住密码行
		LinearLayout layoutCheckRemember = new LinearLayout(getActivity());
		layoutButtons.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams layoutCheckRememberPara = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutCheckRememberPara.setMargins(80, 20, 80, 20);
		layoutCheckRememberPara.weight = 1f;
		layoutCheckRememberPara.gravity = Gravity.CENTER;
		layoutCheckRememberPara.height = DensityUtil.dip2px(getActivity(), 30);
		layoutCheckRememberPara.width = DensityUtil.dip2px(getActivity(), 250);
		layoutCheckRemember.setLayoutParams(layoutCheckRememberPara);

		// 记住layout
		LinearLayout layoutRememberPass = new LinearLayout(getActivity());
		layoutButtons.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams layoutRememberPassPara = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutRememberPassPara.rightMargin = 30;
		layoutRememberPassPara.height = DensityUtil.dip2px(getActivity(), 30);
		layoutRememberPassPara.width = DensityUtil.dip2px(getActivity(), 130);
		layoutRememberPass.setLayoutParams(layoutRememberPassPara);

		// 勾选框
		ImageView imagePass = new ImageView(getActivity());
		imagePass.setPadding(0, 0, 0, 0);
		imagePass
				.setBackground(ResourceLoader.loadDrawable("fankuan.png"));
		LinearLayout.LayoutParams imagePassPara = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		imagePassPara.setMargins(0, 0, 0, 0);
		imagePassPara.height = DensityUtil.dip2px(getActivity(), 29);
		imagePassPara.width = DensityUtil.dip2px(getActivity(), 30);
		imagePass.setLayoutParams(imagePassPara);
		// /记住密码字样
		TextView textRememberPass = new TextView(getActivity());
		textRememberPass.setText("Remember Me");
		textRememberPass.setTextColor(Color.parseColor("#0F0816"));
		textRememberPass.setTextSize(16);
		LinearLayout.LayoutParams textRememberPassPara = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		textRememberPassPara.rightMargin = 90;
		textRememberPassPara.gravity = Gravity.CENTER_VERTICAL;
		textRememberPassPara.height = DensityUtil.dip2px(getActivity(), 20);
		textRememberPassPara.width = DensityUtil.dip2px(getActivity(), 80);
		textRememberPass.setLayoutParams(textRememberPassPara);

		// 添加
		layoutRememberPass.addView(imagePass);
		layoutRememberPass.addView(textRememberPass);

		// 忘记密码
		TextView textForgetPass = new TextView(getActivity());
		textForgetPass.setTextSize(12);
		// 下划线标志
		textForgetPass.setText(Html.fromHtml("<u>Forgot Password?</u>"));

		LinearLayout.LayoutParams textForgetPassPara = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		textForgetPassPara.rightMargin = 30;
		textForgetPassPara.gravity = Gravity.CENTER_VERTICAL;
		textForgetPassPara.height = DensityUtil.dip2px(getActivity(), 20);
		textForgetPassPara.width = DensityUtil.dip2px(getActivity(), 120);
		textForgetPass.setLayoutParams(textForgetPassPara);

		layoutCheckRemember.addView(layoutRememberPass);
		layoutCheckRemember.addView(textForgetPass);

		// The column holds these four rows top to bottom. The title row and this column then
		// become the two children of the panel.
		layoutRow123.addView(userNameInput);
		layoutRow123.addView(layoutoldPassword);
		layoutRow123.addView(layoutnewPassword);
		layoutRow123.addView(layoutButtons);

		layoutActionbar.addView(layoutLoginTitle);
		layoutActionbar.addView(layoutRow123);

		wholelayout.addView(layoutActionbar);

		// 绑定按钮事件
		imageBack.setOnClickListener(forgotPasswordListener);
		confirmButton.setOnClickListener(confirmListener);
		oldPasswordToggle.setOnClickListener(oldToggleListener);
		newPasswordToggle.setOnClickListener(newToggleListener);

		return wholelayout;
	}

	 public void setListener(ModifyPasswordListener listener){
	this.listener = listener;
	 }


	/**
	 * Code 0 sends the entered values, and codes 1 to 3 report which field is blank. Any other
	 * code, or a null listener, produces no callback. confirmListener is the only caller shown and
	 * passes only 0 to 3.
	 */
	public void submit(int code) {
		if(this.listener != null){
			if (0 == code) {
				// The three fields are read at call time and packed in the order user name, old
				// password, new password.
				listener.onModifyPassword(new ModifyPasswordBean(userNameInput.getEditableText().toString(),
						oldPasswordInput.getEditableText().toString(), newPasswordInput.getEditableText().toString()));

			} else if (1 == code) {
				listener.onWrongSend("ID/Username must not be blanked");
			} else if (2 == code) {
				listener.onWrongSend("Old password must not be blanked");
			} else if(3 == code) {
				listener.onWrongSend("New password must not be blanke");
			}

		}
	}

	// 原密码眼睛
	private View.OnClickListener oldToggleListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// 密码不可见
			if (oldPasswordVisible == 0) {
				oldPasswordToggle.setBackground(  ResourceLoader.loadDrawable("xianshi1.png"));
				oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				oldPasswordVisible = 1;
			} else if (oldPasswordVisible == 1) {
				oldPasswordToggle.setBackground(  ResourceLoader.loadDrawable("xianshi.png"));
				oldPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
				oldPasswordVisible = 0;
			}
		}
	};

	private View.OnClickListener newToggleListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// 密码不可见
			if (newPasswordVisible == 0) {
				newPasswordToggle.setBackground(  ResourceLoader.loadDrawable("xianshi1.png"));
				newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				newPasswordVisible = 1;
			} else if (newPasswordVisible == 1) {
				newPasswordToggle.setBackground(  ResourceLoader.loadDrawable("xianshi.png"));
				newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
				newPasswordVisible = 0;
			}
		}
	};

	// 返回按钮事件
	private View.OnClickListener forgotPasswordListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// dismiss() removes this fragment. The settings dialog is then shown through the same
			// fragment manager, using the activity context saved in onCreateView.
			dismiss();
			DialogRouter.showSettingDialog(getFragmentManager(), context, DefaultGameMethod.getInstance().getVersion());
		}
	};

	private View.OnClickListener confirmListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The fields are checked top to bottom and only the first blank one is reported. For
			// example, user "a" with an empty old password gives code 2, even if the new password
			// is also empty. A field holding only spaces counts as filled.
			if (userNameInput.getEditableText().toString().equals("")) {
				submit(1);
			} else if (oldPasswordInput.getEditableText().toString().equals("")) {
				submit(2);
			} else if (newPasswordInput.getEditableText().toString().equals("")) {
				submit(3);
			} else {
				submit(0);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks for a frameless dialog on a translucent, title-less theme, so the window shows only
		// the views built in onCreateView.
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Preferences must be read before restoreSavedUser, which needs both savedUserName and the
		// userNameInput created in onCreateView.
		loadSavedState();
		restoreSavedUser();
		// Together with setCancelable(false) below, neither an outside touch nor the back key
		// closes the dialog. Within this class, dismiss() is called only by the back image's
		// handler.
		getDialog().setCanceledOnTouchOutside(false);
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The window's current attributes are changed in place and written back with
		// setAttributes; the changes take effect only after that call.
		WindowManager.LayoutParams dialogParams = getDialog().getWindow()
				.getAttributes();

		// 设置dialog的位置
		dialogParams.gravity = Gravity.CENTER;
		// Adds FLAG_FULLSCREEN, keeping the window's other flags such as dim-behind.
		dialogParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		dialogParams.dimAmount = 0.5f;

		getDialog().getWindow().setAttributes(dialogParams);

		getDialog().setCancelable(false);
	}

	public void restoreSavedUser() {
		// The name is copied into the field only when a real value was read. A stored user name
		// that is exactly "0" therefore looks like "nothing saved" and is not restored.
		if (!savedUserName.equals("0"))
			userNameInput.setText(savedUserName);
		Log.e("initView", "userNameCode = ***");

	}

	public void loadSavedState() {
		readPreferences();
	}

	public void readPreferences() {
		// Reads the private "menber" preference file through the activity context set in
		// onCreateView.
		SharedPreferences menberPrefs = context.getSharedPreferences("menber",
				Context.MODE_PRIVATE);

		if (menberPrefs != null) {

			// Integer.parseInt throws NumberFormatException if "choose" holds text that is not a
			// number. A missing key falls back to "0" and gives 0.
			chosenIndex = Integer.parseInt(menberPrefs.getString("choose", "0")
					.toString());
			savedUserName = menberPrefs.getString("userNameCode", "0")
					.toString();
			savedPassword = menberPrefs.getString("passwordCode", "0")
					.toString();
			Log.e("getPreferencesValue", "userNameCode = ***");

		}
	}

}
