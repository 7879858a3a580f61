/*
 * Focuses the rename field and toggles the soft keyboard through the application's
 * InputMethodManager; toggleSoftInput shows the keyboard when it is hidden and hides it when it is
 * shown, so the result depends on its current state.
 */
package app.file;

import android.content.Context;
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
		rename.nameEdit.requestFocus();
		((InputMethodManager) Main.m.getApplicationContext()
			.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
