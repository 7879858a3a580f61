/*
 * Startup thread: starts the shell and sends message 0. It then polls every millisecond until
 * neither file list is waiting, and sends message 1.
 */
package app.prinotor;

import android.os.Handler;

import app.fileops.ShellExecutor;

final class StartupThread extends Thread {

	StartupThread(Main parent,Handler h){
		main = parent;
		handler = h;
	}

	final Main main;

	private final Handler handler;

	@Override
	public final void run() {
		ShellExecutor.startShell();
		handler.sendEmptyMessage(0);
		// wait until both file lists have finished loading
		while (Main.fl2.waiting || Main.fl1.waiting) {
			// An interrupt is ignored and polling goes on.
			try {Thread.sleep(1);} catch (InterruptedException e) {}
		}
		handler.sendEmptyMessage(1);
	}
}
