/*
 * Implements Crypter with AES and a caller-supplied key that must convert to exactly 16 bytes.
 * encrypt turns UTF-8 text into cipher bytes and returns them as single-line Base64 without
 * trailing padding. decrypt decodes with the same flags, deciphers with the same key and rebuilds
 * the UTF-8 string. Either method returns null when the key or the text is null.
 */
package mobi.zendanix.integrate.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import mobi.zendanix.integrate.util2.ByteUtils;

public class AesCipher implements Crypter {

	@Override
	public String encrypt(String key, String content) throws Exception {
		if (key == null || content == null) {
			return null;
		}
		
		// ByteUtils.toBytes does the string-to-bytes step. Any length other than 16 bytes throws
		// before a cipher is created.
		byte[] keyBytes = ByteUtils.toBytes(key);
		if (keyBytes.length != 16) {
			throw new IllegalArgumentException("key length must be 16.");
		}
		SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
		
		// Plain "AES" leaves the mode and padding to the provider default. decrypt uses the same
		// transformation string, which is what lets it read encrypt's output.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));

		// NO_PADDING drops the trailing '=' characters and NO_WRAP keeps the result on one line.
		// decrypt must decode with these same flags.
		return Base64.encodeToString(encrypted, Base64.NO_PADDING | Base64.NO_WRAP | Base64.NO_CLOSE);
	}

	@Override
	public String decrypt(String key, String enbase64Text) throws Exception {
		if (key == null || enbase64Text == null) {
			return null;
		}
		
		byte[] keyBytes = ByteUtils.toBytes(key);
		if (keyBytes.length != 16) {
			throw new IllegalArgumentException("key length must be 16.");
		}
		SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
		
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] encrypted = Base64.decode(enbase64Text, Base64.NO_PADDING | Base64.NO_WRAP | Base64.NO_CLOSE);
		// doFinal throws if the decoded bytes do not fit the cipher's block size or padding, as
		// with a different key or truncated text.
		byte[] original = cipher.doFinal(encrypted);

		return new String(original, "UTF-8");
	}
}
