/*
 * Extracts one rar entry into the emptied MT/.temp folder on a background OpenRfileThread, while a
 * RarDealDialog shows progress. The object also acts as the archive listener and as the dialog's
 * cancel callback. Errors go to the result handler as message 1 unless the user has cancelled.
 */
package bin.file.compress;

import android.os.Handler;

import app.prinotor.Main;
import app.file.FileList;
import app.file.FileUtil;
import app.fileops.ConfirmListener;
import bin.rar.ArchiveListener;
import bin.rar.RarArchive;
import bin.rar.entry.ArchiveEntry;
import bin.mv.R;

import java.io.File;
import java.io.FileOutputStream;

public class OpenRfile implements ArchiveListener, ConfirmListener {
	String errorMsg;
	FileList fl1 = Main.getFL();
	FileOutputStream os;
	File tar;
	/**
	 * Cleared on cancel, so an error from the stopped extraction is not reported.
	 */
	private boolean showerr = true;
	RarArchive archive = null;
	boolean nativeOpen;
	RarDealDialog rdd;
	private long packedSize = 0;

	public OpenRfile(final ArchiveEntry rarEntry, boolean nativeOpen) {
		this.nativeOpen = nativeOpen;
		// A rar is read-only: no zip entry kept from before goes with this file.
		Main.tempZe = null;
		rdd = new RarDealDialog(R.string.uncompressing, this);
		rdd.show();
		String tempPath = Main.sd + "/MT/.temp/";
		File temp = new File(tempPath);
		// Files left over from an earlier extraction are deleted; if the folder is absent, it is
		// created.
		if (temp.exists()) {
			FileUtil.delAllFileInDir(temp);
		} else {
			temp.mkdirs();
		}
		// The packed size is the denominator for progress; a zero packed size would
		// make the division in volumeProgressChanged throw.
		packedSize = rarEntry.getPackedSize();
		new OpenRfileThread(this, rarEntry, tempPath).start();
	}

	final void error(Throwable e) {
		if (showerr) {
			errorMsg = e.getMessage();
			result.sendEmptyMessage(1);
			// A failure to close is ignored, so the partial target file is still deleted.
			try {
				os.close();
			} catch (Exception ee) {
			}
			tar.delete();
		}
	}

	@Override public boolean isNextVolumeReady(File next) {
		// Always declines to go on to a next volume.
		return false;
	}

	@Override public void onCancelClick() {
		showerr = false;
		try {
			os.close();
		} catch (Exception ee) {
		}
		tar.delete();
		Main.message(R.string.cancelOperation);
		rdd.dismiss();
	}

	@Override public void onOkClick() {}

	Handler result=new OpenRfileHandler(this);
	@Override public void volumeProgressChanged(long current, long total) {
		// The percent is taken against the packed size stored at open, not against total, e.g.
		// current 512 with a packed size of 2048 gives 25.
		rdd.setDealProgress((int) (100 * current / packedSize));
	}
}
