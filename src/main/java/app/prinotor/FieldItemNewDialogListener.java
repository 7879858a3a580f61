/*
 * OK saves the new field into ClassList.dexFile and, only if save returns true, sets
 * R.string.add_field as result code with the original intent and closes; Cancel just closes.
 */
package app.prinotor;

import app.fileops.ConfirmListener;
import bin.mv.R;

final class FieldItemNewDialogListener implements ConfirmListener {
	final FieldItemNew fieldItem;
    FieldItemNewDialogListener(FieldItemNew owner) {
		fieldItem = owner;
	}

	@Override
	public void onOkClick() {
		if (fieldItem.save(ClassList.dexFile)) {
			fieldItem.setResult(R.string.add_field, fieldItem.getIntent());
			fieldItem.finish();
		}
	}

	@Override
	public void onCancelClick() {
		fieldItem.finish();
	}
}
