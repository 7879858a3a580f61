package app.file;

import java.util.Comparator;

final class OwnerItemComparator implements Comparator<OwnerItem>{
	final Owner owner;
	OwnerItemComparator(Owner owner){
		this.owner = owner;
	}

	/**
	 * Ascending by id; the subtraction can overflow when ids are far apart.
	 */
	public int compare(OwnerItem oa, OwnerItem ob) {
		return oa.id-ob.id;
	}
}
