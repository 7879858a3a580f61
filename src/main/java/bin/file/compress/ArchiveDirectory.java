/*
 * A zip entry that always reports itself as a directory and keeps a Tree.
 */
package bin.file.compress;

import app.zip.ZipArchiveEntry;

final class ArchiveDirectory extends ZipArchiveEntry {
	
	final Tree tree;

	ArchiveDirectory(Tree tree, String name) {
		super(name);
		this.tree = tree;
	}

	public boolean isDirectory() {
		return true;
	}
}
