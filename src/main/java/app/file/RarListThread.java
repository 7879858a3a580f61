/*
 * Background half of a RAR listing: it stores the entries in fileList.rtmp, recomputes the info
 * text, then sends message 0 so the handler can display them.
 */
package app.file;

import android.os.Handler;

final class RarListThread extends Thread {
    final FileList fileList;
    private final Handler handler;

    RarListThread(FileList fileList, Handler handler) {
        super();
        this.fileList = fileList;
        this.handler = handler;
    }

    @Override
    public final void run() {
        fileList.rtmp = fileList.tree.listRar(fileList);
        fileList.refreshInfo();
        handler.sendEmptyMessage(0);
    }
}
