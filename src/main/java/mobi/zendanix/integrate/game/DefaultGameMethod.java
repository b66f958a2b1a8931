/*
 * Wires a game to login, payment, ad and event services: application start reads a bundled JSON
 * asset into static Constants and starts billing and the ad SDK, then the activity flow runs
 * server init, device activation, guest register/login, order creation and purchase verification.
 * Results go back to the game through the listener objects it registers, and listener calls are
 * mostly posted to the UI thread of the static activity. State is shared through static fields
 * (activity, orderInfo, deviceInfo, payCount) and the AccountStore singleton, which holds the
 * login account and session key. The protected empty methods are hooks that this class calls at
 * fixed points: initOnCreate, onPayCodeReady, onOrderReady and onPurchaseVerified.
 */
package mobi.zendanix.integrate.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobi.zendanix.integrate.c.loading.LoadingOverlay;
import mobi.zendanix.integrate.util.AccountStore;
import mobi.zendanix.integrate.util.OrderInfo;
import mobi.zendanix.integrate.httputil.HttpClient;
import mobi.zendanix.integrate.httputil.callback.ResponseCallback;
import mobi.zendanix.integrate.httputil.bean.ActivateBean;
import mobi.zendanix.integrate.httputil.bean.CodeMessage;
import mobi.zendanix.integrate.httputil.bean.InitSdkDataBean;
import mobi.zendanix.integrate.httputil.bean.LoginResultBean;
import mobi.zendanix.integrate.httputil.bean.Member;
import mobi.zendanix.integrate.httputil.bean.OrderIdBean;
import mobi.zendanix.integrate.httputil.bean.VerifyPurchaseBean;
import mobi.zendanix.integrate.util2.AssetReader;
import mobi.zendanix.integrate.helper.RandomIdGenerator;
import mobi.zendanix.integrate.util2.GameEventLogger;
import mobi.zendanix.integrate.util2.UserInfoStore;
import mobi.zendanix.integrate.util2.OrderReporter;
import mobi.zendanix.integrate.helper.AdjustEventTracker;
import mobi.zendanix.integrate.helper.AppLog;
import mobi.zendanix.integrate.helper.DeviceDetails;
import mobi.zendanix.integrate.helper.DeviceInfo;
import mobi.zendanix.integrate.util2.ResourceHelper;
import mobi.zendanix.integrate.helper.JsonParser;
import mobi.zendanix.integrate.helper.PreferenceStore;
import mobi.zendanix.integrate.util2.DensityUtils;
import mobi.zendanix.integrate.util2.AnnouncementHelper;
import mobi.zendanix.integrate.listener.EmailBindingListener;
import mobi.zendanix.integrate.manager.AdManager;
import mobi.zendanix.integrate.payment.google.billing.BillingManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultGameMethod implements GameMethodInterface {

    /**
     * Used only as the what code that the background thread of applicationInit sends and
     * handleMessage compares against; its value matters only as that match key.
     */
    private static final int MSG_REPORT_DEVICE = 20190815;
    /**
     * Static, so one object serves the whole process; getInstance hands it out and throws while it
     * is still null.
     */
    protected static DefaultGameMethod instance;
    /**
     * Static and shared by every method that posts work with runOnUiThread, starts activities,
     * shows ads or shows the progress overlay, so it must hold a live activity before any of those
     * run.
     */
    protected static Activity activity;
    /**
     * pay stores the latest request here, replacing any earlier one.
     */
    protected static PayInfo pendingPayInfo;
    /**
     * Rebuilt on each successful order-id answer in requestGoogleOrderId and then handed to
     * onOrderReady.
     */
    protected static OrderInfo orderInfo;
    protected static UserInfo userInfo;
    /**
     * Lazy cache filled once by getDeviceInfo and then reused for every request body's android_id
     * and mac fields.
     */
    protected static DeviceDetails deviceInfo;
    /**
     * The server order id from the most recent successful order-id answer.
     */
    protected static String orderId;
    protected static String lastLoginName;
    /**
     * Static, and sent as the user type of the login event.
     */
    public static String userType = "";
    /**
     * Static, so every purchase verification in flight shares this one attempt counter;
     * verifyPurchaseWithServer resets it before the first request of a purchase.
     */
    protected static int payCount = 1;
    protected static String cachedText;
    protected static double cachedAmount;
    /**
     * The password most recently sent by loginWithAccount.
     */
    String lastPassword;
    /**
     * Built lazily by showProgress; closeProgress, exitGame and onDestroy drop the reference so a
     * later call builds a new one.
     */
    LoadingOverlay progressView;
    /**
     * Used as both the shared text and the chooser title in shareGameName.
     */
    private String gameName = "未命名";
    /**
     * This field, loginMessage and loginErrorDetail are what the failure branch of
     * notifyDataSetChangeGameSDKLoginListener reads: code and message go to onLoginFailed, and the
     * detail goes into the error report. They are fields because that method receives only a
     * result code and a user name.
     */
    private int loginErrorCode;
    private String loginMessage;
    private String loginErrorDetail = "";
    /**
     * Set by applicationInit and used afterwards for string resources, toasts and reports, so
     * those need applicationInit to have run first.
     */
    protected Context context;
    /**
     * showReward and showRewardAdvertisement replace this object's listener on every call, so only
     * the listener from the latest call is active.
     */
    protected ATRewardVideoAd rewardVideoAd;
    /**
     * showInter and showInterAdvertisement likewise replace its listener on every call.
     */
    protected ATInterstitial interstitialAd;
    protected GameSDKInitListener initListener;
    public GameSDKLoginListener gameSDKLoginListener;
    public GameSDKPaymentListener gameSDKPaymentListener;
    protected GameSDKExitListener exitListener;
    protected GameSDKLogoutListener logoutListener;
    protected GameSDKAdertisementListener advertisementListener;
    public JsonParser jsonBuild;
    protected String facebookId;
    /**
     * Both lists come from the pay-code data in the init answer and are assigned just before
     * onPayCodeReady runs.
     */
    protected List<String> googlePayCodes;
    protected List<String> googleBlockedPayCodes;
    public RoleInfo roleInfo;
    /**
     * The two flags are true only when the init answer's value is exactly 1, and false for any
     * other value; when the answer has no psw object they keep their previous values.
     */
    protected boolean pswK6Enabled;
    protected boolean pswK8Enabled;
    /**
     * Guards exitGame so its clearing runs once; onCreate and onDestroy set it back to false.
     */
    protected boolean exited;
    /**
     * Set after each successful login; registerAccount passes it as the event time, so it is null
     * if no login has succeeded yet on this object.
     */
    protected String loginTime;
    /**
     * The parsed configuration asset; stays null when the asset text is not valid JSON.
     */
    protected JSONObject dataJson;
    protected boolean busy = false;
    /**
     * Default server id until setGameServerId replaces it.
     */
    private String gameServerId = "1";
    /**
     * Built in onCreate; it calls login again, and every showLoginAgainDialog call in this class
     * receives it.
     */
    private EmailBindingListener loginAgainListener;
    /**
     * Time of the last accepted showAdvertisement call, in milliseconds, used for the 3-second
     * throttle.
     */
    private long lastAdTime = 0;
    /**
     * Replaced by the init answer's list only when that answer carries one.
     */
    protected List<String> pswOrderList = new ArrayList<>();
    /**
     * Counts registration retries on this object: each failed attempt while it is below 3
     * increments it and retries, and from 3 on the login-again dialog appears instead.
     */
    private int retryCount = 0;
    /**
     * Timestamp format for the event-log methods: 24-hour clock in the default time zone of the
     * device.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Handler() with no Looper argument binds to the looper of the thread that builds this object.
     * The background thread that applicationInit starts posts MSG_REPORT_DEVICE here, so the device
     * report runs on that looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other code are ignored; the report carries the time at which the
            // message is handled, not the time it was sent.
            if (msg.what == MSG_REPORT_DEVICE) {
                OrderReporter.reportDevice(context, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), Constants.SdkConfig.SDK_VERSION_NAME);
            }
        }
    };

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * Throws IllegalArgumentException while instance is null, so callers must not reach this
     * before the object is set up.
     */
    public static DefaultGameMethod getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalArgumentException("You should use applicationInit(Activity activity) to initialize sdk.");
    }

    public void setGameSDKInitListener(GameSDKInitListener gameSDKInitListener) {
        this.initListener = gameSDKInitListener;
    }

    public void setGameSDKLoginListener(GameSDKLoginListener gameSDKLoginListener) {
        this.gameSDKLoginListener = gameSDKLoginListener;
    }

    public void setGameSDKPaymentListener(GameSDKPaymentListener gameSDKPaymentListener) {
        this.gameSDKPaymentListener = gameSDKPaymentListener;
    }

    public void setGameSDKExitListener(GameSDKExitListener gameSDKExitListener) {
        this.exitListener = gameSDKExitListener;
    }

    public void setGameSDKAdertisementListener(GameSDKAdertisementListener gameSDKAdertisementListener) {
        this.advertisementListener = gameSDKAdertisementListener;
    }

    public void setGameSDKLogoutListener(GameSDKLogoutListener gameSDKLogoutListener) {
        this.logoutListener = gameSDKLogoutListener;
    }

    /**
     * Drops calls that come within 3 seconds of the last accepted one. Example: accepted at 10000
     * ms, next call at 12000 ms gives 2000, which is not over 3000, so it is rejected; exactly
     * 3000 ms is also rejected because the test is strict. A rejected call leaves lastAdTime
     * unchanged, so the window counts from the last accepted call. An accepted call with a type
     * outside 1 to 4 still updates lastAdTime but shows nothing.
     */
    public void showAdvertisement(int type) {
        smLog("showAdvertisement(int type) :" + type);
        if (System.currentTimeMillis() - this.lastAdTime > 3000L) {
            this.lastAdTime = System.currentTimeMillis();
            if (type == 1)
                showReward();
            else if (type == 2)
                showInter();
            else if (type == 3)
                showBanner();
            else if (type == 4) {
                // Type 4 opens NativeAdActivity from the static activity rather than from a passed
                // context.
                Intent intent = new Intent(activity, NativeAdActivity.class);
                activity.startActivity(intent);
            }
        } else
            this.advertisementListener.onRewardFailed(ResourceHelper.getString(activity, "overuse"));
    }

    @Override
    public String getChannelLabel() {
        // A fixed label; it does not depend on configuration.
        return "白包";
    }

    @Override
    public String getVersion() {
        // The other version getter returns this value, and it is sent as sdk_version in every
        // request and stored as GameEventLogger.sdkVersion, so an override changes all of these.
        return "0";
    }

    @Override
    public String getZendanixVersion() {
        return getVersion();
    }

    @Override
    public void applicationInit(final Context context) {
        smLog("super applicationInit");
        this.context = context;

        // The asset text is logged in full and then parsed.
        String result = AssetReader.read(context, "data.sm");

        AppLog.log(result);
        // getInt and getString throw on a missing key, so the first missing required key stops
        // every assignment after it, while the ones before it stay set. Example: if version_code
        // is missing, ADJUST_APPTOKEN is already set but INNER_VERSION_CODE and all advert ids
        // keep their previous values. The two opt calls fall back to 0 and an empty string instead
        // of throwing.
        try {
            this.dataJson = new JSONObject(result);
            debug("dataJson=" + this.dataJson.toString());
            Constants.ZENDANIX_GAME_ID = this.dataJson.getInt("ZENDANIX_GAME_ID");
            Constants.ZENDANIX_PACKET_ID = this.dataJson.optInt("ZENDANIX_PACKET_ID", 0);
            Constants.PAYPAL_CLIENT_ID = dataJson.optString("PAYPAL_CLIENT_ID");
            Constants.ADJUST_APPTOKEN = this.dataJson.getString("app_token");
            Constants.INNER_VERSION_CODE = this.dataJson.getString("version_code");
            Constants.ADVERT.APP_ID = this.dataJson.getString("advert_app_id");
            Constants.ADVERT.APP_KEY = this.dataJson.getString("advert_app_key");
            Constants.ADVERT.ADVERT_ID = this.dataJson.getString("advert_advert_id");
            Constants.ADVERT.ADVERT_ADVERT_ID_MEDIA = this.dataJson.getString("advert_advert_id_media");
            Constants.ADVERT.ADVERT_ADVERT_ID_BANNER = this.dataJson.getString("advert_advert_id_banner");
            Constants.ADVERT.ADVERT_ADVERT_ID_CHAPING = this.dataJson.getString("advert_advert_id_chaping");
        } catch (JSONException e) {
            smLog("super解析datasm异常" + e.toString());
            e.printStackTrace();
        }
        // On failure both version fields keep their previous values; the exception is only
        // printed.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
            GameEventLogger.gameVersion = pinfo.versionName;
            Constants.GAME_VERSION_NAME = pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        GameEventLogger.sdkVersion = getVersion();
        // Billing starts after the configuration and version values are in place.
        BillingManager.getInstance().init(context);

        smLog("applicationInit finish");
        // AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main thread, so
        // it runs here. The device report is queued after the lookup whether the id was obtained
        // or not, so the report always follows the attempt.
        new Thread() {
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    Constants.GOOGLE_ADVERTISING_ID = adInfo.getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(MSG_REPORT_DEVICE);
            }
        }.start();
        // If parsing failed above, ATSDK is initialized with whatever APP_ID and APP_KEY held
        // before.
        ATSDK.integrationChecking(context);
        ATSDK.setNetworkLogDebug(AppLog.isDebug);
        ATSDK.init(context, Constants.ADVERT.APP_ID, Constants.ADVERT.APP_KEY);
        AppLog.log("advertId:" + Constants.ADVERT.APP_ID);
        AppLog.log("advertKey:" + Constants.ADVERT.APP_KEY);
    }

    @Override
    public void onCreate(final Activity activity) {
        smLog("super onCreate");
        this.exited = false;
        this.jsonBuild = new JsonParser();
        initOnCreate(activity);
        this.loginAgainListener = new EmailBindingListener() {
            @Override
            public void loginAgain() {
                login(activity);
            }
        };
    }

    @Override
    public void onStop(Activity activity) {
        smLog("super onStop()");
    }

    @Override
    public void onDestroy(Activity activity) {
        smLog("super onDestroy");
        this.progressView = null;
        exitGame();
        this.exited = false;
    }

    /**
     * Clears the stored login account and drops the overlay reference, once until the guard is
     * reset.
     */
    protected void exitGame() {
        if (!this.exited) {
            smLog("doExit");
            progressView = null;
            setLoginAccount("");
            this.exited = true;
        }
    }

    @Override
    public void onResume(Activity activity) {
        smLog("super onResume()");
    }

    @Override
    public void onPause(Activity activity) {
        smLog("super onPause()");
    }

    @Override
    public void onRestart(Activity activity) {
        smLog("super onRestart()");
    }

    @Override
    public void onStart(Activity activity) {
        smLog("super onStart()");
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        smLog("super onConfigurationChanged()");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        smLog("super onActivityResult()");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        smLog("super onNewIntent()");
    }

    /**
     * Only logs.
     */
    public void onFacebookActivityResult(int requestCode, int resultCode, Intent data) {
        smLog("super onFacebookActivityResult()");
    }

    /**
     * Opens the game's Facebook page, whose id the init answer delivered.
     */
    public void facebookLike(Context context) {
        // facebookId is assigned from the service data of a successful init answer; the page opens
        // in a new task because the context passed in may not be an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + facebookId));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Invite and share both go through the same share sheet.
     */
    public void facebookInvite() {
        shareGameName();
    }

    public void facebookShare() {
        shareGameName();
    }

    /**
     * Hands the game's name to Android's share sheet.
     */
    private void shareGameName() {
        // Starts the chooser from the static activity, not from a passed context.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, gameName);
        activity.startActivity(Intent.createChooser(intent, gameName));
    }

    @Override
    public void login(final Activity activity) {
        AnnouncementHelper.showLoading(activity, ResourceHelper.getString(activity, "game_loading"));
        AccountInfo stored = UserInfoStore.getUserInfo(activity);
        if (stored != null) {
            loginWithAccount(new Member(stored.getLoginAccount(), stored.getPassword()));
        } else {
            String username = generateIdOfTen();
            registerAccount(new Member("G" + username, generateIdOfTen()));
        }
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo) {
        pendingPayInfo = payInfo;
    }

    @Override
    public void createRole(String roleName, String serviceName) {
        // This and the logging methods after it stamp the current time with dateFormat and attach
        // the current login account from AccountStore.
        GameEventLogger.logCreateRole(activity, dateFormat.format(new Date(System.currentTimeMillis())), getLoginAccount(), roleName, serviceName);
    }

    @Override
    public void requestRecharge(String roleName, String serviceName, String level, String payMoneyType, String payInfo) {
        GameEventLogger.logRecharge(activity, dateFormat.format(new Date(System.currentTimeMillis())), getLoginAccount(), roleName, serviceName, level, payMoneyType, payInfo);
    }

    @Override
    public void getGameMoney(String roleName, String serviceName, String coinCount, String level) {
        GameEventLogger.logAddGameCoin(activity, dateFormat.format(new Date(System.currentTimeMillis())), getLoginAccount(), roleName, serviceName, coinCount, level);
    }

    @Override
    public void consumeGameMoney(String roleName, String serviceName, String coinCount, String level) {
        GameEventLogger.logConsumeGameCoin(activity, dateFormat.format(new Date(System.currentTimeMillis())), getLoginAccount(), roleName, serviceName, coinCount, level);
    }

    @Override
    public void completeNovicegGuidelines(String roleName, String serviceName, String level) {
        GameEventLogger.logNoviceGuide(activity, dateFormat.format(new Date(System.currentTimeMillis())), getLoginAccount(), roleName, serviceName, level);
    }

    @Override
    public void appInit() {
        GameEventLogger.logGameInit(activity, dateFormat.format(new Date(System.currentTimeMillis())));
    }

    @Override
    public void requestLogin(String createTime, String account, String isSuccess, String userType) {
        // Unlike the neighbouring log methods, the caller supplies the time and the user type.
        GameEventLogger.logLogin(activity, createTime, account, isSuccess, userType);
    }

    @Override
    public void requestRegister(String createTime, String account, String isSuccess, String userType) {
        GameEventLogger.logRegister(activity, createTime, account, isSuccess, userType);
    }

    @Override
    public void logout(Activity activity) {
        smLog("super logout");
        setLoginAccount("");
        this.logoutListener.onLogoutSuccess();
    }

    /**
     * Also copies the stored device id, possibly empty, into Constants.DEVICE_ID as a side effect.
     * It returns true when no id has been stored yet, which is what activateDevice uses to decide
     * whether to register the device.
     */
    protected boolean isFirstDeviceLaunch(Activity activity) {
        boolean isFirst = false;
        PreferenceStore pStore = PreferenceStore.getInstance(activity);
        String deviceId = pStore.getString(Constants.SdkConfig.STRING_DEVICE_ID, new String[]{""});
        if (TextUtils.isEmpty(deviceId)) {
            isFirst = true;
        }
        Constants.DEVICE_ID = deviceId;
        return isFirst;
    }

    /**
     * Static, so it can be called before an object exists; applicationInit passes the same flag to
     * the ad SDK's network logging, so it must be set before that call to take effect there.
     */
    public static void setDebug(boolean debug) {
        AppLog.isDebug = debug;
    }

    protected String getGameServerId() {
        return this.gameServerId;
    }

    protected void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    @Override
    public void exit(final Activity activity) {
        smLog("super exit");
        AlertDialog show = new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(ResourceHelper.getString(this.context, "exit")).setMessage(ResourceHelper.getString(this.context, "confirm_exit")).setPositiveButton(ResourceHelper.getString(this.context, "confirm"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                debug("confirm to exit");
                exitGame();
                if (exitListener != null)
                    exitListener.onExit(0, ResourceHelper.getString(context, "exit"));
            }
        }).setNegativeButton(ResourceHelper.getString(this.context, "cancel"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                debug("exit cancel");
                if (exitListener != null)
                    exitListener.onCancel(1, ResourceHelper.getString(context, "cancel"));
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                debug("exit cancel");
                if (exitListener != null)
                    exitListener.onCancel(2, ResourceHelper.getString(context, "cancel"));
            }
        }).show();
        // getButton returns the buttons only after show(), which is why the styling follows it;
        // the buttons get black text and are not forced to upper case.
        show.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
        show.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
        show.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(0xff000000);
        show.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(0xff000000);
    }

    @Override
    public void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    /**
     * Values other than the three known orientation constants are ignored and the current
     * orientation stays.
     */
    public static void setScreentOrient(int orient) {
        if (orient == Constants.PORTRAIT || orient == Constants.LANDSCAPE || orient == Constants.AUTO_SCREENT) {
            Constants.SCREENT_ORIENT = orient;
        }
    }

    /**
     * debug goes through AppLog, while smLog always writes at error level with a fixed tag.
     */
    public void debug(String msg) {
        AppLog.log(msg);
    }

    public void smLog(String msg) {
        Log.e("sdkvendor_debug", "" + msg);
    }

    protected void initOnCreate(Activity activity) {
    }

    protected void onPayStart(Activity activity, PayInfo payInfo) {
    }

    protected void onOrderReady(Activity activity, PayInfo payInfo, OrderInfo orderInfo) {
    }

    /**
     * Static and lazy: the first caller's context is used to collect the details, and every later
     * call returns the same object.
     */
    protected static DeviceDetails getDeviceInfo(Context context) {
        if (deviceInfo == null)
            deviceInfo = DeviceInfo.collect(context);
        return deviceInfo;
    }

    /**
     * Sends the device and game identifiers, and on a parsed code 0 with data it stores the
     * server's device code, reports init and start, and copies pay codes, the Facebook id, event
     * tokens and the psw settings into fields. Listener calls are posted to the UI thread, so the
     * game's init callbacks always arrive there.
     */
    protected void requestInitSdkData() {
        smLog("getInitSdkData()");
        JSONObject jsonObject = new JSONObject();
        try {
            getDeviceInfo(activity);
            debug("info==" + deviceInfo);
            jsonObject.put("android_id", deviceInfo.getAndroidId());
            jsonObject.put("mac", deviceInfo.getMac());
            jsonObject.put("device_code", Constants.DEVICE_ID);
            jsonObject.put("package_id", Constants.ZENDANIX_PACKET_ID);
            jsonObject.put("game_id", Constants.ZENDANIX_GAME_ID);
            jsonObject.put("platform", Constants.SdkConfig.PLATFORM);
            jsonObject.put("sdk_version", getVersion());
            jsonObject.put("version_code", Constants.INNER_VERSION_CODE);
            jsonObject.put("lang", Constants.LANGUAGE_TYPE);
            jsonObject.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);
            debug(jsonObject.toString());
            HttpClient.getInstance().post("https://api.sdkhost.example/sdk/init", jsonObject, new ResponseCallback() {

                @Override
                public void onFinish(final String result) {
                    // A null result ends here without calling the init listener, so the game hears
                    // nothing in that case.
                    if (result == null)
                        return;
                    debug("getInitSdkData OkHttpUtil.post onResponse:" + result);
                    // Parsing returns null for text that does not fit the bean; the error branch
                    // then reads code and message straight from the raw JSON.
                    final InitSdkDataBean bean = new JsonParser().parse(result, InitSdkDataBean.class);
                    if (bean == null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                smLog("初始化失败");
                                // If the raw text is not JSON either, showErrorMessage returns a
                                // default CodeMessage and its values go to onInitFailed.
                                CodeMessage cm = showErrorMessage(result, false);
                                initListener.onInitFailed(cm.getCode(), cm.getMessage());
                            }
                        });
                        return;
                    }
                    // Both a zero code and a data object are required; any other combination takes
                    // the failure branch with the server's code and message.
                    if (bean.getCode() == 0 && bean.getData() != null) {
                        Constants.DEVICE_ID = bean.getData().getDevice_code();
                        debug("返回的devicecode==" + Constants.DEVICE_ID);
                        // Once this device code is stored, isFirstDeviceLaunch returns false, so
                        // activateDevice stops sending activation requests.
                        PreferenceStore.getInstance(activity).putString(Constants.SdkConfig.STRING_DEVICE_ID, Constants.DEVICE_ID);
                        debug("get init sdk data success：DEVICE_ID=" + Constants.DEVICE_ID);
                        OrderReporter.reportInit(activity, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), Constants.SdkConfig.SDK_VERSION_NAME);
                        OrderReporter.reportStart(activity);
                        if (bean.getData().getPay_code_data() != null) {
                            googlePayCodes = bean.getData().getPay_code_data().getGoogle();
                            googleBlockedPayCodes = bean.getData().getPay_code_data().getGoogle_ill();
                            // Runs on the HTTP callback's thread, not the UI thread, after both
                            // pay-code lists are assigned.
                            onPayCodeReady();
                        }
                        if (bean.getData().getService_data() != null)
                            facebookId = bean.getData().getService_data().getFacebookID();
                        if (bean.getData().getChannel_config() != null) {
                            debug("Channel_config == " + bean.getData().getChannel_config());
                            AdjustEventTracker.loginEventToken = bean.getData().getChannel_config().getADJLogin_eventToken();
                            AdjustEventTracker.purchaseEventToken = bean.getData().getChannel_config().getADJGoumai_eventToken();
                            AdjustEventTracker.loginClickEventToken = bean.getData().getChannel_config().getADJLoginClick_eventToken();
                            AdjustEventTracker.loadEventToken = bean.getData().getChannel_config().getADJLoad_eventToken();
                        }
                        if (bean.getData().getPsw_ord() != null)
                            pswOrderList = bean.getData().getPsw_ord();
                        if (bean.getData().getPsw() != null) {
                            debug("getInitSdkData OkHttpUtil.post getK6:" + bean.getData().getPsw().getK6());
                            // Example: a K6 of 1 enables the flag, while 0 or 2 disables it; K8
                            // follows the same rule.
                            if (bean.getData().getPsw().getK6() == 1)
                                pswK6Enabled = true;
                            else
                                pswK6Enabled = false;
                            debug("getInitSdkData OkHttpUtil.post getK8:" + bean.getData().getPsw().getK8());
                            if (bean.getData().getPsw().getK8() == 1)
                                pswK8Enabled = true;
                            else
                                pswK8Enabled = false;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The load event is tracked before the game is told, and appInit
                                // logs the init event first, so both events exist before
                                // onInitSuccess runs.
                                AdjustEventTracker.trackLoad();
                                smLog("初始化成功");
                                appInit();
                                initListener.onInitSuccess();
                            }
                        });
                    } else {
                        smLog("" + bean.getCode() + "，" + bean.getMessage());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                smLog("初始化失败");
                                initListener.onInitFailed(bean.getCode(), bean.getMessage());
                            }
                        });
                    }
                }

                @Override
                public void onError(final String errorMsg) {
                    debug("OkHttpUtil.post onFailure:" + errorMsg);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A network failure always reports code -1 with the connection-lost
                            // text, whatever the error message was.
                            initListener.onInitFailed(-1, ResourceHelper.getString(context, "connection_lost"));
                        }
                    });
                }
            });
        } catch (Exception e) {
            // An exception while building the request is only logged, and the init listener is not
            // called.
            smLog("初始化异常");
            e.printStackTrace();
        }
    }

    protected void onPayCodeReady() {
    }

    /**
     * Activation runs only when no device id is stored yet, and it adds model, OS version, network
     * type and screen size to the usual identifiers. A successful answer stores the server's
     * device code the same way init does; every failure is only logged and nothing is retried.
     */
    protected void activateDevice(Activity activity) {
        debug("initActivate()");
        if (!isFirstDeviceLaunch(activity)) {
            debug("已经缓存有设备号，不再走激活代码,当前的device_code===" + Constants.DEVICE_ID);
        } else {
            debug("没有缓存有设备号，走激活代码，当前的device_code===" + Constants.DEVICE_ID);
            JSONObject jsonObject = new JSONObject();
            try {
                getDeviceInfo(activity);
                jsonObject.put("android_id", deviceInfo.getAndroidId());
                jsonObject.put("mac", deviceInfo.getMac());
                jsonObject.put("device_code", Constants.DEVICE_ID);
                jsonObject.put("package_id", Constants.ZENDANIX_PACKET_ID);
                jsonObject.put("game_id", Constants.ZENDANIX_GAME_ID);
                jsonObject.put("platform", Constants.SdkConfig.PLATFORM);
                jsonObject.put("sdk_version", getVersion());
                jsonObject.put("model", deviceInfo.getModel() + "");
                jsonObject.put("os_version", deviceInfo.getOsVersion() + "");
                jsonObject.put("network_type", deviceInfo.getNetworkType() + "");
                jsonObject.put("screen_width", deviceInfo.getScreenWidth() + "");
                jsonObject.put("screen_height", deviceInfo.getScreenHeight() + "");
                jsonObject.put("lang", Constants.LANGUAGE_TYPE);
                jsonObject.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);
                debug(jsonObject.toString());
                HttpClient.getInstance().post("https://passport.sdkhost.example/muser/active", jsonObject, new ResponseCallback() {

                    @Override
                    public void onFinish(String result) {
                        if (result == null)
                            return;
                        debug("initActivate OkHttpUtil.post onResponse:" + result);
                        ActivateBean bean = new JsonParser().parse(result, ActivateBean.class);
                        if (bean == null) {
                            debug("激活请求返回数据失败bean==null");
                            // Without a toast; the parsed code and message are discarded.
                            showErrorMessage(result, false);
                            return;
                        }
                        if (bean.getCode() == 0 && bean.getData() != null) {
                            Constants.DEVICE_ID = bean.getData().getDevice_code();
                            PreferenceStore.getInstance(activity).putString(Constants.SdkConfig.STRING_DEVICE_ID, Constants.DEVICE_ID);
                            debug("initActivate success：DEVICE_ID=" + Constants.DEVICE_ID);
                        } else
                            debug("" + bean.getCode() + "，" + bean.getMessage());
                    }

                    @Override
                    public void onError(final String errorMsg) {
                        debug("initActivate OkHttpUtil.post onFailure:" + errorMsg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A successful answer sets the static orderId and orderInfo and hands them to onOrderReady.
     * Every failure path closes the progress overlay, calls onPayFailed with -1 on the UI thread
     * and reports pay error type "3" on a new thread, so the game gets exactly one failure
     * callback per failed request.
     */
    protected void requestGoogleOrderId(final Activity activity, final PayInfo payInfo) {
        debug("getOrderIdForGoogle");
        JSONObject jsonObject = new JSONObject();
        try {
            getDeviceInfo(activity);
            jsonObject.put("android_id", deviceInfo.getAndroidId());
            jsonObject.put("mac", deviceInfo.getMac());
            jsonObject.put("device_code", Constants.DEVICE_ID);
            jsonObject.put("package_id", Constants.ZENDANIX_PACKET_ID);
            jsonObject.put("game_id", Constants.ZENDANIX_GAME_ID);
            jsonObject.put("game_server_id", payInfo.getGameServerId());
            jsonObject.put("cp_order_id", payInfo.getCpOrderId());
            jsonObject.put("login_account", getLoginAccount());
            // The fee is sent as its string form.
            jsonObject.put("total_fee", String.valueOf(payInfo.getTotalFee()));
            jsonObject.put("currency", payInfo.getCurrency());
            // The server's product_id field is filled from the channel order id of the PayInfo.
            jsonObject.put("product_id", payInfo.getChannelOrderId());
            // A null roleInfo throws here, which lands in the catch below and reports the failure.
            jsonObject.put("role_id", roleInfo.getRoleId());
            jsonObject.put("sdk_version", getVersion());
            jsonObject.put("lang", Constants.LANGUAGE_TYPE);
            jsonObject.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);
            debug(jsonObject.toString());
            HttpClient.getInstance().post("https://pay.sdkhost.example/payment/google/get_order_id", jsonObject, new ResponseCallback() {

                @Override
                public void onFinish(final String result) {
                    if (result == null)
                        return;
                    debug("getOrderIdForGoogle OkHttpUtil.post onResponse:" + result);
                    final OrderIdBean bean = new JsonParser().parse(result, OrderIdBean.class);
                    if (bean == null) {
                        debug("getOrderIdForGoogle failed");
                        // The toast shows the server message, if the raw text parses as JSON.
                        final CodeMessage cm = showErrorMessage(result, true);
                        closeProgress();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gameSDKPaymentListener.onPayFailed(-1, cm.getMessage());
                            }
                        });
                        // The report runs on its own thread so the callback returns without
                        // waiting for it.
                        new Thread() {
                            @Override
                            public void run() {
                                OrderReporter.reportPayError(context, "3", cm.toString(), Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), Constants.SdkConfig.SDK_VERSION_NAME, getLoginAccount());
                            }
                        }.start();
                        return;
                    }
                    if (bean.getCode() == 0 && bean.getData() != null) {
                        smLog("getOrderIdForGoogle success");
                        String orderId = bean.getData().getOrder_id();
                        String productId = bean.getData().getProduct_id();
                        DefaultGameMethod.orderId = orderId;
                        DefaultGameMethod.orderInfo = new OrderInfo();
                        DefaultGameMethod.orderInfo.setOrderId(orderId);
                        DefaultGameMethod.orderInfo.setProductId(productId);
                        // The progress overlay stays open here; closing it is left to whatever
                        // follows onOrderReady.
                        onOrderReady(activity, payInfo, orderInfo);
                    } else {
                        debug("" + bean.getCode() + "，" + bean.getMessage());
                        closeProgress();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gameSDKPaymentListener.onPayFailed(-1, bean.getMessage());
                            }
                        });
                        new Thread() {
                            @Override
                            public void run() {
                                OrderReporter.reportPayError(context, "3", bean.getMessage(), Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), Constants.SdkConfig.SDK_VERSION_NAME, getLoginAccount());
                            }
                        }.start();
                    }
                }

                @Override
                public void onError(final String errorMsg) {
                    // The error message is left out of the log here but appended to the
                    // connection-lost text in the report below.
                    debug("getOrderIdForGoogle() OkHttpUtil.post onFailure:");
                    closeProgress();
                    showToast_base(ResourceHelper.getString(context, "connection_lost"));
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gameSDKPaymentListener.onPayFailed(-1, ResourceHelper.getString(context, "connection_lost"));
                        }
                    });
                    new Thread() {
                        @Override
                        public void run() {
                            OrderReporter.reportPayError(context, "3", ResourceHelper.getString(context, "connection_lost") + errorMsg, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), Constants.SdkConfig.SDK_VERSION_NAME, getLoginAccount());
                        }
                    }.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            closeProgress();
            debug("获取订单异常");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gameSDKPaymentListener.onPayFailed(-1, Constants.SdkConfig.ERR_MESSAGE);
                }
            });
            new Thread() {
                @Override
                public void run() {
                    OrderReporter.reportPayError(context, "3", e.getMessage(), Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), Constants.SdkConfig.SDK_VERSION_NAME, getLoginAccount());
                }
            }.start();
        }
    }

    public void verifyPurchaseWithServer(Purchase purchase) {
        debug("verifyPurchaseWithServer");
        if (purchase != null) {
            debug(purchase.toString());
            debug("purchase.mSignature:" + purchase.getSignature());
            payCount = 1;
            requestVerifyPurchase(purchase, purchase.getAccountIdentifiers().getObfuscatedProfileId(), purchase.getOriginalJson(), purchase.getSignature());
        } else
            smLog("verifyPurchase:purchase is null");
    }

    /**
     * Sends one purchase to the server for verification. Every parsed response consumes the
     * purchase token; an unparsable response or a network failure (onError) leaves it unconsumed
     * and schedules another attempt.
     */
    protected void requestVerifyPurchase(final Purchase purchase, final String orderId, final String purchaseData, final String purchaseSignature) {
        debug("requestVerifyPurchaseWithServer");
        JSONObject jsonObject = new JSONObject();
        try {
            getDeviceInfo(activity);
            jsonObject.put("android_id", deviceInfo.getAndroidId());
            jsonObject.put("mac", deviceInfo.getMac());
            jsonObject.put("device_code", Constants.DEVICE_ID);
            jsonObject.put("package_id", Constants.ZENDANIX_PACKET_ID);
            jsonObject.put("game_id", Constants.ZENDANIX_GAME_ID);
            jsonObject.put("order_id", orderId);
            jsonObject.put("login_account", getLoginAccount());
            jsonObject.put("sdk_version", getVersion());
            // Both values are URL-encoded in UTF-8 and then placed in the JSON body, so the server
            // receives them in encoded form.
            jsonObject.put("purchase_data", URLEncoder.encode(purchaseData, "UTF-8"));
            jsonObject.put("signature", URLEncoder.encode(purchaseSignature, "UTF-8"));
            jsonObject.put("lang", Constants.LANGUAGE_TYPE);
            jsonObject.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);
            debug("https://pay.sdkhost.example/payment/google/notify");
            debug(jsonObject.toString());
            HttpClient.getInstance().post("https://pay.sdkhost.example/payment/google/notify", jsonObject, new ResponseCallback() {

                @Override
                public void onFinish(String result) {
                    debug("支付notify的回调");
                    if (result == null) {
                        return;
                    }
                    debug("response != null");
                    debug("response = " + result);
                    debug("requestVerifyPurchaseWithServer OkHttpUtil.post onResponse body:" + result);
                    VerifyPurchaseBean bean = new JsonParser().parse(result, VerifyPurchaseBean.class);
                    if (bean == null) {
                        debug("验证支付请求成功bean=null");
                        showErrorMessage(result, false);
                        // An unreadable response is a failed request: the purchase stays
                        // unconsumed and is sent again as onError does.
                        onError(result);
                        return;
                    }
                    if (bean.getCode() == 0) {
                        // The hook runs only for code 0, before the consume call.
                        onPurchaseVerified(bean.getCode(), bean.getMessage(), purchase);
                        debug("Verify Purchase success:" + bean.getCode() + "," + bean.getMessage());
                        if (bean.getData() != null) {
                            debug("dada->msg:" + bean.getData().getMsg());
                            smLog("购买完成后，消耗掉商品");
                            BillingManager.getInstance().consumePurchase(purchase.getPurchaseToken());
                        } else
                            BillingManager.getInstance().consumePurchase(purchase.getPurchaseToken());
                    } else
                        BillingManager.getInstance().consumePurchase(purchase.getPurchaseToken());
                }

                @Override
                public void onError(String errorMsg) {
                    debug("requestVerifyPurchaseWithServer HttpURLConnection.post onFailure:" + errorMsg);
                    // This report runs on the callback's own thread, unlike the pay-error reports
                    // in requestGoogleOrderId, which start a new thread.
                    OrderReporter.reportPayError(context, "3", errorMsg, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), Constants.SdkConfig.SDK_VERSION_NAME, getLoginAccount());
                    debug("check:payCount:" + String.valueOf(payCount));
                    // Retry schedule, with payCount starting at 1. The first failure waits 3 s,
                    // sets payCount to 2 and resends. The second waits 10 s, sets it to 3 and
                    // resends. The third only reports "充值回调失败". So at most three requests go out
                    // for a purchase, about 13 s apart in total. The counter is static; a new
                    // purchase and verifyPurchaseWithServer set it back to 1.
                    if (payCount == 1 || payCount == 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(3000);
                                    payCount++;
                                    requestVerifyPurchase(purchase, orderId, purchaseData, purchaseSignature);
                                } catch (InterruptedException e) {
                                    debug("check:" + e.toString());
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else if (payCount == 2) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(10000);
                                    payCount++;
                                    requestVerifyPurchase(purchase, orderId, purchaseData, purchaseSignature);
                                } catch (InterruptedException e) {
                                    debug("check:" + e.toString());
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else if (payCount == 3) {
                        OrderReporter.reportPayError(context, "3", "充值回调失败", Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), Constants.SdkConfig.SDK_VERSION_NAME, getLoginAccount());
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building the request is only logged, so no retry is scheduled for
            // it.
            debug("check:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Called with the server's code and message before the purchase is consumed; a subclass can
     * deliver the item here.
     */
    protected void onPurchaseVerified(int code, String error, Purchase purchase) {
    }

    /**
     * Safe to call from a background callback because the toast is posted to the UI thread; the
     * text + "" turns a null message into the text "null".
     */
    public void showToast_base(final String text) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(context, text + "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Mode 0 writes the keys UN and PW, and mode 1 writes the code-suffixed keys; any other value
     * commits an unchanged editor. commit writes synchronously on the calling thread.
     */
    private void saveAccount(Context context, String saveXml, String userName, String passWord, int isLoginSuccess) {
        SharedPreferences sp = context.getSharedPreferences(saveXml, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (isLoginSuccess == 0) {
            editor.putString("UN", userName);
            editor.putString("PW", passWord);
        } else if (isLoginSuccess == 1) {
            editor.putString("userNameCode", userName);
            editor.putString("passwordCode", passWord);
        }
        editor.commit();
    }

    /**
     * dismiss before show means repeated calls leave a single overlay visible. Everything happens
     * on the UI thread, so the null check and creation do not race with closeProgress.
     */
    public void showProgress() {
        smLog("showProgress");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressView == null) {
                    smLog("customProgressView=null");
                    progressView = new LoadingOverlay(activity);
                }
                progressView.dismiss();
                progressView.show();
            }
        });
    }

    /**
     * Clears the reference so the next showProgress builds a view for whatever activity is current
     * then.
     */
    public void closeProgress() {
        smLog("closeProgress");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressView != null) {
                    progressView.dismiss();
                }
                progressView = null;
            }
        });
    }

    protected String getLoginAccount() {
        // These accessors all delegate to the AccountStore singleton, so the account, session key,
        // label and open id are shared process-wide rather than held by this object.
        return AccountStore.getInstance().getLoginAccount();
    }

    protected void setLoginAccount(String loginAccount) {
        AccountStore.getInstance().setLoginAccount(loginAccount);
    }

    protected String getSessionKey() {
        return AccountStore.getInstance().getSessionKey();
    }

    protected void setSessionKey(String sessionKey) {
        AccountStore.getInstance().setSessionKey(sessionKey);
    }

    protected void setUserLabel(String userLabel) {
        AccountStore.getInstance().setUserLabel(userLabel);
    }

    protected void setOpenId(String openId) {
        AccountStore.getInstance().setOpenId(openId);
    }

    protected String getOpenId() {
        return AccountStore.getInstance().getOpenId();
    }

    public static String generateIdOfTen() {
        // Delegates to RandomIdGenerator with an argument of 9; login and registerAccount prefix
        // "G" to it for guest names.
        return RandomIdGenerator.generate(9);
    }

    /**
     * Does nothing when no login listener is set, and ignores result codes other than 1 and 2.
     * Success persists the auto-login flag and builds the UserInfo from the given name, the
     * current session key and the packet id. Failure passes loginErrorCode and loginMessage to the
     * game and reports loginErrorDetail as error type "1".
     */
    public void notifyDataSetChangeGameSDKLoginListener(int loginResult, final String username) {
        AppLog.log("notifyDataSetChangeGameSDKLoginListener state:" + loginResult);
        if (this.gameSDKLoginListener != null) {
            if (loginResult == 1) {
                PreferenceStore.getInstance(activity).putString(Constants.SdkConfig.AUTO_LOGIN, "true");
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        gameSDKLoginListener.onLoginSuccess(new UserInfo(username, "sdkvendor", getSessionKey(), Constants.ZENDANIX_PACKET_ID));
                        AdjustEventTracker.trackLogin();

                        // the daily push runs at most once per calendar day
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        // Compared as "yyyy-MM-dd" text against the date saved under "push".
                        String date = sdf.format(new Date());
                        String savedDate = UserInfoStore.getData(activity, "push");
                        if (!date.equals(savedDate)) {
                            AdManager.getInstance().sendDailyPush(username);
                            UserInfoStore.saveData(activity, "push", date);
                        }
                        AnnouncementHelper.showAnnouncement(activity);
                        AnnouncementHelper.dismissLoading(activity);
                    }
                });
                return;
            } else if (loginResult == 2) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        gameSDKLoginListener.onLoginFailed(loginErrorCode, loginMessage);
                        OrderReporter.reportError(context, "1", loginErrorDetail, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), Constants.SdkConfig.SDK_VERSION_NAME, "", username);
                        AnnouncementHelper.dismissLoading(activity);
                        AnnouncementHelper.showAnnouncement(activity);
                    }
                });
                // Unlike the rest of this branch, the dialog is requested on the calling thread
                // rather than inside runOnUiThread.
                AnnouncementHelper.showLoginAgainDialog(activity, this.loginAgainListener);
                return;
            }
        }
    }

    /**
     * Resets AdManager's state before the request. The server's answer decides success or failure
     * through the login listener, and a null result, a network error or a build exception each
     * lead to the login-again dialog.
     */
    protected void loginWithAccount(final Member member) {
        smLog("zendanixLogin()");
        AdManager.getInstance().state = 0;
        JSONObject jsonObject = new JSONObject();
        try {
            getDeviceInfo(activity);
            jsonObject.put("android_id", deviceInfo.getAndroidId());
            jsonObject.put("mac", deviceInfo.getMac());
            jsonObject.put("device_code", Constants.DEVICE_ID);
            jsonObject.put("package_id", Constants.ZENDANIX_PACKET_ID);
            jsonObject.put("game_id", Constants.ZENDANIX_GAME_ID);
            jsonObject.put("sdk_version", getVersion());
            jsonObject.put("login_account", member.userName);
            jsonObject.put("password", member.passWord);
            jsonObject.put("lang", Constants.LANGUAGE_TYPE);
            jsonObject.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);
            this.lastPassword = member.passWord;
            // The copy is made through its text form, so removing the password from the logged
            // copy leaves the request body intact.
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("password");
            debug(logObject.toString());
            HttpClient.getInstance().post("https://passport.sdkhost.example/muser/login", jsonObject, new ResponseCallback() {

                @Override
                public void onFinish(String result) {
                    if (result == null) {
                        AnnouncementHelper.showLoginAgainDialog(activity, loginAgainListener);
                        return;
                    }
                    debug("zendanixLogin HttpURLConnection.post onResponse:" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code", -1);
                        // The message is kept even on success, because the failure branch of the
                        // notify method reads loginMessage.
                        String message = jsonObject.optString("message", "");
                        String data = jsonObject.optString("data", "");
                        loginMessage = message;
                        // The session key is stored whenever the response carries one, even when
                        // code is not 0. A refusal without a data object goes on to the failure
                        // callback. An exception from parsing goes to the catch below, which only
                        // reports error type 1 and calls no listener.
                        LoginResultBean loginResultBean = jsonBuild.parse(result, LoginResultBean.class);
                        if (loginResultBean.getData() != null && loginResultBean.getData().getSESSION_KEY() != null)
                            setSessionKey(loginResultBean.getData().getSESSION_KEY());
                        if (code == 0 && data != null) {
                            // The stored account comes from the server's answer, while the success
                            // callback and the saved credentials use the name that was sent.
                            setLoginAccount(loginResultBean.getData().getLOGIN_ACCOUNT());
                            loginTime = dateFormat.format(new Date(System.currentTimeMillis()));
                            // loginTime is set just before, so the register event sees the time of
                            // the last successful login.
                            requestLogin(loginTime, getLoginAccount(), "1", userType);
                            OrderReporter.reportLogin(activity, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), Constants.SdkConfig.SDK_VERSION_NAME, getLoginAccount());
                            JSONObject userData = new JSONObject();
                            // Saved as JSON with loginAccount and password keys; the next login
                            // call reads it back through UserInfoStore.getUserInfo and logs in
                            // without registering.
                            userData.put("loginAccount", member.userName);
                            userData.put("password", member.passWord);
                            UserInfoStore.saveUserInfo(activity, userData.toString());
                            notifyDataSetChangeGameSDKLoginListener(1, member.userName);
                        } else {
                            smLog("登录失败:code" + code);
                            notifyDataSetChangeGameSDKLoginListener(2, member.userName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new Thread() {
                            @Override
                            public void run() {
                                String loginError;
                                // Example: a message containing "timeout" is reported as the
                                // connection-timeout text, one containing "No address associated
                                // with" as the unresolved-host text, and anything else as the raw
                                // message.
                                if (e.getMessage().contains("timeout")) {
                                    loginError = "连接超时";
                                } else if (e.getMessage().contains("No address associated with")) {
                                    loginError = "无法解析域名";
                                } else {
                                    loginError = e.getMessage();
                                }
                                OrderReporter.reportError(context, "1", loginError, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), Constants.SdkConfig.SDK_VERSION_NAME, "", member.userName);
                            }
                        }.start();
                    }
                }

                @Override
                public void onError(final String errorMsg) {
                    smLog("HttpURLConnection.post onFailure:" + errorMsg);
                    // The game sees the generic network text, while the report gets a detail
                    // chosen by substring: "timeout", then "Unable to resolve host", otherwise the
                    // raw message.
                    loginMessage = ResourceHelper.getString(context, "network_unavailable");
                    if (errorMsg.contains("timeout")) {
                        loginErrorDetail = "连接超时";
                    } else if (errorMsg.contains("Unable to resolve host")) {
                        loginErrorDetail = "域名无法解析";
                    } else {
                        loginErrorDetail = errorMsg;
                    }
                    // Posted to the UI thread, so in this path the notify method and its
                    // login-again dialog both run there.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            notifyDataSetChangeGameSDKLoginListener(2, member.userName);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // An exception while building the request closes the overlay, reports error type "1"
            // on a new thread and offers the login-again dialog; the login listener is not called.
            e.printStackTrace();
            closeProgress();
            new Thread() {
                @Override
                public void run() {
                    OrderReporter.reportError(context, "1", e.getMessage(), Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), Constants.SdkConfig.SDK_VERSION_NAME, "", member.userName);
                }
            }.start();
            AnnouncementHelper.showLoginAgainDialog(activity, this.loginAgainListener);
        }
    }

    /**
     * Success logs the register event, reports it and then logs in with the same credentials. A
     * refused, unparsable or failed request retries with a fresh "G" name and password while
     * retryCount is below 3, so at most four attempts go out before the login-again dialog
     * appears.
     */
    protected void registerAccount(final Member member) {
        JSONObject jsonObject = new JSONObject();

        // Kept in finals so the callbacks can use them; the retry branches declare new locals with
        // the same names that shadow these only inside their blocks.
        final String username = member.userName;
        final String password = member.passWord;
        try {
            getDeviceInfo(activity);
            jsonObject.put("android_id", deviceInfo.getAndroidId());
            jsonObject.put("mac", deviceInfo.getMac());
            jsonObject.put("device_code", Constants.DEVICE_ID);
            jsonObject.put("package_id", Constants.ZENDANIX_PACKET_ID);
            jsonObject.put("game_id", Constants.ZENDANIX_GAME_ID);
            jsonObject.put("sdk_version", getVersion());
            jsonObject.put("login_account", member.userName);
            jsonObject.put("password", member.passWord);
            jsonObject.put("lang", Constants.LANGUAGE_TYPE);
            jsonObject.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);
            debug("https://passport.sdkhost.example/muser/register");
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("password");
            debug(logObject.toString());
            HttpClient.getInstance().post("https://passport.sdkhost.example/muser/register", jsonObject, new ResponseCallback() {
                @Override
                public void onFinish(String result) {
                    if (result != null) {
                        debug("zendanixSignUp OkHttpUtil.post onResponse:" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);

                            int code = jsonObject.optInt("code", -1);
                            String message = jsonObject.optString("message", "");
                            String data = jsonObject.optString("data", "");
                            loginMessage = message;
                            if (code == 0 && data != null) {
                                // "3" is passed as the user type in both the success and the
                                // failure register events.
                                requestRegister(loginTime, username, "1", "3");
                                OrderReporter.reportRegister(activity, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), Constants.SdkConfig.SDK_VERSION_NAME, username);
                                loginWithAccount(new Member(username, password));
                            } else {
                                requestRegister(loginTime, username, "2", "3");
                                OrderReporter.reportError(context, "2", message, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), Constants.SdkConfig.SDK_VERSION_NAME, "", username);
                                if (retryCount < 3) {
                                    retryCount++;
                                    // Each retry uses a brand-new name and password, not the ones
                                    // that failed.
                                    String username = generateIdOfTen();
                                    String password = generateIdOfTen();
                                    registerAccount(new Member("G" + username, password));
                                } else {
                                    AnnouncementHelper.showLoginAgainDialog(activity, loginAgainListener);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            new Thread() {
                                @Override
                                public void run() {
                                    OrderReporter.reportError(context, "2", e.getMessage(), Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), Constants.SdkConfig.SDK_VERSION_NAME, "", username);
                                }
                            }.start();
                            if (retryCount < 3) {
                                retryCount++;
                                String username = generateIdOfTen();
                                String password = generateIdOfTen();
                                registerAccount(new Member("G" + username, password));
                            } else {
                                AnnouncementHelper.showLoginAgainDialog(activity, loginAgainListener);
                            }
                        }
                    }
                    // Runs after every onFinish, including a null result and the retry paths; the
                    // network-error path below does not close the overlay.
                    closeProgress();
                }

                @Override
                public void onError(String errorMsg) {
                    debug("OkHttpUtil.post onFailure:");
                    // The toast is posted to the UI thread, so this callback can run on any
                    // thread.
                    showToast_base(ResourceHelper.getString(context, "network_unavailable"));
                    if (retryCount < 3) {
                        retryCount++;
                        String username = generateIdOfTen();
                        String password = generateIdOfTen();
                        registerAccount(new Member("G" + username, password));
                    } else {
                        AnnouncementHelper.showLoginAgainDialog(activity, loginAgainListener);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            closeProgress();
            new Thread() {
                @Override
                public void run() {
                    OrderReporter.reportError(context, "2", e.getMessage(), Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), Constants.SdkConfig.SDK_VERSION_NAME, "", username);
                }
            }.start();
        }
    }

    /**
     * Reads code and message from raw JSON, with -1 and an empty string when either is missing.
     * Text that is not JSON gives a CodeMessage from the no-argument constructor; the toast is
     * shown only when toast is true.
     */
    public CodeMessage showErrorMessage(String data, boolean toast) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code", -1);
            String message = jsonObject.optString("message", "");
            smLog("[" + code + "]，" + message);
            if (toast)
                showToast_base(message);
            return new CodeMessage(code, message);
        } catch (JSONException e) {
            e.printStackTrace();
            return new CodeMessage();
        }
    }

    /**
     * Runs on the caller's thread, unlike the other ad methods, which post to the UI thread. Only
     * the play-failed and reward callbacks act: failure code "2005" maps to the loading text,
     * "4001" to the no-ads text, and any other code is passed on as is. After a reward the next ad
     * starts loading at once.
     */
    public void showReward() {
        smLog("showReward()");
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                AppLog.log("广告奖励失败" + adError.getCode());
                if (adError.getCode().equals("2005"))
                    advertisementListener.onRewardFailed(ResourceHelper.getString(activity, "ad_loading"));
                else if (adError.getCode().equals("4001"))
                    advertisementListener.onRewardFailed(ResourceHelper.getString(activity, "no_ads"));
                else
                    advertisementListener.onRewardFailed(adError.getCode());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                AppLog.log("广告奖励成功:"+atAdInfo.toString());
                smLog("给予激励广告奖励");
                advertisementListener.onRewardSuccess();
                rewardVideoAd.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

            }
        });
        if (rewardVideoAd.isAdReady()) {
            rewardVideoAd.show(activity);
        } else {
            // When no ad is ready the game is told at once and a load starts, so a later call can
            // succeed.
            advertisementListener.onRewardFailed(ResourceHelper.getString(activity, "no_ready"));
            rewardVideoAd.load();
        }
    }

    /**
     * Same flow as showReward, but posted to the UI thread and showing with the given scenario id.
     */
    public void showRewardAdvertisement(final String adverId) {
        smLog("showRewardAdvertisement(final String adverId)");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardVideoAd.setAdListener(new ATRewardVideoListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                    }

                    @Override
                    public void onRewardedVideoAdFailed(AdError adError) {

                    }

                    @Override
                    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                        smLog("广告奖励失败" + adError.getCode());
                        if (adError.getCode().equals("2005"))
                            advertisementListener.onRewardFailed(ResourceHelper.getString(activity, "ad_loading"));
                        else if (adError.getCode().equals("4001"))
                            advertisementListener.onRewardFailed(ResourceHelper.getString(activity, "no_ads"));
                        else
                            advertisementListener.onRewardFailed(adError.getCode());
                    }

                    @Override
                    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onReward(ATAdInfo atAdInfo) {
                        AppLog.log("广告奖励成功:"+atAdInfo.toString());
                        smLog("给予激励广告奖励");
                        advertisementListener.onRewardSuccess();
                        rewardVideoAd.load();
                    }

                    @Override
                    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

                    }
                });
                if (rewardVideoAd.isAdReady()) {
                 rewardVideoAd.show(activity,adverId);
                    } else {
                    advertisementListener.onRewardFailed(ResourceHelper.getString(activity, "no_ready"));
                    rewardVideoAd.load();
                }
            }
        });
    }

    /**
     * A load failure is reported through onRewardFailed with the raw code; closing the ad starts
     * loading the next one. When no ad is ready it only starts a load and tells the game nothing.
     */
    public void showInterAdvertisement(final String advertId) {
        smLog("showInterAdvertisement(final String advertId)");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd.setAdListener(new ATInterstitialListener() {
                    @Override
                    public void onInterstitialAdLoaded() {
                    }

                    @Override
                    public void onInterstitialAdLoadFail(AdError adError) {
                        Log.d("sdkvendor_debug", "广告播放错误：" + adError.getCode());
                        advertisementListener.onRewardFailed(adError.getCode());
                    }

                    @Override
                    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdShow(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                        interstitialAd.load();
                    }


                    @Override
                    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdVideoError(AdError adError) {

                    }
                });
                if (interstitialAd.isAdReady()) {
                    interstitialAd.show(activity,advertId);
                } else {
                    interstitialAd.load();
                }
            }
        });
    }

    /**
     * Same as showInterAdvertisement, but shown without a scenario id.
     */
    public void showInter() {
        smLog("showInter()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd.setAdListener(new ATInterstitialListener() {
                    @Override
                    public void onInterstitialAdLoaded() {
                    }

                    @Override
                    public void onInterstitialAdLoadFail(AdError adError) {
                        Log.d("sdkvendor_debug", "广告播放错误：" + adError.getCode());
                        advertisementListener.onRewardFailed(adError.getCode());
                    }

                    @Override
                    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdShow(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                        interstitialAd.load();
                        smLog("给予插屏广告奖励");
                    }


                    @Override
                    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdVideoError(AdError adError) {

                    }
                });

                if (interstitialAd.isAdReady()) {
                    interstitialAd.show(activity);
                } else {
                    interstitialAd.load();
                }
            }
        });
    }

    /**
     * Each call creates and adds a new banner at the bottom of the content frame, 50 dp high. The
     * second setLayoutParams replaces the first, so the banner spans the parent's width. Closing
     * the banner removes it from whatever parent holds it.
     */
    private void showBanner() {
        smLog("showBanner()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ATBannerView mBannerView = new ATBannerView(activity);

                mBannerView.setUnitId(Constants.ADVERT.ADVERT_ADVERT_ID_BANNER);
                int width = activity.getResources().getDisplayMetrics().widthPixels;
                mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, DensityUtils.dp2px(activity, 50)));

                // The cast assumes the content view is a FrameLayout, which the bottom gravity
                // below relies on.
                FrameLayout viewGroup = (FrameLayout) getContentView(activity);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(activity, 50)
                );
                lp.gravity = Gravity.BOTTOM;
                mBannerView.setLayoutParams(lp);
                viewGroup.addView(mBannerView);

                mBannerView.setBannerAdListener(new ATBannerListener() {
                    @Override
                    public void onBannerLoaded() {

                    }

                    @Override
                    public void onBannerFailed(AdError adError) {

                    }

                    @Override
                    public void onBannerClicked(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onBannerShow(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onBannerClose(ATAdInfo atAdInfo) {
                        if (null != mBannerView) {
                            if (null != mBannerView.getParent()) {
                                ((ViewGroup) (mBannerView.getParent())).removeView(mBannerView);
                            }
                        }
                    }

                    @Override
                    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onBannerAutoRefreshFail(AdError adError) {

                    }
                });
                mBannerView.loadAd();
            }
        });
    }

    /**
     * The context must be an Activity; the cast throws for any other context.
     */
    private static View getContentView(Context context) {
        return ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
    }
}
