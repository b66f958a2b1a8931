/*
 * Robolectric tests of the account dialog fragments as a host program uses them. Each dialog opens
 * inside DialogActivity through DialogRouter, which picks the dialog class from a version string
 * ("1.00", "1.01" or "1.2.5"). Each listener appends what it receives to heard, so one list
 * assertion checks a whole sequence. Most tests first construct CallerSdk with the same version
 * they pass to the router. Because dialogs are singletons fetched through getInstance, teardown
 * calls Screens.resetSdk and then nulls the static instance field of every dialog class; otherwise
 * a later test would receive a dialog still tied to an earlier, destroyed activity.
 */
package mobi.zendanix.integrate.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import launch.DialogExample.CallerSdk;
import launch.Screens;
import mobi.zendanix.integrate.callback.AnnouncementCallback;
import mobi.zendanix.integrate.callback.ModifyPasswordListener;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.httputil.bean.Guest;
import mobi.zendanix.integrate.httputil.bean.Member;
import mobi.zendanix.integrate.httputil.bean.MemberEmail;
import mobi.zendanix.integrate.httputil.bean.ModifyPasswordBean;
import mobi.zendanix.integrate.listener.DialogListener;
import mobi.zendanix.integrate.listener.EmailBindingListener;
import mobi.zendanix.integrate.listener.GuestLoginListener;
import mobi.zendanix.integrate.listener.LoginResultListener;
import mobi.zendanix.integrate.listener.MemberLoginListener;
import mobi.zendanix.integrate.util.DialogRouter;
import mobi.zendanix.integrate.util.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The account dialogs as another program shows them: inside DialogActivity, through DialogRouter,
 * with listeners that record what they receive.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Built fresh in start; most dialogs are shown in its fragment manager.
     */
    private DialogActivity activity;
    private FragmentManager manager;
    /**
     * Ordered record of every callback in the current test; JUnit creates a new test object per
     * test, so the list starts empty each time.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(DialogActivity.class).setup().get();
        manager = activity.getFragmentManager();
    }

    @After
    public void reset() throws Exception {
        Screens.resetSdk();
        for (Class<?> dialog : new Class<?>[]{LoginChannelDialog.class, LoginChannelDialog101.class,
                LoginChannelDialog110_Portrait.class, LoginMemberDialog.class, LoginMemberDialog101.class,
                LoginMemberDialog110.class, NewUserSignUpDialog.class, NewUserSignUpDialog101.class,
                NewUserSignUpDialog110.class, ModifyPasswordDialog.class, ModifyPasswordDialog101.class,
                ModifyPasswordDialog110.class, CustomServiceDialog.class, CustomServiceDialog101.class,
                CustomServiceDialog110.class, GetBackPasswordDialog110.class, BundleEmailDialog110.class,
                MessageBundleDialog110.class, SettingDialog110.class}) {
            // Each listed class must declare a static field named instance; a missing one throws
            // here and fails teardown.
            Field instance = dialog.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private void idle() {
        // Pending transactions run first, so a fragment that was just shown is added before the
        // looper runs its dialog work.
        manager.executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogFragment shown(String tag) {
        idle();
        // Returns null when no fragment carries the tag; the router shows its login-flow dialogs
        // under "loginDialog".
        return (DialogFragment) manager.findFragmentByTag(tag);
    }

    private static View withText(DialogFragment dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is on contained text, ignoring case; get(0) throws if nothing matches, which
        // fails the test.
        dialog.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Shared by several tests: a successful login is recorded as "login name/password", and a
     * rejected one as its message.
     */
    private final MemberLoginListener memberLogin = new MemberLoginListener() {
        @Override
        public void onMemberLogin(Member member) {
            heard.add("login " + member.userName + "/" + member.passWord);
        }

        @Override
        public void onWrongSend(String message) {
            heard.add(message);
        }
    };

    @Test
    public void loginChannelLogsInTheGuestOrFacebookOrOpensMemberLogin() {
        new CallerSdk("1.00");
        LoginChannelDialog dialog = LoginChannelDialog.getInstance(activity);
        dialog.setLoginCallback(new GuestLoginListener() {
            @Override
            public void onGuestSignUp() {
                heard.add("guest sign up");
            }

            @Override
            public void onGuestLogin(Guest guest) {
                heard.add("guest " + guest.userName);
            }
        });
        dialog.setFacebookCallback(new LoginResultListener() {
            @Override
            public void onFacebookLogin(Guest guest) {
                heard.add("facebook " + guest.userName);
            }

            @Override
            public void onWrongSend(int code) {
                heard.add("no guest " + code);
            }
        });
        DialogRouter.showLoginChannelDialog(manager, activity, "1.00");
        idle();
        // With no stored account, the guest button reports onGuestSignUp and the bind button
        // reports code 1.
        dialog.guestButton.performClick();
        dialog.bindButton.performClick();
        // Storing UN and PW in the "config" preferences is what makes a guest account available to
        // the next clicks.
        activity.getSharedPreferences("config", 0).edit().putString("UN", "G123").putString("PW", "pw").commit();
        dialog.guestButton.performClick();
        dialog.facebookButton.performClick();
        dialog.bindButton.performClick();
        // The facebook button gives an empty user name, while the bind button, with the account
        // now stored, gives G123.
        assertEquals(List.of("guest sign up", "no guest 1", "guest G123", "facebook ", "facebook G123"), heard);

        // Opening member login replaces this dialog under the "loginDialog" tag, so the channel
        // dialog must no longer be added.
        dialog.usernameButton.performClick();
        assertTrue(shown("loginDialog") instanceof LoginMemberDialog);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void memberLoginChecksItsFieldsAndNavigates() {
        new CallerSdk("1.01");
        // The name saved under userNameCode in the "menber" preferences pre-fills the username
        // field.
        activity.getSharedPreferences("menber", 0).edit().putString("userNameCode", "Gsaved").commit();
        LoginMemberDialog101 dialog = LoginMemberDialog101.getInstance(activity);
        dialog.setLoginListener(memberLogin);
        DialogRouter.showLoginMemberDialog(manager, activity, "1.01");
        idle();
        assertEquals("Gsaved", dialog.userNameField.getText().toString());
        dialog.userNameField.setText("");
        dialog.signInButton.performClick();
        dialog.userNameField.setText("Gme");
        dialog.signInButton.performClick();
        dialog.passwordField.setText("secret");
        dialog.signInButton.performClick();
        // Each click reports the first blank field, name before password, and only a complete form
        // reaches onMemberLogin.
        assertEquals(List.of("ID/Username must not be blanked", "Password must not be blanked", "login Gme/secret"), heard);

        int choose = Constants.choose;
        // Constants.choose flips between 0 and 1 on each checkbox click, so it must end as 1 minus
        // its earlier value.
        dialog.rememberCheckBox.performClick();
        assertEquals(1 - choose, Constants.choose);

        dialog.signUpButton.performClick();
        assertTrue(shown("loginDialog") instanceof NewUserSignUpDialog101);
    }

    @Test
    public void memberLogin125LeadsToSettingsAndToCustomService() {
        new CallerSdk("1.2.5");
        DialogRouter.showLoginMemberDialog(manager, activity, "1.2.5");
        DialogFragment dialog = shown("loginDialog");
        // The settings button is the second child of a row that is the first child of the root's
        // first child.
        ViewGroup topRow = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog.getView()).getChildAt(0)).getChildAt(0);
        topRow.getChildAt(1).performClick();
        idle();
        assertTrue(SettingDialog110.getInstance(activity).isAdded());
        DialogRouter.dismissSettingDialog(activity);
        DialogRouter.showLoginMemberDialog(manager, activity, "1.2.5");
        // Login is shown again after settings was dismissed, and only then is the link clicked.
        withText(shown("loginDialog"), "Forgot Password?").performClick();
        assertTrue(shown("loginDialog") instanceof CustomServiceDialog110);
        // The custom-service dialog opened from the forgot-password link uses service type 1.
        assertEquals(1, CustomServiceDialog110.serviceType);
    }

    @Test
    public void signUpProposesAnAccountAndSendsWhatIsTyped() {
        new CallerSdk("1.2.5");
        NewUserSignUpDialog110 dialog = NewUserSignUpDialog110.getInstance(activity);
        dialog.setListener(new DialogListener() {
            @Override
            public void onNewUserSignUp(Member member) {
                heard.add("sign up " + member.userName + "/" + member.passWord);
            }

            @Override
            public void onModifyPassword(ModifyPasswordBean bean) {
            }

            @Override
            public void onWrongSend(String message) {
                heard.add(message);
            }
        });
        DialogRouter.showNewUserSignUpDialog(manager, activity, "1.2.5");
        idle();
        String proposed = dialog.usernameInput.getText().toString();
        String password = dialog.passwordInput.getText().toString();
        // The proposed account is "G" plus eight letters or digits, such as "Gab12CD34"; if the
        // match fails, the assertion message shows the actual value.
        assertTrue(proposed, proposed.matches("G[A-Za-z0-9]{8}"));
        // The first click sends the proposed name with the pre-filled password; after the password
        // is blanked, only the message is sent.
        dialog.registerButton.performClick();
        dialog.passwordInput.setText("");
        dialog.registerButton.performClick();
        assertEquals(List.of("sign up " + proposed + "/" + password, "Password must not be blanked"), heard);
    }

    @Test
    public void randomizeShowsThePasswordAndTheEyeHidesItAgain() {
        int masked = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        NewUserSignUpDialog110 dialog110 = NewUserSignUpDialog110.getInstance(activity);
        // Distinct tags let all three versions sit in the same fragment manager at once.
        dialog110.show(manager, "a");
        NewUserSignUpDialog101 dialog101 = NewUserSignUpDialog101.getInstance(activity);
        dialog101.show(manager, "b");
        NewUserSignUpDialog dialog100 = NewUserSignUpDialog.getInstance(activity);
        dialog100.show(manager, "c");
        idle();
        // Whatever the first eye click leaves, reset shows the new password, so the second eye
        // click masks it; the field must end as a text input with the password variation.
        dialog110.passwordToggleView.performClick();
        dialog110.resetButton.performClick();
        dialog110.passwordToggleView.performClick();
        assertEquals(masked, dialog110.passwordInput.getInputType());
        dialog101.passwordToggleIcon.performClick();
        dialog101.resetButton.performClick();
        dialog101.passwordToggleIcon.performClick();
        assertEquals(masked, dialog101.passwordInput.getInputType());
        // The 1.00 dialog tracks visibility through the transformation method rather than the
        // input type.
        dialog100.passwordToggleIcon.performClick();
        dialog100.randomizeButton.performClick();
        assertTrue(dialog100.passwordField.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        dialog100.passwordToggleIcon.performClick();
        assertTrue(dialog100.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void modifyPasswordReportsTheFirstBlankFieldOrSendsAllThree() {
        ModifyPasswordDialog101 dialog = ModifyPasswordDialog101.getInstance(activity);
        dialog.setListener(new ModifyPasswordListener() {
            @Override
            public void onModifyPassword(ModifyPasswordBean bean) {
                heard.add(bean.userName + "/" + bean.oldPassword + "/" + bean.newPassword);
            }

            @Override
            public void onWrongSend(String message) {
                heard.add(message);
            }
        });
        DialogRouter.showModifyPasswordDialog(manager, activity, "1.01");
        idle();
        dialog.userNameInput.setText("");
        // The fields are checked in order (name, old password, new password), and each click
        // reports only the first blank one; only when all three are filled is a ModifyPasswordBean
        // sent.
        dialog.confirmButton.performClick();
        dialog.userNameInput.setText("Gme");
        dialog.confirmButton.performClick();
        dialog.oldPasswordInput.setText("old");
        dialog.confirmButton.performClick();
        dialog.newPasswordInput.setText("new");
        dialog.confirmButton.performClick();
        assertEquals(List.of("ID/Username must not be blanked", "Old password must not be blanked",
                "New password must not be blanke", "Gme/old/new"), heard);
    }

    @Test
    public void customServiceOpensTheFacebookService() {
        new CallerSdk("1.2.5");
        CustomServiceDialog110 dialog = CustomServiceDialog110.getInstance(activity, 1);
        dialog.setServiceListener(new AnnouncementCallback() {
            @Override
            public void goToFaceBookService() {
                heard.add("facebook service");
            }
        });
        DialogRouter.showCustomServiceDialog(manager, activity, "1.2.5", 1);
        idle();
        // The link's click must reach goToFaceBookService on the listener set above.
        withText(dialog, "Facebook Official Page Link").performClick();
        assertEquals(List.of("facebook service"), heard);
    }

    @Test
    public void getBackPasswordSendsTheTypedName() {
        new CallerSdk("1.2.5");
        GetBackPasswordDialog110 dialog = GetBackPasswordDialog110.getInstance(activity, 1);
        // The callback receives whatever is in the username field when the retrieve button is
        // clicked.
        dialog.setCallback(name -> heard.add("retrieve " + name));
        DialogRouter.showGetBackPasswordDialog(manager, activity, "1.2.5", 1);
        idle();
        dialog.userNameInput.setText("Gme");
        dialog.retrieveButton.performClick();
        assertEquals(List.of("retrieve Gme"), heard);
    }

    @Test
    public void bundleEmailChecksItsFieldsInOrder() {
        BundleEmailDialog110 dialog = BundleEmailDialog110.getInstance(activity);
        dialog.setListener(new EmailBindingListener() {
            @Override
            public void onBindingEmail(MemberEmail member) {
                heard.add(member.userName + "/" + member.passWord + "/" + member.email);
            }

            @Override
            public void onWrongSend(String message) {
                heard.add(message);
            }
        });
        DialogRouter.showBundleEmailDialog(manager, activity, "1.2.5");
        idle();
        // The email field must be a text-class input, whatever variation it carries.
        assertEquals(InputType.TYPE_CLASS_TEXT, dialog.emailInput.getInputType() & InputType.TYPE_MASK_CLASS);
        // One toggle click turns the masked password into a visible one.
        dialog.passwordToggle.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, dialog.passwordInput.getInputType());
        dialog.usernameInput.setText("");
        // Checks run in the order name, password length of 6 to 20, then email. An empty password
        // fails the length rule rather than a blank rule, and "secret" is exactly 6 characters, so
        // it passes.
        dialog.bindButton.performClick();
        dialog.usernameInput.setText("Gme");
        dialog.bindButton.performClick();
        dialog.passwordInput.setText("secret");
        dialog.bindButton.performClick();
        dialog.emailInput.setText("me@example.com");
        dialog.bindButton.performClick();
        assertEquals(List.of("ID/Username must not be blanked", "Password must be 6-20 characters",
                "Email must not be blanke", "Gme/secret/me@example.com"), heard);
    }

    @Test
    public void messageBundleSavesTheStoredGuestWithFacebookAndRemembersTheDay() {
        MessageBundleDialog110 dialog = MessageBundleDialog110.getInstance(activity);
        dialog.setLoginListener(new LoginResultListener() {
            @Override
            public void onFacebookLogin(Guest guest) {
                heard.add("facebook " + guest.userName);
            }

            @Override
            public void onWrongSend(int code) {
                heard.add("no guest " + code);
            }
        });
        DialogRouter.showMessageBundleDialog(manager, activity, "1.2.5");
        idle();
        // Without a stored guest the login button reports code 1; once UN and PW are in "config",
        // it reports the stored name.
        dialog.loginButton.performClick();
        activity.getSharedPreferences("config", 0).edit().putString("UN", "G123").putString("PW", "pw").commit();
        dialog.loginButton.performClick();
        assertEquals(List.of("no guest 1", "facebook G123"), heard);
        // With checkState set to 0, saveDontShowTime is expected to store TimeUtil's current time
        // under "time" in "config".
        MessageBundleDialog110.checkState = 0;
        dialog.saveDontShowTime();
        assertEquals(TimeUtil.getCurrentTime(), activity.getSharedPreferences("config", 0).getString("time", ""));
    }

    @Test
    public void settingsOpenPasswordEmailAndRetrieveDialogs() {
        new CallerSdk("1.2.5");
        SettingDialog110 dialog = SettingDialog110.getInstance(activity);
        DialogRouter.showSettingDialog(manager, activity, "1.2.5");
        idle();
        // Change password replaces settings under "loginDialog", and settings is shown again
        // before each of the other two buttons is clicked.
        dialog.changePasswordButton.performClick();
        assertTrue(shown("loginDialog") instanceof ModifyPasswordDialog110);
        DialogRouter.showSettingDialog(manager, activity, "1.2.5");
        idle();
        dialog.updateEmailButton.performClick();
        idle();
        assertTrue(BundleEmailDialog110.getInstance(activity).isAdded());
        DialogRouter.showSettingDialog(manager, activity, "1.2.5");
        idle();
        dialog.retrievePasswordButton.performClick();
        idle();
        // isAdded is checked on the object getInstance returns, which must be the dialog the
        // retrieve button showed.
        assertTrue(GetBackPasswordDialog110.getInstance(activity, 2).isAdded());
    }

    @Test
    public void theRouterShowsAndDismissesTheDialogOfEachVersion() {
        Class<?>[] expected = {LoginMemberDialog.class, LoginMemberDialog101.class, LoginMemberDialog110.class};
        String[] versions = {"1.00", "1.01", "1.2.5"};
        // Each version maps to its own member-login class under "loginDialog", and the router's
        // dismiss removes it before the next version is tried.
        for (int i = 0; i < versions.length; i++) {
            new CallerSdk(versions[i]);
            DialogRouter.showLoginMemberDialog(manager, activity, versions[i]);
            DialogFragment dialog = shown("loginDialog");
            assertEquals(expected[i], dialog.getClass());
            DialogRouter.dismissLoginMemberDialog(activity);
            idle();
            assertFalse(dialog.isAdded());
        }
        // An unknown version shows nothing, so no fragment carries the tag.
        DialogRouter.showLoginMemberDialog(manager, activity, "2.0");
        assertNull(shown("loginDialog"));
    }

    @Test
    public void at125TheRouterDismissesWhatItShowed() {
        new CallerSdk("1.2.5");
        // All four 1.2.5 dialogs are shown together, and then each router dismiss must remove its
        // own dialog.
        DialogRouter.showGetBackPasswordDialog(manager, activity, "1.2.5", 1);
        DialogRouter.showBundleEmailDialog(manager, activity, "1.2.5");
        DialogRouter.showSettingDialog(manager, activity, "1.2.5");
        DialogRouter.showCustomServiceDialog(manager, activity, "1.2.5", 1);
        idle();
        DialogRouter.dismissGetBackPasswordDialog(activity, 1);
        DialogRouter.dismissBundleEmailDialog(activity);
        DialogRouter.dismissSettingDialog(activity);
        DialogRouter.dismissCustomServiceDialog(activity);
        idle();
        assertFalse(GetBackPasswordDialog110.getInstance(activity, 1).isAdded());
        assertFalse(BundleEmailDialog110.getInstance(activity).isAdded());
        assertFalse(SettingDialog110.getInstance(activity).isAdded());
        assertFalse(CustomServiceDialog110.getInstance(activity, 1).isAdded());
    }

    @Test
    public void everyDialogComesBackWhenItsActivityIsRecreated() {
        new CallerSdk("1.2.5");
        ActivityController<DialogActivity> controller = Robolectric.buildActivity(DialogActivity.class).setup();
        DialogActivity first = controller.get();
        // Every dialog singleton is built on the first activity and shown under its simple class
        // name, so each can be found by that tag after recreation.
        DialogFragment[] dialogs = {LoginChannelDialog.getInstance(first), LoginChannelDialog101.getInstance(first),
                LoginChannelDialog110.getInstance(first), LoginChannelDialog110_Portrait.getInstance(first),
                LoginMemberDialog.getInstance(first), LoginMemberDialog101.getInstance(first),
                LoginMemberDialog110.getInstance(first), NewUserSignUpDialog.getInstance(first),
                NewUserSignUpDialog101.getInstance(first), NewUserSignUpDialog110.getInstance(first),
                ModifyPasswordDialog.getInstance(first), ModifyPasswordDialog101.getInstance(first),
                ModifyPasswordDialog110.getInstance(first), CustomServiceDialog.getInstance(first),
                CustomServiceDialog101.getInstance(first), CustomServiceDialog110.getInstance(first, 1),
                GetBackPasswordDialog110.getInstance(first, 1), BundleEmailDialog110.getInstance(first),
                MessageBundleDialog110.getInstance(first), SettingDialog110.getInstance(first)};
        // The listener is set before recreation, and the restored dialog must still report to it.
        LoginMemberDialog101.getInstance(first).setLoginListener(memberLogin);
        for (DialogFragment dialog : dialogs) {
            dialog.show(first.getFragmentManager(), dialog.getClass().getSimpleName());
        }
        first.getFragmentManager().executePendingTransactions();
        // recreate destroys the activity and builds a new one whose fragment manager restores the
        // shown fragments.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager again = controller.get().getFragmentManager();
        for (DialogFragment dialog : dialogs) {
            DialogFragment restored = (DialogFragment) again.findFragmentByTag(dialog.getClass().getSimpleName());
            assertEquals(dialog.getClass(), restored.getClass());
            assertTrue(restored.getDialog().isShowing());
        }
        // The restored CustomServiceDialog101 background must be fully opaque, with alpha 255.
        assertEquals(255, again.findFragmentByTag("CustomServiceDialog101").getView().getBackground().getAlpha());

        LoginMemberDialog101 memberLogin101 = (LoginMemberDialog101) again.findFragmentByTag("LoginMemberDialog101");
        memberLogin101.userNameField.setText("");
        memberLogin101.signInButton.performClick();
        // A click with a blank name on the restored dialog reaches memberLogin, showing the
        // listener survived recreation.
        assertEquals(List.of("ID/Username must not be blanked"), heard);
        // The router is given the new activity and must remove the restored settings dialog.
        DialogRouter.dismissSettingDialog(controller.get());
        again.executePendingTransactions();
        assertNull(again.findFragmentByTag("SettingDialog110"));
    }

    @Test
    public void aDialogShownAgainWorksInTheActivityItIsShownIn() throws Exception {
        new CallerSdk("1.2.5");
        ActivityController<DialogActivity> first = Robolectric.buildActivity(DialogActivity.class).setup();
        DialogRouter.showSettingDialog(first.get().getFragmentManager(), first.get(), "1.2.5");
        first.get().getFragmentManager().executePendingTransactions();
        DialogRouter.dismissSettingDialog(first.get());
        shadowOf(Looper.getMainLooper()).idle();
        // The first activity is destroyed after its settings dialog was dismissed, leaving the
        // singleton behind.
        first.pause().stop().destroy();

        // Once shown in this test's activity, the singleton must hold that activity as its
        // context, and so must the modify-password dialog it opens.
        SettingDialog110 dialog = SettingDialog110.getInstance(activity);
        dialog.show(manager, "settings");
        idle();
        dialog.changePasswordButton.performClick();
        idle();
        Field context = SettingDialog110.class.getDeclaredField("context");
        context.setAccessible(true);
        assertSame(activity, context.get(dialog));
        context = ModifyPasswordDialog110.class.getDeclaredField("context");
        context.setAccessible(true);
        assertSame(activity, context.get(shown("loginDialog")));
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
    public void dialogActivityForcesTheDensityForKnownHeightsAndKeepsLandscape() {
        // At mdpi, 1080dp is 1080 pixels; the activity records that height and forces the density
        // to 1.5, up from mdpi's 1.0.
        assertEquals(1080, DialogActivity.screenHeight);
        assertEquals(1.5f, activity.getResources().getDisplayMetrics().density, 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // The back key is consumed: onKeyDown returns true and the activity does not finish.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }
}
