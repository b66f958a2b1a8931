/*
 * Implements the SDK's game methods for a Google Play billing channel on top of DefaultGameMethod,
 * as a single shared instance. A purchase runs in stages: pay throttles repeat calls and hands the
 * order to the base class. onOrderReady then queries the product through BillingManager, the SKU
 * listener launches the billing flow, and the purchase listener reports the order, logs a recharge
 * and sends the purchase for server verification. On each resume, purchases still held by the
 * billing manager are re-verified through selectConsume unless the busy flag is set. First
 * activity creation also preloads reward and interstitial ads, and every create requests
 * announcements.
 */
package mobi.zendanix.integrate.game.method;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.util.List;

import mobi.zendanix.integrate.manager.AdManager;
import mobi.zendanix.integrate.callback.AnnouncementCallback;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.payment.google.billing.BillingManager;
import mobi.zendanix.integrate.util2.ActivityTracker;
import mobi.zendanix.integrate.util2.AnnouncementHelper;
import mobi.zendanix.integrate.util2.ContextHelper;
import mobi.zendanix.integrate.util2.OrderReporter;
import mobi.zendanix.integrate.util2.ResourceHelper;
import mobi.zendanix.integrate.util2.ScreenHelper;
import mobi.zendanix.integrate.util2.SdkConfig;
import mobi.zendanix.integrate.util.OrderInfo;

import org.json.JSONException;

/**
 * 游戏的具体实现类
 *
 */
@TargetApi(11)
public class GameMethod extends DefaultGameMethod {

    /**
     * Filled from dataJson in applicationInit. It stays empty when GOOGLE_CLIENT_ID is absent.
     */
    private static String googleClientId = "";

    public AppEventsLogger logger;

    //原型回调函数
    private AnnouncementCallback announcementCallback = new AnnouncementCallback() {
        @Override
        public void success(List<String> imageUrls) {
            // An empty list is only logged; otherwise the images are shown over the current
            // activity.
            if (imageUrls.size() == 0) {
                smLog("公告为空");
                return;
            }
            AnnouncementHelper.show(activity, imageUrls);
        }

        @Override
        public void fail(String errorMsg) {
            // The error text goes out as a toast through showToast_base, which posts to the
            // activity's UI thread.
            showToast_base(errorMsg);
        }
    };

    private Context applicationContext;

    /* -------  构造器 ------*/

    private GameMethod(Context context) {
        // Keeps the context given to the first getInstance call. GameApplication passes the
        // Application there.
        this.applicationContext = context;
    }

    /**
     * lastPayTime is the start time of the last accepted pay call. payInfo is the order most
     * recently given to pay or payWithGoogle, and the purchase listener reads it.
     */
    private long lastPayTime;
    private PayInfo payInfo;

    /**
     * 获取GameMethod实例
     *
     */
    public static DefaultGameMethod getInstance(Context context) {
        // Creates the instance on the first call only; later calls return it unchanged, whatever
        // context they pass.
        if (instance == null) {
            instance = new GameMethod(context);
        }
        return instance;
    }

    @Override
    public void pay(Activity context, PayInfo payInfo) {
        this.payInfo = payInfo;
        long curTime = System.currentTimeMillis();
        // A call within 3000 ms of the last accepted one gets the overuse toast and does not move
        // lastPayTime. For example, if a call was accepted at 10000 ms, one at 12000 ms (gap 2000)
        // is rejected. One at 13500 ms (gap 3500) proceeds and becomes the new reference.
        if (curTime - lastPayTime > 3000) {
            lastPayTime = curTime;
            smLog("pay:" + pswOrderList);
            super.pay(context, payInfo);
            // Both calls use the same payInfo. The Google purchase itself starts later, from
            // onOrderReady, not here.
            requestGoogleOrderId(context, payInfo);
        } else {
            showToast_base(ResourceHelper.getString(applicationContext, "overuse"));
        }
    }

    @Override
    public String getChannelLabel() {
        return "17"; // google2
    }


    @Override
    public String getVersion() {
        return Constants.SdkConfig.SDK_VERSION_NAME;
    }


    /**
     * Application初始化函数
     */
    @Override
    public void applicationInit(Context context) {
        smLog("applicationInit");
        smLog("context==" + context);
        ContextHelper.setContext(context);
        super.applicationInit(context);

        // 获取google游戏开发者Id
        try {
            googleClientId = dataJson.getString("GOOGLE_CLIENT_ID");

        } catch (JSONException e) {
            smLog("解析datasm异常");
            e.printStackTrace();
        }

    }


    /**
     * Activity第一次onCreate回调函数
     *
     * @param activity
     */
    @Override
    protected void initOnCreate(Activity activity) {
        // The activity goes into the static field first, because billing setup, the ads and the
        // screen watcher below all use it.
        GameMethod.activity = activity;
        activateDevice(activity);

        // Connects billing and registers the listeners that every later purchase depends on.
        init();

        rewardVideoAd = new ATRewardVideoAd(activity, Constants.ADVERT.ADVERT_ADVERT_ID_MEDIA);
        interstitialAd = new ATInterstitial(activity, Constants.ADVERT.ADVERT_ADVERT_ID_CHAPING);

        // Both ads start loading now, so they can be ready before a show call.
        rewardVideoAd.load();
        interstitialAd.load();


        // 开始全局监听，监听虚拟键变化
        ScreenHelper.getInstance().watchNavigationVisibility(activity);

        smLog("y的大小为:" + ScreenHelper.getInstance().getScreenHeight(activity));
    }

    private void init() {

        initPayment();
        smLog("初始化结束");
    }

    private void initPayment() {
        initGooglePay();
    }

    private void initGooglePay() {
        smLog("initGooglePay()");
        // The billing listeners are registered and the connection started before
        // requestInitSdkData runs.
        setupBillingClient();
        requestInitSdkData();
    }


    /**
     * 谷歌支付2
     *
     */

    private void setupBillingClient() {


        // 支付回调
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
                debug("谷歌支付回调");
                debug("Purchase finished: " + billingResult.getDebugMessage());
                // On OK, the game is notified on the UI thread, then the order is reported with
                // orderInfo, payInfo and roleInfo as left by the last pay. After that a recharge
                // is logged and the purchase is verified.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // 支付成功跳转
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            debug("支付成功");
                            gameSDKPaymentListener.onPaySuccess();
                        }
                    });
                    // 上报订单
                    OrderReporter.reportPayment(activity, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), Constants.SdkConfig.SDK_VERSION_NAME,
                            getLoginAccount(), orderInfo.getOrderId(), payInfo.getCpOrderId(), 1,
                            payInfo.getCurrency(), payInfo.getTotalFee(), roleInfo.getRoleId(), roleInfo.getRoleName(), roleInfo.getAreaId(), roleInfo.getLevel(), roleInfo.getVip());

                    Bundle params = new Bundle();
                    params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
                    params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, payInfo.getChannelOrderId());
                    params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, orderInfo.getOrderId());
                    if (roleInfo != null) {
                        // Without role info, fixed placeholder name, server and level values are
                        // sent. The last argument joins the channel order id and the total fee as
                        // text: for example, "A12" and 9.99 give "A129.99".
                        requestRecharge(roleInfo.getRoleName(), roleInfo.getArea(), roleInfo.getLevel(), "USD", payInfo.getChannelOrderId() + payInfo.getTotalFee());
                    } else {
                        requestRecharge("无名", "11", "1", "USD", payInfo.getChannelOrderId() + payInfo.getTotalFee());
                    }


                    // Only the first purchase in the list is verified. busy is set so that
                    // onResume skips selectConsume until payWithGoogle clears it again.
                    if (purchases != null) {
                        Purchase purchase = purchases.get(0);
                        payCount = 1;
                        busy=true;
                        requestVerifyPurchase(purchase, orderId, purchase.getOriginalJson(), purchase.getSignature());
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    smLog("商品已经拥有");
                    selectConsume();
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                    smLog("服务连接不成功");
                    // A disconnect during a purchase reconnects with PAY_CONNECT. The setup
                    // listener below uses OTHER_CONNECT instead.
                    BillingManager.getInstance().reconnect(Constants.GooglePayConnectType.PAY_CONNECT);
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    smLog("支付取消");
                    gameSDKPaymentListener.onPayCancel();
                } else {
                    smLog(billingResult.getDebugMessage());
                    debug("支付失败");
                    gameSDKPaymentListener.onPayFailed(-1, billingResult.getDebugMessage());

                    // The error report runs on a new thread, so this listener returns without
                    // waiting. An empty debug message is replaced by text with the code: code 6
                    // gives "google pay环境出现问题,code:6".
                    new Thread() {
                        @Override
                        public void run() {
                            String payError;
                            if (billingResult.getDebugMessage().equals("")) {
                                payError = "google pay环境出现问题,code:" + billingResult.getResponseCode();
                            } else {
                                payError = billingResult.getDebugMessage();
                            }
                            OrderReporter.reportError(applicationContext, "3", payError, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), Constants.SdkConfig.SDK_VERSION_NAME,
                                    getLoginAccount());
                        }
                    }.start();
                }
                // Runs for every response code, so the progress indicator is closed on success,
                // failure and cancel alike.
                closeProgress();
            }
        };


        // 连接客户端
        BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int resultCode = billingResult.getResponseCode();
                // Setup results are only logged; neither success nor failure reaches the payment
                // listener.
                switch (resultCode) {
                    case BillingClient.BillingResponseCode.OK:
                        //连接成功
                        smLog("Google支付连接成功");
                        break;
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                        smLog("连接失败" + billingResult.getDebugMessage());
                        break;
                    default:
                        smLog("连接失败" + billingResult.getDebugMessage());
                        break;
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                //连接失败
                smLog("google支付连接失败");
                // Reconnects on every service disconnect, with no retry limit in this listener.
                BillingManager.getInstance().reconnect(Constants.GooglePayConnectType.OTHER_CONNECT);
            }
        };


        // 消耗多次购买的商品
        ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                // A failure is retried through selectConsume, except when the debug text is
                // exactly "Item is not owned by the user". In that case the purchase list is
                // refreshed instead. The match is on the literal text, so different wording falls
                // into the retry path.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    smLog("消费商品成功");
                } else {
                    smLog("消费商品不成功" + billingResult.getDebugMessage());
                    if (billingResult.getDebugMessage().equals("Item is not owned by the user")) {
                        BillingManager.getInstance().refreshPurchases();
                    } else {
                        selectConsume();
                    }
                }
            }
        };


        SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // OK with a null list also counts as a failure. Each returned SKU launches its own
                // billing flow, and payWithGoogle queries one product id at a time.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    for (SkuDetails skuDetails : list) {
                        // The profile id is lastLoginName, which payWithGoogle set to the order
                        // id. The account id is the login account, so the Google purchase carries
                        // both.
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetails)
                                .setObfuscatedProfileId(lastLoginName)
                                .setObfuscatedAccountId(getLoginAccount())
                                .build();
                        BillingManager.getInstance().getBillingClient().launchBillingFlow(activity, billingFlowParams);
                    }
                } else {
                    //未获取到商品，请确保已经在google play上配置好了商品
                    gameSDKPaymentListener.onPayFailed(billingResult.getResponseCode(), billingResult.getDebugMessage());
                    // The toast has to be shown from the UI thread, so it is posted there; the
                    // error report then goes out on its own thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    new Thread() {
                        @Override
                        public void run() {
                            OrderReporter.reportError(applicationContext, "3", billingResult.getDebugMessage(), Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), Constants.SdkConfig.SDK_VERSION_NAME,
                                    getLoginAccount());
                        }
                    }.start();
                }
            }
        };

        // Listeners are set on the shared BillingManager before connect, so the setup result
        // reaches billingClientStateListener.
        BillingManager.getInstance().setPurchasesUpdatedListener(purchasesUpdatedListener)
                .setBillingClientStateListener(billingClientStateListener)
                .setConsumeResponseListener(consumeResponseListener)
                .setSkuDetailsResponseListener(skuDetailsResponseListener)
                .connect(Constants.GooglePayConnectType.OTHER_CONNECT);
    }

    // 信息显示在ui
    void showMessageOnUi(final String message) {
        // Posts to the UI thread because the dialog must be built there. Prefixing the empty
        // string turns a null message into "null" instead of throwing.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                debug("" + message);
                showAlertDialog("" + message);
            }
        });
    }

    /**
     * Needs a live activity and the UI thread. The OK button has no listener, so it only dismisses
     * the dialog.
     */
    void showAlertDialog(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(activity);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        debug("Showing alert dialog: " + message);
        bld.create().show();
    }


    /**
     * Activity的onCreate回调函数
     *
     */
    @Override
    public void onCreate(Activity activity) {
        // The static activity, the tracker and ContextHelper are all updated before the base
        // onCreate runs.
        GameMethod.activity = activity;
        ActivityTracker.getInstance().setActivity(activity);
        ContextHelper.setContext(activity);
        super.onCreate(activity);


        // 增加debug警告
        showDebugLogWarning();

        // Announcements are requested on every activity create, and announcementCallback shows
        // them.
        initAdManager();
    }

    private void initAdManager() {
        AdManager.getInstance()
                .setActivity(activity)
                .requestAnnouncements(announcementCallback);
    }

    /**
     * 展示广告
     *
     * @param  type
     */
    @Override
    public void showAdvertisement(int type) {
        super.showAdvertisement(type);
    }


    @Override
    public void showRewardAdvertisement(String advertId) {
        smLog("showAdvertisement");
        super.showRewardAdvertisement(advertId);
    }


    /**
     * 展示插屏广告
     *
     * @param advertId
     */
    @Override
    public void showInterAdvertisement(String advertId) {
        super.showInterAdvertisement(advertId);
    }


    /**
     * 退出游戏，根据需求：复写该方法
     */
    @Override
    public void onDestroy(Activity activity) {
        // Any exception from the base teardown is printed and swallowed, so onDestroy never passes
        // it on.
        try {
            super.onDestroy(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Resume switches ContextHelper back to the application context, replacing the activity
        // set in onCreate.
        ContextHelper.setContext(applicationContext);
        // Held purchases are re-verified on each resume unless busy is true. The purchase listener
        // sets it and payWithGoogle clears it.
        if (!busy){
            selectConsume();
        }

    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        super.onConfigurationChanged(activity, newConfig);
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        debug("界面的onActivityResult（）");
        // As in onResume, ContextHelper goes back to the application context before the base
        // handling.
        ContextHelper.setContext(applicationContext);
        super.onActivityResult(activity, requestCode, resultCode, data);
    }


    /**
     * 登录
     */
    @Override
    public void login(Activity activity) {
        smLog("login");
        // Stores the activity statically before the base login.
        GameMethod.activity = activity;
        super.login(activity);

    }


    /**
     * 注销
     *
     * @param activity
     */
    @Override
    public void logout(Activity activity) {
        smLog("logout");

        super.logout(activity);
    }


    //--------------------------谷歌订单-----------------------------------
    @Override
    protected void onPayStart(Activity activity, PayInfo payInfo) {
        // Only logs; the Google flow starts from onOrderReady once order info exists.
        smLog("startGooglePay");
    }

    @Override
    protected void onOrderReady(Activity activity, PayInfo payInfo, OrderInfo orderInfo) {
        debug("startGooglePay2()");
        payWithGoogle(activity, payInfo, orderInfo);
    }

    private void payWithGoogle(Activity activity, PayInfo payInfo, OrderInfo orderInfo) {
        debug("payMethodForGoogle");
        this.payInfo = payInfo;
        String productId = orderInfo.getProductId();
        // lastLoginName is used to hold the order id so the SKU listener can pass it as the
        // billing profile id.
        lastLoginName = orderInfo.getOrderId();
        smLog("productId==========" + productId);

        // Progress is closed before the SKU query and again when the purchase result arrives.
        closeProgress();

        try {
            // A purchase starts only when role info has been saved. Otherwise the player sees a
            // toast and no payment listener is notified.
            if (roleInfo != null) {
                // Clearing busy lets onResume run selectConsume again.
                busy=false;
                BillingManager.getInstance().querySkuDetails(orderInfo.getProductId());
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "Please keep role information", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            // Any exception from the query is shown in a dialog and reported with "3", like the
            // other billing error reports here, on a separate thread.
            smLog("谷歌支付请求异常");
            showMessageOnUi("Error launching purchase flow. Another async operation in progress.");
            new Thread() {
                @Override
                public void run() {
                    OrderReporter.reportError(applicationContext, "3", "Error launching purchase flow. Another async operation in progress.", Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), Constants.SdkConfig.SDK_VERSION_NAME,
                            getLoginAccount());
                }
            }.start();
        }
    }


    //-----------------------------------------------------------------------

    @Override
    public void exit(Activity pActivity) {
        super.exit(pActivity);
    }


    @Override
    public void saveRoleInfo(final Activity pActivity, RoleInfo info) {
        smLog("saveRoleInfo");
        super.saveRoleInfo(pActivity, info);
    }


    @Override
    public void showToast_base(final String pMessage) {
        // Posts through the stored activity, so one must have been set by initOnCreate, onCreate
        // or login. The toast itself uses the application context.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(applicationContext, "" + pMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 消耗商品
     *
     */
    public void selectConsume() {
        // Does nothing until a login account exists. After that, every purchase held by
        // BillingManager goes to server verification, and a null list is skipped.
        if (!getLoginAccount().equals("")) {
            List<Purchase> datas = BillingManager.getInstance().getPurchases();
            if (datas != null) {
                for (Purchase item : datas) {
                    verifyPurchaseWithServer(item);
                }
            }
        }
    }

    /**
     * 通知服务器帐号信息
     *
     * @param roleName
     */
    @Override
    public void createRole(String roleName, String serviceName) {
        super.createRole(roleName, serviceName);
    }

    @Override
    public void requestRecharge(String roleName, String serviceName, String level, String payMoneyType, String payInfo) {
        super.requestRecharge(roleName, serviceName, level, payMoneyType, payInfo);
    }

    /**
     * 获取游戏币
     *
     */
    @Override
    public void getGameMoney(String roleName, String serviceName, String coinCount, String level) {
        super.getGameMoney(roleName, serviceName, coinCount, level);
    }

    /**
     * 消费游戏币
     *
     */
    @Override
    public void consumeGameMoney(String roleName, String serviceName, String coinCount, String level) {

        super.consumeGameMoney(roleName, serviceName, coinCount, level);
    }

    /**
     * 完成新手指引
     *
     * @param roleName    角色名
     * @param serviceName 服务器名
     * @param level       等级 1-int
     */
    @Override
    public void completeNovicegGuidelines(String roleName, String serviceName, String level) {

        super.completeNovicegGuidelines(roleName, serviceName, level);
    }


    @Override
    public void appInit() {
        super.appInit();
    }

    @Override
    public void requestLogin(String createTime, String account, String isSuccess, String userType) {
        super.requestLogin(createTime, account, isSuccess, userType);
    }

    @Override
    public void requestRegister(String createTime, String account, String isSuccess, String userType) {
        super.requestRegister(createTime, account, isSuccess, userType);
    }

    /**
     * 增加debug日志警告
     */
    private void showDebugLogWarning() {
        // Shows a toast on each activity create while debug mode is on.
        if (SdkConfig.debugMode) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "日志开启状态，请关闭日志", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
