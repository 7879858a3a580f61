package app.prinotor;

import android.view.View;
import android.widget.AdapterView;

import app.fileops.ConfirmDialog;
import bin.mv.R;

/**
 * Long press asks for confirmation before removing a method.
 */
final class MethodLongClickListener implements AdapterView.OnItemLongClickListener {

	MethodLongClickListener(MethodList parent){
		list = parent;
	}

	final MethodList list;

	@Override
	public final boolean onItemLongClick(AdapterView<?> p1, View p2, int p3, long p4) {
		new ConfirmDialog(list).showConfirm(list.getString(R.string.prompt),
		list.getString(R.string.is_remove),
		new MethodRemoveConfirm(this,p3));
		// Returning true consumes the press so no normal click follows.
		return true;
	}
}
