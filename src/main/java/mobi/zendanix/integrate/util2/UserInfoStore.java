package mobi.zendanix.integrate.util2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import mobi.zendanix.integrate.game.AccountInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All values live in the private "zendanix_sdk" preferences file. commit() writes synchronously,
 * so each save blocks the caller until it is on disk.
 */
public class UserInfoStore {
	
	public UserInfoStore () {
	}

	public static void saveData2(Activity $Activity, String $key, String pass) {
		LogUtil.log("saveData()");
		SharedPreferences $SharedPreferences = $Activity.getSharedPreferences("zendanix_sdk", Context.MODE_PRIVATE);
		SharedPreferences.Editor $ed = $SharedPreferences.edit();
		$ed.putString($key, pass);
		$ed.commit();
	}

	public static String getData2(Activity $Activity, String $key) {
		LogUtil.log("getData()");
		String pass;
		/** 获取记录的值 */
		SharedPreferences saf = $Activity.getSharedPreferences("zendanix_sdk", Context.MODE_PRIVATE);
		// A missing key returns "", never null.
		pass = saf.getString($key, "");
		return pass;
	}

	/**
	 * The info string should be JSON with "loginAccount" and "password", because getUserInfo2
	 * reads it back that way.
	 */
	public static void saveUserInfo(Activity $Activity, String info) {
		LogUtil.log("saveUserInfo");
		SharedPreferences $SharedPreferences = $Activity.getSharedPreferences("zendanix_sdk", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = $SharedPreferences.edit();
		editor.putString("userInfo", info);
		editor.commit();
	}

	public static AccountInfo getUserInfo2(Activity $Activity) {
		LogUtil.log("getUserInfo()");
		AccountInfo accountInfo;
		SharedPreferences saf = $Activity.getSharedPreferences("zendanix_sdk", Context.MODE_PRIVATE);
		String resultString = saf.getString("userInfo","");
		// Returns null if nothing was saved, or if the stored text fails to parse.
		if(resultString.equals("")){
			return null;
		}else {
			try {
				accountInfo = parseAccountInfo(resultString);
				return accountInfo;
			} catch (JSONException e) {
				LogUtil.log(e.toString());
				return null;
			}
		}
	}

	/**
	 * getString throws JSONException when either key is missing, so both fields are required.
	 */
	public static AccountInfo parseAccountInfo(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		String account = jsonObject.getString("loginAccount");
	 	String password = jsonObject.getString("password");

		return new AccountInfo(account, password);
	}

}
