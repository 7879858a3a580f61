/*
 * Shows the result of an APK operation whose string resource id arrives as message.what,
 * dismissing the dialog first.
 */
package app.file;

import android.os.Handler;
import android.os.Message;

import app.fileops.LayoutDialog;
import app.prinotor.Main;
import bin.mv.R;

//文件操作结果
final class ApkResultHandler extends Handler {
	final ApkView apkView;
	private final LayoutDialog dialog;

	ApkResultHandler(final ApkView apkView, final LayoutDialog dialog) {
		this.apkView = apkView;
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(final Message message) {
		dialog.dismiss();
		// Only the coexistence-success id relists files before the message, so the new clone file
		// shows up.
		if (message.what == R.string.mk_coexistence_s) {
			final FileList fl = Main.getFL();
			final FileList fl2 = Main.getFL2();
			fl.listFiles();
			// The second list is relisted too only when its mark is 0 and it shows the same
			// absolute path as the main list.
			if (fl2.adapter.mark == 0 && fl2.absPath.equals(fl.absPath)) {
				fl2.listFiles();
			}
		}
		Main.messagel(message.what);
	}
}
