/*
 * Pairs a FileComparator with two label strings that are set after construction.
 */
package app.file;

final class FileSortSpec {
	final FileComparator comparator;
	String primaryText;
	String secondaryText;
	
	FileSortSpec(FileComparator comparator) {
		this.comparator = comparator;
	}
}
