/*
 * Builds a full-screen modal prompt entirely in code, with a title, a close image, a message row,
 * a login button drawn from an image and a toggle row for not showing the prompt again today. One
 * shared instance lives in a static field: getInstance creates it once, and the no-argument
 * constructor used on recreation replaces it while carrying over the two listeners. The static
 * checkState is reset to 1 each time the view is built and flipped by the toggle row. When it is
 * 0, closing hands the current time to PrefUtil under the key time. The login button reads saved
 * credentials from the config preferences and reports either a login or an error code to the
 * registered listener.
 */
package mobi.zendanix.integrate.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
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
import mobi.zendanix.integrate.listener.LoginResultListener;
import mobi.zendanix.integrate.httputil.bean.Guest;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.PrefUtil;
import mobi.zendanix.integrate.util.ResourceLoader;
import mobi.zendanix.integrate.util.TimeUtil;

public class MessageBundleDialog110 extends DialogFragment {
    
    int screenWidth;
    int screenHeight;
    
    ImageView checkBox;
    
    /**
     * Static, so every instance and getCheckState see one value; 1 is the starting state shown
     * with fankuan.png, and 0, shown with fankuan_2.png, is the only value that makes closing
     * record the time.
     */
    public static int checkState;
    
    Button loginButton;
    
    /**
     * Set by the private constructor and replaced by the host activity in onCreateView; a dialog
     * built by the no-argument constructor has no context until its view is created, so preference
     * reads and writes on such an instance need onCreateView to have run first.
     */
    private Context context;
    
    /**
     * Returned by getInstance; the no-argument constructor overwrites it, so after a recreation it
     * refers to the recreated dialog rather than the first one.
     */
    protected static MessageBundleDialog110 instance;
    
    String savedUserName;
    String savedPassword;
    
    ResourceLoader imageLoader;
    
    private LoginResultListener loginListener;
    
    private AnnouncementCallback facebookService;
    
    private MessageBundleDialog110(Context context) {
        this.context = context;
    }  
    
    /**
     * Only the first call creates the dialog. Resources and preferences come from the activity
     * it is shown in.
     */
    public static MessageBundleDialog110 getInstance(Context context){
        
        // A later call with a different context still returns the existing dialog and ignores the
        // argument.
        if(instance == null){
            instance = new MessageBundleDialog110(context);
        }
        
        return instance;
    }

    /**
     * Used by the system when it recreates the dialog. The recreated dialog takes the shared
     * instance's place and its listeners.
     */
    public MessageBundleDialog110() {
        // Copying before reassigning instance keeps the listeners registered on the previous
        // dialog; without it the recreated dialog would hold none, and performLogin and
        // openFacebookService would quietly do nothing.
        if (instance != null) {
            loginListener = instance.loginListener;
            facebookService = instance.facebookService;
        }
        instance = this;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState){
        context = getActivity();
        
        // Reset on every view creation so the state matches fankuan.png, the image the toggle is
        // given below, even if an earlier showing left it at 0.
        checkState = 1;
        
        imageLoader = new ResourceLoader(context);
        
        // Copied from DialogActivity's static fields at view creation, so they hold whatever those
        // fields contain at that moment.
        screenWidth = DialogActivity.screenWidth;
        screenHeight = DialogActivity.screenHeight;
        
        //初始化一个视图控件用作视图展示的管理
        RelativeLayout rootLayout = new RelativeLayout(getActivity());
        
        rootLayout.setBackgroundColor(Color.parseColor("#000000"));
        
        // 255 is full opacity, so the black root completely covers whatever lies behind this
        // translucent-themed window.
        rootLayout.getBackground().setAlpha(255);
        
        //为管理器配置布局属性样式
        FrameLayout.LayoutParams dialogParent = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        
        dialogParent.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER;
        
        rootLayout.setLayoutParams(dialogParent);
	
	//初始化底层操作布局控件，用作内容控件的放置容器
    	LinearLayout dialogLayout = new LinearLayout(getActivity());
    	
    	dialogLayout.setBackground(imageLoader.getDrawable("bg.png"));
    	
    	dialogLayout.setOrientation(LinearLayout.VERTICAL);
    	
    	dialogLayout.setPadding(0, 0, 0, 0);
    	
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        // The card is a fixed 300 by 400 dp, centred in the root, with 20 dp side margins
        // converted through DensityUtil.
        layoutParams.height = DensityUtil.dip2px(getActivity(), 300);
        
        layoutParams.width = DensityUtil.dip2px(getActivity(), 400); 
        
        layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 20), 0, DensityUtil.dip2px(getActivity(), 20), 0);
        
        dialogLayout.setLayoutParams(layoutParams);

        //创建一个布局容器用作操作栏的管理
        RelativeLayout toolBar = new RelativeLayout(getActivity());
        
        toolBar.setPadding(0, 0, 0, 0);
        
        LinearLayout.LayoutParams toolLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        // The toolbar's weight of 1 against the content block's weight of 8 means any height left
        // over or lacking in this vertical card is split one to eight between them, on top of
        // their set heights.
        toolLayout.weight = 1;
        
        // This margin and several below are raw pixels passed without dip2px, so unlike the
        // converted sizes they cover a different physical distance on screens of different
        // density.
        toolLayout.setMargins(0, 0, 0, 50);
        
        toolLayout.gravity = Gravity.CENTER;
        
        toolLayout.height = DensityUtil.dip2px(getActivity(), 10);
        
        toolLayout.width = DensityUtil.dip2px(getActivity(), 180);
        
        //设置对话框标题
        TextView textTitle = new TextView(getActivity());
        
	textTitle.setText("Account Safety Tips");
	
	textTitle.setGravity(Gravity.CENTER);
	
	textTitle.setTextColor(Color.parseColor("#ee934d"));
        
        textTitle.setTextSize(25);
        
        RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        
        titleLayout.setMargins(0, 50, 0, 0);
        
        titleLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        titleLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        
        titleLayout.height = DensityUtil.dip2px(getActivity(), 40);
	
        titleLayout.width = DensityUtil.dip2px(getActivity(), 250); 
        
        textTitle.setLayoutParams(titleLayout);
        
	//设置关闭按钮
	ImageView exit = new ImageView(getActivity());
    	
    	exit.setBackground(imageLoader.getDrawable("X.png"));
    
    	RelativeLayout.LayoutParams exitLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        // Pinned to the toolbar's top-right corner as a 65 dp square; its click handler is
        // attached only after the whole tree is built.
        exitLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        
        exitLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        
        exitLayoutParams.height = DensityUtil.dip2px(getActivity(), 65);
        
        exitLayoutParams.width = DensityUtil.dip2px(getActivity(), 65); 
        
        exit.setLayoutParams(exitLayoutParams);

        //把标题和关闭按钮放入操作栏管理器中
	toolBar.addView(textTitle);
	
	toolBar.addView(exit);
        
        //初始化内容容器
        LinearLayout mainBlock = new LinearLayout(getActivity());
        
        // 40 raw pixels of side padding inset the message, button and toggle rows alike.
        mainBlock.setPadding(40, 0, 40, 0);
        
        mainBlock.setOrientation(LinearLayout.VERTICAL);
        
        LinearLayout.LayoutParams mainLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        mainLayout.weight = 8;
        
        mainLayout.gravity = Gravity.CENTER;
        
        mainLayout.height = DensityUtil.dip2px(getActivity(), 630);
        
        mainLayout.width = DensityUtil.dip2px(getActivity(), 330);
        
	//第二部分的提示语句
	LinearLayout describe = new LinearLayout(getActivity());
    
    	describe.setOrientation(LinearLayout.HORIZONTAL);
    	LinearLayout.LayoutParams describeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        
        describeLayoutParams.setMargins(0, 50, 0, 10);
        
        describeLayoutParams.gravity = Gravity.CENTER;
        
        describeLayoutParams.weight = 1;
        
        describeLayoutParams.height = DensityUtil.dip2px(getActivity(), 60);
        
        describe.setLayoutParams(describeLayoutParams);
        
    	ImageView cover = new ImageView(getActivity());
    	
    	cover.setBackground(imageLoader.getDrawable("quanquan.png"));
        
        LinearLayout.LayoutParams coverLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        
        // A 25 dp square pushed 8 dp down from the top of the row, placed to the left of the
        // message text.
        coverLayoutParams.setMargins(0, DensityUtil.dip2px(getActivity(), 8), 0, 0);
        
        coverLayoutParams.height = DensityUtil.dip2px(getActivity(), 25);
        
        coverLayoutParams.width = DensityUtil.dip2px(getActivity(), 25); 
        
        cover.setLayoutParams(coverLayoutParams);
    	
    	
    	TextView text = new TextView(getActivity());
    	
    	text.setTextSize(16);
    	
    	text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    	
    	text.setText("Binding social network account can prevent identity theft.");
    	
    	text.setTextColor(Color.parseColor("#868686"));
    	
    	LinearLayout.LayoutParams describeTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        
        describeTextParams.setMargins(15, 0, 0, 0);
        
        text.setLayoutParams(describeTextParams);
        
        describe.addView(cover);
        
    	describe.addView(text);
        
        //登录按钮,和上一行相关参数配置雷同
        loginButton = new Button(getActivity());
        
        loginButton.setPadding(3,3,3,3);
        
        loginButton.setGravity(Gravity.CENTER);
        
        LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        
        loginParams.setMargins(DensityUtil.dip2px(getActivity(), 3), DensityUtil.dip2px(getActivity(), 40), 0, 0);
        
        loginParams.height = DensityUtil.dip2px(getActivity(), 40);
        
        loginParams.weight = 1;
        
        loginButton.setLayoutParams(loginParams);
        
        // No text is set on the button, so what it shows comes entirely from this background
        // image.
        loginButton.setBackground(imageLoader.getDrawable("SDK1.0_09.png"));
    	
            LinearLayout checkinToday = new LinearLayout(getActivity());
	    
	    LinearLayout.LayoutParams todayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	        
	    todayParams.setMargins(0, 30, 0, 0);
	    
	    todayParams.weight = 1;
	    
	    todayParams.height = DensityUtil.dip2px(getActivity(), 30);
	    todayParams.width = DensityUtil.dip2px(getActivity(), 160);
	        
	    checkinToday.setLayoutParams(todayParams);
	    
            checkBox = new ImageView(getActivity());
    	
    	checkBox.setPadding(0, 0, 0, 0);
        
        // Starts on fankuan.png to match checkState 1 set at the top of this method; the click
        // handler swaps this image whenever it changes the state.
        checkBox.setBackground(imageLoader.getDrawable("fankuan.png"));
        
        LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        
        boxParams.setMargins(0, 0, 0, 0);
        
        boxParams.height = DensityUtil.dip2px(getActivity(), 23);
        
        boxParams.width = DensityUtil.dip2px(getActivity(), 23);
        checkBox.setLayoutParams(boxParams);
    	
    	TextView noLoginToday = new TextView(getActivity());
    
    	noLoginToday.setText("Do not show it today");
    	
    	noLoginToday.setTextColor(Color.parseColor("#858585"));
    	
    	noLoginToday.setTextSize(15);
 	
    	LinearLayout.LayoutParams showParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        
        showParams.rightMargin = 10;
        showParams.height = DensityUtil.dip2px(getActivity(), 20);
        
        showParams.width = DensityUtil.dip2px(getActivity(), 140); 
        
        noLoginToday.setLayoutParams(showParams);
    	
    	checkinToday.addView(checkBox);
    	
    	checkinToday.addView(noLoginToday);
    	
        mainBlock.addView(describe);
        
        mainBlock.addView(loginButton);
        
        mainBlock.addView(checkinToday);
        
	dialogLayout.addView(toolBar);
	
	dialogLayout.addView(mainBlock);
	
        rootLayout.addView(dialogLayout);
        
        // Listeners are attached only after every view exists; the box and its label share one
        // listener, so tapping either toggles the same state.
        exit.setOnClickListener(closeClickListener);
        
        loginButton.setOnClickListener(loginClickListener);
        
        checkBox.setOnClickListener(checkBoxClickListener);
        
        noLoginToday.setOnClickListener(checkBoxClickListener);
        
        return rootLayout;
    }    
    
    private View.OnClickListener checkBoxClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // Only 0 and 1 are handled, and any other value leaves both image and state unchanged.
            // Example: from the starting 1, a first tap gives 0 with fankuan_2.png, and a second
            // tap restores 1 with fankuan.png.
            if(checkState == 0){
                checkBox.setBackground(imageLoader.getDrawable("fankuan.png"));
                checkState = 1;
            }else if(checkState == 1){
                checkBox.setBackground(imageLoader.getDrawable("fankuan_2.png"));
                checkState = 0;
            }
        }
    };
    
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            
            // The time is stored only when the toggle was moved to 0; the dialog is dismissed
            // either way.
            if(checkState == 0){
                String time = TimeUtil.getCurrentTime();
                PrefUtil.putString(context, "time", time);
            }
            dismiss();
        }
    };
    
    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {

            String time = TimeUtil.getCurrentTime();
            
            // Always takes type 2, the saved-credentials path of performLogin.
            performLogin(2);
        }
        
    };
    
    public void setLoginListener(LoginResultListener loginListener) {
        
        this.loginListener = loginListener;
    }
    
    /**
     * Reads the saved credentials before checking the listener, so preference access happens even
     * when nothing is registered. Type 1 sends a guest built from two empty strings, type 2 sends
     * the saved pair, and any other type does nothing.
     */
    public void performLogin(int loginType) {
        
        loadSavedCredentials();
        //判断是否设置了的事件监听器，否则监听器为空执行下一步会引起崩溃
        if (loginListener != null) {
            switch (loginType) {
            case 1:
                //调用登录事件接口，传入用户信息对象
                loginListener.onFacebookLogin(new Guest("", ""));
                break;
            case 2:    
                
                // Login goes ahead when either value is non-empty; only both empty leads to
                // onWrongSend(1). Example: a saved name a with an empty password still sends a
                // guest built from a and an empty string.
                if(!(savedUserName.equals("") && savedPassword.equals("")) ){
                    this.loginListener.onFacebookLogin(new Guest(savedUserName, savedPassword));
                }else{
                    this.loginListener.onWrongSend(1);
                }
                break;
            }
        }
    }  
    
    public void setFacebookService(AnnouncementCallback facebookService){
        
        this.facebookService = facebookService;
    }
    
    /**
     * Calls through only when a service was set here or carried over by the no-argument
     * constructor; otherwise the call is skipped without notice.
     */
    public void openFacebookService(){
        
        if(facebookService != null){
            facebookService.goToFaceBookService();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    
        // setStyle must run before the dialog object is created, which happens after onCreate, so
        // calling it here lets the frameless translucent theme take effect.
        super.onCreate(savedInstanceState);
        //设置使用的主题样式（对话框背景与标题）
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * Adjusts the dialog window on every start: it is centred, the fullscreen flag is added with
     * |= so flags already on the window stay set, and the changed attributes are written back.
     */
    @Override
    public void onStart() {
    
        super.onStart();
        
        // This runs in onStart because getDialog() only returns the dialog once it exists;
        // together with setCancelable(false) at the end, outside taps and the back key leave it
        // open, so the close image or a dismiss call from code closes it.
        getDialog().setCanceledOnTouchOutside(false);
        
        //获取窗口管理器对象
        DisplayMetrics dm = new DisplayMetrics();
        
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取对话窗口的属性参数对象
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                
        //设置对话框的展示位置
        params.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER;

        //设置为全屏
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        
        //设置透明度,1为完全不透明
        params.dimAmount = 0.5f;
        
        //将参数设置回对话窗
        getDialog().getWindow().setAttributes(params);
        
        // 设置点击对话框外不消失！
        this.getDialog().setCancelable(false);
    }
    
    /**
     * Applies the same rule as the close image but without dismissing, so a caller can record the
     * choice and close the dialog some other way.
     */
    public void saveDontShowTime(){
        
        
        if(checkState == 0){
            
            String time = TimeUtil.getCurrentTime();
            
            PrefUtil.putString(context, "time", time);
        }
    }    
    
    public void loadSavedCredentials() {
        
        // Missing keys come back as empty strings, so the equals calls in performLogin get an
        // empty string rather than null for credentials never saved.
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        
        savedUserName = sharedPreferences.getString("UN", "");
        
        savedPassword = sharedPreferences.getString("PW", "");
    }    
    
    /**
     * Static, so it reports the last value set by any instance, even after the dialog is gone.
     */
    public static int getCheckState(){
        
        return checkState;
    }
}
