/*
 * Carries a member login dialog's Sign In outcome back to its caller: either the entered Member or
 * a message.
 */
package mobi.zendanix.integrate.listener;

import mobi.zendanix.integrate.httputil.bean.Member;

/**
 * The member login dialogs' Sign In: the typed account, or why it was not sent.
 */
public interface MemberLoginListener {
    void onMemberLogin(Member member);

    void onWrongSend(String message);
}
