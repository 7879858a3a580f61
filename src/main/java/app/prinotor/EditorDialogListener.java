package app.prinotor;

import app.fileops.ConfirmListener;

final class EditorDialogListener implements ConfirmListener {
	final Editor editor;
    EditorDialogListener(Editor owner) {
		editor = owner;
	}

	@Override
	public void onOkClick() {
		// The editor closes whether or not save succeeds.
		editor.save();
		editor.finish();
	}

	@Override
	public void onCancelClick() {
		editor.finish();
	}
}
