/*
 * Runs on the handler thread after renaming: it relists the main list, updates the second list,
 * then shows the names that failed or a success message.
 */
package app.file;

import app.fileops.FileCommands;
import app.prinotor.Main;
import bin.mv.R;

//重命名完成后刷新当前与备用空间
final class RenameFinishTask implements Runnable {
	final RenameFilesThread renameThread;

	RenameFinishTask(final RenameFilesThread renameThread) {
		this.renameThread = renameThread;
	}

	@Override
	public final void run() {
		FileList fl = Main.getFL();
		final FileList fl2 = Main.getFL2();
		fl.listFiles();
		// The second list is relisted when its mark is 0 and it shows the same absolute path as
		// the main list.
		if (fl2.adapter.mark == 0 && fl2.absPath.equals(fl.absPath)) {
			fl2.listFiles();
		}
		else if (fl2.adapter.mark == 0 || FileCommands.exists(fl2.tree.filePath)) {
			// If the second list's path no longer exists, for example because it was renamed, it
			// is pointed at the main list's path; otherwise it is left as is.
			if (!FileCommands.exists(fl2.path)) {
				fl2.listFiles(fl.path);
			}
		}
		else {
			fl2.listFiles();
		}
		// The dialog stays open listing the failed names and becomes dismissable by touch.
		if (this.renameThread.rename.outputBuffer.length() > 0) {
			this.renameThread.rename.title.setText(R.string.rename_f2);
			this.renameThread.rename.msgView.setText(this.renameThread.rename.outputBuffer.toString().trim());
			this.renameThread.rename.dealDialog.allowCancelOnTouch();
		}
		else {
			this.renameThread.rename.dealDialog.dismiss();
			Main.message(R.string.rename_s);
		}
	}
}
