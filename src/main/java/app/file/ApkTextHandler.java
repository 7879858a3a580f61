/*
 * Sets the status text from message.what; TextView.setText(int) treats it as a string resource id,
 * so senders must pass a valid resource id, not a number to print.
 */
package app.file;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

//状态文本显示
final class ApkTextHandler extends Handler {
	final ApkView apkView;
	private final TextView textView;

	ApkTextHandler(final ApkView apkView, final TextView textView) {
		this.apkView = apkView;
		this.textView = textView;
	}

	@Override
	public final void handleMessage(final Message message) {
		this.textView.setText(message.what);
	}
}
