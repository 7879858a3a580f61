/*
 * Background refresh: reloads mounts, updates the read-write state of both file lists, refreshes
 * each list, then sends message 0 to the handler.
 */
package app.prinotor;

import android.os.Handler;

import app.fileops.MountUtil;

final class RefreshThread extends Thread {

	RefreshThread(Main parent,Handler h){
		main = parent;
		handler = h;
	}

	final Main main;

	private final Handler  handler;

	@Override
	public final void run() {
		// Mounts are reloaded before the read-write state is recomputed.
		MountUtil.loadMounts();
		Main.fl1.refreshRW();
		Main.fl2.refreshRW();
		Main.fl1.backstageRefresh();
		Main.fl2.backstageRefresh();
		handler.sendEmptyMessage(0);
	}
}
