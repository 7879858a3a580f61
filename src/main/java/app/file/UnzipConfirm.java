/*
 * On OK, starts an Unzip with the file menu's zip names and this list's folder; cancel does
 * nothing.
 */
package app.file;

import app.fileops.ConfirmListener;
import bin.file.compress.Unzip;

final class UnzipConfirm implements ConfirmListener {
	final FileMenu fileMenu;
	private final FileList fileList;
	UnzipConfirm(FileMenu f,FileList fl){
		fileMenu = f;
		fileList = fl;
	}

	public final void onOkClick() {
		new Unzip(fileMenu.getZnames(),fileList.path);
	}
	public final void onCancelClick() {}
}
