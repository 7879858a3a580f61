/*
 * Runs a code search in the class item's methods using the shared ClassList.searchString, so that
 * field must be set before this runs.
 */
package app.prinotor;

import bin.search.SearchCallback;

final class SearchCodeRunnable implements Runnable {
	final ClassItem item;
	private final SearchCallback callback;

	public SearchCodeRunnable(final ClassItem owner, final SearchCallback searchCallback) {
		item = owner;
		callback = searchCallback;
	}

	public void run() {
		item.searchCodeInMethods(ClassList.searchString, callback);
	}

}
