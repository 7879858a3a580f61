/*
 * Updates the signing dialog from messages: what -1 switches its text to the zipalign stage, and
 * any other value is a result string id that closes the dialog and is shown.
 */
package app.file;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import app.prinotor.Main;
import app.fileops.LayoutDialog;
import bin.mv.R;

final class ApkViewHandler extends Handler{
	private final TextView textView;
	private final LayoutDialog dialog;
	final ApkView apkView;
	ApkViewHandler(ApkView apkView,TextView tv,LayoutDialog dlg){
		this.apkView = apkView;
		textView=tv;
		dialog=dlg;
	}
	@Override
	public void handleMessage(Message msg) {
		if(msg.what==-1){
			textView.setText(R.string.zipaligning);
		}else{
			dialog.dismiss();
			if(msg.what==R.string.sign_s){
				FileList fl = Main.getFL();
				FileList fl2 = Main.getFL2();
				fl.listFiles();
				// The second list is relisted only when it shows files (mark 0), not archive
				// entries, and is in the same folder.
				if(fl2.adapter.mark == 0){
					if(fl2.absPath.equals(fl.absPath)){//且是同一个目录
						fl2.listFiles();
					}
				}
			}
			Main.messagel(msg.what);
		}
	}

}
