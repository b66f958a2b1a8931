/*
 * Pairs a keyed string encrypt with its matching decrypt; either may throw.
 */
package mobi.zendanix.integrate.crypto;

public interface Crypter {
	public String encrypt(String key, String content) throws Exception;
	public String decrypt(String key, String content) throws Exception;
}
