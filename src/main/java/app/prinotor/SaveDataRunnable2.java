package app.prinotor;

final class SaveDataRunnable2 implements Runnable {
	final ArscList _p;
 	 SaveDataRunnable2(final ArscList p) {
		 _p=p;
	}

	public final void run() {
		// Sends 14 on success and 13 on failure.
		_p.mHandler.sendEmptyMessage(_p.saveData() ? 14 : 13);

	}

}
