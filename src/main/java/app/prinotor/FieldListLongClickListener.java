/*
 * A long press on a field row asks for confirmation and passes the row position to
 * FieldRemoveListener, which does the removal on OK. Returning true consumes the press, so no
 * normal click follows it.
 */
package app.prinotor;

import android.view.View;
import android.widget.AdapterView;

import app.fileops.ConfirmDialog;
import bin.mv.R;

final class FieldListLongClickListener implements AdapterView.OnItemLongClickListener {
	final FieldList fieldList;
    FieldListLongClickListener(FieldList owner) {
		fieldList = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
		ConfirmDialog cd = new ConfirmDialog(fieldList);
		cd.showConfirm(fieldList.getString(R.string.prompt),fieldList.getString(R.string.is_remove), new FieldRemoveListener(this, position));
		return true;
	}
}
