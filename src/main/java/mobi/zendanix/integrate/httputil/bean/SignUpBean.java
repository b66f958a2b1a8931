package mobi.zendanix.integrate.httputil.bean;

/**
 * Answer of /muser/register.
 */
public class SignUpBean extends CodeMessage {
}
