/*
 * Sets the text of the R.id.title view found in dialog.dg to the string resource id given at
 * construction.
 */
package bin.file.compress;

import android.widget.TextView;

import bin.mv.R;

final class TitleRunnable implements Runnable {
	final ZipDealDialog dialog;
	private final int id;
	
	TitleRunnable(ZipDealDialog dialog,int id) {
		this.dialog=dialog;
		this.id=id;
	}
	public final void run() {
		((TextView)dialog.dg.findViewById(R.id.title)).setText(id);
	}
	
}
