/*
 * UI front end for ZIP extraction: shows a progress dialog and runs an UnzipTask, whose worker
 * calls ask() to wait for the user's overwrite choice.
 */
package bin.file.compress;

import android.os.Handler;

import app.file.FileList;
import app.prinotor.Main;
import bin.mv.R;

import java.util.List;

public class Unzip {
	FileList fl1 = Main.getFL();
	boolean isAsk = true;
	boolean skip = false;
	volatile boolean wait = false;
	String name;
	String errorMsg;
	Handler result = new UnzipResultHandler(this);
	Handler existHandler = new UnzipExistHandler(this);
	ZipDealDialog zdd;

	public Unzip(List names, String targetFolder) {
		zdd = new ZipDealDialog(R.string.uncompressing);
		zdd.show();
		new UnzipTask(this,names,targetFolder).start();
	}

	/**
	 * Polls every 100 ms until wait is cleared after existHandler has prompted.
	 */
	public void ask() {
		wait = true;
		existHandler.sendEmptyMessage(0);
		while (wait) {
			try {
				Thread.sleep(100L);
			} catch (InterruptedException ie) {
			}
		}
	}
}
