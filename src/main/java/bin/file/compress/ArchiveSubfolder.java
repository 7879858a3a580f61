/*
 * Behaves like ArchiveFolder: an ArchiveEntry whose isDirectory is always true, keeping a Tree.
 */
package bin.file.compress;

import bin.rar.entry.ArchiveEntry;

final class ArchiveSubfolder extends ArchiveEntry {
	
	final Tree tree;

	ArchiveSubfolder(Tree tree, String name) {
		super(name);
		this.tree = tree;
	}

	@Override
	public boolean isDirectory() {
		return true;
	}
}
