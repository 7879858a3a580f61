/*
 * Sets the copy progress bar from message.what and shows copy.currentPath, read from that shared
 * field at the moment this runs.
 */
package app.file;

import android.os.Handler;
import android.os.Message;

//复制进度反馈
final class CopyProgressHandler extends Handler {
	final Copy copy;

	CopyProgressHandler(final Copy copy) {
		this.copy = copy;
	}

	@Override
	public final void handleMessage(final Message message) {
		copy.progress.setProgress(message.what);
		copy.messageView.setText(copy.currentPath);
		super.handleMessage(message);
	}
}
