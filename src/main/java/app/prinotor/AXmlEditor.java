package app.prinotor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The list editor's plugin for binary XML: reads the string pool chunk into the list and writes it
 * back; every other chunk is kept as it is.
 */
final class AXmlEditor {
	private byte[] doc;
	// Start and size of the string pool chunk, its header size, flags and style count.
	private int pool, size, header, flags, styles;

	void read(List<String> list, byte[] data) throws Exception {
		if (getInt(data, 0) != 0x00080003)
			throw new Exception("not a binary XML file");
		int p = getShort(data, 2);
		while (p < data.length && getShort(data, p) != 0x0001)
			p += getInt(data, p + 4);
		if (p >= data.length)
			throw new Exception("no string pool");
		doc = data;
		pool = p;
		size = getInt(data, p + 4);
		header = getShort(data, p + 2);
		int count = getInt(data, p + 8);
		styles = getInt(data, p + 12);
		flags = getInt(data, p + 16);
		int start = p + getInt(data, p + 20);
		boolean utf8 = (flags & 0x100) != 0;
		for (int i = 0; i < count; i++) {
			int o = start + getInt(data, p + header + i * 4);
			if (utf8) {
				o += (data[o] & 0x80) != 0 ? 2 : 1;
				int n = data[o++] & 0xff;
				if ((n & 0x80) != 0)
					n = (n & 0x7f) << 8 | data[o++] & 0xff;
				list.add(new String(data, o, n, "UTF-8"));
			} else {
				int n = getShort(data, o);
				o += 2;
				if ((n & 0x8000) != 0) {
					n = (n & 0x7fff) << 16 | getShort(data, o);
					o += 2;
				}
				list.add(new String(data, o, n * 2, "UTF-16LE"));
			}
		}
	}

	/**
	 * Returns the whole file with the pool rebuilt from list; the styles are copied as they were.
	 */
	byte[] write(List<String> list) throws IOException {
		int count = list.size();
		ByteArrayOutputStream str = new ByteArrayOutputStream();
		byte[] offsets = new byte[(count + styles) * 4];
		boolean utf8 = (flags & 0x100) != 0;
		for (int i = 0; i < count; i++) {
			putInt(offsets, i * 4, str.size());
			String s = list.get(i);
			if (utf8) {
				byte[] b = s.getBytes("UTF-8");
				writeLen8(str, s.length());
				writeLen8(str, b.length);
				str.write(b);
				str.write(0);
			} else {
				if (s.length() > 0x7fff) {
					writeShort(str, s.length() >> 16 | 0x8000);
				}
				writeShort(str, s.length());
				str.write(s.getBytes("UTF-16LE"));
				writeShort(str, 0);
			}
		}
		while (str.size() % 4 != 0)
			str.write(0);
		int stringsStart = header + offsets.length;
		int oldStyles = getInt(doc, pool + 24);
		int stylesStart = styles == 0 ? 0 : stringsStart + str.size();
		int styleOffsets = pool + header + count * 4;
		System.arraycopy(doc, styleOffsets, offsets, count * 4, styles * 4);
		int styleLen = styles == 0 ? 0 : size - oldStyles;
		int newSize = stringsStart + str.size() + styleLen;
		ByteArrayOutputStream out = new ByteArrayOutputStream(doc.length + newSize - size);
		out.write(doc, 0, pool + header);
		out.write(offsets);
		str.writeTo(out);
		if (styles != 0)
			out.write(doc, pool + oldStyles, styleLen);
		out.write(doc, pool + size, doc.length - pool - size);
		byte[] b = out.toByteArray();
		putInt(b, 4, b.length);
		putInt(b, pool + 4, newSize);
		putInt(b, pool + 20, stringsStart);
		putInt(b, pool + 24, stylesStart);
		return b;
	}

	private static void writeLen8(ByteArrayOutputStream out, int n) {
		if (n > 0x7f)
			out.write(n >> 8 | 0x80);
		out.write(n);
	}

	private static void writeShort(ByteArrayOutputStream out, int n) {
		out.write(n);
		out.write(n >> 8);
	}

	private static int getShort(byte[] b, int o) {
		return b[o] & 0xff | (b[o + 1] & 0xff) << 8;
	}

	private static int getInt(byte[] b, int o) {
		return getShort(b, o) | getShort(b, o + 2) << 16;
	}

	private static void putInt(byte[] b, int o, int v) {
		b[o] = (byte) v;
		b[o + 1] = (byte) (v >> 8);
		b[o + 2] = (byte) (v >> 16);
		b[o + 3] = (byte) (v >> 24);
	}
}
