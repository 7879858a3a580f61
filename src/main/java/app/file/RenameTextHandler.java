/*
 * Shows rename.message, the name the worker has just set, in the message view; the Message itself
 * carries no data.
 */
package app.file;

import android.os.Handler;
import android.os.Message;

//重命名文件名显示ui反馈
final class RenameTextHandler extends Handler {
	final Rename rename;

	RenameTextHandler(final Rename rename) {
		this.rename = rename;
	}

	@Override
	public final void handleMessage(final Message message) {
		rename.msgView.setText(rename.message);
		super.handleMessage(message);
	}
}
