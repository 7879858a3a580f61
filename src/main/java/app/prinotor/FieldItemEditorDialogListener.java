/*
 * OK saves the field into ClassList.dexFile and, only on success, sets R.layout.field_item_editor
 * as result code and closes; Cancel closes without saving.
 */
package app.prinotor;

import app.fileops.ConfirmListener;
import bin.mv.R;

final class FieldItemEditorDialogListener implements ConfirmListener {
	final FieldItemEditor editor;
    FieldItemEditorDialogListener(FieldItemEditor owner) {
		editor = owner;
	}

	@Override
	public void onOkClick() {
		if (editor.save(ClassList.dexFile)) {
			editor.setResult(R.layout.field_item_editor);
			editor.finish();
		}
	}

	@Override
	public void onCancelClick() {
		editor.finish();
	}
}
