/*
 * Drives MyActivity under Robolectric the way its user would. Each test points the SDK at the
 * server from Screens.useServer, builds the activity and waits for the start toast, then taps
 * buttons by id and checks toasts, dialogs, logs and the requests Screens recorded for each path.
 * A request list for a path keeps growing within a test, so tests count its entries before an
 * action and compare afterwards rather than reading it from the start. Screens.idleUntil waits for
 * answers that arrive later, Screens.settle lets the work after them run, and Screens.resetSdk
 * runs after every test.
 */
package com.zendanix.over_seas_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.sun.net.httpserver.HttpServer;
import com.zendanix.overseas.demo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import launch.Screens;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.popup.LoadingDialog;
import mobi.zendanix.integrate.popup.LoginRetryDialog;
import mobi.zendanix.integrate.util2.UserInfoStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The demo app's jobs, run the way its user runs them: start, then its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
    /**
     * Kept so that the lifecycle and rotation tests can drive pause, stop, destroy and
     * configuration changes on the same activity that start() built.
     */
    private ActivityController<MyActivity> controller;
    private MyActivity activity;

    /**
     * The server is chosen before setup(), which runs create, start and resume, so the first
     * requests already go to it. Waiting for the start toast means each test begins only after
     * that toast has shown.
     */
    @Before
    public void start() throws Exception {
        Screens.useServer();
        controller = Robolectric.buildActivity(MyActivity.class).setup();
        activity = controller.get();
        Screens.idleUntil(() -> ShadowToast.showedToast("demo初始化成功"));
    }

    @After
    public void reset() throws Exception {
        Screens.resetSdk();
    }

    /**
     * Clicks through the view's real click listener, so the tests exercise MyActivity's own
     * handlers; an id missing from the layout makes findViewById return null and this throw.
     */
    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * The success toasts are counted before the tap, so a second login in the same test waits for
     * a new toast instead of passing at once on the first. Settle then lets what follows the toast
     * finish, such as the loading dialog closing, which callers check.
     */
    private void login() throws InterruptedException {
        int before = Screens.shown("demo登录成功");
        tap(R.id.login);
        Screens.idleUntil(() -> Screens.shown("demo登录成功") > before);
        Screens.settle();
    }

    @Test
    public void startShowsTheVersionAndInitialisesWithTheServersDeviceCode() {
        assertEquals("海外SDK版本：small_google 1.2.0", ((TextView) activity.findViewById(R.id.tv_sdk)).getText().toString());
        // The device id comes back from the server with the DC prefix, and it must also be stored
        // under device_id in the zendanix_sdk preferences.
        assertTrue(Constants.DEVICE_ID.startsWith("DC"));
        assertEquals(Constants.DEVICE_ID, activity.getSharedPreferences("zendanix_sdk", 0).getString("device_id", ""));
        assertTrue(ShadowToast.showedToast("日志开启状态，请关闭日志"));
    }

    @Test
    public void aSecondStartSkipsActivation() throws Exception {
        // These counts are taken after the first start's requests. An unchanged activation count
        // after the second start shows activation was skipped, while a rising init count shows the
        // second start did reach the server.
        int active = Screens.requests("/muser/active").size();
        int init = Screens.requests("/sdk/init").size();
        Robolectric.buildActivity(MyActivity.class).setup();
        Screens.idleUntil(() -> Screens.requests("/sdk/init").size() > init);
        assertEquals(active, Screens.requests("/muser/active").size());
    }

    @Test
    public void loginRegistersAGuestOnceAndThenReusesIt() throws Exception {
        login();
        String account = MyActivity.loginAccount;
        // A guest account is G followed by nine digits, for example G123456789; the account itself
        // is passed as the failure message.
        assertTrue(account, account.matches("G\\d{9}"));
        assertTrue(ShadowToast.showedToast("demo登录成功 loginAccount = " + account + ",包号：1"));
        assertEquals(account, UserInfoStore.getUserInfo(activity).getLoginAccount());
        // The most recent register request must contain the same account the toast and the store
        // report.
        assertTrue(Screens.requests("/muser/register").get(Screens.requests("/muser/register").size() - 1).contains(account));
        assertFalse(LoadingDialog.instance.isShowing());

        // The second login must reuse the stored guest: the register count stays the same and the
        // account is unchanged.
        int registers = Screens.requests("/muser/register").size();
        login();
        assertEquals(registers, Screens.requests("/muser/register").size());
        assertEquals(account, MyActivity.loginAccount);
    }

    @Test
    public void aRefusedLoginOffersToLogInAgain() throws Exception {
        // A stored account is planted before the tap, so the login uses it and the test waits for
        // the refusal toast.
        UserInfoStore.saveUserInfo(activity, "{\"loginAccount\":\"Gnobody\",\"password\":\"wrong\"}");
        tap(R.id.login);
        Screens.idleUntil(() -> ShadowToast.showedToast("Wrong account or password"));
        Screens.settle();
        assertTrue(LoginRetryDialog.instance.isShowing());
        assertFalse(LoadingDialog.instance.isShowing());

        int logins = Screens.requests("/muser/login").size();
        // The retry button is found by its text from the dialog's root view and collected into the
        // buttons field. Clicking it must send one more /muser/login request than before.
        LoginRetryDialog.instance.findViewById(android.R.id.content).getRootView()
                .findViewsWithText(buttons, "Log in again", android.view.View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        Screens.idleUntil(() -> Screens.requests("/muser/login").size() > logins);
    }

    private final ArrayList<android.view.View> buttons = new ArrayList<>();

    /**
     * The server from Screens.answering refuses every register request and counts the hits.
     * sdk.host points at it and is restored in finally, so later tests use the normal server even
     * if this one fails. Four hits means the first try plus three retries before the retry dialog
     * appears.
     */
    @Test
    public void aRefusedRegisterRetriesThreeTimesThenOffersToLogInAgain() throws Exception {
        AtomicInteger registers = new AtomicInteger();
        HttpServer refusing = Screens.answering("{\"code\":1,\"message\":\"refused\"}", "/muser/register", registers);
        String host = System.getProperty("sdk.host");
        System.setProperty("sdk.host", "http://127.0.0.1:" + refusing.getAddress().getPort());
        try {
            tap(R.id.login);
            // instance stays null until the dialog is first created, hence the null check before
            // isShowing.
            Screens.idleUntil(() -> LoginRetryDialog.instance != null && LoginRetryDialog.instance.isShowing());
            Screens.settle();
            assertEquals(4, registers.get());
        } finally {
            System.setProperty("sdk.host", host);
            refusing.stop(0);
        }
    }

    @Test
    public void logoutClearsTheAccountAndOpensLoginAgain() throws Exception {
        // Logging out shows its toast at once, and the SDK then opens login again, which shows up
        // as a new /muser/login request.
        login();
        int logins = Screens.requests("/muser/login").size();
        tap(R.id.logout);
        assertTrue(ShadowToast.showedToast("demo登出成功"));
        Screens.idleUntil(() -> Screens.requests("/muser/login").size() > logins);
    }

    /**
     * The positive button finishes the activity; idling the main looper runs what the click posted
     * before the checks.
     */
    @Test
    public void exitConfirmedFinishesTheActivity() {
        tap(R.id.exit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit the game?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.showedToast("Exit"));
    }

    /**
     * The listener records codes in call order. The negative button must report 1 and cancelling
     * the dialog must report 2, and neither may finish the activity.
     */
    @Test
    public void exitCancelledByButtonOrBackReportsItsCode() {
        List<Integer> codes = new ArrayList<>();
        GameMethod.getInstance().setGameSDKExitListener(new GameSDKExitListener() {
            @Override
            public void onExit(int code, String msg) {
                codes.add(code);
            }

            @Override
            public void onCancel(int code, String msg) {
                codes.add(code);
            }
        });
        // A back press opens the exit dialog, which is then fetched as the latest alert dialog.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 2), codes);
        assertFalse(activity.isFinishing());
    }

    /**
     * Each button is paired by index with the logType it must send and a value that must appear in
     * that event. For example, the second button must send a payment event carrying payInfo 1200.
     */
    @Test
    public void eventButtonsSendOneEventEach() throws Exception {
        int[] ids = {R.id.sdk_log_1, R.id.sdk_log_2, R.id.sdk_log_3, R.id.sdk_log_4, R.id.sdk_log_5, R.id.sdk_log_6};
        String[] expected = {"\"logType\":\"create_role\",", "\"logType\":\"payment\",",
                "\"logType\":\"add_game_coin\",", "\"logType\":\"del_game_coin\",", "\"logType\":\"greenhand\",",
                "\"logType\":\"game_init\","};
        String[] values = {"\"serverId\":\"120\"", "\"payInfo\":\"1200\"", "\"coinCount\":\"1000\"",
                "\"coinCount\":\"888\"", "\"level\":\"5\"", "\"packageId\":1"};
        for (int i = 0; i < ids.length; i++) {
            String logType = expected[i];
            // Counting before the tap means get(before) is exactly the first matching line this
            // tap added.
            int before = sent(logType).size();
            tap(ids[i]);
            Screens.idleUntil(() -> sent(logType).size() > before);
            String line = sent(logType).get(before);
            assertTrue(line, line.contains(values[i]));
        }
    }

    /**
     * Keeps the order of Screens.requests, so indexes line up with counts taken earlier.
     */
    private static List<String> sent(String logType) {
        List<String> lines = new ArrayList<>();
        for (String line : Screens.requests("/api/logs/init")) {
            if (line.contains(logType)) {
                lines.add(line);
            }
        }
        return lines;
    }

    @Test
    public void theCrashButtonThrows() {
        // The button's exception reaches the test wrapped twice, with a NumberFormatException two
        // causes down.
        Throwable thrown = assertThrows(IllegalStateException.class, () -> tap(R.id.sdk_log_7));
        assertTrue(thrown.getCause().getCause() instanceof NumberFormatException);
    }

    /**
     * The banner is added as the last child of the content frame, gravity bottom, 50dp high
     * converted with rounding. For example, density 1.0 gives 50 pixels and 1.5 gives 75. A second
     * tap within three seconds only gets the too-frequent toast.
     */
    @Test
    public void theBannerButtonAddsABannerOnceEveryThreeSeconds() throws Exception {
        tap(R.id.advert_fb);
        Screens.settle();
        FrameLayout content = activity.findViewById(android.R.id.content);
        android.view.View banner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner instanceof ATBannerView);
        assertEquals(android.view.Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals((int) (50 * activity.getResources().getDisplayMetrics().density + 0.5f), banner.getLayoutParams().height);

        tap(R.id.advert_fb);
        Screens.settle();
        assertTrue(ShadowToast.showedToast("Too frequent, please try again later"));
    }

    @Test
    public void lifecycleCallbacksReachTheSdk() {
        // Every lifecycle step, plus onActivityResult, must log its hook under the sdkvendor_debug
        // tag.
        controller.pause().stop().restart().start().resume()
                .newIntent(new Intent()).configurationChange(new Configuration(activity.getResources().getConfiguration()));
        activity.onActivityResult(1, 0, null);
        String log = ShadowLog.getLogsForTag("sdkvendor_debug").toString();
        for (String hook : new String[]{"super onPause()", "super onStop()", "super onRestart()", "super onStart()",
                "super onResume()", "super onNewIntent()", "super onConfigurationChanged()", "super onActivityResult()"}) {
            assertTrue(hook, log.contains(hook));
        }
        // The SecurityException is expected from the exit call during destroy, and the log must
        // still hold the onDestroy hook that was written before it.
        refusingExit(() -> assertThrows(SecurityException.class, () -> controller.pause().stop().destroy()));
        assertTrue(ShadowLog.getLogsForTag("sdkvendor_debug").toString().contains("super onDestroy"));
    }

    @Test
    public void rotationReachesTheSdkWithoutRecreatingTheActivity() {
        // A landscape configuration is built by swapping the width and height in dp. Getting the
        // same activity object back afterwards shows the activity handled the change itself
        // instead of being recreated.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        landscape.screenWidthDp = landscape.screenHeightDp;
        landscape.screenHeightDp = activity.getResources().getConfiguration().screenWidthDp;
        refusingExit(() -> controller.configurationChange(landscape));
        assertSame(activity, controller.get());
        assertTrue(ShadowLog.getLogsForTag("sdkvendor_debug").toString().contains("super onConfigurationChanged()"));
    }

    /** Runs the step with System.exit refused, since MyActivity's onDestroy ends the process. */
    private static void refusingExit(Runnable step) {
        // The previous manager is restored in finally. checkPermission is overridden to allow
        // everything else, so only exit is refused.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            step.run();
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
