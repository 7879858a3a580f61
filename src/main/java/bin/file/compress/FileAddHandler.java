/*
 * Turns the result codes sent by FileAddThread into UI feedback: 0 ends any selection in fl1,
 * calls fl2.refreshZipFile() and reports success, 1 shows errorMsg, and 2 reports the cancel. zdd
 * is dismissed for every message, including unknown codes.
 */
package bin.file.compress;

import android.os.Handler;
import android.os.Message;

import app.prinotor.Main;
import bin.mv.R;

final class FileAddHandler extends Handler {
	final FileAddtoZip fileAddToZip;
	
	FileAddHandler(FileAddtoZip fileAddToZip) {
		this.fileAddToZip=fileAddToZip;
	}
	
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			if(fileAddToZip.fl1.adapter.selecting)
				fileAddToZip.fl1.sel_cancel();
			fileAddToZip.fl2.refreshZipFile();
			Main.message(R.string.add_s);
			break;
		case 1:
			Main.messagel(fileAddToZip.errorMsg);
			break;
		case 2:
			Main.message(R.string.cancelOperation);
			break;
		}
		fileAddToZip.zdd.dismiss();
		super.handleMessage(msg);
	}
	
}
