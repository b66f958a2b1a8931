/*
 * Reads one flag from a JSON string: a missing key sets false, and invalid JSON is logged and
 * leaves the previous value in place.
 */
package mobi.zendanix.integrate.util2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings from assets/data.sm: debugMode ("debug_mode") picks Adjust's sandbox and shows the
 * log warning at start.
 */
public class SdkConfig {
    public static boolean debugMode;

    public static void load(String json) {
        try {
            debugMode = new JSONObject(json).optBoolean("debug_mode", false);
        } catch (JSONException e) {
            LogUtil.log("data.sm is not JSON: " + e);
        }
    }
}
