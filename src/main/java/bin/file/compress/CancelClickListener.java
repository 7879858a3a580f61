/*
 * On a click, sets the dialog's cancel flag to true and then calls dg.dismiss() on it.
 */
package bin.file.compress;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final ZipDealDialog dialog;
	
	CancelClickListener(ZipDealDialog dialog) {
		this.dialog=dialog;
	}
	public final void onClick(View v) {
		dialog.cancel=true;
		dialog.dg.dismiss();
	}
	
}
