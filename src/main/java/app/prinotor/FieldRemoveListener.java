/*
 * Removes the long-pressed field from the current class data, marks ClassList as changed, and
 * invalidates the adapter so FieldListObserver reloads the list; Cancel does nothing.
 */
package app.prinotor;

import app.fileops.ConfirmListener;
import dex.item.DexData;

final class FieldRemoveListener implements ConfirmListener {
	final FieldListLongClickListener parent;
    FieldRemoveListener(FieldListLongClickListener owner, int position) {
		parent = owner;
		this.position = position;
	}

	private final int position;
	
	@Override
	public void onOkClick() {
		// Positions map onto the class data by index: with 3 static fields, position 2 removes
		// static field 2, and position 4 removes instance field 1.
		DexData d = parent.fieldList.classDef.getClassData();
		// Static fields come first in the list, instance fields follow.
		if (position < parent.fieldList.staticFieldsCount)
			d.removeStaticField(position);
		else
			d.removeInstanceField(position-parent.fieldList.staticFieldsCount);
		ClassList.isChanged = true;
		parent.fieldList.mAdapter.notifyDataSetInvalidated();
	}

	@Override
	public void onCancelClick() {

	}
}
