package app.file;

import java.util.Comparator;

final class OwnerItemComparator implements Comparator<Object>{
	final Owner owner;
	OwnerItemComparator(Owner owner){
		this.owner = owner;
	}

	/**
	 * Ascending by rank; the subtraction can overflow when ranks are far apart.
	 */
	public int compare(Object oa, Object ob) {
		return (((OwnerItem)oa).rank-((OwnerItem)ob).rank);
	}
}
