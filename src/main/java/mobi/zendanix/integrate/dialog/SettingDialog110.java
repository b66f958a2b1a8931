/*
 * Builds, in code, an account settings screen as a DialogFragment: an opaque black layer that
 * fills the window and holds a centered panel with a back image, a title and three buttons. Each
 * click dismisses this dialog and then shows another one. The back image returns to the login
 * member dialog, change password shows ModifyPasswordDialog110, and the email and retrieve buttons
 * go through DialogRouter. One instance is shared through a static field. onCreate sets a
 * frameless translucent style, onCreateView builds the views from the current activity, and
 * onStart makes the window fullscreen, half-dimmed, centered and not cancelable.
 */
package mobi.zendanix.integrate.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogRouter;
import mobi.zendanix.integrate.util.ResourceLoader;
import mobi.zendanix.integrate.game.DefaultGameMethod;

public class SettingDialog110 extends DialogFragment {
	public static int mode;
	
	/**
	 * Shared instance, created lazily by getInstance and replaced by the public constructor when
	 * the system recreates the fragment.
	 */
	protected static SettingDialog110 instance;
	/**
	 * Set by the private constructor, then replaced with the hosting activity in onCreateView; the
	 * click listeners pass it on to the next dialog.
	 */
	private Context context;
	ResourceLoader resourceLoader;
	EditText userNameInput,passwordInput,emailInput;
	Button changePasswordButton,updateEmailButton,retrievePasswordButton;
	/**
	 * Copied from DialogActivity's static fields each time the view is created.
	 */
	int screenWidth,screenHeight;
	/**
	 * Returns one shared instance, which builds its view with the activity it is shown in.
	 */
	public static SettingDialog110 getInstance(Context c){
		// Once an instance exists, the Context passed on later calls is ignored.
		if(instance == null){
			instance =  new SettingDialog110(c);
		}
		return instance;
	}
	private SettingDialog110(Context c) {
		this.context=c;
	}

	/**
	 * Used by the system when it recreates the dialog. The recreated dialog takes the shared
	 * instance's place.
	 */
	public SettingDialog110() {
		instance = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Replaces the constructor's Context, so a shared instance shown in a newer activity
		// builds its views and routes with that activity.
		context = getActivity();
		// Built on every view creation from the activity the dialog is shown in.
		resourceLoader =new ResourceLoader(context);
		screenWidth=DialogActivity.screenWidth;
		screenHeight=DialogActivity.screenHeight;
		
		// Root layer: fills the parent and is painted black at alpha 255, so it is fully opaque
		// behind the panel.
		RelativeLayout rLayout = new RelativeLayout(this.getActivity());
		rLayout.setBackgroundColor(Color.parseColor("#000000"));
		rLayout.getBackground().setAlpha(255);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		rLayout.setLayoutParams(params);
		// Panel of 400 by 300 dp with 20 dp side margins, centered in the root; it stacks the top
		// row above the middle column.
		LinearLayout layout = new LinearLayout(this.getActivity());
		Drawable drawable =ResourceLoader.getDrawable("bg.png");
		layout.setBackground(drawable);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(0, 0, 0, 0);//设置padding
		RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		linearLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		linearLayoutParams.height = DensityUtil.dpToPx(getActivity(), 300);
		linearLayoutParams.width = DensityUtil.dpToPx(getActivity(), 400);
        linearLayoutParams.setMargins(DensityUtil.dpToPx(getActivity(), 20),
                0,
                DensityUtil.dpToPx(getActivity(), 20),
                0);
		layout.setLayoutParams(linearLayoutParams);
		//上面内容开始
		RelativeLayout top = new RelativeLayout(getActivity());
		top.setPadding(0,0,0,0);
		// In the vertical panel, weight acts on height. Top (weight 1) and middle (weight 8) each
		// start at 10 dp, and the rest of the 300 dp, less the 10 px bottom margin, is split 1 to
		// 8, so the top row gets about one ninth.
		LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		topParams.weight=1;
		// setMargins takes raw pixels, so this 10 is not scaled by density, unlike the dp sizes.
		topParams.setMargins(0,0,0,10);
		topParams.gravity=Gravity.CENTER;
		topParams.height = DensityUtil.dpToPx(getActivity(), 10);
		topParams.width =DensityUtil.dpToPx(getActivity(), 180);
	
	
		
		Drawable back =ResourceLoader.getDrawable("back1.png");
		ImageView backButton = new ImageView(getActivity());
		backButton.setBackground(back);
		// The back image is a 55 dp square pinned to the row's top-left corner.
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		backParams.height = DensityUtil.dpToPx(getActivity(), 55);
		backParams.width =DensityUtil.dpToPx(getActivity(), 55);
		backButton.setLayoutParams(backParams);

		TextView title = new TextView(getActivity());
		title.setText("Account Settings");
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.parseColor("#ee934d"));
		title.setTextSize(20);
		// The MATCH_PARENT height given here is replaced below by a fixed 40 by 300 dp size.
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		// Top margin in raw pixels.
		titleParams.setMargins(0,10,0, 0);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleParams.height = DensityUtil.dpToPx(getActivity(), 40);
		titleParams.width =DensityUtil.dpToPx(getActivity(), 300);
		title.setLayoutParams(titleParams);
		
		
		top.addView(backButton);
		top.addView(title);

		//上面内容结束
		//中间内容开始
		LinearLayout middle = new LinearLayout(getActivity());
		// Padding in raw pixels: 20 on each side and 30 at the bottom.
		middle.setPadding(20, 0, 20, 30);
		middle.setOrientation(LinearLayout.VERTICAL);//设置方向
		LinearLayout.LayoutParams middleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		middleParams.weight=8;
		middleParams.gravity=Gravity.CENTER;
		middleParams.height = DensityUtil.dpToPx(getActivity(), 10);
		middleParams.width =DensityUtil.dpToPx(getActivity(), 200);
		
		
		
		
		// Each of the three buttons is 310 dp by 40 dp with a 50 px top margin. Each has weight 1,
		// so spare height in the middle column is shared evenly between them.
		changePasswordButton = new Button(getActivity());
		changePasswordButton.setPadding(50,3,3,3);
		changePasswordButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams loginButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		loginButtonParams.setMargins(0,50,0, 0);
		loginButtonParams.height = DensityUtil.dpToPx(getActivity(), 40);
		loginButtonParams.width =DensityUtil.dpToPx(getActivity(), 310);
		loginButtonParams.weight=1;
		loginButtonParams.gravity=Gravity.CENTER;
		changePasswordButton.setLayoutParams(loginButtonParams);
		changePasswordButton.setText("Change Password");
		changePasswordButton.setTextColor(Color.parseColor("#FFFFFF"));
		// One local is reused for all three backgrounds; each getDrawable call loads a different
		// image before that image is assigned.
		Drawable loginButtonDrawable = ResourceLoader.getDrawable("SDK1.0_03.png");;
		changePasswordButton.setBackground(loginButtonDrawable);
	
		updateEmailButton = new Button(getActivity());
		updateEmailButton.setPadding(50,3,3,3);
		updateEmailButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams updateEmailButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		updateEmailButtonParams.setMargins(0,50,0, 0);
		updateEmailButtonParams.height = DensityUtil.dpToPx(getActivity(), 40);
		updateEmailButtonParams.width =DensityUtil.dpToPx(getActivity(), 310);
		updateEmailButtonParams.weight=1;
		updateEmailButtonParams.gravity=Gravity.CENTER;
		updateEmailButton.setLayoutParams(updateEmailButtonParams);
		updateEmailButton.setText("Update Email Address");
		updateEmailButton.setTextColor(Color.parseColor("#FFFFFF"));
		loginButtonDrawable =ResourceLoader.getDrawable("SDK1.0_06.png");
		updateEmailButton.setBackground(loginButtonDrawable);
	
		retrievePasswordButton = new Button(getActivity());
		retrievePasswordButton.setPadding(50,3,3,3);
		retrievePasswordButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams retrievePasswordButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		retrievePasswordButtonParams.setMargins(0,50,0, 0);
		retrievePasswordButtonParams.height = DensityUtil.dpToPx(getActivity(), 40);
		retrievePasswordButtonParams.width =DensityUtil.dpToPx(getActivity(), 310);
		retrievePasswordButtonParams.weight=1;
		retrievePasswordButtonParams.gravity=Gravity.CENTER;
		retrievePasswordButton.setLayoutParams(retrievePasswordButtonParams);
		retrievePasswordButton.setText("Retrieve Password");
		retrievePasswordButton.setTextColor(Color.parseColor("#FFFFFF"));
		loginButtonDrawable =ResourceLoader.getDrawable("SDK1.0_08.png");
		retrievePasswordButton.setBackground(loginButtonDrawable);
		

		middle.addView(changePasswordButton);
		middle.addView(updateEmailButton);
		middle.addView(retrievePasswordButton);

		//中间内容结束
		
		//布局放置
		layout.addView(top);
		layout.addView(middle);
		rLayout.addView(layout);

	// The listeners are fields set up when the object is built, so they already exist when the
	// views are wired here.
	backButton.setOnClickListener(backListener);
	changePasswordButton.setOnClickListener(changePasswordListener);
	updateEmailButton.setOnClickListener(updateEmailListener);
	retrievePasswordButton.setOnClickListener(retrieveListener);
		
		return rLayout;
	}

	/**
	 * Each listener dismisses this dialog before showing the next, so the screens replace one
	 * another instead of stacking.
	 */
	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		SettingDialog110.this.dismiss();
		// The version from DefaultGameMethod is passed along to the routed dialog.
		DialogRouter.showLoginMemberDialog(getFragmentManager(), context, DefaultGameMethod.getInstance().getVersion());
		}
	};

	private View.OnClickListener updateEmailListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SettingDialog110.this.dismiss();
		DialogRouter.showBundleEmailDialog(getFragmentManager(), context, DefaultGameMethod.getInstance().getVersion());
		}
	};
	private View.OnClickListener retrieveListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SettingDialog110.this.dismiss();
			// Unlike the other routes, this call passes one extra argument, 2.
			DialogRouter.showGetBackPasswordDialog(getFragmentManager(), context, DefaultGameMethod.getInstance().getVersion(),2);
		}
	};
	private View.OnClickListener changePasswordListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SettingDialog110.this.dismiss();
			// Shows ModifyPasswordDialog110's shared instance directly under the tag "loginDialog"
			// instead of going through DialogRouter.
			ModifyPasswordDialog110.getInstance(context).show(getFragmentManager(),"loginDialog");
		}
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style must be set in onCreate, before the fragment builds its Dialog, for it to take
		// effect.
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
}

	@Override
	 public void onStart() {
	  super.onStart();

	  // With this and setCancelable(false) below, neither an outside touch nor the back key closes
	  // the screen, so on screen its four clickable views are the way out.
	  getDialog().setCanceledOnTouchOutside(false);

	  DisplayMetrics dm = new DisplayMetrics();
	  getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	  // getDialog() and its window exist once super.onStart() has run.
	  WindowManager.LayoutParams win = getDialog().getWindow().getAttributes();
	  win.gravity = Gravity.CENTER;
	  // Adds FLAG_FULLSCREEN, keeping the window's other flags such as dim-behind.
	  win.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;  
	  win.dimAmount = 0.5f;
	  // The changed attributes only apply once they are written back to the window.
	  getDialog().getWindow().setAttributes(win);
	  getDialog().setCancelable(false);
	  
	 }

}
