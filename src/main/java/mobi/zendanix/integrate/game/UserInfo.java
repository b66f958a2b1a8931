/*
 * All four values are set once in the constructor and there are no setters, so a UserInfo never
 * changes after a login builds it.
 */
package mobi.zendanix.integrate.game;

/**
 * The account a login ended with, handed to the game's login listener.
 */
public class UserInfo {
    private String loginAccount;
    private String channel;
    private String sessionKey;
    private int packageId;

    public UserInfo(String loginAccount, String channel, String sessionKey, int packageId) {
        this.loginAccount = loginAccount;
        this.channel = channel;
        this.sessionKey = sessionKey;
        this.packageId = packageId;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public int getPackageId() {
        return packageId;
    }
}
