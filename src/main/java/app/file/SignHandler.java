/*
 * Shows signing progress for ApkView: message -1 switches the status text to the signing label.
 * Any other what value is the progress percentage, and 100 also shows the finished label.
 */
package app.file;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import bin.mv.R;

final class SignHandler extends Handler {
    final ApkView apkView;
    private final TextView statusView;
    private final ProgressBar pb;

    SignHandler(ApkView apkView, TextView statusView, ProgressBar pb) {
        super();
        this.apkView = apkView;
        this.statusView = statusView;
        this.pb = pb;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == -1) {
            statusView.setText(R.string.signing);
        } else {
            pb.setProgress(msg.what);
            if (msg.what == 100) {
                statusView.setText(R.string.deal_end);
            }
        }
    }
}
