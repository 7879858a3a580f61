/*
 * Removes the given names from a ZIP: shows a progress dialog and starts a RemoveTask that reports
 * through a RemoveHandler.
 */
package bin.file.compress;

import android.os.Handler;

import app.file.FileList;
import app.prinotor.Main;
import bin.mv.R;

import java.util.List;

public class ZfileRemove {
	
	FileList fl1 = Main.getFL();
	FileList fl2 = Main.getFL2();
	ZipDealDialog zdd;
    Handler result = new RemoveHandler(this);
	String errorMsg;
	
	public ZfileRemove(List names) {
		zdd = new ZipDealDialog(R.string.remove);
		zdd.show();
		new RemoveTask(this,names).start();
	}
}
