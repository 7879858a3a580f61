/*
 * Moves the progress bar to each message's what value, so a sender encodes progress as that
 * integer, such as a percentage when the bar's maximum is 100.
 */
package app.file;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

//进度显示
final class ApkProgressHandler extends Handler {
	final ApkView apkView;
	private final ProgressBar progressBar;

	ApkProgressHandler(final ApkView apkView, final ProgressBar progressBar) {
		this.apkView = apkView;
		this.progressBar = progressBar;
	}

	@Override
	public final void handleMessage(final Message message) {
		this.progressBar.setProgress(message.what);
	}
}
