/*
 * On OK, copies the dialog's search text and case option into shared static fields. It then starts
 * a string, method or code search for types 0, 1 and 2; any other type starts nothing, and cancel
 * does nothing.
 */
package app.prinotor;

import app.fileops.ConfirmListener;
import bin.search.SearchOptions;

final class SearchOkCallback implements ConfirmListener {
	final ClassItem item;
	private final SearchOptions opt;

	public SearchOkCallback(final ClassItem owner, final SearchOptions options) {
		item = owner;
		opt = options;
	}

	

	public final void onOkClick() {
		ClassList.searchString = opt.getSearchString();
		ClassItem.notCaseSensitive = opt.isNotCaseSensitive();
		switch (opt.getSearchType()) {
		case 0:
			item.searchString();
			break;
		case 1:
			item.searchMethod();
			break;
		case 2:
			item.searchCode();
			break;
		}
	}

	public final void onCancelClick() {
	}

}
