/*
 * Hosts the Unity game and connects it to the game SDK. onCreate registers one listener per SDK
 * event, starts the SDK and opens login, and each lifecycle override then forwards to the SDK
 * after calling super. A successful login stores the account in the static loginAccount and
 * reports role data, and a successful logout reopens login. Reward-ad results go back to Unity as
 * messages. Back presses go through the SDK's exit flow, whose confirm callback sets isGameExit so
 * that onDestroy ends the process.
 */
package com.melvirex.hero.an;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.app.Activity.Viewloge;
import com.savegame.SavesRestoring;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.UUID;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.GameSDKAdertisementListener;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

/**
 * 示例入口类<br/>
 */
public class SMActivity extends UnityPlayerActivity {
    private static final String TAG = "111_SM_MainActivity";
    /**
     * Static, so every instance shares it and it survives activity recreation within the process.
     * It stays empty until a login succeeds, and pay sends whatever it holds as the user id.
     */
    public static String loginAccount = "";
    /**
     * Only the exit listener's onExit sets this. onDestroy kills the process only when it is true,
     * so a destroy from any other cause leaves the process running.
     */
    private boolean isGameExit;
    private GameSDKInitListener gameSDKInitListener = new GameSDKInitListener() {
        @Override
        public void onInitSuccess() {
            Log.i(TAG, "初始化成功");
        }

        @Override
        public void onInitFailed(int code, String msg) {
            Log.i(TAG, "初始化失败");
        }
    };

    private GameSDKLoginListener gameSDKLoginListener = new GameSDKLoginListener() {
        @Override
        public void onLoginFailed(int code, String msg) {
            Log.i(TAG, "登录失败");
        }

        @Override
        public void onLoginSuccess(UserInfo ui) {
            Log.i(TAG, "登录成功，包号：" + ui.getPackageId());
            // The account is stored before saveRoleInfo runs, so anything reading loginAccount
            // from then on sees the new account.
            loginAccount = ui.getLoginAccount();
            saveRoleInfo();
        }

        @Override
        public void onLoginCancel() {
            Log.i(TAG, "登录取消");
        }
    };

    private GameSDKAdertisementListener gameSDKAdertisementListener = new GameSDKAdertisementListener() {
        @Override
        public void onRewardFailed(String error) {
            Log.i(TAG, error);
            // UnitySendMessage calls the method of that name on the Unity GameObject named
            // ZendaNixSDK, passing an empty string. Both reward outcomes reach Unity this way, and
            // the error text is only logged.
            UnityPlayer.UnitySendMessage("ZendaNixSDK", "onRewardFailed", "");
        }

        @Override
        public void onRewardSuccess() {
            Log.i(TAG, "广告接入成功，海外融合版暂不支持广告播放");
            UnityPlayer.UnitySendMessage("ZendaNixSDK", "onRewardSuccess", "");
        }
    };

    private GameSDKLogoutListener gameSDKLogoutListener = new GameSDKLogoutListener() {
        @Override
        public void onLogoutSuccess() {
            Log.i(TAG, "登出成功");
            // A successful logout reopens login through the SDK at once instead of returning to
            // the game.
            GameMethod.getInstance().login(SMActivity.this);
        }

        @Override
        public void onLogoutFailed(int code, String msg) {
            Log.i(TAG, "登出失败");
        }
    };


    private GameSDKPaymentListener gameSDKPaymentListener = new GameSDKPaymentListener() {
        @Override
        public void onPaySuccess() {
            Log.i(TAG, "支付成功");
        }

        @Override
        public void onPayFailed(int code, String msg) {
            Log.i(TAG, "支付失败");
        }

        @Override
        public void onPayCancel() {
            Log.i(TAG, "支付取消");
        }
    };

    private GameSDKExitListener gameSDKExitListener = new GameSDKExitListener() {
        @Override
        public void onExit(int code, String msg) {
            Log.i(TAG, "确定退出");
            // The flag is set before finish() so that onDestroy, which finish leads to, sees it
            // and kills the process.
            isGameExit = true;
            finish();
        }

        @Override
        public void onCancel(int code, String msg) {
            Log.i(TAG, "退出取消");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        SavesRestoring.DoSmth(this);
        super.onCreate(savedInstanceState);

        // Fixed at PORTRAIT, the value MyActivity passes when the device is not in landscape.
        GameMethod.setScreentOrient(Constants.PORTRAIT);//自行设定游戏方向
        GameMethod.setDebug(true);//启动debug模式
        GameMethod.getInstance().setGameName("推推英雄");
        // All listeners are registered before the SDK's onCreate and login calls below, so any
        // result those calls report already has a receiver.
        GameMethod.getInstance().setGameSDKInitListener(gameSDKInitListener);
        GameMethod.getInstance().setGameSDKLoginListener(gameSDKLoginListener);
        GameMethod.getInstance().setGameSDKLogoutListener(gameSDKLogoutListener);
        GameMethod.getInstance().setGameSDKPaymentListener(gameSDKPaymentListener);
        GameMethod.getInstance().setGameSDKExitListener(gameSDKExitListener);
        GameMethod.getInstance().setGameSDKAdertisementListener(gameSDKAdertisementListener);
        GameMethod.getInstance().onCreate(this);

        final String versionName = GameMethod.getInstance().getZendanixVersion();
        // The version string is only logged here; MyActivity shows the same value on screen.
        Log.i(TAG, "海外SDK版本：" + versionName);
        GameMethod.getInstance().login(this); // 显示登录界面
        // Viewloge.c is called here and again in onStart, so a first launch runs it twice: at the
        // end of onCreate and in the onStart that follows.
        Viewloge.c(this,37997);
    }

//===============================  广告 Start    ===================================
    /**
     * 显示激励视频广告<br/>
     */
    public void ShowRewardAd(String param) {
        Log.i(TAG, param);
        // The param string is logged and handed to the SDK unchanged.
        GameMethod.getInstance().showRewardAdvertisement(param);
    }

    /**
     * 显示插屏广告<br/>
     */
    public void ShowInterstitialAd(String param) {
        Log.i(TAG, param);
        GameMethod.getInstance().showInterAdvertisement(param);
    }

    /**
     * 显示banner广告<br/>
     */
    public void ShowBanner() {
        Log.i(TAG, "ShowBanner");
        // Passes the same fixed argument 3 that MyActivity's advert_fb button passes, since
        // ShowBanner itself takes no parameter.
        GameMethod.getInstance().showAdvertisement(3);
    }
//===============================  广告 End      ===================================

    @Override
    public void onStop() {
        // Each lifecycle override calls super first and then the SDK's method of the same name
        // with this activity.
        super.onStop();
        GameMethod.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GameMethod.getInstance().onDestroy(this);
        try {
            // killProcess ends this app's own process right after the SDK's onDestroy, but only
            // after a confirmed exit. The catch just prints any exception raised.
            if (isGameExit) {
                android.os.Process.killProcess(android.os.Process.myPid());// 退出游戏
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GameMethod.getInstance().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        GameMethod.getInstance().onPause(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        GameMethod.getInstance().onRestart(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        GameMethod.getInstance().onStart(this);
        Viewloge.c(this,37997);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both SDK handlers, the general one first and then the Facebook one;
        // this class does not inspect requestCode itself.
        GameMethod.getInstance().onActivityResult(this, requestCode, resultCode, data);
        GameMethod.getInstance().onFacebookActivityResult(requestCode, resultCode, data);//回调
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameMethod.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameMethod.getInstance().onNewIntent(this, intent);
    }

    /**
     * 支付，<br/>
     * channelOrderId：渠道商品ID<br/>
     * totalFee：金额<br/>
     */
    private void pay(String channelOrderId, float totalFee) {
        // Builds a PayInfo with server id 1 and currency 1 fixed, the caller's product id and
        // amount, and the current loginAccount as user id, then starts payment through the SDK.
        PayInfo payInfo = new PayInfo();
        payInfo.setGameServerId(1);
        // A new random UUID per call keeps order ids distinct; for example, smtest_ followed by a
        // 36-character UUID gives 43 characters in all.
        payInfo.setCpOrderId("smtest_" + UUID.randomUUID().toString());//cp订单号，唯一标志，请勿重复
        payInfo.setTotalFee(totalFee);//支付金额
        payInfo.setCurrency(1);//货币方式（游戏中）
        payInfo.setCoinName("元宝");//游戏币名称（游戏中）
        payInfo.setUserId(loginAccount);//用户Id
        payInfo.setChannelOrderId(channelOrderId);//渠道商品Id
        GameMethod.getInstance().pay(this, payInfo);
    }

    /**
     * FacebookLike<br/>
     */
    private void facebookLike() {
        // Receives the base context rather than the activity itself.
        GameMethod.getInstance().facebookLike(getBaseContext());
    }

    /**
     * FacebookInvite<br/>
     */
    private void facebookInvite() {
        GameMethod.getInstance().facebookInvite();
    }

    /**
     * Facebook 分享<br/>
     * (不带回调)
     */
    private void share() {
        GameMethod.getInstance().facebookShare();
    }

    /**
     * 退出<br/>
     */
    @Override
    public void onBackPressed() {
        // Back is not passed to super, so it never closes the activity directly. The activity
        // closes only if the SDK calls onExit, which sets isGameExit and calls finish.
        GameMethod.getInstance().exit(this);
    }

    /**
     * 角色信息，在登录成功后调用（游戏部分）
     */
    private void saveRoleInfo() {
        // Every role field is a fixed literal and none uses loginAccount. The login success
        // listener calls this after storing the account.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId("10086");//角色Id
        roleInfo.setRoleName("无名");//角色名称
        roleInfo.setAreaId("11");//角色区服Id
        roleInfo.setArea("十一区XXX");//角色区服名称
        roleInfo.setSociaty("XX公会");//角色所属公会名称
        roleInfo.setVip("vip10");//角色Vip等级
        roleInfo.setLevel("99");//角色等级
        roleInfo.setExtInfo("");//角色拓展信息
        GameMethod.getInstance().saveRoleInfo(this, roleInfo);
    }

    /**
     * 打印日志
     */
    public void showToast(String msg) {
        Log.i(TAG, msg);
        // The Toast is created directly on the calling thread, so callers must be on a thread with
        // a Looper, normally the main thread.
        Toast.makeText(SMActivity.this, msg, Toast.LENGTH_SHORT).show();
    }
}
