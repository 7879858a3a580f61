package bin.file.compress;

import android.os.Handler;

import app.file.FileList;
import app.prinotor.Main;
import bin.mv.R;

import java.util.List;

/**
 * Removes the given entries from the archive on a worker thread behind a progress dialog.
 */
public class ZfileRemove {
	
	FileList fileList = Main.getFL();
	FileList fileList2 = Main.getFL2();
	ZipDealDialog zipDealDialog;
    Handler result = new RemoveHandler(this);
	String errorMsg;
	
	public ZfileRemove(List ArchiveEntrys) {
		zipDealDialog = new ZipDealDialog(R.string.remove);
		zipDealDialog.show();
		new RemoveTask(this,ArchiveEntrys).start();
	}
}
