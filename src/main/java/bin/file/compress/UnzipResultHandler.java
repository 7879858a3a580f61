/*
 * Reacts to the unzip outcome in msg.what: 0 ends selection mode and reports success, 1 shows
 * unzip.errorMsg, 2 reports a cancel, each refreshing Main.getFL2(); any message then dismisses
 * zdd.
 */
package bin.file.compress;

import android.os.Handler;
import android.os.Message;

import app.prinotor.Main;
import bin.mv.R;

final class UnzipResultHandler extends Handler {

	final Unzip unzip;

	UnzipResultHandler(Unzip unzip) {
		this.unzip = unzip;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (unzip.fl1.adapter.selecting) {
				unzip.fl1.sel_cancel();
			}
			Main.getFL2().listFiles();
			Main.message(R.string.un_s);
			break;
		case 1:
			Main.getFL2().listFiles();
			Main.showMessage(Main.m, "error", unzip.errorMsg);
			break;
		case 2:
			Main.getFL2().listFiles();
			Main.message(R.string.cancelOperation);
		}
		unzip.zdd.dismiss();
		super.handleMessage(msg);
	}
}
