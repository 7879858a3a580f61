/*
 * On OK, starts a Remove of the file menu's chosen names in this list's folder; cancel does
 * nothing.
 */
package app.file;

import app.fileops.ConfirmListener;

final class RemoveConfirm implements ConfirmListener {
	final FileMenu fileMenu;
	private final FileList fileList;
	RemoveConfirm(FileMenu f,FileList fl){
		fileMenu = f;
		fileList = fl;
	}

	public final void onOkClick() {
		new Remove(fileMenu.getNames(),fileList.path);
	}
	public final void onCancelClick() {}
}
