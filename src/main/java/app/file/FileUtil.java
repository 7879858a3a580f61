/*
 * Formats sizes, lists a directory for a pane, maps file extensions to MIME types, and routes a
 * file to the matching in-app viewer or to an outside app. getExtension feeds both getMIMEType and
 * the two open dispatchers, which test specific extensions first and fall back to the MIME type
 * prefix. Files taken from an archive are stored in Main.tempFile, and their viewers start with
 * request code 1 so that Main.onActivityResult runs when they close. Text reading stops at
 * MAX_TEXT characters and reports the cut through the static text_too_many flag, which holds the
 * result of the latest getStringFromFile call.
 */
package app.file;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.TextView;

import app.fileops.FileCommands;
import app.fileops.LayoutDialog;
import app.prinotor.Editor;
import app.prinotor.Main;
import app.prinotor.PhotoViewer;
import bin.main.Dalvik;
import bin.main.MusicPlayer;
import bin.mv.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * File helpers of the panes: sizes, types, listing, and opening a file with the right viewer.
 */
public final class FileUtil {
	/**
	 * getStringFromFile resets this to false on each call and sets it true only when it cuts the
	 * text. All callers share the one flag, so it reflects the most recent read.
	 */
	public static boolean text_too_many = false;
	// Text longer than this is cut short by getStringFromFile.
	private static final int MAX_TEXT = 1024 * 1024;
	private static final String[][] MIME = { { "txt", "text/plain" }, { "log", "text/plain" }, { "ini", "text/plain" },
			{ "prop", "text/plain" }, { "conf", "text/plain" }, { "java", "text/plain" }, { "c", "text/plain" },
			{ "h", "text/plain" }, { "cpp", "text/plain" }, { "smali", "text/plain" }, { "json", "text/plain" },
			{ "sh", "text/plain" }, { "rc", "text/plain" }, { "xml", "text/xml" }, { "htm", "text/html" },
			{ "html", "text/html" }, { "css", "text/css" }, { "js", "text/javascript" }, { "png", "image/png" },
			{ "jpg", "image/jpeg" }, { "jpeg", "image/jpeg" }, { "gif", "image/gif" }, { "bmp", "image/bmp" },
			{ "webp", "image/webp" }, { "mp3", "audio/mpeg" }, { "wav", "audio/x-wav" }, { "ogg", "audio/ogg" },
			{ "amr", "audio/amr" }, { "m4a", "audio/mp4" }, { "mid", "audio/midi" }, { "mp4", "video/mp4" },
			{ "3gp", "video/3gpp" }, { "avi", "video/x-msvideo" }, { "mkv", "video/x-matroska" },
			{ "flv", "video/x-flv" }, { "zip", "application/zip" }, { "jar", "application/zip" },
			{ "apk", "application/vnd.android.package-archive" }, { "rar", "application/x-rar-compressed" },
			{ "tar", "application/x-tar" }, { "pdf", "application/pdf" }, { "doc", "application/msword" },
			{ "xls", "application/vnd.ms-excel" }, { "ttf", "application/x-font-ttf" } };

	/**
	 * Uses the largest unit the size reaches, with two decimals. For example, 1536 gives 1536 /
	 * 1024.0 = 1.5, shown as "1.50KB". Sizes under 1024, including negative values, print as a
	 * whole number, e.g. "512B".
	 */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024)
			return size + "B";
		else if (size < 1048576)
			return df.format(size / 1024.0) + "KB";
		else if (size < 1073741824)
			return df.format(size / 1048576.0) + "MB";
		return df.format(size / 1073741824.0) + "GB";
	}

	/**
	 * Hidden entries are included only when Main.showHide is set. The list is sorted before ".."
	 * is inserted at index 0, so ".." stays on top in every sort mode. A path of one character,
	 * such as "/", gets no ".." entry. The ".." entry's Path is the current directory itself, not
	 * its parent.
	 */
	public static ArrayList<FileInfo> getFiles(String path, FileList fl) {
		ArrayList<FileInfo> list = Main.showHide ? FileCommands.listAllEntries(path) : FileCommands.listEntries(path);
		Collections.sort(list, new FileComparator(fl.sortMode, fl.descending));
		if (path.length() > 1) {
			FileInfo up = new FileInfo();
			up.Name = "..";
			up.Path = path;
			up.isDirectory = true;
			list.add(0, up);
		}
		return list;
	}

	/**
	 * Returns the text after the last dot, lower-cased, or "" when there is no dot. For example,
	 * "A.Tar.GZ" gives "gz".
	 */
	private static String getExtension(String name) {
		int i = name.lastIndexOf('.');
		return i == -1 ? "" : name.substring(i + 1).toLowerCase();
	}

	public static String getMIMEType(String name) {
		String ext = getExtension(name);
		for (String[] m : MIME)
			if (m[0].equals(ext))
				return m[1];
		return "*/*";
	}

	public static void openFile(String path) {
		File f = new File(path);
		String ext = getExtension(path);
		String type = getMIMEType(path);
		// Extension tests come before the MIME prefix tests. So "sh" and "rc" (text/plain) go to
		// the script dialog and "xml" (text/xml) goes to Dalvik.openXmlFile, not to the text
		// editor. Everything left over, such as video or pdf, goes to Open.
		if (ext.equals("zip") || ext.equals("jar"))
			Main.getFL().openZip(path);
		else if (ext.equals("rar"))
			Main.getFL().openRar(path);
		else if (ext.equals("apk"))
			new ApkView(path);
		else if (ext.equals("sh") || ext.equals("rc"))
			openSh(path, false);
		else if (ext.equals("xml"))
			Dalvik.openXmlFile(f, false);
		else if (type.startsWith("text"))
			openTextFile(f, false);
		else if (type.startsWith("image"))
			openImageFile(path);
		else if (type.startsWith("audio"))
			new MusicPlayer(path);
		else
			new Open(f);
	}

	/**
	 * When no installed app handles ACTION_VIEW for this type, shows the notfoundprogram message
	 * instead of letting the exception escape.
	 */
	public static void openFile(File f, String mime) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(f), mime);
		try {
			Main.m.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Main.message(R.string.notfoundprogram);
		}
	}

	/**
	 * True for the apk, arsc, dex and ttf extensions and for text, image and audio MIME types;
	 * openFileInZip has a branch for each of these. sh, rc and xml pass through the text prefix.
	 * openFileInZip has no fallback branch, so any other file does nothing there.
	 */
	public static boolean canOpenInZip(String name) {
		String ext = getExtension(name);
		String type = getMIMEType(name);
		return ext.equals("apk") || ext.equals("arsc") || ext.equals("dex") || ext.equals("ttf")
				|| type.startsWith("text") || type.startsWith("image") || type.startsWith("audio");
	}

	/**
	 * Opens a file taken out of an archive with the app's own viewer; the result comes back to
	 * Main.onActivityResult with request code 1.
	 */
	public static void openFileInZip(String path) {
		File f = new File(path);
		// The extracted file is recorded before any viewer starts.
		Main.tempFile = f;
		String ext = getExtension(path);
		String type = getMIMEType(path);
		if (ext.equals("apk"))
			new ApkView(path, true);
		else if (ext.equals("arsc"))
			Dalvik.openArscFile(f, true);
		else if (ext.equals("dex"))
			Dalvik.openDexFile(f, true);
		else if (ext.equals("ttf"))
			openFontFile(path, true);
		else if (ext.equals("sh") || ext.equals("rc"))
			openSh(path, true);
		else if (ext.equals("xml"))
			Dalvik.openXmlFile(f, true);
		else if (type.startsWith("text"))
			openTextFile(f, true);
		else if (type.startsWith("image"))
			openImageFile(path);
		else if (type.startsWith("audio"))
			new MusicPlayer(path, true);
	}

	/**
	 * With forResult, the editor starts with request code 1, the code that the archive flow
	 * expects back in Main.onActivityResult.
	 */
	public static void openTextFile(File f, boolean forResult) {
		Intent intent = new Intent(Main.m, Editor.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.fromFile(f));
		if (forResult)
			Main.m.startActivityForResult(intent, 1);
		else
			Main.m.startActivity(intent);
	}

	public static void openImageFile(String path) {
		Intent intent = new Intent(Main.m, PhotoViewer.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.fromFile(new File(path)));
		Main.m.startActivity(intent);
	}

	/**
	 * Shows a sample text in the typeface of the font file.
	 */
	public static void openFontFile(String path, boolean temp) {
		// Typeface.createFromFile throws a RuntimeException on a file it can't load. In that case
		// only a message is shown: the dialog never appears, and no dismiss callback is
		// registered.
		LayoutDialog dialog = new LayoutDialog(R.layout.fontviewr, (byte) 0);
		try {
			((TextView) dialog.findViewById(R.id.textView1)).setTypeface(Typeface.createFromFile(path));
		} catch (RuntimeException e) {
			Main.message(R.string.errorFontFile);
			return;
		}
		((TextView) dialog.findViewById(R.id.title)).setText(new File(path).getName());
		// For a file taken from an archive, dismissing the dialog calls Main.m.onActivityResult(1,
		// 0, null) directly. This gives the same request code 1 that the other in-archive viewers
		// return; result code 0 is Activity.RESULT_CANCELED.
		if (temp)
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface d) {
					Main.m.onActivityResult(1, 0, null);
				}
			});
		dialog.show();
	}

	public static void openSh(String path, boolean forResult) {
		LayoutDialog dialog = new LayoutDialog(R.layout.sh, (byte) 0);
		// A single listener serves both the execute button and the w_text button. It carries the
		// path, the forResult flag and the dialog.
		OpenChoiceListener listener = new OpenChoiceListener(path, forResult, dialog);
		dialog.findViewById(R.id.execute).setOnClickListener(listener);
		dialog.findViewById(R.id.w_text).setOnClickListener(listener);
		dialog.show();
	}

	public static void sendFile(File f) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(getMIMEType(f.getName()));
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
		try {
			Main.m.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Main.message(R.string.notfoundprogram);
		}
	}

	/**
	 * Deletes everything inside dir; dir itself stays.
	 */
	public static void delAllFileInDir(File dir) {
		// listFiles returns null when dir is not a directory or can't be read; then nothing is
		// deleted. Subdirectories are emptied first because File.delete fails on a non-empty
		// directory. The results of delete are ignored.
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			if (f.isDirectory())
				delAllFileInDir(f);
			f.delete();
		}
	}

	/**
	 * Returns true at the first line that contains text. A match that spans a line break is never
	 * found, because readLine drops the line ends. Any IOException returns false, including a
	 * missing file or an unsupported charset (UnsupportedEncodingException). An empty text matches
	 * any file with at least one line.
	 */
	public static boolean StringIsinFile(File f, String charset, String text) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(f), charset));
			try {
				String line;
				while ((line = reader.readLine()) != null)
					if (line.contains(text))
						return true;
			} finally {
				reader.close();
			}
		} catch (IOException e) {
		}
		return false;
	}

	public static byte[] readFile(File f) throws IOException {
		FileInputStream in = new FileInputStream(f);
		try {
			// The array is sized once from f.length(), and that size is cast to int. The loop
			// repeats because one read may return fewer bytes than asked. If the file shrank in
			// the meantime, the tail stays zero; if it grew, the extra bytes are not read.
			byte[] data = new byte[(int) f.length()];
			int off = 0, n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) != -1)
				off += n;
			return data;
		} finally {
			in.close();
		}
	}

	/**
	 * Reads the text of a file; text_too_many tells whether it was cut short.
	 */
	public static String getStringFromFile(File f, String charset) throws FileNotFoundException {
		StringBuilder sb = new StringBuilder();
		text_too_many = false;
		try {
			InputStreamReader reader = new InputStreamReader(new FileInputStream(f), charset);
			try {
				char[] buf = new char[8192];
				int n;
				while ((n = reader.read(buf)) != -1) {
					// When this chunk would pass MAX_TEXT, only the part that fits is appended, so
					// the result is exactly MAX_TEXT characters long. For example, with 1,044,480
					// characters held and n = 8192, the total 1,052,672 exceeds 1,048,576, so only
					// 4096 characters are appended.
					if (sb.length() + n > MAX_TEXT) {
						sb.append(buf, 0, MAX_TEXT - sb.length());
						text_too_many = true;
						break;
					}
					sb.append(buf, 0, n);
				}
			} finally {
				reader.close();
			}
		} catch (FileNotFoundException e) {
			// FileNotFoundException is a subclass of IOException, so it is rethrown here before
			// the next clause can catch it. Any other I/O error is returned as the text itself.
			throw e;
		} catch (IOException e) {
			return e.toString();
		}
		return sb.toString();
	}

	public static String toPath(String uri) {
		return Uri.parse(uri).getPath();
	}

	public static Drawable loadUninstallApkIcon(Context c, String path) {
		try {
			PackageManager pm = c.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(path, 0);
			if (info == null)
				return null;
			ApplicationInfo ai = info.applicationInfo;
			// An archive that is not installed has no source directory set. Pointing sourceDir and
			// publicSourceDir at the file lets loadIcon read the icon from it. The method returns
			// null when the file can't be parsed or anything throws.
			ai.sourceDir = path;
			ai.publicSourceDir = path;
			return ai.loadIcon(pm);
		} catch (Exception e) {
			return null;
		}
	}
}
