/*
 * Shows remove.currentPath in the message view; the Message carries no data, so the text is
 * whatever that shared field holds when this runs.
 */
package app.file;

import android.os.Handler;
import android.os.Message;

//文件名显示ui反馈
final class RemoveTextHandler extends Handler {
	final Remove remove;

	RemoveTextHandler(final Remove remove) {
		this.remove = remove;
	}

	@Override
	public final void handleMessage(final Message message) {
		remove.msgView.setText(remove.currentPath);
		super.handleMessage(message);
	}
}
