/*
 * Base dialog that is cancelled by a touch outside it under either constructor, and holds one
 * result listener in a protected field that subclasses can reach.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
	protected OnResultListener listener;

	public BaseDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(true);
	}
	public BaseDialog(Context context,int theme) {
		super(context,theme);
		setCanceledOnTouchOutside(true);
	}
	public void setListener(OnResultListener listener) {
		this.listener = listener;
	}
	
	public interface OnResultListener {
		public void onResult(Dialog dialog,int result);
	}
}
