package app.prinotor;

import android.view.View;

import app.fileops.LayoutDialog;

/**
 * Closes the dialog and does nothing else.
 */
final class DismissClickListener implements View.OnClickListener {
	final TranslationMode _p;
	 DismissClickListener(final TranslationMode p,
			final LayoutDialog h) {
		_p=p;
		_h=h;
	}
	private final LayoutDialog _h;
	public void onClick(View v) {
		_h.dismiss();
	}

}
