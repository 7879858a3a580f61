/*
 * Runs after CodeLoadThread finishes: unless noCode was set, it shows the dumped code and then
 * dismisses the progress dialog.
 */
package app.prinotor;

import android.os.Handler;
import android.os.Message;

import app.fileops.ProgressDialog;

final class CodeLoadHandler extends Handler {
	final CodeEditor editor;
    CodeLoadHandler(CodeEditor owner, ProgressDialog progressDialog) {
		editor = owner;
		this.progressDialog = progressDialog;
	}

	public void handleMessage(Message msg) {
		if (!editor.noCode) {
			StringBuilder builder = (StringBuilder) msg.obj;
			editor.et.setText(builder.toString());
			msg.obj = null;
			// Reset after setText, because the dirty watcher sets isChanged while the loaded text
			// is being put in.
			editor.isChanged = false;
		}
		progressDialog.dismiss();
	}
	
	private final ProgressDialog progressDialog;
}
