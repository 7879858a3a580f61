/*
 * Finishes a copy on the pane pair chosen by reversed: it relists fl, refreshes fl2 and clears any
 * selection left in fl2.
 */
package app.file;

import app.prinotor.Main;
import bin.mv.R;

final class CopyFinishRunnable implements Runnable {
	private final boolean reversed;
	final CopyFilesThread task;
	
	CopyFinishRunnable(CopyFilesThread task, boolean reversed) {
		this.task = task;
		this.reversed = reversed;
	}
	
	@Override
	public final void run() {
		FileList fl2 = reversed ? Main.getFL2() : Main.getFL();
		FileList fl = reversed ? Main.getFL() : Main.getFL2();
		fl.listFiles();
		if (fl2.absPath.startsWith(fl.absPath))
			fl2.backstageRefresh();
		else
			fl2.refreshSize();
		if (fl2.adapter.selecting)
			fl2.sel_cancel();
		// The copy's cancel flag chooses between the cancelled message and the success message.
		if (this.task.copy.cancel)
			Main.message(R.string.cancelOperation);
		else
			Main.message(R.string.copy_s);
	}
}
