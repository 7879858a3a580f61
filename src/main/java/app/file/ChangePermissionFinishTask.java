/*
 * Runs on the handler thread after the chmod loop: it cancels the file selection, then either
 * turns the dialog into a report of the names collected in outputBuffer or closes it with a
 * success message.
 */
package app.file;

import app.prinotor.Main;
import bin.mv.R;

//修改权限完成，取消选择并显示结果
final class ChangePermissionFinishTask implements Runnable {
	final ChangePermissionThread permissionThread;

	ChangePermissionFinishTask(final ChangePermissionThread permissionThread) {
		this.permissionThread = permissionThread;
	}

	@Override
	public final void run() {
		Main.getFL().sel_cancel();
		// An empty buffer means every checked name ended with the expected permission string.
		if (this.permissionThread.permission.outputBuffer.length() > 0) {
			this.permissionThread.permission.title.setText(R.string.per_f2);
			// trim drops the trailing newline that follows the last failed name.
			this.permissionThread.permission.msgView.setText(this.permissionThread.permission.outputBuffer.toString().trim());
			// The dialog stays open on failure so the list can be read, and becomes dismissable by
			// touch.
			this.permissionThread.permission.dealDialog.allowCancelOnTouch();
		}
		else {
			this.permissionThread.permission.dealDialog.dismiss();
			Main.message(R.string.per_s);
		}
	}
}
