/*
 * On click, sets the dialog's cancel flag before calling the callback's onCancelClick.
 */
package bin.file.compress;

import android.view.View;

final class RarCancelClickListener implements View.OnClickListener {
	
	final RarDealDialog dialog;

	RarCancelClickListener(RarDealDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.cancel = true;
		dialog.callback.onCancelClick();
	}
}
