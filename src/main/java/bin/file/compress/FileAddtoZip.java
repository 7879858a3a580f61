/*
 * Adds files selected in the first pane into the archive open in the second pane. The dialog shows
 * the archive path read-only, compress starts FileAddThread behind a progress dialog, and list
 * turns the selected names into ZipArchiveEntry paths.
 */
package bin.file.compress;

import android.os.Handler;

import app.prinotor.Main;
import app.file.FileList;
import app.zip.ZipArchiveEntry;
import bin.mv.R;

import java.io.File;
import java.util.List;

public class FileAddtoZip {
	FileList fl1 = Main.getFL();
	FileList fl2 = Main.getFL2();
	/**
	 * Initialised after fl1, because field initialisers run in order; it marks where the
	 * in-archive part of each path begins.
	 */
	private int pathLen = fl1.path.length();
	ZipDealDialog zdd;
	private String[] name;
	CreateZipDialog cz;
	String errorMsg;
  Handler result=new FileAddHandler(this);
	public FileAddtoZip(String[] name) {
		this.name = name;
		cz = new CreateZipDialog(new FileAddConfirmListener(this));
		cz.setZipFileName(fl2.tree.filePath, false);
		cz.setTitle(R.string.add);
		cz.show();
	}

	public void compress() {
		zdd = new ZipDealDialog(R.string.add);
		zdd.show();
		new FileAddThread(this).start();
	}

	public void list(List list) {
		for (String fileName : name) {
			File file = new File(fl1.path, fileName);
			if (file.isDirectory()) {
				list(list, file);
			} else {
				// The entry name is fl2.tree.path plus the path after fl1.path, e.g. fl1.path
				// /sd/x and file /sd/x/y.txt append /y.txt.
				list.add(new ZipArchiveEntry(fl2.tree.path + file.getPath().substring(pathLen)));
			}
		}
	}

	public void list(List list, File file) {
		File[] files = file.listFiles();
		if (files == null || files.length == 0) {
			// An empty or unlistable directory becomes one entry ending in a slash, so it is kept
			// as a directory entry.
			list.add(new ZipArchiveEntry(fl2.tree.path + file.getPath().substring(pathLen) + "/"));
		} else {
			for (File fileTemp : files) {
				if (fileTemp.isDirectory()) {
					list(list, fileTemp);
				} else {
					list.add(new ZipArchiveEntry(fl2.tree.path + fileTemp.getPath().substring(pathLen)));
				}
			}
		}
	}
}
