package bin.file.compress;

import android.os.Handler;
import android.os.Message;

/**
 * msg.what carries the percentage itself, shown in both the bar and the text.
 */
final class ProgressHandler extends Handler {
	
	final RarDealDialog dialog;

	ProgressHandler(RarDealDialog dialog) {
		this.dialog = dialog;
	}

	public final void handleMessage(Message msg) {
		dialog.progress1.setProgress(msg.what);
		dialog.tv1.setText(msg.what + "%");
		super.handleMessage(msg);
	}
}
