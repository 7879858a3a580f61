/*
 * Loads icons for adapter.files in order on a background thread. It waits while adapter.busy is
 * set and stops once listGeneration no longer matches the generation it started with.
 */
package app.file;

final class ListedFileIconLoaderThread extends Thread {
	private final int generation;
	
	final FileAdapter adapter;
	
	ListedFileIconLoaderThread(FileAdapter adapter, int generation) {
		super();
		this.adapter = adapter;
		this.generation = generation;
	}
	
	public final void run() {
		int i = 0;
		for (int size = adapter.files.size(); i < size; ++i) {
			while (adapter.busy) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException ignore) {}
			}
			if (generation == adapter.listGeneration && i < adapter.files.size()) {
				// A 20 ms pause follows each icon that loadIcon reports as loaded.
				if (adapter.files.get(i).icon.loadIcon()) {
					try {
						Thread.sleep(20);
					} catch (InterruptedException ignore) {}
				}
			} else {
				break;
			}
		}
	}
}
