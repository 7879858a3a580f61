package app.prinotor;

import android.os.Handler;

final class EditorReplaceAllThread extends Thread {
	final Editor editor;
    EditorReplaceAllThread(Editor owner, StringBuffer buffer, Handler handler) {
		editor = owner;
		this.buffer = buffer;
		this.handler = handler;
	}

	private final StringBuffer buffer;
	private final Handler handler;
	
	public void run() {
		// Same backward replace as in CodeReplaceAllThread, so positions not yet searched stay
		// valid.
		String oldFind = editor.et1.getText().toString();
		String newFind = editor.et2.getText().toString();
		int tlength = oldFind.length();
		int i = buffer.length() + 1;
		int r = 0;
		// Search backwards from the last match so replacements do not shift positions still to be searched;
		// the next match must end before it, so inserted text is not searched again.
		while ((i = buffer.lastIndexOf(oldFind, i - Math.max(tlength, 1))) != -1) {
			r++;
			buffer.replace(i, i + tlength, newFind);
		}
		handler.sendEmptyMessage(r);
	}
}
