/*
 * When the prompt is dismissed without a button choice, it deletes the files in the temp folder
 * and clears tempFile and tempZe.
 */
package app.prinotor;

import android.content.DialogInterface;

import app.file.FileUtil;

final class TempFileDismissListener implements DialogInterface.OnDismissListener {

	TempFileDismissListener(Main parent){
		main = parent;
	}

	final Main main;

	@Override
	public final void onDismiss(DialogInterface p1) {
		// dismissed without choosing: discard the temporary files
		if (!Main.AlreadyClick) {
			// Needs Main.tempFile to be non-null here.
			FileUtil.delAllFileInDir(Main.tempFile.getParentFile());
			Main.tempFile = null;
			Main.tempZe = null;
		}
	}
}
