/*
 * Writes an archive with the app's ZipArchiveWriter: a folder entry, a STORED entry written in two
 * parts, and a DEFLATED entry with a Chinese name. It reads the archive back with java.util.zip
 * and with ZipArchiveReader. It then copies the two file entries raw into a second archive under
 * new names and checks the copies with ZipFile. The same text fills both file entries, so every
 * read compares against one array.
 */
package app.zip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipArchiveTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesReadsAndCopiesRaw() throws IOException {
		// 500 repeats of 12 bytes (two 3-byte Chinese characters and " text ") make 6000 bytes
		// that compress well.
		byte[] text = "文字 text ".repeat(500).getBytes("UTF-8");
		File a = tmp.newFile("a.zip"), b = tmp.newFile("b.zip");
		ZipArchiveWriter w = new ZipArchiveWriter(a);
		w.putNextEntry(new ZipArchiveEntry("dir/"));
		w.closeEntry();
		// The method and level set here apply to the entries put after them, as the methods read
		// back below show.
		w.setMethod(ZipEntry.STORED);
		w.putNextEntry(new ZipArchiveEntry("dir/stored.txt"));
		// The stored entry is written in two parts, 1000 and 5000 bytes.
		w.write(text, 0, 1000);
		w.write(text, 1000, text.length - 1000);
		w.closeEntry();
		w.setMethod(ZipEntry.DEFLATED);
		w.setLevel(9);
		w.putNextEntry(new ZipArchiveEntry("dir/中文.txt"));
		w.write(text);
		w.closeEntry();
		w.close();

		// a streaming reader trusts the local headers, which the writer patched afterwards
		ZipInputStream zin = new ZipInputStream(new FileInputStream(a));
		assertEquals("dir/", zin.getNextEntry().getName());
		// The two file entries follow the folder.
		for (int i = 0; i < 2; i++) {
			zin.getNextEntry();
			assertArrayEquals(text, zin.readAllBytes());
		}
		zin.close();

		// The app's reader must give the same names, kinds and methods, and the same text by
		// either way of opening an entry.
		ZipArchiveReader r = new ZipArchiveReader(a.getPath());
		List<ZipArchiveEntry> list = Collections.list(r.entries());
		assertEquals("[dir/, dir/stored.txt, dir/中文.txt]", list.toString());
		assertTrue(list.get(0).isDirectory());
		assertEquals(ZipEntry.STORED, list.get(1).getMethod());
		assertEquals(ZipEntry.DEFLATED, list.get(2).getMethod());
		assertArrayEquals(text, r.getInputStream(list.get(1)).readAllBytes());
		assertArrayEquals(text, r.openStream(r.findEntry("dir/中文.txt")).readAllBytes());

		// raw copy of both files under new names, in small chunks
		w = new ZipArchiveWriter(b);
		// Only the two file entries are copied, each with its data taken as it lies in the
		// archive, without inflating it.
		for (ZipArchiveEntry ze : list.subList(1, 3)) {
			ZipArchiveEntry copy = new ZipArchiveEntry(ze, "new/" + ze.getName());
			InputStream in = r.getRawInputStream(ze);
			w.putRawEntry(copy);
			// 100-byte chunks make each entry go through many writeRaw calls.
			byte[] buf = new byte[100];
			for (int n; (n = in.read(buf)) != -1;)
				w.writeRaw(buf, n);
			w.finishEntry();
		}
		w.close();
		r.close();

		// The text's CRC must survive the raw copy in both entries, and java.util.zip must read
		// the data back unchanged.
		CRC32 crc = new CRC32();
		crc.update(text);
		ZipFile z = new ZipFile(b);
		for (String name : new String[] {"new/dir/stored.txt", "new/dir/中文.txt"}) {
			ZipEntry ze = z.getEntry(name);
			assertEquals(crc.getValue(), ze.getCrc());
			assertArrayEquals(text, z.getInputStream(ze).readAllBytes());
		}
		z.close();
	}
}
