/*
 * Builds a full-screen sign-up dialog entirely in code, pre-fills it with a generated username and
 * random password, and reports the outcome through a DialogListener. One static instance is
 * shared: getInstance creates it on first use, and the no-argument constructor used on recreation
 * replaces it and carries the listener over. onCreateView builds the view tree and wires the click
 * handlers; the toggle and reset handlers share passwordVisibleState with the password field's
 * input type and toggle image, and all three must change together. Register hands a result code to
 * submitSignUp, while the back image dismisses this dialog and opens the login dialog through
 * DialogRouter. onStart turns off cancelling by the back key and by outside taps.
 */
package mobi.zendanix.integrate.dialog;

import java.security.SecureRandom;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import mobi.zendanix.integrate.listener.DialogListener;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogRouter;
import mobi.zendanix.integrate.util.RandomUtil;
import mobi.zendanix.integrate.util.ResourceLoader;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.httputil.bean.Member;

/**
 * A DialogFragment whose whole layout is built in onCreateView, so any field holding a view is
 * null until that method has run.
 */
public class NewUserSignUpDialog110 extends DialogFragment {
	/**
	 * Created anew in each onCreateView call; the toggle and reset handlers read it, so they work
	 * only after a view has been built.
	 */
	ResourceLoader resourceUtil;

	/**
	 * Holds the context given to getInstance until onCreateView replaces it with the hosting
	 * activity; the back-image handler passes this value on to DialogRouter.
	 */
	private Context context;

	/**
	 * Shared by getInstance and the public constructor; whichever of them ran last decides which
	 * object later getInstance calls return.
	 */
	protected static NewUserSignUpDialog110 instance;

	EditText usernameField;

	/**
	 * May stay null, and then submitSignUp drops every result without notice.
	 */
	private DialogListener listener;

	private NewUserSignUpDialog110(Context context) {
		this.context = context;
	}

	/**
	 * Used by the system when it recreates the dialog. The recreated dialog takes the shared
	 * instance's place and its listeners.
	 */
	public NewUserSignUpDialog110() {
		// Copies the listener before replacing the shared instance, so a caller that registered on
		// the old object still receives results from the recreated one.
		if (instance != null) {
			listener = instance.listener;
		}
		instance = this;
	}

	/**
	 * Lazily creates one shared instance. Later calls return it unchanged; it builds its view with
	 * the activity it is shown in.
	 */
	public static NewUserSignUpDialog110 getInstance(final Context context) {
		// Only the first call's context is kept; later calls return the existing object and ignore
		// their argument.
		if (instance == null) {
			instance = new NewUserSignUpDialog110(context);
		}
		return instance;
	}

	int width;
	int height;
	ImageView iconView;
	EditText usernameInput;
	EditText passwordInput;
	ImageView passwordToggleView;
	int initialState = 0;
	/**
	 * 1 means the password is shown as plain text and 0 means it is masked; any other value makes
	 * the toggle handler change nothing.
	 */
	int passwordVisibleState = 1;
	Button resetButton;
	Button registerButton;

	/**
	 * Flips between the two states, changing the input type and the toggle's background drawable
	 * together, so the image always matches how the field renders; for example, state 1 becomes 0
	 * and the field switches to TYPE_TEXT_VARIATION_PASSWORD.
	 */
	private OnClickListener passwordToggleListener = new OnClickListener() {
		public void onClick(View arg0) {
			if (passwordVisibleState == 0) {
				passwordToggleView.setBackground(resourceUtil
						.getDrawable("xianshi1.png"));
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordVisibleState = 1;
			} else if (passwordVisibleState == 1) {
				passwordToggleView.setBackground(resourceUtil
						.getDrawable("xianshi.png"));
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordVisibleState = 0;
			}
		}
	};
	/**
	 * Dismisses before routing so that this dialog is no longer showing when the login dialog is
	 * opened on the same fragment manager.
	 */
	private OnClickListener loginDialogListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Needed because onStart makes the dialog non-cancelable; this handler is the only
			// shown path that closes it.
			NewUserSignUpDialog110.this.dismiss();

			DialogRouter.showLoginMemberDialog(
					NewUserSignUpDialog110.this.getFragmentManager(),
					NewUserSignUpDialog110.this.context,
					DefaultGameMethod.getInstance().getVersion());
		}
	};
	/**
	 * Generates a fresh "G"-prefixed username and a new random password, then forces the visible
	 * state so the user can read the new password; it sets the drawable, the input type and
	 * passwordVisibleState together to keep them in step.
	 */
	private OnClickListener resetIdListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String rand_id = NewUserSignUpDialog110.generateRandomId();
			NewUserSignUpDialog110.this.usernameInput.setText("G" + rand_id);
			NewUserSignUpDialog110.this.passwordInput
					.setText(NewUserSignUpDialog110.generateRandomPassword());
			NewUserSignUpDialog110.this.passwordInput
					.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			passwordToggleView.setBackground(resourceUtil
					.getDrawable("xianshi1.png"));
			passwordVisibleState = 1;
		}
	};
	/**
	 * Checks the username before the password, so when both fields are blank only code 1 is
	 * reported; code 0 is sent only when both are non-empty.
	 */
	private OnClickListener registerClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (NewUserSignUpDialog110.this.usernameInput.getEditableText()
					.toString().equals("")) {
				NewUserSignUpDialog110.this.submitSignUp(1);
			} else if (NewUserSignUpDialog110.this.passwordInput
					.getEditableText().toString().equals("")) {
				NewUserSignUpDialog110.this.submitSignUp(2);
			} else {
				NewUserSignUpDialog110.this.submitSignUp(0);
			}
		}
	};

	public void setListener(DialogListener listener) {
		this.listener = listener;
	}

	// 0: success, 1: blank username, 2: blank password
	public void submitSignUp(int errorCode) {
		// Does nothing without a listener, and a code other than 0, 1 or 2 is ignored even when a
		// listener is set.
		if (listener != null) {
			if (errorCode == 0) {
				// Builds the Member from the current field text at the moment of the call, so
				// edits made after Reset are what get submitted.
				listener.onNewUserSignUp(new Member(
						usernameInput.getEditableText().toString(),
						passwordInput.getEditableText().toString()));
			} else if (errorCode == 1) {
				listener.onWrongSend("ID/Username must not be blanked");
			} else if (errorCode == 2) {
				listener.onWrongSend("Password must not be blanked");
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses a frameless style with a translucent, title-less theme so the black full-screen
		// layout built in onCreateView fills the window.
		setStyle(DialogFragment.STYLE_NO_FRAME,
				android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Replaces any context given to getInstance with the activity now hosting the fragment;
		// the back-image handler later passes this value on.
		context = getActivity();
		this.resourceUtil = new ResourceLoader(context);

		// Copies DialogActivity's static screen size into the fields each time a view is built.
		width = DialogActivity.screenWidth;
		height = DialogActivity.screenHeight;

		// Generated once per view build; the reset handler creates its own new value rather than
		// reusing this one.
		final String rand_id = generateRandomId();

		RelativeLayout rlayout = new RelativeLayout(getActivity());
		rlayout.setBackgroundColor(android.graphics.Color.parseColor("#000000"));
		// 255 is fully opaque, so nothing behind the dialog shows through this black background.
		rlayout.getBackground().setAlpha(255); // 0~255透明度值

		FrameLayout.LayoutParams rparames = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		rparames.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
		rlayout.setLayoutParams(rparames);

		LinearLayout rlayout_dialogbg = new LinearLayout(getActivity());

		rlayout_dialogbg.setBackground(resourceUtil.getDrawable("bg.png"));
		rlayout_dialogbg.setOrientation(LinearLayout.VERTICAL);
		rlayout_dialogbg.setPadding(0, 0, 0, 0);

		LayoutParams rparames_bgdialog = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rparames_bgdialog.addRule(RelativeLayout.CENTER_IN_PARENT);
		rparames_bgdialog.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Assigning height and width directly overrides the WRAP_CONTENT values passed to the
		// constructor; the panel becomes 400 dp wide and 300 dp tall.
		rparames_bgdialog.height = DensityUtil.dpToPx(getActivity(), 300);
		rparames_bgdialog.width = DensityUtil.dpToPx(getActivity(), 400);
		// Only the side margins are converted from dp; the top and bottom margins are zero.
		rparames_bgdialog.setMargins(
				DensityUtil.dpToPx(getActivity(), 20),
				0,
				DensityUtil.dpToPx(getActivity(), 20),
				0);

		rlayout_dialogbg.setLayoutParams(rparames_bgdialog);

		// actionbar
		RelativeLayout rlayout_top = new RelativeLayout(getActivity());

		rlayout_top.setPadding(0, 0, 0, 0);

		// built but never applied to rlayout_top
		LinearLayout.LayoutParams rparames_top = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rparames_top.gravity = Gravity.CENTER;
		rparames_top.setMargins(0, 0, 0, 130);
		rparames_top.height = DensityUtil.dpToPx(getActivity(), 10);
		rparames_top.width = DensityUtil.dpToPx(getActivity(), 180);

		ImageView rimg_top_back = new ImageView(getActivity());

		rimg_top_back.setBackground(resourceUtil.getDrawable("back1.png"));

		LayoutParams rparames_top_back = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Pins the back image to the top-left corner of the top bar, 55 dp square.
		rparames_top_back.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rparames_top_back.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		rparames_top_back.height = DensityUtil.dpToPx(getActivity(), 55);
		rparames_top_back.width = DensityUtil.dpToPx(getActivity(), 55);

		rimg_top_back.setLayoutParams(rparames_top_back);

		TextView text_top = new TextView(getActivity());

		text_top.setText("New User Sign Up");

		text_top.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
		text_top.setTextColor(Color.parseColor("#ee934d"));
		text_top.setTextSize(25);

		LayoutParams rparames_text_top = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);

		// These margins are raw pixels, unlike the dp-converted sizes, so they cover less of the
		// screen on denser displays.
		rparames_text_top.setMargins(0, 20, 0, 10);
		rparames_text_top.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rparames_text_top.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		rparames_text_top.height = DensityUtil.dpToPx(getActivity(), 40);
		rparames_text_top.width = DensityUtil.dpToPx(getActivity(), 250);

		text_top.setLayoutParams(rparames_text_top);

		// 910logo

		ImageView img_top_vip = new ImageView(getActivity());

		img_top_vip.setBackground(resourceUtil.getDrawable("910app_1.png"));

		LayoutParams rparames_top_vip = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);

		rparames_top_vip.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rparames_top_vip.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rparames_top_vip.height = DensityUtil.dpToPx(getActivity(), 35);
		rparames_top_vip.width = DensityUtil.dpToPx(getActivity(), 180);
		img_top_vip.setLayoutParams(rparames_top_vip);
		// setting

		ImageView img_top_setting = new ImageView(getActivity());

		img_top_setting.setBackground(resourceUtil.getDrawable("setting.png"));

		LayoutParams rparames_text_setting = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		rparames_text_setting.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rparames_text_setting.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		rparames_text_setting.height = DensityUtil.dpToPx(getActivity(), 25);
		rparames_text_setting.width = DensityUtil.dpToPx(getActivity(), 25);

		img_top_setting.setLayoutParams(rparames_text_setting);

		// Only the back image and the title are attached to the top bar; the order of addView sets
		// drawing order, with later children drawn on top.
		rlayout_top.addView(rimg_top_back);

		rlayout_top.addView(text_top);

		// input

		LinearLayout rlayout_input = new LinearLayout(getActivity());

		// Padding values are pixels, not dp.
		rlayout_input.setPadding(20, 30, 20, 25);
		rlayout_input.setOrientation(LinearLayout.VERTICAL);

		// built but never applied to rlayout_input
		LinearLayout.LayoutParams rparames_input = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rparames_input.gravity = Gravity.CENTER;

		rparames_input.height = DensityUtil.dpToPx(getActivity(), 10);
		rparames_input.width = DensityUtil.dpToPx(getActivity(), 200);

		usernameInput = new EditText(getActivity());
		usernameInput.setPadding(10, 6, 10, 6);
		usernameInput.setHint("New ID/Username");
		// Pre-filled so a user can register without typing; "G" is followed by the eight-character
		// string from generateRandomId.
		usernameInput.setText("G" + rand_id);
		usernameInput.setTextSize(16);

		Drawable drawable_username = resourceUtil.getDrawable("user1.png");

		// setCompoundDrawables draws a drawable only inside its bounds, so they must be set first;
		// here the icon spans from pixel 1 to 30 dp on each axis.
		drawable_username.setBounds(1, 1,
				DensityUtil.dpToPx(getActivity(), 30),
				DensityUtil.dpToPx(getActivity(), 30));

		usernameInput.setCompoundDrawables(drawable_username, null, null, null);

		usernameInput.setBackground(resourceUtil.getDrawable("line.png"));

		LinearLayout.LayoutParams rparames_input_user = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rparames_input_user.setMargins(0, 10, 0, 25);

		rparames_input_user.gravity = Gravity.CENTER;
		// With weight 1, this field shares leftover vertical space inside the vertical input
		// column.
		rparames_input_user.weight = 1;
		rparames_input_user.height = DensityUtil.dpToPx(getActivity(), 40);
		rparames_input_user.width = DensityUtil.dpToPx(getActivity(), 300);

		usernameInput.setLayoutParams(rparames_input_user);

		// 密码文本框
		RelativeLayout password_relateLayout = new RelativeLayout(getActivity());

		password_relateLayout.setPadding(0, 0, 0, 0);

		LinearLayout.LayoutParams password_rparames_relate = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		password_rparames_relate.setMargins(0, 10, 0, 10);
		password_rparames_relate.gravity = Gravity.CENTER;

		password_rparames_relate.height = DensityUtil.dpToPx(getActivity(), 40);
		password_rparames_relate.width = DensityUtil
				.dpToPx(getActivity(), 300);

		password_relateLayout.setLayoutParams(password_rparames_relate);

		passwordInput = new EditText(getActivity());

		passwordInput.setPadding(10, 6, 10, 6);
		// The field starts with the password visible, and passwordVisibleState is set to 1 to
		// match, so the first tap on the toggle masks it.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		passwordVisibleState = 1;
		passwordInput.setHint("New Password");
		passwordInput.setTextSize(16);
		passwordInput.setText(generateRandomPassword());
		Drawable pass_drawable_username = resourceUtil.getDrawable("lock.png");

		pass_drawable_username.setBounds(1, 1,
				DensityUtil.dpToPx(getActivity(), 30),
				DensityUtil.dpToPx(getActivity(), 30));

		passwordInput.setCompoundDrawables(pass_drawable_username, null, null,
				null);

		passwordInput.setBackground(resourceUtil.getDrawable("line.png"));

		// RelativeLayout params are used because the field's parent is password_relateLayout;
		// LinearLayout params would not carry the alignment rules.
		RelativeLayout.LayoutParams rparames_input_pass = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		rparames_input_pass.setMargins(0, 0, 0, 0);
		rparames_input_pass.height = DensityUtil.dpToPx(getActivity(), 40);
		rparames_input_pass.width = DensityUtil.dpToPx(getActivity(), 300);

		passwordInput.setLayoutParams(rparames_input_pass);

		passwordToggleView = new ImageView(getActivity());

		passwordToggleView.setBackground(resourceUtil
				.getDrawable("xianshi1.png"));

		RelativeLayout.LayoutParams password_toggle_rparames_icon = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		password_toggle_rparames_icon.setMargins(0, 0, 15, 0);
		// Aligns the 30 dp toggle to the right edge of the row, vertically centred, with a 15 px
		// right margin, so it overlaps the end of the 300 dp password field.
		password_toggle_rparames_icon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		password_toggle_rparames_icon
				.addRule(RelativeLayout.CENTER_VERTICAL);
		password_toggle_rparames_icon.height = DensityUtil.dpToPx(
				getActivity(), 30);
		password_toggle_rparames_icon.width = DensityUtil
				.dpToPx(getActivity(), 30);

		passwordToggleView.setLayoutParams(password_toggle_rparames_icon);

		// The field is added before the toggle so the toggle is drawn over it and receives the
		// taps in the area where they overlap.
		password_relateLayout.addView(passwordInput);
		password_relateLayout.addView(passwordToggleView);

		LinearLayout buttons_linearlayout = new LinearLayout(getActivity());
		buttons_linearlayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams rparames_login_linearlayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rparames_login_linearlayout.setMargins(70, 50, 70, 10);
		// The button row takes a share of leftover height in the input column; its 70 px side
		// margins narrow the row horizontally.
		rparames_login_linearlayout.weight = 1;
		rparames_login_linearlayout.gravity = Gravity.CENTER;
		rparames_login_linearlayout.height = DensityUtil.dpToPx(
				getActivity(), 40);
		rparames_login_linearlayout.width = DensityUtil
				.dpToPx(getActivity(), 300);

		buttons_linearlayout.setLayoutParams(rparames_login_linearlayout);

		resetButton = new Button(getActivity());
		resetButton.setPadding(3, 3, 3, 3);
		resetButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams rparames_button_backLayout = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		rparames_button_backLayout.height = DensityUtil.dpToPx(getActivity(),
				40);
		rparames_button_backLayout.width = DensityUtil.dpToPx(getActivity(),
				130);
		// This 60 px right margin is the only gap between the Reset and Register buttons.
		rparames_button_backLayout.rightMargin = 60;
		rparames_button_backLayout.weight = 1;

		resetButton.setLayoutParams(rparames_button_backLayout);

		resetButton.setBackground(resourceUtil.getDrawable("bottom1.png"));
		resetButton.setText("Reset");
		resetButton.setTextColor(Color.parseColor("#FFFFFF"));
		resetButton.setTextSize(20);

		registerButton = new Button(getActivity());
		registerButton.setPadding(3, 3, 3, 3);
		registerButton.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams rparames_button_loginlayout = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// Both buttons have weight 1, so after each takes its 130 dp width, any remaining row
		// width is split equally between them.
		rparames_button_loginlayout.weight = 1;
		rparames_button_loginlayout.height = DensityUtil.dpToPx(getActivity(),
				40);
		rparames_button_loginlayout.width = DensityUtil.dpToPx(getActivity(),
				130);

		registerButton.setLayoutParams(rparames_button_loginlayout);

		registerButton.setBackground(resourceUtil.getDrawable("bottom2.png"));
		registerButton.setText("Register");
		registerButton.setTextColor(Color.parseColor("#FFFFFF"));
		registerButton.setTextSize(20);

		buttons_linearlayout.addView(resetButton);
		buttons_linearlayout.addView(registerButton);

		LinearLayout bottom_linearlayout = new LinearLayout(getActivity());
		buttons_linearlayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams rparames_bottom_linearlayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rparames_bottom_linearlayout.setMargins(80, 20, 80, 20);
		rparames_bottom_linearlayout.weight = 1;
		rparames_bottom_linearlayout.gravity = Gravity.CENTER;
		rparames_bottom_linearlayout.height = DensityUtil.dpToPx(
				getActivity(), 30);
		rparames_bottom_linearlayout.width = DensityUtil
				.dpToPx(getActivity(), 250);

		bottom_linearlayout.setLayoutParams(rparames_bottom_linearlayout);

		LinearLayout bottom_linearlayout_body_remember = new LinearLayout(
				getActivity());
		buttons_linearlayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams rparames_bottom_remember_linearlayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rparames_bottom_remember_linearlayout.rightMargin = 30;
		rparames_bottom_remember_linearlayout.height = DensityUtil.dpToPx(
				getActivity(), 30);
		rparames_bottom_remember_linearlayout.width = DensityUtil.dpToPx(
				getActivity(), 130);
		bottom_linearlayout_body_remember
				.setLayoutParams(rparames_bottom_remember_linearlayout);

		ImageView imageView = new ImageView(getActivity());
		imageView.setPadding(0, 0, 0, 0);
		imageView.setBackground(resourceUtil.getDrawable("fankuan.png"));

		LinearLayout.LayoutParams rparames_bottom_remember_pic_image = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rparames_bottom_remember_pic_image.setMargins(0, 0, 0, 0);
		rparames_bottom_remember_pic_image.height = DensityUtil.dpToPx(
				getActivity(), 29);
		rparames_bottom_remember_pic_image.width = DensityUtil.dpToPx(
				getActivity(), 30);

		imageView.setLayoutParams(rparames_bottom_remember_pic_image);

		TextView bottom_linearlayout_body_remember_user = new TextView(
				getActivity());

		bottom_linearlayout_body_remember_user.setText("Remember Me");
		bottom_linearlayout_body_remember_user.setTextColor(Color
				.parseColor("#0F0816"));
		bottom_linearlayout_body_remember_user.setTextSize(12);

		LinearLayout.LayoutParams rparames_bottom_remember_user = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rparames_bottom_remember_user.rightMargin = 90;
		rparames_bottom_remember_user.gravity = Gravity.CENTER_VERTICAL;
		rparames_bottom_remember_user.height = DensityUtil.dpToPx(
				getActivity(), 20);
		rparames_bottom_remember_user.width = DensityUtil.dpToPx(
				getActivity(), 80);
		bottom_linearlayout_body_remember_user
				.setLayoutParams(rparames_bottom_remember_user);

		bottom_linearlayout_body_remember.addView(imageView);
		bottom_linearlayout_body_remember
				.addView(bottom_linearlayout_body_remember_user);

		TextView bottom_linearlayout_body_forgot = new TextView(getActivity());

		bottom_linearlayout_body_forgot.setTextSize(12);
		bottom_linearlayout_body_forgot.setText(Html
				.fromHtml("<u>Forgot Password?</u>"));

		LinearLayout.LayoutParams rparames_bottom_forgot = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rparames_bottom_forgot.rightMargin = 30;
		rparames_bottom_forgot.gravity = Gravity.CENTER_VERTICAL;
		rparames_bottom_forgot.height = DensityUtil.dpToPx(getActivity(), 20);
		rparames_bottom_forgot.width = DensityUtil.dpToPx(getActivity(), 120);

		bottom_linearlayout_body_forgot.setLayoutParams(rparames_bottom_forgot);

		bottom_linearlayout.addView(bottom_linearlayout_body_remember);
		bottom_linearlayout.addView(bottom_linearlayout_body_forgot);

		// Attaches the input column's children top to bottom: username field, password row, then
		// the button row.
		rlayout_input.addView(usernameInput);
		rlayout_input.addView(password_relateLayout);
		rlayout_input.addView(buttons_linearlayout);

		// The dialog panel stacks the top bar above the input column, and the panel itself is
		// centred in the full-screen black layout.
		rlayout_dialogbg.addView(rlayout_top);
		rlayout_dialogbg.addView(rlayout_input);

		rlayout.addView(rlayout_dialogbg);

		// Handlers are attached after the tree is built; the toggle and reset handlers rely on
		// passwordInput, passwordToggleView and resourceUtil already being set.
		rimg_top_back.setOnClickListener(loginDialogListener);
		resetButton.setOnClickListener(resetIdListener);
		registerButton.setOnClickListener(registerClickListener);
		passwordToggleView.setOnClickListener(passwordToggleListener);
		// Replaces the username field's key listener, which limits accepted characters to the set
		// below; the text pre-filled earlier is set before this listener is attached.
		usernameInput.setKeyListener(new DigitsKeyListener() {

			@Override
			protected char[] getAcceptedChars() {
				// 26 lowercase letters, 26 uppercase letters and 10 digits, 62 characters in all;
				// anything else, such as a space or a hyphen, is rejected by the listener.
				char[] numberChars = new char[]{'q', 'w', 'e', 'r', 't', 'y',
						'u', 'i', 'o', 'p', 'l', 'k', 'j', 'h', 'g', 'f', 'd',
						's', 'a', 'z', 'x', 'c', 'v', 'b', 'n', 'm', 'Q', 'W',
						'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P', 'L', 'K', 'J',
						'H', 'G', 'F', 'D', 'S', 'A', 'Z', 'X', 'C', 'V', 'B',
						'N', 'M', '1', '2', '3', '4', '5', '6', '7', '8', '9',
						'0'};
				return numberChars;
			}

			@Override
			public int getInputType() {
				// The input type reported by this key listener also becomes the username field's
				// input type once setKeyListener applies it.
				return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
			}
		});

		return rlayout;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs when the dialog starts, after the view exists; together with setCancelable(false)
		// below, neither outside taps nor the back key close the dialog.
		getDialog().setCanceledOnTouchOutside(false);
		// 获取屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

		// Centres the dialog window; the full-screen flag below hides the status bar while the
		// dialog is showing.
		params.gravity = Gravity.CENTER;
		// Adds FLAG_FULLSCREEN, keeping the window's other flags such as dim-behind.
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// 设置屏幕暗
		params.dimAmount = (float) 0.5;
		// Writes the modified attributes back; changes to the params object take effect only
		// through setAttributes.
		getDialog().getWindow().setAttributes(params);
		getDialog().setCancelable(false);
	}

	public static String generateRandomId() {
		// Delegates to RandomUtil with length 8; the reset handler and onCreateView both prefix
		// the result with "G".
		return RandomUtil.randomString(8);
	}

	/**
	 * 26 lowercase, 26 uppercase and 10 digits give 62 symbols, matching the set the username key
	 * listener accepts.
	 */
	private static final String PASSWORD_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	/**
	 * A single SecureRandom is shared by every call, so each password is drawn from the same
	 * generator.
	 */
	private static final SecureRandom PASSWORD_RANDOM = new SecureRandom();

	private static String generateRandomPassword() {
		// Each of the 8 positions takes nextInt(62), an index from 0 to 61, so there are 62^8,
		// about 2.18 × 10^14, possible passwords, and every password is exactly 8 characters long.
		StringBuilder sb = new StringBuilder(8);
		for (int i = 0; i < 8; i++) {
			sb.append(PASSWORD_CHARS.charAt(PASSWORD_RANDOM
					.nextInt(PASSWORD_CHARS.length())));
		}
		return sb.toString();
	}

}
