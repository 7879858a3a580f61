/*
 * Runs on the UI thread after deletion: it relists the main list, brings the second list up to
 * date, then shows one message chosen from the shared Remove flags.
 */
package app.file;

import app.fileops.FileCommands;
import app.prinotor.Main;
import bin.mv.R;

//删除完成后刷新当前与备用空间
final class DeleteFinishTask
implements Runnable {
	final DeleteFilesThread deleteThread;

	DeleteFinishTask(final DeleteFilesThread deleteThread) {
		this.deleteThread = deleteThread;
	}

	@Override
	public final void run() {
		final FileList fl = Main.getFL();
		final FileList fl2 = Main.getFL2();
		fl.listFiles();
		if (fl2.adapter.mark == 0 && fl2.absPath.equals(fl.absPath)) {
			fl2.listFiles();
		}
		else if (fl2.adapter.mark == 0 || FileCommands.exists(fl2.tree.filePath)) {
			if (!FileCommands.exists(fl2.path)) {
				fl2.listFiles(fl.path);
			}
			else {
				fl2.refreshSize();
			}
		}
		else {
			fl2.listFiles();
		}
		// Cancel wins over failure: an interrupted batch is reported as cancelled even if success is
		// false.
		int n = R.string.remove_s;
		if (this.deleteThread.remove.isBreak) {
			n = R.string.cancelOperation;
		}
		else if (!this.deleteThread.remove.success) {
			n = R.string.remove_f;
		}
		Main.message(n);
	}
}
