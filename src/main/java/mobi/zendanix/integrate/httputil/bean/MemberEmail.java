/*
 * All three fields are fixed at construction; no format check is made on the e-mail here, so
 * callers validate it before building one.
 */
package mobi.zendanix.integrate.httputil.bean;

/**
 * An account and the e-mail address to bind to it.
 */
public class MemberEmail {
    public final String userName;
    public final String passWord;
    public final String email;

    public MemberEmail(String userName, String passWord, String email) {
        this.userName = userName;
        this.passWord = passWord;
        this.email = email;
    }
}
