/*
 * Maps the prompt's answer onto Unzip: choices 0 and 1 clear skip, 2 and 3 set it, and 1 and 3
 * also clear isAsk. Cancel sets zdd.cancel, and every path clears wait.
 */
package bin.file.compress;

import app.fileops.ChoiceListener;

final class UnzipOverwriteListener implements ChoiceListener {

	final UnzipExistHandler handler;

	UnzipOverwriteListener(UnzipExistHandler unzipExistHandler) {
		this.handler = unzipExistHandler;
	}

	@Override
	public final void onCancel() {
		handler.unzip.zdd.cancel = true;
		handler.unzip.wait = false;
	}

	@Override
	public final void onChoose(int choice) {
		switch (choice) {
		case 0:
			handler.unzip.skip = false;
			break;
		case 1:
			handler.unzip.skip = false;
			handler.unzip.isAsk = false;
			break;
		case 2:
			handler.unzip.skip = true;
			break;
		case 3:
			handler.unzip.skip = true;
			handler.unzip.isAsk = false;
		}
		handler.unzip.wait = false;
	}
}
