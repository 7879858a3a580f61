/*
 * Runs RAR extraction from the UI side: the constructor shows a progress dialog and starts an
 * UnrarExtractThread, which reports through this listener and the two handlers. The worker calls
 * ask() to wait for an overwrite answer and error() to report a failure. A cancel turns off error
 * reporting and deletes the partial output file.
 */
package bin.file.compress;

import android.os.Handler;

import app.file.FileList;
import app.prinotor.Main;
import bin.mv.R;
import bin.rar.ArchiveListener;
import bin.rar.RarArchive;
import app.fileops.ConfirmListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class Unrar implements ArchiveListener,
		ConfirmListener {
	FileList fl1 = Main.getFL();

	String errorMsg;

	boolean isAsk = true;

	boolean skip = false;

	volatile boolean wait = false;

	String name;

	private boolean showerr = true;

	RarArchive archive = null;

	FileOutputStream os;

	File tarfile;

	long alreadySkipSize = 0;

	Handler result = new UnrarResultHandler(this);

	Handler existHandler = new UnrarExistHandler(this);

	RarDealDialog rdd;

	public Unrar(List names, String targetFolder) {
		rdd = new RarDealDialog(R.string.uncompressing, this);
		rdd.show();
		new UnrarExtractThread(this,names,targetFolder).start();
	}

	/**
	 * Does nothing after a cancel; otherwise it posts message 1 and deletes the partly written
	 * tarfile.
	 */
	final void error(Throwable e) {
		if (!showerr)
			return;
		errorMsg = e.getMessage();
		result.sendEmptyMessage(1);
		try {
			os.close();
		} catch (Exception e2) {
		}
		tarfile.delete();
	}

	/**
	 * Blocks the calling thread, polling every 100 ms, until wait is cleared elsewhere after
	 * existHandler has prompted.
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

	@Override
	public void volumeProgressChanged(long current, long total) {
		// Adds the bytes already skipped to the current position, e.g. 0 skipped, 50 done of 200
		// total gives 25 percent.
		rdd.setDealProgress((int) ((alreadySkipSize + current)
				* 100 / total));
	}

	@Override
	public boolean isNextVolumeReady(File nextVolume) {
		return false;
	}

	@Override
	public void onCancelClick() {
		showerr = false;
		try {
			os.close();
		} catch (Exception e2) {
		}
		if (tarfile != null) tarfile.delete();
		Main.getFL2().listFiles();
		Main.message(R.string.cancelOperation);
		rdd.dismiss();
	}

	@Override
	public void onOkClick() {
	}
}
