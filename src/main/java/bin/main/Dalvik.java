/*
 * Converts between text and value objects of type i, keyed by type descriptors, and routes arsc,
 * dex and xml files to their openers. getEncodedValue parses text into a value, falling back to a
 * zero, false or empty default, and getValue renders a value back to text. isAndroidXML decides
 * from the first four bytes whether an xml file goes to ListTextEditor or to the plain text
 * opener.
 */
package bin.main;

import a.a.ar;
import a.a.as;
import a.a.c.e;
import a.a.c.f;
import a.a.c.g;
import a.a.c.h;
import a.a.c.i;
import a.a.c.l;
import a.a.c.m;
import a.a.c.n;
import a.a.c.q;
import a.a.c.r;
import a.a.x;

import android.content.Intent;
import android.os.Handler;

import app.file.FileUtil;
import app.prinotor.ListTextEditor;
import app.prinotor.Main;
import bin.mv.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Dalvik {

	public static final int SHOWPROGRESS = 1;
	public static final int DISMISSPROGRESS = 2;
	public static final int TOAST = 3;
	public static final int ERROR = 4;
	public static final int SHOWMESSAGE = 5;
	static Handler mHandler = new DialogHandler();

	public static i getEncodedValue(String type, x dex) {
		i value = null;
		// Array descriptors, starting with "[", and any descriptor not matched below return null.
		if (!type.startsWith("[")) {
			if (type.equals("Ljava/lang/String;"))
				value = new r(new as(dex,
						ar.a(dex, "")));
			else if (type.equals("C"))
				value = new g('C');
			else if (type.equals("Z"))
				value = new e(false);
			else if (type.equals("B"))
				value = new f((byte) 0);
			else if (type.equals("I"))
				value = new m(0);
			else if (type.equals("S"))
				value = new q((short) 0);
			else if (type.equals("J"))
				value = new n(0L);
			else if (type.equals("D"))
				value = new h((double) 0);
			else if (type.equals("F"))
				value = new l(0F);
		}
		return value;
	}

	public static i getEncodedValue(String type,
			x dex, String text) {
		i value = null;
		if (!type.startsWith("[")) {
			try {
				if (type.equals("Ljava/lang/String;"))
					value = new r(new as(dex,
							ar.a(dex, text)));
				else if (type.equals("C"))
					value = new g(text.charAt(0));
				else if (type.equals("Z"))
					value = new e(text.equals("true"));
				else if (type.equals("B"))
					value = new f(Integer
							.valueOf(text).byteValue());
				else if (type.equals("I"))
					value = new m(Integer
							.valueOf(text));
				else if (type.equals("S"))
					value = new q(Short
							.valueOf(text));
				else if (type.equals("J"))
					value = new n(Long
							.valueOf(text));
				else if (type.equals("D"))
					value = new h(Double
							.valueOf(text));
				else if (type.equals("F"))
					value = new l(Float
							.valueOf(text));
			} catch (Throwable e) {
				value = getEncodedValue(type, dex);
			}
		}
		return value;
	}

	public static String getValue(i value) {
		// Each matched kind prints its stored field; any other kind falls through to null.
		switch (value.a()) {
		case VALUE_BYTE:
			return String
					.valueOf(((f) value).a_4);
		case VALUE_BOOLEAN:
			return ((e) value).c ? "true"
					: "false";
		case VALUE_CHAR:
			return String
					.valueOf(((g) value).a_4);
		case VALUE_DOUBLE:
			return String
					.valueOf(((h) value).a_4);
		case VALUE_FLOAT:
			return String
					.valueOf(((l) value).a_4);
		case VALUE_INT:
			return String.valueOf(((m) value).a_4);
		case VALUE_LONG:
			return String
					.valueOf(((n) value).a_4);
		case VALUE_SHORT:
			return String
					.valueOf(((q) value).a_4);
		case VALUE_STRING:
			return ((r) value).a_4.c();
		}
		return null;
	}

	public static boolean isAndroidXML(File file) {
		boolean is = true;
		DataInputStream fin = null;
		try {
			fin = new DataInputStream(
					new FileInputStream(file));
			byte[] buffer = new byte[4];
			fin.readFully(buffer);// 读取4字节
			// Assembles the bytes little-endian; only the lower three need masking, since the top
			// byte's sign extension is shifted out past bit 31.
			int head = buffer[3] << 24
					| (buffer[2] & 0xFF) << 16
					| (buffer[1] & 0xFF) << 8
					| (buffer[0] & 0xFF);
			if (head != 524291)
				is = false;
		} catch (IOException e) {
			// A missing or unreadable file, or one shorter than four bytes, counts as not
			// matching.
			return false;
		} finally {
			try {
				if (fin != null)
					fin.close();
			} catch (IOException e) {
			}
		}
		return is;
	}

	public static void openArscFile(File f, boolean isPlugin) {
		// Runs the task on a new thread and returns without waiting for it.
		OpenArscTask task = new OpenArscTask(f, isPlugin);
		Thread thread = new Thread(task);
		thread.start();
	}

	public static void openDexFile(File f, boolean isPlugin) {
		OpenDexTask task = new OpenDexTask(f, isPlugin);
		Thread thread = new Thread(task);
		thread.start();
	}

	public static void openXmlFile(File f, boolean isPlugin) {
		if (!isAndroidXML(f))
			FileUtil.openTextFile(f, isPlugin);
		else
			try {
				// The editor gets the bytes and the file through ListTextEditor's static fields,
				// which are set before the intent is launched.
				ListTextEditor.data = FileUtil
						.readFile(f);
				ListTextEditor.f = f;
				Intent aIntent = new Intent(Main.m,
						ListTextEditor.class);
				aIntent.putExtra("plugin",
						"AXmlEditor");
				ListTextEditor.forResult = isPlugin;
				// Plugin opens are started for a result with request code 1.
				if (isPlugin)
					Main.m.startActivityForResult(aIntent, 1);
				else
					Main.m.startActivity(aIntent);
			} catch (Exception e) {
				Main.message(R.string.openfile_f);
			}
	}

}
