/*
 * Shows a full-screen login chooser as a DialogFragment and passes each choice to a listener set
 * by the caller. One shared instance is kept in a static field. Callers obtain it through
 * getInstance, attach the guest, Facebook and game listeners with the setters, then show it; a
 * copy recreated by the system inherits those listeners. The guest and Facebook choices first read
 * the saved account from the "config" preferences and pick a callback by whether both stored
 * strings are empty. The user-name choice closes this dialog and opens the member login dialog,
 * and pressing back closes it and reports a cancelled login.
 */
package mobi.zendanix.integrate.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.listener.LoginResultListener;
import mobi.zendanix.integrate.listener.GuestLoginListener;
import mobi.zendanix.integrate.util.Logger;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogRouter;
import mobi.zendanix.integrate.util.ResourceLoader;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.httputil.bean.Guest;

/**
 * Description : 選擇登入方式的ＤＩＡＬＯＧ.
 */
public class LoginChannelDialog110_Portrait extends DialogFragment {

    /**
     * Set by the private constructor and replaced by the hosting activity in onCreateView.
     * loadSavedAccount and the user-name button both read it, so it must be non-null before either
     * runs.
     */
    private Context context;
    private LoginResultListener facebookListener;
    private GuestLoginListener guestListener;
    ResourceLoader resourceLoader;
    /**
     * Shared by getInstance, the public constructor and the listener hand-over. Each public
     * construction overwrites it, so it always holds the most recently constructed dialog.
     */
    protected static LoginChannelDialog110_Portrait instance = null;
    /**
     * Filled only by loadSavedAccount, which stores "" for a missing key, so they are read right
     * after that call.
     */
    String userName, password;
    Button guestButton, facebookButton, userNameButton;
    TextView facebookTextView;
    private static int screenWidth, screenHeight;
    /**
     * Read only in the back-key handler, to report onLoginCancel.
     */
    private GameSDKLoginListener loginListener;
    /**
     * Reached only through getInstance, when no shared dialog exists yet.
     */
    private LoginChannelDialog110_Portrait(Context context) {
        this.context = context;
    }

    /**
     * Used by the system when it recreates the dialog. The recreated dialog takes the shared
     * instance's place and its listeners.
     */
    public LoginChannelDialog110_Portrait() {
        if (instance != null) {
            facebookListener = instance.facebookListener;
            guestListener = instance.guestListener;
            loginListener = instance.loginListener;
        }
        instance = this;
    }

    public static LoginChannelDialog110_Portrait getInstance(Context context) {

        // Singleton: a later call returns the shared dialog, which builds its view with the
        // activity it is shown in.
        if (instance == null) {
            instance = new LoginChannelDialog110_Portrait(context);
        }
        return instance;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaced here because the shared dialog may be shown again in another activity. The
        // preferences lookup and the router call both read this field.
        context = getActivity();

        // Drawables are loaded by file name through ResourceLoader, so bg.png, 910app.png,
        // guest101.png, facebook.png and user.png must be available to it.
        resourceLoader = new ResourceLoader(context);
        // Copied from DialogActivity's static fields each time the view is built.
        screenWidth = DialogActivity.screenWidth;
        screenHeight = DialogActivity.screenHeight;

        // The root is an opaque black full-screen layer (alpha 255) that centres the login panel.
        RelativeLayout contentView = new RelativeLayout(getActivity());
        contentView.setBackgroundColor(Color.parseColor("#000000"));
        contentView.getBackground().setAlpha(255);
        FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        rl.gravity = Gravity.CENTER;
        contentView.setLayoutParams(rl);

        LinearLayout dialogLayout = new LinearLayout(getActivity());
        dialogLayout.setBackground(resourceLoader.loadDrawable("bg.png"));

        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        // This vertical padding of 10 is in raw pixels, while the other sizes are given in dp to
        // DensityUtil.dip2px.
        dialogLayout.setPadding(0, 10, 0, 10);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The panel is 360 by 300 dp with 20 dp side margins. The logo takes 30 + 10 + 10 = 50 dp
        // and the button row 105 + 55 + 15 = 175 dp, which is 225 dp in all and fits within the
        // 300 dp height.
        layoutParams.height = DensityUtil.dip2px(getActivity(), 300f);
        layoutParams.width = DensityUtil.dip2px(getActivity(), 360f);
        layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 20f), 0, DensityUtil.dip2px(getActivity(), 20f), 0);
        dialogLayout.setLayoutParams(layoutParams);


        ImageView logo = new ImageView(getActivity());
        logo.setBackground(resourceLoader.loadDrawable("910app.png"));
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.CENTER;
        logoParams.height = DensityUtil.dip2px(getActivity(), 30f);
        logoParams.width = DensityUtil.dip2px(getActivity(), 150f);
        logoParams.topMargin = DensityUtil.dip2px(getActivity(), 10f);
        logoParams.bottomMargin = DensityUtil.dip2px(getActivity(), 10f);
        logo.setLayoutParams(logoParams);

        LinearLayout buttonLayout = new LinearLayout(getActivity());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.gravity = Gravity.CENTER;
        buttonLayoutParams.topMargin = DensityUtil.dip2px(getActivity(), 55f);
        buttonLayoutParams.bottomMargin = DensityUtil.dip2px(getActivity(), 15f);
        // The button row is 210 by 105 dp. The GONE Facebook button takes no share, so the guest
        // and user buttons, each of weight 1, split the width into 105 dp each and come out
        // square.
        buttonLayoutParams.height = DensityUtil.dip2px(getActivity(), 105f);
        buttonLayoutParams.width = DensityUtil.dip2px(getActivity(), 210f);
        buttonLayout.setLayoutParams(buttonLayoutParams);

        guestButton = new Button(getActivity());
        LinearLayout.LayoutParams guestButtonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        guestButtonParams.gravity = Gravity.CENTER;
        guestButtonParams.weight = 1f;
        guestButtonParams.setMargins(0, 0, 0, 0);
        guestButton.setLayoutParams(guestButtonParams);
        guestButton.setBackground(resourceLoader.loadDrawable("guest101.png"));
        guestButton.setTextColor(Color.parseColor("#F8F8F8"));


        facebookButton = new Button(getActivity());
        LinearLayout.LayoutParams facebookButtonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        facebookButtonParams.gravity = Gravity.CENTER;
        facebookButtonParams.weight = 1f;
        facebookButtonParams.setMargins(0, 0, 0, 0);
        facebookButton.setLayoutParams(facebookButtonParams);
        facebookButton.setBackground(resourceLoader.loadDrawable("facebook.png"));
        facebookButton.setTextColor(Color.parseColor("#F8F8F8"));
        // Hidden, so this button cannot start a Facebook login on this layout, although its click
        // listener is still attached below.
        facebookButton.setVisibility(View.GONE);

        userNameButton = new Button(getActivity());
        LinearLayout.LayoutParams userNameButtonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        userNameButtonParams.gravity = Gravity.CENTER;
        userNameButtonParams.weight = 1f;
        userNameButtonParams.setMargins(0, 0, 0, 0);
        userNameButton.setLayoutParams(userNameButtonParams);
        userNameButton.setBackground(resourceLoader.loadDrawable("user.png"));
        userNameButton.setTextColor(Color.parseColor("#F8F8F8"));

        buttonLayout.addView(guestButton);
        buttonLayout.addView(facebookButton);
        buttonLayout.addView(userNameButton);


        // A text link that starts the bind flow through loginWithType(2).
        facebookTextView = new TextView(getActivity());
        LinearLayout.LayoutParams facebookTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        facebookTextParams.height = DensityUtil.dip2px(getActivity(), 36f);
        facebookTextParams.setMargins(DensityUtil.dip2px(getActivity(), 20f), 0, 0, 0);
        facebookTextView.setLayoutParams(facebookTextParams);
        facebookTextView.setGravity(Gravity.CENTER);
        facebookTextView.setTextColor(Color.parseColor("#278de1"));
        facebookTextView.setText("Save progress with Facebook");
        facebookTextView.setTextSize(15f);


        dialogLayout.addView(logo);
        dialogLayout.addView(buttonLayout);

        contentView.addView(dialogLayout);

        // Each click listener is a field initialised with the instance, so it already exists when
        // it is attached here.
        guestButton.setOnClickListener(guestClickListener);
        facebookButton.setOnClickListener(facebookClickListener);
        userNameButton.setOnClickListener(userNameClickListener);
        facebookTextView.setOnClickListener(bindClickListener);
        return contentView;

    }


    private View.OnClickListener guestClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Log.e("clickListenerGuest", "clickListenerGuest");
            loginAsGuest();
        }
    };

    private View.OnClickListener facebookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.e("clickListenerFaceBook", "clickListenerFaceBook");
            loginWithType(1);
        }
    };

    private View.OnClickListener userNameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.e("clickListenerUserName", "clickListenerUserName");
            // Dismissed first so the member dialog takes this one's place. The version from
            // DefaultGameMethod is passed on to the router.
            dismiss();
            DialogRouter.showLoginMemberDialog(getFragmentManager(), context, DefaultGameMethod.getInstance().getVersion());
        }
    };

    private View.OnClickListener bindClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.e("clickListenerBind", "clickListenerBind");
            loginWithType(2);
        }
    };


    /**
     * set guest login method listener
     * <p/>
     * when guest login method is called, relative GuestLoginListener will
     * be notified
     *
     * @param listener the GuestLoginListener
     */
    public void setGuestListener(GuestLoginListener listener) {
        this.guestListener = listener;
    }

    /**
     * Does nothing when no guest listener is set. If both saved strings are empty, as on a device
     * with no stored account, it asks for a new guest sign-up. If either is non-empty, for example
     * a saved user name with an empty password, it logs in with the stored pair.
     */
    public void loginAsGuest() {
        if (guestListener != null) {
            loadSavedAccount();
            if (userName.equals("") && password.equals("")) {
                guestListener.onGuestSignUp();
            } else {
                guestListener.onGuestLogin(new Guest(userName, password));
            }
        }
    }

    /**
     * set facebook login method listener
     * <p/>
     * when facebook login method is called, relative LoginResultListener will
     * be notified
     *
     * @param listener the LoginResultListener
     */
    public void setFacebookListener(LoginResultListener listener) {
        this.facebookListener = listener;
    }


    /**
     * @param type 1 for Facebook login, 2 for binding the saved account
     */
    public void loginWithType(final int type) {

        // Runs before the listener check, so the account fields are refreshed even when no
        // Facebook listener is set.
        loadSavedAccount();
        if (facebookListener != null) {
            if (type == 1) {
                // Type 1 ignores the saved account and passes empty credentials. Any type other
                // than 1 or 2 does nothing.
                facebookListener.onFacebookLogin(new Guest("", ""));
            } else if (type == 2) {

                // Both strings must be empty for the error path; one saved value is enough to log
                // in with the stored pair.
                if (userName.equals("") && password.equals("")) {
                    //user want to bind facebook but there has no account on the phone
                    facebookListener.onWrongSend(1);
                } else {
                    //log in to Facebook with the saved account
                    facebookListener.onFacebookLogin(new Guest(userName, password));
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so that it takes effect. No frame and a
        // translucent theme leave the layout's own black root as the visible background.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Touching outside does not close the dialog, so leaving without a choice goes through the
        // back-key handler below.
        this.getDialog().setCanceledOnTouchOutside(false);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Get existing layout params for the window
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

        params.gravity = Gravity.CENTER;

        // Adds FLAG_FULLSCREEN, keeping the window's other flags such as dim-behind.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

        // Dims whatever lies behind the window by half.
        params.dimAmount = 0.5f;

        getDialog().getWindow().setAttributes(params);

        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed by returning true, so the default cancel does not also run.
                // Other keys return false and keep their normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    Logger.log("OnKeyListener onKey()");

                    dismiss();

                    // Posted with zero delay, so onLoginCancel runs on a later pass of the current
                    // thread's loop, after this key event and dismiss have returned.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (loginListener != null) {
                                loginListener.onLoginCancel();
                            }
                        }
                    }, 0);


                    return true;
                } else {
                    return false;
                }

            }
        });
    }


    /**
     * Reads from private preferences named "config" under the keys "UN" and "PW". A missing key
     * yields "", which the equals checks in loginAsGuest and loginWithType treat as no account.
     */
    public void loadSavedAccount() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userName = sharedPreferences.getString("UN", "");
        password = sharedPreferences.getString("PW", "");
    }

    /**
     * Logs the listener, then stores it for the back-key cancel report.
     */
    public void setLoginListener(GameSDKLoginListener listener) {
        Logger.log("gameSDKLoginListener==" + listener);
        this.loginListener = listener;
    }
}
