/*
 * Shared test support for the SDK's Robolectric tests. useServer starts one local HTTP server per
 * JVM and publishes its URL in the sdk.host system property, requests filters what that server
 * logged, and resetSdk waits for SDK threads to end and then nulls static singletons so each test
 * starts fresh. A test usually calls useServer before driving the SDK. It then calls idleUntil or
 * settle to pump the main looper while background answers arrive, and reads results through
 * toasts, shown, describe or requests. answering builds a separate server for tests that need one
 * fixed reply.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/**
 * What the starts and the tests share: the server stand-in, a device id, a clean SDK between runs,
 * waiting for answers, and the screen as text.
 */
public class Screens {
    /**
     * Held for the whole JVM rather than per test, so every test after the first reuses the same
     * server and its request log.
     */
    private static SdkServer server;

    /** Starts the server stand-in once for this JVM, unless sdk.host already names a server. */
    public static void useServer() throws Exception {
        // Skipped when sdk.host is already set, whether by an earlier call or from outside the
        // tests; in the second case server stays null.
        if (server == null && System.getProperty("sdk.host") == null) {
            server = SdkServer.start(0);
            System.setProperty("sdk.host", server.url());
        }
        // Written on every call, even when the server already runs, so the device id the SDK reads
        // is present in each test's settings.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    public static SdkServer server() {
        return server;
    }

    /** The requests the server stand-in received on this path, as "path body" lines. */
    public static List<String> requests(String path) {
        List<String> lines = new ArrayList<>();
        for (String line : server.requests()) {
            // Matching on the path plus a space keeps "/login" from also picking up lines for
            // "/login2".
            if (line.startsWith(path + " ")) {
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * Forgets the SDK's singletons, so the next run starts as a new process would, after the SDK's
     * threads end, so that no answer of this run posts into the next one.
     */
    public static void resetSdk() throws Exception {
        // Every live thread is inspected, and one whose stack has any frame in the SDK's package
        // is joined for at most 15 seconds; the break joins it once rather than once per matching
        // frame. Clearing the singletons while such a thread still runs would let a late answer
        // write into the next test's state.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (thread.getKey() != Thread.currentThread() && frame.getClassName().startsWith("mobi.zendanix.")) {
                    thread.getKey().join(15000);
                    break;
                }
            }
        }
        String[] fields = {"game.DefaultGameMethod.instance", "game.DefaultGameMethod.deviceInfo",
                "popup.LoadingDialog.instance", "popup.LoginRetryDialog.instance", "util.AccountStore.instance",
                "payment.google.billing.BillingManager.instance", "manager.AdManager.instance",
                "util2.AnnouncementHelper.pending", "util2.DeviceInfo.details"};
        for (String name : fields) {
            int dot = name.lastIndexOf('.');
            // The class name is everything before the last dot, prefixed with the SDK package, and
            // the field name is everything after it: "popup.LoadingDialog.instance" becomes class
            // ...integrate.popup.LoadingDialog and field instance.
            Field field = Class.forName("mobi.zendanix.integrate." + name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
            field.setAccessible(true);
            // A null receiver works only because each listed field is static.
            field.set(null, null);
        }
    }

    /** A server on loopback that answers every request with this body and counts those on the path. */
    public static HttpServer answering(String body, String path, AtomicInteger count) throws IOException {
        // Port 0 lets the OS pick a free port and backlog 0 takes the system default; callers read
        // the port from the returned server and must stop it themselves.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Every request gets the same body, but only requests whose path equals path exactly
            // are counted.
            if (exchange.getRequestURI().getPath().equals(path)) {
                count.incrementAndGet();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the string length, so a non-ASCII body is
            // framed correctly.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /** Runs the main looper until the condition holds, while answers come in on other threads. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Ten-second deadline. The condition is checked after each idle, so one that is already
        // true returns after a single pass. A timeout fails the test with an AssertionError
        // instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The sleep gives worker threads time to post their results before the next idle.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    /** Lets answers already on their way arrive. */
    public static void settle() throws InterruptedException {
        // 25 rounds of 20 ms give in-flight answers about half a second, with no condition to stop
        // earlier.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The text of every toast shown so far, one per line. */
    public static String toasts() {
        StringBuilder sb = new StringBuilder();
        try {
            // The shadow's private text field is read reflectively; if it cannot be read, the
            // error surfaces as an IllegalStateException.
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                sb.append(text.get(shadowOf(toast))).append('\n');
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** How many toasts so far held this text. */
    public static int shown(String text) {
        // Counts occurrences by splitting, and the -1 limit keeps trailing empty pieces, so a
        // match at the very end still counts: "a\nb\na\n" split on "a" gives three pieces, hence
        // 2.
        return toasts().split(text, -1).length - 1;
    }

    /** The texts on the activity and on every dialog still showing, one per line. */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder();
        // The activity's texts come first, then a "[dialog Name]" header followed by the texts of
        // each dialog.
        texts(activity.getWindow().getDecorView(), sb);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (Dialog dialog : dialogs) {
            // Dialogs that were shown and later dismissed are skipped.
            if (dialog.isShowing()) {
                sb.append("[dialog ").append(dialog.getClass().getSimpleName()).append("]\n");
                texts(dialog.getWindow().getDecorView(), sb);
            }
        }
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        // A view that is not VISIBLE is skipped together with all its children, even visible ones.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An empty TextView adds no line, and buttons count here because they extend TextView;
        // each text is prefixed with the view's simple class name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
