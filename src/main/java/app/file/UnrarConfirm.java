/*
 * On OK, starts an Unrar with the file menu's rar names and this list's folder; cancel does
 * nothing.
 */
package app.file;

import app.fileops.ConfirmListener;
import bin.file.compress.Unrar;

final class UnrarConfirm implements ConfirmListener {
	final FileMenu fileMenu;
	private final FileList fileList;
	UnrarConfirm(FileMenu f,FileList fl){
		fileMenu = f;
		fileList = fl;
	}

	public final void onOkClick() {
		new Unrar(fileMenu.getRnames(),fileList.path);
	}
	public final void onCancelClick() {}
}
