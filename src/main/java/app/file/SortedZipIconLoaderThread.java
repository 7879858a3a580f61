/*
 * Loads zip entry icons in order on a background thread, reading from adapter.fl.tree. It pauses
 * while adapter.busy is set and stops when listGeneration changes.
 */
package app.file;

final class SortedZipIconLoaderThread extends Thread {
	private final int generation;
	
	final FileAdapter adapter;
	
	SortedZipIconLoaderThread(FileAdapter adapter, int generation) {
		super();
		this.adapter = adapter;
		this.generation = generation;
	}
	
	public final void run() {
		int i = 0;
		for (int size = adapter.zfiles.size(); i < size; ++i) {
			while (adapter.busy) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException ignore) {}
			}
			if (generation == adapter.listGeneration && i < adapter.zfiles.size()) {
				// Entries with no icon are skipped without a pause.
				if (adapter.zfiles.get(i).icon != null &&
						adapter.zfiles.get(i).icon.loadIcon(adapter.fl.tree)) {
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
