/*
 * Builds a half-transparent login panel entirely in code, fills its fields from stored values on
 * every start, and turns each tap into either navigation or a login attempt. getInstance hands out
 * one shared dialog; a dialog the system recreates takes over that slot and the earlier listener.
 * Every navigation tap dismisses this dialog, then DialogRouter opens the next one for the game's
 * version. Sign In keeps the dialog open and gives the MemberLoginListener either a checked Member
 * or an error text, so the listener must be set first.
 */
package mobi.zendanix.integrate.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.httputil.bean.Member;
import mobi.zendanix.integrate.listener.MemberLoginListener;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogRouter;
import mobi.zendanix.integrate.util.ResourceLoader;

/**
 * Member login for UI version 1.2.5: user name and password, Sign Up and Sign In, a back
 * button to the login channel dialog, a settings image and a "Forgot Password?" link. The fields start with the account saved in "menber".
 */
public class LoginMemberDialog110 extends DialogFragment {
	public Context context;
	/**
	 * getInstance and the no-arg constructor both write this slot, so the newest dialog replaces
	 * the previous one.
	 */
	protected static LoginMemberDialog110 instance;
	EditText userNameField;
	EditText passwordField;
	private MemberLoginListener loginListener;

	private LoginMemberDialog110(Context context) {
		this.context = context;
	}

	/**
	 * Used by the system when it recreates the dialog. The recreated dialog takes the shared
	 * instance's place and its listeners.
	 */
	public LoginMemberDialog110() {
		if (instance != null) {
			loginListener = instance.loginListener;
		}
		instance = this;
	}

	public static LoginMemberDialog110 getInstance(Context context) {
		// The context argument is used only on first creation; later calls return the existing
		// dialog and ignore it.
		if (instance == null) {
			instance = new LoginMemberDialog110(context);
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No frame plus a translucent theme lets the half-transparent background built in
		// onCreateView show the screen behind it.
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Taken from the attached activity here, so the views and later DialogRouter calls get a
		// live context even after the no-arg constructor, which sets none.
		context = getActivity();
		ResourceLoader drawableHelper = new ResourceLoader(context);
		RelativeLayout background = new RelativeLayout(getActivity());
		// Alpha 128 of 255 gives black at about half opacity over the whole screen.
		background.setBackgroundColor(Color.argb(128, 0, 0, 0));
		LinearLayout panel = new LinearLayout(getActivity());
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER_HORIZONTAL);
		panel.setBackground(drawableHelper.loadDrawable("bg.png"));
		RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(getActivity(), 400), DensityUtil.dip2px(getActivity(), 300));
		panelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		background.addView(panel, panelParams);

		RelativeLayout topRow = new RelativeLayout(getActivity());
		ImageView goBack = addCornerImage(topRow, drawableHelper.loadDrawable("back1.png"), RelativeLayout.ALIGN_PARENT_LEFT);
		ImageView setting = addCornerImage(topRow, drawableHelper.loadDrawable("shezhi.png"), RelativeLayout.ALIGN_PARENT_RIGHT);
		panel.addView(topRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		userNameField = new EditText(getActivity());
		userNameField.setHint("ID/Username");
		userNameField.setKeyListener(new LoginMemberDialog110KeyListener(this));
		passwordField = new EditText(getActivity());
		passwordField.setHint("Password");
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Both fields share this one params object, so each is 300 by 45 dp and a change here
		// resizes both.
		LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(getActivity(), 300), DensityUtil.dip2px(getActivity(), 45));
		panel.addView(userNameField, fieldParams);
		panel.addView(passwordField, fieldParams);
		TextView forgotPassword = new TextView(getActivity());
		forgotPassword.setTextSize(15);
		forgotPassword.setTextColor(Color.parseColor("#278de1"));
		forgotPassword.setText("Forgot Password?");
		panel.addView(forgotPassword);

		LinearLayout buttons = new LinearLayout(getActivity());
		Button signUpButton = new Button(getActivity());
		signUpButton.setText("Sign Up");
		signUpButton.setTextColor(Color.WHITE);
		signUpButton.setBackground(drawableHelper.loadDrawable("bottom1.png"));
		Button signInButton = new Button(getActivity());
		signInButton.setText("Sign In");
		signInButton.setTextColor(Color.WHITE);
		signInButton.setBackground(drawableHelper.loadDrawable("bottom2.png"));
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(getActivity(), 130), DensityUtil.dip2px(getActivity(), 40));
		// The 10 dp side margins keep the two 130 dp buttons apart; the 20 dp top margin spaces
		// them from the link above.
		buttonParams.setMargins(DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 20),
				DensityUtil.dip2px(getActivity(), 10), 0);
		buttons.addView(signUpButton, buttonParams);
		buttons.addView(signInButton, buttonParams);
		panel.addView(buttons);

		// Every navigation listener below follows the same order: dismiss this dialog, then let
		// DialogRouter choose the next dialog for DefaultGameMethod's version.
		goBack.setOnClickListener(v -> {
			dismiss();
			DialogRouter.showLoginChannelDialog(getFragmentManager(), context,
					DefaultGameMethod.getInstance().getVersion());
		});
		setting.setOnClickListener(v -> {
			dismiss();
			DialogRouter.showSettingDialog(getFragmentManager(), context,
					DefaultGameMethod.getInstance().getVersion());
		});
		forgotPassword.setOnClickListener(v -> {
			dismiss();
			DialogRouter.showCustomServiceDialog(getFragmentManager(), context,
					DefaultGameMethod.getInstance().getVersion(), 1);
		});
		signUpButton.setOnClickListener(v -> {
			dismiss();
			DialogRouter.showNewUserSignUpDialog(getFragmentManager(), context,
					DefaultGameMethod.getInstance().getVersion());
		});
		// Sign In does not dismiss, so the dialog stays open while the listener handles the Member
		// or the error text.
		signInButton.setOnClickListener(v -> submitLogin());
		return background;
	}

	/**
	 * Builds a 55 dp square image with the given RelativeLayout rule, adds it to the row and
	 * returns it so the caller can attach a click listener.
	 */
	private ImageView addCornerImage(RelativeLayout row, Drawable image, int alignRule) {
		ImageView view = new ImageView(getActivity());
		view.setBackground(image);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(getActivity(), 55), DensityUtil.dip2px(getActivity(), 55));
		params.addRule(alignRule);
		row.addView(view, params);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, after onCreateView has made the fields, so stored values overwrite
		// anything typed; a missing key leaves its field empty.
		SharedPreferences preferences = context.getSharedPreferences("menber", Context.MODE_PRIVATE);
		userNameField.setText(preferences.getString("userNameCode", ""));
		passwordField.setText(preferences.getString("passwordCode", ""));
		// Neither an outside touch nor the back key closes the dialog, so it is left only through
		// its buttons.
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().setCancelable(false);
	}

	public void setLoginListener(MemberLoginListener loginListener) {
		// Must be called before Sign In; without a listener, submitLogin returns and the tap has
		// no effect.
		this.loginListener = loginListener;
	}

	public void submitLogin() {
		if (loginListener == null) {
			return;
		}
		String userName = userNameField.getEditableText().toString();
		String password = passwordField.getEditableText().toString();
		// Only an exactly empty string is rejected, so a name of spaces passes; the name is
		// checked first, so with both fields blank only the name message is sent.
		if (userName.equals("")) {
			loginListener.onWrongSend("ID/Username must not be blanked");
		} else if (password.equals("")) {
			loginListener.onWrongSend("Password must not be blanked");
		} else {
			// Reached only with both fields non-empty: "abc" and "123" give Member("abc", "123").
			loginListener.onMemberLogin(new Member(userName, password));
		}
	}
}
