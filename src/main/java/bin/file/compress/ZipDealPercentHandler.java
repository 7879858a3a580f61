/*
 * Treats msg.what as a percentage: it sets progress1 to that value and shows it in tv1 followed by
 * "%", so 42 shows "42%".
 */
package bin.file.compress;

import android.os.Handler;
import android.os.Message;

final class ZipDealPercentHandler extends Handler {
	final ZipDealDialog dialog;
	
	ZipDealPercentHandler(ZipDealDialog dialog) {
		this.dialog=dialog;
	}
	public final void handleMessage(Message msg) {
		dialog.progress1.setProgress(msg.what);
		dialog.tv1.setText(msg.what+"%");
		super.handleMessage(msg);
	}
	
}
