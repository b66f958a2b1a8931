/*
 * Starts SMActivity under MyApplication and prints what a Unity caller would see. The call
 * property holds comma-separated calls, each a method name followed by colon-separated arguments.
 * A call invokes every declared method with that name and parameter count, converting each
 * argument to its parameter type. print shows only log lines added since the previous print and
 * drains the intents the activity started.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melvirex.hero.an.MyApplication;
import com.melvirex.hero.an.SMActivity;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game app (MyApplication, which stands for the game's own application, then
 * SMActivity) against the server stand-in and prints its screen, its log and what
 * UnitySendMessage received. -Dcall=ShowRewardAd:level1,pay:smtest5:1.99,share calls SMActivity's
 * declared methods by name, private ones too, as Unity's Java bridge does, with the arguments
 * after the name converted to the parameter types; after each it prints again, with the intents
 * the activity started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GameApp {
    /**
     * Index in ShadowLog's list up to which lines have already been printed; it starts at 0 and
     * advances on every print.
     */
    private static int printedLogs;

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
            String[] parts = call.split(":");
            for (Method method : SMActivity.class.getDeclaredMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // The parameter count must equal the parts after the name, so pay:smtest5:1.99
                // matches only a two-parameter pay.
                if (method.getName().equals(parts[0]) && types.length == parts.length - 1) {
                    Object[] args = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        // Primitive types are wrapped first, so a float parameter given 1.99
                        // becomes Float.valueOf("1.99"), while Strings pass through unchanged. A
                        // type with no static valueOf(String) throws here.
                        args[i] = types[i] == String.class ? parts[i + 1] : MethodType.methodType(types[i]).wrap()
                                .returnType().getMethod("valueOf", String.class).invoke(null, parts[i + 1]);
                    }
                    method.setAccessible(true);
                    method.invoke(activity, args);
                }
            }
            Screens.settle();
            print("after " + call, activity);
        }
    }

    private static void print(String title, SMActivity activity) throws Exception {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(printedLogs, ShadowLog.getLogs().size())) {
            // Only lines under the Unity and 111_SM_MainActivity tags are kept.
            if (item.tag.equals("Unity") || item.tag.equals("111_SM_MainActivity")) {
                log.append(item.tag).append(": ").append(item.msg).append('\n');
            }
        }
        printedLogs = ShadowLog.getLogs().size();
        StringBuilder started = new StringBuilder();
        // getNextStartedActivity removes each intent as it returns it, so each print lists only
        // new starts. A chooser intent is shown as its title and shared text; other intents are
        // shown by their data.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            started.append(intent.getAction()).append(' ').append(shared == null ? intent.getDataString()
                    : intent.getStringExtra(Intent.EXTRA_TITLE) + ": " + shared.getStringExtra(Intent.EXTRA_TEXT)).append('\n');
        }
        System.out.println("== " + title + "\nloginAccount: " + SMActivity.loginAccount + "\n" + Screens.describe(activity)
                + "== toasts\n" + Screens.toasts() + "== log (game and Unity)\n" + log + "== started\n" + started);
    }
}
