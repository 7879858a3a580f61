/*
 * On confirmation, calls zip.compress() only when no file exists yet at the path from
 * zip.cz.getZipFileName(); otherwise it shows the file-exists message. Cancel does nothing.
 */
package bin.file.compress;

import app.fileops.ConfirmListener;
import app.prinotor.Main;
import bin.mv.R;

import java.io.File;

final class CreateZipExistsListener implements ConfirmListener {
	final CreateZip zip;
	
	CreateZipExistsListener(CreateZip zip) {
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
