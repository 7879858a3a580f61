/*
 * Finishes a RAR directory listing once RarListThread has filled fileList.rtmp. It shows the
 * archive path plus the inner path as the window title and writes the info text to this pane's
 * info view. Next it leaves any selection mode, hands the entries to the adapter and restores the
 * saved scroll position.
 */
package app.file;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import bin.main.ToolBar;
import app.prinotor.Main;

final class RarListHandler extends Handler {
    final FileList fileList;

    RarListHandler(FileList fileList) {
        super();
        this.fileList = fileList;
    }

    @Override
    public final void handleMessage(Message msg) {
        Main.m.title.setText(new StringBuffer(fileList.tree.filePath).append("/")
                .append(fileList.tree.path).toString());
        if (fileList.left) {
            Main.m.a_info.setText(fileList.info);
        } else {
            Main.m.a_info2.setText(fileList.info);
        }
        // Selection is cancelled because the rows are being replaced; the toolbar is hidden only
        // when this pane is the active one.
        if (fileList.adapter.selecting) {
            fileList.adapter.selecting = false;
            fileList.batch = false;
            if (Main.left == fileList.left) {
                ToolBar.t2.setVisibility(View.INVISIBLE);
            }
        }
        fileList.adapter.setr(fileList.rtmp);
        fileList.rtmp.clear();
        fileList.adapter.notifyDataSetChanged();
        fileList.restorePosition();
        fileList.loadingView.setVisibility(View.INVISIBLE);
    }
}
