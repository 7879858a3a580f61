/*
 * Shows move progress: msg.what becomes the progress bar value, and the dialog shows the current
 * path.
 */
package app.file;

import android.os.Handler;
import android.os.Message;

final class MoveHandler extends Handler{
	final Move move;
	MoveHandler(Move m){
		move=m;
	}
	@Override
	public void handleMessage(Message msg) {
		move.progress.setProgress(msg.what);
		move.messageView.setText(move.currentPath);
		super.handleMessage(msg);
	}

}
