/*
 * Builds a full-screen new-user sign-up dialog entirely in code and reports the outcome through a
 * SignUpCallback. When the view is built, the ID field is pre-filled with "G" plus a random string
 * and the password field with another random string. The randomize, password-toggle, register and
 * back handlers then act on the field references stored during onCreateView, so none of them can
 * run before the view exists. A static instance is shared between getInstance and the system-used
 * constructor, and the passwordHidden flag is shared between the randomize and toggle handlers to
 * keep the eye icon and the masking in step.
 */
package mobi.zendanix.integrate.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

import mobi.zendanix.integrate.callback.SignUpCallback;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogRouter;
import mobi.zendanix.integrate.util.RandomUtil;
import mobi.zendanix.integrate.util.ResourceLoader;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.httputil.bean.Member;

public class NewUserSignUpDialog extends DialogFragment {
    /**
     * Holds the context given to getInstance until onCreateView replaces it with the hosting
     * activity; the back handler later passes it on to DialogRouter.
     */
    private Context context;
    /**
     * passwordHidden is 1 whenever the view is built, which matches the unmasked password shown
     * then.
     */
    int initialMode = 0, passwordHidden = 1;
    int screenWidth, screenHeight;
    /**
     * These views are assigned only in onCreateView, and the click handlers read them directly, so
     * a handler running before the view is built would hit a null reference.
     */
    EditText usernameField;
    EditText passwordField;
    ImageView passwordToggleIcon;
    Button registerButton;
    Button randomizeButton;
    EditText spareInput;
    ImageView spareIcon;
    /**
     * Stays null until setSignUpListener is called; while it is null, onValidationResult drops
     * every result without any visible effect.
     */
    private SignUpCallback signUpListener;
    /**
     * Shared by getInstance and the public no-arg constructor, so at most one dialog object is
     * handed out at a time, and the most recently constructed one replaces it.
     */
    protected static NewUserSignUpDialog instance;
    ResourceLoader drawables;

    /**
     * Reachable only through getInstance; the stored context is a placeholder until onCreateView
     * swaps in the activity.
     */
    private NewUserSignUpDialog(Context context){
        this.context=context;
    }

    /**
     * Used by the system when it recreates the dialog. The recreated dialog takes the shared
     * instance's place and its listeners.
     */
    public NewUserSignUpDialog() {
        if (instance != null) {
            // The callback is copied before instance is overwritten on the next line; reversing
            // the two statements would copy this dialog's own still-null listener.
            signUpListener = instance.signUpListener;
        }
        instance = this;
    }

    /**
     * Later calls return the same instance, which builds its view with the activity it is shown
     * in.
     */
    public static NewUserSignUpDialog getInstance(Context context){
        // The context argument matters only on the first call; later calls ignore it and return
        // the existing dialog unchanged.
        if(instance==null){
            instance=new NewUserSignUpDialog(context);
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reassigned on every view build so that the back handler always routes with the activity
        // currently hosting the dialog.
        context = getActivity();
        // A new ResourceLoader is created from the activity on each build, while the drawables
        // below are fetched through the static ResourceLoader.getDrawable.
        drawables = new ResourceLoader(context);
        screenWidth=DialogActivity.screenWidth;
        screenHeight=DialogActivity.screenHeight;
        // Two independent random strings are drawn here. For example, if the call returns
        // "k3Xa9PqZ", the ID field shows "Gk3Xa9PqZ", and the second string becomes the password
        // unchanged.
        String generatedStringID=generateRandomString();
        String generatedPassword=generateRandomString();

        //全背景
        RelativeLayout dg = new RelativeLayout(getActivity());
        // Opaque black backdrop: an alpha of 255 on the 0–255 scale means fully opaque. It fills
        // the parent, and the framed inner dialog is centered on top of it.
        dg.setBackgroundColor(Color.parseColor("#000000"));
        dg.getBackground().setAlpha(255);
        FrameLayout.LayoutParams dgLp =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        dgLp.gravity = Gravity.CENTER;
        dg.setLayoutParams(dgLp);

        //内层对话框
        LinearLayout innerDialog = new LinearLayout(getActivity());
        innerDialog.setBackground(ResourceLoader.getDrawable("Dt1.png"));
        innerDialog. setOrientation(LinearLayout.VERTICAL);
        innerDialog.setPadding(0,0,0,0);
        RelativeLayout.LayoutParams innerDialoglp =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        innerDialoglp.addRule(RelativeLayout.CENTER_IN_PARENT);
        innerDialoglp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The inner frame is fixed at 400 by 300 dp, converted to pixels through DensityUtil, so
        // it keeps the same physical size across screen densities.
        innerDialoglp.height= DensityUtil.dpToPx(getActivity(),300);
        innerDialoglp.width= DensityUtil.dpToPx(getActivity(),400);
        innerDialog.setLayoutParams(innerDialoglp);

        //上方界面
        RelativeLayout topRelativeLayout = new RelativeLayout(getActivity());
        // setPadding takes raw pixels, unlike the dp-converted sizes, so this padding takes up
        // relatively less room on denser screens.
        topRelativeLayout.setPadding(40,40,40,0);
        LinearLayout.LayoutParams topRelativeLayoutLp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        topRelativeLayoutLp.weight=1;
        topRelativeLayoutLp.gravity= Gravity.CENTER;
        topRelativeLayoutLp.height= DensityUtil.dpToPx(getActivity(),10);
        topRelativeLayoutLp.width=DensityUtil.dpToPx(getActivity(),180);

        TextView backToOverview = new TextView(getActivity());
        RelativeLayout.LayoutParams backToOverviewLp =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        backToOverviewLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backToOverviewLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        backToOverview.setLayoutParams(backToOverviewLp);
        backToOverview.setText("< Back");
        backToOverview.setGravity(Gravity.CENTER);
        backToOverview.setTextColor(Color.parseColor("#0F0816"));
        backToOverview.setTextSize(16);

        ImageView logoButtonApp = new ImageView(getActivity());
        logoButtonApp.setBackground(ResourceLoader.getDrawable("910app_1.png"));
        RelativeLayout.LayoutParams logoButtonAppLp =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        logoButtonAppLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoButtonAppLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        logoButtonAppLp.height=DensityUtil.dpToPx(getActivity(),35);
        logoButtonAppLp.width=DensityUtil.dpToPx(getActivity(),180);
        logoButtonApp.setLayoutParams(logoButtonAppLp);

        ImageView setLanguageIcon = new ImageView(getActivity());
        setLanguageIcon.setBackground(ResourceLoader.getDrawable("setting.png"));
        RelativeLayout.LayoutParams setLanguageIconLp =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        setLanguageIconLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        setLanguageIconLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        setLanguageIconLp.height=DensityUtil.dpToPx(getActivity(),25);
        setLanguageIconLp.width=DensityUtil.dpToPx(getActivity(),25);
        setLanguageIcon.setLayoutParams(setLanguageIconLp);

        // The top row holds only the back label, pinned to its top-left corner.
        topRelativeLayout.addView(backToOverview);


//        下方的界面
        LinearLayout bottomLayout = new LinearLayout(getActivity());
        bottomLayout. setPadding(80, 0, 80, 0);
        bottomLayout. setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams bottomLayoutLp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomLayoutLp.weight=4;
        bottomLayoutLp.gravity=Gravity.CENTER;
        bottomLayoutLp.height=DensityUtil.dpToPx(getActivity(),10);
        bottomLayoutLp.width=DensityUtil.dpToPx(getActivity(),180);

        TextView newuserdt=new TextView(getActivity());
        newuserdt.setText("New User Sign Up");
        newuserdt.setGravity(Gravity.CENTER);
        newuserdt.setTextColor(Color.parseColor("#ee934d"));
        newuserdt.setTextSize(25);
        LinearLayout.LayoutParams userdtlp=
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        userdtlp.setMargins(0,0,0,10);
        userdtlp.gravity=Gravity.CENTER;
        userdtlp.weight=1;
        userdtlp.width=DensityUtil.dpToPx(getActivity(),250);
        newuserdt.setLayoutParams(userdtlp);

        usernameField = new EditText(getActivity());
        usernameField.setPadding(36, 6, 6, 6);
        usernameField.setHint("New ID/Username");
        // A "G" prefix is always put before the random part, both here and in the randomize
        // handler.
        usernameField.setText("G"+generatedStringID);
        usernameField.setTextSize(16);
        usernameField.setBackground(ResourceLoader.getDrawable("SRK01.png"));
        LinearLayout.LayoutParams usernameFieldLp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        usernameFieldLp.setMargins(0,20,0,20);
        usernameFieldLp.gravity=Gravity.CENTER;
        usernameFieldLp.weight=1;
        usernameFieldLp.height=DensityUtil.dpToPx(getActivity(),40);
        usernameFieldLp.width=DensityUtil.dpToPx(getActivity(),250);
        usernameField.setLayoutParams(usernameFieldLp);

        // A RelativeLayout is used so that the eye icon can sit over the right end of the password
        // field instead of beside it.
        RelativeLayout passwordLayout = new RelativeLayout(getActivity());
        passwordLayout.setPadding(0,0,0,0);
        LinearLayout.LayoutParams passwordLayoutLp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        passwordLayoutLp.setMargins(0,10,0,10);
        passwordLayoutLp.gravity=Gravity.CENTER;
        passwordLayoutLp.height=DensityUtil.dpToPx(getActivity(),40);
        passwordLayoutLp.width=DensityUtil.dpToPx(getActivity(),250);
        passwordLayout.setLayoutParams(passwordLayoutLp);

        passwordField = new EditText(getActivity());
        passwordField.setPadding(30, 6, 20, 6);
        passwordField.setHint("New Password");
        // TYPE_NULL declares no content type, so input methods can only send plain key events to
        // this field.
        passwordField.setInputType(InputType.TYPE_NULL);
        passwordField.setTextSize(16);
        // No transformation method is set here, so the generated password is shown unmasked, which
        // matches passwordHidden being 1 and the xianshi1.png icon.
        passwordField.setText(generatedPassword);
        passwordField.setBackground(ResourceLoader.getDrawable("SRK01.png"));
        RelativeLayout.LayoutParams passwordFieldLp =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        passwordFieldLp.setMargins(0, 0, 0, 0);
        passwordFieldLp.height=DensityUtil.dpToPx(getActivity(),40);
        passwordFieldLp.width=DensityUtil.dpToPx(getActivity(),250);
        passwordField.setLayoutParams(passwordFieldLp);

        passwordToggleIcon = new ImageView(getActivity());
        passwordToggleIcon.setBackground(ResourceLoader.getDrawable("xianshi1.png"));
        // Reset on every build because getInstance may hand back a dialog whose earlier toggle
        // left the flag at 0, while the new field starts unmasked.
        passwordHidden = 1;
        RelativeLayout.LayoutParams passwordToggleIconLp =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        passwordToggleIconLp.setMargins(0, 6, 20, 6);
        passwordToggleIconLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        passwordToggleIconLp.addRule(RelativeLayout.CENTER_VERTICAL);
        passwordToggleIconLp.height=DensityUtil.dpToPx(getActivity(),25);
        passwordToggleIconLp.width=DensityUtil.dpToPx(getActivity(),25);
        passwordToggleIcon.setLayoutParams(passwordToggleIconLp);

        passwordLayout.addView(passwordField);
        // Adding the icon after the field makes the RelativeLayout draw it on top of the field's
        // right edge.
        passwordLayout.addView(passwordToggleIcon);

        LinearLayout buttonLayout = new LinearLayout(getActivity());
        buttonLayout. setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonLayoutLp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        buttonLayoutLp.setMargins(80, 20,80, 20);
        buttonLayoutLp.weight=1;
        buttonLayoutLp.gravity= Gravity.CENTER;
        buttonLayoutLp.height=DensityUtil.dpToPx(getActivity(),40);
        buttonLayoutLp.width=DensityUtil.dpToPx(getActivity(),250);
        buttonLayout.setLayoutParams(buttonLayoutLp);

        randomizeButton = new Button(getActivity());
        randomizeButton.setPadding(3, 3, 3, 3);
        randomizeButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams randomizeButtonLp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        randomizeButtonLp.height=DensityUtil.dpToPx(getActivity(),40);
        randomizeButtonLp.width=DensityUtil.dpToPx(getActivity(),80);
        // A 20-pixel gap separates the two buttons; because both have weight 1, any leftover row
        // width is split evenly between them.
        randomizeButtonLp.rightMargin=20;
        randomizeButtonLp.weight=1;
        randomizeButton.setLayoutParams(randomizeButtonLp);
        randomizeButton.setBackground(ResourceLoader.getDrawable("anniu02_1.png"));
        randomizeButton.setTextColor(Color.parseColor("#F8F8F8"));
        randomizeButton.setText("Randomize");
        randomizeButton.setTextColor(Color.parseColor("#FFFFFF"));
        randomizeButton.setTextSize(20);

        registerButton = new Button(getActivity());
        registerButton.setPadding(3, 3, 3, 3);
        registerButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams registerButtonLp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        registerButtonLp.height=DensityUtil.dpToPx(getActivity(),40);
        registerButtonLp.width=DensityUtil.dpToPx(getActivity(),80);
        registerButtonLp.weight=1;
        registerButton.setLayoutParams(registerButtonLp);
        registerButton.setBackground(ResourceLoader.getDrawable("anniu02_2.png"));
        registerButton.setTextColor(Color.parseColor("#F8F8F8"));
        registerButton.setText("Register");
        registerButton.setTextColor(Color.parseColor("#FFFFFF"));
        registerButton.setTextSize(20);

        buttonLayout.addView(randomizeButton);
        buttonLayout.addView(registerButton);

        LinearLayout bottomBottomLayout = new LinearLayout(getActivity());
        buttonLayout. setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams bottomBottomLayoutLp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        bottomBottomLayoutLp.setMargins(80, 20,80, 20);
        bottomBottomLayoutLp.weight=1;
        bottomBottomLayoutLp.gravity= Gravity.CENTER;
        bottomBottomLayoutLp.height=DensityUtil.dpToPx(getActivity(),30);
        bottomBottomLayoutLp.width=DensityUtil.dpToPx(getActivity(),250);
        bottomBottomLayout.setLayoutParams(bottomBottomLayoutLp);

        LinearLayout rememberLayout = new LinearLayout(getActivity());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rememberLayoutlp=
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        rememberLayoutlp.rightMargin=30;
        rememberLayoutlp.height=DensityUtil.dpToPx(getActivity(),30);
        rememberLayoutlp.width=DensityUtil.dpToPx(getActivity(),130);
        rememberLayout.setLayoutParams(rememberLayoutlp);


        ImageView checkBox = new ImageView(getActivity());
        checkBox.setPadding(0,0,0,0);
        checkBox.setBackground(ResourceLoader.getDrawable("fankuan.png"));
        LinearLayout.LayoutParams checkBoxLp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        checkBoxLp.setMargins(0, 0, 0, 0);
        checkBoxLp.height=DensityUtil.dpToPx(getActivity(),29);
        checkBoxLp.width=DensityUtil.dpToPx(getActivity(),30);
        checkBox.setLayoutParams(checkBoxLp);

        TextView remember = new TextView(getActivity());
        remember.setText("Remember Me");
        remember.setTextColor(Color.parseColor("#0F0816"));
        remember.setTextSize(12);
        LinearLayout.LayoutParams rememberlp=
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        rememberlp.rightMargin=90;
        rememberlp.gravity=Gravity.CENTER_VERTICAL;
        rememberlp.height=DensityUtil.dpToPx(getActivity(),20);
        rememberlp.width=DensityUtil.dpToPx(getActivity(),80);
        remember.setLayoutParams(rememberlp);

        rememberLayout.addView(checkBox);
        rememberLayout.addView(remember);

        TextView forgetPassword = new TextView(getActivity());
        forgetPassword.setTextSize(12);
        forgetPassword.setText(Html.fromHtml("<u>Forgot Password?</u>"));
        LinearLayout.LayoutParams forgetPasswordLp=
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        forgetPasswordLp.rightMargin=30;
        forgetPasswordLp.gravity=Gravity.CENTER_VERTICAL;
        forgetPasswordLp.height=DensityUtil.dpToPx(getActivity(),20);
        forgetPasswordLp.width=DensityUtil.dpToPx(getActivity(),120);
        forgetPassword.setLayoutParams(forgetPasswordLp);

        bottomBottomLayout.addView(rememberLayout);
        bottomBottomLayout.addView(forgetPassword);

        // Top-to-bottom order of the form: title, ID field, password row, button row.
        bottomLayout.addView(newuserdt);
        bottomLayout.addView(usernameField);
        bottomLayout.addView(passwordLayout);
        bottomLayout.addView(buttonLayout);

        innerDialog.addView(topRelativeLayout);
        innerDialog.addView(bottomLayout);
        dg.addView(innerDialog);

        //添加点击监听器
        backToOverview.setOnClickListener(backClickListener);
        randomizeButton.setOnClickListener(randomizeListener);
        registerButton.setOnClickListener(registerListener);
        passwordToggleIcon.setOnClickListener(togglePasswordListener);
        // Limits typed characters in the ID field to ASCII letters and digits; a space or a symbol
        // such as '_' is rejected at the keyboard.
        this.usernameField.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                String s = "qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM1234567890";
                return s.toCharArray();
            }

            @Override
            public int getInputType() {
                // setKeyListener uses this value as the field's input type, so input methods treat
                // the ID field as a text password field.
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });


        // The black backdrop is the root view; with STYLE_NO_FRAME the window shows it with no
        // extra frame around it.
        return dg;
    }


    /**
     * Closes the sign-up dialog and opens the member login dialog through DialogRouter, passing
     * the fragment manager, the stored activity context and the game version from
     * DefaultGameMethod.
     */
    private View.OnClickListener backClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
            DialogRouter.showLoginMemberDialog(getFragmentManager(), context, DefaultGameMethod.getInstance().getVersion());
        }
    };

    /**
     * Replaces both credentials with new random values and shows the password in plain text, with
     * the toggle icon's image for the unmasked state.
     */
    private View.OnClickListener randomizeListener=new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            String randomlyGeneratedKey = generateRandomString();
            String randomlyGeneratedPassword = generateRandomString();
            usernameField.setText("G"+randomlyGeneratedKey);
            passwordField.setText(randomlyGeneratedPassword);
            // Changing the input type can reset how the text is displayed, so the transformation
            // method is set again right after it to keep the password unmasked.
            passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordToggleIcon.setBackground(ResourceLoader.getDrawable("xianshi1.png"));
            // Keeps the flag matching the unmasked state, so the next tap on the eye icon masks
            // the password.
            passwordHidden = 1;
        }
    };



    /**
     * Checks only for exactly empty text, so whitespace such as "  " passes. The ID is checked
     * first, so with both fields empty only code 1, the ID error, is reported.
     */
    private  View.OnClickListener registerListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String usr = usernameField.getEditableText().toString();
            String pwd = passwordField.getEditableText().toString();
            if (usr.equals(""))
            {
                onValidationResult(1);
                return;
            }
            if (pwd.equals(""))
            {
                onValidationResult(2);
                return;
            }
            // Code 0 does not carry the values along; onValidationResult reads both fields again
            // when it builds the Member.
            onValidationResult(0);
        }
    };


    /**
     * Each call replaces the previous callback. If the system recreates the dialog, the no-arg
     * constructor copies this callback across from the old instance.
     */
    public void setSignUpListener(SignUpCallback callback) {
        this.signUpListener = callback;
    }

    /**
     * Maps 0 to onNewUserSignUp with a new Member, 1 to the blank-ID message and 2 to the
     * blank-password message; any other code, or a null listener, does nothing.
     */
    public void onValidationResult(int errorCode) {
        if (signUpListener != null) {
            if (errorCode==0)
            {
                // The Member is built from the ID first, then the password, both read from the
                // fields at the moment of the call.
                signUpListener.onNewUserSignUp(new Member(usernameField.getEditableText().toString(), passwordField.getEditableText().toString()));
            }
            else if (errorCode==1)
            {
                signUpListener.onWrongSend("ID/Username must not be blanked");
            }
            else if (errorCode==2)
            {
                signUpListener.onWrongSend("Password must not be blanked");
            }

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, together with a translucent theme without a title bar, so the window shows
        // only the views built in onCreateView.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Together with setCancelable(false) below, neither an outside tap nor the back key closes
        // the dialog; in this class only the back label dismisses it.
        getDialog().setCanceledOnTouchOutside(false);
        final DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
        // Centers the dialog window on the screen before the attributes are written back with
        // setAttributes.
        p.gravity = Gravity.CENTER;
        // Adds FLAG_FULLSCREEN, keeping the window's other flags such as dim-behind.
        p.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Sets the dim level for content behind the window, on a scale from 0 (no dim) to 1 (fully
        // dark).
        p.dimAmount = 0.5f;
        getDialog().getWindow().setAttributes(p);
        getDialog().setCancelable(false);

    }

    /**
     * Static, so onCreateView and the randomize handler share the same generator, which is passed
     * a length of 8.
     */
    public static String generateRandomString() {
        return RandomUtil.generateString(8);
    }

    /**
     * Switches the password between plain and masked on each tap and swaps the icon to match; a
     * flag value other than 0 or 1 matches neither branch and changes nothing.
     */
    private View.OnClickListener togglePasswordListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (passwordHidden==0){
                // State 0 (masked) becomes 1: the xianshi1.png icon is shown, and
                // HideReturnsTransformationMethod displays the characters in plain text.
                passwordToggleIcon.setBackground(ResourceLoader.getDrawable("xianshi1.png"));
                passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordHidden=1;
            }
            else if (passwordHidden==1){
                // State 1 (plain) becomes 0: the icon switches to xianshi.png, and
                // PasswordTransformationMethod replaces each character with a dot.
                passwordToggleIcon.setBackground(ResourceLoader.getDrawable("xianshi.png"));
                passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordHidden=0;
            }
        }
    };

}
