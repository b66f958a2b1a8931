/*
 * A rewarded ad reports success, or failure with an error text.
 */
package mobi.zendanix.integrate.game;

/**
 * Tells the game whether an ad earned its reward.
 */
public interface GameSDKAdertisementListener {
    void onRewardSuccess();

    void onRewardFailed(String error);
}
