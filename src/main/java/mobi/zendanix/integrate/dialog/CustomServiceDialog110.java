/*
 * Builds a full-screen customer-care dialog in code: a black backdrop holding a centered panel
 * with a back image, a title, and two rows for a page link and service hours. One shared fragment
 * is kept in a static field. getInstance creates it on the first call and records the type, and
 * the system-used constructor replaces it while inheriting its listener. onCreate picks a
 * frameless translucent style, onCreateView builds the view tree, and onStart makes the window
 * fullscreen, dimmed and not cancelable. The back image routes to the next dialog through
 * DialogRouter, and the link text calls the listener set through setServiceListener.
 */
package mobi.zendanix.integrate.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.callback.AnnouncementCallback;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogRouter;
import mobi.zendanix.integrate.util.ResourceLoader;
import mobi.zendanix.integrate.game.DefaultGameMethod;

/**
 * Sizes given to DensityUtil.dpToPx are in dp, while the raw numbers passed to setPadding and
 * setMargins are plain pixels, so those gaps shrink or grow in dp terms with screen density.
 */
public class CustomServiceDialog110 extends DialogFragment {
	/**
	 * Starts as the context given to getInstance, then is overwritten with the hosting activity in
	 * onCreateView before either click listener can use it.
	 */
	private Context context;
	Button primaryButton;
	Button secondaryButton;
	/**
	 * Stays null until setServiceListener is called; openFacebook checks for null before using it.
	 */
	private AnnouncementCallback serviceListener;
	/**
	 * Holds the latest fragment. getInstance reuses it and the no-arg constructor replaces it, so
	 * at most one fragment is referenced here at a time.
	 */
	protected static CustomServiceDialog110 instance = null;
	/**
	 * Static, so it is shared by every instance; serviceClickListener reads it only when the back
	 * image is tapped.
	 */
	public static int serviceType;

	int screenWidth;

	int screenHeight;

	ResourceLoader resourceLoader;

	/**
	 * Used by getInstance.
	 */
	private CustomServiceDialog110(Context context) {
		this.context = context;
	}

	/**
	 * Used by the system when it recreates the dialog. The recreated dialog takes the shared
	 * instance's place and its listeners.
	 */
	public CustomServiceDialog110() {
		if (instance != null) {
			serviceListener = instance.serviceListener;
		}
		instance = this;
	}

	/**
	 * The type is written to the static field on every call, even when the existing instance is
	 * returned. The view is built with the activity the dialog is shown in. The back image passes
	 * on whichever type was set last.
	 */
	public static CustomServiceDialog110 getInstance(Context context,
			int serviceType) {

		CustomServiceDialog110.serviceType = serviceType;

		if (instance == null) {
			instance = new CustomServiceDialog110(context);
		}

		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The hosting activity is used from here on, so the context passed later to DialogRouter
		// is the activity the dialog is shown in.
		context = getActivity();
		resourceLoader = new ResourceLoader(context);
		// These static sizes are filled by DialogActivity.measureScreen; they read 0 if that
		// activity's onCreate has not run yet.
		screenWidth = DialogActivity.screenWidth;
		screenHeight = DialogActivity.screenHeight;
		
		RelativeLayout mainLayout = new RelativeLayout(getActivity());
		 // Alpha 255 keeps the black backdrop fully opaque, so nothing behind the dialog shows
		 // through.
		 mainLayout.setBackgroundColor(Color.parseColor("#000000"));
		 mainLayout.getBackground().setAlpha(255);

		FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mainLayoutParams.gravity = Gravity.CENTER;
		mainLayout.setLayoutParams(mainLayoutParams);

		LinearLayout ll = new LinearLayout(getActivity());
		// The panel is 400 by 300 dp with 20 dp side margins, so it needs 440 dp of width to fit
		// without clipping.
		ll.setBackground(ResourceLoader.getDrawable("bg.png"));
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(0, 0, 0, 0);

		RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT already centers on both axes; CENTER_HORIZONTAL adds nothing beyond it.
		panelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		panelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		panelParams.height = DensityUtil.dpToPx(getActivity(), 300);
		panelParams.width = DensityUtil.dpToPx(getActivity(), 400);
		panelParams.setMargins(DensityUtil.dpToPx(getActivity(), 20), 0,
				DensityUtil.dpToPx(getActivity(), 20), 0);
		ll.setLayoutParams(panelParams);

		RelativeLayout titleLayout = new RelativeLayout(getActivity());

		titleLayout.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weights 1 here and 8 on contentLayoutParams split any vertical space left in the 300 dp
		// panel, after the 10 dp and 200 dp base heights and this margin, into 1 part for the
		// title and 8 for the content.
		titleLayoutParams.weight = 1;
		// The 50 here is in pixels, not dp.
		titleLayoutParams.setMargins(0, 0, 0, 50);
		titleLayoutParams.gravity = Gravity.CENTER;
		titleLayoutParams.height = DensityUtil.dpToPx(getActivity(), 10);
		titleLayoutParams.width = DensityUtil.dpToPx(getActivity(), 180);

		ImageView backImage = new ImageView(getActivity());

		// The back image is a 55 by 55 dp square pinned to the panel's top-left corner, and it is
		// the only view that leaves this dialog.
		backImage.setBackground(ResourceLoader.getDrawable("back1.png"));
		RelativeLayout.LayoutParams backImageParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		backImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backImageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		backImageParams.height = DensityUtil.dpToPx(getActivity(), 55);
		backImageParams.width = DensityUtil.dpToPx(getActivity(), 55);
		backImage.setLayoutParams(backImageParams);

		TextView textView = new TextView(getActivity());
		// setTextSize without a unit uses sp, so 25 is scaled by the font density that
		// DialogActivity may have forced.
		textView.setText("Customer Care");
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.parseColor("#ee934d"));
		textView.setTextSize(25.f);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		titleParams.setMargins(0, 20, 0, 0);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleParams.height = DensityUtil.dpToPx(getActivity(), 40);
		titleParams.width = DensityUtil.dpToPx(getActivity(), 250);
		textView.setLayoutParams(titleParams);

		titleLayout.addView(backImage);
		titleLayout.addView(textView);

		LinearLayout contentLayout = new LinearLayout(getActivity());

		// The 80-pixel side padding narrows both rows inside the panel.
		contentLayout.setPadding(80, 0, 80, 0);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The 200 by 300 dp values replace the MATCH_PARENT and WRAP_CONTENT given to the
		// constructor.
		contentLayoutParams.weight = 8;
		contentLayoutParams.gravity = Gravity.CENTER;
		contentLayoutParams.height = DensityUtil.dpToPx(getActivity(), 200);
		contentLayoutParams.width = DensityUtil.dpToPx(getActivity(), 300);

		LinearLayout ll_facebook = new LinearLayout(getActivity());
		ll_facebook.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams layoutFb = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The 30-pixel top margin applies only to the link row and separates it from the title.
		// Both rows have weight 1 and a 60 dp base height.
		layoutFb.setMargins(0, 30, 0, 5);
		layoutFb.gravity = Gravity.CENTER;
		layoutFb.weight = 1;
		layoutFb.height = DensityUtil.dpToPx(getActivity(), 60);
		ll_facebook.setLayoutParams(layoutFb);

		ImageView imageView_facebook = new ImageView(getActivity());

		imageView_facebook
				.setBackground(ResourceLoader.getDrawable("mv_1.png"));

		// The explicit 35 dp width and height override the MATCH_PARENT values, so each icon is a
		// fixed square.
		LinearLayout.LayoutParams layout_facebook = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layout_facebook.setMargins(0, 0, 0, 0);
		layout_facebook.gravity = Gravity.CENTER;
		layout_facebook.height = DensityUtil.dpToPx(getActivity(), 35);
		layout_facebook.width = DensityUtil.dpToPx(getActivity(), 35);

		imageView_facebook.setLayoutParams(layout_facebook);

		TextView textView_fB = new TextView(getActivity());
		textView_fB.setTextSize(15.f);
		textView_fB.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// The text is underlined through HTML so it looks like a link. Only this TextView gets a
		// click listener, so tapping the icon beside it does nothing.
		textView_fB.setText(Html.fromHtml("<u>Facebook Official Page Link</u>"));
		textView_fB.setTextColor(Color.parseColor("#868686"));

		LinearLayout.LayoutParams layout_textview_fB = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// MATCH_PARENT lets the text fill the row's width that is left after the icon and the
		// 15-pixel gap.
		layout_textview_fB.setMargins(15, 0, 0, 0);
		layout_textview_fB.gravity = Gravity.CENTER;

		textView_fB.setLayoutParams(layout_textview_fB);

		ll_facebook.addView(imageView_facebook);
		ll_facebook.addView(textView_fB);

		LinearLayout ll_servicetime = new LinearLayout(getActivity());
		ll_servicetime.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams layoutST = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutST.setMargins(0, 0, 0, 0);
		layoutST.gravity = Gravity.CENTER;

		layoutST.weight = 1;
		layoutST.height = DensityUtil.dpToPx(getActivity(), 60);
		ll_servicetime.setLayoutParams(layoutST);

		ImageView imageView_servicetime = new ImageView(getActivity());
		imageView_servicetime
				.setBackground(ResourceLoader.getDrawable("mv_3.png"));

		LinearLayout.LayoutParams layout_servicetime = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layout_servicetime.setMargins(0, 0, 0, 0);
		layout_servicetime.gravity = Gravity.CENTER;
		layout_servicetime.height = DensityUtil.dpToPx(getActivity(), 35);
		layout_servicetime.width = DensityUtil.dpToPx(getActivity(), 35);

		imageView_servicetime.setLayoutParams(layout_servicetime);

		TextView textView_servicetime = new TextView(getActivity());
		textView_servicetime.setTextSize(15.f);
		textView_servicetime.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// The hours are a fixed string with no click handling.
		textView_servicetime.setText("09:00-18:00");
		textView_servicetime.setTextColor(Color.parseColor("#868686"));

		LinearLayout.LayoutParams layout_textview_servicetime = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout_textview_servicetime.setMargins(15, 0, 0, 0);
		layout_textview_servicetime.gravity = Gravity.CENTER_VERTICAL;
		layout_textview_servicetime.height = DensityUtil.dpToPx(getActivity(), 60);
		layout_textview_servicetime.width = DensityUtil.dpToPx(getActivity(), 180);
		textView_servicetime.setLayoutParams(layout_textview_servicetime);

		ll_servicetime.addView(imageView_servicetime);
		ll_servicetime.addView(textView_servicetime);

		contentLayout.addView(ll_facebook);
		contentLayout.addView(ll_servicetime);

		ll.addView(titleLayout);
		ll.addView(contentLayout);
		mainLayout.addView(ll);
		// Listeners are attached after the tree is built. The back image and the link text are the
		// only interactive views.
		backImage.setOnClickListener(serviceClickListener);
		textView_fB.setOnClickListener(facebookClickListener);
		return mainLayout;
	}

	/**
	 * Opens the next dialog, then closes this one.
	 */
	private View.OnClickListener serviceClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Passes the activity set in onCreateView, the version from DefaultGameMethod, and
			// whatever serviceType the most recent getInstance call stored.
			DialogRouter.showGetBackPasswordDialog(getFragmentManager(),
					context, DefaultGameMethod.getInstance().getVersion(),
					serviceType);
			// The routing call runs first, while this fragment is still attached and
			// getFragmentManager still returns its manager.
			dismiss();
		}
	};

	/**
	 * Logs the tap, then delegates to openFacebook.
	 */
	private View.OnClickListener facebookClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.e("111111", "进来了没？");
			openFacebook();

		}
	};

	/**
	 * The listener is kept across system recreation because the no-arg constructor copies it from
	 * the previous instance.
	 */
	public void setServiceListener(AnnouncementCallback listener) {
		serviceListener = listener;
	}

	/**
	 * Does nothing when no listener has been set.
	 */
	public void openFacebook() {
		if (serviceListener != null) {
			serviceListener.goToFaceBookService();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run in onCreate, before the dialog window exists, so that the no-frame style and
		// the translucent, title-less theme apply to it.
		setStyle(DialogFragment.STYLE_NO_FRAME,
				android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public void onStart() {
		super.onStart();
		// 设置触摸dialog以外区域不可关闭
		getDialog().setCanceledOnTouchOutside(false);
		// 获取屏幕长宽
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		// The attributes are changed in place and then written back with setAttributes so the
		// window applies gravity, flags and dim amount together.
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		// Adds FLAG_FULLSCREEN, keeping the window's other flags such as dim-behind.
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// 0.5 darkens whatever is behind the window to half brightness.
		params.dimAmount = 0.5f;
		getDialog().getWindow().setAttributes(params);
		// Not cancelable by the back key
		getDialog().setCancelable(false);
	}
}
