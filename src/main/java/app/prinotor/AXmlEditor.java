package app.prinotor;

import bin.arsc.StringPool;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * The list editor's plugin for binary XML: reads the string pool chunk into the list and writes it
 * back; every other chunk is kept as it is.
 */
final class AXmlEditor {
	private byte[] doc;
	private StringPool strings;
	// Start and size of the string pool chunk.
	private int pool, size;

	void read(List<String> list, byte[] data) throws Exception {
		ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		// The file must start with a binary XML header: chunk type 0x0003 with an 8-byte header,
		// little-endian.
		if (b.getInt(0) != 0x00080003)
			throw new Exception("not a binary XML file");
		// The walk starts after the file header, whose size is stored at offset 2.
		int p = b.getShort(2);
		// Steps chunk by chunk, using each chunk's size at offset 4, until it finds the string
		// pool chunk (type 0x0001).
		while (p < data.length && b.getShort(p) != 0x0001)
			p += b.getInt(p + 4);
		if (p >= data.length)
			throw new Exception("no string pool");
		doc = data;
		pool = p;
		size = b.getInt(p + 4);
		strings = new StringPool(data, p);
		list.addAll(strings.strings);
	}

	/**
	 * Returns the whole file with the pool rebuilt from list.
	 */
	byte[] write(List<String> list) {
		strings.strings.clear();
		strings.strings.addAll(list);
		byte[] chunk = strings.write();
		// Example: a 1000-byte file whose 200-byte pool becomes 260 bytes gives 1060 bytes.
		ByteArrayOutputStream out = new ByteArrayOutputStream(doc.length + chunk.length - size);
		out.write(doc, 0, pool);
		out.write(chunk, 0, chunk.length);
		out.write(doc, pool + size, doc.length - pool - size);
		byte[] b = out.toByteArray();
		// The total file size at offset 4 is rewritten because the pool length may have changed.
		ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).putInt(4, b.length);
		return b;
	}
}
