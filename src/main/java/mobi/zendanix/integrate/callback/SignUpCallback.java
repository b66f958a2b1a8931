/*
 * The new Member goes to onNewUserSignUp, or a message text goes to onWrongSend.
 */
package mobi.zendanix.integrate.callback;

import mobi.zendanix.integrate.httputil.bean.Member;

/**
 * The sign-up dialogs' register button: the new account, or why it was not sent.
 */
public interface SignUpCallback {
    void onNewUserSignUp(Member member);

    void onWrongSend(String message);
}
