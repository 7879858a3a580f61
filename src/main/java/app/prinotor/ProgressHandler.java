/*
 * Receives the translation worker's messages on its looper. A value of -1 closes the progress
 * dialog and redraws the list; any other value is a row index shown as progress.
 */
package app.prinotor;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	final TranslationMode mode;
	 ProgressHandler(final TranslationMode p,final ProgressDialog dialog) {
		 mode=p;
		this.dialog = dialog;
	}

	private final ProgressDialog dialog;
	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == -1) {
			dialog.dismiss();
			mode.adapter.notifyDataSetChanged();
		} else {
			// Row 4 of 10 shows as "5/10 " followed by that row's source text.
			dialog.setMessage(msg.what+1 + "/" + mode.leftS.length + " " + mode.leftS[msg.what]);
		}
	}

}
