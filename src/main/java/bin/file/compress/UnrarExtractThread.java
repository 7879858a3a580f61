/*
 * Extracts the selected entries of unrar's open archive into destDir on a background thread. Each
 * file is written to a temporary file beside its target, then renamed over it. Unmatched, skipped
 * or escaping files add their unpack size to unrar.alreadySkipSize. Existing targets go through
 * unrar.ask() while isAsk is set, then skip and rdd.cancel decide the step; success and cancel go
 * to unrar.result as 0 and 2, failures to unrar.error.
 */
package bin.file.compress;

import bin.rar.ArchiveException;
import bin.rar.entry.ArchiveEntry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

final class UnrarExtractThread extends Thread {
	
	private final String destDir;
	private final List selectedPaths;
	final Unrar unrar;

	UnrarExtractThread(Unrar unrar, List selectedPaths, String destDir) {
		this.unrar = unrar;
		this.selectedPaths = selectedPaths;
		this.destDir = destDir;
	}

	/**
	 * Canonical paths resolve ".." and links, so a name like a/../../x that leaves destDir gives
	 * false; destDir itself counts as inside, and an IOException counts as outside.
	 */
	private boolean isInsideDestDir(File target) {
		try {
			String base = new File(destDir).getCanonicalPath();
			String path = target.getCanonicalPath();
			if (path.equals(base))
				return true;
			// Appending the separator stops a sibling such as /out2 from matching a base of /out.
			String prefix = base.endsWith(File.separator) ? base : base
					+ File.separator;
			return path.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	public final void run() {
		unrar.archive = unrar.fl1.tree.archive;
		unrar.archive.setListener(unrar);
		// Number of characters cut from the front of each entry name before it is appended to
		// destDir.
		int archivePathLen = unrar.fl1.tree.path.length();
		unrar.archive.reset();
		Iterator entries = unrar.archive.entries().iterator();
		while (entries.hasNext()) {
			ArchiveEntry currentEntry = (ArchiveEntry) entries.next();
			unrar.rdd.setFileName(currentEntry.getFileName());
			String currentEntryName = null;
			// A trailing "/" lets a selected folder path ending in "/" match the folder entry
			// itself.
			if (currentEntry.isDirectory())
				currentEntryName = currentEntry.getFileName() + "/";
			else
				currentEntryName = currentEntry.getFileName();
			// only the listed entries and those under a listed folder (ending in "/") are extracted
			boolean skipEntry = true;
			Iterator i = selectedPaths.iterator();
			while (i.hasNext()) {
				String selectedPath = (String) i.next();
				if (selectedPath.endsWith("/") ? currentEntryName.startsWith(selectedPath) : currentEntryName.equals(selectedPath)) {
					skipEntry = false;
					break;
				}
			}

			if (skipEntry) {
				unrar.alreadySkipSize += currentEntry.getUnpackSize();
				continue;
			}
			StringBuffer folders = new StringBuffer();
			folders.append('n');
			if (currentEntry.isDirectory()) {
				File directory = new File(destDir
						+ currentEntry.getFileName().substring(
								archivePathLen));
				if (!isInsideDestDir(directory)) {
					continue;
				}
				if (folders.indexOf("\n" + directory.getPath()
						+ "\n") == -1) {
					directory.mkdirs();
					folders.append(directory.getPath()).append(
							"\n");
				}
			} else {
				try {
					File file;
					file = new File(destDir
							+ currentEntry
									.getFileName()
									.substring(
											archivePathLen));
					if (!isInsideDestDir(file)) {
						unrar.alreadySkipSize += currentEntry
								.getUnpackSize();
						continue;
					}
					if (file.exists()) {
						// Once an "all" choice clears isAsk, the last skip value is reused for
						// every later existing file.
						if (unrar.isAsk) {
							unrar.name = file.getName();
							unrar.ask();
						}
						// Checked right after asking, because cancelling the prompt sets
						// rdd.cancel.
						if (unrar.rdd.cancel) {
							unrar.result
									.sendEmptyMessage(2);
							return;
						}
						if (unrar.skip) {
							unrar.alreadySkipSize += currentEntry
									.getUnpackSize();
							continue;
						}
					}

					if (unrar.rdd.cancel) {
						unrar.result.sendEmptyMessage(2);
						return;
					}

					File directory = file.getParentFile();
					if (folders.indexOf("\n"
							+ directory.getPath() + "\n") == -1) {
						directory.mkdirs();
						folders.append(directory.getPath())
								.append("\n");
					}
					// extract into a temporary file, then replace the target
					unrar.tarfile = new File(file.getParentFile(), file.getName() +
							System.currentTimeMillis());
					unrar.os = new FileOutputStream(unrar.tarfile);
					unrar.archive.extractFile(currentEntry, unrar.os);
					unrar.os.flush();
					unrar.os.close();
					// Delete first, because renameTo may fail when the target exists; after a cancel
					// the temporary file is gone, so the target is kept.
					if (!unrar.rdd.cancel) {
						file.delete();
						unrar.tarfile.renameTo(file);
					}
				} catch (FileNotFoundException e) {
					unrar.error(e);
					return;
				} catch (ArchiveException ex) {
					unrar.error(new Throwable(ex.getMessage()
							+ ": " + currentEntry.getFileName()));
					return;
				} catch (IOException e) {
					unrar.error(e);
					return;
				} catch (Throwable e) {
					unrar.error(e);
					return;
				}
			}
			// Also checked after each entry, so a cancel during extractFile stops the loop.
			if (unrar.rdd.cancel) {
				unrar.result.sendEmptyMessage(2);
				return;
			}
		}
		unrar.result.sendEmptyMessage(0);
	}
}
