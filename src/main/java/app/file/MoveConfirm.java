/*
 * On OK, starts a Move of the file menu's chosen names from the source list's folder into the
 * target list's folder; cancel does nothing.
 */
package app.file;

import app.fileops.ConfirmListener;

final class MoveConfirm implements ConfirmListener {
	final FileMenu fileMenu;
	private final FileList sourceList;
	private final FileList targetList;
	MoveConfirm(FileMenu f,FileList s,FileList t){
		fileMenu = f;
		sourceList = s;
		targetList = t;
	}
	public final void onOkClick() {
		new Move(fileMenu.getNames(),sourceList.path,targetList.path);
	}
	public final void onCancelClick() {
	}
}
