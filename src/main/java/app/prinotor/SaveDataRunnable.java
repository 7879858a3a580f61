package app.prinotor;

/**
 * Saves the data off the UI thread and posts the result code.
 */
final class SaveDataRunnable implements Runnable {

	SaveDataRunnable(ArscDialogListener parent){
		m = parent;
	}

	final ArscDialogListener m;

	@Override
	public final void run() {
		// 12 reports a successful save, 13 a failed one
		m.arscList.mHandler.sendEmptyMessage(
		m.arscList.saveData() ? 12: 13);
	}

}
