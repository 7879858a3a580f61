/*
 * Shows msg.what as the percent in both the dialog's progress bar and its percent label.
 */
package bin.file.compress;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	
	final RarDealDialog dialog;

	ProgressHandler(RarDealDialog dialog) {
		this.dialog = dialog;
	}

	public final void handleMessage(Message msg) {
		dialog.progressBar.setProgress(msg.what);
		dialog.percentText.setText(msg.what + "%");
		super.handleMessage(msg);
	}
}
