package app.prinotor;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	final TranslationMode _p;
	 ProgressHandler(final TranslationMode p,final ProgressDialog dialog) {
		 _p=p;
		_dialog = dialog;
	}

	private final ProgressDialog _dialog;
	@Override
	public final void handleMessage(final Message msg) {
		// A what of -1 marks the end of the run; any other value is the index of the string being
		// translated.
		if (msg.what == -1) {
			_dialog.dismiss();
			_p.adapter.notifyDataSetChanged();
		} else {
			// Shows a 1-based count, e.g. index 4 of 20 displays "5/20".
			_dialog.setMessage(msg.what+1 + "/" + _p.leftS.length + " " + _p.leftS[msg.what]);
		}
	}

}
