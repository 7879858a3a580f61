package app.file;

/**
 * Loads the icons of archive entries in order, using the adapter's tree. It stops when
 * listGeneration moves past its own generation.
 */
final class ListedZipIconLoaderThread extends Thread {
	private final int generation;
	
	final FileAdapter adapter;
	
	ListedZipIconLoaderThread(FileAdapter adapter, int generation) {
		super();
		this.adapter = adapter;
		this.generation = generation;
	}
	
	public final void run() {
		int i = 0;
		for (int size = adapter.zfiles.size(); i < size; ++i) {
			// Spins while the adapter is busy, so this loader never loads icons at the same time
			// as VisibleIconLoaderThread.
			while (adapter.busy) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException ignore) {}
			}
			// Stops once listGeneration changes or the list shrinks; size is fixed at the start, so
			// the second check keeps get(i) in range.
			if (generation == adapter.listGeneration && i < adapter.zfiles.size()) {
				// Entries without an icon holder are skipped. The pause follows only a real load.
				if (adapter.zfiles.get(i).icon != null &&
						adapter.zfiles.get(i).icon.loadIcon(adapter.fl.tree)) {
					try {
						Thread.sleep(20);
					} catch (InterruptedException ignore) {}
				}
				continue;
			}
			break;
		}
	}
}
