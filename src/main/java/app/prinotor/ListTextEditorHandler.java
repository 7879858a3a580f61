/*
 * Receives a worker's result and always dismisses dialog 0 first. Code 1 installs a fresh
 * ListTextAdapter and clears isChanged. Code 2 shows msg.obj as a toast when it is present. Code 3
 * opens ListTextEditor.f through FileUtil.openTextFile and finishes. Any other code only dismisses
 * the dialog.
 */
package app.prinotor;

import android.os.Handler;
import android.os.Message;

import app.file.FileUtil;

final class ListTextEditorHandler extends Handler {
	final ListTextEditor listEditor;
    ListTextEditorHandler(ListTextEditor owner) {
		listEditor = owner;
	}

	public void handleMessage(Message msg) {
		listEditor.dismissDialog(0);
		switch (msg.what) {
		case 1:
			listEditor.adapter = new ListTextAdapter(listEditor);
			listEditor.setListAdapter(listEditor.adapter);
			listEditor.isChanged = false;
			break;
		case 2:
			if (msg.obj != null) {
				listEditor.toast(msg.obj.toString());
			}
			break;
		case 3:
			FileUtil.openTextFile(ListTextEditor.f, ListTextEditor.forResult);
			listEditor.finish();
			break;
		}
	}
}
