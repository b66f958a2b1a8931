package mobi.zendanix.integrate.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * SDK calls for the game: the lifecycle methods mirror Activity callbacks and take the Activity,
 * alongside login, payment, role and event reporting.
 */
public interface GameMethodInterface {

    void onCreate(Activity activity);

    void appInit();

    void applicationInit(Context context);

    void login(final Activity activity);

    /**
     * isSync is a String, not a boolean.
     */
    void requestLogin(String name, String password, String loginType, String isSync);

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

    void requestRegister(String name, String password, String confirm, String isSync);

    void createRole(String userId, String serverId);

    void completeNovicegGuidelines(String userId, String serverId, String guideId);

    /**
     * Counts, amounts and currency all travel as strings; nothing here parses or checks them.
     */
    void requestRecharge(String userId, String serverId, String coinCount, String rechargeAmount, String currency);

    void getGameMoney(String userId, String serverId, String coinCount, String currency);

    void consumeGameMoney(String userId, String serverId, String coinCount, String currency);

    String getChannelLabel();

    String getVersion();

    String getZendanixVersion();
}
