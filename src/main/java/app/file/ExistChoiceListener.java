/*
 * Turns the exist-dialog answer into flags on the Copy: choices 0 and 1 clear skip, 2 and 3 set
 * it, and 1 and 3 also clear isAsk so later conflicts are not asked about.
 */
package app.file;

import app.fileops.ChoiceListener;

//文件存在选择
final class ExistChoiceListener implements ChoiceListener {
	final CopyExistHandler exist;

	ExistChoiceListener(final CopyExistHandler exist) {
		this.exist = exist;
	}

	@Override
	public final void onCancel() {
		// Cancelling also clears wait, so the waiting copy resumes and can see cancel.
		this.exist.copy.cancel = true;
		this.exist.copy.wait = false;
	}

	@Override
	public final void onChoose(final int n) {
		switch (n) {
		case 0: {
			this.exist.copy.skip = false;
			break;
		}
		case 1: {
			this.exist.copy.skip = false;
			this.exist.copy.isAsk = false;
			break;
		}
		case 2: {
			this.exist.copy.skip = true;
			break;
		}
		case 3: {
			this.exist.copy.skip = true;
			this.exist.copy.isAsk = false;
			break;
		}
		}
		// wait is cleared last, after skip and isAsk are set; any other n changes no flag but
		// still clears wait.
		this.exist.copy.wait = false;
	}
}
