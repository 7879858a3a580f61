/*
 * Copies one zip entry to disk on its own thread, showing progress through zip.zdd and sending the
 * outcome to zip.result: 0 done, 1 I/O error with zip.errorMsg set, 2 cancelled. The target is
 * destDir joined by plain concatenation with the name Tree.getName gives, so destDir needs a
 * trailing separator. An existing target is deleted first, and a partial file is deleted on cancel
 * or error.
 */
package bin.file.compress;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.zip.ZipArchiveEntry;

final class ExtractThread extends Thread {
	
	private final ZipArchiveEntry entry;
	private final String destDir;
	final OpenZfile zip;

	ExtractThread(OpenZfile openZfile, ZipArchiveEntry entry, String destDir) {
		this.zip = openZfile;
		this.entry = entry;
		this.destDir = destDir;
	}

	public final void run() {
		BufferedInputStream input = null;
		BufferedOutputStream output = null;
		zip.zdd.setSize(1);
		String name = Tree.getName(entry.getName());

		zip.zdd.setFileName(name);
		zip.zdd.setFileProgress(1);
		zip.zdd.setDealProgress(0);

		try {
			zip.tar = new File(destDir + name);
			if (zip.tar.exists())
				zip.tar.delete();

			long filesize = entry.getSize();
			input = new BufferedInputStream(zip.fl1.tree.zf
					.getInputStream(entry));
			output = new BufferedOutputStream(new FileOutputStream(zip.tar));
			long progNum = 0L;
			byte[] buffer = new byte[102400];
			while (true) {
				int read = input.read(buffer);
				if (read == -1) {
					break;
				}
				// Cancel is checked before and after each write, so at most one 100 KB buffer is
				// written after cancelling.
				if (zip.zdd.cancel) {
					input.close();
					output.close();
					zip.tar.delete();
					zip.result.sendEmptyMessage(2);
					return;
				}

				output.write(buffer, 0, read);
				progNum += read;
				// Percent of the entry written so far, e.g. 51200 of 204800 bytes gives 25.
				int progress = (int) (100L * progNum / filesize);
				zip.zdd.setDealProgress(progress);
				if (zip.zdd.cancel) {
					input.close();
					output.close();
					zip.tar.delete();
					zip.result.sendEmptyMessage(2);
					return;
				}
			}

			output.flush();
			input.close();
			output.close();
			zip.result.sendEmptyMessage(0);
		} catch (IOException ex) {
			try {
				if (input != null)
					input.close();
				if (output != null)
					output.close();
			} catch (IOException ignored) {
			}
			if (zip.tar != null)
				zip.tar.delete();
			zip.errorMsg = ex.toString();
			zip.result.sendEmptyMessage(1);
		}
	}
}
