/*
 * Robolectric tests that drive the SDK's helper classes the way its own code calls them. They
 * cover loading overlays and dialogs, layout and title-bar builders, channel files, manifest
 * metadata, nine-patch chunks, AES, a flag database, screen-height detection and the account
 * store. Each test gets a freshly set-up plain activity, and a ResourceLoader is built on it
 * before the test body runs. After each test the orientation constant goes back to landscape and
 * Screens.resetSdk clears the SDK singletons, because both are static and would otherwise carry
 * one test's state into the next.
 */
package mobi.zendanix.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import launch.Screens;
import mobi.zendanix.integrate.c.loading.LoadingOverlay;
import mobi.zendanix.integrate.c.loading.LoadingOverlayAlt;
import mobi.zendanix.integrate.c.loading.LoadingPanel;
import mobi.zendanix.integrate.crypto.AesCipher;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.method.BaseOpenHelper;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.listener.EmailBindingListener;
import mobi.zendanix.integrate.listener.LoginResultListener;
import mobi.zendanix.integrate.popup.LoadingDialog;
import mobi.zendanix.integrate.popup.LoginRetryDialog;
import mobi.zendanix.integrate.ui.ContentLayoutBuilder;
import mobi.zendanix.integrate.ui.FloatingWindow;
import mobi.zendanix.integrate.ui.TitleBar;
import mobi.zendanix.integrate.util.ChannelFile;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.MetaDataReader;
import mobi.zendanix.integrate.util.NinePatchUtil;
import mobi.zendanix.integrate.util.ResourceLoader;
import mobi.zendanix.integrate.util2.ResourceHelper;
import mobi.zendanix.integrate.util2.ScreenHelper;
import mobi.zendanix.integrate.util2.UserInfoStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The helper classes, each used the way its callers use it.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * Plain activity built in start; most tests use it as their context.
     */
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The instance is not kept; only its construction with this activity happens before every
        // test.
        new ResourceLoader(activity);
    }

    @After
    public void reset() throws Exception {
        // Some tests set SCREENT_ORIENT to portrait, and because it is static it must be restored
        // or later tests would run in portrait.
        Constants.SCREENT_ORIENT = Constants.LANDSCAPE;
        Screens.resetSdk();
    }

    /**
     * Depth-first search in child order that returns the first view of the given type, the root
     * included, or null if there is none; tests use it to reach a view without knowing how the
     * layout is nested.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theProgressOverlayLiesOverTheActivityUntilClosed() throws Exception {
        // The host activity's SDK calls need the local server and the device id that useServer
        // provides.
        Screens.useServer();
        Activity host = Robolectric.buildActivity(com.zendanix.over_seas_demo.MyActivity.class).setup().get();
        FrameLayout content = host.findViewById(android.R.id.content);
        GameMethod.getInstance().showProgress();
        // Idling runs whatever showProgress posted to the main thread before the content is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // The overlay is expected as the last child of the content frame, so it is drawn above the
        // activity's own views.
        View overlay = content.getChildAt(content.getChildCount() - 1);
        assertTrue(overlay instanceof LoadingOverlay);
        LoadingPanel panel = find(overlay, LoadingPanel.class);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Loading...", find(panel, TextView.class).getText().toString());
        assertNotNull(find(panel, ImageView.class).getAnimation());
        GameMethod.getInstance().closeProgress();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(overlay.getParent());

        LoadingOverlayAlt alt = new LoadingOverlayAlt(activity);
        alt.show();
        assertEquals("初始化中", find(alt, TextView.class).getText().toString());
        // A click on the overlay must not remove it; only dismiss does.
        alt.performClick();
        assertTrue(alt.getParent() != null);
        alt.dismiss();
        assertNull(alt.getParent());
    }

    @Test
    public void loadingDialogPicksItsImageByOrientation() {
        // With portrait set, the dialog's background must be taller than wide; the landscape run
        // below expects the reverse.
        Constants.SCREENT_ORIENT = Constants.PORTRAIT;
        LoadingDialog.getInstance(activity).setTips("wait").show();
        Drawable portrait = find(LoadingDialog.instance.getWindow().getDecorView(), LinearLayout.class).getBackground();
        assertTrue(portrait.getIntrinsicHeight() > portrait.getIntrinsicWidth());
        LoadingDialog.instance.onBackPressed();
        assertFalse(LoadingDialog.instance.isShowing());

        // Nulling the singleton makes the next getInstance build a new dialog under landscape
        // instead of handing back the portrait one.
        LoadingDialog.instance = null;
        Constants.SCREENT_ORIENT = Constants.LANDSCAPE;
        LoadingDialog.getInstance(activity).show();
        Drawable landscape = find(LoadingDialog.instance.getWindow().getDecorView(), LinearLayout.class).getBackground();
        assertTrue(landscape.getIntrinsicWidth() > landscape.getIntrinsicHeight());
    }

    @Test
    public void loadingAndRetryDialogsOfADestroyedActivityAreMadeAnew() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        LoadingDialog loading = LoadingDialog.getInstance(first.get());
        LoginRetryDialog retry = LoginRetryDialog.getInstance(first.get());
        // Once the first activity is destroyed, getInstance given another activity must return new
        // dialogs, not the ones tied to the dead activity.
        first.pause().stop().destroy();
        assertNotSame(loading, LoadingDialog.getInstance(activity));
        assertNotSame(retry, LoginRetryDialog.getInstance(activity));
    }

    @Test
    public void loginRetryDialogsButtonLogsInAgain() {
        List<String> heard = new ArrayList<>();
        LoginRetryDialog.getInstance(activity).setListener(new EmailBindingListener() {
            @Override
            public void loginAgain() {
                heard.add("again");
            }
        }).show();
        View root = LoginRetryDialog.instance.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, "Login failed, please try again", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // findViewsWithText appends without clearing the list, so found now holds the message at
        // index 0 and the button at index 1.
        root.findViewsWithText(found, "Log in again", View.FIND_VIEWS_WITH_TEXT);
        found.get(1).performClick();
        assertEquals(List.of("again"), heard);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void layoutBuilderTitleBarAndFloatingWindowBuildWhatTheySay() {
        android.app.Dialog dialog = new android.app.Dialog(activity);
        Constants.SCREENT_ORIENT = Constants.LANDSCAPE;
        // Type 1 in landscape is the case checked here; the sizes are read from the returned
        // layout's own params.
        LinearLayout layout = new ContentLayoutBuilder().createLayout(activity, dialog, 1);
        float density = activity.getResources().getDisplayMetrics().density;
        // At xxhdpi the density is 3, so the expected height is (int)(150 × 3 + 0.5) = 450 pixels
        // and the width is (int)(320 × 3 + 0.5) = 960.
        assertEquals((int) (150 * density + 0.5f), layout.getLayoutParams().height);
        assertEquals((int) (320 * density + 0.5f), layout.getLayoutParams().width);

        List<String> heard = new ArrayList<>();
        TitleBar bar = new TitleBar().setTitle("Title").setTitleListener(new LoginResultListener() {
            @Override
            public void onCancel() {
                heard.add("back");
            }

            @Override
            public void onClose() {
                heard.add("close");
            }
        });
        RelativeLayout view = bar.buildView(activity, new ResourceHelper(activity), true, true);
        // The back and close buttons are expected as the last two children in that order, so the
        // clicks must reach onCancel and then onClose; child 0 holds the title.
        view.getChildAt(view.getChildCount() - 2).performClick();
        view.getChildAt(view.getChildCount() - 1).performClick();
        assertEquals(List.of("back", "close"), heard);
        assertEquals("Title", ((TextView) view.getChildAt(0)).getText().toString());
        assertEquals(DensityUtil.dipToPx(activity, 20), view.getChildAt(view.getChildCount() - 2).getLayoutParams().width);

        FrameLayout floating = new FrameLayout(activity);
        // The window counts as attached only after the main looper has run what show posted.
        new FloatingWindow().show(activity, floating);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(floating.isAttachedToWindow());
    }

    @Test
    public void channelFileWritesReadsAndDeletes() {
        // ChannelFile works only when external storage reports mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(ChannelFile.saveChannelInfo(activity, "a\nb", "channel.txt"));
        // Line breaks do not survive the round trip: "a\nb" reads back as "ab".
        assertEquals("ab", ChannelFile.readChannelFile(activity, "channel.txt"));
        ChannelFile.deleteChannelFile(activity, "channel.txt");
        // After deletion a read gives the empty string, not null.
        assertEquals("", ChannelFile.readChannelFile(activity, "channel.txt"));

        // With storage removed there is no path, and saving reports false.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(ChannelFile.getChannelFilePath(activity, "channel.txt"));
        assertFalse(ChannelFile.saveChannelInfo(activity, "a", "channel.txt"));
    }

    @Test
    public void metaDataFallsBackToTheDefault() {
        Bundle metaData = new Bundle();
        metaData.putString("channel", "17");
        metaData.putString("name", "abc");
        // Writing the bundle into the package manager's own record of the app is what lets
        // MetaDataReader read it back through the activity.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals("17", MetaDataReader.getMetaDataString(activity, "channel", "0"));
        assertEquals("none", MetaDataReader.getMetaDataString(activity, "missing", "none"));
        // "17" parses to 17, while "abc" cannot be parsed and yields the default 5 instead of an
        // exception.
        assertEquals(17, MetaDataReader.getMetaDataInt(activity, "channel", 0));
        assertEquals(5, MetaDataReader.getMetaDataInt(activity, "name", 5));
    }

    @Test
    public void theLoadingPanelsNinePatchKeepsTheMarkersPaddingAndDividers() throws Exception {
        Drawable background = new LoadingPanel(activity).getChildAt(0).getBackground();
        assertTrue(background instanceof NinePatchDrawable);
        Rect padding = new Rect();
        background.getPadding(padding);
        // The panel's nine-patch must keep its 5-pixel padding on every side and a 32-pixel
        // intrinsic width.
        assertEquals(new Rect(5, 5, 5, 5), padding);
        assertEquals(32, background.getIntrinsicWidth());
        byte[] chunk = NinePatchUtil.createNinePatchChunk(BitmapFactory.decodeStream(activity.getAssets().open("pup_bg.9.png")));
        // A serialized chunk is a 32-byte header followed by four bytes per x-divider, y-divider
        // and colour, with those three counts held in bytes 1 to 3; for example, counts of 2, 2
        // and 9 give 32 + 4 × 13 = 84 bytes.
        assertEquals(32 + 4 * (chunk[1] + chunk[2] + chunk[3]), chunk.length);
    }

    @Test
    public void aesRoundTripsWithASixteenByteKeyOnly() throws Exception {
        AesCipher cipher = new AesCipher();
        // A non-ASCII plaintext must come back unchanged after encrypt and then decrypt with the
        // same key.
        String sealed = cipher.encrypt("0123456789abcdef", "账号 G123");
        assertNotEquals("账号 G123", sealed);
        assertEquals("账号 G123", cipher.decrypt("0123456789abcdef", sealed));
        // Keys of 5 and 17 characters are both refused with IllegalArgumentException, while a null
        // key yields null rather than an exception.
        assertThrows(IllegalArgumentException.class, () -> cipher.encrypt("short", "x"));
        assertThrows(IllegalArgumentException.class, () -> cipher.decrypt("0123456789abcdefg", sealed));
        assertNull(cipher.encrypt(null, "x"));
    }

    @Test
    public void openHelperSavesAFlagOnce() {
        BaseOpenHelper helper = new BaseOpenHelper(activity);
        // The flag is absent before the first save, and saving it twice must still leave a single
        // row in check_api.
        assertFalse(helper.check("paid"));
        helper.save("paid");
        helper.save("paid");
        assertTrue(helper.check("paid"));
        android.database.Cursor rows = helper.getReadableDatabase().rawQuery("select * from check_api", null);
        assertEquals(1, rows.getCount());
        rows.close();
    }

    @Test
    public void screenHeightIsTheShorterSideInLandscapeAndTheLongerInPortrait() {
        // The default qualifiers are portrait, so the height is the longer side of the display.
        int portrait = ScreenHelper.getInstance().getScreenHeight(activity);
        android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        assertEquals(Math.max(dm.widthPixels, dm.heightPixels), portrait);
        ScreenHelper.getInstance().watchNavigationVisibility(activity);
        // "+land" adds the landscape qualifier to the current ones, and a new activity is built so
        // that it picks the qualifier up.
        RuntimeEnvironment.setQualifiers("+land");
        Activity landscape = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(Math.min(dm.widthPixels, dm.heightPixels), ScreenHelper.getInstance().getScreenHeight(landscape));
    }

    @Test
    public void theNavigationBarCountsAgainOnceItIsShownAgain() {
        Constants.SCREENT_ORIENT = Constants.PORTRAIT;
        // A real height of 520 is the full display, so a content frame that reaches 520 means the
        // navigation bar is hidden.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRealHeight(520);
        // Measured before watching starts, so this value takes the bar into account.
        int withBar = ScreenHelper.getInstance().getScreenHeight(activity);
        FrameLayout content = activity.findViewById(android.R.id.content);
        ScreenHelper.getInstance().watchNavigationVisibility(activity);
        content.layout(0, 0, content.getWidth(), 520);
        // The global-layout pass is dispatched by hand so the watcher sees the new content height.
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(520, ScreenHelper.getInstance().getScreenHeight(activity));
        // Shrinking the content to 400 means the bar is back, so the height must return to the
        // value measured at first.
        content.layout(0, 0, content.getWidth(), 400);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(withBar, ScreenHelper.getInstance().getScreenHeight(activity));
    }

    @Test
    public void aNotchTheDeviceReportsIsTakenOffTheHeight() {
        // Height with no notch reported; it is the base for every assertion below.
        int plain = ScreenHelper.getInstance().getScreenHeight(activity);
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // Setting the manufacturer alone changes nothing; the height drops by the status bar only
        // once the notch property is also "1".
        ShadowBuild.setManufacturer("Xiaomi");
        assertEquals(plain, ScreenHelper.getInstance().getScreenHeight(activity));
        ShadowSystemProperties.override("ro.miui.notch", "1");
        assertEquals(plain - statusBar, ScreenHelper.getInstance().getScreenHeight(activity));
        // With the second manufacturer and its feature flag set, the height is expected to be the
        // full base value.
        ShadowBuild.setManufacturer("OPPO");
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals(plain, ScreenHelper.getInstance().getScreenHeight(activity));
    }

    @Test
    public void userInfoStoreReadsBackTheAccountOrNothing() throws Exception {
        // An empty store gives no user info, and an empty string rather than null for an unknown
        // data key.
        assertNull(UserInfoStore.getUserInfo(activity));
        assertEquals("", UserInfoStore.getData(activity, "push"));
        UserInfoStore.saveUserInfo(activity, "{\"loginAccount\":\"G1\",\"password\":\"p\"}");
        assertEquals("p", UserInfoStore.getUserInfo(activity).getPassword());
        // Saved JSON without a password, or text that is not JSON, reads back as null rather than
        // throwing.
        UserInfoStore.saveUserInfo(activity, "{\"loginAccount\":\"G1\"}");
        assertNull(UserInfoStore.getUserInfo(activity));
        UserInfoStore.saveUserInfo(activity, "not json");
        assertNull(UserInfoStore.getUserInfo(activity));
        UserInfoStore.saveData(activity, "push", "2026-12-15");
        assertEquals("2026-12-15", UserInfoStore.getData(activity, "push"));
    }
}
