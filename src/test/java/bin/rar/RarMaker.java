package bin.rar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.zip.CRC32;

/** Writes a RAR 4 archive of stored entries from name, content pairs; a null content makes a folder. */
public final class RarMaker {
	private static long crc(byte[] b, int off, int len) {
		CRC32 c = new CRC32();
		c.update(b, off, len);
		return c.getValue();
	}

	/** Block: CRC16 (low half of CRC32 over the rest), type, flags, size, body. */
	private static void block(ByteArrayOutputStream out, int type, int flags, byte[] body) {
		// Header: CRC, type, flags, size in 2+1+2+2 bytes; the size includes the body.
		ByteBuffer b = ByteBuffer.allocate(7 + body.length).order(ByteOrder.LITTLE_ENDIAN);
		b.putShort((short) 0).put((byte) type).putShort((short) flags).putShort((short) (7 + body.length)).put(body);
		// Set last, over byte 2 onward so it skips itself; the cast keeps the low 16 bits.
		b.putShort(0, (short) crc(b.array(), 2, b.capacity() - 2));
		out.write(b.array(), 0, b.capacity());
	}

	public static void write(File f, String... e) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { 0x52, 0x61, 0x72, 0x21, 0x1A, 0x07, 0x00 });
		block(out, 0x73, 0, new byte[6]);
		// Name, content pairs; an odd count throws an index out of bounds.
		for (int i = 0; i < e.length; i += 2) {
			boolean dir = e[i + 1] == null;
			byte[] data = dir ? new byte[0] : e[i + 1].getBytes(), name = e[i].replace('/', '\\').getBytes();
			// STORED (0x30) file header from a Windows host, followed by the data.
			ByteBuffer b = ByteBuffer.allocate(25 + name.length).order(ByteOrder.LITTLE_ENDIAN);
			// Packed and unpacked sizes match, since the data is stored as is.
			b.putInt(data.length).putInt(data.length).put((byte) 2).putInt((int) crc(data, 0, data.length));
			b.putInt(0x50210000).put((byte) 20).put((byte) 0x30).putShort((short) name.length);
			b.putInt(dir ? 0x10 : 0x20).put(name);
			block(out, 0x74, 0x8000 | (dir ? 0xE0 : 0), b.array());
			out.write(data);
		}
		Files.write(f.toPath(), out.toByteArray());
	}
}
