/*
 * Declares the calls a game makes into the SDK. They cover Android activity lifecycle forwarding,
 * init, login, registration, payment, logout and exit, plus reports for roles, recharge and
 * in-game currency. Channel and version strings are also exposed.
 */
package mobi.zendanix.integrate.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public interface GameMethodInterface {

    void onCreate(Activity activity);

    void appInit();

    void applicationInit(Context context);

    /**
     * The final modifier on a parameter of an interface method does not bind implementations.
     */
    void login(final Activity activity);

    /**
     * isSuccess is a String, not a boolean.
     */
    void requestLogin(String createTime, String account, String isSuccess, String userType);

    void pay(Activity activity, PayInfo payInfo);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void logout(Activity activity);

    void exit(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void saveRoleInfo(Activity activity, RoleInfo roleInfo);

    void onConfigurationChanged(Activity activity, Configuration newconfig);

    void onNewIntent(Activity activity, Intent intent);

    void onRestart(Activity activity);

    /**
     * Takes the same four strings as requestLogin, with isSuccess again a String.
     */
    void requestRegister(String createTime, String account, String isSuccess, String userType);

    void createRole(String roleName, String serviceName);

    void completeNovicegGuidelines(String roleName, String serviceName, String level);

    /**
     * Level, currency and pay info all travel as strings; nothing here parses or checks them.
     */
    void requestRecharge(String roleName, String serviceName, String level, String payMoneyType, String payInfo);

    /**
     * Coin count and level arrive as strings, as in the recharge report.
     */
    void getGameMoney(String roleName, String serviceName, String coinCount, String level);

    void consumeGameMoney(String roleName, String serviceName, String coinCount, String level);

    String getChannelLabel();

    String getVersion();

    String getZendanixVersion();
}
