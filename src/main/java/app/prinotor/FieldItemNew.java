package app.prinotor;

import app.fileops.ConfirmListener;

import org.jf.dexlib2.iface.Field;

/**
 * The field editor for a new field.
 */
public class FieldItemNew extends FieldItemEditor {
	@Override
	Field field() {
		return null;
	}

	@Override
	ConfirmListener leave() {
		return new FieldItemNewDialogListener(this);
	}
}
