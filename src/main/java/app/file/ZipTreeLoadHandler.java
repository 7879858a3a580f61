/*
 * Displays a newly opened archive. On message 0 it sets the title and info, loads fileList.ztmp
 * into the adapter and scrolls to the first row. Otherwise it shows the open-failure message. The
 * loading view is hidden either way.
 */
package app.file;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.prinotor.Main;
import bin.mv.R;

final class ZipTreeLoadHandler extends Handler {
    final FileList fileList;

    ZipTreeLoadHandler(FileList fileList) {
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
            fileList.adapter.setz(fileList.ztmp);
            fileList.ztmp.clear();
            fileList.adapter.notifyDataSetChanged();
            // A new archive starts at the top instead of a restored position.
            fileList.lv.setSelection(0);
        } else {
            Main.message(R.string.openfile_f);
        }
        fileList.loadingView.setVisibility(View.INVISIBLE);
    }
}
