/*
 * Shows permission.message in the message view; the Message carries no data, so the text is
 * whatever that shared field holds when this runs.
 */
package app.file;

import android.os.Handler;
import android.os.Message;

//修改权限显示文件名的反馈
final class ChangePermissionHandler extends Handler {
	final ChangePermission permission;

	ChangePermissionHandler(final ChangePermission permission) {
		this.permission = permission;
	}

	@Override
	public final void handleMessage(final Message message) {
		permission.msgView.setText(permission.message);
		super.handleMessage(message);
	}
}
