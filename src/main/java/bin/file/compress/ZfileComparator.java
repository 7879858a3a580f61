/*
 * Orders ZIP entries for the browser: folders always come before files, then entries are compared
 * by name, date, size or extension according to sortMode. Names are compared case-insensitively on
 * the last path component.
 */
package bin.file.compress;

import app.zip.ZipArchiveEntry;

import java.util.Comparator;

public class ZfileComparator implements Comparator<ZipArchiveEntry> {
	public int sortMode = 0; // 0 name; 1 date; 2 size; 3 type
	public boolean descending = false;

	public ZfileComparator(int sortMode,boolean descending) {
		this.sortMode = sortMode;
		this.descending = descending;
	}

	/**
	 * Splits at the last dot. With no dot, or a dot only at index 0, the whole string is the name
	 * and the extension is empty, so ".hidden" has no extension and "photo.jpg" gives "photo" and
	 * "jpg".
	 */
	private SortKey get(String str) {
		SortKey key = new SortKey(this);
		int dot = str.lastIndexOf(".");
		if (dot <= 0) {
			key.name = str;
			key.extension = "";
		} else {
			key.name = str.substring(0,dot);
			key.extension = str.substring(dot+1,str.length());
		}
		return key;
	}

	@Override
	public int compare(ZipArchiveEntry a, ZipArchiveEntry b) {
		int rst = 0;
		boolean equal = false;
		// The ±1000 folder/file result is returned without the descending flip, so folders stay
		// first in both directions.
		if (a.isDirectory() && !b.isDirectory()) {
			rst = -1000;
		} else if (!a.isDirectory() && b.isDirectory()) {
			rst = 1000;
		} else {
			if (sortMode == 0) {
				// name
				rst = Tree.getName(a.getName()).toLowerCase().compareTo(
						Tree.getName(b.getName()).toLowerCase());
			} else if (sortMode == 1) {
				// date
				rst = Long.signum(a.getTime() - b.getTime());
				// equal when time are same
				if (rst == 0)
					equal = true;
				if (equal) {
					rst = Tree.getName(a.getName()).toLowerCase().compareTo(
							Tree.getName(b.getName()).toLowerCase());
				}
			} else if (sortMode == 2) {
				// size
				rst = Long.signum(a.getSize() - b.getSize());
				// equal when size are same
				if (rst == 0)
					equal = true;
				if (equal) {
					rst = Tree.getName(a.getName()).toLowerCase().compareTo(
							Tree.getName(b.getName()).toLowerCase());
				}
			} else if (sortMode == 3) {
				// type
				SortKey a1 = get(Tree.getName(a.getName()).toLowerCase());
				SortKey b1 = get(Tree.getName(b.getName()).toLowerCase());
				rst =  a1.extension.compareTo(b1.extension);
				// same extension: compare the rest of the name
				if (rst == 0) {
					rst = a1.name.compareTo(b1.name);
				}
			}
			// Date or size ties keep the ascending name order, because equal skips this flip.
			if (!equal) {
				if (descending) {
					rst = -rst;
				}
			}
		}
		return rst;
	}
}
