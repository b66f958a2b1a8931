/*
 * The field names are upper case because Gson matches them to the answer's keys exactly; data is
 * null when absent, so check it before reading the session key.
 */
package mobi.zendanix.integrate.httputil.bean;

/**
 * Answer of /muser/login: the session key and the account logged in.
 */
public class LoginResultBean extends CodeMessage {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String SESSION_KEY;
        private String LOGIN_ACCOUNT;

        public String getSESSION_KEY() {
            return SESSION_KEY;
        }

        public String getLOGIN_ACCOUNT() {
            return LOGIN_ACCOUNT;
        }
    }
}
