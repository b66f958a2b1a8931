/*
 * Key listener that accepts only ASCII letters and digits from key input and reports the
 * text-password input type, the same rules LoginMemberDialog101 applies inline to its username
 * field.
 */
package mobi.zendanix.integrate.dialog;

import android.text.InputType;
import android.text.method.DigitsKeyListener;

class LoginMemberDialog110KeyListener extends DigitsKeyListener {

	final LoginMemberDialog110 outer;

	LoginMemberDialog110KeyListener(LoginMemberDialog110 dialog) {
		super();
		outer = dialog;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
	}

	@Override
	protected char[] getAcceptedChars() {
		return "qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM1234567890"
				.toCharArray();
	}
}
