package bin.file.compress;

/**
 * Holds two strings per entry for the comparator; both start out null.
 */
final class SortKey {
    final ZfileComparator comparator;
    String primary;
    String secondary;

    SortKey(ZfileComparator zipfilecomparator)
    {
        this(zipfilecomparator, (byte)0);
    }
    private SortKey(ZfileComparator zipfilecomparator, byte byte0)
    {
        super();
        comparator = zipfilecomparator;
    }

}
