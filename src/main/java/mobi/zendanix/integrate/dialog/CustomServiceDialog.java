/*
 * Builds a full-screen customer care panel in code and shows it as a dialog fragment: an opaque
 * black backdrop holding a centred, fixed-size card with a Back text, a heading, a tappable link
 * row and an hours row. One static instance is shared; getInstance creates it lazily, and the
 * public no-argument constructor that the framework uses on recreation takes over that slot and
 * copies the navigator across. onCreate picks the frame style, onCreateView builds the view tree
 * and wires the two click listeners, and onStart sets the window flags and blocks cancelling.
 * Tapping the link forwards to the navigator given to setNavigator; tapping Back opens the login
 * member dialog through DialogRouter and dismisses this one.
 */
package mobi.zendanix.integrate.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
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
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogRouter;
import mobi.zendanix.integrate.util.ResourceLoader;

public class CustomServiceDialog extends DialogFragment {

    /**
     * Set by the private constructor, then replaced in onCreateView by the hosting activity, so
     * the Back listener passes the activity the view was built in.
     */
    private Context context;
    /**
     * Receives link taps. It lives on a single object, so the public constructor copies it from
     * the previous shared instance to keep it across recreation.
     */
    private AnnouncementCallback navigator;

    /**
     * 屏幕宽度
     */
    int windowWidth;

    /**
     * 屏幕高度
     */
    int windowHeight;

    /**
     * 图片加载生成器
     */
    ResourceLoader drawableLoader;

    Button  backButton,closeButton;


    /**
     * Written by getInstance only when empty, and by every call to the public constructor, so
     * after a recreation it points at the newest object.
     */
    protected static CustomServiceDialog instance;

    /**
     * Used by getInstance().
     */
    private CustomServiceDialog(Context context) {
        // This constructor does not register itself; getInstance stores the result in instance.
        this.context = context;
    }

    /**
     * Used by the system when it recreates the dialog. The recreated dialog takes the shared
     * instance's place and its listeners.
     */
    public CustomServiceDialog() {
        // On a first construction made by the framework there is nothing to copy, so the navigator
        // stays null and link taps do nothing until setNavigator is called.
        if (instance != null) {
            navigator = instance.navigator;
        }
        // From here on, getInstance hands out this object, which carries the copied navigator.
        instance = this;
    }

    /**
     * Returns one shared instance; later calls return the same object, and a navigator set earlier
     * stays in place. The view is built with the activity the dialog is shown in.
     */
    public static CustomServiceDialog getInstance(Context context) {

        // The context is used only on first creation; a later call with another context returns
        // the existing object unchanged.
        if (instance == null) {
            instance = new CustomServiceDialog(context);
        }

        return instance;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reassigned before the loader is built, so the loader and the Back listener use the
        // activity hosting the dialog rather than the context given to getInstance.
        context = getActivity();

        drawableLoader =new ResourceLoader(this.context);

        /**
         * 获取 屏幕尺寸
         */
        windowWidth = DialogActivity.screenWidth;
        windowHeight = DialogActivity.screenHeight;

        RelativeLayout base = new RelativeLayout(getActivity());

        // Alpha 255 is fully opaque, so nothing behind the dialog shows through this backdrop.
        base.setBackgroundColor(Color.parseColor("#000000"));
        base.getBackground().setAlpha(255);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;
        base.setLayoutParams(params);


        LinearLayout form = new LinearLayout(getActivity());
        // The drawable is looked up by file name through the static ResourceLoader.loadDrawable.
        form.setBackground(ResourceLoader.loadDrawable("Dt1.png"));
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams formParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        formParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        formParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The card is a fixed 300 dp tall and 400 dp wide, converted to pixels for the current
        // density; CENTER_IN_PARENT keeps it in the middle of the backdrop.
        formParams.height=DensityUtil.dipToPx(getActivity(), 300);
        formParams.width=DensityUtil.dipToPx(getActivity(), 400);
        form.setLayoutParams(formParams);

        RelativeLayout cs_title = new RelativeLayout(getActivity());
        // setPadding and setMargins take raw pixels, unlike the dp sizes passed through
        // DensityUtil, so these gaps look smaller on denser screens.
        cs_title.setPadding(40, 40, 40, 0);
        LinearLayout.LayoutParams cstParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cstParams.weight=1;
        cstParams.gravity = Gravity.CENTER;
        cstParams.height=DensityUtil.dipToPx(getActivity(), 10);
        cstParams.width=DensityUtil.dipToPx(getActivity(), 180);


        // A plain TextView serves as the Back control. It is pinned to the top-left of the title
        // row and gets backClickListener at the end of onCreateView.
        TextView backT = new TextView(getActivity());
        backT.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams pAdparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pAdparams.setMargins(0, 0, 0, 0);
        pAdparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT );
        pAdparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        backT.setLayoutParams(pAdparams);
        backT.setText("< Back");
        backT.setGravity(Gravity.CENTER);
        backT.setTextColor(Color.parseColor("#0F0816"));
        // The one-argument setTextSize uses sp, so the text follows the user's font scale while
        // the boxes keep their fixed dp sizes.
        backT.setTextSize(16);
        cs_title.addView(backT);



        LinearLayout cs_light = new LinearLayout(getActivity());
        cs_light.setPadding(80, 0, 80, 0);
        cs_light.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams cslParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cslParams.weight=8;
        cslParams.gravity = Gravity.CENTER;
        cslParams.height=DensityUtil.dipToPx(getActivity(), 610);
        cslParams.width=DensityUtil.dipToPx(getActivity(), 180);

        // The heading is the first child of the content column, above the link and hours rows.
        TextView progressText = new TextView(getActivity());
        progressText.setText("Customer Care");
        progressText.setGravity(Gravity.CENTER);
        progressText.setTextColor(Color.parseColor("#ee934d"));
        progressText.setTextSize(28);
        progressText.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams pparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pparams.setMargins(0, 0, 0, 0);
        pparams.gravity=Gravity.CENTER;
        pparams.weight=1;
        pparams.height=DensityUtil.dipToPx(getActivity(), 40);
        pparams.width=DensityUtil.dipToPx(getActivity(), 250);
        progressText.setLayoutParams(pparams);
        cs_light.addView(progressText);


        LinearLayout fbl = new LinearLayout(getActivity());
        fbl.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams fblParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A top margin of 50 raw pixels separates the link row from the heading.
        fblParams.setMargins(0, 50, 0, 0);
        fblParams.gravity=Gravity.CENTER;
        fblParams.weight=1;
        fblParams.height=DensityUtil.dipToPx(getActivity(), 60);
        fblParams.width=DensityUtil.dipToPx(getActivity(), 220);
        fbl.setLayoutParams(fblParams);

        ImageView fb_pic = new ImageView(getActivity());
        fb_pic.setBackground(ResourceLoader.loadDrawable("mv_1.png"));
        LinearLayout.LayoutParams fbppParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        fbppParams.setMargins(0, 0, 0, 0);
        fbppParams.gravity=Gravity.CENTER;
        fbppParams.weight=1;
        fbppParams.height=DensityUtil.dipToPx(getActivity(), 45);
        fbppParams.width=DensityUtil.dipToPx(getActivity(), 48);
        fb_pic.setLayoutParams(fbppParams);

        TextView fb_link = new TextView(getActivity());
        fb_link.setTextSize(20);
        fb_link.setGravity(Gravity.CENTER);
        // Html.fromHtml turns the u tag into an underline span so the text reads as a link; the
        // tap itself goes to faceBookClickListener and opens no URL.
        fb_link.setText(Html.fromHtml("<u>Facebook Official</u>"));
        LinearLayout.LayoutParams fbplParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        fbplParams.setMargins(0, 0, 0, 0);
        fbplParams.gravity=Gravity.CENTER;
        // Inside the 220 dp row the icon asks for 48 dp and the text for 180 dp, 228 dp in all.
        // LinearLayout takes the 8 dp shortfall by weight 1:5, about 1.3 dp from the icon and 6.7
        // dp from the text.
        fbplParams.weight=5;
        fbplParams.height=DensityUtil.dipToPx(getActivity(), 60);
        fbplParams.width=DensityUtil.dipToPx(getActivity(), 180);
        fb_link.setLayoutParams(fbplParams);

        fbl.addView(fb_pic);
        fbl.addView(fb_link);

        LinearLayout time = new LinearLayout(getActivity());
        time.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        timeParams.setMargins(0, 0, 0, 0);
        timeParams.gravity=Gravity.CENTER;
        timeParams.weight=1;
        timeParams.height=DensityUtil.dipToPx(getActivity(), 60);
        timeParams.width=DensityUtil.dipToPx(getActivity(), 220);
        time.setLayoutParams(timeParams);

        ImageView time_pic = new ImageView(getActivity());
        time_pic.setBackground(ResourceLoader.loadDrawable("mv_3.png"));
        LinearLayout.LayoutParams timeppParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        timeppParams.setMargins(0, 0, 0, 0);
        timeppParams.gravity=Gravity.CENTER;
        timeppParams.weight=1;
        timeppParams.height=DensityUtil.dipToPx(getActivity(), 45);
        timeppParams.width=DensityUtil.dipToPx(getActivity(), 48);
        time_pic.setLayoutParams(timeppParams);

        TextView time_text = new TextView(getActivity());
        time_text.setTextSize(20);
        time_text.setGravity(Gravity.CENTER);
        time_text.setText("09:00-18:00");
        LinearLayout.LayoutParams tptParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tptParams.setMargins(0, 0, 0, 0);
        tptParams.gravity=Gravity.CENTER;
        // The same 8 dp shortfall (48 + 180 in 220 dp) is split by weight 1:3 here, taking 2 dp
        // from the icon and 6 dp from the text.
        tptParams.weight=3;
        tptParams.height=DensityUtil.dipToPx(getActivity(), 60);
        tptParams.width=DensityUtil.dipToPx(getActivity(), 180);
        time_text.setLayoutParams(tptParams);

        time.addView(time_pic);
        time.addView(time_text);



        cs_light.addView(fbl);
        cs_light.addView(time);

        // The order of addView sets the vertical order: the title row above the content column,
        // and within the column the heading, then the link row, then the hours row.
        form.addView(cs_title);
        form.addView(cs_light);


        base.addView(form);


        // Only these two views react to taps; the icons and the hours text have no listeners.
        backT.setOnClickListener(backClickListener);
        fb_link.setOnClickListener(faceBookClickListener);

        return base;
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the login member dialog with the version from DefaultGameMethod, then
            // dismisses this dialog, so Back swaps one dialog for the other.
            DialogRouter.showLoginMemberDialog(getFragmentManager(), context,
                    DefaultGameMethod.getInstance().getVersion());
            dismiss();
        }
    };

    private View.OnClickListener faceBookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openFaceBookService();
        }
    };

    /**
     * 设置客服跳转回调
     *
     * @param navigator
     */
    public void setNavigator(AnnouncementCallback navigator) {
        // Stored on this object only. Set it on the object returned by getInstance, because a
        // recreated dialog copies it from there.
        this.navigator = navigator;
    }

    /**
     * 打开客服中心
     */
    public void openFaceBookService() {
        // With no navigator set, the tap is ignored.
        if (null != this.navigator) {
            this.navigator.goToFaceBookService();
        }
    }

    /**
     * 处理dialog的全局属性设置
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DialogFragment reads the style when it builds its Dialog, so setStyle has to run here,
        // before onCreateDialog. The frameless translucent no-title theme leaves the backdrop view
        // as the only visible surface.
        setStyle(DialogFragment.STYLE_NO_FRAME,
                android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * 处理dialog的窗口属性
     */
    @Override
    public void onStart() {
        super.onStart();

        // Touches outside the card do not close the dialog, and the setCancelable(false) below
        // also stops the back key; the Back control's dismiss is the way out wired here.
        getDialog().setCanceledOnTouchOutside(false);

        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);

        WindowManager.LayoutParams dialogParams = getDialog().getWindow()
                .getAttributes();

        dialogParams.gravity = Gravity.CENTER;

        // Adds FLAG_FULLSCREEN, keeping the window's other flags such as dim-behind.
        dialogParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

        // background's transparency
        dialogParams.dimAmount = 0.5f;

        // The edited attributes are written back with setAttributes, which makes the window apply
        // them.
        getDialog().getWindow().setAttributes(dialogParams);

        // This runs in onStart, after DialogFragment has applied its own cancelable setting to the
        // Dialog, so this value is the one that holds.
        getDialog().setCancelable(false);
    }

}
