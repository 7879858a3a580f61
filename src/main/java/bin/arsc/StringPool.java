/*
 * The constructor reads the header, then decodes each string at its offset, reading the length
 * prefix of UTF-8 or UTF-16 as the flags say. It copies style offsets and style bytes unchanged.
 * write lays the strings out again in the same encoding, recomputes every offset, size and start,
 * and copies the styles behind them.
 */
package bin.arsc;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A string pool chunk (type 0x0001): its strings decoded, UTF-8 or UTF-16, and written back in the
 * same encoding; the style spans are kept as they were.
 */
public final class StringPool {
	public final List<String> strings = new ArrayList<String>();
	private final int flags;
	private final boolean utf8;
	private final int[] styleOffsets;
	private final byte[] styles;

	public StringPool(byte[] data, int start) {
		ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		// hs at 2, string count at 8, flags at 16 (0x100 means UTF-8), string data start at 20,
		// style data start at 24.
		int hs = b.getShort(start + 2) & 0xffff, count = b.getInt(start + 8);
		flags = b.getInt(start + 16);
		utf8 = (flags & 0x100) != 0;
		int strs = start + b.getInt(start + 20), stylesStart = b.getInt(start + 24);
		for (int i = 0; i < count; i++) {
			int p = strs + b.getInt(start + hs + i * 4);
			if (utf8) {
				// A UTF-8 string first holds its character count, one or two bytes, which is
				// skipped. The byte count follows, with a high bit marking two bytes: 0x81 0x2C
				// gives 300.
				p += (data[p] & 0x80) != 0 ? 2 : 1;
				int n = data[p++] & 0xff;
				if ((n & 0x80) != 0)
					n = (n & 0x7f) << 8 | data[p++] & 0xff;
				strings.add(new String(data, p, n, StandardCharsets.UTF_8));
			} else {
				// UTF-16 lengths count 2-byte units; bit 0x8000 puts the high half in the first
				// short.
				int n = b.getShort(p) & 0xffff;
				p += 2;
				if ((n & 0x8000) != 0) {
					n = (n & 0x7fff) << 16 | b.getShort(p) & 0xffff;
					p += 2;
				}
				strings.add(new String(data, p, n * 2, StandardCharsets.UTF_16LE));
			}
		}
		styleOffsets = new int[b.getInt(start + 12)];
		for (int i = 0; i < styleOffsets.length; i++)
			styleOffsets[i] = b.getInt(start + hs + (count + i) * 4);
		// Style data runs from its start to the end of the chunk, whose size is at 4.
		styles = stylesStart == 0 ? new byte[0] : Arrays.copyOfRange(data, start + stylesStart, start + b.getInt(start + 4));
	}

	/**
	 * The chunk as it is now.
	 */
	public byte[] write() {
		ByteArrayOutputStream d = new ByteArrayOutputStream();
		int[] offsets = new int[strings.size()];
		for (int i = 0; i < offsets.length; i++) {
			offsets[i] = d.size();
			String s = strings.get(i);
			if (utf8) {
				byte[] e = s.getBytes(StandardCharsets.UTF_8);
				// The character count is String.length, so a char outside the BMP counts as two.
				length8(d, s.length());
				length8(d, e.length);
				d.write(e, 0, e.length);
				d.write(0);
			} else {
				int n = s.length();
				// For n = 40000 this writes 0x8000, then the low short 0x9C40, which the reader
				// joins back into 40000.
				if (n > 0x7fff)
					short16(d, n >>> 16 | 0x8000);
				short16(d, n);
				byte[] e = s.getBytes(StandardCharsets.UTF_16LE);
				d.write(e, 0, e.length);
				short16(d, 0);
			}
		}
		// The string data is padded to a multiple of 4 bytes.
		while (d.size() % 4 != 0)
			d.write(0);
		// The header is always written as 28 bytes, followed by both offset tables. Three strings
		// and no styles give a data start of 40.
		int strs = 28 + (offsets.length + styleOffsets.length) * 4;
		int size = strs + d.size() + styles.length;
		ByteBuffer o = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
		o.putShort((short) 1).putShort((short) 28).putInt(size).putInt(offsets.length).putInt(styleOffsets.length)
				.putInt(flags).putInt(strs).putInt(styles.length == 0 ? 0 : strs + d.size());
		for (int i : offsets)
			o.putInt(i);
		for (int i : styleOffsets)
			o.putInt(i);
		return o.put(d.toByteArray()).put(styles).array();
	}

	private static void length8(ByteArrayOutputStream d, int n) {
		// Values over 0x7f take two bytes, high bit set on the first: 300 becomes 0x81, 0x2C.
		if (n > 0x7f)
			d.write(n >> 8 | 0x80);
		d.write(n);
	}

	private static void short16(ByteArrayOutputStream d, int n) {
		d.write(n);
		d.write(n >> 8);
	}
}
