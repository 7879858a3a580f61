/*
 * Runs the ArscList save and reports the outcome to its handler: message 14 on success, 13 on
 * failure.
 */
package app.prinotor;

final class MenuSaveRunnable implements Runnable {
	final ArscList arscList;
 	 MenuSaveRunnable(final ArscList p) {
		 arscList=p;
	}

	public final void run() {
		arscList.mHandler.sendEmptyMessage(arscList.saveData() ? 14 : 13);

	}

}
