/*
 * Hands the account name typed for a password reset back to whoever opened the dialog.
 */
package mobi.zendanix.integrate.listener;

/**
 * The get-back-password dialog's request for the typed account.
 */
public interface RetrievePasswordListener {
    void onRePassword(String userName);
}
