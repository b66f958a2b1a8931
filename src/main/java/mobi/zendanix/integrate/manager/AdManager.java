/*
 * Posts the game, package, device and language ids to one of two message endpoints, with an
 * account for the daily push and an empty one for announcements. A code-0 answer's "data" array
 * becomes a list of URL strings. requestAnnouncements gives that list to the caller's callback,
 * and sendDailyPush gives it to AnnouncementHelper.show, which shows it or holds it until the
 * login loading screen ends. Both go through fetch, which reads the activity stored by setActivity
 * when the request starts, so setActivity must run before either request.
 */
package mobi.zendanix.integrate.manager;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.callback.AnnouncementCallback;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.httputil.HttpClient;
import mobi.zendanix.integrate.httputil.callback.ResponseCallback;
import mobi.zendanix.integrate.util2.AnnouncementHelper;
import mobi.zendanix.integrate.util2.LogUtil;

/**
 * Fetches the game's announcements and the player's daily push messages, each a list of page
 * URLs in the answer's "data". Callbacks run on the activity's UI thread.
 */
public class AdManager {
    private static AdManager instance;
    /**
     * The login's state; a login request resets it to 0.
     */
    public int state;
    private Activity activity;

    /**
     * Created on first call; every caller then shares this one instance and the activity stored in
     * it.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Returns this so a caller can chain a request, as in
     * getInstance().setActivity(a).requestAnnouncements(cb).
     */
    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void requestAnnouncements(AnnouncementCallback callback) {
        // Announcements are not tied to a player, so login_account is sent as an empty string.
        fetch(Constants.SdkUrl.MESSAGE_NOTICE, "", callback);
    }

    /**
     * The answer is shown as the announcements are.
     */
    public void sendDailyPush(String account) {
        // The callback ignores the caller, so success goes straight to the announcement screens
        // and failure is only logged.
        fetch(Constants.SdkUrl.MESSAGE_PUSH, account, new AnnouncementCallback() {
            @Override
            public void success(List<String> imageUrls) {
                AnnouncementHelper.show(activity, imageUrls);
            }

            @Override
            public void fail(String errorMsg) {
                LogUtil.log("daily push failed: " + errorMsg);
            }
        });
    }

    private void fetch(String url, String account, final AnnouncementCallback callback) {
        // Captured once, so the answer is posted to the activity that was current when the request
        // began, even if setActivity changes it before the reply.
        final Activity current = activity;
        try {
            JSONObject body = new JSONObject()
                    .put("game_id", Constants.ZENDANIX_GAME_ID)
                    .put("package_id", Constants.ZENDANIX_PACKET_ID)
                    .put("device_code", Constants.DEVICE_ID)
                    .put("login_account", account)
                    .put("lang", Constants.LANGUAGE_TYPE);
            HttpClient.getInstance().post(url, body, new ResponseCallback() {
                @Override
                public void onFinish(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // A missing or non-numeric "code" reads as -1, so only an explicit 0
                        // counts as success; optString gives "" when "message" is absent.
                        if (json.optInt("code", -1) != 0) {
                            onError(json.optString("message"));
                            return;
                        }
                        JSONArray data = json.optJSONArray("data");
                        final List<String> urls = new ArrayList<>();
                        // A missing "data" skips the loop, so success runs with an empty list
                        // rather than failing.
                        for (int i = 0; data != null && i < data.length(); i++) {
                            urls.add(data.getString(i));
                        }
                        current.runOnUiThread(() -> callback.success(urls));
                    } catch (Exception e) {
                        // Parse errors go through onError so that failures, too, reach the
                        // callback on the UI thread.
                        onError(e.toString());
                    }
                }

                @Override
                public void onError(final String errorMsg) {
                    current.runOnUiThread(() -> callback.fail(errorMsg));
                }
            });
        } catch (Exception e) {
            // A failure while building the body calls fail at once on the calling thread, not
            // posted to the UI thread.
            callback.fail(e.toString());
        }
    }
}
