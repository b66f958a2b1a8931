/*
 * Every method has an empty default except the two click forwarders.
 */
package mobi.zendanix.integrate.listener;

import mobi.zendanix.integrate.httputil.bean.Guest;

/**
 * Facebook login from the login dialogs, and the title bar's buttons. A caller overrides the
 * parts it uses: the left icon goes back (onCancel), the right icon closes (onClose).
 */
public abstract class LoginResultListener {
    public void onFacebookLogin(Guest guest) {
    }

    /**
     * 1: there is no stored guest to save with Facebook.
     */
    public void onWrongSend(int code) {
    }

    public void onCancel() {
    }

    public void onClose() {
    }

    /**
     * onLeftClick forwards to onCancel and onRightClick to onClose, so a subclass that overrides
     * only those two still handles both icons.
     */
    public void onLeftClick() {
        onCancel();
    }

    public void onRightClick() {
        onClose();
    }
}
