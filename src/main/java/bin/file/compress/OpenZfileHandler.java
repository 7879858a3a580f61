/*
 * Handles the outcome codes for OpenZfile: 0 opens tar with FileUtil.openFileInZip or with Open
 * depending on nativeOpen, and does nothing when tar is null; 1 shows errorMsg and 2 the cancel
 * notice. zdd is then dismissed and a garbage collection requested.
 */
package bin.file.compress;

import android.os.Handler;
import android.os.Message;

import app.file.FileUtil;
import app.file.Open;
import app.prinotor.Main;
import bin.mv.R;

final class OpenZfileHandler extends Handler {
	final OpenZfile openZfile;
	
	OpenZfileHandler(OpenZfile zfile) {
		this.openZfile=zfile;
	}
	
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			if(openZfile.tar!=null) {
				if(openZfile.nativeOpen)
					FileUtil.openFileInZip(openZfile.tar.getAbsolutePath());
				else
					new Open(openZfile.tar,false);
			}
			break;
		case 1:
			Main.showMessage(Main.m,"error",openZfile.errorMsg);
			break;
		case 2:
			Main.message(R.string.cancelOperation);
			break;
		}
		openZfile.zdd.dismiss();
		System.gc();
		super.handleMessage(msg);
	}
	
}
