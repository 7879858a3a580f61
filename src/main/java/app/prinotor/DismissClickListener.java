/*
 * Closes the given dialog on any click, whichever view was tapped.
 */
package app.prinotor;

import android.view.View;

import app.fileops.LayoutDialog;

final class DismissClickListener implements View.OnClickListener {
	final TranslationMode mode;
	 DismissClickListener(final TranslationMode p,
			final LayoutDialog h) {
		mode=p;
		dialog=h;
	}
	private final LayoutDialog dialog;
	public void onClick(View v) {
		dialog.dismiss();
	}

}
