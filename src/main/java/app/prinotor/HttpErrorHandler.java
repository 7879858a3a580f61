package app.prinotor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import bin.mv.R;

/**
 * Reports a failed download to the user on the handler's thread.
 */
final class HttpErrorHandler extends Handler {
	final TranslationMode _p;
	 HttpErrorHandler(final TranslationMode p) {
		 _p=p;
		  
	}
	 
	@Override
	public final void handleMessage(final Message msg) {
		Toast.makeText(_p, R.string.http_error, Toast.LENGTH_SHORT)
				.show();
	}

}
