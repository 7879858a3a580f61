/*
 * Re-reads the open archive in the background. If the inner directory is gone, it falls back to
 * the empty inner path before listing into ztmp. Message 0 reports success and 1 an IOException.
 */
package app.file;

import android.os.Handler;

import java.io.IOException;

final class ZipRefreshThread extends Thread {
    final FileList fileList;
    private final Handler handler;

    ZipRefreshThread(FileList fileList, Handler handler) {
        super();
        this.fileList = fileList;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            fileList.tree.refreshZip();
            // Without this reset, listZip would be asked for a directory the refreshed archive no
            // longer has.
            if (!fileList.tree.dirExist(fileList.tree.path)) {
                fileList.tree.path = "";
            }
            fileList.ztmp = fileList.tree.listZip(fileList);
            fileList.refreshInfo();
            handler.sendEmptyMessage(0);
        } catch (IOException e) {
            handler.sendEmptyMessage(1);
        }
    }
}
