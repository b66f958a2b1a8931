/*
 * Each getInstance call wraps the same named preferences file, so all instances share their data.
 */
package mobi.zendanix.integrate.helper;

import android.content.Context;
import android.content.SharedPreferences;

import mobi.zendanix.integrate.game.Constants;

/**
 * The SDK's own values (device id, auto login) in its private preferences file.
 */
public class PreferenceStore {
    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(Constants.SdkConfig.SAVE_ACCOUNT, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    /**
     * The first default is given for a missing key.
     */
    public String getString(String key, String... defaultValue) {
        // At least one default must be passed; with an empty varargs array, defaultValue[0] throws
        // ArrayIndexOutOfBoundsException.
        return preferences.getString(key, defaultValue[0]);
    }

    public void putString(String key, String value) {
        // commit writes before it returns, blocking the caller; its success result is ignored.
        preferences.edit().putString(key, value).commit();
    }
}
