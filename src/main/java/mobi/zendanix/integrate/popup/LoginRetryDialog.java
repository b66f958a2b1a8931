/*
 * Shows a full-screen message that game initialization failed, with one retry button that calls
 * loginAgain on an EmailBindingListener. One dialog is kept in a static field and reused while its
 * Activity lives. onCreate prepares ContextHelper, then sets up the window, then builds the
 * layout, so the no-title feature is requested before content exists. The button's rounded green
 * background comes from createBackground. A listener must be set before the button is pressed,
 * since the click calls it without a null check.
 */
package mobi.zendanix.integrate.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.listener.EmailBindingListener;
import mobi.zendanix.integrate.util2.ContextHelper;
import mobi.zendanix.integrate.util2.DensityUtils;
import mobi.zendanix.integrate.util2.ResourceHelper;
import mobi.zendanix.integrate.ui.ContentLayoutBuilder;

public class LoginRetryDialog extends Dialog{
    public static LoginRetryDialog instance;
    private Activity activity;
    private ResourceHelper helper;
    private EmailBindingListener listener;

    private LoginRetryDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Later calls return the same dialog until the Activity it was made for is destroyed.
     */
    public static LoginRetryDialog getInstance(Activity activity) {
        if (instance == null || instance.activity.isDestroyed()) {
            instance = new LoginRetryDialog(activity);
        }
        return instance;
    }

    @Override
    public void show() {
        // The first call runs onCreate, which builds the views.
        super.show();
    }

    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextHelper.setupActivity(activity);
        initWindow();
        initLayout();
    }

    private void initWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // This must precede the creation of content in initLayout, or requestFeature throws.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Plain assignment leaves FLAG_FULLSCREEN as the only window flag.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    private void initLayout() {

        LinearLayout contentLayout = new ContentLayoutBuilder().createLayout(
                activity, this, 1);

        // Fills the content area so the message can sit near the top and the button at the bottom.
        RelativeLayout loginLayout = new RelativeLayout(activity);
        LinearLayout.LayoutParams loginLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        loginLayout.setLayoutParams(loginLayoutParams);

        messageView = new TextView(activity);
        RelativeLayout.LayoutParams loginTvParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The message sits 40 dp below the top and is centered horizontally.
        loginTvParams.setMargins(0, DensityUtils.dpToPx(activity, 40), 0, 0);
        loginTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Text comes from the string resource "game_init_faile", looked up through ResourceHelper.
        messageView.setText(ResourceHelper.getString(activity, "game_init_faile"));
        messageView.setLayoutParams(loginTvParams);
        messageView.setTextColor(Color.BLACK);

        Button loginBtn = new Button(activity);
        // The button is 120 by 40 dp.
        RelativeLayout.LayoutParams loginBtnParams = new RelativeLayout.LayoutParams(
                DensityUtils.dpToPx(activity,120),
                DensityUtils.dpToPx(activity,40));
        loginBtn.setLayoutParams(loginBtnParams);
        // These rules are added after setLayoutParams but still apply, because they change the
        // same params object before any layout pass.
        loginBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        loginBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 10 dp margins above and below keep the button off the bottom edge.
        loginBtnParams.setMargins(0,DensityUtils.dpToPx(activity,10),0,DensityUtils.dpToPx(activity,10));
        loginBtn.setPadding(DensityUtils.dpToPx(activity,10),
                DensityUtils.dpToPx(activity,10),
                DensityUtils.dpToPx(activity,10),
                DensityUtils.dpToPx(activity,10));
        loginBtn.setText(ResourceHelper.getString(activity,"game_again_loading"));
        loginBtn.setTextSize(DensityUtils.dpToPx(activity,6));
        loginBtn.setGravity(Gravity.CENTER);
        loginBtn.setTextColor(Color.WHITE);
        // Fill and stroke use the same color, so the button looks like one solid rounded shape
        // with a radius of 10 and a stroke width of 10.
        loginBtn.setBackground(createBackground(10,Color.parseColor("#52bb9a"),Color.parseColor("#52bb9a"),true,10));

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws NullPointerException if setListener was never called.
                listener.loginAgain();
            }
        });

        // In a RelativeLayout, adding order affects only drawing order; placement comes from the
        // rules.
        loginLayout.addView(loginBtn);
        loginLayout.addView(messageView);
        contentLayout.addView(loginLayout);
    }

    public EmailBindingListener getListener() {
        return listener;
    }

    /**
     * Returns the static instance, so calls can be chained from getInstance.
     */
    public LoginRetryDialog setListener(EmailBindingListener listener) {
        this.listener = listener;
        return instance;
    }

    @Override
    public void onBackPressed() {
        // Dismisses the shared instance, which is this dialog when it came from getInstance.
        LoginRetryDialog.instance.dismiss();
    }

    /**
     * Eight radii give each of the four corners an x and a y radius of the same size. When
     * hasSolid is false the fill is transparent, leaving only the outline. For example, (10,
     * green, green, true, 10) gives all corners a radius of 10, a green fill and a 10-wide green
     * stroke.
     */
    public GradientDrawable createBackground(int radius, int solidColor, int strokeColor, boolean hasSolid, int strokeWidth){
        float[] radii = {radius,radius,radius,radius,
                radius,radius,radius,radius};

        GradientDrawable background = new GradientDrawable();
        background.setCornerRadii(radii);
        background.setColor(hasSolid ? solidColor : Color.TRANSPARENT);
        background.setStroke(strokeWidth, strokeColor);

        return background;
    }

}
