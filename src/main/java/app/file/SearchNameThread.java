/*
 * Runs the recursive name search from search.path on a worker thread, then sends message 1 to mark
 * completion.
 */
package app.file;

//包含名称搜索线程
final class SearchNameThread extends Thread {
	final SearchController controller;

	SearchNameThread(final SearchController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.searchNames(controller.search.path);
		controller.handler.sendEmptyMessage(1);
	}
}
