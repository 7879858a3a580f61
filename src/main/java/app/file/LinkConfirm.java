/*
 * On OK, starts a Link of the file menu's chosen names from the source list's folder to the target
 * list's folder; cancel does nothing.
 */
package app.file;

import app.fileops.ConfirmListener;

final class LinkConfirm implements ConfirmListener {
	final FileMenu fileMenu;
	private final FileList sourceList;
	private final FileList targetList;
	LinkConfirm(FileMenu f,FileList s,FileList t){
		fileMenu = f;
		sourceList = s;
		targetList = t;
	}

	public final void onOkClick() {
		new Link(fileMenu.getNames(),sourceList.path,targetList.path);
	}
	public final void onCancelClick() {}
}
