/*
 * Background worker that gathers the files to pack, writes them into the zip at the path from cz,
 * and reports through zip.result: 0 on success, 1 with errorMsg set on a caught I/O or argument
 * exception, and 2 once zdd.cancel reads true. While it runs, it feeds zdd the file count, the
 * current name, the file index and a per-file percentage. An existing file at the target path is
 * first renamed to a .bak copy.
 */
package bin.file.compress;

import app.zip.ZipArchiveWriter;
import app.zip.ZipArchiveEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;

final class CreateZipThread extends Thread {
	final CreateZip zip;

	CreateZipThread(CreateZip zip) {
		this.zip = zip;
	}

	public final void run() {
		List<File> files = new ArrayList<File>();
		int n;
		int ps;
		if (zip.name != null) {
			// ps is the number of leading path characters stripped to form entry names; with
			// f=/data/dir and a name "a.txt" it is 10, giving "a.txt".
			ps = zip.f.getPath().length() + 1;
			for (String s : zip.name) {
				File ff = new File(zip.f, s);
				if (ff.isDirectory()) {
					zip.list(files, ff);
					continue;
				}
				files.add(ff);
			}
		} else {
			// With no name list, f itself is packed, so the prefix ends at its parent and entry
			// names keep f's own name: f=/data/dir gives ps 6 and names like "dir/a.txt".
			ps = zip.f.getParent().length() + 1;
			if (zip.f.isDirectory()) {
				zip.list(files, zip.f);
			} else {
				files.add(zip.f);
			}
		}
		n = files.size();
		ZipArchiveWriter zw = null;
		FileInputStream fi = null;
		File f2 = null;
		String fn1 = null;
		try {
			zip.zdd.setSize(n);
			f2 = new File(zip.cz.getZipFileName());

			// Any older .bak is removed before the rename; a later cancel deletes only the new
			// file, so the .bak copy stays.
			if (f2.exists()) {
				File f3 = new File(f2.getPath() + ".bak");
				if (f3.exists()) {
					f3.delete();
				}
				f2.renameTo(f3);
				zw = new ZipArchiveWriter(new File(zip.cz.getZipFileName()));
			} else {
				zw = new ZipArchiveWriter(f2);
			}
			if (zip.cz.isStored())
				zw.setMethod(ZipEntry.STORED);
			else {
				zw.setMethod(ZipEntry.DEFLATED);
				zw.setLevel(zip.cz.getLevel());
			}
			for (int i = 0; i < n; i++) {
				File file = files.get(i);
				fn1 = file.getPath().substring(ps);
				zip.zdd.setFileName(fn1);
				zip.zdd.setFileProgress(i + 1);
				zip.zdd.setDealProgress(0);
				if (file.isDirectory()) {
					// Directories become entries with no data whose names end in "/", which is how
					// the zip format marks a directory.
					String dirName = fn1 + "/";
					zw.putNextEntry(new ZipArchiveEntry(dirName));
					zw.closeEntry();
					continue;
				}
				zw.putNextEntry(new ZipArchiveEntry(fn1));

				fi = new FileInputStream(file);
				int ret;
				byte[] bs = new byte[102400];
				long len2 = 0L;
				long len = file.length();
				// Cancel is checked both before and after each 102400-byte chunk; as an example of
				// the percentage, a 300000-byte file reports 34, 68, then 100.
				while ((ret = fi.read(bs)) != -1) {
					if (zip.zdd.cancel) {
						zw.close();
						fi.close();
						f2.delete();
						zip.result.sendEmptyMessage(2);
						return;
					}
					zw.write(bs, 0, ret);
					len2 += ret;
					zip.zdd.setDealProgress((int) (len2 * 100L / len));
					if (zip.zdd.cancel) {
						zw.close();
						fi.close();
						f2.delete();
						zip.result.sendEmptyMessage(2);
						return;
					}
				}
				zw.closeEntry();
				zw.flush();
				fi.close();
				// Set to null so the catch block does not close a stream that is already closed.
				fi = null;
			}
			zw.close();
			zip.result.sendEmptyMessage(0);
		} catch (IOException | IllegalArgumentException e) {
			if (zw != null)
				try {
					zw.close();
				} catch (IOException e2) {
				}
			if (fi != null)
				try {
					fi.close();
				} catch (IOException e2) {
				}
			zip.errorMsg = e.toString();
			zip.result.sendEmptyMessage(1);
		}
	}

}
