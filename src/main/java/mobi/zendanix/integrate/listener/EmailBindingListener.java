/*
 * Every method is an empty default, so an event that a subclass does not override is dropped
 * without error.
 */
package mobi.zendanix.integrate.listener;

import mobi.zendanix.integrate.httputil.bean.MemberEmail;

/**
 * Binding an e-mail to an account, and logging in again after a failed login. A caller overrides
 * the parts it uses.
 */
public abstract class EmailBindingListener {
    public void loginAgain() {
    }

    public void onBindingEmail(MemberEmail memberEmail) {
    }

    public void onWrongSend(String message) {
    }
}
