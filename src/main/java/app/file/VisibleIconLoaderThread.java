/*
 * Loads icons only for rows between the list view's first and last visible positions. It holds
 * adapter.busy true while it works, so the whole-list loader threads pause.
 */
package app.file;

import app.prinotor.Main;

final class VisibleIconLoaderThread extends Thread {
	private final int generation;
	
	final FileAdapter adapter;
	
	VisibleIconLoaderThread(FileAdapter adapter, int generation) {
		super();
		this.adapter = adapter;
		this.generation = generation;
	}
	
	public final void run() {
		adapter.busy = true;
		// A mark of 0 means plain files are listed; otherwise zip entries are loaded, and only
		// when Main.showZipImage is set.
		if (adapter.mark == 0) {
			int i = this.adapter.lv.getFirstVisiblePosition();
			// Stops early if visibleGeneration moves on, or if the visible range runs past the list.
			for (; i <= this.adapter.lv.getLastVisiblePosition() && generation == adapter.visibleGeneration && i < adapter.files
					.size(); ++i) {
				adapter.files.get(i).icon.loadIcon();
			}
		} else if (Main.showZipImage) {
			int i = this.adapter.lv.getFirstVisiblePosition();
			for (; i <= this.adapter.lv.getLastVisiblePosition() && generation == adapter.visibleGeneration && i < adapter.zfiles
					.size(); ++i) {
				if (adapter.zfiles.get(i).icon != null)
					adapter.zfiles.get(i).icon.loadIcon(this.adapter.fl.tree);
			}
		}
		// Clearing busy lets the paused loader threads carry on.
		adapter.busy = false;
	}
}
