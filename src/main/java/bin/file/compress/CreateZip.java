/*
 * Drives zip creation. A CreateZipDialog gathers the archive name and options, and its listener
 * leads to compress, which shows a progress dialog and starts CreateZipThread; result holds a
 * CompressHandler bound to this object.
 */
package bin.file.compress;

import android.os.Handler;

import bin.mv.R;

import java.io.File;
import java.util.List;

public class CreateZip {
	File f;
	ZipDealDialog zdd;
	String[] name;
	CreateZipDialog cz;
	String errorMsg;
	Handler result = new CompressHandler(this);

	public CreateZip(File file, String[] name) {
		this.f = file;
		this.name = name;
		cz = new CreateZipDialog(new CreateZipSaveListener(this));
		// The default name puts an archive named after the folder inside that folder, e.g.
		// /sd/docs gives /sd/docs/docs.zip.
		cz.setZipFileName(new StringBuffer(file.getPath()).append("/").append(file.getName()).append(".zip").toString(), true);
		cz.dismissUpdatemode();
		cz.show();
	}

	public CreateZip(File file, String zipFileName) {
		this.f = file;
		cz = new CreateZipDialog(new CreateZipExistsListener(this));
		cz.setZipFileName(zipFileName, true);
		cz.dismissUpdatemode();
		cz.show();
	}

	public void compress() {
		zdd = new ZipDealDialog(R.string.compressing);
		zdd.show();
		new CreateZipThread(this).start();
	}

	/**
	 * Adds every file under file, going down into subfolders. A directory that is empty or cannot
	 * be listed is added as itself, and so is a plain file passed in directly, since listFiles
	 * returns null for it.
	 */
	public void list(List list, File file) {
		File[] files = file.listFiles();
		if (files == null || files.length == 0) {
			list.add(file);
		} else {
			for (File fileTemp : files) {
				if (fileTemp.isDirectory()) {
					list(list, fileTemp);
				} else {
					list.add(fileTemp);
				}
			}
		}
	}
}
