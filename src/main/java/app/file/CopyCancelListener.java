/*
 * On click, sets the copy's cancel flag for the copying code to read and closes its dialog at
 * once.
 */
package app.file;

import android.view.View;

//复制进度对话框取消操作
final class CopyCancelListener implements View.OnClickListener {
	final Copy copy;

	CopyCancelListener(final Copy copy) {
		this.copy = copy;
	}

	@Override
	public final void onClick(final View view) {
		copy.cancel = true;
		copy.dialog.dismiss();
	}
}
