/*
 * Answers the method editor's prompt: cancel closes. OK saves into ClassList.dexFile and closes
 * only if save returns true; otherwise the editor stays open.
 */
package app.prinotor;

import app.fileops.ConfirmListener;

final class MethodEditorCallback implements ConfirmListener {

	MethodEditorCallback(MethodItemEditor mIE){
		editor = mIE;
	}

	final MethodItemEditor editor;

	@Override
	public final void onCancelClick() {
		editor.finish();
	}

	@Override
	public final void onOkClick() {
		if (editor.save(ClassList.dexFile)) {
			editor.finish();
		}
	}
}
