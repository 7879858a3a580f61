package app.file;

import java.io.File;

import app.fileops.PermissionGuard;

//重命名文件的线程
final class RenameFilesThread extends Thread {
	final Rename rename;

	RenameFilesThread(final Rename rename) {
		this.rename = rename;
	}

	@Override
	public final void run() {
		final PermissionGuard permissionGuard = new PermissionGuard(new File(rename.path));
		for (int i = 0; i < rename.name.length; ++i) {
			rename.message = rename.name[i];
			// rename.message is shared and not synchronized, so the handler may show a later name
			// than the one sent.
			rename.mHandler.sendEmptyMessage(0);
			if (!rename.reName(rename.path, rename.name[i], rename.getName(rename.name[i], i))) {
				// Failures are collected one per line for the result dialog, and the loop carries
				// on.
				rename.outputBuffer.append(rename.name[i]).append("\n");
			}
		}
		permissionGuard.restore();
		rename.mHandler.post(new RenameFinishTask(this));
	}
}
