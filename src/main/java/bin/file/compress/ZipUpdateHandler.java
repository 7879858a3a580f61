/*
 * Turns ZipUpdateThread's result codes into UI feedback. Success calls fl1.refreshZipFile() and
 * reports the update, and zdd is dismissed after every message, whatever its code.
 */
package bin.file.compress;

import android.os.Handler;
import android.os.Message;

import app.prinotor.Main;
import bin.mv.R;

final class ZipUpdateHandler extends Handler {
	final ZipChangedUpdate update;
	
	ZipUpdateHandler(ZipChangedUpdate update) {
		this.update=update;
	}
	
	/**
	 * what 1 carries an error and what 2 a cancel, as ZipUpdateThread sends them.
	 */
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			update.fl1.refreshZipFile();
			Main.message(R.string.update_s);
			break;
		case 1:
			Main.messagel(update.errorMsg);
			break;
		case 2:
			Main.message(R.string.cancelOperation);
			break;
		}
		update.zdd.dismiss();
		super.handleMessage(msg);
	}
	
}
