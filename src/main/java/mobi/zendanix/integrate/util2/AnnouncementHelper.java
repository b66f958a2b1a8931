/*
 * Decides when the SDK's overlays appear. Dialog changes are posted to the activity's UI thread,
 * so callers may call from any thread. Announcement URLs pass through the static pending list:
 * show stores them, and showAnnouncement takes them and clears the list, so each list is shown at
 * most once.
 */
package mobi.zendanix.integrate.util2;

import android.app.Activity;

import java.util.List;

import mobi.zendanix.integrate.listener.EmailBindingListener;
import mobi.zendanix.integrate.popup.LoadingDialog;
import mobi.zendanix.integrate.popup.LoginRetryDialog;
import mobi.zendanix.integrate.popup.WebPageDialog;

/**
 * The SDK's screens over the game: the announcement pages, the login loading screen and the
 * login-again prompt. Announcements that arrive while the loading screen is up wait for
 * showAnnouncement, which the login calls when it ends.
 */
public class AnnouncementHelper {
    /**
     * Holds only the latest list; a second show while the loading screen is up replaces the first
     * list instead of queueing it.
     */
    private static List<String> pending;

    public static void show(Activity activity, List<String> urls) {
        pending = urls;
        // While the loading dialog is showing, the list stays in pending until the login calls
        // showAnnouncement.
        if (LoadingDialog.instance == null || !LoadingDialog.instance.isShowing()) {
            showAnnouncement(activity);
        }
    }

    public static void showAnnouncement(final Activity activity) {
        // Taken and cleared before the dialog is posted, so a repeat call finds nothing and shows
        // nothing.
        final List<String> urls = pending;
        pending = null;
        // A null or empty list opens no dialog.
        if (urls != null && !urls.isEmpty()) {
            activity.runOnUiThread(() -> new WebPageDialog(activity).setUrls(urls).show());
        }
    }

    /**
     * Replaces a login-again prompt that is still up.
     */
    public static void showLoading(final Activity activity, final String tips) {
        // Both steps run inside one UI-thread task, so the login-again prompt is gone before the
        // loading screen appears.
        activity.runOnUiThread(() -> {
            if (LoginRetryDialog.instance != null) {
                LoginRetryDialog.instance.dismiss();
            }
            LoadingDialog.getInstance(activity).setTips(tips).show();
        });
    }

    public static void dismissLoading(Activity activity) {
        activity.runOnUiThread(() -> {
            if (LoadingDialog.instance != null) {
                LoadingDialog.instance.dismiss();
            }
        });
    }

    public static void showLoginAgainDialog(final Activity activity, final EmailBindingListener listener) {
        // Posted before the prompt's task, so on the UI thread the loading screen is removed first
        // and the prompt shows after it.
        dismissLoading(activity);
        activity.runOnUiThread(() -> LoginRetryDialog.getInstance(activity).setListener(listener).show());
    }
}
