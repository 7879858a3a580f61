/*
 * A long press asks for confirmation before removing a method; the pending position goes to
 * MethodRemoveConfirm.
 */
package app.prinotor;

import android.view.View;
import android.widget.AdapterView;

import app.fileops.ConfirmDialog;
import bin.mv.R;

final class MethodLongClickListener implements AdapterView.OnItemLongClickListener {

	MethodLongClickListener(MethodList parent){
		list = parent;
	}

	final MethodList list;

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		new ConfirmDialog(list).showConfirm(list.getString(R.string.prompt),
		list.getString(R.string.is_remove),
		new MethodRemoveConfirm(this,position));
		// Returning true consumes the long press, so no normal item click follows.
		return true;
	}
}
