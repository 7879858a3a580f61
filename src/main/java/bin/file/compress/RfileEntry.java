package bin.file.compress;

/**
 * Holds a name and extension tied to the comparator it was made for.
 */
final class RfileEntry {
	final RfileComparator comparator;
	String name;
	String extension;

	RfileEntry(RfileComparator comparator) {
		this.comparator = comparator;
	}
}
