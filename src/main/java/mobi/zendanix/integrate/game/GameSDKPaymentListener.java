/*
 * Payment succeeds, fails with a code and message, or is cancelled.
 */
package mobi.zendanix.integrate.game;

/**
 * Tells the game how a payment ended.
 */
public interface GameSDKPaymentListener {
    void onPaySuccess();

    void onPayFailed(int code, String msg);

    void onPayCancel();
}
