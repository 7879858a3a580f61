/*
 * Turns the prompt's answer into Unrar flags: choices 0 and 1 clear skip, 2 and 3 set it, and 1
 * and 3 also clear isAsk. Cancel sets rdd.cancel; every path clears wait.
 */
package bin.file.compress;

import app.fileops.ChoiceListener;

final class UnrarOverwriteListener implements ChoiceListener {

	final UnrarExistHandler owner;

	UnrarOverwriteListener(UnrarExistHandler unrarExistHandler) {
		owner = unrarExistHandler;
	}

	@Override
	public final void onCancel() {
		owner.unrar.rdd.cancel = true;
		owner.unrar.wait = false;
	}

	@Override
	public final void onChoose(int choice) {
		switch (choice) {
		case 0:
			owner.unrar.skip = false;
			break;
		case 1:
			owner.unrar.skip = false;
			owner.unrar.isAsk = false;
			break;
		case 2:
			owner.unrar.skip = true;
			break;
		case 3:
			owner.unrar.skip = true;
			owner.unrar.isAsk = false;
		}
		owner.unrar.wait = false;
	}
}
