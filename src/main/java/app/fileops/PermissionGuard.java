package app.fileops;

import app.prinotor.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// Save a file and its parent folders permissions and then set them to 777
// Restore back using restore()
public final class PermissionGuard
{
	/**
	 * Set only by the File constructor, holding the file first and then each parent up to the
	 * root.
	 */
	private List savedEntries;
	/**
	 * Used only by the String constructor; restore() checks it before savedEntries.
	 */
	private String mode;
	private String path;

	public PermissionGuard(String filePath)
	{
		// Unrooted devices and paths on external storage are left untouched, so restore() does
		// nothing.
		if (!ShellExecutor.rooted || filePath.toLowerCase().startsWith("/sdcard") || (Main.sd != null && filePath.startsWith(Main.sd)))
			return;
		StringBuffer b = new StringBuffer("ls -l -d '");
		path = filePath;
		b.append(escapeQuotes(path)).append("'");
		mode = toOctal(ShellExecutor.runWithPrefix(b.toString()));
		// chmod runs only when the old mode parsed, so restore() always has a mode to put back.
		if (mode != null)
			FileCommands.chmodAndGetPermissions(path, "777");
	}

	public PermissionGuard(File f)
	{
		if (!ShellExecutor.rooted || f.getPath().toLowerCase().startsWith("/sdcard") || (Main.sd != null && f.getPath().startsWith(Main.sd)))
			return;

		PermissionEntry ent;
		ent = new PermissionEntry();
		ent.path = f.getPath();
		ent.mode = toOctal(ShellExecutor.runWithPrefix(new StringBuffer("ls -l -d '").append(escapeQuotes(ent.path)).append("'").toString()));
		if (ent.mode != null)
		{
			savedEntries = new ArrayList();
			savedEntries.add(ent);

			FileCommands.chmodAndGetPermissions(ent.path, "777");
			f = f.getParentFile();
			// A parent whose mode fails to parse is neither saved nor opened, as restore could not
			// put it back.
			while (f != null)
			{
				ent = new PermissionEntry();
				ent.path = f.getPath();
				ent.mode = toOctal(ShellExecutor.runWithPrefix("ls -l -d '" + escapeQuotes(ent.path) + "'"));
				if (ent.mode != null)
				{
					savedEntries.add(ent);
					FileCommands.chmodAndGetPermissions(ent.path, "777");
				}
				f = f.getParentFile();
			}
		}
	}

	// Get someone's permission, used in the process of saving one's
	public static String getPermissions(String path)
	{
		// Returns null under the same conditions where the constructors skip saving.
		if (!ShellExecutor.rooted || path.toLowerCase().startsWith("/sdcard") || (Main.sd != null && path.startsWith(Main.sd)))
			return null;
		StringBuffer b = new StringBuffer("ls -l -d '");
		b.append(escapeQuotes(path)).append("'");
		return toOctal(ShellExecutor.runWithPrefix(b.toString()));
	}

	// Escapes single quotes for use inside a single-quoted shell argument
	private static String escapeQuotes(String s)
	{
		return s.replace("'", "'\\''");
	}

	// Helper routine for chmod
	public static void chmod(String path, String mode)
	{
		StringBuffer b;
		// A null mode is ignored, so no chmod runs.
		if (mode != null)
		{
			b = new StringBuffer("chmod ");
			b.append(mode).append(" '");
			b.append(escapeQuotes(path)).append("'");
			ShellExecutor.runWithPrefix(b.toString());
		}
	}

	// Given rwx permission bits, returns the mode
	// 12bits to show the mode
	// 9bits for rwx, then 3bits, first bit 9 means set user id on execution
	// Second bit means set group id on execution
	// Third bit means sticky bit (cannot be deleted by a process other than the owner of the file)
	public static boolean[] parsePermissionBits(String bits)
	{
		// Expects exactly the nine rwx characters, without the leading file-type character.
		if (bits.length() != 9)
			return null;
		// Indices 0-8 are read/write/execute for user, group and other; 9, 10, 11 are setuid,
		// setgid and sticky.
		boolean[] rets = new boolean[12];
		String[] arr = new String[3];
		arr[0] = bits.substring(0, 3);
		arr[1] = bits.substring(3, 6);
		arr[2] = bits.substring(6, 9);

		int i;
		char c;
		for (i = 0; i < 3; i++)
		{
			rets[i * 3 + 0] = arr[i].charAt(0) == 'r';
			rets[i * 3 + 1] = arr[i].charAt(1) == 'w';
			c = arr[i].charAt(2);
			// Any character other than '-' or 'x' sets the special bit; the execute bit is set
			// only for lowercase s or t.
			if (c == '-')
				rets[i * 3 + 2] = false;
			else if (c == 'x')
				rets[i * 3 + 2] = true;
			else
			{
				switch (i)
				{
				case 0:
					rets[i * 3 + 2] = c == 's';
					rets[i + 9] = true;
					break;
				case 1:
					rets[i * 3 + 2] = c == 's';
					rets[i + 9] = true;
					break;
				case 2:
					rets[i * 3 + 2] = c == 't';
					rets[i + 9] = true;
					break;
				}
			}
		}
		return rets;
	}

	// Parse the standard uxrwx permission string (as given by ls), and turn it into an octal string
	private static String toOctal(String permissionString)
	{
		// Needs at least the type character plus nine permission characters.
		if (permissionString.length() < 10)
			return null;
		// Drops the file-type character at index 0.
		String s = permissionString.substring(1, 10);
		String[] arr = new String[3];
		arr[0] = s.substring(0, 3);
		arr[1] = s.substring(3, 6);
		arr[2] = s.substring(6, 9);

		StringBuffer b = new StringBuffer();
		int i, r, w, t = 0, usid = 0, gsid = 0;
		char c;
		boolean stickyBit = false;
		for (i = 0; i < 3; i++)
		{
			r = arr[i].charAt(0) == 'r' ? 4 : 0;
			w = arr[i].charAt(1) == 'w' ? 2 : 0;
			c = arr[i].charAt(2);
			if (c == '-')
				t = 0;
			else if (c == 'x')
				t = 1;
			else  // sticky bit or usid and gsid
			{
				switch (i)
				{
				case 0:
					t = (c == 's' ? 1 : 0);
					usid = 1;
					break;
				case 1:
					t = (c == 's' ? 1 : 0);
					gsid = 1;
					break;
				case 2:
					t = (c == 't' ? 1 : 0);
					stickyBit = true;
					break;
				}
			}
			// Example: "rwx" gives 4+2+1 = 7, "r-x" gives 5, so "rwxr-xr-x" becomes "755".
			r += w;
			r += t;
			b.append(r);
		}
		// append the special permission bits
		if (usid != 0 || gsid != 0 || stickyBit)
		{
			t = 0;
			c = 0;
			if (usid != 0)
				t = 4;
			if (gsid != 0)
				c = 2;
			t = t + (c);
			c = 0;
			if (stickyBit)
				c = 1;
			t = t + c;
			// The special digit goes in front: setuid with "rwsr-xr-x" gives "4755".
			b.insert(0, t);
		}
		return b.toString();
	}

	// Restore the saved permissions
	public final void restore()
	{
		// String-constructor state takes priority; only one path is restored in that case.
		if (mode != null)
		{
			StringBuffer ab = new StringBuffer("chmod ");
			ab.append(mode).append(" '");
			ab.append(escapeQuotes(path)).append("'");
			ShellExecutor.runWithPrefix(ab.toString());
		} else if (savedEntries != null)
		{
			int i, len;
			len = savedEntries.size();
			// Restores the file first and then parents outward, the order in which they were
			// saved.
			for (i = 0; i < len; i++)
				FileCommands.chmodAndGetPermissions(((PermissionEntry)savedEntries.get(i)).path, ((PermissionEntry)savedEntries.get(i)).mode);
		}
	}
}
