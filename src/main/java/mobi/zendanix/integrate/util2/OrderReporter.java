/*
 * Builds statistics reports and posts them asynchronously to one statistics URL. Every public
 * method funnels into send, which writes the fixed ids: log type, game, package, time, SDK
 * version, Android id, MAC, device code and advertising id. It then appends the method's own
 * key-value pairs. reportStart takes its ids from Constants and the current time, while the others
 * take them from the caller. Outcomes go only to the log, so no caller learns whether a report
 * arrived.
 */
package mobi.zendanix.integrate.util2;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.helper.DeviceDetails;
import mobi.zendanix.integrate.httputil.HttpClient;
import mobi.zendanix.integrate.httputil.callback.ResponseCallback;

/**
 * Sends the SDK's device, login, error and payment reports to the statistics service, each one
 * JSON body whose "logType" names the report, with the device's ids beside its arguments.
 */
public class OrderReporter {

    public static void reportDevice(Context context, int gameId, int packageId, long time, String sdkVersion) {
        send(context, "device", gameId, packageId, time, sdkVersion);
    }

    public static void reportInit(Context context, int gameId, int packageId, long time, String sdkVersion) {
        send(context, "init", gameId, packageId, time, sdkVersion);
    }

    /**
     * Sends no extra fields; only the fixed ids and the current time.
     */
    public static void reportStart(Activity activity) {
        send(activity, "start", Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(),
                Constants.SdkConfig.SDK_VERSION_NAME);
    }

    public static void reportLogin(Context context, int gameId, int packageId, long time, String sdkVersion, String loginAccount) {
        // Login and register reports differ only in logType; both add the account under
        // login_account.
        send(context, "login", gameId, packageId, time, sdkVersion, "login_account", loginAccount);
    }

    public static void reportRegister(Context context, int gameId, int packageId, long time, String sdkVersion, String loginAccount) {
        send(context, "register", gameId, packageId, time, sdkVersion, "login_account", loginAccount);
    }

    public static void reportError(Context context, String type, String message, int gameId, int packageId, long time,
                                   String sdkVersion, String loginAccount) {
        // Passes "" as userName, so every error report carries a user_name key.
        reportError(context, type, message, gameId, packageId, time, sdkVersion, loginAccount, "");
    }

    /**
     * userName is the account a login or register tried before any account was logged in.
     */
    public static void reportError(Context context, String type, String message, int gameId, int packageId, long time,
                                   String sdkVersion, String loginAccount, String userName) {
        send(context, "error", gameId, packageId, time, sdkVersion, "error_type", type, "message", message,
                "login_account", loginAccount, "user_name", userName);
    }

    public static void reportPayError(Context context, String type, String message, int gameId, int packageId, long time,
                                      String sdkVersion, String loginAccount) {
        // Unlike reportError, a payment error has no user_name field.
        send(context, "pay_error", gameId, packageId, time, sdkVersion, "error_type", type, "message", message,
                "login_account", loginAccount);
    }

    public static void reportPayment(Activity activity, int gameId, int packageId, long time, String sdkVersion,
                                     String loginAccount, String orderId, String cpOrderId, int payType, int currency,
                                     float totalFee, String roleId, String roleName, String areaId, String level, String vip) {
        // total_fee goes out as a string made from the float, for example 0.99f becomes "0.99",
        // while pay_type and currency stay JSON numbers.
        send(activity, "payment", gameId, packageId, time, sdkVersion, "login_account", loginAccount, "order_id", orderId,
                "cp_order_id", cpOrderId, "pay_type", payType, "currency", currency, "total_fee", String.valueOf(totalFee),
                "role_id", roleId, "role_name", roleName, "area_id", areaId, "level", level, "vip", vip);
    }

    /**
     * fields are pairs of key and value. A report that cannot be sent is only logged.
     */
    private static void send(Context context, final String logType, int gameId, int packageId, long time,
                             String sdkVersion, Object... fields) {
        try {
            // The first report collects the device details and later reports reuse them through
            // DeviceInfo's cache.
            DeviceDetails device = DeviceInfo.getInstance(context);
            JSONObject json = new JSONObject()
                    .put("logType", logType)
                    .put("game_id", gameId)
                    .put("package_id", packageId)
                    .put("time", time)
                    .put("sdk_version", sdkVersion)
                    .put("android_id", device.getAndroidId())
                    .put("mac", device.getMacAddress())
                    .put("device_code", Constants.DEVICE_ID)
                    .put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);
            // fields are read two at a time as key then value. An odd count runs past the end, and
            // a non-String key fails the cast; both land in the catch and the report is only
            // logged.
            for (int i = 0; i < fields.length; i += 2) {
                // A pair whose key matches a fixed field overwrites it. In org.json a null value
                // removes the key, so a null loginAccount leaves login_account out.
                json.put((String) fields[i], fields[i + 1]);
            }
            // Every report type goes to the same URL; the server tells them apart only by logType.
            HttpClient.getInstance().post(Constants.SdkUrl.STATISTICS_INTERFACE, json, new ResponseCallback() {
                @Override
                public void onFinish(String result) {
                    LogUtil.log(logType + " report onResponse = " + result);
                }

                @Override
                public void onError(String errorMsg) {
                    LogUtil.log(logType + " report --- onFailure " + errorMsg);
                }
            });
        } catch (Exception e) {
            // Also covers failures in the device lookup or JSON building, so no report exception
            // reaches the caller.
            LogUtil.log(logType + " report not sent: " + e);
        }
    }
}
