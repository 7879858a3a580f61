/*
 * Answers the prompt about a changed temporary file. Both buttons set AlreadyClick so
 * TempFileDismissListener leaves the files alone. Cancel deletes the files in the temp file's
 * folder and clears both references. OK hands the file and entry to ZipChangedUpdate.
 */
package app.prinotor;

import app.file.FileUtil;
import bin.file.compress.ZipChangedUpdate;
import app.fileops.ConfirmListener;

final class TempFileDialogListener implements ConfirmListener {

	TempFileDialogListener(Main parent){
		main = parent;
	}

	final Main main;

	@Override
	public final void onCancelClick() {
		Main.AlreadyClick = true;
		FileUtil.delAllFileInDir(Main.tempFile.getParentFile());
		Main.tempFile = null;
		Main.tempZe = null;
	}

	@Override
	public final void onOkClick() {
		Main.AlreadyClick = true;
		// The ZipChangedUpdate instance is created only; it is not stored.
		new ZipChangedUpdate(Main.tempFile, Main.tempZe);
	}
}
