/*
 * Finishes a replace-all on the UI thread. msg.what carries the replacement count from
 * CodeReplaceAllThread, and the shared StringBuffer holds the rewritten text. A nonzero count is
 * shown and the editor text is replaced with the buffer. Zero shows the notfind message and leaves
 * the text untouched.
 */
package app.prinotor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.fileops.ProgressDialog;
import bin.mv.R;

final class CodeReplaceAllHandler extends Handler {
	final CodeEditor editor;
    CodeReplaceAllHandler(CodeEditor owner, ProgressDialog progressDialog, StringBuffer buffer) {
		editor = owner;
		this.progressDialog = progressDialog;
		this.buffer = buffer;
	}

	final private ProgressDialog progressDialog;
	final private StringBuffer buffer;
	
	public void handleMessage(Message msg) {
		progressDialog.dismiss();
		if (msg.what != 0) {
			Toast.makeText(editor, String.format(editor.getString(R.string.replaceallnum), Integer.valueOf(msg.what)), Toast.LENGTH_SHORT).show();
			editor.et.setText(buffer.toString());
		} else
			Toast.makeText(editor, R.string.notfind, Toast.LENGTH_SHORT).show();
	}
	
}
