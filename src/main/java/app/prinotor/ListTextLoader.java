/*
 * Loads the text into editor.list off the UI thread. It posts message 1 on success, or sets noText
 * and posts message 2 with the exception message.
 */
package app.prinotor;

import android.os.Message;

final class ListTextLoader implements Runnable{

	ListTextLoader(ListTextEditor parent){
		editor = parent;
	}

	final ListTextEditor editor;

	@Override
	public final void run() {
		Message ms;
		try {
			// Cleared first so a reload replaces the lines instead of appending to them.
			editor.list.clear();
			editor.edit.read(editor.list, ListTextEditor.data);
			// Drops the static input once it has been read.
			ListTextEditor.data = null;
			ms = new Message();
			ms.what = 1;
			editor.mHandler.sendMessage(ms);
		}
		catch (Exception e) {
			editor.noText = true;
			ms = new Message();
			ms.what = 2;
			ms.obj = e.getMessage();
			editor.mHandler.sendMessage(ms);
		}
	}
}
