/*
 * Opens the archive at path as a Tree in the background. It saves the pane's scroll position and
 * sets adapter.mark to 1, the non-zero value Rename treats as archive browsing. Then it lists into
 * ztmp and refreshes the info. Message 0 reports success and 1 an IOException.
 */
package app.file;

import android.os.Handler;

import bin.file.compress.Tree;

import java.io.File;
import java.io.IOException;

final class ZipTreeLoadThread extends Thread {
    final FileList fileList;
    private final String path;
    private final Handler handler;

    ZipTreeLoadThread(FileList fileList, String path, Handler handler) {
        super();
        this.fileList = fileList;
        this.path = path;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            fileList.tree = new Tree(new File(path), 1);
            fileList.savePosition();
            fileList.adapter.mark = 1;
            fileList.ztmp = fileList.tree.listZip(fileList);
            fileList.refreshInfo();
            handler.sendEmptyMessage(0);
        } catch (IOException e) {
            handler.sendEmptyMessage(1);
        }
    }
}
