/*
 * One submit ends in one of two calls: a filled ModifyPasswordBean, or a message text.
 */
package mobi.zendanix.integrate.callback;

import mobi.zendanix.integrate.httputil.bean.ModifyPasswordBean;

/**
 * The modify-password dialogs' submit: the account and both passwords, or why it was not sent.
 */
public interface ModifyPasswordListener {
    void onModifyPassword(ModifyPasswordBean bean);

    void onWrongSend(String message);
}
