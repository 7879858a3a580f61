package app.file;

final class OwnerItem{
	/**
	 * The id sets the sort order; see OwnerItemComparator.
	 */
	final Owner owner;
    int id;
    String label;
    OwnerItem(Owner owner,int id, String label){
        this.owner = owner;
        this.id = id;
        this.label = label;
    }
}
