/*
 * Background half of a ZIP listing: it stores the entries in fileList.ztmp, recomputes the info
 * text, then sends message 0 so the handler can display them.
 */
package app.file;

import android.os.Handler;

final class ZipListThread extends Thread {
    final FileList fileList;
    private final Handler handler;

    ZipListThread(FileList fileList, Handler handler) {
        super();
        this.fileList = fileList;
        this.handler = handler;
    }

    @Override
    public final void run() {
        fileList.ztmp = fileList.tree.listZip(fileList);
        fileList.refreshInfo();
        handler.sendEmptyMessage(0);
    }
}
