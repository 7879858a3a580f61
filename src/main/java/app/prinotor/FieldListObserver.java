/*
 * Rebuilds FieldList through init when its adapter reports the data invalidated, which
 * FieldRemoveListener does after each removal.
 */
package app.prinotor;

import android.database.DataSetObserver;

final class FieldListObserver extends DataSetObserver {
	final FieldList fieldList;
    FieldListObserver(FieldList owner) {
		fieldList = owner;
	}

	@Override
	public void onInvalidated() {
		fieldList.init();
	}
}
