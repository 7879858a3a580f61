/*
 * Handles the save prompt for CodeEditor: OK returns to the method list only if saveCode succeeds,
 * and Cancel returns without saving.
 */
package app.prinotor;

import app.fileops.ConfirmListener;

final class CodeEditorDialogListener implements ConfirmListener {
	final CodeEditor editor;
    CodeEditorDialogListener(CodeEditor owner) {
		editor = owner;
	}

	@Override
	public void onOkClick() {
		if (editor.saveCode()) {
			editor.resultToMethodList();
		}
	}

	@Override
	public void onCancelClick() {
		editor.resultToMethodList();
	}
}
