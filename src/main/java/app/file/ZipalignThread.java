/*
 * Aligns the APK in place on a worker thread and sends one Message whose obj holds the result
 * text: the success string, or the failure string, a space and the exception's toString.
 */
package app.file;

import android.os.Handler;
import android.os.Message;

import app.fileops.FileCommands;
import app.prinotor.Main;
import bin.mv.R;

//四字对齐线程
final class ZipalignThread extends Thread {
	final ApkView apkView;
	private final Handler handler;

	ZipalignThread(final ApkView apkView, final Handler handler) {
		this.apkView = apkView;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// The result travels in obj while what stays 0, so the receiving handler must read obj as
		// a String.
		final Message message = new Message();
		try {
			FileCommands.alignApk(apkView.file);
			message.obj = Main.getStr(R.string.zipalign_s);
			this.handler.sendMessage(message);
		}
		catch (Exception ex) {
			message.obj = Main.getStr(R.string.zipalign_f) + ' ' + ex.toString();
			this.handler.sendMessage(message);
		}
	}
}
