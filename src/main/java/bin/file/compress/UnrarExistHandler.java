package bin.file.compress;

import android.os.Handler;
import android.os.Message;

import app.fileops.CopyAskDialog;
import app.prinotor.Main;
import bin.mv.R;

/**
 * asks what to do with an output file that already exists
* */
final class UnrarExistHandler extends Handler {

	final Unrar unrar;

	UnrarExistHandler(Unrar unrar) {
		this.unrar = unrar;
	}

	/**
	 * Runs on the handler's thread to show the dialog; the extracting thread waits until a
	 * listener clears unrar.wait.
	 */
	public final void handleMessage(Message msg) {
		new CopyAskDialog().showChoice(unrar.name + Main.getStr(R.string.exist),
				new UnrarOverwriteListener(this));
		super.handleMessage(msg);
	}
}
