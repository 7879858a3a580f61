/*
 * Orders zip entries by name length, shortest first. For example, "a/" comes before "a/b.txt".
 */
package bin.file.compress;

import java.util.Comparator;
import java.util.zip.ZipEntry;

public class ZipEntryComparator implements Comparator<ZipEntry> {
	@Override
	public int compare(ZipEntry entry1, ZipEntry entry2) {
		return entry1.getName().length() - entry2.getName().length();
	}

}
