package bin.file.compress;

/**
 * Holds a name and path tied to the comparator it was made for.
 */
final class RfileEntry {
	final RfileComparator comparator;
	String name;
	String path;

	RfileEntry(RfileComparator comparator) {
		this.comparator = comparator;
	}
}
