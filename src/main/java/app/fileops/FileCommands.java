package app.fileops;

import android.util.Log;

import app.file.FileInfo;
import app.prinotor.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

// General filesystem commands that usually require root, or at least use ls to obtain file info
public final class FileCommands
{
	public static int fileCount;
	public static int dirCount;

	// Change mode and return the permission string after the change
	public static String chmodAndGetPermissions(String path, String mode)
	{
		// Returns an empty string when not rooted or when ls output is too short.
		String ls, perm = "";
		if(!ShellExecutor.rooted)
			return perm;
		StringBuffer b = new StringBuffer("chmod ");
		b.append(mode).append(" '");
		b.append(escapeQuotes(path)).append("'");
		ShellExecutor.runWithPrefix(b.toString());
		b = new StringBuffer("ls -l -d '");
		b.append(escapeQuotes(path)).append("'");
		ls = ShellExecutor.runWithPrefix(b.toString());
		if (ls != null)
			if (ls.length() > 10)
				perm = ls.substring(1, 10);
		return perm;
	}

	/**
	 * Like listEntries but passes -a, so hidden entries are included.
	 */
	public static ArrayList listAllEntries(String path)
	{
		fileCount = 0;
		dirCount = 0;
		ArrayList<FileInfo> entries = new ArrayList();
		FileInfo entry;
		StringBuffer b = new StringBuffer("ls -l -a '");
		b.append(escapeQuotes(path)).append("'");
		String[] arr;
		try
		{
			arr = ShellExecutor.runWithPrefix(b.toString()).split("\n");
		}
		catch(NullPointerException e)
		{
			return entries;
		}
		if(ShellExecutor.errorOutput)
			return entries;
		// An empty first line returns an empty list and marks the shell as rooted.
		if(arr[0].trim().length() == 0)
		{
			ShellExecutor.rooted = true;
			return entries;
		}
		else
			for(String s1 : arr)
			{
				s1 = s1.trim();
				entry = parseEntry(s1, path);					
				if(entry != null)
				{
					if(entry.isDirectory)					
						dirCount++;
					else					
						fileCount++;
					entries.add(entry);
				}
			}
		return entries;
	}

	public static void alignApk(File apk)
	{
		try
		{
			// Used both as the binary's file name and as the log tag.
			char[] nc = new char[]{'z','i','p','a','l','i','g','n'};
			byte[] buffer = null;
			InputStream is = null;
			FileOutputStream fos = null;
			File alignTo = new File(Main.m.getFilesDir(),  new String(nc));
			File dest = new File(apk.getPath() + System.currentTimeMillis());
			if (!alignTo.exists())
			{
				try
				{
					is = Main.m.getResources().getAssets().open(String.valueOf(nc[0]));
					// Reads only as many bytes as available() reports, in one read call.
					buffer = new byte[is.available()];
					is.read(buffer);
					is.close();
					fos = new FileOutputStream(alignTo);
					fos.write(buffer);
					fos.flush();
					fos.close();
					FileCommands.chmodAndGetPermissions(alignTo.getPath(), "777");
				}
				catch (IOException e)
				{
				}	
			}
			String s = ShellExecutor.runInShell(new StringBuffer(alignTo.getPath()).append(" -f 4 ").append('\'').append(escapeQuotes(apk.getPath())).append('\'').append(' ').append('\'').append(escapeQuotes(dest.getPath())).append('\'').toString());
			// The copied binary is deleted after each run, so the next call copies it again.
			alignTo.delete();
			Log.w(new String(nc), s);
			// Any output from the tool or a missing destination counts as failure and the partial
			// output is removed.
			if (s.length() != 0 || !dest.exists())
			{
				dest.delete();
				throw new Exception(s);
			}
			else
			{
				// Parent folders are opened to 777 so the original can be replaced, then restored.
				PermissionGuard p = new PermissionGuard(apk.getAbsoluteFile());
				apk.delete();
				dest.renameTo(apk);
				p.restore();
			}	
		}
		catch (Throwable t)
		{
			// Rethrows the original throwable, checked ones included, without wrapping.
			throw rethrow(t);
		}
	}

	public static boolean setOwner(String path, String user, int group)
	{
		if(!ShellExecutor.rooted)
			return false;
		StringBuffer b = new StringBuffer("chown ");
		b.append(user).append(" '").append(escapeQuotes(path)).append("'");
		String s = "\n";
		// chown and chgrp run in one shell call, separated by a newline.
		s += ("chgrp ") + group + " '" + escapeQuotes(path) + "'";
		b.append(s);
		// Success means both commands produced no output.
		return ShellExecutor.runWithPrefix(b.toString()).length() == 0 ;
	}

	private static FileInfo parseEntry(String line, String parent)
	{
		FileInfo info = null;
		if (line.length() == 0)
			return info;
		LsLineParser parser = new LsLineParser(line);
		char c = parser.peekChar();
		// Other ls line types, such as totals or sockets, yield null and are skipped.
		if (c == '-' || c == 'd' || c == 'l' || c == 'c' || c == 'b') // - regular file, d directory, l link, c char file, b block file
		{
			info = new FileInfo();
			if(parent.endsWith("/"))
				info.Path = parent;
			else
				info.Path = parent + "/";
		
			if (c == 'd')
				info.isDirectory = true;
			else if (c == 'l')
				info.isLink = true;
			parser.skipChar();
			info.permissions = parser.nextToken();
			info.owner = parser.nextToken();
			info.group = parser.nextToken();
			// Only regular files carry a size column; a bad size is logged for crash reports and
			// rethrown.
			if (c == '-')
				try
				{
					info.size = Long.parseLong(parser.nextToken());
				}
				catch (NumberFormatException e)
				{
					CrashReporter.additionalInfo.append(line);
					throw e;
				}
			else if (c == 'c' || c == 'b')
			{
				// Character and block devices have major and minor columns before the date.
				parser.nextToken();  // major
				parser.nextToken();  // minor
			}
			StringBuffer b = new StringBuffer();
			b.append(parser.nextToken()).append(" ").append(parser.nextToken());
			info.fullTime = b.toString();
			// time drops the first two characters of the "date time" string kept in fullTime.
			info.time = b.delete(0, 2).toString();
			String s1 = parser.remainder();
			if (!info.isLink)
				info.Name = s1;
			else
			{
				String[] s2 = s1.split(" -> ");
				if (s2.length > 1)
				{
					info.Name = s2[0];
					info.link = s2[1].trim();
					//	file to link to
					if (!info.link.startsWith("/")) // relative link
						info.link = info.Path + info.link;
					File file = new File(info.link);
					if (file.exists())
					{
						// A link to a directory is marked as a directory; a link to a file takes
						// that file's size.
						if (!(info.isDirectory = file.isDirectory()))  // grab the size if it's a file and not a directory
							info.size = file.length();
					}
				}
				else
					info.Name = s1;
			}
		}
		return info;
	}

	//	 List all sub files/sub folders and return. Also sets some counters
	public static ArrayList listEntries(String path)
	{
		fileCount = 0;
		dirCount = 0;
		ArrayList<FileInfo> entries = new ArrayList();
		FileInfo entry;
		StringBuffer b = new StringBuffer("ls -l '");
		b.append(escapeQuotes(path)).append("'");
		String[] arr;
		try
		{
			arr = ShellExecutor.runWithPrefix(b.toString()).split("\n");
		}
		catch(NullPointerException e)
		{
			return entries;
		}
		if(ShellExecutor.errorOutput)		
			return entries;
		if(arr[0].trim().length() == 0)
		{
			ShellExecutor.rooted = true;
			return entries;
		}
		else
			for(String s1 : arr)
			{
				s1 = s1.trim();
				entry = parseEntry(s1, path);					
				if(entry != null)
				{
					if(entry.isDirectory)					
						dirCount++;
					else					
						fileCount++;
					entries.add(entry);
				}
			}
		return entries;
	}

	//  Checks with File.exists() first, then with ls when rooted
	public static boolean exists(String filePath)
	{
		if(new File(filePath).exists())
			return true;
		if(ShellExecutor.rooted)
			return ShellExecutor.runWithPrefix("ls -d '" + escapeQuotes(filePath) + "'").equals(filePath);
		return false;
	}

	// file path must include file name, unlike listAllEntries and listEntries
	public static FileInfo getFileInfo(String filePath)
	{
		String res = ShellExecutor.runWithPrefix("ls -l -d '" + escapeQuotes(filePath) + "'").trim();

		if (ShellExecutor.errorOutput)
			return null;
		// Passes the parent folder with its trailing slash, so Name stays the last component.
		return(parseEntry(res, filePath.substring(0, filePath.lastIndexOf("/") + 1)));
	}

	// Sets owner to root and, if that succeeds, gives full permissions
	public static void grantAccess(String path)
	{
		if (setOwner(path, "root", 0))
			chmodAndGetPermissions(path, "777");
	}

	// Escapes single quotes for use inside a single-quoted shell argument
	private static String escapeQuotes(String s)
	{
		return s.replace("'", "'\\''");
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
