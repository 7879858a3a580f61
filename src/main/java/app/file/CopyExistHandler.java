/*
 * Runs on the handler thread when a target already exists: it shows a choice dialog titled with
 * copy.name plus the "exist" string, and ExistChoiceListener writes the answer back into the Copy.
 */
package app.file;

import android.os.Handler;
import android.os.Message;

import app.fileops.CopyAskDialog;
import app.prinotor.Main;
import bin.mv.R;

//复制文件存在时的对话框确认
final class CopyExistHandler extends Handler {
	final Copy copy;

	CopyExistHandler(final Copy copy) {
		this.copy = copy;
	}

	@Override
	public final void handleMessage(final Message message) {
		new CopyAskDialog().showChoice(this.copy.name + Main.getStr(R.string.exist), new ExistChoiceListener(this));
		super.handleMessage(message);
	}
}
