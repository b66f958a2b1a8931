package mobi.zendanix.integrate.listener;

import mobi.zendanix.integrate.callback.ModifyPasswordListener;
import mobi.zendanix.integrate.callback.SignUpCallback;

/**
 * One listener for both the sign-up and the modify-password dialogs.
 */
public interface DialogListener extends SignUpCallback, ModifyPasswordListener {
}
