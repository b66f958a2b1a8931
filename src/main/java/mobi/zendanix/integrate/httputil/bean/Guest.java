/*
 * Adds no fields or behaviour; the type alone marks a Member as the guest account.
 */
package mobi.zendanix.integrate.httputil.bean;

/**
 * The stored guest account, handed to the login listeners.
 */
public class Guest extends Member {
    public Guest(String userName, String passWord) {
        super(userName, passWord);
    }
}
