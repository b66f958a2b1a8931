/*
 * Robolectric tests start SMActivity after Screens.useServer and wait until the SDK's login fills
 * the static SMActivity.loginAccount. They then call the activity's Unity-facing methods and check
 * the results through shadow logs, started intents, dialogs, toasts and server requests. The
 * static account is cleared before each setup so that the wait requires a fresh login, and
 * Screens.resetSdk runs after each test so that SDK state does not carry into the next.
 */
package com.melvirex.hero.an;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATSDK;

import java.lang.reflect.Method;

import launch.Screens;
import mobi.zendanix.integrate.game.method.GameMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The game app: SMActivity under MyApplication, with its public methods called as Unity scripts
 * would call them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SMActivityTest {
    private ActivityController<SMActivity> controller;
    private SMActivity activity;

    @Before
    public void start() throws Exception {
        Screens.useServer();
        // A value left by an earlier test would make the wait below pass before this login
        // finishes.
        SMActivity.loginAccount = "";
        controller = Robolectric.buildActivity(SMActivity.class).setup();
        activity = controller.get();
        // Blocks until the login callback writes a non-empty account.
        Screens.idleUntil(() -> !SMActivity.loginAccount.isEmpty());
    }

    @After
    public void reset() throws Exception {
        Screens.resetSdk();
    }

    private static String unity() {
        // Unity messages are recorded under this tag, and the assertions search the joined text.
        return ShadowLog.getLogsForTag("Unity").toString();
    }

    @Test
    public void startRestoresSavesLogsInAndShowsTheAnnouncements() throws Exception {
        assertTrue(ShadowLog.getLogsForTag("SavesRestoring").toString().contains("DoSmth SMActivity"));
        assertTrue(ShadowLog.getLogsForTag("Viewloge").toString().contains("c SMActivity 37997"));
        // The account must be G followed by exactly nine digits, as in G123456789.
        assertTrue(SMActivity.loginAccount.matches("G\\d{9}"));
        assertEquals("10086", GameMethod.getInstance().roleInfo.getRoleId());
        Screens.idleUntil(() -> Screens.describe(activity).contains("TextView: 1/2"));
    }

    @Test
    public void theManifestRegistersTheGameActivityForRotations() {
        ActivityInfo info = activity.getPackageManager().resolveActivity(new Intent(activity, SMActivity.class), 0).activityInfo;
        // Only the orientation and screen-size bits are compared, so other configChanges flags do
        // not affect the result.
        assertEquals(ActivityInfo.CONFIG_ORIENTATION | ActivityInfo.CONFIG_SCREEN_SIZE,
                info.configChanges & (ActivityInfo.CONFIG_ORIENTATION | ActivityInfo.CONFIG_SCREEN_SIZE));
    }

    @Test
    public void unityAdCallsSendTheirResultBack() {
        activity.ShowRewardAd("level1");
        // Runs the callbacks posted to the main thread so the Unity message exists before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unity(), unity().contains("UnitySendMessage(ZendaNixSDK, onRewardSuccess, )"));

        // The first show fails and leaves no ad ready; the second call loads, and that load fails.
        for (int i = 0; i < 2; i++) {
            ATSDK.failNext("3001");
            activity.ShowInterstitialAd("level1");
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(unity(), unity().contains("UnitySendMessage(ZendaNixSDK, onRewardFailed, )"));

        activity.ShowBanner();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The banner is expected as the newest child of the content frame.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ATBannerView);
    }

    @Test
    public void backThenConfirmEndsTheProcess() {
        activity.onBackPressed();
        // Clicks the confirm button of the exit dialog that the back press opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The lifecycle is driven through destroy before checking that the process was killed.
        controller.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void logoutLogsInAgainAndToastsAndResultsReachTheSdk() throws Exception {
        // Counting login requests first means the wait needs a new login after logout, not an old
        // one.
        int logins = Screens.requests("/muser/login").size();
        GameMethod.getInstance().logout(activity);
        Screens.idleUntil(() -> Screens.requests("/muser/login").size() > logins);
        activity.showToast("hello");
        assertTrue(ShadowToast.showedToast("hello"));
        // Called by reflection because onActivityResult is protected on Activity.
        Method onActivityResult = SMActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onActivityResult.setAccessible(true);
        // Passes request code 64206 with result code 0 and no data; the check is that the call
        // reaches the SDK's Facebook result handling, seen in its debug log.
        onActivityResult.invoke(activity, 64206, 0, null);
        assertTrue(ShadowLog.getLogsForTag("sdkvendor_debug").toString().contains("super onFacebookActivityResult()"));
    }

    @Test
    public void facebookLikeInviteAndShare() throws Exception {
        // The page id comes with the init answer.
        Screens.idleUntil(() -> ShadowLog.getLogsForTag("111_SM_MainActivity").toString().contains("初始化成功"));
        // These methods are private, so each is invoked by reflection; each should start one
        // activity.
        for (String name : new String[]{"facebookLike", "facebookInvite", "share"}) {
            Method method = SMActivity.class.getDeclaredMethod(name);
            method.setAccessible(true);
            method.invoke(activity);
        }
        java.util.List<String> started = new java.util.ArrayList<>();
        // Reads the three started intents in the order they were started.
        for (int i = 0; i < 3; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            // A share intent is a chooser that wraps the real intent in EXTRA_INTENT, so its text
            // is read; otherwise the intent's data URL is used.
            started.add(shared == null ? intent.getDataString() : shared.getStringExtra(Intent.EXTRA_TEXT));
        }
        // Sorting removes any dependence on start order; the expected list is already in sorted
        // order.
        java.util.Collections.sort(started);
        assertEquals(java.util.List.of("https://www.facebook.com/game1001", "推推英雄", "推推英雄"), started);
    }
}
