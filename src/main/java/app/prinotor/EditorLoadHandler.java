/*
 * Applies EditorLoadThread's result on the UI thread: it shows the charset, puts the loaded text
 * and title into the views, and then dismisses the progress dialog.
 */
package app.prinotor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.file.FileUtil;
import app.fileops.ProgressDialog;
import bin.mv.R;

import java.io.File;

final class EditorLoadHandler extends Handler {
	final Editor editor;
    EditorLoadHandler(Editor owner, ProgressDialog progressDialog) {
		editor = owner;
		this.progressDialog = progressDialog;
	}

	final private ProgressDialog progressDialog;
	
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		editor.code.setText(editor.charset);
		editor.et.setText(data.getString("text"));
		// Cleared after setText, because the dirty watcher sets change while the loaded text is
		// being put in.
		editor.change = false;
		editor.title.setText(data.getString("title"));
		// When the text was cut short, editor.file is pointed at a sibling file whose name is
		// prefixed with the interception string, the title gets that same string appended, and a
		// long toast is shown.
		if (FileUtil.text_too_many) {
            editor.file = new File(editor.file.getParentFile(), editor.getString(R.string.interception)+ editor.file.getName());
			editor.title.append(editor.getString(R.string.interception));
			Toast.makeText(editor, R.string.toomany, Toast.LENGTH_LONG).show();
		}
		// Empties the bundle so the large text string is not kept alive by the message.
		data.clear();
		progressDialog.dismiss();
	}
}
