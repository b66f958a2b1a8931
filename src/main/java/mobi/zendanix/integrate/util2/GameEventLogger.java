/*
 * Builds one JSON event for each game or account action and posts it to a single stats endpoint
 * through HttpClient. Each static method adds device identifiers from DeviceInfo, fixed values
 * from Constants, the static version fields, its own logType and its per-event fields, then sends
 * the request with a callback that only writes the reply or the failure to LogUtil. No result or
 * error reaches the caller: exceptions while building or sending are printed and swallowed, and
 * the outcome of the request is only logged. Every method reads the same static version fields
 * when it runs, so they should be set before the first event.
 */
package mobi.zendanix.integrate.util2;

import android.content.Context;
import android.util.Log;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.httputil.HttpClient;
import mobi.zendanix.integrate.httputil.callback.ResponseCallback;

import org.json.JSONObject;

public class GameEventLogger {

	public static String	channelId;
	/**
	 * Read each time an event is built, so a value assigned later applies only to later events.
	 * While it is still null, org.json's put removes the key instead of storing null, so the
	 * payload simply lacks that field.
	 */
	public static String	sdkVersion;
	public static String	gameVersion;

	public GameEventLogger () {

	}

	/**
	 * Sends a create_role event with the account, role name and server id. dateTime is passed
	 * through as given, so its format is whatever the caller supplies.
	 */
	public static void logCreateRole(Context context , String dateTime , String loginAccount , String roleName , String serverId) {
		LogUtil.log("游戏角色创建日志");
		JSONObject json = new JSONObject();
		try {
			// A DeviceInfo lookup that throws here lands in the catch below, and then no event is
			// sent at all.
			json.put("android_id" , DeviceInfo.getInstance(context).getAndroidId());
			json.put("mac" , DeviceInfo.getInstance(context).getMacAddress());
			json.put("logType", "create_role");
			json.put("dateTime" , dateTime);
			json.put("loginAccount" , loginAccount);
			json.put("packageId", Constants.ZENDANIX_PACKET_ID);
			json.put("deviceCode" , Constants.DEVICE_ID);
			json.put("roleName" , roleName);
			json.put("serverId" , serverId);
			json.put("gameVersion", gameVersion);
			json.put("sdkVersion" , sdkVersion);
			json.put("lang" , Constants.LANGUAGE_TYPE);
			json.put("gps_adid" , Constants.GOOGLE_ADVERTISING_ID);
			// The callback only logs. onFinish ignores a null reply, and onError drops the error
			// text, so the caller never learns whether the event reached the server.
			HttpClient.getInstance().request("https://stats.example/api/logs/init",json,new ResponseCallback() {
				@Override
				public void onFinish(String res){
					if(res != null){
						LogUtil.log("createRole onResponse = "+res);
					}
				}
				@Override
				public void onError(String error) {
					LogUtil.log("createRole --- onFailure");
				}
			});
		}catch (Exception e){
			// Any exception from building the JSON or starting the request is printed and
			// swallowed here, so the method returns normally without sending anything.
			e.printStackTrace();
		}
	}

	/**
	 * Sends a payment event. level, payMoneyType and payInfo are strings passed through unchanged,
	 * so any parsing or validation is left to the server.
	 */
	public static void logRecharge(Context context , String dateTime , String loginAccount , String roleName , String serverId ,
								   String level , String payMoneyType , String payInfo) {
		LogUtil.log("请求充值日志");
		JSONObject json = new JSONObject();
		try {
			json.put("android_id" , DeviceInfo.getInstance(context).getAndroidId());
			json.put("mac" , DeviceInfo.getInstance(context).getMacAddress());
			json.put("logType" , "payment");
			json.put("dateTime" , dateTime);
			json.put("loginAccount" , loginAccount);
			json.put("packageId", Constants.ZENDANIX_PACKET_ID);
			json.put("deviceCode", Constants.DEVICE_ID);
			json.put("roleName" , roleName);
			json.put("serverId" , serverId);
			json.put("level" , level);
			json.put("payMoneyType" , payMoneyType);
			json.put("payInfo" , payInfo);
			json.put("gameVersion" , gameVersion);
			json.put("sdkVersion" , sdkVersion);
			json.put("lang" , Constants.LANGUAGE_TYPE);
			json.put("gps_adid" , Constants.GOOGLE_ADVERTISING_ID);
			// Prints the whole payload, device identifiers included, to logcat at error level
			// through android.util.Log directly rather than LogUtil.
			Log.e("TAG",json.toString());
			HttpClient.getInstance().request("https://stats.example/api/logs/init",json,new ResponseCallback() {
				@Override
				public void onFinish(String res){
					if(res != null){
						LogUtil.log("requestRecharge onResponse = "+res);
					}
				}
				@Override
				public void onError(String error) {
					LogUtil.log("requestRecharge --- onFailure");
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Sends an add_game_coin event. coinCount and level travel as strings, exactly as the caller
	 * formatted them.
	 */
	public static void logAddGameCoin(Context context , String dateTime , String loginAccount , String roleName , String serverId ,
									  String coinCount , String level) {
		LogUtil.log("获得游戏币日志");
		JSONObject json = new JSONObject();
		try {
			json.put("android_id" , DeviceInfo.getInstance(context).getAndroidId());
			json.put("mac" , DeviceInfo.getInstance(context).getMacAddress());
			json.put("logType" , "add_game_coin");
			json.put("dateTime" , dateTime);
			json.put("loginAccount" , loginAccount);
			json.put("packageId", Constants.ZENDANIX_PACKET_ID);
			json.put("deviceCode" , Constants.DEVICE_ID);
			json.put("roleName" , roleName);
			json.put("serverId" , serverId);
			json.put("level" , level);
			json.put("coinCount" , coinCount);
			json.put("gameVersion" , gameVersion);
			json.put("sdkVersion" , sdkVersion);
			json.put("lang" , Constants.LANGUAGE_TYPE);
			json.put("gps_adid" , Constants.GOOGLE_ADVERTISING_ID);
			HttpClient.getInstance().request("https://stats.example/api/logs/init",json,new ResponseCallback() {
				@Override
				public void onFinish(String res){
					if(res != null){
						LogUtil.log("getGameMoney onResponse = "+res);
					}
				}
				@Override
				public void onError(String error) {
					LogUtil.log("getGameMoney --- onFailure");
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Carries the same fields as logAddGameCoin, so the server can tell a gain from a spend only
	 * by the logType del_game_coin.
	 */
	public static void logConsumeGameCoin(Context context , String dateTime , String loginAccount , String roleName , String serverId ,
										  String coinCount , String level) {
		LogUtil.log("消耗游戏币日志");
		JSONObject json = new JSONObject();
		try {
			json.put("android_id" , DeviceInfo.getInstance(context).getAndroidId());
			json.put("mac" , DeviceInfo.getInstance(context).getMacAddress());
			json.put("logType" , "del_game_coin");
			json.put("dateTime" , dateTime);
			json.put("loginAccount" , loginAccount);
			json.put("packageId", Constants.ZENDANIX_PACKET_ID);
			json.put("deviceCode" , Constants.DEVICE_ID);
			json.put("roleName" , roleName);
			json.put("serverId" , serverId);
			json.put("level" , level);
			json.put("coinCount" , coinCount);
			json.put("gameVersion" , gameVersion);
			json.put("sdkVersion" , sdkVersion);
			json.put("lang" , Constants.LANGUAGE_TYPE);
			json.put("gps_adid" , Constants.GOOGLE_ADVERTISING_ID);
			HttpClient.getInstance().request("https://stats.example/api/logs/init",json,new ResponseCallback() {
				@Override
				public void onFinish(String res){
					if(res != null){
						LogUtil.log("consumeGameMoney onResponse = "+res);
					}
				}
				@Override
				public void onError(String error) {
					LogUtil.log("consumeGameMoney --- onFailure");
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Sends a greenhand event with account, role, server and level, and no coin or payment fields.
	 */
	public static void logNoviceGuide(Context context , String dateTime , String loginAccount , String roleName , String serverId ,
								 	  String level) {
		LogUtil.log("完成新手指引");
		JSONObject json = new JSONObject();
		try {
			json.put("android_id" , DeviceInfo.getInstance(context).getAndroidId());
			json.put("mac" , DeviceInfo.getInstance(context).getMacAddress());
			json.put("logType" , "greenhand");
			json.put("dateTime" , dateTime);
			json.put("loginAccount" , loginAccount);
			json.put("packageId", Constants.ZENDANIX_PACKET_ID);
			json.put("deviceCode" , Constants.DEVICE_ID);
			json.put("roleName" , roleName);
			json.put("serverId" , serverId);
			json.put("level" , level);
			json.put("gameVersion" , gameVersion);
			json.put("sdkVersion" , sdkVersion);
			json.put("lang" , Constants.LANGUAGE_TYPE);
			json.put("gps_adid" , Constants.GOOGLE_ADVERTISING_ID);
			HttpClient.getInstance().request("https://stats.example/api/logs/init",json,new ResponseCallback() {
				@Override
				public void onFinish(String res){
					if(res != null){
						LogUtil.log("completeNovicegGuidelines onResponse = "+res);
					}
				}
				@Override
				public void onError(String error) {
					LogUtil.log("completeNovicegGuidelines --- onFailure");
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Sends a game_init event with only device, package and version fields. It needs no account,
	 * role or server data.
	 */
	public static void logGameInit(Context context , String dateTime) {
		LogUtil.log("游戏初始化");
		JSONObject json = new JSONObject();
		try {
			json.put("android_id" , DeviceInfo.getInstance(context).getAndroidId());
			json.put("mac" , DeviceInfo.getInstance(context).getMacAddress());
			json.put("logType" , "game_init");
			json.put("dateTime" , dateTime);
			json.put("packageId", Constants.ZENDANIX_PACKET_ID);
			json.put("deviceCode" , Constants.DEVICE_ID);
			json.put("gameVersion" , gameVersion);
			json.put("sdkVersion" , sdkVersion);
			json.put("lang" , Constants.LANGUAGE_TYPE);
			json.put("gps_adid" , Constants.GOOGLE_ADVERTISING_ID);
			HttpClient.getInstance().request("https://stats.example/api/logs/init",json,new ResponseCallback() {
				@Override
				public void onFinish(String res){
					if(res != null){
						LogUtil.log("appInit onResponse = "+res);
					}
				}
				@Override
				public void onError(String error) {
					LogUtil.log("appInit --- onFailure");
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Sends a login event with the caller's requestStatus and regType strings. It uses the same
	 * field set as logRegister and differs only in logType.
	 */
	public static void logLogin(Context context , String dateTime , String loginAccount , String requestStatus  , String regType) {
		LogUtil.log("登录请求");
		JSONObject json = new JSONObject();
		try {
			json.put("android_id" , DeviceInfo.getInstance(context).getAndroidId());
			json.put("mac" , DeviceInfo.getInstance(context).getMacAddress());
			json.put("logType" , "login");
			json.put("dateTime" , dateTime);
			json.put("loginAccount" , loginAccount);
			json.put("packageId" , Constants.ZENDANIX_PACKET_ID);
			json.put("deviceCode" , Constants.DEVICE_ID);
			json.put("requestStatus " , requestStatus);
			json.put("regType" , regType);
			json.put("gameVersion" , gameVersion);
			json.put("sdkVersion" , sdkVersion);
			json.put("lang" , Constants.LANGUAGE_TYPE);
			json.put("gps_adid" , Constants.GOOGLE_ADVERTISING_ID);
			// Logs the full payload through LogUtil before sending. No other method here logs its
			// payload this way.
			LogUtil.log("requestLogin = "+json.toString());
			HttpClient.getInstance().request("https://stats.example/api/logs/init",json,new ResponseCallback() {
				@Override
				public void onFinish(String res) {
					if(res != null){
						LogUtil.log("requestLogin onResponse = "+res);
					}
				}
				@Override
				public void onError(String error) {
					LogUtil.log("requestLogin --- onFailure");
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Carries the same fields as logLogin but with logType reg, so the server separates
	 * registrations from logins only by that value.
	 */
	public static void logRegister(Context context , String dateTime , String loginAccount , String requestStatus  , String regType) {
		LogUtil.log("注册请求");
		JSONObject json = new JSONObject();
		try {
			json.put("android_id" , DeviceInfo.getInstance(context).getAndroidId());
			json.put("mac" , DeviceInfo.getInstance(context).getMacAddress());
			json.put("logType" , "reg");
			json.put("dateTime" , dateTime);
			json.put("loginAccount" , loginAccount);
			json.put("packageId" , Constants.ZENDANIX_PACKET_ID);
			json.put("deviceCode" , Constants.DEVICE_ID);
			json.put("requestStatus " , requestStatus);
			json.put("regType" , regType);
			json.put("gameVersion" , gameVersion);
			json.put("sdkVersion" , sdkVersion);
			json.put("lang" , Constants.LANGUAGE_TYPE);
			json.put("gps_adid" , Constants.GOOGLE_ADVERTISING_ID);
			HttpClient.getInstance().request("https://stats.example/api/logs/init",json,new ResponseCallback() {
				@Override
				public void onFinish(String res) {
					if(res != null){
						LogUtil.log("requestRegister onResponse = "+res);
					}
				}
				@Override
				public void onError(String error) {
					LogUtil.log("requestRegister --- onFailure");
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
