/*
 * On OK, starts a ZfileRemove with the file menu's zip entry names; cancel does nothing.
 */
package app.file;

import app.fileops.ConfirmListener;
import bin.file.compress.ZfileRemove;

final class ZfileRemoveConfirm implements ConfirmListener {
	final FileMenu fileMenu;
	ZfileRemoveConfirm(FileMenu f){
		fileMenu = f;
	}

	public final void onOkClick() {
		new ZfileRemove(fileMenu.getZnames());
	}
	public final void onCancelClick() {}
}
