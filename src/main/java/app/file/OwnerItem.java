package app.file;

final class OwnerItem{
	/**
	 * Rank sets the sort order; see OwnerItemComparator.
	 */
	final Owner owner;
    int rank;
    String label;
    OwnerItem(Owner owner,int rank, String label){
        this.owner = owner;
        this.rank = rank;
        this.label = label;
    }
}
