/*
 * Mutable holder with getters and setters and no validation. Each field keeps Java's default (0,
 * 0.0f or null) until its setter runs, so a caller fills every value the order needs before
 * passing the object on.
 */
package mobi.zendanix.integrate.game;

/**
 * What the game pays for: set by the game, read by the order request.
 */
public class PayInfo {
    private int gameServerId;
    private String cpOrderId;
    /**
     * A float, so a fee such as 0.99 is held as the nearest float value rather than exactly.
     */
    private float totalFee;
    private int currency;
    private String coinName;
    private String userId;
    private String channelOrderId;

    public int getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(int gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public float getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(float totalFee) {
        this.totalFee = totalFee;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }
}
