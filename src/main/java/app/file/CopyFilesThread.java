/*
 * Copies each name from sourcePath to targetPath on a worker thread through copy.copyFile, then
 * restores both directory permission guards, closes the dialog and posts a finish or error
 * runnable to copy.mHandler.
 */
package app.file;

import java.io.File;

import app.fileops.PermissionGuard;

//复制文件的线程
final class CopyFilesThread extends Thread {
	final Copy copy;
	private final String sourcePath;
	private final String targetPath;
	private final String[] names;
	private final boolean overwrite;

	CopyFilesThread(final Copy copy, final String sourcePath, final String targetPath, final String[] names, final boolean overwrite) {
		this.copy = copy;
		this.sourcePath = sourcePath;
		this.targetPath = targetPath;
		this.names = names;
		this.overwrite = overwrite;
	}

	@Override
	public final void run() {
		// The guards are created before any copy so that both the success and the failure path can
		// restore them.
		final PermissionGuard permissionGuard = new PermissionGuard(new File(this.sourcePath));
		final PermissionGuard permissionGuard2 = new PermissionGuard(new File(this.targetPath));
		try {
			for (final String name : this.names) {
				// Paths are joined with no separator, so sourcePath and targetPath must end with
				// one.
				this.copy.copyFile(new File(this.sourcePath + name), new File(this.targetPath + name));
			}
			permissionGuard.restore();
			permissionGuard2.restore();
			this.copy.dialog.dismiss();
			this.copy.mHandler.post(new CopyFinishRunnable(this, this.overwrite));
		}
		catch (Throwable e) {
			permissionGuard.restore();
			permissionGuard2.restore();
			this.copy.dialog.dismiss();
			this.copy.mHandler.post(new CopyErrorRunnable(this, e, this.overwrite));
		}
	}
}
