/*
 * onGuestSignUp carries nothing; onGuestLogin carries the stored Guest's name and password.
 */
package mobi.zendanix.integrate.listener;

import mobi.zendanix.integrate.httputil.bean.Guest;

/**
 * The login channel dialogs' guest button: sign up a new guest, or log in the stored one.
 */
public interface GuestLoginListener {
    void onGuestSignUp();

    void onGuestLogin(Guest guest);
}
