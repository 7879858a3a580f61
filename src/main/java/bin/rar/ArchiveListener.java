package bin.rar;

import java.io.File;

/**
 * Receives volume requests and extraction progress from a RarArchive.
 */
public interface ArchiveListener {
	/**
	 * Asked for the next file of a multi-volume archive.
	 */
	boolean isNextVolumeReady(File nextVolume);

	/**
	 * current counts packed bytes from the last RarArchive.reset().
	 */
	void volumeProgressChanged(long current, long total);
}
