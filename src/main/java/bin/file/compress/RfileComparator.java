/*
 * Orders rar entries for display. Directories always come before files; after that, entries are
 * ordered by name, date, size or extension according to sortMode, and descending reverses the main
 * key.
 */
package bin.file.compress;

import bin.rar.entry.ArchiveEntry;

import java.util.Comparator;

public class RfileComparator implements Comparator<ArchiveEntry> {
	/**
	 * 0 sorts by name, 1 by date, 2 by size, and 3 by extension then name; any other value makes
	 * all entries of the same kind compare equal.
	 */
	public int sortMode = 0;
	public boolean descending = false;

	public RfileComparator(int sortMode, boolean descending) {
		this.sortMode = sortMode;
		this.descending = descending;
	}

	private RfileEntry get(String fileName) {
		RfileEntry re = new RfileEntry(this);
		int idx = fileName.lastIndexOf(".");
		// With no dot, or a dot only at index 0, the whole name is kept, e.g. .bashrc has an empty
		// extension, while a.tar.gz splits into a.tar and gz.
		if (idx <= 0) {
			re.name = fileName;
			re.extension = "";
		} else {
			re.name = fileName.substring(0, idx);
			re.extension = fileName.substring(idx + 1, fileName.length());
		}
		return re;
	}

	@Override
	public int compare(ArchiveEntry o1, ArchiveEntry o2) {
		int i = 0;
		boolean b = false;

		if (o1.isDirectory() && !o2.isDirectory()) {
			// The ±1000 results are returned before descending is applied, so directories stay
			// first in both directions.
			return -1000;
		}
		if (!o1.isDirectory() && o2.isDirectory()) {
			return 1000;
		}

		if (sortMode == 0) {
			i = Tree.getName(o1.getFileName()).toLowerCase().compareTo(Tree.getName(o2.getFileName()).toLowerCase());
		}

		// sort by size
		else if (sortMode == 2) {
			// Signum maps the size difference to -1, 0 or 1, e.g. sizes 300 and 100 give 1.
			i = Long.signum(o1.getSize() - o2.getSize());
			if (i == 0)
				b = true;
			if (b)
				i = Tree.getName(o1.getFileName()).toLowerCase().compareTo(Tree.getName(o2.getFileName()).toLowerCase());
		}

		// sort by time
		else if (sortMode == 1) {
			i = o1.getDate().compareTo(o2.getDate());
			if (i == 0)
				b = true;
			if (b)
				i = Tree.getName(o1.getFileName()).toLowerCase().compareTo(Tree.getName(o2.getFileName()).toLowerCase());
		}

		// sort by type (extension)
		else if (sortMode == 3) {
			RfileEntry re1 = get(Tree.getName(o1.getFileName()).toLowerCase());
			RfileEntry re2 = get(Tree.getName(o2.getFileName()).toLowerCase());
			i = re1.extension.compareTo(re2.extension);
			if (i == 0) {
				i = re1.name.compareTo(re2.name);
			}
		}

		if (!b) {
			// direction applies unless the tie was broken by name
			return descending ? -i : i;
		}
		return i;
	}
}
