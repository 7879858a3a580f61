package app.zip;

import bin.file.compress.ZfileIcon;

import java.util.zip.ZipEntry;

/**
 * Zip entry with a name that can change (for renames), any method number and the list state of
 * its row.
 */
public class ZipArchiveEntry extends ZipEntry {
	public boolean selected;
	public String mimeType;
	public ZfileIcon icon;
	/**
	 * ZipEntry's own name cannot change, so this copy is what getName, isDirectory and toString
	 * use after a rename.
	 */
	private String name;
	/**
	 * -1 means no method is set; the writer then uses its own method.
	 */
	private int method = -1;
	/** General purpose flags and local header offset, as read from the central directory. */
	int flag;
	long offset;

	public ZipArchiveEntry(String name) {
		super(name);
		this.name = name;
	}

	/** Same data under another name, for a raw copy. */
	public ZipArchiveEntry(ZipArchiveEntry src, String newName) {
		// super(src) copies the ZipEntry fields such as time, crc, sizes and extra. offset is left
		// 0; a written copy gets its place from the writer.
		super(src);
		name = newName;
		method = src.method;
		flag = src.flag;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isDirectory() {
		return name.endsWith("/");
	}

	public String toString() {
		return name;
	}

	public int getMethod() {
		return method;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void toggleSelected() {
		selected = !selected;
	}

	public void setMarked(boolean marked) {
		setSelected(marked);
	}
}
