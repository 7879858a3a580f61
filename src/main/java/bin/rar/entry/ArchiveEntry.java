/*
 * One row of an archive listing. An entry may be backed by a junrar FileHeader, which supplies
 * sizes, CRC, directory flag and time, or be built from a name alone, which gives zero sizes and
 * CRC and is never a directory. The list changes only the selected flag and the time, and several
 * getters return the same value under other names.
 */
package bin.rar.entry;

import com.github.junrar.rarfile.FileHeader;

import java.util.Date;

/**
 * One RAR entry, or a folder or ".." made up for browsing (no header). Names are "/"-separated,
 * without a trailing slash for folders.
 */
public class ArchiveEntry {
	public final FileHeader header;
	private final String name;
	private Date time;
	public boolean selected = false;

	public ArchiveEntry(String name) {
		// Time stays null unless setTime is called.
		this.header = null;
		this.name = name;
	}

	public ArchiveEntry(FileHeader header) {
		this.header = header;
		// Backslashes become slashes, e.g. "d\x.txt" gives "d/x.txt".
		this.name = header.getFileName().replace('\\', '/');
		this.time = header.getMTime();
	}

	public String getName() {
		return name;
	}

	public String getFileName() {
		return name;
	}

	public boolean isDirectory() {
		// A folder made from a name alone reports false here.
		return header != null && header.isDirectory();
	}

	public long getSize() {
		return header == null ? 0 : header.getFullUnpackSize();
	}

	public long getUnpackSize() {
		return getSize();
	}

	public long getPackedSize() {
		return header == null ? 0 : header.getFullPackSize();
	}

	public int getCrc() {
		return header == null ? 0 : header.getFileCRC();
	}

	public Date getTime() {
		return time;
	}

	public Date getDate() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setMarked(boolean marked) {
		selected = marked;
	}

	public void toggleSelected() {
		selected = !selected;
	}
}
