/*
 * When run, sets the title TextView found in the dialog's dialog to the string resource held in
 * title.
 */
package bin.file.compress;

import android.widget.TextView;

import bin.mv.R;

final class RarTitleRunnable implements Runnable {
	
	final RarDealDialog dialog;
	private final int title;

	RarTitleRunnable(RarDealDialog dialog, int title) {
		this.dialog = dialog;
		this.title = title;
	}

	public final void run() {
		 ((TextView) dialog.dialog.findViewById(R.id.title))
		 .setText(title);
	}
}
