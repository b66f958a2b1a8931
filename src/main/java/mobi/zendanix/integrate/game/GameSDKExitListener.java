/*
 * Exit is confirmed or cancelled, each with a code and a message.
 */
package mobi.zendanix.integrate.game;

/**
 * Tells the game what the player chose in the exit dialog.
 */
public interface GameSDKExitListener {
    void onExit(int code, String msg);

    void onCancel(int code, String msg);
}
