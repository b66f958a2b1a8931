/*
 * Demonstrates the game SDK from a plain button screen. onCreate logs the signing key hash, picks
 * the orientation, hides the system bars, registers one listener per SDK event and starts the SDK,
 * then shows the SDK version. onClick maps each button to a login, logout, payment, ad, exit or
 * analytics call, and every listener reports its outcome through showToast. Login success stores
 * the account in the static loginAccount, which pay and saveRoleInfo then read. Exit confirmation
 * finishes the activity, and onDestroy ends the process.
 */
package com.zendanix.over_seas_demo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zendanix.overseas.demo.R;

import java.security.MessageDigest;
import java.util.UUID;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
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
 * 海外版融合版 Demo 主界面。<br/>
 */
public class MyActivity extends Activity {
    /**
     * Static and empty until the first successful login, so a payment made before login carries an
     * empty user id. It resets on every relaunch because onDestroy ends the process.
     */
    public static String loginAccount = "";
    /**
     * Null-checked before use, because findViewById returns null when the layout has no tv_sdk
     * view.
     */
    private TextView tv_sdk;

    int mm = 100;


    private GameSDKInitListener gameSDKInitListener = new GameSDKInitListener() {
        @Override
        public void onInitSuccess() {
            MyActivity.this.showToast("demo初始化成功");
        }

        @Override
        public void onInitFailed(int code, String msg) {
            // Failure listeners show the SDK's msg as the toast text, and the code argument is not
            // displayed.
            MyActivity.this.showToast(msg);
        }
    };
    private GameSDKLoginListener gameSDKLoginListener = new GameSDKLoginListener() {
        @Override
        public void onLoginFailed(int code, String msg) {
            MyActivity.this.showToast(msg);
        }

        @Override
        public void onLoginSuccess(UserInfo ui) {
            // The account is assigned before saveRoleInfo, which copies it into the role id. With
            // these two lines swapped, the role would carry the previous or an empty account.
            loginAccount = ui.getLoginAccount();
            saveRoleInfo();
            showToast("demo登录成功 loginAccount = " + loginAccount + ",包号：" + ui.getPackageId());
        }

        @Override
        public void onLoginCancel() {
            MyActivity.this.showToast("demo登录取消");
        }
    };

    private GameSDKLogoutListener gameSDKLogoutListener = new GameSDKLogoutListener() {
        @Override
        public void onLogoutSuccess() {
            MyActivity.this.showToast("demo登出成功");
            // A successful logout reopens login at once through the SDK.
            GameMethod.getInstance().login(MyActivity.this);
        }

        @Override
        public void onLogoutFailed(int code, String msg) {
            MyActivity.this.showToast(msg);
        }
    };
    private GameSDKAdertisementListener gameSDKAdertisementListener = new GameSDKAdertisementListener() {
        @Override
        public void onRewardFailed(String error) {
            MyActivity.this.showToast(error);
        }

        @Override
        public void onRewardSuccess() {
            MyActivity.this.showToast("发放奖励");
        }
    };

    private GameSDKPaymentListener gameSDKPaymentListener = new GameSDKPaymentListener() {
        @Override
        public void onPaySuccess() {
            MyActivity.this.showToast("demo支付成功");
        }

        @Override
        public void onPayFailed(int code, String msg) {
            MyActivity.this.showToast("demo" + msg);
        }


        @Override
        public void onPayCancel() {
            MyActivity.this.showToast("demo支付取消");
        }
    };

    private GameSDKExitListener gameSDKExitListener = new GameSDKExitListener() {
        @Override
        public void onExit(int code, String msg) {
            MyActivity.this.showToast(msg);
            // finish leads to onDestroy, which calls System.exit, so confirming exit ends the
            // whole process; cancelling only shows the message.
            finish();
        }

        @Override
        public void onCancel(int code, String msg) {
            MyActivity.this.showToast(msg);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_zendanix_simple_main);


        // Logs the Base64 of a SHA digest of each signing certificate, the key hash format that
        // Facebook login setup uses. Any failure is logged as 错误 and creation continues.
        try {

            Log.d("KeyHash:", "开始");
            PackageInfo info;
            info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A fresh MessageDigest for each signature means each logged hash covers only that
                // certificate's bytes.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT appends a line break, so each logged hash ends with a newline.
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            Log.d("KeyHash:", "错误");
        }

        int screenOrient;
        // Orientation is read once at creation: landscape gives LANDSCAPE, any other value
        // including undefined gives PORTRAIT.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenOrient = Constants.LANDSCAPE;
        } else {
            screenOrient = Constants.PORTRAIT;
        }


        View decorView = getWindow().getDecorView();
        // Hides the navigation and status bars. Without an immersive flag, the system clears these
        // flags once the user interacts with the screen.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // The static settings and the orientation chosen above are applied before the SDK's
        // onCreate below.
        GameMethod.setScreentOrient(screenOrient);//自行设定游戏方向
        GameMethod.setDebug(true);//启动debug模式
        GameMethod.getInstance().setGameName("国战天下");
        // Listeners are all registered before the SDK's onCreate, so anything it reports during
        // startup already has a receiver.
        GameMethod.getInstance().setGameSDKInitListener(gameSDKInitListener);
        GameMethod.getInstance().setGameSDKLoginListener(gameSDKLoginListener);
        GameMethod.getInstance().setGameSDKLogoutListener(gameSDKLogoutListener);
        GameMethod.getInstance().setGameSDKPaymentListener(gameSDKPaymentListener);
        GameMethod.getInstance().setGameSDKExitListener(gameSDKExitListener);
        GameMethod.getInstance().setGameSDKAdertisementListener(gameSDKAdertisementListener);

        GameMethod.getInstance().onCreate(this);

        final String versionName = GameMethod.getInstance().getZendanixVersion();

        tv_sdk = findViewById(R.id.tv_sdk);
        if (tv_sdk != null) {
            // Shows the SDK version string on screen whenever the view exists.
            tv_sdk.setText("海外SDK版本：" + versionName);
        }
    }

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
        // Runs after super and the SDK's onDestroy. Every destroy of this activity, whatever the
        // cause, ends the process and with it static state such as loginAccount.
        System.exit(0);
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

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to DefaultGameMethod's instance rather than GameMethod, and no separate
        // Facebook result call is made here.
        DefaultGameMethod.getInstance().onActivityResult(this, requestCode, resultCode, data);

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
     * Public with a single View parameter, the signature that a layout's android:onClick attribute
     * requires. Ids with no matching case do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advert_fb:
                GameMethod.getInstance().showAdvertisement(3);
                break;
            case R.id.login:
                GameMethod.getInstance().login(this);
                break;
            case R.id.logout:
                GameMethod.getInstance().logout(this);
                break;
            // Product id, amount and currency are passed independently: pay2 to pay4 all send
            // smtest5, but with 1.99 and 1, 60.00 and 2, and 15.00 and 3.
            case R.id.pay1:
                pay("smtest3", 2.99f, 1);
                break;
            case R.id.pay2:
                pay("smtest5", 1.99f, 1);
                break;
            case R.id.pay3:
                pay("smtest5", 60.00f, 2);
                break;
            case R.id.pay4:
                pay("smtest5", 15.00f, 3);
                break;
            case R.id.exit:
                GameMethod.getInstance().exit(MyActivity.this);
                break;

            case R.id.sdk_log_1:
                // The analytics buttons pass fixed demo strings, and each shows its toast once the
                // SDK call returns.
                GameMethod.getInstance().createRole("胆大石", "120");
                Toast.makeText(MyActivity.this, "demo发送创建角色日志", Toast.LENGTH_SHORT).show();
                break;
            case R.id.sdk_log_2:
                GameMethod.getInstance().requestRecharge("胆大石", "120", "10", "USD", "1200");
                Toast.makeText(MyActivity.this, "demo发送请求充值日志", Toast.LENGTH_SHORT).show();

                break;
            case R.id.sdk_log_3:
                GameMethod.getInstance().getGameMoney("胆大石", "120", "1000", "11");
                Toast.makeText(MyActivity.this, "demo发送获得游戏币日志", Toast.LENGTH_SHORT).show();
                break;
            case R.id.sdk_log_4:
                GameMethod.getInstance().consumeGameMoney("胆大石", "120", "888", "12");
                Toast.makeText(MyActivity.this, "demo发送消耗游戏币日志", Toast.LENGTH_SHORT).show();
                break;
            case R.id.sdk_log_5:
                GameMethod.getInstance().completeNovicegGuidelines("胆大石", "120", "5");
                Toast.makeText(MyActivity.this, "demo发送完成新手引导日志", Toast.LENGTH_SHORT).show();

                break;
            case R.id.sdk_log_6:
                GameMethod.getInstance().appInit();
                Toast.makeText(MyActivity.this, "demo游戏初始化", Toast.LENGTH_SHORT).show();

                break;
            case R.id.sdk_log_7:
                Toast.makeText(MyActivity.this, "demo奔溃", Toast.LENGTH_SHORT).show();

                // parseInt("ttttttt") throws NumberFormatException, which nothing here catches, so
                // the uncaught exception ends the app on the main thread after the toast is
                // requested.
                String abc = "ttttttt";
                Log.e("===", "" + Integer.parseInt(abc));//故意触发崩溃
                break;
        }

    }

    /**
     * 支付，<br/>
     * channelOrderId：渠道商品ID<br/>
     * totalFee：金额<br/>
     */
    private void pay(String channelOrderId, float totalFee, int currency) {
        // Works like SMActivity.pay but takes the currency from the caller. Server id stays fixed
        // at 1, and the user id is the current loginAccount.
        PayInfo payInfo = new PayInfo();
        payInfo.setGameServerId(1);
        // The prefix sm-test is joined to a new random UUID with no separator, giving 43
        // characters, and each call gets a fresh id.
        payInfo.setCpOrderId("sm-test" + UUID.randomUUID().toString());//cp订单号，唯一标志，请勿重复
        payInfo.setTotalFee(totalFee);//支付金额
        payInfo.setCurrency(currency);//货币方式（游戏中）
        payInfo.setCoinName("元宝");//游戏币名称（游戏中）
        payInfo.setUserId(loginAccount);//用户Id
        payInfo.setChannelOrderId(channelOrderId);//渠道商品Id
        GameMethod.getInstance().pay(this, payInfo);

    }

    // 退出处理
    @Override
    public void onBackPressed() {
        // Back goes to the SDK's exit flow instead of super, so the activity closes only through
        // the exit listener's onExit.
        GameMethod.getInstance().exit(this);
    }

    /**
     * 角色信息，在登录成功后调用（游戏部分）
     */
    private void saveRoleInfo() {
        RoleInfo roleInfo = new RoleInfo();
        // The role id is the stored login account, so this must run after loginAccount is set, as
        // onLoginSuccess does.
        roleInfo.setRoleId(loginAccount);//角色Id
        roleInfo.setRoleName("无名");//角色名称
        roleInfo.setAreaId("1");//角色区服Id
        roleInfo.setArea("十一区XXX");//角色区服名称
        roleInfo.setSociaty("XX公会");//角色所属公会名称
        roleInfo.setVip("vip10");//角色Vip等级
        roleInfo.setLevel("99");//角色等级
        roleInfo.setExtInfo("");//角色拓展信息
        GameMethod.getInstance().saveRoleInfo(this, roleInfo);
    }


    private void showToast(final String text) {
        // runOnUiThread creates the toast on the main thread whichever thread a listener callback
        // runs on, and it runs immediately when already on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyActivity.this, text, Toast.LENGTH_SHORT).show();
                Log.v("zendanix_debug", "demo " + text);
            }
        });
    }
}
