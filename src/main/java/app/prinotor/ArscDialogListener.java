/*
 * Confirm-dialog callbacks for ArscList: OK saves data on a new background thread, and Cancel just
 * finishes the owning screen.
 */
package app.prinotor;

import app.fileops.ConfirmListener;

final class ArscDialogListener implements ConfirmListener {
	final ArscList arscList;
    ArscDialogListener(ArscList owner) {
		arscList = owner;
	}

	@Override
	public void onOkClick() {
		new Thread(new SaveDataRunnable(this)).start();
	}

	@Override
	public void onCancelClick() {
		arscList.finish();
	}
}
