/*
 * Reacts to the extraction outcome in msg.what: 0 ends selection mode and reports success, 1 shows
 * unrar.errorMsg, 2 reports a cancel, each after Main.getFL2().listFiles(). Any message then
 * dismisses the dialog and detaches the archive listener.
 */
package bin.file.compress;

import android.os.Handler;
import android.os.Message;

import app.prinotor.Main;
import bin.mv.R;

final class UnrarResultHandler extends Handler {

	final Unrar unrar;

	UnrarResultHandler(Unrar unrar) {
		this.unrar = unrar;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (unrar.fl1.adapter.selecting) {
				unrar.fl1.sel_cancel();
			}
			Main.getFL2().listFiles();
			Main.message(R.string.un_s);
			break;
		case 1:
			Main.getFL2().listFiles();
			Main.showMessage(Main.m, "error", unrar.errorMsg);
			break;
		case 2:
			Main.getFL2().listFiles();
			Main.message(R.string.cancelOperation);
		}
		unrar.rdd.dismiss();
		unrar.archive.setListener(null);
		super.handleMessage(msg);
	}
}
