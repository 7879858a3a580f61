/*
 * Acts on the result of OpenRfileThread: 0 opens the extracted file tar, through
 * FileUtil.openFileInZip when nativeOpen is set and FileUtil.canOpenInZip accepts its name, and
 * otherwise with Open; 1 shows errorMsg and 2 the cancel notice.
 */
package bin.file.compress;

import android.os.Handler;
import android.os.Message;

import app.file.FileUtil;
import app.file.Open;
import app.prinotor.Main;
import bin.mv.R;

final class OpenRfileHandler extends Handler {
	final OpenRfile openRfile;
	
	OpenRfileHandler(OpenRfile openRfile) {
		this.openRfile=openRfile;
	}
	
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			if(openRfile.nativeOpen&&FileUtil.canOpenInZip(openRfile.tar.getName()))
				FileUtil.openFileInZip(openRfile.tar.getAbsolutePath());
			else new Open(openRfile.tar,false);
			break;
		case 1:
			Main.showMessage(Main.m,"error",openRfile.errorMsg);
			break;
		case 2:
			Main.message(R.string.cancelOperation);
			break;
		}
		openRfile.rdd.dismiss();
		// Every outcome, after rdd is dismissed, removes the listener that OpenRfileThread
		// registered on the archive.
		openRfile.archive.setListener(null);
		super.handleMessage(msg);
	}
	
}
