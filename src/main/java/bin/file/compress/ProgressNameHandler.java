/*
 * Ignores the message contents and copies the dialog's current fileName into its msg view.
 */
package bin.file.compress;

import android.os.Handler;
import android.os.Message;

final class ProgressNameHandler extends Handler {
	
	final RarDealDialog dialog;

	ProgressNameHandler(RarDealDialog dialog) {
		this.dialog = dialog;
	}

	public final void handleMessage(Message msg) {
		dialog.msg.setText(dialog.fileName);
		super.handleMessage(msg);
	}
}
