package app.file;

final class FileSortSpec {
	final FileComparator comparator;
	String primaryText;
	String secondaryText;
	
	FileSortSpec(FileComparator comparator) {
		// The byte argument only picks the private constructor; both text fields start out null.
		this(comparator, (byte) 0);
	}
	
	private FileSortSpec(FileComparator comparator, byte unused) {
		this.comparator = comparator;
	}
}
