package launch;

import com.melvirex.hero.an.MyApplication;
import com.melvirex.hero.an.SMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game app (MyApplication, then SMActivity) against the server stand-in and prints
 * its screen and what UnitySendMessage received. -Dcall=ShowRewardAd:level1,ShowBanner calls
 * those methods as a Unity script would, printing after each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GameApp {
    @Test
    public void start() throws Exception {
        Screens.useServer();
        SMActivity activity = Robolectric.buildActivity(SMActivity.class).setup().get();
        Screens.settle();
        print("SMActivity", activity);
        for (String call : System.getProperty("call", "").split(",")) {
            if (call.isEmpty()) {
                continue;
            }
            String[] parts = call.split(":", 2);
            if (parts.length == 2) {
                SMActivity.class.getMethod(parts[0], String.class).invoke(activity, parts[1]);
            } else {
                SMActivity.class.getMethod(parts[0]).invoke(activity);
            }
            Screens.settle();
            print("after " + call, activity);
        }
    }

    private static void print(String title, SMActivity activity) throws Exception {
        StringBuilder unity = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            unity.append(item.msg).append('\n');
        }
        System.out.println("== " + title + "\nloginAccount: " + SMActivity.loginAccount + "\n" + Screens.describe(activity)
                + "== toasts\n" + Screens.toasts() + "== Unity\n" + unity);
    }
}
