/*
 * Changes the permission of each selected name under permission.path, reporting each name to the
 * UI before its chmod and collecting in outputBuffer every name whose resulting permission string
 * differs from rwx.
 */
package app.file;

import app.fileops.FileCommands;

//修改文件权限线程
final class ChangePermissionThread extends Thread {
	final ChangePermission permission;

	ChangePermissionThread(final ChangePermission permission) {
		this.permission = permission;
	}

	@Override
	public final void run() {
		for (int i = 0; i < permission.name.length; ++i) {
			permission.message = permission.name[i];
			permission.mHandler.sendEmptyMessage(0);
			// path and name are joined with no separator, so path must already end with one.
			if (!FileCommands.chmodAndGetPermissions(permission.path + permission.name[i], permission.rwxi).equals(permission.rwx)) {
				permission.outputBuffer.append(permission.name[i]).append("\n");
			}
		}
		// The finish task is posted only after all names are processed, so it sees the complete
		// failure list.
		permission.mHandler.post(new ChangePermissionFinishTask(this));
	}
}
