/*
 * Message 0 shows controller.currentPath as progress; any other value closes the searching dialog
 * and shows the collected results.
 */
package app.file;

import android.os.Handler;
import android.os.Message;

//搜索ui反馈
final class SearchHandler extends Handler {
	final SearchController controller;

	SearchHandler(final SearchController controller) {
		this.controller = controller;
	}

	@Override
	public final void handleMessage(final Message message) {
		if (message.what == 0) {
			controller.messageView.setText(controller.currentPath);
		}
		else {
			controller.dialog.dismiss();
			Search.results.show();
		}
	}
}
