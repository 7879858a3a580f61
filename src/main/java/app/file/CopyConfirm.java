/*
 * On OK, starts a Copy of the file menu's chosen names from the source list's folder into the
 * target list's folder; cancel does nothing.
 */
package app.file;

import app.fileops.ConfirmListener;

/**
 * copy dialog confirm listener
 */
final class CopyConfirm implements ConfirmListener{
	final FileMenu fileMenu;
	private final FileList sourceList;
	private final FileList targetList;
	CopyConfirm(FileMenu f,FileList s,FileList t){
		fileMenu = f;
		sourceList = s;
		targetList = t;
	}

	public final void onOkClick() {
		new Copy(fileMenu.getNames(),sourceList.path,targetList.path);
	}
	public final void onCancelClick() {}
}
