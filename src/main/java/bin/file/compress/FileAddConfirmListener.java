/*
 * Confirm handler that starts fileAddToZip.compress() when OK is pressed and ignores cancel.
 */
package bin.file.compress;

import app.fileops.ConfirmListener;

final class FileAddConfirmListener implements ConfirmListener {
	final FileAddtoZip fileAddToZip;
	
	FileAddConfirmListener(FileAddtoZip fileAddToZip) {
		this.fileAddToZip=fileAddToZip;
	}
	public final void onOkClick() {
		fileAddToZip.compress();
	}
	
	public final void onCancelClick() {}
	
}
