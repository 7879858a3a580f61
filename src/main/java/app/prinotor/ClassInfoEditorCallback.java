package app.prinotor;

import app.fileops.ConfirmListener;

final class ClassInfoEditorCallback implements ConfirmListener {
	final ClassInfoEditor _p;

	ClassInfoEditorCallback(ClassInfoEditor __this) {
		_p=__this;
	}
	public final void onCancelCilck() {

		_p.finish();

	}

	/**
	 * Saves to the current dex file before closing; cancel closes without saving.
	 */
	public final void onOkCilck() {
		_p.save(ClassList.dexFile);
		_p.finish();
	}

}
