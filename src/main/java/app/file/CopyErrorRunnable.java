/*
 * Logs a failed copy, relists pane fl, refreshes pane fl2 and shows the copy_f text followed by
 * the error. With reversed set, fl2 comes from Main.getFL2 and fl from Main.getFL.
 */
package app.file;

import android.util.Log;

import app.prinotor.Main;
import bin.mv.R;

final class CopyErrorRunnable implements Runnable {
	private final boolean reversed;
	private final Throwable error;
	
	final CopyFilesThread task;
	
	CopyErrorRunnable(CopyFilesThread task, Throwable error, boolean reversed) {
		this.task = task;
		this.error = error;
		this.reversed = reversed;
	}
	
	@Override
	public final void run() {
		Log.e("copy_e", error.toString());
		FileList fl2 = reversed ? Main.getFL2() : Main.getFL();
		FileList fl = reversed ? Main.getFL() : Main.getFL2();
		fl.listFiles();
		// fl2 is refreshed in the background when its path string starts with fl's path, e.g. fl
		// at /sd and fl2 at /sd/a; otherwise only its size is refreshed.
		if (fl2.absPath.startsWith(fl.absPath))
			fl2.backstageRefresh();
		else
			fl2.refreshSize();
		Main.messagel(Main.getStr(R.string.copy_f) + "\n" + error.toString());
	}
}
