/*
 * Shows a choice dialog naming the move's current item with the 'exists' text, and sends the
 * answer to an OverwriteCallback.
 */
package app.file;

import android.os.Handler;
import android.os.Message;

import app.prinotor.Main;
import app.fileops.CopyAskDialog;
import bin.mv.R;

final class OverwriteHandler extends Handler{
	final Move move;
	OverwriteHandler (Move m){
		move=m;
	}
	@Override
	public void handleMessage(Message msg) {
		CopyAskDialog cad = new CopyAskDialog();
		cad.showChoice(move.name+Main.getStr(R.string.exist), new OverwriteCallback(this));
		super.handleMessage(msg);
	}

}
