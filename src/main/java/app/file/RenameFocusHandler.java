package app.file;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import app.prinotor.Main;

//重命名控制类对话框显示键盘反馈
final class RenameFocusHandler extends Handler {
	final Rename rename;

	RenameFocusHandler(final Rename rename) {
		this.rename = rename;
	}

	@Override
	public final void handleMessage(final Message message) {
		// Runs once DialogWaitThread has seen the dialog showing, so the edit field can take
		// focus.
		rename.nameEdit.requestFocus();
		((InputMethodManager) Main.m.getApplicationContext()
			.getSystemService("input_method")).toggleSoftInput(0, 2);
	}
}
