/*
 * Shows a short HTTP error toast over the TranslationMode screen for any message it receives, on
 * the thread of the looper it was created with.
 */
package app.prinotor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import bin.mv.R;

final class HttpErrorHandler extends Handler {
	final TranslationMode mode;
	 HttpErrorHandler(final TranslationMode p) {
		 mode=p;
		  
	}
	 
	@Override
	public final void handleMessage(final Message msg) {
		Toast.makeText(mode, R.string.http_error, Toast.LENGTH_SHORT)
				.show();
	}

}
