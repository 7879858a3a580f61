/*
 * Holds a name and extension pair, bound to the ZfileComparator given at construction.
 */
package bin.file.compress;

final class SortKey {
    final ZfileComparator comparator;
    String name;
    String extension;

    SortKey(ZfileComparator zipfilecomparator)
    {
        comparator = zipfilecomparator;
    }

}
