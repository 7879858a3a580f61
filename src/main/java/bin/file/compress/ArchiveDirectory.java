package bin.file.compress;

import app.zip.ZipEntry2;

/**
 * Zip entry that always reports itself as a directory.
 */
final class ArchiveDirectory extends ZipEntry2 {
	
	final Tree tree;

	ArchiveDirectory(Tree tree, String name) {
		super(name);
		this.tree = tree;
	}

	public boolean isDirectory() {
		return true;
	}
}
