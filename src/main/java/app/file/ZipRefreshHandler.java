/*
 * Displays the result of ZipRefreshThread. Message 0 means the archive was re-read and
 * fileList.ztmp holds the current directory, which is shown like a normal ZIP listing. Any other
 * value shows the open-failure message. The loading view is hidden in both cases, and unlike
 * ZipListHandler no scroll position is restored.
 */
package app.file;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import bin.main.ToolBar;
import app.prinotor.Main;
import bin.mv.R;

final class ZipRefreshHandler extends Handler {
    final FileList fileList;

    ZipRefreshHandler(FileList fileList) {
        super();
        this.fileList = fileList;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            Main.m.title.setText(new StringBuffer(fileList.tree.filePath)
                    .append("/").append(fileList.tree.path).toString());
            if (fileList.left) {
                Main.m.a_info.setText(fileList.info);
            } else {
                Main.m.a_info2.setText(fileList.info);
            }
            if (fileList.adapter.selecting) {
                fileList.adapter.selecting = false;
                fileList.batch = false;
                if (Main.left == fileList.left) {
                    ToolBar.t2.setVisibility(View.INVISIBLE);
                }
            }
            fileList.adapter.setz(fileList.ztmp);
            fileList.ztmp.clear();
            fileList.adapter.notifyDataSetChanged();
        } else {
            Main.message(R.string.openfile_f);
        }
        fileList.loadingView.setVisibility(View.INVISIBLE);
    }
}
