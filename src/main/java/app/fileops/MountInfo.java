package app.fileops;

// Parsed entry from the output of mount.
public final class MountInfo
{
	/**
	 * True when the mount options start with "rw".
	 */
	boolean writable;
	/**
	 * Matched against paths by plain prefix, with no check for a following slash.
	 */
	String mountPoint;
}
