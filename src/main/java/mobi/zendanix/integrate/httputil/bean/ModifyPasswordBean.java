/*
 * All fields are fixed at construction; nothing here rejects blanks or compares the two passwords,
 * so that checking rests with whoever builds it.
 */
package mobi.zendanix.integrate.httputil.bean;

/**
 * An account with its old and new password.
 */
public class ModifyPasswordBean {
    public final String userName;
    public final String oldPassword;
    public final String newPassword;

    public ModifyPasswordBean(String userName, String oldPassword, String newPassword) {
        this.userName = userName;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
