/*
 * Holds a login account name and password as one mutable pair, set together by the constructor and
 * changeable one at a time through the setters.
 */
package mobi.zendanix.integrate.game;

/**
 * 账号信息实体
 */
public class AccountInfo {
	// 登录用的账号
	private String loginAccount;

	// 密码
	private String password;

	public AccountInfo(String loginAccount, String password) {
		super();
		this.loginAccount = loginAccount;
		this.password = password;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
