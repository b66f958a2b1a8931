/*
 * Keeps SDK strings and the saved account in private SharedPreferences. getUserInfo turns the
 * stored account JSON back into an AccountInfo, or returns null.
 */
package mobi.zendanix.integrate.util2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import mobi.zendanix.integrate.game.AccountInfo;
import mobi.zendanix.integrate.game.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All values live in the private "zendanix_sdk" preferences file. commit() writes synchronously,
 * so each save blocks the caller until it is on disk.
 */
public class UserInfoStore {
	
	public UserInfoStore () {
	}

	/**
	 * A null value makes putString act as a removal of the key.
	 */
	public static void saveData(Activity activity, String key, String value) {
		LogUtil.log("saveData()");
		SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.SdkConfig.SAVE_ACCOUNT, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Returns an empty string for a missing key, so callers cannot tell it apart from a stored
	 * empty value.
	 */
	public static String getData(Activity activity, String key) {
		LogUtil.log("getData()");
		/** 获取记录的值 */
		SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.SdkConfig.SAVE_ACCOUNT, Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, "");
	}

	/**
	 * The info string should be JSON with "loginAccount" and "password", because getUserInfo
	 * reads it back that way.
	 */
	public static void saveUserInfo(Activity activity, String info) {
		LogUtil.log("saveUserInfo");
		SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.SdkConfig.SAVE_ACCOUNT, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("userInfo", info);
		editor.commit();
	}

	/**
	 * Returns null when nothing is saved, when an empty string is saved, or when the JSON is
	 * malformed or lacks either key.
	 */
	public static AccountInfo getUserInfo(Activity activity) {
		LogUtil.log("getUserInfo()");
		SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.SdkConfig.SAVE_ACCOUNT, Context.MODE_PRIVATE);
		String resultString = sharedPreferences.getString("userInfo","");
		if(resultString.equals("")){
			return null;
		}else {
			try {
				return parseAccountInfo(resultString);
			} catch (JSONException e) {
				LogUtil.log(e.toString());
				return null;
			}
		}
	}

	/**
	 * getString throws JSONException when a key is missing and coerces non-string values, such as
	 * numbers, to strings.
	 */
	public static AccountInfo parseAccountInfo(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		String account = jsonObject.getString("loginAccount");
	 	String password = jsonObject.getString("password");

		return new AccountInfo(account, password);
	}

}
