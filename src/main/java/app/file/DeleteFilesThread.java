/*
 * Deletes each listed name under currentDir on a worker thread, stopping early on cancel or on the
 * first failure, then restores the directory guard, closes the dialog and posts DeleteFinishTask.
 */
package app.file;

import java.io.File;

import app.fileops.PermissionGuard;

//删除文件的线程
final class DeleteFilesThread extends Thread {
	final Remove remove;
	private final String currentDir;
	private final String[] list;

	DeleteFilesThread(final Remove remove, final String currentDir, final String[] list) {
		this.remove = remove;
		this.currentDir = currentDir;
		this.list = list;
	}

	@Override
	public final void run() {
		final PermissionGuard permissionGuard = new PermissionGuard(new File(this.currentDir));
		for (int i = 0; i < this.list.length; ++i) {
			// isBreak is checked before each name, so a cancel takes effect between files, not
			// during one.
			if (this.remove.isBreak) {
				break;
			}
			try {
				// currentDir and the name are joined with no separator, so currentDir must end
				// with one; with an empty list success is never set here.
				final boolean deleted = this.remove.deleteFile(new File(this.currentDir + this.list[i]));
				this.remove.success = deleted;
				if (!deleted) {
					// The first failure stops the batch; success stays false for the finish task to
					// report.
					break;
				}
			}
			catch (Exception ex) {
				// An exception counts as a failure and ends the batch just like a false result.
				this.remove.success = false;
				break;
			}
		}
		permissionGuard.restore();
		this.remove.dialog.dismiss();
		this.remove.mHandler.post(new DeleteFinishTask(this));
	}
}
