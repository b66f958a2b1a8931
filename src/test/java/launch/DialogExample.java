/*
 * Shows the dialog library in use from outside. A CallerSdk registers itself as the
 * DefaultGameMethod instance before anything else, a DialogActivity is built, the 1.01 member
 * login dialog gets a printing listener and is shown through DialogRouter, and the steps print the
 * screen and the listener's output as they go.
 */
package launch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.dialog.DialogActivity;
import mobi.zendanix.integrate.dialog.LoginMemberDialog101;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.httputil.bean.Member;
import mobi.zendanix.integrate.listener.MemberLoginListener;
import mobi.zendanix.integrate.util.DialogRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The dialog library as another program uses it: as an SDK built on it, it installs its
 * DefaultGameMethod, whose version the dialogs navigate with; DialogActivity shows the member
 * login dialog of UI version 1.01 with a listener that prints what it receives; then Sign In is
 * tapped blank and filled, and Sign Up opens the sign-up dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogExample {
    /**
     * The caller's SDK, which the dialogs reach through DefaultGameMethod.getInstance() and whose
     * version they navigate with.
     */
    public static class CallerSdk extends DefaultGameMethod {
        private final String version;

        /**
         * Assigns DefaultGameMethod's instance field, so constructing one replaces what
         * getInstance() returns; it must happen before any dialog is shown.
         */
        public CallerSdk(String version) {
            this.version = version;
            instance = this;
        }

        @Override
        public String getVersion() {
            return version;
        }
    }

    @Test
    public void start() throws Exception {
        new CallerSdk("1.01");
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class).setup().get();
        // Views are read from this object after DialogRouter shows the dialog, so the listener and
        // the lookups depend on getInstance returning the same object the router shows.
        LoginMemberDialog101 dialog = LoginMemberDialog101.getInstance(activity);
        dialog.setLoginListener(new MemberLoginListener() {
            @Override
            public void onMemberLogin(Member member) {
                System.out.println("onMemberLogin: " + member.userName + " / " + member.passWord);
            }

            @Override
            public void onWrongSend(String message) {
                System.out.println("onWrongSend: " + message);
            }
        });
        DialogRouter.showLoginMemberDialog(activity.getFragmentManager(), activity, "1.01");
        Screens.settle();
        System.out.println("== DialogActivity " + DialogActivity.screenWidth + "x" + DialogActivity.screenHeight
                + "\n" + Screens.describe(activity));
        // Sign In is tapped first with both fields blank, then again after the first two EditTexts
        // in tree order are filled, so the output shows what the listener gets in each case.
        View signIn = withText(dialog.getView(), "Sign In");
        System.out.println("== tap Sign In with blank fields");
        signIn.performClick();
        List<EditText> fields = new ArrayList<>();
        editTexts(dialog.getView(), fields);
        fields.get(0).setText("Gdemo12345");
        fields.get(1).setText("secret");
        System.out.println("== tap Sign In with Gdemo12345 / secret");
        signIn.performClick();
        System.out.println("== tap Sign Up");
        // After Sign Up, the fragment under the tag loginDialog is looked up and its class name
        // printed, showing which dialog replaced the login one.
        withText(dialog.getView(), "Sign Up").performClick();
        Screens.settle();
        System.out.println(activity.getFragmentManager().findFragmentByTag("loginDialog").getClass().getSimpleName()
                + " opened\n" + Screens.describe(activity));
    }

    /**
     * Matches views whose text contains the given text, ignoring case, and returns the first; when
     * nothing matches, get(0) throws IndexOutOfBoundsException.
     */
    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Walks the tree depth-first in child order, so fields come back in tree order, with the
     * account field assumed to be first.
     */
    private static void editTexts(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                editTexts(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }
}
