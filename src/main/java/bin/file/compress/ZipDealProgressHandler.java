/*
 * Uses msg.what as a command: 0 sets progress2's maximum to dialog.size, -1 shows dialog.fileName,
 * and any other value is a file index shown as "index/size", for example "3/10".
 */
package bin.file.compress;

import android.os.Handler;
import android.os.Message;

final class ZipDealProgressHandler extends Handler {
	final ZipDealDialog dialog;
	
	ZipDealProgressHandler(ZipDealDialog dialog) {
		this.dialog=dialog;
	}
	
	public final void handleMessage(Message msg) {
		// Because 0 means reset the maximum, an index of 0 can never be shown as progress.
		if(msg.what==0) {
			dialog.progress2.setMax(dialog.size);
		} else if(msg.what==-1){
			dialog.msg.setText(dialog.fileName);
		} else {
			dialog.progress2.setProgress(msg.what);
			dialog.tv2.setText(msg.what+"/"+dialog.size);
		}
		super.handleMessage(msg);
	}
	
}
