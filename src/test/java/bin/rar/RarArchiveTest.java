package bin.rar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bin.rar.entry.ArchiveEntry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.zip.CRC32;

import org.junit.Test;

public class RarArchiveTest {
	private static long crc(byte[] b, int off, int len) {
		CRC32 c = new CRC32();
		c.update(b, off, len);
		return c.getValue();
	}

	/** RAR 4 block: CRC16 (low half of CRC32 over the rest), type, flags, size, body. */
	private static void block(ByteArrayOutputStream out, int type, int flags, byte[] body) {
		ByteBuffer b = ByteBuffer.allocate(7 + body.length).order(ByteOrder.LITTLE_ENDIAN);
		b.putShort((short) 0).put((byte) type).putShort((short) flags).putShort((short) (7 + body.length)).put(body);
		b.putShort(0, (short) crc(b.array(), 2, b.capacity() - 2));
		out.write(b.array(), 0, b.capacity());
	}

	/** STORED (0x30) file header from a Windows host, followed by the data. */
	private static void file(ByteArrayOutputStream out, String name, byte[] data, boolean dir) {
		ByteBuffer b = ByteBuffer.allocate(25 + name.length()).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(data.length).putInt(data.length).put((byte) 2).putInt((int) crc(data, 0, data.length));
		b.putInt(0x50210000).put((byte) 20).put((byte) 0x30).putShort((short) name.length());
		b.putInt(dir ? 0x10 : 0x20).put(name.getBytes());
		block(out, 0x74, 0x8000 | (dir ? 0xE0 : 0), b.array());
		out.write(data, 0, data.length);
	}

	@Test
	public void listsAndExtractsStoredEntries() throws Exception {
		ByteArrayOutputStream rar = new ByteArrayOutputStream();
		rar.write(new byte[] { 0x52, 0x61, 0x72, 0x21, 0x1A, 0x07, 0x00 });
		block(rar, 0x73, 0, new byte[6]);
		file(rar, "dir", new byte[0], true);
		file(rar, "dir\\a.txt", "hello".getBytes(), false);
		file(rar, "b.txt", "rar world!".getBytes(), false);
		File f = File.createTempFile("test", ".rar");
		f.deleteOnExit();
		FileOutputStream fos = new FileOutputStream(f);
		rar.writeTo(fos);
		fos.close();

		RarArchive archive = new RarArchive(f);
		List<ArchiveEntry> entries = archive.entries();
		assertEquals(3, entries.size());
		assertEquals("dir", entries.get(0).getFileName());
		assertTrue(entries.get(0).isDirectory());
		assertEquals("dir/a.txt", entries.get(1).getName());
		assertFalse(entries.get(1).isDirectory());
		assertEquals(10, entries.get(2).getSize());

		final long[] last = new long[2];
		archive.setListener(new ArchiveListener() {
			@Override public boolean isNextVolumeReady(File next) { return false; }
			@Override public void volumeProgressChanged(long current, long total) {
				last[0] = current;
				last[1] = total;
			}
		});
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		archive.reset();
		archive.extractFile(entries.get(1), out);
		assertEquals("hello", out.toString());
		out.reset();
		// Progress counts from the latest reset, so the second extraction ends at its own size.
		archive.load();
		archive.extract(entries.get(2), out);
		assertEquals("rar world!", out.toString());
		assertEquals(10, last[0]);
		assertEquals(15, last[1]);
		archive.close();
	}
}
