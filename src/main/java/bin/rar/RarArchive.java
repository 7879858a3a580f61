/*
 * Opens a RAR with junrar, turns every file header into an ArchiveEntry once, and extracts an
 * entry by handing its header back to junrar. junrar's requests for the next volume and its
 * progress reports go on to an optional listener. Progress is shifted by the count saved at
 * reset(), so each extraction reports from zero while junrar's own count keeps growing.
 */
package bin.rar;

import bin.rar.entry.ArchiveEntry;

import com.github.junrar.Archive;
import com.github.junrar.UnrarCallback;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;
import com.github.junrar.volume.FileVolume;
import com.github.junrar.volume.Volume;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An open RAR archive. Progress is reported in packed bytes read since the last reset(),
 * against the packed size of the whole archive.
 */
public class RarArchive implements UnrarCallback {
	private final Archive archive;
	private final List<ArchiveEntry> entries = new ArrayList<ArchiveEntry>();
	private ArchiveListener listener;
	/**
	 * Last packed-byte count reported by junrar.
	 */
	private long read = 0;
	/**
	 * Value of read at the last reset().
	 */
	private long start = 0;

	public RarArchive(File file) throws ArchiveException, IOException {
		try {
			archive = new Archive(file, this);
		} catch (RarException e) {
			throw new ArchiveException(e);
		}
		for (FileHeader header : archive.getFileHeaders()) {
			entries.add(new ArchiveEntry(header));
		}
	}

	public List<ArchiveEntry> entries() {
		return entries;
	}

	public void setListener(ArchiveListener listener) {
		this.listener = listener;
	}

	public void reset() {
		// Example: with 3000 bytes read, start becomes 3000, and a later report of 4500 reaches
		// the listener as 1500.
		start = read;
	}

	public void extractFile(ArchiveEntry entry, OutputStream os) throws ArchiveException {
		try {
			archive.extractFile(entry.header, os);
		} catch (RarException e) {
			throw new ArchiveException(e);
		}
	}

	public void close() throws IOException {
		archive.close();
	}

	@Override
	public boolean isNextVolumeReady(Volume volume) {
		// Without a listener this returns false and junrar gets no next volume.
		return listener != null && listener.isNextVolumeReady(((FileVolume) volume).getFile());
	}

	@Override
	public void volumeProgressChanged(long current, long total) {
		// junrar counts packed bytes read over the archive's whole life.
		read = current;
		// Stores read before the listener check, so reset() is correct even when no one listens.
		if (listener != null) {
			listener.volumeProgressChanged(current - start, total);
		}
	}
}
