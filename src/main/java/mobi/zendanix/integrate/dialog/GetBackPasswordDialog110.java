/*
 * Shows a full-screen password recovery screen that cannot be cancelled, built in code, and hands
 * the user name typed there to a RetrievePasswordListener. One static instance is shared:
 * getInstance creates it once and records dialogType, and the no-arg constructor used on
 * recreation takes over the instance and its callback. onCreateView rebuilds the views with the
 * hosting activity. Each onStart loads the name saved under "userNameCode" in the "menber"
 * preferences and writes it into the field unless it is the "0" default. The back image returns to
 * the login dialog picked by dialogType, "Need help?" opens the customer service dialog, and the
 * retrieve button sends the field's text to onRePassword.
 */
package mobi.zendanix.integrate.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import mobi.zendanix.integrate.listener.RetrievePasswordListener;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogRouter;
import mobi.zendanix.integrate.util.ResourceLoader;

/**
 * Static state (instance, dialogType, imageState) is shared by every object of this class, so a
 * recreated dialog and the one returned by getInstance see the same values.
 */
public class GetBackPasswordDialog110 extends DialogFragment {

	/**
	 * Set through setCallback or copied from the earlier instance by the no-arg constructor;
	 * retrievePassword calls it without a null check, so it must be set before the retrieve button
	 * is tapped.
	 */
	private RetrievePasswordListener passwordCallback;

	/**
	 * Static 0/1 flag flipped by toggleListener; onCreateView resets it to 0 every time a view is
	 * built, and getImageState reads it.
	 */
	public static int imageState = 0;

	protected static GetBackPasswordDialog110 instance = null;

	/**
	 * "0" is both the starting value and the getString default in loadSavedUserName, and
	 * restoreUserName treats it as "no saved name".
	 */
	String savedUserName = "0";

	/**
	 * Static and overwritten by every getInstance call; 1 sends the back image to the member login
	 * dialog, 2 to the channel dialog, and any other value makes it only dismiss.
	 */
	public static int dialogType;

	private OnClickListener sendListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dismisses before routing, so this screen is removed before DialogRouter shows the
			// next dialog through the same fragment manager.
			dismiss();

			// 按对话框类型返回上一个对话框
			if (dialogType == 1) {
				DialogRouter.showLoginMemberDialog(getFragmentManager(), context,
						DefaultGameMethod.getInstance().getVersion());
			} else if (dialogType == 2) {
				DialogRouter.showLoginChannelDialog(getFragmentManager(), context,
						DefaultGameMethod.getInstance().getVersion());
			}
		}
	};

	private OnClickListener helpListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			dismiss();
			// dialogType goes along, so the customer service dialog receives the same origin value
			// this dialog was opened with.
			DialogRouter.showCustomServiceDialog(getFragmentManager(), context,
					DefaultGameMethod.getInstance().getVersion(),dialogType);
		}
	};

	private OnClickListener retrieveListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			retrievePassword();

		}
	};

	/**
	 * Removes every character listed in illegalChars from the watched text and writes the result
	 * back into userNameInput, not into the Editable it was handed.
	 */
	private TextWatcher illegalCharWatcher = new TextWatcher() {
		String previousText = "";

		// The removed characters are slash, backslash, colon, asterisk, question mark, the two
		// angle brackets, pipe, double quote, newline and tab.
		String illegalChars = "/\\:*?<>|\"\n\t";

		@Override
		public void afterTextChanged(Editable s) {
			Log.d("TAG", "afterTextChanged--------------->");
			String input = s.toString();
			// Each setText below runs this watcher again. Example: typing ':' after "ab" gives
			// "ab:", which is rebuilt as "ab" and written back. The nested pass sees "ab" against
			// the recorded "ab:" and writes "ab" once more. The next pass finds "ab" equal to the
			// "ab" that beforeTextChanged recorded and returns here, ending the chain.
			if (input.equals(previousText)) {
				return;
			}

			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < input.length(); i++) {
				if (illegalChars.indexOf(input.charAt(i)) < 0) {
					buffer.append(input.charAt(i));
				}
			}

			previousText = buffer.toString();
			// Replaces the whole text, which triggers beforeTextChanged, onTextChanged and
			// afterTextChanged again for this same watcher.
			userNameInput.setText(previousText);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Log.d("TAG", "beforeTextChanged--------------->");
			// Records the text as it was before the edit; afterTextChanged compares the new text
			// against it.
			previousText = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Log.d("TAG", "onTextChanged--------------->");

			// Puts the cursor after the last character on every change, including the filtered
			// text that afterTextChanged writes back.
			userNameInput.setSelection(s.length());
		}
	};

	/**
	 * Set by the private constructor, then replaced by the hosting activity in onCreateView; the
	 * no-arg constructor leaves it null until then, and the listeners and loadSavedUserName read
	 * it.
	 */
	public Context context;

	/**
	 * Created in each onCreateView with the current context and used for every drawable, including
	 * the two that toggleListener swaps.
	 */
	ResourceLoader resourceHelper;

	EditText userNameInput;

	EditText emailInput;

	private OnClickListener toggleListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			// Alternates between the two drawables and the two states; an imageState other than 0
			// or 1 leaves both unchanged.
			if (imageState == 0) {
				toggleImage.setBackground(resourceHelper
						.getDrawable("fankuan.png"));
				imageState = 1;
			} else if (imageState == 1) {
				toggleImage.setBackground(resourceHelper
						.getDrawable("fankuan_2.png"));
				imageState = 0;
			}
		}
	};;

	/**
	 * screenWidth and screenHeight are copied from DialogActivity's static fields each time
	 * onCreateView runs.
	 */
	int screenWidth, screenHeight, extraValue;

	Button extraButton;

	Button retrieveButton;

	Button cancelButton;

	ImageView toggleImage;

	/**
	 * Does the same as helpListener: dismiss, then open the customer service dialog with
	 * dialogType.
	 */
	private View.OnClickListener supportListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
			DialogRouter.showCustomServiceDialog(getFragmentManager(), context,
					DefaultGameMethod.getInstance().getVersion(),dialogType);

		};
	};

	/**
	 * Used by getInstance.
	 */
	private GetBackPasswordDialog110(Context c) {
		context = c;
	}

	/**
	 * Used by the system when it recreates the dialog. The recreated dialog takes the shared
	 * instance's place and its listeners.
	 */
	public GetBackPasswordDialog110() {
		// Without this copy a fragment recreated by the system would lose the callback set on the
		// earlier instance; it is taken before this object replaces that one as instance.
		if (instance != null) {
			passwordCallback = instance.passwordCallback;
		}
		instance = this;
	}

	public static int getImageState() {
		return imageState;
	}

	/**
	 * Later calls reuse the shared instance, which builds its view with the activity it is shown in.
	 * They always overwrite dialogType, so the latest caller decides where back leads.
	 */
	public static GetBackPasswordDialog110 getInstance(Context context,
			int dialogType) {
		GetBackPasswordDialog110.dialogType = dialogType;

		// The context argument is used only when the first instance is created; later calls ignore
		// it.
		if (instance == null) {
			instance = new GetBackPasswordDialog110(context);
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Preferences, routing and the listeners all read context, so from here on they use the
		// activity hosting the dialog rather than the context given to getInstance.
		context = getActivity();
		// Resets the shared static flag, so a rebuilt view starts from state 0 whatever an earlier
		// view left.
		imageState = 0;

		// Drawables come through ResourceLoader with the same activity the views are created with.
		resourceHelper = new ResourceLoader(context);

		screenWidth = DialogActivity.screenWidth;
		screenHeight = DialogActivity.screenHeight;

		RelativeLayout mainLayout = new RelativeLayout(getActivity());
		// Opaque black fill covering the whole dialog window; alpha 255 is fully opaque.
		mainLayout.setBackgroundColor(Color.parseColor("#000000"));
		mainLayout.getBackground().setAlpha(255);
		FrameLayout.LayoutParams mainLayoutLP = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mainLayoutLP.gravity = Gravity.CENTER;

		mainLayout.setLayoutParams(mainLayoutLP);

		LinearLayout contentLayout = new LinearLayout(getActivity());
		contentLayout.setBackground(resourceHelper.getDrawable("bg.png"));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// setPadding takes pixels, so these raw 10s are used as plain pixels, unlike the sizes
		// passed through DensityUtil.dpToPx.
		contentLayout.setPadding(0, 10, 0, 10);

		RelativeLayout.LayoutParams contentLayoutLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentLayoutLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayoutLP.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// A fixed 400 by 300 card, passed through DensityUtil.dpToPx and centred by the two rules
		// above.
		contentLayoutLP.height = DensityUtil.dpToPx(getActivity(), 300);
		contentLayoutLP.width = DensityUtil.dpToPx(getActivity(), 400);
		contentLayoutLP.setMargins(DensityUtil.dpToPx(getActivity(), 20), 0,
				DensityUtil.dpToPx(getActivity(), 20), 0);
		contentLayout.setLayoutParams(contentLayoutLP);

		// 加标题

		RelativeLayout titleLayout = new RelativeLayout(getActivity());
		titleLayout.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams titleLayoutLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLayoutLP.weight = 1;
		titleLayoutLP.gravity = Gravity.CENTER;
		titleLayoutLP.height = DensityUtil.dpToPx(getActivity(), 50);
		titleLayoutLP.width = DensityUtil.dpToPx(getActivity(), 180);

		// Back image in the top-left corner of the title row; it is wired to sendListener at the
		// end of this method.
		ImageView backView = new ImageView(getActivity());
		backView.setBackground(resourceHelper.getDrawable("back1.png"));
		RelativeLayout.LayoutParams backLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		backLP.height = DensityUtil.dpToPx(getActivity(), 55);
		backLP.width = DensityUtil.dpToPx(getActivity(), 55);
		backView.setLayoutParams(backLP);

		TextView titleView = new TextView(getActivity());
		titleView.setText("Retrieve Password");
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.parseColor("#ee934d"));
		titleView.setTextSize(25);

		RelativeLayout.LayoutParams titleViewLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		titleViewLP.setMargins(0, 20, 0, 0);
		titleViewLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleViewLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleViewLP.height = DensityUtil.dpToPx(getActivity(), 40);
		titleViewLP.width = DensityUtil.dpToPx(getActivity(), 250);
		titleView.setLayoutParams(titleViewLP);

		titleLayout.addView(backView);
		titleLayout.addView(titleView);

		// 加主体

		LinearLayout bodyLayout = new LinearLayout(getActivity());
		bodyLayout.setPadding(0, 20, 0, 25);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams bodyLayoutLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bodyLayoutLP.weight = 4;
		bodyLayoutLP.gravity = Gravity.CENTER;
		bodyLayoutLP.height = DensityUtil.dpToPx(getActivity(), 10);
		bodyLayoutLP.width = DensityUtil.dpToPx(getActivity(), 200);

		// 加提示的条文

		LinearLayout helpLayout = new LinearLayout(getActivity());
		helpLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams helpLayoutLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		helpLayoutLP.setMargins(0, 0, 0, 0);
		helpLayoutLP.gravity = Gravity.CENTER;
		helpLayoutLP.weight = 1;
		helpLayoutLP.height = DensityUtil.dpToPx(getActivity(), 60);
		helpLayoutLP.width = DensityUtil.dpToPx(getActivity(), 300);
		helpLayout.setLayoutParams(helpLayoutLP);

		ImageView tipsView = new ImageView(getActivity());
		tipsView.setBackground(resourceHelper.getDrawable("quanquan.png"));
		LinearLayout.LayoutParams tipsViewLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tipsViewLP.setMargins(0, DensityUtil.dpToPx(getActivity(), 4), 0, 0);
		tipsViewLP.height = DensityUtil.dpToPx(getActivity(), 20);
		tipsViewLP.width = DensityUtil.dpToPx(getActivity(), 20);
		tipsView.setLayoutParams(tipsViewLP);

		TextView tipsText = new TextView(getActivity());
		tipsText.setTextSize(15);
		tipsText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tipsText.setText("Enter your ID or user name ，password reset email will be sent to your linked email.");
		tipsText.setTextColor(Color.parseColor("#868686"));

		LinearLayout.LayoutParams tipsTextLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tipsTextLP.setMargins(15, 0, 0, 0);
		tipsTextLP.width = DensityUtil.dpToPx(getActivity(), 280);
		tipsText.setLayoutParams(tipsTextLP);

		helpLayout.addView(tipsView);
		helpLayout.addView(tipsText);

		// 加用户名的条文

		userNameInput = new EditText(getActivity());

		userNameInput.setPadding(10, 6, 10, 6);

		Drawable drawable = resourceHelper.getDrawable("user1.png");
		// setCompoundDrawables draws the icon within the bounds already set on it, so setBounds
		// must come first; here the box runs from 1 to dpToPx(30) on each axis.
		drawable.setBounds(1, 1, DensityUtil.dpToPx(getActivity(), 30),
				DensityUtil.dpToPx(getActivity(), 30));
		userNameInput.setCompoundDrawables(drawable, null, null, null);

		userNameInput.setHint("ID/Username");

		userNameInput.setTextSize(16);
		userNameInput.setBackground(resourceHelper.getDrawable("line.png"));

		LinearLayout.LayoutParams userNameInputLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		userNameInputLP.setMargins(0, 10, 0, 21);
		userNameInputLP.gravity = Gravity.CENTER;
		userNameInputLP.weight = 1;
		userNameInputLP.height = DensityUtil.dpToPx(getActivity(), 40);
		userNameInputLP.width = DensityUtil.dpToPx(getActivity(), 300);
		userNameInput.setLayoutParams(userNameInputLP);
		// 加邮件的条文
		emailInput = new EditText(getActivity());
		emailInput.setPadding(10, 6, 10, 6);

		emailInput.setHint("email");
		emailInput.setTextSize(16);
		Drawable emailDrawable = resourceHelper.getDrawable("youxiang.png");
		emailDrawable.setBounds(1, 1, DensityUtil.dpToPx(getActivity(), 30),
				DensityUtil.dpToPx(getActivity(), 30));
		emailInput.setCompoundDrawables(emailDrawable, null, null, null);
		emailInput.setBackground(resourceHelper.getDrawable("line.png"));

		LinearLayout.LayoutParams emailInputLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		emailInputLP.setMargins(0, 10, 0, 10);
		emailInputLP.gravity = Gravity.CENTER;
		emailInputLP.weight = 1;
		emailInputLP.height = DensityUtil.dpToPx(getActivity(), 40);
		emailInputLP.width = DensityUtil.dpToPx(getActivity(), 300);
		emailInput.setLayoutParams(emailInputLP);

		// 加到主体裡
		bodyLayout.addView(helpLayout);
		// The body holds the tip row followed by the user name field.
		bodyLayout.addView(userNameInput);

		// 建立按鈕
		LinearLayout buttonLayout = new LinearLayout(getActivity());
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams buttonLayoutLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Raw pixel margins of 70 on each side inset the retrieve button row within the card.
		buttonLayoutLP.setMargins(70, 20, 70, 10);
		buttonLayoutLP.weight = 1;
		buttonLayoutLP.gravity = Gravity.CENTER;
		buttonLayoutLP.height = DensityUtil.dpToPx(getActivity(), 40);
		buttonLayoutLP.width = DensityUtil.dpToPx(getActivity(), 300);
		buttonLayout.setLayoutParams(buttonLayoutLP);

		retrieveButton = new Button(getActivity());
		retrieveButton.setPadding(3, 3, 3, 3);
		retrieveButton.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams retrieveButtonLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		retrieveButtonLP.setMargins(0, 0, 0, 0);
		retrieveButtonLP.height = DensityUtil.dpToPx(getActivity(), 40);
		retrieveButtonLP.width = DensityUtil.dpToPx(getActivity(), 300);
		retrieveButtonLP.gravity = Gravity.CENTER;

		retrieveButton.setLayoutParams(retrieveButtonLP);
		retrieveButton.setBackground(resourceHelper.getDrawable("bottom3.png"));
		retrieveButton.setTextColor(Color.parseColor("#F8F8F8"));
		retrieveButton.setTextColor(Color.parseColor("#F8F8F8"));
		retrieveButton.setText("Retrieve Now");

		// The last setTextColor call wins, so the button text is white.
		retrieveButton.setTextColor(Color.parseColor("#FFFFFF"));
		retrieveButton.setTextSize(20);

		buttonLayout.addView(retrieveButton);

		// 把需要帮助按钮放进布局
		LinearLayout sendLayout = new LinearLayout(getActivity());
		sendLayout.setGravity(Gravity.CENTER);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams sendLayoutLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		sendLayoutLP.setMargins(0, 0, 0, 10);
		sendLayoutLP.weight = 1;
		sendLayoutLP.gravity = Gravity.CENTER;
		sendLayoutLP.height = DensityUtil.dpToPx(getActivity(), 31);
		sendLayoutLP.width = DensityUtil.dpToPx(getActivity(), 300);
		sendLayout.setLayoutParams(sendLayoutLP);

		TextView sendView = new TextView(getActivity());
		sendView.setTextSize(15);
		sendView.setTextColor(Color.parseColor("#278de1"));
		sendView.setText("Need help?");
		sendView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams sendViewLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sendViewLP.gravity = Gravity.CENTER;
		sendViewLP.height = DensityUtil.dpToPx(getActivity(), 20);
		sendViewLP.width = DensityUtil.dpToPx(getActivity(), 90);
		sendView.setLayoutParams(sendViewLP);

		sendLayout.addView(sendView);

		// 把以上布局部件加进contentLayout
		contentLayout.addView(titleLayout);
		// The card's children stack top to bottom in the order they are added: title, body, button
		// row, help link.
		contentLayout.addView(bodyLayout);
		contentLayout.addView(buttonLayout);
		contentLayout.addView(sendLayout);

		mainLayout.addView(contentLayout);

		// 设置点击事件

		backView.setOnClickListener(sendListener);
		// Click wiring: the back image goes to sendListener, the retrieve button to
		// retrieveListener and the "Need help?" text to helpListener.
		retrieveButton.setOnClickListener(retrieveListener);
		sendView.setOnClickListener(helpListener);

		return mainLayout;

	}

	/**
	 * Replaces any callback copied by the no-arg constructor; call it on the object returned by
	 * getInstance before the user can tap retrieve.
	 */
	public void setCallback(RetrievePasswordListener l) {
		passwordCallback = l;
	}

	public void retrievePassword() {
		// This refreshes savedUserName from preferences, but the value sent is the field's current
		// text, so the callback receives any edits made after restoreUserName filled the field.
		loadSavedUserName();

		passwordCallback.onRePassword(userNameInput.getText().toString());

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle has to run before the dialog is created, which is why it sits in onCreate. The
		// no-frame style with a translucent, title-less theme leaves the drawn layout as the only
		// visible frame.
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public void onStart() {

		super.onStart();

		// Order matters: initSavedName loads savedUserName, then restoreUserName copies it into
		// the field, which onCreateView has already built before onStart. Because this runs on
		// every start, a saved name replaces whatever the field held.
		initSavedName();
		restoreUserName();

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

		// Together with setCanceledOnTouchOutside(false), neither the back key nor a touch outside
		// closes the dialog; it is left through the back image or the help link.
		getDialog().setCancelable(false);

	}

	public void restoreUserName() {
		// Example: with no "userNameCode" entry, savedUserName stays "0" and the field is left as
		// it is; with "player1" saved, the field shows "player1".
		if (!savedUserName.equals("0")) {
			userNameInput.setText(savedUserName);
		}
	}

	public void initSavedName() {
		loadSavedUserName();
	}

	public void loadSavedUserName() {
		// Mode 0 is Context.MODE_PRIVATE; the "0" default matches the field's starting value, so a
		// missing key reads as "no saved name".
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"menber", 0);

		if (sharedPreferences != null) {
			savedUserName = sharedPreferences.getString("userNameCode", "0")
					.toString();
		}
	}
}
