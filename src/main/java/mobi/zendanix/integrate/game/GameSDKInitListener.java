/*
 * Start-up succeeds, or fails with a code and a message.
 */
package mobi.zendanix.integrate.game;

/**
 * Tells the game how the SDK's start-up ended.
 */
public interface GameSDKInitListener {
    void onInitSuccess();

    void onInitFailed(int code, String msg);
}
