/*
 * Nothing here checks for null or blanks; submitLogin rejects empty fields before it builds one.
 */
package mobi.zendanix.integrate.httputil.bean;

/**
 * An account name and password, as typed or stored.
 */
public class Member {
    public final String userName;
    public final String passWord;

    public Member(String userName, String passWord) {
        this.userName = userName;
        this.passWord = passWord;
    }
}
