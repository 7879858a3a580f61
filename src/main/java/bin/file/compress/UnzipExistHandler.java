/*
 * On any message, shows a choice dialog saying unzip.name exists, with an UnzipOverwriteListener
 * that writes the answer back into the Unzip flags.
 */
package bin.file.compress;

import android.os.Handler;
import android.os.Message;

import app.fileops.CopyAskDialog;
import app.prinotor.Main;
import bin.mv.R;

final class UnzipExistHandler extends Handler {

	final Unzip unzip;

	UnzipExistHandler(Unzip unzip) {
		this.unzip = unzip;
	}

	public final void handleMessage(Message msg) {
		new CopyAskDialog().showChoice(unzip.name
				+ Main.getStr(R.string.exist), new UnzipOverwriteListener(
				this));
		super.handleMessage(msg);
	}
}
