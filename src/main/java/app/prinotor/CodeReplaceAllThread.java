package app.prinotor;

import android.os.Handler;

final class CodeReplaceAllThread extends Thread {
	final CodeEditor editor;
    CodeReplaceAllThread(CodeEditor owner, StringBuffer buffer, Handler handler) {
		editor = owner;
		this.buffer = buffer;
		this.handler = handler;
	}

	private final StringBuffer buffer;
	private final Handler handler;
	
	public void run() {
		String oldFind = editor.et1.getText().toString();
		String newFind = editor.et2.getText().toString();
		int tlength = oldFind.length();
		// Starting at length+1 means the first search starts from the very end.
		int i = buffer.length() + 1;
		int r = 0;
		// Search backwards from the last match so replacements do not shift positions still to be searched;
		// the next match must end before it, so inserted text is not searched again.
		while ((i = buffer.lastIndexOf(oldFind, i - Math.max(tlength, 1))) != -1) {
			// Each match is counted; the total is sent as msg.what.
			r++;
			buffer.replace(i, i + tlength, newFind);
		}
		handler.sendEmptyMessage(r);
	}
}
