/*
 * Keeps the current account's details in one lazily created, process-wide instance that login and
 * payment code read and write through plain getters and setters. Starting every field at "" means
 * a reader before login gets an empty string rather than null. The setters store whatever they are
 * given, null included.
 */
package mobi.zendanix.integrate.util;

/**
 * The logged-in account for this process: its name, session key, label and open id. Each is ""
 * until set, and logout sets the name back to "".
 */
public class AccountStore {
    private static AccountStore instance;
    private String loginAccount = "";
    private String sessionKey = "";
    private String userLabel = "";
    private String openId = "";

    public static AccountStore getInstance() {
        if (instance == null) {
            instance = new AccountStore();
        }
        return instance;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
