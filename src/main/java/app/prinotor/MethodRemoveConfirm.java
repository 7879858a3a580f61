/*
 * Removes the method at a list position once the user confirms. Cancel does nothing. After a
 * removal it invalidates the adapter so the list is rebuilt, and marks ClassList changed.
 */
package app.prinotor;

import app.fileops.ConfirmListener;
import dex.editor.ClassDataEditor;

final class MethodRemoveConfirm implements ConfirmListener {

	MethodRemoveConfirm(MethodLongClickListener parent, int eposition){
		position = eposition;
		this.parent = parent;
	}

	final MethodLongClickListener parent;

	private final int position;

	@Override
	public final void onCancelClick() {}

	@Override
	public final void onOkClick() {
		ClassDataEditor classData = parent.list.classDef.edit();
		// direct methods come first in the list, virtual methods follow
		if (position < parent.list.directMethodsCount) {
			classData.removeDirectMethod(position);
		} else {
			classData.removeVirtualMethod(position - parent.list.directMethodsCount);
		}
		// Invalidation triggers MethodListDataObserver, which calls init to rebuild methodList and
		// the counts.
		parent.list.mAdapter.notifyDataSetInvalidated();
		ClassList.isChanged = true;
	}
}
