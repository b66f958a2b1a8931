/*
 * Success brings the account's UserInfo; failure brings a code and message; or the login is
 * cancelled.
 */
package mobi.zendanix.integrate.game;

/**
 * Tells the game how a login ended.
 */
public interface GameSDKLoginListener {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(int code, String msg);

    void onLoginCancel();
}
