/*
 * Callback run on the handler's thread after a file listing finishes: it redraws the adapter,
 * hides the loading view, then starts icon loading for the now-sorted entries.
 */
package app.file;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class FileListRefreshHandler extends Handler {
    final FileList fileList;

    FileListRefreshHandler(FileList fileList) {
        super();
        this.fileList = fileList;
    }

    @Override
    public final void handleMessage(Message msg) {
        fileList.adapter.notifyDataSetChanged();
        fileList.loadingView.setVisibility(View.INVISIBLE);
        fileList.adapter.loadIconAfterSort();
    }
}
