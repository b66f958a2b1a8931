/*
 * Keeps one activity in a lazily created, process-wide instance; each setActivity call replaces
 * the previous one and holds it until replaced.
 */
package mobi.zendanix.integrate.util2;

import android.app.Activity;

/**
 * The activity the game last handed to the SDK.
 */
public class ActivityTracker {
    private static ActivityTracker instance;
    private Activity activity;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
