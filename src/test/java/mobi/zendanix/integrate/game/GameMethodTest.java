/*
 * Drives GameMethod's ad, announcement, login, reporting and settings calls under Robolectric,
 * with the demo app's MyActivity as host. Before each test, start() calls Screens.useServer(),
 * launches the activity, waits for its init toast and registers a listener that appends every
 * reward outcome to rewards, so each test compares that list in arrival order. After each test,
 * reset() calls Screens.resetSdk(). Work the SDK posts to the main looper runs only when a test
 * calls idle() or a Screens wait, so assertions come after those calls. Views inside dialogs and
 * ad screens are found by their visible text.
 */
package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATSDK;
import com.anythink.nativead.api.ATNativeAdView;
import com.zendanix.over_seas_demo.MyActivity;
import com.zendanix.overseas.demo.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import launch.Screens;
import mobi.zendanix.integrate.callback.AnnouncementCallback;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.helper.AppLog;
import mobi.zendanix.integrate.popup.WebPageDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The SDK calls both apps make, through GameMethod with the demo app as host.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMethodTest {
    private MyActivity activity;
    /**
     * A success adds "success" and a failure adds its error text, so one list holds the outcome of
     * every ad call; JUnit makes a new test instance per method, so the list starts empty each
     * time.
     */
    private final List<String> rewards = new ArrayList<>();

    @Before
    public void start() throws Exception {
        Screens.useServer();
        activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        // Waits for the init toast so that no test calls the SDK before it has finished starting.
        Screens.idleUntil(() -> ShadowToast.showedToast("demo初始化成功"));
        GameMethod.getInstance().setGameSDKAdertisementListener(new GameSDKAdertisementListener() {
            @Override
            public void onRewardSuccess() {
                rewards.add("success");
            }

            @Override
            public void onRewardFailed(String error) {
                rewards.add(error);
            }
        });
    }

    @After
    public void reset() throws Exception {
        Screens.resetSdk();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper, so callbacks the SDK posted there reach
        // the listener before the assertions that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void advertisementOneRewardsAndASecondCallWithinThreeSecondsIsRefused() {
        GameMethod.getInstance().showAdvertisement(1);
        // The second call comes at once, inside the three-second gap, so it is refused; no idle()
        // is needed because both outcomes are recorded synchronously.
        GameMethod.getInstance().showAdvertisement(1);
        assertEquals(List.of("success", "Too frequent, please try again later"), rewards);
    }

    @Test
    public void advertisementTwoShowsAnInterstitialAndReloadsIt() {
        GameMethod.getInstance().showAdvertisement(2);
        idle();
        assertTrue(ShadowLog.getLogsForTag("sdkvendor_debug").toString().contains("给予插屏广告奖励"));
        // Being ready again after the show means a new load followed it.
        assertTrue(GameMethod.getInstance().interstitialAd.isAdReady());
    }

    @Test
    public void advertisementFourOpensTheNativeAdScreen() {
        GameMethod.getInstance().showAdvertisement(4);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Type 4 starts a separate activity instead of showing in place, so the test builds that
        // screen itself from the captured intent.
        assertEquals(NativeAdActivity.class.getName(), started.getComponent().getClassName());

        Activity nativeScreen = Robolectric.buildActivity(NativeAdActivity.class, started).setup().get();
        FrameLayout container = nativeScreen.findViewById(R.id.zendanix_native_container);
        ATNativeAdView adView = (ATNativeAdView) container.getChildAt(0);
        assertEquals(android.view.View.VISIBLE, adView.getVisibility());
        ArrayList<android.view.View> found = new ArrayList<>();
        adView.findViewsWithText(found, "Native ad demo_native", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // findViewsWithText appends to found without clearing it, so after this second search the
        // title view stays at index 0 and the first "Open" match is at index 1.
        adView.findViewsWithText(found, "Open", android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(1).performClick();
        assertTrue(ShadowLog.getLogsForTag("NativeAdActivity").toString().contains("native ad onAdClicked"));
    }

    @Test
    public void rewardAdvertisementRewardsWhenReadyAndLoadsWhenNot() {
        ATSDK.failNext("9999");
        GameMethod.getInstance().showRewardAdvertisement("scene");
        idle();
        GameMethod.getInstance().showRewardAdvertisement("scene");
        idle();
        GameMethod.getInstance().showRewardAdvertisement("scene");
        idle();
        // Traces three calls: the armed failure reports "9999"; with no ad ready the next call
        // reports not-ready and loads; the third call shows the loaded ad and rewards.
        assertEquals(List.of("9999", "The ad is not ready yet", "success"), rewards);
    }

    @Test
    public void rewardFailureCodesBecomeTheirMessages() throws Exception {
        Field lastAdTime = DefaultGameMethod.class.getDeclaredField("lastAdTime");
        lastAdTime.setAccessible(true);
        for (String code : new String[]{"2005", "4001"}) {
            // Setting lastAdTime to 0 before each round keeps the three-second check from refusing
            // the second showAdvertisement(1), as happens in the first test.
            lastAdTime.setLong(GameMethod.getInstance(), 0);
            ATSDK.failNext(code);
            GameMethod.getInstance().showAdvertisement(1);
            GameMethod.getInstance().rewardVideoAd.load();
        }
        // Each round adds one message: code 2005 maps to "The ad is still loading" and 4001 to "No
        // ads available now".
        assertEquals(List.of("The ad is still loading", "No ads available now"), rewards);
    }

    @Test
    public void interAdvertisementLoadsWhenNotReadyAndReportsAFailedLoad() {
        // The ready ad's show fails and leaves none ready; the next call loads, and that load fails.
        for (int i = 0; i < 2; i++) {
            ATSDK.failNext("3001");
            GameMethod.getInstance().showInterAdvertisement("scene");
            idle();
        }
        // Two rounds armed "3001" but only one entry appears, so a failed show reaches the
        // listener with nothing.
        assertEquals(List.of("3001"), rewards);
        assertFalse(GameMethod.getInstance().interstitialAd.isAdReady());
        // With no failure armed, this call's load succeeds and leaves an ad ready.
        GameMethod.getInstance().showInterAdvertisement("scene");
        idle();
        assertTrue(GameMethod.getInstance().interstitialAd.isAdReady());
    }

    @Test
    public void announcementsShowAsPagesThatCloseByIconOrBack() throws Exception {
        // The announcements open from the SDK's start without any call here; this only waits until
        // the dialog exists.
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof WebPageDialog);
        WebPageDialog dialog = (WebPageDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.view.View root = dialog.getWindow().getDecorView();
        assertEquals("1/2", text(root, "1/2"));
        find(root, ">>").performClick();
        assertEquals("2/2", text(root, "2/2"));
        find(root, ">>").performClick();
        find(root, "<<").performClick();
        assertEquals("1/2", text(root, "1/2"));
        closeIcon(root).performClick();
        assertFalse(dialog.isShowing());
        // Shown again so that closing by back press is checked separately from the close icon.
        dialog.show();
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first search that returns the first ImageView, counting the view itself, or null; the
     * close icon must stay the first image in the dialog's layout order, or a different view is
     * clicked.
     */
    private static android.widget.ImageView closeIcon(android.view.View view) {
        if (view instanceof android.widget.ImageView) {
            return (android.widget.ImageView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ImageView icon = closeIcon(((android.view.ViewGroup) view).getChildAt(i));
                if (icon != null) {
                    return icon;
                }
            }
        }
        return null;
    }

    @Test
    public void anEmptyAnnouncementListOnlyLogsAndAFailureToasts() throws Exception {
        Field field = GameMethod.class.getDeclaredField("announcementCallback");
        field.setAccessible(true);
        // Reads GameMethod's private callback by reflection so the test can feed it chosen results
        // directly.
        AnnouncementCallback callback = (AnnouncementCallback) field.get(GameMethod.getInstance());
        // The start's own announcements first.
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof WebPageDialog);
        // Counted after the start's own dialog appears, so an unchanged count shows the empty list
        // opened no new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        callback.success(Collections.emptyList());
        callback.fail("notice down");
        idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowLog.getLogsForTag("sdkvendor_debug").toString().contains("公告为空"));
        assertTrue(ShadowToast.showedToast("notice down"));
    }

    @Test
    public void theDailyPushIsSentOnTheFirstLoginOfTheDayOnly() throws Exception {
        // Counted first, so only pushes caused by the two logins below are compared.
        int pushes = Screens.requests("/game_center/sys_msg").size();
        for (int i = 0; i < 2; i++) {
            int logins = Screens.shown("demo登录成功");
            GameMethod.getInstance().login(activity);
            // Each round waits for a login toast beyond the count taken before the call, so the
            // second login starts only after the first has finished.
            Screens.idleUntil(() -> Screens.shown("demo登录成功") > logins);
        }
        Screens.idleUntil(() -> Screens.requests("/game_center/sys_msg").size() > pushes);
        Screens.settle();
        // Settling first gives a late second push time to arrive, so exactly one more request
        // shows that the second login sent none.
        assertEquals(pushes + 1, Screens.requests("/game_center/sys_msg").size());
        // The request at index pushes is the first new one, and it must carry the logged-in
        // account.
        assertTrue(Screens.requests("/game_center/sys_msg").get(pushes).contains(MyActivity.loginAccount));
    }

    @Test
    public void startAndLoginReachTheStatisticsServiceAndAdjust() throws Exception {
        GameMethod.getInstance().login(activity);
        Screens.idleUntil(() -> Screens.shown("demo登录成功") > 0);
        String account = MyActivity.loginAccount;
        String[] expected = {"\"logType\":\"device\"", "\"logType\":\"init\"", "\"logType\":\"start\"",
                "\"logType\":\"register\",\"game_id\":1001", "\"logType\":\"login\",\"game_id\":1001"};
        for (String report : expected) {
            // Every report must appear in an /api/logs/init request carrying the device id; those
            // with game_id, register and login, must also carry the account.
            Screens.idleUntil(() -> Screens.requests("/api/logs/init").stream()
                    .anyMatch(line -> line.contains(report) && line.contains(Constants.DEVICE_ID)
                            && (!report.contains("game_id") || line.contains("\"login_account\":\"" + account + "\""))));
        }
        String adjust = ShadowLog.getLogsForTag("Adjust").toString();
        // The whole Adjust log is passed as the failure message, so a failing run shows which
        // events were tracked.
        assertTrue(adjust, adjust.contains("trackEvent load_1001_1") && adjust.contains("trackEvent login_1001_1"));
    }

    @Test
    public void versionNameOrientationDebugAndRoleAreKept() {
        DefaultGameMethod sdk = GameMethod.getInstance();
        assertEquals("small_google 1.2.0", sdk.getZendanixVersion());
        sdk.setGameName("Test game");
        sdk.facebookShare();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // facebookShare starts a chooser; the intent it wraps carries the game name as its text.
        assertEquals("Test game", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        GameMethod.setScreentOrient(3);
        // Orientation 3 leaves SCREENT_ORIENT at 1, while 4 below is stored as given.
        assertEquals(1, Constants.SCREENT_ORIENT);
        GameMethod.setScreentOrient(4);
        assertEquals(4, Constants.SCREENT_ORIENT);
        GameMethod.setDebug(false);
        assertFalse(AppLog.isDebug);
        GameMethod.setDebug(true);
        assertTrue(AppLog.isDebug);
        RoleInfo role = new RoleInfo();
        sdk.saveRoleInfo(activity, role);
        assertEquals(role, sdk.roleInfo);
    }

    private static android.view.View find(android.view.View root, String text) {
        ArrayList<android.view.View> found = new ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        // Returns the first view whose text contains the string, ignoring case, as
        // FIND_VIEWS_WITH_TEXT matches; when nothing matches, get(0) throws
        // IndexOutOfBoundsException.
        return found.get(0);
    }

    private static String text(android.view.View root, String text) {
        // Returns the text of a view that was found by that same text, so a missing page counter
        // surfaces as the exception from find() rather than as an assertEquals mismatch.
        return ((TextView) find(root, text)).getText().toString();
    }
}
