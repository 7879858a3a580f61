/*
 * Answers the editor's confirm prompt: OK saves into ClassList.dexFile and then finishes the
 * editor, while cancel finishes it without saving.
 */
package app.prinotor;

import app.fileops.ConfirmListener;

final class ClassInfoEditorCallback implements ConfirmListener {
	final ClassInfoEditor editor;

	ClassInfoEditorCallback(ClassInfoEditor owner) {
		editor=owner;
	}
	public final void onCancelClick() {

		editor.finish();

	}

	public final void onOkClick() {
		editor.save(ClassList.dexFile);
		editor.finish();
	}

}
