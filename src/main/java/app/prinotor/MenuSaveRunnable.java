package app.prinotor;

final class MenuSaveRunnable implements Runnable {
	final ArscList _p;
 	 MenuSaveRunnable(final ArscList p) {
		 _p=p;
	}

	public final void run() {
		// Sends 14 on success and 13 on failure.
		_p.mHandler.sendEmptyMessage(_p.saveData() ? 14 : 13);

	}

}
