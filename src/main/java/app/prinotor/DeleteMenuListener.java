/*
 * Removes the class at a row of the class list, or every class under a package row, after the user
 * confirms. onClick closes the row menu and asks, and onOkClick edits the shared class map and
 * marks the list changed.
 */
package app.prinotor;

import android.view.View;

import app.fileops.ConfirmDialog;
import app.fileops.ConfirmListener;
import app.fileops.LayoutDialog;
import bin.mv.R;

/**
 * "Delete" of a row's menu: removes the class, or every class of the package, once confirmed.
 */
final class DeleteMenuListener implements View.OnClickListener, ConfirmListener {
	final ItemLongClickListener parent;
	private final int index;
	private final LayoutDialog menu;

	DeleteMenuListener(ItemLongClickListener parent, int index, LayoutDialog menu) {
		this.parent = parent;
		this.index = index;
		this.menu = menu;
	}

	public void onClick(View v) {
		menu.dismiss();
		new ConfirmDialog(parent.owner).showConfirm(parent.owner.getString(R.string.prompt), parent.owner.getString(R.string.is_remove), this);
	}

	public void onOkClick() {
		ClassList owner = parent.owner;
		String p = PathTree.currentPath() + owner.classList.get(index);
		// A row ending in "/" is a package, so every key under that prefix goes; any other row
		// removes only its exact key. E.g. p = "a/b/" removes "a/b/C" and "a/b/d/E", but not
		// "a/bc/F".
		ClassList.classMap.keySet().removeIf(k -> k.equals(p) || p.endsWith("/") && k.startsWith(p));
		ClassList.isChanged = true;
		owner.mod = 13;
		owner.mAdapter.notifyDataSetInvalidated();
	}

	public void onCancelClick() {
	}
}
