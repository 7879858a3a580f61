package app.fileops;

import android.os.StatFs;

import app.file.FileUtil;
import app.prinotor.Main;
import bin.mv.R;

import java.util.ArrayList;

// Static helpers for reading the mount table, toggling mount writability via
// remount, and computing disk-usage summaries.
public final class MountUtil
{
	// mount entries cached by the last loadMounts call
	static ArrayList mounts = new ArrayList();

	/**
	 * Filled only when Main.m is non-null at class load; otherwise both labels stay null and
	 * getDiskUsage appends "null" text.
	 */
	static String usableLabel;
	static String freeLabel;

	static
	{
		if (Main.m != null)
		{
			usableLabel = Main.getStr(R.string.usable);
			freeLabel = Main.getStr(R.string.Free);
		}
	}

	// Walks the path one component at a time, asking ls whether each component
	// is a symlink and substituting it if so.
	public static String resolveLink(String path)
	{
		// Paths shorter than two characters, such as "" or "/", resolve to root without running
		// ls.
		if (path.length() < 2)
			return "/";
		String[] arr = path.split("/");
		StringBuffer b = new StringBuffer();
		String s2;
		for (String s1: arr)
			if (s1.length() > 0)
			{
				b.append("/").append(s1);
				// Each prefix is quoted so spaces and quotes in names survive the shell.
				s2 = ShellExecutor.runWithPrefix("ls -l -d '" + escapeQuotes(b.toString()) + "'");
				int i = s2.lastIndexOf(" -> ");
				// Only symlink lines ("l" type with " -> ") are followed; for any other line s2
				// becomes null and the prefix stays.
				if (s2.startsWith("l") && i != -1)
					s2 = s2.substring(i + 4, s2.length()).trim();
				else
					s2 = null;
					
				// The target replaces everything built so far, so later components are appended
				// onto the link target.
				if (s2 != null)
					b = new StringBuffer(s2);																					
			}
		return b.toString();
	}
	
	// Escapes single quotes for use inside a single-quoted shell argument
	private static String escapeQuotes(String s)
	{
		// Closes the quote, adds an escaped quote, then reopens it: a'b becomes a'\''b.
		return s.replace("'", "'\\''");
	}

	//	Get a mount list
	public static void loadMounts()
	{
		// The list is cleared first, so a failed mount call leaves the cache empty instead of
		// stale.
		mounts.clear();
		String[] arr = ShellExecutor.runWithPrefix("mount").split("\n");
		LsLineParser parser;
		MountInfo mount;
		for (String s1: arr)
		{
			mount = null;
			// Lines under 20 characters are skipped as too short to be a mount entry.
			if (s1.length() >= 20)
			{
				mount = new MountInfo();
				parser = new LsLineParser(s1);
				parser.nextToken();  // skip device
				mount.mountPoint = parser.nextToken();
				parser.nextToken();  // skip fs
				// The fourth token is the option list; only a leading "rw" counts as writable.
				mount.writable = parser.nextToken().startsWith("rw");
			}
			if (mount != null)
				mounts.add(mount);
		}
	}

	//	Set mount writability (may return with no effect). Needs root.
	public static boolean setMountWritable(String path, boolean writable)
	{
		if (ShellExecutor.rooted)
		{
			int len = mounts.size(), i;
			MountInfo info;
			for (i = 0; i < len; i++)
			{
				// Scans from the end of the table, so later entries win when several mount points
				// prefix the path.
				info = (MountInfo) mounts.get(len - 1 - i);
				if (path.startsWith(info.mountPoint))  // find the mount point that's most likely to work
				{
					if (writable)
						ShellExecutor.runWithPrefix(new StringBuffer("mount -o remount").append(',').append("rw").append(" rootfs ").append(info.mountPoint).toString());
					else
						ShellExecutor.runWithPrefix(new StringBuffer("mount -o remount").append(',').append("ro").append(" rootfs ").append(info.mountPoint).toString());
					break;
				}
			}

			// Reloads the table so the result reflects the mount state after the remount.
			loadMounts();
			// Returns true only if the path now has the requested writability, whether or not a
			// remount ran.
			return isWritable(path) == writable;
		} else
			return false;
	}

	// Checks if a path is on a writable mount
	public static boolean isWritable(String path)
	{
		int len = mounts.size(), i;
		MountInfo info;
		for (i = 0; i < len; i++)
		{
			info = (MountInfo) mounts.get(len - 1 - i);
			if (path.startsWith(info.mountPoint))  // find the mount point that's most likely to work
				return info.writable;
		}

		// A path matching no cached mount point reads as not writable.
		return false;
	}

	// Is it a mount point?
	public static boolean isMountPoint(String path)
	{
		int len = mounts.size(), i;
		MountInfo info;
		for (i = 0; i < len; i++)
		{
			info = (MountInfo) mounts.get(len - 1 - i);
			if (path.equals(info.mountPoint))
				return true;
		}
		return false;
	}

	// Returns a string of disk usage info
	public static String getDiskUsage(String fp)
	{
		try
		{
			int i, len = mounts.size();
			MountInfo info;
			String path = null;
			for (i = 0; i < len; i++)
			{
				info = (MountInfo) mounts.get(len - 1 - i);
				if (fp.startsWith(info.mountPoint))  // find the mount point that's most likely to work
				{
					path = info.mountPoint;
					break;
				}
			}
			// If no mount point matched, path is null and the exception is caught below, returning
			// null.
			if (path.equals("/mnt/secure/asec"))
				path = Main.sd;

			StatFs f = new StatFs(path);

			long blockSize = f.getBlockSize();
			long totalBlocks = f.getBlockCount();
			long availableBlocks = f.getAvailableBlocks();
			// Example: 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000 bytes, which
			// needs a long.
			long totalSize = blockSize * totalBlocks;
			long availableSize = blockSize * availableBlocks;

			// A zero total yields no summary rather than a "0 used, 0 free" string.
			if (totalSize == 0)
				return null;
			
			StringBuffer b = new StringBuffer();
			b.append(FileUtil.formatFileSize(totalSize - availableSize)).append(usableLabel).append(",").append(FileUtil.formatFileSize(availableSize)).append(freeLabel);
			return b.toString();
		} catch (Throwable ex)
		{
			//	path doesn't exist
			return null;
		}
	}

}
