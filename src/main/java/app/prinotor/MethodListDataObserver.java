/*
 * When the observed adapter is invalidated, as after a removal, it rebuilds the method list
 * through init.
 */
package app.prinotor;

import android.database.DataSetObserver;

final class MethodListDataObserver extends DataSetObserver {

	MethodListDataObserver(MethodList parent){
		list = parent;
	}

	final MethodList list;

	@Override
	public final void onInvalidated() {
		list.init();
	}
}
