/*
 * A password-change dialog is built entirely in code, with no layout resources, and it shows a
 * user name field and two masked password fields. On start it reads saved values from
 * SharedPreferences and fills in the stored user name. When the user confirms, the fields are
 * checked in order, and the registered DialogListener gets either a ModifyPasswordBean or an error
 * message. The back text dismisses the dialog and hands off to DialogRouter. Calls must come in
 * the platform's lifecycle order: onCreate sets the style, onCreateView builds and stores the
 * views, and onStart needs both those views and the activity context that onCreateView assigns.
 */
package mobi.zendanix.integrate.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import mobi.zendanix.integrate.listener.DialogListener;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogRouter;
import mobi.zendanix.integrate.util.ResourceLoader;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.httputil.bean.ModifyPasswordBean;

/**
 * Kept as a single shared object through the static instance field. The view fields stay null
 * until onCreateView runs, and every later run replaces them with the new view tree.
 */
public class ModifyPasswordDialog extends DialogFragment {
    /**
     * Rebuilt from the current activity in every onCreateView. Only the two toggle listeners use
     * it, to swap the eye icons.
     */
    ResourceLoader drawables;
    private Context context;
    /**
     * Set on the first getInstance call and overwritten by the no-argument constructor, so
     * getInstance hands back whichever object was created or recreated last.
     */
    protected static ModifyPasswordDialog instance;
    /**
     * Null until setCallback is called. While it is null, validateInput ignores every code, so a
     * confirm tap has no visible effect.
     */
    private DialogListener callback;

    /**
     * Only the first call creates the object. Saved values and the callback live on this one
     * object and carry over between showings.
     */
    public static ModifyPasswordDialog getInstance(Context context) {
        if (instance == null) {
            instance = new ModifyPasswordDialog(context);
        }
        return instance;
    }

    /**
     * Used by getInstance. The activity the dialog is shown in is used for ResourceLoader and
     * SharedPreferences.
     */
    private ModifyPasswordDialog(Context context) {
        this.context = context;

    }

    /**
     * Used by the system when it recreates the dialog. The recreated dialog takes the shared
     * instance's place and its listeners.
     */
    public ModifyPasswordDialog() {
        if (instance != null) {
            callback = instance.callback;
        }
        instance = this;
    }

    /**
     * Assigned only inside onCreateView. The confirm listener and fillSavedUserName read them, so
     * neither may run before the view has been created.
     */
    EditText userNameInput;
    EditText oldPasswordInput;
    EditText newPasswordInput;
    Button confirmButton;

    /**
     * Copied from the static fields of DialogActivity each time the view is built.
     */
    int screenWidth, screenHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Replaces whatever context was passed to getInstance with the live activity. The
        // no-argument constructor leaves context null, so without this line readPreferences in
        // onStart would have no context for a recreated dialog.
        context = getActivity();
        //init the resourceloader
        drawables = new ResourceLoader(context);
        screenWidth = DialogActivity.screenWidth;
        screenHeight = DialogActivity.screenHeight;
        //绘制背景
        RelativeLayout mainLy = new RelativeLayout(getActivity());
        // Opaque black fills the whole parent. Setting alpha to 255 on the background drawable
        // keeps it fully opaque.
        mainLy.setBackgroundColor(Color.parseColor("#000000"));
        mainLy.getBackground().setAlpha(255);
        android.widget.FrameLayout.LayoutParams llps = new android.widget.FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        llps.gravity = Gravity.CENTER;
        mainLy.setLayoutParams(llps);
        //绘制模块外框
        LinearLayout outerLineLy = new LinearLayout(getActivity());
        outerLineLy.setBackground(ResourceLoader.loadDrawable("Dt1.png"));
        outerLineLy.setOrientation(LinearLayout.VERTICAL);
        outerLineLy.setPadding(0, 0, 0, 0);
        // The panel is centred with a fixed size of 400 by 300 dp, converted through
        // DensityUtil.dip2px. The WRAP_CONTENT arguments are overridden by the explicit height and
        // width set below.
        RelativeLayout.LayoutParams ols = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ols.addRule(RelativeLayout.CENTER_IN_PARENT);
        ols.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ols.height = DensityUtil.dip2px(getActivity(), 300);
        ols.width = DensityUtil.dip2px(getActivity(), 400);
        outerLineLy.setLayoutParams(ols);
        //第一条线，返回按钮
        RelativeLayout backLayout = new RelativeLayout(getActivity());
        // View.setPadding takes raw pixels, so these paddings do not scale with density, unlike
        // the sizes that go through dip2px.
        backLayout.setPadding(40, 40, 40, 0);
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        backParams.weight = 1;
        backParams.gravity = Gravity.CENTER;
        backParams.height = DensityUtil.dip2px(getActivity(), 10);
        backParams.width = DensityUtil.dip2px(getActivity(), 180);
        TextView backView = new TextView(getActivity());
        backView.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams lfps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lfps.setMargins(0, 0, 0, 0);
        lfps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lfps.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        backView.setLayoutParams(lfps);
        // This TextView is the only way back to the login dialog, because onStart turns off
        // cancel-by-back-key and cancel-by-outside-touch.
        backView.setText("< Back");
        backView.setGravity(Gravity.CENTER);
        backView.setTextColor(Color.parseColor("#0F0816"));
        backView.setTextSize(16);
        backLayout.addView(backView);
        //第二条线，标题到输入框
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setPadding(80, 0, 80, 0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams formParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        formParams.weight = 8;
        formParams.gravity = Gravity.CENTER;
        formParams.height = DensityUtil.dip2px(getActivity(), 10);
        formParams.width = DensityUtil.dip2px(getActivity(), 180);
        TextView titleView = new TextView(getActivity());
        titleView.setText("Modify Password");
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#ee934d"));
        titleView.setTextSize(25);
        titleView.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.setMargins(0, 0, 0, 0);
        titleParams.gravity = Gravity.CENTER;
        titleParams.height = DensityUtil.dip2px(getActivity(), 40);
        titleParams.width = DensityUtil.dip2px(getActivity(), 250);
        titleView.setLayoutParams(titleParams);
        //ID/UserName文本框
        userNameInput = new EditText(getActivity());
        userNameInput.setPadding(30, 6, 6, 6);
        userNameInput.setHint("User Name");
        userNameInput.setTextSize(16);
        userNameInput.setBackground(ResourceLoader.loadDrawable("SRK01.png"));
        LinearLayout.LayoutParams userNameFps = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        userNameFps.setMargins(0, 10, 0, 10);
        userNameFps.gravity = Gravity.CENTER;
        userNameFps.height = DensityUtil.dip2px(getActivity(), 40);
        userNameFps.width = DensityUtil.dip2px(getActivity(), 250);
        userNameInput.setLayoutParams(userNameFps);
        //Old Password文本框
        RelativeLayout oldPasswordContainer = new RelativeLayout(getActivity());
        oldPasswordContainer.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams oldPasswordContainerFps = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        oldPasswordContainerFps.setMargins(0, 10, 0, 10);
        oldPasswordContainerFps.gravity = Gravity.CENTER;
        oldPasswordContainerFps.height = DensityUtil.dip2px(getActivity(), 40);
        oldPasswordContainerFps.width = DensityUtil.dip2px(getActivity(), 250);
        oldPasswordContainer.setLayoutParams(oldPasswordContainerFps);
        oldPasswordInput = new EditText(getActivity());
        oldPasswordInput.setPadding(30, 6, 20, 6);
        oldPasswordInput.setTextSize(16);
        // The same hidden-text type the toggle listener restores. The field starts masked to match
        // the "xianshi.png" icon and a toggle flag of 0.
        oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The flag must be reset along with the input type. The field outlives any one view, so a
        // dialog shown again after a toggle to visible would otherwise start masked with the flag
        // at 1, and the first tap would leave it masked.
        oldPasswordVisible = 0;
        oldPasswordInput.setHint("Old Password");
        oldPasswordInput.setBackground(ResourceLoader.loadDrawable("SRK01.png"));
        RelativeLayout.LayoutParams oldPasswordFps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        oldPasswordFps.setMargins(0, 0, 0, 0);
        oldPasswordFps.height = DensityUtil.dip2px(getActivity(), 40);
        oldPasswordFps.width = DensityUtil.dip2px(getActivity(), 250);
        oldPasswordInput.setLayoutParams(oldPasswordFps);
        oldPasswordToggle = new ImageView(getActivity());
        oldPasswordToggle.setBackground(ResourceLoader.loadDrawable("xianshi.png"));
        RelativeLayout.LayoutParams oldPasswordToggleButtonFps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The 20-pixel right margin matches the EditText's right padding, keeping the icon inside
        // the field's padded edge.
        oldPasswordToggleButtonFps.setMargins(0, 6, 20, 6);
        oldPasswordToggleButtonFps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        oldPasswordToggleButtonFps.addRule(RelativeLayout.CENTER_VERTICAL);
        oldPasswordToggleButtonFps.height = DensityUtil.dip2px(getActivity(), 25);
        oldPasswordToggleButtonFps.width = DensityUtil.dip2px(getActivity(), 25);
        oldPasswordToggle.setLayoutParams(oldPasswordToggleButtonFps);
        oldPasswordContainer.addView(oldPasswordInput);
        oldPasswordContainer.addView(oldPasswordToggle);
        //New Password文本框
        RelativeLayout newPasswordContainer = new RelativeLayout(getActivity());
        newPasswordContainer.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams newPasswordContainerFps = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        newPasswordContainerFps.setMargins(0, 10, 0, 10);
        newPasswordContainerFps.gravity = Gravity.CENTER;
        newPasswordContainerFps.height = DensityUtil.dip2px(getActivity(), 40);
        newPasswordContainerFps.width = DensityUtil.dip2px(getActivity(), 250);
        newPasswordContainer.setLayoutParams(newPasswordContainerFps);
        newPasswordInput = new EditText(getActivity());
        newPasswordInput.setPadding(30, 6, 20, 6);
        newPasswordInput.setTextSize(16);
        newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Resets the flag for the same reason as the old-password field, so the first tap on this
        // icon always reveals the text.
        newPasswordVisible = 0;
        newPasswordInput.setHint("New Password");
        newPasswordInput.setBackground(ResourceLoader.loadDrawable("SRK01.png"));
        RelativeLayout.LayoutParams newPasswordFps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        newPasswordFps.setMargins(0, 0, 0, 0);
        newPasswordFps.height = DensityUtil.dip2px(getActivity(), 40);
        newPasswordFps.width = DensityUtil.dip2px(getActivity(), 250);
        newPasswordInput.setLayoutParams(newPasswordFps);
        newPasswordToggle = new ImageView(getActivity());
        newPasswordToggle.setBackground(ResourceLoader.loadDrawable("xianshi.png"));
        RelativeLayout.LayoutParams newPasswordToggleButtonFps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        newPasswordToggleButtonFps.setMargins(0, 6, 20, 6);
        newPasswordToggleButtonFps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        newPasswordToggleButtonFps.addRule(RelativeLayout.CENTER_VERTICAL);
        newPasswordToggleButtonFps.height = DensityUtil.dip2px(getActivity(), 25);
        newPasswordToggleButtonFps.width = DensityUtil.dip2px(getActivity(), 25);
        newPasswordToggle.setLayoutParams(newPasswordToggleButtonFps);
        newPasswordContainer.addView(newPasswordInput);
        newPasswordContainer.addView(newPasswordToggle);
        //修改确定按钮区
        LinearLayout buttonLayout = new LinearLayout(getActivity());
        //按钮和选项
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);
        // The row is a fixed 250 by 40 dp, the same width as the fields above it, so the button
        // lines up with them.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        buttonLayoutParams.setMargins(80, 20, 80, 20);
        buttonLayoutParams.weight = 1;
        buttonLayoutParams.gravity = Gravity.CENTER;
        buttonLayoutParams.height = DensityUtil.dip2px(getActivity(), 40);
        buttonLayoutParams.width = DensityUtil.dip2px(getActivity(), 250);
        buttonLayout.setLayoutParams(buttonLayoutParams);
        //修改确定按钮
        confirmButton = new Button(getActivity());
        confirmButton.setPadding(3, 3, 3, 3);
        confirmButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams confirmButtonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmButtonParams.setMargins(0, 0, 0, 0);
        confirmButtonParams.height = DensityUtil.dip2px(getActivity(), 40);
        confirmButtonParams.width = DensityUtil.dip2px(getActivity(), 250);
        confirmButtonParams.gravity = Gravity.CENTER;
        confirmButton.setLayoutParams(confirmButtonParams);
        confirmButton.setBackground(ResourceLoader.loadDrawable("anniu0.png"));
        confirmButton.setTextColor(Color.parseColor("#F8F8F8"));
        confirmButton.setTextColor(Color.parseColor("#F8F8F8"));
        confirmButton.setText("Confirm Changes");
        // Of the three setTextColor calls, only this last one takes effect, so the button text is
        // white.
        confirmButton.setTextColor(Color.parseColor("#FFFFFF"));
        confirmButton.setTextSize(20);
        buttonLayout.addView(confirmButton);
        //第3条线，记住我和忘记密码
        LinearLayout optionsLayout = new LinearLayout(getActivity());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams optionsLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        optionsLayoutParams.setMargins(80, 20, 80, 20);
        optionsLayoutParams.weight = 1;
        optionsLayoutParams.gravity = Gravity.CENTER;
        optionsLayoutParams.height = DensityUtil.dip2px(getActivity(), 30);
        optionsLayoutParams.width = DensityUtil.dip2px(getActivity(), 250);
        optionsLayout.setLayoutParams(optionsLayoutParams);
        LinearLayout rememberLy = new LinearLayout(getActivity());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rememberParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rememberParams.rightMargin = 30;
        rememberParams.height = DensityUtil.dip2px(getActivity(), 30);
        rememberParams.width = DensityUtil.dip2px(getActivity(), 130);
        rememberLy.setLayoutParams(rememberParams);
        ImageView rememberIcon = new ImageView(getActivity());
        rememberIcon.setPadding(0, 0, 0, 0);
        rememberIcon.setBackground(ResourceLoader.loadDrawable("fankuan.png"));
        LinearLayout.LayoutParams rememberIconParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rememberIconParams.setMargins(0, 0, 0, 0);
        rememberIconParams.height = DensityUtil.dip2px(getActivity(), 29);
        rememberIconParams.width = DensityUtil.dip2px(getActivity(), 30);
        rememberIcon.setLayoutParams(rememberIconParams);
        TextView rememberText = new TextView(getActivity());
        rememberText.setText("Remember Me");
        rememberText.setTextColor(Color.parseColor("#0F0816"));
        rememberText.setTextSize(16);
        LinearLayout.LayoutParams rememberTextParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rememberTextParams.rightMargin = 90;
        rememberTextParams.gravity = Gravity.CENTER_VERTICAL;
        rememberTextParams.height = DensityUtil.dip2px(getActivity(), 20);
        rememberTextParams.width = DensityUtil.dip2px(getActivity(), 80);
        rememberText.setLayoutParams(rememberTextParams);
        rememberLy.addView(rememberIcon);
        rememberLy.addView(rememberText);
        TextView forgotPasswordView = new TextView(getActivity());
        forgotPasswordView.setTextSize(12);
        // Html.fromHtml turns the u tag into an underline span, so the text looks like a link
        // without any custom span code.
        forgotPasswordView.setText(Html.fromHtml("<u>Forgot Password?</u>"));
        LinearLayout.LayoutParams forgotPasswordParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        forgotPasswordParams.rightMargin = 30;
        forgotPasswordParams.gravity = Gravity.CENTER_VERTICAL;
        forgotPasswordParams.height = DensityUtil.dip2px(getActivity(), 20);
        forgotPasswordParams.width = DensityUtil.dip2px(getActivity(), 120);
        forgotPasswordView.setLayoutParams(forgotPasswordParams);
        optionsLayout.addView(rememberLy);
        optionsLayout.addView(forgotPasswordView);

        // Sets the final vertical order: title, user name, old password, new password, then the
        // button row. The back row sits above this form inside the outer panel.
        linearLayout.addView(titleView);
        linearLayout.addView(userNameInput);
        linearLayout.addView(oldPasswordContainer);
        linearLayout.addView(newPasswordContainer);
        linearLayout.addView(buttonLayout);
        outerLineLy.addView(backLayout);
        outerLineLy.addView(linearLayout);
        mainLy.addView(outerLineLy);

        // The listener fields are initialised when the object is constructed, so they are not null
        // here. Attaching them on every onCreateView binds them to the newly created views.
        backView.setOnClickListener(backListener);
        confirmButton.setOnClickListener(confirmListener);
        oldPasswordToggle.setOnClickListener(oldPasswordToggleListener);
        newPasswordToggle.setOnClickListener(newPasswordToggleListener);
        return mainLy;
    }

    /**
     * Can be called before or after the view exists. validateInput reads this field at click time,
     * so a later call still takes effect for the next confirm.
     */
    public void setCallback(DialogListener callback) {
        this.callback = callback;
    }

    /**
     * Maps a result code from the confirm listener to a callback. Code 0 builds the bean from the
     * current text of the user name, old password and new password fields, in that order. Codes 1
     * to 3 each send one message naming the empty field. Any other code, or a null callback, does
     * nothing. For example, confirming with an empty user name passes 1, and only onWrongSend is
     * called.
     */
    public void validateInput(int code) {

        if (callback != null) {
            //code=0正常验证输入
            if (code == 0) {
                callback.onModifyPassword(new ModifyPasswordBean(userNameInput
                        .getEditableText().toString(), oldPasswordInput
                        .getEditableText().toString(), newPasswordInput
                        .getEditableText().toString()));
                //code=1，即为第一位字段为空
            } else if (code == 1) {
                callback.onWrongSend("ID/Username must not be blanked");
            } else if (code == 2) {
                callback.onWrongSend("Old password must not be blanked");
            } else if (code == 3) {
                callback.onWrongSend("New password must not be blanke");
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before the dialog is created, which is why it sits in onCreate. It gives
        // a frameless dialog on a translucent theme with no title bar.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Order matters here: loadSavedValues sets savedUserName, which fillSavedUserName then
        // reads. Both rely on onCreateView having set context and userNameInput.
        loadSavedValues();
        fillSavedUserName();

        // Together with setCancelable(false) below, this means neither an outside touch nor the
        // back key can close the dialog; only the back text and its dismiss call can.
        getDialog().setCanceledOnTouchOutside(false);

        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The existing window attributes are changed in place. The fullscreen flag is ORed in so
        // that flags already set are kept, and dimAmount 0.5 half-darkens whatever is behind the
        // dialog.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;// 对话框显示的位置
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;//设置全屏
        lp.dimAmount = 0.5f; // 对话框以外的区域变暗程度
        getDialog().getWindow().setAttributes(lp);
        getDialog().setCancelable(false);
    }

    //fill the username input with the saved value
    public void fillSavedUserName() {
        // "0" is the same default readPreferences uses for a missing key, so it means nothing was
        // saved. As a result, a stored user name that is literally "0" is never filled in.
        if (!savedUserName.equals("0")) {
            userNameInput.setText(savedUserName);
        }
        Log.e("initView", "userNameCode = ***");
    }

    /**
     * Static, so its value is shared across all instances and survives recreation. readPreferences
     * overwrites it on every onStart.
     */
    public static int choice = 0;
    /**
     * Holds "0" until readPreferences runs, and afterwards holds "0" again whenever the preference
     * key is missing.
     */
    public String savedUserName = "0";
    public String savedPassword = "0";

    public void loadSavedValues() {

        readPreferences();
    }

    /**
     * Reads three string keys from the private preferences file "menber", and any missing key
     * yields "0". The "choose" value is parsed with Integer.parseInt, so a stored value that is
     * not numeric throws NumberFormatException out of onStart.
     */
    public void readPreferences() {
        // 读取MEMBER自动保存的用户选择选项和账号信息
        SharedPreferences userChoice = context.getSharedPreferences("menber", Context.MODE_PRIVATE);
        if (userChoice != null) {
            choice = Integer.parseInt(userChoice.getString("choose", "0"));
            savedUserName = userChoice.getString("userNameCode", "0");
            savedPassword = userChoice.getString("passwordCode", "0");

            Log.e("getPreferencesValue", "userNameCode = ***");
        }
    }

    ImageView oldPasswordToggle;
    ImageView newPasswordToggle;

    String message;

    /**
     * Each flag uses only the values 0 (masked) and 1 (shown). The two toggle listeners flip them,
     * and onCreateView resets them to 0.
     */
    int oldPasswordVisible = 0;
    int newPasswordVisible = 0;

    /**
     * Switches the icon, the input type and the flag together, so all three always agree. With the
     * flag at 0 it shows the visible-password variation; with the flag at 1 it goes back to the
     * masked one.
     */
    private OnClickListener oldPasswordToggleListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (oldPasswordVisible == 0) {
                oldPasswordToggle.setBackground(drawables.loadDrawable("xianshi1.png"));
                oldPasswordInput
                        .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                oldPasswordVisible = 1;
            } else if (oldPasswordVisible == 1) {
                oldPasswordToggle.setBackground(drawables.loadDrawable("xianshi.png"));
                oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPasswordVisible = 0;
            }
        }
    };

    /**
     * The same two-state switch as the old-password toggle, applied to the new-password field and
     * its own flag.
     */
    private OnClickListener newPasswordToggleListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (newPasswordVisible == 0) {
                newPasswordToggle.setBackground(drawables.loadDrawable("xianshi1.png"));
                newPasswordInput
                        .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                newPasswordVisible = 1;
            } else if (newPasswordVisible == 1) {
                newPasswordToggle.setBackground(drawables.loadDrawable("xianshi.png"));
                newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordVisible = 0;
            }
        }
    };

    /**
     * Dismisses first and then asks DialogRouter to show the login dialog. It passes the fragment
     * manager and context read inside this click, plus the version from the DefaultGameMethod
     * instance.
     */
    private OnClickListener backListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            DialogRouter.showLoginMemberDialog(getFragmentManager(), context, DefaultGameMethod.getInstance().getVersion());
        }
    };

    /**
     * Checks the fields top to bottom, and the first empty one decides the code. For example, with
     * the user name "abc" and both passwords empty, only code 2 is sent. Only an exact empty
     * string counts as empty, so text made of spaces passes to code 0.
     */
    private OnClickListener confirmListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (userNameInput.getEditableText().toString().equals("")) {
                validateInput(1);
            } else if (oldPasswordInput.getEditableText().toString().equals("")) {
                validateInput(2);
            } else if (newPasswordInput.getEditableText().toString().equals("")) {
                validateInput(3);
            } else {
                validateInput(0);
            }
        }
    };

}
