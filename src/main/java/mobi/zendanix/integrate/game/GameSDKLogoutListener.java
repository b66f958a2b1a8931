/*
 * Logout succeeds, or fails with a code and a message.
 */
package mobi.zendanix.integrate.game;

/**
 * Tells the game how a logout ended.
 */
public interface GameSDKLogoutListener {
    void onLogoutSuccess();

    void onLogoutFailed(int code, String msg);
}
