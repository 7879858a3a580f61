/*
 * Loads icons for adapter.files in order on a background thread. It waits while adapter.busy is
 * set and quits when listGeneration moves past its own generation.
 */
package app.file;

final class SortedFileIconLoaderThread extends Thread {
	private final int generation;
	
	final FileAdapter adapter;
	
	SortedFileIconLoaderThread(FileAdapter adapter, int generation) {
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
			// The size is read once at the start, so the second check keeps get(i) in range if the
			// list shrinks.
			if (generation == adapter.listGeneration && i < adapter.files.size()) {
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
