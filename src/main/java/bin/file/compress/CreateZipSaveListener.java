/*
 * Confirm handler that re-checks the target path from zip.cz.getZipFileName(): an existing file
 * only produces the file-exists message, while a free path calls zip.compress(). Cancelling is a
 * no-op.
 */
package bin.file.compress;

import app.fileops.ConfirmListener;
import app.prinotor.Main;
import bin.mv.R;

import java.io.File;

final class CreateZipSaveListener implements ConfirmListener {
	final CreateZip zip;
	
	CreateZipSaveListener(CreateZip zip) {
		this.zip=zip;
	}
	public final void onOkClick() {
		File zf=new File(zip.cz.getZipFileName());
		if(zf.exists())
			Main.message(R.string.file_exists);
		else zip.compress();
	}
	
	public final void onCancelClick() {}
	
}
