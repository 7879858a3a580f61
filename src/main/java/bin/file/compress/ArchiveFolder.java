/*
 * An ArchiveEntry subclass that always reports itself as a directory and holds a Tree reference.
 */
package bin.file.compress;

import bin.rar.entry.ArchiveEntry;

final class ArchiveFolder extends ArchiveEntry {
	
	final Tree tree;

	ArchiveFolder(Tree tree, String name) {
		super(name);
		this.tree = tree;
	}

	@Override
	public boolean isDirectory() {
		return true;
	}
}
