/*
 * Builds an in-memory folder tree for a ZIP or RAR archive and lets a browser walk it through a
 * current path. The constructor opens the archive according to mark and fills ze for ZIP or fh for
 * RAR through a load overload. That overload also creates folder entries the archive does not
 * store. Listing, existence checks and back() all work on slash-separated names relative to the
 * archive root. close() releases the reader and drops the entry array.
 */
package bin.file.compress;

import bin.rar.ArchiveException;
import app.file.FileList;
import app.zip.ZipArchiveEntry;
import app.zip.ZipArchiveReader;
import bin.rar.entry.ArchiveEntry;
import bin.rar.RarArchive;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class Tree
{
	public final static int MARK_FILE = 0;
	public final static int MARK_ZIP = 1;
	public final static int MARK_RAR = 2;
	public String filePath;
	public ZipArchiveReader zf;
	public ZipArchiveEntry[] ze;
	public RarArchive archive;
	public ArchiveEntry[] fh;
	public int mark;
	/**
	 * Current folder inside the archive: empty for the root, otherwise ending with '/', e.g.
	 * "a/b/".
	 */
	public String path = "";

	public Tree(File file, int mark) throws IOException {
		this.filePath = file.getPath();
		this.mark = mark;
		switch (mark) {
		case MARK_ZIP:
			zf = new ZipArchiveReader(file, (byte) 0);
			load(zf.entries());
			break;
		case MARK_RAR:
			try {
				archive = new RarArchive(file);
			} catch (ArchiveException e) {
				throw new IOException(e.getMessage());
			}
			// An archive with no entries is reported as an IOException instead of being loaded as
			// an empty tree.
			List list = archive.entries();
			if(list.size() == 0) throw new IOException();
			load(list);
			break;
		}
	}

	/**
	 * Returns the last path component without a trailing slash, e.g. "a/b/" gives "b", "a/" gives
	 * "a" and "a/b.txt" gives "b.txt".
	 */
	public static String getName(String path) {
		if (path.endsWith("/")) {
			int i = path.lastIndexOf('/', path.length() - 2);
			if (i == -1) {
				path = path.substring(0, path.length() - 1);
			} else {
				path = path.substring(i + 1, path.length() - 1);
			}
		} else {
			int l = path.lastIndexOf('/');
			if (l != -1) {
				path = path.substring(l + 1, path.length());
			}
		}
		return path;
	}

	/**
	 * Returns the parent folder with its trailing slash, or "" at the top level. The search skips
	 * a trailing slash, so "a/b/" gives "a/" and "a/b/c.txt" gives "a/b/".
	 */
	public static String getPath(String path) {
		if(path.length() == 0) return "";
		int i = path.lastIndexOf('/', path.length()
				- (path.endsWith("/") ? 2 : 1));
		if (i == -1) {
			return "";
		}
		return path.substring(0, i + 1);
	}

	/**
	 * buffer is a newline-delimited set of folder names already added, and buffer2 holds the
	 * parent paths already walked; the leading "\n" makes indexOf match whole names only. For each
	 * new parent, every ancestor missing from buffer gets a ZipArchiveEntry dated like the child,
	 * so "a/b/c.txt" alone also yields "a/b/" and "a/".
	 */
	private void load(Enumeration entries) {
		Vector vector = new Vector();
		StringBuffer buffer = new StringBuffer("\n");
		StringBuffer buffer2 = new StringBuffer("\n");
		while (entries.hasMoreElements()) {
			ZipArchiveEntry entry = (ZipArchiveEntry) entries.nextElement();
			if (!entry.isDirectory()) {
				vector.add(entry);
			} else if (buffer.indexOf("\n" + entry.getName() + "\n") == -1) {
				buffer.append(entry.getName()).append("\n");
				vector.add(entry);
			}
			String path = Tree.getPath(entry.getName());
			if (path.length() > 0 && buffer2.indexOf("\n" + path + "\n") == -1) {
				buffer2.append(path).append("\n");
				while (path.length() > 0) {
					if (buffer.indexOf("\n" + path + "\n") == -1) {
						buffer.append(path).append("\n");
						ZipArchiveEntry zEntry = new ZipArchiveEntry(path);
						zEntry.setTime(entry.getTime());
						vector.add(zEntry);
					}
					path = Tree.getPath(path);
				}
			}
		}
		ze = new ZipArchiveEntry[vector.size()];
		vector.copyInto(ze);
		vector.clear();
	}

	/**
	 * Same scheme as the ZIP overload, but RAR folder names carry no trailing slash, so '/' is
	 * added for the buffer lookup and removed again for the ArchiveFolder name.
	 */
	private void load(List entries) {
		Vector vector = new Vector();
		StringBuffer buffer = new StringBuffer("\n");
		StringBuffer buffer2 = new StringBuffer("\n");
		for (Iterator it = entries.iterator(); it.hasNext();) {
			ArchiveEntry entry = (ArchiveEntry) it.next();
			if (!entry.isDirectory()) {
				vector.add(entry);
			} else if (buffer.indexOf("\n" + entry.getName() + "/\n") == -1) {
				buffer.append(entry.getName()).append("/\n");
				vector.add(entry);
			}
			String path = Tree.getPath(entry.getName());
			if (path.length() > 0 && buffer2.indexOf("\n" + path + "\n") == -1) {
				buffer2.append(path).append("\n");
				while (path.length() > 0) {
					if (buffer.indexOf("\n" + path + "\n") == -1) {
						buffer.append(path).append("\n");
						ArchiveEntry entry2 = new ArchiveFolder(this,path.substring(0,path.length()-1));
						entry2.setTime(entry.getTime());
						vector.add(entry2);
					}
					path = Tree.getPath(path);
				}
			}
		}
		fh = new ArchiveEntry[vector.size()];
		vector.copyInto(fh);
		vector.clear();
	}

	/**
	 * Keeps the files and any folder whose name is not a prefix of another entry's name, so
	 * folders that contain listed entries are dropped. The list is rewritten in place, and the
	 * scan is quadratic.
	 */
	public static void trimDir(List list) {
		List dirList = new ArrayList();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			ZipArchiveEntry dir = ((ZipArchiveEntry)list.get(i));
			if (dir.isDirectory()) {
				boolean noFile = true;
				for (int j = 0; j < size; j++) {
					if(j == i) continue;
					if(((ZipArchiveEntry)list.get(j)).getName().startsWith(dir.getName())) {
						noFile = false;
						break;
					}
				}
				if (noFile) {
					dirList.add(dir);
				}
			} else {
				dirList.add(dir);
			}
		}
		list.clear();
		list.addAll(dirList);
		dirList.clear();
	}

	/**
	 * Moves path one level up, e.g. "a/b/" to "a/" and "a/" to "", and returns false only when
	 * already at the root.
	 */
	public boolean back() {
		boolean moved = false;
		if (path.length() == 0) {
			moved = false;
		} else {
			int l = path.lastIndexOf('/',path.length() - 2);
			if (l == -1) {
				path = "";
				moved = true;
			} else {
				path = path.substring(0, l + 1);
				moved = true;
			}
		}
		return moved;
	}

	/**
	 * Close failures are ignored so the references below are still cleared.
	 */
	public void close() {
		switch (mark) {
		case MARK_ZIP:
			try {
				zf.close();
			} catch (IOException e) {
			}
			zf = null;
			ze = null;
			break;
		case MARK_RAR:
			try {
				archive.close();
			} catch (IOException e) {
			}
			fh = null;
			break;
		}
		System.gc();
	}

	/**
	 * An empty path is the root and always exists. Otherwise any entry whose name starts with path
	 * counts, and a RAR folder gets '/' appended first so "a/" matches a folder stored as "a".
	 */
	public boolean dirExist(String path) {
		if (path.length() == 0) {
			return true;
		}
		switch (mark) {
		case MARK_ZIP:
			for (ZipArchiveEntry entry : ze) {
				if (entry.getName().startsWith(path)) {
					return true;
				}
			}
			break;
		case MARK_RAR:
			for (ArchiveEntry entry : fh) {
				String s = entry.isDirectory() ? entry.getName()+"/" : entry.getName();
				if (s.startsWith(path)) {
					return true;
				}
			}
			break;
		}
		return false;
	}

	/**
	 * Collects the entries whose parent equals the current path, clears their marks and sorts them
	 * with the list's settings. The ".." entry is inserted at index 0 after sorting so it always
	 * stays first.
	 */
	public ArrayList listRar(FileList fl) {
		ArrayList list = new ArrayList();
		for (ArchiveEntry entry : fh) {
			String p = Tree.getPath(entry.getName());
			if (p.equals(path)) {
				entry.setMarked(false);
				list.add(entry);
			}
		}
		Collections.sort(list, new RfileComparator(fl.sortMode, fl.descending));
		list.add(0, new ArchiveSubfolder(this,".."));
		return list;
	}

	/**
	 * ZIP counterpart of listRar, using ZfileComparator and an ArchiveDirectory for the ".." row.
	 */
	public ArrayList listZip(FileList fl) {
		ArrayList list = new ArrayList();
		for(ZipArchiveEntry entry : ze){
			String p = Tree.getPath(entry.getName());
			if (p.equals(path)) {
				entry.setMarked(false);
				list.add(entry);
			}
		}
		java.util.Collections.sort(list, new ZfileComparator(fl.sortMode,
				fl.descending));
		list.add(0, new ArchiveDirectory(this,".."));
		return list;
	}

	/**
	 * Opens the archive again from filePath and rebuilds ze from its entries.
	 */
	public void refreshZip() throws IOException {
		zf = new ZipArchiveReader(filePath);
		load(zf.entries());
	}
}
