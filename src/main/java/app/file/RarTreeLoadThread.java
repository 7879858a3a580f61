/*
 * Opens an archive as a Tree off the UI thread and switches the list to mark 2 (rar entries). It
 * then fills rtmp and the info text and sends what 0; an IOException sends what 1 instead.
 */
package app.file;

import android.os.Handler;

import bin.file.compress.Tree;

import java.io.File;
import java.io.IOException;

final class RarTreeLoadThread extends Thread {
	final FileList fileList;
	private final String path;
	private final Handler handler;

	RarTreeLoadThread(FileList fileList, String p, Handler h) {
		this.fileList = fileList;
		path = p;
		handler = h;
	}

	@Override
	public final void run() {
		try {
			fileList.tree = new Tree(new File(path),2);
			fileList.savePosition();
			fileList.adapter.mark = 2;
			fileList.rtmp = fileList.tree.listRar(fileList);
			fileList.refreshInfo();
			handler.sendEmptyMessage(0);
		} catch (IOException e) {
			handler.sendEmptyMessage(1);
		}
	}
}
