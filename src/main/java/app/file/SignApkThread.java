/*
 * Signs the APK into a sibling file with a _sign suffix, then aligns it, reporting each stage to
 * one handler as a string resource id, plus -1 between signing and aligning.
 */
package app.file;

import android.os.Handler;

import app.fileops.FileCommands;
import app.prinotor.Main;
import bin.mv.R;
import bin.sign.SignState;

import java.io.File;

//签名线程
final class SignApkThread extends Thread {
	final ApkView apkView;
	private final Handler handler;

	SignApkThread(final ApkView apkView, final Handler handler) {
		this.apkView = apkView;
		this.handler = handler;
	}

	@Override
	public final void run() {
		final String name = this.apkView.file.getName();
		// The name becomes e.g. app.apk to app_sign.apk, or gets a _sign suffix if
		// it has no dot.
		final int lastIndex = name.lastIndexOf('.');
		String s;
		if (lastIndex == -1) {
			s = name + "_sign";
		}
		else {
			s = name.substring(0, lastIndex) + "_sign" + name.substring(lastIndex);
		}
		final File signedFile = new File(this.apkView.file.getParentFile(), s);
		try {
			SignState.sign(this.apkView.file, signedFile);
		}
		catch (Exception ex) {
			// A failed sign deletes the partial output, clears SignState.cache and returns before
			// aligning.
			signedFile.delete();
			SignState.cache = null;
			System.gc();
			this.handler.sendEmptyMessage(R.string.sign_f);
			return;
		}
		// The cache is cleared after a successful sign as well.
		SignState.cache = null;
		// -1 is not a resource id; the handler must treat it as a stage marker.
		this.handler.sendEmptyMessage(-1);
		try {
			FileCommands.alignApk(signedFile);
		}
		catch (Exception ex2) {
			this.handler.sendEmptyMessage(R.string.zipalign_f);
		}
		System.gc();
		// The signed file's name is set on the main list before the success message.
		Main.getFL().locate = signedFile.getName();
		this.handler.sendEmptyMessage(R.string.sign_s);
	}
}
