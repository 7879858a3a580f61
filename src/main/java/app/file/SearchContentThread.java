/*
 * Runs the recursive content search from search.path on a worker thread, then sends message 1,
 * which SearchHandler takes as the end of the search.
 */
package app.file;

//包含内容搜索线程
final class SearchContentThread extends Thread {
	final SearchController controller;

	SearchContentThread(final SearchController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.searchContents(controller.search.path);
		controller.handler.sendEmptyMessage(1);
	}
}
