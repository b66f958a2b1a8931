/*
 * Runs MyActivity as a printable demo rather than an assertion test. After start and settle it
 * prints the screen and toasts; then, for each name in the tap property, it looks up the view id
 * by resource name, clicks it, settles and prints again.
 */
package launch;

import android.view.View;

import com.zendanix.over_seas_demo.MyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the demo app as its manifest does (GameApplication, then MyActivity) against the server
 * stand-in, and prints its screen. -Dtap=login,pay1 taps those buttons in turn, printing the screen
 * after each.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoApp {
    @Test
    public void start() throws Exception {
        Screens.useServer();
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        MyActivity activity = controller.get();
        Screens.settle();
        System.out.println("== MyActivity\n" + Screens.describe(activity) + "== toasts\n" + Screens.toasts());
        // An unset property splits into a single empty name, which the loop skips, so only the
        // first screen is printed.
        for (String name : System.getProperty("tap", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            // Names are id resource names in the app's package, for example login or pay1.
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            View button = activity.findViewById(id);
            button.performClick();
            Screens.settle();
            System.out.println("== after " + name + "\n" + Screens.describe(activity) + "== toasts\n" + Screens.toasts());
        }
    }
}
