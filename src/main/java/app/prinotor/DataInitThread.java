/*
 * Runs CrashReporter.sendPendingReport on its own thread and ignores any Throwable it raises.
 */
package app.prinotor;

import app.fileops.CrashReporter;

final class DataInitThread extends Thread{

	DataInitThread(Main parent){
		main = parent;
	}

	final Main main;

	@Override
	public final void run() {
		try {
			CrashReporter.sendPendingReport();
		}catch(Throwable e){
		}
	}


}
