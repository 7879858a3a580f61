/*
 * The constructor checks the table header, decodes the global pool through StringPool and copies
 * every byte after the pool into rest. It then walks the package chunks, building Package, Type,
 * Config and ResEntry objects whose Value keys are offsets into rest. While reading, users
 * records, for each pool index, the first type/name whose value refers to it. type, name, data and
 * text read a value's bytes, and update writes its data word through the shared buffer r. save
 * joins the header, a freshly written pool and rest, so offsets into rest stay valid across string
 * edits.
 */
package bin.arsc;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A resources.arsc table. Its global string pool is decoded for editing and written back; the
 * package chunks after it are kept as bytes, read for browsing, and a value is changed by patching
 * its 4 data bytes in place.
 */
public final class ArscFile implements ColorCallback {
	public final List<String> strings;
	/**
	 * One per pool string, in pool order: the string with the first resource that holds it.
	 */
	public final PoolEntry[] entries;
	public final List<Package> packages = new ArrayList<Package>();
	private final byte[] head;
	private final StringPool pool;
	private final byte[] rest;
	private final ByteBuffer r;
	private final String[] users;

	public ArscFile(byte[] data) throws IOException {
		ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		// The first int joins chunk type 0x0002 and header size 0x000c in little-endian order. The
		// short at 12 is the type of the next chunk, which must be a string pool (1).
		if (b.getInt(0) != 0x000c0002 || b.getShort(12) != 1)
			throw new IOException("not a resources table");
		head = Arrays.copyOf(data, 12);
		pool = new StringPool(data, 12);
		strings = pool.strings;
		// rest starts right after the global pool, whose chunk size is the int at 16.
		rest = Arrays.copyOfRange(data, 12 + b.getInt(16), data.length);
		r = ByteBuffer.wrap(rest).order(ByteOrder.LITTLE_ENDIAN);
		users = new String[strings.size()];
		// Walks sibling chunks by each one's size field and parses only package chunks (0x0200).
		for (int p = 0; p < rest.length; p += r.getInt(p + 4))
			if (r.getShort(p) == 0x200)
				readPackage(p);
		entries = new PoolEntry[strings.size()];
		for (int i = 0; i < entries.length; i++)
			entries[i] = new PoolEntry(i);
	}

	private void readPackage(int p) {
		Package pk = new Package();
		// The package name is 128 UTF-16 units at offset 12, cut at the first NUL.
		String n = new String(rest, p + 12, 256, StandardCharsets.UTF_16LE);
		pk.name = n.substring(0, n.indexOf(0));
		packages.add(pk);
		// The type-name and key-name pools lie at offsets stored at 268 and 276, counted from the
		// package start.
		List<String> types = new StringPool(rest, p + r.getInt(p + 268)).strings;
		List<String> keys = new StringPool(rest, p + r.getInt(p + 276)).strings;
		Type[] byId = new Type[types.size()];
		int end = p + r.getInt(p + 4);
		// Children begin after the package header. Only type chunks (0x0201) are read, whose byte
		// 8 is a 1-based type id.
		for (int c = p + (r.getShort(p + 2) & 0xffff); c < end; c += r.getInt(c + 4)) {
			if (r.getShort(c) != 0x201)
				continue;
			int id = (rest[c + 8] & 0xff) - 1;
			// Each id gets one Type, created on first sight, and every later chunk of that id adds
			// a Config in chunk order.
			if (byId[id] == null) {
				byId[id] = new Type();
				byId[id].name = types.get(id);
				pk.types.add(byId[id]);
			}
			byId[id].configs.add(readType(c, keys, byId[id].name));
		}
	}

	private Config readType(int c, List<String> keys, String type) {
		Config cf = new Config();
		cf.name = configName(c + 20);
		// hs is the header size, byte 9 the flags and the int at 16 the entry data start; the
		// offset table follows the header.
		int hs = r.getShort(c + 2) & 0xffff, flags = rest[c + 9], start = c + r.getInt(c + 16);
		for (int i = 0, n = r.getInt(c + 12); i < n; i++) {
			int off;
			// Flag 1: 4-byte items whose upper short is an offset in 4-byte units. Flag 2: short
			// offsets in 4-byte units, where 0xffff means no entry, so 3 means 12 bytes.
			// Otherwise: int byte offsets, where -1 means no entry.
			if ((flags & 1) != 0) {
				off = (r.getShort(c + hs + i * 4 + 2) & 0xffff) * 4;
			} else if ((flags & 2) != 0) {
				off = r.getShort(c + hs + i * 2) & 0xffff;
				if (off == 0xffff)
					continue;
				off *= 4;
			} else {
				off = r.getInt(c + hs + i * 4);
				if (off == -1)
					continue;
			}
			int e = start + off, size = r.getShort(e) & 0xffff, ef = r.getShort(e + 2);
			ResEntry re = new ResEntry();
			// A compact entry keeps its key in the size field and its value in the entry itself.
			re.name = keys.get((ef & 8) != 0 ? size : r.getInt(e + 4));
			if ((ef & 8) != 0) {
				// A simple entry's 8-byte value follows its header of size bytes; its data word is
				// 4 bytes in, at e + size + 4.
				re.values.add(new Value(e + 4));
			} else if ((ef & 1) == 0) {
				re.values.add(new Value(e + size + 4));
			} else {
				re.complex = true;
				// Map items are 12 bytes each, an attribute int and an 8-byte value, counted by
				// the int at e + 12. With size 16, item 1's data lies at e + 16 + 12 + 8 = e + 36.
				for (int j = 0, m = r.getInt(e + 12); j < m; j++)
					re.values.add(new Value(e + size + j * 12 + 8));
			}
			// The first entry that references a pool string claims it, e.g. "string/title"; later
			// references leave it unchanged.
			for (Value v : re.values)
				if (type(v) == 3 && users[data(v)] == null)
					users[data(v)] = type + "/" + re.name;
			cf.entries.add(re);
		}
		return cf;
	}

	private String configName(int o) {
		StringBuilder s = new StringBuilder();
		// Offsets are from the config start: mcc 4, mnc 6, language 8, country 10, orientation 12,
		// density 14, sdk 24, screen layout 28, ui mode 29. Only configs of at least 36 bytes are
		// read for the dp widths at 30 to 34.
		int mcc = r.getShort(o + 4) & 0xffff, mnc = r.getShort(o + 6) & 0xffff, density = r.getShort(o + 14) & 0xffff;
		if (mcc != 0)
			s.append("-mcc").append(mcc);
		if (mnc != 0)
			s.append("-mnc").append(mnc);
		if (rest[o + 8] != 0)
			s.append('-').append(new String(rest, o + 8, 2, StandardCharsets.ISO_8859_1));
		if (rest[o + 10] != 0)
			s.append("-r").append(new String(rest, o + 10, 2, StandardCharsets.ISO_8859_1));
		if (r.getInt(o) >= 36)
			for (int i = 0; i < 3; i++)
				if (r.getShort(o + 30 + i * 2) != 0)
					s.append(new String[] { "-sw", "-w", "-h" }[i]).append(r.getShort(o + 30 + i * 2)).append("dp");
		if ((rest[o + 28] & 0xf) != 0)
			s.append('-').append(new String[] { "small", "normal", "large", "xlarge" }[(rest[o + 28] & 0xf) - 1]);
		// A ui mode type of 1 adds nothing; 2 and up index the list, and night bits equal to 0x20
		// add "-night".
		if ((rest[o + 29] & 0xf) > 1)
			s.append('-').append(new String[] { "desk", "car", "television", "appliance", "watch", "vrheadset" }[(rest[o + 29] & 0xf) - 2]);
		if ((rest[o + 29] & 0x30) == 0x20)
			s.append("-night");
		if (rest[o + 12] == 1 || rest[o + 12] == 2)
			s.append(rest[o + 12] == 1 ? "-port" : "-land");
		if (density != 0)
			s.append('-').append(density).append("dpi");
		if (r.getShort(o + 24) != 0)
			s.append("-v").append(r.getShort(o + 24));
		// Language "en" with density 240 builds "-en-240dpi", returned as "en-240dpi"; with no
		// qualifiers the result is "default".
		return s.length() == 0 ? "default" : s.substring(1);
	}

	public int getStringCount() {
		return strings.size();
	}

	public String getString(int i) {
		return strings.get(i);
	}

	public void setString(int i, String s) {
		strings.set(i, s);
	}

	/**
	 * The Res_value data type of v (0x03 string, 0x1c..0x1f colours, ...).
	 */
	public int type(Value v) {
		// The type byte sits just before the 4 data bytes of a value.
		return rest[v.key - 1] & 0xff;
	}

	/**
	 * The attribute that a map item (a value of a complex entry) sets.
	 */
	public int name(Value v) {
		// The attribute int comes 8 bytes before the data, ahead of the value's size, padding and
		// type bytes.
		return r.getInt(v.key - 8);
	}

	public int data(Value v) {
		return r.getInt(v.key);
	}

	public static boolean isColor(int type) {
		return type >= 0x1c && type <= 0x1f;
	}

	public String text(Value v) {
		int t = type(v), d = data(v);
		if (t == 3)
			return strings.get(d);
		if (t == 1)
			return String.format("@0x%08x", d);
		if (t == 2)
			return String.format("?0x%08x", d);
		if (t == 0x10)
			return Integer.toString(d);
		if (t == 0x12)
			return Boolean.toString(d != 0);
		return String.format(isColor(t) ? "#%08x" : "0x%08x", d);
	}

	public void update(int value, int key) {
		// r wraps rest itself, so the new bytes are part of the next save.
		r.putInt(key, value);
	}

	/**
	 * The table as it is now.
	 */
	public byte[] save() {
		// The pool is rebuilt from strings, and the total size int at offset 4 is patched to the
		// new length. rest is copied unchanged, so Value keys stay valid.
		byte[] p = pool.write();
		ByteBuffer o = ByteBuffer.allocate(12 + p.length + rest.length).order(ByteOrder.LITTLE_ENDIAN);
		o.put(head).put(p).put(rest).putInt(4, o.capacity());
		return o.array();
	}

	public final class PoolEntry {
		private final int i;

		PoolEntry(int i) {
			this.i = i;
		}

		public String getText() {
			// Prefixes the first holder, as in "string/title: text"; unreferenced strings show
			// bare.
			return users[i] == null ? strings.get(i) : users[i] + ": " + strings.get(i);
		}
	}

	public static final class Package {
		public String name;
		public final List<Type> types = new ArrayList<Type>();
	}

	public static final class Type {
		public String name;
		public final List<Config> configs = new ArrayList<Config>();
	}

	public static final class Config {
		public String name;
		public final List<ResEntry> entries = new ArrayList<ResEntry>();
	}

	public static final class ResEntry {
		public String name;
		public boolean complex;
		public final List<Value> values = new ArrayList<Value>();
	}

	/**
	 * A Res_value; key is the offset of its data bytes after the global pool, which a pool rewrite
	 * leaves in place.
	 */
	public static final class Value {
		public final int key;

		Value(int key) {
			this.key = key;
		}
	}
}
