/*
 * Builds, entirely in code, a full-screen dialog where the user enters a user name, the old
 * password and a new password, then hands the entered values or a validation message to a
 * registered ModifyPasswordListener. One static instance is shared and reused, and the no-argument
 * constructor carries the listener over when the system recreates the fragment. onCreateView
 * builds the widget tree and wires four click listeners. onStart then reads saved values from
 * SharedPreferences and pre-fills the user name, so the view must exist before onStart runs. The
 * confirm listener checks the three fields in order and passes a tag to submit, which picks the
 * callback.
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
import android.view.View.OnClickListener;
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
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogRouter;
import mobi.zendanix.integrate.util.ResourceLoader;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.httputil.bean.ModifyPasswordBean;

public class ModifyPasswordDialog101 extends DialogFragment {
	/**
	 * This is static, so it keeps the shared instance alive after the dialog is dismissed.
	 */
	protected static ModifyPasswordDialog101 instance = null;
	/**
	 * Replaced with the hosting activity in onCreateView, so readPreferences and the settings
	 * dialog use the activity rather than whatever context was given to getInstance.
	 */
	private Context context;
	/**
	 * Filled by readPreferences from the saved "choose" string. Because it is static, every
	 * instance sees the last value read.
	 */
	public static int chosenIndex;
	ImageView oldPasswordToggle;
	ImageView newPasswordToggle;
	/**
	 * Visibility state for the old-password toggle: 0 means masked and 1 means shown. Any other
	 * value makes the toggle listener do nothing.
	 */
	int oldPasswordVisible = 0;
	int newPasswordVisible = 0;

	/**
	 * "0" marks that nothing has been saved. initView skips pre-filling while the value is still
	 * "0", so a saved user name that is literally "0" is never shown.
	 */
	String userNameCode = "0";
	String passwordCode = "0";

	ResourceLoader resources;
	int screenWidth;
	int screenHeight;
	Button confirmButton;
	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText userNameInput;
	String message;

	/**
	 * Sets neither instance nor the listener; getInstance stores the new object as the shared
	 * instance.
	 */
	private ModifyPasswordDialog101(Context context) {
		this.context = context;
	}

	/**
	 * Used by the system when it recreates the dialog. The recreated dialog takes the shared
	 * instance's place and its listeners.
	 */
	public ModifyPasswordDialog101() {
		// The listener field initializer runs before this body, so the copied listener is not
		// overwritten back to null.
		if (instance != null) {
			listener = instance.listener;
		}
		instance = this;
	}

	/**
	 * Returns one shared instance for the whole process. It builds its view with the activity it
	 * is shown in.
	 */
	public static ModifyPasswordDialog101 getInstance(Context context) {
		// The context is used only on the first call. Later calls return the existing object even
		// if a different context is passed.
		if (instance == null) {
			instance = new ModifyPasswordDialog101(context);
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs before onStart, so the context, the resource loader and every input field exist by
		// the time loadPreferences and initView use them.
		context = getActivity();
		resources = new ResourceLoader(context);
		screenWidth = DialogActivity.screenWidth;
		screenHeight = DialogActivity.screenHeight;

		RelativeLayout mRoot = new RelativeLayout(getActivity());
		mRoot.setBackgroundColor(Color.parseColor("#000000"));
		// Alpha 255 keeps the black root fully opaque behind the centred panel.
		mRoot.getBackground().setAlpha(255);
		FrameLayout.LayoutParams paramsa = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		paramsa.gravity = Gravity.CENTER;
		mRoot.setLayoutParams(paramsa);

		LinearLayout panel = new LinearLayout(getActivity());
		Drawable d = ResourceLoader.getDrawable("bg.png");
		panel.setBackground(d);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setPadding(0, 0, 0, 0);
		RelativeLayout.LayoutParams prom = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		prom.addRule(RelativeLayout.CENTER_IN_PARENT);
		prom.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The panel has a fixed size, converted from dp with DensityUtil, whatever the screen
		// size. The padding and margin values in this method are raw pixels.
		prom.height = DensityUtil.dpToPx(getActivity(), 300);
		prom.width = DensityUtil.dpToPx(getActivity(), 400);
		panel.setLayoutParams(prom);

		RelativeLayout titleBar = new RelativeLayout(getActivity());
		titleBar.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams paramst = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramst.weight = 1;
		paramst.setMargins(0, 0, 0, 10);
		paramst.gravity = Gravity.CENTER;
		paramst.height = DensityUtil.dpToPx(getActivity(), 10);
		paramst.width = DensityUtil.dpToPx(getActivity(), 180);

		// Click handling is wired at the end of the method: tapping this image dismisses the
		// dialog and opens the settings dialog.
		ImageView backImg = new ImageView(getActivity());
		Drawable backIcon = ResourceLoader.getDrawable("back1.png");
		backImg.setBackground(backIcon);
		RelativeLayout.LayoutParams backImgaram = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		backImgaram.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backImgaram.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		backImgaram.height = DensityUtil.dpToPx(getActivity(), 55);
		backImgaram.width = DensityUtil.dpToPx(getActivity(), 55);
		backImg.setLayoutParams(backImgaram);
		titleBar.addView(backImg);

		TextView dialogTitle = new TextView(getActivity());
		dialogTitle.setText("Change Password");
		dialogTitle.setGravity(Gravity.CENTER);
		dialogTitle.setTextColor(Color.parseColor("#ee934d"));
		// A single-argument setTextSize is in scaled pixels, so the title grows with the user's
		// font-size setting.
		dialogTitle.setTextSize(25);
		RelativeLayout.LayoutParams dt = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		dt.setMargins(0, 20, 0, 0);
		dt.addRule(RelativeLayout.CENTER_HORIZONTAL);
		dt.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		dt.height = DensityUtil.dpToPx(getActivity(), 40);
		dt.width = DensityUtil.dpToPx(getActivity(), 250);
		dialogTitle.setLayoutParams(dt);
		titleBar.addView(dialogTitle);

	
		// editLayout
		LinearLayout editLayout = new LinearLayout(getActivity());
		editLayout.setPadding(20, 0, 20, 30);
		editLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams mLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayout.weight = 8;
		mLayout.gravity = Gravity.CENTER;
		mLayout.height = DensityUtil.dpToPx(getActivity(), 10);
		mLayout.width = DensityUtil.dpToPx(getActivity(), 200);

		userNameInput = new EditText(getActivity());
		userNameInput.setPadding(10, 6, 10, 6);
		userNameInput.setHint("User Name");
		userNameInput.setTextSize(16);
		Drawable uname = ResourceLoader.getDrawable("user1.png");
		// setCompoundDrawables draws the icon with the drawable's own bounds. Without this call
		// the icon would have empty bounds and would not appear. Bounds of (1, 1) to (30dp, 30dp)
		// give an icon of about 30dp.
		uname.setBounds(1, 1, DensityUtil.dpToPx(getActivity(), 30),
				DensityUtil.dpToPx(getActivity(), 30));
		userNameInput.setCompoundDrawables(uname, null, null, null);
		Drawable unbg = ResourceLoader.getDrawable("line.png");
		userNameInput.setBackground(unbg);
		LinearLayout.LayoutParams unparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		unparams.setMargins(0, 0, 0, 0);
		unparams.gravity = Gravity.CENTER;
		unparams.height = DensityUtil.dpToPx(getActivity(), 40);
		unparams.width = DensityUtil.dpToPx(getActivity(), 300);
		userNameInput.setLayoutParams(unparams);

		// A RelativeLayout, so the show/hide toggle can sit on top of the right end of the
		// password field.
		RelativeLayout oldpasswordGroup = new RelativeLayout(getActivity());
		oldpasswordGroup.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams oldgroupparms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		oldgroupparms.setMargins(0, 10, 0, 0);
		oldgroupparms.gravity = Gravity.CENTER;
		oldgroupparms.height = DensityUtil.dpToPx(getActivity(), 40);
		oldgroupparms.width = DensityUtil.dpToPx(getActivity(), 300);
		oldpasswordGroup.setLayoutParams(oldgroupparms);

		oldPasswordInput = new EditText(getActivity());
		oldPasswordInput.setPadding(10, 6, 10, 6);
		oldPasswordInput.setTextSize(16);
		// Masks the typed characters. The toggle listener switches between this type and the
		// visible password type.
		oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Reset together with the masked input type, so a newly built view starts masked and the
		// next toggle tap shows the text.
		oldPasswordVisible = 0;
		Drawable lock = ResourceLoader.getDrawable("lock.png");
		lock.setBounds(1, 1, DensityUtil.dpToPx(getActivity(), 30),
				DensityUtil.dpToPx(getActivity(), 30));
		oldPasswordInput.setCompoundDrawables(lock, null, null, null);
		oldPasswordInput.setHint("Old Password");
		Drawable bg = ResourceLoader.getDrawable("line.png");
		oldPasswordInput.setBackground(bg);
		RelativeLayout.LayoutParams prama = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		prama.setMargins(0, 0, 0, 0);
		prama.height = DensityUtil.dpToPx(getActivity(), 40);
		prama.width = DensityUtil.dpToPx(getActivity(), 300);
		oldPasswordInput.setLayoutParams(prama);

		// Each toggle gets its own drawable from ResourceLoader, and each tap swaps the image
		// between the masked and shown pictures.
		oldPasswordToggle = new ImageView(getActivity());
		Drawable oldToggleIcon = ResourceLoader.getDrawable("xianshi.png");
		oldPasswordToggle.setBackground(oldToggleIcon);
		RelativeLayout.LayoutParams oldPasswordToggleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// The 15px right margin together with ALIGN_PARENT_RIGHT and CENTER_VERTICAL places the
		// 30dp icon inside the right edge of the 40dp-high field.
		oldPasswordToggleParams.setMargins(0, 0, 15, 0);
		oldPasswordToggleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		oldPasswordToggleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		oldPasswordToggleParams.height = DensityUtil.dpToPx(getActivity(), 30);
		oldPasswordToggleParams.width = DensityUtil.dpToPx(getActivity(), 30);
		oldPasswordToggle.setLayoutParams(oldPasswordToggleParams);

		// The toggle is added after the input, so it is drawn above the field and receives the
		// taps on that area.
		oldpasswordGroup.addView(oldPasswordInput);
		oldpasswordGroup.addView(oldPasswordToggle);

		RelativeLayout newpasswordGroup = new RelativeLayout(getActivity());
		newpasswordGroup.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams pasparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		pasparams.setMargins(0, 10, 0, 0);
		pasparams.gravity = Gravity.CENTER;
		pasparams.height = DensityUtil.dpToPx(getActivity(), 40);
		pasparams.width = DensityUtil.dpToPx(getActivity(), 300);
		newpasswordGroup.setLayoutParams(pasparams);

		newPasswordInput = new EditText(getActivity());
		newPasswordInput.setPadding(10, 6, 10, 6);
		newPasswordInput.setTextSize(16);
		newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Same state rule as oldPasswordVisible: 0 means masked and 1 means shown.
		newPasswordVisible = 0;
		Drawable lock1 = ResourceLoader.getDrawable("lock.png");
		lock1.setBounds(1, 1, DensityUtil.dpToPx(getActivity(), 30),
				DensityUtil.dpToPx(getActivity(), 30));
		newPasswordInput.setCompoundDrawables(lock1, null, null, null);
		newPasswordInput.setHint("New Password");
		Drawable bg1 = ResourceLoader.getDrawable("line.png");
		newPasswordInput.setBackground(bg1);
		RelativeLayout.LayoutParams newparam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		newparam.setMargins(0, 0, 0, 0);
		newparam.height = DensityUtil.dpToPx(getActivity(), 40);
		newparam.width = DensityUtil.dpToPx(getActivity(), 300);
		newPasswordInput.setLayoutParams(newparam);

		newPasswordToggle = new ImageView(getActivity());
		Drawable newToggleIcon = ResourceLoader.getDrawable("xianshi.png");
		newPasswordToggle.setBackground(newToggleIcon);
		RelativeLayout.LayoutParams newPasswordToggleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		newPasswordToggleParams.setMargins(0, 0, 15, 0);
		newPasswordToggleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		newPasswordToggleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		newPasswordToggleParams.height = DensityUtil.dpToPx(getActivity(), 30);
		newPasswordToggleParams.width = DensityUtil.dpToPx(getActivity(), 30);
		newPasswordToggle.setLayoutParams(newPasswordToggleParams);

		newpasswordGroup.addView(newPasswordInput);
		newpasswordGroup.addView(newPasswordToggle);

		LinearLayout confirmLayout = new LinearLayout(getActivity());
		confirmLayout.setOrientation(LinearLayout.HORIZONTAL);
		confirmLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams confirmLayoutprama = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		confirmLayoutprama.setMargins(40, 40, 40, 20);
		confirmLayoutprama.weight = 1;
		confirmLayoutprama.gravity = Gravity.CENTER;
		confirmLayoutprama.height = DensityUtil.dpToPx(getActivity(), 40);
		confirmLayoutprama.width = DensityUtil.dpToPx(getActivity(), 300);
		confirmLayout.setLayoutParams(confirmLayoutprama);

		// Only this button's listener starts validation and submission; typing in the fields does
		// nothing until it is tapped.
		confirmButton = new Button(getActivity());
		confirmButton.setPadding(3, 3, 3, 3);
		confirmButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams buttonprama = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonprama.setMargins(0, 0, 0, 0);
		buttonprama.height = DensityUtil.dpToPx(getActivity(), 40);
		buttonprama.width = DensityUtil.dpToPx(getActivity(), 300);
		buttonprama.gravity = Gravity.CENTER;
		confirmButton.setLayoutParams(buttonprama);
		Drawable button = ResourceLoader.getDrawable("bottom3.png");
		confirmButton.setBackground(button);
		confirmButton.setTextColor(Color.parseColor("#F8F8F8"));
		confirmButton.setTextColor(Color.parseColor("#F8F8F8"));
		confirmButton.setText("Confirm Changes");
		// Of the three setTextColor calls, only this last one takes effect, so the label is drawn
		// in white.
		confirmButton.setTextColor(Color.parseColor("#FFFFFF"));
		confirmButton.setTextSize(20);

		confirmLayout.addView(confirmButton);

		LinearLayout bottom = new LinearLayout(getActivity());
		confirmLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		bottomParams.setMargins(80, 20, 80, 20);
		bottomParams.weight = 1;
		bottomParams.gravity = Gravity.CENTER;
		bottomParams.height = DensityUtil.dpToPx(getActivity(), 30);
		bottomParams.width = DensityUtil.dpToPx(getActivity(), 250);
		bottom.setLayoutParams(bottomParams);

		LinearLayout remenberMe = new LinearLayout(getActivity());
		confirmLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams rparam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		rparam.rightMargin = 30;
		rparam.height = DensityUtil.dpToPx(getActivity(), 30);
		rparam.width = DensityUtil.dpToPx(getActivity(), 130);
		remenberMe.setLayoutParams(rparam);

		ImageView rememberIcon = new ImageView(getActivity());
		rememberIcon.setPadding(0, 0, 0, 0);
		Drawable rememberIconBackground = ResourceLoader.getDrawable("fankuan.png");
		rememberIcon.setBackground(rememberIconBackground);
		LinearLayout.LayoutParams rememberIconParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rememberIconParams.setMargins(0, 0, 0, 0);
		rememberIconParams.height = DensityUtil.dpToPx(getActivity(), 29);
		rememberIconParams.width = DensityUtil.dpToPx(getActivity(), 30);
		rememberIcon.setLayoutParams(rememberIconParams);

		TextView remTv = new TextView(getActivity());
		remTv.setText("Remember Me");
		remTv.setTextColor(Color.parseColor("#0F0816"));
		remTv.setTextSize(16);
		LinearLayout.LayoutParams remenParram = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		remenParram.rightMargin = 90;
		remenParram.gravity = Gravity.CENTER_VERTICAL;
		remenParram.height = DensityUtil.dpToPx(getActivity(), 20);
		remenParram.width = DensityUtil.dpToPx(getActivity(), 80);
		remTv.setLayoutParams(remenParram);

		remenberMe.addView(rememberIcon);
		remenberMe.addView(remTv);

		TextView forgot = new TextView(getActivity());
		forgot.setTextSize(12);
		// Html.fromHtml turns the u tag into an underline span, so the text looks like a link.
		forgot.setText(Html.fromHtml("<u>Forgot Password?</u>"));
		LinearLayout.LayoutParams foparam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		foparam.rightMargin = 30;
		foparam.gravity = Gravity.CENTER_VERTICAL;
		foparam.height = DensityUtil.dpToPx(getActivity(), 20);
		foparam.width = DensityUtil.dpToPx(getActivity(), 120);
		forgot.setLayoutParams(foparam);

		bottom.addView(remenberMe);
		bottom.addView(forgot);

		// Order of addView sets the vertical order: user name, old password, new password, then
		// the confirm button.
		editLayout.addView(userNameInput);
		editLayout.addView(oldpasswordGroup);
		editLayout.addView(newpasswordGroup);
		editLayout.addView(confirmLayout);

		panel.addView(titleBar);
		panel.addView(editLayout);
		mRoot.addView(panel);
		// Listeners are attached only after every view they touch has been created and stored in
		// fields.
		backImg.setOnClickListener(forgotPasswordListener);
		confirmButton.setOnClickListener(confirmListener);
		oldPasswordToggle.setOnClickListener(oldPasswordToggleListener);
		newPasswordToggle.setOnClickListener(newPasswordToggleListener);
		return mRoot;
	}

	/**
	 * Stays null until setListener is called or copied over by the no-argument constructor. While
	 * it is null, submit does nothing, so taps on confirm have no visible effect.
	 */
	private ModifyPasswordListener listener = null;

	/**
	 * Call this on the instance from getInstance before showing the dialog, so the confirm button
	 * reaches the caller.
	 */
	public void setListener(ModifyPasswordListener listener) {
		this.listener = listener;
	}

	/**
	 * Changing the input type alone switches between masked and plain text. The icon and the state
	 * field are updated together so they stay in step.
	 */
	private OnClickListener oldPasswordToggleListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// Tracing a tap: state 0 shows the text and becomes 1, and the next tap masks it again
			// and returns to 0.
			if (oldPasswordVisible == 0) {
				oldPasswordToggle.setBackground(ResourceLoader
						.getDrawable("xianshi1.png"));
				// The text is shown unmasked.
				oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				oldPasswordVisible = 1;
			} else if (oldPasswordVisible == 1) {
				oldPasswordToggle.setBackground(ResourceLoader
						.getDrawable("xianshi.png"));
				oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				oldPasswordVisible = 0;
			}
		}

	};
	/**
	 * Same two-state toggle as the old-password one, acting on the new-password field and its
	 * icon.
	 */
	private OnClickListener newPasswordToggleListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			if (newPasswordVisible == 0) {
				newPasswordToggle.setBackground(ResourceLoader
						.getDrawable("xianshi1.png"));
				newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				newPasswordVisible = 1;
			} else if (newPasswordVisible == 1) {
				newPasswordToggle.setBackground(ResourceLoader
						.getDrawable("xianshi.png"));
				newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				newPasswordVisible = 0;
			}
		}

	};
	/**
	 * Tag 0 reads all three fields into a ModifyPasswordBean and calls onModifyPassword. Tags 1, 2
	 * and 3 send the matching blank-field message through onWrongSend, and any other tag is
	 * ignored. It reads the input fields, so it needs onCreateView to have run.
	 */
	public void submit(int tag) {
		if (listener != null) {
			// The bean gets the raw text with no trimming, so a field holding only spaces passes
			// the blank check and is sent as it is.
			if (tag == 0) {
				ModifyPasswordBean modifyPasswordBean = new ModifyPasswordBean(
						userNameInput.getEditableText().toString(),
						oldPasswordInput.getEditableText().toString(),
						newPasswordInput.getEditableText().toString());
				listener.onModifyPassword(modifyPasswordBean);
			} else if (tag == 1) {
				listener.onWrongSend("ID/Username must not be blanked");
			} else if (tag == 2) {
				listener.onWrongSend("Old password must not be blanked");
			} else if (tag == 3) {
				listener.onWrongSend("New password must not be blanke");
			}
		}
	}
	private OnClickListener forgotPasswordListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dismisses first, then asks DialogRouter to show the settings dialog with the same
			// fragment manager and the version string from DefaultGameMethod.
			ModifyPasswordDialog101.this.dismiss();
			DialogRouter.showSettingDialog(
					ModifyPasswordDialog101.this.getFragmentManager(),
					ModifyPasswordDialog101.this.context, DefaultGameMethod
							.getInstance().getVersion());
		}
	};

	private OnClickListener confirmListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Checks stop at the first empty field. For example, user name "bob", an empty old
			// password and new password "x" give submit(2), so only the old-password message is
			// sent.
			if (userNameInput.getEditableText().toString().equals("")) {
				submit(1);
			} else if (oldPasswordInput.getEditableText().toString()
					.equals("")) {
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
		// Called in onCreate, before the dialog is built, so the frameless translucent style
		// applies to the dialog that onCreateView fills.
		this.setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Preferences are read before initView, so the user name is filled from the freshly loaded
		// value rather than the "0" default.
		loadPreferences();
		initView();
		// Together with setCancelable(false) below, neither an outside touch nor the back key
		// closes the dialog. It closes only through code such as the back image's dismiss.
		getDialog().setCanceledOnTouchOutside(false);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams params = getDialog().getWindow()
				.getAttributes();
		// Centres the dialog window and then writes the changed attributes back with
		// setAttributes, because editing the copy alone does not update the window.
		params.gravity = Gravity.CENTER;
		// Adds FLAG_FULLSCREEN, keeping the window's other flags such as dim-behind.
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// Sets how dark the screen behind the window is drawn when dimming applies: 0.5 is
		// half-dark.
		params.dimAmount = 0.5f;
		getDialog().getWindow().setAttributes(params);
		getDialog().setCancelable(false);
	}

	/**
	 * Pre-fills only the user name; the saved password code is loaded but not put into any field
	 * here.
	 */
	public void initView() {
		if (!userNameCode.equals("0")) {
			userNameInput.setText(userNameCode);
		}
		// The log line prints placeholders instead of the stored values.
		Log.e("initView", "userNameCode = ***passwordCode = ***");
	}
	public void loadPreferences() {
		readPreferences();
	}
	public void readPreferences() {
		// Reads the private "menber" preferences file; any key that is missing falls back to "0".
		SharedPreferences preferences = context.getSharedPreferences("menber",
				Context.MODE_PRIVATE);
		if (null != preferences) {
			// The "choose" entry is saved as a string and parsed here. For example "2" gives
			// chosenIndex 2, while a value that is not a number throws NumberFormatException from
			// onStart.
			chosenIndex = Integer.parseInt(preferences.getString("choose", "0")
					.toString());
			userNameCode = preferences.getString("userNameCode", "0")
					.toString();
			passwordCode = preferences.getString("passwordCode", "0")
					.toString();
			Log.e("getPreferencesValue", "userNameCode = ***"
					+ "passwordCode = ***");
		}
	}

}
