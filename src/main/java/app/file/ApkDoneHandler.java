/*
 * Runs when an APK job finishes: it closes the progress dialog, refreshes the main file list,
 * shows the String carried in message.obj, and calls the activity's onActivityResult(1, 0, null)
 * when apkView.delFileOnExit is set.
 */
package app.file;

import android.os.Handler;
import android.os.Message;

import app.fileops.ProgressDialog;
import app.prinotor.Main;

//处理完成后关闭对话框并显示结果
final class ApkDoneHandler extends Handler {
	final ApkView apkView;
	private final ProgressDialog dialog;

	ApkDoneHandler(final ApkView apkView, final ProgressDialog dialog) {
		this.apkView = apkView;
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(final Message message) {
		dialog.dismiss();
		Main.getFL().backstageRefresh();
		// The cast needs message.obj to be a String; any other object there makes this line throw
		// ClassCastException.
		Main.messagel((String)message.obj);
		if (apkView.delFileOnExit) {
			Main.m.onActivityResult(1, 0, null);
		}
	}
}
